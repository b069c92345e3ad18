/*
 * Collects a pool name and a pooling on/off choice, and enables the Next button only while the
 * name field holds text. Every edit to the name field's document reaches initButtons through the
 * three DocumentListener callbacks and handleDocEvent, so the button state follows the text.
 * Pressing and releasing Enter in the name field or checkbox clicks Next through SymKey, which
 * shares booleanEnterPressed between its two key callbacks. Callers register one ActionListener
 * for both buttons, read getName and getPooled, and call resetFields when the panel is shown
 * again.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;

import static java.awt.GridBagConstraints.*;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InitPoolPanel extends GridBagPanel implements DocumentListener
{
    /**
     * Field initializers run in textual order, so this bundle must stay declared above the labels,
     * checkbox and buttons that read their text from it; referring to it before its declaration by
     * simple name would not compile.
     */
    ResourceBundle                 myResources     = ResourceBundle
                                                       .getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
                                                               Locale
                                                                       .getDefault());
    protected JPanel               pButtons        = new JPanel();
    protected JLabel               lName           = new JLabel(myResources
                                                       .getString("Pool_Name"));
    protected JLabel               label1;
    protected JLabel               label2;
    protected JLabel               label3;

    protected JTextField           tfName          = new JTextField(20);
    /**
     * Starts selected, so getPooled returns true until the user or setPooled clears it.
     */
    protected JCheckBox            cbEnable        = new JCheckBox(myResources
                                                       .getString("Use_pooled_connections"),
                                                       true);
    protected JButton              bNext           = new JButton(myResources
                                                       .getString("Next"));
    protected JButton              bCancel         = new JButton(myResources
                                                       .getString("Cancel"));

    /**
     * Set on an Enter press and cleared on every Enter release, so Next is clicked only when both
     * halves of the keystroke land on a listened component; an Enter pressed elsewhere and
     * released here does nothing.
     */
    private boolean                booleanEnterPressed = false;

    /**
     * Listener to handle key events, checking for "enter".
     */
    public static class SymKey extends java.awt.event.KeyAdapter
    {
        private InitPoolPanel owner;

        public void keyPressed(java.awt.event.KeyEvent e)
        {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                owner.booleanEnterPressed = true;
            }
        }

        public void keyReleased(java.awt.event.KeyEvent e)
        {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                Object source = e.getSource();
                if (owner.booleanEnterPressed && source != owner.bNext && source != owner.bCancel)
                {
                    // doClick goes through the button model, so while the name is empty and Next
                    // is disabled no action event is fired.
                    owner.bNext.doClick();
                }
                owner.booleanEnterPressed = false;
            }
        }

        public SymKey(InitPoolPanel adaptee) {
            owner = adaptee;
        }
    }

    /**
     * Creates the panel.
     */
    public InitPoolPanel()
    {


        // Listen for key press events to handle "enter"
        SymKey keyListener = new SymKey(this);
        // Only the name field and the checkbox get the listener, so Enter pressed on a focused
        // button is never turned into a Next click here.
        tfName.addKeyListener(keyListener);
        cbEnable.addKeyListener(keyListener);
        
        label1 = new JLabel(myResources
                .getString("Pooling_Description1"));

        label2 = new JLabel(myResources
                .getString("Pooling_Description2"));

        label3 = new JLabel(myResources
                .getString("Pooling_Description3"));

        // Runs after the three description labels exist, because initGUI adds them to a container
        // and a null component there would throw.
        initGUI();
    }

    /**
     * Initializes the GUI and general settings for the panel
     */
    private void initGUI()
    {
        // Initialize the button panel
        pButtons.add(bCancel);
        pButtons.add(bNext);
        bCancel.setPreferredSize(new Dimension(100, 25));
        bNext.setPreferredSize(new Dimension(100, 25));

        // Initialize this panel
        setGBCinsets(2, 4, 2, 4);

        setGBC(WEST, NONE, 0, 0, 1, RELATIVE);
        addComponent(lName);

        setGBC(WEST, NONE, 1, 0, 1, 0);
        addComponent(tfName);
        // From here on every insert, removal or attribute change in the name re-evaluates the Next
        // button.
        tfName.getDocument().addDocumentListener(this);

        setGBC(WEST, NONE, 0, 1, 1, 0);
        addComponent(cbEnable);
        
        JPanel pLabelPanel = new JPanel(new BorderLayout(2, 2));
        pLabelPanel.add(label1, BorderLayout.NORTH);
        pLabelPanel.add(label2, BorderLayout.CENTER);
        pLabelPanel.add(label3, BorderLayout.SOUTH);
        setGBC(WEST, NONE, 0, 2, RELATIVE, 0);
        addComponent(pLabelPanel);

        setGBC(EAST, NONE, 0, 3, 0, 0);
        addComponent(pButtons);

        initButtons();
    }

    /**
     * Sets an action listener
     */
    public void addActionListener(ActionListener l)
    {
        // Both buttons report to the same listener, which must tell them apart by event source.
        bNext.addActionListener(l);
        bCancel.addActionListener(l);
    }

    /**
     * Removes an action listener
     */
    public void removeActionListener(ActionListener l)
    {
        bNext.removeActionListener(l);
        bCancel.removeActionListener(l);
    }

    /**
     * Reset the panel's fields.
     */
    public void resetFields(boolean fromCancel)
    {
        // Cancel clears the name, and the resulting document removal already disables Next;
        // otherwise the text is kept for correction and the field takes focus.
        if (fromCancel)
        {
            tfName.setText("");
        }
        else
        {
            tfName.requestFocus();
        }

        // Initialize the buttons
        initButtons();
    }

    /**
     * Initialize the state of the buttons.
     */
    public void initButtons()
    {
        // if the name field is empty, disable the next button
        if (tfName.getDocument().getLength() == 0)
        {
            // Length counts raw characters, so a name of only spaces enables Next even though
            // getName then returns an empty string.
            bNext.setEnabled(false);
        }
        else
        {
            bNext.setEnabled(true);
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent de)
    {
        handleDocEvent(de);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent de)
    {
        handleDocEvent(de);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent de)
    {
        handleDocEvent(de);
    }

    private void handleDocEvent(DocumentEvent de)
    {
        // The event itself is not inspected; any kind of change leads to the same recheck.
        initButtons();
    }


    /**
     * Returns the user's entered Pool name.
     * @return the user's pool name
     */
    public String getName()
    {
        // Overrides Component.getName with the trimmed field text, e.g. "  pool1 " becomes
        // "pool1".
        return tfName.getText().trim();
    }

    /**
     * Set the pool name.
     * @param sName the pool name to set
     */
    public void setName(String sName)
    {
        // Trims before storing, and a null argument throws NullPointerException from trim; setting
        // the text fires document events, so Next follows the new value.
        tfName.setText(sName.trim());
    }

    /**
     * Returns the value of the pooling checkbox
     * @return the value of the pooling checkbox
     */
    public boolean getPooled()
    {
        return cbEnable.isSelected();
    }

    /**
     * Sets the value of the pooling checkbox
     * @param bool whether or not the pooling checkbox is checked.
     */
    public void setPooled(boolean bool)
    {
        cbEnable.setSelected(bool);
    }

    public void hpSetFocus()
    {
        tfName.requestFocus();
    }

}
