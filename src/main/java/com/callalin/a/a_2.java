package com.callalin.a;

/**
 * The SDK screens' resource names under short class names (b_2 drawable, c id, d integer, e layout,
 * f string); each value is the generated com.callalin.a.R value of the same name.
 */
public final class a_2 {

    public static final class b_2 {
        public static final int baseplate_item_type1_selector = R.drawable.baseplate_item_type1_selector;
        public static final int baseplate_item_type2_selector = R.drawable.baseplate_item_type2_selector;
        public static final int baseplate_item_type3_selector = R.drawable.baseplate_item_type3_selector;
        public static final int baseplate_item_type4_selector = R.drawable.baseplate_item_type4_selector;
        public static final int icon_baseplate_account = R.drawable.icon_baseplate_account;
        public static final int icon_baseplate_backup = R.drawable.icon_baseplate_backup;
        public static final int icon_baseplate_faq = R.drawable.icon_baseplate_faq;
        public static final int icon_baseplate_forum = R.drawable.icon_baseplate_forum;
        public static final int icon_baseplate_grade = R.drawable.icon_baseplate_grade;
        public static final int icon_baseplate_link = R.drawable.icon_baseplate_link;
        public static final int icon_baseplate_meta = R.drawable.icon_baseplate_meta;
        public static final int icon_baseplate_notice = R.drawable.icon_baseplate_notice;
        public static final int icon_baseplate_push = R.drawable.icon_baseplate_push;
        public static final int icon_baseplate_restore = R.drawable.icon_baseplate_restore;
        public static final int icon_baseplate_support = R.drawable.icon_baseplate_support;
        public static final int icon_baseplate_terms = R.drawable.icon_baseplate_terms;
        public static final int icon_baseplate_today = R.drawable.icon_baseplate_today;
        public static final int terms_agreement = R.drawable.terms_agreement;
        public static final int terms_disagreement = R.drawable.terms_disagreement;
    }

