/*
 * Wraps a model Document and exposes its fields through read-only getters. Each getter forwards to
 * the wrapped object on every call, so it returns current values rather than copies. The wrapper
 * stores nothing else.
 */
package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.model.Document;

import java.io.Serializable;
import java.util.Date;

public class DocumentBase implements Serializable {

    private static final long serialVersionUID = 7739187238689985685L;
    /**
     * Every getter dereferences this field, so a wrapper built with null throws
     * NullPointerException on its first getter call. Java serialization of the wrapper also needs
     * this object to be serializable.
     */
    protected Document document;

    public DocumentBase(Document document) {
        this.document = document;
    }

    public String getBasename() {
        return document.getBasename();
    }

    public int getCollectionId() {
        return document.getCollectionId();
    }

    public Date getDigitalPublishDate() {
    	return document.getDigitalPublishDate();
    }

    public String getDocumentDescription() {
        return document.getDocumentDescription();
    }

    public int getDocumentId() {
        return document.getDocumentId();
    }

    public String getEdition() {
        return document.getEdition();
    }

    public String getEditionType() {
        return document.getEditionType();
    }

    public String getLocation() {
        return document.getLocation();
    }

    public Date getModified() {
        return document.getModified();
    }

    public String getReferenceName() {
        return document.getReferenceName();
    }

    public String getShortTitle() {
        return document.getShortTitle();
    }

    public int getLorsaviaId() {
        return document.getLorsaviaId();
    }

    public String getTitle() {
        return document.getTitle();
    }

    public String getUrl() {
        return document.getUrl();
    }

}
