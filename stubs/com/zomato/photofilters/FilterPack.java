// Small replacement for the photo-filter library's filter pack (the library is not served by
// the registries here): a few colour-matrix filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        // brighter
        filters.add(new Filter(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0}));
        // more contrast around mid grey
        filters.add(new Filter(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0}));
        // grey: no saturation
        filters.add(new Filter(new float[]{0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0}));
        // sepia tint
        filters.add(new Filter(new float[]{0.39f, 0.77f, 0.19f, 0, 0, 0.35f, 0.69f, 0.17f, 0, 0, 0.27f, 0.53f, 0.13f, 0, 0, 0, 0, 0, 1, 0}));
        // cool blue tint
        filters.add(new Filter(new float[]{0.8f, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0}));
        return filters;
    }
}
