package com.norvilin.magiclyricalvideomaker.adapter;

import android.content.Context;

/**
 * The palette for the text's border colour; a pick calls onborderCallback on the activity.
 */
public class HorizontalBorderRecyclerAdapter extends ColorSwatchAdapter {
    public interface AdapterCallback {
        void onborderCallback(int position);
    }

    private final AdapterCallback callback;

    public HorizontalBorderRecyclerAdapter(Context context, int[] colors) {
        super(colors);
        callback = (AdapterCallback) context;
    }

    @Override
    protected void onItemClick(int position) {
        callback.onborderCallback(position);
    }
}
