/*
 * Adds drawing data to a page view: adjusted height and width, plus lists of links and popups.
 * Construction starts from the page's own size, which a non-null Size or PageSize then replaces.
 * The rounded size getters use the adjusted values instead of the raw page size. Popups built for
 * this page read getAdjW and getAdjH when they position and scale themselves.
 */
package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.billing.Size;
import com.lorsavia.webreader.model.PageData;
import com.lorsavia.webreader.model.PageSize;
import com.lorsavia.webreader.model.PopupCard;

import java.util.ArrayList;
import java.util.List;

public class Page extends PageBase {

	/** long serialVersionUID */
    private static final long serialVersionUID = -2352387651680623663L;
    
    /**
     * These hold the size used for layout; they differ from getH and getW in PageBase, which
     * always read the raw page.
     */
    private float adjH;
    private float adjW;
    private List<Link> links;
    private List<Popup> popups;

    /**
     * Reads page.getH() and page.getW(), so a null page throws here, unlike PageBase.getPageId,
     * which tolerates null.
     */
    public Page(PageData page) {
        super(page);
        this.popups = new ArrayList<Popup>();
        this.links = new ArrayList<Link>();
        this.page = page;
        adjH = page.getH();
        adjW = page.getW();
    }
    /**
     * A null size keeps the page's own dimensions from the one-argument constructor.
     */
    public Page(PageData page, Size size) {
		this(page);
		if (size != null) {
			adjH = size.getH();
			adjW = size.getW();
		}
	}
	public Page(PageData page, PageSize size) {
		this(page);
		if (size != null) {
			adjH = size.getH();
			adjW = size.getW();
		}
	}
	
    /**
     * This appends to whatever list is current, so after setLinks the result depends on the list
     * that was passed in.
     */
    public boolean add(Link link) {
        return links.add(link);
    }

    public boolean add(Popup popup) {
        return popups.add(popup);
    }

    /**
     * @return the adjH
     */
    public float getAdjH() {
        return adjH;
    }

    /**
     * @return the adjW
     */
    public float getAdjW() {
        return adjW;
    }

    /**
     * @return the links
     */
    public List<Link> getLinks() {
        return links;
    }

    /* (non-Javadoc)
     * @see com.lorsavia.webreader.view.data.PageBase#getPage()
     */
    @Override
    public PageData getPage() {
        return page;
    }

    /**
     * Reads the cards from the page content on each call; this is separate from the Popup objects
     * collected in popups.
     */
    public List<PopupCard> getPopupcards() {
        return page.getContent().getPopupcards();
    }

    /**
     * @return the popups
     */
    public List<Popup> getPopups() {
        return popups;
    }

    /* (non-Javadoc)
     * @see com.lorsavia.webreader.view.data.PageBase#getRoundedH()
     */
    @Override
    public int getRoundedH() {
        // Rounds the adjusted height, not the raw one. For example an adjH of 612.5 gives 613.
        return Math.round(adjH);
    }

    /* (non-Javadoc)
     * @see com.lorsavia.webreader.view.data.PageBase#getRoundedW()
     */
    @Override
    public int getRoundedW() {
        return Math.round(adjW);
    }

    /**
     * @param links the links to set
     */
    public void setLinks(List<Link> links) {
        this.links = links;
    }

    /**
     * @param popups the popups to set
     */
    public void setPopups(List<Popup> popups) {
        this.popups = popups;
    }
}
