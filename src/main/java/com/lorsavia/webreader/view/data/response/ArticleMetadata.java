/*
 * Response holder that pairs one article with the collection it is shown in; both references start
 * null and are stored and returned as given, without copies.
 */
package com.lorsavia.webreader.view.data.response;

import com.lorsavia.cms.data.ArticleData;
import com.lorsavia.webreader.model.CollectionData;

public class ArticleMetadata extends WSBase
{
	
	private ArticleData article;
	private CollectionData collection;

	public ArticleData getArticle()
	{
		return article;
	}

	public void setArticle(ArticleData article)
	{
		this.article = article;
	}

	public void setCollection(CollectionData collection)
	{
		this.collection = collection;
	}

	public CollectionData getCollection()
	{
		return collection;
	}
}
