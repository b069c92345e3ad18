/*
 * Holds what is parsed about one integration object: its name, its execution method, and ordered
 * lists of input and output property names. The add-style setters append, and the getters hand
 * back the live vectors.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.util.Vector;

class UserBeanInfo {
	String beanName;
	String executionMethod;
	Vector inputProperties = new Vector();
	Vector outputProperties = new Vector();

public UserBeanInfo() {};

public String getBeanName() {
	return(beanName);
}

public void setBeanName(String name) {
	beanName = name;
}

/**
 * Takes the text between the last separator and the last '.'. It looks for '\' first and only
 * falls back to '/' when there is none. "C:\beans\MyBean.ser" gives "MyBean". A name with no '.'
 * makes substring throw.
 */
public String getClassName() {
	int start = beanName.lastIndexOf('\\');
	if (start == -1)
		start = beanName.lastIndexOf('/');
	int end =  beanName.lastIndexOf('.');
	String className = beanName.substring(start + 1, end);
	return className;
}

public String getExecutionMethod() {
	return(executionMethod);
}

public void setExecutionMethod(String method) {
	executionMethod = method;
}

public Vector getInputProperties() {
	return(inputProperties);
}

public void setInputProperty(String prop) {
	inputProperties.addElement(prop);
}

public Vector getOutputProperties() {
	return(outputProperties);
}

public void setOutputProperty(String prop) {
	outputProperties.addElement(prop);
}

}
