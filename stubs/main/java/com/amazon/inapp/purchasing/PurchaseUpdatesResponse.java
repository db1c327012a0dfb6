// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

import java.util.Collections;
import java.util.Set;

/**
 * Answer to a purchase updates request: the receipts after the requested offset.
 */
public class PurchaseUpdatesResponse {

    /** Outcome of a purchase updates request. */
    public enum PurchaseUpdatesRequestStatus {
        /** The receipts are listed. */
        SUCCESSFUL,
        /** The request failed. */
        FAILED
    }

    private final String requestId;

    private final String userId;

    private final PurchaseUpdatesRequestStatus status;

    private final Set<Receipt> receipts;

    private final Set<String> revokedSkus;

    private final Offset offset;

    private final boolean more;

    /**
     * @param requestId the request's id
     * @param userId the user's id
     * @param status the outcome
     * @param receipts the receipts after the requested offset (null for none)
     * @param revokedSkus skus taken back (null for none)
     * @param offset the offset to ask from next time
     * @param more true when further receipts wait past offset
     */
    public PurchaseUpdatesResponse(String requestId, String userId, PurchaseUpdatesRequestStatus status,
                                   Set<Receipt> receipts, Set<String> revokedSkus, Offset offset, boolean more) {
        this.requestId = requestId;
        this.userId = userId;
        this.status = status;
        this.receipts = receipts == null ? Collections.<Receipt>emptySet() : receipts;
        this.revokedSkus = revokedSkus == null ? Collections.<String>emptySet() : revokedSkus;
        this.offset = offset;
        this.more = more;
    }

    /** @return the request's id */
    public String getRequestId() {
        return requestId;
    }

    /** @return the user's id */
    public String getUserId() {
        return userId;
    }

    /** @return the outcome */
    public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
        return status;
    }

    /** @return skus taken back, never null */
    public Set<String> getRevokedSkus() {
        return revokedSkus;
    }

    /** @return the receipts after the requested offset, never null */
    public Set<Receipt> getReceipts() {
        return receipts;
    }

    /** @return the offset to ask from next time */
    public Offset getOffset() {
        return offset;
    }

    /** @return true when further receipts wait past getOffset() */
    public boolean isMore() {
        return more;
    }

    @Override
    public String toString() {
        return "PurchaseUpdatesResponse(" + requestId + ", " + userId + ", " + status + ", " + receipts
                + ", offset " + offset + ", more " + more + ")";
    }
}
