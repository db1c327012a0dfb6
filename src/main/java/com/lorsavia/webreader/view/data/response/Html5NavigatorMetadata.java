/*
 * Response holder carrying a page list, articles, thumbnail size, version strings, display flags
 * and section information. Fields are filled through setters and returned as stored, with list
 * references kept rather than copied. The boolean flags start with explicit values, so a response
 * built without touching them has supportOffline on and preview, section, customLessOnly and
 * resetLess off.
 */
package com.lorsavia.webreader.view.data.response;

import com.lorsavia.cms.data.ArticleData;
import com.lorsavia.webreader.billing.Size;

import java.util.List;

public class Html5NavigatorMetadata extends WSBase {

	/**
	 * If instances are serialized, Java checks this id when reading them back, so changing it
	 * stops data written with the old value from loading.
	 */
	private static final long serialVersionUID = -6770682803467274728L;
	/**
	 * Each PageMetadata carries its own images, links and media, so this list holds the per-page
	 * content.
	 */
	private List<PageMetadata> pages;
	private List<ArticleData> articles;
	private Size thumbSize;
	/**
	 * version and serverVersion are separate strings; nothing here compares them or fills one from
	 * the other.
	 */
	private String version;
	private String serverVersion;
	/**
	 * Starts true, the only flag here that defaults to on.
	 */
	private boolean supportOffline = true;
	private boolean preview = false;
	private String title;
	private boolean section = false;
	/**
	 * customLessString, customLessOnly and resetLess are independent values; setting one never
	 * changes the others.
	 */
	private String customLessString;
	private boolean customLessOnly = false;
	private boolean resetLess = false;
	private String documentUrl;
    private String collectionName;
    /**
     * Titles and indexes are kept in two separate lists; nothing here ties an entry in one to an
     * entry in the other or checks their sizes.
     */
    private List<String> sectionTitles;
    private List<Integer> sectionIndexes;
    private String articleLayouts;

	public Html5NavigatorMetadata() {
	}

	public String getDocumentUrl() {
		return documentUrl;
	}

	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

	public List<PageMetadata> getPages() {
		return pages;
	}

	public void setPages(List<PageMetadata> pages) {
		this.pages = pages;
	}

	public List<ArticleData> getArticles() {
		return articles;
	}

	public void setArticles(List<ArticleData> articles) {
		this.articles = articles;
	}

	public Size getThumbSize() {
		return thumbSize;
	}

	public void setThumbSize(Size thumbSize) {
		this.thumbSize = thumbSize;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public boolean isSupportOffline() {
		return supportOffline;
	}

	public void setSupportOffline(boolean supportOffline) {
		this.supportOffline = supportOffline;
	}
	
	public boolean isPreview() {
		return preview;
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSection() {
		return section;
	}

	public void setSection(boolean section) {
		this.section = section;
	}
	
	public String getCustomLessString() {
		return customLessString ;
	}

	public void setCustomLessString(String customLessString ) {
		this.customLessString = customLessString;
	}

	public boolean isCustomLessOnly() {
		return customLessOnly ;
	}

	public void setCustomLessOnly(boolean customLessOnly ) {
		this.customLessOnly = customLessOnly;
	}

	public boolean isResetLess() {
		return resetLess ;
	}

	public void setResetLess(boolean resetLess ) {
		this.resetLess = resetLess;
	}

    public String getCollectionName()
    {
        return collectionName;
    }

    public void setCollectionName(String collectionName)
    {
        this.collectionName = collectionName;
    }

    public List<String> getSectionTitles()
    {
        return sectionTitles;
    }

    public void setSectionTitles(List<String> sectionTitles)
    {
        this.sectionTitles = sectionTitles;
    }

    public List<Integer> getSectionIndexes()
    {
        return sectionIndexes;
    }

    public void setSectionIndexes(List<Integer> sectionIndexes)
    {
        this.sectionIndexes = sectionIndexes;
    }

	public String getArticleLayouts() {
		return articleLayouts;
	}

	public void setArticleLayouts(String articleLayouts) {
		this.articleLayouts = articleLayouts;
	}


}
