/*
 * Runs a five-page wizard dialog that starts a new application in the studio's main frame. The
 * pages take an application name, a choice between two models, then either a list of pages or a
 * list of integration-object beans, and finally an optional error page. The constructor places
 * every component with fixed pixel bounds and wires small listener classes that route button,
 * list, key and mouse events to handler methods. The nested wizard controller picks the page
 * order, the enabled buttons, the help topic and the focus, and it checks the name before the
 * first page is left. All page and bean lists are rebuilt from the main frame's shared HIProject
 * after any dialog that may change it.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JTable;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import symantec.itools.awt.SimpleWizardController;
import symantec.itools.awt.Wizard;

/**
 * Implements FocusListener only to catch focus arriving on the wizard's Next and Finish buttons,
 * which is how a failed name check sends the user back to the name field.
 */
public class NewProjectFrame extends Dialog implements FocusListener {

	Frame1 mainFrame;
	HIProject project;

	/**
	 * Stays false until the window is first activated, so setPageFocus ignores calls made while
	 * the dialog is being built or laid out.
	 */
	boolean initialized = false;

	/**
	 * Number of the page being shown (1 to 5), set by the controller's preparePage and read by
	 * setPageFocus and validatePage.
	 */
	int currentPage;
	int enterCount;
	/**
	 * Set on an Enter key press and consumed on the matching release, so a release whose press
	 * went to another window does not trigger an action here.
	 */
	boolean enterPressed = false;

	StudioHelp helpManager = new StudioHelp();
	/**
	 * Set by validatePage when the name is rejected; focusGained clears it and moves focus back to
	 * the name field.
	 */
	boolean errorFound = false;
	/**
	 * Help topic of the current page, set by preparePage and used by the Help button and the F1
	 * key.
	 */
	String helpID;

