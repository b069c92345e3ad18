package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * The <code>ActionMenuItem<code> class is used to instantiate a JMenuItem.
 */

class ActionMenuItem extends JMenuItem
{
    private EditAction action;
    protected PropertyChangeListener actionPropertyChangeListener;

    /**
     * Mirrors the action's NAME and "enabled" properties onto this item and ignores all other
     * properties. The new values must be a String and a Boolean.
     */
    protected class ActionChangedListener implements PropertyChangeListener
    { 
        public void propertyChange(PropertyChangeEvent e) 
        {       
            String propertyName = e.getPropertyName();

            if (propertyName.equals(Action.NAME)) 
            {
                String newValue = (String) e.getNewValue();
                setText(newValue);
            } 
            else if (propertyName.equals("enabled")) 
            {
                Boolean newValue = (Boolean) e.getNewValue();
	        setEnabled(newValue.booleanValue());
            }
        }
    }


    public ActionMenuItem()
    {
        super();
    }

    public ActionMenuItem(String text)
    {
        super(text);
    }

    public ActionMenuItem(String text, int mnemonic)
    {
        super(text,mnemonic);
    }

    public ActionMenuItem(Icon icon)
    {
        super(icon);
    }
    public ActionMenuItem(String text, Icon icon)
    {
        super(text,icon);
    }

    /**
     * The action must be set first because setAction calls updateMenuItem, which overwrites the
     * text and the enabled state. The setters that follow then copy the source item's own values.
     */
    public void copy(ActionMenuItem sourceItem)
    {
        /* 
         * Setting action must be FIRST!
         * some of attributes listed below 
         * are copied from action.
         */ 
         
        setAction(sourceItem.getAction_2());
        setActionCommand(sourceItem.getActionCommand());
        setText(sourceItem.getText());
        setAccelerator(sourceItem.getAccelerator());
        setMnemonic(sourceItem.getMnemonic());
    }
    
    
    /*
     * It is a good practice to pass the Action as an argument
     * to the menu constructor.
     * The Swing action architecture creates an appropriate
     * JMenuItem, and configures it to generate action events.
     * If you wish to use custom menu items,
     * you have to do the configuring yourself.
     */
    public void setAction(EditAction a)
    {
        // A null action is rejected, so once an action is set it can only be swapped for another.
        if (a == null) 
        {
            throw new IllegalArgumentException();
        }

        // Passing the current action again returns early, so its listeners are never registered
        // twice.
        if (a == action) 
        {
            return;
        }

        // Detaches the previous action so it no longer receives this item's events or changes its
        // text.
        if (action != null) 
        {
	        removeActionListener(action);
            action.removePropertyChangeListener(actionPropertyChangeListener);
        }

        action = a;
        addActionListener(action);

        // Creates a new property listener for each action, so the removal above always matches the
        // listener that was added.
        actionPropertyChangeListener = createActionChangeListener();
        action.addPropertyChangeListener(actionPropertyChangeListener);

        updateMenuItem();
    }

    /**
     * Returns the EditAction set through setAction, or null if none has been set yet.
     */
    public EditAction getAction_2()
    {
        return action;
    }

    protected PropertyChangeListener createActionChangeListener() { 
        return new ActionChangedListener();
    }

    protected void updateMenuItem() { 
        if (action == null) 
        {
	        setText("");
	        setEnabled(true);
        } 
        else 
        {
	        setText((String)action.getValue(Action.NAME));
	        setEnabled(action.isEnabled());
        }
        invalidate();
        repaint();
    }
}
