/*
 * Maps resource names to int identifiers, one nested holder class per resource kind: strings,
 * styleable attribute sets, drawables, layouts, view ids, colors, styles, raw files, dimensions,
 * attributes and animations. Almost every value is a literal, so nothing ties it to the generated
 * R class, and a constant with a literal initializer is inlined into each class that reads it, so
 * changing a value needs those callers rebuilt. StyleableRes builds attribute arrays from AttrRes
 * ids and framework attributes, with index constants giving each attribute's position. Styleable
 * copies its arrays and indices from R.styleable instead.
 */
package com.belvelin.common;

import com.belvelin.qxapp.R;

/**
 * Holds no state and declares no methods; callers use it only through its nested classes, which
 * are static, so none of them needs an instance of this class.
 */
public final class AppResources {

    /**
     * Identifiers for string resources, each a literal int looked up by the caller through the
     * usual Resources string calls. Within each block the declaration order follows the names, and
     * the values rise from one entry to the next.
     */
    public static final class StringRes {

        /**
         * These first entries come before the icon_ block in name order and have smaller values
         * than any of it. The later plain strings, such as loading_dialog_label and no_data_tip,
         * all have values above the icon_ block.
         */
        public static final int auth_fail_tip_label= 2131558592;
        public static final int cancel= 2131558639;
        public static final int cancel_action_label= 2131558640;
        /**
         * The field names keep their spelling as declared, and callers refer to them by that exact
         * spelling. Renaming one here without renaming the resource and every reference breaks the
         * build, or leaves a stale literal.
         */
        public static final int contiune_label= 2131558706;
        public static final int copy_right_text= 2131558716;
        public static final int give_up_label= 2131558802;
        /**
         * The icon_ entries form one long block, declared in name order with values that rise from
         * icon_a at 2131558822 to icon_zhiwen at 2131559049. A new entry inserted into the
         * resource set can shift every value after it, and none of these literals would follow
         * that shift.
         */
        public static final int icon_a= 2131558822;
        public static final int icon_account= 2131558823;
        public static final int icon_add= 2131558824;
        public static final int icon_administrator= 2131558825;
        public static final int icon_advice_note= 2131558826;
        public static final int icon_album= 2131558827;
        public static final int icon_analyse= 2131558828;
        public static final int icon_analyse_barchart= 2131558829;
        public static final int icon_annotation= 2131558830;
        public static final int icon_arrow_right= 2131558831;
        public static final int icon_arrowhead= 2131558832;
        public static final int icon_asset= 2131558833;
        public static final int icon_attention= 2131558834;
        public static final int icon_attestation= 2131558835;
        public static final int icon_authority= 2131558836;
        public static final int icon_authority2= 2131558837;
        public static final int icon_back= 2131558838;
        public static final int icon_bail= 2131558839;
        public static final int icon_bank_card= 2131558840;
        public static final int icon_below= 2131558841;
        public static final int icon_bg_logo= 2131558842;
        public static final int icon_business= 2131558843;
        public static final int icon_calendar= 2131558844;
        public static final int icon_captcha= 2131558845;
        public static final int icon_chat_filled= 2131558846;
        public static final int icon_chat_outline= 2131558847;
        public static final int icon_checkbox= 2131558848;
        public static final int icon_checkbox_select= 2131558849;
        public static final int icon_checkmark_filled= 2131558850;
        public static final int icon_checkmark_outline= 2131558851;
        public static final int icon_checkmark_outline2= 2131558852;
        public static final int icon_circle_outline= 2131558853;
        public static final int icon_clock_outline= 2131558854;
        public static final int icon_close= 2131558855;
        public static final int icon_close_filled= 2131558856;
        public static final int icon_close_with_line= 2131558857;
        public static final int icon_community= 2131558858;
        public static final int icon_company_join2= 2131558859;
        public static final int icon_contactnumber= 2131558860;
        public static final int icon_contacts= 2131558861;
        public static final int icon_contract_filled= 2131558862;
        public static final int icon_contract_outline= 2131558863;
        public static final int icon_corporate= 2131558864;
        public static final int icon_coupon= 2131558865;
        public static final int icon_cr_empty= 2131558866;
        public static final int icon_cr_filled= 2131558867;
        public static final int icon_cs_more= 2131558868;
        public static final int icon_cuo= 2131558869;
        public static final int icon_cursor= 2131558870;
        public static final int icon_custom_service= 2131558871;
        public static final int icon_customerservice= 2131558872;
        public static final int icon_date_join2= 2131558873;
        public static final int icon_defray= 2131558874;
        public static final int icon_delete= 2131558875;
        public static final int icon_details= 2131558876;
        public static final int icon_diagnose= 2131558877;
        public static final int icon_dian= 2131558878;
        public static final int icon_dianhua= 2131558879;
        public static final int icon_dropdown= 2131558880;
        public static final int icon_dropup2= 2131558881;
        public static final int icon_edit= 2131558882;
        public static final int icon_editable= 2131558883;
        public static final int icon_editing= 2131558884;
        public static final int icon_enterprise= 2131558885;
        public static final int icon_enterprise_information= 2131558886;
        public static final int icon_face_id= 2131558887;
        public static final int icon_fail= 2131558888;
        public static final int icon_failed_stamp= 2131558889;
        public static final int icon_fangkuan= 2131558890;
        public static final int icon_feedback= 2131558891;
        public static final int icon_figure2= 2131558892;
        public static final int icon_filter_outline= 2131558893;
        public static final int icon_financing= 2131558894;
        public static final int icon_financinganalysis= 2131558895;
        public static final int icon_find= 2131558896;
        public static final int icon_freeze_outline= 2131558897;
        public static final int icon_gesture= 2131558898;
        public static final int icon_goldcertificate= 2131558899;
        public static final int icon_goods= 2131558900;
        public static final int icon_groupon= 2131558901;
        public static final int icon_guanbi= 2131558902;
        public static final int icon_haoyou= 2131558903;
        public static final int icon_help= 2131558904;
        public static final int icon_help0= 2131558905;
        public static final int icon_help_outline= 2131558906;
        public static final int icon_hollowcircle= 2131558907;
        public static final int icon_home_filled= 2131558908;
        public static final int icon_home_outline= 2131558909;
        /**
         * Entries whose names differ only by a digit suffix, such as icon_star through icon_star3
         * or icon_help and icon_help0, are separate resources with distinct values. Code choosing
         * one should not rely on the others being interchangeable.
         */
        public static final int icon_icon= 2131558910;
        public static final int icon_income_outline= 2131558911;
        public static final int icon_interest_rat_join2= 2131558912;
        public static final int icon_invitation= 2131558913;
        public static final int icon_invite= 2131558914;
        public static final int icon_jiantou= 2131558915;
        public static final int icon_jinquan= 2131558916;
        public static final int icon_join_group_date= 2131558917;
        public static final int icon_join_group_head= 2131558918;
        public static final int icon_join_group_interest= 2131558919;
        public static final int icon_join_group_time= 2131558920;
        public static final int icon_lianshu= 2131558921;
        public static final int icon_limit= 2131558922;
        public static final int icon_list= 2131558923;
        public static final int icon_loan= 2131558924;
        public static final int icon_login_logo= 2131558925;
        public static final int icon_logo_outline= 2131558926;
        public static final int icon_lost_password= 2131558927;
        public static final int icon_mail= 2131558928;
        public static final int icon_manage= 2131558929;
        public static final int icon_manage_users= 2131558930;
        public static final int icon_manypeople= 2131558931;
        public static final int icon_maoyi= 2131558932;
        public static final int icon_map= 2131558933;
        public static final int icon_mark= 2131558934;
        public static final int icon_mobile_phone2= 2131558935;
        public static final int icon_monthlyanalysis= 2131558936;
        public static final int icon_more= 2131558937;
        public static final int icon_my_enterprise= 2131558938;
        public static final int icon_myqx_account= 2131558939;
        public static final int icon_myqx_address= 2131558940;
        public static final int icon_myqx_analyze= 2131558941;
        public static final int icon_myqx_authority= 2131558942;
        public static final int icon_myqx_company= 2131558943;
        public static final int icon_myqx_contract= 2131558944;
        public static final int icon_myqx_feedback= 2131558945;
        public static final int icon_myqx_filled= 2131558946;
        public static final int icon_myqx_friends= 2131558947;
        public static final int icon_myqx_gold_note= 2131558948;
        public static final int icon_myqx_mail= 2131558949;
        public static final int icon_myqx_outline= 2131558950;
        public static final int icon_myqx_phone= 2131558951;
        public static final int icon_myqx_phone2= 2131558952;
        public static final int icon_myqx_qunxing= 2131558953;
        public static final int icon_myqx_setting= 2131558954;
        public static final int icon_newhand= 2131558955;
        public static final int icon_news= 2131558956;
        public static final int icon_notice= 2131558957;
        public static final int icon_notification= 2131558958;
        public static final int icon_outcome_outline= 2131558959;
        public static final int icon_overallanalysis= 2131558960;
        public static final int icon_pagination= 2131558961;
        public static final int icon_password= 2131558962;
        public static final int icon_password_hide= 2131558963;
        public static final int icon_password_new= 2131558964;
        public static final int icon_password_outline= 2131558965;
        public static final int icon_password_show= 2131558966;
        public static final int icon_phone= 2131558967;
        public static final int icon_pingtaizhanghu= 2131558968;
        public static final int icon_play= 2131558969;
        public static final int icon_pointout= 2131558970;
        public static final int icon_position= 2131558971;
        public static final int icon_progress_bar= 2131558972;
        public static final int icon_project= 2131558973;
        public static final int icon_pull= 2131558974;
        public static final int icon_q= 2131558975;
        public static final int icon_qianyue= 2131558976;
        public static final int icon_qiyexinxi= 2131558977;
        public static final int icon_realnameauthentication= 2131558978;
        public static final int icon_record_filled= 2131558979;
        public static final int icon_record_outline= 2131558980;
        public static final int icon_refresh= 2131558981;
        public static final int icon_refreshdown_outline= 2131558982;
        public static final int icon_refreshup_outline= 2131558983;
        public static final int icon_remind= 2131558984;
        public static final int icon_remind1= 2131558985;
        public static final int icon_renzheng= 2131558986;
        public static final int icon_repay= 2131558987;
        public static final int icon_right_arrow= 2131558988;
        public static final int icon_role= 2131558989;
        public static final int icon_rong= 2131558990;
        public static final int icon_rongzi= 2131558991;
        public static final int icon_search= 2131558992;
        public static final int icon_select_filled= 2131558993;
        public static final int icon_semicircle= 2131558994;
        public static final int icon_semiselection_outline= 2131558995;
        public static final int icon_setup= 2131558996;
        public static final int icon_share= 2131558997;
        public static final int icon_share2= 2131558998;
        public static final int icon_shenhe= 2131558999;
        public static final int icon_single= 2131559000;
        public static final int icon_star= 2131559001;
        public static final int icon_star1= 2131559002;
        public static final int icon_star2= 2131559003;
        public static final int icon_star3= 2131559004;
        /**
         * The three step entries have adjacent values 2131559005, 2131559006 and 2131559007. Code
         * that computes one id from another by adding an offset would depend on that adjacency,
         * which only holds while the literals stay unchanged.
         */
        public static final int icon_step01= 2131559005;
        public static final int icon_step02= 2131559006;
        public static final int icon_step03= 2131559007;
        public static final int icon_study= 2131559008;
        public static final int icon_success_stamp= 2131559009;
        public static final int icon_summary_outline= 2131559010;
        public static final int icon_take_notes= 2131559011;
        public static final int icon_takephotos= 2131559012;
        public static final int icon_tel= 2131559013;
        public static final int icon_tel2= 2131559014;
        public static final int icon_ticket= 2131559015;
        public static final int icon_tijiao= 2131559016;
        public static final int icon_time_join2= 2131559017;
        public static final int icon_timeaxis= 2131559018;
        public static final int icon_tixing= 2131559019;
        public static final int icon_touch_id= 2131559020;
        public static final int icon_transactiondetails= 2131559021;
        public static final int icon_tuanzhu= 2131559022;
        public static final int icon_tuichu= 2131559023;
        public static final int icon_tx= 2131559024;
        public static final int icon_txl= 2131559025;
        public static final int icon_unfreeze_outline= 2131559026;
        public static final int icon_up= 2131559027;
        public static final int icon_user= 2131559028;
        public static final int icon_user_management= 2131559029;
        public static final int icon_verify= 2131559030;
        public static final int icon_verify_inner= 2131559031;
        public static final int icon_verify_outer= 2131559032;
        public static final int icon_video= 2131559033;
        public static final int icon_visitingcard= 2131559034;
        public static final int icon_warning= 2131559035;
        public static final int icon_wechat= 2131559036;
        public static final int icon_weixin= 2131559037;
        public static final int icon_weixin_b= 2131559038;
        public static final int icon_weixin_x= 2131559039;
        public static final int icon_wx= 2131559040;
        public static final int icon_xiala= 2131559041;
        public static final int icon_xingxuetang_empty= 2131559042;
        public static final int icon_xingxuetang_full= 2131559043;
        public static final int icon_xingzhangben_empty= 2131559044;
        public static final int icon_xingzhangben_full= 2131559045;
        public static final int icon_yanzheng= 2131559046;
        public static final int icon_youxiang= 2131559047;
        public static final int icon_zaixiangoutong= 2131559048;
        public static final int icon_zhiwen= 2131559049;
        /**
         * The trailing entries jump from 2131559049 to 2131559074 and on to 2131559349. The gaps
         * hold resources this class does not list, so a missing name here does not mean the
         * resource is absent from the build.
         */
        public static final int loading_dialog_label= 2131559074;
        public static final int no_data_tip= 2131559123;
        public static final int ok_label= 2131559141;
        /**
         * share_title and the two entries after it are plain string ids like the others in this
         * class. Their spelling is kept exactly as declared, and callers rely on it.
         */
        public static final int share_title= 2131559247;
        public static final int wexin_circle_of_friend= 2131559348;
        public static final int wexin_friend= 2131559349;
    }

