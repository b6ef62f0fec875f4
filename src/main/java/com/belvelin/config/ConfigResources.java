package com.belvelin.config;

import com.belvelin.qxapp.R;

/**
 * Resource ids of the config views, aliases of the generated R: AnimIds = R.anim, LayoutIds = R.layout,
 * StyleableIds = R.styleable, ViewIds = R.id, string = R.string.
 */
public final class ConfigResources {
    public static final class AnimIds {
        public static final int anim_bottom_in = R.anim.anim_bottom_in;
        public static final int anim_top_out = R.anim.anim_top_out;
    }

    public static final class LayoutIds {
        public static final int promotion_view = R.layout.promotion_view;
        public static final int view_home_notify = R.layout.view_home_notify;
    }

    public static final class StyleableIds {
        public static final int[] promotion = R.styleable.promotion;
        public static final int promotion_dimSize = R.styleable.promotion_dimSize;
        public static final int promotion_stageCode = R.styleable.promotion_stageCode;
    }

    public static final class ViewIds {
        public static final int layoutDefaultContainer = R.id.layoutDefaultContainer;
        public static final int marqueeView = R.id.marqueeView;
        public static final int notify_view = R.id.notify_view;
        public static final int pager_indicator = R.id.pager_indicator;
        public static final int prom_pager = R.id.prom_pager;
        public static final int skip = R.id.skip;
        public static final int tip_container = R.id.tip_container;
    }

    public static final class string {
        public static final int icon_share = R.string.icon_share;
    }
}
