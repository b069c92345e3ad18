/*
 * Edits one server entry: host name, port, user ID, target directory and platform. The dialog
 * fills its fields from the PropertiesPublish object passed in. It keeps OK enabled only while
 * port, host and user ID are non-blank. On OK it checks, in order, for a duplicate host name in
 * the server list, then the target directory's form, then the port number. It writes back into
 * that same object only after all three pass, then disposes. Cancel disposes without writing
 * anything.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.PropertiesPublish;
import com.ibm.HostPublisher.Studio.common.StudioHelp;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ServerPropertiesDlg extends JDialog {
    /**
     * Entry being edited; its fields are both the initial values shown and the place OK writes
     * results to, so callers read the outcome from this object after the dialog closes.
     */
    PropertiesPublish properties;

    /**
     * One instance is shared by the four text fields, so any typing or deletion in any of them
     * re-evaluates whether OK may be pressed.
     */
    class SymDocument implements DocumentListener {
        // changedUpdate - ignore attribute changes
        public void changedUpdate(DocumentEvent event) {
        }
        // insertUpdate - when insert into field occurs
        public void insertUpdate(DocumentEvent event) {
            updateOKButtonState();
        }
        // removeUpdate - when remove from field occurs
        public void removeUpdate(DocumentEvent event) {
            updateOKButtonState();
        }
    }

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == okBtn)
                okBtn_actionPerformed(event);
            else if (object == cancelBtn)
                cancelBtn_actionPerformed(event);
            else if (object == helpBtn)
                helpBtn_actionPerformed(event);
        }
    }
    StudioHelp helpManager = new StudioHelp();

    /**
     * True when the entry arrived without a host name, which the constructor treats as creating a
     * new server rather than editing one; it changes how the duplicate check in
     * okBtn_actionPerformed judges a match.
     */
    boolean addEntry = false;

    /**
     * Existing PropertiesPublish entries; OK compares the typed host name against each of them,
     * ignoring case.
     */
    Vector serverVector;

    /**
     * Lets Enter in any text field act like OK; the press and release must both be seen here, and
     * the shared enterPressed flag links them across all four fields.
     */
    static class SymKey extends java.awt.event.KeyAdapter {
        public void keyPressed(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                owner.enterPressed = true;
            }
        }
        public void keyReleased(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                // A release counts only if this listener saw the matching press, so an Enter
                // released here after being pressed elsewhere is ignored.
                if (owner.enterPressed == true) {
                    owner.enterPressed = false;
                    if (owner.okBtn.isEnabled()) {
                        // The event argument is never read by okBtn_actionPerformed, so null is
                        // passed.
                        owner.okBtn_actionPerformed(null);
                    }
                }
            }
        }
        SymKey(ServerPropertiesDlg adaptee) {
            owner = adaptee;
        }

        private ServerPropertiesDlg owner;
    }
    boolean enterPressed = false;

    public ServerPropertiesDlg(Frame parent, PropertiesPublish serverProp, Vector serverVec) {
        super(parent);

        properties = serverProp;
        serverVector = serverVec;

        // With no layout manager every component is placed by the setBounds calls below, in
        // content-pane pixels.
        getContentPane().setLayout(null);
        // This is the content size; addNotify later adds the frame insets to it.
        setSize(405,369);
        setVisible(false);
        okBtn.setText(serverPropertiesDlgBundle.getString("okBtn_text"));
        okBtn.setActionCommand("OK");
        getContentPane().add(okBtn);
        okBtn.setBounds(25,336,110,24);
        cancelBtn.setText(serverPropertiesDlgBundle.getString("cancelBtn_text"));
        cancelBtn.setActionCommand("Cancel");
        getContentPane().add(cancelBtn);
        cancelBtn.setBounds(145,336,110,24);
        helpBtn.setText(serverPropertiesDlgBundle.getString("helpBtn_text"));
        helpBtn.setActionCommand("Help");
        getContentPane().add(helpBtn);
        helpBtn.setBounds(265,336,110,24);
        hostNameLbl.setText(serverPropertiesDlgBundle.getString("hostNameLbl_text"));
        getContentPane().add(hostNameLbl);
        hostNameLbl.setBounds(24,12,360,24);
        getContentPane().add(hostName);
        hostName.setBounds(24,36,192,24);
        socketLbl.setText(serverPropertiesDlgBundle.getString("socketLbl_text"));
        getContentPane().add(socketLbl);
        socketLbl.setBounds(24,72,360,24);
        getContentPane().add(socket);
        socket.setBounds(24,96,192,24);
        userIDLbl.setText(serverPropertiesDlgBundle.getString("userIDLbl_text"));
        getContentPane().add(userIDLbl);
        userIDLbl.setBounds(24,132,360,24);
        getContentPane().add(userID);
        userID.setBounds(24,156,120,24);
        targetDirectoryLbl.setText(serverPropertiesDlgBundle.getString("targetDirectoryLbl_text"));
        getContentPane().add(targetDirectoryLbl);
        targetDirectoryLbl.setBounds(24,192,360,24);
        getContentPane().add(targetDirectory);
        targetDirectory.setBounds(24,216,348,24);
        JLabel1.setText(serverPropertiesDlgBundle.getString("JLabel1_text"));
        getContentPane().add(JLabel1);
        JLabel1.setBounds(24,252,360,24);
        // The order of these five items is what the server-type switches in the constructor and in
        // okBtn_actionPerformed rely on; reordering them breaks both mappings.
        platformList.addItem(new String(serverPropertiesDlgBundle.getString("Windows_NT")));
        platformList.addItem(new String(serverPropertiesDlgBundle.getString("OS_390")));
        platformList.addItem(new String(serverPropertiesDlgBundle.getString("Solaris")));
        platformList.addItem(new String(serverPropertiesDlgBundle.getString("AIX")));
        platformList.addItem(new String(serverPropertiesDlgBundle.getString("AS_400")));
        getContentPane().add(platformList);
        platformList.setBounds(24,276,180,24);
        platformList.setBorder(bevelBorder1);
        platformList.setSelectedIndex(0);
        setTitle(serverPropertiesDlgBundle.getString("Server_properties_title"));

        addWindowListener(new SymWindow(this));

        SymAction lSymAction = new SymAction();
        okBtn.addActionListener(lSymAction);
        cancelBtn.addActionListener(lSymAction);
        helpBtn.addActionListener(lSymAction);

        //add listener to update controls when enabled   
        SymDocument aSymDocument = new SymDocument();
        hostName.getDocument().addDocumentListener(aSymDocument);
        userID.getDocument().addDocumentListener(aSymDocument);
        targetDirectory.getDocument().addDocumentListener(aSymDocument);
        socket.getDocument().addDocumentListener(aSymDocument);

        SymKey aSymKey = new SymKey(this);
        hostName.addKeyListener(aSymKey);
        userID.addKeyListener(aSymKey);
        targetDirectory.addKeyListener(aSymKey);
        socket.addKeyListener(aSymKey);

        // A null host name marks a new entry; an existing name is shown so it can be edited.
        String hostname = properties.getHostName();
        if (hostname != null)
            hostName.setText(hostname);
        else {
            //set the global flag that we are adding a new entry to the list
            // never set this to false, it can only be set once and is a constant
            // state of this application
            addEntry = true;
        }

        // by default show ftp port
        int socketNumber = properties.getSocketNumber();
        // Zero is taken as no port stored, so the FTP default 21 is shown; any other stored value
        // is shown as is.
        if (socketNumber != 0)
            socket.setText(Integer.toString(socketNumber));
        else
            socket.setText("21");
        String username = properties.getUserName();
        if (username != null)
            userID.setText(username);
        String targetDir = properties.getTargetDirectory();
        if (targetDir != null)
            targetDirectory.setText(targetDir);
        int servType = properties.getServerType();
        // Maps stored server type to list index: 1→0, 3→1, 4→2, 6→3, 2→4. Any other type, such as
        // 5, leaves the default index 0 selected, and OK would then save type 1.
        switch (servType) {
            case 1:
                platformList.setSelectedIndex(0);// windows nt
                break;
            case 2:
                platformList.setSelectedIndex(4);// as/400
                break;
            case 3:
                platformList.setSelectedIndex(1);// os/390
                break;
            case 4:
                platformList.setSelectedIndex(2);// solaris
                break;
            case 6:
                platformList.setSelectedIndex(3);// aix
                break;
        }
        // Sets OK's state from the values just loaded, since the document listeners may not have
        // covered every field.
        updateOKButtonState();
    }

    /**
     * Each time the dialog window is activated, focus goes back to the host name field.
     */
    static class SymWindow extends WindowAdapter {
        public void windowActivated(WindowEvent event) {
            owner.hostName.requestFocus();
        }
        SymWindow(ServerPropertiesDlg adaptee) {
            owner = adaptee;
        }
        private ServerPropertiesDlg owner;
    }

    public void setVisible(boolean b) {
        // Every time the dialog is shown it is moved to 50,50 in screen coordinates, so the parent
        // frame's position has no effect.
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }

    /**
     * The size taken before super.addNotify is the intended content size; once the native peer
     * exists, getInsets reports the border widths, and the frame is grown by them so the content
     * keeps that size.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        // Runs once, so repeated addNotify calls do not keep enlarging the window.
        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
    }

    // Used by addNotify
    boolean frameSizeAdjusted = false;

    JButton okBtn = new JButton();
    JButton cancelBtn = new JButton();
    JButton helpBtn = new JButton();
    JLabel hostNameLbl = new JLabel();
    JTextField hostName = new JTextField();
    JLabel socketLbl = new JLabel();
    JTextField socket = new JTextField();
    JLabel userIDLbl = new JLabel();
    JTextField userID = new JTextField();
    JLabel targetDirectoryLbl = new JLabel();
    JTextField targetDirectory = new JTextField();
    JLabel JLabel1 = new JLabel();
    JComboBox platformList = new JComboBox();
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);

    /**
     * OK is enabled only when port, host name and user ID are all non-empty after trimming; the
     * target directory may be blank.
     */
    private void updateOKButtonState() {

        String temp = socket.getText();
        temp = temp.trim();
        int size1 = temp.length();
        temp = hostName.getText();
        temp = temp.trim();
        int size2 = temp.length();
        temp = userID.getText();
        temp = temp.trim();
        int size3 = temp.length();
        if (size1 > 0 && size2 > 0 && size3 > 0) {
            okBtn.setEnabled(true);
        } else {
            okBtn.setEnabled(false);
        }
    }

    void helpBtn_actionPerformed(ActionEvent event) {
        helpManager.showHelp(true, "hlp_HPServer_definition");
    }

    void okBtn_actionPerformed(ActionEvent event) {
        // check if this is a duplicate create before setting all the information
        String tmpHostName = hostName.getText();
        tmpHostName = tmpHostName.trim();
        boolean duplicateCreate = false;

        // Stops at the first duplicate found. When adding, any host with the same name, ignoring
        // case, is a duplicate.
        for (int ii = 0; ii < serverVector.size() && !duplicateCreate; ii++) {
            PropertiesPublish hp = (PropertiesPublish) serverVector.elementAt(ii);

            if (hp.getHostName().equalsIgnoreCase(tmpHostName)) {
                if (addEntry)// we are adding
                    duplicateCreate = true;
                else {
                    // When editing, a match only counts if the name was changed. For example, an
                    // entry for hostA in a list holding hostA and hostB: keeping "hosta" finds
                    // itself and passes, while renaming to "HOSTB" is a duplicate.
                    if (!tmpHostName.equalsIgnoreCase(properties.getHostName()))
                        duplicateCreate = true;
                }
            }

        }

        if (duplicateCreate) {
            Object[] hostNameArray = { tmpHostName };
            // The trimmed host name is passed as the only argument to the bundle's pattern.
            MessageFormat mf = new MessageFormat(serverPropertiesDlgBundle.getString("String_message___MessageFormat_format_1"));
            String message = mf.format(hostNameArray);
            Object[] options = { serverPropertiesDlgBundle.getString("OKBtn_text") };
            JOptionPane.showOptionDialog(this, message, serverPropertiesDlgBundle.getString("Server_Already_Exists_1"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options,
                    options[0]);
            hostName.requestFocus();
            return;
        }

        // make sure the install directory is OK
        String tmpInstDir = targetDirectory.getText().trim();
        String tmpPrefix = new String("");
        // For localhost the directory must begin with two backslashes or have ':' as its second
        // character. "C:\dir" and "\\server\share" pass; "/opt" or a one-character path is
        // rejected.
        if (tmpHostName.equalsIgnoreCase("localhost")) {
            // get drive letter or unc prefix
            if (tmpInstDir.length() > 1)
                tmpPrefix = tmpInstDir.substring(0, 2); // remember this is zero based
            // The length test comes first, so charAt(1) is only reached when tmpPrefix really
            // holds two characters.
            if (tmpInstDir.length() < 2 || ((!tmpPrefix.equals("\\\\")) && (tmpPrefix.charAt(1) != ':'))) {
                // tell the user the destination is invalid
                Object[] options = { serverPropertiesDlgBundle.getString("OKBtn_text") };
                JOptionPane.showOptionDialog(this, serverPropertiesDlgBundle.getString("LocalDriveInvalid"), serverPropertiesDlgBundle.getString("InvalidDestination"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                targetDirectory.requestFocus();
                return;
            }
        }// end if
        else {
            // unix system -- check for / or drive letter

            if (tmpInstDir.length() > 1) {
                tmpPrefix = tmpInstDir.substring(0, 2); // remember this is zero based
                // For other hosts a directory of two or more characters is rejected when it starts
                // with two backslashes, or when its second character is ':' and its first is not
                // '/'. So "C:/x" is rejected and "/opt/app" passes. A path of one character or
                // fewer, including an empty one, skips this test.
                if ((tmpPrefix.equals("\\\\")) || (tmpPrefix.charAt(1) == ':') && (tmpPrefix.charAt(0) != '/')) {
                    // tell the user the destination is invalid
                    Object[] options = { serverPropertiesDlgBundle.getString("OKBtn_text") };
                    JOptionPane.showOptionDialog(this, serverPropertiesDlgBundle.getString("RemoteDriveInvalid"), serverPropertiesDlgBundle.getString("InvalidDestination"),
                            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                    targetDirectory.requestFocus();
                    return;
                }
            }
        }

        String socketNumber = socket.getText().trim();
        int portNumber;
        try {
            // Text that is not a whole number, such as "21a", shows the port label as the error
            // message, and no values are written.
            portNumber = Integer.valueOf(socketNumber).intValue();
        } catch (NumberFormatException e) {
            Object[] options = { serverPropertiesDlgBundle.getString("OKBtn_text") };
            JOptionPane.showOptionDialog(this, socketLbl.getText(), getTitle(),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
            socket.requestFocus();
            return;
        }

        // now set all the server information
        properties.setHostName(tmpHostName);

        if (socketNumber != null)
            properties.setSocketNumber(portNumber);

        properties.setUserName(userID.getText().trim());
        properties.setTargetDirectory(targetDirectory.getText().trim());

        // Inverse of the constructor's mapping, index to type: 0→1, 1→3, 2→4, 3→6, 4→2.
        int serverType = platformList.getSelectedIndex();
        switch (serverType) {
            case 0:
                properties.setServerType(1);
                break;
            case 1:
                properties.setServerType(3);
                break;
            case 2:
                properties.setServerType(4);
                break;
            case 3:
                properties.setServerType(6);
                break;
            case 4:
                properties.setServerType(2);
                break;
            default:
                properties.setServerType(1);
                break;
        }

        // Reached only after every check passed and every field was stored.
        dispose();
    }

    void cancelBtn_actionPerformed(ActionEvent event) {
        dispose();
    }

    /**
     * Shared by every instance of this dialog, and loaded once with the class.
     */
    static ResourceBundle serverPropertiesDlgBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

}
