/*
 * Holds int identifiers for Android resources, grouped into nested classes by kind: animations,
 * attributes, colors, dimensions, drawables, view ids, layouts, raw files, strings and styles,
 * plus Styleable, which pairs attribute arrays with index constants for reading them back. Nothing
 * here runs logic. Callers pass these ints to framework calls that look up a resource, and the
 * only code is static initializers that assign some fields when their nested class loads. The
 * value ranges of the kinds shown here do not overlap, so each value belongs to one nested class
 * only. Fields assigned at declaration are constants the compiler copies into calling code, while
 * fields assigned in a static block are read at run time and initialize only their own nested
 * class.
 */
package com.handmark.pulltorefresh.library;

/**
 * R2 is final and has only nested classes, so it carries no instance state and is reached as
 * R2.Anim, R2.Id and so on. One nested class is named String, so inside R2 the simple name String
 * means R2.String, not java.lang.String. The same happens in any file that imports R2.String,
 * which then has to write java.lang.String in full.
 */
public final class R2 {

    /**
     * Animation resource ids. These are the kind of value the platform takes where it expects an
     * animation resource, for example AnimationUtils.loadAnimation(context, id). The int only
     * names the resource; the animation itself comes from resolving it.
     */
    public final static class Anim {
        public final static int fade_in_enter = 2130771987;
        /**
         * push_bottom_in (2130771992) and push_bottom_out (2130771993) are separate resources with
         * separate ids, so an enter/exit pair must pass both, in the order the receiving call
         * defines.
         */
        public final static int push_bottom_in = 2130771992;
        public final static int push_bottom_out = 2130771993;
        /**
         * Declared without a value, so this is a blank final. The static block below must assign
         * it exactly once, or the class does not compile; the same holds for the next three
         * fields.
         */
        public final static int slide_in_from_bottom;
        public final static int slide_in_from_top;
        public final static int slide_out_to_bottom;
        public final static int slide_out_to_top;
        /**
         * Assigned at declaration, so, unlike the four slide_ fields above, this is a constant
         * expression and is usable as a switch case label or an annotation argument.
         */
        public final static int slide_right_side_enter = 2130772006;
        public final static int slide_right_side_exit = 2130772007;

        static {
            // These four assignments live in a static block rather than at declaration, so the
            // slide_ fields are not constant expressions. They cannot serve as switch case labels
            // or annotation arguments, and every read happens at run time, which first initializes
            // Anim. For example, slide_in_from_top gives 2130772001 once this block has run.
            slide_in_from_bottom = 2130771998;
            slide_in_from_top = 2130772001;
            slide_out_to_bottom = 2130772002;
            slide_out_to_top = 2130772005;
        }
    }

    /**
     * Attribute ids. Many of them reappear, value for value, inside the Styleable arrays below.
     * For example, pstsDividerColor (2130903266) is element 0 of Styleable.PagerSlidingTabStrip,
     * and hasStickyHeaders (2130903190) is element 22 of Styleable.StickyListHeadersListView.
     * Changing a value here without changing the matching array element would split the two apart.
     */
    public final static class Attr {
        /**
         * Same value as element 0 of Styleable.icon_control, so
         * Styleable.icon_control_all_selected_text (0) reads this attribute back.
         */
        public final static int all_selected_text = 2130903078;
        /**
         * Equal to element 0 of Styleable.default_button. Id.button_text is a different value
         * (2131230863), so the nested class before the name decides which resource a call gets.
         */
        public final static int button_text = 2130903103;
        /**
         * Element 1 of Styleable.default_button, reached through index default_button_clickable =
         * 1.
         */
        public final static int clickable = 2130903114;
        /**
         * Element 3 of Styleable.title_control, which is why title_control_extend_left_bg is 3.
         * The next two fields sit at elements 4 and 5.
         */
        public final static int extend_left_bg = 2130903177;
        public final static int extend_left_src = 2130903178;
        public final static int extend_left_text = 2130903179;
        /**
         * Element 7 of Styleable.title_control. Position 6, between this and extend_left_text,
         * holds 2130903180, reached through title_control_extend_left_text_color.
         */
        public final static int extend_left_visibility = 2130903181;
        public final static int extend_right_bg = 2130903182;
        public final static int extend_right_src = 2130903183;
        public final static int extend_right_text = 2130903184;
        /**
         * Element 12 of Styleable.title_control. Position 11 holds 2130903184 + 1, reached through
         * title_control_extend_right_text_color.
         */
        public final static int extend_right_visibility = 2130903186;
        /**
         * Element 22 of Styleable.StickyListHeadersListView, the first of the three values in that
         * array that come from this class rather than from the platform.
         */
        public final static int hasStickyHeaders = 2130903190;
        /**
         * Element 2 of Styleable.default_button, the last slot in that three-element array.
         */
        public final static int icon_text = 2130903199;
        /**
         * indicator_icon, indicator_margin and indicator_smooth form, in this order, the three
         * elements of Styleable.indicatorView, at indexes 0, 1 and 2.
         */
        public final static int indicator_icon = 2130903203;
        public final static int indicator_margin = 2130903204;
        public final static int indicator_smooth = 2130903205;
        public final static int isDrawingListUnderStickyHeader = 2130903207;
        /**
         * Element 13 of Styleable.title_control. left_text follows at 14, 2130903214 at 15
         * (title_control_left_text_color), and left_visibility at 16.
         */
        public final static int left_src = 2130903212;
        public final static int left_text = 2130903213;
        public final static int left_visibility = 2130903215;
        /**
         * Element 1 of Styleable.icon_control, between all_selected_text (element 0) and
         * selected_text_color (element 2).
         */
        public final static int part_selected_text = 2130903259;
        /**
         * First of eleven consecutive values, 2130903266 through 2130903276, that make up
         * Styleable.PagerSlidingTabStrip in exactly this order.
         */
        public final static int pstsDividerColor = 2130903266;
        public final static int pstsDividerPadding = 2130903267;
        public final static int pstsIndicatorColor = 2130903268;
        public final static int pstsIndicatorHeight = 2130903269;
        public final static int pstsScrollOffset = 2130903270;
        public final static int pstsShouldExpand = 2130903271;
        public final static int pstsTabBackground = 2130903272;
        public final static int pstsTabPaddingLeftRight = 2130903273;
        public final static int pstsTextAllCaps = 2130903274;
        public final static int pstsUnderlineColor = 2130903275;
        public final static int pstsUnderlineHeight = 2130903276;
        /**
         * First of nineteen consecutive values, 2130903277 through 2130903295, that make up
         * Styleable.PullToRefresh in exactly this order.
         */
        public final static int ptrAdapterViewBackground = 2130903277;
        public final static int ptrAnimationStyle = 2130903278;
        public final static int ptrDrawable = 2130903279;
        public final static int ptrDrawableBottom = 2130903280;
        public final static int ptrDrawableEnd = 2130903281;
        public final static int ptrDrawableStart = 2130903282;
        public final static int ptrDrawableTop = 2130903283;
        public final static int ptrHeaderBackground = 2130903284;
        public final static int ptrHeaderSubTextColor = 2130903285;
        public final static int ptrHeaderTextAppearance = 2130903286;
        public final static int ptrHeaderTextColor = 2130903287;
        public final static int ptrListViewExtrasEnabled = 2130903288;
        /**
         * Element 12 of Styleable.PullToRefresh; the static block at the end of Styleable sets
         * PullToRefresh_ptrMode to 12 to match.
         */
        public final static int ptrMode = 2130903289;
        public final static int ptrOverScroll = 2130903290;
        public final static int ptrRefreshableViewBackground = 2130903291;
        public final static int ptrRotateDrawableWhilePulling = 2130903292;
        public final static int ptrScrollingWhileRefreshingEnabled = 2130903293;
        public final static int ptrShowIndicator = 2130903294;
        public final static int ptrSubHeaderTextAppearance = 2130903295;
        /**
         * Element 17 of Styleable.title_control. right_text follows at 18, 2130903306 at 19
         * (title_control_right_text_color), and right_visibility at 20.
         */
        public final static int right_src = 2130903304;
        public final static int right_text = 2130903305;
        public final static int right_visibility = 2130903307;
        public final static int selected_text_color = 2130903314;
        /**
         * First of thirteen consecutive values, 2130903319 through 2130903331, that make up
         * Styleable.ShaderImageView, indexed 0 to 12.
         */
        public final static int siArrowPosition = 2130903319;
        public final static int siBorderAlpha = 2130903320;
        public final static int siBorderColor = 2130903321;
        public final static int siBorderType = 2130903322;
        public final static int siBorderWidth = 2130903323;
        public final static int siForeground = 2130903324;
        public final static int siRadius = 2130903325;
        public final static int siShape = 2130903326;
        public final static int siSquare = 2130903327;
        public final static int siStrokeCap = 2130903328;
        public final static int siStrokeJoin = 2130903329;
        public final static int siStrokeMiter = 2130903330;
        public final static int siTriangleHeight = 2130903331;
        /**
         * Element 24 and last of Styleable.StickyListHeadersListView, reached through index
         * StickyListHeadersListView_stickyListHeadersListViewStyle = 24.
         */
        public final static int stickyListHeadersListViewStyle = 2130903345;
        /**
         * Element 21 of Styleable.title_control. Position 22 holds 2130903351
         * (title_control_sub_text_color), and sub_text_visibility below is element 23.
         */
        public final static int sub_text = 2130903350;
        public final static int sub_text_visibility = 2130903352;
    }

