package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JTextArea;
import com.symantec.itools.beans.EventBroadcaster;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
This class deals with JSP and HTML pages. It is based on a JTextArea to allow for partial or full editing of the page.
<P>The page level cursor position (setInsertPosition()) works like this:
<UL>
<LI>If you want to insert into an existing form, click in the form to set the cursor position, then call insertBuffer(String)
<LI>If you want to insert a new form, position the cursor anywhere on the page and call addNewFormToPage(String, String)
<LI>If you want to insert an integration object, follow the same steps as above for inserting a form (new or existing) and call
addNewBeanToPage(IntegrationObject)
</UL>
*/
public class HIPage extends JTextArea {
	/**
	 * Every stored offset refers to this text, so it must be refreshed after each document edit.
	 */
	String parsedBuffer;       //text of page
	/**
	 * Offsets found here are used in parsedBuffer as well, which holds only while upper-casing
	 * keeps the length.
	 */
	String parsedBufferUpper;  //text of page in all caps
	String backupBuffer;
	String pageName;           //name of page
	String pagePath;           //page path
	String tempPagePath;
	boolean modified;          //true if file has been changed by anything
	boolean backupModified;
	Vector beanList;           //list of beans on page
	Vector formList;     //list of objects with "action" attributes
	int insertNewIndex;        //position for new forms
	int insertNewBeanIndex;    //position for new beans
	EventBroadcaster eventHandler;
	PageFocusListener focusListener;
	HIProject project;
	Vector pagesParsed;
	Vector dependentsList;
	static ResourceBundle hIPageBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
	int cursorPosition;
	boolean sessionSet;
	boolean loadFailed;
	boolean pageVerified;


	/**
	Construct an empty page
	*/
	public HIPage(HIProject theProject) {
		super();
		project = theProject;
		parsedBuffer = new String();
		parsedBufferUpper = new String();
		pageName = new String();
		pagePath = new String();
		backupBuffer = new String();
		tempPagePath = new String();
		beanList = new Vector();
		formList = new Vector();
        eventHandler = new EventBroadcaster();
        focusListener = new PageFocusListener();
		dependentsList = new Vector();
		pagesParsed = new Vector();
		// -1 means no insert position is saved.
		cursorPosition = -1;
		sessionSet = false;
		loadFailed = false;
		pageVerified = false;

		addFocusListener(focusListener);
		setSelectionColor(new Color(171, 186, 239));
		setCursor(Cursor.getDefaultCursor());
		// Ctrl+H is left to Edit > Replace rather than deleting the character before the caret.
		getInputMap().put(KeyStroke.getKeyStroke("ctrl H"), "none");
		// A new page starts modified, so it counts as unsaved.
		modified = true;
	}

	/**
	Construct page and load it from a file
	@param pageName: the path of the page to load
	*/
	public HIPage(HIProject theProject, String pageName) {
		this(theProject);
		loadFailed = !load(pageName, true);
	}

	/**
	Add an HIControl to the form with the given destination.
	@param control: the control to insert
	@param destination: the destination of the form to insert into
	*/
	public void addControlToForm(HIControl control, String destination) {
		Object parms[] = {control.getLabel(), destination};
		StudioRAS.entryPoint(this, "addControlToForm", parms);
		boolean found = false;

		// Only the first form with exactly this destination gets the control. With no match,
		// nothing happens.
		for (int i=0; i<formList.size() && !found; i++) {
			if (((FormBlock) formList.elementAt(i)).getDestination().equals(destination)) {
				found = true;
				((FormBlock) formList.elementAt(i)).insertNewControl(control, null);
			}
		}
		StudioRAS.exitPoint(this, "addControlToForm", 1);
	}

	/**
	Add an HIControl to the form with the given destination.
	@param control: the control to insert
 	@param destination: the destination of the form to insert into
	@param prefixBuffer: text inserted in front of the control's tags
	*/
	public void addControlToForm(HIControl control, String destination, String prefixBuffer) {
		Object parms[] = {control.getLabel(), destination};
		StudioRAS.entryPoint(this, "addControlToForm", parms);
		boolean found = false;

		for (int i=0; i<formList.size() && !found; i++) {
			if (((FormBlock) formList.elementAt(i)).getDestination().equals(destination)) {
				found = true;
				((FormBlock) formList.elementAt(i)).insertNewControl(control, prefixBuffer);
			}
		}
		StudioRAS.exitPoint(this, "addControlToForm", 1);
	}

	/**
	Add an HIBean to the page.
	@param bean: the HIBean object to insert
	*/
	public void addNewBeanToPage(IntegrationObject bean) {
		Object parms[] = {bean.getClassName()};
		StudioRAS.entryPoint(this, "addNewBeanToPage", parms);
		BeanBlock newBean = new BeanBlock();

		// With a position set, the bean goes there and the position moves just past the bean, so
		// the next insert follows it. The comparison uses the position already shifted by the
		// insert.
		if (isInsertPositionSet()) {
			newBean.addBeanToPage(cursorPosition, bean);
			if (cursorPosition > insertNewIndex) {
				insertNewIndex = newBean.getBlockEnd() + 1;
			}
			cursorPosition = newBean.getBlockEnd()+1;
		} else {
			newBean.addBeanToPage(insertNewIndex, bean);
		}
		beanList.addElement(newBean);
		EventObject event = new EventObject(this);
		eventHandler.fireEvent(event, "redrawPageTree");
		StudioRAS.exitPoint(this, "addNewBeanToPage", 1);
	}

	/**
	Add a new, empty form to the page.
	@param destination: the destination the form submits to
	@param button: Value for submit button
	*/
	public void addNewFormToPage(String destination, String button) {
		Object parms[] = {destination, button};
		StudioRAS.entryPoint(this, "addNewFormToPage", parms);
		//if the given form exists, post an error message
		int i=0;
		boolean found = false;

		// Destinations are compared exactly. A duplicate shows an information dialog and adds no
		// form.
		while (i<formList.size() && !found) {
			if (((FormBlock)formList.elementAt(i)).getDestination().equals(destination)) {
				found = true;
			}
			i++;
		}
		if (!found) {
			FormBlock newForm = new FormBlock();

			newForm.setDestination(destination, false);
			newForm.setSubmitButtonName(button, false);
			if (isInsertPositionSet()) {
				newForm.addToPage(cursorPosition);
			} else {
				newForm.addToPage(insertNewIndex);
			}
			formList.addElement(newForm);
		} else {
			Object options[] = {hIPageBundle.getString("OKBtn_text")};
			String parms2[] = {destination};
			String msgText = MessageFormat.format(hIPageBundle.getString("Form_Already_Exists_Msg"), parms2);
			JOptionPane.showOptionDialog(this, msgText,
										 hIPageBundle.getString("Form_Already_Exists"),
										 JOptionPane.DEFAULT_OPTION,
										 JOptionPane.INFORMATION_MESSAGE,
										 null, options, options[0]);
		}
		StudioRAS.exitPoint(this, "addNewFormToPage", 1);
	}

	/**
	Backup the page before any changes begin.
	 */
	public void backup() {
		// Parsing first makes the backup match the editor text.
		parse(false);
		backupBuffer = new String(parsedBuffer);
		backupModified = modified;
	}

	/**
	Clear the backupBuffer variable, forcing no changes.
	 */
	public void clearBackup() {
		backupBuffer = "";
	}

	/**
	Clear the last insert position variable
	 */
	public void clearInsertPosition() {
		cursorPosition = -1;
	}

