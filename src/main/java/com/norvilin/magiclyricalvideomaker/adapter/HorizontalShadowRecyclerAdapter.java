package com.norvilin.magiclyricalvideomaker.adapter;

import android.content.Context;

/**
 * The palette for the text's shadow colour; a pick calls onshadowColorCallback on the activity.
 */
public class HorizontalShadowRecyclerAdapter extends ColorSwatchAdapter {
    public interface AdapterCallback {
        void onshadowColorCallback(int position);
    }

    private final AdapterCallback callback;

    public HorizontalShadowRecyclerAdapter(Context context, int[] colors) {
        super(colors);
        callback = (AdapterCallback) context;
    }

    @Override
    protected void onItemClick(int position) {
        callback.onshadowColorCallback(position);
    }
}
