/*
 * Shows the properties of one connection pool as three tabs, for the pool itself, its host
 * connection and its users, wrapped in a scroll pane, and swaps in a prompt panel when no pool is
 * shown. setPoolNode is the main entry: it loads the chosen pool into the three sub-panels, picks
 * the tab matching the kind of tree node clicked, then calls resetComponent to swap between the
 * tabs and the prompt. The vector and connection-property methods only forward to the users and
 * host panels. A shared image, loaded by the first instance, is drawn stretched behind the panel.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.HostNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UserNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNode;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyVetoException;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class PoolPropPanel extends JPanel implements ChangeListener
{
	protected JTabbedPane jtp;
	protected JScrollPane jsp;
	// the panel to be showen initially, when no pool is choosen
	protected JPanel pChoosePool;
	protected PoolInfoPanel poolPanel;
	protected HostPropPanel hostPanel;
	protected UsersPropPanel usersPanel;
	/**
	 * The pool whose properties are on display; null means the prompt panel is shown instead of
	 * the tabs.
	 */
	protected PoolNode nodeShown;

	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

	/**
	 * Constructor for PoolPropPanel.
	 */
	public PoolPropPanel()
	{
		// The default constructor shows a fresh pool node rather than null, so the tabs and not
		// the prompt are shown at first.
		this(new PoolNode());
	}

	/**
	 * Constructor for PoolPropPanel.
	 */
	public PoolPropPanel(PoolNode theNode)
	{
		pChoosePool = new JPanel(new BorderLayout(10,10));
		pChoosePool.setOpaque(false);
		pChoosePool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		jtp = new JTabbedPane(JTabbedPane.TOP);
		jtp.setFont(pChoosePool.getFont());
		jtp.setOpaque(false);
		jtp.addChangeListener(this);
		jtp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		nodeShown = theNode;
		poolPanel = new PoolInfoPanel(nodeShown);

		// The sub-panels are built from the pool's child nodes, so theNode must not be null here,
		// although setPoolNode later accepts null.
		hostPanel = new HostPropPanel((ConnectionNode)nodeShown.getConnectionNode());

		usersPanel = new UsersPropPanel((UsersNode)nodeShown.getUsersNode());


		initGUI();
		setOpaque(true);
		// img is static, so the image is read from the classpath only while it is still unset;
		// later panels reuse it.
		if (img == null)
		{
			InputStream is = null;
			ImageIcon imageicon = null;
			try
			{
				Class c = getClass();
				is = c.getResourceAsStream("/com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");
				byte[] imgbytes = is.readAllBytes();
				imageicon = new ImageIcon(imgbytes);
				is.close();
			}
			catch (Exception ex)
			{
				// Failures, including a missing resource that leaves the stream null, are only
				// logged; img then stays null and the next new panel tries again.
				StudioRAS.exception(this,"PoolPropPanel",ex);
			}

			if (imageicon != null)
			{
				img = imageicon.getImage();
			}
		}
	}

	static Image img = null;

	/**
	 * Only the needed ones to show Connection Pooling.
	 */
	private void initGUI()
	{
		final JWrappingLabel lChoosePool = new JWrappingLabel();
		try
		{
			lChoosePool.setText(myResources.getString("SelectPoolFromTree"));
			lChoosePool.setPreferredSize(new Dimension(10, 80));
			lChoosePool.setOpaque(false);
		}
		catch (PropertyVetoException ex)
	{}

		EmptyBorder eb = new EmptyBorder(100,75,100,75); //top,left,bottom,right
		pChoosePool.setLayout(new BorderLayout());
		pChoosePool.setBorder(eb);
		pChoosePool.add("Center", lChoosePool);

		jtp.addTab(myResources.getString("Pool_Tab"), poolPanel);
		jtp.addTab(myResources.getString("Host_Tab"), hostPanel);
		jtp.addTab(myResources.getString("User_Pool_Tab"), usersPanel);

		jsp = new JScrollPane(jtp);
		jsp.getHorizontalScrollBar().setUnitIncrement(30);
		jsp.getVerticalScrollBar().setUnitIncrement(30);

		setLayout(new BorderLayout());
		// The scroll pane goes in first; with no node the prompt is added to the same region after
		// it, which makes the prompt the last child, the case resetComponent looks for.
		add(jsp, "Center");

		if (nodeShown == null)
		{
			add(pChoosePool, "Center");
		}
		else
	{
			add(jsp, "Center");
		}


	}

	public void setVectUsersProps(Vector vUsersProps)
	{
		usersPanel.setVectUsersProps(vUsersProps);
	}

	public Vector getVectUsersProps()
	{
		return usersPanel.getVectUsersProps();
	}

	public void setVectConnProps(Vector vConnProps)
	{
		hostPanel.setVectConnProps(vConnProps);
	}

	public Vector getVectConnProps()
	{
		return hostPanel.getVectConnProps();
	}

	public void addConnProps(ConnectionProperties cp)
	{
		hostPanel.addConnProps(cp);
	}

	public void removeConnProps(ConnectionProperties cp)
	{
		hostPanel.removeConnProps(cp);
	}

	public void setPoolNode(PoolNode theNode,DefaultMutableTreeNode aNode)
	{
		// Listening is switched off on the previous pool's properties and left off, so only the
		// pool now shown reports changes.
		if (nodeShown != null)
		{
			((PoolNodeData)nodeShown.getUserObject()).getProps().setListenForChange(false);
		}
		nodeShown	= theNode;
		if (nodeShown != null)
		{
			PoolProperties pp = ((PoolNodeData)nodeShown.getUserObject()).getProps();
			// Listening stays off while the three panels load the new node, so values put into
			// their fields during loading are not reported as changes; it is turned on again once
			// all three are loaded.
			pp.setListenForChange(false);
			poolPanel.setNode(nodeShown);
			hostPanel.setNode((ConnectionNode)nodeShown.getConnectionNode());
			usersPanel.setNode((UsersNode)nodeShown.getUsersNode());
			pp.setListenForChange(true);
		}
		else
	{
			// With no pool, every sub-panel is cleared with null.
			poolPanel.setNode(null);
			hostPanel.setNode(null);
			usersPanel.setNode(null);
		}

		// select the tab matching the kind of tree node chosen
		if ((aNode instanceof UsersNode) || (aNode instanceof UserNode))
		{
			jtp.setSelectedComponent(usersPanel);
		}
		else if ((aNode instanceof ConnectionNode) || (aNode instanceof HostNode))
		{
			jtp.setSelectedComponent(hostPanel);
		}
		else
		{
			// Any other node, including a pool node or null, selects the pool tab.
			jtp.setSelectedComponent(poolPanel);
		}
		resetComponent();
	}

	/**
	 * in case there are times when no pool node is selected,
	 * then reset compoenent vs a real pool, reset component accordingly
	 */
	private void resetComponent()
	{
		// Decides by which child is last: with nodeShown null and jsp last, the prompt replaces
		// the tabs; with a pool and the prompt last, the tabs come back; in the other two cases
		// the display already matches and nothing changes.
		int cnt = getComponentCount();
		if (nodeShown == null && getComponent(cnt-1).equals(jsp))
		{
			remove(jsp);
			add(pChoosePool, "Center");
			repaint();
		}
		else if (nodeShown != null && getComponent(cnt-1).equals(pChoosePool))
		{
			remove(pChoosePool);
			add(jsp, "Center");
			// paintAll with the panel's own Graphics repaints the restored tabs at once instead of
			// waiting for a queued repaint.
			paintAll(getGraphics());
		}
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// The shared image is stretched to the full panel size after the normal background paint.
		g.drawImage(img, 0,0,getWidth(),getHeight(),null);
	}

	/**
	 * Passes the given pool and its connection properties to the host panel,
	 * which decides which fields are not editable.
	 */
	public void setNonEditPool(PoolNode node)
	{
		ConnectionProperties cp = null;
		if (node != null)
		{
			// With a null node, the host panel gets null for both arguments.
			cp = ((ConnectionNodeData)node.getConnectionNode().getUserObject()).getProps();
		}
		hostPanel.setNonEdits(node, cp);

	}

	public PoolNode getPoolNode()
	{
		return nodeShown;
	}

	public void stateChanged(ChangeEvent ce)
	{
		// Tab changes made while the panel is not on screen, such as those from setPoolNode, raise
		// no warning.
		if (isShowing())
		{
			// Choosing the host tab while the host panel reports its configuration in use shows a
			// warning; the tab still changes.
			if (jtp.getSelectedComponent().equals(hostPanel) && hostPanel.nonEditsInUse)
			{
				Dialogs.showOkDialog(this, myResources.getString("ConnectionConfigurationInUse"), myResources.getString("WARNING"));
			}
		}
	}


}
