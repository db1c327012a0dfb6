package com.lorsavia.webreader.model;

import java.io.Serializable;

/**
 * A custom navigation button's data. Nothing in the app reads its content.
 */
public class CustomButtonData implements Serializable {

    private static final long serialVersionUID = 4419853309176225012L;
}
