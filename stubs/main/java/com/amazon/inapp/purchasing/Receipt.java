// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

/**
 * Proof of a purchase.
 */
public class Receipt {

    private final String sku;

    private final Item.ItemType itemType;

    private final String purchaseToken;

    private final SubscriptionPeriod subscriptionPeriod;

    /**
     * @param sku the sku bought
     * @param itemType the kind of product
     * @param purchaseToken the purchase token
     * @param subscriptionPeriod the period, null unless itemType is SUBSCRIPTION
     */
    public Receipt(String sku, Item.ItemType itemType, String purchaseToken, SubscriptionPeriod subscriptionPeriod) {
        this.sku = sku;
        this.itemType = itemType;
        this.purchaseToken = purchaseToken;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    /** @return the kind of product */
    public Item.ItemType getItemType() {
        return itemType;
    }

    /** @return the sku bought */
    public String getSku() {
        return sku;
    }

    /** @return the purchase token */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** @return the period, null unless getItemType() is SUBSCRIPTION */
    public SubscriptionPeriod getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @Override
    public String toString() {
        return "Receipt(" + sku + ", " + itemType + ", " + purchaseToken + ", " + subscriptionPeriod + ")";
    }
}
