/*
 * request either queues a call behind the one in flight or claims NetworkManager's operation flag
 * and starts a worker thread. On that thread, execute runs connectAndLogin, then send, then post,
 * and then takes the queued requests one by one before it clears the flag. send picks how to build
 * the packet: an Info object from getInfo, or the LEGACY_KEYS encoding. It then polls every 20 ms
 * until a result code stops being -1, the socket drops or the timeout passes. Failures become
 * negative local codes, and errorMessage turns each code into a string resource before the
 * listener runs on the main looper. NHPUserLocal and NHPPrefCtl hold the state shared with the
 * reply handlers.
 */
package com.callalin.handsplus.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.callalin.handsplus.NHPApplication;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.auction.network.info.NHPAuctionBaseSearchListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionBuyAllUnderPriceInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionBuyInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionCancelInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionCompleteListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionEntranceInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionItemSelectInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionListMoreInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionListSortInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionLogoutInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionMarkRegisterInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionReRegisterItemInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionSaleListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionTrendListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionWishListInfo;
import com.callalin.handsplus.auction.network.info.NHPOtpInfo;
import com.callalin.handsplus.network.kt.NHPCharacterQRInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardListInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardOpenRequestInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardRegisterConfirmInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardRegisterInfo;
import com.callalin.handsplus.network.kt.NHPGetRedeemCodeInfo;
import com.callalin.handsplus.network.kt.NHPNGSXVerifyRequestInfo;
import com.callalin.handsplus.network.kt.NHPNetworkInfo;
import com.callalin.handsplus.network.kt.NHPRedeemCheckInfo;
import com.callalin.handsplus.network.kt.NHPRedeemEmployeeCodeInfo;
import com.callalin.handsplus.network.result.NHPNetworkResult;
import com.callalin.handsplus.util.NHPUtil;
import com.callalin.handsplus.util.NXLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Sends one game-server request through NetworkManager and waits on a worker thread until its
 * reply has filled the matching result, then calls the listener on the main thread.
 *
 * The packet opcode is the chp. Requests 27-35 and 3001-3022 are built by their Info object
 * (makeOutPacket) and end when its result is received. The older requests write their
 * apiparam_* values in the order of LEGACY_KEYS, each by its Java type (Byte 1, Short 2,
 * Integer 4, Long 8 bytes, Boolean one byte 1/0, String as InPacket reads it), and end when the
 * NHPUserLocal result code that their reply sets leaves -1.
 *
 * One request is in flight at a time (NetworkManager's operation flag); the others wait in its
 * queue. On a new connection, a request other than a login first logs in again silently with
 * the auto-login token that the last login returned (see autoLogin).
 */
public class NHPAPI {

    /**
     * Called on the main thread once for each request that has a listener: onComplete for code 0,
     * onError with the code and its text otherwise.
     */
    public interface NHPAPIListener {
        void onComplete();

        void onError(int errorCode, String errorMessage);
    }

    /** The server could not be reached or the request could not be sent. */
    public static final int ERROR_NETWORK = -999999101;
    /** No reply came in time. */
    public static final int ERROR_TIMEOUT = -999999102;
    /** The login found no game account for this sign-in. */
    public static final int ERROR_NOT_EXIST_ACCOUNT = -999999103;
    /** The login found several game accounts; one must be chosen (chp 12). */
    public static final int ERROR_SELECT_ACCOUNT = -999999104;
    /** The calling screen was closed before the reply; nothing is shown for it. */
    public static final int ERROR_CANCELED = -999999107;

    /**
     * Counted from the moment the packet is sent; chp 3021 waits without this limit.
     */
    private static final long TIMEOUT_MS = 15000;
    /**
     * How often send checks the result again, so a reply is seen at most about this long after it
     * lands.
     */
    private static final long POLL_MS = 20;

    /** The apiparam_ keys of the older requests, in the order they are written. */
    private static final HashMap<Integer, String[]> LEGACY_KEYS = new HashMap<>();

    static {
        // The order must match what the server reads. encode writes nothing for a missing value,
        // so a key absent from params moves every later field forward.
        LEGACY_KEYS.put(4, new String[]{"id", "pass", "device", "np_sn", "nexon_sn", "login_type"});
        LEGACY_KEYS.put(5, new String[]{"account_id"});
        LEGACY_KEYS.put(8, new String[]{"character_id", "gameworld_id", "character_name"});
        LEGACY_KEYS.put(9, new String[]{"type", "pos", "item_id", "character_id", "gameworld_id", "character_name", "preset_num"});
        LEGACY_KEYS.put(11, new String[]{"keyword"});
        LEGACY_KEYS.put(12, new String[]{"account_id"});
        LEGACY_KEYS.put(13, new String[]{"account_id", "open_level"});
        LEGACY_KEYS.put(15, new String[]{"character_name", "quest_id", "complete"});
        LEGACY_KEYS.put(17, new String[]{"character_name"});
        LEGACY_KEYS.put(18, new String[]{"character_id", "gameworld_id", "character_name"});
        LEGACY_KEYS.put(21, new String[]{"account_id"});
        LEGACY_KEYS.put(22, new String[]{"account_id", "push_type", "agree"});
        LEGACY_KEYS.put(23, new String[]{"last_sn"});
        LEGACY_KEYS.put(24, new String[]{"start_date", "end_date", "query_type", "cube_filter", "grade_filter"});
        LEGACY_KEYS.put(25, new String[]{"character_id", "gameworld_id", "character_name", "preset"});
        LEGACY_KEYS.put(26, new String[]{"public_ip", "np_token", "np_sn", "nexon_sn"});
        // 3022 has no Info object in getInfo, so it is built here. Because legacyResult has no
        // case for it, it ends as soon as it is sent.
        LEGACY_KEYS.put(3022, new String[]{"nexon_sn"});
    }

    /**
     * Only used to look up strings; when it is null, getString falls back to the application
     * instance.
     */
    private final Context mContext;
    /**
     * Bound to the main looper, so listeners run on the UI thread whichever thread called request.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NHPAPI(Context context) {
        mContext = context;
    }

    /**
     * Widens the opcode so both overloads share one path.
     */
    public void request(short chp, Map<String, ?> params, NHPAPIListener listener) {
        request((int) chp, params, listener);
    }

    /** params: the apiparam_ values, or the arguments of the request's Info object (may be null). */
    public void request(int chp, Map<String, ?> params, NHPAPIListener listener) {
        NetworkManager manager = NetworkManager.getInstance();
        // The flag check and the claim share one lock on the manager with the dequeue in execute.
        // A request therefore cannot arrive between a finished run finding the queue empty and
        // that run clearing the flag.
        synchronized (manager) {
            if (manager.isExecuteOperation()) {
                // The params are copied now, so later changes by the caller do not reach the
                // queued request.
                manager.addWaitQueue(chp, asArgs(params), listener);
                return;
            }
            manager.setIsExecuteOperation(true);
        }
        // The blocking wait in send has to stay off the main thread; the thread name carries the
        // opcode.
        new Thread(() -> execute(chp, asArgs(params), listener), "NHPAPI-" + chp).start();
    }

    /**
     * Runs one request through to its listener, then calls itself for the next queued one on the
     * same thread. The operation flag stays set until the queue is found empty.
     */
    private void execute(int chp, HashMap<String, Object> params, NHPAPIListener listener) {
        int code;
        try {
            code = connectAndLogin(chp);
            if (code == 0) {
                code = send(chp, params);
            }
        } catch (Exception e) {
            NXLog.info("NHPAPI request " + chp + " failed: " + e);
            code = ERROR_NETWORK;
        }
        // The post happens before the next request starts, but the listener runs later on the main
        // thread, possibly while the next request is already in flight.
        post(listener, chp, code);

        NetworkManager manager = NetworkManager.getInstance();
        NHPRequestInfo next;
        synchronized (manager) {
            next = manager.getWaitQueueAndRemove();
            if (next == null) {
                manager.setIsExecuteOperation(false);
                return;
            }
        }
        execute(next.chp, next.args, next.listener);
    }

    /**
     * Connects when needed. On a new connection the saved auto-login token logs in again before
     * any request that is not itself a login.
     */
    private int connectAndLogin(int chp) {
        NetworkManager manager = NetworkManager.getInstance();
        if (manager.IsConnected()) {
            return 0;
        }
        if (!manager.TryConnect()) {
            return ERROR_NETWORK;
        }
        // These skip auto-login: 4 is itself a login, and 12 chooses among the accounts a login
        // has just listed.
        if (chp == 4 || chp == 12) {
            return 0;
        }
        // If the auto-login fails, the request ends with the login's code, and the request itself
        // is never sent.
        return autoLogin();
    }

    /**
     * Logs in with the token the last login returned (chp 4, the token as id, the last login
     * type). Without a saved token the request goes out unauthenticated.
     */
    private int autoLogin() {
        NHPPrefCtl pref = NHPPrefCtl.getInstance(NHPApplication.mInstance);
        String token = pref.GetLoginToken();
        // With an empty or null token no login is tried, and the request goes out on the bare
        // connection.
        if (TextUtils.isEmpty(token)) {
            return 0;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("apiparam_id", token);
        param.put("apiparam_pass", "");
        param.put("apiparam_device", NHPUtil.getSafeDeviceId(NHPApplication.mInstance));
        param.put("apiparam_np_sn", pref.getNPSN());
        // The saved value is a string; parsing it makes encode write 8 bytes, and a value that
        // does not parse is sent as 0.
        param.put("apiparam_nexon_sn", parseLong(pref.getNexonSN()));
        // Cast to Byte so that encode writes a single byte.
        param.put("apiparam_login_type", (byte) pref.GetLastLoginType());
        // Goes through the same reset, poll and loginAccounts check as a login from a screen, so
        // several accounts return ERROR_SELECT_ACCOUNT here too.
        int code = send(4, param);
        if (code == 0) {
            // The reply brings a new token; saving it means the next auto-login uses the latest
            // one.
            pref.SaveLoginToken(NHPUserLocal.getInstance().sAutoLoginToken);
        }
        return code;
    }

    /** Sends one request and waits for its reply; returns 0 or the error code. */
    private int send(int chp, HashMap<String, Object> params) {
        // A search from the market-price tab (search type 16) is built and answered as a trend list.
        NHPNetworkInfo info = chp == 3004 && Objects.equals(params.get("apiparam_search_type"),
                NHPAuctionTrendListInfo.INSTANCE.getSearchType()) ? NHPAuctionTrendListInfo.INSTANCE : getInfo(chp);
        // For 3004 both candidate Info objects are cast to NHPAuctionBaseSearchListInfo, so both
        // must be of that type.
        OutPacket packet;
        if (info != null) {
            if (chp == 3004) {
                packet = ((NHPAuctionBaseSearchListInfo) info).makeOutPacketSearchList(params);
            } else {
                packet = info.makeOutPacket(params);
            }
        } else {
            // The code goes back to -1 before sending, so a code left from an earlier request of
            // the same kind is not read as this reply.
            resetLegacyResult(chp, params);
            // A chp with no LEGACY_KEYS entry is sent as the opcode alone.
            packet = new OutPacket((short) chp);
            String[] keys = LEGACY_KEYS.get(chp);
            if (keys != null) {
                for (String key : keys) {
                    // Values are looked up under the apiparam_ prefix; a missing value adds no
                    // bytes.
                    encode(packet, params.get("apiparam_" + key));
                }
            }
        }

        // The socket is closed, so the next request connects again and logs in again.
        if (!NetworkManager.getInstance().SendPacket(packet)) {
            NetworkManager.getInstance().socketClose();
            return ERROR_NETWORK;
        }

        // The reply handler fills this result object, and isReceivePacketEnd marks it as complete.
        NHPNetworkResult result = info != null ? info.getResult() : null;
        if (info != null && result == null) {
            // A request without a reply (auction logout) ends once it is sent.
            return 0;
        }
        // The OTP (3021) waits for the player in the game, past any timeout: until its final answer or the cancel.
        long end = chp == 3021 ? Long.MAX_VALUE : System.currentTimeMillis() + TIMEOUT_MS;
        // For example, a reply at 14 s is read at the next 20 ms poll, while no reply by 15 s
        // returns ERROR_TIMEOUT.
        while (System.currentTimeMillis() < end) {
            int code = info != null ? (result.isReceivePacketEnd() ? result.getErrorCode() : -1)
                    : legacyResult(chp, params);
            if (code != -1) {
                // Any code other than -1 ends the wait, an error as well as 0. A successful login
                // is checked further by loginAccounts.
                return chp == 4 && code == 0 ? loginAccounts() : code;
            }
            // A dropped connection ends the wait at once. For 3021 this, an interrupt and a reply
            // are the only ways the wait ends.
            if (!NetworkManager.getInstance().IsConnected()) {
                return ERROR_NETWORK;
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                // An interrupt of the worker thread is reported as ERROR_CANCELED.
                return ERROR_CANCELED;
            }
        }
        return ERROR_TIMEOUT;
    }

    /**
     * A login answers either with the account (op 4) or with the list of game accounts of this
     * sign-in (op 9): none, or several to choose from.
     */
    private int loginAccounts() {
        NHPUserLocal user = NHPUserLocal.getInstance();
        // A non-zero account id means the op 4 answer came. Otherwise the list decides: an empty
        // list gives ERROR_NOT_EXIST_ACCOUNT, and one or more entries give ERROR_SELECT_ACCOUNT.
        if (user.dwAccountID != 0) {
            return 0;
        }
        return user.lMyAccountIDs.isEmpty() ? ERROR_NOT_EXIST_ACCOUNT : ERROR_SELECT_ACCOUNT;
    }

    /**
     * Writes by the boxed type. Any other non-null object, for example a Character, goes through
     * toString into InsertString, and null writes nothing.
     */
    private static void encode(OutPacket packet, Object value) {
        if (value instanceof Byte) {
            packet.Encode1((Byte) value);
        } else if (value instanceof Boolean) {
            packet.Encode1((byte) ((Boolean) value ? 1 : 0));
        } else if (value instanceof Short) {
            packet.Encode2((Short) value);
        } else if (value instanceof Integer) {
            packet.Encode4((Integer) value);
        } else if (value instanceof Long) {
            packet.Encode8((Long) value);
        } else if (value != null) {
            packet.InsertString(value.toString());
        }
    }

    private static HashMap<String, Object> asArgs(Map<String, ?> params) {
        // A null map becomes an empty one, so send and the lookups after it never see null.
        return params != null ? new HashMap<>(params) : new HashMap<>();
    }

    /**
     * The chp values listed here take the Info path in send and use the Info's messages in
     * errorMessage; any other chp, such as 3022, goes the older way.
     */
    private static NHPNetworkInfo getInfo(int chp) {
        switch (chp) {
            case 27: return NHPCharacterQRInfo.INSTANCE;
            case 28: return NHPRedeemCheckInfo.INSTANCE;
            case 29: return NHPRedeemEmployeeCodeInfo.INSTANCE;
            case 30: return NHPGetRedeemCodeInfo.INSTANCE;
            case 31: return NHPCollectionCardListInfo.INSTANCE;
            case 32: return NHPCollectionCardRegisterInfo.INSTANCE;
            case 33: return NHPCollectionCardRegisterConfirmInfo.INSTANCE;
            case 34: return NHPNGSXVerifyRequestInfo.INSTANCE;
            case 35: return NHPCollectionCardOpenRequestInfo.INSTANCE;
            case 3001: return NHPAuctionEntranceInfo.INSTANCE;
            // 3002 and 3004 share the search Info; send switches 3004 to the trend Info when its
            // search type matches.
            case 3002:
            case 3004: return NHPAuctionSearchListInfo.INSTANCE;
            case 3003: return NHPAuctionTrendListInfo.INSTANCE;
            case 3005: return NHPAuctionItemSelectInfo.INSTANCE;
            case 3006: return NHPAuctionBuyInfo.INSTANCE;
            case 3007: return NHPAuctionBuyAllUnderPriceInfo.INSTANCE;
            case 3008: return NHPAuctionSaleListInfo.INSTANCE;
            case 3009: return NHPAuctionCompleteListInfo.INSTANCE;
            case 3010: return NHPAuctionWishListInfo.INSTANCE;
            case 3011: return NHPAuctionMarkRegisterInfo.INSTANCE;
            case 3012: return NHPAuctionReRegisterItemInfo.INSTANCE;
            case 3014: return NHPAuctionListMoreInfo.INSTANCE;
            case 3015: return NHPAuctionListSortInfo.INSTANCE;
            case 3016: return NHPAuctionLogoutInfo.INSTANCE;
            case 3017: return NHPAuctionCancelInfo.INSTANCE;
            case 3021: return NHPOtpInfo.INSTANCE;
            default: return null;
        }
    }

    /** Sets the result code that the reply of an older request fills back to -1. */
    private static void resetLegacyResult(int chp, HashMap<String, Object> params) {
        NHPUserLocal user = NHPUserLocal.getInstance();
        switch (chp) {
            case 4:
                // Cleared so that loginAccounts judges only the accounts this login's reply adds.
                user.lMyAccountIDs.clear();
                user.nLoginResultCode = -1;
                break;
            // The account choice keeps the list: its caller reads the chosen entry afterwards.
            case 12: user.nLoginResultCode = -1; break;
            case 5: user.nCharacterListResultCode = -1; break;
            case 8:
                user.nCharacterInfoResultCode = -1;
                // Resets the detail entry's load flags, so legacyResult waits for this request's
                // sections and not for sections loaded earlier.
                user.GetCharacterDetailInfo(characterName(params)).InitLoadFlag();
                break;
            case 9: user.nItemDetailInfoResultCode = -1; break;
            case 11: user.nSearchResultCode = -1; break;
            case 13: user.nChangeOpenLevelCode = -1; break;
            case 15: user.nQuestInfoResultCode = -1; break;
            case 17: user.nGuildMemberInfoResultCode = -1; break;
            case 18: user.nFriendListResultCode = -1; break;
            case 21: user.nPushAgreeInfoResultCode = -1; break;
            case 22: user.nPushAgreeChangeRequestResultCode = -1; break;
            case 23: user.nPushNotificationHistoryResultCode = -1; break;
            case 24: user.nProbabilityItemRequestResultCode = -1; break;
            case 25: user.nSaveWatchFacePresetResultCode = -1; break;
            case 26: user.nInSignWebTicketResultCode = -1; break;
            default: break;
        }
    }

    /**
     * The result code of an older request: -1 while its reply is outstanding. Character info
     * (chp 8) is done when all its sections have loaded; a request with no reply is done when
     * sent.
     */
    private static int legacyResult(int chp, HashMap<String, Object> params) {
        NHPUserLocal user = NHPUserLocal.getInstance();
        switch (chp) {
            case 4:
            case 12: return user.nLoginResultCode;
            case 5: return user.nCharacterListResultCode;
            case 8:
                // A code that has been set, whether an error or 0, wins; while it is -1, the load
                // state of the sections decides.
                if (user.nCharacterInfoResultCode != -1) return user.nCharacterInfoResultCode;
                return user.IsCharacterDetailInfoLoadDone(characterName(params)) ? 0 : -1;
            case 9: return user.nItemDetailInfoResultCode;
            case 11: return user.nSearchResultCode;
            case 13: return user.nChangeOpenLevelCode;
            case 15: return user.nQuestInfoResultCode;
            case 17: return user.nGuildMemberInfoResultCode;
            case 18: return user.nFriendListResultCode;
            case 21: return user.nPushAgreeInfoResultCode;
            case 22: return user.nPushAgreeChangeRequestResultCode;
            case 23: return user.nPushNotificationHistoryResultCode;
            case 24: return user.nProbabilityItemRequestResultCode;
            case 25: return user.nSaveWatchFacePresetResultCode;
            case 26: return user.nInSignWebTicketResultCode;
            default: return 0;
        }
    }

    /**
     * Returns an empty name when none is given, so the character detail lookups still get a key.
     */
    private static String characterName(HashMap<String, Object> params) {
        Object name = params.get("apiparam_character_name");
        return name != null ? name.toString() : "";
    }

    /**
     * Null or non-numeric input gives 0, because Long.parseLong throws and the exception is
     * caught.
     */
    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }

    private void post(NHPAPIListener listener, int code) {
        post(listener, 0, code);
    }

    /**
     * The message is worked out on the worker thread before posting. With a null listener nothing
     * is posted and the code is dropped.
     */
    private void post(NHPAPIListener listener, int chp, int code) {
        if (listener == null) {
            return;
        }
        String message = code == 0 ? "" : errorMessage(chp, code);
        mHandler.post(() -> {
            if (code == 0) {
                listener.onComplete();
            } else {
                listener.onError(code, message);
            }
        });
    }

    /** The Info object's own text for its requests; the shared server codes for the others. */
    private String errorMessage(int chp, int code) {
        NHPNetworkInfo info = getInfo(chp);
        // Codes above -999999000 are the Info's server codes. The local ERROR_ constants are all
        // below that line, so ERROR_TIMEOUT (-999999102) on an auction request still gets the
        // shared timeout text.
        if (info != null && code > -999999000) {
            return info.getErrorMessage(code);
        }
        // ERROR_SELECT_ACCOUNT and ERROR_CANCELED have no case here and get the default text.
        switch (code) {
            case ERROR_NETWORK: return getString(R.string.api_network_error);
            case ERROR_TIMEOUT: return getString(R.string.api_error_message_login_request_timeout);
            case ERROR_NOT_EXIST_ACCOUNT: return getString(R.string.api_error_message_not_exist_account);
            case 2: return getString(R.string.api_error_message_limit_connect_account);
            case 3: return getString(R.string.api_error_message_closed_account);
            case 4:
            case 5:
            case 40: return getString(R.string.api_error_message_invalid_id_password);
            case 6:
            case 9: return getString(R.string.api_error_message_unavailable_service_state);
            case 8: return getString(R.string.api_error_message_connect_server_error);
            case 12: return getString(R.string.api_error_message_connect_another_device);
            case 30: return getString(R.string.api_error_server_block);
            case 68: return getString(R.string.api_error_message_protecting_account);
            case 81: return getString(R.string.api_error_message_need_update_app_version);
            case 87: return getString(R.string.api_error_message_unavailable_service_need_relogin);
            case 89: return getString(R.string.api_error_message_expired_autologin_period);
            case 999999111: return getString(R.string.api_default_error);
            default: return getString(R.string.api_error_message_default);
        }
    }

    private String getString(int resId) {
        Context context = mContext != null ? mContext : NHPApplication.mInstance;
        return context.getString(resId);
    }
}