    /**
     * Attribute sets for custom views, in two parts. The int arrays list attribute ids to pass
     * when reading a view's attributes, and the index constants name each attribute's position in
     * its array. The arrays are built from AttrRes, whose fields are constant expressions, so
     * their values are fixed before any class initialisation runs.
     */
    public static final class StyleableRes {

        /**
         * Positions 0 to 6 in MarqueeViewStyle, matching the seven mv attributes in the same order
         * as the array. For example, index 3 reads the entry built from AttrRes.mvInterval,
         * 2130903240.
         */
        public static final int MarqueeViewStyle_mvAnimDuration = 0;

        public static final int MarqueeViewStyle_mvDirection = 1;

        public static final int MarqueeViewStyle_mvGravity = 2;

        public static final int MarqueeViewStyle_mvInterval = 3;

        public static final int MarqueeViewStyle_mvSingleLine = 4;

        public static final int MarqueeViewStyle_mvTextColor = 5;

        public static final int MarqueeViewStyle_mvTextSize = 6;

        /**
         * Positions 0 to 10 in the PagerSlidingTabStrip array. For example,
         * PagerSlidingTabStrip_pstsIndicatorHeight is 3, and slot 3 of the array holds
         * AttrRes.pstsIndicatorHeight, 2130903269, so a value read at index 3 is that attribute's
         * value.
         */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;

        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;

        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 2;

        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

