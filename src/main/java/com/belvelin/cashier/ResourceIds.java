/*
 * Mirrors Android resource identifiers into one holder, with one nested class for each kind of
 * resource: styleable sets and their positions, strings, styles, raw files, layouts, view ids,
 * drawables, dimensions, colors, attributes and animations. Each field takes its value from the
 * field of the same name in the matching R nested class. Nothing is computed here, and no field
 * reads another, so reordering lines changes no value. Callers qualify a name by its kind, such as
 * ResourceIds.StringRes.app_name, and hand the int to the Android call that loads that kind.
 */
package com.belvelin.cashier;

/**
 * The outer class holds no state of its own; it only scopes the nested holders. Because of that
 * scoping, several holders can carry the same simple field name, such as no_data_tip in StringRes
 * and LayoutRes, or search_clear in IdRes and DrawableRes. Those duplicates are different ints
 * taken from different R kinds, so the qualifying class decides which resource a call reaches.
 * On-demand static imports of two holders that share a name still compile, but any unqualified use
 * of the shared name is then an ambiguity error.
 */
public final class ResourceIds {
    /**
     * Holds two sorts of value: int[] attribute sets, and int positions within those sets. Under
     * Android's styleable convention, a view passes one of the arrays to obtainStyledAttributes
     * and reads each attribute from the returned TypedArray by its Name_attr position, then
     * recycles the TypedArray. A position only has meaning with its own array. For example,
     * ShaderImageView_siRadius used on a TypedArray built from RoundCornerButton reads whatever
     * happens to sit in that slot, not the radius.
     */
    public static final class StyleableRes {
        /**
         * The PagerSlidingTabStrip_* positions, down to pstsUnderlineHeight, belong with the
         * PagerSlidingTabStrip array declared further down. Example: if this field read 0 from R,
         * a.getColor(StyleableRes.PagerSlidingTabStrip_pstsDividerColor, fallback) would return
         * the first slot of a TypedArray obtained with StyleableRes.PagerSlidingTabStrip. It would
         * return fallback when the layout leaves the attribute unset.
         */
        public static final int PagerSlidingTabStrip_pstsDividerColor = R.styleable.PagerSlidingTabStrip_pstsDividerColor;
        /**
         * When read with getDimensionPixelSize, padding and height positions such as this one,
         * pstsIndicatorHeight and pstsTabPaddingLeftRight return whole pixels after density
         * conversion. The fallback argument is returned unchanged, with no conversion, when the
         * layout omits the attribute, so that fallback must already be in pixels.
         */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = R.styleable.PagerSlidingTabStrip_pstsDividerPadding;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = R.styleable.PagerSlidingTabStrip_pstsIndicatorColor;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = R.styleable.PagerSlidingTabStrip_pstsScrollOffset;
        /**
         * A name says nothing about type. Whether pstsShouldExpand, pstsTextAllCaps or a height
         * entry is read as a boolean, dimension or color depends on the TypedArray getter the
         * reading code calls. That getter has to fit the format the attribute was declared with in
         * the resource files, which this class does not record.
         */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = R.styleable.PagerSlidingTabStrip_pstsShouldExpand;
        /**
         * A background attribute read with getResourceId returns the id of the resource it
         * references, or the fallback when unset. Passing that id to setBackgroundResource with a
         * value of 0 clears the view's background rather than failing.
         */
        public static final int PagerSlidingTabStrip_pstsTabBackground = R.styleable.PagerSlidingTabStrip_pstsTabBackground;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = R.styleable.PagerSlidingTabStrip_pstsTextAllCaps;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = R.styleable.PagerSlidingTabStrip_pstsUnderlineColor;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight;
        /**
         * The android_ infix follows the styleable convention for a platform attribute listed
         * inside a custom set. This position therefore reads the value a layout wrote as
         * android:hint on that view, not a custom attribute. The QXSearchView array below is the
         * one to pass to obtainStyledAttributes for it.
         */
        public static final int QXSearchView_android_hint = R.styleable.QXSearchView_android_hint;
        /**
         * The RoundCornerButton positions are read by the same TypedArray pattern. AttrRes also
         * carries corner_radius, solid_color and stroke_color, but there they are attribute
         * resource ids, a different kind of number that must not be passed to a TypedArray getter
         * in place of these positions.
         */
        public static final int RoundCornerButton_corner_radius = R.styleable.RoundCornerButton_corner_radius;
        public static final int RoundCornerButton_solid_color = R.styleable.RoundCornerButton_solid_color;
        public static final int RoundCornerButton_stroke_color = R.styleable.RoundCornerButton_stroke_color;
        /**
         * The ShaderImageView positions, from siArrowPosition to siTriangleHeight, all index the
         * ShaderImageView array. Every initializer reads R directly, so adding or removing an
         * attribute in that set only needs the R name to exist. Each position holds whatever R
         * reports for the set's current attribute order.
         */
        public static final int ShaderImageView_siArrowPosition = R.styleable.ShaderImageView_siArrowPosition;
        public static final int ShaderImageView_siBorderAlpha = R.styleable.ShaderImageView_siBorderAlpha;
        public static final int ShaderImageView_siBorderColor = R.styleable.ShaderImageView_siBorderColor;
        public static final int ShaderImageView_siBorderType = R.styleable.ShaderImageView_siBorderType;
        public static final int ShaderImageView_siBorderWidth = R.styleable.ShaderImageView_siBorderWidth;
        public static final int ShaderImageView_siForeground = R.styleable.ShaderImageView_siForeground;
        public static final int ShaderImageView_siRadius = R.styleable.ShaderImageView_siRadius;
        public static final int ShaderImageView_siShape = R.styleable.ShaderImageView_siShape;
        public static final int ShaderImageView_siSquare = R.styleable.ShaderImageView_siSquare;
        public static final int ShaderImageView_siStrokeCap = R.styleable.ShaderImageView_siStrokeCap;
        public static final int ShaderImageView_siStrokeJoin = R.styleable.ShaderImageView_siStrokeJoin;
        public static final int ShaderImageView_siStrokeMiter = R.styleable.ShaderImageView_siStrokeMiter;
        public static final int ShaderImageView_siTriangleHeight = R.styleable.ShaderImageView_siTriangleHeight;
        /**
         * Here default_button names a styleable set: the default_button_* positions index
         * StyleableRes.default_button, an int[]. IdRes.default_button is an unrelated int view id
         * that shares the simple name, and only the qualifying class tells them apart.
         */
        public static final int default_button_button_text = R.styleable.default_button_button_text;
        /**
         * A boolean position read with getBoolean returns the fallback passed at the call when the
         * layout does not set it. That fallback, not this class, decides the default for
         * default_button_clickable.
         */
        public static final int default_button_clickable = R.styleable.default_button_clickable;
        public static final int default_button_icon_text = R.styleable.default_button_icon_text;
        /**
         * The icon_control positions index the icon_control array. selected_text_color also
         * appears in AttrRes, where it is the attribute's own resource id rather than this slot
         * position.
         */
        public static final int icon_control_all_selected_text = R.styleable.icon_control_all_selected_text;
        public static final int icon_control_part_selected_text = R.styleable.icon_control_part_selected_text;
        public static final int icon_control_selected_text_color = R.styleable.icon_control_selected_text_color;
        /**
         * The indicatorView positions pair with the indicatorView array. indicator_icon,
         * indicator_margin and indicator_smooth also appear in AttrRes, where they are attribute
         * ids and are not interchangeable with these positions.
         */
        public static final int indicatorView_indicator_icon = R.styleable.indicatorView_indicator_icon;
        public static final int indicatorView_indicator_margin = R.styleable.indicatorView_indicator_margin;
        public static final int indicatorView_indicator_smooth = R.styleable.indicatorView_indicator_smooth;
        /**
         * Like QXSearchView_android_hint, android_text and android_textColor are positions of
         * platform attributes inside the title_control set. title_control is also the name of a
         * layout in LayoutRes, so the set and the layout can only be told apart through their
         * qualifying classes.
         */
        public static final int title_control_android_text = R.styleable.title_control_android_text;
        /**
         * A text color attribute may hold one color or a color state list. getColorStateList reads
         * either form, while getColor on a state list returns only its default color, which loses
         * the pressed and disabled variants.
         */
        public static final int title_control_android_textColor = R.styleable.title_control_android_textColor;
        public static final int title_control_content_color = R.styleable.title_control_content_color;
        /**
         * The extend_left_*, extend_right_*, left_*, right_* and sub_text_* positions all index
         * the single title_control array. One obtainStyledAttributes call with that array serves
         * every one of them, and the TypedArray should be recycled only after the last of them is
         * read.
         */
        public static final int title_control_extend_left_bg = R.styleable.title_control_extend_left_bg;
        public static final int title_control_extend_left_src = R.styleable.title_control_extend_left_src;
        public static final int title_control_extend_left_text = R.styleable.title_control_extend_left_text;
        public static final int title_control_extend_left_text_color = R.styleable.title_control_extend_left_text_color;
        /**
         * Visibility positions carry whatever value format their attribute declares. The reading
         * code decides how that value maps onto a View visibility constant; nothing in this class
         * constrains it.
         */
        public static final int title_control_extend_left_visibility = R.styleable.title_control_extend_left_visibility;
        public static final int title_control_extend_right_bg = R.styleable.title_control_extend_right_bg;
        public static final int title_control_extend_right_src = R.styleable.title_control_extend_right_src;
        public static final int title_control_extend_right_text = R.styleable.title_control_extend_right_text;
        public static final int title_control_extend_right_text_color = R.styleable.title_control_extend_right_text_color;
        public static final int title_control_extend_right_visibility = R.styleable.title_control_extend_right_visibility;
        public static final int title_control_left_src = R.styleable.title_control_left_src;
        public static final int title_control_left_text = R.styleable.title_control_left_text;
        public static final int title_control_left_text_color = R.styleable.title_control_left_text_color;
        public static final int title_control_left_visibility = R.styleable.title_control_left_visibility;
        public static final int title_control_right_src = R.styleable.title_control_right_src;
        public static final int title_control_right_text = R.styleable.title_control_right_text;
        public static final int title_control_right_text_color = R.styleable.title_control_right_text_color;
        public static final int title_control_right_visibility = R.styleable.title_control_right_visibility;
        public static final int title_control_sub_text = R.styleable.title_control_sub_text;
        public static final int title_control_sub_text_color = R.styleable.title_control_sub_text_color;
        public static final int title_control_sub_text_visibility = R.styleable.title_control_sub_text_visibility;
        /**
         * Array fields copy the reference, not the contents. StyleableRes.PagerSlidingTabStrip and
         * the R array are the same object, so an element written through either name is seen
         * through both, and by every later obtainStyledAttributes call that passes it. Treat these
         * arrays as read-only. This array is the one passed to obtainStyledAttributes; the int
         * positions above index the TypedArray that call returns.
         */
        public static final int[] PagerSlidingTabStrip = R.styleable.PagerSlidingTabStrip;
        /**
         * The QXSearchView set contains the android_hint position listed above. Passing any other
         * array to obtainStyledAttributes would leave that position pointing at an unrelated slot.
         */
        public static final int[] QXSearchView = R.styleable.QXSearchView;
        public static final int[] RoundCornerButton = R.styleable.RoundCornerButton;
        public static final int[] ShaderImageView = R.styleable.ShaderImageView;
        /**
         * default_button_button_text, default_button_clickable and default_button_icon_text all
         * index this array. It shares its simple name with IdRes.default_button, which is a plain
         * int.
         */
        public static final int[] default_button = R.styleable.default_button;
        public static final int[] icon_control = R.styleable.icon_control;
        public static final int[] indicatorView = R.styleable.indicatorView;
        /**
         * All the title_control_* positions above belong to this array, from the platform text
         * entries through sub_text_visibility.
         */
        public static final int[] title_control = R.styleable.title_control;
    }

