package com.callalin.core.auth;

/**
 * Error codes exchanged with the auth server and produced by the client's own login flows.
 * Constants are grouped by feature, not sorted by number (2091 comes before 2023), so the ordinal
 * carries no meaning. Use value, not ordinal() or declaration order, when persisting or comparing.
 */
public enum AuthErrorCode {

    // authentication, The error code for communicating with the auth server.
    InternalLogicError(-1021),                       // Error that occurred in logic
    Unknown(-1),                                     // Unknown error occurred
    Success(0),                                      // Success status
    UsingNpsnUserNeedResolve(1202),                  // Need to resolve using the npsn user status
    AuthBannedUser(1204),                            // The user is banned
    NsrrsBlockIdentityVerification(1206),            // NSRRS block for identity verification
    NsrrsCommonBlock(1207),                          // NSRRS common block status
    NeedToSwapWithCfToken(1209),                     // Need to swap with a Cf token
    NeedToSelectPrimaryPlatform(1210),               // Need to select a primary platform
    NeedToSelectPrimaryPlatformWithoutGuid(1211),    // Need to select a primary platform without guid
    NeedToSelectPrimaryPlatformForAccountChange(1212),    // Need to select a primary platform for change account
    WithdrawalProcessingByTheUser(1301),             // User is in the process of deleting
    NeedAuth(2012),                                  // Authentication is needed
    NeedChannelingAgree(2091),                       // Channeling agreement is needed
    NotVerifiedKrpcUser(2023),                       // The user has not verified yet.
    NeedTurnstileVerification(2701),                 // Needs Turnstile verification
    InvalidAuth(5001),                               // Invalid authentication
    TokenExpired(5002),                              // Token is expired.
    CustomTabsSupportNotFound(8300),                 // Custom tab is not supported or is not found.
    InvalidSignUpCredentials(9401),                  // Invalid sign-up credentials.
    VerifyParentalIdentityCancel(9411),              // Cancel parental consent identity verification.
    UserCancel(10006),                               // User cancel.
    ServiceInformationNotFound(10119),               // Service information is not found.
    UnsupportedEnvironment(10120),                   // Unsupported environment.
    NoActionRequired(10121),                         // No action required.
    InvalidQueryParameter(10201),                    // Invalid query parameter.

    // Arena authentication error code
    ArenaAuthAlreadyExistID(21001),                   // ID already exists
    ArenaAuthNeedEmailVerification(21008),            // Email verification required
    ArenaAuthPasswordResetRequired(21014),            // Password reset required
    ArenaAuthReactivationRequired(21015),             // Reactivation required
    CanNotDeleteGlobalAccount(21032),                 // Delete an account failed
    NotVerifiedArenaUser(21033),                      // The Arena user has not been verified
    NeedToCreateArenaAccount(21034),                  // needed to create arena auth account

    // MSU authentication error code
    MSUAutenticationFailedByWalletApi(38001),         // MSU authentication failed by wallet API
    NeedToVerifyEmailForMSUWallet(38002),             // Email verification required
    MSUAuthenticationFailedByMSUApi(38003),           // MSU authentication failed by MSU API.
    MSUAuthenticationFailedByEmailVerificationPage(38004),  // MSU authentication failed by email verification page.

    // Gamania authentication error code
    BanGamaniaLocktype1(31301),                       // Gamania ban, lock type 1
    BanGamaniaLocktype2(31302),                       // Gamania ban, lock type 2

    // Play Now error code
    PlayNowCodeGuidePageClosed(55000),                // The code guide page was closed.
    PlayNowLocalCredentialNotFound(55001),            // Can't find the local credential data.

    // Global account management error code
    UnregisterNexonAccountFailed(90020),              // Unregister an account failed
    UnregisterNexonAccountCancel(90021),              // Cancel to unregister an account
    NotUsedGuestUserOrNotLoggedInUser(90022),         // Not a guest user or not a logged-in user
    AlreadyRunningInAnotherProcess(90027),            // Already running in another process
    NexonAccountWithdrawalNotSupported(90029),        // Nexon Account withdrawal was not supported
    ArenaCSPageClosed(90060),                         // Arena CS Page was closed

    // OTP(OneTimePassword) authentication error code
    OTPSchemeParsingFailed(91351),                    // OTP scheme parsing failed
    OTPInternalError(91352),                          // OTP internal error

    // BeanFun authentication error code
    BeanfunInvalidClientId(91600),                    // BeanFun login is failed due to invalid client id.
    BeanfunInvalidScheme(91601),                      // BeanFun login is failed due to invalid scheme.
    BeanfunFailedGetOpenId(91602),                    // BeanFun login is failed due to failed get open id.
    BeanfunInvalidSignInResponse(91603),              // BeanFun login is failed due to invalid sign in response.

    // NexonPlay authentication error code
    NexonPlayInvalidScheme(91700),                    // NexonPlay login is failed due to invalid scheme.
    CanceledDueToNexonPlayAppInstall(91701),          // NexonPlay login is canceled due to nexon play app install.
    CanceledNexonPlayAppInstall(91702),               // Canceled nexon play app install.

    // Turnstile authentication error code
    TurnstileSchemeParsingFailed(91800),               // Turnstile scheme parsing failed
    TurnstilePageTimeout(91801),                       // Turnstile page timed out

    // Turnstile authentication error code for insign server
    InsignTurnstileUserCancel(113918),                // insign Turnstile user cancel
    InsignTurnstileVerificationFail(113919),                // insign Turnstile verification fail

    // PlayNow error code
    PlayNowInternalAPIError(140000),                  // Play Now internal API error
    PlayNowInvalidParameter(140001),                  // Invalid parameter
    PlayNowUnauthorized(140002),                      // Unauthorized
    PlayNowNotFoundGuid(140201),                      // There are no user who has the guid
    PlayNowInvalidGid(140301),                        // Invalid GID
    PlayNowNotExistUser(140302),                      // The given user does not exist
    PlayNowInvalidLocalCredential(140303),            // Invalid local credential data
    PlayNowInvalidGameToken(140304),                  // Invalid game token data
    /**
     * This semicolon ends the constant list. New codes go before it, each with a number not
     * already used.
     */
    ;

    /**
     * The numeric code as it travels on the wire. Zero means success and negative numbers are
     * client-side conditions. It is fixed per constant and never changes after construction.
     */
    public final int value;

    AuthErrorCode(final int newValue) {
        value = newValue;
    }

    /**
     * Maps a raw integer code to its constant by scanning every constant and never returns null.
     * For example, 5002 gives TokenExpired, while an unlisted code such as 12345 gives Unknown,
     * whose value is -1. The caller then loses the original number and cannot tell an unlisted
     * code from a literal -1.
     */
    public static AuthErrorCode convertIntErrorCodeToEnumErrorCode(final int errorCode) {
        // The scan follows declaration order and returns the first match. Each value must stay
        // unique, or a later constant with a repeated number can never be returned. values()
        // copies the array on every call, so each conversion allocates.
        for (final AuthErrorCode authErrorCode : AuthErrorCode.values()) {
            if (authErrorCode.equalsValue(errorCode)) {
                return authErrorCode;
            }
        }

        // Any code not declared above falls back here, including codes a newer server may send.
        return AuthErrorCode.Unknown;
    }

    /**
     * Plain int comparison, so equality depends only on the number and never on the constant's
     * name.
     */
    private boolean equalsValue(int errorCode) {
        return value == errorCode;
    }
}
