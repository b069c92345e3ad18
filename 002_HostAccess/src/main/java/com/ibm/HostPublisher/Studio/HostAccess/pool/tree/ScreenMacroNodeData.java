package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.beans.HOD.MacroScreen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * ScreenMacroNodeData
 *
 * Extends MacroNodeData
 * This is the node data for Screens that will be placed in a Macro.
 */
public class ScreenMacroNodeData extends MacroNodeData implements PropertyChangeListener {

    /**
     * Zero unless set; the string constructor copies it from the screen's wait time.
     */
    private int m_timeout;

    public void setTimeout(int t){
	    m_timeout = t;
    }

    public int getTimeout(){
	    return m_timeout;
    }


    public boolean preventReplacement = false;

    /**
     * Constructor
     */
    public ScreenMacroNodeData(MacroScreen screen) {
        super();
        
        // Stores HostAccessUIMacro.insertNewScreen(String, int, ECLScreenDesc) and its arguments
        // so the macro can insert this screen later. If the lookup fails, the failure is logged
        // and text, method and parameters are not set.
        try {
	    Class types[] = new Class[3];
	    types[0] = Class.forName("java.lang.String");
	    types[1] = int.class;
	    types[2] = Class.forName("com.ibm.eNetwork.ECL.ECLScreenDesc");
            Method method = Class.forName("com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro").
		    getDeclaredMethod("insertNewScreen", types);
	    Object params[] = new Object[3];
    	    ECLScreenDesc d = screen.getDescription();
	    // A screen without a description gets an empty one. Sync is always 0 here.
	    if (d == null) {
	       d = new ECLScreenDesc();
            }
 	    HostAccessUIScreen n = new HostAccessUIScreen(d);
	    params[0] = screen.getName();
	    params[1] = new Integer(0);
	    params[2] = n;
	    setText(screen.getName());
	    setMethod(method);
	    setParameters(params);
        } catch (Exception e) {
                StudioRAS.exception(this, "ScreenMacroNodeData", e);
        }
    }

    /**
     * Constructor
     */
    public ScreenMacroNodeData(String browserTitle, int sync, HostAccessUIScreen s) {
        super();

        try{

            Class types[] = new Class[3];

            types[0] = Class.forName("java.lang.String");
            types[1] = int.class;
            types[2] = Class.forName("com.ibm.eNetwork.ECL.ECLScreenDesc");

            Class macClass = Class.forName(
                    "com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro");
            Method method = macClass.getDeclaredMethod("insertNewScreen", types);

            Object params[] = new Object[3];
            params[0] = browserTitle;
            params[1] = new Integer(sync);
            params[2] = s;

            setText(browserTitle);
            setMethod(method);
            setParameters(params);
            // A null screen is accepted; only the timeout is skipped and stays 0.
            if (s == null)
                return;
            setTimeout(s.getWaitTime());
        }
        catch (Exception e)
        {
                StudioRAS.exception(this, "screenMacroData", e);
        }
    }

    /**
     * When the screen changes, the ScreenMacroNode needs to be updated
     * to execute this new screen correctly.  Every string descriptor of
     * the changed screen is cloned with an inverted match and added to
     * the screen held in this node's parameters.  Afterwards this object
     * stops listening to the node that sent the change.
     */
    public void propertyChange(PropertyChangeEvent e) {
        // Expects a HostAccessUIScreen as new value, the sending MacroNode as old value, and a
        // HostAccessUIScreen in params[2]; a null screen there throws. Only string descriptors are
        // copied. Removing the listener afterwards makes this run once per sender.
        if (e.getPropertyName().equals("invertScreenChanged")) {
            //inspect the screen changed
            Vector screenDescriptors = ((HostAccessUIScreen)e.getNewValue()).GetDescriptors();
            Object[] params = getParameters();
            // The stored screen is changed in place; the reassignment and setParameters below
            // store the same object.
            ECLScreenDesc scr = (HostAccessUIScreen)params[2];

            for (int i=0;i<screenDescriptors.size();i++)
                if (screenDescriptors.elementAt(i) instanceof ECLSDString) {
                    //add an inverted copy of the string descriptor
                    ECLScreenDescriptor desc = (ECLSDString)(((ECLSDString)screenDescriptors.elementAt(i)).clone());
                    // Inverting makes each copied string descriptor match when its text is absent.
                    desc.SetInvertMatch(true);
                    scr.AddDescriptor(desc);
                } 

            //copy
            params[2] = scr;

            setParameters(params);
            //delete ourselves as a property change listener
            ((MacroNode)e.getOldValue()).removePropertyChangeListener(this);
        }
    }

    public HostAccessUIScreen getScreenDesc() {
        // Throws if the parameters were never set; the third argument must be a
        // HostAccessUIScreen.
        return (HostAccessUIScreen)getParameters()[2];
    }
}
