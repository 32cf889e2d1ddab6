package com.norvilin.magiclyricalvideomaker.MultiTouch;

/**
 * Told the view's translation after each drag or pinch step of a MultiTouchListener.
 */
public interface ScaleNumber {
    void scale(float tx, float ty);
}