    /**
     * Color resource ids. An id is not a color value: passed where an ARGB int is expected, such
     * as View.setBackgroundColor, it would be drawn as whatever color its bits spell. Resolving it
     * first through Context.getColor or Resources.getColor gives the actual color.
     */
    public final static class Color2 {
        public final static int alert_text_color = 2131034139;
        public final static int app_label_color = 2131034140;
        public final static int area_dialog_bg_color = 2131034142;
        public final static int background_color_d8d8d8 = 2131034143;
        public final static int background_color_e7ecf7 = 2131034144;
        public final static int background_color_f1f5fb = 2131034145;
        public final static int background_color_f7faff = 2131034146;
        public final static int background_tab_pressed = 2131034151;
        public final static int black_color = 2131034153;
        public final static int black_color_alpha30 = 2131034154;
        public final static int black_color_alpha50 = 2131034155;
        public final static int black_color_alpha60 = 2131034156;
        public final static int blue_color = 2131034160;
        public final static int deep_gray_color = 2131034205;
        public final static int header_title_color = 2131034237;
        public final static int input_hint_color = 2131034245;
        public final static int navigation_color_blue = 2131034269;
        public final static int navigation_color_red = 2131034270;
        public final static int navigation_color_yellow = 2131034271;
        public final static int splitcolor = 2131034302;
        public final static int status_color_6fc196 = 2131034303;
        public final static int status_color_ff7979 = 2131034304;
        public final static int status_color_ff7979_alpha37 = 2131034305;
        public final static int status_color_ff8b2c = 2131034306;
        public final static int status_color_ff8b2c_alpha37 = 2131034307;
        public final static int text_color_32373f = 2131034318;
        public final static int text_color_5a6372 = 2131034320;
        public final static int text_color_8089a4 = 2131034321;
        public final static int text_color_a6b1be = 2131034323;
        public final static int text_color_b6bfdd = 2131034324;
        public final static int transparentcolor = 2131034329;
        public final static int verify_image_bg_color = 2131034330;
        public final static int vertical_disable_line_color = 2131034337;
        public final static int white_color = 2131034343;
        public final static int white_color_alpha30 = 2131034344;
    }

    /**
     * Dimension resource ids. The int carries no size: text_size_22px is 2131099797, and the pixel
     * count comes only from resolving it, for example with Resources.getDimensionPixelSize(id),
     * which rounds to whole pixels, or Resources.getDimension(id), which returns a float.
     */
    public final static class Dimen {
        public final static int activity_horizontal_margin = 2131099722;
        public final static int activity_vertical_margin = 2131099723;
        public final static int component_margin = 2131099733;
        public final static int edge_distance = 2131099738;
        public final static int header_footer_left_right_padding = 2131099747;
        public final static int header_footer_top_bottom_padding = 2131099748;
        public final static int icon_28px_size = 2131099761;
        public final static int icon_38px_size = 2131099762;
        public final static int icon_48px_size = 2131099763;
        public final static int icon_74px_size = 2131099764;
        public final static int icon_more_size = 2131099765;
        public final static int indicator_corner_radius = 2131099768;
        /**
         * Blank final, like indicator_right_padding below. Both get their values in this class's
         * static block, so neither is a compile-time constant.
         */
        public final static int indicator_internal_padding;
        public final static int indicator_right_padding;
        public final static int text_size_22px = 2131099797;
        public final static int text_size_24px = 2131099798;
        public final static int text_size_26px = 2131099799;
        public final static int text_size_28px = 2131099800;
        public final static int text_size_30px = 2131099801;
        public final static int text_size_36px = 2131099802;

        static {
            // Runs once when Dimen is first initialized. Until then no code can observe these two
            // fields, and afterwards indicator_internal_padding reads 2131099769 and
            // indicator_right_padding 2131099770. Being set here, they cannot appear in switch
            // labels or annotation values, unlike the text_size_ fields above.
            indicator_internal_padding = 2131099769;
            indicator_right_padding = 2131099770;
        }
    }

