/*
 * Decodes each asset path (folder + file name) into the row's image.
 */
package com.norvilin.magiclyricalvideomaker.adapter;

import android.content.Context;

import com.norvilin.magiclyricalvideomaker.activities.ColorSetModule;
import com.norvilin.magiclyricalvideomaker.activities.PhotoFilterActivity;

import java.util.ArrayList;

/**
 * The sticker images of the assets; their taps come through a RecyclerItemClickListener.
 */
public class StickerListAdapter extends ImageListAdapter {
    private final Context context;
    private final ArrayList<ColorSetModule> stickers;

    public StickerListAdapter(Context context, ArrayList<ColorSetModule> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ColorSetModule sticker = stickers.get(position);
        // Decoded from the assets on the main thread on every bind, with no caching.
        holder.image.setImageBitmap(PhotoFilterActivity.getBitmapFromAsset(sticker.getDirName() + sticker.getFileName(), context));
    }
}
