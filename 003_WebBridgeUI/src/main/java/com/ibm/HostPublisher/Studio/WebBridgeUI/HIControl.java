/*
 * Abstract base for a control that carries a label, a value list, a variable name and properties,
 * and renders itself as text through getTags; it can also fetch output properties from a bean of
 * the project it is attached to.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.util.Vector;

abstract class HIControl {
    String label = new String();
    String[] values;
    String beanName = new String();
    String varName   = new String();
    Vector properties = new Vector();
    HIProject project;
    public void setProject(HIProject project)
    {
    	this.project = project;
    }
    public void setLabel(String newlabel)
    {
        label = newlabel;
    }
    public String getLabel()
    {
        return label;
    }
    public void setValues(String[] stuff)
    {
        values = stuff;
    }
    /**
     * Does nothing here, as does setIndexName; only subclasses that override them keep such
     * values.
     */
    public void setListValues(String[] values)
    {
    }
    public String[] getValues()
    {
        return values;
    }
    public abstract String getTags();
    public String getBeanName()
    {
        return beanName;
    }
    
    public void setIndexName(String s)
    {        
    }
    public void setVarName(String s)
    {   
    	varName = s;     
    }
    public String getVarName()
    {
        return varName;
    }

    public abstract void addProperty(String key, String value);

    /**
     * Returns null when the project has no bean of that name or when any exception occurs,
     * including when setProject was never called, so callers cannot tell a missing bean from a
     * failed lookup.
     */
    protected String getPropertyForMethod(String beanName, String propname) {
      String propertyval=null;
      IntegrationObject bean;

      try {
         bean = project.getBean(beanName);
         if (bean != null) {
        	 propertyval = bean.getOutputProperty(propname);
         }
      }
      catch (Exception e) {
      }
      return propertyval;
    }
}
