package com.lorsavia.webreader.view.data.response;

import java.io.Serializable;

/**
 * A media or popup entry of a page. Nothing in the app reads its content.
 */
public class MediaData implements Serializable
{
	private static final long serialVersionUID = 7405930260143652329L;
}
