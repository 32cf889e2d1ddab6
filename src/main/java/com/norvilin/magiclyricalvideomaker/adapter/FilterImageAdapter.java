/*
 * Shows the shared selected images and passes each tap's position to the callback. The highlight
 * follows activity.lastPos at bind time.
 */
package com.norvilin.magiclyricalvideomaker.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.norvilin.magiclyricalvideomaker.R;
import com.norvilin.magiclyricalvideomaker.activities.PhotoFilterActivity;
import com.norvilin.magiclyricalvideomaker.common.MyApplication;

import java.io.File;

/**
 * The selected images; the one at the activity's lastPos is marked as selected.
 */
public class FilterImageAdapter extends ImageListAdapter {
    public interface CatAdapterbigCallback {
        void onItemClicked(int position);
    }

    private final PhotoFilterActivity activity;
    private final CatAdapterbigCallback callback;

    public FilterImageAdapter(PhotoFilterActivity activity, CatAdapterbigCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so the count follows that list once
        // the adapter is notified.
        return MyApplication.getInstance().getSelectedImages().size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide loads the file asynchronously into the row's image.
        Glide.with(activity).load(new File(MyApplication.getInstance().getSelectedImages().get(position).imagePath)).into(holder.image);
        // Both colours are set because rows are recycled: a reused row would otherwise keep an old
        // highlight. After lastPos changes, the rows must be rebound before the highlight moves.
        holder.image.setBackgroundColor(position == activity.lastPos ? ContextCompat.getColor(activity, R.color.selectedcolor) : Color.TRANSPARENT);
    }

    @Override
    protected void onItemClick(int position) {
        callback.onItemClicked(position);
    }
}
