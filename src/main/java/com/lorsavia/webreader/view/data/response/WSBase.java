package com.lorsavia.webreader.view.data.response;

import java.io.Serializable;

/**
 * Base of every web-service answer: a status ("success", "failure" or "error") and an optional
 * message. Both stay null until Gson or a setter fills them.
 */
public class WSBase implements Serializable
{
	private static final long serialVersionUID = 4112589321743005562L;

	private String status;
	private String message;

	// constructor
	public WSBase()
	{
	}

	/**
	 * @return the status, for example "success"
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * @return the message, or null when the answer carries none
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}
}
