/*
 * Shows a list of Drawables and reports the tapped index to the context, which must implement
 * AdapterCallback.
 */
package com.norvilin.magiclyricalvideomaker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * The shader images; a pick calls onshaderCallback on the activity.
 */
public class HorizontalShaderRecyclerAdapter extends ImageListAdapter {
    public interface AdapterCallback {
        void onshaderCallback(int position);
    }

    private final AdapterCallback callback;
    private final ArrayList<Drawable> shaders;

    public HorizontalShaderRecyclerAdapter(Context context, ArrayList<Drawable> shaders) {
        // The cast throws ClassCastException if the context does not implement AdapterCallback.
        callback = (AdapterCallback) context;
        this.shaders = shaders;
    }

    @Override
    public int getItemCount() {
        return shaders.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageDrawable(shaders.get(position));
    }

    @Override
    protected void onItemClick(int position) {
        // The index is the position in the shaders list, so the activity must look it up in a list
        // with the same order.
        callback.onshaderCallback(position);
    }
}
