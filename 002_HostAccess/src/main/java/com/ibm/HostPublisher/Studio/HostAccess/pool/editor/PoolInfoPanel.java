/*
 * Builds a Swing editor panel for the pooling settings of one connection pool, whose
 * PoolProperties come from a PoolNode's PoolNodeData. The constructor copies each property into a
 * check box, integer fields and two radio buttons. initGUI then nests several GridBagPanels, and
 * initFields enables or disables controls to match the pooling and overflow choices. Edits go back
 * into the props object: the pooling check box and overflow buttons write at once, while number
 * fields are parsed, checked and stored when they lose focus. setNode and setProps switch to
 * another pool by detaching this panel's listeners, refilling the fields and reattaching them.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Server.Util;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.STitledBorder;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JComponent;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** This class contains all the panels and components to display information for the connection pools.
 */
public class PoolInfoPanel extends GridBagPanel implements ItemListener, DocumentListener, ActionListener, FocusListener {
	protected JCheckBox 			cbPooling;
	protected JLabel				lIdle, lIdleDescription;
	protected JIntegerTextField 	tfIdle;
	protected JLabel				lTimeUnit1;
	protected JLabel				lBusy, lBusyDescription;
	protected JIntegerTextField 	tfBusy;
	protected JLabel				lTimeUnit2;
	protected JLabel				lMin;
	protected JIntegerTextField 	tfMin;
	protected JLabel				lMax;
	protected JIntegerTextField 	tfMax;
	protected JLabel				lOverflow;
	protected JRadioButton			rbWait;
	protected JLabel				lWait;
	protected JIntegerTextField 	tfWait;
	protected JLabel				lTimeUnit3;
	protected JRadioButton			rbNoWait;
	/**
	 * The properties being edited, taken from the node's user data by the constructor and setNode;
	 * the item, action and focus handlers write edits into it.
	 */
	protected PoolProperties		props;

	protected PoolNode				myNode;

	/**
	 * This is an internal class that is the keyadapter for the panel.
	 */
	public static class SymKey extends KeyAdapter {
		/**
		 * Stored by the constructor; keyReleased reaches the frame through the event source
		 * instead.
		 */
		private PoolInfoPanel	panel;
		/**
		* Shows the pool configuration help when F1 is released.
		*/
		public void keyReleased(KeyEvent event) {
			// Walks up the parents of the component that had focus until a JFrame is found; if
			// there is none, c ends as null and that null is passed to StudioHelp.
			if (event.getKeyCode() == KeyEvent.VK_F1) {
				Component c = (Component)event.getSource();
				while (!(c instanceof JFrame)) {
					c = c.getParent();
					if (c == null) break;
				}
				// A new help manager is built on each F1 release, unlike helpButtonPressed, which
				// reuses one; any exception from showing help is only logged.
				StudioHelp helpManager = new StudioHelp((JFrame)c);
				try {
					helpManager.showHelp(true, "hlp_hapoolcfg");
				} catch (Exception eHelp) { StudioRAS.exception(this, "helpAction", eHelp); }
			}
		}
		public SymKey(PoolInfoPanel panel) {
			super();
			this.panel = panel;
		}
	}

	/**
	 * Two labels with the same text are needed because a Swing component can have only one parent;
	 * one sits in the idle row and one in the busy row.
	 */
	protected JLabel rangeLabel1 = new JLabel();
	protected JLabel rangeLabel2 = new JLabel();

	protected JButton bHelp;
	/**
	 * Created on the first help button press and reused afterwards.
	 */
	protected StudioHelp helpManager;
	/**
	 * Invisible button that focusLost makes the root pane's default button when the help button
	 * loses focus.
	 */
	protected JButton jbuttonAbsorbDefaultFocus;
	protected JPanel pMaximumConnection;
	protected JPanel pConnectionLimit;
	protected JPanel pSessionPooling;
	private STitledBorder bIdleBusyBorder = new STitledBorder();
	private STitledBorder bConnectionLimit = new STitledBorder();
	private STitledBorder bOverflowBorder = new STitledBorder();
	private STitledBorder bPoolBorder = new STitledBorder();

