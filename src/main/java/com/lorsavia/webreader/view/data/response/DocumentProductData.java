package com.lorsavia.webreader.view.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * The in-app products sold for one document URL. The product list is returned by reference, so
 * removing from it changes this object.
 */
public class DocumentProductData implements Serializable
{
	private static final long serialVersionUID = 2964718205530847711L;

	private String documentUrl;
	private List<InAppProductData> products;

	// constructor
	public DocumentProductData()
	{
	}

	/**
	 * @return the documentUrl
	 */
	public String getDocumentUrl()
	{
		return documentUrl;
	}

	/**
	 * @return the live list of products
	 */
	public List<InAppProductData> getProducts()
	{
		return products;
	}
}
