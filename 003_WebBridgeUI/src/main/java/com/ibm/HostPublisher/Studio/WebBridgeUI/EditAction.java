/*
 * An Action that keeps its short, long and default descriptions in the action's own key/value
 * table and relays each action event to a chain of listeners it manages itself. Until a listener
 * is added, actionPerformed does nothing.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.awt.AWTEventMulticaster;

import javax.swing.AbstractAction;
import javax.swing.Action;

/*
 *  Edit action
 */
public class EditAction  extends AbstractAction implements java.io.Serializable {

	// action command listener
    java.awt.event.ActionListener listener;

	// constructor
    public EditAction() {
		setEnabled(true);
    }

	// set short description
    public void setShortDescription(String desc)
	{
		putValue( Action.SHORT_DESCRIPTION, desc);
	}
		
	// get short description
    public String getShortDescription()
	{
		try
		{
			// If a non-String was stored under the key, the cast throws ClassCastException; the
			// catch prints it and returns null, which is also what an unset key gives.
			return (String) getValue(Action.SHORT_DESCRIPTION);
		}
		catch (Throwable t)
		{
		  t.printStackTrace();
		  return null;
		}
	}

	// set long description
	public void setLongDescription(String desc)
	{
		putValue( Action.LONG_DESCRIPTION, desc);
	}
	
	// get long description
    public String getLongDescription()
	{
		try
		{
			return (String) getValue(Action.LONG_DESCRIPTION);
		}
		catch (Throwable t)
		{
		  t.printStackTrace();
		  return null;
		}
	}
	
	// set default value
    public void setDefaultValue(String value)
	{
		putValue( javax.swing.Action.DEFAULT, value);
	}
		
	// get default value
    public String getDefaultValue()
	{
		try
		{
			return (String) getValue(javax.swing.Action.DEFAULT);
		}
		catch (Throwable t)
		{
		  t.printStackTrace();
		  return null;
		}
	}

	// action performed
    public void actionPerformed(java.awt.event.ActionEvent e) 
	{
		if (listener == null)
			return;
		// 1001 is ActionEvent.ACTION_PERFORMED; only the command string is carried over, so
		// listeners see this action as the source.
		listener.actionPerformed(new java.awt.event.ActionEvent(this,1001,e.getActionCommand()));
	}
	
	// add action command listener
	public synchronized void addActionListener(java.awt.event.ActionListener l) 
	{
		// AWTEventMulticaster folds the listeners into one; removing the last one yields null,
		// which the early return in actionPerformed handles.
		listener = AWTEventMulticaster.add(listener, l);
	}
	
	// remove action command listener
	public synchronized void removeActionListener(java.awt.event.ActionListener l) 
	{
		listener = AWTEventMulticaster.remove(listener, l);
	}
}
