/*
 * Turns a popup card into a view object sized against its Page. Position and size getters either
 * scale the card's percentage by the page's adjusted width or height, or use it as an absolute
 * value. The inner PopupLink objects are built in the constructor. Each one scales against this
 * popup's computed width and height, and a "close" link sets this popup's closable flag. The
 * popupCard and page fields must therefore be assigned before the link loop runs.
 */
package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.billing.ScaleUtil;
import com.lorsavia.webreader.billing.StringUtil;
import com.lorsavia.webreader.billing.UrlUtil;
import com.lorsavia.webreader.model.PopupCard;
import com.lorsavia.webreader.model.PopupLinkData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Popup implements Serializable {

    private static final long serialVersionUID = 2551395397609243413L;
    private PopupCard popupCard;
    private Page page;
    private List<PopupLink> links;    
    /**
     * This field stays false unless a PopupLink built in the constructor finds a "close" URL, or
     * setClosable changes it later.
     */
    private boolean closable = false;
    private String moduleType = "";
    private String closeButtonPosition;

	
    /**
     * page and popupCard are set before the loop because each PopupLink calls getW, getH and
     * getPopupName on this popup. With a null card the popup has no links, a null close position
     * and an empty moduleType, but most getters would then throw.
     */
    public Popup(PopupCard popupCard, Page page, String hideMarkupLinkList) {
        this.links = new ArrayList<PopupLink>();
        this.popupCard = popupCard;
        this.page = page;
        this.closable = false;
        
        if(popupCard != null){
			// Links keep the card's order. A card whose getLinks returns null throws
			// NullPointerException here.
			for (PopupLinkData link : popupCard.getLinks()) {
				links.add(new PopupLink(link, hideMarkupLinkList, this));
			}
			closeButtonPosition = popupCard.getCloseButtonPosition();
			moduleType = popupCard.getModuleType();
		}        
    }


    /**
     * @return the autoplay
     */
    public int getAutoplay() {
        return popupCard.getAutoplay();
    }

    /**
     * @return the bgcolor
     */
    public String getBgcolor() {
        return popupCard.getBgcolor();
    }

    /**
     * @return the border
     */
    public String getBorder() {
        return popupCard.getBorder();
    }

    /**
     * @return the closeButton
     */
    public String getCloseButton() {
        return popupCard.getCloseButton();
    }

    /**
     * @return the closeButtonBgcolor
     */
    public String getCloseButtonBgcolor() {
        return popupCard.getCloseButtonBgcolor();
    }

    /**
     * @return the closeButtonImg
     */
    public String getCloseButtonImg() {
    	return popupCard.getCloseButtonImg();
    }
    /**
     * @return the flashversion
     */
    public int getFlashversion() {
        return popupCard.getFlashversion();
    }

    /**
     * @return the h
     */
    public float getH() {
        // With scaleToPage set, the card value is a percentage of the page height: 25 on an adjH
        // of 800 gives 200. Without it, the value is used as-is and 25 gives 25. The result is
        // recomputed on each call and is always a whole number.
        return ScaleUtil.scaledPercentRounded(popupCard.getH(), page.getAdjH(), isScaleToPage());
    }

    /**
     * @return the links
     */
    public List<PopupLink> getLinks() {
        return links;
    }

    /**
     * @return the page
     */
    public Page getPage() {
        return page;
    }

    /**
     * @return the popupcardId
     */
    public int getPopupcardId() {
        return popupCard.getPopupcardId();
    }

    /**
     * @return the popupName
     */
    public String getPopupName() {
        // Falls back to "brc_w" when the card has no name. This is also the name the close link's
        // script call uses.
        return popupCard.getPopupName() == null ? "brc_w" : popupCard.getPopupName();
    }

    /**
     * @return the popupType
     */
    public String getPopupType() {
        return popupCard.getPopupType() == null ? "" : popupCard.getPopupType();
    }

    /**
     * @return the previewimage
     */
    public String getPreviewimg() {
		return popupCard.getPreviewimg();
    }

    /**
     * @return the reverse
     */
    public Boolean getReverse() {
		return popupCard.getReverse();
    }

    /**
     * @return the src
     */
    public String getSrc() {
        String src = popupCard.getSrc();
        // A src such as "../include/a.swf" becomes "/include/a.swf"; other values pass through
        // unchanged. A null src throws here.
        if (src.startsWith("../include")) {
            src = src.replaceFirst("../include", "/include");
        }

        return src;
        }

    /**
     * @return the title
     */
    public String getTitle() {
        return popupCard.getTitle();
    }

    /**
     * @return the w
     */
    public float getW() {
        return ScaleUtil.scaledPercentRounded(popupCard.getW(), page.getAdjW(), isScaleToPage());
    }

    /**
     * @return the x
     */
    public float getX() {
        // Unlike getW, x also scales when anchorToPage alone is set. For example x = 10 on an adjW
        // of 600 gives 60 with either flag, or 10 with neither.
        return ScaleUtil.scaledPercentRounded(popupCard.getX(), page.getAdjW(),
                isScaleToPage() || isAnchorToPage());
    }

    /**
     * @return the y
     */
    public float getY() {
        // Scales against the page height, with the same flag rule as getX.
        return ScaleUtil.scaledPercentRounded(popupCard.getY(), page.getAdjH(),
            isScaleToPage() || isAnchorToPage());
    }


    /**
     * @return the anchorToPage
     */
    public boolean isAnchorToPage() {
        return StringUtil.isNotEmpty(popupCard.getAnchorToPage());
    }

	public boolean isClosable() {
		return closable;
	}
	
	public boolean isScaleToPage() {
		return StringUtil.isNotEmpty(popupCard.getScaleToPage());
	}


	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	public String getCloseButtonPosition() {
		return closeButtonPosition;
	}

	public void setCloseButtonPosition(String closeButtonPosition) {
		this.closeButtonPosition = closeButtonPosition;
	}

	public String getModuleType() {
		return moduleType;
	}


	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}
	
    /**
     * This is a non-static inner class, so every instance is tied to the Popup that created it. It
     * sets that popup's closable field and calls its getPopupName.
     */
    public class PopupLink implements Serializable {

        /** long serialVersionUID */
        private static final long serialVersionUID = -4051974420594161656L;
        private String alt;
        private float h;
        private String href;
        private String target;
        private float w;
        private float x;
        private float y;

        private PopupLinkData data;

        public PopupLink(PopupLinkData link, String hideMarkupLinkList, Popup popup) {
            data = link;
            alt = data.getAlt();
            if (alt == null) {
                alt = "";
            }
            // A null URL fails the "close" check and takes the else branch; the check further down
            // then replaces the null result with "".
            href = data.getLink().getUrl();
            // "close" in any case becomes a script call that closes this popup by name, and marks
            // the popup closable. The quotes are written as &quot; so the value can sit inside a
            // double-quoted HTML attribute.
            if ("close".equalsIgnoreCase(href)) {
                href = "javascript:closePopup(&quot;" + getPopupName() + "&quot;)";
                closable = true;
                target = "";
            } else {
                // Non-close links open in a new window. The hide parameters are added only when a
                // non-empty list is given.
                target = "_blank";
				if (StringUtil.isNotEmpty(hideMarkupLinkList)) {
					href = UrlUtil.addParam(UrlUtil.HIDE_MARKUP_PARAM, href, hideMarkupLinkList);
					href = UrlUtil.addParam(UrlUtil.HIDE_LINKS_PARAM, href, hideMarkupLinkList);
				}
            }

            // Ensures getHref never returns null, even when the link had no URL.
            if (href == null) {
                href = "";
            }
            // The link is placed relative to the popup's own computed size, not the page. For
            // example, with scaleToPage set and a popup width of 200, an x of 50 gives 100;
            // without it, x stays 50. The values are fixed at construction, so later page size
            // changes do not move the link.
            x = ScaleUtil.scaledPercentRounded(data.getX(), popup.getW(), popup.isScaleToPage());
            y = ScaleUtil.scaledPercentRounded(data.getY(), popup.getH(), popup.isScaleToPage());
            w = ScaleUtil.scaledPercentRounded(data.getW(), popup.getW(), popup.isScaleToPage());
            h = ScaleUtil.scaledPercentRounded(data.getH(), popup.getH(), popup.isScaleToPage());

        }

        /**
         * @return the alt
         */
        public String getAlt() {
            return alt;
        }

        /**
         * @return the h
         */
        public float getH() {
            return h;
        }

        /**
         * @return the href
         */
        public String getHref() {
            return href;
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
        public float getW() {
            return w;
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
    }

}
