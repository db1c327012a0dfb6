package com.lorsavia.webreader.view.data.response;

import java.io.Serializable;

/**
 * One publisher message, shown until the user has seen it numberViews times.
 */
public class MessageData implements Serializable
{
	private static final long serialVersionUID = -5312740862118930317L;

	private int messageId;
	private int numberViews;
	private String message;

	// constructor
	public MessageData()
	{
	}

	/**
	 * @return the messageId
	 */
	public int getMessageId()
	{
		return messageId;
	}

	/**
	 * @return how many times the message may be shown
	 */
	public int getNumberViews()
	{
		return numberViews;
	}

	/**
	 * @return the message text
	 */
	public String getMessage()
	{
		return message;
	}
}
