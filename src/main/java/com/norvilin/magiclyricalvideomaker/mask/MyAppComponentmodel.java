/*
 * A plain holder that MyAppStickerView.setComponentInfo reads to place a sticker. It takes the
 * position, size in pixels, rotation, bitmap and colour type from here.
 */
package com.norvilin.magiclyricalvideomaker.mask;

import android.graphics.Bitmap;

/**
 * Where a sticker stands on the frame, its size and rotation, and what it shows.
 */
public class MyAppComponentmodel {
    /**
     * POS_X and POS_Y go to View.setX and setY. ROTATION goes to View.setRotation, in degrees.
     */
    private float POS_X, POS_Y, ROTATION;
    /**
     * WIDTH and HEIGHT become the sticker's layout width and height in pixels.
     */
    private int WIDTH, HEIGHT, RES_ID;
    private Bitmap BITMAP;
    /**
     * The sticker view keeps COLORTYPE and returns it from getColorType.
     */
    private String COLORTYPE, TYPE;

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setRES_ID(int RES_ID) {
        this.RES_ID = RES_ID;
    }

    public Bitmap getBITMAP() {
        return BITMAP;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
