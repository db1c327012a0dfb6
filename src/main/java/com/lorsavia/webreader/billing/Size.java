package com.lorsavia.webreader.billing;

import java.io.Serializable;

/**
 * A width and a height in whole pixels.
 */
public class Size implements Serializable {

    private static final long serialVersionUID = -4326508447158733027L;

    private int w;
    private int h;

    public Size(int w, int h) {
        this.w = w;
        this.h = h;
    }

    /**
     * @return the width
     */
    public int getW() {
        return w;
    }

    /**
     * @return the height
     */
    public int getH() {
        return h;
    }
}
