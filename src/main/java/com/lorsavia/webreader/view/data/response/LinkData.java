/*
 * Converts a stored model link into a response link with pixel coordinates and an optional
 * destination page. Each scaling constructor rejects a null model link, copies its id, link and
 * alt text, scales the corner values in its own way, then resolves the destination page from the
 * link's target. The empty constructor and setters let the same fields be filled by hand.
 */
package com.lorsavia.webreader.view.data.response;

import com.lorsavia.webreader.model.Document;
import com.lorsavia.webreader.model.PageData;
import com.lorsavia.webreader.billing.ScaleUtil;

import java.io.Serializable;
import java.util.List;

public class LinkData implements Serializable 
{
	private int linkId;
	private String link;
	private int x;
	private int y;
	private int x2;
	private int y2;
	private String alt;
	/**
	 * Integer so that null can mean no destination page was found.
	 */
	private Integer destPageNumber;
	/**
	 * adjW and adjH are never set by the constructors and stay 0 unless a caller sets them.
	 */
	private float adjW;
	private float adjH;
	
	// constructor
	public LinkData()
	{
	}

	// constructor
	public LinkData(com.lorsavia.webreader.model.LinkData modelLink, int width, int height, int translateX, Document document) 
	{
		// The check runs first, so a null model link fails with this message before any field is
		// touched.
		if (modelLink == null)
		    throw new IllegalArgumentException("PageLink: links can not be null");
		
		copyFields(modelLink);
		
		// scale the x and y values based on document width and height
		this.x = ScaleUtil.percentOfIntRounded(modelLink.getX(), width) + translateX;
		// translateX shifts only the horizontal values; y and y2 get no offset in this variant.
		this.y = ScaleUtil.percentOfIntRounded(modelLink.getY(), height);
		this.x2 = ScaleUtil.percentOfIntRounded(modelLink.getX2(), width) + translateX;
		this.y2 = ScaleUtil.percentOfIntRounded(modelLink.getY2(), height);

		resolveDestPage(modelLink, document);
	}

	// constructor
	public LinkData(com.lorsavia.webreader.model.LinkData modelLink, float scaleX, float scaleY, float translateX, Document document) 
	{
		if (modelLink == null)
		    throw new IllegalArgumentException("PageLink: links can not be null");
		
		copyFields(modelLink);
		
		// scale the x and y values based on document width and height
		this.x = (int)(ScaleUtil.percentOfFloat(modelLink.getX(), scaleX) + translateX);
		// The float result is cast to int, which truncates toward zero: 12.9 becomes 12 and -0.5
		// becomes 0.
		this.y = (int)(ScaleUtil.percentOfFloat(modelLink.getY(), scaleY));
		this.x2 = (int)(ScaleUtil.percentOfFloat(modelLink.getX2(), scaleX) + translateX);
		this.y2 = (int)(ScaleUtil.percentOfFloat(modelLink.getY2(), scaleY));

		resolveDestPage(modelLink, document);
	}

	// constructor
	public LinkData(com.lorsavia.webreader.model.LinkData modelLink, float scaleX, float scaleY, float translateX, float translateY, Document document) 
	{
		if (modelLink == null)
		    throw new IllegalArgumentException("PageLink: links can not be null");
		
		copyFields(modelLink);
		
		// scale the x and y values based on document width and height
		this.x = (int)Math.floor(ScaleUtil.percentOfFloat(modelLink.getX(), scaleX) + translateX);
		// Here both axes take an offset, and x and y are floored while x2 and y2 are ceiled, so
		// for x < x2 the box grows to cover partial pixels: 10.6 to 20.2 becomes 10 to 21, and
		// -0.5 floors to -1, not 0.
		this.y = (int)Math.floor(ScaleUtil.percentOfFloat(modelLink.getY(), scaleY) + translateY);
		this.x2 = (int)Math.ceil(ScaleUtil.percentOfFloat(modelLink.getX2(), scaleX) + translateX);
		this.y2 = (int)Math.ceil(ScaleUtil.percentOfFloat(modelLink.getY2(), scaleY) + translateY);

		resolveDestPage(modelLink, document);
	}


	// copyFields
	private void copyFields(com.lorsavia.webreader.model.LinkData modelLink) 
	{
		// Only id, link and alt come across here; coordinates are set by each constructor and the
		// destination page by resolveDestPage.
		linkId = modelLink.getLinkId();
		link = modelLink.getLink();
		alt = modelLink.getAlt();
	}
	

	// sets the destination page number from the page of the link target that belongs to the document
	private void resolveDestPage(com.lorsavia.webreader.model.LinkData modelLink, Document document) 
	{

		if (modelLink.getTarget() != null)
		{
			List<PageData> pdList = modelLink.getTarget().getPages();
	    	PageData pd = null;
	    	// With exactly one page that page is used whatever its document; otherwise the first
	    	// page whose document id equals the given document's wins, so document is read only in
	    	// the loop.
	    	if (pdList.size() == 1)
	    		pd = pdList.get(0);
	    	else 
	    	{
	    		// get the correct page;
	    		for (PageData pg : pdList)
	    		{
	    			if (pg.getDocument().getDocumentId() == document.getDocumentId())
	    			{
	    				pd = pg;
	    				break;
	    			}
	    		}
	    	}	    	
	    	// An empty page list or no matching document leaves pd null, so destPageNumber keeps
	    	// its earlier value, null for a new object.
	    	if (pd != null)
	    		setDestPageNumber(pd.getPageNumber());
		}
	}

	public int getX2() {
	    return x2;
    }

	public void setX2(int x2) {
	    this.x2 = x2;
    }

	public int getY2() {
	    return y2;
    }

	public void setY2(int y2) {
	    this.y2 = y2;
    }

	// set linkId
	public void setLinkId(int linkId)
	{
		this.linkId = linkId;
	}
	
	// set link
	public void setLink(String link)
	{
		this.link = link;
	}
	
	// get x
	public int getX()
	{
		return x;
	}
	
	// set x
	public void setX(int x)
	{
		this.x = x;
	}
	
	// get y
	public int getY()
	{
		return y;
	}
	
	// set y
	public void setY(int y)
	{
		this.y = y;
	}
		
	// set alt
	public void setAlt(String alt)
	{
		this.alt = alt;
	}
	
	// get alt
	public String getAlt()
	{
		return alt;
	}
	
	// get link
	public String getLink()
	{
		return link;
	}
	
	// get linkId
	public int getLinkId()
	{
		return linkId;
	}
	
	/**
	 * Takes an int, so this setter can record a page but cannot clear it back to null.
	 */
	public void setDestPageNumber(int destPageNumber)
	{
		this.destPageNumber = destPageNumber;
	}

	public Integer getDestPageNumber()
	{
		return destPageNumber;
	}

	public float getAdjW()
	{
		return adjW;
	}

	public void setAdjW(float adjW)
	{
		this.adjW = adjW;
	}

	public float getAdjH()
	{
		return adjH;
	}

	public void setAdjH(float adjH)
	{
		this.adjH = adjH;
	}
	
}
