package com.lorsavia.cms.data;

import java.io.Serializable;

/**
 * An article of a document. Nothing in the app reads its content.
 */
public class ArticleData implements Serializable {

    private static final long serialVersionUID = 6604121773315289214L;
}