        public static final int PagerSlidingTabStrip_pstsScrollOffset = 4;

        public static final int PagerSlidingTabStrip_pstsShouldExpand = 5;

        public static final int PagerSlidingTabStrip_pstsTabBackground = 6;

        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;

        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 8;

        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 9;

        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 10;

        /**
         * QXSearchView has a single entry, the framework hint attribute, so its only valid index
         * is 0.
         */
        public static final int QXSearchView_android_hint = 0;

        /**
         * Indices 0, 1 and 2 follow the RoundCornerButton array's order: corner radius, solid
         * colour, stroke colour. The same three names also appear in Styleable, whose values come
         * from R rather than from these literals.
         */
        public static final int RoundCornerButton_corner_radius = 0;

        public static final int RoundCornerButton_solid_color = 1;

        public static final int RoundCornerButton_stroke_color = 2;

        /**
         * Positions 0 to 12 in the ShaderImageView array, in the array's declared order. The
         * attribute ids behind them run from 2130903319 to 2130903331 without gaps, so slot n
         * holds 2130903319 plus n while AttrRes stays unchanged.
         */
        public static final int ShaderImageView_siArrowPosition = 0;

        public static final int ShaderImageView_siBorderAlpha = 1;

        public static final int ShaderImageView_siBorderColor = 2;

        public static final int ShaderImageView_siBorderType = 3;

        public static final int ShaderImageView_siBorderWidth = 4;

        public static final int ShaderImageView_siForeground = 5;

        public static final int ShaderImageView_siRadius = 6;

        public static final int ShaderImageView_siShape = 7;

        public static final int ShaderImageView_siSquare = 8;

        public static final int ShaderImageView_siStrokeCap = 9;

        public static final int ShaderImageView_siStrokeJoin = 10;

        public static final int ShaderImageView_siStrokeMiter = 11;

        public static final int ShaderImageView_siTriangleHeight = 12;

        /**
         * Positions in default_button: button text at 0, clickable at 1, icon text at 2, matching
         * the array's order.
         */
        public static final int default_button_button_text = 0;

        public static final int default_button_clickable = 1;

        public static final int default_button_icon_text = 2;

        /**
         * Positions in icon_control: all-selected text at 0, part-selected text at 1,
         * selected-text colour at 2.
         */
        public static final int icon_control_all_selected_text = 0;

        public static final int icon_control_part_selected_text = 1;

        public static final int icon_control_selected_text_color = 2;

        /**
         * Positions in indicatorView. The three attribute ids behind them, 2130903203 to
         * 2130903205, are adjacent, and the array keeps them in that order.
         */
        public static final int indicatorView_indicator_icon = 0;

        public static final int indicatorView_indicator_margin = 1;

        public static final int indicatorView_indicator_smooth = 2;

        /**
         * Declared ahead of textColor but holding index 1, because the title_control array puts
         * the framework textColor first and the framework text second. Reading text with index 0
         * would return the colour attribute instead.
         */
        public static final int title_control_android_text = 1;

