/*
 * Lets the user pick one integration object from the project to add to a page, or import a new one
 * first. The constructor lays out a description, a scrolling list and OK, Cancel and Browse
 * buttons, wires the listeners, and then calls loadObjects. loadObjects fills the list with the
 * class names of project beans that are not already on the page and that pass the project's chain
 * check. OK, Enter on a selected row, or a double-click stores the selected name in className and
 * disposes the dialog, while Cancel disposes it and leaves className null. Browse runs the main
 * frame's import and reloads the list.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The <code>AddObjectDlg<code> class implements a dialog 
 * that prompts you to select and / or import 
 * Integration Objects.
 */

public class AddObjectDlg extends JDialog
{
    /**
     * Set only by okBtn_actionPerformed; it stays null when the dialog is cancelled or closed.
     */
    String className;
    HIProject project;
    HIPage page;
    /**
     * The parent cast to Frame1 in the constructor; it is needed for importing.
     */
    Frame1 mainFrame;
	 

    static class SymWindow extends WindowAdapter
    {
        private AddObjectDlg owner;
      
        //Overridden function in WindowAdapter class
        public void windowActivated(WindowEvent event)        
        {
            // The initialized flag limits this focus setup to the first activation, so later
            // activations, for example after the import or a message box, leave focus alone.
            if (!owner.initialized)
            {
                owner.initialized = true;
                if (owner.beanList.getModel().getSize() > 0)
                {
                    // With candidates present, the list is enabled and its first row is
                    // preselected when nothing is selected.
                    owner.beanList.setEnabled(true);
                    if (owner.beanList.getSelectedIndex() == -1) 
                        owner.beanList.setSelectedIndex(0);
                    owner.okBtn.requestFocus();
                    owner.beanList.requestFocus();
                }
                else
                {
                   // With no candidates, the list is disabled and focus goes to Browse, the only
                   // button that can add entries.
                   owner.beanList.setEnabled(false);
                   owner.browseBtn.requestFocus();
                }                                 
            }
        }

