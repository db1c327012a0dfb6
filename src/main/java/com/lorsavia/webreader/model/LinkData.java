package com.lorsavia.webreader.model;

import java.io.Serializable;
import java.util.List;

/**
 * A link on a page. Coordinates are percentages of the page; x and y are the same corner as
 * x1 and y1.
 */
public class LinkData implements Serializable {

    private static final long serialVersionUID = 3957004128840227705L;

    private int linkId;
    private String link;
    private String url;
    private String alt;
    private String color;
    private String style;
    private float x;
    private float y;
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private LinkType linkType;
    private LinkTarget target;

    /**
     * @return the linkId
     */
    public int getLinkId() {
        return linkId;
    }

    /**
     * @return the link
     */
    public String getLink() {
        return link;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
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
        return color;
    }

    /**
     * @return the style
     */
    public String getStyle() {
        return style;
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
     * @return the x1
     */
    public float getX1() {
        return x1;
    }

    /**
     * @return the y1
     */
    public float getY1() {
        return y1;
    }

    /**
     * @return the x2
     */
    public float getX2() {
        return x2;
    }

    /**
     * @return the y2
     */
    public float getY2() {
        return y2;
    }

    /**
     * @return the linkType
     */
    public LinkType getLinkType() {
        return linkType;
    }

    /**
     * @return the target
     */
    public LinkTarget getTarget() {
        return target;
    }

    /**
     * The kind of a link, for example "internal".
     */
    public static class LinkType implements Serializable {

        private static final long serialVersionUID = -3067442190313622917L;

        private String name;

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }
    }

    /**
     * Where a link leads: the pages it may open, possibly in several documents.
     */
    public static class LinkTarget implements Serializable {

        private static final long serialVersionUID = 5616734498217402688L;

        private List<PageData> pages;

        /**
         * @return the pages
         */
        public List<PageData> getPages() {
            return pages;
        }
    }
}