	/**
	Delete the contents of a directory.
	@param dirPath
	@return boolean - true if the directory was cleared	*/
	private boolean clearDirectory(String dirPath) {
		boolean result = true;
		File file = new File(dirPath);

		// A path that is not a directory gives false and deletes nothing.
		if (file.isDirectory()) {
			String[] fileList = file.list();
			int numberEntries = fileList.length;

			for (int i = 0; i < numberEntries; i++) {
				String fileName = dirPath + File.separator + fileList[i];
				File f = new File(fileName);

				if (f.isDirectory()) {
					// A subdirectory is emptied before it is deleted, since File.delete does not
					// remove a non-empty directory. Clearing stops at the first subdirectory that
					// cannot be cleared. A file that fails to delete does not change the result.
					result = clearDirectory(fileName);
					if (result) {
						try {
							f.delete();
						} catch (Exception e) {
							StudioRAS.exception(this, "clearDirectory", e);
						}
					}
				} else {
					try {
						f.delete();
					} catch (Exception e) {
						StudioRAS.exception(this, "clearDirectory", e);
					}
				}

				if (!result) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	Copy the files the given page depends on to the target path, following dependent pages recursively.
	@param targetPath
	@return boolean - true if copy succeeded
	 */
	private boolean copyDependents(String targetPath, HIPage parentPage, String appDir) {
		String[] dependents = parentPage.getDependents();
		boolean result = true;
		boolean rc = true;
		String sourceDir = null;
		String targetDir = null;
		String pageName = parentPage.getName();

		// pagesParsed records the pages already visited, so pages that link to each other are not
		// followed again.
		if ((!pageName.equals(null)) && (!pagesParsed.contains(pageName))) {
			pagesParsed.addElement(pageName);
		}
        for (int i = 0; i < dependents.length; i++) {
			sourceDir = new File(parentPage.getPath()).getParent() + File.separator + dependents[i];

			String tmpName = new File(sourceDir).getName();

			tmpName = tmpName.toUpperCase();
			HIPage newPage = null;
			boolean parsed = false;

			// Only .html, .htm and .jsp dependents are loaded as pages so their own links can be
			// followed. A page already visited is neither copied nor followed again.
			if ((tmpName.endsWith("HTML")) || (tmpName.endsWith("JSP")) || (tmpName.endsWith("HTM"))) {
				newPage = new HIPage(project, sourceDir);
				if (newPage != null) {
					pageName = newPage.getName();
					if (pagesParsed.contains(pageName)) {
						parsed = true;
					}
				} else {
					result = false;
					parsed = true;     //just to prevent further processing
				}
			}

			if (!parsed) {
				targetDir = targetPath + File.separator + dependents[i];
				rc = copyFile(sourceDir, targetDir);
				result &= rc;
				if (rc) {	// if copy succeeded
					// Copies are recorded relative to appDir. Example: appDir "/tmp/hp" and target
					// "/tmp/hp/img/a.gif" give "img/a.gif".
					String targetSuffix = targetDir.substring(appDir.length()+1);
					if (!dependentsList.contains(targetSuffix)) {
						dependentsList.addElement(targetSuffix);
					}

					if (newPage != null) {
						// A nested page's links are resolved relative to that page's own
						// directory.
						boolean rc2 = copyDependents(new File(targetDir).getParent(),
												   newPage, appDir);
						result &= rc2;
					}
				}  //  endif copy succeeded
			}  //  endif parsed
		}  // endfor
		return result;
	}

	/**
	Method copyFile.
	@param source
	@param target
	@return boolean - true if copy succeeded
	 */
	private boolean copyFile(String source, String target) {
		File sourceFile = new File(source);

		// A missing or unreadable source gives false, and no target is created.
		if (!sourceFile.exists() || !sourceFile.canRead()) {
			String[] parms = { source };
			MessageFormat.format(hIPageBundle.getString("String_msgTxt___MessageFormat_format_24"), (Object[]) parms);
			System.out.println("Source does not exist or can not be read: " + parms[0]);
			return false;
		}

		File targetFile = new File(target);
		File targetParent = new File(targetFile.getParent());

		// Missing parent directories of the target are created first.
		if (!targetParent.isDirectory()) {
			targetParent.mkdirs();
		}

		BufferedInputStream bufIn;
		BufferedOutputStream bufOut;
		

		try {
			FileInputStream in = new FileInputStream(sourceFile);
			bufIn = new BufferedInputStream(in);
			FileOutputStream out = new FileOutputStream(targetFile);
			bufOut = new BufferedOutputStream(out);
		} catch (Exception e) {
			StudioRAS.exception(this, "copyFile", e);
			String[] parms = { source, target };
			MessageFormat.format(hIPageBundle.getString("String_msgTxt___MessageFormat_format_25"), (Object[]) parms);
			System.out.println("CopyFile exception opening input/output Files");
			e.printStackTrace();
			return false;
		}
		
		try {
	        // The copy runs byte by byte through buffered streams, and both streams are closed
	        // once -1 is read.
	        int readResult = bufIn.read();
		    while (readResult >= 0) {
		    	bufOut.write(readResult);
		        readResult = bufIn.read();
		    }
		    
			if (readResult == -1) {
				bufOut.close();
				bufIn.close();
			}
		} catch (Exception e) {
			StudioRAS.exception(this, "copyFile", e);
			String[] parms = { source, target };
			MessageFormat.format(hIPageBundle.getString("String_msgTxt___MessageFormat_format_26"), (Object[]) parms);
			System.out.println("CopyFile exception on read/write");
			e.printStackTrace();
			return false;
		}

	    return true;
	}

	/*
	Return whether or not the file was loaded successfully.
	@return boolean
	*/
	public boolean didLoadFail() {
		return loadFailed;
	}
	
	/**
	Get the backup file's buffer as a String.
	@return String containing a backup of the page being edited
	 */
	String getBackupBuffer() {
		return backupBuffer;
	}

	/**
	Get the list of beans on the page before the current insert cursor position so the programmer
	doesn't accidentally insert a bean definition before it is used. This method is similar to getBeansOnPage()
	except it only returns part of the list.
	@return String[] containing bean class names
	*/
	public String[] getBeanList() {
		Vector nameList = getBeanVector();
		String[] returnList = new String[nameList.size()];
		nameList.copyInto(returnList);
		return returnList;
	}

	/**
	Get the list of beans on the page before the current insert cursor position so the programmer
	doesn't accidentally insert a bean definition before it is used. This method is similar to getBeansOnPage()
	except it only returns part of the list.
	@return Vector of bean class names
	*/
	public Vector getBeanVector() {
		Vector nameList = new Vector();
		BeanBlock block;

		for (int i=0; i<beanList.size(); i++) {
			block = (BeanBlock) beanList.elementAt(i);
			// With an insert position set, only beans whose block ends before it are listed, so
			// only beans defined earlier on the page are offered. Without a position, all beans
			// are listed.
			if (((isInsertPositionSet() && (block.getBlockEnd()) < cursorPosition) || !isInsertPositionSet())) {
				nameList.addElement(block.getBeanClass());
			}
		}
		return nameList;
	}

	/**
	Get the list of all beans on this page.
	@return Vector of bean class names
	*/
	public Vector getBeansOnPage() {
		Vector nameList = new Vector();
		BeanBlock block;

		for (int i=0; i<beanList.size(); i++) {
			block = (BeanBlock) beanList.elementAt(i);
			nameList.addElement(block.getBeanClass());
		}
		return nameList;
	}

	/**
	Get all the destinations this page calls.
	@return String[]
	*/
	public String[] getChildPages() {
		StudioRAS.entryPoint(this, "getChildPages");
		Vector nameList = new Vector();
		String destination = new String();

		for (int i=0; i<formList.size(); i++) {
			destination = ((FormBlock)formList.elementAt(i)).getDestination();
			if (destination != null && destination.length() > 0) {
				// Example: "servlet/next.jsp" gives "next", and "next.jsp" gives "next" as well. A
				// destination without a '.' is skipped.
				int index1 = destination.lastIndexOf((int)'/')+1;
				int index2 = destination.lastIndexOf((int)'.');
				if (index2 != -1) {
					destination = destination.substring(index1, index2);
					if (destination.length() > 0) {
						nameList.addElement(destination);
					}
				}
			}
		}
		String[] returnList = new String[nameList.size()];
		nameList.copyInto(returnList);
		StudioRAS.exitPoint(this, "getChildPages", 1);
		return returnList;
	}

	/**
	Get all the file dependencies for the page (image files, settings files, etc.)
	The paths issued will be relative to the page.
	@return String[]
	*/
	public String[] getDependents() {
		StudioRAS.entryPoint(this, "getDependents");
		Vector depsList = new Vector();

		PageTag tmpTag = new PageTag();
		boolean more = true;
		String dep = null;

		// Dependents are BODY BACKGROUND, A HREF, IMG SRC and FRAME SRC values. Values starting
		// with "http" or "/" are skipped; for links, values starting with "#" or "javascript:" are
		// skipped as well. Duplicates are detected on the raw value.
		more = tmpTag.findTag("BODY", null, null, 0, -1);
		if (more) {
			dep = tmpTag.getKeywordValue("BACKGROUND");
		  	if (dep != null) {
		  		dep = dep.trim();
		  	}

		  	if ( (dep != null) && (dep.length() > 0) && (!dep.startsWith("http")) && (!depsList.contains(dep)) && (dep.charAt(0) != '/')) {
		  		// '/' becomes the platform separator so the path can be joined to the page's
		  		// directory.
		  		dep = dep.replace('/',File.separatorChar);
		  		depsList.addElement(dep);
		  	}
		}

		more = tmpTag.findTag("A", null, null, 0, -1);
		while (more) {
			dep = tmpTag.getKeywordValue("HREF");
		  	if (dep != null) {
		  		dep = dep.trim();
		  	}

		  	if ( (dep != null) && (dep.length() > 0) && (!dep.startsWith("http")) && (!dep.startsWith("javascript:")) && (!depsList.contains(dep)) && (dep.charAt(0) != '#') && (dep.charAt(0) != '/')) {
		  		dep = dep.replace('/',File.separatorChar);
		  		//Remove any URL arguments
		  		int parmStart = dep.indexOf('?');
		  		if (parmStart != -1) {
					dep = dep.substring(0, parmStart);
		  		}
		  		depsList.addElement(dep);
		  	}
			more = tmpTag.findTag("A", null, null, tmpTag.getTagEnd(), -1);
		}

		more = tmpTag.findTag("IMG", null, null, 0, -1);
		while (more) {
			dep = tmpTag.getKeywordValue("SRC");
		  	if (dep != null) {
		  		dep = dep.trim();
		  	}

			if ( (dep != null) && (dep.length() > 0) && (!dep.startsWith("http")) && (!depsList.contains(dep)) && (dep.charAt(0) != '/')) {
		  		dep = dep.replace('/',File.separatorChar);
		  		depsList.addElement(dep);
		  	}
			more = tmpTag.findTag("IMG", null, null, tmpTag.getTagEnd(), -1);
		}

		more = tmpTag.findTag("FRAME", null, null, 0, -1);
		while (more) {
			dep = tmpTag.getKeywordValue("SRC");
			if (dep != null) {
				dep = dep.trim();
			}
			
			if ( (dep != null) && (dep.length() > 0) && (!dep.startsWith("http")) && (!depsList.contains(dep)) && (dep.charAt(0) != '/')) {
		  		dep = dep.replace('/',File.separatorChar);
		  		depsList.addElement(dep);
		  	}
		  	more = tmpTag.findTag("FRAME", null, null, tmpTag.getTagEnd(), -1);
		}
		String[] returnList = new String[depsList.size()];
		depsList.copyInto(returnList);
		StudioRAS.exitPoint(this, "getDependents", 1);		
		return returnList;
	}

	public EventBroadcaster getEventHandler() {
		return eventHandler;
	}

	/**
	Get the submit button names of the forms containing the current insert cursor position
	(of all forms if no position is set).
	*/
	public String[] getFormButtonsOnPage() {
		StudioRAS.entryPoint(this, "getFormButtonsOnPage");
		Vector nameList = new Vector();
		FormBlock block;
		for (int i=0; i<formList.size(); i++) {
			block = (FormBlock) formList.elementAt(i);
			// The position must lie strictly inside the form, so a position equal to blockBegin or
			// blockEnd matches no form.
			if ((isInsertPositionSet() && cursorPosition > block.getBlockBegin() && cursorPosition < block.getBlockEnd()) ||
				!isInsertPositionSet() ) {
				nameList.addElement(block.getSubmitButtonName());
			}
		}
		String returnList[] = new String[nameList.size()];
		nameList.copyInto(returnList);
		StudioRAS.exitPoint(this, "getFormButtonsOnPage", 1);
		return returnList;
	}

	/**
	Get the destinations of the forms containing the current insert cursor position
	(of all forms if no position is set).
	@return String[]
	*/
	public String[] getFormDestinationsOnPage() {
		StudioRAS.entryPoint(this, "getFormDestinationsOnPage");
		Vector nameList = new Vector();
		FormBlock block;

		for (int i=0; i<formList.size(); i++) {
			block = (FormBlock)formList.elementAt(i);
			if ((isInsertPositionSet() && cursorPosition > block.getBlockBegin() && cursorPosition < block.getBlockEnd()) ||
				!isInsertPositionSet()) {
				nameList.addElement(block.getDestination());
			}
		}
		String[] returnList = new String[nameList.size()];
		nameList.copyInto(returnList);
		StudioRAS.exitPoint(this, "getFormDestinationsOnPage", 1);
		return returnList;
	}

	/**
	Get the input names of all forms on the page.
	@return String[]
	*/
	public String[] getInputsOnPage() {
		StudioRAS.entryPoint(this, "getInputsOnPage");
		Vector nameList = new Vector();
		Vector tmpList;
		int		j;

		for (int i=0; i<formList.size(); i++) {
			tmpList = ((FormBlock)formList.elementAt(i)).getInputs();
			for (j=0; j<tmpList.size(); j++) {
				nameList.addElement(tmpList.elementAt(j));
			}
		}
		String[] returnList = new String[nameList.size()];
		nameList.copyInto(returnList);
		StudioRAS.exitPoint(this, "getInputsOnPage", 1);
		return returnList;
	}

	/**
	Get the name of the page.
	@return String
	*/
	public String getName() {
		return pageName;
	}

	/**
	Get the name of the page with a valid page extension (.jsp or .html)
	Also, for a ".jsp" page, make sure the page is closed with out.close().
	@return String
	*/
	public String getNameWithExtension() {
		StudioRAS.entryPoint(this, "getNameWithExtension");
		String returnName = new String();

		// The page counts as JSP when it has beans or any "<%". As a side effect an out.close() is
		// inserted before </HTML> when missing, so this call, and getPath and setPath through it,
		// can change the page text.
		if (beanList.size() > 0 || parsedBuffer.indexOf("<%") != -1) {
			//out.close should be the last thing on the page, so let's put it there if it's not already
			if (parsedBufferUpper.indexOf("OUT.CLOSE()") == -1) {
				PageTag parseTag = new PageTag();
				if (parseTag.findTag("/HTML", null, null, 0, -1)) {
					insertBuffer(	"<% out.close(); %>\n", parseTag.getTagBegin());
				}
			}
			returnName = pageName + ".jsp";
		} else {
			returnName = pageName+".html";
		}
		StudioRAS.exitPoint(this, "getNameWithExtension", 1);
		return returnName;
	}

	/**
	Find the name of the next free index variable on this page that can be used when inserting new repeating
	blocks. Values to test must start with "idx". Scans all the index attributes on REPEAT tags to determine
	which are in use.
	@return String
	*/
	public String getNewIndexVariable() {
		StudioRAS.entryPoint(this, "getNewIndexVariable");
		Vector currentIndexes = new Vector();
		PageTag parseTag = new PageTag();
		boolean more = true;
		String idx = null;

		more = parseTag.findTag("REPEAT", null, null, 0, -1);
		while (more) {
			idx = parseTag.getKeywordValue("index");
			if (idx != null) {
				currentIndexes.addElement(idx);
			}
			more = parseTag.findTag("Repeat", null, null, parseTag.getTagEnd(), -1);
		}
		// With no REPEAT index in use, numbering starts at idx1.
		if (currentIndexes.size()==0) {
			StudioRAS.exitPoint(this, "getNewIndexVariable", 2);
			return new String("idx1");
		} else {
			boolean found = true;
			String newIdx = new String();

			// Otherwise the first unused name from idx2 upward is returned. Example: idx1 and idx2
			// in use gives idx3, and only idx5 in use gives idx2.
			for (int i=2; i<9999 && found; i++) {
				newIdx = "idx"+i;
				found = false;
				for (int j=0; j<currentIndexes.size() && !found; j++) {
					if(((String)currentIndexes.elementAt(j)).equals(newIdx)) {
						found = true;
					}
				}
			}
			StudioRAS.exitPoint(this, "getNewIndexVariable", 1);
			return newIdx;
		}
	}

	/**
	Get the path of the page being edited.
	@return String
	*/
	public String getPath() {
		// The path is rebuilt from the current content on every call, so its extension may switch
		// from .html to .jsp. The project is told about the rename when an earlier path exists.
		String basePath = new File(pagePath).getParent();
		String newPath = basePath + File.separator + getNameWithExtension();

		if (!newPath.equals(pagePath) && pagePath.length()>0) {
			project.updateReferences(pagePath, newPath);
		}

		pagePath = newPath;

		return pagePath;
	}

	/**
	Get the list of all pool names in use on this page.
	@return String[]
	*/
	public String[] getPoolsInUse() {
		StudioRAS.entryPoint(this, "getPoolsInUse");
		Vector poolList = new Vector();
		int endOfFile = parsedBuffer.length();
		int indx = 0;

		// Each pool name is the first double-quoted text after a setHPubStartPoolName call.
		// Example: x.setHPubStartPoolName("P1") gives P1. Each name is listed once.
		indx = parsedBuffer.indexOf("setHPubStartPoolName", indx);
		while (indx < endOfFile && indx != -1) {
			if (indx != -1) {
				int start = parsedBuffer.indexOf("\"", indx);
				int end = parsedBuffer.indexOf("\"", start+1);
				String poolName = parsedBuffer.substring(start+1, end);
				if (!poolList.contains(poolName)) {
					poolList.addElement(poolName);
				}
				indx = parsedBuffer.indexOf("setHPubStartPoolName", end);
			}
		}

		String[] returnList = new String[poolList.size()];
		poolList.copyInto(returnList);
		StudioRAS.exitPoint(this, "getPoolsInUse", 1);
		return returnList;
	}

	public String getTempPath() {
		return tempPagePath;
	}

	/**
	Insert a string at the cursor or page end. Method performs the following steps:
	<OL>
	<LI>Determines which index to use for insert position (either the last inserted item or the cursor position)
	<LI>Inserts and updates the text and various indices
	<LI>Returns new offset for indices adjusted outside this method
	</OL>
	@param newBuffer: the string to be inserted
	@return int
	*/
	public int insertBuffer(String newBuffer) {
		Object parms[] = {newBuffer};
		StudioRAS.entryPoint(this, "insertBuffer", parms);
		int index;

		// A saved insert position takes precedence over the default new-item position.
		if (isInsertPositionSet()) {
			index = cursorPosition;
		} else {
			index = insertNewIndex;
		}
		try {
			getDocument().insertString(index, newBuffer, null);
		} catch (Exception e) {
			StudioRAS.exception(this, "insertBuffer", e);
		}
		parsedBuffer = getText();
		parsedBufferUpper = parsedBuffer.toUpperCase();
		modified = true;
		// An insert position equal to the insert index moves past the new text, so successive
		// inserts come out in order. Example: position 50 and 10 inserted characters give 60.
		updateIndices(newBuffer.length(), index);
		StudioRAS.exitPoint(this, "insertBuffer", 1);
		return newBuffer.length();
	}

	/**
	Insert a string at the given index. Method performs the following steps:
	<OL>
	<LI>Inserts and updates the text and various indices
	<LI>Returns new offset for indices adjusted outside this method
	</OL>
	@param newBuffer: the string to be inserted
	@return int
	*/
	private int insertBuffer(String newBuffer, int insertIndex) {
		Object parms[] = {newBuffer};
		StudioRAS.entryPoint(this, "insertBuffer", parms);

		try {
			getDocument().insertString(insertIndex, newBuffer, null);
		} catch (Exception e) {
			StudioRAS.exception(this, "insertBuffer", e);
		}
		parsedBuffer = getText();
		parsedBufferUpper = parsedBuffer.toUpperCase();
		modified = true;
		updateIndices(newBuffer.length(), insertIndex);
		StudioRAS.exitPoint(this, "insertBuffer", 1);
		return newBuffer.length();
	}

	/**
	Return whether or not this page has backup information.
	@return boolean
	 */
	public boolean isBackedUp() {
		// An empty backup, as left by clearBackup, counts as no backup.
		return backupBuffer.length() > 0;
	}

	/**
	Return whether an insert cursor position has been saved with setInsertPosition().
	@return boolean
	*/
	public boolean isInsertPositionSet() {
		return cursorPosition != -1;
	}

	/**
	Check whether editor text or file has changed.
	@return boolean
	*/
	public boolean isModified() {
		return modified;
	}

	/**
	Return whether or not this page has been verified.
	@return boolean
	 */
	public boolean isPageVerified() {
		return pageVerified;
	}

	/**
	Return whether or not this page calls the passed in page name.
	@return boolean
	*/
	public boolean isParentOf(String childPageName) {
		String[] children = getChildPages();
		boolean found = false;

		for (int i=0; i<children.length && !found; i++) {
			if (children[i].equals(childPageName)) {
				found = true;
			}
		}

		return found;
	}

	/**
	Load the page into the editor from a file.
	@param page: the path of the page to load
	@return boolean - true if file was successfully loaded
	*/
	public boolean load(String page, boolean parseToo) {
		char[] buf = null;
		Object parms[] = {page, new Boolean(parseToo)};
		StudioRAS.entryPoint(this, "load", parms);
		int length = 0;

		try {
			File loadFile = new File(page);
			if (!loadFile.exists()) {
				StudioRAS.exitPoint(this, "load", 2);
				return false;
			}
			FileReader in = new FileReader(loadFile);
			// The length comes from the file size in bytes. Fewer characters may be read, and the
			// unfilled tail of the array stays '\0', which the loop below trims.
			length = (int) loadFile.length();
			buf = new char[length];
			in.read(buf, 0, length);
			in.close();
		} catch (Exception e) {
			StudioRAS.exception(this, "load", e);
			StudioRAS.exitPoint(this, "load", 3);
			return false;
		}
		//drop the unfilled trailing characters of the buffer
		int newLength = length;

		while (newLength > 0 && buf[newLength-1] == '\000') {
			newLength--;
		}

		if (newLength < length) {
			length = newLength;
		}

		if (length > 0) {
			String newBuffer = new String(buf, 0, length);
			setText(newBuffer);
			// Clearing parsedBuffer makes the next parse run instead of being skipped, and makes
			// it treat the page as freshly loaded.
			parsedBuffer = ""; //we need to force a new parse
			modified = false;
			pagePath = page;
			int nameStart = page.lastIndexOf(File.separatorChar);
			// The page name is the file name without its extension, so "/pages/start.jsp" gives
			// "start". A path without a '.' makes this substring throw.
			pageName = page.substring(nameStart+1, page.lastIndexOf('.'));
			if (parseToo) {
				parse(true);
			}
			setCaretPosition(0);
		}
		StudioRAS.exitPoint(this, "load", 1);
		// True whenever the file exists and was read. For an empty file the editor text, name and path stay
		// unchanged.
		return true;
	}

	/**
	Parse through the file to determine what forms and beans the page contains.
	@param redrawView: boolean - true to raise an event (full parse)
	*/
	public void parse(boolean redrawView) {
		Object parms[] = {new Boolean(redrawView)};
		StudioRAS.entryPoint(this, "parse", parms);
		String viewBuffer = getText();
		int currentIndex = 0;

		// Parsing is skipped when the text equals the last parsed text. Repeated calls from focus
		// loss, save or backup are then cheap and keep the current lists and offsets.
		if (viewBuffer.equals(parsedBuffer)) {
			StudioRAS.exitPoint(this, "parse", 2);
			return;
		} else {
			// Both lists are rebuilt from scratch, so offsets held by old blocks are discarded.
			beanList.removeAllElements();
			formList.removeAllElements();
			// parsedBuffer is empty only for a new or freshly loaded page. The first parse after
			// load therefore leaves the page unmodified, while any later re-parse of changed text
			// marks it modified.
			if (parsedBuffer.equals("")) {
				modified = false;
			} else {
				modified = true;
			}
			parsedBuffer = viewBuffer;
			parsedBufferUpper = getText().toUpperCase();
			PageTag parseTag = new PageTag();
			boolean more = true;

			currentIndex = 0;
			// An existing "HttpSession sess" declaration on the page makes later generated code
			// reuse sess instead of declaring it again.
			if (parsedBufferUpper.indexOf("HTTPSESSION SESS") != -1) {
				sessionSet = true;
			}
			more = parseTag.findTag("BEAN", null, null, currentIndex, -1);
			while (more) {
				BeanBlock newBean = new BeanBlock();
	
				newBean.parse(parseTag);
				currentIndex = newBean.getBlockEnd();
				beanList.addElement(newBean);
				more = parseTag.findTag("BEAN", null, null, currentIndex, -1);
			}
			// New beans go after the last </BEAN>; with no beans, just after the <HTML> tag.
			if (currentIndex != 0) {
				insertNewBeanIndex = (currentIndex+1);
			} else {
				parseTag.findTag("HTML", null, null, 0, -1);
				insertNewBeanIndex = parseTag.getTagEnd()+1;
			}
	
			currentIndex = 0;
			more = parseTag.findTag("FORM", null, null, currentIndex, -1);
			while (more) {
				FormBlock newForm = new FormBlock();
	
				//Only return as finished if the form was valid
				boolean useForm = newForm.parse(parseTag);
				if (useForm) {
					formList.addElement(newForm);
				}
				currentIndex = newForm.getBlockEnd();
				more = parseTag.findTag("FORM", null, null, currentIndex, -1);
			}
			// New forms go after the last form; with no forms, before </BODY>, or before </HTML>
			// when there is no </BODY>.
			if (currentIndex != 0) {
				insertNewIndex = (currentIndex+1);
			} else {
				if (!parseTag.findTag("/BODY", null, null, 0, -1)) {
					parseTag.findTag("/HTML", null, null, 0, -1);
				}
				insertNewIndex = parseTag.getTagBegin();
			}
	
			if (redrawView) {
				EventObject event = new EventObject(this);
				eventHandler.fireEvent(event, "redrawPageTree");
			}
		}
		StudioRAS.exitPoint(this, "parse", 1);
	}

	/**
	Restore the page to the backup copy.
	 */
	public void restoreBackup() {
		// Re-parsing rebuilds lists and offsets for the restored text, after the saved modified
		// flag is put back.
		setText(backupBuffer);
		modified = backupModified;
		parse(false);
	}

	/**
	Save the page. This method should be called by the front end instead of FileWriter.write()
	so that the page can parse itself and update indices before finalizing to a file. If this
	was a "Save As", the file has to be able to have an object point to it so it can also alert the front end
	of a path change.
	@param newPath: Path to save under
	*/
	public void save(String newPath) {
		char[] buf = null;
		Object parms[] = {newPath};
		StudioRAS.entryPoint(this, "save", parms);

		// Parsing first makes the extension and lists match the editor text. A null newPath keeps
		// the current path. Write errors are only logged, and the modified flag is cleared only
		// after a successful write.
		parse(true);
		if (newPath != null) {
			setPath(newPath);
		}

		try {
			FileWriter out = new FileWriter(getPath());
			try {
				int bufLen = parsedBuffer.length();

				buf = new char[bufLen];
				buf = parsedBuffer.toCharArray();
				out.write(buf);
			} finally {
				out.close();
			}
			modified = false;
		} catch (Exception e) {
			StudioRAS.exception(this, "save", e);
		}
		StudioRAS.exitPoint(this, "save", 1);
	}

	/**
	Save a copy of the page with all JSP code removed to the given path.
	@param tempPath Path to save under
	*/
	public void saveTempFile(String tempPath) {
		char[] buf = null;
		Object parms[] = {tempPath};
		StudioRAS.entryPoint(this, "saveTempFile", parms);

		// Parsing first makes the written copy match the editor text. Every "<%" ... "%>" block is
		// removed from it.
		parse(true);

		try {
			FileWriter out = new FileWriter(tempPath);
			String tmpBuffer = stripJSP(parsedBuffer);
			int bufLen = tmpBuffer.length();

			buf = new char[bufLen];
			buf = tmpBuffer.toCharArray();
			out.write(buf);
			out.close();
		} catch (Exception e) {
			StudioRAS.exception(this, "saveTempFile", e);
		}
		StudioRAS.exitPoint(this, "saveTempFile", 1);
	}
	
	/**
	Write a JSP-free copy of this page and its dependents to the temporary directory.
	 */
	public void saveTempVersion() {
		StudioRAS.entryPoint(this, "saveTempVersion");
		HPPreferences prefs = new HPPreferences();
		// pagesParsed is reset so every page reached from here is visited again.
		pagesParsed.removeAllElements();
		char[] buf = null;

		// The temporary directory is emptied before the copy is written.
		clearDirectory(prefs.getTempPath());
		// The copy is always named .htm, whatever the page's own extension.
		tempPagePath = prefs.getTempPath() + File.separator + getName() + ".htm";

		try {
			FileWriter out = new FileWriter(tempPagePath);
			String tmpBuffer = stripJSP(parsedBuffer);
			int bufLen = tmpBuffer.length();

			buf = new char[bufLen];
			buf = tmpBuffer.toCharArray();
			out.write(buf);
			out.close();
			copyDependents(prefs.getTempPath(), this, prefs.getTempPath());
			// Among the pages reached from this one, those open in the project with unsaved
			// changes are also written as name.htm from their editor text.
			for (int i=0; i<project.pages.size(); i++) {
				HIPage testPage = (HIPage)project.pages.elementAt(i);
				String tmpName = testPage.getName();
			
				if (pagesParsed.contains(tmpName) && testPage.isModified()) {
					String testPagePath = prefs.getTempPath() + File.separator + testPage.getName() + ".htm";
					testPage.saveTempFile(testPagePath);
				}
			}
		} catch (Exception e) {
			StudioRAS.exception(this, "saveTempVersion", e);
		}
		StudioRAS.exitPoint(this, "saveTempVersion", 1);
	}

	/**
	Set the buffer to back up.
	 */
	void setBackupBuffer(String buffer) {
		backupBuffer = new String(buffer);
		// A backup set this way always restores as modified.
		backupModified = true;
	}

	/**
	Set the destination of every form that contains the given input.
	@param inputVar: the name of the variable acting as the input
	@param newDestination: the new destination of the form
	*/
	public void setDestinationForInput(String inputVar, String newDestination) {
		Object parms[] = {inputVar, newDestination};
		StudioRAS.entryPoint(this, "setDestinationForInput", parms);

		for (int i=0; i<formList.size(); i++) {
			Vector tmpList = ((FormBlock) formList.elementAt(i)).getInputs();
			for (int j=0; j<tmpList.size(); j++) {
				if (((String) tmpList.elementAt(j)).equals(inputVar)) {
					((FormBlock) formList.elementAt(i)).setDestination(newDestination, true);
				}
			}
		}
		StudioRAS.exitPoint(this, "setDestinationForInput", 1);		
	}

	/**
	Set the destination of every form that contains the given input and has the given old destination.
	@param inputVar: the name of the variable acting as the input
	@param oldDestination: the destination of the form to change
	@param newDestination: the new destination of the form
	*/
	public void setDestinationForInput(String inputVar, String oldDestination, String newDestination) {
		Object parms[] = {inputVar, oldDestination, newDestination};
		StudioRAS.entryPoint(this, "setDestinationForInput", parms);

		for (int i=0; i<formList.size(); i++) {
			Vector tmpList = ((FormBlock) formList.elementAt(i)).getInputs();
			for (int j=0; j<tmpList.size(); j++) {
				// The old destination is compared ignoring case, and every matching form
				// containing the input is changed.
				if (((String) tmpList.elementAt(j)).equals(inputVar) &&
					(((FormBlock)formList.elementAt(i)).getDestination()).equalsIgnoreCase(oldDestination)) {
					((FormBlock) formList.elementAt(i)).setDestination(newDestination, true);
				}
			}
		}
		StudioRAS.exitPoint(this, "setDestinationForInput", 1);		
	}

	/**
	Set the error page for all integration objects on this page.
	@param errorPage
	 */
	public void setErrorPage(String errorPage) {
		Object parms[] = {errorPage};
		StudioRAS.entryPoint(this, "setErrorPage", parms);

		for (int i=0; i<beanList.size(); i++) {
			((BeanBlock)beanList.elementAt(i)).setErrorPage(errorPage);
		}
		StudioRAS.exitPoint(this, "setErrorPage", 1);		
	}

	/**
	Set the given input on the given bean from a form variable.
	@param objectName: the class of the bean
	@param inputName: the name of the input to the bean
	@param varName: the name of the form variable to feed to the input
	 */
	public void setInputFromForm(String objectName, String inputName, String varName) {
		Object parms[] = {objectName, inputName, varName};
		StudioRAS.entryPoint(this, "setInputFromForm", parms);

		for (int i=0; i<beanList.size(); i++) {
			if (((BeanBlock)beanList.elementAt(i)).getBeanClass().equals(objectName)) {
				((BeanBlock)beanList.elementAt(i)).addInput(inputName, varName, false);
			}
		}
		StudioRAS.exitPoint(this, "setInputFromForm", 1);				
	}

	/**
	Set the given input on the given bean from a value in the session.
	@param objectName: the class of the bean
	@param inputName: the name of the input to the bean
	@param varName: the name of the session value to feed to the input
	 */
	public void setInputFromObject(String objectName, String inputName, String varName) {
		Object parms[] = {objectName, inputName, varName};
		StudioRAS.entryPoint(this, "setInputOnObject", parms);

		for (int i=0; i<beanList.size(); i++) {
			if (((BeanBlock)beanList.elementAt(i)).getBeanClass().equals(objectName)) {
				((BeanBlock)beanList.elementAt(i)).addInput(inputName, varName, true);
			}
		}
		StudioRAS.exitPoint(this, "setInputOnObject", 1);				
	}

	/**
	Set the given input on the given bean directly from an output of another bean.
	@param inputBean: the class of the bean receiving the input
	@param inputName: the name of the input to the bean
	@param outputBean: the name of the bean supplying the value
	@param outputName: the output method of the supplying bean
	 */
	public void setInputFromObjectDirect(String inputBean, String inputName, String outputBean, String outputName) {
		Object parms[] = {inputBean, inputName, outputBean, outputName};
		StudioRAS.entryPoint(this, "setInputOnObjectDirect", parms);

		for (int i=0; i<beanList.size(); i++) {
			if (((BeanBlock)beanList.elementAt(i)).getBeanClass().equals(inputBean)) {
				((BeanBlock)beanList.elementAt(i)).addInput(inputName, outputBean, outputName);
			}
		}
		StudioRAS.exitPoint(this, "setInputOnObjectDirect", 1);		
	}

	/**
	Save the cursor position index for inserting code or objects later
	*/
	public void setInsertPosition() {
		cursorPosition = getCaretPosition();
	}

	/**
	Change the modified flag that says the page was changed.
	@param flag: new state of modified flag (true or false)
	*/
	public void setModified(boolean flag) {
		modified = flag;
	}

	/**
	Set the name of the page to the passed in value.
	@param newName: the new display name of the page
	@return boolean: returns true unless parameter is invalid
	*/
	public boolean setPageName(String newName) {
		if (HIProject.isValidPageName(newName))	{
			pageName = newName;
			modified = true;
			return true;
		} else {
			Object options[] = {hIPageBundle.getString("OKBtn_text")};
			JOptionPane.showOptionDialog(this, hIPageBundle.getString("Page_Name_Error_Text"),
										 hIPageBundle.getString("Page_Name_Error"),
										 JOptionPane.DEFAULT_OPTION,
										 JOptionPane.ERROR_MESSAGE,
										 null,
										 options,
										 options[0]);
			return false;
		}
	}

	/**
	Tell the page where to find itself on disk.
	@param path: the new path, including filename, of this page in the filesystem
	 */
	public void setPath(String path) {
		// Any extension in the argument is dropped and chosen from the content. Example:
		// "C:\site\Home.html" for a page with beans becomes "C:\site\Home.jsp".
		int lastSlash = path.lastIndexOf(File.separatorChar);
		int period = path.lastIndexOf('.');

		if (period == -1) {
			pageName = path.substring(lastSlash+1);
		} else {
			pageName = path.substring(lastSlash+1, period);
		}
		String basePath = new File(path).getParent();
		String newPath = basePath + File.separator + getNameWithExtension();

		if (!newPath.equals(pagePath) && pagePath.length()>0) {
			project.updateReferences(pagePath, newPath);
		}

		pagePath = newPath;
		modified = true;
	}

	/**
	Inserts a property into the session scope after an integration object executes
	@param bean
	@param outputMethod
	@param var
 	 */
	public void setValueInSessionObject(String bean, String outputMethod, String var) {
		Object parms[] = {bean, outputMethod, var};
		StudioRAS.entryPoint(this, "setValueInSessionObject", parms);
		String buff = new String();

		// The first generated session code declares sess with getSession(true), and later code
		// reuses it. The flag is shared with BeanBlock.addInput.
		if (!sessionSet) {
			buff = "<% HttpSession sess = request.getSession(true); if (sess!=null) sess.putValue(\""+var+"\", "+bean+"."+outputMethod+"()); %>";
			sessionSet = true;
		} else {
			buff = "<% if (sess!=null) sess.putValue(\""+var+"\", "+bean+"."+outputMethod+"()); %>";
		}
		insertBuffer(buff);
		StudioRAS.exitPoint(this, "setValueInSessionObject", 1);
	}

	/**
	Set whether this page is verified.
	*/
	public void setVerified(boolean verified) {
		pageVerified = verified;
	}

	/**
	Remove all JSP code blocks from the buffer.
	@param buffer
	@return String
	 */
	private String stripJSP(String buffer) {
		String returnBuffer = new String(buffer);
		int index = returnBuffer.indexOf("<%");

		// Each block from "<%" through "%>" is removed, delimiters included, and the search
		// restarts from the beginning. Example: "a<%x%>b<%= y %>c" becomes "abc".
		while (index != -1) {
			int endIndex = returnBuffer.indexOf("%>", index);
			String before = returnBuffer.substring(0, index);
			String after = (endIndex == -1) ? "" : returnBuffer.substring(endIndex+2);

			returnBuffer = before+after;
			index = returnBuffer.indexOf("<%");
		}
		return returnBuffer;
	}

	/**
	Called from outside the class when a page in the same project has been renamed.
	@param from: the old destination
	@param to: the new destination
	*/
	public void updateDestinations(String from, String to) {
		Object parms[] = {from, to};
		StudioRAS.entryPoint(this, "updateDestinations", parms);

		for (int i=0; i<formList.size(); i++) {
			// Destinations are compared ignoring case.
			if ((((FormBlock)formList.elementAt(i)).getDestination()).equalsIgnoreCase(from)) {
				((FormBlock)formList.elementAt(i)).setDestination(to, true);
			}
		}
		StudioRAS.exitPoint(this, "updateDestinations", 1);
	}

	/**
	Increment all defined index variables for forms and beans by the given scalar for the case
	that something greater than the given block begin index has grown or shrunk by the scalar. If
	the block itself is changing, it will have to be adjusted outside the function for this case.
	@param scalar: how much to increase or decrease the index by (positive or negative)
	@param beginIndex: the insert position that changed as the base we alter if any other index is
	after this position.
	*/
	void updateIndices(int scalar, int beginIndex) {
		// Every stored offset at or after the edit point moves by scalar. An offset equal to
		// beginIndex also moves, so text inserted exactly at a block's start pushes the block
		// right instead of landing inside it. Example: inserting 20 characters at 100 turns a form
		// at 100..150 into 120..170 and leaves a form at 40..90 alone. Call this after the
		// document has changed and before any offset is read again. Blocks not yet added to
		// formList or beanList are not shifted.
		Object parms[] = {new Integer(scalar), new Integer(beginIndex)};
		StudioRAS.entryPoint(this, "updateIndices", parms);

		for (int i=0; i<formList.size(); i++) {
			((FormBlock)formList.elementAt(i)).growIndices(scalar, beginIndex);
		}
		for (int i=0; i<beanList.size(); i++) {
			((BeanBlock)beanList.elementAt(i)).growIndices(scalar, beginIndex);
		}
		if (beginIndex <= insertNewIndex) {
			insertNewIndex += scalar;
		}
		if (beginIndex <= insertNewBeanIndex) {
			insertNewBeanIndex += scalar;
		}
		// The insert position is only shifted while set, so the -1 "no position" marker never
		// drifts.
		if (isInsertPositionSet()) {
			if (beginIndex <= cursorPosition) {
				cursorPosition += scalar;
			}
		}
		StudioRAS.exitPoint(this, "updateIndices", 1);
	}

	/**
	Return a boolean whether this position is a valid insert position. The algorithm is:
	Is there a "<" to the right of the position?
	Is there a "<" to the left of the position?
	If so, is the LT to the left right in front of position?
	If so:
	 Is there a ">" to the right of the position?
	 Is there a ">" to the left of the position?
	 Is there a ">" immediately to the left of this LT?
	 If so, the position is in an opened/closed tag, otherwise it is not.
	 */
	public boolean validateCursorPosition() {
		boolean valid = true;
		int cursor = getCaretPosition();

		// The caret must be after the <HTML> tag and no later than the start of </HTML>.
		if (cursor >= 0) {
			PageTag parseTag = new PageTag();

			if (parseTag.findTag("HTML", null, null, 0, -1)) {
				valid = cursor > parseTag.getTagEnd();
			}
			if (valid && parseTag.findTag("/HTML", null, null, 0, -1)) {
				valid = cursor <= parseTag.getTagBegin();
			}
			if (valid) {
				// The next '<' must come before the next '>', and the last '>' before the caret
				// must come after the last '<', so the caret is not inside a tag. Example:
				// "<P>|text" is valid, while "<P AL|IGN=...>" is not. This checks parsedBuffer, so
				// the text should be parsed first.
				int closeBracket = parsedBuffer.indexOf(">", cursor);
				int openBracket = parsedBuffer.indexOf("<", cursor);

				if (closeBracket != -1) {
					valid = openBracket < closeBracket && openBracket != -1;
				}
				if (valid) {
					closeBracket = parsedBuffer.substring(0, cursor).lastIndexOf(">");
					openBracket = parsedBuffer.substring(0, cursor).lastIndexOf("<");
					if (openBracket != -1) {
						valid = openBracket < closeBracket && closeBracket != -1;
					}
				}
			}
			if (valid) {
				// The caret may not lie strictly inside a bean block.
				for (int i=0; i<beanList.size() && valid; i++) {
					valid = ((BeanBlock) beanList.elementAt(i)).getBlockEnd() <= cursor ||
							((BeanBlock) beanList.elementAt(i)).getBlockBegin() >= cursor;
				}
			}
		}
		return valid;
	}


	/**
	Class to link form element into page.
	*/
	class FormBlock {
		/**
		 * blockEnd is the index of the '>' of </FORM> after parsing, and one past the inserted
		 * text after addToPage.
		 */
		int blockBegin;  //index location of beginning of form tag
		int blockEnd;    //index location of end of form tag
		String destinationURL;
		String submitButtonName;
		Vector controlList;  //list of controls on the form
		int insertNewControlIndex;
		Vector controlLabelList;

		public FormBlock() {
			destinationURL = new String("");
			submitButtonName = new String(hIPageBundle.getString("HIPage_BeanBlock_submitButtonName___new_String"));
			controlList = new Vector();
		}

		/**
		Construct the FormBlock object based on parsed data from the page.
		@param formBegin: tag object encapsulating the start of this form.
		*/
		public FormBlock(PageTag formBegin) {
			this();
			parse(formBegin);
		}

		/**
		Insert a new, mostly empty form into the page at the given index. A submit button is
		added when the form has a destination.
		@param index
		@return int: length of the inserted text
		*/
		public int addToPage(int index) {
			Object parms[] = {new Integer(index)};
			StudioRAS.entryPoint(this, "addToPage", parms);
			String newForm = new String();

			// The block starts at the insert index, including the leading newline. Example:
			// "\n<FORM>\n</FORM>\n" inserted at 200 gives insertNewControlIndex 208 (after the 8
			// characters "\n<FORM>\n") and blockEnd 216, one past the 16 inserted characters. The
			// form is added to formList only after this returns, so the updateIndices call below
			// does not shift its own offsets.
			blockBegin = index;
			if (destinationURL != null && destinationURL.length() > 0) {
				String encodedUrl = new String("<%= response.encodeUrl(\""+destinationURL+"\") %>");

				newForm = "\n<FORM METHOD=\"POST\" ACTION=\""+encodedUrl+"\">\n";
			} else {
				newForm = "\n<FORM>\n";
			}
			insertNewControlIndex = index+newForm.length();

			if (destinationURL != null && destinationURL.length() > 0) {
				newForm += "<P><INPUT TYPE=\"submit\" VALUE=\"" + submitButtonName + "\">\n";
			}
			newForm += "</FORM>\n";
			blockEnd = index + newForm.length();
			try {
				getDocument().insertString(index, newForm, null);
			} catch (Exception e) {
				StudioRAS.exception(this, "addToPage", e);
			}
			parsedBuffer = getText();
			parsedBufferUpper = parsedBuffer.toUpperCase();
			modified = true;
			updateIndices(newForm.length(), index);
			// A destination puts JSP code on the page, so an out.close() is added just before
			// </HTML> when the page has none yet.
			if (destinationURL != null && destinationURL.length() > 0 &&
				parsedBufferUpper.indexOf("OUT.CLOSE()") == -1) {
				PageTag parseTag = new PageTag();
				if (parseTag.findTag("/HTML", null, null, 0, -1)) {
					insertBuffer("<% out.close(); %>\n", parseTag.getTagBegin());
				}
			}
			StudioRAS.exitPoint(this, "addToPage", 1);
			return newForm.length();
		}

		/**
		Return the index in the string for the start of the form.
		@return int
		*/
		public int getBlockBegin() {
			return blockBegin;
		}

		/**
		Return the index in the string for the end of the form.
		@return int
		*/
		public int getBlockEnd() {
			return blockEnd;
		}

		/**
		Get the destination for the form.
		@return String
		*/
		public String getDestination() {
			return destinationURL;
		}

		/**
		Get the list of all defined input properties for this form to which other beans on the page
		can listen.
		@return Vector
		*/
		public Vector getInputs() {
			return controlList;
		}

		/**
		Return the offset of where to insert new controls to this form
		@return int
		*/
		public int getInsertNewControlIndex() {
			return insertNewControlIndex;
		}

		/**
		Get the submit button name for the form.
		@return String
		*/
		public String getSubmitButtonName() {
			return submitButtonName;
		}

		/**
		Increment all defined index variables for this form by the given scalar for the case
		that something greater than the given index has grown or shrunk by the scalar. If
		the block itself is changing, it will have to be adjusted outside the function for this case.
		@param val: how much to increase or decrease the index by (positive or negative)
		@param beginIndex: the insert position that changed as the base we alter if any other index is
		after this position
		*/
		public void growIndices(int val, int beginIndex) {
			if (beginIndex <= blockBegin) {
				blockBegin += val;
			}
			if (beginIndex <= blockEnd) {
				blockEnd += val;
			}
			if (beginIndex <= insertNewControlIndex) {
				insertNewControlIndex += val;
			}
		}

		/**
		Insert a new HIControl into this form.
		@param newControl
		@return int
		*/
		public int insertNewControl(HIControl newControl, String prefixBuffer) {
			Object parms[] = {newControl.getLabel()};
			StudioRAS.entryPoint(this, "insertNewControl", parms);
			String newControlText;

			if (prefixBuffer != null) {
				newControlText = prefixBuffer + newControl.getTags();
			} else {
				newControlText = newControl.getTags();
			}

			try {
				getDocument().insertString(insertNewControlIndex, newControlText, null);
			} catch (Exception e) {
				StudioRAS.exception(this, "replaceKeywordValue", e);
			}
			parsedBuffer = getText();
			parsedBufferUpper = parsedBuffer.toUpperCase();
			controlList.addElement(newControl.getVarName());
			modified = true;
			updateIndices(newControlText.length(), insertNewControlIndex);
			String beanName = newControl.getBeanName();
			// Beans named by the control (by name or class) that begin after this form are moved
			// to just before the form, so the bean's block precedes the form holding the control.
			if (beanName != null && beanName.length() > 0) {
				BeanBlock tmpBlock = null;

				for (int i=0; i<beanList.size(); i++) {
					tmpBlock = (BeanBlock) beanList.elementAt(i);
					if ((tmpBlock.getBeanName().equals(beanName) || tmpBlock.getBeanClass().equals(beanName)) &&
						(tmpBlock.getBlockBegin() > getBlockBegin())) {
						tmpBlock.move(getBlockBegin()-1);
					}
				}
			}
			StudioRAS.exitPoint(this, "insertNewControl", 1);
			return newControlText.length();
		}

		/**
		Parse and list all the tags needed for the form, starting at the <FORM> tag, and make all form
		data part of the form's properties.
		@param parseTag: PageTag - list of form tags to parse
		@return boolean: true if the form is to be used
		*/
		public boolean parse(PageTag parseTag) {
			Object parms[] = {parseTag.getTagBuffer()};
			StudioRAS.entryPoint(this, "parse", parms);
			boolean rc = true;

			blockBegin = parseTag.getTagBegin();
			int currentIndex = blockBegin;
			// An ACTION written as a response.encode scriptlet is unwrapped to the plain
			// destination. Example: <%= response.encodeUrl("next.jsp") %> gives next.jsp. Without
			// quotes, the text between the parentheses is used.
			destinationURL = parseTag.getKeywordValue("ACTION");
			if (destinationURL != null) {
				if (destinationURL.indexOf("response.encode") != -1) {
					if (destinationURL.indexOf('\"') != -1) {
						destinationURL = destinationURL.substring(destinationURL.indexOf('\"')+1, destinationURL.lastIndexOf('\"'));
					} else {
						destinationURL = destinationURL.substring(destinationURL.indexOf('(')+1, destinationURL.lastIndexOf(')'));
						destinationURL.trim();
					}
				}

			} else {
				destinationURL = new String("");
			}

			// Inputs are collected from the FORM tag onward until the first submit button or
			// </FORM>. Only checkbox, password, radio and text inputs are recorded, each name once.
			int formTagEnd = parseTag.getTagEnd();
			parseTag.findTag("/FORM", null, null, currentIndex, -1);
			blockEnd = parseTag.getTagEnd();
			boolean more = parseTag.findTag("INPUT", null, null, formTagEnd, blockEnd);
			String inputType = new String();
			String inputName = new String();

			while (more) {
				inputType = parseTag.getKeywordValue("TYPE");
				inputType = (inputType == null) ? "TEXT" : inputType.toUpperCase();
				if (inputType.equals("SUBMIT")) {
					more = false;
				} else {
					if (inputType.equals("CHECKBOX") || inputType.equals("PASSWORD") ||
						inputType.equals("RADIO") || inputType.equals("TEXT")) {
						inputName = parseTag.getKeywordValue("NAME");
						if (!controlList.contains(inputName)) {
							controlList.addElement(inputName);
						}
					}
					more = parseTag.findTag("INPUT", null, null, parseTag.getTagEnd(), blockEnd);
				}
			}
			more = parseTag.findTag("SELECT", null, null, currentIndex, blockEnd);
			while (more) {
				inputName = parseTag.getKeywordValue("NAME");
				if (!controlList.contains(inputName)) {
					controlList.addElement(inputName);
				}
				more = parseTag.findTag("SELECT", null, null, parseTag.getTagEnd(), blockEnd);
			}

			// blockEnd is the '>' of </FORM>. New controls go before </FORM>, or before the submit
			// button when one exists, so they stay above the button.
			parseTag.findTag("/FORM", null, null, currentIndex, -1);
			blockEnd = parseTag.getTagEnd();
			insertNewControlIndex = parseTag.getTagBegin();
			if (parseTag.findTag("INPUT", "TYPE", "SUBMIT", currentIndex, blockEnd)) {
				submitButtonName = parseTag.getKeywordValue("VALUE");
				if (submitButtonName == null) {
					submitButtonName = new String(hIPageBundle.getString("HIPage_BeanBlock_submitButtonName___new_String"));
				}
				insertNewControlIndex = parseTag.getTagBegin();
			}
			StudioRAS.exitPoint(this, "parse", 1);			
			return rc;
		}

		public void setBlockBegin(int val) {
			blockBegin = val;
		}

		public void setBlockEnd(int val) {
			blockEnd = val;
		}

		/**
		Set the destination for a form.
		@param val
		@param changeOnPage
		@return int
		*/
		public int setDestination(String val, boolean changeOnPage) {
			Object parms[] = {val, new Boolean(changeOnPage)};
			StudioRAS.entryPoint(this, "setDestination", parms);
			destinationURL = val;
			int rc = 0;

			if (changeOnPage) {
				// On the page the destination is written as a response.encodeUrl scriptlet, which
				// is also the form parse() unwraps.
				val = "<%= response.encodeUrl(\""+val+"\") %>";
				PageTag tag = new PageTag();

				tag.findTag("FORM", null, null, blockBegin, blockEnd);
				int indx = tag.findValIndex("ACTION", -1);

				//If there is no action, make sure we have a submit button and then make the form call the link
				if (indx == -1) {
					// A form without ACTION gets a plain submit input at its control insert point
					// before ACTION and METHOD="POST" are added to the FORM tag.
					String submitKeyword = new String("<INPUT TYPE=\"submit\">\n");
					try {
						getDocument().insertString(insertNewControlIndex, submitKeyword, null);
					} catch (Exception e) {
						StudioRAS.exception(this, "setDestination", e);
					}
					parsedBuffer = getText();
					parsedBufferUpper = parsedBuffer.toUpperCase();
					modified = true;
					updateIndices(submitKeyword.length(), insertNewControlIndex);
					// updateIndices moved insertNewControlIndex past the new button too, since it
					// equals the edit point. Subtracting puts it back in front, so controls added
					// later land above the submit button.
					insertNewControlIndex -= submitKeyword.length();

					String newKeyword = new String(" ACTION=\"");
					newKeyword += val + "\"";
					rc = tag.insertKeyword(newKeyword);
					indx = tag.findValIndex("METHOD", -1);
					if (indx == -1) {
						newKeyword = " METHOD=\"POST\"";
						rc += tag.insertKeyword(newKeyword);
					}
				} else {
				rc = tag.replaceKeywordValue("ACTION", val);
				}
				// insertKeyword already advanced tagEnd by rc, so tagEnd minus rc is where the
				// change began. Example: keywords of 30 characters inserted at a '>' at 120 leave
				// tagEnd at 150, and offsets from 120 on shift by 30.
				updateIndices(rc, tag.getTagEnd()-rc);

				//We may have just introduced the need for an out.close()...
				if (parsedBufferUpper.indexOf("OUT.CLOSE()") == -1) {
					PageTag parseTag = new PageTag();
					if (parseTag.findTag("/HTML", null, null, 0, -1)) {
						insertBuffer(	"<% out.close(); %>\n", parseTag.getTagBegin());
					}
				}
			}
			StudioRAS.exitPoint(this, "setDestination", 1);					
			return rc;
		}

		public void setInsertNewControlIndex(int val) {
			insertNewControlIndex = val;
		}

		/**
		Set the value for a submit button.
		@param val
		@param changeOnPage
		@return int
		*/
		public int setSubmitButtonName(String val, boolean changeOnPage) {
			Object parms[] = {val, new Boolean(changeOnPage)};
			StudioRAS.entryPoint(this, "setSubmitButtonName", parms);
			submitButtonName = val;
			int rc = 0;

			if (changeOnPage) {
				PageTag tag = new PageTag();

				tag.findTag("INPUT", "TYPE", "SUBMIT", blockBegin, blockEnd);
				int indx = tag.findValIndex("VALUE", -1);

				//If there is no value, we have to create one...
				if (indx == -1) {
					String newKeyword = new String(" VALUE=\"");
					newKeyword += val + "\"";
					rc = tag.insertKeyword(newKeyword);
				} else {
					rc = tag.replaceKeywordValue("VALUE", val);
				}
				updateIndices(rc, tag.getTagEnd()-rc);
			}
			StudioRAS.exitPoint(this, "setSubmitButtonName", 1);			
			return rc;
		}
	}

	/*
	Block to parse and add bean tags to page.
	*/
	class BeanBlock {
		int blockBegin;
		int blockEnd;
		int parameterIndex;
		String beanName;
		String className;
		String beanStartState;
		String beanEndState;
		boolean isHIBean;
		Vector propertyList;
		Vector valueList;

		public BeanBlock() {
			beanName = new String();
			className = new String();
			beanStartState = new String();
			beanEndState = new String();
			propertyList = new Vector();
			valueList = new Vector();
		}

		/**
		Construct the BeanBlock object based on parsed data from the page.
		@param beanBegin
		 */
		public BeanBlock(PageTag beanBegin) {
			this();
			parse(beanBegin);
		}

		/**
		Add the XML description of the selected integration object to the current page.
		@param index: the position in the page to add the bean tags
		@param object: the integration object information from the catalog
		@return int: the offset needed to adjust the indices (length of the added string)
		*/
		public int addBeanToPage(int index, IntegrationObject object) {
			Object parms[] = {new Integer(index), object.getClassName()};
			StudioRAS.entryPoint(this, "addBeanToPage", parms);
			String newBean = new String();

			blockBegin = index;
			beanName = object.getName();
			className = object.getClassName();
			newBean = "\n<BEAN NAME=\""+beanName+"\" TYPE=\""+className+"\" INTROSPECT=\"yes\" CREATE=\"yes\" SCOPE=\"request\">\n";
			newBean += "</BEAN>\n";
			// parameterIndex sits right after "</BEAN>\n" and before the generated call lines.
			// Inputs added later through addInput are therefore inserted ahead of doHPTransaction
			// or the entry point call.
			parameterIndex = blockBegin + newBean.length();
			if (object.isIntegrationObject()) {
				String poolName = null;
				Method sessionPoolMthd = null;

				try {
					// The pool name is read by reflection from a fresh instance of the bean class.
					// Any failure leaves it null, and the pool call is then left out.
					sessionPoolMthd = object.getBeanClass().getMethod("getHPubStartPoolName", null);
					if (sessionPoolMthd != null) {
						poolName = (String) sessionPoolMthd.invoke(object.getBeanClass().newInstance(), null);
					}
				} catch (Exception e) {}

				if (poolName != null && poolName.length() > 0) {
					newBean += "<% "+beanName+".setHPubStartPoolName(\""+poolName+"\"); %>\n";
				}
				String errorPage = project.getErrorPage();
				if (errorPage != null && errorPage.length() > 0) {
					newBean += "<% "+beanName+".setHPubErrorPage(\""+errorPage+"\"); %>\n";
				}
				newBean += "<% "+beanName+".doHPTransaction(request, response); %>\n";
			} else {
				newBean += "<% "+beanName+"."+object.getEntryPoint()+"(); %>\n";
			}
			// Unlike FormBlock, blockEnd here is the index of the last inserted character, not one
			// past it. Example: 60 characters inserted at 300 give blockBegin 300 and blockEnd
			// 359.
			blockEnd = blockBegin + newBean.length()-1;
			try {
				getDocument().insertString(index, newBean, null);
			} catch (Exception e) {
				StudioRAS.exception(this, "addBeanToPage", e);
			}
			parsedBuffer = getText();
			parsedBufferUpper = parsedBuffer.toUpperCase();
			modified = true;
			updateIndices(newBean.length(), index);
			if (parsedBufferUpper.indexOf("OUT.CLOSE()") == -1) {
				PageTag parseTag = new PageTag();
				if (parseTag.findTag("/HTML", null, null, 0, -1)) {
					insertBuffer(	"<% out.close(); %>\n", parseTag.getTagBegin());
				}
			}
			StudioRAS.exitPoint(this, "addBeanToPage", 1);			
			return newBean.length();
		}

		/**
		Add a piece of code to set an input of this bean from the output of another bean
		@param inputName
		@param outputBean
		@param outputName
		@return int
		 */
		public int addInput(String inputName, String outputBean, String outputName) {
			Object parms[] = {inputName, outputBean, outputName};
			StudioRAS.entryPoint(this, "addInput", parms);
			String newInput = new String();

			newInput = "<% "+beanName+"."+inputName+"("+outputBean+"."+outputName+"()); %>\n";
			try {
				getDocument().insertString(parameterIndex, newInput, null);
			} catch (Exception e) {
				StudioRAS.exception(this, "addInput", e);
			}
			parsedBuffer = getText();
			parsedBufferUpper = parsedBuffer.toUpperCase();
			modified = true;
			updateIndices(newInput.length(), parameterIndex);
			StudioRAS.exitPoint(this, "addInput", 2);			
			return newInput.length();
		}

		/**
		Add a piece of code to set an input of this bean from a form parameter or from a value in the session
		@param inputProperty
		@param inputVal
		@param fromObject: true if the value comes from the session, false for a form value
		@return int
		 */
		public int addInput(String inputProperty, String inputVal, boolean fromObject) {
			Object parms[] = {inputProperty, inputVal};
			StudioRAS.entryPoint(this, "addInput", parms);
			String newInput = new String();

			if (!fromObject) {
				newInput = "<% "+beanName+"."+inputProperty+"((String)request.getParameter(\""+inputVal+"\")); %>\n";
			} else {
				// When no sess is declared yet, the declaration uses getSession(false), so the
				// value is set only if a session already exists.
				if (!sessionSet) {
					newInput = "<% HttpSession sess = request.getSession(false); if (sess != null) ";
					newInput = newInput + beanName+"."+inputProperty+"((String)sess.getValue(\""+inputVal+"\")); %>\n";
					sessionSet = true;
				} else {
					newInput = "<% if (sess != null) "+beanName+"."+inputProperty+"((String)sess.getValue(\""+inputVal+"\")); %>\n";
				}
			}
			try {
				getDocument().insertString(parameterIndex, newInput, null);
			} catch (Exception e) {
				StudioRAS.exception(this, "addInput", e);
			}
			parsedBuffer = getText();
			parsedBufferUpper = parsedBuffer.toUpperCase();
			modified = true;
			updateIndices(newInput.length(), parameterIndex);
			StudioRAS.exitPoint(this, "addInput", 1);			
			return newInput.length();
		}

		/**
		Return the bean's class.
		@return String
		*/
		public String getBeanClass() {
			return className;
		}

		/**
		Return the name of the bean.
		@return String
		*/
		public String getBeanName() {
			return beanName;
		}

		/**
		Return the index in the string for the start of the bean.
		@return int
		*/
		public int getBlockBegin() {
			return blockBegin;
		}

		/**
		Return the index in the string for the end of the bean.
		@return int
		*/
		public int getBlockEnd() {
			return blockEnd;
		}

		/**
		Get the source for the input from another form or integration object.
		@return Vector
		*/
		public Vector getInputValues() {
			return valueList;
		}

		/**
		Get the list of all defined input properties for this bean.
		@return Vector
		*/
		public Vector getInputs() {
			return propertyList;
		}

		/**
		Return the offset of where to insert new input code for this bean
		@return int
		*/
		public int getParameterIndex() {
			return parameterIndex;
		}

		/**
		Increment all defined index variables for this bean by the given scalar for the case
		that something greater than the given index has grown or shrunk by the scalar. If
		the block itself is changing, it will have to be adjusted outside the function for this case.
		@param val: how much to increase or decrease the index by (positive or negative)
		@param beginIndex: the insert position that changed as the base we alter if any other index is
		after this position
		*/
		public void growIndices(int val, int beginIndex) {
			if (beginIndex <= blockBegin) {
				blockBegin += val;
			}
			if (beginIndex <= blockEnd) {
				blockEnd += val;
			}
			if (beginIndex <= parameterIndex) {
				parameterIndex += val;
			}
		}

		/**
		Move this bean to the given position on the page. Used when a control inserted into a form
		refers to a bean that appears after the form.
		*/
		public void move(int newIndex) {
			// The text from blockBegin up to blockEnd is cut and reinserted at newIndex, and
			// parameterIndex keeps its distance from the block start. Example: a block at 500..560
			// with parameterIndex 540 moved to 199 becomes 199..259 with parameterIndex 239.
			String blockBuffer = parsedBuffer.substring(blockBegin, blockEnd+1);
			try {
				getDocument().remove(blockBegin, blockBuffer.length());
			} catch (Exception e) {
				StudioRAS.exception(this, "move", e);
			}
			try {
				getDocument().insertString(newIndex, blockBuffer, null);
			} catch (Exception e) {
				StudioRAS.exception(this, "move", e);
			}
			parsedBuffer = getText();
			parsedBufferUpper = parsedBuffer.toUpperCase();
			modified = true;
			int parameterOffset = parameterIndex-blockBegin;
			updateIndices(-blockBuffer.length(), blockBegin+blockBuffer.length());
			updateIndices(blockBuffer.length(), newIndex);
			parameterIndex = newIndex + parameterOffset;
			blockBegin = newIndex;
			blockEnd = blockBegin + blockBuffer.length()-1;
		}

		/**
		Parse and list all the properties or other tags needed for the bean, starting at the <BEAN> tag
		@param parseTag: PageTag - list of bean tags to parse
		@return int
		*/
		public int parse(PageTag parseTag) {
			Object parms[] = {parseTag.getTagBuffer()};
			StudioRAS.entryPoint(this, "parse", parms);
			blockBegin = parseTag.getTagBegin();
			className = parseTag.getKeywordValue("TYPE");

			beanName = parseTag.getKeywordValue("NAME");
			// blockEnd is the '>' of </BEAN>, and input code is inserted just after it.
			parseTag.findTag("/BEAN", null, null, parseTag.getTagEnd(), -1);
			blockEnd = parseTag.getTagEnd();
			parameterIndex = blockEnd+1;
			StudioRAS.exitPoint(this, "parse", 1);			
			return blockEnd;
		}

		/**
		Method setBeanClass.
		@param val
		*/
		public void setBeanClass(String val) {
			className = val;
		}

		/**
		Method setBeanName.
		@param val
		*/
		public void setBeanName(String val) {
			beanName = val;
		}

		/**
		Method setBlockBegin.
		@param val
		*/
		public void setBlockBegin(int val) {
			blockBegin = val;
		}

		/**
		Method setBlockEnd.
		@param val
		*/
		public void setBlockEnd(int val) {
			blockEnd = val;
		}

		/**
		Set the error page for this integration object.
		@param errorPage
		 */
		public void setErrorPage(String errorPage) {
			Object parms[] = {errorPage};
			StudioRAS.entryPoint(this, "setErrorPage", parms);
			IntegrationObject bean = project.getBean(className);

			// Only beans the project knows as integration objects are changed.
			if (bean != null && bean.isIntegrationObject()) {
				int newParmLength = 0;
				int newParmIndx = 0;
				String newParm = new String();
				int methodIndx = parsedBuffer.indexOf(getBeanName()+".setHPubErrorPage",blockBegin);

				// An existing setHPubErrorPage call of this bean after the bean start has its
				// argument replaced. Otherwise a new call line is inserted at parameterIndex.
				if (methodIndx != -1) {
					int parmBegin = parsedBuffer.indexOf('(', methodIndx);
					if (parmBegin != -1) {
						int parmEnd = parsedBuffer.indexOf(')', parmBegin);
						if (parmEnd != -1) {
							try {
								getDocument().remove(parmBegin+1, parmEnd-parmBegin-1);
								getDocument().insertString(parmBegin+1, "\""+errorPage+"\"", null);
							} catch (Exception e) {
								StudioRAS.exception(this, "setErrorPage", e);
							}
							newParmLength = errorPage.length()+2-(parmEnd-parmBegin-1);
							newParmIndx = parmBegin+1;
						}
					}
				} else {
					newParm = new String("\n<% "+getBeanName()+".setHPubErrorPage(\""+errorPage+"\"); %>\n");
					try {
						getDocument().insertString(parameterIndex, newParm, null);
					} catch (Exception e) {
						StudioRAS.exception(this, "replaceKeywordValue", e);
					}
					newParmLength = newParm.length();
					newParmIndx = parameterIndex;
				}
				parsedBuffer = getText();
				parsedBufferUpper = parsedBuffer.toUpperCase();
				modified = true;
				updateIndices(newParmLength, newParmIndx);
			}
			StudioRAS.exitPoint(this, "setErrorPage", 1);					
		}

		/**
		Method setParameterIndex.
		@param val
		 */
		public void setParameterIndex(int val) {
			parameterIndex = val;
		}
	}


	/**
	Class to find tag positions to parse.
	 */
	class PageTag {
		/**
		 * tagBegin is the index of the tag's '<', and tagEnd the index of its closing '>'.
		 */
		int tagBegin;
		int tagEnd;
		String tagBuffer;
		int keywordIndex;

		/**
		Default constructor
		 */
		public PageTag() {
		}

		/**
		Find a tag within the index range.
		@param tagType: the type of tag (e.g. HTML, BODY, etc.)
		@param keyWord: the specific keyword to look for within this tag
		@param keyVal: if a keyword is present, the value for the keyword
		@param beginIndex: start position to search
		@param endIndex: limit to search for match
		@return boolean
		 */
		public boolean findTag(String tagType,
							   String keyWord,
							   String keyVal,
							   int beginIndex,
							   int endIndex) {
			Object parms[] = {tagType, keyWord, keyVal, new Integer(beginIndex), new Integer(endIndex)};
			StudioRAS.entryPoint(this, "findTag", parms);
			int currentIndex = beginIndex;
			boolean found = false;
			boolean tagTypeFound = false;
			int parenStart = 0;
			int parenEnd = 0;

			// An endIndex of -1 means search to the end of the page. All searching runs on
			// parsedBufferUpper so tag and keyword names match in any case. That buffer must
			// therefore be current, which is why every edit in this file refreshes both buffers.
			if (endIndex == -1) {
				endIndex = parsedBufferUpper.length();
			}

			// Upper-casing the requested type is what makes findTag("Repeat", ...) and
			// findTag("REPEAT", ...) equivalent.
			tagType = tagType.toUpperCase();
			while (!found && currentIndex != -1 && currentIndex <= endIndex) {
				currentIndex = parsedBufferUpper.indexOf(tagType, currentIndex);
				if (currentIndex != -1 && currentIndex <= endIndex) {
					parenStart = 0;
					parenEnd = 0;
					tagBegin = parsedBufferUpper.lastIndexOf("<", currentIndex);	// get index of nearest open bracket preceeding tag
					int tempIndex = currentIndex;
					// If the '<' before the match lies between a '(' and the next ')', as in
					// script text like if (a<b), it is not taken as a tag start. The next '<'
					// after the ')' is used instead. If that comes after the match, the whole
					// search ends at once with false.
					parenStart = parsedBufferUpper.lastIndexOf("(", tagBegin);		// get index of nearest open parenthesis preceeding tag (even if brackets aren't properly paired)
					if (parenStart != -1) {
						tempIndex = parenStart + 1;
						parenEnd = parsedBufferUpper.indexOf(")", tempIndex);			// get index of nearest close parenthesis following open bracket
						if (parenEnd != -1) {
							tempIndex = parenEnd + 1;
						}
					} 
					if (tagBegin > parenStart && tagBegin < parenEnd) {				// if open bracket is in the parentheses, this is part of some javascript so...
						tagBegin = parsedBufferUpper.indexOf("<", tempIndex);		// get index of open bracket following parentheses
						if (tagBegin > currentIndex) {			// if the open bracket is later than the tagType...
						    return found;
						}
					}
					// Bracket counting lets a tag hold nested tags, such as JSP expressions in
					// attribute values. In <FORM ACTION="<%= x %>"> the inner '<' raises the count
					// to 2 and its '>' lowers it to 1, so tagEnd stops on the final '>'. tagEnd is
					// the index of that closing '>', not one past it.
					int bracketCount = 0;
					if (tagBegin != -1) {
						bracketCount = 1;
					}
					tagEnd = tagBegin+1;
					while (bracketCount > 0) {	// until out of pairs of brackets...
						// Reaching the end of the buffer with brackets still open ends the whole
						// search with false, not just this candidate.
						if (tagEnd >= parsedBufferUpper.length()) {
							bracketCount = 0;
							return found;
						} else if (parsedBufferUpper.charAt(tagEnd) == '<') {    // found a legitimate '<'
							bracketCount += 1;
							tagEnd += 1;
						} else if (parsedBufferUpper.charAt(tagEnd) == '>') {    // found a legitimate '>'
							if (--bracketCount > 0) {     // if some '<' open pairs remain...
								tagEnd += 1;
							}
						} else {
							tagEnd += 1;
						}
					}
					tagTypeFound = true;
					// Only whitespace may stand between '<' and the tag name. Searching "A" inside
					// "<TABLE" is rejected because "T" precedes it. Searching "HTML" does not
					// match "</HTML>" because '/' precedes it, which is why closing tags are
					// searched as "/HTML", "/FORM" and so on.
					if (currentIndex-tagBegin > 1) {
						// check that tag starts with '<tagType'
						String tmpString = parsedBufferUpper.substring(tagBegin+1, currentIndex);
						for (int i=0; i<tmpString.length() && tagTypeFound; i++) {
							if (!Character.isWhitespace(tmpString.charAt(i))) {
								tagTypeFound = false;
								currentIndex += tagType.length();
							}
						}
					}
					// Keyword and value must both lie inside this tag, and the value is searched
					// only after the keyword. findTag("INPUT", "TYPE", "SUBMIT", ...) therefore
					// accepts <input type="submit"> because both sides are upper-cased.
					if (tagEnd <= endIndex && tagTypeFound) {
						if (keyWord != null) {
							currentIndex = findValIndex(keyWord, -1);
							if (currentIndex != -1) {
								if (keyVal!=null) {
									currentIndex = findValIndex(keyVal, currentIndex);
									if (currentIndex != -1) {
										found = true;
									}
								} else {
									found = true;
								}
							}
						} else {
							found = true;
						}
					}
						// On a miss the scan resumes after this tag, so the same tag is never
						// examined twice.
						if (!found && currentIndex < tagEnd) {
							currentIndex = tagEnd;
						}
				}
			}
			StudioRAS.exitPoint(this, "findTag", 1);
			return found;
		}

		/**
		Find a value within a keyword. This method is needed to ensure we stay
		between start tag and end tag.
		@param val: the value string to find
		@param curIndx: the index to start searching from (-1 for the start of the tag)
		@return int: index of found value string (or -1 if not found)
		 */
		public int findValIndex(String val, int curIndx) {
			Object parms[] = {val, new Integer(curIndx)};
			StudioRAS.entryPoint(this, "findValIndex", parms);
			int currentIndex;
			
			// A curIndx of -1 searches from the tag's own '<'. A match past tagEnd counts as not
			// found, so text in following tags is never reported.
			if (curIndx == -1) {
				currentIndex = tagBegin;
			} else {
				currentIndex = curIndx;
			}

			val = val.toUpperCase();
			currentIndex = parsedBufferUpper.indexOf(val, currentIndex);
			if (currentIndex > tagEnd || currentIndex == -1) {
				StudioRAS.exitPoint(this, "findValIndex", 1);
				return -1;
			} else {
				StudioRAS.exitPoint(this, "findValIndex", 2);
				return currentIndex;
			}
		}

		/**
		Find the first keyword in a tag.
		@param keyWord
		@param keyValue
		@return boolean
		 */
		public boolean getFirstKeywordPair(String keyWord, String keyValue) {
			keywordIndex = tagBegin;
			return getNextKeywordPair(keyWord, keyValue);
		}

		/**
		Get the content value for a keyword within the tags. Need to watch for
		quotation marks and such and multiple lines.
		@param keyword
		@return String
		*/
		public String getKeywordValue(String keyword) {
			Object parms[] = {keyword};
			StudioRAS.entryPoint(this, "getKeywordValue", parms);
			// The value starts after the first '=' that follows the keyword, with leading
			// whitespace skipped. An unquoted value ends at whitespace, and a quoted value is the
			// text between the quotes. A "<%" ... "%>" section is kept whole even when it holds
			// spaces or quotes. Example: ACTION="<%= response.encodeUrl("a.jsp") %>" yields <%=
			// response.encodeUrl("a.jsp") %>. Returns null when the keyword or its '=' is not
			// inside the tag.
			int curIndx = findValIndex(keyword, -1);
			String returnString = null;	//assume we won't find it

			if (curIndx != -1) {
				//we want until the next whitespace or equals sign
				//let's keep this simple and use whitespace
				curIndx = findValIndex("=", curIndx);
				if (curIndx != -1) {
					//startIndex means start of value
					int startIndex = curIndx + 1;
					char currChar;

					currChar = parsedBuffer.charAt(startIndex);
					try {
						while (Character.isWhitespace(currChar) && startIndex<tagEnd) {
							startIndex++;
							currChar = parsedBuffer.charAt(startIndex);
						}
					} catch (Exception e) {
						// Running past the buffer end while skipping whitespace is absorbed here.
						// The startIndex<tagEnd test below then decides whether any value exists.
						e.toString();
					}
					//we need to move the end of the string
					//to accommodate spaces (only when keyword is in quotes)
					boolean inQuote = false;
					boolean inJspTag = false;
					boolean done = false;
					int endIndex;
					if (startIndex<tagEnd) {
						endIndex = startIndex;
						while (endIndex<tagEnd && !done) {
							char endChar;
							endChar = parsedBuffer.charAt(endIndex);
							if (Character.isWhitespace(endChar) && !inQuote && !inJspTag) {
								endIndex--;
								done = true;
							} else if (parsedBuffer.charAt(endIndex) == '\"') {
								if (!inQuote && !inJspTag) {
									startIndex = endIndex+1;
									inQuote = true;
								} else if (inQuote && !inJspTag) {
									done = true;
									endIndex--;
								}
							} else if (parsedBuffer.charAt(endIndex) == '<') {
								String tmpStr = parsedBuffer.substring(endIndex+1, parsedBuffer.indexOf('%',endIndex+1)+1);
								tmpStr = tmpStr.trim();
								if (tmpStr.equals("%") && !inJspTag) {
									inJspTag = true;
								}
							} else if (parsedBuffer.charAt(endIndex) == '%') {
								String tmpStr = parsedBuffer.substring(endIndex+1, parsedBuffer.indexOf('>',endIndex+1)+1);
								tmpStr = tmpStr.trim();
								if (tmpStr.equals(">")) {
									if (inJspTag && !inQuote) {
										done = true;
										endIndex = parsedBuffer.indexOf('>',endIndex);
									} else if (inJspTag && inQuote) {
										inJspTag = false;
									}
								}
							}
							endIndex++;
						}
						returnString = parsedBuffer.substring(startIndex, endIndex);
					}
				}
			}
			StudioRAS.exitPoint(this, "getKeywordValue", 1);
			return returnString;
		}

		/**
		Get the next keyword pair and move the tag index past the pair.
		@param keyWord
		@param keyValue
		@return boolean
		 */
		public boolean getNextKeywordPair(String keyWord, String keyValue) {
			Object parms[] = {keyWord, keyValue};
			StudioRAS.entryPoint(this, "getNextKeywordPair", parms);
			keyWord = null;
			keyValue = null;
			boolean rc = false;

			//if no further '=' lies within the tag, return false
			//otherwise increment the tag index past the value
			keywordIndex = parsedBuffer.indexOf('=', keywordIndex);
			if (keywordIndex < tagEnd) {
				//now search for either the beginning of the line
				int index = parsedBuffer.lastIndexOf((int)' ', keywordIndex);
				int tmpIndex = parsedBuffer.lastIndexOf((int)'\t', keywordIndex);

				if (tmpIndex > index) {
					index = tmpIndex;
				}
				tmpIndex = parsedBuffer.lastIndexOf((int)'\n', keywordIndex);
				if (tmpIndex > index) {
					index = tmpIndex;
				}
				keyWord = parsedBuffer.substring(index+1, keywordIndex-index);
				keyValue = getKeywordValue(keyWord);
				keywordIndex++;
				rc = true;
			}
			StudioRAS.exitPoint(this, "getNextKeywordPair", 1);
			return rc;
		}

		/**
		Return the location of where the tag begins.
		@return int
		*/
		public int getTagBegin() {
			return tagBegin;
		}

		/**
		Return the buffer between the start and end of the tag.
		@return String
		*/
		public String getTagBuffer() {
			return tagBuffer;
		}

		/**
		Return the location of where the tag ends.
		@return int
		*/
		public int getTagEnd() {
			return tagEnd;
		}

		/**
		Insert the newKeyword in tag before end of tag.
		@param newKeyword String -- portion of tag to insert
		@return int size of the keyword inserted
		*/
		public int insertKeyword(String newKeyword) {
			Object parms[] = {newKeyword};
			StudioRAS.entryPoint(this, "insertKeyword", parms);
			try {
				getDocument().insertString(tagEnd, newKeyword, null);
			} catch (Exception e) {
				StudioRAS.exception(this, "insertKeyword", e);
			}
			// The keyword is inserted at the '>' position, so it lands inside the tag. tagEnd
			// moves by its length and still points at '>'. No offsets outside this tag are shifted
			// here; callers do that.
			tagEnd = tagEnd + newKeyword.length();
			parsedBuffer = getText();
			parsedBufferUpper = parsedBuffer.toUpperCase();
			modified = true;
			StudioRAS.exitPoint(this, "insertKeyword", 1);
			return newKeyword.length();
		}

		/**
		Replace the value of a keyword in this tag with a new value.
		@param keyword
		@param newVal
		@return int: change in the length of the tag
		*/
		public int replaceKeywordValue(String keyword, String newVal) {
			// Returns the change in tag length, which callers pass to updateIndices. Example:
			// replacing the quoted value a.jsp with next.jsp grows the tag by 3. With a quoted
			// value only the text between the quotes is replaced, so the quotes stay.
			int curIndx = findValIndex(keyword, -1);
			int originalTagSize = tagEnd-tagBegin;
			int newTagSize = originalTagSize;

			Object parms[] = {keyword, newVal};
			StudioRAS.entryPoint(this, "replaceKeywordValue", parms);
			if (curIndx != -1) {
				//we want until the next whitespace or equals sign
				//let's keep this simple and use whitespace
				curIndx = findValIndex("=", curIndx);
				if (curIndx != -1) {
					//startIndex means start of value
					int startIndex=curIndx+1;
					char currChar;

					currChar = parsedBuffer.charAt(startIndex);
					while (Character.isWhitespace(currChar) && startIndex<tagEnd) {
						startIndex++;
						currChar = parsedBuffer.charAt(startIndex);
					}
					//we need to move the end of the string
					//to accommodate spaces (only when keyword is in quotes)
					boolean inQuote = false;
					boolean inJspTag = false;
					boolean done = false;
					int endIndex;

					if (startIndex<tagEnd) {
						endIndex=startIndex;
						while (endIndex<tagEnd && !done) {
							char endChar;
							endChar = parsedBuffer.charAt(endIndex);
							if (Character.isWhitespace(endChar) && !inQuote && !inJspTag) {
								done = true;
							} else if (parsedBuffer.charAt(endIndex) == '\"') {
								if (!inQuote && !inJspTag) {
									startIndex = endIndex+1;
									inQuote = true;
								} else if (inQuote && !inJspTag) {
									done = true;
								}
							} else if (parsedBuffer.charAt(endIndex) == '<') {
								//we don't want to break across JSP tags
								String tmpStr = parsedBuffer.substring(endIndex+1, parsedBuffer.indexOf('%',endIndex+1)+1);
								tmpStr = tmpStr.trim();
								if (tmpStr.equals("%") && !inJspTag) {
									inJspTag = true;
								}
							} else if (parsedBuffer.charAt(endIndex) == '%') {
								String tmpStr = parsedBuffer.substring(endIndex+1, parsedBuffer.indexOf('>',endIndex+1)+1);
								tmpStr = tmpStr.trim();
								if (tmpStr.equals(">")) {
									if (inJspTag && !inQuote) {
										done = true;
										endIndex= parsedBuffer.indexOf('>',endIndex)+1;
									} else if (inJspTag && inQuote) {
										inJspTag = false;
									}
								}
							}
							if (!done) {
								endIndex++;
							}
						}
						try {
							getDocument().remove(startIndex, endIndex-startIndex);
							getDocument().insertString(startIndex, newVal, null);
						} catch (Exception e) {
							StudioRAS.exception(this, "replaceKeywordValue", e);
						}
						parsedBuffer = getText();
						parsedBufferUpper = parsedBuffer.toUpperCase();
						modified = true;
						// tagEnd moves by the change in value length. The returned size
						// difference is measured against that.
						tagEnd = tagEnd + newVal.length() - (endIndex-startIndex);
						newTagSize = (tagEnd-tagBegin);
					}
				}
			}
			StudioRAS.exitPoint(this, "replaceKeywordValue", 1);
			return newTagSize-originalTagSize;
		}
	}
	
	class PageFocusListener implements FocusListener {
		public void focusGained(FocusEvent e) {
		}
		
		/**
		 * Losing focus re-parses the page, so hand edits update lists and offsets before other
		 * calls use them.
		 */
		public void focusLost(FocusEvent e) {
			parse(true);
		}
	}
}
