package com.lorsavia.webreader.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A document (issue) of the web reader, read through DocumentBase.
 */
public class Document implements Serializable {

    private static final long serialVersionUID = 5092417718313584220L;

    private String basename;
    private int collectionId;
    private Date digitalPublishDate;
    private String documentDescription;
    private int documentId;
    private String edition;
    private String editionType;
    private String location;
    private Date modified;
    private String referenceName;
    private String shortTitle;
    private int lorsaviaId;
    private String title;
    private String url;

    /**
     * @return the basename
     */
    public String getBasename() {
        return basename;
    }

    /**
     * @return the collectionId
     */
    public int getCollectionId() {
        return collectionId;
    }

    /**
     * @return the digitalPublishDate
     */
    public Date getDigitalPublishDate() {
        return digitalPublishDate;
    }

    /**
     * @return the documentDescription
     */
    public String getDocumentDescription() {
        return documentDescription;
    }

    /**
     * @return the documentId
     */
    public int getDocumentId() {
        return documentId;
    }

    /**
     * @return the edition
     */
    public String getEdition() {
        return edition;
    }

    /**
     * @return the editionType
     */
    public String getEditionType() {
        return editionType;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return the modified
     */
    public Date getModified() {
        return modified;
    }

    /**
     * @return the referenceName
     */
    public String getReferenceName() {
        return referenceName;
    }

    /**
     * @return the shortTitle
     */
    public String getShortTitle() {
        return shortTitle;
    }

    /**
     * @return the lorsaviaId
     */
    public int getLorsaviaId() {
        return lorsaviaId;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }
}
