/*
 * Renders each connection properties item as a label showing its connection name, with the list's
 * selection colors for selected rows and its normal colors otherwise. One label instance is reused
 * for every cell.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ConnSpecListCellRenderer extends JLabel 
   implements ListCellRenderer {
      
   public ConnSpecListCellRenderer() {
      // Opacity is needed for the background colors set below to be painted.
      setOpaque(true);
   }
    
   public Component getListCellRendererComponent(
      JList list,
      Object value,               
      int index,                  
      boolean isSelected,         
      boolean cellHasFocus)       
   {
      // Index -1 is the combo's closed display; with nothing selected the label is returned
      // unchanged and keeps the text it last had.
      if (index == -1) {
         index = list.getSelectedIndex();
         if (index == -1) {
            return this;
         }
      }
          
      setText(((ConnectionProperties) value).getConnName());
      if (isSelected) {
         setBackground(list.getSelectionBackground());
         setForeground(list.getSelectionForeground());
      } else {
         setBackground(list.getBackground());
         setForeground(list.getForeground());
      }
          
      return this;
   }   
}
