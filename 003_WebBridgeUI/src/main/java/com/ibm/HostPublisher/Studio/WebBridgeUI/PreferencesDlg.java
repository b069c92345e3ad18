/*
 * Modal Swing dialog for editing stored studio preferences: six directory or program paths on one
 * tab and a list of publishing servers on another. The constructor places every component at fixed
 * bounds and registers one shared action listener that dispatches by event source. It then fills
 * the fields from an HPPreferences instance and takes that instance's server Vector. Browse
 * buttons go through browseForPath, which returns a chosen path or null. The server buttons edit
 * serverVector in place and rebuild the list. Values are written back only when OK copies the
 * trimmed field text and the vector into the preferences and calls save; Cancel just disposes.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.PropertiesPublish;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class PreferencesDlg extends JDialog
{
	/**
	 * One listener shared by every button. It compares the event source by identity against each
	 * button field and calls the matching handler, so a new button needs both a branch here and an
	 * addActionListener call in the constructor.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okBtn)
				okBtn_actionPerformed(event);
			else if (object == cancelBtn)
				cancelBtn_actionPerformed(event);
			else if (object == publishBrowseBtn)
				publishBrowseBtn_actionPerformed(event);
			else if (object == beanPathBrowseBtn)
				beanPathBrowseBtn_actionPerformed(event);
			else if (object == browserBrowseBtn)
				browserBrowseBtn_actionPerformed(event);
			else if (object == pageEditorBrowseBtn)
				pageEditorBrowseBtn_actionPerformed(event);
			else if (object == studioPathBrowseBtn)
				studioPathBrowseBtn_actionPerformed(event);
			else if (object == tempPathBtn)
				tempPathBtn_actionPerformed(event);
			else if (object == addBtn)
				addBtn_actionPerformed(event);
			else if (object == modifyBtn)
				modifyBtn_actionPerformed(event);
			else if (object == removeBtn)
				removeBtn_actionPerformed(event);
			else if (object == helpBtn)
				helpBtn_actionPerformed(event);
		}
	}
	
	/**
	 * Reacts only to selection changes from serverList, so that the Modify and Remove buttons
	 * follow the current selection.
	 */
	class SymListSelection implements javax.swing.event.ListSelectionListener
	{
		public void valueChanged(javax.swing.event.ListSelectionEvent event)
		{
			Object object = event.getSource();
			if (object == serverList)
				serverList_valueChanged(event);
		}
	}
	
	/**
	 * Created along with the dialog; its getters seed the fields, and okBtn_actionPerformed writes
	 * the edited values back to this same object before saving.
	 */
	HPPreferences preferences = new HPPreferences();
	/**
	 * Entries shown in serverList. The add, modify and remove handlers change this Vector and then
	 * set it again as the list's data, and OK hands this same Vector back to the preferences.
	 */
	java.util.Vector serverVector;
	StudioHelp helpManager = new StudioHelp();

	public PreferencesDlg(boolean serversOnly)
	{
		this(null, serversOnly);
	}
	/**
	 * When serversOnly is true the directories tab is never added, so the servers tab is the only
	 * tab; SymWindow relies on that tab count to choose where focus starts.
	 */
	public PreferencesDlg(java.awt.Frame parent, boolean serversOnly)
	{
		super(parent);
		setTitle(preferencesDlgBundle.getString("PreferencesDlg_title"));		//NLS//
		//{{INIT_CONTROLS
		getContentPane().setLayout(null);
		setResizable(false);
		// This is the content size; addNotify later enlarges it by the window insets.
		setSize(540,454);
		setModal(true);
		setVisible(false);
		getContentPane().add(PreferencesTabs);
		PreferencesTabs.setBounds(12,0,516,408);
		directoriesPane.setLayout(null);
		// The directories pane is still built and populated in servers-only mode; it is simply not
		// added as a tab.
		if (!serversOnly)
			PreferencesTabs.addTab(preferencesDlgBundle.getString("PreferencesTabs_addTab"), directoriesPane);		//NLS//
		directoriesPane.setBounds(2,27,512,378);
		publishPathLbl.setText(preferencesDlgBundle.getString("publishPathLbl_text"));		//NLS//
		directoriesPane.add(publishPathLbl);
		publishPathLbl.setBounds(24,72,444,24);
		directoriesPane.add(studioPath);
		studioPath.setBounds(24,36,336,24);
		studioPathBrowseBtn.setText(preferencesDlgBundle.getString("studioPathBrowseBtn_text"));		//NLS//
		studioPathBrowseBtn.setActionCommand("Browse...");		//NLS//
		directoriesPane.add(studioPathBrowseBtn);
		studioPathBrowseBtn.setBounds(372,36,120,24);
		directoriesPane.add(publishPath);
		publishPath.setBounds(24,96,336,24);
		publishBrowseBtn.setText(preferencesDlgBundle.getString("publishBrowseBtn_text"));		//NLS//
		publishBrowseBtn.setActionCommand("Browse...");		//NLS//
		directoriesPane.add(publishBrowseBtn);
		publishBrowseBtn.setBounds(372,96,120,24);
		directoriesPane.add(pageEditorPath);
		pageEditorPath.setBounds(24,156,336,24);
		pageEditorBrowseBtn.setText(preferencesDlgBundle.getString("pageEditorBrowseBtn_text"));		//NLS//
		pageEditorBrowseBtn.setActionCommand("Browse...");		//NLS//
		directoriesPane.add(pageEditorBrowseBtn);
		pageEditorBrowseBtn.setBounds(372,156,120,24);
		directoriesPane.add(browserPath);
		browserPath.setBounds(24,216,336,24);
		browserBrowseBtn.setText(preferencesDlgBundle.getString("browserBrowseBtn_text"));		//NLS//
		browserBrowseBtn.setActionCommand("Browse...");		//NLS//
		directoriesPane.add(browserBrowseBtn);
		browserBrowseBtn.setBounds(372,216,120,24);
		beanPathLbl.setText(preferencesDlgBundle.getString("beanPathLbl_text"));		//NLS//
		directoriesPane.add(beanPathLbl);
		beanPathLbl.setBounds(24,312,444,24);
		directoriesPane.add(tempPath);
		tempPath.setBounds(24,276,336,24);
		tempPathBtn.setText(preferencesDlgBundle.getString("tempPathBtn_text"));		//NLS//
		tempPathBtn.setActionCommand("Browse...");		//NLS//
		directoriesPane.add(tempPathBtn);
		tempPathBtn.setBounds(372,276,120,24);
		directoriesPane.add(beanPath);
		beanPath.setBounds(24,336,336,24);
		beanPathBrowseBtn.setText(preferencesDlgBundle.getString("beanPathBrowseBtn_text"));		//NLS//
		beanPathBrowseBtn.setActionCommand("Browse...");		//NLS//
		directoriesPane.add(beanPathBrowseBtn);
		beanPathBrowseBtn.setBounds(372,336,120,24);
		browserLbl.setText(preferencesDlgBundle.getString("browserLbl_text"));		//NLS//
		directoriesPane.add(browserLbl);
		browserLbl.setBounds(24,192,444,24);
		pageEditorPathLbl.setText(preferencesDlgBundle.getString("pageEditorPathLbl_text"));		//NLS//
		directoriesPane.add(pageEditorPathLbl);
		pageEditorPathLbl.setBounds(24,132,444,24);
		studioPathLbl.setText(preferencesDlgBundle.getString("studioPathLbl_text"));		//NLS//
		directoriesPane.add(studioPathLbl);
		studioPathLbl.setBounds(24,12,444,24);
		tempPathLbl.setText(preferencesDlgBundle.getString("tempPathLbl_text"));		//NLS//
		directoriesPane.add(tempPathLbl);
		tempPathLbl.setBounds(24,252,444,24);
		serversPane.setLayout(null);
		PreferencesTabs.addTab(preferencesDlgBundle.getString("PreferencesTabs_addTab_1"), serversPane);		//NLS//
		serversPane.setBounds(2,27,512,378);
		serversPane.setVisible(false);
		// The label's setText declares PropertyVetoException, a checked exception, so it must be
		// caught; a veto is ignored and the label keeps its previous text.
		try {
			serversDescriptionLbl.setText(preferencesDlgBundle.getString("serversDescriptionLbl_text"));		//NLS//
		}
		catch (java.beans.PropertyVetoException e)
		{ }
		serversPane.add(serversDescriptionLbl);
		serversDescriptionLbl.setBounds(22,21,444,108);
		JScrollPane1.setOpaque(true);
		serversPane.add(JScrollPane1);
		JScrollPane1.setBounds(45,153,420,120);
		JScrollPane1.getViewport().add(serverList);
		serverList.setBounds(0,0,429,117);
		JScrollPane1.setBorder(bevelBorder1);
		addBtn.setText(preferencesDlgBundle.getString("addBtn_text"));		//NLS//
		addBtn.setActionCommand("Add");		//NLS//
		serversPane.add(addBtn);
		addBtn.setBounds(45,297,110,24);
		modifyBtn.setText(preferencesDlgBundle.getString("modifyBtn_text"));		//NLS//
		modifyBtn.setActionCommand("Modify");		//NLS//
		// Modify and Remove start disabled; serverList_valueChanged enables them once rows are
		// selected.
		modifyBtn.setEnabled(false);
		serversPane.add(modifyBtn);
		modifyBtn.setBounds(200,297,110,24);
		removeBtn.setText(preferencesDlgBundle.getString("removeBtn_text"));		//NLS//
		removeBtn.setActionCommand("Remove");		//NLS//
		removeBtn.setEnabled(false);
		serversPane.add(removeBtn);
		removeBtn.setBounds(375,297,110,24);
		okBtn.setText(preferencesDlgBundle.getString("okBtn_text"));		//NLS//
		okBtn.setActionCommand("OK");		//NLS//
		getContentPane().add(okBtn);
		okBtn.setBounds(90,420,110,25);
		cancelBtn.setText(preferencesDlgBundle.getString("cancelBtn_text"));		//NLS//
		cancelBtn.setActionCommand("Cancel");		//NLS//
		getContentPane().add(cancelBtn);
		cancelBtn.setBounds(215,420,110,24);
		helpBtn.setText(preferencesDlgBundle.getString("helpBtn_text"));		//NLS//
		helpBtn.setActionCommand("Help");		//NLS//
		getContentPane().add(helpBtn);
		helpBtn.setBounds(340,420,110,24);
		//}}
		
		//{{REGISTER_LISTENERS
		addWindowListener(new SymWindow(this));
		// A single listener instance serves all buttons, since SymAction dispatches by source.
		SymAction lSymAction = new SymAction();
		helpBtn.addActionListener(lSymAction);
		okBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);
		publishBrowseBtn.addActionListener(lSymAction);
		beanPathBrowseBtn.addActionListener(lSymAction);
		browserBrowseBtn.addActionListener(lSymAction);
		pageEditorBrowseBtn.addActionListener(lSymAction);
		studioPathBrowseBtn.addActionListener(lSymAction);
		tempPathBtn.addActionListener(lSymAction);
		addBtn.addActionListener(lSymAction);
		modifyBtn.addActionListener(lSymAction);
		removeBtn.addActionListener(lSymAction);
		SymListSelection lSymListSelection = new SymListSelection();
		serverList.addListSelectionListener(lSymListSelection);

		// The same key listener goes on every focusable control, so F1 opens the preferences help
		// topic wherever focus is.
		DlgKeyListener genericListener = new DlgKeyListener(this);
		studioPath.addKeyListener(genericListener);
		studioPathBrowseBtn.addKeyListener(genericListener);
		publishPath.addKeyListener(genericListener);
		publishBrowseBtn.addKeyListener(genericListener);
		pageEditorPath.addKeyListener(genericListener);
		pageEditorBrowseBtn.addKeyListener(genericListener);
		browserPath.addKeyListener(genericListener);
		browserBrowseBtn.addKeyListener(genericListener);
		tempPath.addKeyListener(genericListener);
		tempPathBtn.addKeyListener(genericListener);
		beanPath.addKeyListener(genericListener);
		beanPathBrowseBtn.addKeyListener(genericListener);
		addBtn.addKeyListener(genericListener);
		modifyBtn.addKeyListener(genericListener);
		removeBtn.addKeyListener(genericListener);
		okBtn.addKeyListener(genericListener);
		cancelBtn.addKeyListener(genericListener);
		helpBtn.addKeyListener(genericListener);
		serverList.addKeyListener(genericListener);

		// Load the stored values into the fields; whatever the user leaves here is what OK saves.
		publishPath.setText(preferences.getPublishPath());
		beanPath.setText(preferences.getBeanPath());
		browserPath.setText(preferences.getBrowserPath());
		pageEditorPath.setText(preferences.getEditorPath());
		studioPath.setText(preferences.getStudioPath());
		tempPath.setText(preferences.getTempPath());
		serverVector = preferences.getServerList();
		serverList.setListData(serverVector);
		// An empty server list is shown disabled; each add, modify and remove handler applies the
		// same rule after it changes the vector.
		serverList.setEnabled(!serverVector.isEmpty());
		// The directories tab can be selected only when it was added, that is, when serversOnly is
		// false.
		if (!serversOnly)
			PreferencesTabs.setSelectedComponent(directoriesPane);
		StudioHelp.setHelpIDOnComponent(helpBtn, "hlp_preferences");
	}
	
	public PreferencesDlg()
	{
		this(null, false);
	}
	
	/**
	 * Runs the full constructor first, then replaces the bundle-supplied title with the given one.
	 */
	public PreferencesDlg(String sTitle)
	{
		this();
		setTitle(sTitle);
	}
	
	/**
	 * Each time the dialog is shown, it is moved to the fixed screen position 50,50 first; hiding
	 * leaves the location alone.
	 */
	public void setVisible(boolean b)
	{
		if (b)
		{
			setLocation(50, 50);
		}
		super.setVisible(b);
	}
	
	/**
	 * Standalone entry point that opens the dialog with both tabs and no owner.
	 */
	public static void main(String args[])
	{
		(new PreferencesDlg()).setVisible(true);
	}
	
	/**
	 * The size is read before super.addNotify creates the native peer, because insets are only
	 * known afterwards. The flag limits the growth to the first call. For example, 540x454 with
	 * insets left 4, right 4, top 23 and bottom 4 becomes 548x481.
	 */
	public void addNotify()
	{
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}
	
	boolean frameSizeAdjusted = false;
	JTabbedPane PreferencesTabs = new JTabbedPane();
	JPanel directoriesPane = new JPanel();
	JLabel publishPathLbl = new JLabel();
	JTextField studioPath = new JTextField();
	JButton studioPathBrowseBtn = new JButton();
	JTextField publishPath = new JTextField();
	JButton publishBrowseBtn = new JButton();
	JTextField pageEditorPath = new JTextField();
	JButton pageEditorBrowseBtn = new JButton();
	JTextField browserPath = new JTextField();
	JButton browserBrowseBtn = new JButton();
	JLabel beanPathLbl = new JLabel();
	JTextField tempPath = new JTextField();
	JButton tempPathBtn = new JButton();
	JTextField beanPath = new JTextField();
	JButton beanPathBrowseBtn = new JButton();
	JLabel browserLbl = new JLabel();
	JLabel pageEditorPathLbl = new JLabel();
	JLabel studioPathLbl = new JLabel();
	JLabel tempPathLbl = new JLabel();
	JPanel serversPane = new JPanel();
	JWrappingLabel serversDescriptionLbl = new JWrappingLabel();
	JScrollPane JScrollPane1 = new JScrollPane();
	JList serverList = new JList();
	javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);
	JButton addBtn = new JButton();
	JButton modifyBtn = new JButton();
	JButton removeBtn = new JButton();
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	JButton helpBtn = new JButton();
	
	/**
	 * Opens the same help topic that F1 opens through DlgKeyListener.
	 */
	void helpBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		helpManager.showHelp(true, "hlp_preferences");
	}
	
	/**
	 * Each field is trimmed before it is stored, so " /tmp/pages " is saved as "/tmp/pages". The
	 * current serverVector is stored with them, then save runs and the dialog closes.
	 */
	void okBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		preferences.setBeanPath(beanPath.getText().trim());
		preferences.setBrowserPath(browserPath.getText().trim());
		preferences.setEditorPath(pageEditorPath.getText().trim());
		preferences.setPublishPath(publishPath.getText().trim());
		preferences.setStudioPath(studioPath.getText().trim());
		preferences.setTempPath(tempPath.getText().trim());
		preferences.setServerList(serverVector);
		preferences.save();
		dispose();
	}
	
	/**
	 * Closes without calling any preferences setter or save.
	 */
	void cancelBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		dispose();
	}
	
	/**
	 * A null result means the chooser was cancelled or returned no file, and the field keeps its
	 * text.
	 */
	void publishBrowseBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		String s = browseForPath(publishPath.getText().trim(), preferencesDlgBundle.getString("Publishing_Path"), false);		//NLS//
		if (s != null)
			publishPath.setText(s);
	}
	
	void beanPathBrowseBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		String s = browseForPath(beanPath.getText().trim(), preferencesDlgBundle.getString("Path_to_Integration_Objects"), false);		//NLS//
		if (s != null)
			beanPath.setText(s);
	}
	
	/**
	 * Passes true, so the chooser selects files with the application filter instead of
	 * directories, as it also does for the page editor.
	 */
	void browserBrowseBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		String s = browseForPath(browserPath.getText().trim(), preferencesDlgBundle.getString("Default_Web_Browser"), true);		//NLS//
		if (s != null)
			browserPath.setText(s);
	}
	
	void pageEditorBrowseBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		String s = browseForPath(pageEditorPath.getText().trim(), preferencesDlgBundle.getString("Default_HTML_Page_Editor"), true);		//NLS//
		if (s != null)
			pageEditorPath.setText(s);
	}
	
	/**
	 * Opens a JFileChooser titled with the given text and starting in currentDir. It returns the
	 * selected file's path only when the user approves and a file is selected; otherwise it
	 * returns null.
	 */
	String browseForPath(String currentDir, String title, boolean selectFiles)
	{
		File file;
		javax.swing.JFileChooser fileChooser = new javax.swing.JFileChooser();
		javax.swing.filechooser.FileFilter ff = null;
		fileChooser.setDialogTitle(title);
		fileChooser.setCurrentDirectory(new java.io.File(currentDir));
		if (selectFiles)
		{
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Offers a filter built from the "exe" extension and the bundle's Applications
			// description, and makes it the active filter.
			String[] extensions = { "exe" };		//NLS//
			ff = new ExampleFileFilter(extensions, preferencesDlgBundle.getString("Applications"));		//NLS//
			fileChooser.addChoosableFileFilter(ff);
			fileChooser.setFileFilter(ff);
		}
		else
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// showOpenDialog blocks until the chooser closes, so the result is examined only after the
		// user has decided.
		int fileChosen = fileChooser.showOpenDialog(this);
		if (fileChosen == JFileChooser.APPROVE_OPTION)
		{
			file = fileChooser.getSelectedFile();
			if (file != null)
			{
				return (file.getPath());
			}
			else
				return (null);
		}
		else
			return (null);
	}
	
	void studioPathBrowseBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		String s = browseForPath(studioPath.getText().trim(), preferencesDlgBundle.getString("Studio_Directory"), false);		//NLS//
		if (s != null)
			studioPath.setText(s);
	}
	
	void tempPathBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		String s = browseForPath(tempPath.getText().trim(), preferencesDlgBundle.getString("Temporary_Page_Directory"), false);		//NLS//
		if (s != null)
			tempPath.setText(s);
	}
	
	/**
	 * A fresh, empty PropertiesPublish is filled by the modal ServerPropertiesDlg. Because the
	 * dialog is modal, setVisible returns only after it closes. The entry is added only if its
	 * host name is then non-empty, so a blank host adds nothing.
	 */
	void addBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		PropertiesPublish pp = new PropertiesPublish();
		ServerPropertiesDlg dialog = new ServerPropertiesDlg(null, pp, serverVector);
		dialog.setModal(true);
		dialog.setVisible(true);
		if (pp.getHostName().length() > 0)
			serverVector.addElement(pp);
		// The list is rebuilt from the vector whether or not anything was added, and it is
		// re-enabled as soon as the vector has an entry.
		serverList.removeAll();
		serverList.setListData(serverVector);
		serverList.setEnabled(!serverVector.isEmpty());
		serverList.repaint();
	}
	
	/**
	 * Only reachable with exactly one row selected, because serverList_valueChanged enables Modify
	 * only in that case. The selected entry object itself goes to ServerPropertiesDlg, and it is
	 * stored back at the same index when its host name is non-empty.
	 */
	void modifyBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		PropertiesPublish pp = (PropertiesPublish)serverVector.elementAt(serverList.getSelectedIndex());
		ServerPropertiesDlg dialog = new ServerPropertiesDlg(null, pp, serverVector);
		dialog.setModal(true);
		dialog.setVisible(true);
		if (pp.getHostName().length() > 0)
			serverVector.setElementAt(pp, serverList.getSelectedIndex());
		serverList.removeAll();
		serverList.setListData(serverVector);
		serverList.setEnabled(!serverVector.isEmpty());
		serverList.repaint();
	}
	
	void removeBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		// Indices are removed from the highest down. With rows 1 and 3 selected, removing 3 and
		// then 1 deletes both intended entries; removing 1 first would shift the old entry 3 to
		// index 2.
		int[] selectedIndices = serverList.getSelectedIndices();
		// Process the array backwards so that it matches the Vector element indices
		for (int i = selectedIndices.length - 1; i >= 0; i--)
		{
			serverVector.removeElementAt(selectedIndices[i]);
		}
		serverList.removeAll();
		serverList.setListData(serverVector);
		serverList.setEnabled(!serverVector.isEmpty());
		serverList.repaint();
	}
	
	/**
	 * Add stays enabled. No selection disables Modify and Remove, one row enables both, and
	 * several rows enable only Remove, because Modify edits a single entry.
	 */
	void serverList_valueChanged(javax.swing.event.ListSelectionEvent event)
	{
		addBtn.setEnabled(true);
		if (serverList.getSelectedIndices().length == 0)
		{
			modifyBtn.setEnabled(false);
			removeBtn.setEnabled(false);
		}
		else if (serverList.getSelectedIndices().length == 1)
		{
			modifyBtn.setEnabled(true);
			removeBtn.setEnabled(true);
		}
		else
		{
			modifyBtn.setEnabled(false);
			removeBtn.setEnabled(true);
		}
	}
	
	/**
	 * Loaded once for the class and used for the title and every label. If a key is missing,
	 * getString throws MissingResourceException while the dialog is being built.
	 */
	static ResourceBundle preferencesDlgBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");		//NLS_BND_CTX// com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeUI,PreferencesDlg
	
	/**
	 * Sets the initial focus. A tab count of 1 means servers-only mode, so focus goes to Add;
	 * otherwise it goes to the first path field on the directories tab.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowOpened(java.awt.event.WindowEvent event)
		{
			if (dialog.PreferencesTabs.getTabCount() == 1)
				dialog.addBtn.requestFocus();
			else
				dialog.studioPath.requestFocus();
		}
		
		private PreferencesDlg dialog;
		
		SymWindow(PreferencesDlg dialog)
		{
			this.dialog = dialog;
		}
	}
	
	/**
	 * Acts on key release rather than key press, and only for F1; every other key passes through
	 * untouched.
	 */
	static class DlgKeyListener extends java.awt.event.KeyAdapter
	{
		
		private PreferencesDlg dialog;
		
		public void keyReleased(java.awt.event.KeyEvent event)
		{
			// Show context-sensitive help
			if(event.getKeyCode() == event.VK_F1)
			{
				dialog.helpManager.showHelp(true, "hlp_preferences");
			}
		}
		
		DlgKeyListener(PreferencesDlg dialog)
		{
			this.dialog = dialog;
		}
	}
}
