// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

/**
 * Answer to a purchase request.
 */
public class PurchaseResponse {

    /** Outcome of a purchase request. */
    public enum PurchaseRequestStatus {
        /** Bought; getReceipt() holds the receipt. */
        SUCCESSFUL,
        /** Not bought (in this stand-in: the sku was not granted). */
        FAILED,
        /** No such sku. */
        INVALID_SKU,
        /** The user already owns the sku. */
        ALREADY_ENTITLED
    }

    private final String requestId;

    private final String userId;

    private final PurchaseRequestStatus status;

    private final Receipt receipt;

    /**
     * @param requestId the request's id
     * @param userId the user's id
     * @param status the outcome
     * @param receipt the receipt, null unless SUCCESSFUL
     */
    public PurchaseResponse(String requestId, String userId, PurchaseRequestStatus status, Receipt receipt) {
        this.requestId = requestId;
        this.userId = userId;
        this.status = status;
        this.receipt = receipt;
    }

    /** @return the request's id (the one v.a returned) */
    public String getRequestId() {
        return requestId;
    }

    /** @return the user's id */
    public String getUserId() {
        return userId;
    }

    /** @return the receipt, null unless SUCCESSFUL */
    public Receipt getReceipt() {
        return receipt;
    }

    /** @return the outcome */
    public PurchaseRequestStatus getPurchaseRequestStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "PurchaseResponse(" + requestId + ", " + userId + ", " + status + ", " + receipt + ")";
    }
}