    /**
     * Drawable resource ids, resolved through calls such as Context.getDrawable or
     * View.setBackgroundResource. Some names here also name members of other nested classes with
     * different values: search_clear is 2131165883 here but 2131231409 in Id.
     */
    public final static class Drawable2 {
        public final static int account_introduction = 2131165267;
        public final static int arrow = 2131165275;
        public final static int asset = 2131165276;
        public final static int auth_flag_authorized = 2131165279;
        public final static int auth_flag_authorizing = 2131165280;
        public final static int auth_flag_default = 2131165281;
        public final static int background_tab = 2131165282;
        public final static int black_corn_bg = 2131165293;
        public final static int blue_button_bg = 2131165295;
        public final static int blue_button_disable_bg = 2131165296;
        public final static int blue_circle_shape = 2131165297;
        public final static int blue_outline_button_bg = 2131165298;
        public final static int blue_outline_transparent_button_bg = 2131165299;
        public final static int bottom_round_corner_10_ff9808 = 2131165303;
        public final static int bottom_round_corner_btn_white_gray_selector = 2131165304;
        public final static int card_bg = 2131165318;
        public final static int container_corn_bg = 2131165321;
        public final static int dash_line = 2131165327;
        public final static int dashline_repeat = 2131165333;
        public final static int default_button_press_overlay_bg = 2131165335;
        public final static int default_logo = 2131165336;
        /**
         * Blank final, assigned with default_ptr_rotate and the three indicator_ drawables in the
         * static block at the end of this class.
         */
        public final static int default_ptr_flip;
        public final static int default_ptr_rotate;
        public final static int discover_empty = 2131165343;
        public final static int gray_circle_5 = 2131165664;
        public final static int home_head_photo_border = 2131165678;
        public final static int home_head_photo_default_blue = 2131165679;
        public final static int icon_corp_head = 2131165748;
        public final static int indicator_arrow;
        public final static int indicator_bg_bottom;
        public final static int indicator_bg_top;
        public final static int indicator_selector = 2131165764;
        public final static int like_tag_triangle_box = 2131165770;
        public final static int no_data_img = 2131165789;
        public final static int overlay_bg = 2131165804;
        public final static int overlay_bg_gray = 2131165805;
        public final static int qx_splash_bg = 2131165814;
        public final static int red_button_bg = 2131165820;
        public final static int red_button_disable_bg = 2131165821;
        public final static int red_circle_shape = 2131165822;
        public final static int register_return_btn_bg = 2131165823;
        public final static int round_corner_10_8da1b4_stroke_f9fbff_solid = 2131165830;
        public final static int round_corner_10_blue_solid = 2131165831;
        public final static int round_corner_10_blue_stroke_white_solid = 2131165832;
        public final static int round_corner_10_white_solid = 2131165833;
        public final static int round_corner_11_ff2858_solid = 2131165834;
        public final static int round_corner_12_white_a7_bg = 2131165835;
        public final static int round_corner_22_white_bg = 2131165838;
        public final static int round_corner_3_6acbb1_solid = 2131165839;
        public final static int round_corner_3_fbb13c_solid = 2131165840;
        public final static int round_corner_3_ff2858_solid = 2131165841;
        public final static int round_corner_3_ff8160_solid = 2131165842;
        public final static int round_corner_5_blue_solid = 2131165843;
        public final static int round_corner_5_e7ecf7_solid = 2131165844;
        public final static int round_corner_5_ff8160_solid = 2131165845;
        public final static int round_corner_5_white_solid = 2131165846;
        public final static int round_corner_8_fbb13c_stroke_white_solid = 2131165856;
        public final static int round_corner_btn_white_gray_selector = 2131165865;
        public final static int round_corner_eef2f8_bg = 2131165868;
        public final static int seabar_input = 2131165880;
        public final static int search_bar_icon_normal = 2131165882;
        /**
         * Shares its simple name with Id.search_clear, but the two values differ (2131165883 here,
         * 2131231409 there). Passing this one to findViewById, or the Id one to
         * setBackgroundResource, would look up a resource of the wrong kind.
         */
        public final static int search_clear = 2131165883;
        public final static int search_clear_normal = 2131165884;
        public final static int search_clear_pressed = 2131165885;
        public final static int share_circle_of_friend = 2131165894;
        public final static int share_friend = 2131165895;
        public final static int title_menu_popup = 2131165915;
        public final static int top_round_corner_btn_white_gray_selector = 2131165917;
        public final static int white_circle_5 = 2131165945;
        public final static int white_circle_shape = 2131165946;
        public final static int wx_qx_logo = 2131165948;

        static {
            // Assigns the five blank finals declared above. Reading any of them, for example
            // default_ptr_flip, runs this block first and yields 2131165338. Because they are not
            // constants, code that switches on drawable ids cannot use them as case labels.
            default_ptr_flip = 2131165338;
            default_ptr_rotate = 2131165339;
            indicator_arrow = 2131165761;
            indicator_bg_bottom = 2131165762;
            indicator_bg_top = 2131165763;
        }
    }