    /**
     * Holds string resource ids. They are resolved at run time with Context.getString or
     * Resources.getString, or passed straight to setText, Toast.makeText and other calls that
     * accept a resource id. The value held here is an id, not text: concatenating or logging the
     * int shows a number, so resolve it first whenever the text itself is needed.
     */
    public static final class StringRes {
        /**
         * Labels, hints, titles and tips each get their own id even where the names overlap in
         * meaning, such as cancel and cancel_action_label. The resource files, not this class,
         * decide whether their texts differ.
         */
        public static final int account_balance_money_label = R.string.account_balance_money_label;
        public static final int account_repay_money_label = R.string.account_repay_money_label;
        public static final int action_settings = R.string.action_settings;
        public static final int add = R.string.add;
        public static final int add_bank_label = R.string.add_bank_label;
        public static final int app_name = R.string.app_name;
        public static final int auth_fail_tip_label = R.string.auth_fail_tip_label;
        public static final int auth_pay_title = R.string.auth_pay_title;
        public static final int back_to_home_view = R.string.back_to_home_view;
        public static final int bank_card_no_label = R.string.bank_card_no_label;
        public static final int bank_type_hint_label = R.string.bank_type_hint_label;
        public static final int bank_type_label = R.string.bank_type_label;
        public static final int cancel = R.string.cancel;
        public static final int cancel_action_label = R.string.cancel_action_label;
        public static final int captcha_code_invalid = R.string.captcha_code_invalid;
        public static final int captcha_error_label = R.string.captcha_error_label;
        public static final int captcha_label = R.string.captcha_label;
        public static final int card_user_label = R.string.card_user_label;
        /**
         * Each field name repeats its R name character for character, and the initializer names
         * the R field explicitly. Renaming the Java field alone keeps the same resource but breaks
         * callers. Renaming or removing the resource makes this line fail to compile.
         */
        public static final int contiune_label = R.string.contiune_label;
        public static final int copy_right_text = R.string.copy_right_text;
        public static final int credit_no_label = R.string.credit_no_label;
        public static final int fetch_password_title = R.string.fetch_password_title;
        public static final int get_captcha_btn_label = R.string.get_captcha_btn_label;
        public static final int give_up_label = R.string.give_up_label;
        public static final int hello = R.string.hello;
        public static final int hello_world = R.string.hello_world;

