/*
 * A sticker view built in code. The image is inset by half a control's size, and the two 24 dp
 * controls sit in opposite corners, so their centres fall on the image's corners. setComponentInfo
 * places and sizes the sticker. Body touches move it with setX and setY and show the border; the
 * scale control grows its layout width and height together. The TouchEventListener must be set
 * before any touch or delete, since those handlers call it without a null check.
 */
package com.norvilin.magiclyricalvideomaker.mask;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvilin.magiclyricalvideomaker.R;

/**
 * A sticker on the editor's frame. It is dragged by its body; while its border shows, its top
 * left control deletes it and its bottom right control resizes it.
 */
public class MyAppStickerView extends FrameLayout {
    public interface TouchEventListener {
        void onDelete();

        void onEdit(View view, String action);

        void onTouchDown(View view);

        void onTouchUp(View view);
    }

    private final ImageView image;
    private final ImageView deleteIcon;
    private final ImageView scaleIcon;
    private final GradientDrawable border = new GradientDrawable();
    private final int controlSize;
    private TouchEventListener listener;
    private String colorType;
    /**
     * Raw screen position of the previous event. The body drag and the scale control share it, but
     * only the body updates lastY.
     */
    private float lastX, lastY;

    public MyAppStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp in pixels; at density 2 this is 48 px.
        controlSize = (int) (24 * density);
        border.setStroke((int) (2 * density), Color.WHITE);
        image = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(image, imageParams);
        deleteIcon = addControl(R.drawable.sticker_delete, Gravity.TOP | Gravity.LEFT);
        scaleIcon = addControl(R.drawable.sticker_scale, Gravity.BOTTOM | Gravity.RIGHT);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(MyAppStickerView.this);
                listener.onDelete();
            }
        });
        scaleIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Only horizontal movement resizes. The width never drops below two control
                    // sizes, so the two controls cannot overlap.
                    int width = Math.max(2 * controlSize, params.width + (int) (event.getRawX() - lastX));
                    // The height is scaled with the old width before the width is overwritten. For
                    // example, 200 by 100 dragged 50 px right becomes 250 by 125. Integer division
                    // truncates the result.
                    params.height = params.height * width / params.width;
                    params.width = width;
                    setLayoutParams(params);
                }
                // Recorded on every event, including the press, so the first move is measured from
                // where the finger went down.
                lastX = event.getRawX();
                return true;
            }
        });
    }

    private ImageView addControl(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    public void setComponentInfo(MyAppComponentmodel componentInfo) {
        colorType = componentInfo.getCOLORTYPE();
        image.setImageBitmap(componentInfo.getBITMAP());
        // Width and height are in pixels, and a new FrameLayout.LayoutParams replaces any previous
        // one.
        setLayoutParams(new LayoutParams(componentInfo.getWIDTH(), componentInfo.getHEIGHT()));
        setX(componentInfo.getPOS_X());
        setY(componentInfo.getPOS_Y());
        setRotation(componentInfo.getROTATION());
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        // The border is the image's background, so it frames the image inside the margins, not the
        // controls.
        image.setBackground(visible ? border : null);
        deleteIcon.setVisibility(visible ? VISIBLE : GONE);
        scaleIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Hides the controls but leaves the border as it is.
     */
    public void removeIcon() {
        deleteIcon.setVisibility(GONE);
        scaleIcon.setVisibility(GONE);
    }

    public String getColorType() {
        return colorType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(this);
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen deltas are used because the view's own coordinates shift and rotate
                // as the view moves.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchUp(this);
                break;
        }
        // Updated after every action, so a press sets the origin for the moves that follow.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Claiming every event keeps the whole gesture coming to this view.
        return true;
    }
}
