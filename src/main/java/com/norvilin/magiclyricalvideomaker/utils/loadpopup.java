package com.norvilin.magiclyricalvideomaker.utils;

import android.graphics.Color;

/**
 * Holds the palette that the text editor's colour, border and shadow lists share.
 */
public class loadpopup {
    private static loadpopup instance;
    public static int[] COLORS = {Color.BLACK, Color.WHITE, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};

    public static loadpopup getInstance() {
        if (instance == null) {
            instance = new loadpopup();
        }
        return instance;
    }
}
