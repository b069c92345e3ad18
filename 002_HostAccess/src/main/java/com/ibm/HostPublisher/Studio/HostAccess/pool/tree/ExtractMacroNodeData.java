package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.MacroAction;
import com.ibm.eNetwork.beans.HOD.MacroActionExtract;

import java.awt.Insets;
import java.lang.reflect.Method;

/**
* This class is the UserObject for those nodes in the session
* tree that represent extract macros. These are the eNetwork
* macros that contain the MacroActionExtract macro action.
* 
*/

public class ExtractMacroNodeData extends MacroNodeData
{
    private String extractName;
    private int top;
    private int left;
    private int bottom;
    private int right;
    
    /**
     * insets must be non-null. Any failure, including the reflective lookup, is only logged, and
     * every field not yet set stays unset.
     */
    public ExtractMacroNodeData(String extractName, Insets insets)
    {
        // create an ExtractMacroNodeData object
        try
        {
            this.extractName = extractName;
            // The insets hold screen positions: top is the start row, left the start column,
            // bottom the end row and right the end column, as equalsMacroAction compares.
            top = insets.top;
            left = insets.left;
            bottom = insets.bottom;
            right = insets.right;
            
            Class[] parms = new Class[5]; //insertDataExtract method parameters
            parms[0] = Class.forName("java.lang.String");
            parms[1] = Integer.TYPE;
            parms[2] = Integer.TYPE;
            parms[3] = Integer.TYPE;
            parms[4] = Integer.TYPE;
            
            // Establish insertDataExtract method
            Class c1 = Class
                    .forName("com.ibm.HostPublisher.Studio.HostAccess."
                            + "macro.hod.HostAccessUIMacro");
            // Found by name at runtime; the types must exactly match insertDataExtract(String,
            // int, int, int, int), or NoSuchMethodException is logged.
            Method m = c1.getMethod("insertDataExtract", parms);
            
            // Argument order must match parms: name, top, left, bottom, right.
            Object oParms[] = new Object[5]; //insertDataExtract method's parameter objects
            oParms[0] = extractName;
            oParms[1] = new Integer(insets.top);
            oParms[2] = new Integer(insets.left);
            oParms[3] = new Integer(insets.bottom);
            oParms[4] = new Integer(insets.right);
            
            setText(extractName);  //text to be displayed on session tree
            setIcon(HostAccessUI.extractTreeIcon); //extract icon
            setMethod(m); //insertDataExtract method
            setParameters(oParms); //insertDataExtract method's parameter objects
        }
        catch (Exception e1)
        {
            StudioRAS.exception(this,"ExtractMacroNodeData", e1);
        }
    }
    
    /**
     * Matches on the four positions only; the extract name is not compared.
     */
    public boolean equalsMacroAction(MacroAction mai)
    {
        if (!(mai instanceof MacroActionExtract))
        {
            return false;
        }
        
        if(((MacroActionExtract)mai).getSRow() != top)
        {
            return false;
        }
        
        if(((MacroActionExtract)mai).getSCol() != left)
        {
            return false;
        }
        
        if(((MacroActionExtract)mai).getERow() != bottom)
        {
            return false;
        }
        
        if(((MacroActionExtract)mai).getECol() !=right)
        {
            return false;
        }
        
        return true;
    }
}
