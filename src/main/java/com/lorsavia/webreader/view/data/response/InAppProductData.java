package com.lorsavia.webreader.view.data.response;

import java.io.Serializable;

/**
 * One in-app product. productType is "single_issue" or "subscription"; documentId is 0 until
 * filled.
 */
public class InAppProductData implements Serializable
{
	private static final long serialVersionUID = -1858826350279940474L;

	private String productId;
	private String basename;
	private String productType;
	private int documentId;
	private String documentUrl;

	// constructor
	public InAppProductData()
	{
	}

	/**
	 * @return the productId (the store sku)
	 */
	public String getProductId()
	{
		return productId;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	/**
	 * @param basename the basename to set
	 */
	public void setBasename(String basename)
	{
		this.basename = basename;
	}

	/**
	 * @return the productType
	 */
	public String getProductType()
	{
		return productType;
	}

	/**
	 * @param productType the productType to set
	 */
	public void setProductType(String productType)
	{
		this.productType = productType;
	}

	/**
	 * @return the documentId of the issue the product sells
	 */
	public int getDocumentId()
	{
		return documentId;
	}

	/**
	 * @return the documentUrl
	 */
	public String getDocumentUrl()
	{
		return documentUrl;
	}
}
