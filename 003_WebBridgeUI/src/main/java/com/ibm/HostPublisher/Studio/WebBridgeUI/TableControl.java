/*
 * Builds the page markup for a table whose columns come from properties of beans in the project.
 * addProperty records each column in three parallel vectors, which stay aligned by index. getTags
 * writes a header row from the inherited values and label, then one repeated row. Each cell is
 * either an INSERT BEAN tag or, for columns flagged as class level, a JSP expression that indexes
 * the method's result.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.util.Vector;

class TableControl extends HIControl {
    boolean isclass = false;
    /**
     * propvec, beanvec and isclassvec hold one entry per column at the same index; addProperty is
     * the only method that appends to them.
     */
    Vector propvec = new Vector();
    Vector beanvec = new Vector();
    Vector isclassvec = new Vector();
    String propertyName;

	public TableControl(){};		

    String indexName = new String();

    public void addProperty(String prop, String beanname) {
		Boolean isClassProperty = Boolean.FALSE;

			// When no property is found for this method, the raw name is kept and the column is
			// flagged as class level.
			propertyName = getPropertyForMethod(beanname,prop);				
			if (propertyName == null) {
			// Must be a class level var
				isClassProperty = Boolean.TRUE;
				propertyName = prop;
			}

		isclassvec.addElement(isClassProperty);
		propvec.addElement(propertyName);
        beanvec.addElement(beanname);
    }

    public void setIndexName(String s) {
        indexName = s;
    }

    public String getTags() {
        StudioRAS.entryPoint(this, "getTags");
        String prop = null;
        int numitems = values.length;
        int numprops = propvec.size();
        String x = "\n<P>" + label + "<TABLE BORDER>\n";
        for (int i = 0; i < numitems; i++) {
            x += "<th>" + values[i] + "</th>\n";
        }
        // An empty or null index name falls back to "idx"; the same name is used in the REPEAT tag
        // and in every scriptlet cell.
        String cellIndex = (indexName != null && indexName.length() > 0) ? indexName : "idx";
        if (indexName != null && indexName.length() > 0)
			x += "<REPEAT INDEX=" + indexName + "><tr>";
        else
			x += "<REPEAT INDEX=idx><tr>";
        for (int i = 0; i < numprops; i++) {
            String beanname = (String) beanvec.elementAt(i);
            IntegrationObject navobj = project.getBean(beanname);
            // Bean name stored by addProperty is resolved to the project bean's current name.
            beanname = navobj.getName();
            prop = (String) propvec.elementAt(i);
            if (((Boolean)isclassvec.elementAt(i)).booleanValue()) {
				try {
					// A non-array return value is indexed with elementAt, an array with []. If the
					// method lookup throws, that column's cell is left empty.
					if (!navobj.getMethodByName(prop).getReturnType().isArray()) {
        				// For example, bean Acct, method getNames and no index name give "<%=
        				// Acct.getNames().elementAt(idx) %>"; an array return type gives
        				// "Acct.getNames()[idx]" instead.
        				x += "\n<td><%= " + beanname + "." + prop + "().elementAt(";
            			x += cellIndex + ") %></td>";
					}
					else {
						x+="\n<td><%= " + beanname + "." + prop + "()[";
						x+=cellIndex + "] %></td>";
					}
					
				} catch (Exception ex) { x += "\n<td></td>"; };
            } else {
				x+= "\n<td><INSERT BEAN =" + beanname + " PROPERTY =" + prop + "></INSERT></td>";
			}
        }
		x += "\n</REPEAT>\n</TABLE>\n";
        StudioRAS.exitPoint(this, "getTags", 1);
        return x;
    }
}
