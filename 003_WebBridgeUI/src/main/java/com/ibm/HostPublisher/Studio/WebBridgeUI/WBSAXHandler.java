/*
 * SAX handler that reads a project description. It collects page names, an optional error page and
 * a list of UserBeanInfo objects for integration_object elements. Text from characters calls
 * builds up in activeContent until the element ends. endElement then routes the text by tag name,
 * ignoring case, into the lists or into the bean currently open. Elements and text are also echoed
 * to standard output as they are parsed.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

public class WBSAXHandler extends HandlerBase {
	String activeElement;
	String activeContent;
	UserBeanInfo activeBean;
	Vector htmlPageList = new Vector();
	Vector userBeanList = new Vector();
	String errorPage;

public WBSAXHandler() {};

protected void handleError(String type, String name) 
	throws Exception {
		System.out.println("Parse error found");
}

public Vector getPageList() {
    return htmlPageList;
}

public Vector getIntObjectList() {
    return userBeanList;
}

public String getErrorPage() {
	// A missing error_page element yields "" rather than null.
	if (errorPage == null)
		errorPage = new String("");
    return errorPage;
}

//===========================================================
// SAX DocumentHandler methods
//===========================================================
public void startElement(String name, AttributeList attributes)
{
	StudioRAS.entryPoint(this, "startElement", new Object[] { name, attributes });
	
	System.out.println("Start element: " + name);
	activeElement = name;
	// Each new element starts with empty content, so an element's text is only what came since its
	// start tag.
	activeContent = "";
	if (activeElement.equalsIgnoreCase("integration_object"))
		activeBean = new UserBeanInfo();
	
    for (int i = 0; i < attributes.getLength(); i++) {
      String aName = attributes.getName(i);
      String type = attributes.getType(i);
      String value = attributes.getValue(i);
      System.out.println("\tattribute = " + aName + " type = " + type + " value = " + value);
    }
	StudioRAS.exitPoint(this, "startElement", 1);
}

public void endElement(String name)
{
	StudioRAS.entryPoint(this, "endElement", new Object[] { name });
	
	System.out.println("End element: " + name);
	activeElement = name;
	
	// Closing an integration_object adds the bean built since its start tag; child elements such
	// as obj_name, input and output must therefore appear inside it.
	if (activeElement.equalsIgnoreCase("integration_object"))
		userBeanList.addElement(activeBean);
	else if (activeContent.length() > 0) {
		if (activeElement.equalsIgnoreCase("page"))
			htmlPageList.addElement(activeContent);
		// This begins a separate chain from the page test above, so page text is only added to the
		// page list and no other branch matches.
		if (activeElement.equalsIgnoreCase("error_page"))
			errorPage = new String(activeContent);
		else if (activeElement.equalsIgnoreCase("obj_name"))
			activeBean.setBeanName(activeContent);
		else if (activeElement.equalsIgnoreCase("input"))
			activeBean.setInputProperty(activeContent);
		else if (activeElement.equalsIgnoreCase("output"))
			activeBean.setOutputProperty(activeContent);
		else if (activeElement.equalsIgnoreCase("execution_method"))
			activeBean.setExecutionMethod(activeContent);
		// Cleared after a leaf is handled, so whitespace before a parent's end tag does not carry
		// over into it.
		activeContent = "";
	}
	
	StudioRAS.exitPoint(this, "endElement", 1);

}

public void characters(char buf [], int offset, int len)
{
for (int i = offset; i < (offset+len); i++) {
  	System.out.print(buf[i]);
  }
  	System.out.print('\n');
	
	String s = new String(buf, offset, len);
	// The parser may deliver one element's text in several calls; they are joined here.
	if (activeContent==null || activeContent.length()==0)
		activeContent = s;
	else
		activeContent +=s;
}
}
