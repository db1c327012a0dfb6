/*
 * Base view over a PageData that forwards each getter to the wrapped page. Subclasses may override
 * the size getters; the rounded getters derive from getH and getW.
 */
package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.model.PageData;

import java.io.Serializable;

public abstract class PageBase implements Serializable {

    /** long serialVersionUID */
    private static final long serialVersionUID = -3274614067837537888L;

    protected PageData page;

    public PageBase(PageData page) {
        this.page = page;
    }

    public PageData getPage() {
        return page;
    }

    public String getFilename() {
        return page.getFilename();
    }

    public String getFolio() {
        return page.getFolio();
    }

    public float getH() {
        return page.getH();
    }

    /**
     * This is the only getter that tolerates a null page, returning -1; every other getter would
     * throw NullPointerException.
     */
    public int getPageId() {
		return page == null ? -1 : page.getPageId();
	}

    public int getPageNumber() {
        return page.getPageNumber();
    }

    public String getTitle() {
        return page.getTitle();
    }

    public float getW() {
        return page.getW();
    }

    /**
     * Uses Math.round with halves rounding up, so 399.5 gives 400. A subclass that overrides getH
     * also changes this result.
     */
    public int getRoundedH() {
        return Math.round(getH());
    }

    public int getRoundedW() {
        return Math.round(getW());
    }

}