        /**
         * The icon_ block holds string resources like the rest of this class. Each field reads
         * R.string, so these are string ids and are loaded by id the same way, whatever the
         * icon_-named styles in StyleRes or dimensions in DimenRes may be.
         */
        public static final int icon_a = R.string.icon_a;
        public static final int icon_account = R.string.icon_account;
        public static final int icon_add = R.string.icon_add;
        public static final int icon_administrator = R.string.icon_administrator;
        public static final int icon_advice_note = R.string.icon_advice_note;
        public static final int icon_album = R.string.icon_album;
        public static final int icon_analyse = R.string.icon_analyse;
        public static final int icon_analyse_barchart = R.string.icon_analyse_barchart;
        public static final int icon_annotation = R.string.icon_annotation;
        public static final int icon_arrow_right = R.string.icon_arrow_right;
        public static final int icon_arrowhead = R.string.icon_arrowhead;
        public static final int icon_asset = R.string.icon_asset;
        public static final int icon_attention = R.string.icon_attention;
        public static final int icon_attestation = R.string.icon_attestation;
        public static final int icon_authority = R.string.icon_authority;
        public static final int icon_back = R.string.icon_back;
        public static final int icon_bail = R.string.icon_bail;
        public static final int icon_bank_card = R.string.icon_bank_card;
        public static final int icon_below = R.string.icon_below;
        public static final int icon_bg_logo = R.string.icon_bg_logo;
        public static final int icon_business = R.string.icon_business;
        public static final int icon_calendar = R.string.icon_calendar;
        public static final int icon_captcha = R.string.icon_captcha;
        public static final int icon_chat_filled = R.string.icon_chat_filled;
        public static final int icon_chat_outline = R.string.icon_chat_outline;
        public static final int icon_checkbox = R.string.icon_checkbox;
        public static final int icon_checkbox_select = R.string.icon_checkbox_select;
        public static final int icon_checkmark_filled = R.string.icon_checkmark_filled;
        public static final int icon_checkmark_outline = R.string.icon_checkmark_outline;
        /**
         * Suffixed variants such as icon_checkmark_outline2, icon_help0, icon_remind1 and
         * icon_star1 to icon_star3 are separate R.string entries with their own ids. A numeric
         * suffix is part of the name, not an index, so the ids need not be consecutive and cannot
         * be reached by adding to a base id.
         */
        public static final int icon_checkmark_outline2 = R.string.icon_checkmark_outline2;
        public static final int icon_circle_outline = R.string.icon_circle_outline;
        public static final int icon_clock_outline = R.string.icon_clock_outline;
        public static final int icon_close = R.string.icon_close;
        public static final int icon_close_filled = R.string.icon_close_filled;
        public static final int icon_close_with_line = R.string.icon_close_with_line;
        public static final int icon_community = R.string.icon_community;
        public static final int icon_company_join2 = R.string.icon_company_join2;
        public static final int icon_contactnumber = R.string.icon_contactnumber;
        public static final int icon_contacts = R.string.icon_contacts;
        public static final int icon_contract_filled = R.string.icon_contract_filled;
        public static final int icon_contract_outline = R.string.icon_contract_outline;
        public static final int icon_corporate = R.string.icon_corporate;
        public static final int icon_coupon = R.string.icon_coupon;
        public static final int icon_cr_empty = R.string.icon_cr_empty;
        public static final int icon_cr_filled = R.string.icon_cr_filled;
        public static final int icon_cs_more = R.string.icon_cs_more;
        public static final int icon_cuo = R.string.icon_cuo;
        public static final int icon_cursor = R.string.icon_cursor;
        public static final int icon_custom_service = R.string.icon_custom_service;
        public static final int icon_customerservice = R.string.icon_customerservice;
        public static final int icon_date_join2 = R.string.icon_date_join2;
        public static final int icon_defray = R.string.icon_defray;
        public static final int icon_delete = R.string.icon_delete;
        public static final int icon_details = R.string.icon_details;
        public static final int icon_diagnose = R.string.icon_diagnose;
        public static final int icon_dian = R.string.icon_dian;
        public static final int icon_dianhua = R.string.icon_dianhua;
        public static final int icon_dropdown = R.string.icon_dropdown;
        public static final int icon_dropup2 = R.string.icon_dropup2;
        public static final int icon_edit = R.string.icon_edit;
        public static final int icon_editable = R.string.icon_editable;
        public static final int icon_editing = R.string.icon_editing;
        public static final int icon_enterprise = R.string.icon_enterprise;
        public static final int icon_enterprise_information = R.string.icon_enterprise_information;
        public static final int icon_fail = R.string.icon_fail;
        public static final int icon_failed_stamp = R.string.icon_failed_stamp;
        public static final int icon_fangkuan = R.string.icon_fangkuan;
        public static final int icon_feedback = R.string.icon_feedback;
        public static final int icon_figure2 = R.string.icon_figure2;
        public static final int icon_filter_outline = R.string.icon_filter_outline;
        public static final int icon_financing = R.string.icon_financing;
        public static final int icon_financinganalysis = R.string.icon_financinganalysis;
        public static final int icon_find = R.string.icon_find;
        public static final int icon_freeze_outline = R.string.icon_freeze_outline;
        public static final int icon_gesture = R.string.icon_gesture;
        public static final int icon_goldcertificate = R.string.icon_goldcertificate;
        public static final int icon_goods = R.string.icon_goods;
        public static final int icon_groupon = R.string.icon_groupon;
        public static final int icon_guanbi = R.string.icon_guanbi;
        public static final int icon_haoyou = R.string.icon_haoyou;
        public static final int icon_help = R.string.icon_help;
        public static final int icon_help0 = R.string.icon_help0;
        public static final int icon_help_outline = R.string.icon_help_outline;
        public static final int icon_hollowcircle = R.string.icon_hollowcircle;
        public static final int icon_home_filled = R.string.icon_home_filled;
        public static final int icon_home_outline = R.string.icon_home_outline;
        public static final int icon_icon = R.string.icon_icon;
        public static final int icon_income_outline = R.string.icon_income_outline;
        public static final int icon_interest_rat_join2 = R.string.icon_interest_rat_join2;
        public static final int icon_invitation = R.string.icon_invitation;
        public static final int icon_invite = R.string.icon_invite;
        public static final int icon_jiantou = R.string.icon_jiantou;
        public static final int icon_jinquan = R.string.icon_jinquan;
        public static final int icon_join_group_date = R.string.icon_join_group_date;
        public static final int icon_join_group_head = R.string.icon_join_group_head;
        public static final int icon_join_group_interest = R.string.icon_join_group_interest;
        public static final int icon_join_group_time = R.string.icon_join_group_time;
        public static final int icon_lianshu = R.string.icon_lianshu;
        public static final int icon_limit = R.string.icon_limit;
        public static final int icon_list = R.string.icon_list;
        public static final int icon_loan = R.string.icon_loan;
        public static final int icon_login_logo = R.string.icon_login_logo;
        public static final int icon_logo_outline = R.string.icon_logo_outline;
        public static final int icon_lost_password = R.string.icon_lost_password;
        public static final int icon_mail = R.string.icon_mail;
        public static final int icon_manage = R.string.icon_manage;
        public static final int icon_manypeople = R.string.icon_manypeople;
        public static final int icon_maoyi = R.string.icon_maoyi;
        public static final int icon_map = R.string.icon_map;
        public static final int icon_mark = R.string.icon_mark;
        public static final int icon_mobile_phone2 = R.string.icon_mobile_phone2;
        public static final int icon_monthlyanalysis = R.string.icon_monthlyanalysis;
        public static final int icon_more = R.string.icon_more;
        public static final int icon_my_enterprise = R.string.icon_my_enterprise;
        /**
         * Entries that end in _filled and _outline, _empty and _full, or _show and _hide are
         * distinct ids. This class holds no link between the two halves of a pair, so code that
         * switches between them must keep both ids and choose one for each state.
         */
        public static final int icon_myqx_filled = R.string.icon_myqx_filled;
        public static final int icon_myqx_outline = R.string.icon_myqx_outline;
        public static final int icon_newhand = R.string.icon_newhand;
        public static final int icon_news = R.string.icon_news;
        public static final int icon_notification = R.string.icon_notification;
        public static final int icon_outcome_outline = R.string.icon_outcome_outline;
        public static final int icon_overallanalysis = R.string.icon_overallanalysis;
        public static final int icon_pagination = R.string.icon_pagination;
        public static final int icon_password = R.string.icon_password;
        public static final int icon_password_hide = R.string.icon_password_hide;
        public static final int icon_password_new = R.string.icon_password_new;
        public static final int icon_password_outline = R.string.icon_password_outline;
        public static final int icon_password_show = R.string.icon_password_show;
        public static final int icon_phone = R.string.icon_phone;
        public static final int icon_pingtaizhanghu = R.string.icon_pingtaizhanghu;
        public static final int icon_play = R.string.icon_play;
        public static final int icon_pointout = R.string.icon_pointout;
        public static final int icon_position = R.string.icon_position;
        public static final int icon_progress_bar = R.string.icon_progress_bar;
        public static final int icon_project = R.string.icon_project;
        public static final int icon_pull = R.string.icon_pull;
        public static final int icon_q = R.string.icon_q;
        public static final int icon_qianyue = R.string.icon_qianyue;
        public static final int icon_qiyexinxi = R.string.icon_qiyexinxi;
        public static final int icon_realnameauthentication = R.string.icon_realnameauthentication;
        public static final int icon_record_filled = R.string.icon_record_filled;
        public static final int icon_record_outline = R.string.icon_record_outline;
        public static final int icon_refresh = R.string.icon_refresh;
        public static final int icon_refreshdown_outline = R.string.icon_refreshdown_outline;
        public static final int icon_refreshup_outline = R.string.icon_refreshup_outline;
        public static final int icon_remind = R.string.icon_remind;
        public static final int icon_remind1 = R.string.icon_remind1;
        public static final int icon_renzheng = R.string.icon_renzheng;
        public static final int icon_repay = R.string.icon_repay;
        public static final int icon_right_arrow = R.string.icon_right_arrow;
        public static final int icon_rong = R.string.icon_rong;
        public static final int icon_rongzi = R.string.icon_rongzi;
        public static final int icon_search = R.string.icon_search;
        public static final int icon_select_filled = R.string.icon_select_filled;
        public static final int icon_semicircle = R.string.icon_semicircle;
        public static final int icon_semiselection_outline = R.string.icon_semiselection_outline;
        public static final int icon_setup = R.string.icon_setup;
        public static final int icon_share = R.string.icon_share;
        public static final int icon_share2 = R.string.icon_share2;
        public static final int icon_shenhe = R.string.icon_shenhe;
        public static final int icon_single = R.string.icon_single;
        public static final int icon_star = R.string.icon_star;
        public static final int icon_star1 = R.string.icon_star1;
        public static final int icon_star2 = R.string.icon_star2;
        public static final int icon_star3 = R.string.icon_star3;
        public static final int icon_step01 = R.string.icon_step01;
        public static final int icon_step02 = R.string.icon_step02;
        public static final int icon_step03 = R.string.icon_step03;
        public static final int icon_study = R.string.icon_study;
        public static final int icon_success_stamp = R.string.icon_success_stamp;
        public static final int icon_summary_outline = R.string.icon_summary_outline;
        public static final int icon_take_notes = R.string.icon_take_notes;
        public static final int icon_takephotos = R.string.icon_takephotos;
        public static final int icon_tel = R.string.icon_tel;
        public static final int icon_ticket = R.string.icon_ticket;
        public static final int icon_tijiao = R.string.icon_tijiao;
        public static final int icon_time_join2 = R.string.icon_time_join2;
        public static final int icon_timeaxis = R.string.icon_timeaxis;
        public static final int icon_tixing = R.string.icon_tixing;
        public static final int icon_transactiondetails = R.string.icon_transactiondetails;
        public static final int icon_tuanzhu = R.string.icon_tuanzhu;
        public static final int icon_tuichu = R.string.icon_tuichu;
        public static final int icon_tx = R.string.icon_tx;
        public static final int icon_txl = R.string.icon_txl;
        public static final int icon_unfreeze_outline = R.string.icon_unfreeze_outline;
        public static final int icon_up = R.string.icon_up;
        public static final int icon_user = R.string.icon_user;
        public static final int icon_user_management = R.string.icon_user_management;
        public static final int icon_verify = R.string.icon_verify;
        public static final int icon_verify_inner = R.string.icon_verify_inner;
        public static final int icon_verify_outer = R.string.icon_verify_outer;
        public static final int icon_video = R.string.icon_video;
        public static final int icon_visitingcard = R.string.icon_visitingcard;
        public static final int icon_wechat = R.string.icon_wechat;
        public static final int icon_weixin = R.string.icon_weixin;
        public static final int icon_weixin_b = R.string.icon_weixin_b;
        public static final int icon_weixin_x = R.string.icon_weixin_x;
        public static final int icon_wx = R.string.icon_wx;
        public static final int icon_xiala = R.string.icon_xiala;
        public static final int icon_xingxuetang_empty = R.string.icon_xingxuetang_empty;
        public static final int icon_xingxuetang_full = R.string.icon_xingxuetang_full;
        public static final int icon_xingzhangben_empty = R.string.icon_xingzhangben_empty;
        public static final int icon_xingzhangben_full = R.string.icon_xingzhangben_full;
        public static final int icon_yanzheng = R.string.icon_yanzheng;
        public static final int icon_youxiang = R.string.icon_youxiang;
        public static final int icon_zaixiangoutong = R.string.icon_zaixiangoutong;
        public static final int icon_zhiwen = R.string.icon_zhiwen;
        public static final int id_card_label = R.string.id_card_label;
        public static final int input_bank_card_no_label = R.string.input_bank_card_no_label;
        /**
         * Hint ids like this one can be passed to TextView.setHint(int), which resolves the string
         * itself. The same id given to setText would show the hint text as real content.
         */
        public static final int input_captcha_code_hint_label = R.string.input_captcha_code_hint_label;

