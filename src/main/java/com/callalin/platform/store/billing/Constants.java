/*
 * Defines the SDK's error catalogue as an enum that pairs each numeric code with a fixed English
 * message, plus a mapping from integer in-app billing result codes to those entries. Callers in
 * the order states read the entries through getValue and getMessage to build error objects, or
 * pass a constant straight to Transaction.setError.
 */
package com.callalin.platform.store.billing;

public class Constants {
    /**
     * Every numeric value is distinct, and the blank-line groups follow the hundreds of the 100xxx
     * values: general failures at 1000xx, store setup at 10005x, transaction checks at 1001xx,
     * purchase outcomes at 1002xx, vendor errors at 1003xx and 1004xx, and local inventory at
     * 10042x.
     */
    public enum ErrorCode {
        UnknownError(100010, "unknown error occurred"),
        NetworkError(100011, "network error occurred"),
        InternalParseError(100012, "internal parsing error"),
        ParameterInvalidError(100013, "parameter is invalid"),
        ServerResponseInvalidError(100014, "server response data is invalid"),

        StoreInitializeFailError(100050, "store can't initialize"),
        StoreUserSettingError(100051, "user key is not set in nexon store"),

        BillingInvalidTransactionStateError(100100, "the billing transaction state is not valid"),
        BillingParameterInvalidError(100101, "the billing parameter is invalid"),

        BillingVendorPurchaseUserCancel(100200, "user canceled in store"),
        BillingItemNotVendorConsumedError(100201, "item not consumed at vendor yet"),

        BillingVendorError(100300, "error in store"),
        BillingVendorServiceUnavailableError(100301, "service unavailable in store"),
        BillingVendorUnavailableError(100302, "unavailable in store"),
        BillingVendorItemUnavailableError(100303, "item unavailable in store"),
        BillingVendorDeveloperError(100304, "developer error in store"),
        BillingVendorItemNotOwned(100305, "item not owned in store account"),
        BillingVendorAccountInvalidError(100306, "google account is invalid. relogin google account"),
        BillingIabNotInitializedError(100310, "IAB not initialized"),
        BillingIabInProgressError(100311, "another IAB operation in progress"),

        BillingVendorErrorUnknown(100400, "an unknown or unexpected error occurred"),
        BillingVendorErrorClientInvalid(100401, "the client is not allowed to perform the attempted action"),
        BillingVendorErrorPaymentInvalid(100402, "one of the payment parameters was not recognized by the Apple App Store"),
        BillingVendorErrorPaymentNotAllowed(100403, "the user is not allowed to authorize payments"),
        BillingVendorErrorProductNotAvailable(100404, "the requested product is not available in the store"),
        BillingVendorErrorInvalidTransactionState(100405, "the vendor transaction state is not valid"),
        BillingVendorNotFoundVendorTransaction(100406, "payment at vendor, could not find payment result"),
        BillingVendorTransactionFinishFailed(100407, "failed to finish vendor transaction"),
        BillingVendorFailedRefreshReceipt(100408, "failed to refresh receipt in app"),
        BillingVendorFailedValidateProductError(100409, "failed to validate product"),


        BillingLocalInventorySaveFailed(100420, "failed to save transaction in local inventory"),
        BillingLocalInventoryFetchFailed(100421, "failed to fetch transaction in local inventory"),
        BillingLocalInventoryNotFoundTransaction(100422, "the transaction does not exist in local inventory"),
        BillingLocalInventoryDeleteFailed(100423, "failed to delete transaction in local inventory"),

        /**
         * The entries from here on use five-digit values outside the 100xxx ranges above.
         */
        NeedToRestoreError(24001, "need to restore. call the restore API"),
        AlreadyConsumedReceipt(24702, "already consumed receipt"),
        PurchaseCanceled(24703, "purchase canceled in receipt"),
        ExceedLimitPurchase(24705, "exceed limit of purchase"),
        NotFoundStampId(24706, "can not find stamp id"),
        NotFoundLimitCondition(24708, "can not find purchase condition"),
        InvalidTransactionFlow(29013, "transaction flow is invalid");

        /**
         * Both fields are final and set only by the constructor, so each constant's code and text
         * are fixed for the life of the process.
         */
        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }
        public String getMessage() {
            return message;
        }

        /**
         * Maps result codes 1 through 8 one-to-one onto vendor entries. Any other value, including
         * 0 and negatives, falls to BillingVendorError, which code 6 also yields. For example, 4
         * returns BillingVendorItemUnavailableError (100303), while 9 returns BillingVendorError
         * (100300).
         */
        public static ErrorCode convertIABCodeToErrorCode(int iabResultCode) {
            ErrorCode result;

            switch (iabResultCode) {
                case 1:
                    result = BillingVendorPurchaseUserCancel;
                    break;
                case 2:
                    result = BillingVendorServiceUnavailableError;
                    break;
                case 3:
                    result = BillingVendorUnavailableError;
                    break;
                case 4:
                    result = BillingVendorItemUnavailableError;
                    break;
                case 5:
                    result = BillingVendorDeveloperError;
                    break;
                case 6:
                    result = BillingVendorError;
                    break;
                case 7:
                    result = BillingItemNotVendorConsumedError;
                    break;
                case 8:
                    result = BillingVendorItemNotOwned;
                    break;
                default:
                    result = BillingVendorError;
                    break;
            }

            return result;
        }
    }
}
