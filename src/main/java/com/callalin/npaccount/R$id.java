/*
 * Provides a fixed table of named integer constants, one public static final int per name, with no
 * state and nothing that runs. The fields appear in character-code order of their names, and their
 * values rise strictly in that order, so no two names share a number. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it; callers only see a changed
 * number after they are recompiled themselves. Every value here is smaller than the smallest value
 * in R$layout, so a number from one table never equals a number from the other.
 */
package com.callalin.npaccount;

/**
 * Declared abstract and holding only static fields, so code reads the values through the class
 * name and never needs an instance; with no methods there is no call order to respect. Because the
 * values are distinct constants, they can serve together as case labels in one switch without a
 * duplicate-label error.
 */
public abstract class R$id {
   /**
    * Names that sort next to each other often differ by one, as here with 2131361896 and
    * 2131361897, but the next field jumps to 2131361901, so code must name each field and never
    * derive one value from another by adding an offset.
    */
   public static final int ageRating = 2131361896;
   public static final int ageRatingMenu = 2131361897;
   /**
    * The three names from alert_btn_negative to alert_button_layout run consecutively from
    * 2131361901 to 2131361903. Directly after them, the values jump from alert_header_line at
    * 2131361908 to alert_message at 2131361910.
    */
   public static final int alert_btn_negative = 2131361901;
   public static final int alert_btn_positive = 2131361902;
   public static final int alert_button_layout = 2131361903;
   public static final int alert_description_layout = 2131361904;
   public static final int alert_dialog_title = 2131361905;
   public static final int alert_footer_line = 2131361906;
   public static final int alert_footer_message = 2131361907;
   public static final int alert_header_line = 2131361908;
   public static final int alert_message = 2131361910;
   public static final int alert_message_contents_layout = 2131361911;
   public static final int alert_play_game_description_message = 2131361912;
   public static final int alert_play_game_message = 2131361913;
   public static final int alert_play_list_layout = 2131361914;
   public static final int alert_scroll_contents = 2131361915;
   public static final int alert_scroll_view = 2131361916;
   public static final int alert_text_header = 2131361918;
   public static final int alert_text_header_warning = 2131361919;
   public static final int alert_view_layout = 2131361920;
   /**
    * backBtn (2131361944), btBack (2131361981) and btGoBack (2131361985) are three separate
    * constants with unrelated values. A lookup by one of them never matches a view tagged with
    * another.
    */
   public static final int backBtn = 2131361944;
   public static final int bannerProgressBar = 2131361948;
   public static final int bannerWebviewContainer = 2131361949;
   public static final int bannerWorkOnButtonLayout = 2131361950;
   public static final int bannerWorkOnButtonTextView = 2131361951;
   public static final int btBack = 2131361981;
   public static final int btCancel = 2131361982;
   public static final int btConfirm = 2131361983;
   public static final int btContinue = 2131361984;
   public static final int btGoBack = 2131361985;
   public static final int btHint = 2131361986;
   /**
    * Uppercase letters sort before lowercase ones, which is why btSignUp at 2131361989 comes
    * before btnConfirm at 2131361992, even though "btn" looks like it should group apart.
    */
   public static final int btLogin = 2131361987;
   public static final int btResetPasswd = 2131361988;
   public static final int btSignUp = 2131361989;
   public static final int btnConfirm = 2131361992;
   public static final int btnDeleteLoginHistory = 2131361993;
   public static final int btnNo = 2131361999;
   public static final int btnYes = 2131362003;
   public static final int button_layout = 2131362046;
   public static final int cancelClickableTextView = 2131362049;
   public static final int clFooter = 2131362071;
   public static final int clProgress = 2131362075;
   public static final int closeBtn = 2131362087;
   public static final int closingBannerCustomButton = 2131362089;
   public static final int closingBannerExitButton = 2131362090;
   public static final int closingBannerImageView = 2131362091;
   public static final int codeEditText = 2131362092;
   public static final int codeLayout = 2131362093;
   public static final int commonTitleBarSeperator = 2131362107;
   public static final int companyName = 2131362112;
   public static final int companyNameMenu = 2131362113;
   public static final int companyNo = 2131362114;
   public static final int companyNoMenu = 2131362115;
   public static final int confirmBtn = 2131362117;
   public static final int createBtn = 2131362137;
   public static final int dataRestoreCodeLoginBtn = 2131362148;
   public static final int dataRestoreErrorDescription = 2131362149;
   public static final int defaultImageView = 2131362156;
   public static final int descCode = 2131362163;
   public static final int desc_text = 2131362164;
   public static final int descriptionTextView = 2131362166;
   /**
    * The five divider fields hold 2131362188 through 2131362192 in a row, so divider3 equals
    * divider1 plus 2. That holds only because no other name sorts between them and should not be
    * assumed for other numbered groups.
    */
   public static final int divider1 = 2131362188;
   public static final int divider2 = 2131362189;
   public static final int divider3 = 2131362190;
   public static final int divider4 = 2131362191;
   public static final int divider5 = 2131362192;
   public static final int dontShowTodayCheckBox = 2131362195;
   public static final int dontShowTodayLayout = 2131362196;
   public static final int dontShowTodayText = 2131362197;
   public static final int emailComponent = 2131362219;
   public static final int emailLayout = 2131362220;
   public static final int errorTextView = 2131362232;
   public static final int etBirthDay = 2131362236;
   public static final int etEmailInput = 2131362237;
   /**
    * etIdInput at 2131362238 and etPasswordInput at 2131362249 sit eleven apart even though they
    * are adjacent here. Gaps like this can appear between any neighbours.
    */
   public static final int etIdInput = 2131362238;
   public static final int etPasswordInput = 2131362249;
   public static final int expirationDate = 2131362268;
   public static final int flHistory = 2131362285;
   public static final int flProgress = 2131362287;
   public static final int forgot_btn = 2131362296;
   public static final int fullAlertViewContentsTextView = 2131362300;
   public static final int fullAlertViewNegativeButton = 2131362301;
   public static final int fullAlertViewPositiveButton = 2131362302;
   public static final int gameGrbInfo = 2131362305;
   public static final int gameinfo_table = 2131362306;
   public static final int glMemTypes = 2131362310;
   public static final int guide = 2131362338;
   public static final int headerLine = 2131362360;
   public static final int headerView = 2131362363;
   public static final int imgGrbRating = 2131362395;
   public static final int item_text_contents = 2131362445;
   public static final int lastAccessDateTitleView = 2131362500;
   public static final int lastAccessDateView = 2131362501;
   public static final int line = 2131362553;
   public static final int llButton = 2131362572;
   public static final int llDataInfo = 2131362576;
   public static final int llDialog = 2131362577;
   public static final int llHeader = 2131362580;
   public static final int llItemInfo = 2131362583;
   public static final int loginHistoryLayout = 2131362598;
   public static final int login_text = 2131362605;
   public static final int login_title = 2131362606;
   public static final int login_type_icon = 2131362608;
   public static final int mgToken = 2131362674;
   public static final int midContainer = 2131362675;
   /**
    * The four migrationCodeEditText fields run from 2131362677 to 2131362680 in suffix order. Code
    * that keeps them in an array should still list each field by name rather than count up from
    * the first.
    */
   public static final int migrationCodeEditText1 = 2131362677;
   public static final int migrationCodeEditText2 = 2131362678;
   public static final int migrationCodeEditText3 = 2131362679;
   public static final int migrationCodeEditText4 = 2131362680;
   public static final int migrationGuideLinkTextView = 2131362681;
   public static final int migrationNoticeTextView = 2131362682;
   /**
    * The thirty nexon_arena_ constants fill 2131362753 through 2131362782 without a break, in name
    * order, not in screen order. For example, the change-password cancel field comes before its
    * confirm-password field.
    */
   public static final int nexon_arena_change_password_cancel = 2131362753;
   public static final int nexon_arena_change_password_confirm_password_edit_text = 2131362754;
   public static final int nexon_arena_change_password_current_password_edit_text = 2131362755;
   public static final int nexon_arena_change_password_password_edit_text = 2131362756;
   public static final int nexon_arena_change_password_reset = 2131362757;
   public static final int nexon_arena_change_password_title = 2131362758;
   public static final int nexon_arena_login_button = 2131362759;
   public static final int nexon_arena_login_button_list_layout = 2131362760;
   public static final int nexon_arena_login_create_account_button = 2131362761;
   public static final int nexon_arena_login_id_input_edit_view = 2131362762;
   public static final int nexon_arena_login_password_input_edit_view = 2131362763;
   public static final int nexon_arena_login_reset_password_button = 2131362764;
   public static final int nexon_arena_login_title = 2131362765;
   public static final int nexon_arena_reset_password_cancel = 2131362766;
   public static final int nexon_arena_reset_password_code_edit_text = 2131362767;
   public static final int nexon_arena_reset_password_confirm_edit_text = 2131362768;
   public static final int nexon_arena_reset_password_main_message = 2131362769;
   public static final int nexon_arena_reset_password_password_edit_text = 2131362770;
   public static final int nexon_arena_reset_password_reset = 2131362771;
   public static final int nexon_arena_reset_password_title = 2131362772;
   public static final int nexon_arena_send_code_cancel_message = 2131362773;
   public static final int nexon_arena_send_code_id_edit_text = 2131362774;
   public static final int nexon_arena_send_code_main_message = 2131362775;
   public static final int nexon_arena_send_code_send_code = 2131362776;
   public static final int nexon_arena_send_code_title = 2131362777;
   public static final int nexon_arena_verify_code_cancel = 2131362778;
   public static final int nexon_arena_verify_code_code_edit_text = 2131362779;
   public static final int nexon_arena_verify_code_main_message = 2131362780;
   public static final int nexon_arena_verify_code_title = 2131362781;
   public static final int nexon_arena_verify_code_verify = 2131362782;
   public static final int nexon_unregister_button = 2131362785;
   public static final int npcommon_progress_bar = 2131362806;
   public static final int nplogin_join_btn = 2131362808;
   public static final int nplogin_login_btn = 2131362809;
   public static final int nplogin_searchid_btn = 2131362810;
   public static final int nplogin_searchpw_btn = 2131362811;
   public static final int npshare_title = 2131362812;
   /**
    * Value order follows spelling, not meaning: month is 2131362820, ok_btn is 2131362821 and year
    * is 2131362822. Sorting these by value therefore puts the button between the two pickers.
    */
   public static final int number_picker_month = 2131362820;
   public static final int number_picker_ok_btn = 2131362821;
   public static final int number_picker_year = 2131362822;
   public static final int passwordComponent = 2131362878;
   public static final int picker_layout = 2131362911;
   public static final int play_game_list = 2131362916;
   public static final int play_now_alert_show_play_now_code_button = 2131362917;
   /**
    * The suffixes sort as one, three, two, so these three messages hold 2131362918, 2131362919 and
    * 2131362920 in that order. Reading them in numeric order would show the third message before
    * the second.
    */
   public static final int play_now_change_conflict_message_one = 2131362918;
   public static final int play_now_change_conflict_message_three = 2131362919;
   public static final int play_now_change_conflict_message_two = 2131362920;
   public static final int progressLayout = 2131362942;
   public static final int resendBtn = 2131362979;
   public static final int rootLayout = 2131362990;
   public static final int rvLoginHistory = 2131362999;
   /**
    * separatorbar (2131363043) and seperator_bar (2131363044) are two distinct constants, not
    * aliases. Code using one will not find something registered under the other.
    */
   public static final int separatorbar = 2131363043;
   public static final int seperator_bar = 2131363044;
   public static final int serviceTitle = 2131363048;
   public static final int serviceTitleMenu = 2131363049;
   public static final int share_type_Info = 2131363055;
   public static final int signup_layout = 2131363060;
   public static final int simple_list_view = 2131363062;
   public static final int simple_listview_right_arrow_icon = 2131363063;
   public static final int simple_listview_right_switch_icon = 2131363064;
   public static final int simple_listview_text = 2131363065;
   public static final int subTitleTextView = 2131363126;
   public static final int switchLoginHistoryExposure = 2131363135;
   public static final int termsNoticeTextView = 2131363187;
   /**
    * title, titleTextView and tvTitle hold three different numbers (2131363241, 2131363244,
    * 2131363407). Swapping one for another compiles without complaint but refers to a different
    * entry.
    */
   public static final int title = 2131363241;
   public static final int titleTextView = 2131363244;
   public static final int toolbar = 2131363252;
   public static final int topContainer = 2131363256;
   public static final int tvBottomDescription = 2131363285;
   public static final int tvButtonListLayout = 2131363287;
   public static final int tvDate = 2131363304;
   public static final int tvDeleteLoginHistory = 2131363305;
   public static final int tvDesc = 2131363306;
   public static final int tvEmail = 2131363311;
   public static final int tvHeader = 2131363319;
   public static final int tvItemName = 2131363337;
   public static final int tvItemPrice = 2131363338;
   public static final int tvMainMessage = 2131363346;
   public static final int tvMessageArea = 2131363355;
   public static final int tvNoData = 2131363358;
   public static final int tvShowAccountEmailInfo = 2131363389;
   public static final int tvTerm = 2131363400;
   public static final int tvTermsListLayout = 2131363402;
   public static final int tvTermsPolicy = 2131363403;
   public static final int tvTitle = 2131363407;
   public static final int tvType = 2131363413;
   public static final int tvUserNPACode = 2131363414;
   public static final int verifyBtn = 2131363528;
   /**
    * At 2131363580 this is the largest value in the table. It is still below R$layout's smallest
    * value of 2131558666, which keeps the two tables apart.
    */
   public static final int webViewContainer = 2131363580;
}