        /**
         * Index 0 belongs to the framework textColor, the first element of title_control. The two
         * framework entries come before every AttrRes id in that array.
         */
        public static final int title_control_android_textColor = 0;

        /**
         * From this index on, the title_control positions follow the AttrRes entries in the
         * array's order. content_color at 2 is the first app attribute, followed by the five
         * extend_left attributes at 3 to 7 and the five extend_right ones at 8 to 12.
         */
        public static final int title_control_content_color = 2;

        public static final int title_control_extend_left_bg = 3;

        public static final int title_control_extend_left_src = 4;

        public static final int title_control_extend_left_text = 5;

        public static final int title_control_extend_left_text_color = 6;

        public static final int title_control_extend_left_visibility = 7;

        public static final int title_control_extend_right_bg = 8;

        public static final int title_control_extend_right_src = 9;

        public static final int title_control_extend_right_text = 10;

        public static final int title_control_extend_right_text_color = 11;

        public static final int title_control_extend_right_visibility = 12;

        /**
         * The plain left attributes take indices 13 to 16 and the right attributes 17 to 20, after
         * both extend groups. So left_src is 13 although its name sorts after the extend_ names.
         */
        public static final int title_control_left_src = 13;

        public static final int title_control_left_text = 14;

        public static final int title_control_left_text_color = 15;

        public static final int title_control_left_visibility = 16;

        public static final int title_control_right_src = 17;

        public static final int title_control_right_text = 18;

        public static final int title_control_right_text_color = 19;

        public static final int title_control_right_visibility = 20;

        /**
         * The sub_text attributes end the array at indices 21 to 23. title_control has 24 entries,
         * so 23 is the highest valid index, and an index of 24 or more is out of range for that
         * array.
         */
        public static final int title_control_sub_text = 21;

        public static final int title_control_sub_text_color = 22;

        public static final int title_control_sub_text_visibility = 23;

        /**
         * An attribute array for the marquee view, whose seven ids rise from 2130903237 to
         * 2130903243. Each array here that holds only AttrRes ids lists them in ascending value
         * order, and the index constants above record those positions, so inserting an attribute
         * in the middle shifts every index after it.
         */
        public static final int MarqueeViewStyle[] = {
                AttrRes.mvAnimDuration, AttrRes.mvDirection, AttrRes.mvGravity,
                AttrRes.mvInterval, AttrRes.mvSingleLine, AttrRes.mvTextColor,
                AttrRes.mvTextSize
        };

        /**
         * Three adjacent indicator attributes. The matching index constants are 0 to 2 in both
         * StyleableRes and Styleable, but Styleable's are read from R and pair with R's array, not
         * with this one.
         */
        public static final int indicatorView[] = {
                AttrRes.indicator_icon, AttrRes.indicator_margin,
                AttrRes.indicator_smooth
        };

        /**
         * Corner radius, then solid colour, then stroke colour, with ids 2130903145, 2130903334
         * and 2130903348 in ascending order. The index constants 0 to 2 depend on this order.
         */
        public static final int RoundCornerButton[] = {
                AttrRes.corner_radius, AttrRes.solid_color, AttrRes.stroke_color
        };

        /**
         * Contains only a framework attribute, so it needs no AttrRes entry. Its one index
         * constant, QXSearchView_android_hint, is 0.
         */
        public static final int QXSearchView[] = {
                android.R.attr.hint
        };

        /**
         * Mixes two framework attributes with 22 app attributes. The framework pair leads, then
         * the AttrRes ids follow in ascending value order from content_color (2130903143) to
         * sub_text_visibility (2130903352). The positions here are exactly the title_control index
         * constants, so any reordering must renumber them together.
         */
        public static final int title_control[] = {
                android.R.attr.textColor, android.R.attr.text,
                AttrRes.content_color, AttrRes.extend_left_bg,
                AttrRes.extend_left_src, AttrRes.extend_left_text,
                AttrRes.extend_left_text_color, AttrRes.extend_left_visibility,
                AttrRes.extend_right_bg, AttrRes.extend_right_src,
                AttrRes.extend_right_text, AttrRes.extend_right_text_color,
                AttrRes.extend_right_visibility, AttrRes.left_src,
                AttrRes.left_text, AttrRes.left_text_color,
                AttrRes.left_visibility, AttrRes.right_src,
                AttrRes.right_text, AttrRes.right_text_color,
                AttrRes.right_visibility, AttrRes.sub_text,
                AttrRes.sub_text_color, AttrRes.sub_text_visibility
        };

        /**
         * Eleven tab-strip attributes with consecutive ids 2130903266 to 2130903276, in the same
         * order as the index constants 0 to 10.
         */
        public static final int PagerSlidingTabStrip[] = {
                AttrRes.pstsDividerColor, AttrRes.pstsDividerPadding,
                AttrRes.pstsIndicatorColor, AttrRes.pstsIndicatorHeight,
                AttrRes.pstsScrollOffset, AttrRes.pstsShouldExpand,
                AttrRes.pstsTabBackground, AttrRes.pstsTabPaddingLeftRight,
                AttrRes.pstsTextAllCaps, AttrRes.pstsUnderlineColor,
                AttrRes.pstsUnderlineHeight
        };

        /**
         * The three ids rise from 2130903078 to 2130903259 to 2130903314, so the all-selected text
         * sits at 0 and the selected-text colour at 2.
         */
        public static final int icon_control[] = {
                AttrRes.all_selected_text, AttrRes.part_selected_text,
                AttrRes.selected_text_color
        };

        /**
         * Button text, clickable flag and icon text, with ids 2130903103, 2130903114 and
         * 2130903199, at positions 0, 1 and 2.
         */
        public static final int default_button[] = {
                AttrRes.button_text, AttrRes.clickable, AttrRes.icon_text
        };

        /**
         * The longest app-only array here, at thirteen entries. Each index constant from
         * ShaderImageView_siArrowPosition (0) to ShaderImageView_siTriangleHeight (12) names one
         * slot, so a read must use an index below 13.
         */
        public static final int ShaderImageView[] = {
                AttrRes.siArrowPosition, AttrRes.siBorderAlpha,
                AttrRes.siBorderColor, AttrRes.siBorderType,
                AttrRes.siBorderWidth, AttrRes.siForeground,
                AttrRes.siRadius, AttrRes.siShape, AttrRes.siSquare,
                AttrRes.siStrokeCap, AttrRes.siStrokeJoin,
                AttrRes.siStrokeMiter, AttrRes.siTriangleHeight
        };
    }