    /**
     * View ids, matched against the id each view in a layout carries. For example,
     * findViewById(R2.Id.tvLeft) returns the view whose id is 2131231584, or null when the current
     * hierarchy has none.
     */
    public final static class Id {
        public final static int alert_content_text = 2131230758;
        public final static int alert_title_text = 2131230760;
        public final static int auth_container = 2131230767;
        public final static int auth_flag_img = 2131230768;
        public final static int bank_select_view = 2131230786;
        public final static int bevel = 2131230798;
        public final static int btnCancel = 2131230811;
        public final static int btn_confirm = 2131230830;
        public final static int butt = 2131230860;
        public final static int button_icon = 2131230862;
        /**
         * Differs from Attr.button_text (2130903103). Only this value identifies a view, so only
         * this one belongs in findViewById.
         */
        public final static int button_text = 2131230863;
        public final static int cancel_action_btn = 2131230874;
        public final static int cancel_btn = 2131230875;
        public final static int cancel_button = 2131230876;
        public final static int cancel_divider = 2131230878;
        public final static int circle_of_friend_button = 2131230904;
        public final static int close = 2131230906;
        public final static int commit_action_btn = 2131230909;
        public final static int default_button = 2131230937;
        public final static int etKeyword = 2131230969;
        public final static int fill = 2131230996;
        public final static int finish_btn = 2131231004;
        /**
         * Blank final. It is set with nine others, including gridview, scrollview, webview and the
         * four pull_to_refresh_ ids, in the static block at the end of Id.
         */
        public final static int fl_inner;
        public final static int friend_button = 2131231013;
        public final static int gesture_view = 2131231016;
        public final static int gone = 2131231020;
        public final static int gridview;
        public final static int iftvClear = 2131231051;
        public final static int invisible = 2131231081;
        public final static int layoutCsOnline = 2131231130;
        public final static int layoutCsTel = 2131231131;
        public final static int layoutExtendLeft = 2131231138;
        public final static int layoutExtendRight = 2131231139;
        public final static int layoutFitsStatus = 2131231142;
        public final static int layoutLeft = 2131231145;
        public final static int layoutLeftContainer = 2131231146;
        public final static int layoutRight = 2131231155;
        public final static int layoutRightContainer = 2131231156;
        public final static int layoutRightMore = 2131231157;
        public final static int layoutRoot = 2131231158;
        public final static int layoutTitle = 2131231167;
        public final static int layoutTitleContainer = 2131231168;
        public final static int left = 2131231172;
        public final static int loading_bar = 2131231188;
        public final static int loading_text = 2131231190;
        public final static int lvMenu = 2131231196;
        public final static int miter = 2131231214;
        public final static int nav_portrait_img = 2131231227;
        public final static int observablescrollview;
        public final static int overlay = 2131231274;
        public final static int pop_layout = 2131231316;
        public final static int portrait_outline = 2131231318;
        public final static int position_picker = 2131231319;
        /**
         * One of the four pull_to_refresh_ view ids that are not compile-time constants. A switch
         * on a view id cannot list it as a case, but an if comparison against it works.
         */
        public final static int pull_to_refresh_image;
        public final static int pull_to_refresh_progress;
        public final static int pull_to_refresh_sub_text;
        public final static int pull_to_refresh_text;
        public final static int query_text = 2131231349;
        public final static int right = 2131231382;
        public final static int round = 2131231394;
        public final static int scrollview;
        /**
         * Same simple name as Drawable2.search_clear but a different number (2131231409 versus
         * 2131165883). Code that imports one of them statically must not assume it has the other.
         */
        public final static int search_clear = 2131231409;
        public final static int square = 2131231457;
        public final static int stickylistview;
        public final static int stroke = 2131231469;
        public final static int text = 2131231485;
        public final static int text_layout = 2131231492;
        public final static int titlebar = 2131231507;
        public final static int tvExtendLeft = 2131231571;
        public final static int tvExtendRight = 2131231572;
        public final static int tvLeft = 2131231584;
        public final static int tvMessage = 2131231589;
        public final static int tvRight = 2131231614;
        public final static int tvSubText = 2131231625;
        public final static int tvTelNo = 2131231627;
        public final static int tvText = 2131231628;
        public final static int viewCsDivider = 2131231754;
        public final static int view_empty_tip_container = 2131231783;
        public final static int visible = 2131231797;
        public final static int webview;

        static {
            // Assigns the ten blank finals declared above. Any read of one of them, such as
            // pull_to_refresh_text, first runs this block and then yields 2131231347. The other Id
            // fields are constants already inlined where they are used.
            fl_inner = 2131231008;
            gridview = 2131231023;
            observablescrollview = 2131231245;
            pull_to_refresh_image = 2131231344;
            pull_to_refresh_progress = 2131231345;
            pull_to_refresh_sub_text = 2131231346;
            pull_to_refresh_text = 2131231347;
            scrollview = 2131231400;
            stickylistview = 2131231467;
            webview = 2131231801;
        }
    }

    /**
     * Layout resource ids, as passed to LayoutInflater.inflate or Activity.setContentView.
     * Layout.title_control (2131362131) is an int, while Styleable.title_control is an attribute
     * array, so the two are not interchangeable despite the shared name.
     */
    public final static class Layout {
        public final static int alert_event_popup = 2131361905;
        public final static int default_button_layout = 2131361928;
        public final static int dialog_account_introduction = 2131361930;
        public final static int dialog_cs_popup = 2131361931;
        public final static int event_tip_popup = 2131362013;
        public final static int loading_dialog = 2131362048;
        public final static int navigate_portrait_view = 2131362057;
        /**
         * Same name as String.no_data_tip (2131559123), but this one names a layout. Passing it to
         * getString, or the string id to inflate, asks for a resource of the wrong kind.
         */
        public final static int no_data_tip = 2131362059;
        public final static int position_select_wheel_view = 2131362088;
        /**
         * Blank final; it and pull_to_refresh_header_vertical are the only Layout fields assigned
         * in a static block.
         */
        public final static int pull_to_refresh_header_horizontal;
        public final static int pull_to_refresh_header_vertical;
        public final static int qx_search_view = 2131362098;
        public final static int search_bar = 2131362108;
        public final static int share_dialog_layout = 2131362118;
        public final static int title_control = 2131362131;
        public final static int title_menu = 2131362132;
        public final static int title_menu_item = 2131362133;
        public final static int toast_layout = 2131362134;
        public final static int wx_entry_activity = 2131362150;

        static {
            // Sets the two header layouts once Layout initializes: horizontal is 2131362094 and
            // vertical is 2131362095. Neither can be a switch case label, while every other Layout
            // field can.
            pull_to_refresh_header_horizontal = 2131362094;
            pull_to_refresh_header_vertical = 2131362095;
        }
    }

    /**
     * Raw resource ids. Resources.openRawResource(id) returns an InputStream over the file's bytes
     * as stored, and the caller is responsible for closing it.
     */
    public final static class Raw {
        public final static int cclient = 2131492864;
        public final static int client = 2131492865;
        public final static int client_trust = 2131492866;
        public final static int server = 2131492868;
    }

