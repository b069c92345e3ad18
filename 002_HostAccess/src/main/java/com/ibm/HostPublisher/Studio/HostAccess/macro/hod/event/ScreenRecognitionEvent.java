/*
 * Carries one screen-recognition notification: the event source, a screen name, the recognized
 * screen description and an append flag. All of these are set once in the constructor and read
 * back through getters. The three-argument constructor passes append as false to the four-argument
 * one, which does the work.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event;

import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.eNetwork.ECL.ECLScreenDesc;

public class ScreenRecognitionEvent extends java.util.EventObject {
	private String screenName;
	private HostAccessUIScreen screenDesc;
	private HostAccessUIScreen[] screenDescPtr;
	private boolean append = false;

	public ScreenRecognitionEvent(Object source, String name, ECLScreenDesc desc)
	{
		
		this(source, name, desc, false);


	}
		public ScreenRecognitionEvent(Object source, String name, ECLScreenDesc desc, boolean append)
	{
		super(source);
		
		this.screenName = name;
		this.append = append;

		screenDescPtr = new HostAccessUIScreen[1];
		if (desc != null) {
			// A non-null desc must actually be a HostAccessUIScreen; any other ECLScreenDesc
			// throws ClassCastException at this cast.
			screenDesc = (HostAccessUIScreen) desc;
		}
		else
			 screenDesc = null;
	
	}

	public String getScreenName()
	{
		return this.screenName;
	}

	public HostAccessUIScreen getScreenDesc()
	{
		return this.screenDesc;
	}
	public boolean getAppend()
	{
		return this.append;
	}
}
