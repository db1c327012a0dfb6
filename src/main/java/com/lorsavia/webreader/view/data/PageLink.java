/*
 * Specialises Link with a reference string. The two factory methods fill it with a page number or
 * an external URL.
 */
package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.model.LinkData;
import com.lorsavia.webreader.model.PageData;

public class PageLink extends Link {
    /**
     * The reference is the page number as text, so page 12 gives "12".
     */
    public static PageLink createInternalPageLink(PageData page, LinkData link, int scale) {
        PageLink pageLink = new PageLink(link, scale);
        pageLink.setReference(page.getPageNumber()+"");
        return pageLink;
    }
    /**
     * The reference is the link's URL unchanged.
     */
    public static PageLink createExternalPageLink(LinkData link, int scale) {
        PageLink pageLink = new PageLink(link, scale);
        pageLink.setReference(link.getUrl());
        return pageLink;
    }
    private String reference;

    /**
     * Private, so the factory methods are the only way to create one.
     */
    private PageLink(LinkData link, int scale) {
        super(link, scale);
    }   
    

    /**
     * @return the link
     */
    public String getLink() {
        return reference;
    }

    public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

}
