package com.norvilin.magiclyricalvideomaker.adapter;

import android.content.Context;

/**
 * The palette for the text's colour; a pick calls oncolorCallback on the activity.
 */
public class HorizontalcolorRecyclerAdapter extends ColorSwatchAdapter {
    public interface AdapterCallback {
        void oncolorCallback(int position);
    }

    private final AdapterCallback callback;

    public HorizontalcolorRecyclerAdapter(Context context, int[] colors) {
        super(colors);
        callback = (AdapterCallback) context;
    }

    @Override
    protected void onItemClick(int position) {
        callback.oncolorCallback(position);
    }
}
