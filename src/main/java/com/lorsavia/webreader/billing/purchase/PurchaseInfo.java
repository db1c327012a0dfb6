/*
 * Carries one purchase record as plain public fields that callers can read or assign directly. The
 * record can be filled through the full constructor, or created empty and filled field by field.
 * describe renders all eight fields as one line of text.
 */
package com.lorsavia.webreader.billing.purchase;

import com.lorsavia.webreader.billing.BillingConstants.PurchaseState;

public class PurchaseInfo {    
    public PurchaseState purchaseState;
    public String notificationId;
    public String productId;
    public String packageName;
    public String orderId;
    public long purchaseTime;
    public String developerPayload;
    public String purchaseToken;

    public PurchaseInfo(){
    }
    
    /**
     * The argument order puts purchaseToken before developerPayload, which differs from the field
     * declaration order, so callers must follow this signature.
     */
    public PurchaseInfo(PurchaseState purchaseState,
            String notificationId,
            String productId,
            String packageName,
            String orderId,
            long purchaseTime,
            String purchaseToken,
            String developerPayload) {
        super();
        this.purchaseState = purchaseState;
        this.notificationId = notificationId;
        this.productId = productId;
        this.packageName = packageName;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    /**
     * Each field is appended to one string, so a null field prints as "null" and purchaseState
     * prints as its enum name, for example " purchaseState: PURCHASED notificationId : null ...".
     */
    public String describe(){
        String response = " purchaseState: " + purchaseState;
        response+= " notificationId : " + notificationId;
        response+= " productId : " + productId;
        response+= " packageName: " + packageName;
        response+= " orderId : " + orderId;
        response+= " purchaseTime : " + purchaseTime;
        response+= " purchaseToken : " + purchaseToken;        
        response+= " developerPayload : " + developerPayload;
        
        return response;
    }
}
