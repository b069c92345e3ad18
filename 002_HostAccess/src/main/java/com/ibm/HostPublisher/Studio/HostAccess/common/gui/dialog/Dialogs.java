package com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog;

import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The Dialogs class is responsible for displaying a dialog box with different
 * buttons. It can display buttons like No/Yes , Retry/Cancel, Yes/No with a question icon
 * when prompting information and information like an error message, etc.
 */
public class Dialogs
{
	
	/**
	 * Calculates the dimension of a label that will display a longer string
	 * @param title String
	 */
	public static Dimension calculateDim(String title)
	{
		// Measures the text as one unwrapped line in the default label font. The height becomes
		// one line per started 150 pixels of that width, using integer division, and the width is
		// always 10. For example, 400 pixels wide and 16 high gives 1 + 400/150 = 3 lines, so
		// Dimension(10, 48).
		JLabel temp = new JLabel(title);
		int bigWidth = temp.getPreferredSize().width;
		int bigHeight = temp.getPreferredSize().height;
		int multFactor = 1 + (bigWidth/150);
		return(new Dimension(10, multFactor*bigHeight));
	}
	
	/**
	 * Determines either to use a JLabel or the JWrappingLabel to display the string depending on 
	 * its length
	 * @param title String
	 */
	public static Object findObjToShow(String title)
	{
		// In order to show correctly the warning message, the length of the message is checked
		// If it is more than 2 lines long it displays in a wrapping label.
		JLabel temp = new JLabel(title);
		// Strings no wider than 240 pixels are returned unchanged as a String, and JOptionPane
		// lays them out itself. Wider ones get a wrapping label sized by calculateDim, so a 300
		// pixel string gets a label three lines tall. Callers may receive either type and must
		// pass it on as an Object.
		int width = temp.getPreferredSize().width;
		
		// If dialog area changes, this number needs to be adjusted as well. 50/80*240 = 150
		if(width <= 240)
			return(title);
		else{
			JWrappingLabel jwl = new JWrappingLabel();
			try{
				jwl.setText(title);
				jwl.setPreferredSize(calculateDim(title));
			}catch (PropertyVetoException p){}
			return(jwl);
		}
	}
	
	/**
	 * Show retry/cancel dialog.
	 * <ul>
	 * <li>Retry - Retry.
	 * <li>Cancel - Close the dialog box.
	 * </ul>
	 *
	 * @param parentComponent the parent component for the dialog
	 * @param component component to show in dialog
	 * @param title the title of the dialog
	 * @return
	 *   JOptionPane.OK_OPTION - Retry 
	 *   JOptionPane.NO_OPTION - Cancel or dialog closed 
	 */
	public static int showRetryCancelDialog(Component parentComponent, Object component, String title)
	{
		// The bundle is looked up on every call with the current default locale, so button
		// captions follow a locale change made after startup. A missing key throws
		// MissingResourceException before any dialog is shown.
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("Retry"),
			resources.getString("Cancel")};
		
		// With an options array, showOptionDialog returns the index of the chosen button. Retry is
		// index 0, which equals OK_OPTION, and Cancel is index 1, which equals NO_OPTION, so
		// swapping the array entries swaps the results. Retry starts focused, so pressing Enter
		// retries.
		int response = JOptionPane.showOptionDialog(parentComponent,
													component,       // component to show
													title,           // dialog title
													JOptionPane.YES_NO_OPTION, // button options
													JOptionPane.QUESTION_MESSAGE, // msg type
													null,					// icon (default)
													options,				// button names
													options[JOptionPane.OK_OPTION]);        // initial default
													
		// Closing the window returns CLOSED_OPTION (-1). Mapping it to NO_OPTION means callers
		// only ever see 0 or 1.
		if (response == JOptionPane.CLOSED_OPTION)	// user closed dialog
			response = JOptionPane.NO_OPTION;		// same as Cancel
	    return response;
	}
	
	/**
	 * Show retry/cancel dialog.
	 * <ul>
	 * <li>Retry - Retry.
	 * <li>Cancel - Close the dialog box.
	 * </ul>
	 *
	 * @param parentComponent the parent component for the dialog
	 * @param content text to show in dialog
	 * @param title the title of the dialog
	 * @return
	 *   JOptionPane.OK_OPTION - Retry 
	 *   JOptionPane.NO_OPTION - Cancel or dialog closed 
	 */
	public static int showRetryCancelDialog(Component parentComponent, String content, String title)
	{
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("Retry"),
			resources.getString("Cancel")};
			
		// Same as the Object overload, except long text is first turned into a wrapping label.
		Object toShow = findObjToShow(content);