	/**
	 * Guards addNotify so the inset adjustment happens only once, even if the peer is created
	 * again.
	 */
	boolean fComponentsAdjusted = false;
	Wizard NewProjectWizard = new Wizard();
	HpWizardPage NewProjectPage1 = new HpWizardPage();
	JWrappingLabel appNameLbl = new com.symantec.itools.swing.JWrappingLabel();
	JTextField appName = new JTextField();
	HpWizardPage NewProjectPage5 = new HpWizardPage();
	JWrappingLabel descLbl = new com.symantec.itools.swing.JWrappingLabel();
	JWrappingLabel desc2Lbl = new com.symantec.itools.swing.JWrappingLabel();
	JWrappingLabel desc3Lbl = new com.symantec.itools.swing.JWrappingLabel();
	JWrappingLabel desc4Lbl = new com.symantec.itools.swing.JWrappingLabel();
	JWrappingLabel desc5Lbl = new com.symantec.itools.swing.JWrappingLabel();
	HpWizardPage NewProjectPage2 = new HpWizardPage();
	JRadioButton dataModelBtn = new JRadioButton();
	ButtonGroup Group1 = new ButtonGroup();
	JRadioButton layoutModelBtn = new JRadioButton();
	HpWizardPage NewProjectPage3 = new HpWizardPage();
	DefaultListModel pageListModel = new DefaultListModel();
	JList pageList = new JList(pageListModel);
	BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);
	JScrollPane pageListPane = new JScrollPane(pageList);
	JButton addBtn = new JButton();
	JButton importBtn = new JButton();
	JButton removeBtn = new JButton();
	JButton createBtn = new JButton();
	HpWizardPage NewProjectPage4 = new HpWizardPage();
	/**
	 * Two columns: the bean's class name and a text that says whether any project page uses it.
	 */
	WBTableModel beanListModel = new WBTableModel();
	JTable beanList = new JTable(beanListModel);
	javax.swing.JScrollPane beanListScrollPane = new javax.swing.JScrollPane(beanList);
	JButton createIOBtn = new JButton();
	JButton browseBtn = new JButton();
	JButton defineBtn = new JButton();
	JButton removeBeanBtn = new JButton();
	/**
	 * Shared by every instance and by the static nested classes for all labels, titles and
	 * messages.
	 */
	static ResourceBundle newProjectFrameBundle = ResourceBundle
			.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

	public NewProjectFrame(Frame parent) {
		super(parent);

		// The parent must be a Frame1, or this cast throws; the project is taken from it once and
		// shared with the main frame.
		mainFrame = (Frame1) parent;
		project = mainFrame.getProject();
		// The main frame keeps a reference to this dialog until the window is closed.
		mainFrame.setNewProjectFrame(this);
		mainFrame.getEventHandler().addListener(this, false);
		// With a null layout every bound below is absolute; addNotify later shifts each child down
		// and right by the frame insets.
		setLayout(null);
		setSize(500, 350);
		setResizable(false);
		setVisible(false);
		add(NewProjectWizard);
		NewProjectWizard.setBounds(0, 0, 500, 350);
		NewProjectPage1.setLayout(null);
		NewProjectWizard.add(NewProjectPage1);
		NewProjectPage1.setBounds(0, 0, 500, 330);
		NewProjectPage1.setVisible(false);
		try {
			appNameLbl.setText(newProjectFrameBundle.getString("appNameLbl_text"));
		} catch (java.beans.PropertyVetoException e) {
			StudioRAS.exception(this, "NewProjectFrame", e);
		}
		NewProjectPage1.add(appNameLbl);
		appNameLbl.setBounds(24, 24, 450, 100);
		NewProjectPage1.add(appName);
		appName.setBounds(36, 150, 192, 24);
		NewProjectPage2.setLayout(null);
		NewProjectWizard.add(NewProjectPage2);
		NewProjectPage2.setBounds(0, 0, 500, 330);
		NewProjectPage2.setVisible(false);
		try {
			desc3Lbl.setText(newProjectFrameBundle.getString("desc3aLbl_text"));
		} catch (java.beans.PropertyVetoException e) {
			StudioRAS.exception(this, "NewProjectFrame", e);
		}
		NewProjectPage2.add(desc3Lbl);
		desc3Lbl.setBounds(24, 24, 450, 150);
		Group1.add(dataModelBtn);
		// The data model button starts selected, so by default Next on the second page leads to
		// the bean page.
		Group1.setSelected(dataModelBtn.getModel(), true);
		dataModelBtn.setOpaque(false);
		dataModelBtn.setText(newProjectFrameBundle.getString("dataModelBtn_text"));
		NewProjectPage2.add(dataModelBtn);
		dataModelBtn.setBounds(60, 200, 336, 24);
		Group1.add(layoutModelBtn);
		layoutModelBtn.setText(newProjectFrameBundle.getString("layoutModelBtn_text"));
		NewProjectPage2.add(layoutModelBtn);
		layoutModelBtn.setBounds(60, 250, 336, 24);
		layoutModelBtn.setOpaque(false);
		NewProjectPage3.setLayout(null);
		NewProjectWizard.add(NewProjectPage3);
		NewProjectPage3.setBounds(0, 0, 500, 330);
		NewProjectPage3.setVisible(false);
		try {
			desc4Lbl.setText(newProjectFrameBundle.getString("desc4Lbl_text"));
		} catch (java.beans.PropertyVetoException e) {
			StudioRAS.exception(this, "NewProjectFrame", e);
		}
		NewProjectPage3.add(desc4Lbl);
		desc4Lbl.setBounds(24, 24, 450, 84);
		// Multiple selection lets the Remove button delete several pages in one action.
		pageList.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		pageListPane.setBorder(bevelBorder1);
		NewProjectPage3.add(pageListPane);
		pageListPane.setBounds(24, 132, 252, 96);
		addBtn.setText(newProjectFrameBundle.getString("addBtn_text"));
		NewProjectPage3.add(addBtn);
		addBtn.setBackground(Color.lightGray);
		addBtn.setBounds(288, 132, 120, 24);
		importBtn.setText(newProjectFrameBundle.getString("importBtn_text"));
		NewProjectPage3.add(importBtn);
		importBtn.setBackground(Color.lightGray);
		importBtn.setBounds(288, 168, 120, 24);
		removeBtn.setText(newProjectFrameBundle.getString("removeBtn_text"));
		NewProjectPage3.add(removeBtn);
		removeBtn.setBackground(Color.lightGray);
		removeBtn.setBounds(288, 204, 120, 24);
		NewProjectPage4.setLayout(null);
		NewProjectWizard.add(NewProjectPage4);
		NewProjectPage4.setBounds(0, 0, 500, 330);
		try {
			desc5Lbl.setText(newProjectFrameBundle.getString("desc5Lbl_text"));
		} catch (java.beans.PropertyVetoException e) {
			StudioRAS.exception(this, "NewProjectFrame", e);
		}
		NewProjectPage4.add(desc5Lbl);
		desc5Lbl.setBounds(24, 24, 450, 136);
		beanListModel.addColumn(newProjectFrameBundle.getString("beanListModel_addColumn"));
		beanListModel.addColumn(newProjectFrameBundle.getString("beanListModel_addColumn_1"));
		beanListScrollPane.setBounds(24, 176, 316, 124);
		NewProjectPage4.add(beanListScrollPane);
		createIOBtn.setText(newProjectFrameBundle.getString("createIOBtn_text"));
		NewProjectPage4.add(createIOBtn);
		createIOBtn.setBackground(Color.lightGray);
		createIOBtn.setBounds(360, 176, 120, 24);
		browseBtn.setText(newProjectFrameBundle.getString("browseBtn_text"));
		NewProjectPage4.add(browseBtn);
		browseBtn.setBackground(Color.lightGray);
		browseBtn.setBounds(360, 210, 120, 24);
		defineBtn.setText(newProjectFrameBundle.getString("defineBtn_text"));
		NewProjectPage4.add(defineBtn);
		defineBtn.setBackground(Color.lightGray);
		defineBtn.setBounds(360, 244, 120, 24);
		removeBeanBtn.setText(newProjectFrameBundle.getString("removeBeanBtn_text"));
		NewProjectPage4.add(removeBeanBtn);
		removeBeanBtn.setBackground(Color.lightGray);
		removeBeanBtn.setBounds(360, 278, 120, 24);
		NewProjectPage5.setLayout(null);
		NewProjectWizard.add(NewProjectPage5);
		NewProjectPage5.setBounds(0, 0, 500, 330);
		NewProjectPage5.setVisible(true);
		try {
			descLbl.setText(newProjectFrameBundle.getString("descLbl_text"));
		} catch (java.beans.PropertyVetoException e) {
			StudioRAS.exception(this, "NewProjectFrame", e);
		}
		NewProjectPage5.add(descLbl);
		descLbl.setBounds(24, 24, 450, 120);
		createBtn.setText(newProjectFrameBundle.getString("createBtn_text"));
		createBtn.setActionCommand("Create");
		NewProjectPage5.add(createBtn);
		createBtn.setBackground(Color.lightGray);
		createBtn.setBounds(24, 250, 96, 24);
		setTitle(newProjectFrameBundle.getString("NewProjectFrame_title"));

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		SymItem lSymItem = new SymItem();
		SymSelection lSymSelection = new SymSelection();
		pageList.addListSelectionListener(lSymSelection);
		// Bean-table selection changes decide whether Define and Remove are enabled.
		beanList.getSelectionModel().addListSelectionListener(new BeanListSelection());
		addBtn.addActionListener(lSymAction);
		importBtn.addActionListener(lSymAction);
		removeBtn.addActionListener(lSymAction);

		createBtn.addActionListener(lSymAction);
		createIOBtn.addActionListener(lSymAction);
		browseBtn.addActionListener(lSymAction);
		removeBeanBtn.addActionListener(lSymAction);
		// SymAction has no branch for the name field; Enter in it is handled by SymKey's
		// keyReleased.
		appName.addActionListener(lSymAction);

		TextListener lSymText = new TextListener();
		// Keeps Next and Finish enabled only while the name field has text.
		appName.getDocument().addDocumentListener(lSymText);

		dataModelBtn.addItemListener(lSymItem);
		layoutModelBtn.addItemListener(lSymItem);
		defineBtn.addActionListener(lSymAction);
		// One key listener serves every component, so enterPressed is shared across the whole
		// dialog.
		SymKey aSymKey = new SymKey(this);
		appName.addKeyListener(aSymKey);
		dataModelBtn.addKeyListener(aSymKey);
		layoutModelBtn.addKeyListener(aSymKey);
		pageList.addKeyListener(aSymKey);
		beanList.addKeyListener(aSymKey);
		beanListScrollPane.addKeyListener(aSymKey);
		this.addKeyListener(aSymKey);
		beanList.addMouseListener(new SymMouse(this));

		NewProjectWizard.getPreviousButton().addKeyListener(aSymKey);
		NewProjectWizard.getNextButton().addKeyListener(aSymKey);
		NewProjectWizard.getFinishButton().addKeyListener(aSymKey);
		NewProjectWizard.getCancelButton().addKeyListener(aSymKey);
		NewProjectWizard.getHelpButton().addKeyListener(aSymKey);
		// Focus reaching Next or Finish calls focusGained, which handles a pending name error.
		NewProjectWizard.getNextButton().addFocusListener(this);
		NewProjectWizard.getFinishButton().addFocusListener(this);
		NewProjectWizard.getPreviousButton().setLabel(newProjectFrameBundle.getString("Wizard_Back"));
		NewProjectWizard.getNextButton().setLabel(newProjectFrameBundle.getString("Wizard_Next"));
		NewProjectWizard.getFinishButton().setLabel(newProjectFrameBundle.getString("Wizard_Finish"));
		NewProjectWizard.getCancelButton().setLabel(newProjectFrameBundle.getString("CancelBtn_text"));
		NewProjectWizard.getHelpButton().setLabel(newProjectFrameBundle.getString("HelpBtn_text"));
		// The controller gets this frame so it can read and change the pages, lists and project.
		NewProjectWizardController wizardController = new NewProjectWizardController(this, NewProjectWizard);
		NewProjectWizard.setWizardController(wizardController);

		createIOBtn.addKeyListener(aSymKey);
		browseBtn.addKeyListener(aSymKey);
		defineBtn.addKeyListener(aSymKey);
		removeBeanBtn.addKeyListener(aSymKey);
		addBtn.addKeyListener(aSymKey);
		importBtn.addKeyListener(aSymKey);
		removeBtn.addKeyListener(aSymKey);
		createBtn.addKeyListener(aSymKey);
	}

	public NewProjectFrame(Frame parent, String title, boolean modal) {
		// Chains through the modal constructor, which in turn runs the full setup of the
		// one-argument constructor.
		this(parent, modal);
		setTitle(title);
	}

	public NewProjectFrame(Frame parent, boolean modal) {
		this(parent);
		setModal(modal);
	}

	/**
	 * Disposes the dialog and clears the main frame's reference to it, so the main frame no longer
	 * holds a closed dialog.
	 */
	void NewProjectFrame_WindowClosing(WindowEvent event) {
		this.dispose();
		mainFrame.setNewProjectFrame(null);
	}

	void addBtn_ActionPerformed(ActionEvent event) {
		// Each button handler returns unless its button owns focus, so action events fired while
		// focus is elsewhere are ignored.
		if (!addBtn.hasFocus())
			return;
		NewPageFrame wizard = new NewPageFrame(mainFrame, project);
		wizard.setModal(true);
		Rectangle rec = this.getBounds();
		// Offsets the child wizard by 20 pixels so it opens over this dialog without covering it
		// exactly.
		rec.x = rec.x + 20;
		rec.y = rec.y + 20;
		wizard.setVisible(true, rec);

		// The modal dialog blocks until closed, so the page list is rebuilt only after any page
		// was added.
		reloadPageList();
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		// The size is read before the peer exists, so it is still the plain 500 by 350 set in the
		// constructor.
		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		// Grows the window by its insets, e.g. insets of 30 top, 4 left, 4 right and 4 bottom give
		// 508 by 384, and each child then moves by (4, 30).
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	// Refreshes the bean list after importing and selects the newly added bean.
	void browseBtn_ActionPerformed(ActionEvent event) {
		if (!browseBtn.hasFocus())
			return;
		
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		mainFrame.importIntegrationObject(null);
		// Row counts before and after the import tell whether a bean was added; e.g. 3 rows before
		// and 4 after selects row 3, the last one.
		int originalSize = beanListModel.getRowCount();
		reloadBeanList(project);
		// The wait cursor covers only the import and the reload.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		int newSize = beanListModel.getRowCount();
		if (newSize > originalSize) {
			beanList.getSelectionModel().setSelectionInterval(newSize-1, newSize-1);
		}
	}
	

	void createBtn_ActionPerformed(ActionEvent event) {
		if (!createBtn.hasFocus())
			return;
		// The modal error-page dialog returns a null name when no page is to be made, and then the
		// wizard stays open.
		NewErrorPageFrame wizard = new NewErrorPageFrame(mainFrame, project);
		wizard.setModal(true);
		wizard.setVisible(true);
		String pageName = wizard.getPageName();
		String pageText = wizard.getPageText();
		if (pageName != null) {
			project.createErrorPage(pageName, pageText);
			// Making an error page also finishes the wizard, which closes this dialog.
			NewProjectWizard.getWizardController().doFinish();
		}
	}

	void createIOBtn_ActionPerformed(ActionEvent event) {
		if (!createIOBtn.hasFocus())
			return;
		// The dialog is passed this frame as well as the project so it can refer back to the
		// wizard.
		CreateIODlg dlg = new CreateIODlg((Frame1) this.getParent(), project, this);
		dlg.setModal(true);
		dlg.setVisible(true);

		reloadBeanList(project);
	}

	void dataModelBtn_ItemStateChanged(ItemEvent event) {
		// Sends Next to position 3 among the pages in the order they were added, which is the bean
		// page.
		NewProjectWizard.setNextPageIndex(3);
		dataModelBtn.requestFocus();
	}

	/**
	 * Opens the bean dialog for the class name in the selected row, reloads the table and selects
	 * the same row index again, since reloading clears the selection.
	 */
	void defineBean() {
		int rowSelected = beanList.getSelectedRow();
		if (rowSelected < 0)
			return;

		NewBeanFrame newBeanWizard = new NewBeanFrame(mainFrame, null,
				(String) beanList.getValueAt(beanList.getSelectedRow(), 0), project);
		Rectangle rec = this.getBounds();
		rec.x = rec.x + 20;
		rec.y = rec.y + 20;
		newBeanWizard.setModal(true);
		newBeanWizard.setVisible(true, rec);
		reloadBeanList(project);
		beanList.getSelectionModel().setSelectionInterval(rowSelected, rowSelected);
		beanList.requestFocus();
		return;
	}

	void defineBtn_ActionPerformed(ActionEvent event) {
		if (!defineBtn.hasFocus())
			return;
		defineBean();
	}

	/**
	 * Runs when Next or Finish gains focus; after a rejected name it selects the old text and
	 * returns focus to the name field so it can be retyped.
	 */
	public void focusGained(FocusEvent e) {
		if (errorFound) {
			errorFound = false;
			if (appName.getText().length() > 0) {
				appName.selectAll();
			}
			appName.requestFocus();
		}
	}

	public void focusLost(FocusEvent e) {
	}

	void importBtn_ActionPerformed(ActionEvent event) {
		if (!importBtn.hasFocus())
			return;
		// The main frame loads an HTML page into the project, and the list is rebuilt from the
		// project afterwards.
		mainFrame.loadHtmlPage();
		reloadPageList();
	}

	void layoutModelBtn_ItemStateChanged(ItemEvent event) {
		// Sends Next to position 2, the page list page, among the pages in the order they were
		// added.
		NewProjectWizard.setNextPageIndex(2);
		layoutModelBtn.requestFocus();
	}

	/**
	 * Rebuilds the bean table from the project whenever new beans are reported.
	 */
	public void newBeansAdded(EventObject evt) {
		reloadBeanList(project);
	}

	/**
	 * First collects every bean named by any page, then writes one row per project bean with its
	 * class name and an in-use or not-in-use text; e.g. beans A, B and C with only A and C named
	 * by pages mark A and C as used.
	 */
	void reloadBeanList(HIProject project) {
		beanListModel.setNumRows(0);
		Vector beansInUse = new Vector();
		Vector pages = project.getPages();
		for (int i = 0; i < pages.size(); i++) {
			Vector tmpVector = ((HIPage) pages.elementAt(i)).getBeanVector();
			for (int j = 0; j < tmpVector.size(); j++) {
				beansInUse.addElement(project.getBean((String) tmpVector.elementAt(j)));
			}
		}

		Vector beans = project.getBeans();
		// Sizing the model to the bean count first lets each row be filled in place by index.
		beanListModel.setNumRows(beans.size());
		for (int i = 0; i < beans.size(); i++) {
			beanList.setValueAt(((IntegrationObject) beans.elementAt(i)).getClassName(), i, 0);
			if (beansInUse.contains(beans.elementAt(i)))

				beanList.setValueAt(newProjectFrameBundle.getString("beanList_valueAt"), i, 1);
			else
				beanList.setValueAt(newProjectFrameBundle.getString("beanList_valueAt_1"), i, 1);
		}
		// An empty table is disabled, and Define and Remove start disabled because clearing the
		// rows drops any selection; BeanListSelection turns them back on when a row is chosen.
		beanList.setEnabled(beanList.getRowCount() > 0);
		defineBtn.setEnabled(false);
		removeBeanBtn.setEnabled(false);
	}

	/**
	 * Rebuilds the list from the project's page names and disables Remove, since no item is
	 * selected after the rebuild.
	 */
	void reloadPageList() {
		pageListModel.clear();
		Vector pages = project.getPages();
		for (int i = 0; i < pages.size(); i++) {
			pageListModel.addElement(((HIPage) pages.elementAt(i)).getName());
		}
		removeBtn.setEnabled(false);
	}

	void removeBeanBtn_ActionPerformed(ActionEvent event) {
		if (!removeBeanBtn.hasFocus())
			return;
		// The table is reloaded only after the loop, so the selected row indices still point at
		// the right class names while beans are removed.
		int items[] = beanList.getSelectedRows();
		for (int i = 0; i < items.length; i++) {
			mainFrame.removeBean((String) beanList.getValueAt(items[i], 0));
		}
		reloadBeanList(project);

		return;
	}

	void removeBtn_ActionPerformed(ActionEvent event) {
		if (!removeBtn.hasFocus())
			return;
		// Page names are taken from the selected values before removal, then the list is rebuilt
		// once from the project.
		Object items[] = pageList.getSelectedValues();
		for (int i = 0; i < items.length; i++) {
			mainFrame.removePage(items[i].toString());
		}
		reloadPageList();
	}

	/**
	 * Puts focus on the natural control of the current page, and selects the first list item when
	 * nothing is selected so the keyboard has a target.
	 */
	void setPageFocus() {
		if (initialized) {
			switch (currentPage) {
				case 1:
					appName.requestFocus();
					break;
				case 2:
					if (Group1.getSelection() == dataModelBtn.getModel()) {
						dataModelBtn.requestFocus();
					} else if (Group1.getSelection() == layoutModelBtn.getModel()) {
						layoutModelBtn.requestFocus();
					} else {
						dataModelBtn.requestFocus();
					}
					break;
				case 3:
					if (pageList.getModel().getSize() > 0) {
						if (pageList.getSelectedIndex() == -1) {
							pageList.setSelectedIndex(0);
						}
						pageList.requestFocus();
					} else {
						removeBtn.setEnabled(false);
						addBtn.requestFocus();
					}
					break;
				case 4:
					// The bean table is enabled only when it has rows; with none, focus goes to
					// the import button.
					beanList.setEnabled(beanList.getRowCount() > 0);
					if (beanList.getRowCount() > 0) {
						if (beanList.getSelectedRow() == -1)
							beanList.getSelectionModel().setSelectionInterval(0, 0);
						beanList.requestFocus();
					} else {
						browseBtn.requestFocus();
					}
					break;
				case 5:
					createBtn.requestFocus();
					break;
			}
		}
	}

	/**
	 * Centers the dialog over its parent before showing it, e.g. a parent of 800 by 600 at (100,
	 * 50) and a dialog of 500 by 350 give the location (250, 175).
	 */
	public void setVisible(boolean b) {
		if (b) {
			Rectangle bounds = getParent().getBounds();

			Rectangle abounds = getBounds();

			setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
			// When the main frame's createIO flag is set, the bean table is filled before the
			// dialog appears and the Define and Remove buttons follow the current selection.
			if (mainFrame.createIO) {

				reloadBeanList(mainFrame.getProject());
				if (beanList.getRowCount() > 0) {
					beanList.setEnabled(true);
					removeBeanBtn.setEnabled(beanList.getSelectedRowCount() > 0);
					defineBtn.setEnabled(beanList.getSelectedRowCount() == 1);
				}
			}
		}
		super.setVisible(b);

	}

	/**
	 * Drives page order and button state, remembers which page was left, and confirms or rejects
	 * moves through the project.
	 */
	static class NewProjectWizardController extends SimpleWizardController {

		private NewProjectFrame frame;
		Wizard myWizard;
		/**
		 * Number of the last of the first four pages to be hidden; pageShown uses it to know
		 * whether the last page was reached from the page list or from the bean table.
		 */
		int previousPage;

		public NewProjectWizardController(NewProjectFrame frame, Wizard wizard) {
			super(wizard);

			this.frame = frame;
			this.frame = frame;
			myWizard = wizard;
		}

		/**
		 * Cancelling discards everything: the project is emptied, the main frame's page tree, bean
		 * tree and pages are cleared, and the dialog closes.
		 */
		public void doCancel() {
			StudioRAS.entryPoint(this, "NewProjectFrame:doCancel");

			StudioRAS.logEvent(null, "doCancel", "Clearing project information");
			frame.project.empty();
			StudioRAS.logEvent(null, "doCancel", "Redrawing page tree as empty");
			frame.mainFrame.redrawPageTree(null);
			StudioRAS.logEvent(null, "doCancel", "Clearing bean tree");
			frame.mainFrame.clearBeanTree();
			StudioRAS.logEvent(null, "doCancel", "Clearing pages");
			frame.mainFrame.clearPages();
			StudioRAS.logEvent(null, "doCancel", "Closing window");
			frame.dispose();

			StudioRAS.exitPoint(this, "NewProjectFrame:doCancel", 1);

		}

		public void doFinish() {
			StudioRAS.entryPoint(this, "NewProjectFrame:doFinish");

			// The name and path are set here only if the project still has no name, so a name
			// already stored by validatePage is kept.
			if (frame.project.getProjectName().length() == 0) {
				StudioRAS.logEvent(null, "doFinish", "Setting project name");
				frame.project.setProjectName(frame.appName.getText());
				StudioRAS.logEvent(null, "doFinish", "Setting project path");
				frame.project.setProjectPath();
			}

			StudioRAS.logEvent(null, "doFinish", "Closing window");
			frame.dispose();

			StudioRAS.exitPoint(this, "NewProjectFrame:doFinish", 1);
		}

		public void doHelp() {
			// Shows the topic that preparePage chose for the current page.
			frame.helpManager.showHelp(true, frame.helpID);
		}

		public void pageHidden(Component page) {
			// The last page is not recorded, so previousPage keeps the page the user came from
			// before it.
			JPanel panelToHide = (JPanel) page;
			if (panelToHide == frame.NewProjectPage1) {
				previousPage = 1;
			} else if (panelToHide == frame.NewProjectPage2) {
				previousPage = 2;
			} else if (panelToHide == frame.NewProjectPage3) {
				previousPage = 3;
			} else if (panelToHide == frame.NewProjectPage4) {
				previousPage = 4;
			}
			super.pageHidden(page);
		}

		public void pageShown(Component page) {
			// Asks for confirmation when the last page is reached without pages or beans.
			JPanel panelShown = (JPanel) page;
			if (panelShown == frame.NewProjectPage4) {
				frame.beanList.repaint();
			} else if (panelShown == frame.NewProjectPage5) {
				// E.g. going from the page list with no pages to the last page asks for
				// confirmation, and answering No goes back a page.
				if ((previousPage == 3) && (frame.pageListModel.getSize() == 0)) {
					if (JOptionPane.showConfirmDialog(frame.mainFrame, newProjectFrameBundle.getString("No_pages_yet"), newProjectFrameBundle.getString("Confirm"), JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE, null) == JOptionPane.NO_OPTION) {
						myWizard.goPrevious();
					}
				} else if ((previousPage == 4) && (frame.beanList.getRowCount() == 0)) {
					if (JOptionPane.showConfirmDialog(frame.mainFrame, newProjectFrameBundle.getString("No_beans_yet"), newProjectFrameBundle.getString("Confirm"), JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE, null) == JOptionPane.NO_OPTION) {
						myWizard.goPrevious();
					}
				}
			}
			// Focus is set after any goPrevious above, so it lands on the page actually shown.
			super.pageShown(page);
			frame.setPageFocus();
		}

		public void preparePage(Component page, int action) {
			// Sets the current page, its help topic and the enabled wizard buttons.
			JPanel panelToShow = (JPanel) page;
			if (panelToShow == frame.NewProjectPage1) {
				frame.currentPage = 1;
				frame.helpID = "hlp_newappl_applname";
				frame.NewProjectPage1.setVisible(true);
				// The first page has no Back, and Next and Finish need a non-empty name, the same
				// rule that TextListener applies while typing.
				super.setPreviousEnabled(false);
				if (frame.appName.getText().length() == 0) {
					super.setNextEnabled(false);
					super.setFinishEnabled(false);
				} else {
					super.setNextEnabled(true);
					super.setFinishEnabled(true);
				}
			} else if (panelToShow == frame.NewProjectPage2) {
				frame.currentPage = 2;
				frame.helpID = "hlp_newappl_style";
				frame.NewProjectPage2.setVisible(true);
				super.setFinishEnabled(true);
				super.setNextEnabled(true);
				// The next page index is recomputed from the radio group each time this page is
				// prepared, so it always follows the current choice.
				if (frame.Group1.getSelection() == frame.dataModelBtn.getModel()) {
					super.setNextPageIndex(3);
					frame.dataModelBtn.requestFocus();
				} else {
					super.setNextPageIndex(2);
				}
				try {
					// Keeps Next and Finish as separate buttons; a failure here is only logged.
					myWizard.setCombinedButton(false);
				} catch (Exception e) {
					StudioRAS.exception(this, "preparePage", e);
				}
			} else if (panelToShow == frame.NewProjectPage3) {
				frame.currentPage = 3;
				frame.helpID = "hlp_newappl_addpage";
				frame.NewProjectPage3.setVisible(true);
				super.setFinishEnabled(true);
				super.setNextEnabled(true);
				// The page list is rebuilt from the project, and Next skips the bean page to go
				// straight to the last page.
				frame.reloadPageList();
				super.setNextPage(frame.NewProjectPage5);
			} else if (panelToShow == frame.NewProjectPage4) {
				frame.currentPage = 4;
				frame.helpID = "hlp_newappl_import";
				frame.NewProjectPage4.setVisible(true);
				super.setFinishEnabled(true);
				super.setNextEnabled(true);
				// An empty table is filled from the project; a filled one keeps its rows and
				// selection and only the button states are restored.
				if (frame.beanList.getRowCount() == 0) {
					frame.reloadBeanList(frame.mainFrame.getProject());
				} else {
					frame.beanList.setEnabled(true);
					frame.removeBeanBtn.setEnabled(frame.beanList.getSelectedRowCount() > 0);
					frame.defineBtn.setEnabled(frame.beanList.getSelectedRowCount() == 1);
				}
			} else if (panelToShow == frame.NewProjectPage5) {
				frame.currentPage = 5;
				frame.helpID = "hlp_newappl_errpage";
				frame.NewProjectPage5.setVisible(true);
				super.setFinishEnabled(true);
				// The last page has no Next, only Finish.
				super.setNextEnabled(false);
			}
			super.preparePage(page, action);
		}

		public boolean validatePage(Component page, Component targetPage, int action) {
			// Validates the application name entered on the first page.
			JPanel panelToValidate = (JPanel) page;
			// Only the first page is checked, and only while it is the current page and the action
			// is not 3 or 4.
			if (panelToValidate == frame.NewProjectPage1 && frame.currentPage == 1 && action != 3 && action != 4) {
				String errorMsg = "";
				// The typed name is stored first because setProjectPath works from it; a positive
				// result code means the path could not be set.
				frame.project.setProjectName(frame.appName.getText());
				int errorCode = frame.project.setProjectPath();
				// Codes 1 and 2 reject the name with a message; any other positive code falls
				// through to the checks below.
				if (errorCode > 0) {
					Object options[] = { newProjectFrameBundle.getString("OKBtn_text") };

					switch (errorCode) {
						case 1:
							Object[] args = { frame.appName.getText() };
							errorMsg = MessageFormat.format(newProjectFrameBundle.getString("Can_not_create_project"), args);
							JOptionPane.showOptionDialog(frame.NewProjectPage1, errorMsg, newProjectFrameBundle
									.getString("Invalid_Project_name"), JOptionPane.DEFAULT_OPTION,
									JOptionPane.ERROR_MESSAGE, null, options, options[0]);
							frame.errorFound = true;
							// Each rejection empties the project so the bad name does not linger,
							// sets errorFound and returns false so the wizard stays on the first
							// page.
							frame.project.empty();
							return false;
						case 2:
							String message = "";
							message = newProjectFrameBundle.getString("Page_Name_Error_Text");
							JOptionPane.showOptionDialog(frame.mainFrame, message, newProjectFrameBundle
									.getString("Invalid_Project_name"), JOptionPane.DEFAULT_OPTION,
									JOptionPane.ERROR_MESSAGE, null, options, options[0]);
							frame.errorFound = true;
							frame.project.empty();
							return false;
						default:
							break;
					}
				}
				// to check whether the project is duplicated or not
				boolean duplicate = frame.project.checkDuplicate();
				// if the project is duplicated, prompt the user.
				if (duplicate) {
					Object[] args = { frame.appName.getText() };
					String message = MessageFormat.format(newProjectFrameBundle.getString("Duplicate_application"),
							args);
					if (JOptionPane.showConfirmDialog(frame.mainFrame, message, newProjectFrameBundle
							.getString("Confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null) == JOptionPane.NO_OPTION) {
						frame.errorFound = true;
						frame.project.empty();
						return false;
					}
				}

				// The application name must also pass the project's page-name rule.
				if (!frame.project.isValidPageName(frame.appName.getText())) {
					Object options[] = { newProjectFrameBundle.getString("OKBtn_text") };
					String message = "";
					message = newProjectFrameBundle.getString("Page_Name_Error_Text");
					JOptionPane.showOptionDialog(frame.mainFrame, message, newProjectFrameBundle
							.getString("Invalid_Project_name"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
							null, options, options[0]);
					frame.errorFound = true;
					frame.project.empty();
					return false;
				}

			}
			return true;

		}
	}

	/**
	 * Marks the dialog initialized and sets page focus on activation, and routes the close box to
	 * NewProjectFrame_WindowClosing.
	 */
	static class SymWindow extends WindowAdapter {
		private NewProjectFrame frame;

		SymWindow(NewProjectFrame frame) {
			this.frame = frame;
			this.frame = frame;
		}

		public void windowActivated(WindowEvent event) {
			Object object = event.getSource();
			if (object == frame) {
				frame.initialized = true;
				frame.setPageFocus();
			}
		}

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == frame)
				frame.NewProjectFrame_WindowClosing(event);
		}
	}

	/**
	 * Sends each button's action event to its own handler; each handler then checks that its
	 * button has focus.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == addBtn)
				addBtn_ActionPerformed(event);
			else if (object == importBtn)
				importBtn_ActionPerformed(event);
			else if (object == removeBtn)
				removeBtn_ActionPerformed(event);
			else if (object == browseBtn)
				browseBtn_ActionPerformed(event);
			else if (object == removeBeanBtn)
				removeBeanBtn_ActionPerformed(event);
			else if (object == defineBtn)
				defineBtn_ActionPerformed(event);
			else if (object == createBtn)
				createBtn_ActionPerformed(event);
			else if (object == createIOBtn)
				createIOBtn_ActionPerformed(event);
		}
	}

	static class SymFocus extends FocusAdapter {
		private NewProjectFrame frame;

		SymFocus(NewProjectFrame frame) {
			this.frame = frame;
			this.frame = frame;
		}

		public void focusGained(FocusEvent event) {
		}
	}

	/**
	 * Routes radio button changes to the handlers that set the next page index; neither handler
	 * checks whether the change was a select or a deselect.
	 */
	class SymItem implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object object = event.getSource();
			if (object == dataModelBtn)
				dataModelBtn_ItemStateChanged(event);
			else if (object == layoutModelBtn)
				layoutModelBtn_ItemStateChanged(event);
		}
	}

	class SymSelection implements javax.swing.event.ListSelectionListener {
		public void valueChanged(javax.swing.event.ListSelectionEvent event) {
			try {
				// Remove is enabled only while at least one page is selected.
				removeBtn.setEnabled(pageList.getSelectedIndex() != -1);

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Turns Enter into the matching wizard step for the focused component and F1 into help.
	 */
	static class SymKey extends java.awt.event.KeyAdapter {
		private NewProjectFrame frame;

		SymKey(NewProjectFrame frame) {
			this.frame = frame;
			this.frame = frame;
		}

		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				frame.enterPressed = true;
			}
		}

		public void keyReleased(KeyEvent event) {
			Object object = event.getSource();
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				if (frame.enterPressed) {
					frame.enterPressed = false;
					// Enter in the name field moves on when Next is enabled, or finishes when only
					// Finish is enabled.
					if (object == frame.appName) {

						if (frame.NewProjectWizard.getWizardController().isNextEnabled()) {
							frame.NewProjectWizard.goNext();
						} else if (frame.NewProjectWizard.getWizardController().isFinishEnabled()) {
							frame.NewProjectWizard.getWizardController().doFinish();
						}
					} else if (object == frame.NewProjectWizard.getPreviousButton()) {
						frame.NewProjectWizard.goPrevious();
					} else if (object == frame.NewProjectWizard.getNextButton()) {
						frame.NewProjectWizard.goNext();
					} else if (object == frame.NewProjectWizard.getFinishButton()) {
						frame.NewProjectWizard.getWizardController().doFinish();
					} else if (object == frame.NewProjectWizard.getCancelButton()) {
						frame.NewProjectWizard.getWizardController().doCancel();
					} else if (object == frame.NewProjectWizard.getHelpButton()) {
						frame.helpManager.showHelp(true, frame.helpID);
					} else if (object == frame.beanList) {
						frame.defineBean();
					} else if (object.getClass().getName().equals("javax.swing.JButton")) {
						// do nothing
					} else {
						if (frame.NewProjectWizard.getWizardController().isNextEnabled()) {
							frame.NewProjectWizard.goNext();
						} else if (frame.NewProjectWizard.getWizardController().isFinishEnabled()) {
							frame.NewProjectWizard.getWizardController().doFinish();
						}
					}
				}
			} else if (event.getKeyCode() == KeyEvent.VK_F1) {
				frame.helpManager.showHelp(true, frame.helpID);
			}

		}
	}

	static class SymMouse extends java.awt.event.MouseAdapter {
		private NewProjectFrame frame;

		SymMouse(NewProjectFrame frame) {
			this.frame = frame;
			this.frame = frame;
		}

		/**
		 * A double click on the bean table opens the define dialog for the selected row.
		 */
		public void mouseClicked(MouseEvent event) {
			Object object = event.getSource();
			if (event.getClickCount() == 2) {
				if (object == frame.beanList) {
					frame.defineBean();
				}
			}
		}
	}

	/**
	 * Define needs exactly one selected row and Remove needs at least one; an empty table disables
	 * both and the table itself.
	 */
	class BeanListSelection implements javax.swing.event.ListSelectionListener {
		public void valueChanged(javax.swing.event.ListSelectionEvent event) {
			try {
				if (beanList.getRowCount() > 0) {
					defineBtn.setEnabled(beanList.getSelectedRowCount() == 1);
				} else {
					defineBtn.setEnabled(false);
				}
			} catch (Exception e) {
			}

			try {
				if (beanList.getRowCount() > 0) {
					removeBeanBtn.setEnabled(beanList.getSelectedRowCount() > 0);
				} else {
					removeBeanBtn.setEnabled(false);
				}
			} catch (Exception e) {
			}

			beanList.setEnabled(beanList.getRowCount() > 0);
		}
	}

	class TextListener implements javax.swing.event.DocumentListener {
		public void changedUpdate(javax.swing.event.DocumentEvent e) {
			update(e);
		}

		public void insertUpdate(javax.swing.event.DocumentEvent e) {
			update(e);
		}

		public void removeUpdate(javax.swing.event.DocumentEvent e) {
			update(e);
		}

		/**
		 * All three document callbacks share this rule, so typing, deleting and attribute changes
		 * all update Next and Finish.
		 */
		private void update(javax.swing.event.DocumentEvent e) {
			if (appName.getText().length() > 0) {
				NewProjectWizard.setNextEnabled(true);
				NewProjectWizard.setFinishEnabled(true);
			} else {
				NewProjectWizard.setNextEnabled(false);
				NewProjectWizard.setFinishEnabled(false);
			}
		}
	}

}
