/*
 * Response holder describing one document: its id, url, text, thumbnail, articles, access flag and
 * login type, plus a full DocumentDetails object. Values are only stored and returned; nothing
 * here derives one field from another, so authorized and loginType stand apart from
 * documentDetails.
 */
package com.lorsavia.webreader.view.data.response;

import com.lorsavia.cms.data.ArticleData;
import com.lorsavia.webreader.view.data.DocumentDetails;

import java.util.List;

public class DocumentMetadata extends WSBase {
	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int documentId;
	private String url;
	private String description;
	private String shortTitle;
	/**
	 * Defaults to false, so a response whose builder never sets it reports the document as not
	 * authorized.
	 */
	private boolean authorized;
	private List<ArticleData> articles;
	private String thumbnailImage; 
	private DocumentDetails documentDetails;
	/**
	 * The explicit null equals the Java default; getLoginType returns null until a type is set.
	 */
	private DocumentDetails.LOGIN_TYPE loginType = null;
	
	// constructor
	public DocumentMetadata() {		
	}

	public String getShortTitle() {
	    return shortTitle;
    }

	public void setShortTitle(String shortTitle) {
	    this.shortTitle = shortTitle;
    }

	public String getDescription() {
	    return description;
    }

	public void setDescription(String description) {
	    this.description = description;
    }

	public List<ArticleData> getArticles() {
    	return articles;
    }

	public void setArticles(List<ArticleData> articles)
    {
    	this.articles = articles;
    }

	public int getDocumentId()
    {
    	return documentId;
    }

	public void setDocumentId(int documentId)
    {
    	this.documentId = documentId;
    }

	public void setThumbnailImage(String thumbnailImage)
	{
		this.thumbnailImage = thumbnailImage;
	}

	public String getThumbnailImage()
	{
		return thumbnailImage;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	public DocumentDetails getDocumentDetails()
	{
		return documentDetails;
	}

	public void setDocumentDetails(DocumentDetails documentDetails)
	{
		this.documentDetails = documentDetails;
	}
	
	public void setLoginType(DocumentDetails.LOGIN_TYPE loginType) {
		this.loginType = loginType;
	}

	public DocumentDetails.LOGIN_TYPE getLoginType() {
		return loginType;
	}
}
