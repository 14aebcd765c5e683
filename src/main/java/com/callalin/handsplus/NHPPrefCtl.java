/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Every getter reads
 * its key with a fixed default for unset values. Every setter stages the value on one shared
 * Editor and commits at once, so each write hits the disk synchronously on the caller's thread.
 * The constructor takes the application context from NHPApplication.mInstance, so getInstance must
 * not run before NHPApplication.onCreate assigns it.
 */
package com.callalin.handsplus;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class NHPPrefCtl {
    // 어플리케이션 컨텍스트 변수
    private Context context = null;

    // 싱글톤 구현을 위한 인스턴스
    private static NHPPrefCtl singleton = null;

    // SharedPreferences 인스턴스
    private SharedPreferences pref = null;

    // Editor 인스턴스
    private SharedPreferences.Editor editor = null;

    // key
    //마지막 로그인 토큰
    private final String LOGINTOKEN_KEY = "AutoLoginToken";
    //마지막 로그인 타입
    private final String LASTLOGIN_TYPE = "AutoLoginType";
    //intro bg url
    private final String INTRO_BG_URL = "IntroBgUrl";
    //intro logo url
    private final String INTRO_LOGO_URL = "IntroLogoUrl";
    //intro copy url
    private final String INTRO_COPY_URL = "IntroCopyUrl";
    //SavedLoginType 저장된 로그인 타입
    private final String SAVED_LOGIN_TYPE = "SavedLoginType";
    //SavedEmailLoginID - 이메일 로그인ID
    private final String SAVED_EAMIL_LOGIN_ID = "SavedEmailLoginID";
    //SavedGameLoginID - 게임로그인ID
    private final String SAVED_GAME_LOGIN_ID = "SavedGameLoginID";
    //LastLoginMapleID - 마지막 로그인 ID
    private final String LASTLOGIN_MAPLE_ID = "LastLoginMapleID";
    //LASTINDEX - 월드토글 마지막 인덱스값
    private final String LAST_INDEX = "LastIndex";
    //ListType : 리스트 타입
    private final String LIST_TYPE = "ListType";
    //캐릭터리스트의 즐겨찾기한 캐릭터 저장
    private final String FAVORITE_CHARACTER = "FavoriteCharacter";
    //월드별 즐겨찾기한 캐릭터 saveList
    private final String FAVORITE_CHARACTER_LIST = "FavoriteCharacterList";
    //캐릭터검색 최근검색어
    private final String RECENT_SEARCH_KEYWORKD_1 = "recent_search_keyword_1";
    /**
     * Keys 1 to 5 back the five recent-search slots addressed by position.
     */
    private final String RECENT_SEARCH_KEYWORKD_2 = "recent_search_keyword_2";
    private final String RECENT_SEARCH_KEYWORKD_3 = "recent_search_keyword_3";
    private final String RECENT_SEARCH_KEYWORKD_4 = "recent_search_keyword_4";
    private final String RECENT_SEARCH_KEYWORKD_5 = "recent_search_keyword_5";
    //캐릭터 정보 오픈 레벨
    private final String CHARACTER_INFO_OPENLEVEL = "character_info_openLevel";
    //최종 접속 월드이름
    private final String SELECT_WORLD_NAME = "select_world_name";
    //최근 로그인한 dw account ID
    private final String LASTLOGIN_DW_ACCOUNT_ID = "last_login_dw_account_id";
    //즐겨찾기 캐릭터 리셋 여부
    private final String RESET_FAVORITE_CHARACTER = "reset_favorite_character";
    //adid
    private final String ADID = "adid";
    //npsn
    private final String NPSN = "npsn";
    //중복접속 체크 알람창 결과저장
    private final String IS_DE_DUPLICATION = "dedDuplication";
    //테마 값 저장
    private final String THEME_MODE = "theme_mode";
    //watchface
    private final String WATCHFACE = "watchface";
    // 메인화면에서 qr 도움닫기 팝업을 띄웠었는지 여부
    private final String MAIN_QR_CODE_HELP_POPUP_CLOSED = "main_qr_code_help_popup_closed";
    // 경매 세팅 아이템 노출 정보
    private final String AUCTION_SETTING_ITEM_INFO = "auction_setting_item_info";
    // 거래 완료 목록 도움 노출 정보
    private final String AUCTION_COMPLETE_LIST_HELP_INFO = "auction_complete_list_help_info";
    // 경품 완료 정보
    private final String PRIZE_COMPLETE = "prize_complete";

    private final String NGSX_LIFE_TOKEN = "ngsx_life_token";



    // Preferences 에디터 처리
    private SharedPreferences.Editor getEditor() {
        // Created once and reused for every write; because each setter commits right away, no
        // staged change is left for a later commit, and the boolean that commit returns is dropped
        // by every setter.
        if (editor == null) {
            synchronized (NHPPrefCtl.class) {
                editor = getPref().edit();
            }
        }
        return editor;
    }

    // Preferences 처리
    private SharedPreferences getPref() {
        // Opened on first use, which needs the context set by the constructor.
        if (pref == null) {
            synchronized (NHPPrefCtl.class) {
                pref = context.getSharedPreferences("MapleHandsPlus.NHP_PREF", Context.MODE_PRIVATE);
            }
        }
        return pref;
    }

    private NHPPrefCtl() {
        // Throws a NullPointerException if NHPApplication has not yet stored mInstance.
        this.context = NHPApplication.mInstance.getApplicationContext();
    }

    // 싱글톤 처리를 위한 인스턴스 얻기
    public static NHPPrefCtl getInstance() {
        if (singleton == null) {
            synchronized (NHPPrefCtl.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // still create one instance.
                if (singleton == null) {
                    singleton = new NHPPrefCtl();
                }
            }
        }
        return singleton;
    }

    // 컨텍스트 인자는 사용하지 않음
    public static NHPPrefCtl getInstance(Context context) {
        return getInstance();
    }
    public void setIntroBgUrl(String val) {
        getEditor().putString(INTRO_BG_URL, val).commit();
    }

    public String getIntroBgUrl() {
        // An empty default tells NHPIntroActivity that no intro image has been saved, so it skips
        // loading the images.
        return getPref().getString(INTRO_BG_URL, "");
    }

    public void setIntroLogoUrl(String val) {
        getEditor().putString(INTRO_LOGO_URL, val).commit();
    }

    public String getIntroLogoUrl() {
        return getPref().getString(INTRO_LOGO_URL, "");
    }

    public void setIntroCopyUrl(String val) {
        getEditor().putString(INTRO_COPY_URL, val).commit();
    }

    public String getIntroCopyUrl() {
        return getPref().getString(INTRO_COPY_URL, "");
    }

    public void setLastLoginMapleID(String accountId){
        getEditor().putString(LASTLOGIN_MAPLE_ID, accountId).commit();
    }

    public String getLastLoginMapleID(){
        return getPref().getString(LASTLOGIN_MAPLE_ID, "");
    }

    public void setLastLoginDwAccountID(int accountId){
        getEditor().putInt(LASTLOGIN_DW_ACCOUNT_ID, accountId).commit();
    }

    public int getLastLoginDwAccountID(){
        // Unset reads as 0.
        return getPref().getInt(LASTLOGIN_DW_ACCOUNT_ID, 0);
    }


    // 마지막 로그인 토큰 얻기
    public String GetLoginToken(){
        // Empty means no saved login; NHPIntroActivity then opens the login screen.
        return getPref().getString(LOGINTOKEN_KEY, "");
    }

    // 마지막 로그인 토큰 저장
    public void SaveLoginToken(String token){
        getEditor().putString(LOGINTOKEN_KEY, token).commit();
    }

    // 마지막 로그인 타입 얻기
    public int GetLastLoginType(){
        // The default 0 is also the type that makes NHPIntroActivity's logout check return reason
        // 1.
        return getPref().getInt(LASTLOGIN_TYPE, 0);
    }

    // 마지막 로그인 타입 저장
    public void SaveLastLoginType(int type){
        getEditor().putInt(LASTLOGIN_TYPE, type).commit();
    }


    // ID 불러오기
    public String getSavedEmailLoginID(){
        return getPref().getString(SAVED_EAMIL_LOGIN_ID, "");
    }

    // ID 저장
    public void setSavedEmailLoginID(String id){
        getEditor().putString(SAVED_EAMIL_LOGIN_ID, id).commit();
    }


    //캐릭터 조회

    // 월드토글 마지막 Index 얻기
    public int getLastIndex(){
        return getPref().getInt(LAST_INDEX, 0);
    }

    // 월드토글 마지막 Index 저장
    public void setLastIndex(int id){
        getEditor().putInt(LAST_INDEX, id).commit();
    }


    //리스트, 아이콘 타입 저장
    public int getListType(){
        return getPref().getInt(LIST_TYPE, 0);
    }

    public void setListType(int type){
        getEditor().putInt(LIST_TYPE, type).commit();
    }

    //즐겨찾기 한 캐릭터 얻기
    public Set getFavoriteCharacterList(int worldId){
        // The key is the base name plus the world id, so world 5 reads "FavoriteCharacterList5"; a
        // world with nothing stored gets a new empty set. The returned set belongs to
        // SharedPreferences and must not be modified in place.
        return getPref().getStringSet(FAVORITE_CHARACTER_LIST + worldId, new HashSet<>());
    }

    //즐겨찾기 등록
    public void setFavoriteCharacterList(int worldId, Set storeList){
        // Removal and the new value go out in two separate commits; a null storeList leaves the
        // key removed.
        getEditor().remove(FAVORITE_CHARACTER_LIST + worldId);
        getEditor().commit();
        getEditor().putStringSet(FAVORITE_CHARACTER_LIST + worldId, storeList).commit();
    }

    //최종 접속 월드명 저장
    public void setSelectWorldName(String worldName){
        getEditor().putString(SELECT_WORLD_NAME, worldName).commit();
    }

    //최종 접속 월드명 얻기
    public String getSelectWorldName(){
        // The default comes from the all_world string resource, resolved through the application
        // context in the current locale.
        return getPref().getString(SELECT_WORLD_NAME, context.getString(R.string.all_world));
    }


    //캐릭터 검색
    //최근검색어(최대 5개까지)
    public String getRecentSearchKeyword(int position){
        String retrunVal = "";
        // Positions 1 to 5 map to the five keyword keys; any other position, such as 0 or 6,
        // returns an empty string.
        switch (position){
            case 1:
                retrunVal = getPref().getString(RECENT_SEARCH_KEYWORKD_1,"");
                break;
            case 2:
                retrunVal = getPref().getString(RECENT_SEARCH_KEYWORKD_2,"");
                break;
            case 3:
                retrunVal = getPref().getString(RECENT_SEARCH_KEYWORKD_3,"");
                break;
            case 4:
                retrunVal = getPref().getString(RECENT_SEARCH_KEYWORKD_4,"");
                break;
            case 5:
                retrunVal = getPref().getString(RECENT_SEARCH_KEYWORKD_5,"");
                break;
        }
        return retrunVal;
    }

    //최근검색어(최대 5개까지) 저장
    public void setRecentSearchKeyword(int position, String recentkeyword){
        // Any position outside 1 to 5 writes nothing.
        switch (position){
            case 1:
                getEditor().putString(RECENT_SEARCH_KEYWORKD_1,recentkeyword).commit();
                break;
            case 2:
                getEditor().putString(RECENT_SEARCH_KEYWORKD_2,recentkeyword).commit();
                break;
            case 3:
                getEditor().putString(RECENT_SEARCH_KEYWORKD_3,recentkeyword).commit();
                break;
            case 4:
                getEditor().putString(RECENT_SEARCH_KEYWORKD_4,recentkeyword).commit();
                break;
            case 5:
                getEditor().putString(RECENT_SEARCH_KEYWORKD_5,recentkeyword).commit();
                break;
        }
    }

    //character_info_openLevel 값 얻기
    public int getCharacterOpenLevel(){
        return getPref().getInt(CHARACTER_INFO_OPENLEVEL, 0);
    }

    //character_info_openLevel 값 저장
    public void setCharacterOpenLevel(int openLevel) {
        getEditor().putInt(CHARACTER_INFO_OPENLEVEL, openLevel).commit();
    }

    //리셋 즐겨찾기 캐릭터 값 저장
    public void setResetFavoriteCharacter(boolean isReset) {
        getEditor().putBoolean(RESET_FAVORITE_CHARACTER, isReset).commit();
    }

    //adid 저장
    public void setADID(String adid) {
        // Called from the background thread started in NHPApplication.getADID.
        getEditor().putString(ADID, adid).commit();
    }

    //adid 얻기
    public String getADID(){
        return getPref().getString(ADID, "");
    }

    //npsn 저장
    public void setNPSN(long npsn) {
        // Stored as a long; NHPIntroActivity compares its decimal text against fixed prefixes.
        getEditor().putLong(NPSN, npsn).commit();
    }

    //npsn 얻기
    public long getNPSN() {
        // Unset reads as 0, which NHPIntroActivity turns into the string "0" when checking
        // prefixes.
        return getPref().getLong(NPSN, 0);
    }

    //중복접속 알람 체크 결과 얻기
    public Boolean getIsDeDuplication(){
        return getPref().getBoolean(IS_DE_DUPLICATION, false);
    }

    //중복접속 알람 결과 저장
    public void setIsDeDuplication(Boolean value){
        getEditor().putBoolean(IS_DE_DUPLICATION, value).commit();
    }

    //테마 값 변경하기
    public void setThemeMode(int value){
        getEditor().putInt(THEME_MODE, value).commit();
    }
    //테마 값 얻기
    public int getThemeMode(){
        // NHPApplication.initTheme reads 1 as light, 2 as dark, and this default 0 or any other
        // value as follow-system.
        return getPref().getInt(THEME_MODE, 0);
    }



    /**
     * This pair and the token pair below use literal keys rather than the constants above, so
     * getter and setter strings must stay identical.
     */
    public String getNexonSN() {
        return getPref().getString("nexonSN", "");
    }

    public void setNexonSN(String sn){
        getEditor().putString("nexonSN", sn).commit();
    }

    public String getNpToken() {
        return getPref().getString("npToken", "");
    }

    public void setNpToken(String token) {
        getEditor().putString("npToken", token).commit();
    }

    public void setAuctionSettingItemInfo(int value) {
        getEditor().putInt(AUCTION_SETTING_ITEM_INFO, value).commit();
    }

    public int getAuctionSettingItemInfo() {
        return getPref().getInt(AUCTION_SETTING_ITEM_INFO, 0);
    }


    public boolean isShowAuctionCompleteListHelpInfo() {
        // Defaults to true, so the help is shown until it is set false.
        return getPref().getBoolean(AUCTION_COMPLETE_LIST_HELP_INFO, true);
    }

    public void setShowAuctionCompleteListHelpInfo(boolean value) {
        getEditor().putBoolean(AUCTION_COMPLETE_LIST_HELP_INFO, value).commit();
    }

    public boolean isPrizeComplete() {
        return getPref().getBoolean(PRIZE_COMPLETE, false);
    }

    public void setPrizeComplete(boolean value) {
        getEditor().putBoolean(PRIZE_COMPLETE, value).commit();
    }

    public String getNGSXLifeToken() {
        return getPref().getString(NGSX_LIFE_TOKEN, "");
    }

    public void setNGSXLifeToken(String token) {
        // Null is stored as an empty string so the getter never returns null; NHPIntroActivity
        // writes "" on every launch to clear it.
        if(token == null)
            token = "";

        getEditor().putString(NGSX_LIFE_TOKEN, token).commit();
    }
}
