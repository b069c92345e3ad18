/*
 * Produces the markup for a labelled text area bound to at most one bean property. A property name
 * found by getPropertyForMethod becomes an INSERT BEAN tag. An unmatched name is marked as class
 * level and written as a JSP call of that method. A null bean gives just a paragraph with the
 * label.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

class TextAreaControl extends HIControl {
    boolean isbean = false;
    String propertyName;
    boolean isclass = false;
	String propname;
	String full_lc_propname;
	String lc_propname;

public void addProperty(String prop, String bean) {
  // A null bean means no binding; getTags then writes only the label.
  isbean = (bean != null);
   beanName = bean;
   propertyName = this.getPropertyForMethod(bean,prop);
	
    if (propertyName == null) {
		propertyName = prop;
		isclass = true;
	}
}

public String getTags() {
    StudioRAS.entryPoint(this, "getTags");
	// Replaces the stored bean name with the project bean's name, so later calls look up that
	// resolved name.
	if (isbean)
		beanName = project.getBean(beanName).getName();
  	String x;
	
	if (isbean)
		if (!isclass)
  			x = new String("\n<P>" + label + "<INSERT BEAN=" + beanName + " PROPERTY=" + propertyName + " ></INSERT>\n");
    	else 
			x = new String("\n<P>" + label + "<%= " + beanName + "." + propertyName + "() %>\n");
	else 
		x = new String("<P>" + label);
        StudioRAS.exitPoint(this, "getTags", 1);	  		  
  return x;
 }

}
