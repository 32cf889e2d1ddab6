package com.norvilin.magiclyricalvideomaker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A TextView that draws its outer shadows, then its stroke in the stroke colour, then the text
 * in its text colour (or the shader set on its paint).
 */
public class CustomTextView extends TextView {
    private final ArrayList<float[]> outerShadows = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    private boolean drawing;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        outerShadows.add(new float[]{radius, dx, dy, color});
        invalidate();
    }

    public void clearOuterShadows() {
        outerShadows.clear();
        invalidate();
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour and shadow changes below would otherwise ask for the next frame, forever.
        drawing = true;
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        Shader shader = paint.getShader();
        paint.setShader(null);
        for (float[] shadow : outerShadows) {
            setShadowLayer(shadow[0], shadow[1], shadow[2], (int) shadow[3]);
            super.onDraw(canvas);
        }
        setShadowLayer(0, 0, 0, 0);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
        paint.setShader(shader);
        super.onDraw(canvas);
        drawing = false;
    }

    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }
}
