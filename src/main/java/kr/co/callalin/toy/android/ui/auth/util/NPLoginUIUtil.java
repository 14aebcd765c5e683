/*
 * Static helpers that turn an integer login type into what the login screens show: an icon
 * drawable, a button background, a short label, a sign-in button caption, a sort rank and a
 * formatted message naming the signed-in user. Each int-based method first converts the value with
 * NXToyLoginType.convertIntLoginTypeToEnumLoginType and then switches on the enum, so related
 * constants (the NX* family, the two Naver types) fall through to one shared result. Text comes
 * from the NXToyLocaleManager singleton, and for LoginTypeNXArena the caption and the message also
 * read the region settings from NXToyCommonPreferenceController. The list helpers work on integer
 * type values: filterDisplayableMembershipList trims a list in place to the supported types, and
 * sortDisplayPriority orders it with a caller-supplied comparator that the two priority tables can
 * feed. The class keeps no state of its own.
 */
package kr.co.callalin.toy.android.ui.auth.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.co.callalin.npaccount.NXToyLocaleManager;

/**
 * Class for NPLogin messages and UI handling.
 */

@SuppressWarnings("unused")
public class NPLoginUIUtil {

    /**
     * Pre-configured Login type and icon mapping
     * @param loginType enum type with {@link NXToyLoginType}
     * @return login specific icon resource
     */
    public static int loginIconType(int loginType) {

        // The int is mapped to the enum first so the switch can use named constants;
        // LoginTypeGuest and LoginTypePlayNow share the guest icon here.
        NXToyLoginType type = NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType);

