/*
 * Shows pre-rendered ThumbnailItem bitmaps; a tap hands that item's Filter object to the listener.
 */
package com.norvilin.magiclyricalvideomaker.adapter;

import android.content.Context;

import com.norvilin.magiclyricalvideomaker.model.ImageData;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter thumbnails; a pick hands that thumbnail's filter to the listener.
 */
public class ThumbnailsAdapter extends ImageListAdapter {
    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }

    private final List<ThumbnailItem> thumbnailItemList;
    private final ThumbnailsAdapterListener listener;

    public ThumbnailsAdapter(Context context, List<ThumbnailItem> thumbnailItemList, ArrayList<ImageData> images, ThumbnailsAdapterListener listener) {
        this.thumbnailItemList = thumbnailItemList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each bitmap is shown as stored, with no further filtering.
        holder.image.setImageBitmap(thumbnailItemList.get(position).image);
    }

    @Override
    protected void onItemClick(int position) {
        // The listener gets the Filter itself, not the position.
        listener.onFilterSelected(thumbnailItemList.get(position).filter);
    }
}
