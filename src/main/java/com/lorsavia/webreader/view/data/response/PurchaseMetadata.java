/*
 * Extends the subscriber response with a purchase period and the list of verified purchases, all
 * stored and returned as given.
 */
package com.lorsavia.webreader.view.data.response;

import com.lorsavia.webreader.billing.purchase.PurchaseInfo;

import java.util.ArrayList;

public class PurchaseMetadata extends SubscriberMetadata
{
	
	/**
	 * Start and end dates are plain strings, so no parsing or ordering check happens here; the
	 * format is whatever the caller supplies.
	 */
	private String startDate;
	private String endDate;
    ArrayList<PurchaseInfo> verifiedPurchases;

    // constructor
	public PurchaseMetadata()
    {
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public ArrayList<PurchaseInfo> getVerifiedPurchases()
    {
        return verifiedPurchases;
    }

    public void setVerifiedPurchases(ArrayList<PurchaseInfo> verifiedPurchases)
    {
        this.verifiedPurchases = verifiedPurchases;
    }
}
