package com.belvelin.auth;

import com.belvelin.auth.R;

/**
 * Resource ids of the auth screens, aliases of the generated R, grouped by resource type as in R.
 */
public final class AuthResources {
    public static final class color {
        public static final int navigation_color_blue = R.color.navigation_color_blue;
        public static final int status_color_ff7979 = R.color.status_color_ff7979;
        public static final int status_color_ff8b2c = R.color.status_color_ff8b2c;
        public static final int text_color_32373f = R.color.text_color_32373f;
        public static final int text_color_5a6372 = R.color.text_color_5a6372;
        public static final int text_color_a6b1be = R.color.text_color_a6b1be;
    }

    public static final class drawable {
        public static final int border_line_bg = R.drawable.border_line_bg;
        public static final int dashline_49ceb4 = R.drawable.dashline_49ceb4;
        public static final int dashline_b6bfdd = R.drawable.dashline_b6bfdd;
        public static final int dashline_ffb346 = R.drawable.dashline_ffb346;
        public static final int icon_contract_status_gray = R.drawable.icon_contract_status_gray;
        public static final int icon_contract_status_green = R.drawable.icon_contract_status_green;
        public static final int icon_contract_status_orange = R.drawable.icon_contract_status_orange;
        public static final int icon_contract_status_red = R.drawable.icon_contract_status_red;
    }

    public static final class id {
        public static final int all_financing_value_txt = R.id.all_financing_value_txt;
        public static final int auto_focus_view = R.id.auto_focus_view;
        public static final int bank_list_view = R.id.bank_list_view;
        public static final int bank_logo_img = R.id.bank_logo_img;
        public static final int bank_name_text = R.id.bank_name_text;
        public static final int bbCommit = R.id.bbCommit;
        public static final int bobBack = R.id.bobBack;
        public static final int btn_action = R.id.btn_action;
        public static final int btn_album = R.id.btn_album;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_next = R.id.btn_next;
        public static final int btn_take_photo = R.id.btn_take_photo;
        public static final int business_contract_status = R.id.business_contract_status;
        public static final int bvAgreementNum = R.id.bvAgreementNum;
        public static final int bvCount = R.id.bvCount;
        public static final int cancel_delete_btn = R.id.cancel_delete_btn;
        public static final int capture_btn = R.id.capture_btn;
        public static final int capture_camera_layout = R.id.capture_camera_layout;
        public static final int capture_camera_view = R.id.capture_camera_view;
        public static final int city_list_view = R.id.city_list_view;
        public static final int close = R.id.close;
        public static final int commit_action_btn = R.id.commit_action_btn;
        public static final int confirm_delete_btn = R.id.confirm_delete_btn;
        public static final int container = R.id.container;
        public static final int contract_state_txt = R.id.contract_state_txt;
        public static final int core_corp_name_txt = R.id.core_corp_name_txt;
        public static final int corp_container = R.id.corp_container;
        public static final int corp_value_txt = R.id.corp_value_txt;
        public static final int delete_pop_layout = R.id.delete_pop_layout;
        public static final int finish_capture_btn = R.id.finish_capture_btn;
        public static final int go_financing_btn = R.id.go_financing_btn;
        public static final int iftvCorpIdAuth = R.id.iftvCorpIdAuth;
        public static final int iftvFinancing = R.id.iftvFinancing;
        public static final int iftvSign = R.id.iftvSign;
        public static final int iftvTradeRelationAuth = R.id.iftvTradeRelationAuth;
        public static final int image_badge_view = R.id.image_badge_view;
        public static final int image_preview_view = R.id.image_preview_view;
        public static final int image_snapshot = R.id.image_snapshot;
        public static final int imgPreview = R.id.imgPreview;
        public static final int individual_container = R.id.individual_container;
        public static final int layoutCorpIdAuthDivider = R.id.layoutCorpIdAuthDivider;
        public static final int layoutImageAdd = R.id.layoutImageAdd;
        public static final int layoutImagePreview = R.id.layoutImagePreview;
        public static final int layoutSignDivider = R.id.layoutSignDivider;
        public static final int layoutTradeRelationAuthDivider = R.id.layoutTradeRelationAuthDivider;
        public static final int list = R.id.list;
        public static final int more_1 = R.id.more_1;
        public static final int more_2 = R.id.more_2;
        public static final int new_licensse_container = R.id.new_licensse_container;
        public static final int old_license_container = R.id.old_license_container;
        public static final int pdfShowView = R.id.pdfShowView;
        public static final int pop_layout = R.id.pop_layout;
        public static final int popup_close_btn = R.id.popup_close_btn;
        public static final int protocol_icon_1 = R.id.protocol_icon_1;
        public static final int protocol_icon_2 = R.id.protocol_icon_2;
        public static final int query_text = R.id.query_text;
        public static final int return_capture_btn = R.id.return_capture_btn;
        public static final int search_clear = R.id.search_clear;
        public static final int service_action_btn = R.id.service_action_btn;
        public static final int service_apply_notice = R.id.service_apply_notice;
        public static final int snapshot_image = R.id.snapshot_image;
        public static final int text_name = R.id.text_name;
        public static final int tvAgreementName = R.id.tvAgreementName;
        public static final int tvCorpIdAuthTitle = R.id.tvCorpIdAuthTitle;
        public static final int tvCorpName = R.id.tvCorpName;
        public static final int tvErrorMsg = R.id.tvErrorMsg;
        public static final int tvFinancingTitle = R.id.tvFinancingTitle;
        public static final int tvNotice = R.id.tvNotice;
        public static final int tvOK = R.id.tvOK;
        public static final int tvSignNotice = R.id.tvSignNotice;
        public static final int tvSignTitle = R.id.tvSignTitle;
        public static final int tvTradeRelationAuthTitle = R.id.tvTradeRelationAuthTitle;
        public static final int tv_account = R.id.tv_account;
        public static final int tv_bank = R.id.tv_bank;
        public static final int tv_corp_name = R.id.tv_corp_name;
        public static final int tv_protocol_title_1 = R.id.tv_protocol_title_1;
        public static final int tv_protocol_title_2 = R.id.tv_protocol_title_2;
        public static final int tv_tip = R.id.tv_tip;
        public static final int view_introduction = R.id.view_introduction;
        public static final int view_protocol_1 = R.id.view_protocol_1;
        public static final int view_protocol_2 = R.id.view_protocol_2;
    }

