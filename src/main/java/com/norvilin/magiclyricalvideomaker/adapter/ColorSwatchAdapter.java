/*
 * Shows one swatch per colour; subclasses decide what a tap on a swatch does.
 */
package com.norvilin.magiclyricalvideomaker.adapter;

import android.graphics.drawable.ColorDrawable;

/**
 * A swatch for each colour of a palette.
 */
public abstract class ColorSwatchAdapter extends ImageListAdapter {
    private final int[] colors;

    /**
     * Package-private, so only adapters in this package can subclass it.
     */
    ColorSwatchAdapter(int[] colors) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The ColorDrawable fills the whole row with the ARGB colour.
        holder.image.setImageDrawable(new ColorDrawable(colors[position]));
    }
}