        /** The input captcha title. */
        public static final int input_captcha_title = R.string.input_captcha_title;
        /**
         * Hint ids run in a block here: input_corp_name_hint_label, input_phone_num_hint_label and
         * input_user_name_hint_label, with the setting_*_hint_label entries further down. Each is
         * a separate resource even where two fields serve similar inputs.
         */
        public static final int input_corp_name_hint_label = R.string.input_corp_name_hint_label;
        public static final int input_phone_num_hint_label = R.string.input_phone_num_hint_label;
        public static final int input_user_name_hint_label = R.string.input_user_name_hint_label;
        public static final int limit_money_label = R.string.limit_money_label;
        public static final int loading_dialog_label = R.string.loading_dialog_label;
        /**
         * max_limit_text is a string id here and a view id in IdRes, and the two are different
         * ints. Using the IdRes one with setText, or the StringRes one with findViewById, compiles
         * because both are ints, but fails or finds nothing at run time.
         */
        public static final int max_limit_text = R.string.max_limit_text;
        public static final int next_action_btn_label = R.string.next_action_btn_label;
        /**
         * no_data_tip is also a layout id in LayoutRes. Only the StringRes one is a string, so
         * getString must be given this field and not the layout's.
         */
        public static final int no_data_tip = R.string.no_data_tip;
        public static final int not_avai_tip = R.string.not_avai_tip;
        public static final int ok_label = R.string.ok_label;
        public static final int other_bank_pay = R.string.other_bank_pay;
        public static final int over_money_tip_label = R.string.over_money_tip_label;
        public static final int password_error_label = R.string.password_error_label;
        public static final int pay_loading_label = R.string.pay_loading_label;
        public static final int pay_money_label = R.string.pay_money_label;
        public static final int phone_num_label = R.string.phone_num_label;
        public static final int reget_captcha_btn_label = R.string.reget_captcha_btn_label;
        /**
         * If this string holds format specifiers, resolve it with getString(id, args...) so the
         * arguments fill them. getString(id) alone returns the text with its specifiers left
         * unfilled.
         */
        public static final int reget_captcha_timing_btn_label = R.string.reget_captcha_timing_btn_label;
        public static final int repay_money_num = R.string.repay_money_num;
        public static final int repay_user_name_label = R.string.repay_user_name_label;
        public static final int reset_password_label = R.string.reset_password_label;
        public static final int reset_password_success_title = R.string.reset_password_success_title;
        public static final int return_login_view_label = R.string.return_login_view_label;
        public static final int save_password_label = R.string.save_password_label;
        public static final int select_bank_card_label = R.string.select_bank_card_label;
        public static final int setting_captcha_hint_label = R.string.setting_captcha_hint_label;
        public static final int setting_password_again_hint_label = R.string.setting_password_again_hint_label;
        public static final int setting_password_hint_label = R.string.setting_password_hint_label;
        public static final int setting_password_success_tip = R.string.setting_password_success_tip;
        public static final int setting_password_title_label = R.string.setting_password_title_label;
        public static final int share_title = R.string.share_title;
        public static final int user_info_error_label = R.string.user_info_error_label;
        public static final int user_name_label = R.string.user_name_label;
        public static final int verify_msg_tip_label = R.string.verify_msg_tip_label;
        public static final int wexin_circle_of_friend = R.string.wexin_circle_of_friend;
        public static final int wexin_friend = R.string.wexin_friend;
    }
    /**
     * Holds style ids. A style id can be passed as the theme to a Dialog constructor, to
     * TextView.setTextAppearance, or as the defStyleRes argument of obtainStyledAttributes. Which
     * of these fits depends on the attributes the style sets, and this class does not show them.
     */
    public static final class StyleRes {
        /**
         * alert_content_style and alert_event_btn_style are separate style ids. Applying one
         * through setTextAppearance changes only the text attributes the style defines, and leaves
         * background and padding as they were.
         */
        public static final int alert_content_style = R.style.alert_content_style;
        public static final int alert_event_btn_style = R.style.alert_event_btn_style;
        public static final int app_middle_font_style = R.style.app_middle_font_style;
        public static final int area_dialog_title_text_style = R.style.area_dialog_title_text_style;
        public static final int bank_font_style = R.style.bank_font_style;
        public static final int black_big_font_style = R.style.black_big_font_style;
        public static final int black_small_font_style = R.style.black_small_font_style;
        public static final int blue_btn_style = R.style.blue_btn_style;
        public static final int blue_font_style = R.style.blue_font_style;
        public static final int company_info_list_title_text_style = R.style.company_info_list_title_text_style;
        /**
         * Dialog-related styles such as this one, loading_dialog_style and transparent_dialog only
         * take effect when passed as the theme while the Dialog is being constructed. A window's
         * theme is fixed once the dialog exists.
         */
        public static final int dialog_style = R.style.dialog_style;

        /**
         * The icon_NNxNN styles come in size groups, each with color variants. The 28, 38 and 48
         * groups have a base, _blue, _red and _white entry. The 74 group has only a base, _blue
         * and _red, so there is no StyleRes.icon_74x74_white to refer to.
         */
        public static final int icon_28x28 = R.style.icon_28x28;
        public static final int icon_28x28_blue = R.style.icon_28x28_blue;
        public static final int icon_28x28_red = R.style.icon_28x28_red;
        public static final int icon_28x28_white = R.style.icon_28x28_white;
        public static final int icon_38x38 = R.style.icon_38x38;
        public static final int icon_38x38_blue = R.style.icon_38x38_blue;
        public static final int icon_38x38_red = R.style.icon_38x38_red;
        public static final int icon_38x38_white = R.style.icon_38x38_white;
        public static final int icon_48x48 = R.style.icon_48x48;
        public static final int icon_48x48_blue = R.style.icon_48x48_blue;
        public static final int icon_48x48_red = R.style.icon_48x48_red;
        public static final int icon_48x48_white = R.style.icon_48x48_white;
        public static final int icon_74x74 = R.style.icon_74x74;
        public static final int icon_74x74_blue = R.style.icon_74x74_blue;
        public static final int icon_74x74_red = R.style.icon_74x74_red;
        public static final int input_delete_icon_font_style = R.style.input_delete_icon_font_style;
        /**
         * input_font_style, input_icon_font_style and input_delete_icon_font_style are distinct
         * styles. A view set up with one of them gets only that style's attributes, not a merge of
         * all three.
         */
        public static final int input_font_style = R.style.input_font_style;
        public static final int input_icon_font_style = R.style.input_icon_font_style;
        public static final int list_view_style = R.style.list_view_style;
        public static final int loading_dialog_style = R.style.loading_dialog_style;
        public static final int match_wrap_style = R.style.match_wrap_style;
        public static final int middle_white_font_style = R.style.middle_white_font_style;
        public static final int setting_arrow_icon_font_style = R.style.setting_arrow_icon_font_style;
        public static final int setting_icon_font_style = R.style.setting_icon_font_style;
        public static final int small_white_font_style = R.style.small_white_font_style;
        public static final int splitline_list_style = R.style.splitline_list_style;
        public static final int transparent_dialog = R.style.transparent_dialog;
        public static final int view_edittext_font_style = R.style.view_edittext_font_style;
        public static final int white_font_style = R.style.white_font_style;
        public static final int wrap_wrap_style = R.style.wrap_wrap_style;
        public static final int yellow_font_style = R.style.yellow_font_style;

    }

    /**
     * Holds raw resource ids, opened with Resources.openRawResource. That call returns an
     * InputStream over the file's bytes as packaged, and the caller owns the stream and must close
     * it, for example with try-with-resources. This class says nothing about the files' format, so
     * how the bytes are parsed is up to the reading code.
     */
    public static final class RawRes {
        /**
         * cclient, client, client_trust and server are four separate files. Each id opens only its
         * own file, and the names alone do not say which reader expects which one.
         */
        public static final int cclient = R.raw.cclient;
        public static final int client = R.raw.client;
        public static final int client_trust = R.raw.client_trust;
        public static final int server = R.raw.server;
    }

    /**
     * Holds layout ids, inflated with LayoutInflater.inflate or passed to Activity.setContentView.
     * inflate with a parent and attachToRoot false uses the parent only to build layout params.
     * With attachToRoot true, it adds the inflated view to the parent and returns the parent.
     * no_data_tip, new_bank_view and title_control also exist in other holders here as a string, a
     * view id and a styleable set, so a LayoutRes reference is needed to get the layout.
     */
    public static final class LayoutRes {
        /** The Constant ac_reset_password_step1. */
        public static final int ac_reset_password_step1 = R.layout.ac_reset_password_step1;

        /** The Constant ac_reset_password_step2. */
        public static final int ac_reset_password_step2 = R.layout.ac_reset_password_step2;

        /** The Constant ac_reset_password_success. */
        public static final int ac_reset_password_success = R.layout.ac_reset_password_success;

        /** The Constant account_main_list_item. */
        public static final int account_main_list_item = R.layout.account_main_list_item;

