/*
 * Connects the Kakao game SDK to the shared NPAuthPlugin contract. Each operation calls KGSession,
 * KGLocalPlayer, KGPlayer or one of the Kakao talk, picker or guild chat classes, then turns the
 * SDK result into an NXToyErrorCode and a Bundle keyed by the KEY_ constants before calling the
 * caller's NPAuthListener. Login, user info and friends all pass first through refreshLocalPlayer,
 * which checks the SDK session and refreshes the local profile, so an expired session is logged
 * out before any data is read. A private SharedPreferences file records whether a Kakao login ever
 * succeeded and which player and member key pairs accepted the nickname policy. initialize starts
 * the SDK session at most once per instance, tracked by the initialized flag.
 */
package kr.co.callalin.android.sns.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakaogame.KGIdpProfile;
import com.kakaogame.KGKakaoAuthType;
import com.kakaogame.KGKakaoGuildChat;
import com.kakaogame.KGKakaoPicker;
import com.kakaogame.KGKakaoProfile;
import com.kakaogame.KGKakaoTalkMessage;
import com.kakaogame.KGLocalPlayer;
import com.kakaogame.KGPlayer;
import com.kakaogame.KGSession;
import com.kakaogame.KGSessionForCustomUI;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;

public class NXPKakao extends NPAuthPlugin {
    /**
     * Bundle keys returned to callers; KEY_ID, KEY_PERSON_NAME, KEY_PICTURE_URL, KEY_ACCESSTOKEN
     * and uuid are written as string literals in the methods below, so renaming one of those means
     * editing every place that spells it out.
     */
    public static final String KEY_FRIEND_LIST = "KEY_FRIEND_LIST";
    public static final String KEY_INVITABLE_FRIENDS_COUNT = "KEY_INVITABLE_FRIENDS_COUNT";
    public static final String KEY_MEMBER_KEY = "KEY_MEMBER_KEY";
    public static final String KEY_PROFILE_IMAGE_URL = "KEY_PROFILE_IMAGE_URL";
    public static final String KEY_IS_ALLOWED_MESSAGE = "KEY_IS_ALLOWED_MESSAGE";
    public static final String KEY_REMAINING_INVITE_COUNT = "KEY_REMAINING_INVITE_COUNT";
    public static final String KEY_REMAINING_GROUP_MESSAGE_COUNT = "KEY_REMAINING_GROUP_MESSAGE_COUNT";

    public static final String SERVICE_NAME = "kakao";
    /**
     * Set to true after a successful interactive login and not cleared anywhere in this class, so
     * isConnectionSupported keeps returning true on this device from then on, whatever the locale
     * or country.
     */
    private static final String PREF_KEY_HAS_LOGGED_IN = "PREF_KEY_HAS_LOGGED_IN";
    private static final String KAKAO_PREF_NAME = "nxpKakaoPreferences";
    /**
     * Holds a string set with one entry per accepted pair, each built as playerId + "-" +
     * memberKey.
     */
    private static final String PREF_KEY_NICKNAME_AGREEMENTS = "PREF_KEY_NICKNAME_AGREEMENTS";

