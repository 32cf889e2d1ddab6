/*
 * Draws one copy of the drawable per given progress value, centred vertically on the track and
 * placed in proportion to getMax. Nothing is drawn until both the drawable and the values have
 * been set.
 */
package com.norvilin.magiclyricalvideomaker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that marks the given progress values on its track with a drawable.
 */
public class DottedSeekbar extends SeekBar {
    /**
     * Starts empty, so drawing works before setDots is called.
     */
    private int[] dots = new int[0];
    private Drawable dotDrawable;

    public DottedSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDots(int[] dots) {
        this.dots = dots;
        invalidate();
    }

    public void setDotsDrawable(int drawable) {
        dotDrawable = getResources().getDrawable(drawable, getContext().getTheme());
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotDrawable == null) {
            return;
        }
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        int halfWidth = dotDrawable.getIntrinsicWidth() / 2;
        int halfHeight = dotDrawable.getIntrinsicHeight() / 2;
        // Dots are centred on the view's vertical middle.
        int centerY = getHeight() / 2;
        for (int dot : dots) {
            // Multiplying before dividing keeps integer precision. For example, a 540 px width
            // with 20 px padding each side gives a 500 px track; with max 100, dot 25 lands at 20
            // + 125 = 145.
            int x = getPaddingLeft() + track * dot / getMax();
            dotDrawable.setBounds(x - halfWidth, centerY - halfHeight, x + halfWidth, centerY + halfHeight);
            dotDrawable.draw(canvas);
        }
    }
}
