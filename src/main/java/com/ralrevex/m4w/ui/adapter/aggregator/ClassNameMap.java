/*
 * Maps each ClassName section type to the representation view that renders it, built once when the
 * class loads. get hands back the same static map rather than a copy, so every caller shares these
 * representation instances. A ClassName with no entry gives null from a map lookup.
 */
package com.ralrevex.m4w.ui.adapter.aggregator;

import com.ralrevex.m4w.core.api.ClassName;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.CategoriesRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.ChannelsAllRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.ChannelsRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.CompositeRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.FeaturedChannelsRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.PromotionalRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.SpecialChannelsRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.VideosBaseRepresentationView;

import java.util.HashMap;
import java.util.Map;

public final class ClassNameMap {
    /**
     * The final field means the map reference is never replaced; in this class entries are only
     * added in the static block, ten in all.
     */
    private static final Map<ClassName, BaseRepresentationView> viewsByClassName = new HashMap<>();

    static {
        // VIDEOS, VIDEOS_MANAGEMENT and TRENDING_TOPICS all render with the video representation,
        // each through its own separate instance.
        viewsByClassName.put(ClassName.VIDEOS, new VideosBaseRepresentationView());
        viewsByClassName.put(ClassName.CHANNELS, new ChannelsRepresentationView());
        viewsByClassName.put(ClassName.CHANNELS_ALL, new ChannelsAllRepresentationView());
        viewsByClassName.put(ClassName.CHANNELS_VIDEOS, new CompositeRepresentationView());
        viewsByClassName.put(ClassName.CHANNELS_FEATURED, new FeaturedChannelsRepresentationView());
        viewsByClassName.put(ClassName.CHANNELS_SPECIAL, new SpecialChannelsRepresentationView());
        viewsByClassName.put(ClassName.CATEGORIES, new CategoriesRepresentationView());
        viewsByClassName.put(ClassName.VIDEOS_MANAGEMENT, new VideosBaseRepresentationView());
        viewsByClassName.put(ClassName.TRENDING_TOPICS, new VideosBaseRepresentationView());
        viewsByClassName.put(ClassName.CHANNELS_PROMOTIONAL, new PromotionalRepresentationView());
    }

    public static Map<ClassName, BaseRepresentationView> get() {
        return viewsByClassName;
    }
}