        /** The Constant activity_cashier. */
        public static final int activity_cashier = R.layout.activity_cashier;

        /** The Constant activity_cashier_account. */
        public static final int activity_cashier_account = R.layout.activity_cashier_account;

        /** The Constant activity_permission_denied. */
        public static final int activity_permission_denied = R.layout.activity_permission_denied;

        /** The Constant add_bankcard_btn_layout. */
        public static final int add_bankcard_btn_layout = R.layout.add_bankcard_btn_layout;

        /** The Constant alert_event_popup. */
        public static final int alert_event_popup = R.layout.alert_event_popup;

        /** The Constant bank_type_item. */
        public static final int bank_type_item = R.layout.bank_type_item;

        /** The Constant bank_type_view. */
        public static final int bank_type_view = R.layout.bank_type_view;

        /** The Constant china_pay_view. */
        public static final int china_pay_view = R.layout.china_pay_view;

        /** The Constant default_button_layout. */
        public static final int default_button_layout = R.layout.default_button_layout;

        /** The Constant dialog_account_introduction. */
        public static final int dialog_account_introduction = R.layout.dialog_account_introduction;

        /** The Constant dialog_cs_popup. */
        public static final int dialog_cs_popup = R.layout.dialog_cs_popup;

        /** The Constant dialog_save_image_confirm. */
        public static final int dialog_save_image_confirm = R.layout.dialog_save_image_confirm;

        /** The Constant entrance_view. */
        public static final int entrance_view = R.layout.entrance_view;

        /** The event_tip_popup. */
        public static final int event_tip_popup = R.layout.event_tip_popup;

        /** The Constant loading_dialog. */
        public static final int loading_dialog = R.layout.loading_dialog;

        /** The Constant navigate_portrait_view. */
        public static final int navigate_portrait_view = R.layout.navigate_portrait_view;

        /** The Constant new_bank_view. */
        public static final int new_bank_view = R.layout.new_bank_view;

        /** The Constant no_data_tip. */
        public static final int no_data_tip = R.layout.no_data_tip;

        /** The Constant position_select_wheel_view. */
        public static final int position_select_wheel_view = R.layout.position_select_wheel_view;

        /** The Constant qx_search_view. */
        public static final int qx_search_view = R.layout.qx_search_view;

        /** The Constant qx_web_view. */
        public static final int qx_web_view = R.layout.qx_web_view;

        /** The Constant repay_bank_item. */
        public static final int repay_bank_item = R.layout.repay_bank_item;

        /** The Constant repay_bank_record_view. */
        public static final int repay_bank_record_view = R.layout.repay_bank_record_view;

        /** The Constant search_bar. */
        public static final int search_bar = R.layout.search_bar;

        /** The Constant share_dialog_layout. */
        public static final int share_dialog_layout = R.layout.share_dialog_layout;

        /** The Constant title_control. */
        public static final int title_control = R.layout.title_control;

        /** The Constant title_menu. */
        public static final int title_menu = R.layout.title_menu;

        /** The Constant title_menu_item. */
        public static final int title_menu_item = R.layout.title_menu_item;

        /** The Constant toast_layout. */
        public static final int toast_layout = R.layout.toast_layout;

        /** The Constant wx_entry_activity. */
        public static final int wx_entry_activity = R.layout.wx_entry_activity;
    }

    /**
     * Holds view ids for findViewById on an Activity, View or Dialog. The search covers only the
     * hierarchy it is made on and returns null when no view there carries the id, for example when
     * the id belongs to a layout that was not inflated into it. default_button, max_limit_text,
     * new_bank_view, search_clear, bank_type_label and button_text also appear in other holders,
     * with values taken from other R kinds.
     */
    public static final class IdRes {
        public static final int account_balance_text = R.id.account_balance_text;
        public static final int account_name_text = R.id.account_name_text;
        public static final int account_repay_item = R.id.account_repay_item;
        public static final int account_selected_status = R.id.account_selected_status;
        public static final int add_bank_btn = R.id.add_bank_btn;
        public static final int add_bankcard_btn = R.id.add_bankcard_btn;
        public static final int added_card_view = R.id.added_card_view;
        public static final int alert_content_text = R.id.alert_content_text;
        public static final int alert_title_text = R.id.alert_title_text;
        public static final int auth_container = R.id.auth_container;
        public static final int auth_flag_img = R.id.auth_flag_img;
        public static final int bank_card_no_text = R.id.bank_card_no_text;
        public static final int bank_list_view = R.id.bank_list_view;
        public static final int bank_logo_img = R.id.bank_logo_img;
        public static final int bank_select_view = R.id.bank_select_view;
        public static final int bank_type_btn = R.id.bank_type_btn;
        public static final int bank_type_label = R.id.bank_type_label;
        public static final int bank_type_name = R.id.bank_type_name;
        public static final int bank_type_name_text = R.id.bank_type_name_text;
        public static final int bank_type_text = R.id.bank_type_text;
        /**
         * bevel, butt, fill, gone, invisible, left, miter, overlay, right, round, square, stroke
         * and visible are read from R.id like the view ids around them. Nothing in this class
         * shows which layout or attribute declares each one, so check the resource files before
         * relying on findViewById with one of them.
         */
        public static final int bevel = R.id.bevel;
        /**
         * btnCancel, btn_cancel, cancel_btn and cancel_button are four separate ids. A layout that
         * declares one of them cannot be searched with another, even where the widgets look alike.
         */
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnGetVerifyCode = R.id.btnGetVerifyCode;
        public static final int btnNext = R.id.btnNext;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_save = R.id.btn_save;
        public static final int butt = R.id.butt;
        public static final int button_icon = R.id.button_icon;
        public static final int button_text = R.id.button_text;
        public static final int cancel_action_btn = R.id.cancel_action_btn;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int cancel_button = R.id.cancel_button;
        public static final int cancel_divider = R.id.cancel_divider;
        public static final int captcha_img_btn = R.id.captcha_img_btn;
        public static final int captcha_text = R.id.captcha_text;
        public static final int card_no_text = R.id.card_no_text;
        public static final int circle_of_friend_button = R.id.circle_of_friend_button;
        public static final int close = R.id.close;
        public static final int commit_action_btn = R.id.commit_action_btn;
        public static final int default_button = R.id.default_button;

        public static final int enable_tip_text = R.id.enable_tip_text;
        /**
         * The et-, iv-, lv- and tv-prefixed ids sit beside snake_case ones with no difference in
         * how they are used. findViewById returns a View, so the caller's cast or generic type
         * must match the widget the layout actually declares, or it throws ClassCastException at
         * run time.
         */
        public static final int etKeyword = R.id.etKeyword;
        public static final int etPassword = R.id.etPassword;
        public static final int etPhoneNum = R.id.etPhoneNum;
        public static final int etVerifyCode = R.id.etVerifyCode;
        public static final int fetch_captcha_btn = R.id.fetch_captcha_btn;
        public static final int fill = R.id.fill;
        public static final int finish_btn = R.id.finish_btn;
        public static final int friend_button = R.id.friend_button;
        public static final int gesture_view = R.id.gesture_view;
        public static final int go_pay_btn = R.id.go_pay_btn;
        public static final int gone = R.id.gone;
        public static final int id_card_no_text = R.id.id_card_no_text;
        public static final int iftvClear = R.id.iftvClear;
        public static final int imgAccountIcon = R.id.imgAccountIcon;
        public static final int imgVerifyCode = R.id.imgVerifyCode;
        public static final int invisible = R.id.invisible;
        public static final int layoutAccountSub = R.id.layoutAccountSub;
        public static final int layoutCsOnline = R.id.layoutCsOnline;
        public static final int layoutCsTel = R.id.layoutCsTel;
        public static final int layoutExtendLeft = R.id.layoutExtendLeft;
        public static final int layoutExtendRight = R.id.layoutExtendRight;
        public static final int layoutFitsStatus = R.id.layoutFitsStatus;
        public static final int layoutLeft = R.id.layoutLeft;
        public static final int layoutLeftContainer = R.id.layoutLeftContainer;
        public static final int layoutRight = R.id.layoutRight;
        public static final int layoutRightContainer = R.id.layoutRightContainer;
        public static final int layoutRightMore = R.id.layoutRightMore;
        public static final int layoutRoot = R.id.layoutRoot;
        public static final int layoutShowDetail = R.id.layoutShowDetail;
        public static final int layoutTitle = R.id.layoutTitle;
        public static final int layoutTitleContainer = R.id.layoutTitleContainer;
        public static final int left = R.id.left;
        public static final int loading_bar = R.id.loading_bar;
        public static final int loading_text = R.id.loading_text;
        public static final int lvAccount = R.id.lvAccount;
        public static final int lvMenu = R.id.lvMenu;
        public static final int main_container = R.id.main_container;
        public static final int max_limit_text = R.id.max_limit_text;
        public static final int miter = R.id.miter;
        public static final int nav_portrait_img = R.id.nav_portrait_img;
        /**
         * new_bank_view is a view id here and a layout id in LayoutRes. Inflating the layout and
         * then searching with this id only finds a view if the layout gives one of its views this
         * id.
         */
        public static final int new_bank_view = R.id.new_bank_view;
        public static final int new_card_view = R.id.new_card_view;
        public static final int newbank_pay_money_limit = R.id.newbank_pay_money_limit;
        public static final int next_action_btn = R.id.next_action_btn;
        public static final int over_money_text = R.id.over_money_text;
        public static final int overlay = R.id.overlay;
        public static final int pay_money_amount = R.id.pay_money_amount;
        public static final int pay_money_limit = R.id.pay_money_limit;
        public static final int pay_scroll_view = R.id.pay_scroll_view;
        public static final int phone_num_del_btn = R.id.phone_num_del_btn;
        public static final int phone_num_text = R.id.phone_num_text;
        public static final int pop_layout = R.id.pop_layout;
        public static final int portrait_outline = R.id.portrait_outline;
        public static final int position_picker = R.id.position_picker;
        public static final int query_text = R.id.query_text;
        public static final int repay_amount_text = R.id.repay_amount_text;
        public static final int repay_bank_card_text = R.id.repay_bank_card_text;
        public static final int repay_id_no_text = R.id.repay_id_no_text;
        public static final int repay_user_name_text = R.id.repay_user_name_text;
        public static final int right = R.id.right;
        public static final int round = R.id.round;
        public static final int scroll_view = R.id.scroll_view;
        /**
         * search_clear is a view id here and a drawable id in DrawableRes, and both are plain
         * ints. Passing one where the other is expected compiles but finds no view, or fails to
         * load a drawable, at run time.
         */
        public static final int search_clear = R.id.search_clear;
        public static final int selected_status_icon = R.id.selected_status_icon;
        public static final int square = R.id.square;
        public static final int stroke = R.id.stroke;
        public static final int text = R.id.text;
        public static final int titlebar = R.id.titlebar;
        public static final int tvAccountBalance = R.id.tvAccountBalance;
        public static final int tvAccountBank = R.id.tvAccountBank;
        public static final int tvAccountNo = R.id.tvAccountNo;
        public static final int tvArrow = R.id.tvArrow;
        public static final int tvExtendLeft = R.id.tvExtendLeft;
        public static final int tvExtendRight = R.id.tvExtendRight;
        public static final int tvHasPermissionPage = R.id.tvHasPermissionPage;
        public static final int tvLeft = R.id.tvLeft;
        public static final int tvMessage = R.id.tvMessage;
        public static final int tvNoPermissionPage = R.id.tvNoPermissionPage;
        public static final int tvRefresh = R.id.tvRefresh;
        public static final int tvRight = R.id.tvRight;
        public static final int tvSelected = R.id.tvSelected;
        public static final int tvSubText = R.id.tvSubText;
        public static final int tvTelNo = R.id.tvTelNo;
        public static final int tvText = R.id.tvText;
        public static final int used_bank_view = R.id.used_bank_view;
        public static final int user_name_text = R.id.user_name_text;
        public static final int visible = R.id.visible;
        /**
         * view_empty_tip_container and viewCsDivider sort after visible because the list does not
         * follow strict character order. Position in this class carries no meaning, since every
         * value comes straight from R.
         */
        public static final int view_empty_tip_container = R.id.view_empty_tip_container;
        public static final int viewCsDivider = R.id.viewCsDivider;
        public static final int web_view = R.id.web_view;
    }

