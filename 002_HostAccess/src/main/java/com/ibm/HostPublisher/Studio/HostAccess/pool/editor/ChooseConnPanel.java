/*
 * Lets the user pick a connection specification from a combo box or create one through
 * NewConnSpecDialog. The chosen spec's server details appear in an embedded ServerInfoPanel, with
 * Cancel, Back and Finish below. Selection changes flow through itemStateChanged into props and
 * then reloadPanels, which loads the server panel. The fields are editable only for the spec
 * created here (newProps); any other spec is shown disabled. getProps writes the edited server and
 * visual values back into props before returning it, and Enter in the combo clicks Finish unless
 * it was used to close the combo's popup.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ChooseConnPanel extends GridBagPanel implements ActionListener, ItemListener {
   protected JLabel        lText;
   protected JLabel        lConnSpec;
   protected ConnSpecComboBox cbConnSpecs;
   protected JButton       bNew;
   protected ServerInfoPanel pServer;
   protected JPanel        pButtons;
   protected JButton       bCancel;
   protected JButton       bBack;
   protected JButton       bFinish;
   private NewConnSpecDialog newDialog;
   protected ConnectionProperties props;
   protected ConnectionProperties newProps;
   /**
    * keyPressed records whether the popup was open and consumes Enter so the combo's own key
    * handling skips it. keyReleased clicks Finish only if the popup was closed, so Enter used to
    * pick a list item does not also finish.
    */
   public static class SymKey extends java.awt.event.KeyAdapter {
	   public void keyReleased(KeyEvent param) {
	      //enter key
	      if (param.getKeyCode() == KeyEvent.VK_ENTER) {
	         Object obj = param.getSource();
	         if (obj instanceof JComboBox) {
	            if (adaptee.intWasComboPopupVisible == 0) {
	               adaptee.bFinish.doClick();
	            }
	         }
	      }
	   }
	   public void keyPressed(KeyEvent param) {
	      //enter key
	      if (param.getKeyCode() == KeyEvent.VK_ENTER) {
	         Object obj = param.getSource();
	         if (obj instanceof JComboBox) {
	            JComboBox jcbox = (JComboBox) obj;
	            if (jcbox.isPopupVisible()) {
	               adaptee.intWasComboPopupVisible = 1;
	            } else {
	               adaptee.intWasComboPopupVisible = 0;
	            }
	            param.consume();
	         }
	      }
	   }

	   public SymKey(ChooseConnPanel adaptee) {
	      this.adaptee = adaptee;
	   }
	   private ChooseConnPanel adaptee;
	}

	public static final int HP_NOT_VISIBLE = 0;
	public static final int HP_VISIBLE     = 1;
	/**
	 * Starts as HP_VISIBLE, so a release with no recorded press (Enter pressed in another
	 * component, released in the combo) does not click Finish; keyPressed writes the literals 1
	 * and 0, which match these constants.
	 */
	public int intWasComboPopupVisible = HP_VISIBLE;

	ResourceBundle myResources = 
		ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", 
		java.util.Locale.getDefault());

/**
 * The vector goes straight to the combo box, and its initially selected item becomes props. An
 * empty vector leaves props null, so reloadPanels disables the fields.
 */
public ChooseConnPanel(Vector vectConnProps) {
   super();
   lText = new JLabel(myResources.getString("ChooseOrCreateConnSpec"));
   lConnSpec = new JLabel(myResources.getString("ConnSpec_Files"));
   cbConnSpecs = new ConnSpecComboBox(vectConnProps);
   bNew = new JButton(myResources.getString("New_Elipse"));

   pServer = new ServerInfoPanel();
   TitledBorder tbTemp = new TitledBorder(myResources.getString("Host_Server_Information"));
   pServer.setBorder(tbTemp);
   pButtons = new JPanel();
   bCancel = new JButton(myResources.getString("Cancel"));
   bBack = new JButton(myResources.getString("Back"));
   bFinish = new JButton(myResources.getString("Finish"));

   bCancel.setPreferredSize(new Dimension(100, 25));
   bBack.setPreferredSize(new Dimension(100, 25));
   bFinish.setPreferredSize(new Dimension(100, 25));

   SymKey key = new SymKey(this);
   cbConnSpecs.addKeyListener(key);

   initGUI();

   // Hands the Finish button to the server panel, which needs bFinish to be created first.
   pServer.setFinishedButton(bFinish);
   
   props = (ConnectionProperties) cbConnSpecs.getSelectedItem();
   newProps = null;
   // newProps is still null here, so every preexisting spec starts with disabled fields.
   reloadPanels();
}

private void initGUI() {
   pButtons.add(bCancel);
   pButtons.add(bBack);
   pButtons.add(bFinish);
      
   setGBCinsets(10, 4, 10, 4);
   
   setGBC(17, 0, 0, 0, 1, 3);
   addComponent(lText);
      
   setGBC(17, 0, 0, 1, 1, 1);
   addComponent(lConnSpec);
   setGBC(17, 0, 1, 1, 1, -1);
   addComponent(cbConnSpecs);
   // The panel listens to its own combo; actionPerformed and setProps detach this listener
   // temporarily.
   cbConnSpecs.addItemListener(this);
   setGBC(17, 0, 2, 1, 1, 0);
   addComponent(bNew);
   // bNew is the only button routed to this class's actionPerformed; the three bottom buttons
   // reach only listeners added through addActionListener.
   bNew.addActionListener(this);
   
   setGBC(17, 0, 0, 2, -1, 0);
   addComponent(pServer);
   
   setGBC(13, 3, 0, 3, 0, 0);
   addComponent(pButtons);
}

