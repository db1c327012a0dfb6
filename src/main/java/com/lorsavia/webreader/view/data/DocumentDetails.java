package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.billing.purchase.CoverSize;
import com.lorsavia.webreader.view.data.response.MessageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mutable bean with no validation in its setters. Lists and objects are stored and returned by
 * reference, so a caller holding the same list sees later changes. No serialVersionUID is declared
 * here, so the serial id follows the class shape, and adding or removing members changes it.
 */
public class DocumentDetails implements Serializable {

	/**
	 * Enum constants serialize by name, so renaming one breaks reading instances saved earlier.
	 */
	public enum LOGIN_TYPE {
		NO_LOGIN,
		SUBSCRIBER_LOGIN,
		REFERRER_LOGIN,
		ECOMMERCE_LOGIN,
		ECOMMERCE_INAPP_LOGIN,
		FREE_ECOMMERCE_LOGIN
	}

	private String title;
	private String url;
    private String image;
    private String lgImage;
    private String navigatorUrl;
    private int documentId;
	private int numPages;
	private int initialPage;
	private String shortTitle;
	private CoverSize coverSize;
	/**
	 * Kept as text, unlike the Date exposed by DocumentBase. This class does no conversion.
	 */
	private String digitalPublishDate;
	private String coverImage;
	/**
	 * A raw long, unlike DocumentBase's Date. It is stored and returned as given.
	 */
	private long modified;
    /**
     * Defaults to false until setAuthorized is called.
     */
    private boolean authorized;
    /**
     * Null until set. Callers must handle a missing message.
     */
    private MessageData accessDeniedMsg;
    /**
     * Null until set, not an empty list. Callers must check before iterating.
     */
    private ArrayList<DocumentReferrer> referrers = null;
    /**
     * Null until set, so it matches none of the LOGIN_TYPE values by default.
     */
    private LOGIN_TYPE loginType = null;
    /**
     * The button and label texts below are all null until assigned.
     */
    private String signInButton = null;
    private String subscribeButton = null;
    private String subscribeLabel1 = null;
    private String subscribeLabel2 = null;
    /**
     * Package-private, so classes in this package can assign it directly without the setter. It is
     * null until set.
     */
    List<FeaturedArticle> featuredArticles;
    /**
     * The two commerce flags are independent, both default to false, and setting one leaves the
     * other unchanged.
     */
    private boolean mobileCommerceEnabled;
    private boolean freeMobileCommerceEnabled;

	/**
	 * @return Returns the lgImage.
	 */
    public String getLgImage() {
		return lgImage;
	}

	/**
	 * @param lgImage The lgImage to set.
	 */
	public void setLgImage(String lgImage) {
		this.lgImage = lgImage;
	}

	/**
     * @return Returns the initialPage.
     */
    public int getInitialPage() {
        return initialPage;
    }

    /**
     * @param initialPage
     *            The initialPage to set.
     */
    public void setInitialPage(int initialPage) {
        // Not checked against numPages or for negative values.
        this.initialPage = initialPage;
    }

	/**
	 * @return Returns the title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title The title to set.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return Returns the image.
	 */
    public String getImage() {
        return image;
    }

    /**
     * @param image
     *            The image to set.
     */
    public void setImage(String image) {
        this.image = image;
    }

	/**
	 * @return Returns the numPages.
	 */
	public int getNumPages() {
		return numPages;
	}

	/**
	 * @param numPages The numPages to set.
	 */
	public void setNumPages(int numPages) {
		this.numPages = numPages;
	}

	/**
	 * @param shortTitle The shortTitle to set.
	 */
	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	/**
	 * @return the shortTitle
	 */
	public String getShortTitle() {
		return shortTitle;
	}

    /**
     * @param documentId The documentId to set.
     */
    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    /**
     * @return the documentId
     */
    public int getDocumentId() {
        return documentId;
    }    
    
    /**
     * @param modified The modified to set.
     */
    public void setModified(long modified) {
        this.modified = modified;
    }

	/**
	 * @return the modified
	 */
    public long getModified() {
		return modified;
	}    
    
