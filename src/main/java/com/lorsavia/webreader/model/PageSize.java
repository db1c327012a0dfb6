package com.lorsavia.webreader.model;

import java.io.Serializable;

/**
 * A page's width and height.
 */
public class PageSize implements Serializable {

    private static final long serialVersionUID = -2841077653210943371L;

    private float w;
    private float h;

    /**
     * @return the w
     */
    public float getW() {
        return w;
    }

    /**
     * @return the h
     */
    public float getH() {
        return h;
    }
}
