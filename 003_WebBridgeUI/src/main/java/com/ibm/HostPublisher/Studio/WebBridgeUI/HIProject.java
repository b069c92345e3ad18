package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.symantec.itools.beans.EventBroadcaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class HIProject {

  String projectName;
  String projectPath;
  Vector pages;
  Vector beans;
  EventBroadcaster eventHandler;
  Frame1 mainFrame;
  boolean modified;
  String errorPage;
  boolean notified;
  boolean invalidChain;
  static ResourceBundle hIProjectBundle = ResourceBundle
      .getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

  /**
   Constructor.
  **/
  public HIProject(Frame1 owningFrame) {
    projectName = new String();
    projectPath = new String();
    pages = new Vector();
    beans = new Vector();
    eventHandler = new EventBroadcaster();
    mainFrame = owningFrame;
    modified = false;
    errorPage = new String();
  }


  /**
   Constructor.
  **/
  public HIProject(String path, Frame1 owningFrame) {
    this(owningFrame);
    load(path);
  }


  public void addBean(IntegrationObject newBean) {

    beans.addElement(newBean);
    modified = true;

  }


  public void addPage(HIPage newPage) {
    pages.addElement(newPage);
    modified = true;
  }


  /**
   Have all pages backup the current page.
  **/
  public void backup() {
    for (int i = 0; i < pages.size(); i++) {
      ((HIPage) pages.elementAt(i)).backup();
    }
  }


  /**
   Check whether a project file already exists at the project path.
  **/
  public boolean checkDuplicate() {

    // An empty path never counts as a duplicate.
    if (projectPath.length() > 0) {
      File tmpFile = new File(projectPath);
      if (tmpFile.exists()) { return (true); }
    }

    return (false);

  }


  /**
   Have all pages clear the backup copies.
  **/
  public void clearBackup() {
    for (int i = 0; i < pages.size(); i++) {
      ((HIPage) pages.elementAt(i)).clearBackup();
    }
  }


  /**
   Close the project.
  **/
  public boolean close() {

    // If the user cancels any save prompt, nothing is cleared and false is returned.
    if (!save(true)) { return (false); }

    projectName = "";
    projectPath = "";
    beans.removeAllElements();
    pages.removeAllElements();

    return (true);

  }


  /**
   Copy the fields of this project into the project passed.
  **/
  public void copy(HIProject newProject) {
    // Pages, beans and the event handler are shared, not duplicated, so later changes through
    // either project show in both.
    newProject.projectName = this.projectName;
    newProject.errorPage = this.errorPage;
    newProject.projectPath = this.projectPath;
    newProject.pages = this.pages;
    newProject.beans = this.beans;
    newProject.eventHandler = this.eventHandler;
    newProject.mainFrame = this.mainFrame;
    newProject.modified = this.modified;
    newProject.notified = this.notified;
    newProject.invalidChain = this.invalidChain;
  }


  /**
   Create a new error page.
  **/
  public boolean createErrorPage(String pageName, String errorText) {

    String newPageName;
    boolean result = true;

    /* If no name is given, generate a default name.  */
    if (pageName.length() == 0) {
      newPageName = new String();
      boolean found = true;
      // The first unused suffix from 1 upward is taken. If suffixes 1 and 2 are in use, the name
      // ends in 3. If every suffix up to 998 is in use, the last candidate is kept even though a
      // page already has it.
      for (int i = 1; i < 999 && found; i++) {
        newPageName = hIProjectBundle.getString("Error") + i;
        if (getPage(newPageName) == null) {
          found = false;
        }
      }
    } else {
      newPageName = pageName;
    }

    HPPreferences prefs = new HPPreferences();
    String pagePath = prefs.getStudioPath() + File.separator
        + "DefaultErrorPage.jsp";
    // The default error page ships with the studio and is put in the studio folder when missing.
    if (!new File(pagePath).exists()) {
      try (InputStream in = HIProject.class.getResourceAsStream("DefaultErrorPage.jsp")) {
        java.nio.file.Files.copy(in, new File(pagePath).toPath());
      } catch (Exception e) {
        StudioRAS.exception(this, "createErrorPage", e);
      }
    }
    HIPage newPage = new HIPage(this, pagePath);

    /* Default page found, so set up default error page */
    if (newPage.getText().length() > 0) {

       /* Sets page name and event handler */
       result = newPage.setPageName(newPageName);

       if (result) {
          /* Set the path */
         File tmpDir = new File(getProjectPath());
         // New pages go in the same directory as the project's .hpa file.
         newPage.setPath(tmpDir.getParent() + File.separator + newPageName + ".jsp");
            /* Set some default text */
         errorText = "<P>" + errorText + "\n";
         newPage.insertBuffer(errorText);

         addPage(newPage);
       }
    }

      /* Default page NOT found, so create default error page */
    else {

       /* Sets page name and event handler */
      result = newPage.setPageName(newPageName);

      if (result) {
         /* Set the path */
         File tmpDir = new File(getProjectPath());
         newPage.setPath(tmpDir.getParent() + File.separator + newPageName + ".jsp");

       String newBuffer = new String();

       if ((errorText == null) || (errorText.length() == 0)) {

          /* Set some default text */
          newBuffer = hIProjectBundle.getString("HTML__TITLE_Host_Publisher_Error__TITLE");

       } else {

          /* Set some default text */
          newBuffer = hIProjectBundle.getString("HTML__TITLE_Host_Publisher_Error__TITLE_1") + errorText + "</P>\n";
       }
       newBuffer += hIProjectBundle.getString("P_The_Host_Publisher_error_message_is");
       newBuffer += "\n<%\nException emsg = null;\nHttpSession sess = request.getSession(false);\nif (sess != null) \n";
       newBuffer += "{\n  emsg = (Exception) sess.getValue(\"emsg\");\n  out.println(emsg.getMessage());\n} \n%>\n</P>\n";
       newBuffer += "\n<SCRIPT LANGUAGE=\"Javascript\">\n/* \n  var emsg = \"<% out.print(emsg.getMessage()); %>\";\n  document.writeln(\"Error Message = \" +  emsg);\n*/ \n</SCRIPT>\n\n";
       newBuffer += "<%\n\nif (session != null)\n{\n if (session.getValue(\"newSession\") != null)\n    session.invalidate();\n} \n\n%>\n";
       newBuffer += "</BODY>\n<% out.close(); %>\n</HTML>\n";

       newPage.setText(newBuffer);

            /* Add page to project. */
       addPage(newPage);
       newPage.parse(false);
      }
     }

      /* If we are okay, set name of default error page. */
    if (result) {
       newPage.setModified(true);

       // The error page is recorded with its extension and pushed to every page.
       setErrorPage(newPage.getNameWithExtension(), true);

       /* Fire create page event so Frame will create a tab for the page. */
       EventObject event = new EventObject(newPage);
       eventHandler.fireEvent(event, "createHTMLFile");

       modified = true;
    }


    return (result);

  }


  /**
   Create a new empty page with the given name.
   <br><br>
   If the page name is empty, the new page is given
   a default name plus a sequential number.
  **/
  public boolean createPage(String pageName) {

    String newPageName;

    /* If no name is given, generate a default name.  */
    if (pageName.length() == 0) {
      newPageName = new String();
      boolean found = true;
      // The first unused suffix from 1 upward is taken. If all suffixes up to 998 are used, the
      // last candidate is kept and left for setPageName to judge.
      for (int i = 1; i < 999 && found; i++) {
        newPageName = hIProjectBundle.getString("Untitled_1") + i;
        if (getPage(newPageName) == null) {
          found = false;
        }
      }
    } else {
      newPageName = pageName;
    }

    HIPage newPage = new HIPage(this);

    /* setPageName returns true if the pageName is valid and no page with
       this name already exists for this application. */
    boolean result = newPage.setPageName(newPageName);

    /* If okay, set the path and create the page. */
    if (result) {
      HPPreferences prefs = new HPPreferences();
      File tmpDir = new File(getProjectPath());

      newPage.setPath(tmpDir.getParent() + File.separator + newPageName + ".jsp");

      if (result) {
        String newBuffer = new String();
        newBuffer = "<HTML>\n<BODY>\n</BODY>\n</HTML>";
        newPage.setText(newBuffer);

         /* Add page to project. */
        addPage(newPage);
        newPage.parse(false);
      }
    }

    if (result) {
       newPage.setModified(true);

       /* Fire create page event so Frame will create a tab for the page. */
       EventObject event = new EventObject(newPage);
       eventHandler.fireEvent(event, "createHTMLFile");

       modified = true;
    }


    return (result);

  }


  /**
   Empty the project of all attributes.
  **/
  public void empty() {
    // setErrorPage and setProjectPath both mark the project modified, so modified must be cleared
    // last.
    setProjectName("");
    setProjectPath("");
    pages.removeAllElements();
    beans.removeAllElements();
    setErrorPage("", false);
    modified = false;
  }


   /**
   Get a vector of all parents of the given page.
   Recursively, get all pages forward linked by parents of the named page.
   Put them in the return list.
   **/
   public void getAllParentPages(String childPage, Vector returnList) {
      for (int i = 0; i < pages.size(); i++) {
              // The contains check keeps each ancestor in the list once. It also stops the
              // recursion when pages link to each other in a cycle.
              if (((HIPage) pages.elementAt(i)).isParentOf(childPage)) {
          if (!returnList.contains(pages.elementAt(i))) {
            returnList.addElement(pages.elementAt(i));  // Add current page to list.
                    getAllParentPages(((HIPage)pages.elementAt(i)).getName(), returnList);
          }
              }
      }
    }



  /**
   Get the named bean.
  **/
  public IntegrationObject getBean(String beanName) {

    IntegrationObject returnBean = null;
    // Class names match exactly, with case. The last match wins, and null is returned when none
    // match.
    for (int i = 0; i < beans.size(); i++) {
      if (((IntegrationObject) beans.elementAt(i)).getClassName().equals(
          beanName)) {
        returnBean = (IntegrationObject) beans.elementAt(i);
      }
    }

    return (returnBean);

  }


  /**
   Get the vector of beans for this project.
  **/
  public Vector getBeans() {
    return (beans);
  }


  /**
   Get the pages forward chained by a parent page.
  **/
  public String[] getChildPages(String parentPage) {

    HIPage parent = getPage(parentPage);
    if (parent != null) {
      // Returns null when no page has the name, ignoring case.
      return (parent.getChildPages());
    } else {
      return (null);
    }

  }


  /**
   Get the page name designated as the custom error page.
  **/
  public String getErrorPage() {
    return (errorPage);
  }


  /** 
    Get the event handler object.
  **/
  public EventBroadcaster getEventHandler() {
    return (eventHandler);
  }


  /**
   Find and return all leaf pages in the site.
  **/
  public String[] getLeafPages() {

    Vector leafPages = new Vector();
    for (int i = 0; i < pages.size(); i++) {
      // A leaf is a page that names no child pages. The result is never null.
      if (((HIPage) pages.elementAt(i)).getChildPages().length == 0) {
        leafPages.addElement(((HIPage) pages.elementAt(i)).getName());
      }
    }

    String[] returnNames = new String[leafPages.size()];
    leafPages.copyInto(returnNames);

    return (returnNames);

  }


  /**
   Get a vector of all beans whose start state matches the end state
   of the given bean.
  **/

  public Vector getLogicalNextBeans(String beanName) {

    Vector returnList = new Vector();
    IntegrationObject thisBean = getBean(beanName);
    if (thisBean == null || thisBean.isLastInChain()) {
      return (returnList);
    }

    String endState = thisBean.getEndState();

    if (endState == null || endState.equals("")) {
      return (returnList);
    }

    for (int i = 0; i < beans.size(); i++) {
      // A following bean is one whose start state equals this bean's end state, leaving out the
      // bean itself. The list is empty when the bean is unknown, marked last in chain, or has no
      // end state.
      if ((((IntegrationObject) beans.elementAt(i)).getStartState()).equals(endState) &&
          !((IntegrationObject) beans.elementAt(i)).getClassName().equals(beanName)) {
        returnList.addElement(beans.elementAt(i));
	    }

    }

    return (returnList);

  }



   /**
   Get a vector of all logical previous beans for the given bean.
   Found by looking at bean's source state against all beans end states in the
   project.
   **/
   public Vector getLogicalPreviousBeans(String beanName) {

      Vector returnList = new Vector();
      IntegrationObject thisBean = getBean(beanName);
      if (thisBean == null || thisBean.isFirstInChain()) {
         return (returnList);
      }

      String beginState = thisBean.getStartState();

      if (beginState == null || beginState.equals("")) {
         return (returnList);
      }

      for (int i = 0; i < beans.size(); i++) {
         // A previous bean is one whose end state equals this bean's start state, leaving out the
         // bean itself.
         if ((((IntegrationObject) beans.elementAt(i)).getEndState()).equals(beginState) &&
            !((IntegrationObject) beans.elementAt(i)).getClassName().equals(beanName)) {
            returnList.addElement(beans.elementAt(i));
         }
      }

      return (returnList);

   }


  /**
   Get the named page (or a null reference if the named page is not found.
  **/
  public HIPage getPage(String pageName) {

    HIPage returnPage = null;
    // Names match ignoring case. The loop does not stop at the first hit, so if two pages match,
    // the last one wins. Returns null when no page matches.
    for (int i = 0; i < pages.size(); i++) {
      if (((HIPage) pages.elementAt(i)).getName().equalsIgnoreCase(pageName)) {
        returnPage = (HIPage) pages.elementAt(i);
      }
    }

    return (returnPage);

  }


  /**
   Get the vector of pages.
  **/
  public Vector getPages() {
    return (pages);
  }



  /**
   Get a vector of the direct parents of the given page, i.e. all pages
   that forward link to the named page.
  **/
  public Vector getParentPages(String childPage) {

    // Direct parents only; getAllParentPages collects every ancestor.
    Vector parents = new Vector();

    for (int i = 0; i < pages.size(); i++) {
      if (((HIPage) pages.elementAt(i)).isParentOf(childPage)) {
        parents.addElement(pages.elementAt(i));
      }
    }

    return (parents);

  }


  /**
   Get the name of the project.
  **/
  public String getProjectName() {
    return (projectName);
  }


  /**
   Get the path of the project (.hpa file).
  **/
  public String getProjectPath() {
    return (projectPath);
  }


  /**
   Get the root pages for this application.
  **/
  public String[] getRootPages() {

    Vector rootPages = new Vector();
    Vector childrenPages = new Vector();

    // Child names and page names are both upper-cased, so a page counts as a root only if no page
    // names it as a child, in any case. This matches the case-insensitive lookup in getPage.
    for (int i = 0; i < pages.size(); i++) {
      String[] pageNames = ((HIPage) pages.elementAt(i)).getChildPages();
      for (int j = 0; j < pageNames.length; j++) {
        String tmpName = pageNames[j];
	tmpName = tmpName.toUpperCase();
        childrenPages.addElement(tmpName);
      }
    }

    for (int i = 0; i < pages.size(); i++) {
      String tmpName = ((HIPage) pages.elementAt(i)).getName();
      tmpName = tmpName.toUpperCase();
      if (!childrenPages.contains(tmpName)) {
        rootPages.addElement(((HIPage) pages.elementAt(i)).getName());
      }
    }

    // Pages that all lead to each other leave no root but the error page, so the first other page
    // stands as one.
    String error = removeExtension(getErrorPage());
    boolean noRoot = rootPages.size() == 0 || (rootPages.size() == 1 && rootPages.contains(error));
    for (int i = 0; noRoot && i < pages.size(); i++) {
      if (!((HIPage) pages.elementAt(i)).getName().equals(error)) {
        rootPages.addElement(((HIPage) pages.elementAt(i)).getName());
        noRoot = false;
      }
    }

    String[] returnNames = new String[rootPages.size()];
    rootPages.copyInto(returnNames);

    return (returnNames);

  }


  /**
   Get the modification state of the project.
  **/
  public boolean isModified() {
    return (modified);
  }


  /**
   Check the name for characters not allowed in file names.
  **/
  public static boolean isValidName(String val) {

    boolean valid = true;

    valid = valid && (val.indexOf(92) == -1);         // Backslash
    valid = valid && (val.indexOf(47) == -1);         // Forward slash
    valid = valid && (val.indexOf(58) == -1);         // Colon
    valid = valid && (val.indexOf(42) == -1);         // Asterisk
    valid = valid && (val.indexOf(34) == -1);         // Quotes
    valid = valid && (val.indexOf(63) == -1);         // Question marks
    valid = valid && (val.indexOf(60) == -1);         // Less than
    valid = valid && (val.indexOf(62) == -1);         // Greater than
    valid = valid && (val.indexOf(124) == -1);        // Vertical bar

    return (valid);

  }


  /**
   Check the page for valid name (cannot contain spaces).
  **/
  public static boolean isValidPageName(String val) {

    // Stricter than isValidName: whitespace and more punctuation are also rejected.
    boolean valid = true;

    valid = valid && (val.indexOf(32) == -1);         // Space
    valid = valid && (val.indexOf(9) == -1);          // Tab
    valid = valid && (val.indexOf(92) == -1);         // Backslash
    valid = valid && (val.indexOf(47) == -1);         // Forward slash
    valid = valid && (val.indexOf(63) == -1);         // Question mark
    valid = valid && (val.indexOf(58) == -1);         // Colon
    valid = valid && (val.indexOf(59) == -1);         // Semicolon
    valid = valid && (val.indexOf(44) == -1);         // Comma
    valid = valid && (val.indexOf(34) == -1);         // Quote
    valid = valid && (val.indexOf(38) == -1);         // Ampersand
    valid = valid && (val.indexOf(64) == -1);         // At sign
    valid = valid && (val.indexOf(61) == -1);         // Equals sign
    valid = valid && (val.indexOf(35) == -1);         // Pound sign
    valid = valid && (val.indexOf(37) == -1);         // Percent
    valid = valid && (val.indexOf(60) == -1);         // Less than
    valid = valid && (val.indexOf(62) == -1);         // Greater than
    valid = valid && (val.indexOf(123) == -1);        // Opening brace
    valid = valid && (val.indexOf(125) == -1);        // Closing brace
    valid = valid && (val.indexOf(91) == -1);         // Opening bracket
    valid = valid && (val.indexOf(93) == -1);         // Closing bracket
    valid = valid && (val.indexOf(96) == -1);         // Open quote (graf)
    valid = valid && (val.indexOf(39) == -1);         // Close quote (graf)
    valid = valid && (val.indexOf(94) == -1);         // Caret
    valid = valid && (val.indexOf(126) == -1);        // Tilde
    valid = valid && (val.indexOf(124) == -1);        // Vertical bar


    // Runs only when the punctuation checks passed. It rejects any double-byte character, stopping
    // at the first one found.
    if (valid) {
      for (int i = 0; i < val.length() && valid; i++) {
        if (CodePage.IsDBCSChar(val.charAt(i))) {
           valid = false;
        }
      }
    }

    return (valid);

  }


  /**
   Read the project file and set the project path.
  **/
  public void load(String path) {

    try {
      FileInputStream in = new FileInputStream(path);
      int length = in.available();
      byte[] buf = new byte[length];
      in.read(buf);
      in.close();
    } catch (Exception e) {
    }

    // The result code is ignored here. modified is cleared afterward because setProjectPath sets
    // it.
    setProjectPath(path);

    modified = false;

  }


  static String parseOutInvalidChars(String originalString) {

   int index = -1;

   //check for null input

    if(originalString == null)
       return null;

   String returnString = originalString;
   String tmpString = originalString;

   // Each "&" becomes "&amp;". The next search starts just past the "&" just written, so the
   // inserted "amp;" is never rescanned. Example: "a&&b" gives "a&amp;b" after the first pass and
   // "a&amp;&amp;b" after the second. A null input returns null.
   for (index = originalString.indexOf('&'); index != -1;
            index = returnString.indexOf('&', index+1)){
      returnString = tmpString.substring(0, index+1) + "amp;" +
                     tmpString.substring(index + 1);
      tmpString = returnString;
   }


   return(returnString);

  }


  public void preview() {

  }


  public void publish() {

  }


  /**
   Remove the named bean.
  **/
  public boolean removeBean(String beanName) {

    boolean removed = false;
    boolean found = false;

    // The !removed test never stops this loop; only found does. Once the bean is found on one
    // page, the inner loop is skipped for every later page. That gives one error dialog naming the
    // first page that uses the bean. A bean still in use is never removed, and false is returned.
    for (int i = 0; i < pages.size() && !removed; i++) {

      String[] beansOnPage = ((HIPage) pages.elementAt(i)).getBeanList();
      for (int j = 0; j < beansOnPage.length && !found; j++) {
        if (beansOnPage[j].equals(beanName)) {
          Object[] parms = new Object[2];
	  parms[0] = beanName;
	  parms[1] = ((HIPage) pages.elementAt(i)).getName();
          String msgText = MessageFormat.format(hIProjectBundle.getString("Bean_in_use"), parms);
          Object[] options = {hIProjectBundle.getString("OKBtn_text")};
          JOptionPane.showOptionDialog(mainFrame, msgText,
            hIProjectBundle.getString("Remove_Bean_error"),
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.ERROR_MESSAGE,
            null,
            options,
            options[0]);
          found = true;
	  }
      }
   }

   if (!found) {

     for (int i = 0; i < beans.size() && !removed; i++) {
       if (((IntegrationObject) beans.elementAt(i)).getClassName().equals(beanName)) {
         removed = true;
         beans.removeElementAt(i);
       }
     }
   }

    if (removed) {
      modified = true;
    }

    return (removed);

  }


  /**
   Remove .html, .jsp or .htm extension from file name.
  **/
  public static String removeExtension(String fileName) {

    String returnString = fileName;

    // Null or empty input returns null, not an empty string. The extension is matched ignoring
    // case, but the original case is kept, and only one extension is removed. Example:
    // "Index.HTML" gives "Index", and "a.jsp.html" gives "a.jsp".
    if (returnString == null || returnString.length() <= 0) {
      return (null);
    }

    String tmpName = fileName.toLowerCase();

    if (tmpName.endsWith(".html")) {
      returnString = returnString.substring(0, tmpName.lastIndexOf(".html"));
    } else if (tmpName.endsWith(".jsp")) {
      returnString = returnString.substring(0, tmpName.lastIndexOf(".jsp"));
    } else if (tmpName.endsWith(".htm")) {
      returnString = returnString.substring(0, tmpName.lastIndexOf(".htm"));
    }

    return (returnString);

  }


  /**
   Remove a page from the project.
  **/
  public boolean removePage(String pageName) {

    boolean removed = false;

    for (int i = 0; i < pages.size() && !removed; i++) {
      if (((HIPage) pages.elementAt(i)).getName().equalsIgnoreCase(pageName)) {
        removed = true;
        // Removing the error page makes the pages point back at the default error page one
        // directory up.
        if (((HIPage) pages.elementAt(i)).getNameWithExtension().equals(getErrorPage())) {
           setErrorPage("../DefaultErrorPage.jsp", true);
        }

        pages.removeElementAt(i);
      }
    }

    if (removed) {
      modified = true;
      // The event carries the name as the caller passed it, which may differ in case from the
      // stored page name.
      EventObject event = new EventObject(pageName);
      eventHandler.fireEvent(event, "removePageEvent");
    }

    return (removed);

  }

  /**
   Have all pages restore the backup copy.  If the page did not
   have a backup copy, then that page must be removed.
  **/
  public void restoreBackup() {

    for (int i = 0; i < pages.size(); i++) {
      if ((((HIPage) pages.elementAt(i)).isBackedUp()) ) {
         ((HIPage) pages.elementAt(i)).restoreBackup();
      }
    }

    // This pass walks backward because removePage shifts later elements down. A forward walk would
    // skip the page after each removal. It runs after the restore pass, so only pages that never
    // had a backup are removed. Each removal fires removePageEvent and marks the project modified.
    for (int i = pages.size() - 1; i >= 0; i--) {
      if ((!((HIPage) pages.elementAt(i)).isBackedUp()) ) {
         removePage(((HIPage) pages.elementAt(i)).getName());
      }
    }

    /*  Redraw page tree to reflect pages remaining in project after restore. */

    mainFrame.redrawPageTree(null);

  }

  /**
   Save the project data -- prompting the user is requested by caller.
  **/
  public boolean save(boolean ask) {

    // Pages are saved before the project file, so a cancelled page prompt leaves the project file
    // untouched.
    if (!saveAllPages(ask)) {
      return (false);
    }

    if (isModified()) {

      String[] args = { projectName };
      String output = MessageFormat.format(hIProjectBundle.getString("String_output___MessageFormat_format_3"), args);
      int rc = 0;
      if (ask) {
        rc = JOptionPane.showConfirmDialog(mainFrame, output, hIProjectBundle.getString("Save_Changes"),
          JOptionPane.YES_NO_CANCEL_OPTION);
      }
      // The project file is written when no prompt is wanted or the user answers Yes. On No it is
      // not written, but modified is still cleared and true is returned. Only Cancel or closing
      // the dialog keeps modified set and returns false.
      if ((!ask) || (rc == JOptionPane.YES_OPTION && ask)) {
        try {

          String out = new String();
          out += "<?xml version='1.0' encoding='UTF-8'?>\n";
          out += "<!DOCTYPE application SYSTEM 'WebBridge.dtd'>\n";
          out += "<application>\n";
          out += "    <appl_name>" + projectName;
          out += "</appl_name>\n";

          for (int i = 0; i < beans.size(); i++) {
            IntegrationObject currentBean = (IntegrationObject) beans
                .elementAt(i);
            out += "    <integration_object>\n";
            out += "        <obj_name>"
                + parseOutInvalidChars(currentBean.getClassPathName())
                + "</obj_name>\n";

            out += "        <input_properties>\n";
            Vector inputMethods = currentBean.getInputs();
            for (int j = 0; j < inputMethods.size(); j++) {
              out += "            <input>" + (String) inputMethods.elementAt(j)
                  + "</input>\n";
            }
            out += "        </input_properties>\n";

            out += "        <output_properties>\n";
            Vector outputMethods = currentBean.getOutputs();
            for (int k = 0; k < outputMethods.size(); k++) {
              out += "            <output>"
                  + (String) outputMethods.elementAt(k) + "</output>\n";
            }
            out += "        </output_properties>\n";

            out += "        <execution_method>" + currentBean.getEntryPoint()
                + "</execution_method>\n";

            out += "    </integration_object>\n";
          }

          String errorPage = getErrorPage();
          if (errorPage == null) {
            errorPage = new String();
          }
          for (int i = 0; i < pages.size(); i++) {
             // The page whose name matches the error page is written as error_page rather than
             // page. A null error page is turned into "" first so the comparison cannot fail.
             if (!errorPage.equalsIgnoreCase(((HIPage) pages.elementAt(i)).getNameWithExtension())) {
                out += "    <page>"
                     + parseOutInvalidChars(((HIPage) pages.elementAt(i)).getPath())
                     + "</page>\n";
             } else{
                out += "    <error_page>" + parseOutInvalidChars(((HIPage) pages.elementAt(i)).getPath())
                     + "</error_page>\n";
            }
          }
          out += "</application>\n";

          File projectFile = new File(projectPath);
          FileOutputStream fileIOStream;
          try {
            fileIOStream = new FileOutputStream(projectFile);
          } catch (IOException e) {
            return (false);
          } catch (SecurityException e) {
            return (false);
          }
          // The encoding must match the UTF-8 declared in the XML header written above.
          OutputStreamWriter outFile = new OutputStreamWriter(fileIOStream, "UTF8");

          outFile.write(out, 0, out.length());
          outFile.flush();
          outFile.close();

          // Bean modified flags are cleared only after the file has been written and closed. A
          // failed write leaves them set.
          for (int i = 0; i < beans.size(); i++) {
            ((IntegrationObject) beans.elementAt(i)).setModified(false);
          }
        }

        catch (Exception e) {
            System.out.println(e.toString());
            System.out.println(e.getMessage());
            e.printStackTrace();
          return (false);
        }
      } else if (ask && (rc == JOptionPane.CANCEL_OPTION || rc == JOptionPane.CLOSED_OPTION)) {
        return (false);
      }
    }

    modified = false;

    return (true);

  }


  /**
   Tell each page to save itself. 
  **/
  public boolean saveAllPages(boolean ask) {

    String tmpName = "";
    int rc = 0;
    // A page that turns from .html to .jsp mends the forms that post to it when its path is taken,
    // which may turn their pages to .jsp in turn, so every path is taken until none changes before
    // any page is written.
    boolean renamed = true;
    while (renamed) {
      renamed = false;
      for (int i = 0; i < pages.size(); i++) {
        String oldPath = ((HIPage) pages.elementAt(i)).pagePath;
        renamed |= !oldPath.equals(((HIPage) pages.elementAt(i)).getPath());
      }
    }
    for (int i = 0; i < pages.size(); i++) {
      // getPath may rename the page (.htm to .html) or add out.close(), as the project file will
      // list it, so a page not yet on disk under that path is saved too.
      if (!new File(((HIPage) pages.elementAt(i)).getPath()).exists() || ((HIPage) pages.elementAt(i)).isModified()) {
        tmpName = ((HIPage) pages.elementAt(i)).getName();
        String[] args = { tmpName };
        String output = MessageFormat.format(hIProjectBundle.getString("String_output___MessageFormat_format_4"), args);

        /* Prompt the user if requested. */
        if (ask) {
          rc = JOptionPane.showConfirmDialog(mainFrame, output,
            hIProjectBundle.getString("Save_Changes"), JOptionPane.YES_NO_CANCEL_OPTION);
          if (rc == JOptionPane.CLOSED_OPTION || rc == JOptionPane.CANCEL_OPTION) {
            return (false);
          }
        }

        // When ask is false, rc stays 0 (YES_OPTION), so every modified page is saved without prompting.
        if ((!ask) || (rc == JOptionPane.YES_OPTION && ask)) {

          /* See if it is an untitled page. */
          if (tmpName.startsWith(hIProjectBundle.getString("Untitled"))) {

            /* Snap to front. */
            mainFrame.focusTab((HIPage) pages.elementAt(i));

            /*  Ask for name or path. */
            JFileChooser fc = new JFileChooser();
            String[] args2 = { tmpName };
            String title = MessageFormat.format(hIProjectBundle.getString("String_title___hIProjectBundle_getString"), args2);
            fc.setDialogTitle(title);
            fc.setDialogType(JFileChooser.SAVE_DIALOG);

            /* Filter mask for files. */
            String[] filterList = new String[3];
            filterList[0] = "html";
            filterList[1] = "htm";
            filterList[2] = "jsp";
            ExampleFileFilter filter = new ExampleFileFilter(filterList,
                hIProjectBundle.getString("Web_pages"));
            fc.addChoosableFileFilter(filter);
            fc.setFileFilter(filter);

            /* Start the chooser in the directory of the hpa file. */
            File tmpDir = new File(getProjectPath());
            fc.setCurrentDirectory(new File(tmpDir.getParent()));
            int result = fc.showSaveDialog((HIPage) pages.elementAt(i));
            File selectedFile = null;
            if (result == JFileChooser.APPROVE_OPTION) {
              selectedFile = fc.getSelectedFile();
            }

            // Cancelling the chooser aborts the whole save with false. Pages saved earlier in this
            // loop stay saved.
            if (selectedFile == null) {
              return (false);
            }

            ((HIPage) pages.elementAt(i)).setPath(selectedFile.getPath());

          }

          /* Save the page. */
          ((HIPage) pages.elementAt(i)).save(null);

        }

        else if ((rc == JOptionPane.NO_OPTION) || (rc == JOptionPane.CLOSED_OPTION)) {
          File tmpFile = new File(((HIPage) pages.elementAt(i)).getPath());
          if (!tmpFile.exists()) {
            // A page the user declined to save that has never been written to disk is dropped from
            // the project. The index is stepped back so the element that slides into slot i is
            // still visited.
            pages.removeElementAt(i);
            i--;
          }
        }

      }

    }

    return (true);

  }


  /**
   Traverse through the beans for the application.
   The 'setChainName' methods set the chain names in each session bean.
  **/
  public void setChainNames() {

    // Resetting the flag lets the chain-intersect warning appear again, at most once, for this
    // pass.
    notified = false;

    for (int i = 0; i < beans.size(); i++) {

      IntegrationObject tmpBean = (IntegrationObject) beans.elementAt(i);

      /* Start with each first bean of a chain and traverse through 
         the chain. */
      if (tmpBean.isChained() && tmpBean.isFirstInChain()) {


        // A chain is named after its first bean, and the name is pushed forward along the
        // end-state to start-state links.
        tmpBean.setChainName(tmpBean.getName());

        setChainNames(tmpBean);

      }

    }

  }


  /**
   Recursive method thats sets chain names by following forward links
  **/
  void setChainNames(IntegrationObject bean){

    /* Get the next beans in chain that follow the current bean. */
    Vector nextBeans = getLogicalNextBeans(bean.getClassName());
    if (nextBeans == null) {
      return;
    }

    for (int i = 0; i < nextBeans.size(); i++) {

      IntegrationObject tmpBean = (IntegrationObject) nextBeans.elementAt(i);

      // The warning is shown only the first time per setChainNames() pass, because notified is
      // reset there and set here. It fires when a following bean already belongs to a different,
      // non-empty chain. That bean is then relabelled to the current chain anyway.
      if (tmpBean.getChainName().length() != 0 &&
          !tmpBean.getChainName().equals(bean.getChainName()) && !notified) {
        Object[] options = { hIProjectBundle.getString("OKBtn_text") };
        JOptionPane.showOptionDialog(mainFrame,
          hIProjectBundle.getString("Session_Chain_Intersect"),
          hIProjectBundle.getString("Session_Chain"),
          JOptionPane.DEFAULT_OPTION,
          JOptionPane.WARNING_MESSAGE,
          null,
          options,
          options[0]);
        notified = true;
      }

      // Recursion happens only when the name actually changes. A cycle of beans therefore ends
      // once every bean in it carries the current chain name.
      if (!tmpBean.getChainName().equals(bean.getChainName())) {

        tmpBean.setChainName(bean.getChainName());
        setChainNames(tmpBean);

      }

    }

  }



  /**
   Set or clear the error page attribute.
  **/
  public void setErrorPage(String pageName, boolean updatePages) {

    errorPage = pageName;

    if (updatePages) {
      for (int i = 0; i < pages.size(); i++) {
        ((HIPage) pages.elementAt(i)).setErrorPage(errorPage);
      }
    }

    // Always marks the project modified, even when the page name is cleared.
    modified = true;

  }


  /**
   Set the modification state (used by subordinate classes)
  **/
  public void setModified(boolean flag) {
    modified = flag;
  }


  /**
   Set the name of the project.
  **/
  public void setProjectName(String val) {
    projectName = val;
    modified = true;

    // The application title event is fired on every change, including when the name is cleared.
    EventObject event = new EventObject(projectName);
    eventHandler.fireEvent(event, "setApplicationTitle");
    modified = true;
  }


  /**
   Set the path of the project (.hpa file).  This version of the method
   attempts to build the path and project name based on values set
   in the preferences.
  **/
  public int setProjectPath() {

    int errorCode = 0;

    /*  See if project name exists.  */
    if (projectName.length() > 0) {

      /*  Get the path from preferences. */
      HPPreferences prefs = new HPPreferences();
      // The path becomes <studio path>/<name>/<name>.hpa. Return codes are 0 for success, 1 when
      // the directory or file cannot be created, 2 for an invalid name and 3 for an empty name.
      // This overload does not mark the project modified.
      projectPath = prefs.getStudioPath() + File.separator + projectName;

      /*  Check the characters in the project name. */
      if (isValidPageName(projectName)) {

        /*  Check for existing sub-directory */
        File tmpFile = new File(projectPath);
        if (!tmpFile.exists()) {

          /* If sub-directory  doesn't exist, create it. */
          tmpFile.mkdirs();
          if (!tmpFile.exists()) {
            errorCode = 1;
          }
          /* Finish constructing path to project hpa file. */
          else {
            projectPath = projectPath + File.separator + projectName
                + ".hpa";
          }

        }

        /* If sub-directory  already exists, construct  path to project hpa file. */
        else {
          projectPath = projectPath + File.separator + projectName
            + ".hpa";
        }

        /*  Check that the project file can be created */
        tmpFile = new File(projectPath);
        // An empty file is created and deleted to prove the location is writable. This happens
        // only when no file exists, so an existing project file is never truncated.
        if (!tmpFile.exists()) {
          try {
            FileOutputStream fileIOStream = new FileOutputStream(tmpFile);
            fileIOStream.close();
            tmpFile.delete();
          } catch (IOException e) {
            errorCode = 1;
          } catch (SecurityException e) {
            errorCode = 1;
          }
        }

      }

      /*  Invalid project name.  */
      else {
        errorCode = 2;
      }
    }

    /* Project name is zero length. */
    else {
      errorCode = 3;
    }

    /* Return error code */
    return (errorCode);

  }


  /**
   Set the path of the project (.hpa file).
  **/
  public int setProjectPath(String val) {

    int errorCode = 0;

    // The path is stored and the project marked modified before any check, so a failing code still
    // leaves the new path in place. Codes match the no-argument overload.
    projectPath = val;
    modified = true;

    if (projectPath.length() > 0) {

      /*  Check the characters in the project name. */
      if (isValidPageName(projectName)) {

        /*  Check/create directories in path. */
        File tmpFile = new File(projectPath);
        File tmpParent = new File(tmpFile.getParent());
        if (!tmpParent.exists()) {
          tmpParent.mkdirs();
          if (!tmpParent.exists()) {
            errorCode = 1;
          }
        }

        /*  Check that the project file can be created */
        if (!tmpFile.exists()) {
          try {
            // The probe file is created only when none exists, so an existing project file is
            // never truncated. It is deleted right after.
            FileOutputStream fileIOStream = new FileOutputStream(tmpFile);
            fileIOStream.close();
            tmpFile.delete();
          } catch (IOException e) {
            errorCode = 1;
          } catch (SecurityException e) {
            errorCode = 1;
          }
        }

      }

      /*  Invalid project name.  */
      else {
        errorCode = 2;
      }
    }

    /* Project path is zero length. */
    else {
      errorCode = 3;
    }

    return (errorCode);

  }


  /**
   Update all page forms posting to the 'from' page, changing
   them to the 'to' page. Forms name the page file without its folder.
  **/
  public void updateReferences(String from, String to) {

    for (int i = 0; i < pages.size(); i++) {
      ((HIPage) pages.elementAt(i)).updateDestinations(new File(from).getName(), new File(to).getName());
    }

    modified = true;

  }


  /**
   Verify that the given bean's chain is valid for the given page,
   looking at the page, its parents and, if requested, the leaf pages.
  **/
  public boolean verifyChain(HIPage pageToCheck, IntegrationObject beanInChain, boolean checkLeaves) {

    /* This is a flag that is accessed during recursion to know if a bad chain
    has been found and further search is not needed. */
    invalidChain = false;

    /* If the bean is not chainable, then don't bother with rest of search */
    if (!beanInChain.isChained()) {
      // Beans that are not chained, or that start a chain, are valid on any page.
      return (true);
    }

    /* If the bean is at the start of a chain, then don't bother with rest of search */
    if (beanInChain.isFirstInChain()) {
      return (true);
    }

    /* If pageToCheck is null, the chain state of the bean can't be
       established, so this is not valid.  */
    if (pageToCheck == null) {
      // A null page can only fail once the bean is known to be chained and not first.
      return (false);
    }

    /* Check for validity on this page. */
    if (!verifyChainOnPage(pageToCheck, beanInChain)) {

       /* See if invalidity already determined by 'verifyChainOnPage'. */
       if (invalidChain) {
          return (false);
       }

      /* Get any parents of pageToCheck. */
      Vector parents = getParentPages(pageToCheck.getName());

      /* If page has parents, traverse them. */
      if (parents.size() > 0) {
         // When the page itself does not settle the chain, ancestors are searched. Leaf pages are
         // tried only when the page has no parents and checkLeaves is set.
         return (verifyChainInParents(pageToCheck, beanInChain));
      } else {
         if (checkLeaves) {
            return (verifyChainInLeaves(beanInChain));
         } else {
            return (false);
         }
      }

    } else { // Chain was verified on page so just return.
      return (true);

    }

  }


  /**
   Verify beans chain on leaves when no other candidate parents are found.
  **/
  boolean verifyChainInLeaves(IntegrationObject beanToCheck) {

    boolean match = false;

    /*  Check for the chain at each leaf page and its parents.  If found
        on any leaf, then match is true, otherwise, bean is not found
        in chain. */

    String[] leaves = getLeafPages();

    if (leaves != null && leaves.length > 0) {
       for (int i = 0; i < leaves.length && !match; i++) {
          HIPage tmpPage = getPage(leaves[i]);   // Page of leaf to be checked.

          /* Check for validity on this page. */
          match = verifyChainOnPage(tmpPage, beanToCheck);

          /* Check the parents of the leaf page. */
          if (!match) {
             match = verifyChainInParents(tmpPage, beanToCheck);
          }
       }
    }

    // A match on any leaf outweighs a conflict found on an earlier leaf, so the flag set while
    // checking that leaf is cleared.
    if (match) {
       invalidChain = false;
    }

    return (match);

  }


  /**
    Verify that chain is okay in parents of a page.
  **/
  boolean verifyChainInParents(HIPage childPage, IntegrationObject beanToCheck) {
    return (verifyChainInParents(childPage, beanToCheck, new Vector()));
  }


  private boolean verifyChainInParents(HIPage childPage, IntegrationObject beanToCheck, Vector visited) {

    boolean match = false;

    /* Get any parents of pageToCheck. */
    Vector parents = getParentPages(childPage.getName());

    /* If parents exist, check for beans in the chain on each. */
    if (parents.size() > 0) {

       /* See if any of the parent pages have a bean that matches 
                   the chain name of 'beanToCheck'. */
       for (int i = 0; i < parents.size() && !match; i++) {
          HIPage tmpPage = (HIPage) parents.elementAt(i);
          if (visited.contains(tmpPage)) {
             continue;
          }
          visited.addElement(tmpPage);

          /* Check for validity on this page. */
          match = verifyChainOnPage(tmpPage, beanToCheck);

                // Checked after both the page test and the recursive ancestor test, so a conflict
                // anywhere above stops the whole search.
                if (invalidChain) {  // Page has conflicting chain.
             return (false);
          }

          /* See if any parents of this page have chain names.
                 */
          if (!match) {
             match = verifyChainInParents(tmpPage, beanToCheck, visited);
          }

          /* See if search ended because of conflict. */
                if (invalidChain) {  // Parent has conflicting chain.
             return (false);
          }

       } // End of page loop.
    }

    return (match);

  }


  /**
   Verify beans chain on a particular page.
  **/
  public boolean verifyChainOnPage(HIPage pageToCheck, IntegrationObject beanToCheck) {

    Vector beansOnPage = pageToCheck.getBeanVector();   // Beans on page to be checked.

    Vector previousBeans = getLogicalPreviousBeans(beanToCheck.getClassName());  // Logical previous beans to checked.
    // A page with no beans returns false even when the bean being checked is unchained. The
    // unchained test comes after this one.
    if (beansOnPage == null || beansOnPage.size() == 0) {
      return (false);
    }

    /* Return if bean being checked is not chained (i.e. if it's not a session bean) */
    if (!beanToCheck.isChained()) {
      return (true);
    }

    /* See if any beans on this page match bean being checked.  Beans on the
       page are checked in bottom-top order, so the lowest bean of a chain
       on the page is looked at first.  */
    boolean match = false;
    // Beans are scanned from the bottom of the page upward. The first logical previous bean met
    // gives a valid match. A bean on the same chain met before any previous bean is a conflict: it
    // sets invalidChain so the callers stop searching.
    for (int j = beansOnPage.size() - 1; j >= 0 && !match; j--) {

      /* Get the bean on this page. */
      IntegrationObject beanOnPage = getBean((String) beansOnPage.elementAt(j));

      beanToCheck.getClassName().equals(beanOnPage.getClassName());

        /* See if beanOnPage is a previous bean to 'beanToCheck.  If so, then this is a valid drop. */
        for (int i = 0; i < previousBeans.size() && !match; i++) {
          match = ((IntegrationObject) previousBeans.elementAt(i)).getClassName().equals(beanOnPage.getClassName());
        }

        /* If 'beanOnPage' is chained, on the same chain as the bean
           being checked and not a previous bean, this is a conflict. */
        if (beanOnPage.isChained() && beanOnPage.getChainName().equals(beanToCheck.getChainName())
           && !match) {
           invalidChain = true;
           return (false);
        }
    }

    return (match);

  }

}
