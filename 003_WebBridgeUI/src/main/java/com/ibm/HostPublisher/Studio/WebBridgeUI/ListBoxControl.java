/*
 * Generates the HTML or JSP markup for a multi-select list box. addProperty decides the mode by
 * setting the bean flag, the property name and the class flag, and getTags then builds one of
 * three outputs. With no bean, it writes fixed OPTION rows from the values and listboxvals arrays.
 * With a bean, it writes a REPEAT loop whose scriptlets print each option from the bean at the
 * loop index. If building the markup fails, the exception is logged and getTags returns null.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

/*
 * <p>Describes the element in the document that will be
 * transformed into a List box(multi-select)</p>
 *
 */
class ListBoxControl extends HIControl {

  /**
   * These three are set by addProperty and pick the branch in getTags.
   */
  boolean fillFromBean = false;
  boolean isclass = false;
  String propertyName;
  String propname;
  String originalGetter;
  public void setListValues(String [] listboxvals) {
        this.listboxvals = listboxvals;
  }

  public ListBoxControl() {
  }

  String indexName = new String();
  String[] listboxvals;

    public void addProperty(String originalGetter, String beanName) {
        if (beanName != null)
            fillFromBean = true;
        this.beanName = beanName;
        this.originalGetter = originalGetter;
        // A null result means no property matches the getter, so the getter name itself is used as
        // the method to call and the class path is taken.
        propertyName = getPropertyForMethod(beanName, originalGetter);
        if (propertyName == null){
            propertyName = originalGetter;
            isclass = true;
        }
    }

    public void setIndexName(String name)
    {
        indexName = name;
    }

  public String getTags(){
	  StudioRAS.entryPoint(this, "getTags");
    String xml = null;
    String option = new String ("<OPTION VALUE=\"");
    // A null or empty index name falls back to "idx" and is stored, so later calls keep that
    // value; for example, an empty name gives "<REPEAT index=idx>".
    if (indexName == null)
        indexName = new String("idx");
    else {
        if (indexName.length() == 0)
            indexName = "idx";
    }

    String entityName = null;
    IntegrationObject bean = null;
    // The bean and its entity name are looked up only for a non-empty beanName; otherwise both
    // stay null.
    if (beanName != null && beanName.length() > 0) {
        bean = project.getBean(beanName);
        entityName = bean.getName();
    }
    if (!fillFromBean) {
      // values must hold at least one entry, because values[0] is read. listboxvals needs at least
      // as many entries as values, since each row pairs listboxvals[i] with values[i]. The first
      // row alone is marked SELECTED.
      int maxValues = values.length;
      xml = new String("\n<P>" + label);
      xml += "\n<SELECT NAME =\"" + varName + "\" MULTIPLE SIZE=3>\n";
      xml += "<OPTION VALUE =\"" +listboxvals[0] + "\" SELECTED>" + values[0] + "</OPTION>\n";
      for (int i = 1; i < maxValues; i++)
        xml += option + listboxvals[i] + "\">" + values[i] + "</OPTION>\n";
      xml += "</SELECT>\n";
    }else{
        if(!isclass){
        xml =new String ("<P>"+label);
            xml += "\n<SELECT NAME =\"" + varName + "\" MULTIPLE SIZE=3> <REPEAT index=";
            xml += indexName + ">\n";
            xml += "<% String str = \"<OPTION VALUE=\\\"\" +";
            // The scriptlet prints the OPTION start tag with a value from getter(index), and the
            // INSERT tag fills in the display text.
            xml += entityName + "." + originalGetter + "(" + indexName + ") + \"\\\">\\n\"; out.println(str); %>\n";
            xml += "<INSERT BEAN="  + entityName+ " PROPERTY = "
                 + propertyName + "></INSERT>\n";
            xml += "</OPTION>\n</REPEAT> \n </SELECT>";
            }else{
                try{
                    // The return type chooses how each element is read: an array uses [index], and
                    // any other type uses elementAt(index). For example, a method named getList on
                    // a bean named acct gives acct.getList().elementAt(idx).
                    if(!bean.getMethodByName(propertyName).getReturnType().isArray()){
                        xml =new String ("<P>"+label);
                        xml += "\n<SELECT NAME =\"" + varName + "\" MULTIPLE SIZE=3> <REPEAT INDEX=";
                        xml += indexName + ">\n";
                        xml += "<% String str = \"<OPTION VALUE=\\\"\" + ";
                        xml+=entityName+ "." + propertyName +"().elementAt(" + indexName + ") + \"\\\">\\n\"; out.println(str); %>";
                        xml+="<% out.println("+entityName+ "." +propertyName+"().elementAt(";
                        xml +=indexName +").toString()); %>\n";
                        xml +="</OPTION>\n</REPEAT> \n </SELECT>";
                    } else {
                    	xml =new String ("<P>"+label);
                        xml += "\n<SELECT NAME =\"" + varName + "\" MULTIPLE SIZE=3> <REPEAT INDEX=";
                        xml += indexName + ">\n";
                        xml += "<% String str = \"<OPTION VALUE=\\\"\" + ";
                        xml += entityName+ "." + propertyName + "()[" + indexName + "] + \"\\\">\\n\"; out.println(str); %>";
                        xml += "<% out.println("+entityName+ "." +propertyName+ "()[";
                        xml += indexName + "]); %>\n";
                        xml += "</OPTION>\n</REPEAT> \n </SELECT>";
                    }      
                    } catch (Exception e){
                		StudioRAS.exception(this, "getTags", e);
                    }
                }
             }
    StudioRAS.exitPoint(this, "getTags", 1);
    return xml;
  }
}
