/*
 * Describes one navigation bar button as a name plus the template path used to render it, and for
 * custom buttons their extra data. Every constructor chains down to the three-argument one, which
 * is the single place the fields get their initial values.
 */
package com.lorsavia.webreader.view.data;

import com.lorsavia.webreader.model.CustomButtonData;

import java.io.Serializable;

public class NavBarButton implements Serializable {
	private static final long serialVersionUID = 3710780060389312242L;
	private static final String DEFAULT_TEMPLATE_PREFIX = "./";
	private static final String CUSTOM_NAME = "custom";
	/**
	 * Evaluates to "./customButton.ftl", the same pattern the single-name constructor builds for
	 * the name "custom".
	 */
	private static final String CUSTOM_TEMPLATE = DEFAULT_TEMPLATE_PREFIX + CUSTOM_NAME + "Button.ftl";
	String name;
	String template;
	private CustomButtonData customButton;
    
    
    /**
     * Builds the template path from the name. For example, "home" gives "./homeButton.ftl".
     */
    public NavBarButton(String name) {
        this(name, DEFAULT_TEMPLATE_PREFIX + name + "Button.ftl");
    }

    /**
     * Every custom button gets the fixed name "custom" and the shared custom template, whatever
     * data it carries.
     */
    public NavBarButton(CustomButtonData theCustomButton) {
        this(CUSTOM_NAME, CUSTOM_TEMPLATE, theCustomButton);
	}
    
	/**
	 * Leaves customButton null, which is how a plain button differs from a custom one.
	 */
	public NavBarButton(String name, String template) {
		this(name, template, null);
	}

	/**
	 * Assigns through setCustomButton, so any behaviour added to that setter also applies during
	 * construction.
	 */
	public NavBarButton(String name, String template, final CustomButtonData customButton) {
		this.name = name;
		this.template = template;
		setCustomButton(customButton);

	}

	/**
     * @return the customButton
     */
    public CustomButtonData getCustomButton() {
        return customButton;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }    
    
    /**
     * @return the template
     */
    public String getTemplate() {
        return template;
    }
    
    /**
     * @param customButton the customButton to set
     */
    public void setCustomButton(CustomButtonData customButton) {
        this.customButton = customButton;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * @param template the template to set
     */
    public void setTemplate(String template) {
        this.template = template;
    }
}
