package com.lorsavia.webreader.view.data.response;

/**
 * Answer to a login request: the subscriber id and whether the email belongs to a known
 * subscriber. existingSubscriber defaults to false.
 */
public class SubscriberMetadata extends WSBase
{
	private String subscriberId;
	private boolean existingSubscriber;

	// constructor
	public SubscriberMetadata()
	{
	}

	/**
	 * @return the subscriberId, or null when none was issued
	 */
	public String getSubscriberId()
	{
		return subscriberId;
	}

	/**
	 * @return true when the web service found a subscriber for the email
	 */
	public boolean foundExistingSubscriber()
	{
		return existingSubscriber;
	}
}
