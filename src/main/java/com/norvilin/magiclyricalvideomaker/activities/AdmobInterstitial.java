package com.norvilin.magiclyricalvideomaker.activities;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's interstitial ad: loaded when the editor opens, shown before its done step, which
 * goes on once the ad is closed, or at once when no ad is loaded.
 */
public class AdmobInterstitial {
    private static AdmobInterstitial instance;
    private InterstitialAd interstitialAd;

    public interface AdmobCallback {
        void callbackCall();
    }

    public static AdmobInterstitial getInstance() {
        if (instance == null) {
            instance = new AdmobInterstitial();
        }
        return instance;
    }

    public void loadAdmobInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void displayAdmobInterstitial(final Context context, final AdmobCallback callback) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    callback.callbackCall();
                    loadAdmobInterstitial(context);
                }
            });
            interstitialAd.show();
        } else {
            callback.callbackCall();
        }
    }
}