	/**
	 * Supplies every label, title and dialog text, looked up in the default locale.
	 */
	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
	/**
	 * Creates the panel for the given pool node.
	 * @param pn the pool node whose properties are shown
	 */
	public PoolInfoPanel(PoolNode pn) {
		super();
		setOpaque(false);
		myNode = pn;
		// Casts the node's user object without a check, so the node must carry a PoolNodeData; a
		// null node fails here, whereas setNode accepts null.
		props = ((PoolNodeData)pn.getUserObject()).getProps();
		bPoolBorder.setTitle(myResources.getString("Pool_Name") + " " + props.getPoolName());
		bPoolBorder.setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");
		cbPooling = new JCheckBox(myResources.getString("Use_pooled_connections"), props.getPoolingEnabled());
		cbPooling.addItemListener(this);
		lIdle = new JLabel(myResources.getString("Maximum_idle_time"), java.awt.Label.RIGHT);
		lIdleDescription = new JLabel(myResources.getString("Maximum_idle_time_Description"));
		tfIdle = new JIntegerTextField(String.valueOf(props.getMaxIdleTime()), 10, true);
		// Only the idle field gets a document listener at construction, so typing -1 there
		// disables the minimum row at once; the other number fields react only on focus loss.
		tfIdle.getDocument().addDocumentListener(this);
		tfIdle.addFocusListener(this);
		lTimeUnit1 = new JLabel(myResources.getString("TimeUnit"), java.awt.Label.RIGHT);
		lBusy = new JLabel(myResources.getString("Maximum_busy_time"), java.awt.Label.RIGHT);
		lBusyDescription = new JLabel(myResources.getString("Maximum_busy_time_Description"));
		tfBusy = new JIntegerTextField(String.valueOf(props.getMaxBusyTime()), 10, true);
		tfBusy.addFocusListener(this);
		lTimeUnit2 = new JLabel(myResources.getString("TimeUnit"), java.awt.Label.RIGHT);
		lMin = new JLabel(myResources.getString("Minimum"), java.awt.Label.RIGHT);
		tfMin = new JIntegerTextField(String.valueOf(props.getMinConnections()), 10);
		tfMin.addFocusListener(this);
		lMax = new JLabel(myResources.getString("Maximum"), java.awt.Label.RIGHT);
		tfMax = new JIntegerTextField(String.valueOf(props.getMaxConnections()), 10);
		tfMax.addFocusListener(this);
		tfMax.addFocusListener(this);
		lOverflow = new JLabel(myResources.getString("Overflow"), java.awt.Label.RIGHT);
		rbWait = new JRadioButton(myResources.getString("Overflow_Wait"));
		rbWait.setActionCommand(myResources.getString("Overflow_Wait"));
		rbWait.addActionListener(this);
		lWait = new JLabel(myResources.getString("Maximum_wait_time"), java.awt.Label.RIGHT);
		tfWait = new JIntegerTextField(String.valueOf(props.getConnectionTimeout()), 10, true);
		tfWait.addFocusListener(this);
		lTimeUnit3 = new JLabel(myResources.getString("TimeUnit"), java.awt.Label.RIGHT);
		rbNoWait = new JRadioButton(myResources.getString("Overflow_No_Wait"));
		rbNoWait.setActionCommand(myResources.getString("Overflow_No_Wait"));
		rbNoWait.addActionListener(this);

		rangeLabel1.setText(myResources.getString("Time_range"));
		rangeLabel2.setText(myResources.getString("Time_range"));

		bHelp = new JButton(myResources.getString("Help"));
		bHelp.setPreferredSize(new Dimension(100,25));
		bHelp.addActionListener(this);
		bHelp.addFocusListener(this);

		//create the jbutton
		jbuttonAbsorbDefaultFocus = new JButton();
		// Not added to any panel in this class; it only serves as a default-button target.
		jbuttonAbsorbDefaultFocus.setVisible(false);

		// The group keeps the two overflow choices exclusive, so exactly one can be selected.
		ButtonGroup group = new ButtonGroup();
		group.add(rbWait);
		group.add(rbNoWait);

		// Overflow allowed maps to No wait: true selects rbNoWait, false selects rbWait.
		boolean b = props.getOverflowAllowed();
		if (b) {
			rbNoWait.setSelected(b);
		} else {
			rbWait.setSelected(true);
		}

		// One shared key listener gives F1 help on every input control; the help button is not
		// included.
		SymKey symKey = new SymKey(this);
		cbPooling.addKeyListener(symKey);
		tfIdle.addKeyListener(symKey);
		tfBusy.addKeyListener(symKey);
		tfMin.addKeyListener(symKey);
		tfMax.addKeyListener(symKey);
		rbWait.addKeyListener(symKey);
		tfWait.addKeyListener(symKey);
		rbNoWait.addKeyListener(symKey);

		// Must run after all components exist, because it lays them out and initFields reads their
		// selection state.
		initGUI();
	}
	/**
	 * Lays out the pooling panel and the help button.
	 */
	private void initGUI() {
		setGBCinsets(2, 2, 2, 2);
		setBorder(bPoolBorder);
		setGBC(17, 2, 0, 0, -1, 0, 1, 0);
		addComponent(initPoolingPanel());
		setGBCinsets(0, 2, 2, 2);
		setGBC(17, 1, 0, 1, 0, 0, 1, 1);
		addComponent(initHelpPanel());
		// Labels and buttons are made non-opaque; the integer text fields are not in this list and
		// keep their own opacity.
		setOpaqueFields(false);
		initFields();
	}
	private JPanel initHelpPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		p.setOpaque(false);
		p.add(bHelp);
		return p;
	}
	/**
	 * Builds the panel with the pooling check box, its description and the attributes.
	 * @return GridBagPanel
	 */
	private GridBagPanel initPoolingPanel() {
		GridBagPanel gbp = new GridBagPanel();
		gbp.setOpaque(false);
		gbp.setGBCinsets(2, 4, 2, 4);
		gbp.setGBC(17, 2, 0, 0, 1, 0, 1, 0);
		gbp.addComponent(cbPooling);
		gbp.setGBC(17, 1, 0, 1, -1, 0);
		gbp.addComponent(initPoolDescriptionPanel());
		gbp.setGBC(17, 2, 0, 2, 0, 0);
		gbp.addComponent(initAttribPanel());
		return gbp;
	}

	private JPanel initPoolDescriptionPanel() {
		// Joins three resource strings, separated by two spaces, into one paragraph for the
		// wrapping label.
		String s = myResources.getString("Pooling_Description1") +
			"  " + myResources.getString("Pooling_Description2") +
			"  " + myResources.getString("Pooling_Description3");
		JPanel p = new JPanel(new BorderLayout(0, 0));
		p.setOpaque(false);
		JWrappingLabel  textLabel = new JWrappingLabel(s);
		((JComponent)textLabel).setPreferredSize(new Dimension(20, 100));
		// This label's setText declares PropertyVetoException; a veto is only logged, leaving the
		// text given to the constructor.
		try {
			textLabel.setText( s);
		} catch(PropertyVetoException e) {
			StudioRAS.exception(this, "initPoolDescriptionPanel", e);
		}
		p.add(textLabel, "Center");
		return p;
	}

	/**
	 * Builds the panel holding the timeouts and the connection limits.
	 * @return GridBagPanel
	 */
	private GridBagPanel initAttribPanel() {
		GridBagPanel gbp = new GridBagPanel();
		gbp.setOpaque(false);
		gbp.setGBCinsets(2, 4, 2, 4);
		gbp.setGBC(17, 2, 0, 1, -1, 0, 1, 0);
		gbp.addComponent(initTimeoutsPanel());
		gbp.setGBC(17, 2, 0, 2, 0, 0, 1, 0);
		gbp.addComponent(initLimitsPanel());
		return gbp;
	}

	/**
	 * Builds the bordered panel with the idle and busy timeouts.
	 * @return GridBagPanel
	 */
	private GridBagPanel initTimeoutsPanel() {
		GridBagPanel gbp = new GridBagPanel();
		gbp.setOpaque(false);
		gbp.setGBCinsets(2, 4, 2, 4);
		gbp.setGBC(17, 0, 0, 0, 1, 0, 1, 0);
		gbp.addComponent(initIdlePanel());
		gbp.setGBC(17, 0, 0, 1, 1, 0, 1, 0);
		gbp.addComponent(initBusyPanel());
		gbp.setBorder(bIdleBusyBorder);
		bIdleBusyBorder.setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");
		bIdleBusyBorder.setTitle(myResources.getString("Idle_Busy_Title"));
		return gbp;
	}

	/**
	 * Builds the maximum idle time row.
	 * @return GridBagPanel
	 */
	private GridBagPanel initIdlePanel() {
		GridBagPanel gbp = new GridBagPanel();
		gbp.setOpaque(false);
		gbp.setGBCinsets(2, 4, 2, 4);
		gbp.setGBC(17, 0, 0, 0, 1, 0, 1, 0);
		gbp.addComponent(lIdle);
		gbp.setGBC(17, 0, 0, 1, 1, 1);
		gbp.addComponent(tfIdle);
		gbp.setGBC(17, 0, 1, 1, 1, -1);
		gbp.addComponent(lTimeUnit1);
		gbp.setGBC(17, 0, 2, 1, 1, 0);
		gbp.addComponent(rangeLabel1);
		return gbp;
	}

	/**
	 * Builds the maximum busy time row.
	 * @return GridBagPanel
	 */
	private GridBagPanel initBusyPanel() {
		GridBagPanel gbp = new GridBagPanel();
		gbp.setOpaque(false);
		gbp.setGBCinsets(2, 4, 2, 4);
		gbp.setGBC(17, 0, 0, 0, 1, 0, 1, 0);
		gbp.addComponent(lBusy);
		gbp.setGBC(17, 0, 0, 1, 1, 1);
		gbp.addComponent(tfBusy);
		gbp.setGBC(17, 0, 1, 1, 1, -1);
		gbp.addComponent(lTimeUnit2);
		gbp.setGBC(17, 0, 2, 1, 1, 0);
		gbp.addComponent(rangeLabel2);
		return gbp;
	}

	/**
	 * Builds the bordered panel with the minimum and maximum connections and the overflow options.
	 * @return GridBagPanel
	 */
	private GridBagPanel initLimitsPanel() {
		GridBagPanel gbp = new GridBagPanel();
		gbp.setOpaque(false);
		gbp.setGBCinsets(2, 4, 2, 4);
		gbp.setGBC(17, 0, 0, 1, 1, -1);
		gbp.addComponent(lMin);
		gbp.setGBC(17, 0, 1, 1, 1, 0, 1, 0);
		gbp.addComponent(tfMin);
		gbp.setGBC(17, 0, 0, 2, -1, -1);
		gbp.addComponent(lMax);
		gbp.setGBC(17, 0, 1, 2, -1, 0);
		gbp.addComponent(tfMax);
		gbp.setGBC(17, 2, 0, 3, 0, 0);
		gbp.addComponent(initOverflowPanel());
		gbp.setBorder(bConnectionLimit);
		bConnectionLimit.setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");
		bConnectionLimit.setTitle(myResources.getString("Connection_Limits_Title"));
		return gbp;
	}

	/**
	 * Builds the bordered panel with the wait and no-wait overflow options.
	 * @return GridBagPanel
	 */
	private GridBagPanel initOverflowPanel() {
		GridBagPanel gbp = new GridBagPanel();
		gbp.setOpaque(false);
		gbp.setGBCinsets(2, 4, 2, 4);
		gbp.setGBC(17, 0, 0, 0, 1, 0);
		gbp.setGBC(17, 0, 0, 1, 1, 0, 1, 0);
		gbp.addComponent(rbWait);
		gbp.setGBC(17, 0, 0, 2, -1, 1);
		gbp.addComponent(lWait);
		gbp.setGBC(17, 0, 1, 2, -1, -1);
		gbp.addComponent(tfWait);
		gbp.setGBC(17, 0, 2, 2, -1, 0);
		gbp.addComponent(lTimeUnit3);
		gbp.setGBC(17, 0, 0, 3, 0, 0);
		gbp.addComponent(rbNoWait);
		gbp.setBorder(bOverflowBorder);
		bOverflowBorder.setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");
		bOverflowBorder.setTitle(myResources.getString("Overflow"));
		return gbp;
	}

	/**
	 * Sets the opacity of the labels and buttons.
	 * @param b boolean
	 */
	private void setOpaqueFields(boolean b) {
		cbPooling.setOpaque(b);
		lIdle.setOpaque(b);
		lIdleDescription.setOpaque(b);
		lTimeUnit1.setOpaque(b);
		lBusy.setOpaque(b);
		lBusyDescription.setOpaque(b);
		lTimeUnit2.setOpaque(b);
		lMin.setOpaque(b);
		lMax.setOpaque(b);
		lOverflow.setOpaque(b);
		rbWait.setOpaque(b);
		lWait.setOpaque(b);
		lTimeUnit3.setOpaque(b);
		rbNoWait.setOpaque(b);
		rangeLabel1.setOpaque(b);
		rangeLabel2.setOpaque(b);
	}
	/**
	 * Enables or disables the fields according to the pooling and overflow selections.
	 */
	private void initFields() {
		// With pooling on, the idle row, maximum and overflow controls are enabled, the minimum
		// row follows the stored idle time, and the wait time row follows the Wait button. With
		// pooling off, all of these are disabled. The busy row is not touched here in either case.
		if (cbPooling.isSelected()) {
			lIdle.setEnabled(true);
			tfIdle.setEnabled(true);
			lTimeUnit1.setEnabled(true);
			lIdleDescription.setEnabled(true);
			rangeLabel1.setEnabled(true);
			// Reads the idle time from props, not from tfIdle's text; a stored -1 disables the
			// minimum row, any other value enables it.
			if (props != null && props.getMaxIdleTime() != -1) {
				initMinField(true);
			} else {
				initMinField(false);
			}
			lMax.setEnabled(true);
			tfMax.setEnabled(true);
			lOverflow.setEnabled(true);
			rbWait.setEnabled(true);
			rbNoWait.setEnabled(true);
			// Example: No wait selected gives b false, so the wait label, field and unit are
			// greyed out.
			boolean b = rbWait.isSelected();
			lWait.setEnabled(b);
			tfWait.setEnabled(b);
			lTimeUnit3.setEnabled(b);
		} else {
			lIdle.setEnabled(false);
			tfIdle.setEnabled(false);
			lTimeUnit1.setEnabled(false);
			lIdleDescription.setEnabled(false);
			rangeLabel1.setEnabled(false);
			lMin.setEnabled(false);
			lMax.setEnabled(false);
			tfMin.setEnabled(false);
			tfMax.setEnabled(false);
			lOverflow.setEnabled(false);
			rbWait.setEnabled(false);
			rbNoWait.setEnabled(false);
			lWait.setEnabled(false);
			tfWait.setEnabled(false);
			lTimeUnit3.setEnabled(false);
		}
		// Forces a new layout pass so the enabled-state changes are shown at once.
		invalidate();
		validate();
	}

	private void initMinField(boolean b) {
		lMin.setEnabled(b);
		tfMin.setEnabled(b);
		invalidate();
		validate();
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getItemSelectable();
		// Fields are refreshed before the new pooling flag is stored, and initFields reads only
		// the check box and radio buttons, so the order does not change what is shown.
		if (source.equals(cbPooling)) {
			initFields();
			props.setPoolingEnabled(cbPooling.isSelected());
		}
	}

	/**
	 * Handles the help button and the overflow radio buttons.
	 * @param e java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(bHelp)) {
			helpButtonPressed();
		} else if (source.equals(rbNoWait)) {
			// The stored flag is true only when No wait ends up selected; a click on either button
			// gives the same result through its own branch.
			if (rbNoWait.isSelected()) {
				props.setOverflowAllowed(true);
			} else {
				props.setOverflowAllowed(false);
			}
		} else if (source.equals(rbWait)) {
			if (rbWait.isSelected()) {
				props.setOverflowAllowed(false);
			} else {
				props.setOverflowAllowed(true);
			}
		}
		// Runs after every action, including the help button, so the wait time row always tracks
		// the Wait selection.
		initFields();
	}

	/**
	 * Shows the pool configuration help.
	 */
	public void helpButtonPressed() {
		if (helpManager == null) {
			Component c = this;
			while (!(c instanceof JFrame)) {
				c = c.getParent();
				if (c == null) break;
			}
			helpManager = new StudioHelp((JFrame)c);
		}
		try {
			helpManager.showHelp(true, "hlp_hapoolcfg");
		} catch (Exception eHelp) { StudioRAS.exception(this, "helpAction", eHelp); }
	}

	/**
	 * changedUpdate method.
	 * @param e javax.swing.event.DocumentEvent
	 */
	public void changedUpdate(DocumentEvent e) {
		handleDocEvent(e);
	}

	/**
	 * insertUpdate method.
	 * @param e javax.swing.event.DocumentEvent
	 */
	public void insertUpdate(DocumentEvent e) {
		handleDocEvent(e);
	}

	/**
	 * removeUpdate method.
	 * @param e javax.swing.event.DocumentEvent
	 */
	public void removeUpdate(DocumentEvent e) {
		handleDocEvent(e);
	}

	/**
	 * Enables the minimum field unless the idle time is -1.
	 * @param e javax.swing.event.DocumentEvent
	 */
	private void handleDocEvent(DocumentEvent e) {
		// Compares the untrimmed text with exactly "-1". Typing it fires two events: "-" enables
		// the minimum row, then "-1" disables it. Text such as "-10" or " -1" enables it.
		if (e.getDocument() == tfIdle.getDocument()) {
			String s = tfIdle.getText();
			if (s.equals("-1")) {
				// disable min
				initMinField(false);
			} else {
				// enable min
				initMinField(true);
			}
		}
	}

	/**
	 * Returns the pool node shown by this panel.
	 * @return com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode
	 */
	public PoolNode getNode() {
		return myNode;
	}

	/**
	 * Sets the pool node and shows its properties.
	 * @param pn com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode
	 */
	public void setNode(PoolNode pn) {
		myNode = pn;
		if (myNode != null) {
			// The node must carry a PoolNodeData; a null node instead gets a new PoolProperties
			// object.
			setProps(((PoolNodeData)myNode.getUserObject()).getProps());
		} else {
			this.setProps(new PoolProperties());
		}
	}

	/**
	 * Sets the pool properties and refreshes the fields.
	 * @param newProps com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties
	 */
	public void setProps(PoolProperties newProps) {
		// Listeners are removed first so that the setters below do not write back into the new
		// props or rerun initFields midway. The document listeners re-added below cover all five
		// number fields, not just tfIdle, but handleDocEvent ignores every document except
		// tfIdle's.
		props = newProps;
		cbPooling.removeItemListener(this);
		tfIdle.getDocument().removeDocumentListener(this);
		tfBusy.getDocument().removeDocumentListener(this);
		tfMin.getDocument().removeDocumentListener(this);
		tfMax.getDocument().removeDocumentListener(this);
		rbWait.removeActionListener(this);
		rbNoWait.removeActionListener(this);
		tfWait.getDocument().removeDocumentListener(this);
		setNameVal(props.getPoolName());
		setIdleVal(props.getMaxIdleTime());
		setBusyVal(props.getMaxBusyTime());
		setNoWaitVal(props.getOverflowAllowed());
		setWaitVal(props.getConnectionTimeout());
		setMinVal(props.getMinConnections());
		setMaxVal(props.getMaxConnections());
		// Pooling is set last, with the item listener still detached; initFields at the end
		// applies the enabled states once for all the new values.
		setPoolingVal(props.getPoolingEnabled());
		cbPooling.addItemListener(this);
		tfIdle.getDocument().addDocumentListener(this);
		tfBusy.getDocument().addDocumentListener(this);
		tfMin.getDocument().addDocumentListener(this);
		tfMax.getDocument().addDocumentListener(this);
		rbWait.addActionListener(this);
		rbNoWait.addActionListener(this);
		tfWait.getDocument().addDocumentListener(this);
		initFields();
           }
	/**
	 * Returns the pool properties.
	 * @return com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties
	 */
	public PoolProperties getProps() {
		return props;
           }
	public void setPoolingVal(boolean b) {
		cbPooling.setSelected(b);
           }
	public boolean getPoolingVal() {
		return cbPooling.isSelected();
	}
	public void setNameVal(String s) {
		// Replaces the border object with a new one that has only a title, instead of retitling
		// the old border.
		bPoolBorder = new STitledBorder();
		bPoolBorder.setTitle(myResources.getString("Pool_Name") + " " + s);
		setBorder(bPoolBorder);
	}
	public void setMinVal(int i) {
		tfMin.setText(String.valueOf(i));
	}
	public int getMinVal() {
		int i;
		String s = tfMin.getText().trim();
		// An empty field or a lone minus sign returns the default minimum without changing the
		// text.
		if (s.equals("") || s.equals("-")) {
			return Util.getDefaultMinConnections();
		}
		try {
			// Text that fails to parse, such as "12a" or a number beyond int range, returns the
			// default. The field is reset to the default later on the event thread, so its text
			// changes only after this call has returned.
			i = Integer.valueOf(s);
		} catch (Exception e) {
			Runnable r;
			r = new Runnable() {
				public void run() {
					tfMin.setText(Integer.valueOf(Util.getDefaultMinConnections()).toString());
					}
			};
			SwingUtilities.invokeLater(r);
			return Util.getDefaultMinConnections();
		}
		return i;
	}
	public void setMaxVal(int i) {
		tfMax.setText(String.valueOf(i));
	}
	public int getMaxVal() {
		int i;
		String s = tfMax.getText().trim();
		// Same rules as getMinVal, using the default maximum instead.
		if (s.equals("") || s.equals("-")) {
			return Util.getDefaultMaxConnections();
		}
		try {
			i = Integer.valueOf(s);
		} catch (Exception e) {
			Runnable r;
			r = new Runnable() {
				public void run() {
					tfMax.setText(Integer.valueOf(Util.getDefaultMaxConnections()).toString());
					}
			};
			SwingUtilities.invokeLater(r);
			return Util.getDefaultMaxConnections();
		}
		return i;
	}
	public void setIdleVal(int i) {
		tfIdle.setText(String.valueOf(i));
	}
	public void setBusyVal(int i) {
		tfBusy.setText(String.valueOf(i));
	}
	public void setWaitVal(int i) {
		tfWait.setText(String.valueOf(i));
	}
	public void setNoWaitVal(boolean b) {
		// Both buttons are set explicitly; the button group would also clear the other one.
		if (b) {
			rbNoWait.setSelected(true);
			rbWait.setSelected(false);
		} else {
			rbWait.setSelected(true);
			rbNoWait.setSelected(false);
		}
	}
	public boolean getNoWaitVal() {
		return rbNoWait.isSelected();
	}
	/**
	 * Handle the focus gained.
	 * @param e an event which indicates that a component gained the focus.
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Handle the focus lost.
	 * @param e an event which indicates that a component lost the focus.
	 */
	public void focusLost(FocusEvent e) {
		// Checks the field that lost focus and stores it in props only if it passes. Empty text
		// stores a default without changing the field. Text that fails to parse is replaced by a
		// fallback, which is then checked like typed input. Rejected values reset the field or
		// show a dialog and leave props unchanged.
		String s = null;

		if (e.getSource() == tfWait) {
    		s = tfWait.getText().trim();
			if (s.equals("")) {
				props.setConnectionTimeout(Util.getMinimumConnectTimeout());
			} else {
				int i;
				try {
					// Parses the untrimmed text, so a value with surrounding spaces fails and
					// falls back to the minimum connect timeout.
					i = Integer.valueOf(tfWait.getText()).intValue();
				} catch (Exception e1) {
					i = Util.getMinimumConnectTimeout();
					tfWait.setText(String.valueOf(i));
				}
				// -1 and anything above it are stored. Example: -5 resets the field to
				// Util.getMinimumConnectTimeout() and shows an error, and props keeps its old
				// timeout.
				if (i < -1) {
					tfWait.setText(String.valueOf(Util.getMinimumConnectTimeout()));
					Dialogs.showOkDialog(this, myResources.getString("MaxWaitTime_too_low"), myResources.getString("ERROR"));
				} else {
					props.setConnectionTimeout(i);
				}
			}
		}
		if (e.getSource() == tfMax) {
    		s = tfMax.getText().trim();
			if (s.equals("")) {
				props.setMaxConnections(Util.getDefaultMaxConnections());
			} else {
				// Starts at 1, so unparsable text puts "1" in the field and then passes the
				// below-one test. The result is still compared with the minimum below.
				int i = 1;
				try {
					i = Integer.valueOf(tfMax.getText()).intValue();
				} catch (Exception e1) {
					tfMax.setText(String.valueOf(i));
				}
				// Below 1, the field is raised to the minimum if that exceeds 1, otherwise to 1.
				// Example: max 0 with min 3 sets the field to 3 and shows a warning, leaving props
				// unchanged.
				if (i < 1) {
					if (getMinVal() > 1) {
						setMaxVal(getMinVal());
					} else {
						setMaxVal(1);
					}
					Dialogs.showOkDialog(this, myResources.getString("MaxConnection_Warning_Msg"), myResources.getString("ERROR"));
				} else if (getMinVal() > getMaxVal()) {
					setMaxVal(getMinVal());
					Dialogs.showOkDialog(this, myResources.getString("Connection_Warning_Msg"), myResources.getString("ERROR"));
				} else {
					props.setMaxConnections(i);
				}
			}
		} else if (e.getSource() == tfMin) {
    		s = tfMin.getText().trim();
			if (s.equals("")) {
				props.setMinConnections(Util.getDefaultMinConnections());
			} else if (getMinVal() > getMaxVal()) {
				setMinVal(getMaxVal());
				Dialogs.showOkDialog(this, myResources.getString("Connection_Warning_Msg"), myResources.getString("ERROR"));
			} else {
				props.setMinConnections(getMinVal());
			}
		} else if (e.getSource() == tfIdle) {
    		s = tfIdle.getText().trim();
			// A lone minus sign is treated like empty text and stores the default idle time.
			if (s.equals("") || s.equals("-")) {
				props.setMaxIdleTime(Util.getDefaultMaxIdleTime());
			} else {
				int i;
				try {
					i = Integer.valueOf(tfIdle.getText()).intValue();
				} catch (Exception e1) {
					i = Util.getDefaultMaxIdleTime();
					tfIdle.setText(String.valueOf(i));
				}
				// -1 is allowed even though it lies below the minimum. Other values below
				// Util.getMinimumMaxIdleTime() leave props unchanged and start a badIdle with the
				// message and title.
				if (i < Util.getMinimumMaxIdleTime() && i != -1) {
					// the warning is shown from a separate thread
					badIdle b = new badIdle(this, myResources.getString("MaxIdleTime_too_low"), myResources.getString("WARNING"));
					b.start();
				} else {
					props.setMaxIdleTime(i);
				}
			}
		} else if (e.getSource() == tfBusy) {
    		s = tfBusy.getText().trim();
			// Empty busy text stores the minimum busy time, whereas an empty idle field stores the
			// default idle time.
			if (s.equals("") || s.equals("-")) {
				props.setMaxBusyTime(Util.getMinimumMaxBusyTime());
			} else {
				int i;
				try {
					// Unlike the other fields, parses the trimmed text, so surrounding spaces are
					// accepted here.
					i = Integer.valueOf(s).intValue();
				} catch (Exception e1) {
					i = Util.getMinimumMaxBusyTime();
					tfBusy.setText(String.valueOf(i));
				}
				if (i < Util.getMinimumMaxBusyTime() && i != -1) {
					// the warning is shown from a separate thread
					badBusy b = new badBusy(this, myResources.getString("MaxBusyTime_too_low"), myResources.getString("WARNING"));
					b.start();
				} else {
					props.setMaxBusyTime(i);
				}
			}
		} else if (e.getSource() == bHelp) {
			// After this, Enter in the window triggers the invisible button, which has no
			// listener, instead of any earlier default button.
			if (getRootPane() != null) getRootPane().setDefaultButton(jbuttonAbsorbDefaultFocus);
		}
	}
	/**
	 * Sets Default Focus for the panel
	 */
	public void hpSetFocus() {
		// Gives focus to the pooling check box, the first control in the panel.
		cbPooling.requestFocus();
	}

	/**
	 * Run this panel in a test frame.
	 */
	public static void main(String[] argv)
	{
		// Test entry point that shows a ConnectionInfoPanel in a frame; pack replaces the size set
		// here with the preferred size.
		JFrame jf1 = new JFrame("Testing the ConnectionInfoPanel class");
		jf1.setSize(400, 500);

		ConnectionInfoPanel cip = new ConnectionInfoPanel();
		jf1.getContentPane().add(cip, BorderLayout.CENTER);
		jf1.pack();
		jf1.setVisible(true);
	}

}
