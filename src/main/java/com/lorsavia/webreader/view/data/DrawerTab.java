/*
 * Holds one drawer tab: a name, an ordered list of navigation buttons and optional custom tab
 * data. Both constructors set only the name, so buttons and custom stay null until their setters
 * run.
 */
package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.model.CustomTabData;

import java.io.Serializable;
import java.util.List;

public class DrawerTab implements Serializable {

	private static final long serialVersionUID = -8720338792402851882L;
	/**
	 * These fields are package-private, so code in the same package can read them without the
	 * getters. They default to null until set.
	 */
	CustomTabData custom;
    /**
     * getButtons returns this list itself, so callers that change the returned list change the
     * tab.
     */
    List<NavBarButton> buttons;
    String name;
    
    public DrawerTab(String tabName, String customTabJSON) {
        this.name = tabName;
    }

    public DrawerTab(String name) {
        this.name = name;       
    }
        
	/**
     * @return the buttons
     */
    public List<NavBarButton> getButtons() {
        return buttons;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param buttons the buttons to set
     */
    public void setButtons(List<NavBarButton> buttons) {
        this.buttons = buttons;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

	public CustomTabData getCustom() {
		return custom;
	}

	public void setCustom(CustomTabData custom) {
		this.custom = custom;
	}
}
