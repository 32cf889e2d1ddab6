package com.norvilin.magiclyricalvideomaker.MultiTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view, two fingers pinch-scale it between minimumScale and maximumScale.
 */
public class MultiTouchListener implements View.OnTouchListener {
    public static float minimumScale = 0.5f;
    public static float maximumScale = 10.0f;
    private final ScaleNumber scaleNumber;
    private float lastX, lastY;
    private float startSpan, startScale;

    public MultiTouchListener(ScaleNumber scaleNumber) {
        this.scaleNumber = scaleNumber;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        float scale = startScale * span(view, event) / startSpan;
                        scale = Math.max(minimumScale, Math.min(maximumScale, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                scaleNumber.scale(view.getTranslationX(), view.getTranslationY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays starts a new drag from where it is at its next move.
                startSpan = 0;
                lastX = Float.NaN;
                break;
        }
        return true;
    }

    /**
     * The distance between the first two fingers on screen: the event's coordinates are the
     * view's own, which its scale shrinks.
     */
    private static float span(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
