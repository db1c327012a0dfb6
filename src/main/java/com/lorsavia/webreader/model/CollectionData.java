package com.lorsavia.webreader.model;

import java.io.Serializable;

/**
 * A collection of documents. Nothing in the app reads its content.
 */
public class CollectionData implements Serializable {

    private static final long serialVersionUID = -8163590021849672201L;
}
