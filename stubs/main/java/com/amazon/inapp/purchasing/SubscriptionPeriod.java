// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

import java.util.Date;

/**
 * The period a subscription receipt covers.
 */
public class SubscriptionPeriod {

    private final Date startDate;

    /**
     * @param startDate when the subscription starts
     */
    public SubscriptionPeriod(Date startDate) {
        this.startDate = startDate;
    }

    /** @return when the subscription starts */
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public String toString() {
        return "SubscriptionPeriod(" + startDate + ")";
    }
}
