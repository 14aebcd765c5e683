/*
 * Holds header field names and a few fixed header values as module-internal compile-time
 * constants, so request code shares one spelling of each name. combineHeaders reads Content-Type,
 * User-Agent and the gid, guid, gsid, gcid, world_id and channel_id names from here. The names mix
 * letter case and separators. HTTP treats header names case-insensitively, but a plain Kotlin map
 * key does not, so merges must use these exact spellings.
 */
package com.callalin.core_ktx.core.networking.rpcs

object NXPRequestConstraint {

    internal const val AUTH_TOKEN_HEADER_FIELD_NAME: String = "auth-token"

    internal const val CHARSET_HEADER_FIELD_NAME: String = "charset"
    internal const val CHARSET_HEADER_FIELD_VALUE: String = "utf-8"

    internal const val APP_SET_ID_HEADER_FIELD_NAME: String = "appset-id"
    internal const val APP_SET_ID_SCOPE_HEADER_FIELD_NAME: String = "appset-scope"

    internal const val APP_VERSION_CODE_HEADER_FILED_NAME: String = "appVersionNumber"

    internal const val CARRIER_NAME_HEADER_FIELD_NAME: String = "carrierName"

    internal const val DEVICE_COUNTRY_HEADER_FIELD_NAME: String = "deviceCountry"

    internal const val INITIAL_COUNTRY_HEADER_FIELD_NAME: String = "initialCountry"

    internal const val TIME_ZONE_UTC_HEADER_FIELD_NAME: String = "timeZone"

    internal const val ACCEPT_COUNTRY_HEADER_FIELD_NAME: String = "acceptCountry"

    internal const val ACCEPT_LANGUAGE_HEADER_FIELD_NAME: String = "acceptLanguage"

    /**
     * Name of the Accept header, paired below with the JSON media type meant as its value.
     */
    internal const val ACCEPT_HEADER_FIELD_NAME: String = "Accept"
    internal const val APPLICATION_JSON_HEADER_VALUE: String = "application/json"

    internal const val NPPARAMS_HEADER_FIELD_NAME: String = "npparams"

    internal const val NPTOKEN_HEADER_FIELD_NAME: String = "npToken"

    internal const val ANDROID_ADVERTISING_ID_HEADER_FIELD_NAME: String = "adid"

    internal const val GAID_HEADER_FIELD_NAME: String = "gaid"

    internal const val UUID_HEADER_FIELD_NAME: String = "uuid"
    internal const val UUID2_HEADER_FIELD_NAME: String = "uuid2"

    internal const val IDFV_HEADER_FIELD_NAME: String = "idfv"

    internal const val NPSN_HEADER_FIELD_NAME: String = "npsn"

    /**
     * combineHeaders always overwrites this entry with the request's contentType after merging
     * additional headers.
     */
    internal const val CONTENT_TYPE_HEADER_FIELD_NAME: String = "Content-Type"

    internal const val CLIENT_TYPE_HEADER_FIELD_NAME: String = "client-type"
    internal const val CLIENT_TYPE_HEADER_FIELD_VALUE: String = "toy-sdk"

    /**
     * Filled from the session's auth request credential, or an empty string when it has no guid.
     */
    internal const val GUID_HEADER_FIELD_NAME: String = "guid"

    internal const val SDK_VERSION_HEADER_FIELD_NAME: String = "sdkVer"

    internal const val TOKEN_HEADER_FIELD_NAME: String = "token"

    internal const val TOKEN_TYPE_HEADER_FIELD_NAME: String = "token_type"

    /**
     * gsid, gcid, world_id and channel_id are filled from the Games instance's server, character,
     * world and channel ids, each empty when absent.
     */
    internal const val GSID_HEADER_FIELD_NAME: String = "gsid"

    internal const val GCID_HEADER_FIELD_NAME: String = "gcid"

    internal const val WORLD_ID_HEADER_FIELD_NAME: String = "world_id"

    internal const val CHANNEL_ID_HEADER_FIELD_NAME: String = "channel_id"

    internal const val MARKET_TYPE_HEADER_FIELD_NAME: String = "mk"

    internal const val OS_TYPE_HEADER_FIELD_NAME: String = "os"

    internal const val MODEL_HEADER_FIELD_NAME: String = "model"

    /**
     * combineHeaders fills this with the service id from the application config manager.
     */
    internal const val GID_HEADER_FIELD_NAME: String = "gid"

    internal const val APP_ID_HEADER_FIELD_NAME: String = "appId"

    internal const val LOCALE_HEADER_FIELD_NAME: String = "locale"

    /**
     * combineHeaders sends the stored user agent with an okhttp suffix appended under this name.
     */
    internal const val USER_AGENT_FIELD_NAME: String = "User-Agent"

    internal const val APP_VERSION_HEADER_FIELD_NAME: String = "app-ver"

    internal const val MNC_HEADER_FIELD_NAME: String = "mnc"

    internal const val MCC_HEADER_FIELD_NAME: String = "mcc"

    internal const val SERVICE_ID_HEADER_FIELD_NAME: String = "svcID"

    internal const val GAID_ENCODING_KEY: String = "NexonUser"

    internal const val GAME_SERVER_CODE = "x-game-server-code"

    internal const val X_INFACE_API_KEY = "x-inface-api-key"

    /**
     * Named for an API authorization but holds the standard Authorization header name.
     */
    internal const val X_INFACE_AUTHORIZATION = "Authorization"

    internal const val X_TOY_SERVICE_ID_HEADER_FIELD_NAME = "x-toy-service-id"
}
