package com.lorsavia.webreader.billing.purchase;

import java.io.Serializable;

/**
 * The size of a document's cover image. Nothing in the app reads its content.
 */
public class CoverSize implements Serializable {

    private static final long serialVersionUID = 1270466125981502209L;
}