public void disableFields() {
   pServer.disableFields();   
}

public void enableFields() {
   pServer.enableFields();   
}

public void addActionListener(ActionListener listener) {
   bCancel.addActionListener(listener);
   bBack.addActionListener(listener);
   bFinish.addActionListener(listener);
}

public void removeActionListener(ActionListener listener) {
   bCancel.removeActionListener(listener);
   bBack.removeActionListener(listener);
   bFinish.removeActionListener(listener);
}

/**
 * Creates a throwaway frame as dialog owner, shows the dialog, and reads its result after
 * setVisible returns. Closing the window from its title bar sets the result to null, which is
 * handled like a cancel.
 */
public void actionPerformed(ActionEvent event) {
   JFrame jf = new JFrame();
   newDialog = new NewConnSpecDialog(jf);
   newDialog.addWindowListener (new WindowListener () {
     public void windowClosing(WindowEvent e) { newDialog.setMyProp (null);}
     public void windowOpened(WindowEvent e) { }
     public void windowClosed(WindowEvent e){ }
     public void windowActivated(WindowEvent e) { 
       newDialog.hpSetFocus();
     }
     public void windowIconified(WindowEvent e){ }
     public void windowDeiconified(WindowEvent e){ }
     public void windowDeactivated(WindowEvent e){ }

   });
   
   newDialog.setLocationRelativeTo(this);
   newDialog.setResizable(false);
   newDialog.setVisible(true);
   if (newDialog.getMyProp() != null) {
      ConnectionProperties cp = newDialog.getMyProp();
      newProps = cp;
      // The item listener is off while addConnProps clears and refills the list, so those
      // intermediate selection changes do not run reloadPanels. The listener is back before
      // setSelectedItem, so that call can trigger itemStateChanged as well as the explicit reload
      // below.
      cbConnSpecs.removeItemListener(this);
      cbConnSpecs.addConnProps(cp);
      cbConnSpecs.addItemListener(this);
      cbConnSpecs.setSelectedItem(cp);
      props = (ConnectionProperties) cbConnSpecs.getSelectedItem();
      reloadPanels();
   }
   // The dialog and its owner frame are disposed on both the accepted and the cancelled path.
   newDialog.dispose();
   jf.dispose();
}

public void itemStateChanged(ItemEvent event) {
   // Skips events that arrive while the list is empty, when there is no selection to read.
   if (cbConnSpecs.getItemCount() > 0) {
      props = (ConnectionProperties) cbConnSpecs.getSelectedItem();
      reloadPanels();
   }   
}

public void reloadPanels() {
   if (props != null) {
      pServer.setProps(props.getServer(), props.getVisual());
      
      // newProps is null until a spec is created in this panel, so only that new spec gets
      // editable server fields.
      if (props.equals(newProps)) {
         enableFields();
      } else {
         disableFields();
      }
   } else {
      disableFields();
   }
}

/**
 * props must be non-null. The selection by name runs with the listener detached, so this.props
 * stays the passed object even when the combo selects a different item with that name or finds no
 * match.
 */
public void setProps(ConnectionProperties props) {
   this.props = props;
   cbConnSpecs.removeItemListener(this);
   setConnSpecName(this.props.getConnName());
   reloadPanels();
   cbConnSpecs.addItemListener(this);
}

public ConnectionProperties getProps() {
   // Copies the server panel's current values into props in place, so the object held in the combo
   // list is changed too; props must be non-null.
   props.setServer(pServer.getCSProps());
   props.setVisual(pServer.getCVProps());
   return props;
}

public void setVectConnProps(Vector vectConnProps) {
   cbConnSpecs.setVectConnProps(vectConnProps);
}

public Vector getVectConnProps() {
   return cbConnSpecs.getVectConnProps();
}

/**
 * Reads the combo's selection, not props, so it requires a selected item; an empty combo gives
 * null and getConnName fails.
 */
public String getConnSpecName() {
   String rtnString = null;
   ConnectionProperties cp = (ConnectionProperties) cbConnSpecs.getSelectedItem();
   rtnString = cp.getConnName();
   
   return rtnString;
}

/**
 * Selects the first item whose name equals the trimmed argument, case-sensitively; with no match
 * the selection is left as it was. name must be non-null.
 */
public void setConnSpecName(String name) {
   ConnectionProperties cp;
   String cpName;
   for (int i=0; i<cbConnSpecs.getItemCount(); i++){
      cp = (ConnectionProperties) cbConnSpecs.getItemAt(i);
      cpName = cp.getConnName();
      if (cpName.equals(name.trim())){
         cbConnSpecs.setSelectedIndex(i);
         break;
      }  
   }
}
   
public void hpSetFocus() {
   cbConnSpecs.requestFocus();
}   
}