    public static final class c {
        public static final int account_menu_current_login_type = R.id.account_menu_current_login_type;
        public static final int account_menu_desc = R.id.account_menu_desc;
        public static final int account_menu_etc = R.id.account_menu_etc;
        public static final int account_menu_etc_link_account_btn = R.id.account_menu_etc_link_account_btn;
        public static final int account_menu_gcid = R.id.account_menu_gcid;
        public static final int account_menu_gcid_link_account_btn = R.id.account_menu_gcid_link_account_btn;
        public static final int account_menu_link_other_device_btn = R.id.account_menu_link_other_device_btn;
        public static final int account_menu_message_text_btn_desc = R.id.account_menu_message_text_btn_desc;
        public static final int account_menu_receive_code_link_other_device = R.id.account_menu_receive_code_link_other_device;
        public static final int account_menu_receive_code_link_other_device_desc = R.id.account_menu_receive_code_link_other_device_desc;
        public static final int account_menu_select_android_link_other_device_btn = R.id.account_menu_select_android_link_other_device_btn;
        public static final int account_menu_select_ios_link_other_device_btn = R.id.account_menu_select_ios_link_other_device_btn;
        public static final int account_menu_select_link_other_device_code_btn = R.id.account_menu_select_link_other_device_code_btn;
        public static final int account_menu_select_link_other_device_code_desc = R.id.account_menu_select_link_other_device_code_desc;
        public static final int account_menu_select_os_link_other_device_desc = R.id.account_menu_select_os_link_other_device_desc;
        public static final int account_menu_select_receive_code_link_other_device_btn = R.id.account_menu_select_receive_code_link_other_device_btn;
        public static final int account_menu_select_receive_code_link_other_device_desc = R.id.account_menu_select_receive_code_link_other_device_desc;
        public static final int alert_btn_negative = R.id.alert_btn_negative;
        public static final int alert_btn_positive = R.id.alert_btn_positive;
        public static final int alert_dialog_title = R.id.alert_dialog_title;
        public static final int alert_header_line = R.id.alert_header_line;
        public static final int alert_text_contents = R.id.alert_text_contents;
        public static final int backBtn = R.id.backBtn;
        public static final int baseplate_container = R.id.baseplate_container;
        public static final int baseplate_icon = R.id.baseplate_icon;
        public static final int baseplate_item = R.id.baseplate_item;
        public static final int baseplate_item_title = R.id.baseplate_item_title;
        public static final int baseplate_scrollview = R.id.baseplate_scrollview;
        public static final int btLogin = R.id.btLogin;
        public static final int closeBtn = R.id.closeBtn;
        public static final int etPasswordInput = R.id.etPasswordInput;
        public static final int forgot_btn = R.id.forgot_btn;
        public static final int login_button = R.id.login_button;
        public static final int login_select_scrollview = R.id.login_select_scrollview;
        public static final int login_title = R.id.login_title;
        public static final int midContainer = R.id.midContainer;
        public static final int npterms_agree_all = R.id.npterms_agree_all;
        public static final int npterms_agree_and_start = R.id.npterms_agree_and_start;
        public static final int npterms_item = R.id.npterms_item;
        public static final int npterms_item_checkbox = R.id.npterms_item_checkbox;
        public static final int npterms_item_title = R.id.npterms_item_title;
        public static final int npterms_item_view = R.id.npterms_item_view;
        public static final int npterms_terms = R.id.npterms_terms;
        public static final int nxp_second_password_register_confirm_confirm_button = R.id.nxp_second_password_register_confirm_confirm_button;
        public static final int nxp_second_password_register_confirm_description_text = R.id.nxp_second_password_register_confirm_description_text;
        public static final int nxp_second_password_register_confirm_email_id = R.id.nxp_second_password_register_confirm_email_id;
        public static final int nxp_second_password_register_confirm_reset_button = R.id.nxp_second_password_register_confirm_reset_button;
        public static final int nxp_second_password_register_confirm_title_text = R.id.nxp_second_password_register_confirm_title_text;
        public static final int permission_app_image = R.id.permission_app_image;
        public static final int permission_confirm = R.id.permission_confirm;
        public static final int permission_contents = R.id.permission_contents;
        public static final int permission_footer = R.id.permission_footer;
        public static final int permission_header = R.id.permission_header;
        public static final int terms_layout = R.id.terms_layout;
        public static final int terms_list_scrollview = R.id.terms_list_scrollview;
        public static final int title = R.id.title;
        public static final int tvEmail = R.id.tvEmail;
        public static final int tvLoginTitleArea = R.id.tvLoginTitleArea;
        public static final int tvMessageArea = R.id.tvMessageArea;
    }

    public static final class d {
        public static final int baseplate_view_scroll_enable_count = R.integer.baseplate_view_scroll_enable_count;
    }

    public static final class e {
        public static final int nxp_baseplate_view = R.layout.nxp_baseplate_view;
        public static final int nxp_baseplate_view_item = R.layout.nxp_baseplate_view_item;
        public static final int nxp_login_select_view = R.layout.nxp_login_select_view;
        public static final int nxp_login_select_view_button = R.layout.nxp_login_select_view_button;
        public static final int nxp_nexon_login_view = R.layout.nxp_nexon_login_view;
        public static final int nxp_permission_confirm_full_screen_view = R.layout.nxp_permission_confirm_full_screen_view;
        public static final int nxp_second_password_confirm_register_dialog = R.layout.nxp_second_password_confirm_register_dialog;
        public static final int nxp_settlement_fund_item_confirm_view = R.layout.nxp_settlement_fund_item_confirm_view;
        public static final int nxp_settlement_fund_view = R.layout.nxp_settlement_fund_view;
        public static final int nxp_simple_list_view = R.layout.nxp_simple_list_view;
        public static final int nxp_terms_view = R.layout.nxp_terms_view;
        public static final int nxp_terms_view_item = R.layout.nxp_terms_view_item;
    }

