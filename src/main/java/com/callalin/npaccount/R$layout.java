/*
 * Maps layout names to integer constants, one public static final int per name, sorted by
 * character code with values rising strictly, so every name gets its own number. As in R$id, the
 * fields are compile-time constants that javac copies into the classes that read them, and the
 * whole range lies above R$id's largest value.
 */
package com.callalin.npaccount;

/**
 * Declared abstract with only static members, so the constants are read through the class name and
 * no instance is ever needed.
 */
public abstract class R$layout {
   /**
    * nui_ names sort before nx_ names, and nx_ sorts before nxp_ because an underscore has a lower
    * character code than "p". That explains the order of this group of fields.
    */
   public static final int nui_alert_dialog_full = 2131558666;
   /**
    * The four nui_arena_account fields run from 2131558671 to 2131558674. After them, the next
    * field jumps to 2131558738.
    */
   public static final int nui_arena_account_email_verification_view = 2131558671;
   public static final int nui_arena_account_migration_completion_view = 2131558672;
   public static final int nui_arena_account_migration_notice_view = 2131558673;
   public static final int nui_arena_account_sign_up_view = 2131558674;
   public static final int nx_alert_dialog_light = 2131558738;
   public static final int nx_progressbar_big_style = 2131558739;
   public static final int nxp_banner_view_light = 2131558740;
   public static final int nxp_closing_banner_view = 2131558741;
   /**
    * nxp_common_web (2131558742) and nxp_common_web_legacy (2131558743) are independent values.
    * Nothing in this table links them, so the caller decides which one it passes.
    */
   public static final int nxp_common_web = 2131558742;
   public static final int nxp_common_web_legacy = 2131558743;
   public static final int nxp_data_backup_view = 2131558745;
   public static final int nxp_data_restore_edit_text = 2131558746;
   public static final int nxp_data_restore_view = 2131558747;
   public static final int nxp_date_picker_view = 2131558748;
   public static final int nxp_email_login_check_view = 2131558749;
   public static final int nxp_email_login_reset_passwd_success_view = 2131558750;
   public static final int nxp_email_login_reset_passwd_view = 2131558751;
   public static final int nxp_email_login_view = 2131558752;
   public static final int nxp_email_signup_view = 2131558753;
   public static final int nxp_eve_light = 2131558754;
   public static final int nxp_game_info_grb_image_light = 2131558755;
   public static final int nxp_game_info_view = 2131558756;
   public static final int nxp_login_history_alert_view = 2131558757;
   public static final int nxp_login_history_data_row = 2131558758;
   public static final int nxp_login_history_empty_row = 2131558759;
   public static final int nxp_login_history_footer_row = 2131558760;
   public static final int nxp_login_history_header_row = 2131558761;
   public static final int nxp_login_history_list_view = 2131558762;
   public static final int nxp_login_history_view = 2131558763;
   public static final int nxp_nexon_arena_change_password_view = 2131558764;
   public static final int nxp_nexon_arena_login_view = 2131558765;
   public static final int nxp_nexon_arena_reset_password_view = 2131558766;
   public static final int nxp_nexon_arena_send_code_view = 2131558767;
   public static final int nxp_nexon_arena_verify_code_view = 2131558768;
   public static final int nxp_nexon_login_view = 2131558769;
   public static final int nxp_play_now_code_alert_content_view = 2131558772;
   public static final int nxp_play_now_code_alert_view = 2131558773;
   public static final int nxp_settlement_fund_confirm_view = 2131558774;
   public static final int nxp_settlement_fund_item_confirm_view = 2131558775;
   public static final int nxp_settlement_fund_item_terms = 2131558776;
   public static final int nxp_settlement_fund_view = 2131558777;
   public static final int nxp_share_button = 2131558778;
   public static final int nxp_share_view = 2131558779;
   public static final int nxp_simple_list_view = 2131558780;
   public static final int nxp_simple_list_view_arrow_item = 2131558781;
   public static final int nxp_simple_list_view_switch_item = 2131558782;
   /**
    * nxp_unregister_nexon_dialog and its _land companion hold 2131558785 and 2131558786. Choosing
    * between them happens wherever these constants are read; no rule in this table ties one to the
    * other.
    */
   public static final int nxp_unregister_nexon_dialog = 2131558785;
   public static final int nxp_unregister_nexon_dialog_land = 2131558786;
   public static final int nxp_unregister_nexon_item = 2131558787;
   public static final int nxp_unregister_view = 2131558788;
   public static final int nxp_user_info_view = 2131558789;
   public static final int nxp_web = 2131558790;
   /**
    * At 2131558791 this is the highest layout value. Adding a name that sorts after it would give
    * that field a larger value, but existing callers keep their old copied numbers until they are
    * recompiled.
    */
   public static final int nxp_web_showtoday = 2131558791;
}
