package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.DBAccess.SQLAssist;
import com.ibm.HostPublisher.Studio.DBAccess.SQLAssistFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.HOD.common.CodePage;
import javax.swing.event.UndoableEditListener;
import com.symantec.itools.beans.EventBroadcaster;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeListener;

/**
 * Main studio frame. It listens for window events from the tools it launches, so closing one of
 * them can trigger an import offer and re-show this frame.
 */
@SuppressWarnings("deprecation")
public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener {
    boolean appLaunched = false;
    HIProject project = new HIProject(this);
    StudioHelp helpManager = new StudioHelp();
    HostAccessUI ha;
    SQLAssist dba;
    
    EventBroadcaster eventHandler = new EventBroadcaster();

    public void windowClosing(WindowEvent l)
    {
    }

	/**
	 * Runs when a launched tool window closes. The help manager is rebuilt first so help keeps
	 * working even when nothing is imported.
	 */
	public void windowClosed(WindowEvent l)
	{
		helpManager = new StudioHelp();
		try
		{
			helpManager.initializeHelp("WebBridge.hs");
		} 
		catch (Exception ex)
		{
			System.out.println("Exception in help initialization, help will not be available.");
		}
		
 		// Only offered when a project is open and a tool was started from here. The source window
 		// decides which tool holds the last saved file.
 		if ((project.getProjectName().length()>0)&&appLaunched)
        {          Object o = l.getSource();
 		   String strName=null;
 		  if (o instanceof SQLAssistFrame)
 		   strName=dba.getLastSavedFile();
 		  else
 		    strName=ha.getLastSavedFile();
 		  if (strName!=null)
 		  {
 			  // The name is lowercased before the suffix test, so ".HPI" also matches. The derived
 			  // jar path is lowercased too, e.g. "C:\P\Foo.hpi" gives "c:\p\foo.jar".
 			  strName=strName.toLowerCase();
  			 if (strName.endsWith(".hpi"))
 			  {           // ask them if they want to reload the list
			      String strPath=strName.substring(0, strName.lastIndexOf(".hpi"));
                  strPath=strPath.concat(".jar");
		          int response=JOptionPane.showConfirmDialog(this, frame1Bundle.getString("Do_you_want_to_import_the_new"), frame1Bundle.getString("Import_New_Integration_Objects"), JOptionPane.YES_NO_OPTION);
  			      if (response == JOptionPane.YES_OPTION)
 			      { 
 			    	  importIntegrationObject(strPath);
	    			  EventObject eventObj = new EventObject(this);
	    			  // Listeners are told after the import so they can pick up the new beans.
	    			  eventHandler.fireEvent(eventObj, "newBeansAdded"); 
 			      }
 			  }
 		  }
        }
        // Re-shows this frame whether or not anything was imported.
        setVisible(true);
	}
	
	public void windowDeactivated(WindowEvent l)
	{
	}  //windowDeactivated
	
	public void windowDeiconified(WindowEvent l)
	{
	}  //windowDeiconified
	
	public void windowIconified(WindowEvent l)
	{
	}  //windowIconified
	
	public void windowOpened(WindowEvent l)
	{
	} //windowOpened
	
    /**
     * The project is saved before previewing so the published pages match what is being edited.
     */
    private void previewApplication(){
    	project.save(false);
        File previewEngine, fserver;
        String previewEnginePath, strMsg;
        String[] selections, rootNames;
        Object[] options = null;
    	HPPreferences prefs = new HPPreferences();
        // The preview engine is expected beside the studio directory. For example, "c:\hp\studio"
        // becomes "c:\hp\PreviewEngine".
        previewEnginePath = prefs.getStudioPath().toLowerCase();
        int index = previewEnginePath.indexOf("studio");
        previewEnginePath = previewEnginePath.substring(0,index) + "PreviewEngine";
        previewEngine = new File(previewEnginePath);
        if ( previewEngine.exists() && previewEngine.isDirectory() ){
            PublishFrame publishPreviewFrame = new PublishFrame(this, project, true);
            boolean publishPreviewCancelled = !publishPreviewFrame.getSetupResult();
            if (publishPreviewCancelled){
                return;
        	}
            fserver = new File(previewEnginePath + File.separator + "Server" + File.separator + "server.properties");
            if (fserver.exists()){
                try{
                    InputStreamReader ins = new FileReader(fserver);
                    int strLength = (int) fserver.length();
                    char[] strBuf = new char[strLength];
                    ins.read(strBuf, 0, strLength);
                    ins.close();
                    String strTemp = new String(strBuf);
                    // Uses the last "autoDeploy" entry. The index skips the key's 10 characters,
                    // then the "=" and any whitespace, and overwrites only the first character of
                    // the value. So "autoDeploy = 0" becomes "autoDeploy = 1", and the file keeps
                    // its length.
                    int index_serverProperty = strTemp.lastIndexOf("autoDeploy");
                    if( index_serverProperty != -1){
                        index_serverProperty += 10;
                        index_serverProperty = strTemp.indexOf("=", index_serverProperty) + 1;
                        while(Character.isWhitespace(strTemp.charAt(index_serverProperty)))
                        	index_serverProperty++;
                        strBuf[index_serverProperty] = '1';
                        OutputStreamWriter outs = new FileWriter(fserver);
                        outs.write(strBuf, 0, strLength);
                        outs.close();
                    }
                }catch(Exception e){
                	// A failure to patch the properties is only logged; preview still goes on to
                	// the restart request.
                	StudioRAS.exception(this,"previewApplication",e);
                }
                try {
                    // Asks the local admin servlet on port 8080 to restart the "waserver" module.
                    // The body is "RESTART=Restart&help=STOP&MODULE=waserver&".
                    String strURL = "http://"+
                        InetAddress.getLocalHost().getHostAddress()+":8080"+"/servlet/HPAdmin";
                    // Add parameters to be passed to the servlet 
                    URL url = new URL(strURL);
                    HttpURLConnection connection =
                    (HttpURLConnection)url.openConnection();
                    StringBuffer postData = new StringBuffer(100);
                    //make a POST
                    // ----------------
                    connection.setRequestMethod("POST"); // do a POST
                    connection.setDoOutput(true); // Yes, I am writing data to the server
                    // select the Shutdown call
                    // ----------------------------------------
                    postData.append("RESTART="+ URLEncoder.encode("Restart") +"&"); 
                    postData.append("help="+ URLEncoder.encode("STOP") +"&"); 
                    // Shutdown for waserver
                    // ----------------------------------------
                    postData.append("MODULE="+ URLEncoder.encode("waserver") +"&"); 
                    // set the content type for the POST - this is a form
                    // --------------------------------------------------
                    connection.setRequestProperty("Content-type","application/x-www-form-urlencoded"); 
                    String dataString = postData.toString();
                    // Send the length of the content (the info)
                    // ---------------------------------------------
                    connection.setRequestProperty("Content-length", Integer.toString(dataString.length())); 
                    // send the data
                    // ---------------
                    OutputStream os = new BufferedOutputStream(connection.getOutputStream());
                    os.write(dataString.getBytes());
                    os.close();
                    // send request, get connection
                    connection.connect();
                    // GET the response
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        // display the error if we did not get 200 (OK)
                        try {
                            // Any status other than 200 shows the server's reason and ends the
                            // preview.
                            String[] strErrors = {connection.getResponseMessage()};
                            strMsg = MessageFormat.format(frame1Bundle.getString("Preview_engine_not_started"), (Object[])strErrors);
                            options = new Object[] { frame1Bundle.getString("OKBtn_text") };
                            JOptionPane.showOptionDialog(this, strMsg, frame1Bundle.getString("Preview_Error"),
                                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                                options, options[0]);
                        }catch(Exception e){
                            return;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Connection or I/O failures are logged and shown with the exception text,
                    // then the preview ends.
                    String[] strArgs = {e.getMessage()};
                	StudioRAS.exception(this,"previewApplication",e);
                    strMsg = MessageFormat.format(frame1Bundle.getString("Preview_engine_not_started"), (Object[])strArgs);
                    options = new Object[] { frame1Bundle.getString("OKBtn_text") };
                    JOptionPane.showOptionDialog(this, strMsg, frame1Bundle.getString("Preview_Error"),
                                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                                options, options[0]);
                    return;
                }
                rootNames = project.getRootPages();
                String errorPage = project.getErrorPage();
                if (errorPage == null || errorPage.equals(""))
                	selections = rootNames;
                else{
                	// The error page is left out of the choices. The array size assumes the error
                	// page occurs exactly once among the root pages.
                	selections = new String[rootNames.length-1];
                	int index2 = 0;
                	for (int i=0; i<rootNames.length; i++)
                		if (!rootNames[i].equals(errorPage))
                			selections[index2++] = rootNames[i];
                		
                }
                // With one candidate no dialog is shown. Cancelling the dialog gives null, which
                // ends the preview.
                if (selections.length == 1)
                    strMsg = selections[0];
                else
                    strMsg = (String)JOptionPane.showInputDialog(this,
                        frame1Bundle.getString("Choose_page"),
                        frame1Bundle.getString("Start_Page"),
                        JOptionPane.INFORMATION_MESSAGE, null, selections,selections[0]);
                if (strMsg == null)
                    return;
                HIPage page = project.getPage(strMsg);
                try {
                    strMsg = new String("http://"+
                        InetAddress.getLocalHost().getHostAddress()+":8080"+
                        "/HostPublisher/"+project.getProjectName()+"/"+page.getNameWithExtension());
                    // Launches the configured browser with the page URL as its single argument.
                    String str = new String(prefs.getBrowserPath() + " " + strMsg);
                    Runtime.getRuntime().exec(str);
                } catch (Exception e) {
                	StudioRAS.exception(this,"previewAction_actionPerformed",e);
                }
                
            }else{
                strMsg = frame1Bundle.getString("Preview_properties_not_found");
                options = new Object[] { frame1Bundle.getString("OKBtn_text") };
                JOptionPane.showOptionDialog(this, strMsg, frame1Bundle.getString("Preview_Error"),
                            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                            options, options[0]);
                return;
                
            }
        }else{
            strMsg = frame1Bundle.getString("Preview_not_installed");
            options = new Object[] { frame1Bundle.getString("OKBtn_text") };
            JOptionPane.showOptionDialog(this, strMsg, frame1Bundle.getString("Preview_Error"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                        options, options[0]);
            
        }
        
    }
    
    /**
     * Gives menu items distinct mnemonics in list order, so earlier items win. The parent menu's
     * mnemonic is reserved first. Only items that already have a nonzero mnemonic are changed.
     */
    public void setMnemonics(Vector menus){
		int i, j;
		Vector used = new Vector();

		for (i = 0; i < menus.size(); i++){
			JMenuItem x = (JMenuItem)menus.elementAt(i);

		// Check to see if parent menu uses this character
			if (x.getParent() instanceof JPopupMenu){
				JMenu m = (JMenu)((JPopupMenu)x.getParent()).getInvoker();
		// prevent adding duplicate values and skip blank mnemonics
				if ( m != null ){
					if ( !vectorContains(used, (char)m.getMnemonic()) && (m.getMnemonic() != 0) )
						used.addElement(new Character((char)m.getMnemonic()));
				}
			}

			if (((JMenuItem)menus.elementAt(i)).getMnemonic() != 0){
				// Takes the first letter, or "?", in the text that is not taken and is not a
				// double-byte character.
				for (j = 0; j < x.getText().length(); j++){
						//check to see if character is an alpha character
					if ( ( !vectorContains(used, x.getText().charAt(j)) ) 
					  && ( !CodePage.IsDBCSChar( x.getText().charAt(j) ) )
					  && ( ( Character.isLetter(x.getText().charAt(j)) )
						     || ( x.getText().charAt(j) == '?' ) ) ){
						x.setMnemonic(x.getText().charAt(j));
						used.addElement(new Character(x.getText().charAt(j)));
						break;
					}
			}
		// no free character in the text: append the existing mnemonic in parentheses
				if ( ( j == x.getText().length() ) && ( !vectorContains(used, (char)x.getMnemonic()) ) ){
					x.setText( x.getText() + "(" + (char)x.getMnemonic() + ")" );
					used.addElement( new Character((char)x.getMnemonic()) );
				}
			}
		}
    }
    
    public void setMnemonics(JMenu menu){
        int i;
        Vector allMenuItems = new Vector();
        for(i = 0; i < menu.getItemCount(); i++){
            // Skips an entry that is the menu itself so it does not reserve a mnemonic against
            // itself.
            if (menu.getItem(i) != menu)
            allMenuItems.addElement(menu.getItem(i));
        }
    
        setMnemonics(allMenuItems);
    }
    
    /**
     * Case-insensitive test, so 'f' and 'F' count as the same mnemonic. Elements must be
     * Character.
     */
    public boolean vectorContains(Vector v, char c) {
        for (int i = 0; i < v.size(); i++) {
            Character ch = new Character(Character.toUpperCase(((Character) v.elementAt(i)).charValue()));
            Character ch2 = new Character(Character.toUpperCase(c));
            if (ch.charValue() == ch2.charValue()) {
                return true;
            }
        }
        return false;
    }
	 
	/**
	 * Loaded when the class is first used. A missing bundle makes class initialization fail.
	 */
	static ResourceBundle frame1Bundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

}