    public static final class f {
        public static final int confirm = R.string.confirm;
        public static final int need_terms_agree = R.string.need_terms_agree;
        public static final int no = R.string.no;
        public static final int np_login_guide_msg = R.string.np_login_guide_msg;
        public static final int nplogin_id_hint = R.string.nplogin_id_hint;
        public static final int nplogin_login = R.string.nplogin_login;
        public static final int nplogin_pw_hint = R.string.nplogin_pw_hint;
        public static final int nplogin_searchid_btn = R.string.nplogin_searchid_btn;
        public static final int nplogin_searchpw_btn = R.string.nplogin_searchpw_btn;
        public static final int npres_account_menu_add_device_btn = R.string.npres_account_menu_add_device_btn;
        public static final int npres_account_menu_change_account_btn = R.string.npres_account_menu_change_account_btn;
        public static final int npres_account_menu_desc = R.string.npres_account_menu_desc;
        public static final int npres_account_menu_desc_guset = R.string.npres_account_menu_desc_guset;
        public static final int npres_account_menu_link_account_btn = R.string.npres_account_menu_link_account_btn;
        public static final int npres_account_menu_link_other_device = R.string.npres_account_menu_link_other_device;
        public static final int npres_account_menu_link_other_device_code_desc = R.string.npres_account_menu_link_other_device_code_desc;
        public static final int npres_account_menu_link_other_device_desc = R.string.npres_account_menu_link_other_device_desc;
        public static final int npres_account_menu_link_other_device_os_android = R.string.npres_account_menu_link_other_device_os_android;
        public static final int npres_account_menu_link_other_device_os_ios = R.string.npres_account_menu_link_other_device_os_ios;
        public static final int npres_account_menu_link_other_device_os_select_desc = R.string.npres_account_menu_link_other_device_os_select_desc;
        public static final int npres_account_menu_receive_other_device = R.string.npres_account_menu_receive_other_device;
        public static final int npres_account_menu_receive_other_device_desc = R.string.npres_account_menu_receive_other_device_desc;
        public static final int npres_ad_information_toast_on = R.string.npres_ad_information_toast_on;
        public static final int npres_advertisement_receiption_setting_title = R.string.npres_advertisement_receiption_setting_title;
        public static final int npres_cancel = R.string.npres_cancel;
        public static final int npres_channeling_agree_btn = R.string.npres_channeling_agree_btn;
        public static final int npres_check_network = R.string.npres_check_network;
        public static final int npres_email_can_not_activated_reception = R.string.npres_email_can_not_activated_reception;
        public static final int npres_email_receive_off = R.string.npres_email_receive_off;
        public static final int npres_email_receive_on = R.string.npres_email_receive_on;
        public static final int npres_email_receive_on_off_setting_title = R.string.npres_email_receive_on_off_setting_title;
        public static final int npres_logincancel = R.string.npres_logincancel;
        public static final int npres_loginsuccess = R.string.npres_loginsuccess;
        public static final int npres_night_push_terms_message = R.string.npres_night_push_terms_message;
        public static final int npres_permission_confirm_permission_contents = R.string.npres_permission_confirm_permission_contents;
        public static final int npres_phone_collect_off = R.string.npres_phone_collect_off;
        public static final int npres_phone_collect_on = R.string.npres_phone_collect_on;
        public static final int npres_phone_collect_on_off_setting_title = R.string.npres_phone_collect_on_off_setting_title;
        public static final int npres_phone_number_not_using_msg = R.string.npres_phone_number_not_using_msg;
        public static final int npres_policy_terms_not_using_msg = R.string.npres_policy_terms_not_using_msg;
        public static final int npres_push_receive_off = R.string.npres_push_receive_off;
        public static final int npres_push_receive_on = R.string.npres_push_receive_on;
        public static final int npres_push_receive_on_off_setting_title = R.string.npres_push_receive_on_off_setting_title;
        public static final int npres_push_sms_error = R.string.npres_push_sms_error;
        public static final int npres_runtime_permission_caution_message = R.string.npres_runtime_permission_caution_message;
        public static final int npres_runtime_permission_denied_msg = R.string.npres_runtime_permission_denied_msg;
        public static final int npres_runtime_permission_message_after = R.string.npres_runtime_permission_message_after;
        public static final int npres_runtime_permission_title = R.string.npres_runtime_permission_title;
        public static final int npres_second_password_dialog_negative_button_text = R.string.npres_second_password_dialog_negative_button_text;
        public static final int npres_second_password_dialog_positive_button_text = R.string.npres_second_password_dialog_positive_button_text;
        public static final int npres_second_password_error_message_Verify_cancel = R.string.npres_second_password_error_message_Verify_cancel;
        public static final int npres_second_password_error_message_not_login_user = R.string.npres_second_password_error_message_not_login_user;
        public static final int npres_second_password_error_message_not_used = R.string.npres_second_password_error_message_not_used;
        public static final int npres_second_password_error_message_password_not_found = R.string.npres_second_password_error_message_password_not_found;
        public static final int npres_second_password_error_message_register_resend_mail_fail = R.string.npres_second_password_error_message_register_resend_mail_fail;
        public static final int npres_second_password_error_message_unregister_verify_close = R.string.npres_second_password_error_message_unregister_verify_close;
        public static final int npres_second_password_error_message_verify_fail_etc = R.string.npres_second_password_error_message_verify_fail_etc;
        public static final int npres_second_password_pending_view_cs_button_text = R.string.npres_second_password_pending_view_cs_button_text;
        public static final int npres_second_password_pending_view_email_valid_time_day_text = R.string.npres_second_password_pending_view_email_valid_time_day_text;
        public static final int npres_second_password_pending_view_email_valid_time_hour_text = R.string.npres_second_password_pending_view_email_valid_time_hour_text;
        public static final int npres_second_password_pending_view_resend_description = R.string.npres_second_password_pending_view_resend_description;
        public static final int npres_second_password_pending_view_resend_link_text = R.string.npres_second_password_pending_view_resend_link_text;
        public static final int npres_second_password_pending_view_resend_success_text = R.string.npres_second_password_pending_view_resend_success_text;
        public static final int npres_second_password_pending_view_title_text_locked = R.string.npres_second_password_pending_view_title_text_locked;
        public static final int npres_second_password_pending_view_title_text_register = R.string.npres_second_password_pending_view_title_text_register;
        public static final int npres_second_password_pending_view_title_text_reset = R.string.npres_second_password_pending_view_title_text_reset;
        public static final int npres_second_password_pending_view_top_description_locked = R.string.npres_second_password_pending_view_top_description_locked;
        public static final int npres_second_password_pending_view_top_description_register = R.string.npres_second_password_pending_view_top_description_register;
        public static final int npres_second_password_pending_view_top_description_reset = R.string.npres_second_password_pending_view_top_description_reset;
        public static final int npres_second_password_register_cancel_msg = R.string.npres_second_password_register_cancel_msg;
        public static final int npres_second_password_register_confirm_dialog_description = R.string.npres_second_password_register_confirm_dialog_description;
        public static final int npres_second_password_register_confirm_dialog_reset_button_text = R.string.npres_second_password_register_confirm_dialog_reset_button_text;
        public static final int npres_second_password_register_confirm_dialog_title_text = R.string.npres_second_password_register_confirm_dialog_title_text;
        public static final int npres_second_password_register_successed_change_password_confirm_message = R.string.npres_second_password_register_successed_change_password_confirm_message;
        public static final int npres_second_password_register_view_change_password_title_text = R.string.npres_second_password_register_view_change_password_title_text;
        public static final int npres_second_password_register_view_error_msg_email_invaild = R.string.npres_second_password_register_view_error_msg_email_invaild;
        public static final int npres_second_password_register_view_error_msg_password_invalid = R.string.npres_second_password_register_view_error_msg_password_invalid;
        public static final int npres_second_password_register_view_input_confirm_password_hint = R.string.npres_second_password_register_view_input_confirm_password_hint;
        public static final int npres_second_password_register_view_input_email_hint = R.string.npres_second_password_register_view_input_email_hint;
        public static final int npres_second_password_register_view_input_password_hint = R.string.npres_second_password_register_view_input_password_hint;
        public static final int npres_second_password_register_view_register_button_text = R.string.npres_second_password_register_view_register_button_text;
        public static final int npres_second_password_register_view_title_text = R.string.npres_second_password_register_view_title_text;
        public static final int npres_second_password_setup_view_change_password_button_text = R.string.npres_second_password_setup_view_change_password_button_text;
        public static final int npres_second_password_setup_view_change_password_description = R.string.npres_second_password_setup_view_change_password_description;
        public static final int npres_second_password_setup_view_title_text = R.string.npres_second_password_setup_view_title_text;
        public static final int npres_second_password_setup_view_unregister_button_text = R.string.npres_second_password_setup_view_unregister_button_text;
        public static final int npres_second_password_setup_view_unregister_description = R.string.npres_second_password_setup_view_unregister_description;
        public static final int npres_second_password_unregister_input_password_description = R.string.npres_second_password_unregister_input_password_description;
        public static final int npres_second_password_unregister_success_msg = R.string.npres_second_password_unregister_success_msg;
        public static final int npres_second_password_verify_view_change_password_button_text = R.string.npres_second_password_verify_view_change_password_button_text;
        public static final int npres_second_password_verify_view_change_password_fail_message = R.string.npres_second_password_verify_view_change_password_fail_message;
        public static final int npres_second_password_verify_view_close_message = R.string.npres_second_password_verify_view_close_message;
        public static final int npres_second_password_verify_view_error_msg_verfiy_fail = R.string.npres_second_password_verify_view_error_msg_verfiy_fail;
        public static final int npres_second_password_verify_view_title_text = R.string.npres_second_password_verify_view_title_text;
        public static final int npres_term_cancel_confirm_msg = R.string.npres_term_cancel_confirm_msg;
        public static final int npsettlementfund_birthday = R.string.npsettlementfund_birthday;
        public static final int npsettlementfund_birthday_confirm_desc = R.string.npsettlementfund_birthday_confirm_desc;
        public static final int npsettlementfund_desc = R.string.npsettlementfund_desc;
        public static final int npsettlementfund_item_confirm_desc = R.string.npsettlementfund_item_confirm_desc;
        public static final int npsettlementfund_item_confirm_name = R.string.npsettlementfund_item_confirm_name;
        public static final int npsettlementfund_item_confirm_price = R.string.npsettlementfund_item_confirm_price;
        public static final int npsettlementfund_item_confirm_title = R.string.npsettlementfund_item_confirm_title;
        public static final int npsettlementfund_item_purchase = R.string.npsettlementfund_item_purchase;
        public static final int npsettlementfund_title = R.string.npsettlementfund_title;
        public static final int npterms_agree_all_and_start_btn = R.string.npterms_agree_all_and_start_btn;
        public static final int npterms_agree_btn = R.string.npterms_agree_btn;
        public static final int npterms_disagree_btn = R.string.npterms_disagree_btn;
        public static final int npterms_optional = R.string.npterms_optional;
        public static final int npterms_required = R.string.npterms_required;
        public static final int npterms_start_btn = R.string.npterms_start_btn;
        public static final int npterms_terms_header = R.string.npterms_terms_header;
        public static final int nxauth2_text = R.string.nxauth2_text;
        public static final int nxjoin_description = R.string.nxjoin_description;
        public static final int yes = R.string.yes;
    }
}
