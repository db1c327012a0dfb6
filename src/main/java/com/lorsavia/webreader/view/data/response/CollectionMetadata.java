/*
 * Serializable response holder for a collection's descriptive text, account and purchase links,
 * display settings and document list. Every field has a plain setter and getter with no checks, so
 * blank, null or duplicate values pass through untouched. Only subscriptionValidationFrequency
 * starts with a value other than its Java default.
 */
package com.lorsavia.webreader.view.data.response;

import com.lorsavia.webreader.view.data.DocumentDetails;

import java.io.Serializable;
import java.util.List;

public class CollectionMetadata extends WSBase implements Serializable
{
	
	/**
	 * Holds the collection as a plain string, unlike the article responses, which carry a
	 * CollectionData object.
	 */
	private String collection;
	private String title;
	private String description;
	private String shortTitle;
	private String subscribeUrl;
	private String subscriberId;
	private String digitalSupportUrl;
	/**
	 * Kept by reference and null until setDocuments is called; an empty list and a null list are
	 * both stored as given.
	 */
	private List<DocumentDetails> documents;
	private String mobileCommerceUrl;
	private String manageAccountUrl;
	private String publisherInfo;
	private String contactUs;
	/**
	 * Primitive flag, so it reads false until set and can never be null, unlike the Long and enum
	 * fields below.
	 */
	private boolean currentInAppSubscriber;
	/**
	 * The explicit null matches the Java default; getAuthenticationType returns null until a type
	 * is set.
	 */
	private DocumentDetails.LOGIN_TYPE authenticationType = null;
	/**
	 * The array is stored and returned by reference, so changes to its elements after setting show
	 * through.
	 */
	private String[] suppressedLinks;
	private String fannedCoversImage;
    private String feedsNavigationUrl;
	/**
	 * Kept as text rather than a number, so no parsing or range check happens here.
	 */
	private String bpaAccessTimeout;
	/**
	 * Starts at 3600, so a response built without calling the setter still carries a value; being
	 * a Long, it can also be set to null.
	 */
	private Long subscriptionValidationFrequency = 3600L;
	
	// constructor
	public CollectionMetadata()
	{
	}

	public String getCollection()
	{
		return collection;
	}

	public void setCollection(String collection)
	{
		this.collection = collection;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getShortTitle()
	{
		return shortTitle;
	}

	public void setShortTitle(String shortTitle)
	{
		this.shortTitle = shortTitle;
	}

	public String getSubscribeUrl()
	{
		return subscribeUrl;
	}

	public void setSubscribeUrl(String subscribeUrl)
	{
		this.subscribeUrl = subscribeUrl;
	}

	public List<DocumentDetails> getDocuments()
	{
		return documents;
	}

	public void setDocuments(List<DocumentDetails> documents)
	{
		this.documents = documents;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDigitalSupportUrl()
	{
		return digitalSupportUrl;
	}

	public void setDigitalSupportUrl(String digitalSupportUrl)
	{
		this.digitalSupportUrl = digitalSupportUrl;
	}

	public void setSubscriberId(String subscriberId)
	{
		this.subscriberId = subscriberId;
	}

	public String getSubscriberId()
	{
		return subscriberId;
	}

	public String getMobileCommerceUrl()
	{
		return mobileCommerceUrl;
	}

	public void setMobileCommerceUrl(String mobileCommerceUrl)
	{
		this.mobileCommerceUrl = mobileCommerceUrl;
	}

	public void setManageAccountUrl(String manageAccountUrl)
	{
		this.manageAccountUrl = manageAccountUrl;
	}

	public String getManageAccountUrl()
	{
		return manageAccountUrl;
	}

	public String getPublisherInfo()
	{
		return publisherInfo;
	}

	public void setPublisherInfo(String publisherInfo)
	{
		this.publisherInfo = publisherInfo;
	}

	public String getContactUs()
	{
		return contactUs;
	}

	public void setContactUs(String contactUs)
	{
		this.contactUs = contactUs;
	}

    public void setCurrentInAppSubscriber(boolean currentInAppSubscriber)
    {
        this.currentInAppSubscriber = currentInAppSubscriber;
    }

    public boolean isCurrentInAppSubscriber()
    {
        return currentInAppSubscriber;
    }

	public void setAuthenticationType(DocumentDetails.LOGIN_TYPE authenticationType) {
		this.authenticationType = authenticationType;
	}

	public DocumentDetails.LOGIN_TYPE getAuthenticationType() {
		return authenticationType;
	}

	public String[] getSuppressedLinks()
	{
		return suppressedLinks;
	}

	public void setSuppressedLinks(String[] suppressedLinks)
	{
		this.suppressedLinks = suppressedLinks;
	}

	public void setFannedCoversImage(String fannedCoversImage)
	{
		this.fannedCoversImage = fannedCoversImage;
	}

	public String getFannedCoversImage()
	{
		return fannedCoversImage;
	}

    public String getFeedsNavigationUrl()
    {
        return feedsNavigationUrl;
    }

    public void setFeedsNavigationUrl(String feedsNavigationUrl)
    {
        this.feedsNavigationUrl = feedsNavigationUrl;
    }

	public void setBpaAccessTimeout(String bpaAccessTimeout)
	{
		this.bpaAccessTimeout = bpaAccessTimeout;
	}

	public String getBpaAccessTimeout()
	{
		return bpaAccessTimeout;
	}
	public Long getSubscriptionValidationFrequency() {
		return subscriptionValidationFrequency;
	}

	public void setSubscriptionValidationFrequency(
			Long subscriptionValidationFrequency) {
		this.subscriptionValidationFrequency = subscriptionValidationFrequency;
	}
}
