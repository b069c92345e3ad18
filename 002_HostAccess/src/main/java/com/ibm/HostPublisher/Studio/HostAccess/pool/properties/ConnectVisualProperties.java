/*
 * Holds display settings for a connection: a screen size code, OIA visibility, automatic font
 * sizing, a font size and a bounded-font flag. The constructor chain fills in screenSize 2,
 * OIAVisible true, autoFontSize false, fontSize 10 and fontSizeBounded true for any argument it is
 * not given. Setters raise bHasChanged only while bListenForChange is true, and both flags start
 * true.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.properties;

public class ConnectVisualProperties {
	protected int screenSize;
	protected boolean OIAVisible;
	protected boolean autoFontSize;
	protected int fontSize;
	protected boolean fontSizeBounded;
	protected boolean bHasChanged;
	protected boolean bListenForChange;

	/**
	 * With no arguments the object gets screenSize 2, OIA on, auto sizing off, font size 10 and
	 * bounded sizing on.
	 */
	public ConnectVisualProperties(){
		this(2);
	}

	public ConnectVisualProperties(int screenSize){
		this(screenSize, true);
	}

	public ConnectVisualProperties(int screenSize, boolean OIAVisible){
		this(screenSize, OIAVisible, false);
	}

	public ConnectVisualProperties(int screenSize, boolean OIAVisible, boolean autoFontSize){
		this(screenSize, OIAVisible, autoFontSize, 10);
	}

	public ConnectVisualProperties(int screenSize, boolean OIAVisible, boolean autoFontSize, int fontSize){
		this(screenSize, OIAVisible, autoFontSize, fontSize, true);
	}

	public ConnectVisualProperties(int screenSize, boolean OIAVisible, boolean autoFontSize, int fontSize, boolean fontSizeBounded){
		this.screenSize = screenSize;
		this.OIAVisible = OIAVisible;
		this.autoFontSize = autoFontSize;
		this.fontSize = fontSize;
		this.fontSizeBounded = fontSizeBounded;
		this.bHasChanged = true;
		// A new object counts as changed until some caller clears the flag.
		this.bListenForChange= true;
	}

	public int getScreenSize(){
		return screenSize;
	}

	public void setScreenSize(int screenSize){
		this.screenSize = screenSize;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public boolean getOIAVisible(){
		return OIAVisible;
	}

	public void setOIAVisible(boolean OIAVisible){
		this.OIAVisible = OIAVisible;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public boolean getAutoFontSize(){
		return autoFontSize;
	}

	public void setAutoFontSize(boolean autoFontSize){
		this.autoFontSize = autoFontSize;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public int getFontSize(){
		return fontSize;
	}

	/**
	 * The size is stored as given, whatever autoFontSize or fontSizeBounded hold; this class
	 * applies no range check.
	 */
	public void setFontSize(int fontSize){
		this.fontSize = fontSize;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public boolean getFontSizeBounded(){
		return fontSizeBounded;
	}

	public void setFontSizeBounded(boolean fontSizeBounded){
		this.fontSizeBounded = fontSizeBounded;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public void setHasChanged(boolean bHasChanged){
		this.bHasChanged= bHasChanged;
	}

	public boolean getHasChanged(){
		return bHasChanged;
	}

	public void setListenForChange(boolean bListenForChange)
	{
		this.bListenForChange= bListenForChange;
	}

	public boolean getListenForChange()
	{
		return bListenForChange;
	}
}
