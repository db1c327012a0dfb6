package com.lorsavia.webreader.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a document: its number, folio, image file, size and content.
 */
public class PageData implements Serializable {

    private static final long serialVersionUID = -1473390260983521906L;

    private int pageId;
    private int pageNumber;
    private String folio;
    private String title;
    private String filename;
    private float w;
    private float h;
    private Document document;
    private PageContent content;

    /**
     * @return the pageId
     */
    public int getPageId() {
        return pageId;
    }

    /**
     * @return the pageNumber
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * @return the folio
     */
    public String getFolio() {
        return folio;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the filename
     */
    public String getFilename() {
        return filename;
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

    /**
     * @return the document
     */
    public Document getDocument() {
        return document;
    }

    /**
     * @return the content
     */
    public PageContent getContent() {
        return content;
    }

    /**
     * What a page holds besides its image.
     */
    public static class PageContent implements Serializable {

        private static final long serialVersionUID = 2200184729917245366L;

        private List<PopupCard> popupcards;

        /**
         * @return the popupcards
         */
        public List<PopupCard> getPopupcards() {
            return popupcards;
        }
    }
}
