/*
 * Manual test harness for PoolPropPanel: main opens a frame holding a toggle button, and init
 * opens a second frame showing a PoolPropPanel built around a new pool node.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestPanel extends JPanel implements ActionListener
{
	JButton toggle;
	JFrame frame;
	PoolPropPanel ppp;

	public TestPanel()
	{
		super();
		frame = new JFrame("Testing the toggle of POOLED/NOT_POOLED");
		ppp = new PoolPropPanel();
		toggle = new JButton("Toggle b/t Pooled and Not-Pooled");

		toggle.addActionListener(this);
		add(toggle);
	}
	boolean usePool = true;

public void init()
{
	frame.getContentPane().add(ppp, "Center");
	frame.setSize(400,500);
	// pack resizes the frame to its preferred size, replacing the 400 by 500 set just before.
	frame.pack();
	frame.setVisible(true);
}

public void actionPerformed(ActionEvent ae)
{
}

public static void main(String[] args)
{
	JFrame frame = new JFrame("Testing the toggling ability of the PoolPropPanel class");
	frame.setSize(400,500);
	TestPanel tp = new TestPanel();
	// init must run to show the second frame; the constructor only builds it.
	tp.init();
	frame.getContentPane().add(tp, "Center");
	frame.pack();
	frame.setVisible(true);
}
}
