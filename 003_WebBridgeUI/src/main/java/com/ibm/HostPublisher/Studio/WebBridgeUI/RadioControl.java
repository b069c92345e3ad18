/*
 * Generates HTML radio buttons, one per display value in values. Each button submits the matching
 * entry of radiovals under the shared variable name.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.util.ResourceBundle;

class RadioControl extends HIControl {

	boolean isbean = false;
	String propertyName;
	public void setListValues(String [] list) {
		radiovals = list;
	}
	public void addProperty(String propname, String beanname) {
		// isbean follows beanname, so a later call with a null bean name clears it.
		isbean = (beanname != null);
		beanName = beanname;
		propertyName = propname;
	}
	String [] radiovals;

	/**
	 * Only the first button is marked CHECKED. values must be non-empty and radiovals at least as
	 * long as values, or an index exception is thrown. For example, values {One, Two} give two
	 * INPUT tags with VALUE radiovals[0] and radiovals[1].
	 */
	public String getTags()
	{
		StudioRAS.entryPoint(this, "getTags");
		String text = new String("\"radio\"");
		int numOfItems = values.length;

		String result = new String ("<P>"+label);
	    result = result + "<INPUT TYPE=" + text + " NAME=\"" + varName + "\" VALUE =\"" + radiovals[0] + "\" CHECKED>" +
						values[0] + "\n";

		for (int i=1; i<numOfItems; i++)
			result = result + "<INPUT TYPE=" + text + " NAME=\"" + varName + "\" VALUE =\"" + radiovals[i] + "\">" +
						values[i] + "\n";

		StudioRAS.exitPoint(this, "getTags", 1);
		return result;
	}
	static ResourceBundle radioControlBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");


}