    /**
     * Holds drawable ids, loaded with Context.getDrawable or Resources.getDrawable with a theme,
     * or applied directly with setBackgroundResource and setImageResource. Drawables loaded from
     * the same id can share constant state. Call mutate() on one copy before changing its alpha or
     * tint if the others must keep their original look.
     */
    public static final class DrawableRes {
        public static final int account_introduction = R.drawable.account_introduction;
        public static final int app_btn_action_disable = R.drawable.app_btn_action_disable;
        public static final int app_btn_bg = R.drawable.app_btn_bg;
        public static final int app_btn_normal = R.drawable.app_btn_normal;
        public static final int arrow = R.drawable.arrow;
        public static final int asset = R.drawable.asset;
        /**
         * auth_flag_authorized, auth_flag_authorizing and auth_flag_default are three separate
         * ids. This class holds no mapping from a status value to one of them.
         */
        public static final int auth_flag_authorized = R.drawable.auth_flag_authorized;
        public static final int auth_flag_authorizing = R.drawable.auth_flag_authorizing;
        public static final int auth_flag_default = R.drawable.auth_flag_default;
        public static final int background_tab = R.drawable.background_tab;

        public static final int black_corn_bg = R.drawable.black_corn_bg;
        public static final int blue_button_bg = R.drawable.blue_button_bg;
        public static final int blue_button_disable_bg = R.drawable.blue_button_disable_bg;
        public static final int blue_circle_shape = R.drawable.blue_circle_shape;
        public static final int blue_outline_button_bg = R.drawable.blue_outline_button_bg;
        public static final int blue_outline_transparent_button_bg = R.drawable.blue_outline_transparent_button_bg;
        public static final int bottom_round_corner_10_ff9808 = R.drawable.bottom_round_corner_10_ff9808;
        public static final int bottom_round_corner_btn_white_gray_selector = R.drawable.bottom_round_corner_btn_white_gray_selector;
        public static final int btn_blue_selected = R.drawable.btn_blue_selected;
        public static final int btn_white_normal = R.drawable.btn_white_normal;
        public static final int card_bg = R.drawable.card_bg;
        public static final int circle_white_stroke = R.drawable.circle_white_stroke;
        public static final int container_corn_bg = R.drawable.container_corn_bg;
        public static final int dash_line = R.drawable.dash_line;
        public static final int dashline_repeat = R.drawable.dashline_repeat;
        public static final int default_button_press_overlay_bg = R.drawable.default_button_press_overlay_bg;
        public static final int default_logo = R.drawable.default_logo;
        public static final int delete_text_icon = R.drawable.delete_text_icon;
        public static final int discover_empty = R.drawable.discover_empty;
        public static final int doc_item_bg = R.drawable.doc_item_bg;
        public static final int ellipse_status_gray_outline_shape = R.drawable.ellipse_status_gray_outline_shape;
        public static final int ellipse_status_gray_shape = R.drawable.ellipse_status_gray_shape;
        public static final int ellipse_status_green_outline_shape = R.drawable.ellipse_status_green_outline_shape;
        /**
         * This id is read from R.drawable despite the color in its name, so it sits with the
         * drawables and not in ColorRes. The id alone does not say which loading call the file
         * suits.
         */
        public static final int fetch_captcha_text_color_selector = R.drawable.fetch_captcha_text_color_selector;
        public static final int financing_info_bg_bottom = R.drawable.financing_info_bg_bottom;
        public static final int financing_info_bg_top = R.drawable.financing_info_bg_top;
        public static final int gradient_458efc_2074f2_90_bg = R.drawable.gradient_458efc_2074f2_90_bg;
        public static final int gray_circle_5 = R.drawable.gray_circle_5;
        public static final int home_head_photo_border = R.drawable.home_head_photo_border;
        public static final int home_head_photo_default_blue = R.drawable.home_head_photo_default_blue;
        public static final int icon_corp_head = R.drawable.icon_corp_head;
        public static final int icon_permission_denied = R.drawable.icon_permission_denied;
        public static final int indicator_selector = R.drawable.indicator_selector;
        public static final int like_tag_triangle_box = R.drawable.like_tag_triangle_box;
        public static final int login_icon_color_selector = R.drawable.login_icon_color_selector;
        public static final int no_data_img = R.drawable.no_data_img;
        public static final int overlay_bg = R.drawable.overlay_bg;
        public static final int overlay_bg_gray = R.drawable.overlay_bg_gray;
        public static final int qx_splash_bg = R.drawable.qx_splash_bg;
        public static final int red_button_bg = R.drawable.red_button_bg;
        public static final int red_button_disable_bg = R.drawable.red_button_disable_bg;
        public static final int red_circle_shape = R.drawable.red_circle_shape;
        public static final int register_return_btn_bg = R.drawable.register_return_btn_bg;
        public static final int repay_bank_bg = R.drawable.repay_bank_bg;
        public static final int repay_bank_selected = R.drawable.repay_bank_selected;
        public static final int round_corner_10_8da1b4_stroke_f9fbff_solid = R.drawable.round_corner_10_8da1b4_stroke_f9fbff_solid;
        public static final int round_corner_10_blue_solid = R.drawable.round_corner_10_blue_solid;
        public static final int round_corner_10_blue_stroke_white_solid = R.drawable.round_corner_10_blue_stroke_white_solid;
        public static final int round_corner_10_white_solid = R.drawable.round_corner_10_white_solid;
        public static final int round_corner_11_ff2858_solid = R.drawable.round_corner_11_ff2858_solid;
        public static final int round_corner_12_white_a7_bg = R.drawable.round_corner_12_white_a7_bg;
        public static final int round_corner_22_white_bg = R.drawable.round_corner_22_white_bg;
        public static final int round_corner_3_6acbb1_solid = R.drawable.round_corner_3_6acbb1_solid;
        public static final int round_corner_3_fbb13c_solid = R.drawable.round_corner_3_fbb13c_solid;
        public static final int round_corner_3_ff2858_solid = R.drawable.round_corner_3_ff2858_solid;
        public static final int round_corner_3_ff8160_solid = R.drawable.round_corner_3_ff8160_solid;
        public static final int round_corner_5_blue_solid = R.drawable.round_corner_5_blue_solid;
        public static final int round_corner_5_e7ecf7_solid = R.drawable.round_corner_5_e7ecf7_solid;
        public static final int round_corner_5_ff8160_solid = R.drawable.round_corner_5_ff8160_solid;
        public static final int round_corner_5_white_solid = R.drawable.round_corner_5_white_solid;
        public static final int round_corner_7_white_a30_solid = R.drawable.round_corner_7_white_a30_solid;
        public static final int round_corner_8_2c80fe_solid = R.drawable.round_corner_8_2c80fe_solid;
        public static final int round_corner_8_fbb13c_stroke_white_solid = R.drawable.round_corner_8_fbb13c_stroke_white_solid;
        public static final int round_corner_8_white_solid = R.drawable.round_corner_8_white_solid;
        public static final int round_corner_blue_btn_bg_select = R.drawable.round_corner_blue_btn_bg_select;
        public static final int round_corner_blue_btn_disable_bg_shape = R.drawable.round_corner_blue_btn_disable_bg_shape;
        public static final int round_corner_blue_btn_enable_bg_shape = R.drawable.round_corner_blue_btn_enable_bg_shape;
        public static final int round_corner_btn_white_gray_selector = R.drawable.round_corner_btn_white_gray_selector;
        public static final int round_corner_eef2f8_bg = R.drawable.round_corner_eef2f8_bg;
        public static final int round_corner_user_name_bg = R.drawable.round_corner_user_name_bg;
        public static final int round_corner_white_shape = R.drawable.round_corner_white_shape;
        public static final int seabar_input = R.drawable.seabar_input;
        public static final int search_bar_icon_normal = R.drawable.search_bar_icon_normal;
        public static final int search_clear = R.drawable.search_clear;
        /**
         * search_clear_normal and search_clear_pressed are separate ids beside search_clear.
         * Setting one of them on a view shows only that image; nothing in this class switches
         * between them as the view's pressed state changes.
         */
        public static final int search_clear_normal = R.drawable.search_clear_normal;
        public static final int search_clear_pressed = R.drawable.search_clear_pressed;
        public static final int share_circle_of_friend = R.drawable.share_circle_of_friend;
        public static final int share_friend = R.drawable.share_friend;
        public static final int succeed = R.drawable.succeed;
        public static final int title_menu_popup = R.drawable.title_menu_popup;
        public static final int top_round_corner_btn_white_gray_selector = R.drawable.top_round_corner_btn_white_gray_selector;
        public static final int white_circle_5 = R.drawable.white_circle_5;
        public static final int white_circle_shape = R.drawable.white_circle_shape;
        public static final int wx_qx_logo = R.drawable.wx_qx_logo;

    }