    /**
     * String resource ids, resolved with Context.getString or passed to TextView.setText(int).
     * Because this class is named String, any file that imports R2.String sees the simple name
     * String as this class.
     */
    public final static class String {
        public final static int auth_fail_tip_label = 2131558592;
        public final static int cancel = 2131558639;
        public final static int cancel_action_label = 2131558640;
        public final static int contiune_label = 2131558706;
        public final static int copy_right_text = 2131558716;
        public final static int give_up_label = 2131558802;
        public final static int icon_a = 2131558822;
        public final static int icon_account = 2131558823;
        public final static int icon_add = 2131558824;
        public final static int icon_advice_note = 2131558826;
        public final static int icon_album = 2131558827;
        public final static int icon_analyse = 2131558828;
        public final static int icon_analyse_barchart = 2131558829;
        public final static int icon_annotation = 2131558830;
        public final static int icon_arrowhead = 2131558832;
        public final static int icon_asset = 2131558833;
        public final static int icon_attention = 2131558834;
        public final static int icon_attestation = 2131558835;
        public final static int icon_authority = 2131558836;
        public final static int icon_back = 2131558838;
        public final static int icon_bail = 2131558839;
        public final static int icon_bank_card = 2131558840;
        public final static int icon_below = 2131558841;
        public final static int icon_bg_logo = 2131558842;
        public final static int icon_business = 2131558843;
        public final static int icon_calendar = 2131558844;
        public final static int icon_captcha = 2131558845;
        public final static int icon_chat_filled = 2131558846;
        public final static int icon_chat_outline = 2131558847;
        public final static int icon_checkbox = 2131558848;
        public final static int icon_checkbox_select = 2131558849;
        public final static int icon_checkmark_filled = 2131558850;
        public final static int icon_checkmark_outline = 2131558851;
        public final static int icon_checkmark_outline2 = 2131558852;
        public final static int icon_circle_outline = 2131558853;
        public final static int icon_clock_outline = 2131558854;
        public final static int icon_close = 2131558855;
        public final static int icon_close_filled = 2131558856;
        public final static int icon_close_with_line = 2131558857;
        public final static int icon_community = 2131558858;
        public final static int icon_company_join2 = 2131558859;
        public final static int icon_contactnumber = 2131558860;
        public final static int icon_contacts = 2131558861;
        public final static int icon_contract_filled = 2131558862;
        public final static int icon_contract_outline = 2131558863;
        public final static int icon_corporate = 2131558864;
        public final static int icon_coupon = 2131558865;
        public final static int icon_cr_empty = 2131558866;
        public final static int icon_cr_filled = 2131558867;
        public final static int icon_cs_more = 2131558868;
        public final static int icon_cuo = 2131558869;
        public final static int icon_cursor = 2131558870;
        public final static int icon_custom_service = 2131558871;
        public final static int icon_customerservice = 2131558872;
        public final static int icon_date_join2 = 2131558873;
        public final static int icon_defray = 2131558874;
        public final static int icon_delete = 2131558875;
        public final static int icon_details = 2131558876;
        public final static int icon_dian = 2131558878;
        public final static int icon_dianhua = 2131558879;
        public final static int icon_dropdown = 2131558880;
        public final static int icon_dropup2 = 2131558881;
        public final static int icon_edit = 2131558882;
        public final static int icon_editable = 2131558883;
        public final static int icon_editing = 2131558884;
        public final static int icon_enterprise = 2131558885;
        public final static int icon_enterprise_information = 2131558886;
        public final static int icon_fail = 2131558888;
        public final static int icon_failed_stamp = 2131558889;
        public final static int icon_fangkuan = 2131558890;
        public final static int icon_feedback = 2131558891;
        public final static int icon_figure2 = 2131558892;
        public final static int icon_filter_outline = 2131558893;
        public final static int icon_financing = 2131558894;
        public final static int icon_financinganalysis = 2131558895;
        public final static int icon_find = 2131558896;
        public final static int icon_freeze_outline = 2131558897;
        public final static int icon_gesture = 2131558898;
        public final static int icon_goldcertificate = 2131558899;
        public final static int icon_goods = 2131558900;
        public final static int icon_groupon = 2131558901;
        public final static int icon_guanbi = 2131558902;
        public final static int icon_haoyou = 2131558903;
        public final static int icon_help = 2131558904;
        public final static int icon_help0 = 2131558905;
        public final static int icon_help_outline = 2131558906;
        public final static int icon_hollowcircle = 2131558907;
        public final static int icon_home_filled = 2131558908;
        public final static int icon_home_outline = 2131558909;
        public final static int icon_icon = 2131558910;
        public final static int icon_income_outline = 2131558911;
        public final static int icon_interest_rat_join2 = 2131558912;
        public final static int icon_invitation = 2131558913;
        public final static int icon_invite = 2131558914;
        public final static int icon_jiantou = 2131558915;
        public final static int icon_jinquan = 2131558916;
        public final static int icon_join_group_date = 2131558917;
        public final static int icon_join_group_head = 2131558918;
        public final static int icon_join_group_interest = 2131558919;
        public final static int icon_join_group_time = 2131558920;
        public final static int icon_lianshu = 2131558921;
        public final static int icon_limit = 2131558922;
        public final static int icon_list = 2131558923;
        public final static int icon_loan = 2131558924;
        public final static int icon_login_logo = 2131558925;
        public final static int icon_logo_outline = 2131558926;
        public final static int icon_mail = 2131558928;
        public final static int icon_manage = 2131558929;
        public final static int icon_manypeople = 2131558931;
        public final static int icon_maoyi = 2131558932;
        public final static int icon_map = 2131558933;
        public final static int icon_mark = 2131558934;
        public final static int icon_monthlyanalysis = 2131558936;
        public final static int icon_more = 2131558937;
        public final static int icon_myqx_filled = 2131558946;
        public final static int icon_myqx_outline = 2131558950;
        public final static int icon_newhand = 2131558955;
        public final static int icon_news = 2131558956;
        public final static int icon_notification = 2131558958;
        public final static int icon_outcome_outline = 2131558959;
        public final static int icon_overallanalysis = 2131558960;
        public final static int icon_pagination = 2131558961;
        public final static int icon_password = 2131558962;
        public final static int icon_password_hide = 2131558963;
        public final static int icon_password_new = 2131558964;
        public final static int icon_password_outline = 2131558965;
        public final static int icon_password_show = 2131558966;
        public final static int icon_phone = 2131558967;
        public final static int icon_pingtaizhanghu = 2131558968;
        public final static int icon_play = 2131558969;
        public final static int icon_pointout = 2131558970;
        public final static int icon_position = 2131558971;
        public final static int icon_progress_bar = 2131558972;
        public final static int icon_project = 2131558973;
        public final static int icon_pull = 2131558974;
        public final static int icon_q = 2131558975;
        public final static int icon_qianyue = 2131558976;
        public final static int icon_qiyexinxi = 2131558977;
        public final static int icon_realnameauthentication = 2131558978;
        public final static int icon_record_filled = 2131558979;
        public final static int icon_record_outline = 2131558980;
        public final static int icon_refresh = 2131558981;
        public final static int icon_refreshdown_outline = 2131558982;
        public final static int icon_refreshup_outline = 2131558983;
        public final static int icon_remind = 2131558984;
        public final static int icon_remind1 = 2131558985;
        public final static int icon_renzheng = 2131558986;
        public final static int icon_repay = 2131558987;
        public final static int icon_right_arrow = 2131558988;
        public final static int icon_rong = 2131558990;
        public final static int icon_rongzi = 2131558991;
        public final static int icon_search = 2131558992;
        public final static int icon_select_filled = 2131558993;
        public final static int icon_semicircle = 2131558994;
        public final static int icon_semiselection_outline = 2131558995;
        public final static int icon_setup = 2131558996;
        public final static int icon_share = 2131558997;
        public final static int icon_share2 = 2131558998;
        public final static int icon_shenhe = 2131558999;
        public final static int icon_single = 2131559000;
        public final static int icon_star = 2131559001;
        public final static int icon_star1 = 2131559002;
        public final static int icon_star2 = 2131559003;
        public final static int icon_star3 = 2131559004;
        public final static int icon_step01 = 2131559005;
        public final static int icon_step02 = 2131559006;
        public final static int icon_step03 = 2131559007;
        public final static int icon_study = 2131559008;
        public final static int icon_success_stamp = 2131559009;
        public final static int icon_summary_outline = 2131559010;
        public final static int icon_take_notes = 2131559011;
        public final static int icon_takephotos = 2131559012;
        public final static int icon_tel = 2131559013;
        public final static int icon_ticket = 2131559015;
        public final static int icon_tijiao = 2131559016;
        public final static int icon_time_join2 = 2131559017;
        public final static int icon_timeaxis = 2131559018;
        public final static int icon_tixing = 2131559019;
        public final static int icon_transactiondetails = 2131559021;
        public final static int icon_tuanzhu = 2131559022;
        public final static int icon_tuichu = 2131559023;
        public final static int icon_tx = 2131559024;
        public final static int icon_txl = 2131559025;
        public final static int icon_unfreeze_outline = 2131559026;
        public final static int icon_up = 2131559027;
        public final static int icon_user = 2131559028;
        public final static int icon_user_management = 2131559029;
        public final static int icon_verify = 2131559030;
        public final static int icon_verify_inner = 2131559031;
        public final static int icon_verify_outer = 2131559032;
        public final static int icon_video = 2131559033;
        public final static int icon_visitingcard = 2131559034;
        public final static int icon_wechat = 2131559036;
        public final static int icon_weixin = 2131559037;
        public final static int icon_weixin_b = 2131559038;
        public final static int icon_weixin_x = 2131559039;
        public final static int icon_wx = 2131559040;
        public final static int icon_xiala = 2131559041;
        public final static int icon_xingxuetang_empty = 2131559042;
        public final static int icon_xingxuetang_full = 2131559043;
        public final static int icon_xingzhangben_empty = 2131559044;
        public final static int icon_xingzhangben_full = 2131559045;
        public final static int icon_yanzheng = 2131559046;
        public final static int icon_youxiang = 2131559047;
        public final static int icon_zaixiangoutong = 2131559048;
        public final static int icon_zhiwen = 2131559049;
        public final static int loading_dialog_label = 2131559074;
        /**
         * Same name as Layout.no_data_tip (2131362059) but a different value and kind. This one
         * resolves to text, the Layout one to a view tree.
         */
        public final static int no_data_tip = 2131559123;
        public final static int ok_label = 2131559141;
        /**
         * Blank final, one of six pull_to_refresh_ labels assigned in the static block at the end
         * of this class.
         */
        public final static int pull_to_refresh_from_bottom_pull_label;
        public final static int pull_to_refresh_from_bottom_refreshing_label;
        public final static int pull_to_refresh_from_bottom_release_label;
        public final static int pull_to_refresh_pull_label;
        public final static int pull_to_refresh_refreshing_label;
        public final static int pull_to_refresh_release_label;
        public final static int share_title = 2131559247;
        public final static int wexin_circle_of_friend = 2131559348;
        public final static int wexin_friend = 2131559349;

