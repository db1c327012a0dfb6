package com.lorsavia.webreader.view.data;

import java.io.Serializable;

/**
 * A referrer page through which a reader may reach a document (referrer login).
 */
public class DocumentReferrer implements Serializable {

	private static final long serialVersionUID = -6190451736026617795L;

	private String url;

	/**
	 * @return Returns the url of the referrer page.
	 */
	public String getUrl() {
		return url;
	}
}