    /**
     * Holds dimension ids. Resources.getDimension returns the value converted to pixels as a
     * float, getDimensionPixelSize rounds it to an int and keeps any non-zero value at least one
     * pixel, and getDimensionPixelOffset truncates. Example: 10dp at density 1.5 gives 15.0 from
     * getDimension and 15 from getDimensionPixelSize. The px in names such as text_size_22px is
     * only part of the name; the unit comes from the resource. TextView.setTextSize(float) takes
     * sp, so pass these pixel values with setTextSize(TypedValue.COMPLEX_UNIT_PX, value).
     */
    public static final class DimenRes {
        /** The Constant activity_horizontal_margin. */
        public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;

        /** The Constant activity_vertical_margin. */
        public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;

        /** The Constant component_margin. */
        public static final int component_margin = R.dimen.component_margin;

        /** The Constant edge_distance. */
        public static final int edge_distance = R.dimen.edge_distance;

        /** The Constant icon_28px_size. */
        public static final int icon_28px_size = R.dimen.icon_28px_size;

        /** The Constant icon_38px_size. */
        public static final int icon_38px_size = R.dimen.icon_38px_size;

        /** The Constant icon_48px_size. */
        public static final int icon_48px_size = R.dimen.icon_48px_size;

        /** The Constant icon_74px_size. */
        public static final int icon_74px_size = R.dimen.icon_74px_size;

        /** The Constant icon_more_size. */
        public static final int icon_more_size = R.dimen.icon_more_size;

        /** The Constant text_size_22px. */
        public static final int text_size_22px = R.dimen.text_size_22px;

        /** The Constant text_size_24px. */
        public static final int text_size_24px = R.dimen.text_size_24px;

        /** The Constant text_size_26px. */
        public static final int text_size_26px = R.dimen.text_size_26px;

        /** The Constant text_size_28px. */
        public static final int text_size_28px = R.dimen.text_size_28px;

        /** The Constant text_size_30px. */
        public static final int text_size_30px = R.dimen.text_size_30px;

        /** The Constant text_size_36px. */
        public static final int text_size_36px = R.dimen.text_size_36px;

    }

    /**
     * Holds color ids, resolved with Context.getColor or Resources.getColor with a theme, which
     * return the packed ARGB int; a color declared as opaque white resolves to 0xFFFFFFFF. The id
     * itself is not a color. Passing ColorRes.white_color straight to setTextColor(int) or
     * setBackgroundColor(int) compiles, but paints whatever color the id's bits encode. Suffixes
     * such as _alpha30 are only names here; the value comes from the resource.
     */
    public static final class ColorRes {
        /** The alert_text_color. */
        public static final int alert_text_color = R.color.alert_text_color;

        /** The app_label_color. */
        public static final int app_label_color = R.color.app_label_color;

        /** The Constant app_view_bg_color. */
        public static final int app_view_bg_color = R.color.app_view_bg_color;

        /** The Constant area_dialog_bg_color. */
        public static final int area_dialog_bg_color = R.color.area_dialog_bg_color;

        /** The Constant background_color_d8d8d8. */
        public static final int background_color_d8d8d8 = R.color.background_color_d8d8d8;

        /** The Constant background_color_e7ecf7. */
        public static final int background_color_e7ecf7 = R.color.background_color_e7ecf7;

        /** The Constant background_color_f1f5fb. */
        public static final int background_color_f1f5fb = R.color.background_color_f1f5fb;

        /** The Constant background_color_f7faff. */
        public static final int background_color_f7faff = R.color.background_color_f7faff;

        /** The Constant background_tab_pressed. */
        public static final int background_tab_pressed = R.color.background_tab_pressed;

        /** The Constant black_color. */
        public static final int black_color = R.color.black_color;

        /** The Constant black_color_alpha30. */
        public static final int black_color_alpha30 = R.color.black_color_alpha30;

        /** The Constant black_color_alpha50. */
        public static final int black_color_alpha50 = R.color.black_color_alpha50;

        /** The Constant black_color_alpha60. */
        public static final int black_color_alpha60 = R.color.black_color_alpha60;

        /** The Constant blue_btn_disable_bg_color. */
        public static final int blue_btn_disable_bg_color = R.color.blue_btn_disable_bg_color;

        /** The Constant blue_color. */
        public static final int blue_color = R.color.blue_color;

        /** The Constant deep_gray_color. */
        public static final int deep_gray_color = R.color.deep_gray_color;

        /** The Constant gray_black_white_color. */
        public static final int gray_black_white_color = R.color.gray_black_white_color;

        /** The Constant gray_color. */
        public static final int gray_color = R.color.gray_color;

        /** The Constant gray_white_color. */
        public static final int gray_white_color = R.color.gray_white_color;

        /** The Constant header_title_color. */
        public static final int header_title_color = R.color.header_title_color;

        /** The Constant input_hint_color. */
        public static final int input_hint_color = R.color.input_hint_color;

        /** The Constant input_text_color. */
        public static final int input_text_color = R.color.input_text_color;

        /** The Constant navigation_color_blue. */
        public static final int navigation_color_blue = R.color.navigation_color_blue;

        /** The Constant navigation_color_red. */
        public static final int navigation_color_red = R.color.navigation_color_red;

        /** The Constant navigation_color_yellow. */
        public static final int navigation_color_yellow = R.color.navigation_color_yellow;

        /** The Constant org_yellow_color. */
        public static final int org_yellow_color = R.color.org_yellow_color;

        /** The Constant splitcolor. */
        public static final int splitcolor = R.color.splitcolor;

        /** The Constant status_color_6fc196. */
        public static final int status_color_6fc196 = R.color.status_color_6fc196;

        /** The Constant status_color_ff7979. */
        public static final int status_color_ff7979 = R.color.status_color_ff7979;

        /** The Constant status_color_ff7979_alpha37. */
        public static final int status_color_ff7979_alpha37 = R.color.status_color_ff7979_alpha37;

        /** The Constant status_color_ff8b2c. */
        public static final int status_color_ff8b2c = R.color.status_color_ff8b2c;

        /** The Constant status_color_ff8b2c_alpha37. */
        public static final int status_color_ff8b2c_alpha37 = R.color.status_color_ff8b2c_alpha37;

        /** The Constant text_color_32373f. */
        public static final int text_color_32373f = R.color.text_color_32373f;

        /** The Constant text_color_5a6372. */
        public static final int text_color_5a6372 = R.color.text_color_5a6372;

        /** The Constant text_color_8089a4. */
        public static final int text_color_8089a4 = R.color.text_color_8089a4;

        /** The Constant text_color_a6b1be. */
        public static final int text_color_a6b1be = R.color.text_color_a6b1be;

        /** The Constant text_color_b6bfdd. */
        public static final int text_color_b6bfdd = R.color.text_color_b6bfdd;