        static {
            // Assigns the six pull_to_refresh_ labels. The three from_bottom labels take
            // 2131559172 to 2131559174, and the plain pull, refreshing and release labels take
            // 2131559175 to 2131559177, so each label has a separate resource for the two pull
            // directions.
            pull_to_refresh_from_bottom_pull_label = 2131559172;
            pull_to_refresh_from_bottom_refreshing_label = 2131559173;
            pull_to_refresh_from_bottom_release_label = 2131559174;
            pull_to_refresh_pull_label = 2131559175;
            pull_to_refresh_refreshing_label = 2131559176;
            pull_to_refresh_release_label = 2131559177;
        }
    }

    /**
     * Style resource ids, for framework calls that take a style or theme resource, such as
     * TextView.setTextAppearance or a Dialog constructor with a theme argument.
     */
    public final static class Style {
        public final static int alert_content_style = 2131624312;
        public final static int alert_event_btn_style = 2131624313;
        public final static int area_dialog_title_text_style = 2131624316;
        public final static int bank_font_style = 2131624318;
        public final static int blue_font_style = 2131624324;
        public final static int dialog_style = 2131624338;
        public final static int icon_28x28 = 2131624342;
        public final static int icon_28x28_blue = 2131624343;
        public final static int icon_28x28_red = 2131624344;
        public final static int icon_28x28_white = 2131624345;
        public final static int icon_38x38 = 2131624346;
        public final static int icon_38x38_blue = 2131624347;
        public final static int icon_38x38_red = 2131624348;
        public final static int icon_38x38_white = 2131624349;
        public final static int icon_48x48 = 2131624350;
        public final static int icon_48x48_blue = 2131624351;
        public final static int icon_48x48_red = 2131624352;
        public final static int icon_48x48_white = 2131624353;
        public final static int icon_74x74 = 2131624354;
        public final static int icon_74x74_blue = 2131624355;
        public final static int icon_74x74_red = 2131624356;
        public final static int list_view_style = 2131624360;
        public final static int loading_dialog_style = 2131624361;
        public final static int match_wrap_style = 2131624362;
        public final static int middle_white_font_style = 2131624364;
        public final static int small_white_font_style = 2131624375;
        public final static int transparent_dialog = 2131624377;
        public final static int white_font_style = 2131624387;
        public final static int wrap_wrap_style = 2131624388;
    }

    /**
     * Attribute arrays and the indexes into them. The usual read path is
     * context.obtainStyledAttributes(attrs, R2.Styleable.X), then
     * typedArray.getXxx(R2.Styleable.X_name, fallback), then recycle(). The returned TypedArray
     * has one slot per array element, in array order, so each index constant must equal the
     * position of its attribute in its array.
     */
    public final static class Styleable {

