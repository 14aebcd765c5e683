/*
 * Serves as the shared base for Bolt server requests: it fixes the base URL and COMMON crypto with
 * the npsn as key, and builds a header map once at construction from the credential, preferences,
 * config, device and game data. The npparams header holds encrypted, hex-encoded JSON of client
 * details plus the current npToken, produced by the npParams getter. Assigning npToken replaces
 * the credential and rewrites just that header. All other headers stay as captured at
 * construction.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPDevice
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.util.CipherUtil
import com.callalin.core.util.NXCrypto.NXCrypto
import com.callalin.core_ktx.core.extensions.toHexString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.networking.interfaces.NXPEncryptable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.games.Games

import java.util.Locale

/**
 * authRequestCredential is a var because updateNpToken replaces the whole credential object.
 * cryptoKey and the npToken getter read it live, so they always see the latest credential.
 */
abstract class NXPBoltRequestBase(
    private var authRequestCredential: NXPAuthRequestCredential
) : NXPRequest, NXPEncryptable {

    /**
     * API 호출 시 요청 파라미터를 주입 합니다.
     */
    override val pathVariable: List<Pair<String, Any?>>? = null

    /**
     * API 호출시 요청 헤더를 주입합니다.
     */
    override var headers: MutableMap<String, Any?> = mutableMapOf(
        "npsn" to this.authRequestCredential.npsn,
        "x-toy-service-id" to NXPApplicationConfigManager.getInstance().serviceId,
        "acceptLanguage" to NXToyCommonPreferenceController.getInstance().locale,
        "acceptCountry" to NXToyCommonPreferenceController.getInstance().country,
        "initialCountry" to NXToyCommonPreferenceController.getInstance().initialCountry,
        "deviceCountry" to Locale.getDefault().country,
        "uuid" to NXToyCommonPreferenceController.getInstance().uuid,
        "uuid2" to NXToyCommonPreferenceController.getInstance().uuid2,
        "charset" to "utf-8",
        "x-game-server-code" to (Games.getInstance().gameServerCode ?: ""),
        "npparams" to npParams,
        "gaid" to (
                NXToyCommonPreferenceController.getInstance().advertisingId
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // The advertising ID is hashed with HMAC-SHA256 to a hex string only when
                        // it is non-empty; an empty ID skips hashing and the gaid header becomes
                        // an empty string.
                        try {
                            NXCrypto.encodeHmacSha256ToHexString("HMAC_KEY_PLACEHOLDER", it)
                        } catch (e: Exception) {
                            // A hashing failure is logged and gaid falls back to an empty string,
                            // so building the header map continues instead of failing the
                            // constructor.
                            ToyLog.e(DefaultCategory.COMMON, "Catch exception. message is ${e.message}")
                            e.printStackTrace()
                            ""
                        }
                    } ?: ""),
        "appset-scope" to NXPDevice.getInstance().appSetIdScope.toString(),
        "appset-id" to NXPDevice.getInstance().appSetId
    )

    /**
     *  API 호출시 추가 요청 헤더를 주입합니다.
     */
    override val additionalHeaders: Map<String, Any?> = emptyMap()

    /**
     * 암/복호화 타입을 지정합니다.
     */
    override val cryptoType: NXPCryptoType get() = NXPCryptoType.COMMON

    /**
     * 암호화 키를 지정합니다.
     *
     */
    override val cryptoKey: Long? get() = this.authRequestCredential.npsn

    /**
     * Bolt 서버 URL을 주입합니다.
     */
    override val baseUrl: String =
        NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt)

    /**
     *  nptoken을 업데이트하는 함수. npparams 내부의 nptoken이 바뀌므로 npparams 헤더를 다시 생성합니다.
     */
    private fun updateNpToken(npToken: String) {
        // Keeps the guid and swaps only the token. This must run before the next line, because
        // npParams reads the token back from this credential.
        this.authRequestCredential = NXPAuthRequestCredential(this.authRequestCredential.guid, npToken)
        // The header map holds the npparams string computed at construction, so without this
        // rewrite requests would keep sending the old token.
        this.headers["npparams"] = npParams
    }

    /**
     * nptoken을 업데이트 하기 위한 요청 객체 별 환경변수.
     */
    var npToken: String
        get() = this.authRequestCredential.npToken ?: ""
        set(v) = updateNpToken(v)

    /**
     *  API 호출 시 npparams를 생성합니다.
     */
    private val npParams: String
        get() {
            // Recomputed on every access. The map is serialized to JSON (the !! throws if
            // serialization returns null), converted to bytes, encrypted with cryptoType and the
            // npsn key, then hex-encoded; a null encryption result becomes an empty string.
            // cryptoType is read through its getter, so a subclass override also changes how
            // npparams is encrypted, including during construction. A null token appears as an
            // empty string here through the npToken getter.
            return CipherUtil.encrypt(
                mapOf(
                    "sdkVer" to "1.6.20",
                    "os" to NXToyCommonPreferenceController.getInstance().os,
                    "svcID" to NXPApplicationConfigManager.getInstance().serviceId,
                    "npToken" to this.npToken,
                    "appVersionNumber" to NXToyCommonPreferenceController.getInstance().appVersionCode,
                    "appId" to NXToyCommonPreferenceController.getInstance().appId,
                    "timeZone" to NXPDateUtil.currentTimeZoneOffset,
                    "adid" to NXToyCommonPreferenceController.getInstance().advertisingId,
                    "mnc" to NXToyCommonPreferenceController.getInstance().mnc,
                    "mcc" to NXToyCommonPreferenceController.getInstance().mcc,
                    "model" to NXToyCommonPreferenceController.getInstance().deviceModel,
                    "carrierName" to NXToyCommonPreferenceController.getInstance().carrierName,
                    "mk" to NXPApplicationConfigManager.getInstance().storeType,
                ).let { NXPJsonUtil.toJsonString(it)!! }.toByteArray(),
                this.cryptoType,
                this.cryptoKey
            )?.toHexString() ?: ""
        }
}
