package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * This class is an editor that is displayed when editing node text in the session
 * page tree. This editor can not be resized to fall below a fixed minimum width.
 */

public class TextBoxEditor extends JTextField implements CellEditor
{
   private SessionTreeData value;
   private Vector listeners = new Vector();
   /**
    * Shared by all editors. Both setBounds overloads clamp the width to at least 36, e.g. a
    * requested 20 becomes 36.
    */
   private static int minWidth = 36; 
   private ImageIcon icon;
   
   /**
    * Creates a new <code>TextBoxEditor</code>.
    */
   public TextBoxEditor() 
   {
      // Data must be supplied through setData before editing, since cancel and stop both read it.
      this(null);
   }

   /**
    * Creates a new <code>TextBoxEditor</code>.
    */
   public TextBoxEditor(SessionTreeData value) 
   {
      this.value = value;

      // Basic behavior is to listen for ActionEvents--fired by
      // hitting the <Return> key--and supply it to the tree to
      // use. Otherwise, allow the renderer to handle the event.
      this.addActionListener(new ActionListener() 
      {
         public void actionPerformed(ActionEvent e) 
         {
            // Editor listeners are told only when the text was stored.
            if(stopCellEditing()) 
            {
               fireEditingStopped();
            }
         }
      });
   }

   /**
    * Implement CellEditor interface method.
    */
   public void cancelCellEditing() 
   {

      // Discards the typed text by restoring it from the node data. Listeners are not notified.
      setText(value.getText());
   }

   /**
    * Implement CellEditor interface method.
    */
   public boolean stopCellEditing() 
   {
      // The typed text goes straight into the node data. An exception is logged, and false keeps
      // editing open.
      try
      {
         value.setText(getText());
         
         if(value == null) 
         {
            value.setText("");
            value.setIcon(icon);
         }
         
         return true;
      }
      catch(Exception ex)
      {
         StudioRAS.exception(this, "stopCellEditing", ex);
         return false;
      }
   }

   /**
    * Implement CellEditor interface method.
    */
   public Object getCellEditorValue() 
   {
      return value;
   }
   
   /**
    * Implement CellEditor interface method.
    */
   public boolean isCellEditable(EventObject event) 
   {
      // Editing starts only programmatically (null event) or on a mouse event with the meta
      // modifier, which AWT sets for the right button. Plain clicks and keys never start it.
      if(event == null || (event instanceof MouseEvent && ((MouseEvent)event).isMetaDown())) 
         return true;
      
      return false;
   }

   /**
    * Implement CellEditor interface method.
    */
   public boolean shouldSelectCell(EventObject event) 
   {
      return true;
   }

   /**
    * Implement CellEditor interface method.
    */
   public void addCellEditorListener(CellEditorListener l) 
   {
      // Duplicates are ignored, so each listener is told once per stop.
      if (!listeners.contains(l))
         listeners.addElement(l);
   }

   /**
    * Implement CellEditor interface method.
    */
   public void removeCellEditorListener(CellEditorListener l) 
   {
      listeners.removeElement(l);
   }

   protected void fireEditingStopped() 
   {
      if(listeners.size() > 0) 
      {
         ChangeEvent ce = new ChangeEvent(this);
      
         // Listeners are notified last-added first.
         for(int i = listeners.size() - 1; i >= 0; i--) 
            ((CellEditorListener)listeners.elementAt(i)).editingStopped(ce);
         
      }
   }

   /**
   * Using a bounds object, this method resets the visible width of this editor so that it
   * does not fall below the minimum width.
   * 
   * @param r the bounds of this component
   */	
   public void setBounds(Rectangle r) 
   {
      // Reset the width of the editor if necessary
      r.width = Math.max(minWidth, r.width);

      super.setBounds(r);
   }

   /**
    * Both overloads clamp, so the minimum holds whichever one a layout calls.
    */
   public void setBounds(int x, int y, int w, int h) 
   {
      super.setBounds(x, y, Math.max(minWidth, w), h);
   }
   
   public void setData(SessionTreeData data)
   {
      this.value = data;
   }   
}
