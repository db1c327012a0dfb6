package com.lorsavia.webreader.model;

import java.io.Serializable;
import java.util.List;

/**
 * A popup card of a page. x, y, w and h are percentages of the page when scaleToPage
 * (or, for x and y, anchorToPage) is set, and absolute otherwise.
 */
public class PopupCard implements Serializable {

    private static final long serialVersionUID = -7713406129557260843L;

    private int popupcardId;
    private String popupName;
    private String popupType;
    private String title;
    private String src;
    private String previewimg;
    private Boolean reverse;
    private int autoplay;
    private int flashversion;
    private String bgcolor;
    private String border;
    private String closeButton;
    private String closeButtonBgcolor;
    private String closeButtonImg;
    private String closeButtonPosition;
    private String moduleType;
    private String anchorToPage;
    private String scaleToPage;
    private float x;
    private float y;
    private float w;
    private float h;
    private List<PopupLinkData> links;

    /**
     * @return the popupcardId
     */
    public int getPopupcardId() {
        return popupcardId;
    }

    /**
     * @return the popupName
     */
    public String getPopupName() {
        return popupName;
    }

    /**
     * @return the popupType
     */
    public String getPopupType() {
        return popupType;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the src
     */
    public String getSrc() {
        return src;
    }

    /**
     * @return the previewimg
     */
    public String getPreviewimg() {
        return previewimg;
    }

    /**
     * @return the reverse
     */
    public Boolean getReverse() {
        return reverse;
    }

    /**
     * @return the autoplay
     */
    public int getAutoplay() {
        return autoplay;
    }

    /**
     * @return the flashversion
     */
    public int getFlashversion() {
        return flashversion;
    }

    /**
     * @return the bgcolor
     */
    public String getBgcolor() {
        return bgcolor;
    }

    /**
     * @return the border
     */
    public String getBorder() {
        return border;
    }

    /**
     * @return the closeButton
     */
    public String getCloseButton() {
        return closeButton;
    }

    /**
     * @return the closeButtonBgcolor
     */
    public String getCloseButtonBgcolor() {
        return closeButtonBgcolor;
    }

    /**
     * @return the closeButtonImg
     */
    public String getCloseButtonImg() {
        return closeButtonImg;
    }

    /**
     * @return the closeButtonPosition
     */
    public String getCloseButtonPosition() {
        return closeButtonPosition;
    }

    /**
     * @return the moduleType
     */
    public String getModuleType() {
        return moduleType;
    }

    /**
     * @return the anchorToPage
     */
    public String getAnchorToPage() {
        return anchorToPage;
    }

    /**
     * @return the scaleToPage
     */
    public String getScaleToPage() {
        return scaleToPage;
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
     * @return the links
     */
    public List<PopupLinkData> getLinks() {
        return links;
    }
}
