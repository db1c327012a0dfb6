/*
 * Pairs zoom data with an optional display size and reports the zoom level and whole-number
 * dimensions. A PageSize is rounded into a Size when the object is built.
 */
package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.billing.Size;
import com.lorsavia.webreader.model.PageSize;
import com.lorsavia.webreader.model.ZoomData;

import java.io.Serializable;

/**
 * Object model for a Zoom.
 */
public class Zoom implements Serializable {

	private static final long serialVersionUID = 6919554882484277592L;
	private ZoomData zoomData;
    private Size size;

    /**
     * Leaves both fields null, so getZoom throws NullPointerException and getW and getH return 0.
     */
    public Zoom() {
	}

    /**
     * A null size throws NullPointerException here. A width of 612.5 is stored as 613.
     */
    public Zoom(ZoomData zoomData, PageSize size) {
        this.zoomData = zoomData;
        this.size = new Size(Math.round(size.getW()), Math.round(size.getH()));
    }

    public Zoom(ZoomData zoomData, Size size) {
        this.zoomData = zoomData;
        this.size = size;
    }

    public int getZoom() {
        return zoomData.getZoom();
    }

    /**
     * Returns 0 when no size was given, instead of failing.
     */
    public int getW() {
        return size != null ? Math.round(size.getW()) : 0;
    }

    public int getH() {
        return size != null ? Math.round(size.getH()) : 0;
    }

}
