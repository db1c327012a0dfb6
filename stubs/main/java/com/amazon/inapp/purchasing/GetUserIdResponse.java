// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

/**
 * Answer to a user id request.
 */
public class GetUserIdResponse {

    /** Outcome of a user id request. */
    public enum GetUserIdRequestStatus {
        /** The user id is known. */
        SUCCESSFUL,
        /** No user id. */
        FAILED
    }

    private final String requestId;

    private final GetUserIdRequestStatus status;

    private final String userId;

    /**
     * @param requestId the request's id
     * @param status the outcome
     * @param userId the user id, null when FAILED
     */
    public GetUserIdResponse(String requestId, GetUserIdRequestStatus status, String userId) {
        this.requestId = requestId;
        this.status = status;
        this.userId = userId;
    }

    /** @return the request's id */
    public String getRequestId() {
        return requestId;
    }

    /** @return the outcome */
    public GetUserIdRequestStatus getUserIdRequestStatus() {
        return status;
    }

    /** @return the user id, null when FAILED */
    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "GetUserIdResponse(" + requestId + ", " + status + ", " + userId + ")";
    }
}
