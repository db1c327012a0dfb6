package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.billing.ScaleUtil;
import com.lorsavia.webreader.billing.StringUtil;
import com.lorsavia.webreader.billing.UrlUtil;
import com.lorsavia.webreader.model.LinkData;
import com.lorsavia.webreader.model.PageData;

import java.io.Serializable;

/**
 * Link coordinates are percentages of the page. The constructor turns them into integers relative
 * to scale.
 */
public class Link implements Serializable {

    /** long serialVersionUID */
    private static final long serialVersionUID = 801791967489214217L;

    /**
     * Determines if the link is an internal link that carries a page parameter.
     * 
     * @return true if the link is an internal link and has a page parameter.
     */
    public static boolean needCustomizeFolio(LinkData link) {
        // getLinkType() must not be null, or this throws NullPointerException. The type name is
        // compared case-insensitively.
        boolean needCustomizeFolio = false;
        if ("internal".equalsIgnoreCase(link.getLinkType().getName())) {
            needCustomizeFolio = UrlUtil.hasParam(UrlUtil.PAGE_PARAM, link.getAlt());
        }
        return needCustomizeFolio;
    }

    public static Link createInternalLink(PageData page, LinkData link, String hideMarkupLinkList,
            String mixedPageParam, int scale, String target) {
        // Construction runs first so a null link fails before the page fields are read.
        Link internalLink = new Link(link, scale);
        int pageNumber = page.getPageNumber();
        // The href is a script call carrying the page number, or with a mixed page parameter the
        // link's alt URL carrying it, and the target falls back to "_self" when empty.
        internalLink.setHrefToPage(pageNumber);
        internalLink.setTarget(target);
        internalLink.applyPageParam(pageNumber, mixedPageParam, link.getAlt());
        // The page number and folio come from the destination page, not from the link.
        internalLink.setTargetPageNumber(pageNumber);
        internalLink.setTargetFolio(page.getFolio());

        return internalLink;
    }

    public static Link createExternalLink(LinkData link,
     String hideMarkupLinkList,
     String target, int scale, String openInApp) {
        // The constructor rejects a null link before its URL is used.
        Link externalLink = new Link(link, scale);
        // Both the hide-markup and hide-links parameters get the same hideMarkupLinkList value.
        externalLink.applyUrlParams(link.getUrl(), hideMarkupLinkList);
        externalLink.resolveTarget(link.getUrl(), openInApp);
        return externalLink;
    }

    private LinkData linkModel;

    private String alt;

    private int x;

    private int y;

    private int w;

    private int h;

    private float adjW;

    private float adjH;

    private String target;

    private int zoom;

    private String href;

    private String targetFolio;
    private int targetPageNumber;

    private void applyPageParam(int pageNumber, String mixedPageParam, String url) {
        if (StringUtil.isNotEmpty(mixedPageParam) && StringUtil.isNotEmpty(url)) {
            this.href = UrlUtil.addParam(UrlUtil.PAGE_PARAM, url, pageNumber + "");
        }
    }

    private void applyUrlParams(String url, String hideMarkupLinkList) {
        href = url;
        href = UrlUtil.addParam(UrlUtil.HIDE_MARKUP_PARAM, href, hideMarkupLinkList);
        href = UrlUtil.addParam(UrlUtil.HIDE_LINKS_PARAM, href, hideMarkupLinkList);
    }

    private void resolveTarget(String url, String target) {
		// An explicit target wins. Otherwise "javascript:" URLs stay in the same frame and other
		// URLs open in a new window. If target is empty, url must not be null.
		if (StringUtil.isNotEmpty(target)) {
			this.target = target;
		} else {
			if (url.startsWith("javascript:")) {
				this.target = "_self";
			} else {
				this.target = "_blank";
			}
		}
	}


    /**
     * Link constructor to initialize all common attributes
     */
    protected Link(LinkData link, int scale) {

        this.linkModel = link;

        // Checked after assignment but before any dereference, so no field derives from a null
        // model.
        if (linkModel == null) {
            throw new IllegalArgumentException("link can not be null");
        }

        alt = link.getAlt();
        // w and h hold the scaled far-edge positions (X2, Y2), while adjW and adjH hold the scaled
        // extents. For example, X1=10, X2=30 and scale=500 give x=50, w=150 and adjW=100.
        x = ScaleUtil.percentOfIntRounded(link.getX1(), scale);
        y = ScaleUtil.percentOfIntRounded(link.getY1(), scale);
        w = ScaleUtil.percentOfIntRounded(link.getX2(), scale);
        h = ScaleUtil.percentOfIntRounded(link.getY2(), scale);
        // Rounded from the difference, so adjW is a whole number stored as float, and it can
        // differ by one from w - x.
        adjW = ScaleUtil.percentOfIntRounded(link.getX2() - link.getX1(), scale);
        adjH = ScaleUtil.percentOfIntRounded(link.getY2() - link.getY1(), scale);

    }

    private void setTarget(String target) {
        // An empty target falls back to "_self", because internal links run a script in the
        // current page.
        this.target = StringUtil.isNotEmpty(target) ? target : "_self";
    }

    private void setHrefToPage(int pageNumber) {
        this.href = "javascript:internalLinkToPage('" + pageNumber + "');";
    }

    private void setTargetPageNumber(int pageNumber) {
        this.targetPageNumber = pageNumber;
    }

    private void setTargetFolio(String folio) {
        this.targetFolio = folio;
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
     * @return the alt
     */
    public String getAlt() {
        return alt;
    }

    /**
     * @return the color
     */
    public String getColor() {
        // A missing color is reported as "0". getStyle does the same.
        return linkModel.getColor() == null ? "0" : linkModel.getColor();
    }

    /**
     * @return the h
     */
    public int getH() {
        return h;
    }

    /**
     * @return the href
     */
    public String getHref() {
        return href;
    }

    /**
     * @return the linkId
     */
    public int getLinkId() {
        return linkModel.getLinkId();
    }

    /**
     * @return the linkType
     */
    public String getLinkType() {
        // Throws NullPointerException if the model has no link type.
        return linkModel.getLinkType().getName();
    }

    /**
     * @return the style
     */
    public String getStyle() {
        return linkModel.getStyle() == null ? "0" : linkModel.getStyle();
    }

    /**
     * @return the target
     */
    public String getTarget() {
        return target;
    }

    /**
     * @return the w
     */
    public int getW() {
        return w;
    }

    /**
     * @return the x
     */
    public int getX() {
        return x;
    }

    /**
     * @return the y
     */
    public int getY() {
        return y;
    }

    /**
     * @return the zoom
     */
    public int getZoom() {
        return zoom;
    }

    /**
     * @return the targetPageNumber
     */
    public int getTargetPageNumber() {
        return targetPageNumber;
    }

    /**
     * @return the targetFolio
     */
    public String getTargetFolio() {
        return targetFolio;
    }
}
