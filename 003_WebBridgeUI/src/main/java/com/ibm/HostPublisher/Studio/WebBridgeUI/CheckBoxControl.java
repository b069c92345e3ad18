package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

/**
 * Class defining a HTML Checkbox and its associated Session property
 *
 */
class CheckBoxControl extends HIControl
{
	String propertyName ;
	String checkbox ;
	boolean isbean = false ;

  /**
   * Associate a property defined by the tuple [bean name, property name] 
   * with the checkbox control.  Distinguish between a simple property not 
   * linked to a particular bean, and a property associated with a bean.
   * @param propname Name of property
   * @param beanname - Name of Bean
   */       
  public void addProperty(String propname, String beanname) 
  { 
      // isbean follows beanname, so a later call with a null bean name clears it.
      isbean = (beanname != null) ;

      beanName = beanname;
      propertyName = propname;
  }
  /**
   * Get HTML tag describing a Checkbox control.
   * Eg &lt;INPUT TYPE="checkbox" NAME="den" VALUE = "CURRENT_MEMBER" &gt;
   *
   * @return HTML tag describing a Checkbox control.
   */      
  public String getTags() 
  { 
       StudioRAS.entryPoint(this, "getTags");
       
	   // Builds the tag from the inherited varName, values[0] and label, so values must hold at
	   // least one element. NAME "den", value CURRENT_MEMBER and label "X" give <P><INPUT
	   // TYPE="checkbox" NAME="den" VALUE ="CURRENT_MEMBER">X followed by a newline.
	   String z = new String ("\"checkbox\"") ;
	   checkbox = new String( "<P><INPUT TYPE=" + z  + " NAME=\"" + varName) ;
	   
       checkbox += "\" VALUE =\"" + values[0] + "\">" + label + "\n" ; // html tag for checkbox

       StudioRAS.exitPoint(this, "getTags", 1);
       return checkbox;  
  }
}