    /**
     * Attribute arrays and their indices, aliases of the generated R.styleable.
     */
    public static final class Styleable {
        /**
         * Unlike StyleableRes, each field here is copied from R.styleable when this class is
         * initialised, so it follows the generated values of the current build. Only four
         * attribute sets appear, and only four ShaderImageView indices; an index from this class
         * should be used with the array from this class, not with the StyleableRes array of the
         * same name.
         */
        public static final int[] ShaderImageView = R.styleable.ShaderImageView;
        /**
         * The border and square indices are the only ShaderImageView positions exposed here. Code
         * reading any other ShaderImageView attribute needs StyleableRes or R directly.
         */
        public static final int ShaderImageView_siBorderAlpha = R.styleable.ShaderImageView_siBorderAlpha;
        public static final int ShaderImageView_siBorderColor = R.styleable.ShaderImageView_siBorderColor;
        public static final int ShaderImageView_siBorderWidth = R.styleable.ShaderImageView_siBorderWidth;
        public static final int ShaderImageView_siSquare = R.styleable.ShaderImageView_siSquare;
        /**
         * The indicator array and its three positions, taken from R. Their values match whatever
         * the generated class declares, so they need no updating by hand when attributes change.
         */
        public static final int[] indicatorView = R.styleable.indicatorView;
        public static final int indicatorView_indicator_icon = R.styleable.indicatorView_indicator_icon;
        public static final int indicatorView_indicator_margin = R.styleable.indicatorView_indicator_margin;
        public static final int indicatorView_indicator_smooth = R.styleable.indicatorView_indicator_smooth;
        /**
         * The default_button set, array and three positions, copied from R.styleable in the same
         * way as the entries above.
         */
        public static final int[] default_button = R.styleable.default_button;
        public static final int default_button_button_text = R.styleable.default_button_button_text;
        public static final int default_button_clickable = R.styleable.default_button_clickable;
        public static final int default_button_icon_text = R.styleable.default_button_icon_text;
        /**
         * The RoundCornerButton set, array plus the corner, solid and stroke positions from R,
         * ends the four aliased groups. These values are set when the class is first used, not
         * written out as literals like the other holders.
         */
        public static final int[] RoundCornerButton = R.styleable.RoundCornerButton;
        public static final int RoundCornerButton_corner_radius = R.styleable.RoundCornerButton_corner_radius;
        public static final int RoundCornerButton_solid_color = R.styleable.RoundCornerButton_solid_color;
        public static final int RoundCornerButton_stroke_color = R.styleable.RoundCornerButton_stroke_color;
    }

    /**
     * Drawable identifiers as literals. The declaration order does not follow the values: arrow
     * (2131165275) is listed before account_introduction (2131165267), and container_corn_bg
     * (2131165321) before blue_circle_shape (2131165297). Callers look each entry up by name, so
     * the order has no effect.
     */
    public static final class DrawableRes {

        /**
         * The extra spaces before some equals signs change nothing; every entry is an ordinary int
         * constant, whatever its layout.
         */
        public static final int arrow               = 2131165275;
        public static final int account_introduction = 2131165267;
        public static final int asset                = 2131165276;
        public static final int auth_flag_authorized = 2131165279;
        public static final int auth_flag_authorizing= 2131165280;
        public static final int auth_flag_default    = 2131165281;
        public static final int background_tab      = 2131165282;
        public static final int black_corn_bg= 2131165293;
        public static final int container_corn_bg= 2131165321;
        public static final int blue_circle_shape   = 2131165297;
        public static final int blue_button_bg= 2131165295;
        public static final int blue_button_disable_bg= 2131165296;
        public static final int blue_outline_button_bg= 2131165298;
        public static final int blue_outline_transparent_button_bg= 2131165299;
        public static final int bottom_round_corner_10_ff9808= 2131165303;
        public static final int bottom_round_corner_btn_white_gray_selector= 2131165304;
        public static final int card_bg             = 2131165318;
        public static final int circle_white_stroke= 2131165320;
        public static final int dash_line           = 2131165327;
        public static final int dashline_repeat     = 2131165333;
        public static final int default_button_press_overlay_bg= 2131165335;
        public static final int default_logo= 2131165336;
        public static final int discover_empty= 2131165343;
        /**
         * Values jump here from 2131165343 to 2131165662. The drawables in that range are not
         * listed, so a drawable missing from this class may still exist in the build.
         */
        public static final int gradient_2fa2ff_0281ff_90_bg= 2131165662;
        public static final int gradient_458efc_2074f2_90_bg= 2131165663;
        public static final int gray_circle_5= 2131165664;
        public static final int home_head_photo_border= 2131165678;
        public static final int home_head_photo_default_blue= 2131165679;
        /**
         * Declared between two groups it does not sort with. Its value 2131165748 falls between
         * home_head_photo_default_blue and indicator_selector, as do the values of its neighbours.
         */
        public static final int icon_corp_head = 2131165748;
        public static final int indicator_selector= 2131165764;
        public static final int like_tag_triangle_box= 2131165770;
        public static final int no_data_img= 2131165789;
        public static final int overlay_bg= 2131165804;
        public static final int overlay_bg_gray= 2131165805;
        public static final int qx_splash_bg= 2131165814;
        public static final int red_button_bg= 2131165820;
        public static final int red_button_disable_bg= 2131165821;
        public static final int red_circle_shape    = 2131165822;
        public static final int register_return_btn_bg= 2131165823;
        /**
         * The round_corner entries differ only in the parts of their names, and each is a separate
         * drawable with its own value. Picking one by building its name at runtime would bypass
         * these constants altogether.
         */
        public static final int round_corner_10_8da1b4_stroke_f9fbff_solid= 2131165830;
        public static final int round_corner_10_blue_solid= 2131165831;
        public static final int round_corner_10_blue_stroke_white_solid= 2131165832;
        public static final int round_corner_10_white_solid= 2131165833;
        public static final int round_corner_11_ff2858_solid= 2131165834;
        public static final int round_corner_12_white_a7_bg= 2131165835;
        public static final int round_corner_22_white_bg= 2131165838;
        public static final int round_corner_3_6acbb1_solid= 2131165839;
        public static final int round_corner_3_fbb13c_solid= 2131165840;
        public static final int round_corner_3_ff2858_solid= 2131165841;
        public static final int round_corner_3_ff8160_solid= 2131165842;
        public static final int round_corner_5_blue_solid= 2131165843;
        public static final int round_corner_5_e7ecf7_solid= 2131165844;
        public static final int round_corner_5_ff8160_solid= 2131165845;
        public static final int round_corner_5_white_solid= 2131165846;
        public static final int round_corner_7_white_a30_solid= 2131165850;
        public static final int round_corner_8_2c80fe_solid= 2131165854;
        public static final int round_corner_8_fbb13c_stroke_white_solid= 2131165856;
        public static final int round_corner_8_white_solid= 2131165859;
        public static final int round_corner_btn_white_gray_selector= 2131165865;
        public static final int round_corner_eef2f8_bg= 2131165868;
        public static final int seabar_input= 2131165880;
        public static final int search_bar_icon_normal= 2131165882;
        public static final int search_clear= 2131165883;
        public static final int search_clear_normal= 2131165884;
        public static final int search_clear_pressed= 2131165885;
        public static final int share_circle_of_friend= 2131165894;
        public static final int share_friend= 2131165895;
        public static final int title_menu_popup= 2131165915;
        public static final int top_round_corner_btn_white_gray_selector= 2131165917;
        public static final int white_circle_5= 2131165945;
        public static final int white_circle_shape= 2131165946;
        public static final int wx_qx_logo= 2131165948;
    }

