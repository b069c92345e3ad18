package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

import com.ibm.HostPublisher.Studio.BeanGen.HPBeanBuilder;
import com.ibm.HostPublisher.Studio.BeanGen.HPBeanGenException;
import com.ibm.HostPublisher.Studio.BeanGen.ProgressEvent;
import com.ibm.HostPublisher.Studio.BeanGen.SaveEventListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.common.HODIOXMLReaderWriter;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.HPMacroInfo;
import com.ibm.HostPublisher.Studio.common.HPSessionInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLFileEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLMacroEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.IOXMLSQLEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLSessionEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLVariableEvent;
import com.ibm.HostPublisher.Studio.common.ProgressBar;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JFrame;

import org.xml.sax.SAXException;

/**
 * Document holding a host access macro.
 * Manages macro loading, saving and bean creation.
 */
public class HostAccessDocument implements IOXMLReaderWriterListener,
											ActionListener,
											SaveEventListener
{

	// macro elements
	private String fileName;				// macro file name
	/**
	 * Once set by saveAs or save, this ends with File.separator.
	 */
	private String fileDir;				// macro file directory
	private HostAccessUIMacro macro;		// macro object
	private HPSessionInfo sessionInfo;
	private HPMacroInfo macroInfo;
	private HPFileInfo fileInfo;			// additional host publisher file information
	/**
	 * Filled by variableLoaded; open appends and never clears, so a second load adds to the first.
	 */
	private Vector variables;			    // variables set up for host access macro
	private ProgressBar progressBar;		// progress bar for bean genertion progress
	
	/**
	 * Utility I/O for HOD format macro object.
	 */
	private static HODIOXMLReaderWriter xmlReaderWriter = new HODIOXMLReaderWriter();
	
	/**
	 * Flag to indicate whether or not XML I/O clients should load all data (true) or just file info (false).
	 */
	public boolean fullListeners = true;

	/**
	 * Constructor.
	 */
	public HostAccessDocument() {
		init(true);
	}

	/**
	 * Constructor.
	 * @param flag Flag indicating inputs loaded completely (TRUE) or as partial information (FALSE).
	 */
	public HostAccessDocument(boolean flag) {
		init(flag);
	}

	/**
	 * Open a macro file.
	 * @param dir Directory full path.
	 * @param name Macro file name.
	 * @param rdr Additional reader listener.
	 * @throws FileNotFoundException When file is not found.
	 * @throws IOException When file reader fails.
	 * @throws SAXException When XML parsing fails.
	 */
	public void open(String dir, String name, IOXMLReaderWriterListener rdr)
		throws FileNotFoundException, IOException, SAXException
	{
		// dir is joined with File.separator unconditionally, unlike saveAs.
		StudioRAS.entryPoint(this, "open", new Object[] { dir, name, rdr });

		if (rdr != null) {
			xmlReaderWriter.addIOXMLReaderListener(rdr);
		}
		xmlReaderWriter.addIOXMLReaderListener(this);

		// Name and directory are set before the file is opened, so they change even when opening
		// fails.
		fileDir = dir;
		fileName = name;

		FileInputStream in = null;
		try {
		in = new FileInputStream(dir + File.separator + name);
		BufferedReader reader;
		// UTF-8 matches the encoding save and saveAs write.
		reader = new BufferedReader(new InputStreamReader(in, "UTF8"));

		// parse XML file
		try {
			xmlReaderWriter.readFile(reader, dir);
		}
		catch (SAXException ex) {
			StudioRAS.exception(this, "HostAccessDocument", ex);
			throw ex;
		}
		// The reader is closed before the listeners are removed.
		reader.close();
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
			}
			finally {
				if (rdr != null) {
					xmlReaderWriter.removeIOXMLReaderListener(rdr);
				}
				xmlReaderWriter.removeIOXMLReaderListener(this);
			}
		}

		StudioRAS.exitPoint(this, "open", 1);
	}

	/**
	 * Open a file for building a chaining label, using a separate reader.
	 * @param dir Directory full path.
	 * @param name Macro file name.
	 * @param rdr Additional reader listener.
	 * @throws FileNotFoundException When file is not found.
	 * @throws IOException When file reader fails.
	 */	
	public void openForChainingLabel(String dir, String name, IOXMLReaderWriterListener rdr)
	throws FileNotFoundException, IOException
	{ StudioRAS.entryPoint(this, "openForChainingLabel");
	
	  // A private reader keeps these events away from documents registered on the shared reader,
	  // and this read's listeners away from them.
	  HODIOXMLReaderWriter ioxmlreader=new HODIOXMLReaderWriter();
	  if (rdr != null) 
	{
		 ioxmlreader.addIOXMLReaderListener(rdr);
	}

	ioxmlreader.addIOXMLReaderListener(this);

	
	this.fileDir = dir;
	this.fileName = name;
	FileInputStream in = new FileInputStream(dir + File.separator + name);
	try {
	BufferedReader reader;
	reader = new BufferedReader(new InputStreamReader(in, "UTF8"));
	
	
	// parse XML file
	try {
		ioxmlreader.readFile(reader, dir);
	}
	catch (SAXException ex) {
		// Parse errors are logged and not rethrown, unlike open; whatever listeners received
		// before the failure is kept.
		StudioRAS.exception(this, "HostAccessDocument", ex);
	}
	reader.close();
	}
	finally {
		in.close();
	}

	if (rdr != null) {
		ioxmlreader.removeIOXMLReaderListener(rdr);
	}
	ioxmlreader.removeIOXMLReaderListener(this);
	StudioRAS.exitPoint(this, "openForChainingLabel", 1);

}

	 
	/**
	 * Initialise document elements according to full listeners flag.
	 * @param flag <code>true</code>, full initialisation required,
	 * <code>false</code>, partial initialisation needed.
	 */
	public void init(boolean flag) {
		macro = new HostAccessUIMacro();
		variables = new Vector();
		sessionInfo = new HPSessionInfo();
		macroInfo = new HPMacroInfo();
		// null makes the next save create a fresh HPFileInfo.
		fileInfo = null;

		// The document hears the shared reader only while its own open has added it, so another
		// document's open does not load into it.
		fullListeners = flag;
	}

	/**
	 * Re-initialise document elements.
	 */
	public void reinit() {
		init(fullListeners);
		// After this, save cannot be used until open or saveAs sets a location again.
		this.fileName = null;
		this.fileDir = null;
	}

	/**
	 * Save a macro file to a specific full path with different name.
	 * @param dir Full directory path.
	 * @param name File name.
	 * @param parent The parent frame for displaying progress dialog boxes.
	 * @throws IOException When there is an IO file error.
	 */
	public void saveAs(String dir, String name, JFrame parent)
	throws IOException
	{
		StudioRAS.entryPoint(this, "saveAs", new Object[] { dir, name, parent });

		// hand the file name to the string keeper
		StringKeeper sk = new StringKeeper();
		sk.setFilename(name);
		
		// create output stream
		BufferedWriter writer = null;
		FileOutputStream out = null;
		String filePath;

		// Normalises dir to end with the separator; e.g. "/work" and "demo.xml" give
		// "/work/demo.xml" and dir "/work/".
		if (dir.endsWith(File.separator)) {
			filePath = dir + name;
		}
		else {
			filePath = dir + File.separator + name;
			dir = dir + File.separator;
		}

		// Bean name is the text before the first '.', e.g. "demo.v2.xml" gives "demo"; a name
		// without '.' makes substring throw StringIndexOutOfBoundsException before the file is touched.
		String beanName = name.substring(0, name.indexOf("."));

		// Creates the file, or truncates an existing one.
		out = new FileOutputStream(filePath);
		try {
		writer = new BufferedWriter(new OutputStreamWriter(out, "UTF8"));

		if (fileInfo == null) {
		    fileInfo = new HPFileInfo();
		}
		
		fileInfo.setBeanName(beanName);
		fileInfo.setBeanType("hod");
		fileInfo.setPackageName("IntegrationObject");
		xmlReaderWriter.writeFile(writer, fileInfo, sessionInfo,
								  variables, macroInfo, dir);
		writer.close();
		}
		finally {
			out.close();
		}

		// Location is updated only after the write succeeds; if writing throws, the previous
		// location is kept.
		this.fileDir = dir;
		this.fileName = name;

		StudioRAS.exitPoint(this, "saveAs", 1);
	}

	/**
	 * Save a macro file.
	 * @param parent The parent frame for displaying progress dialog boxes.
	 * @throws IOException When there is an IO file error.
	 */
	public void save(JFrame parent)
	throws IOException
	{
		StudioRAS.entryPoint(this, "save");

		// create output stream
		BufferedWriter writer = null;
		FileOutputStream out = null;
		String filePath;

		// Needs fileDir and fileName from open, openForChainingLabel or saveAs; otherwise this
		// throws NullPointerException. The separator is appended to fileDir permanently.
		if (fileDir.endsWith(File.separator)) {
			filePath = fileDir + fileName;
		}
		else {
			filePath = fileDir + File.separator + fileName;
			fileDir = fileDir + File.separator;
		}

		// Same first-dot rule as saveAs.
		String name = fileName.substring(0, fileName.indexOf("."));

		out = new FileOutputStream(filePath);
		try {
		writer = new BufferedWriter(new OutputStreamWriter(out, "UTF8"));

		if (fileInfo == null) {
		    fileInfo = new HPFileInfo();
		}
		
		fileInfo.setBeanName(name);
		fileInfo.setBeanType("hod");
		fileInfo.setPackageName("IntegrationObject");
		xmlReaderWriter.writeFile(writer, fileInfo, sessionInfo, 
								  variables, macroInfo, fileDir);
		writer.close();
		}
		finally {
			out.close();
		}

		StudioRAS.exitPoint(this, "save", 1);
	}

	/**
	 * Create a bean.
	 * @param frame Parent frame.
	 * @param modal If progress bar dialog is modal (<code>true</code>) or not (<code>false</code>).
	 * @throws HPBeanGenException When bean generation fails.
	 */
	public void createBean(JFrame frame, boolean modal)
	throws HPBeanGenException
	{
		StudioRAS.entryPoint(this, "createBean");

		String out = fileName.substring(0, fileName.indexOf("."));

		// frame must be a HostAccessUIFrame, or the cast throws ClassCastException.
		HPBeanBuilder beanGen = new HPBeanBuilder((HostAccessUIFrame) frame, modal);
		beanGen.addProgressListener(this);
		beanGen.setHpiFileName(fileDir + File.separator + fileName);   //(hpi)
		beanGen.setBeanName(out);  //(beanName)
		beanGen.setOutputDir(fileDir);  //(beanPath)

		// Created before the generation thread starts, so progressUpdated finds it non-null.
		progressBar = new ProgressBar(frame, modal);
		new Thread(progressBar).start();

		Thread t = new Thread(beanGen);
		// One below the caller's priority; if the caller runs at Thread.MIN_PRIORITY, setPriority
		// throws IllegalArgumentException.
		t.setPriority(t.getPriority() - 1);
		// Returns at once; progress arrives later through progressUpdated.
		t.start();

		StudioRAS.exitPoint(this, "createBean", 1);
	}

	/**
	 * Action to be taken when bean generation progresses.
	 * @param ev Bean generation progress event.
	 */
	public void progressUpdated(ProgressEvent ev) {
		StudioRAS.entryPoint(this, "progressUpdated", new Object[] { ev });

		progressBar.progressUpdated(ev);

		// OK becomes available only when current equals total.
		if (ev.getCurrent() == ev.getTotal()) {
			progressBar.enableOK(true);
			progressBar.setFocusOnOK();
		}

		StudioRAS.exitPoint(this, "progressUpdated", 1);
	}

	/**
	 * Initialise macro.
	 * @param macro Host on demand macro object.
	 * @throws MacroException When initialising fails.
	 */
	public void initMacro(Macro macro)
	throws MacroException
	{
		// A null macro is ignored, leaving both macro and macroInfo unchanged.
		if (macro != null) {
			this.macro = new HostAccessUIMacro(macro);
			macroInfo.setMacro(macro);
		}
	}

	/**
	 * Get the current macro.
	 * @return The macro.
	 */
	public HostAccessUIMacro getMacro() {
		return macro;
	}

	/**
	 * Get defined variables.
	 * @return Variables.
	 */
	public Vector getVariables() {
		return variables;
	}

	/**
	 * Get the session information.
	 * @return Session information.
	 */
	public HPSessionInfo getSessionInfo() {
		return sessionInfo;
	}

	/**
	 * Set the session information.
	 * @param sess The session information.
	 */
	public void setSessionInfo(HPSessionInfo sess) {
		sessionInfo = sess;
	}

	/**
	 * Get the macro information.
	 * @return The macro information.
	 */
	public HPMacroInfo getMacroInfo() {
		return macroInfo;
	}

	/**
	 * Set the macro information.
	 * @param macro The macro information.
	 */
	public void setMacroInfo(HPMacroInfo macro) {
		macroInfo = macro;
	}

	/**
	 * Action listener event.
	 * Starts recording on the "Record" action command.
	 * @param e Action event.
	 */
	public void actionPerformed(ActionEvent e) {
		// Only the "Record" command is handled; a null action command throws NullPointerException.
		if (e.getActionCommand().equals("Record")) {
			macro.record();
		}
	}

	/**
	 * Call back method mark (for IOXMLReaderWriterListener interface).
	 * @param evt Session file I/O event.
	 */
	public void sessionLoaded(IOXMLSessionEvent evt) {

		if (fullListeners) {
			sessionInfo = evt.getSession();
		}
	}

	/**
	 * Call back method mark (for IOXMLReaderWriterListener interface).
	 * @param evt File I/O event.
	 */
	public void fileLoaded(IOXMLFileEvent evt) {

		// Stored regardless of fullListeners, so partial loads still get file info.
		setFileInfo(evt.getFileInfo());
	}

	/**
	 * Call back method mark (for IOXMLReaderWriterListener interface).
	 * @param evt SQL I/O event.
	 */
	public void sqlLoaded(IOXMLSQLEvent evt) {}

	/**
	 * Call back method mark (for IOXMLReaderWriterListener interface).
	 * @param evt Variable I/O event.
	 */
	public void variableLoaded(IOXMLVariableEvent evt) {

		if (fullListeners) {
			if (variables == null) {
				variables = new Vector();
			}
			variables.addElement(evt.getVariable());
		}
	}

	/**
	 * Call back method mark (for IOXMLReaderWriterListener interface).
	 * @param evt Macro I/O event.
	 */
	public void macroLoaded(IOXMLMacroEvent evt) {

		if (fullListeners) {
			try {
				// macroInfo is replaced before the wrapper is built; if construction fails,
				// macroInfo is new while macro is the previous one.
				macroInfo = evt.getMacro();
				macro = new HostAccessUIMacro(macroInfo.getMacro());
			}
			catch (Exception ex) {
				StudioRAS.exception(this, "macroLoaded", ex);
			}
		}
	}

	/**
	 * Get file information.
	 * @return File information.
	 */
	public HPFileInfo getFileInfo() {
		return fileInfo;
	}

	/**
	 * Set file information.
	 * @param fileInfo File information.
	 */
	public void setFileInfo(HPFileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}

	/**
	 * Get file name incl. extension but not path information.
	 * @return File name.
	 */
	public String getFileName() {
		return this.fileName;
	}

	/**
	 * Get file directory path.
	 * @return File path.
	 */
	public String getFileDirectory() {
		return this.fileDir;
	}
}
