/*
 * Builds a macro tree entry for a variable prompt: it looks up insertPrompt(int, int, int, String,
 * String, boolean) on HostAccessUIMacro by reflection. It stores that Method together with the
 * matching argument array through setMethod and setParameters, and gives the node its label and
 * prompt icon.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.lang.reflect.Method;

public class VariableMacroNodeData  extends MacroNodeData
{

 public VariableMacroNodeData( String text,String variableField,int row,int column,int length)
 {
       try
       {
        // The order of these types must match the order of the values in parms, or the lookup
        // finds no method.
        Class paramsTypes[] = new Class[6];
        paramsTypes[0] = Integer.TYPE;
        paramsTypes[1] = Integer.TYPE;
        paramsTypes[2] = Integer.TYPE;
        paramsTypes[3] = Class.forName("java.lang.String");
        paramsTypes[4] = Class.forName("java.lang.String");
        paramsTypes[5] = Boolean.TYPE;
        Method hamm = Class.forName("com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro").getMethod("insertPrompt",paramsTypes);
        Object parms[] = new Object[6];
        parms[0] = new Integer(row);
        parms[1] = new Integer(column);
        parms[2] = new Integer(length);
        parms[3] = text;
        parms[4] = variableField;
        // The last flag is always true for nodes built here.
        parms[5] = new Boolean(true);
        // Text, icon, method and parameters are set only after the lookup succeeds, so on failure
        // the node keeps none of them.
        setText(text);
        setIcon(HostAccessUI.promptIcon);
        setMethod(hamm);
        setParameters(parms);
       }catch(Exception e)
        {
          // Any failure, such as a missing class or method, is only logged, and the constructor
          // still returns normally.
          StudioRAS.exception(this,"VariableMacroNodeData",e);
        }

 }
}