        switch (type) {
            case LoginTypeFaceBook:
                return R.drawable.ic_account_facebook;

            case LoginTypeGoogle:
                return R.drawable.ic_account_google;

            case LoginTypeTwitter:
                return R.drawable.ic_account_x;

            case LoginTypeNXCom:
            case LoginTypeNXNet:
            case LoginTypeNXArena:
            case LoginTypeNXJapan:
                return R.drawable.ic_account_nexon;

            case LoginTypeNaver:
            case LoginTypeNaverChannel:
                return R.drawable.ic_account_naver;

            case LoginTypeEmail:
                return R.drawable.ic_account_email;

            case LoginTypeGuest:
            case LoginTypePlayNow:
                return R.drawable.ic_account_guest;

            case LoginTypeGameCenter:
                return R.drawable.ic_account_playgame;

            case LoginTypeApple:
                return R.drawable.ic_account_apple;

            case LoginTypeLine:
                return R.drawable.ic_account_line;

            case LoginTypeBeanfun:
                return R.drawable.ic_account_gamapass;

            // Types with no icon, such as LoginTypeKakao, LoginTypeMapleId and LoginTypePlayPark,
            // get -1, which is not a valid resource id, so callers must check for it before
            // passing the value to a view.
            default:
                return -1;
        }
    }

    /**
     * Pre-configured Login type and LoginName mapping
     * @param loginType enum type with {@link NXToyLoginType}
     * @return login specific login name
     */
    public static String getNameFromLoginType(int loginType) {

        // The label is resolved through the locale manager's current language, not a Context, so
        // it follows the language chosen in the SDK rather than the device language.
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
        NXToyLoginType type = NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType);

        switch (type) {
            case LoginTypeFaceBook:
                return localeManager.getString(R.string.nplogin_type_facebook_btn);
            case LoginTypeGoogle:
                return localeManager.getString(R.string.nplogin_type_gplus_btn);
            case LoginTypeTwitter:
                return localeManager.getString(R.string.nplogin_type_twitter_btn);
            case LoginTypeNXCom:
            case LoginTypeNXNet:
            case LoginTypeNXArena:
            case LoginTypeNXJapan:
                return localeManager.getString(R.string.nplogin_type_nexon_btn);
            case LoginTypeNaver:
            case LoginTypeNaverChannel:
                return localeManager.getString(R.string.nplogin_type_naver_btn);
            case LoginTypeEmail:
                return localeManager.getString(R.string.nplogin_type_email_btn);
            case LoginTypeGuest:
                return localeManager.getString(R.string.nplogin_type_guest_btn);
            case LoginTypeGameCenter:
                return localeManager.getString(R.string.nplogin_type_gamecenter_btn);
            case LoginTypeApple:
                return localeManager.getString(R.string.nplogin_type_apple_signin_btn);
            case LoginTypeLine:
                return localeManager.getString(R.string.nplogin_type_line_btn);
            case LoginTypeBeanfun:
                return localeManager.getString(R.string.nplogin_type_beanfun_btn);
            case LoginTypeKakao:
                return localeManager.getString(R.string.nplogin_type_kakao_btn);
            case LoginTypeMapleId:
                return localeManager.getString(R.string.nplogin_type_mapleid_btn);
            case LoginTypePlayPark:
                return localeManager.getString(R.string.nplogin_type_playpark_btn);

            // Any type not listed, LoginTypePlayNow included, yields an empty string rather than
            // null, so callers can set it on a view without a null check.
            default:
                return "";
        }
    }

    /**
     * Pre-configured Login type and background resource mapping
     * @param loginType enum type with {@link NXToyLoginType}
     * @return background resource
     */
    public static int getLoginSelectorResourceId(int loginType) {

        // Each background is the light variant; the grouping of types matches loginIconType,
        // except that LoginTypePlayNow has no case here and falls to -1.
        NXToyLoginType type = NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType);

        switch (type) {
            case LoginTypeFaceBook:
                return R.drawable.bg_signin_facebook_light;

            case LoginTypeGoogle:
                return R.drawable.bg_signin_google_light;

            case LoginTypeTwitter:
                return R.drawable.bg_signin_x_light;

            case LoginTypeNXCom:
            case LoginTypeNXNet:
            case LoginTypeNXArena:
            case LoginTypeNXJapan:
                return R.drawable.bg_signin_nexon_light;

            case LoginTypeNaver:
            case LoginTypeNaverChannel:
                return R.drawable.bg_signin_naver_light;

            case LoginTypeEmail:
                return R.drawable.bg_signin_email_light;

            case LoginTypeGuest:
                return R.drawable.bg_signin_guest_light;

            case LoginTypeGameCenter:
                return R.drawable.bg_signin_playgame_light;

            case LoginTypeApple:
                return R.drawable.bg_signin_apple_light;

            case LoginTypeLine:
                return R.drawable.bg_signin_line_light;

            case LoginTypeBeanfun:
                return R.drawable.bg_signin_gamapass_light;

            // As in loginIconType, -1 means no background resource exists for this type.
            default:
                return -1;
        }
    }

    /**
     * Pre-configured Login type and login button display text mapping
     * @param loginType enum type with {@link NXToyLoginType}
     * @return login button text
     */
    public static String getLoginButtonDisplayText(int loginType) {

        // Unlike the label method, this one gives a full sign-in caption, and the result for
        // LoginTypeNXArena depends on stored region settings.
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
        NXToyLoginType type = NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType);
        NXToyCommonPreferenceController nxToyCommonPreferenceController = null;

        switch (type) {
            case LoginTypeFaceBook:
                return localeManager.getString(R.string.npres_sign_in_facebook);
            case LoginTypeGoogle:
                return localeManager.getString(R.string.npres_sign_in_google);
            case LoginTypeTwitter:
                return localeManager.getString(R.string.npres_sign_in_twitter);
            case LoginTypeNXCom:
            case LoginTypeNXNet:
            case LoginTypeNXJapan:
                return localeManager.getString(R.string.npres_sign_in_nexon);
            case LoginTypeNXArena:
                // The preference controller is fetched only on this branch, so the other types
                // never touch stored preferences.
                nxToyCommonPreferenceController = NXToyCommonPreferenceController.getInstance();

                boolean useArenaCSByRegion = nxToyCommonPreferenceController.getUseArenaCSByRegion();
                String initCountryFlag = nxToyCommonPreferenceController.getInitCountryFlag();

                // Both conditions must hold: for example, with the region switch on and the stored
                // flag "JP" the caption is npres_sign_in_arena_jp; with the flag "KR" or the
                // switch off it falls back to the shared npres_sign_in_nexon caption. Writing
                // "JP".equals(...) also copes with a null flag.
                if (useArenaCSByRegion && "JP".equals(initCountryFlag)) {
                    return localeManager.getString(R.string.npres_sign_in_arena_jp);
                } else {
                    return localeManager.getString(R.string.npres_sign_in_nexon);
                }
            case LoginTypeNaver:
            case LoginTypeNaverChannel:
                return localeManager.getString(R.string.npres_sign_in_naver);
            case LoginTypeEmail:
                return localeManager.getString(R.string.npres_sign_in_email);
            case LoginTypeGuest:
                return localeManager.getString(R.string.npres_sign_in_guest);
            case LoginTypeGameCenter:
                return localeManager.getString(R.string.npres_sign_in_gamecenter);
            case LoginTypeApple:
                return localeManager.getString(R.string.npres_sign_in_apple);
            case LoginTypeLine:
                return localeManager.getString(R.string.npres_sign_in_line);
            case LoginTypeBeanfun:
                return localeManager.getString(R.string.npres_sign_in_gamania);

            // These three types have no dedicated sign-in caption, so they reuse the short label
            // strings that getNameFromLoginType returns.
            case LoginTypeKakao:
                return localeManager.getString(R.string.nplogin_type_kakao_btn);
            case LoginTypeMapleId:
                return localeManager.getString(R.string.nplogin_type_mapleid_btn);
            case LoginTypePlayPark:
                return localeManager.getString(R.string.nplogin_type_playpark_btn);

            default:
                return "";
        }
    }

    /**
     * Pre-configured Login type and display priority mapping
     * @param loginType enum type with {@link NXToyLoginType}
     * @return display priority
     */
    public static int getDisplayPriorityForIntegrationAccount(int loginType) {

        // Ranks for the integration account list: LoginTypeFaceBook 0, LoginTypeGoogle 1,
        // LoginTypeNaver 2, LoginTypeApple 3, LoginTypeTwitter 4, LoginTypeLine 5, then the NX
        // types 6 to 8, LoginTypeNaverChannel 10 and LoginTypeEmail 11.
        NXToyLoginType type = NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType);

        switch (type) {
            case LoginTypeFaceBook: return 0;
            case LoginTypeGoogle: return 1;
            case LoginTypeTwitter: return 4;
            case LoginTypeNXCom: return 6;
            case LoginTypeNXArena: return 7;
            case LoginTypeNXJapan: return 8;
            case LoginTypeNaver: return 2;
            case LoginTypeNaverChannel: return 10;
            case LoginTypeEmail: return 11;
            // Guest 9999 and game center 9998 sit far from every other rank, apart from all listed
            // types and from the default of 100.
            case LoginTypeGuest: return 9999;
            case LoginTypeGameCenter: return 9998;
            case LoginTypeApple: return 3;
            case LoginTypeLine: return 5;
            // LoginTypeNXNet is not listed, so it gets the shared default of 100 along with every
            // other unlisted type; equal ranks give no order between those types.
            default: return 100;
        }
    }

    /**
     * Pre-configured Login type and display priority mapping
     * @param loginType enum type with {@link NXToyLoginType}
     * @return display priority
     */
    public static int getDisplayPriorityForGamaniaEnvironment(int loginType) {

        // A smaller table for the other environment: only five types get their own rank
        // (LoginTypeBeanfun 0, LoginTypeApple 1, LoginTypeGoogle 2, LoginTypeFaceBook 3, guest
        // 9999).
        NXToyLoginType type = NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType);

        switch (type) {
            case LoginTypeFaceBook: return 3;
            case LoginTypeGoogle: return 2;
            case LoginTypeGuest: return 9999;
            case LoginTypeApple: return 1;
            case LoginTypeBeanfun: return 0;

            // Every other type, including the NX and Naver types, ranks 100 here.
            default: return 100;
        }
    }

    /**
     * Builds the signed-in message in a chosen language: each template is looked up for
     * languageCode and then gets the nickname through String.format.
     */
    public static String getUserNameAsLoginTypeText(@NonNull NXToyLoginType type, @NonNull String userNickName, @Nullable NXLocale.LOCALE language) {

        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();

        // If the locale manager singleton is not available, the method returns an empty string at
        // once instead of trying a lookup.
        if(localeManager == null)
            return "";

        // The language code picks which translation of the template is fetched.
        String languageCode;
        if(language != null)
            languageCode = language.getLocaleCode();
        else {
            // With no explicit language, the locale manager's current locale decides, so the
            // result matches the one-language overload below.
            languageCode = localeManager.getLocale().getLocaleCode();
        }

        switch (type) {

            case LoginTypeFaceBook:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_facebook, languageCode), userNickName);

            case LoginTypeGoogle:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_google, languageCode), userNickName);

            case LoginTypeTwitter:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_twitter, languageCode), userNickName);

            case LoginTypeNXCom:
            case LoginTypeNXNet:
            case LoginTypeNXJapan:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_nxcom, languageCode), userNickName);
                
            case LoginTypeNXArena:
                NXToyCommonPreferenceController nxToyCommonPreferenceController = NXToyCommonPreferenceController.getInstance();
                boolean useArenaCSByRegion = nxToyCommonPreferenceController.getUseArenaCSByRegion();
                String initCountryFlag = nxToyCommonPreferenceController.getInitCountryFlag();

                // Same region rule as the button caption: the Japan-specific template is used only
                // when the region switch is on and the stored flag is exactly "JP".
                if (useArenaCSByRegion && "JP".equals(initCountryFlag)) {
                    return String.format(localeManager.getString(R.string.nplogin_login_text_msg_arena_jp, languageCode), userNickName);
                } else {
                    return String.format(localeManager.getString(R.string.nplogin_login_text_msg_nxcom, languageCode), userNickName);
                }

            case LoginTypeNaver:
            case LoginTypeNaverChannel:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_naver, languageCode), userNickName);

            case LoginTypeEmail:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_email, languageCode), userNickName);

            // The guest template is returned without String.format, so any nickname passed in is
            // ignored for guests.
            case LoginTypeGuest:
                return localeManager.getString(R.string.nplogin_login_text_msg_guest, languageCode);

            case LoginTypePlayNow:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_playnow, languageCode), userNickName);

            case LoginTypeGameCenter:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_gamecenter, languageCode), userNickName);

            case LoginTypeApple:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_apple, languageCode), userNickName);

            case LoginTypeLine:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_line, languageCode), userNickName);

            // LoginTypeBeanfun has no case in this overload, so it lands here and gets an empty
            // string, while the overload without a language formats a message for it.
            default:
                return "";
        }
    }

    /**
     * Same mapping as the language-aware overload, but every template comes from the locale
     * manager's current language.
     */
    public static String getUserNameAsLoginTypeText(NXToyLoginType type, String userNickName) {

        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();

        if(localeManager == null)
            return "";

        // Without this, String.format would print the literal text "null" into the message for a
        // missing nickname.
        if(NXStringUtil.isNull(userNickName)) {
            userNickName = "";
            // 닉네임이 없으면 빈스트링을 사용
        }

        switch (type) {
            case LoginTypeFaceBook:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_facebook), userNickName);

            case LoginTypeGoogle:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_google), userNickName);

            case LoginTypeTwitter:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_twitter), userNickName);

            case LoginTypeNXCom:
            case LoginTypeNXNet:
            case LoginTypeNXJapan:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_nxcom), userNickName);

            // The preference controller is read at call time, so a change to the stored region
            // settings shows up on the next call.
            case LoginTypeNXArena:
                NXToyCommonPreferenceController nxToyCommonPreferenceController = NXToyCommonPreferenceController.getInstance();
                boolean useArenaCSByRegion = nxToyCommonPreferenceController.getUseArenaCSByRegion();
                String initCountryFlag = nxToyCommonPreferenceController.getInitCountryFlag();

                if (useArenaCSByRegion && "JP".equals(initCountryFlag)) {
                    return String.format(localeManager.getString(R.string.nplogin_login_text_msg_arena_jp), userNickName);
                } else {
                    return String.format(localeManager.getString(R.string.nplogin_login_text_msg_nxcom), userNickName);
                }

            case LoginTypeNaver:
            case LoginTypeNaverChannel:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_naver), userNickName);

            case LoginTypeEmail:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_email), userNickName);

            // As above, the guest message takes no nickname argument.
            case LoginTypeGuest:
                return localeManager.getString(R.string.nplogin_login_text_msg_guest);

            case LoginTypePlayNow:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_playnow), userNickName);

            case LoginTypeGameCenter:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_gamecenter), userNickName);

            case LoginTypeApple:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_apple), userNickName);

            case LoginTypeLine:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_line), userNickName);

            // This overload also covers LoginTypeBeanfun, with its own message template.
            case LoginTypeBeanfun:
                return String.format(localeManager.getString(R.string.nplogin_login_text_msg_beanfun), userNickName);

            default:
                return "";
        }
    }

    public static void sortDisplayPriority(List<Integer> membershipList, Comparator<Integer> displayPriorityComparator) {

        // The list is logged before the null check, so a null list is logged as "null" before the
        // null message.
        ToyLog.d("setMembershipList :"+membershipList);

        // A null list is logged and left alone instead of throwing, so callers may pass a list
        // that was never loaded.
        if(membershipList == null) {
            ToyLog.d("membershipList is null");
            return;
        }


        // A list of zero or one entries is already in order, so the sort is skipped.
        if(membershipList.size() >= 2) {
            // Sorts the caller's list in place; Collections.sort is stable, so types whose ranks
            // compare equal keep their input order. For example, under the integration table
            // [Guest, Google, FaceBook] becomes [FaceBook, Google, Guest] when the comparator
            // orders by ascending rank.
            Collections.sort(membershipList, displayPriorityComparator);
        }
    }

    public static List<Integer> filterDisplayableMembershipList(List<Integer> membershipList) {

        // Login type values that may be shown; LoginTypeNXNet, LoginTypePlayNow, LoginTypeKakao,
        // LoginTypeMapleId and LoginTypePlayPark are not in it, so they are removed.
        Integer loginListToUse[] = {
                NXToyLoginType.LoginTypeFaceBook.getValue()
                ,NXToyLoginType.LoginTypeGoogle.getValue()
                ,NXToyLoginType.LoginTypeNaver.getValue()
                ,NXToyLoginType.LoginTypeApple.getValue()
                ,NXToyLoginType.LoginTypeNXCom.getValue()
                ,NXToyLoginType.LoginTypeNXArena.getValue()
                ,NXToyLoginType.LoginTypeTwitter.getValue()
                ,NXToyLoginType.LoginTypeNaverChannel.getValue()
                ,NXToyLoginType.LoginTypeEmail.getValue()
                ,NXToyLoginType.LoginTypeGameCenter.getValue()
                ,NXToyLoginType.LoginTypeGuest.getValue()
                ,NXToyLoginType.LoginTypeNXJapan.getValue()
                ,NXToyLoginType.LoginTypeLine.getValue()
                ,NXToyLoginType.LoginTypeBeanfun.getValue()};

        // retainAll mutates the given list, so the list must support removal, and a null list
        // throws. Matching uses Integer.equals, so boxed values compare by value. For example,
        // [Google, PlayNow, Guest, Google] becomes [Google, Guest, Google]: duplicates are kept
        // and order is unchanged.
        membershipList.retainAll(Arrays.asList(loginListToUse));

        // Returns the same list object that was passed in, not a copy, so the caller's list
        // already holds the filtered result.
        return membershipList;
    }

    public static int getOrientation(Context context) {

        // Starts from the orientation that the current configuration reports, which may be
        // portrait, landscape or undefined.
        int orientation = context.getResources().getConfiguration().orientation;
        // widthPixels is the current display width, so in landscape it is the long side of the
        // screen.
        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;

        // too narrow for two login buttons side by side
        if (deviceWidth < (context.getResources().getDimensionPixelSize(R.dimen.login_selector_login_button_width) * 2)) {
            // For example, with a 200 px button width the threshold is 400 px, so a 360 px wide
            // display reports portrait even when the configuration says landscape.
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }

        // When the display is wide enough, the configuration value is returned unchanged.
        return orientation;
    }
}
