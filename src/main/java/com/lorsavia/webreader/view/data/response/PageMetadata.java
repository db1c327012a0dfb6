/*
 * Response holder for one page: its number, folio, image variants, size, spread and article ids,
 * plus separate link and media lists for the default and landscape layouts. Everything is set and
 * read directly, with lists and arrays kept by reference and no checks on their content.
 */
package com.lorsavia.webreader.view.data.response;

import com.lorsavia.webreader.billing.Size;

import java.util.List;

public class PageMetadata extends WSBase {

	/**
	 * The four media lists have package access, so code in this package can reach them without the
	 * accessors; each is null until set.
	 */
	List<MediaData> media;
	List<MediaData> landscapeMedia;
	List<MediaData> popups;
	List<MediaData> landscapePopups;

	/**
	 * Primitive int, so an unset page number reads as 0.
	 */
	private int pageNumber;
	private String folio;

	private String image;
	private String imageLow;
	private String tnImage;
	private String tnImage2;
	private Size imageSize;
	/**
	 * Boxed Integer array, so entries can be null; the array is returned as stored, so callers
	 * share it.
	 */
	private Integer[] spread;
	private String[] articleIds;
	/**
	 * Set on its own; nothing here updates it when links or landscapeLinks change, so it can read
	 * true while those lists are empty or null.
	 */
	private boolean hasLinks;
	private String shareUrl;

    /**
     * These lists hold the LinkData of this package, not the model class of the same name, and
     * have package access like the media lists.
     */
    List<LinkData> links;
    List<LinkData> landscapeLinks;
	
	/**
	 * constructor
	 */

	public PageMetadata() 
	{
	}

    public List<MediaData> getMedia()
    {
        return media;
    }

    public void setMedia( List<MediaData> media )
    {
        this.media = media;
    }

    public String getFolio()
	{
		return folio;
	}

	public void setFolio(String folio)
	{
		this.folio = folio;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	public void setPageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getImageLow()
	{
		return imageLow;
	}

	public void setImageLow(String imageLow)
	{
		this.imageLow = imageLow;
	}

	public String getTnImage()
	{
		return tnImage;
	}

	public void setTnImage(String tnImage)
	{
		this.tnImage = tnImage;
	}

	public String getTnImage2()
	{
		return tnImage2;
	}

	public void setTnImage2(String tnImage2)
	{
		this.tnImage2 = tnImage2;
	}

	public void setArticleIds(String[] articleIds)
	{
		this.articleIds = articleIds;
	}

	public String[] getArticleIds()
	{
		return articleIds;
	}

	public void setSpread(Integer[] spread)
	{
		this.spread = spread;
	}

	public Integer[] getSpread()
	{
		return spread;
	}

	public void setImageSize(Size imageSize)
	{
		this.imageSize = imageSize;
	}

	public Size getImageSize()
	{
		return imageSize;
	}

	public List<LinkData> getLinks() 
	{
		return links;
	}

	public void setLinks(List<LinkData> links) 
	{
		this.links = links;
	}

	/**
	 * @return the landscapeLinks
	 */
	public List<LinkData> getLandscapeLinks()
	{
		return landscapeLinks;
	}

	/**
	 * @param landscapeLinks the landscapeLinks to set
	 */
	public void setLandscapeLinks(List<LinkData> landscapeLinks)
	{
		this.landscapeLinks = landscapeLinks;
	}

	/**
	 * @return the landscapeMedia
	 */
	public List<MediaData> getLandscapeMedia()
	{
		return landscapeMedia;
	}

	/**
	 * @param landscapeMedia the landscapeMedia to set
	 */
	public void setLandscapeMedia(List<MediaData> landscapeMedia)
	{
		this.landscapeMedia = landscapeMedia;
	}

	/**
	 * @param popups the popups to set
	 */
	public void setPopups(List<MediaData> popups)
	{
		this.popups = popups;
	}

	/**
	 * @return the popups
	 */
	public List<MediaData> getPopups()
	{
		return popups;
	}

	/**
	 * @param landscapePopups the landscapePopups to set
	 */
	public void setLandscapePopups(List<MediaData> landscapePopups)
	{
		this.landscapePopups = landscapePopups;
	}

	/**
	 * @return the landscapePopups
	 */
	public List<MediaData> getLandscapePopups()
	{
		return landscapePopups;
	}

	public boolean getHasLinks()
    {
        return hasLinks;
    }

	public void setHasLinks(boolean hasLinks)
	{
		this.hasLinks = hasLinks;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
