/*
 * Shows drawable resources by id and reports the tapped index through CallBackData.
 */
package com.norvilin.magiclyricalvideomaker.adapter;

/**
 * The overlays; a pick calls Imageget with its position.
 */
public class OverlayListAdapter extends ImageListAdapter {
    public interface CallBackData {
        void Imageget(int position);
    }

    /**
     * Drawable resource ids, in the order the rows show them.
     */
    private final int[] drawables;
    private final CallBackData callBackData;

    public OverlayListAdapter(int[] drawables, CallBackData callBackData) {
        this.drawables = drawables;
        this.callBackData = callBackData;
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(drawables[position]);
    }

    @Override
    protected void onItemClick(int position) {
        callBackData.Imageget(position);
    }
}