        SymWindow(AddObjectDlg adaptee) 
        {
            owner = adaptee;
        }
    }

    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == okBtn)
            {
                okBtn_actionPerformed(event);
                return;
            }
            if (object == cancelBtn)
            {
                cancelBtn_actionPerformed(event);
                return;
            }
            if (object == browseBtn)
            {
                browseBtn_actionPerformed(event);
                return;
            }
        }
    }

    class SymListSelection implements ListSelectionListener
    {

        public void valueChanged(ListSelectionEvent event)
        {
            Object object = event.getSource();
            if (object == beanList)
                beanList_valueChanged(event);
        }
    }
	

    /**
     * Also attached to the three buttons, but only key events whose source is beanList pass the
     * check below.
     */
    static class SymKey extends KeyAdapter
    {
        private AddObjectDlg owner;

        public void keyReleased(KeyEvent event)
        {
            Object object = event.getSource();
            int code  = event.getKeyCode();
            if ((code == KeyEvent.VK_ENTER) && (object == owner.beanList))
            {
                // Enter acts as OK only while a row is selected.
                if (owner.beanList.getSelectedIndex() != -1)
                owner.okBtn_actionPerformed(null);
            }
        }

        SymKey(AddObjectDlg adaptee)
        {
            owner = adaptee;
        }
    }

    static class SymMouse extends MouseAdapter
    {
        private AddObjectDlg owner;

        public void mouseClicked(MouseEvent event)
        {
            Object object = event.getSource();
            // There is no selection check here, so a double-click with nothing selected closes the
            // dialog with a null className.
            if (event.getClickCount() == 2 && (object == owner.beanList))
            {
                owner.okBtn_actionPerformed(null);
            }
        }

        SymMouse(AddObjectDlg adaptee)
        {
            owner = adaptee;
        }
    }

	boolean initialized = false;

    public AddObjectDlg(JFrame parent, HIProject prj, HIPage pge){
        super(parent);
        project = prj;
        page = pge;
        // A parent that is not a Frame1 throws ClassCastException here.
        mainFrame = (Frame1)parent;
				
        setTitle(addObjectDlgBundle.getString("AddObjectDlg_title"));
        getContentPane().setLayout(null);
        setSize(400,325);
        setVisible(false);
        
        // JWrappingLabel.setText declares PropertyVetoException; it is caught and ignored.
        try 
        {
            descriptionLbl.setText(addObjectDlgBundle.getString("descriptionLbl_text_1"));
        }
        catch (PropertyVetoException e) {}
        getContentPane().add(descriptionLbl);
        descriptionLbl.setBounds(24,24,340,136);
        
        okBtn.setText(addObjectDlgBundle.getString("okBtn_text"));
        getContentPane().add(okBtn);
        cancelBtn.setText(addObjectDlgBundle.getString("cancelBtn_text"));
        getContentPane().add(cancelBtn);
        browseBtn.setText(addObjectDlgBundle.getString("browseBtn_text"));
        getContentPane().add(browseBtn);
        okBtn.setBounds(10,290,120,24);
        // OK starts disabled and is enabled by beanList_valueChanged once a row is selected.
        okBtn.setEnabled(false);
        cancelBtn.setBounds(140,290,120,24);
        browseBtn.setBounds(270,290,120,24);
        getContentPane().add(JScrollPane1);
        // The list area spans y 171 to 270, below the description and above the button row at y
        // 290.
        JScrollPane1.setBounds(24,171,334,99);
		
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        okBtn.addActionListener(lSymAction);
        cancelBtn.addActionListener(lSymAction);
        browseBtn.addActionListener(lSymAction);
        SymListSelection lSymListSelection = new SymListSelection();
        beanList.addListSelectionListener(lSymListSelection);
        beanList.addKeyListener(new SymKey(this));
        // Provide double-click support for beanList
        beanList.addMouseListener(new SymMouse(this));
		
        browseBtn.addKeyListener(new SymKey(this));
        okBtn.addKeyListener(new SymKey(this));
        cancelBtn.addKeyListener(new SymKey(this));

        JScrollPane1.getViewport().setView(beanList);
        // Fills the list during construction, so an information message from loadObjects can
        // appear before the dialog itself is shown.
        loadObjects();
    }
    private void loadObjects()
    {
        // setListData installs a new model, so after the first successful load, clearing
        // beanListModel no longer changes what the list shows.
        beanListModel.clear();
        // Search through the project objects for those not linked as a bean in our page
        // and verify they can be chained.
        Vector objVector = project.getBeans();
        Vector objects = new Vector();
        // Bean names already on the page need to be filtered out of list.
        Vector objectbeans = page.getBeanVector();
        boolean chained = false;
        for (int i=0; i < objVector.size(); i++)
        {   // Keep track of whether any beans are set for chaining
            // Uses |= so one chained bean anywhere in the project, filtered out or not, is enough
            // to set the flag.
            chained |= ((IntegrationObject)objVector.elementAt(i)).isChained();
            // Example: project beans A, B and C, with B already on the page and C failing
            // verifyChain, leave only A in the list.
            if (!objectbeans.contains(((IntegrationObject)objVector.elementAt(i)).getClassName()) 
                                && project.verifyChain(page, (IntegrationObject)objVector.elementAt(i), true))
                objects.addElement(((IntegrationObject)objVector.elementAt(i)).getClassName());
        }
        // The list data is replaced only when at least one candidate exists.
        if (objects.size() > 0)            
            beanList.setListData(objects);
        else
        {
            // No candidates and some chaining in the project produce an information message; with
            // no chaining, nothing is shown.
            if (chained) {
                Object[] options = { addObjectDlgBundle.getString("OKBtn_text") };
                JOptionPane.showOptionDialog(this,
                    addObjectDlgBundle.getString("Session_Chain_No_Beans"),
                    addObjectDlgBundle.getString("Session_Chain"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null, options, options[0]);
            }
        }
    }
        
    public String getClassName()
    {
        return className;
    }	

    public void setVisible(boolean b)
    {
        // Always places the dialog at screen position 50, 50 rather than relative to the parent.
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }

    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        if (frameSizeAdjusted)
            return;
        // The flag is set before the resize, so later addNotify calls return early.
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets
        Insets insets = getInsets();
        // Only the window size grows by the insets; unlike AboutDialog, the components are not
        // moved.
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }
           
    //Used by addNotify
    boolean frameSizeAdjusted = false;
    
    JWrappingLabel descriptionLbl = new JWrappingLabel();
    DefaultListModel beanListModel = new DefaultListModel();
    JList beanList = new JList(beanListModel);
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);
    static ResourceBundle addObjectDlgBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

    JButton okBtn = new JButton();
    JButton cancelBtn = new JButton();
    JButton browseBtn = new JButton();
    JScrollPane JScrollPane1 = new JScrollPane();

    void okBtn_actionPerformed(ActionEvent event)
    {
        // getSelectedValue returns null when no row is selected.
        className = (String)beanList.getSelectedValue();
        dispose();
    }
    
    void cancelBtn_actionPerformed(ActionEvent event)
    {
        dispose();
    }

    void browseBtn_actionPerformed(ActionEvent event)
    {
        // The wait cursor covers both the import and the reload of the list.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
        mainFrame.importIntegrationObject((String)null);
        // The row count is taken before the reload so the two counts can be compared.
        int currentSize = beanList.getModel().getSize();
        loadObjects();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        int newSize = beanList.getModel().getSize();
        // If the list grew, for example from 3 to 4 rows, the last row (index 3) is selected, the
        // list is enabled and OK gets focus; otherwise the selection is left as it was.
        if (newSize > currentSize)
        {
            beanList.setSelectedIndex(newSize - 1);
            beanList.setEnabled(true);
            okBtn.requestFocus();
        }
    }

    void beanList_valueChanged(ListSelectionEvent event)
    {
        // Keeps OK enabled exactly while a row is selected; any exception is ignored.
        try 
        {
            // Set enabled state of the OK button
            okBtn.setEnabled(beanList.getSelectedIndex() != -1);
        }
        catch (Exception e)
        {
        }					
    }
}