        /**
         * Eleven attributes, equal in order to Attr.pstsDividerColor through
         * Attr.pstsUnderlineHeight (2130903266 to 2130903276). The C-style declarator int X[]
         * means the same as int[] X. Only the reference is final, so writing into an element at
         * run time would change what every reader of the array gets.
         */
        public final static int PagerSlidingTabStrip[] = {
                2130903266, 2130903267, 2130903268, 2130903269,
                2130903270, 2130903271, 2130903272, 2130903273,
                2130903274, 2130903275, 2130903276
        };
        /**
         * Indexes 0 to 10 follow the array order. For example, index 3 selects 2130903269, which
         * is Attr.pstsIndicatorHeight, so
         * typedArray.getDimensionPixelSize(PagerSlidingTabStrip_pstsIndicatorHeight, d) reads that
         * attribute.
         */
        public final static int PagerSlidingTabStrip_pstsDividerColor = 0;
        public final static int PagerSlidingTabStrip_pstsDividerPadding = 1;
        public final static int PagerSlidingTabStrip_pstsIndicatorColor = 2;
        public final static int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public final static int PagerSlidingTabStrip_pstsScrollOffset = 4;
        public final static int PagerSlidingTabStrip_pstsShouldExpand = 5;
        public final static int PagerSlidingTabStrip_pstsTabBackground = 6;
        public final static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
        public final static int PagerSlidingTabStrip_pstsTextAllCaps = 8;
        public final static int PagerSlidingTabStrip_pstsUnderlineColor = 9;
        /**
         * The last index, 10, is the array length minus one; the TypedArray built from this array
         * has no slot at 11.
         */
        public final static int PagerSlidingTabStrip_pstsUnderlineHeight = 10;


        /**
         * Nineteen attributes, equal in order to Attr.ptrAdapterViewBackground through
         * Attr.ptrSubHeaderTextAppearance (2130903277 to 2130903295). Their index constants below
         * are declared without values and filled in by the static block at the end of Styleable.
         */
        public final static int PullToRefresh[] = {
                2130903277, 2130903278, 2130903279, 2130903280,
                2130903281, 2130903282, 2130903283, 2130903284,
                2130903285, 2130903286, 2130903287, 2130903288,
                2130903289, 2130903290, 2130903291, 2130903292,
                2130903293, 2130903294, 2130903295
        };
        /**
         * Blank final. Its value, 0, comes from the static block at the end of Styleable, so like
         * every PullToRefresh_ index it is read at run time and cannot be used as a switch case
         * label.
         */
        public final static int PullToRefresh_ptrAdapterViewBackground;
        public final static int PullToRefresh_ptrAnimationStyle;
        public final static int PullToRefresh_ptrDrawable;
        public final static int PullToRefresh_ptrDrawableBottom;
        public final static int PullToRefresh_ptrDrawableEnd;
        public final static int PullToRefresh_ptrDrawableStart;
        public final static int PullToRefresh_ptrDrawableTop;
        public final static int PullToRefresh_ptrHeaderBackground;
        public final static int PullToRefresh_ptrHeaderSubTextColor;
        public final static int PullToRefresh_ptrHeaderTextAppearance;
        public final static int PullToRefresh_ptrHeaderTextColor;
        public final static int PullToRefresh_ptrListViewExtrasEnabled;
        /**
         * Set to 12 in the static block, selecting element 12 of PullToRefresh, 2130903289, which
         * is Attr.ptrMode.
         */
        public final static int PullToRefresh_ptrMode;
        public final static int PullToRefresh_ptrOverScroll;
        public final static int PullToRefresh_ptrRefreshableViewBackground;
        public final static int PullToRefresh_ptrRotateDrawableWhilePulling;
        public final static int PullToRefresh_ptrScrollingWhileRefreshingEnabled;
        public final static int PullToRefresh_ptrShowIndicator;
        public final static int PullToRefresh_ptrSubHeaderTextAppearance;

        /**
         * Holds a single platform attribute, android.R.attr.hint, rather than one defined in Attr,
         * so layout XML sets it with the android: prefix and index 0 reads it back.
         */
        public final static int QXSearchView[] = {
                android.R.attr.hint
        };
        public final static int QXSearchView_android_hint = 0;

        /**
         * Thirteen attributes, equal in order to Attr.siArrowPosition through
         * Attr.siTriangleHeight (2130903319 to 2130903331). The indexes below run 0 to 12 in the
         * same order.
         */
        public final static int ShaderImageView[] = {
                2130903319, 2130903320, 2130903321, 2130903322,
                2130903323, 2130903324, 2130903325, 2130903326,
                2130903327, 2130903328, 2130903329, 2130903330,
                2130903331
        };
        /**
         * Index 0 selects 2130903319, Attr.siArrowPosition. Each following index adds one to both
         * position and attribute value, up to siTriangleHeight at 12 and 2130903331.
         */
        public final static int ShaderImageView_siArrowPosition = 0;
        public final static int ShaderImageView_siBorderAlpha = 1;
        public final static int ShaderImageView_siBorderColor = 2;
        public final static int ShaderImageView_siBorderType = 3;
        public final static int ShaderImageView_siBorderWidth = 4;
        public final static int ShaderImageView_siForeground = 5;
        public final static int ShaderImageView_siRadius = 6;
        public final static int ShaderImageView_siShape = 7;
        public final static int ShaderImageView_siSquare = 8;
        public final static int ShaderImageView_siStrokeCap = 9;
        public final static int ShaderImageView_siStrokeJoin = 10;
        public final static int ShaderImageView_siStrokeMiter = 11;
        public final static int ShaderImageView_siTriangleHeight = 12;

        /**
         * Twenty-five entries in ascending numeric order: twenty-two smaller values first, then
         * Attr.hasStickyHeaders, Attr.isDrawingListUnderStickyHeader and
         * Attr.stickyListHeadersListViewStyle at positions 22, 23 and 24. The index constants
         * below are listed by name, not by position, so their values jump around. Always look up a
         * position through its constant rather than by counting.
         */
        public final static int StickyListHeadersListView[] = {
                16842879, 16842965, 16842966, 16842967,
                16842968, 16842969, 16842974, 16842976,
                16842987, 16843003, 16843004, 16843005,
                16843006, 16843008, 16843009, 16843049,
                16843050, 16843051, 16843302, 16843457,
                16843573, 16843685, 2130903190, 2130903207,
                2130903345
        };

