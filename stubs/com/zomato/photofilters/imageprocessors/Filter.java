// Small replacement for the photo-filter library's Filter (the library is not served by the
// registries here): a 4x5 colour matrix applied to every pixel in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    /** Rows for red, green, blue and alpha: four factors on r, g, b, a and an offset; null changes nothing. */
    private final float[] matrix;

    public Filter() {
        this(null);
    }

    public Filter(float[] matrix) {
        this.matrix = matrix;
    }

    /**
     * Applies the matrix to the given mutable bitmap and returns it.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        if (matrix == null) {
            return inputImage;
        }
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int[] in = {(p >> 16) & 255, (p >> 8) & 255, p & 255, p >>> 24};
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float v = matrix[row * 5 + 4];
                for (int col = 0; col < 4; col++) {
                    v += matrix[row * 5 + col] * in[col];
                }
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            pixels[i] = out[3] << 24 | out[0] << 16 | out[1] << 8 | out[2];
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