    /**
     * Layout identifiers to inflate or set as content. dialog_account_introduction (2131361930) is
     * declared after dialog_cs_popup (2131361931) despite the smaller value, which has no effect
     * on lookup by name.
     */
    public static final class LayoutRes {

        /**
         * The column alignment varies from entry to entry; it has no meaning for the values.
         */
        public static final int alert_event_popup              = 2131361905;

        public static final int default_button_layout          = 2131361928;

        public static final int dialog_cs_popup                = 2131361931;

        public static final int dialog_account_introduction = 2131361930;

        public static final int event_tip_popup                = 2131362013;

        public static final int loading_dialog                 = 2131362048;

        public static final int navigate_portrait_view = 2131362057;

        public static final int no_data_tip                    = 2131362059;

        public static final int position_select_wheel_view = 2131362088;

        public static final int qx_search_view                 = 2131362098;

        public static final int search_bar = 2131362108;

        public static final int share_dialog_layout            = 2131362118;

        public static final int title_control                  = 2131362131;

        public static final int title_menu                     = 2131362132;

        public static final int title_menu_item                = 2131362133;

        public static final int toast_layout                   = 2131362134;

        public static final int wx_entry_activity = 2131362150;
    }

    /**
     * View identifiers used to find views in inflated layouts. Naming styles are mixed, for
     * example btnCancel, cancel_btn and cancel_button are three distinct ids, so a lookup must use
     * the one the layout actually declares or it gets no view back.
     */
    public static final class IdRes {

        public static final int alert_content_text             = 2131230758;
        public static final int alert_title_text               = 2131230760;
        public static final int auth_container                 = 2131230767;
        public static final int auth_flag_img                  = 2131230768;
        public static final int bank_select_view = 2131230786;
        public static final int bevel                          = 2131230798;
        public static final int bottom_to_top = 2131230806;
        /**
         * The blank line after this entry does not start a new group; the entries below continue
         * in name order.
         */
        public static final int btnCancel = 2131230811;

        public static final int btn_confirm                    = 2131230830;
        public static final int butt                           = 2131230860;
        public static final int button_icon                    = 2131230862;
        public static final int button_text                    = 2131230863;
        public static final int cancel_action_btn              = 2131230874;
        public static final int cancel_btn                     = 2131230875;
        public static final int cancel_button                  = 2131230876;
        public static final int cancel_divider                 = 2131230878;
        /**
         * Entries such as center, left, right, fill, gone and visible are ordinary ids in this
         * class. Their values sit in the same rising sequence as the view ids around them.
         */
        public static final int center                         = 2131230887;
        public static final int circle_of_friend_button        = 2131230904;
        public static final int close                          = 2131230906;
        public static final int commit_action_btn              = 2131230909;
        public static final int default_button                 = 2131230937;
        public static final int etKeyword                      = 2131230969;
        public static final int fill                           = 2131230996;
        public static final int finish_btn                     = 2131231004;
        public static final int friend_button                  = 2131231013;
        public static final int gesture_view                   = 2131231016;
        public static final int gone                           = 2131231020;
        public static final int iftvClear                      = 2131231051;
        public static final int invisible                      = 2131231081;
        public static final int layoutCsOnline                 = 2131231130;
        public static final int layoutCsTel                    = 2131231131;
        public static final int layoutExtendLeft               = 2131231138;
        public static final int layoutExtendRight              = 2131231139;
        public static final int layoutFitsStatus               = 2131231142;
        public static final int layoutLeft                     = 2131231145;
        public static final int layoutLeftContainer            = 2131231146;
        public static final int layoutRight                    = 2131231155;
        public static final int layoutRightContainer           = 2131231156;
        public static final int layoutRightMore                = 2131231157;
        public static final int layoutRoot                     = 2131231158;
        public static final int layoutTitle                    = 2131231167;
        public static final int layoutTitleContainer           = 2131231168;
        public static final int left                           = 2131231172;
        public static final int left_to_right = 2131231175;
        public static final int loading_bar                    = 2131231188;
        public static final int loading_text                   = 2131231190;
        public static final int lvMenu                         = 2131231196;
        public static final int miter                          = 2131231214;
        public static final int nav_portrait_img               = 2131231227;
        public static final int overlay                        = 2131231274;
        public static final int pop_layout                     = 2131231316;
        public static final int portrait_outline               = 2131231318;
        public static final int position_picker                = 2131231319;
        public static final int query_text                     = 2131231349;
        public static final int right                          = 2131231382;
        public static final int right_to_left = 2131231388;
        public static final int round                          = 2131231394;
        public static final int search_clear                   = 2131231409;
        public static final int square                         = 2131231457;
        public static final int stroke                         = 2131231469;
        public static final int text                           = 2131231485;
        public static final int titlebar                       = 2131231507;
        public static final int top_to_bottom = 2131231517;
        public static final int tvExtendLeft                   = 2131231571;
        public static final int tvExtendRight                  = 2131231572;
        public static final int tvLeft                         = 2131231584;
        public static final int tvMessage = 2131231589;
        public static final int tvRight                        = 2131231614;
        public static final int tvSubText                      = 2131231625;
        public static final int tvTelNo                        = 2131231627;
        public static final int tvText                         = 2131231628;
        public static final int view_empty_tip_container       = 2131231783;
        /**
         * Listed after view_empty_tip_container although its value 2131231754 is lower than that
         * entry's 2131231783. Both are independent constants, so the order does not matter.
         */
        public static final int viewCsDivider                  = 2131231754;
        public static final int visible                        = 2131231797;
    }

