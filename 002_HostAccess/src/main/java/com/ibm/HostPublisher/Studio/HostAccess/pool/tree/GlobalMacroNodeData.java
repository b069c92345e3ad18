/*
 * Tree user object for a global macro that carries the macro's name, description, author, pause
 * time and screen timeout besides the node text and icon. It is filled from explicit values, from
 * a Macro's getters, or with defaults: empty strings, pause 200 and timeout 60000, the same as
 * GlobalMacroInfo's field defaults.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.eNetwork.beans.HOD.Macro;

import javax.swing.Icon;

/**
 * This is the UserObject for nodes that represent
 * global macros in the Connection tree. It has
 * the text for the node, the icon, and the macro's
 * name, description, author, pause time and screen timeout.
 *
 */
public class GlobalMacroNodeData extends SessionTreeData
{

    private String name;
    private String description;
    private String author;
    private int pauseTime;
    private int screenTimeout;

    public GlobalMacroNodeData(String text, Icon icon)
    {
    	this(text, icon, "", "", "", 200, 60000);
    }
    
    public GlobalMacroNodeData(String text, Icon icon, String macroName, String description, String author, int pauseTime, int screenTimeout)
    {
        super(text,icon);
        name = macroName;
        this.description = description;
        this.author = author;
        this.pauseTime = pauseTime;
        this.screenTimeout = screenTimeout;
    }

    public GlobalMacroNodeData(String text, Icon icon, Macro macro)
    {
    	// The Macro's standard timeout becomes screenTimeout; a null macro throws before any field
    	// is set.
    	this(text, icon, macro.getMacroName(), macro.getMacroDescription(), macro.getMacroAuthor(), macro.getPauseTime(), macro.getStandardTimeout());
    }

	public String getMacroName()
	{
		return name;
	}
	
	public void setMacroName(String string)
	{
		name = string;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String string)
	{
		description = string;
	}
	
	public String getAuthor()
	{
		return author;
	}
	
	public void setAuthor(String string)
	{
		author = string;
	}
	
	public int getPauseTime()
	{
		return pauseTime;
	}
	
	/**
	 * Parses a decimal string, so "250" gives 250; a null or non-numeric string throws
	 * NumberFormatException and leaves the old value in place.
	 */
	public void setPauseTime(String time)
	{
		pauseTime = Integer.valueOf(time).intValue();
	}

	public void setPauseTime(int time)
	{
		pauseTime = time;
	}
	
	public int getScreenTimeout()
	{
		return screenTimeout;
	}
	
	/**
	 * Parses the string the same way as the string form of setPauseTime.
	 */
	public void setScreenTimeout(String time)
	{
		screenTimeout = Integer.valueOf(time).intValue();
	}
	
	public void setScreenTimeout(int time)
	{
		screenTimeout = time;
	}
	
	
}