    /**
     * Per-instance flag; it turns true only inside the KGSession.start callback when the start
     * succeeds.
     */
    private boolean initialized = false;
    private final SharedPreferences preferences;

    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypeKakao.getValue();
    }

    public NXPKakao(Context applicationContext){
        super(applicationContext);
        // Opened once with MODE_PRIVATE and reused by every method that reads or writes the login
        // and nickname records.
        preferences = applicationContext.getSharedPreferences(KAKAO_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 카카오 SDK를 사용할 수 있는 설정이 가능한 단말 인지 여부를 반환합니다.
     *
     * @return {@code true} 카카오 SDK를 사용하기 위해 필요한 설정이 가능한 경우
     *         {@code false} 카카오 SDK를 사용할 수 없음
     */
    public boolean isConnectionSupported() {
        // Three sources are checked: the locale and country from NXToyLocaleManager, and the JVM
        // default locale converted with NXLocale.getLocaleCode.
        NXLocale.LOCALE locale = NXToyLocaleManager.getInstance(this.applicationContext).getLocale();
        NXLocale.LOCALE deviceLocale = NXLocale.getLocaleCode(Locale.getDefault().toString());
        NXLocale.COUNTRY country = NXToyLocaleManager.getInstance(this.applicationContext).getCountry();

        boolean hasLoggedIn = preferences.getBoolean(PREF_KEY_HAS_LOGGED_IN, false);

        ToyLog.d("NXPKakao.isConnectionSupported, locale:" + locale.name() +
                ", deviceLocale:" + deviceLocale.name() +
                ", country:" + country.name() +
                ", hasLoggedIn:" + hasLoggedIn);

        // Any one condition is enough: a device whose default locale is not Korean but whose
        // manager locale is KO_KR returns true, and so does any device with the stored login flag,
        // even with another locale and country.
        return locale == NXLocale.LOCALE.KO_KR || deviceLocale == NXLocale.LOCALE.KO_KR || country == NXLocale.COUNTRY.Korea || hasLoggedIn;
    }

    /**
     * Kakao SDK 초기화
     * SDK가 사용되기 전에 한번만 호출 하면 됩니다. 그 이후에 호출될 경우 아무 동작을 수행하지 않습니다.
     *
     * @param activity 결과를 전달 받을 액티비티
     * @param listener 초기화 결과를 전달 받는 리스너
     */
    public void initialize(@NonNull Activity activity, NPAuthListener listener) {
        // A repeat call answers SUCCESS at once without calling the SDK again.
        if (initialized) {
            ToyLog.d("NXPKakao.initialize - Already initialized");
            if(null != listener) {
                listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
            }
            return;
        }

        // The result arrives in a callback, and initialized changes only there, so a failed start
        // leaves the flag false and the next call tries KGSession.start again.
        KGSession.start(activity, result -> {
            if(!result.isSuccess()){
                ToyLog.e("Kakao SDK initialize(start) failed, errorCode: " + result.getCode() + ", errorDesc:" + result.getDescription() + ", errorMessage:" + result.getMessage());
            } else {
                initialized = true;
            }
            if(null != listener) {
                listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
            }
        });
    }

    /**
     * Kakao 로그인을 수행합니다. 로그인 성공 시 현재 로그인된 사용자의 PlayerId와 MemberKey가 전달됩니다.
     *
     * @param activity 결과를 전달 받을 액티비티
     * @param listener 로그인 결과를 전달 받는 리스너
     */
    @Override
    public void login(Activity activity, NPAuthListener listener) {
        // Tries the existing session first: if refreshLocalPlayer succeeds, the caller gets its
        // Bundle (KEY_ID, KEY_MEMBER_KEY, KEY_ACCESSTOKEN) and no login screen appears; any error
        // code, including KAKAO_NOT_CONNECTED and KAKAO_GET_USERINFO_FAILED, falls through to the
        // interactive loginKakao.
        refreshLocalPlayer(activity.getApplicationContext(), (errorCode, message, data)->{
            if(errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                ToyLog.d("Kakao is already logged in, playerId:" + data.getString("KEY_ID"));
                if(null != listener) {
                    listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", data);
                }

                return;
            }

            loginKakao(activity, listener);
        });
    }

    private void loginKakao(@NonNull Activity activity, NPAuthListener listener) {
        KGSessionForCustomUI.loginKakao(activity, KGKakaoAuthType.KakaoAllType, result -> {
            if(!result.isSuccess()){
                String errLoginMsg = "Kakao login is failed, errorCode: " + result.getCode() + ", errorDesc: " + result.getDescription() + ", errorMessage: " + result.getMessage();
                // With no listener a failure returns here, before the switch, so nothing about it
                // is logged.
                if(null == listener) {
                    return;
                }

                // SDK codes map onto NXToyErrorCode values: 1001, 2001 and 2004 become
                // KAKAO_NETWORK_ERROR, 9001 becomes KAKAO_LOGIN_CANCELED and is not logged as an
                // error, 403 becomes KAKAO_FORBIDDEN, and any other code becomes
                // KAKAO_LOGIN_FAILED; the SDK description is passed on as the message in every
                // case.
                switch (result.getCode()){
                    case 1001:
                    case 2001:
                    case 2004:
                        listener.onResult(NXToyErrorCode.KAKAO_NETWORK_ERROR.getCode(), result.getDescription(), null);
                        ToyLog.e(errLoginMsg);
                        break;
                    case 9001:
                        listener.onResult(NXToyErrorCode.KAKAO_LOGIN_CANCELED.getCode(), result.getDescription(), null);
                        break;
                    case 403:
                        listener.onResult(NXToyErrorCode.KAKAO_FORBIDDEN.getCode(), result.getDescription(), null);
                        ToyLog.e(errLoginMsg);
                        break;
                    default:
                        ToyLog.e(errLoginMsg);
                        listener.onResult(NXToyErrorCode.KAKAO_LOGIN_FAILED.getCode(), result.getDescription(), null);
                        break;
                }

                return;
            }

            // A successful SDK login that still leaves no current player is reported as
            // KAKAO_LOGIN_FAILED with a fixed message.
            KGLocalPlayer currentPlayer = KGLocalPlayer.getCurrentPlayer();
            if (null == currentPlayer){
                int errorCode = NXToyErrorCode.KAKAO_LOGIN_FAILED.getCode();
                ToyLog.e("Kakao login is failed, errorCode: " + errorCode + ", errorDesc: Player Id is null or empty., errorMessage: ");
                if(null != listener) {
                    listener.onResult(errorCode, "Player Id is null or empty.", null);
                }
                return;
            }

            final String playerId = currentPlayer.getPlayerId();
            final String memberKey = currentPlayer.getMemberKey();

            ToyLog.d("Kakao login is success, playerId:" + playerId + ", memberKey:" + memberKey);
            // Written before the listener check, so the flag is stored even when no listener was
            // passed.
            preferences.edit().putBoolean(PREF_KEY_HAS_LOGGED_IN, true).apply();

            if(null != listener) {
                // Same three keys as the success Bundle from refreshLocalPlayer, so login callers
                // get one shape whether or not a new login was needed.
                Bundle result2 = new Bundle();
                result2.putString("KEY_ID", playerId);
                result2.putString(KEY_MEMBER_KEY, memberKey);
                result2.putString("KEY_ACCESSTOKEN", KGSession.getAccessToken());
                listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", result2);
            }
        });
    }

    /**
     * Kakao 로그아웃을 수행합니다. 로그아웃 결과를 API 콜백을 전달 받습니다.
     *
     * @param context  로그아웃을 실행 할 context
     * @param listener Kakao 로그아웃 리퀘스트에 대한 콜백 리스너
     */
    @Override
    public void logout(Context context, NPAuthListener listener) {
        // The SDK logout runs on the activity held by NPAccount; a missing NPAccount or an
        // activity that is not running ends with KAKAO_LOGOUT_FAILED before the SDK is called.
        if (null == NPAccount.getInstance()) {
            int errorCode = NXToyErrorCode.KAKAO_LOGOUT_FAILED.getCode();
            ToyLog.e("Kakao logout is failed, errorCode: " + errorCode + ", errorDetail: NPAccount is null.");
            if(null != listener) {
                listener.onResult(errorCode, "NPAccount is null.", null);
            }
            return;
        }

        Activity activity = NPAccount.getInstance().getActivity();

        if (NXActivityUtil.isNotRunningActivity(activity)) {
            int errorCode = NXToyErrorCode.KAKAO_LOGOUT_FAILED.getCode();
            ToyLog.e("Kakao logout is failed, errorCode: " + errorCode + ", errorDetail: Activity is not running");
            if(null != listener) {
                listener.onResult(errorCode, "Activity is not running", null);
            }
            return;
        }

        KGSessionForCustomUI.logout(activity, result -> {
            if (result.isSuccess()) {
                ToyLog.d("Kakao logout is success, resultCode: " + result.getCode() +
                        ", resultDesc: " + result.getDescription() +
                        ", resultMessage: " + result.getMessage());
            } else {
                ToyLog.e("Kakao logout is failed, resultCode: " + result.getCode() +
                        ", resultDesc: " + result.getDescription() +
                        ", resultMessage: " + result.getMessage());
            }
            if (listener != null) {
                listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
            }
        });
    }

    /**
     * 로그인된 Kakao 계정의 고유 플레이어 ID를 반환합니다.
     *
     * @return 고유 플레이어 ID, 현재 플레이어가 없는 경우 {@code null}
     */
    @Nullable
    public String getCurrentPlayerId() {
        // Reads the SDK's current player at once without refreshing the profile; null means the
        // SDK has no current player.
        KGLocalPlayer currentPlayer = KGLocalPlayer.getCurrentPlayer();
        if (null == currentPlayer) {
            ToyLog.d("NXPKakao.getCurrentPlayerId - currentPlayer is null");
            return null;
        }

        String playerId = currentPlayer.getPlayerId();
        ToyLog.dd("NXPKakao.getCurrentPlayerId, playerId:" + playerId);
        return playerId;
    }

    /**
     * 로그인된 Kakao 계정의 MemberKey를 반환합니다.
     * @return MemberKey, 현재 플레이어가 없는 경우 {@code null}
     */
    @Nullable
    public String getCurrentMemberKey() {
        // Same lookup as getCurrentPlayerId, returning the member key instead of the player id.
        KGLocalPlayer currentPlayer = KGLocalPlayer.getCurrentPlayer();
        if (null == currentPlayer) {
            ToyLog.d("NXPKakao.getCurrentMemberKey - currentPlayer is null");
            return null;
        }

        String memberKey = currentPlayer.getMemberKey();
        ToyLog.dd("NXPKakao.getCurrentMemberKey, memberKey:" + memberKey);
        return memberKey;
    }

    /**
     * Shared first step of login, getUserInfo and getFriends. Without a live SDK session it
     * answers KAKAO_NOT_CONNECTED at once. Otherwise it asks the SDK to refresh the local IdP
     * profile and reports either the refreshed player's id, member key and access token, or an
     * error code.
     */
    public void refreshLocalPlayer(@NonNull Context context, NPAuthListener listener) {
        if (!isConnected()) {
            if(null != listener) {
                listener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), "Kakao is not connected", null);
            }
            return;
        }

        KGIdpProfile.refreshLocalIdpProfile(result -> {
            ToyLog.d("Kakao getUserInfo(refreshLocalIdpProfile), resultCode: " + result.getCode() +
                    ", resultDesc: " + result.getDescription() +
                    ", resultMessage: " + result.getMessage());

            if (!result.isSuccess()) {
                // Codes -401 and 4010 go through this class's logout before KAKAO_NOT_CONNECTED is
                // reported, so login then runs a fresh interactive login; the logout's own result
                // code is not passed on. Every other failure becomes KAKAO_GET_USERINFO_FAILED
                // with the SDK description.
                switch (result.getCode()) {
                    case -401:
                    case 4010:
                        // 로그아웃 후 연결되지 않은 상태로 결과를 전달합니다.
                        logout(context, (errorCode, resultMessage, data) -> {
                            if (null != listener) {
                                listener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), "Kakao is not connected", null);
                            }
                        });
                        break;
                    default:
                        if (listener != null) {
                            listener.onResult(NXToyErrorCode.KAKAO_GET_USERINFO_FAILED.getCode(), result.getDescription(), null);
                        }
                        break;
                }
                return;
            }

            // With no listener there is nothing left to report; the refresh itself has already
            // run.
            if (null == listener) {
                return;
            }

            // A null current player after a successful refresh is reported as KAKAO_NOT_CONNECTED
            // rather than as success.
            final KGLocalPlayer localPlayer = KGLocalPlayer.getCurrentPlayer();
            if (null == localPlayer) {
                listener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), "Kakao is not connected", null);
                return;
            }

            Bundle result2 = new Bundle();
            result2.putString("KEY_ID", localPlayer.getPlayerId());
            result2.putString(KEY_MEMBER_KEY, localPlayer.getMemberKey());
            result2.putString("KEY_ACCESSTOKEN", KGSession.getAccessToken());
            listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", result2);
        });
    }

    /**
     * 카카오 계정과 연동된 사용자의 id, memberKey, person_name(nickname), profile_image_url, picture_url, isAllowedMessage, remainingInviteCount, remainingGroupMessageCount를 반환합니다.
     *
     * @param context  {@link Context}
     * @param listener 카카오로 부터 결과값을 전달 받는 리스너
     */
    @Override
    public void getUserInfo(Context context, final NPAuthListener listener) {
        // Refresh errors are forwarded unchanged, with the same code, message and data, so the
        // caller sees exactly what refreshLocalPlayer produced.
        refreshLocalPlayer(context, (errorCode, resultMessage, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (null != listener) {
                    listener.onResult(errorCode, resultMessage, data);
                }
                return;
            }

            final KGLocalPlayer localPlayer = KGLocalPlayer.getCurrentPlayer();
            final String playerId = localPlayer.getPlayerId();
            final String memberKey = localPlayer.getMemberKey();

            ToyLog.d("Kakao getUserInfo is success, playerId: " + playerId + ", memberKey: " + memberKey);
            if (null != listener) {
                // The cast expects the current player's IdP profile to be a KGKakaoProfile.
                KGKakaoProfile kakaoProfile = (KGKakaoProfile) localPlayer.getIdpProfile();

                // Besides the login keys, this Bundle adds the nickname, the profile and thumbnail
                // image URLs, the message permission and the two remaining counts read from the
                // profile.
                Bundle _buffer = new Bundle();
                _buffer.putString("KEY_ID", playerId);
                _buffer.putString(KEY_MEMBER_KEY, memberKey);
                _buffer.putString("KEY_PERSON_NAME", kakaoProfile.getNickname());
                _buffer.putString(KEY_PROFILE_IMAGE_URL, kakaoProfile.getProfileImageUrl());
                _buffer.putString("KEY_PICTURE_URL", kakaoProfile.getThumbnailImageUrl());
                _buffer.putBoolean(KEY_IS_ALLOWED_MESSAGE, kakaoProfile.isAllowedMessage());
                _buffer.putInt(KEY_REMAINING_INVITE_COUNT, kakaoProfile.getRemainingInviteCount());
                _buffer.putInt(KEY_REMAINING_GROUP_MESSAGE_COUNT, kakaoProfile.getRemainingGroupMessageCount());
                _buffer.putString("KEY_ACCESSTOKEN", KGSession.getAccessToken());

                listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", _buffer);
            }
        });
    }

    /**
     * Kakao SDK의 AccessToken을 반환합니다.
     *
     * @return {@link KGSession}의 AccessToken
     */
    public String getAccessToken() {
        // Returns whatever KGSession holds right now, with no session check or refresh.
        return KGSession.getAccessToken();
    }

    @Override
    public void getAccessToken(Context context, NPAuthListener listener) {
    }

    @Override
    public void isConnect(Context context, NPAuthListener listener) {
        // With no listener there is nothing to report, so the session check is skipped as well.
        if(null == listener) {
            return;
        }

        // The listener is called at once on the caller's thread, using the same session check as
        // isConnected.
        if(isConnected()){
            listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
        } else {
            listener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), "Kakao is not connected.", null);
        }
    }

    /**
     * 카카오 SDK에서 관리하는 세션의 유효성 체크를 통해 로그인되어 있는지 판단합니다.
     * @return {@code true}면 로그인된 상태, {@code false}면 로그인되지 않은 상태
     */
    @Override
    public boolean isConnected() {
        // Only the SDK session decides this; the stored login flag plays no part here.
        boolean isLoggedIn = KGSession.isLoggedIn();
        ToyLog.d("NXPKakao.isConnected, isLoggedIn:" + isLoggedIn);
        return isLoggedIn;
    }

    /**
     * 로그인된 Kakao 계정의 Service Provider Name을 반환합니다.
     *
     * @return "kakao"
     */
    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Friends load only after refreshLocalPlayer succeeds; its errors are forwarded unchanged, as
     * in getUserInfo.
     */
    public void getFriends(@NonNull Context context, NPAuthListener listener) {
        refreshLocalPlayer(context, (errorCode, resultMessage, data) -> {
            if(errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if(null != listener) {
                    listener.onResult(errorCode, resultMessage, data);
                }
                return;
            }

            loadFriends(listener);
        });
    }

    @Override
    public void getFriends(Context context, boolean includePendingInvite, NPAuthFriendsListener listener) {

    }

    /**
     * Builds one Bundle per friend with the same keys as getUserInfo minus the access token,
     * taking the member key from the friend's profile, and returns the list under KEY_FRIEND_LIST.
     */
    private void loadFriends(NPAuthListener listener) {
        KGPlayer.loadFriendPlayers(kgResult -> {
            if (!kgResult.isSuccess()) {
                ToyLog.e("Kakao loadFriendPlayers is failed, resultCode: " + kgResult.getCode() + ", resultDesc: " + kgResult.getDescription() + ", resultMessage: " + kgResult.getMessage());
                if(null == listener) {
                    return;
                }

                // SDK code 7202 becomes KAKAO_NOT_KAKAOTALK_USER; every other failure becomes
                // KAKAO_GET_FRIENDS_FAILED.
                if (kgResult.getCode() == 7202) {
                    listener.onResult(NXToyErrorCode.KAKAO_NOT_KAKAOTALK_USER.getCode(), kgResult.getDescription(), null);
                } else {
                    listener.onResult(NXToyErrorCode.KAKAO_GET_FRIENDS_FAILED.getCode(), kgResult.getDescription(), null);
                }
                return;
            }

            Bundle _buffer = new Bundle();
            ArrayList<Bundle> buffer = new ArrayList<>();
            ArrayList<String> playerIdList = new ArrayList<>();
            _buffer.putParcelableArrayList(KEY_FRIEND_LIST, buffer);

            List<KGPlayer> playerList = kgResult.getContent();
            // A null content list still ends in SUCCESS, with an empty KEY_FRIEND_LIST.
            if(null != playerList) {
                for (KGPlayer player : playerList) {
                    KGKakaoProfile kakaoProfile = (KGKakaoProfile) player.getIdpProfile();
                    String playerId = player.getPlayerId();

                    Bundle playerInfo = new Bundle();
                    playerInfo.putString("KEY_ID", playerId);
                    playerInfo.putString(KEY_MEMBER_KEY, kakaoProfile.getMemberKey());
                    playerInfo.putString("KEY_PERSON_NAME", kakaoProfile.getNickname());
                    playerInfo.putString(KEY_PROFILE_IMAGE_URL, kakaoProfile.getProfileImageUrl());
                    playerInfo.putString("KEY_PICTURE_URL", kakaoProfile.getThumbnailImageUrl());
                    playerInfo.putBoolean(KEY_IS_ALLOWED_MESSAGE, kakaoProfile.isAllowedMessage());
                    playerInfo.putInt(KEY_REMAINING_INVITE_COUNT, kakaoProfile.getRemainingInviteCount());
                    playerInfo.putInt(KEY_REMAINING_GROUP_MESSAGE_COUNT, kakaoProfile.getRemainingGroupMessageCount());

                    buffer.add(playerInfo);
                    // The id list only feeds the log line below and is not returned.
                    playerIdList.add(playerId);
                }
            }

            ToyLog.d("Kakao loadFriendPlayers is success, count:" + buffer.size() + ", playerIds:[" + TextUtils.join(", ", playerIdList) + "]");
            if(null != listener) {
                listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", _buffer);
            }
        });
    }

    public void showKakaoMessageSettings(@NonNull Activity activity, NPAuthListener listener) {
        // On success the Boolean content from the settings view is returned under
        // KEY_IS_ALLOWED_MESSAGE.
        KGKakaoTalkMessage.showAllowMessageSettingView(activity, kgResult -> {
            ToyLog.d("Kakao showKakaoMessageSettings, resultCode: " + kgResult.getCode() +
                    ", resultDesc:" + kgResult.getDescription() + ", resultMessage:" + kgResult.getMessage());

            if (listener == null) {
                return;
            }

            if (!kgResult.isSuccess()) {
                // Code 7202 becomes KAKAO_NOT_KAKAOTALK_USER; other failures become
                // KAKAO_MESSAGE_SETTINGS_FAILED.
                if (kgResult.getCode() == 7202) {
                    listener.onResult(NXToyErrorCode.KAKAO_NOT_KAKAOTALK_USER.getCode(), kgResult.getDescription(), null);
                } else {
                    listener.onResult(NXToyErrorCode.KAKAO_MESSAGE_SETTINGS_FAILED.getCode(), kgResult.getDescription(), null);
                }
                return;
            }

            final Boolean allowed = kgResult.getContent();
            Bundle result = new Bundle();
            result.putBoolean(KEY_IS_ALLOWED_MESSAGE, allowed);

            listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", result);
        });
    }

    /**
     * 카카오톡 초대 메시지를 보냅니다.
     *
     * @param activity         {@link Activity}
     * @param receiverUuid     수신자 uuid
     * @param templateArgument {@link Map} templateId와 templateArguments를 사용하는 템플릿을 사용할 경우 설정하는 템플릿 Argument
     * @param listener         카카오 초대 메시지를 보낸 결과에 따라 호출될 listener
     */
    public void sendInviteMessage(@NonNull Activity activity, @NonNull String receiverUuid, @NonNull Map<String, String> templateArgument, NPAuthListener listener) {
        // Unlike the other methods, this always passes a Bundle, empty on failure, and uses the
        // SDK description as the message even on success.
        KGKakaoPicker.sendSingleInviteMessage(activity, false, receiverUuid, templateArgument, kgResult -> {
            int resultCode = NXToyErrorCode.SUCCESS.getCode();
            Bundle result = new Bundle();
            if (!kgResult.isSuccess()) {
                ToyLog.e("Kakao sendInviteMessage is failed, resultCode:" + kgResult.getCode() + ", resultDesc:" + kgResult.getDescription() + ", resultMessage:" + kgResult.getMessage());
                // SDK codes map as follows: 7001 becomes KAKAO_EXCEED_MONTHLY_USAGE, 7002
                // KAKAO_EXCEED_DAILY_USAGE, 7101 KAKAO_MESSAGE_SETTING_DISABLE, 7202
                // KAKAO_NOT_KAKAOTALK_USER and 9001 KAKAO_SEND_INVITE_MESSAGE_CANCELED; anything
                // else becomes KAKAO_SEND_INVITE_MESSAGE_FAILED.
                switch (kgResult.getCode()) {
                    case 7001:
                        resultCode = NXToyErrorCode.KAKAO_EXCEED_MONTHLY_USAGE.getCode();
                        break;
                    case 7002:
                        resultCode = NXToyErrorCode.KAKAO_EXCEED_DAILY_USAGE.getCode();
                        break;
                    case 7101:
                        resultCode = NXToyErrorCode.KAKAO_MESSAGE_SETTING_DISABLE.getCode();
                        break;
                    case 7202:
                        resultCode = NXToyErrorCode.KAKAO_NOT_KAKAOTALK_USER.getCode();
                        break;
                    case 9001:
                        resultCode = NXToyErrorCode.KAKAO_SEND_INVITE_MESSAGE_CANCELED.getCode();
                        break;
                    default:
                        resultCode = NXToyErrorCode.KAKAO_SEND_INVITE_MESSAGE_FAILED.getCode();
                        break;
                }
            } else {
                ToyLog.d("Kakao sendInviteMessage is success");
                // The receiver's nickname and uuid are added only when the result carries content;
                // a null content still reports SUCCESS with an empty Bundle.
                if (null != kgResult.getContent()) {
                    result.putString("KEY_PERSON_NAME", kgResult.getContent().getNickname());
                    result.putString("uuid", kgResult.getContent().getUuid());
                }
            }

            if (null != listener) {
                listener.onResult(resultCode, kgResult.getDescription(), result);
            }
        });
    }

    /**
     * 닉네임 사용 정책 동의 여부를 확인합니다.
     *
     * @param playerId  플레이어 ID
     * @param memberKey MemberKey
     * @return {@code true} 동의한 적 있는 경우, {@code false} 동의하지 않은 경우
     */
    public boolean isNicknameUsageAgreed(String playerId, String memberKey){
        // Returns false when the set was never written. For example, after
        // setNicknameUsageAgreed("p1", "m1") the set holds "p1-m1", so this returns true for
        // ("p1", "m1") and false for ("p1", "m2").
        Set<String> agreements = preferences.getStringSet(PREF_KEY_NICKNAME_AGREEMENTS, null);
        return agreements != null && agreements.contains(playerId+"-"+memberKey);
    }

    /**
     * 닉네임 사용 정책에 동의했음을 저장합니다.
     *
     * @param playerId  플레이어 ID
     * @param memberKey MemberKey
     */
    public void setNicknameUsageAgreed(String playerId, String memberKey){
        // SharedPreferences가 반환한 Set은 수정하면 안 되므로 복사본을 사용합니다.
        Set<String> agreements = new HashSet<>(preferences.getStringSet(PREF_KEY_NICKNAME_AGREEMENTS, new HashSet<>()));
        // Adding an entry that is already present leaves the set as it was.
        agreements.add(playerId+"-"+memberKey);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isNicknameUsageAgreed sees the new entry right away.
        preferences.edit().putStringSet(PREF_KEY_NICKNAME_AGREEMENTS, agreements).apply();
    }

    @Override
    public boolean needToLinkMemIdToNpsn() {
        return true;
    }

    @Override
    public boolean supportSocialConnectWithGuest() {
        return false;
    }

    public void showGuildChatAgreement(@NonNull Activity activity, NPAuthListener listener) {
        // A failed SDK call and a false answer from the user both end as
        // KAKAO_GUILD_CHAT_AGREEMENT_CANCELED; only the message tells them apart, the SDK
        // description in one case and a fixed string in the other.
        KGKakaoGuildChat.showGuildChatAgreementView(activity, kgResult -> {
            // The log text is built before the listener check, but it is written only when a
            // listener exists.
            String _message = "Kakao showGuildChatAgreement, resultCode: " + kgResult.getCode() +
                    ", resultDesc: " + kgResult.getDescription() +
                    ", resultMessage: " + kgResult.getMessage();

            if (listener == null) {
                return;
            }

            if (!kgResult.isSuccess()) {
                ToyLog.e(_message);
                listener.onResult(NXToyErrorCode.KAKAO_GUILD_CHAT_AGREEMENT_CANCELED.getCode(), kgResult.getDescription(), null);
            } else {
                ToyLog.d(_message);
                final Boolean agreed = kgResult.getContent();
                if (agreed) {
                    listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
                } else {
                    listener.onResult(NXToyErrorCode.KAKAO_GUILD_CHAT_AGREEMENT_CANCELED.getCode(), "User disagrees with the agreement", null);
                }
            }
        });
    }

    public void openKakaoTalkChattingTab(@NonNull Activity activity, NPAuthListener listener) {
        // Any SDK failure becomes KAKAO_OPEN_CHATTING_TAB_FAILED with the SDK description; success
        // carries no data.
        KGKakaoGuildChat.openKakaoTalkChattingTab(activity, kgResult -> {
            String _message = "Kakao openKakaoTalkChattingTab" +
                    ", resultCode" + kgResult.getCode()+
                    ", resultDesc:" + kgResult.getDescription() +
                    ", resultMessage:" + kgResult.getMessage();

            if (listener == null) {
                return;
            }

            if (!kgResult.isSuccess()) {
                ToyLog.e(_message);
                listener.onResult(NXToyErrorCode.KAKAO_OPEN_CHATTING_TAB_FAILED.getCode(), kgResult.getDescription(), null);
            } else {
                ToyLog.d(_message);
                listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
            }
        });
    }
}