        /** The Constant transparentcolor. */
        public static final int transparentcolor = R.color.transparentcolor;

        /** The Constant verify_image_bg_color. */
        public static final int verify_image_bg_color = R.color.verify_image_bg_color;

        /** The Constant vertical_disable_line_color. */
        public static final int vertical_disable_line_color = R.color.vertical_disable_line_color;

        /** The Constant view_font_color. */
        public static final int view_font_color = R.color.view_font_color;

        /** The Constant view_font_hint_color. */
        public static final int view_font_hint_color = R.color.view_font_hint_color;

        /** The Constant white_color. */
        public static final int white_color = R.color.white_color;

        /** The Constant white_color_alpha30. */
        public static final int white_color_alpha30 = R.color.white_color_alpha30;

        /** The Constant white_color_alpha50. */
        public static final int white_color_alpha50 = R.color.white_color_alpha50;

    }

    /**
     * Holds attribute resource ids, which differ from the StyleableRes positions with matching
     * names. AttrRes.corner_radius identifies the attribute itself, while
     * StyleableRes.RoundCornerButton_corner_radius is its slot in one TypedArray. Attribute ids
     * fit calls such as Theme.resolveAttribute, or the defStyleAttr argument of a view constructor
     * and obtainStyledAttributes. Given to a TypedArray getter, an attribute id does not index the
     * array built from a styleable set.
     */
    public static final class AttrRes {
        /** The attr introduce to the Constant all_selected_text */
        public static final int all_selected_text = R.attr.all_selected_text;

        /** The attr introduce to the Constant button_text */
        public static final int button_text = R.attr.button_text;

        /** The attr introduce to the Constant clickable */
        public static final int clickable = R.attr.clickable;

        /** The attr introduce to the Constant content_color */
        public static final int content_color = R.attr.content_color;

        /** The attr introduce to the Constant corner_radius */
        public static final int corner_radius = R.attr.corner_radius;

        /** The attr introduce to the Constant extend_left_bg */
        public static final int extend_left_bg = R.attr.extend_left_bg;

        /** The attr introduce to the Constant extend_left_src */
        public static final int extend_left_src = R.attr.extend_left_src;

        /** The attr introduce to the Constant extend_left_text */
        public static final int extend_left_text = R.attr.extend_left_text;

        /** The attr introduce to the Constant extend_left_text_color */
        public static final int extend_left_text_color = R.attr.extend_left_text_color;

        /** The attr introduce to the Constant extend_left_visibility */
        public static final int extend_left_visibility = R.attr.extend_left_visibility;

        /** The attr introduce to the Constant extend_right_bg */
        public static final int extend_right_bg = R.attr.extend_right_bg;

        /** The attr introduce to the Constant extend_right_src */
        public static final int extend_right_src = R.attr.extend_right_src;

        /** The attr introduce to the Constant extend_right_text */
        public static final int extend_right_text = R.attr.extend_right_text;

        /** The attr introduce to the Constant extend_right_text_color */
        public static final int extend_right_text_color = R.attr.extend_right_text_color;

        /** The attr introduce to the Constant extend_right_visibility */
        public static final int extend_right_visibility = R.attr.extend_right_visibility;

        /** The attr introduce to the Constant icon_text */
        public static final int icon_text = R.attr.icon_text;

        /** The attr introduce to the Constant indicator_icon */
        public static final int indicator_icon = R.attr.indicator_icon;

        /** The attr introduce to the Constant indicator_margin */
        public static final int indicator_margin = R.attr.indicator_margin;

        /** The attr introduce to the Constant indicator_smooth */
        public static final int indicator_smooth = R.attr.indicator_smooth;

        /** The attr introduce to the Constant left_src */
        public static final int left_src = R.attr.left_src;

        /** The attr introduce to the Constant left_text */
        public static final int left_text = R.attr.left_text;

        /** The attr introduce to the Constant left_text_color */
        public static final int left_text_color = R.attr.left_text_color;

        /** The attr introduce to the Constant left_visibility */
        public static final int left_visibility = R.attr.left_visibility;

        /** The attr introduce to the Constant part_selected_text */
        public static final int part_selected_text = R.attr.part_selected_text;

        /** The attr introduce to the Constant pstsDividerColor */
        public static final int pstsDividerColor = R.attr.pstsDividerColor;

        /** The attr introduce to the Constant pstsDividerPadding */
        public static final int pstsDividerPadding = R.attr.pstsDividerPadding;

        /** The attr introduce to the Constant pstsIndicatorColor */
        public static final int pstsIndicatorColor = R.attr.pstsIndicatorColor;

        /** The attr introduce to the Constant pstsIndicatorHeight */
        public static final int pstsIndicatorHeight = R.attr.pstsIndicatorHeight;

        /** The attr introduce to the Constant pstsScrollOffset */
        public static final int pstsScrollOffset = R.attr.pstsScrollOffset;

        /** The attr introduce to the Constant pstsShouldExpand */
        public static final int pstsShouldExpand = R.attr.pstsShouldExpand;

        /** The attr introduce to the Constant pstsTabBackground */
        public static final int pstsTabBackground = R.attr.pstsTabBackground;

        /** The attr introduce to the Constant pstsTabPaddingLeftRight */
        public static final int pstsTabPaddingLeftRight = R.attr.pstsTabPaddingLeftRight;

        /** The attr introduce to the Constant pstsTextAllCaps */
        public static final int pstsTextAllCaps = R.attr.pstsTextAllCaps;

        /** The attr introduce to the Constant pstsUnderlineColor */
        public static final int pstsUnderlineColor = R.attr.pstsUnderlineColor;

        /** The attr introduce to the Constant pstsUnderlineHeight */
        public static final int pstsUnderlineHeight = R.attr.pstsUnderlineHeight;

        /** The attr introduce to the Constant right_src */
        public static final int right_src = R.attr.right_src;

        /** The attr introduce to the Constant right_text */
        public static final int right_text = R.attr.right_text;

        /** The attr introduce to the Constant right_text_color */
        public static final int right_text_color = R.attr.right_text_color;

        /** The attr introduce to the Constant right_visibility */
        public static final int right_visibility = R.attr.right_visibility;

        /** The attr introduce to the Constant selected_text_color */
        public static final int selected_text_color = R.attr.selected_text_color;

        /** The attr introduce to the Constant siArrowPosition */
        public static final int siArrowPosition = R.attr.siArrowPosition;

        /** The attr introduce to the Constant siBorderAlpha */
        public static final int siBorderAlpha = R.attr.siBorderAlpha;

        /** The attr introduce to the Constant siBorderColor */
        public static final int siBorderColor = R.attr.siBorderColor;

        /** The attr introduce to the Constant siBorderType */
        public static final int siBorderType = R.attr.siBorderType;

        /** The attr introduce to the Constant siBorderWidth */
        public static final int siBorderWidth = R.attr.siBorderWidth;

        /** The attr introduce to the Constant siForeground */
        public static final int siForeground = R.attr.siForeground;

        /** The attr introduce to the Constant siRadius */
        public static final int siRadius = R.attr.siRadius;

        /** The attr introduce to the Constant siShape */
        public static final int siShape = R.attr.siShape;

        /** The attr introduce to the Constant siSquare */
        public static final int siSquare = R.attr.siSquare;

        /** The attr introduce to the Constant siStrokeCap */
        public static final int siStrokeCap = R.attr.siStrokeCap;

        /** The attr introduce to the Constant siStrokeJoin */
        public static final int siStrokeJoin = R.attr.siStrokeJoin;

        /** The attr introduce to the Constant siStrokeMiter */
        public static final int siStrokeMiter = R.attr.siStrokeMiter;

        /** The attr introduce to the Constant siTriangleHeight */
        public static final int siTriangleHeight = R.attr.siTriangleHeight;

        /** The attr introduce to the Constant solid_color */
        public static final int solid_color = R.attr.solid_color;

        /** The attr introduce to the Constant stroke_color */
        public static final int stroke_color = R.attr.stroke_color;

        /** The attr introduce to the Constant sub_text */
        public static final int sub_text = R.attr.sub_text;

        /** The attr introduce to the Constant sub_text_color */
        public static final int sub_text_color = R.attr.sub_text_color;

        /** The attr introduce to the Constant sub_text_visibility */
        public static final int sub_text_visibility = R.attr.sub_text_visibility;

    }

    /**
     * Holds animation ids, loaded with AnimationUtils.loadAnimation or passed to
     * Activity.overridePendingTransition. That call takes the incoming activity's animation first
     * and the outgoing one's second; swapping them plays each on the wrong activity, and 0 for
     * either skips that side. By name, push_bottom_in pairs with push_bottom_out and
     * slide_right_side_enter with slide_right_side_exit, while fade_in_enter has no exit
     * counterpart here.
     */
    public static final class AnimRes {
        /** The Constant fade_in_enter. */
        public static final int fade_in_enter = R.anim.fade_in_enter;

        /** The Constant push_bottom_in. */
        public static final int push_bottom_in = R.anim.push_bottom_in;

        /** The Constant push_bottom_out. */
        public static final int push_bottom_out = R.anim.push_bottom_out;

        /** The Constant slide_right_side_enter. */
        public static final int slide_right_side_enter = R.anim.slide_right_side_enter;

        /** The Constant slide_right_side_exit. */
        public static final int slide_right_side_exit = R.anim.slide_right_side_exit;

    }
}
