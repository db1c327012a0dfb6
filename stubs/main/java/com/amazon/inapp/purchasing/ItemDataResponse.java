// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Answer to an item data request.
 */
public class ItemDataResponse {

    /** Outcome of an item data request. */
    public enum ItemDataRequestStatus {
        /** Every sku was found. */
        SUCCESSFUL,
        /** Some skus were not found (see getUnavailableSkus). */
        SUCCESSFUL_WITH_UNAVAILABLE_SKUS,
        /** The request failed. */
        FAILED
    }

    private final String requestId;

    private final ItemDataRequestStatus status;

    private final Set<String> unavailableSkus;

    private final Map<String, Item> itemData;

    /**
     * @param requestId the request's id
     * @param status the outcome
     * @param unavailableSkus skus not found (null for none)
     * @param itemData the items found, by sku (null for none)
     */
    public ItemDataResponse(String requestId, ItemDataRequestStatus status, Set<String> unavailableSkus,
                            Map<String, Item> itemData) {
        this.requestId = requestId;
        this.status = status;
        this.unavailableSkus = unavailableSkus == null ? Collections.<String>emptySet() : unavailableSkus;
        this.itemData = itemData == null ? Collections.<String, Item>emptyMap() : itemData;
    }

    /** @return the request's id */
    public String getRequestId() {
        return requestId;
    }

    /** @return the outcome */
    public ItemDataRequestStatus getItemDataRequestStatus() {
        return status;
    }

    /** @return the skus not found, never null */
    public Set<String> getUnavailableSkus() {
        return unavailableSkus;
    }

    /** @return the items found, by sku, never null */
    public Map<String, Item> getItemData() {
        return itemData;
    }
}
