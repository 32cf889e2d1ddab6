/*
 * Base for the image lists. It inflates item_image for every row and attaches one click handler
 * per holder, which calls onItemClick. Subclasses supply the count, the binding and, if they want,
 * the tap handling.
 */
package com.norvilin.magiclyricalvideomaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvilin.magiclyricalvideomaker.R;

/**
 * A horizontal list of images (layout item_image) whose rows report taps by position.
 */
public abstract class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        Holder(View itemView) {
            super(itemView);
            // The root view of item_image must be an ImageView, or the cast throws.
            image = (ImageView) itemView;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
        // The listener is attached once, when the holder is created, rather than on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // NO_POSITION is returned while a row is being removed or not yet laid out, so
                // such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(position);
                }
            }
        });
        return holder;
    }

    /**
     * The default ignores taps; StickerListAdapter relies on this and takes its taps elsewhere.
     */
    protected void onItemClick(int position) {
    }
}
