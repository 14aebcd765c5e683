package kr.co.callalin.npaccount.games;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.networking.NXPError;
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiErrorCode;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.games.request.NXPCreateMetaInfoRequest;
import kr.co.callalin.npaccount.games.request.NXPDeleteMetaInfoRequest;
import kr.co.callalin.npaccount.games.request.NXPGetMetaInfoListByNpsnsRequest;
import kr.co.callalin.npaccount.games.request.NXPGetMetaInfoRequest;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoListResult;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListListener;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListener;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Singleton facade over game meta-info requests and cloud saves. Every public call reports its
 * outcome through the given listener or callback, including auth failures, and nothing is thrown
 * back to the caller.
 */
public class NXPGames {
    private static final String KEY_GUID = "guid";

    /**
     * The instance is created by the Singleton holder class on the first call, and JVM class
     * initialization makes that creation happen exactly once, even under concurrent calls.
     */
    public static NXPGames getInstance() {
        return NXPGames.Singleton.instance;
    }

    private NXPGames() {
    }

    /**
     * Sets the meta information
     * @param context context context
     * @param worldId world id
     * @param characterId character id
     * @param meta meta info
     * @param listener listener
     */
    public void setMetaInfo(Context context, final String worldId, final String characterId, final Map<String, String> meta, final NXPGameMetaInfoListener listener) {
        // validateAuthStatus answers synchronously, before this method returns. On failure the
        // Bundle is null, so the early return below must stay ahead of any data.getString call.
        validateAuthStatus(context, new NPAuthListener() {
            @Override
            public void onResult(int errorCode, String errorMessage, Bundle data) {
                if (!(errorCode == NXToyErrorCode.SUCCESS.getCode())) {
                    if (listener != null) {
                        // The auth error message is passed as both the message and the detail, and
                        // the tag names this operation so listeners can tell results apart.
                        NXPGameMetaInfoResult result = new NXPGameMetaInfoResult(errorCode, errorMessage, errorMessage, NXToyRequestTag.SetGameMetaInfo.getValue());
                        listener.onResult(result);
                    }
                    return;
                }
                String npsn = data.getString(KEY_GUID);
                NXPCreateMetaInfoRequest request = new NXPCreateMetaInfoRequest(npsn, worldId, characterId, meta);
                NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult result) {
                        if (listener != null) {
                            // This cast requires the postman to deliver an NXPGameMetaInfoResult
                            // for a create request. Any other NXToyResult type would throw
                            // ClassCastException here.
                            NXPGameMetaInfoResult metaInfoResult = (NXPGameMetaInfoResult) result;
                            // The tag is overwritten so the listener always sees SetGameMetaInfo,
                            // whatever tag the result arrived with.
                            metaInfoResult.requestTag = NXToyRequestTag.SetGameMetaInfo.getValue();
                            listener.onResult(metaInfoResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets the meta information
     * @param context context context
     * @param worldId world id
     * @param characterId character id
     * @param listener listener
     */
    public void getMetaInfo(Context context, final String worldId, final String characterId, final NXPGameMetaInfoListener listener) {
        validateAuthStatus(context, new NPAuthListener() {
            @Override
            public void onResult(int errorCode,  String errorMessage, Bundle data) {
                if (!(errorCode == NXToyErrorCode.SUCCESS.getCode())) {
                    if (listener != null) {
                        NXPGameMetaInfoResult result = new NXPGameMetaInfoResult(errorCode, errorMessage, errorMessage, NXToyRequestTag.GetGameMetaInfo.getValue());
                        listener.onResult(result);
                    }
                    return;
                }
                String npsn = data.getString(KEY_GUID);
                NXPGetMetaInfoRequest request = new NXPGetMetaInfoRequest(npsn, worldId, characterId);
                NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult result) {
                        if (listener != null) {
                            // This cast has the same requirement as in setMetaInfo: the get
                            // request must complete with an NXPGameMetaInfoResult.
                            NXPGameMetaInfoResult metaInfoResult = (NXPGameMetaInfoResult) result;
                            metaInfoResult.requestTag = NXToyRequestTag.GetGameMetaInfo.getValue();
                            listener.onResult(metaInfoResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets the meta information by NPSNS
     * @param context context context
     * @param npsns NPSN List
     * @param listener listener
     */
    public void getMetaInfoListByNpsns(Context context, final List<String> npsns, final NXPGameMetaInfoListListener listener) {
        // The auth check only gates this call. The caller's own npsn in the bundle is not used,
        // because the request carries the npsns list as given.
        validateAuthStatus(context, new NPAuthListener() {
            @Override
            public void onResult(int errorCode,  String errorMessage, Bundle data) {
                if (!(errorCode == NXToyErrorCode.SUCCESS.getCode())) {
                    if (listener != null) {
                        NXPGameMetaInfoListResult result = new NXPGameMetaInfoListResult(errorCode, errorMessage, errorMessage, NXToyRequestTag.GetGameMetaInfoListByNpsns.getValue());
                        listener.onResult(result);
                    }
                    return;
                }
                NXPGetMetaInfoListByNpsnsRequest request = new NXPGetMetaInfoListByNpsnsRequest(npsns);
                NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult result) {
                        if (listener != null) {
                            // This cast requires the list request to complete with an
                            // NXPGameMetaInfoListResult.
                            NXPGameMetaInfoListResult metaInfoListResult = (NXPGameMetaInfoListResult) result;
                            metaInfoListResult.requestTag = NXToyRequestTag.GetGameMetaInfoListByNpsns.getValue();
                            listener.onResult(metaInfoListResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes the meta information
     * @param context context context
     * @param worldId world id
     * @param characterId character id
     * @param listener listener
     */
    public void deleteMetaInfo(Context context, final String worldId, final String characterId, final NPListener listener) {
        validateAuthStatus(context, new NPAuthListener() {
            @Override
            public void onResult(int errorCode, String errorMessage, Bundle data) {
                if (!(errorCode == NXToyErrorCode.SUCCESS.getCode())) {
                    if (listener != null) {
                        // Delete reports through the plain NPListener, so both the failure and the
                        // success paths use a base NXToyResult rather than a meta-info result.
                        NXToyResult result = new NXToyResult(errorCode, errorMessage, errorMessage, NXToyRequestTag.DeleteGameMetaInfo.getValue());
                        listener.onResult(result);
                    }
                    return;
                }
                String npsn = data.getString(KEY_GUID);
                NXPDeleteMetaInfoRequest request = new NXPDeleteMetaInfoRequest(npsn, worldId, characterId);
                NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult result) {
                        if (listener != null) {
                            result.requestTag = NXToyRequestTag.DeleteGameMetaInfo.getValue();
                            listener.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * The check is local only: it looks for a non-empty user id in the current session and makes
     * no server call. On success the id is handed over in a Bundle under KEY_GUID; on failure the
     * Bundle is null and the code is TOYSERVER_AUTH_NOT_VALID.
     */
    private void validateAuthStatus(Context context, NPAuthListener listener) {
        // The application context is used so the locale manager does not hold on to a caller's
        // Activity.
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(context.getApplicationContext());
        NXToySession session = NXToySessionManager.getInstance().getSession();
        String npsn = session.getUserId();
        if (NXStringUtil.isNullOrEmpty(npsn)) {
            String errorMessage = localeManager.getString(R.string.npres_get_userinfo_fail);
            listener.onResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), errorMessage, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_GUID, npsn);
            listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", bundle);
        }
    }

    /**
     * Set Game Server Code
     * @param serverCode server code
     */
    public void setGameServerCode(String serverCode) {
        Games.getInstance().setGameServerCode(serverCode);
    }

    /**
     *  클라우드에 저장된 데이터를 읽어오는 함수
     *  Read data stored in the cloud
     *
     * @param context 현재 Context Current Context
     * @param saveKey 클라우드에 저장된 키 Keys Stored in the Cloud
     * @param callback
     *      Callback
     *      - playerId: 플레이어 아이디 Value
     *      - saveKey: 클라우드에 저장된 키 Keys stored in the cloud
     *      - saveValue: 클라우드에 저장된 데이터 Value stored in the Cloud
     *      - remoteTimestampEpochSeconds: 클라우드에 데이터가 저장된 시간 Timestamps
     *      - configHash: 클라우드에 저장된 데이터의 해시값 Hash value stored in the cloud
     *      - error: 클라우드에 데이터 읽기 오류 정보 Cloud Data Reading Error Information
     */
    public void getCloudSave(@NonNull Context context, @NonNull String saveKey, @NonNull Function6 callback) {
        // Cloud-save calls check for a valid session instead of running validateAuthStatus. With
        // no session, the callback fires at once and the request is never sent.
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            // Here the playerId is the string "0", while put and delete pass null in the same
            // case. Callers must handle both forms.
            callback.invoke("0", saveKey, null, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
            return;
        }
        com.callalin.core_ktx.service.games.NXPGames.INSTANCE.getCloudSave(saveKey, (playerId, key, value, remoteTimestampEpochSeconds, configHash, ret) -> {
            // A null ret means success. Even then the callback gets a non-null NUIError carrying
            // the SUCCESS code, so callers test the error code rather than null.
            if(ret == null) {
                callback.invoke(playerId, key, value, remoteTimestampEpochSeconds, configHash, new NUIError(NXToyErrorCode.SUCCESS.getCode(), "", ""));
                return Unit.INSTANCE;
            }
            int errorCode = ret.getErrorCode();
            // Null error text and detail become "" so NUIError never carries null strings.
            String errorText = ret.getErrorText() != null ? ret.getErrorText() : "";
            String errorDetail = ret.getErrorDetail() != null ? ret.getErrorDetail() : "";
            // An expired or rejected token is folded into the same TOYSERVER_AUTH_NOT_VALID error
            // and localized message as a missing session. The server's own text is dropped in this
            // case.
            if(errorCode == NXPSdkApiErrorCode.UnauthorizedAuthToken.getCode()) {
                callback.invoke("0", saveKey, null, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
                return Unit.INSTANCE;
            }
            // On other errors the playerId comes from the session captured before the request. The
            // server's value, timestamp and hash are still passed through.
            callback.invoke(session.getUserId(), key, value, remoteTimestampEpochSeconds, configHash, new NUIError(errorCode, errorText, errorDetail));
            return Unit.INSTANCE;
        });
    }

    /**
     *  클라우드에 데이터를 저장하는 함수
     *  Functions to store data in the cloud
     *
     * @param context 현재 Context Current Context
     * @param saveKey 클라우드에 저장할 키 Keys to save in the cloud
     * @param saveValue 클라우드에 저장할 데이터 Data to save to the cloud
     * @param callback
     *      Callback
     *      - playerId: 플레이어 아이디 Value
     *      - saveKey: 클라우드에 저장된 키 Keys stored in the cloud
     *      - saveValue: 클라우드에 저장된 데이터 Value stored in the Cloud
     *      - remoteTimestampEpochSeconds: 클라우드에 데이터가 저장된 시간 Timestamps
     *      - error: 클라우드에 데이터 저장 오류 정보 Cloud Data Storage Error Information
     */
    public void putCloudSave(@NonNull Context context, @NonNull String saveKey, @NonNull String saveValue, @NonNull Function5 callback) {
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            callback.invoke(null, saveKey, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
            return;
        }
        com.callalin.core_ktx.service.games.NXPGames.INSTANCE.putCloudSave(saveKey, saveValue, (playerId, key, value, remoteTimestampEpochSeconds, ret) -> {
            if(ret == null) {
                callback.invoke(playerId, key, value, remoteTimestampEpochSeconds, new NUIError(NXToyErrorCode.SUCCESS.getCode(), "", ""));
                return Unit.INSTANCE;
            }
            int errorCode = ret.getErrorCode();
            String errorText = ret.getErrorText() != null ? ret.getErrorText() : "";
            String errorDetail = ret.getErrorDetail() != null ? ret.getErrorDetail() : "";
            if(errorCode == NXPSdkApiErrorCode.UnauthorizedAuthToken.getCode()) {
                callback.invoke(null, saveKey, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
                return Unit.INSTANCE;
            }
            // Unlike getCloudSave, a failed put reports null for both value and timestamp, so no
            // partly saved state reaches the caller.
            callback.invoke(session.getUserId(), key, null, null, new NUIError(errorCode, errorText, errorDetail));
            return Unit.INSTANCE;
        });
    }

    /**
     *  클라우드에 데이터를 삭제하는 함수
     *  Functions to delete data from the cloud
     *
     * @param context 현재 Context Current Context
     * @param saveKey 클라우드에서 삭제할 키 Keys to delete from the cloud
     * @param callback
     *      Callback
     *      - playerId: 플레이어 아이디 Value
     *      - saveKey: 클라우드에서 삭제할 키 Keys to delete from the cloud
     *      - error: 클라우드에 데이터 삭제 오류 정보 Cloud Data Deletion Error Information
     */
    public void deleteCloudSave(@NonNull Context context, @NonNull String saveKey, @NonNull Function5 callback) {
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            callback.invoke(null, saveKey, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
            return;
        }
        com.callalin.core_ktx.service.games.NXPGames.INSTANCE.deleteCloudSave(saveKey, (playerId, key, value, remoteTimestampEpochSeconds, ret) -> {
            if(ret == null) {
                callback.invoke(playerId, key, value, remoteTimestampEpochSeconds, new NUIError(NXToyErrorCode.SUCCESS.getCode(), "", ""));
                return Unit.INSTANCE;
            }
            int errorCode = ret.getErrorCode();
            String errorText = ret.getErrorText() != null ? ret.getErrorText() : "";
            String errorDetail = ret.getErrorDetail() != null ? ret.getErrorDetail() : "";
            if(errorCode == NXPSdkApiErrorCode.UnauthorizedAuthToken.getCode()) {
                callback.invoke(null, saveKey, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
                return Unit.INSTANCE;
            }
            // As in putCloudSave, the value and timestamp are nulled on failure.
            callback.invoke(session.getUserId(), key, null, null, new NUIError(errorCode, errorText, errorDetail));
            return Unit.INSTANCE;
        });
    }

    /**
     *  클라우드에 저장된 데이터 목록을 읽어오는 함수
     *  Read list of data stored in the cloud
     *
     * @param context 현재 Context Current Context
     * @param callback
     *      Callback
     *      - cloudSavePairs: 클라우드에 저장된 키 값 목록 List of keys stored in the cloud
     *      - error: 클라우드에 데이터 읽기 오류 정보 Cloud Data Reading Error Information
     */
    public void getCloudSaveList(@NonNull Context context, Function2 callback) {
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            // On auth failures the pair list is null, but on other server errors it is an empty
            // list, so callers need to check the error code, not the list. The callback is called
            // unconditionally, so it must not be null even though it carries no @NonNull
            // annotation.
            callback.invoke(null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
            return;
        }
        com.callalin.core_ktx.service.games.NXPGames.INSTANCE.getCloudSaveList((cloudSavePairs, ret) -> {
            if(ret == null) {
                callback.invoke(cloudSavePairs, new NUIError(NXToyErrorCode.SUCCESS.getCode(), "", ""));
                return Unit.INSTANCE;
            }
            int errorCode = ret.getErrorCode();
            String errorText = ret.getErrorText() != null ? ret.getErrorText() : "";
            String errorDetail = ret.getErrorDetail() != null ? ret.getErrorDetail() : "";
            if(errorCode == NXPSdkApiErrorCode.UnauthorizedAuthToken.getCode()) {
                callback.invoke(null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
                return Unit.INSTANCE;
            }
            // An empty list rather than null is passed here, so callers can iterate the list
            // without a null check.
            callback.invoke(Collections.emptyList(), new NUIError(errorCode, errorText, errorDetail));
            return Unit.INSTANCE;
        });
    }

    /**
     * This holder class is loaded only when getInstance first reads it, which gives lazy creation
     * without any locking.
     */
    private static class Singleton {
        private static final NXPGames instance = new NXPGames();
    }

}
