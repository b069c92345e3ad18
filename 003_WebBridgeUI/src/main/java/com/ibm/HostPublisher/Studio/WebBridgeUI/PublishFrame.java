package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.PropertiesPublish;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.w3c.dom.Element;

/**
 * Publishes the project. The application is laid out in a folder as the runtime server holds it:
 * HostPublisher/&lt;project&gt;/ the pages and the .hpa, IntegrationObjects/ the objects' jars and
 * .hpi files, IntegrationObjects/Objects/ the session objects of the pools the pages use.
 * To publish, the user picks servers from the preferences' list; the application is laid out
 * in the publish path and sent to each server's target directory by FTP, after asking the
 * password (a "localhost" server gets a file copy). To preview, the application is laid out in
 * the preview engine folder without showing the dialog.
 */
public class PublishFrame extends JDialog {

	Frame1 mainFrame;
	HIProject project;
	HPPreferences prefs = new HPPreferences();
	boolean setupResult = false;
	/**
	 * Set while the transfer thread runs.
	 */
	boolean running = false;
	boolean cancelled = false;

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == publishBtn)
				publishBtn_actionPerformed(event);
			else if (object == serversBtn)
				serversBtn_actionPerformed(event);
			else if (object == cancelBtn)
				cancelBtn_actionPerformed(event);
		}
	}

	/**
	 * Sends the laid out files to the chosen servers, one after the other.
	 */
	class PublishThread extends Thread {
		List servers;
		File stage;
		Vector files;

		PublishThread(List servers, File stage, Vector files) {
			this.servers = servers;
			this.stage = stage;
			this.files = files;
		}

		public void run() {
			boolean ok = true;
			for (int i = 0; i < servers.size() && !cancelled; i++) {
				if (!send((PropertiesPublish) servers.get(i), stage, files)) {
					ok = false;
				}
			}
			final boolean result = ok && !cancelled;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					finished(result);
				}
			});
		}
	}

	/**
	 * @param preview true: lay the application out in the preview engine folder, without a
	 * dialog; getSetupResult then tells whether that worked.
	 */
	public PublishFrame(Frame1 mainFrame, HIProject project, boolean preview) {
		super(mainFrame);
		StudioRAS.entryPoint(this, "PublishFrame", new Object[] { project.getProjectName(), Boolean.valueOf(preview) });
		this.mainFrame = mainFrame;
		this.project = project;
		if (preview) {
			// The same folder Frame1 checks: "c:\hp\studio" gives "c:\hp\PreviewEngine".
			String path = new File(prefs.getStudioPath()).getParent() + File.separator + "PreviewEngine";
			setupResult = layOut(new File(path), new Vector());
			StudioRAS.exitPoint(this, "PublishFrame", 2);
			return;
		}
		setTitle(publishFrameBundle.getString("PublishFrame_title"));
		getContentPane().setLayout(null);
		setSize(420, 300);
		setVisible(false);
		serversLbl.setText(publishFrameBundle.getString("publishServersLbl_text"));
		getContentPane().add(serversLbl);
		serversLbl.setBounds(24, 12, 372, 24);
		getContentPane().add(serverScroll);
		serverScroll.setBounds(24, 36, 372, 120);
		getContentPane().add(statusLbl);
		statusLbl.setBounds(24, 168, 372, 24);
		getContentPane().add(progressBar);
		progressBar.setBounds(24, 196, 372, 20);
		publishBtn.setText(publishFrameBundle.getString("publishBtn_text"));
		getContentPane().add(publishBtn);
		publishBtn.setBounds(24, 252, 110, 24);
		serversBtn.setText(publishFrameBundle.getString("publishServersBtn_text"));
		getContentPane().add(serversBtn);
		serversBtn.setBounds(155, 252, 110, 24);
		cancelBtn.setText(publishFrameBundle.getString("cancelBtn_text"));
		getContentPane().add(cancelBtn);
		cancelBtn.setBounds(286, 252, 110, 24);

		SymAction lSymAction = new SymAction();
		publishBtn.addActionListener(lSymAction);
		serversBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);
		serverList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				publishBtn.setEnabled(!running && serverList.getSelectedIndex() != -1);
			}
		});
		// Closing from the title bar is a Cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				cancelBtn_actionPerformed(null);
			}
		});
		loadServers();
		StudioRAS.exitPoint(this, "PublishFrame", 1);
	}

	/**
	 * @return true when the application was published or laid out for preview; false when it
	 * failed or was cancelled.
	 */
	public boolean getSetupResult() {
		return setupResult;
	}

	public void setVisible(boolean b) {
		if (b && mainFrame != null)
			Frame1.centerWithinDesktop(this);
		super.setVisible(b);
	}

	public void addNotify() {
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	boolean frameSizeAdjusted = false;

	JLabel serversLbl = new JLabel();
	JList serverList = new JList();
	JScrollPane serverScroll = new JScrollPane(serverList);
	JLabel statusLbl = new JLabel();
	JProgressBar progressBar = new JProgressBar();
	JButton publishBtn = new JButton();
	JButton serversBtn = new JButton();
	JButton cancelBtn = new JButton();

	/**
	 * Fill the list from the preferences; all servers start selected.
	 */
	void loadServers() {
		prefs = new HPPreferences();
		Vector servers = prefs.getServerList();
		serverList.setListData(servers);
		if (servers.isEmpty()) {
			statusLbl.setText(publishFrameBundle.getString("Publish_no_servers"));
		} else {
			statusLbl.setText("");
			serverList.setSelectionInterval(0, servers.size() - 1);
		}
		publishBtn.setEnabled(!servers.isEmpty());
	}

	void serversBtn_actionPerformed(ActionEvent event) {
		PreferencesDlg dlg = new PreferencesDlg(mainFrame, true);
		dlg.setVisible(true);
		loadServers();
	}

	/**
	 * While publishing, Cancel stops after the file being sent; otherwise it closes the dialog.
	 */
	void cancelBtn_actionPerformed(ActionEvent event) {
		cancelled = true;
		if (!running)
			dispose();
	}

	/**
	 * Lay the application out in the publish path, then send it from a thread so the progress
	 * shows.
	 */
	void publishBtn_actionPerformed(ActionEvent event) {
		StudioRAS.entryPoint(this, "publishBtn_actionPerformed");
		File stage = new File(prefs.getPublishPath(), project.getProjectName());
		Vector files = new Vector();
		if (!layOut(stage, files)) {
			StudioRAS.exitPoint(this, "publishBtn_actionPerformed", 2);
			return;
		}
		List servers = serverList.getSelectedValuesList();
		running = true;
		cancelled = false;
		publishBtn.setEnabled(false);
		serversBtn.setEnabled(false);
		serverList.setEnabled(false);
		progressBar.setMinimum(0);
		progressBar.setMaximum(files.size() * servers.size());
		progressBar.setValue(0);
		new PublishThread(servers, stage, files).start();
		StudioRAS.exitPoint(this, "publishBtn_actionPerformed", 1);
	}

	/**
	 * Called when the thread is done: success closes the dialog, a failure leaves it open.
	 */
	void finished(boolean ok) {
		running = false;
		if (cancelled) {
			dispose();
			return;
		}
		if (ok) {
			setupResult = true;
			String hosts = "";
			List servers = serverList.getSelectedValuesList();
			for (int i = 0; i < servers.size(); i++)
				hosts += (i == 0 ? "" : ", ") + servers.get(i);
			Object[] args = { project.getProjectName(), hosts };
			Object[] options = { publishFrameBundle.getString("OKBtn_text") };
			JOptionPane.showOptionDialog(this, MessageFormat.format(publishFrameBundle.getString("Publish_done"), args),
					publishFrameBundle.getString("PublishFrame_title"), JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
			dispose();
			return;
		}
		statusLbl.setText("");
		serverList.setEnabled(true);
		serversBtn.setEnabled(true);
		publishBtn.setEnabled(serverList.getSelectedIndex() != -1);
	}

	/**
	 * Copy the application's files into root, in the runtime server's layout.
	 * @param files Gets the path of each file copied, relative to root, with '/'.
	 * @return false after an error was shown.
	 */
	boolean layOut(File root, Vector files) {
		StudioRAS.entryPoint(this, "layOut", new Object[] { root });
		String web = "HostPublisher/" + project.getProjectName();
		String objects = "IntegrationObjects";
		String sessions = "IntegrationObjects/Objects";
		File sessionDir = new File(prefs.getSessionObjectsPath());
		Vector pools = new Vector();
		try {
			Vector pages = project.getPages();
			for (int i = 0; i < pages.size(); i++) {
				HIPage page = (HIPage) pages.elementAt(i);
				// A page is verified when it was read and every object it uses is in the project.
				String missing = null;
				Vector beans = page.getBeansOnPage();
				for (int j = 0; j < beans.size() && missing == null; j++) {
					if (project.getBean((String) beans.elementAt(j)) == null)
						missing = (String) beans.elementAt(j);
				}
				page.setVerified(!page.didLoadFail() && missing == null);
				if (!page.isPageVerified()) {
					Object[] args = { page.getName(), missing };
					showError(MessageFormat.format(publishFrameBundle.getString(missing == null ? "Publish_page_load_failed" : "Publish_bean_not_in_project"), args));
					StudioRAS.exitPoint(this, "layOut", 2);
					return false;
				}
				copyFile(new File(page.getPath()), root, web, files);
				String[] inUse = page.getPoolsInUse();
				for (int j = 0; j < inUse.length; j++) {
					if (!pools.contains(inUse[j]))
						pools.addElement(inUse[j]);
				}
			}
			copyFile(new File(project.getProjectPath()), root, web, files);
			Vector beans = project.getBeans();
			for (int i = 0; i < beans.size(); i++) {
				String path = ((IntegrationObject) beans.elementAt(i)).getClassPathName();
				copyFile(new File(path), root, objects, files);
				File hpi = new File(path.substring(0, path.lastIndexOf('.')) + ".hpi");
				if (hpi.exists())
					copyFile(hpi, root, objects, files);
			}
			// A pool spec names its connection spec, logon spec and user pool; the logon spec
			// names its macros and check-in screen.
			for (int i = 0; i < pools.size(); i++) {
				File poolSpec = new File(sessionDir, pools.elementAt(i) + ".poolspec");
				copyFile(poolSpec, root, sessions, files);
				Element spec = readSpec(poolSpec);
				String[] specs = { "connspec", "logonspec", "userpool" };
				for (int j = 0; j < specs.length; j++) {
					if (spec.hasAttribute(specs[j]))
						copyFile(new File(sessionDir, spec.getAttribute(specs[j]) + "." + specs[j]), root, sessions, files);
				}
				if (spec.hasAttribute("logonspec")) {
					Element logon = readSpec(new File(sessionDir, spec.getAttribute("logonspec") + ".logonspec"));
					String[] names = { "logonMacro", "logoffMacro", "altLogonMacro", "checkinScreen" };
					for (int j = 0; j < names.length; j++) {
						if (logon.hasAttribute(names[j]))
							copyFile(new File(sessionDir, logon.getAttribute(names[j])), root, sessions, files);
					}
				}
			}
		}
		catch (Exception e) {
			StudioRAS.exception(this, "layOut", e);
			Object[] args = { e.getMessage() };
			showError(MessageFormat.format(publishFrameBundle.getString("Publish_prepare_error"), args));
			StudioRAS.exitPoint(this, "layOut", 3);
			return false;
		}
		StudioRAS.exitPoint(this, "layOut", 1);
		return true;
	}

	static Element readSpec(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
	}

	/**
	 * Copy a file into the folder dir (relative, with '/') of root and list it in files.
	 */
	static void copyFile(File from, File root, String dir, Vector files) throws IOException {
		String file = dir + "/" + from.getName();
		File to = new File(root, file);
		to.getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		if (!files.contains(file))
			files.addElement(file);
	}

	/**
	 * Send the files to one server: a copy for "localhost", FTP with the password asked otherwise.
	 * Runs in the transfer thread.
	 * @return false after an error was shown, or when the password was not given.
	 */
	boolean send(PropertiesPublish server, File stage, Vector files) {
		StudioRAS.entryPoint(this, "send", new Object[] { server.getHostName() });
		String target = server.getTargetDirectory();
		if (server.getHostName().equalsIgnoreCase("localhost")) {
			try {
				for (int i = 0; i < files.size() && !cancelled; i++) {
					String file = (String) files.elementAt(i);
					showProgress(file, server);
					File to = new File(target, file);
					to.getParentFile().mkdirs();
					Files.copy(new File(stage, file).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			catch (IOException e) {
				StudioRAS.exception(this, "send", e);
				Object[] args = { server.getHostName(), e.getMessage() };
				showError(MessageFormat.format(publishFrameBundle.getString("Publish_transfer_error"), args));
				StudioRAS.exitPoint(this, "send", 2);
				return false;
			}
			StudioRAS.exitPoint(this, "send", 1);
			return true;
		}
		char[] password = askPassword(server);
		if (password == null) {
			cancelled = true;
			StudioRAS.exitPoint(this, "send", 3);
			return false;
		}
		if (target.endsWith("/") || target.endsWith("\\"))
			target = target.substring(0, target.length() - 1);
		FTPClient ftp = new FTPClient();
		ftp.setConnectTimeout(30000);
		try {
			ftp.connect(server.getHostName(), server.getSocketNumber() == 0 ? 21 : server.getSocketNumber());
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()))
				throw new IOException(ftp.getReplyString().trim());
			if (!ftp.login(server.getUserName(), new String(password))) {
				Object[] args = { server.getHostName(), server.getUserName() };
				showError(MessageFormat.format(publishFrameBundle.getString("Publish_logon_error"), args));
				StudioRAS.exitPoint(this, "send", 4);
				return false;
			}
			ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			Vector made = new Vector();
			for (int i = 0; i < files.size() && !cancelled; i++) {
				String file = (String) files.elementAt(i);
				showProgress(file, server);
				String remote = (target.length() == 0) ? file : target + "/" + file;
				// Make each folder of the path once; one that is there already gives an error reply.
				for (int slash = remote.indexOf('/', 1); slash != -1; slash = remote.indexOf('/', slash + 1)) {
					String dir = remote.substring(0, slash);
					if (!made.contains(dir)) {
						ftp.makeDirectory(dir);
						made.addElement(dir);
					}
				}
				InputStream in = new FileInputStream(new File(stage, file));
				boolean stored;
				try {
					stored = ftp.storeFile(remote, in);
				}
				finally {
					in.close();
				}
				if (!stored)
					throw new IOException(remote + ": " + ftp.getReplyString().trim());
			}
			ftp.logout();
		}
		catch (IOException e) {
			StudioRAS.exception(this, "send", e);
			Object[] args = { server.getHostName(), e.getMessage() };
			showError(MessageFormat.format(publishFrameBundle.getString("Publish_transfer_error"), args));
			StudioRAS.exitPoint(this, "send", 2);
			return false;
		}
		finally {
			try {
				if (ftp.isConnected())
					ftp.disconnect();
			}
			catch (IOException e) {
				StudioRAS.exception(this, "send", e);
			}
		}
		StudioRAS.exitPoint(this, "send", 1);
		return true;
	}

	/**
	 * Ask the server's password with PasswordDlg, on the event thread.
	 * @return null when the user cancelled.
	 */
	char[] askPassword(final PropertiesPublish server) {
		final char[][] password = new char[1][];
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					PasswordDlg dlg = new PasswordDlg(mainFrame, server.getHostName(), server.getUserName());
					dlg.setVisible(true);
					if (!dlg.dlgCancelled())
						password[0] = dlg.getPassword();
				}
			});
		}
		catch (Exception e) {
			StudioRAS.exception(this, "askPassword", e);
		}
		return password[0];
	}

	void showProgress(final String file, final PropertiesPublish server) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Object[] args = { file, server.getHostName() };
				statusLbl.setText(MessageFormat.format(publishFrameBundle.getString("Publish_sending"), args));
				progressBar.setValue(progressBar.getValue() + 1);
			}
		});
	}

	/**
	 * Show an error on the event thread; the calling thread waits for OK.
	 */
	void showError(final String message) {
		Runnable show = new Runnable() {
			public void run() {
				Object[] options = { publishFrameBundle.getString("OKBtn_text") };
				JOptionPane.showOptionDialog(isDisplayable() ? (java.awt.Component) PublishFrame.this : mainFrame, message,
						publishFrameBundle.getString("Publish_Error"), JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE, null, options, options[0]);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(show);
		}
		catch (Exception e) {
			StudioRAS.exception(this, "showError", e);
		}
	}

	static ResourceBundle publishFrameBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}