        /**
         * cacheColorHint is 14, so it selects element 14, 16843009. scrollbarStyle, listed further
         * down, is 0 and selects element 0, 16842879.
         */
        public final static int StickyListHeadersListView_android_cacheColorHint = 14;
        public final static int StickyListHeadersListView_android_choiceMode = 17;
        public final static int StickyListHeadersListView_android_clipToPadding = 8;
        public final static int StickyListHeadersListView_android_divider = 15;
        public final static int StickyListHeadersListView_android_dividerHeight = 16;
        public final static int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public final static int StickyListHeadersListView_android_fadingEdgeLength = 7;
        public final static int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
        public final static int StickyListHeadersListView_android_fastScrollEnabled = 18;
        public final static int StickyListHeadersListView_android_listSelector = 9;
        public final static int StickyListHeadersListView_android_overScrollMode = 19;
        public final static int StickyListHeadersListView_android_padding = 1;
        public final static int StickyListHeadersListView_android_paddingBottom = 5;
        public final static int StickyListHeadersListView_android_paddingLeft = 2;
        public final static int StickyListHeadersListView_android_paddingRight = 4;
        public final static int StickyListHeadersListView_android_paddingTop = 3;
        public final static int StickyListHeadersListView_android_requiresFadingEdge = 21;
        public final static int StickyListHeadersListView_android_scrollbarStyle = 0;
        public final static int StickyListHeadersListView_android_scrollbars = 6;
        public final static int StickyListHeadersListView_android_scrollingCache = 12;
        public final static int StickyListHeadersListView_android_stackFromBottom = 11;
        public final static int StickyListHeadersListView_android_transcriptMode = 13;
        /**
         * Positions 22 to 24 are the entries taken from Attr: index 22 reads 2130903190
         * (hasStickyHeaders), 23 reads 2130903207, and 24 reads 2130903345.
         */
        public final static int StickyListHeadersListView_hasStickyHeaders = 22;
        public final static int StickyListHeadersListView_isDrawingListUnderStickyHeader = 23;
        public final static int StickyListHeadersListView_stickyListHeadersListViewStyle = 24;

        /**
         * Three attributes, equal in order to Attr.button_text, Attr.clickable and Attr.icon_text.
         * Id.default_button is a separate int view id; this name is an array.
         */
        public final static int default_button[] = {
                2130903103, 2130903114, 2130903199
        };
        public final static int default_button_button_text = 0;
        public final static int default_button_clickable = 1;
        public final static int default_button_icon_text = 2;

        /**
         * Three attributes, equal in order to Attr.all_selected_text, Attr.part_selected_text and
         * Attr.selected_text_color, read back through indexes 0 to 2.
         */
        public final static int icon_control[] = {
                2130903078, 2130903259, 2130903314
        };
        public final static int icon_control_all_selected_text = 0;
        public final static int icon_control_part_selected_text = 1;
        public final static int icon_control_selected_text_color = 2;

        /**
         * Three attributes, equal in order to Attr.indicator_icon, Attr.indicator_margin and
         * Attr.indicator_smooth.
         */
        public final static int indicatorView[] = {
                2130903203, 2130903204, 2130903205
        };
        public final static int indicatorView_indicator_icon = 0;
        public final static int indicatorView_indicator_margin = 1;
        public final static int indicatorView_indicator_smooth = 2;

        /**
         * Twenty-four entries. The first two come from the platform (textColor at 0, text at 1),
         * and the rest are app attributes in ascending order from 2130903143 to 2130903352.
         * Positions 3 to 5, 7 to 10, 12 to 14, 16 to 18, 20, 21 and 23 hold the same values as
         * fields of Attr. The other app positions are named only by their index constants below.
         */
        public final static int title_control[] = {
                android.R.attr.textColor, android.R.attr.text, 2130903143, 2130903177,
                2130903178, 2130903179, 2130903180, 2130903181,
                2130903182, 2130903183, 2130903184, 2130903185,
                2130903186, 2130903212, 2130903213, 2130903214,
                2130903215, 2130903304, 2130903305, 2130903306,
                2130903307, 2130903350, 2130903351, 2130903352
        };
        /**
         * The constants are listed by name, so android_text (1) comes before android_textColor
         * (0). Both indexes still follow array order, where textColor is element 0.
         */
        public final static int title_control_android_text = 1;
        public final static int title_control_android_textColor = 0;
        /**
         * Index 2 selects 2130903143, a value that no field of Attr holds, so this constant is the
         * only name this class gives it.
         */
        public final static int title_control_content_color = 2;
        public final static int title_control_extend_left_bg = 3;
        public final static int title_control_extend_left_src = 4;
        public final static int title_control_extend_left_text = 5;
        /**
         * Index 6 selects 2130903180, which lies between Attr.extend_left_text (2130903179) and
         * Attr.extend_left_visibility (2130903181). The other _text_color indexes, 11, 15, 19 and
         * 22, likewise pick the value just after their matching _text attribute.
         */
        public final static int title_control_extend_left_text_color = 6;
        public final static int title_control_extend_left_visibility = 7;
        public final static int title_control_extend_right_bg = 8;
        public final static int title_control_extend_right_src = 9;
        public final static int title_control_extend_right_text = 10;
        public final static int title_control_extend_right_text_color = 11;
        public final static int title_control_extend_right_visibility = 12;
        public final static int title_control_left_src = 13;
        public final static int title_control_left_text = 14;
        public final static int title_control_left_text_color = 15;
        public final static int title_control_left_visibility = 16;
        public final static int title_control_right_src = 17;
        public final static int title_control_right_text = 18;
        public final static int title_control_right_text_color = 19;
        public final static int title_control_right_visibility = 20;
        public final static int title_control_sub_text = 21;
        public final static int title_control_sub_text_color = 22;
        public final static int title_control_sub_text_visibility = 23;

        static {
            // Gives the nineteen PullToRefresh_ indexes the values 0 to 18, in the same order as
            // the PullToRefresh array. For example, PullToRefresh_ptrMode = 12 picks element 12,
            // 2130903289, which equals Attr.ptrMode. Because they are set here, these indexes are
            // not constant expressions. A switch over attribute indexes can use the
            // PagerSlidingTabStrip constants as case labels but not these.
            PullToRefresh_ptrAdapterViewBackground = 0;
            PullToRefresh_ptrAnimationStyle = 1;
            PullToRefresh_ptrDrawable = 2;
            PullToRefresh_ptrDrawableBottom = 3;
            PullToRefresh_ptrDrawableEnd = 4;
            PullToRefresh_ptrDrawableStart = 5;
            PullToRefresh_ptrDrawableTop = 6;
            PullToRefresh_ptrHeaderBackground = 7;
            PullToRefresh_ptrHeaderSubTextColor = 8;
            PullToRefresh_ptrHeaderTextAppearance = 9;
            PullToRefresh_ptrHeaderTextColor = 10;
            PullToRefresh_ptrListViewExtrasEnabled = 11;
            PullToRefresh_ptrMode = 12;
            PullToRefresh_ptrOverScroll = 13;
            PullToRefresh_ptrRefreshableViewBackground = 14;
            PullToRefresh_ptrRotateDrawableWhilePulling = 15;
            PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
            PullToRefresh_ptrShowIndicator = 17;
            PullToRefresh_ptrSubHeaderTextAppearance = 18;
        }

    }
}