// If the object is a string, it means that the original string wasn't over two line length.
// If it is a JWrappingLabel it will show that.
		int response = JOptionPane.showOptionDialog(parentComponent,
												toShow,       // content to show
												title,           // dialog title
												JOptionPane.YES_NO_OPTION, // button options
												JOptionPane.QUESTION_MESSAGE, // msg type
												null,					// icon (default)
												options,				// button names
												options[JOptionPane.OK_OPTION]);        // initial default
												
		if (response == JOptionPane.CLOSED_OPTION)	// user closed dialog
			response = JOptionPane.NO_OPTION;		// same as Cancel
		    
			return response;
	}

	/**
	 * Dialog with a message and two buttons - Yes and No.
	 * 
	 * @param parentComponent the parent component for the dialog
	 * @param component component to show in dialog
	 * @param title the title of the dialog
	 * @return
	 *   JOptionPane.OK_OPTION - Yes 
	 *   JOptionPane.NO_OPTION - No 
	 */
	static public int showYesNoDialog(Component parentComponent, Object component, String title)
	{
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("Yes"),
			resources.getString("No")};
            
		// Yes is index 0 and No is index 1. No starts focused, so pressing Enter answers No, and
		// closing the window is also reported as No.
		int response = JOptionPane.showOptionDialog(parentComponent, 
												component,  	// component to show
												title,			// dialog title
												JOptionPane.YES_NO_OPTION,
												JOptionPane.QUESTION_MESSAGE, // msg type
												null,				// icon (default)
												options,		// button names
												options[JOptionPane.NO_OPTION]);// initial selected value so ENTER is exit

		if (response == JOptionPane.CLOSED_OPTION)	// user closed dialog
			response = JOptionPane.NO_OPTION;		// default
		return response;
	}
	/**
	 * Dialog with a message and two buttons - Yes and No.
	 * 
	 * @param parentComponent the parent component for the dialog
	 * @param content text to show in dialog
	 * @param title the title of the dialog
	 * @return
	 *   JOptionPane.OK_OPTION - Yes 
	 *   JOptionPane.NO_OPTION - No 
	 */
	static public int showYesNoDialog(Component parentComponent, String content, String title)
	{
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("Yes"),
			resources.getString("No")};
            
		Object toShow = findObjToShow(content);
		// Long text is wrapped first; otherwise this behaves like the Object overload, with No
		// focused.
		int response = JOptionPane.showOptionDialog(parentComponent, 
												toShow,  	// content to show
												title,			// dialog title
												JOptionPane.YES_NO_OPTION,
												JOptionPane.QUESTION_MESSAGE, // msg type
												null,				// icon (default)
												options,		// button names
												options[JOptionPane.NO_OPTION]);// initial selected value so ENTER is exit

		if (response == JOptionPane.CLOSED_OPTION)	// user closed dialog
			response = JOptionPane.NO_OPTION;		// default
		return response;
	}
	/**
	 * Dialog with a message and three buttons of which the Yes and No are localized.
	 * 
	 * @param parentComponent the parent component for the dialog
	 * @param content text to show in dialog
	 * @param title the title of the dialog
	 * @param defaultButton the default button selected when the dialog is first opened.
	 * @return
	 *   JOptionPane.OK_OPTION - Yes 
	 *   JOptionPane.NO_OPTION - No 
	 *   JOptionPane.CANCEL_OPTION - Cancel
	 */
	
	static public int showYesNoCancelDialog(Component parentComponent, String content, String title,
												int defaultButton)
	{
		// Indexes 0, 1 and 2 match YES_OPTION, NO_OPTION and CANCEL_OPTION, so the returned index
		// reads directly as those constants.
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("Yes"),
			resources.getString("No"),
			resources.getString("Cancel")};
			
		Object toShow = findObjToShow(content);
		// A defaultButton outside 0..2, such as -1, leaves no button focused. Otherwise it indexes
		// options, so 2 focuses Cancel.
		int response;
		// If the user did not select a default button.
		if (defaultButton < 0 || defaultButton >= options.length)
			response = JOptionPane.showOptionDialog(parentComponent,
													toShow,       // component to show
													title,           // dialog title
													JOptionPane.YES_NO_CANCEL_OPTION, // button options
													JOptionPane.QUESTION_MESSAGE, // msg type
													null,					// icon (default)
													options,				// button names
													null);                 // default initially none
		else
			response = JOptionPane.showOptionDialog(parentComponent,
													toShow,       // component to show
													title,           // dialog title
													JOptionPane.YES_NO_CANCEL_OPTION, // button options
													JOptionPane.QUESTION_MESSAGE, // msg type
													null,					// icon (default)
													options,				// button names
													options[defaultButton]);               // default
	
		// Here a closed window counts as Cancel (2), whereas the two-button dialogs report it as
		// No.
		if (response == JOptionPane.CLOSED_OPTION)	// user closed dialog
			response = JOptionPane.CANCEL_OPTION;		//
	    return response;
	}
	
	/**
	 * Dialog with OK and Cancel buttons.
	 * 
	 * @param parentComponent the parent component for the dialog
	 * @param component component to show in dialog
	 * @param title the title of the dialog
	 * @return
	 *   JOptionPane.OK_OPTION - OK 
	 *   1 - Cancel 
	 *   JOptionPane.CANCEL_OPTION - dialog closed 
	 */
	public static int showOkCancelDialog(Component parentComponent, Object component, String title)
	{
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("OK"),
			resources.getString("Cancel")};
		
		// OK is index 0 and Cancel is index 1, so the Cancel button returns 1 (NO_OPTION), not
		// CANCEL_OPTION.
		int response = JOptionPane.showOptionDialog(parentComponent,
													component,       // component to show
													title,           // dialog title
													JOptionPane.OK_CANCEL_OPTION, // button options
													JOptionPane.QUESTION_MESSAGE, // msg type
													null,					// icon (default)
													options,				// button names
													options[JOptionPane.OK_OPTION]);        // initial default
													
		// Closing the window yields CANCEL_OPTION (2), which stays distinct from the Cancel
		// button's 1. Callers must test both 1 and 2 to catch every way of cancelling.
		if (response == JOptionPane.CLOSED_OPTION)	// user closed dialog
			response = JOptionPane.CANCEL_OPTION;		// ok
	    return response;
	}
	
	/**
	 * Dialog with OK and Cancel buttons.
	 * 
	 * @param parentComponent the parent component for the dialog
	 * @param content text to show in dialog
	 * @param title the title of the dialog
	 * @return
	 *   JOptionPane.OK_OPTION - OK 
	 *   1 - Cancel 
	 *   JOptionPane.CANCEL_OPTION - dialog closed 
	 */
	public static int showOkCancelDialog(Component parentComponent, String content, String title)
	{
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("OK"),
			resources.getString("Cancel")};
		
		Object toShow = findObjToShow(content);
		int response = JOptionPane.showOptionDialog(parentComponent,
													toShow,       // content to show
													title,           // dialog title
													JOptionPane.OK_CANCEL_OPTION, // button options
													JOptionPane.QUESTION_MESSAGE, // msg type
													null,					// icon (default)
													options,				// button names
													options[JOptionPane.OK_OPTION]);        // initial default
													
		if (response == JOptionPane.CLOSED_OPTION)	// user closed dialog
			response = JOptionPane.CANCEL_OPTION;		// ok
	    return response;
	}
	
	/**
	 * Dialog with an OK button.
	 * 
	 * @param parentComponent the parent component for the dialog
	 * @param component component to show in dialog
	 * @param title the title of the dialog
	 */
	public static void showOkDialog(Component parentComponent, Object component, String title)
	{
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("OK")};
		
		// The result is discarded, so the caller cannot tell OK from closing the window.
		// WARNING_MESSAGE selects the warning icon.
		JOptionPane.showOptionDialog(parentComponent,
													component,       // item to show
													title,           // dialog title
													JOptionPane.DEFAULT_OPTION, // button options
													JOptionPane.WARNING_MESSAGE, // msg type
													null,					// icon (default for mesg type)
													options,				// button names
													options[0]);        // initial default
	}
	
	/**
	 * Dialog with an OK button.
	 * 
	 * @param parentComponent the parent component for the dialog
	 * @param content text to show in dialog
	 * @param title the title of the dialog
	 */
	public static void showOkDialog(Component parentComponent, String content, String title)
	{
		ResourceBundle resources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		Object[] options = {
			resources.getString("OK")};

		// Long text is wrapped through findObjToShow before the same single-button warning dialog
		// is shown.
		Object toShow = findObjToShow(content);
		JOptionPane.showOptionDialog(parentComponent,
													toShow,       // item to show
													title,           // dialog title
													JOptionPane.DEFAULT_OPTION, // button options
													JOptionPane.WARNING_MESSAGE, // msg type
													null,					// icon (default for mesg type)
													options,				// button names
													options[0]);        // initial default
	}
	
}
