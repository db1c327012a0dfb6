package com.lorsavia.webreader.view.data;

import java.io.Serializable;

/**
 * An article featured by a document. Nothing in the app reads its content.
 */
public class FeaturedArticle implements Serializable {

	private static final long serialVersionUID = 3385216640529271803L;
}
