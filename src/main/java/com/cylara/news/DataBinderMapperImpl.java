/*
 * Answers the data binding library's lookups for this module. It maps no layouts of its own, so
 * both getDataBinder overloads return null and getLayoutId returns 0, while convertBrIdToString
 * names 26 binding ids. collectDependencies supplies four other mappers, which is where layouts
 * and ids this class lacks can be found.
 */
package com.cylara.news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public class DataBinderMapperImpl extends DataBinderMapper {
    // Empty, so get(layoutId) returns its default 0 for every id and the tag checks below never
    // fire.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
              int layoutId) {
        // With layoutId 42 the lookup gives 0, and 0 > 0 is false, so no tag check happens and
        // null is returned.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
              int layoutId) {
        // The null and length checks come first so views[0] is only read from a non-empty array;
        // the whole condition stays false while the lookup is empty.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
                && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The map is empty, so any non-null tag also yields null here and ends as 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for keys it lacks, so ids outside 0 to 25 give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.cylara.news.home.DataBinderMapperImpl());
        result.add(new com.cylara.news.network.DataBinderMapperImpl());
        result.add(new com.cylara.news.videoplayer.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        /**
         * Ids 0 to 25 map to names in alphabetical order after _all at 0; capacity 26 matches the
         * 26 puts.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(26);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "ads");
            sKeys.put(2, "alertHeader");
            sKeys.put(3, "article");
            sKeys.put(4, "card");
            sKeys.put(5, "customHtml");
            sKeys.put(6, "deescalatingHeader");
            sKeys.put(7, "header");
            sKeys.put(8, "hourlyViewModel");
            sKeys.put(9, "inAppArticle");
            sKeys.put(10, "inAppMessage");
            sKeys.put(11, "lightingAlertsEnabled");
            sKeys.put(12, "listener");
            sKeys.put(13, "locationSave");
            sKeys.put(14, "message");
            sKeys.put(15, "precipitationAlertsEnabled");
            sKeys.put(16, "sectionHeader");
            sKeys.put(17, "severeWeatherAlertsEnabled");
            sKeys.put(18, "slide");
            sKeys.put(19, "tenDayForecast");
            sKeys.put(20, "videoArticle");
            sKeys.put(21, "videoCarousel");
            sKeys.put(22, "videoCarouselCta");
            sKeys.put(23, "videoViewModel");
            sKeys.put(24, "viewModel");
            sKeys.put(25, "weatherAlertsEnabled");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
