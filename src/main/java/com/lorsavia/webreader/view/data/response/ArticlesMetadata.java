/*
 * Response holder for a collection plus its list of articles, filled through the setters after the
 * empty constructor.
 */
package com.lorsavia.webreader.view.data.response;

import com.lorsavia.cms.data.ArticleData;
import com.lorsavia.webreader.model.CollectionData;

import java.util.LinkedList;

public class ArticlesMetadata extends WSBase
{
	private CollectionData collection;

	/**
	 * Package-private and null until setArticles is called; the caller's list is kept by
	 * reference, so later changes to it show here.
	 */
	LinkedList<ArticleData> articles;

	// constructors
	public ArticlesMetadata()
	{
	}	

	public void setCollection(CollectionData collection)
    {
	    this.collection = collection;
    }

	public CollectionData getCollection()
    {
	    return collection;
    }
	
	public LinkedList<ArticleData> getArticles()
	{
		return articles;
	}

	public void setArticles(LinkedList<ArticleData> articles)
	{
		this.articles = articles;
	}

}
