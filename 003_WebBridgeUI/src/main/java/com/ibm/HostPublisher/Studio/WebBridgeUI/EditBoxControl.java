package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

/**
 * Emits an HTML text input. When the control is bound to a bean, the input is prefilled by a JSP
 * expression calling the property method.
 */
class EditBoxControl extends HIControl
{
	boolean isbean = false;
	String propertyName;
	boolean isclass = false;
	
	public void addProperty( String propertyName, String beanName)
	{	
		
		// isbean follows beanName, so a later call with a null beanName clears it.
		isbean = (beanName != null);
		this.beanName = beanName;
		this.propertyName = propertyName;
	}
	
	public String getTags()
	{
		StudioRAS.entryPoint(this, "getTags");
		String tags;
		
		if( isbean)
		{
			// The value attribute reads the property through the bean's name in the project
			beanName = project.getBean(beanName).getName();
			// propertyName is used as a method name. Example: bean acct, property getId gives
			// VALUE="<%=acct.getId() %>".
			tags = "\n<P>" + label + "<INPUT TYPE = \"text\" NAME = \"" + varName + "\" VALUE =\"<%=" + beanName + "." + propertyName + "() %>\">\n";
		}
		else
		{
			tags = "\n<P>" + label + "<INPUT TYPE =\"text\" NAME=\"" + varName + "\">\n";
		}
		
		StudioRAS.exitPoint(this, "getTags", 1);
		return tags;
		
	}
}
