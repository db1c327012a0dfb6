// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

/**
 * A catalogue item. Item.ItemType is also the type of Receipt.getItemType().
 */
public class Item {

    /** Kind of product. */
    public enum ItemType {
        /** Bought once, owned for good. */
        ENTITLED,
        /** Owned for a period. */
        SUBSCRIPTION,
        /** Used up. */
        CONSUMABLE
    }

    private final String sku;

    private final ItemType itemType;

    private final String price;

    private final String title;

    private final String description;

    /**
     * @param sku the sku
     * @param itemType the kind of product
     * @param price the price, as text
     * @param title the title
     * @param description the description
     */
    public Item(String sku, ItemType itemType, String price, String title, String description) {
        this.sku = sku;
        this.itemType = itemType;
        this.price = price;
        this.title = title;
        this.description = description;
    }

    /** @return the title */
    public String getTitle() {
        return title;
    }

    /** @return the kind of product */
    public ItemType getItemType() {
        return itemType;
    }

    /** @return the sku */
    public String getSku() {
        return sku;
    }

    /** @return the price, as text */
    public String getPrice() {
        return price;
    }

    /** @return the description */
    public String getDescription() {
        return description;
    }
}
