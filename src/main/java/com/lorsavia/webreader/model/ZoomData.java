package com.lorsavia.webreader.model;

import java.io.Serializable;

/**
 * A zoom level of a page.
 */
public class ZoomData implements Serializable {

    private static final long serialVersionUID = 8845370916237311170L;

    private int zoom;

    /**
     * @return the zoom
     */
    public int getZoom() {
        return zoom;
    }
}
