package com.lorsavia.webreader.view.data.response;

import java.util.List;

/**
 * Answer to the products request: the in-app products per document and the nonce to send with
 * the next Google Play purchase.
 */
public class InAppProductsMetadata extends WSBase
{
	private List<DocumentProductData> documentData;
	private long androidNonce;

	// constructor
	public InAppProductsMetadata()
	{
	}

	/**
	 * @return the products grouped by document; null when the answer has none
	 */
	public List<DocumentProductData> getDocumentData()
	{
		return documentData;
	}

	/**
	 * @return the androidNonce, 0 when the answer has none
	 */
	public long getAndroidNonce()
	{
		return androidNonce;
	}
}