    /**
     * Colour identifiers, not colour values. A caller must resolve one through the resources to
     * get the actual colour; using the int directly as a colour would paint an unrelated value.
     */
    public static final class ColorRes {

        public static final int alert_text_color               = 2131034139;
        public static final int app_label_color                = 2131034140;
        public static final int area_dialog_bg_color           = 2131034142;
        public static final int background_color_d8d8d8        = 2131034143;
        public static final int background_color_e7ecf7        = 2131034144;
        public static final int background_color_f1f5fb        = 2131034145;
        public static final int background_color_f7faff        = 2131034146;
        public static final int background_tab_pressed         = 2131034151;
        public static final int black_color                    = 2131034153;
        public static final int black_color_alpha30            = 2131034154;
        public static final int black_color_alpha50            = 2131034155;
        public static final int black_color_alpha60            = 2131034156;
        public static final int blue_color                     = 2131034160;
        public static final int deep_gray_color                = 2131034205;
        public static final int header_title_color             = 2131034237;
        public static final int input_hint_color               = 2131034245;
        public static final int navigation_color_blue          = 2131034269;
        public static final int navigation_color_red           = 2131034270;
        public static final int navigation_color_yellow        = 2131034271;
        public static final int splitcolor     = 2131034302;
        public static final int status_color_6fc196            = 2131034303;
        public static final int status_color_ff7979            = 2131034304;
        public static final int status_color_ff7979_alpha37    = 2131034305;
        public static final int status_color_ff8b2c            = 2131034306;
        public static final int status_color_ff8b2c_alpha37    = 2131034307;
        public static final int text_color_8089a4              = 2131034321;
        public static final int text_color_a6b1be              = 2131034323;
        public static final int text_color_b6bfdd              = 2131034324;
        /**
         * text_color_32373f and text_color_5a6372 are declared after text_color_b6bfdd but have
         * smaller values, 2131034318 and 2131034320. The other text colours take 2131034321 to
         * 2131034324.
         */
        public static final int text_color_32373f              = 2131034318;
        public static final int text_color_5a6372              = 2131034320;
        public static final int transparentcolor               = 2131034329;
        public static final int verify_image_bg_color          = 2131034330;
        public static final int vertical_disable_line_color    = 2131034337;
        public static final int white_color                    = 2131034343;
        public static final int white_color_alpha30            = 2131034344;
        public static final int white_color_alpha50            = 2131034345;
    }

    /**
     * Style identifiers, for example for dialog themes or for text and icon appearance.
     * transparent_dialog (2131624377) is placed among the dialog styles, ahead of the icon styles
     * with smaller values.
     */
    public static final class Style {

        public static final int alert_content_style            = 2131624312;
        public static final int alert_event_btn_style          = 2131624313;
        public static final int area_dialog_title_text_style   = 2131624316;
        public static final int bank_font_style                = 2131624318;
        public static final int blue_font_style                = 2131624324;
        public static final int dialog_style                   = 2131624338;
        public static final int loading_dialog_style           = 2131624361;
        public static final int transparent_dialog             = 2131624377;
        /**
         * The icon size styles come in 28, 38, 48 and 74 groups with plain, blue, red and white
         * variants. The 74 group has no white variant, so code choosing a style by size and colour
         * has no entry for 74 and white.
         */
        public static final int icon_28x28                     = 2131624342;
        public static final int icon_28x28_blue                = 2131624343;
        public static final int icon_28x28_red                 = 2131624344;
        public static final int icon_28x28_white               = 2131624345;
        public static final int icon_38x38                     = 2131624346;
        public static final int icon_38x38_blue                = 2131624347;
        public static final int icon_38x38_red                 = 2131624348;
        public static final int icon_38x38_white               = 2131624349;
        public static final int icon_48x48                     = 2131624350;
        public static final int icon_48x48_blue                = 2131624351;
        public static final int icon_48x48_red                 = 2131624352;
        public static final int icon_48x48_white               = 2131624353;
        public static final int icon_74x74                     = 2131624354;
        public static final int icon_74x74_blue                = 2131624355;
        public static final int icon_74x74_red                 = 2131624356;
        public static final int list_view_style                = 2131624360;
        public static final int match_wrap_style               = 2131624362;
        public static final int middle_white_font_style        = 2131624364;
        public static final int small_white_font_style         = 2131624375;
        public static final int white_font_style               = 2131624387;
        public static final int wrap_wrap_style                = 2131624388;
    }

    /**
     * Identifiers of raw resources, which callers open as streams through the resources. Values
     * 2131492864 to 2131492868 skip 2131492867, an id this class does not list.
     */
    public static final class RawRes {

        /**
         * cclient, client, client_trust and server are four separate raw files, each with its own
         * id. Opening one does not give access to the others.
         */
        public static final int cclient                        = 2131492864;
        public static final int client                         = 2131492865;
        public static final int client_trust                   = 2131492866;
        public static final int server                         = 2131492868;
    }

    /**
     * Dimension identifiers. A caller resolves each one through the resources to get a size, so
     * the px in a name is part of the identifier and is not the number returned.
     */
    public static final class DimenRes {

