package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditListener;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Main studio window for one project. Each tab in WebFileTabs is expected to be a JScrollPane
 * whose viewport holds an HIPage as component 0. The save, save-as and preview handlers cast the
 * selected tab that way, so any other tab layout fails with a ClassCastException.
 */
public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener
{
	HIProject project = new HIProject(this);

	JSplitPane BeanPageDivider = new JSplitPane();
	JTabbedPane WebFileTabs = new JTabbedPane();

	DefaultTreeModel treeModel;

	/**
	 * Loaded once when the class initialises. A missing bundle throws MissingResourceException and
	 * stops the class from loading.
	 */
	static ResourceBundle frame1Bundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

	/**
	 * For each previous or next logical bean loop through the page tree, and insert the nodes in the correct order.
	 */
	void resetChainInfo()
	{
		String beansNameNext = frame1Bundle.getString("Frame1_DefaultMutableTreeNode_previousBeansNode___new_DefaultMutableTreeNode");
		String beansNameSave = frame1Bundle.getString("Frame1_DefaultMutableTreeNode_nextBeansNode___new_DefaultMutableTreeNode");
		DefaultMutableTreeNode node1 = (DefaultMutableTreeNode)treeModel.getRoot();  // Root of the bean tree.
		DefaultMutableTreeNode beanNode;
		for (beanNode = (DefaultMutableTreeNode)node1.getFirstChild(); beanNode != null; beanNode = (DefaultMutableTreeNode)beanNode.getNextSibling())
		{
			IntegrationObject hio = this.project.getBean(beanNode.toString());
			if ((hio != null) && (hio.isChained()))
			{
				Vector previous = this.project.getLogicalPreviousBeans(hio.getClassName());
				// A group is only touched when its list is non-empty. An existing group is emptied
				// and reused, and a new one is appended as the last child only if none is found.
				if (previous.size() > 0)
				{
					DefaultMutableTreeNode nextNode = null;
					for (DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)beanNode.getFirstChild(); childNode != null; childNode = (DefaultMutableTreeNode)childNode.getNextSibling())
					{
						if (childNode.toString().equals(beansNameNext))
						{
							childNode.removeAllChildren();
							// removeAllChildren works on the node directly and fires no model
							// events, so reload() is needed for the views to drop the old
							// children. insertNodeInto fires its own events.
							this.treeModel.reload();
							nextNode = childNode;
						}
					}
					if (nextNode == null)
					{
						nextNode = new DefaultMutableTreeNode(beansNameNext);
						this.treeModel.insertNodeInto(nextNode, beanNode, beanNode.getChildCount());
					}
					for (int i = 0; i < previous.size(); i++)
					{
						DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(((IntegrationObject)previous.elementAt(i)).getClassName());
						this.treeModel.insertNodeInto(childNode, nextNode, nextNode.getChildCount());
					}
				}
				Vector next = this.project.getLogicalNextBeans(hio.getClassName());
				if (next.size() > 0)
				{
					DefaultMutableTreeNode saveNode = null;
					for (DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)beanNode.getFirstChild(); childNode != null; childNode = (DefaultMutableTreeNode)childNode.getNextSibling())
					{
						if (childNode.toString().equals(beansNameSave))
						{
							childNode.removeAllChildren();
							this.treeModel.reload();
							saveNode = childNode;
						}
					}
					if (saveNode == null)
					{
						saveNode = new DefaultMutableTreeNode(beansNameSave);
						this.treeModel.insertNodeInto(saveNode, beanNode, beanNode.getChildCount());
					}
					for (int i = 0; i < next.size(); i++)
					{
						DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(((IntegrationObject)next.elementAt(i)).getClassName());
						this.treeModel.insertNodeInto(childNode, saveNode, saveNode.getChildCount());
					}
				}
			}
		}
		// Runs after every bean node has been rebuilt.
		this.project.setChainNames();
	}

	
	void integrationObjectMenuItem_ActionPerformed_Interaction1(ActionEvent event)
	{
		importIntegrationObject(null);
	}

	void saveMenuItem_actionPerformed(ActionEvent event)
	{
		HIPage w = (HIPage)((Container)((JScrollPane)this.WebFileTabs.getSelectedComponent()).getViewport()).getComponent(0);
		try
		{
			// An empty path means the page has never been saved, so it is routed to Save As.
			if (w.getPath().compareTo("") == 0)
				saveAsMenuItem_actionPerformed(event);
			else
				w.save(null);
		}
		catch (Exception exc)
		{
			// Save errors are ignored
		}
	}

	void publishMenuItem_actionPerformed(ActionEvent event)
	{
		// The project is marked modified before save(false). Publishing stops if save reports
		// false.
		project.setModified(true);

		// If the user is unable to save any changes, then return
		if (!project.save(false)) return;

		HPPreferences hap = new HPPreferences();
		// Add the project to the mru list   
		String temp = project.getProjectPath();
		// Only a non-empty project path goes into the MRU list.
		if (temp != null && !temp.equals(""))
		{
			hap.addMruItem(temp);
			hap.save();
		}
		PublishFrame pf = new PublishFrame(this, project, false);
		pf.setModal(true);
		pf.setVisible(true);

	}

	void saveAllMenuItem_actionPerformed(ActionEvent event)
	{
		try
		{
			project.setModified(true);
			if(!project.save(false)) return;
			HPPreferences hap1 = new HPPreferences();
			String temp = project.getProjectPath();
			if (temp == null || temp.equals("")) return;
			// Add the project to the mru list   
			hap1.addMruItem(temp);
			hap1.save();
		}
		catch (Exception e)
		{
			// Save errors are ignored
		}
	}

	void saveAsMenuItem_actionPerformed(ActionEvent event)
	{
		StudioRAS.entryPoint(this, "saveAsMenuItem_actionPerformed");
		HIPage w = (HIPage)((Container)((JScrollPane)this.WebFileTabs.getSelectedComponent()).getViewport()).getComponent(0);
		try
		{
			ExampleFileFilter filter;

			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle(frame1Bundle.getString("fc_dialogTitle_2"));
			fc.setDialogType(JFileChooser.SAVE_DIALOG);

			String extensions[] =
			{
					"html", "htm", "jsp" };
			filter = new ExampleFileFilter(extensions, frame1Bundle.getString("Web_pages_1"));
			fc.addChoosableFileFilter(filter);
			fc.setFileFilter(filter);
			// The chooser starts in the page's own folder, or in the project folder for an unsaved
			// page.
			if (w.getPath().length() > 0)
			{
				java.io.File f = new java.io.File(w.getPath());
				fc.setCurrentDirectory(new java.io.File(f.getParent()));
			}
			else
				fc.setCurrentDirectory(new java.io.File(this.project.getProjectPath()));

			java.io.File f = null;
			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				f = fc.getSelectedFile();
			}
			String s = w.getPath();
			w.getNameWithExtension();
			// A cancelled chooser, or picking the page's current path (case-insensitive), leaves
			// everything unchanged. That exit is traced with code 2.
			if ((f == null) || (s.equalsIgnoreCase(f.getPath())))
			{
				StudioRAS.exitPoint(this, "saveAsMenuItem_actionPerformed", 2);
				return;
			}
			// The page name is the chosen file name without its extension. A clash with a project
			// page of that name or an existing file needs confirmation. On yes, the old project
			// page is removed first.
			s = HIProject.removeExtension(f.getName());
			if (s != null && s.length() > 0)// valid name
			{
				if ((this.project.getPage(s) != null) || f.exists())
				{
					Object[] messageArguments =
					{ s };
					int rc = JOptionPane.showConfirmDialog(Frame1.this, MessageFormat.format(frame1Bundle.getString("Duplicate_pagename"), messageArguments),
							frame1Bundle.getString("Confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null); //$NON-NLS-1$
					if (rc != JOptionPane.YES_OPTION) return;
					// remove the existing page of the same name
					if (this.project.getPage(s) != null)
						this.project.removePage(s);
				}
			}
			// The new path must be set before save() so the page is written there. The tab title
			// and page tree are then refreshed from the new name.
			w.setPath(f.getPath());

			w.save(null);
			this.WebFileTabs.setTitleAt(this.WebFileTabs.getSelectedIndex(), w.getName());
			this.BeanPageDivider.invalidate();
			this.redrawPageTree(null);
		}
		catch (Exception e)
		{
			StudioRAS.exception(this, "saveAsMenuItem_actionPerformed", e);
		}
		StudioRAS.exitPoint(this, "saveAsMenuItem_actionPerformed", 1);
	}

	void aboutMenuItem_ActionPerformed(ActionEvent event)
	{
		aboutMenuItem_ActionPerformed_Interaction1(event);
	}

	void aboutMenuItem_ActionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
			com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog about = new com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog(this, true);
			about.setVisible(true);
			about = null;
		}
		catch (Exception e)
		{
			//	Nothing to do if the dialog can't be created
		}
	}

	// menu item action handlers

	void exitMenuItem_actionPerformed(ActionEvent event)
	{
		try
		{
			String temp = project.getProjectPath();
			// The path is read before close() so the value used belongs to the project being
			// closed. A false result from close() leaves the application running. The MRU entry is
			// only kept if that path still exists on disk.
			if (!project.close()) return;	
			HPPreferences hap1 = new HPPreferences();

			// Add the project to the mru list   
			if (temp != null && !temp.equals("") && (new File(temp).exists()))
			{
				hap1.addMruItem(temp);
				hap1.save();
			}
			this.dispose();
			StudioRAS.close();
			System.exit(0);
		}
		catch (Exception e)
		{
			// Errors are ignored
		}
	}

	void previewAction_actionPerformed(ActionEvent event)
	{
		StudioRAS.entryPoint(this, "previewAction_actionPerformed");
		HPPreferences prefs = new HPPreferences();
		HIPage w = (HIPage)((Container)((JScrollPane)this.WebFileTabs.getSelectedComponent()).getViewport()).getComponent(0);

		w.saveTempVersion();

		// Runtime.exec(String) splits the command on whitespace, so a browser path or temp path
		// containing spaces becomes several arguments.
		String browserArgs = new String(prefs.getBrowserPath() + " " + w.getTempPath());
		try
		{
			Runtime.getRuntime().exec(browserArgs);
		}
		catch (Exception e)
		{
			StudioRAS.exception(this, "previewAction_actionPerformed", e);
		}
		StudioRAS.exitPoint(this, "previewAction_actionPerformed", 1);
		return;
	}

	void saveProjectAsMenuItem_actionPerformed(ActionEvent event)
	{
		StudioRAS.entryPoint(this, "saveProjectAsMenuItem_actionPerformed");
		
		// The dialog edits a copy. An empty project name afterwards means it was cancelled, and
		// the copy is then discarded.
		HIProject projectCopy = new HIProject(null); 

		this.project.copy(projectCopy);
		
		SaveProjectAsDlg spa = new SaveProjectAsDlg(this, projectCopy);
		spa.setModal(true);
		spa.setVisible(true);

		if (projectCopy.getProjectName().length() > 0)// was not cancelled
		{
			try
			{
				projectCopy.setModified(true);
				
				HPPreferences hap1 = new HPPreferences();
				
				String srcPath = hap1.getStudioPath() + File.separator + this.project.getProjectName();
				String destPath = hap1.getStudioPath() + File.separator + projectCopy.getProjectName();
				
				// list() returns null when the source folder is not a directory. The loop then
				// throws, and the catch below reports it.
				String[] fileList = (new File(srcPath)).list();
				
				for(int i = 0; i < fileList.length; i++)
				{
					// .HPA files are not copied
					if(!fileList[i].toUpperCase().endsWith(".HPA")) //$NON-NLS-1$
					{
						copyFile(srcPath + File.separator + fileList[i], destPath + File.separator + fileList[i]);
					}
				}
	
				// Point the copied pages at the new project directory
			    for(int i = 0; i < projectCopy.pages.size(); i++)
			    {
					HIPage page = (HIPage)projectCopy.pages.elementAt(i);
			        page.setPath(destPath + File.separator + page.getNameWithExtension());
			    }
			    
				// Only update the mru list if the copy was saved
				if (projectCopy.save(false))
				{ 
					// Add the project to the mru list   
					String temp = this.project.getProjectPath();
					if (temp != null && !temp.equals(""))
					{
						hap1.addMruItem(temp);
						hap1.save();
					}
				}
			}
			catch (Exception exc)
			{
				StudioRAS.exception(this, "saveProjectAsMenuItem_actionPerformed", exc);
			}
		}
		StudioRAS.exitPoint(this, "saveProjectAsMenuItem_actionPerformed", 1);
	}

	/*
	 * Copies a file byte by byte, creating the target directory if needed.
	 * Failures are reported in a dialog and yield false.
	 */
	private boolean copyFile(String source, String dest)
	{
		// Reports each failure in an error dialog and returns false. Returns true only when every
		// byte was copied without an exception.
		boolean retVal = true;
		
		System.out.println("Source: " + source + "  Target: " + dest); //$NON-NLS-1$ //$NON-NLS-2$
		
		File sourceFile = new File(source);
		if (!sourceFile.exists() || !sourceFile.canRead())
		{
			String[] msgItems = { source };
			String msg = MessageFormat.format(frame1Bundle.getString("String_msgTxt___MessageFormat_format_24"), msgItems); //$NON-NLS-1$
			String[] okButtons =
			{ frame1Bundle.getString("OKBtn_text") }; //$NON-NLS-1$
			JOptionPane.showOptionDialog(this, msg, frame1Bundle.getString("Copying_files"), //$NON-NLS-1$
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, okButtons, okButtons[0]);
			return false;
		}

		File destFile = new File(dest);
		// check if the target directory exists, if it doesn't then create it
		File destDirFile = new File(destFile.getParent());
		// mkdirs also creates any missing parent folders.
		if(!destDirFile.isDirectory())
		{
			// need to create it
			destDirFile.mkdirs();
		}

		BufferedInputStream source_bis;
		BufferedOutputStream dest_bos;

		// If opening either stream fails, no copy is attempted.
		try
		{
			FileInputStream source_fis = new FileInputStream(sourceFile);
			source_bis = new BufferedInputStream(source_fis);
			FileOutputStream dest_fos = new FileOutputStream(destFile);
			dest_bos = new BufferedOutputStream(dest_fos);
		}
		catch (Exception ex)
		{
			StudioRAS.exception(this, "copyFile", ex);
			String[] msgItems = { source, dest };
			String msg = MessageFormat.format(frame1Bundle.getString("String_msgTxt___MessageFormat_format_25"), msgItems); //$NON-NLS-1$
			String[] okButtons =
			{ frame1Bundle.getString("OKBtn_text") }; //$NON-NLS-1$
			JOptionPane.showOptionDialog(this, msg, frame1Bundle.getString("Copying_files"), //$NON-NLS-1$
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, okButtons, okButtons[0]);
			return false;
		}
		try
		{
			int c;
			// read() returns -1 only at end of file, so c is always -1 once the loop ends
			// normally.
			while ((c = source_bis.read()) >= 0)
			{
				dest_bos.write(c);
			}
			if(c == -1)// got to end of file
			{
				dest_bos.close();
				source_bis.close();
			}
		}
		catch (Exception ex)
		{
			StudioRAS.exception(this, "copyFile", ex);
			String[] msgItems = { source, dest };
			String msg = MessageFormat.format(frame1Bundle.getString("String_msgTxt___MessageFormat_format_26"), msgItems); //$NON-NLS-1$
			String[] okButtons =
			{ frame1Bundle.getString("OKBtn_text") }; //$NON-NLS-1$
			JOptionPane.showOptionDialog(this, msg, frame1Bundle.getString("Copying_files"), //$NON-NLS-1$
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, okButtons, okButtons[0]);
			retVal = false;
		}

		return retVal;
	}

	void closeMenuItem_actionPerformed(ActionEvent event)
	{
		try
		{
			String temp = project.getProjectPath();
			if (!project.close()) return;
			HPPreferences hap1 = new HPPreferences();

			// Add the project to the mru list   
			if (temp != null && !temp.equals("") && (new File(temp).exists()))
			{
				hap1.addMruItem(temp);
				hap1.save();
			}

			// The pages and bean tree are cleared only after close() succeeds, and the title is
			// reset to the no-project state.
			clearPages();
			clearBeanTree();

			this.redrawPageTree(null);
			this.setApplicationTitle(null);
		}
		catch (Exception e)
		{
			// Errors are ignored
		}
	}

	void newMenuItem_actionPerformed(ActionEvent event)
	{
		StudioRAS.entryPoint(this, "newMenuItem_actionPerformed");
		StudioRAS.logEvent(null,"doCancel", "Clearing project information");

			// A false result from close() keeps the current project. Otherwise it is emptied and
			// the UI cleared before NewProjectFrame is shown.
			if (!project.close()) return;
		     
			project.empty();

			redrawPageTree(null);
			clearPages();
			clearBeanTree();
			setApplicationTitle(null);

			// Invoke the screen for capturing new project specific information
			StudioRAS.logEvent(null, "newMenuItem_actionPerformed", "calling NewProjectFrame initialization");
			
			
			NewProjectFrame npf = new NewProjectFrame(this, true);
			npf.setVisible(true);
		

		StudioRAS.exitPoint(this, "newMenuItem_actionPerformed", 1);
	}
}
