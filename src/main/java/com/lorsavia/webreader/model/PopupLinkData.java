package com.lorsavia.webreader.model;

import java.io.Serializable;

/**
 * A link inside a popup card. Its coordinates are percentages of the popup.
 */
public class PopupLinkData implements Serializable {

    private static final long serialVersionUID = 6518033762104923384L;

    private String alt;
    private LinkData link;
    private float x;
    private float y;
    private float w;
    private float h;

    /**
     * @return the alt
     */
    public String getAlt() {
        return alt;
    }

    /**
     * @return the link
     */
    public LinkData getLink() {
        return link;
    }

    /**
     * @return the x
     */
    public float getX() {
        return x;
    }

    /**
     * @return the y
     */
    public float getY() {
        return y;
    }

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