    /**
     * @param coverSize The coverSize to set.
     */
    public void setCoverSize(CoverSize coverSize) {
        this.coverSize = coverSize;
    }

    /**
     * @return the coverSize
     */
    public CoverSize getCoverSize() {
        return coverSize;
    }    
    
    /**
     * @param authorized The authorized to set.
     */
    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    /**
     * @return Returns the authorized.
     */
    public boolean isAuthorized() {
        return authorized;
    }

    /**
     * @param accessDeniedMsg The accessDeniedMsg to set.
     */
    public void setAccessDeniedMsg(MessageData accessDeniedMsg) {
        this.accessDeniedMsg = accessDeniedMsg;
    }

    /**
     * @return Returns the accessDeniedMsg.
     */
    public MessageData getAccessDeniedMsg() {
        return accessDeniedMsg;
    }

    public LOGIN_TYPE getLoginType() {
		return loginType;
	}

	public void setLoginType(LOGIN_TYPE loginType) {
		this.loginType = loginType;
	}

    /**
     * @param referrers The referrers to set.
     */
    public void setReferrers(ArrayList<DocumentReferrer> referrers) {
        // Stores the caller's list itself, not a copy.
        this.referrers = referrers;
    }

    /**
     * @return Returns the referrers.
     */
    public ArrayList<DocumentReferrer> getReferrers() {
        // Returns the live list, which may be null.
        return referrers;
    }

    /**
     * @param signInButton The signInButton to set.
     */
    public void setSignInButton(String signInButton) {
        this.signInButton = signInButton;
    }

    /**
     * @return Returns the signInButton.
     */
    public String getSignInButton() {
        return signInButton;
    }

    /**
     * @param subscribeButton The subscribeButton to set.
     */
    public void setSubscribeButton(String subscribeButton) {
        this.subscribeButton = subscribeButton;
    }

    /**
     * @return Returns the subscribeButton.
     */
    public String getSubscribeButton() {
        return subscribeButton;
    }

    /**
     * @param subscribeLabel1 The subscribeLabel1 to set.
     */
    public void setSubscribeLabel1(String subscribeLabel1) {
        this.subscribeLabel1 = subscribeLabel1;
    }

    /**
     * @return Returns the subscribeLabel1.
     */
    public String getSubscribeLabel1() {
        return subscribeLabel1;
    }

    /**
     * @param subscribeLabel2 The subscribeLabel2 to set.
     */
    public void setSubscribeLabel2(String subscribeLabel2) {
        this.subscribeLabel2 = subscribeLabel2;
    }

    /**
     * @return Returns the subscribeLabel2.
     */
    public String getSubscribeLabel2() {
        return subscribeLabel2;
    }

	public List<FeaturedArticle> getFeaturedArticles() {
		return featuredArticles;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setFeaturedArticles(List<FeaturedArticle> featuredArticles) {
		this.featuredArticles = featuredArticles;
	}

    public void setMobileCommerceEnabled(boolean mobileCommerceEnabled) {
        this.mobileCommerceEnabled = mobileCommerceEnabled;
    }

    public boolean isMobileCommerceEnabled() {
        return mobileCommerceEnabled;
    }

	public void setDigitalPublishDate(String digitalPublishDate) {
		this.digitalPublishDate = digitalPublishDate;
	}

	public String getDigitalPublishDate() {
		return digitalPublishDate;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getCoverImage() {
		return coverImage;
	}

    public void setFreeMobileCommerceEnabled(boolean freeMobileCommerceEnabled) {
        this.freeMobileCommerceEnabled = freeMobileCommerceEnabled;
    }

    public boolean isFreeMobileCommerceEnabled() {
        return freeMobileCommerceEnabled;
    }

	/**
	 * @return the navigatorUrl
	 */
	public String getNavigatorUrl() {
		return navigatorUrl;
	}

	/**
	 * @param navigatorUrl the navigatorUrl to set
	 */
	public void setNavigatorUrl(String navigatorUrl) {
		this.navigatorUrl = navigatorUrl;
	}
	
}
