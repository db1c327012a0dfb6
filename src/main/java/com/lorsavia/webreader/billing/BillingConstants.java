/*
 * Holds the billing module's shared constants: intent action names, the keys for intent extras and
 * request bundles, and the two item types. It also holds two enums that turn an integer code into
 * a state by its position. lastRequestId is the only mutable value, a static field that any code
 * can read and overwrite.
 */
package com.lorsavia.webreader.billing;

public class BillingConstants {
    public static final boolean SUPPORTED = true;
    public static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
    public static final String CONFIRM_NOTIFICATION_ACTION = "com.lorsavia.android.app.CONFIRM_NOTIFICATION";
    public static final String GET_PURCHASE_INFORMATION_ACTION = "com.lorsavia.android.app.GET_PURCHASE_INFORMATION";
    public static final String RESTORE_TRANSACTIONS_ACTION = "com.lorsavia.android.app.RESTORE_TRANSACTIONS";
    public static final String IN_APP_NOTIFY_ACTION = "com.android.vending.billing.IN_APP_NOTIFY";
    public static final String RESPONSE_CODE_ACTION = "com.android.vending.billing.RESPONSE_CODE";
    public static final String PURCHASE_STATE_CHANGED_ACTION = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
    public static final String NOTIFICATION_ID_KEY = "notification_id";
    public static final String SIGNED_DATA_KEY = "inapp_signed_data";
    public static final String SIGNATURE_KEY = "inapp_signature";
    public static final String REQUEST_ID_KEY = "request_id";
    public static final String RESPONSE_CODE_KEY = "response_code";
    
    public static final String BILLING_REQUEST_ACTION = "BILLING_REQUEST"; 
    public static final String API_VERSION_KEY = "API_VERSION";
    public static final String PACKAGE_NAME_KEY = "PACKAGE_NAME";
    public static final String ITEM_ID_KEY = "ITEM_ID";
    public static final String ITEM_TYPE_KEY = "ITEM_TYPE";
    public static final String DEVELOPER_PAYLOAD_KEY = "DEVELOPER_PAYLOAD";
    public static final String NOTIFY_IDS_KEY = "NOTIFY_IDS";
    public static final String NONCE_KEY = "NONCE";
    
    public static final String RESPONSE_CODE_EXTRA = "RESPONSE_CODE";
    public static final String PURCHASE_INTENT_KEY = "PURCHASE_INTENT";
    public static final String REQUEST_ID_EXTRA = "REQUEST_ID";

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    
    /**
     * Starts at -1 and is public, static and not final, so it is one value shared by the whole
     * process and not tied to any instance.
     */
    public static long lastRequestId = -1L;
    
    /**
     * fromOrdinal decodes by declaration position, so adding or reordering constants changes which
     * integer maps to which result.
     */
    public enum ResponseCode {
        RESULT_OK,
        RESULT_USER_CANCELED,
        RESULT_SERVICE_UNAVAILABLE,
        RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE,
        RESULT_DEVELOPER_ERROR,
        RESULT_ERROR;
        
        /**
         * An out-of-range code becomes RESULT_ERROR and never throws. For example 0 gives
         * RESULT_OK, 6 gives RESULT_ERROR, and 7 or -1 also give RESULT_ERROR.
         */
        public static ResponseCode fromOrdinal(int ordinal){
            ResponseCode[] values = ResponseCode.values();
            if(ordinal < 0 || ordinal >= values.length)
                return ResponseCode.RESULT_ERROR;
            else
                return values[ordinal];            
        }        
    }
    
    /**
     * fromOrdinal decodes by declaration position, so the order PURCHASED, CANCELED, REFUNDED,
     * EXPIRED must stay fixed.
     */
    public enum PurchaseState {
        PURCHASED,
        CANCELED,
        REFUNDED,
        EXPIRED;
        
        /**
         * An out-of-range code becomes CANCELED, not an error. For example 2 gives REFUNDED, while
         * 4 or -1 give CANCELED.
         */
        public static PurchaseState fromOrdinal(int ordinal){
            PurchaseState[] values = PurchaseState.values();
            if(ordinal < 0 || ordinal >= values.length)
                return PurchaseState.CANCELED;
            else
                return values[ordinal];            
        }
    }
}
