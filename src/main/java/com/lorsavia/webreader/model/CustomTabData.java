package com.lorsavia.webreader.model;

import java.io.Serializable;

/**
 * A custom drawer tab's data. Nothing in the app reads its content.
 */
public class CustomTabData implements Serializable {

    private static final long serialVersionUID = -2087734411961528735L;
}
