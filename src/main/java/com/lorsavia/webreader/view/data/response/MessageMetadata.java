package com.lorsavia.webreader.view.data.response;

import java.util.List;

/**
 * Answer to the messages request: the publisher messages in the order they should be shown.
 */
public class MessageMetadata extends WSBase
{
	private List<MessageData> messages;

	// constructor
	public MessageMetadata()
	{
	}

	/**
	 * @return the messages; null when the answer has none
	 */
	public List<MessageData> getMessages()
	{
		return messages;
	}
}
