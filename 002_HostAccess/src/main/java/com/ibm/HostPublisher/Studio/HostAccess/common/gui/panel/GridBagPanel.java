package com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A JPanel with a GridBagLayout. This class is used to simplify the
 * process of placing components in a grid because constraints can be
 * definded once for several components in succession. 
 */
public class GridBagPanel extends JPanel
{
	/**
	 * Field initializers run after super() and before the rest of this body, so gbLayout is
	 * already set here.
	 */
	public GridBagPanel()
	{
		super();
		setLayout(gbLayout);
	}
	
	GridBagLayout gbLayout = new GridBagLayout();
	/**
	 * One shared constraints object: a setGBC call applies to every later addComponent until it is
	 * changed again. Insets are never reset by setGBC.
	 */
	GridBagConstraints gbConstraints = new GridBagConstraints();

	/**
	 * Defines insets used in the GridBagConstraints.
	 * 
	 */
	public void setGBCinsets(int top, int left, int bottom, int right)
	{
		// These insets persist across all later setGBC calls and additions.
		gbConstraints.insets = new Insets(top, left, bottom, right);
	}
	
	
	/**
	 * Sets the contraints of the current GridBagPanel.
	 * weightx and weighty will be set to 0.
	 * anchor = GridBagConstraints.anchor
	 * fill = GridBagConstraints.fill
	 * gridx = gridx of GridBagConstraints
	 * gridy = gridy of GridBagConstraints
	 * gridheight = gridheight of GridBagConstraints
	 * gridwidth = gridwidth of GridBagConstraints
	 * 
	 */	
	public void setGBC(int anchor, int fill, int gridx, int gridy, int gridheight, int gridwidth)
	{
		gbConstraints.anchor = anchor;
		gbConstraints.fill = fill;
		gbConstraints.gridx = gridx;
		gbConstraints.gridy = gridy;
		gbConstraints.gridheight = gridheight;
		gbConstraints.gridwidth = gridwidth;
		// Zero weights give this cell no extra space when the panel grows.
		gbConstraints.weightx = 0D;
		gbConstraints.weighty = 0D;
		gbConstraints.ipadx = 0;
		gbConstraints.ipady = 0;
	}
	
	/**
	 * Sets the contraints of the current GridBagPanel.
	 * anchor = GridBagConstraints.anchor
	 * fill = GridBagConstraints.fill
	 * gridx = gridx of GridBagConstraints
	 * gridy = gridy of GridBagConstraints
	 * gridheight = gridheight of GridBagConstraints
	 * gridwidth = gridwidth of GridBagConstraints
	 * weightx = weightx of GridBagConstraints
	 * weighty = weighty of GridBagConstraints
	 * ipadx will be set to 0
	 * ipady will be set to 0
	 */	
	public void setGBC(int anchor, int fill, int gridx, int gridy, int gridheight, int gridwidth, int weightx, int weighty)
	{
		gbConstraints.anchor = anchor;
		gbConstraints.fill = fill;
		gbConstraints.gridx = gridx;
		gbConstraints.gridy = gridy;
		gbConstraints.gridheight = gridheight;
		gbConstraints.gridwidth = gridwidth;
		// Weights are taken as ints, so only whole values such as 0 or 1 can be given.
		gbConstraints.weightx = weightx;
		gbConstraints.weighty = weighty;
		gbConstraints.ipadx = 0;
		gbConstraints.ipady = 0;
	}
	
	/**
	 * Sets the contraints of the current GridBagPanel.
	 * anchor = GridBagConstraints.anchor
	 * fill = GridBagConstraints.fill
	 * gridx = gridx of GridBagConstraints
	 * gridy = gridy of GridBagConstraints
	 * gridheight = gridheight of GridBagConstraints
	 * gridwidth = gridwidth of GridBagConstraints
	 * weightx = weightx of GridBagConstraints
	 * weighty = weighty of GridBagConstraints
	 * ipadx = ipadx of GridBagConstraints
	 * ipady = ipady of GridBagConstraints
	 */	
	public void setGBC(int anchor, int fill, int gridx, int gridy, int gridheight, int gridwidth, int weightx, int weighty, int ipadx, int ipady)
	{
		gbConstraints.anchor = anchor;
		gbConstraints.fill = fill;
		gbConstraints.gridx = gridx;
		gbConstraints.gridy = gridy;
		gbConstraints.gridheight = gridheight;
		gbConstraints.gridwidth = gridwidth;
		gbConstraints.weightx = weightx;
		gbConstraints.weighty = weighty;
		gbConstraints.ipadx = ipadx;
		gbConstraints.ipady = ipady;
	}

	/**
	 * Adds a component to the GridBagPanel and sets constraints.
	 */
	public void addComponent(JComponent comp)
	{
		// GridBagLayout stores a copy of the constraints, so later setGBC calls don't move
		// components already added.
		gbLayout.setConstraints(comp, gbConstraints);
		add(comp);
	}
	
	/**
	 * Adds a component to the GridBagPanel and sets constraints.
	 */
	public void addComponent(Component comp)
	{
		gbLayout.setConstraints(comp, gbConstraints);
		add(comp);
	}
	
	/**
	 * Removes a component from the GridBagPanel and sets constraints.
	 */
	public void removeComponent(JComponent comp)
	{
		gbLayout.setConstraints(comp, gbConstraints);
		remove(comp);
	}
	
	/**
	 * Removes a component from the GridBagPanel and sets constraints.
	 */
	public void removeComponent(Component comp)
	{
		gbLayout.setConstraints(comp, gbConstraints);
		remove(comp);
	}

	
	
	/**
	 * TESTING PURPOSES
	 * @param args arguments not used
	 * 
	 */
	public static void main(String[] args)
	{
		// The panel is empty, so pack() shrinks the frame to its small preferred size, replacing
		// the 400x500 set above.
		JFrame f = new JFrame("Testing the GridBagPanel class");
		f.setSize(400, 500);
		GridBagPanel gbp = new GridBagPanel();
		f.getContentPane().add(gbp, BorderLayout.CENTER);
		f.pack();
		f.setVisible(true);
	}

	
}
