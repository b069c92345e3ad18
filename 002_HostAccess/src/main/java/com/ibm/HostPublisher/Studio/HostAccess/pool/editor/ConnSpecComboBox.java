/*
 * Combo box whose items mirror a Vector of connection properties, shown by name through
 * ConnSpecListCellRenderer. Every change to the backing vector goes through initComboBox, which
 * clears and refills the items in vector order. addConnProps and removeConnProps update the list
 * held by SessionPoolingManager and then rebind the combo to that list, replacing any vector
 * passed in earlier.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;

public class ConnSpecComboBox extends JComboBox {
   public Vector vectConnProps = new Vector();
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", java.util.Locale.getDefault());

   public ConnSpecComboBox() {
      this(new Vector());
   }

   public ConnSpecComboBox(Vector vectConnProps) {
      super();
      setRenderer(new ConnSpecListCellRenderer());
      // The field keeps the caller's reference, so later changes to that vector show only after
      // the next initComboBox.
      this.vectConnProps = vectConnProps;
      initComboBox();
   }

   private void initComboBox() {
      if (getItemCount()>0)
         removeAllItems();
      // Refilling from an empty selection makes the first added element the selected item.
      Enumeration e = vectConnProps.elements();
      while (e.hasMoreElements()) {
         addItem(e.nextElement());
      }

      invalidate();
      validate();
   }
   
   public void setVectConnProps(Vector vectConnProps) {
      this.vectConnProps = vectConnProps;
      initComboBox();
   }

   public Vector getVectConnProps() {
      return vectConnProps;
   }

   public void addConnProps(ConnectionProperties cp) {
      SessionPoolingManager.addConnProp(cp);
      this.vectConnProps = SessionPoolingManager.VECT_CONN_PROPS;
      initComboBox();
   }   
   
   public void removeConnProps(ConnectionProperties cp) {
      SessionPoolingManager.removeConnProps(cp);
      this.vectConnProps = SessionPoolingManager.VECT_CONN_PROPS;
      initComboBox();
   }   
}