    public static final class layout {
        public static final int ac_activate_voucher_service = R.layout.ac_activate_voucher_service;
        public static final int ac_activate_voucher_service_result = R.layout.ac_activate_voucher_service_result;
        public static final int ac_trade_relation_auth = R.layout.ac_trade_relation_auth;
        public static final int ac_trade_relation_commit_success = R.layout.ac_trade_relation_commit_success;
        public static final int ac_trade_relation_contract = R.layout.ac_trade_relation_contract;
        public static final int activity_auth_guide_license = R.layout.activity_auth_guide_license;
        public static final int activity_auth_guide_role = R.layout.activity_auth_guide_role;
        public static final int activity_create_account = R.layout.activity_create_account;
        public static final int auth_commit_popup = R.layout.auth_commit_popup;
        public static final int auth_status_bar_control = R.layout.auth_status_bar_control;
        public static final int bank_item_view = R.layout.bank_item_view;
        public static final int bank_list_view = R.layout.bank_list_view;
        public static final int capture_view = R.layout.capture_view;
        public static final int city_item = R.layout.city_item;
        public static final int city_list_view = R.layout.city_list_view;
        public static final int contract_list_item = R.layout.contract_list_item;
        public static final int contract_view = R.layout.contract_view;
        public static final int delete_tip_popup = R.layout.delete_tip_popup;
        public static final int dialog_account_introduction = R.layout.dialog_account_introduction;
        public static final int dialog_sign_notice = R.layout.dialog_sign_notice;
        public static final int image_description_view = R.layout.image_description_view;
        public static final int service_commit_success_popup = R.layout.service_commit_success_popup;
        public static final int sign_success_popup = R.layout.sign_success_popup;
        public static final int small_snapshot_item = R.layout.small_snapshot_item;
        public static final int trade_relation_auth_item = R.layout.trade_relation_auth_item;
        public static final int trade_relation_contract_item = R.layout.trade_relation_contract_item;
        public static final int upload_from_popup = R.layout.upload_from_popup;
    }

    public static final class string {
        public static final int bank_type_label = R.string.bank_type_label;
        public static final int branch_bank_label = R.string.branch_bank_label;
        public static final int check_label = R.string.check_label;
        public static final int city_type_label = R.string.city_type_label;
        public static final int commit_label = R.string.commit_label;
        public static final int contract_state_invalid = R.string.contract_state_invalid;
        public static final int contract_state_normal = R.string.contract_state_normal;
        public static final int contract_state_stop = R.string.contract_state_stop;
        public static final int contract_state_terminated = R.string.contract_state_terminated;
        public static final int ok_label = R.string.ok_label;
        public static final int province_type_label = R.string.province_type_label;
        public static final int search = R.string.search;
        public static final int service_commit_tip_label = R.string.service_commit_tip_label;
        public static final int start_service_action_label = R.string.start_service_action_label;
    }

    public static final class style {
        public static final int dialog_style = R.style.dialog_style;
        public static final int loading_dialog_style = R.style.loading_dialog_style;
        public static final int transparent_dialog = R.style.transparent_dialog;
    }
}
