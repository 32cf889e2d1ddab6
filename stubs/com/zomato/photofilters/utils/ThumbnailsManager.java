// Small replacement for the photo-filter library's thumbnail queue (the library is not served
// by the registries here).
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> queue = new ArrayList<>();

    public static void clearThumbs() {
        queue.clear();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        queue.add(thumbnailItem);
    }

    /**
     * Gives the queued items, each image replaced by a filtered copy, and empties the queue.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>(queue);
        for (ThumbnailItem thumbnailItem : processed) {
            thumbnailItem.image = thumbnailItem.filter.processFilter(thumbnailItem.image.copy(Bitmap.Config.ARGB_8888, true));
        }
        queue.clear();
        return processed;
    }
}
