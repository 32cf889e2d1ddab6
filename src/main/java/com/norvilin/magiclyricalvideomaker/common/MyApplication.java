/*
 * Holds the process-wide state the activities share. MainActivity fills selectedImages;
 * PreviewActivity and FilterImageAdapter read it through getSelectedImages, which returns the same
 * list, not a copy.
 */
package com.norvilin.magiclyricalvideomaker.common;

import android.app.Application;

import com.norvilin.magiclyricalvideomaker.model.ImageData;

import java.util.ArrayList;

public class MyApplication extends Application {
    private static MyApplication instance;
    public boolean isEditModeEnable = false;
    public ArrayList<ImageData> selectedImages = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, which the system does before any activity is
        // created.
        instance = this;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }
}
