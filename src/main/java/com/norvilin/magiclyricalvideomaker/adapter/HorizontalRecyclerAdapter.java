/*
 * Shows the same text once per font path, each in its own typeface loaded from the assets. Each
 * row's click handler reports the row's current position to the context, which must implement
 * AdapterCallback.
 */
package com.norvilin.magiclyricalvideomaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvilin.magiclyricalvideomaker.R;

import java.util.ArrayList;

/**
 * The fonts: each row shows the text in one font of assets/fonts; a pick calls onMethodCallback
 * on the activity.
 */
public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<HorizontalRecyclerAdapter.Holder> {
    public interface AdapterCallback {
        void onMethodCallback(int position);
    }

    /**
     * The root view of item_text must be a TextView, or the cast throws.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }

    private final Context context;
    private final AdapterCallback callback;
    private final ArrayList<String> fonts;
    private final String text;

    public HorizontalRecyclerAdapter(Context context, ArrayList<String> fonts, String text) {
        this.context = context;
        // A context that does not implement AdapterCallback fails here with ClassCastException.
        callback = (AdapterCallback) context;
        this.fonts = fonts;
        this.text = text;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(text);
        // Each path is relative to the assets root, and a new Typeface is built on every bind.
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position)));
        // Each bind replaces the row's listener. The position is read when the tap happens, so a
        // recycled row reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onMethodCallback(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