        public static final int activity_horizontal_margin     = 2131099722;
        public static final int activity_vertical_margin       = 2131099723;
        public static final int component_margin               = 2131099733;
        public static final int edge_distance                  = 2131099738;
        /**
         * The four icon size dimensions have consecutive values 2131099761 to 2131099764, in the
         * same 28, 38, 48 and 74 steps as the icon styles.
         */
        public static final int icon_28px_size                 = 2131099761;
        public static final int icon_38px_size                 = 2131099762;
        public static final int icon_48px_size                 = 2131099763;
        public static final int icon_74px_size                 = 2131099764;
        public static final int icon_more_size                 = 2131099765;
        public static final int text_size_22px                 = 2131099797;
        public static final int text_size_24px                 = 2131099798;
        public static final int text_size_26px                 = 2131099799;
        public static final int text_size_28px                 = 2131099800;
        public static final int text_size_30px                 = 2131099801;
        public static final int text_size_36px                 = 2131099802;
    }

    /**
     * Custom attribute ids, read by the StyleableRes arrays. Keep the arrays in step when editing
     * these: the arrays hold copies of these numbers, fixed at compile time, and their order
     * decides every matching index constant.
     */
    public static final class AttrRes {

        public static final int all_selected_text              = 2130903078;
        public static final int button_text                    = 2130903103;
        public static final int clickable                      = 2130903114;
        public static final int content_color                  = 2130903143;
        public static final int corner_radius                  = 2130903145;
        public static final int extend_left_bg                 = 2130903177;
        public static final int extend_left_src                = 2130903178;
        public static final int extend_left_text               = 2130903179;
        public static final int extend_left_text_color         = 2130903180;
        public static final int extend_left_visibility         = 2130903181;
        public static final int extend_right_bg                = 2130903182;
        public static final int extend_right_src               = 2130903183;
        public static final int extend_right_text              = 2130903184;
        public static final int extend_right_text_color        = 2130903185;
        public static final int extend_right_visibility        = 2130903186;
        public static final int icon_text                      = 2130903199;
        public static final int indicator_icon                 = 2130903203;
        public static final int indicator_margin               = 2130903204;
        public static final int indicator_smooth               = 2130903205;
        public static final int left_src                       = 2130903212;
        public static final int left_text                      = 2130903213;
        public static final int left_text_color                = 2130903214;
        public static final int left_visibility                = 2130903215;
        /**
         * The seven marquee attributes have consecutive ids, 2130903237 to 2130903243, the same
         * run of values that fills the MarqueeViewStyle array.
         */
        public static final int mvAnimDuration                 = 2130903237;
        public static final int mvDirection                    = 2130903238;
        public static final int mvGravity                      = 2130903239;
        public static final int mvInterval                     = 2130903240;
        public static final int mvSingleLine                   = 2130903241;
        public static final int mvTextColor                    = 2130903242;
        public static final int mvTextSize                     = 2130903243;
        public static final int part_selected_text             = 2130903259;
        /**
         * Eleven consecutive tab-strip ids, from 2130903266 to 2130903276. PagerSlidingTabStrip
         * lists them in this order, so position n holds 2130903266 plus n.
         */
        public static final int pstsDividerColor               = 2130903266;
        public static final int pstsDividerPadding             = 2130903267;
        public static final int pstsIndicatorColor             = 2130903268;
        public static final int pstsIndicatorHeight            = 2130903269;
        public static final int pstsScrollOffset               = 2130903270;
        public static final int pstsShouldExpand               = 2130903271;
        public static final int pstsTabBackground              = 2130903272;
        public static final int pstsTabPaddingLeftRight        = 2130903273;
        public static final int pstsTextAllCaps                = 2130903274;
        public static final int pstsUnderlineColor             = 2130903275;
        public static final int pstsUnderlineHeight            = 2130903276;
        public static final int right_src                      = 2130903304;
        public static final int right_text                     = 2130903305;
        public static final int right_text_color               = 2130903306;
        public static final int right_visibility               = 2130903307;
        public static final int selected_text_color            = 2130903314;
        /**
         * The thirteen si attributes run without gaps, from 2130903319 to 2130903331. Their order
         * here is the order of the ShaderImageView array and its index constants 0 to 12.
         */
        public static final int siArrowPosition                = 2130903319;
        public static final int siBorderAlpha                  = 2130903320;
        public static final int siBorderColor                  = 2130903321;
        public static final int siBorderType                   = 2130903322;
        public static final int siBorderWidth                  = 2130903323;
        public static final int siForeground                   = 2130903324;
        public static final int siRadius                       = 2130903325;
        public static final int siShape                        = 2130903326;
        public static final int siSquare                       = 2130903327;
        public static final int siStrokeCap                    = 2130903328;
        public static final int siStrokeJoin                   = 2130903329;
        public static final int siStrokeMiter                  = 2130903330;
        public static final int siTriangleHeight               = 2130903331;
        /**
         * solid_color and stroke_color come late in name order, so in RoundCornerButton they
         * follow corner_radius at positions 1 and 2.
         */
        public static final int solid_color                    = 2130903334;
        public static final int stroke_color                   = 2130903348;
        public static final int sub_text                       = 2130903350;
        public static final int sub_text_color                 = 2130903351;
        public static final int sub_text_visibility            = 2130903352;
    }

    /**
     * Animation identifiers, for example for view or window transitions. Each direction has an in
     * and an out entry, with adjacent values, for bottom, left, right and top.
     */
    public static final class AnimRes {

        public static final int anim_bottom_in                 = 2130771978;
        public static final int anim_bottom_out                = 2130771979;
        public static final int anim_left_in                   = 2130771980;
        public static final int anim_left_out                  = 2130771981;
        public static final int anim_right_in                  = 2130771982;
        public static final int anim_right_out                 = 2130771983;
        public static final int anim_top_in                    = 2130771984;
        public static final int anim_top_out                   = 2130771985;
        /**
         * fade_in_enter has no matching exit entry here; the exit animation for a transition that
         * uses it must come from elsewhere.
         */
        public static final int fade_in_enter                  = 2130771987;
        public static final int push_bottom_in                 = 2130771992;
        public static final int push_bottom_out                = 2130771993;
        /**
         * The pair of side-slide animations closes the class. Their values, 2130772006 and
         * 2130772007, are adjacent like the other enter and exit pairs.
         */
        public static final int slide_right_side_enter         = 2130772006;
        public static final int slide_right_side_exit          = 2130772007;
    }
}
