package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.eNetwork.HOD.common.CodePage;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class contains the information about illegal strings for inputs, hpvars, java keys, etc.
 */

public class StringKeeper {
	
	/**
	 * Result codes from the check methods. 0 means the string passed every check; a nonzero code
	 * names the first check it failed.
	 */
	public static final int GOOD_STRING = 0;
	public static final int ERROR_JAVA_KEY = 1;
	public static final int ERROR_INPUT = 2;
	public static final int ERROR_HPVAR = 3;
	public static final int ERROR_INVALID_IDENTIFIER = 4;
	public static final int ERROR_IS_FILE_NAME = 5;
	public static final int ERROR_DEVICE_NAME = 6;
	public static String sIllegalChars = "\\/:*?\"<>|"; //$NON-NLS-1$
	
	//reserved Java words
	static String[] sReserved = {
		"abstract", "boolean", "break", "byte", "byvalue", "case", //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
		"cast", "catch", "char", "class", "const", "continue", "default", //$NON-NLS-7$ //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
		"do", "double", "else", "extends", "future", "generic", "goto", //$NON-NLS-7$ //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
		"inner", "int", "interface", "long", "native", "new", "null", //$NON-NLS-7$ //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
		"assert", "enum", "false", "final", "finally", "float", "for", "if", "implements", "import", "instanceof", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws", "transient", "true", "try", "void", "volatile", "while", //$NON-NLS-1$
		"operator", "outer", "package", "private", "protected", "public", "rest", "return", "short", "static", "var" //$NON-NLS-9$ //$NON-NLS-8$ //$NON-NLS-7$ //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
		};
		
	/**
	 * isDeviceName matches "com" and "lpt" as prefixes with a numeric suffix; the other names must
	 * match exactly.
	 */
	static String[] sDevice = {"con", "com", "lpt", "prn", "nul"};	 //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	
	private static ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		
	/**
	 * These lists and fileName are static, so every StringKeeper instance reads and changes the
	 * same state.
	 */
	protected static Vector vInputs = new Vector();
	protected static Vector vHPVars = new Vector();
	protected static String fileName = null;
	
	public StringKeeper(){		
	}
	
	/**
	* Set inputs' illegal Strings.
	* These Strings should be prohibited as inputs, hpvars and filenames.
		
	@param inputs the Vector of inputs' names.
	*/
	
	public void setInputs(Vector inputs) {
		// Stores the caller's Vector itself, so later resetInputs, addInput and removeInput change
		// the caller's Vector too. Elements must be Strings, since isInput casts each one.
		vInputs = inputs;
	}

	/**
	* Reset vInputs to an empty Vector.
	*/
	
	public void resetInputs() {
		if (!vInputs.isEmpty())
			vInputs.removeAllElements();
	}
	
	/**
	* Add a input to vInputs.
		
	@param input the String of input's name to add.
	*/
	
    public void addInput(String input) {
        // Skips duplicates, so a name is held once as long as names only come in through addInput.
        if (!vInputs.contains(input))
			vInputs.addElement(input);        	
    }
 
	/**
	* Remove a input from vInputs.
		
	@param input the String of input's name to remove.
	*/
    
    public void removeInput(String input) {
        vInputs.removeElement(input);
    }
	
	/**
	* Set hpvars' illegal Strings.
	* These Strings should be prohibited as inputs, hpvars and filenames.
	@param variables the Vector of hpvars.
	*/
	
	public void setHPVars(Vector variables) {
		// Stores the caller's Vector itself. Elements must be HPVariableInfo, since isHPVar casts
		// each one.
		vHPVars = variables;
	}
	
	/**
	* Reset vHPVars to an empty Vector.
	*/
	
	public void resetHPVars() {
		if (!vHPVars.isEmpty())
			vHPVars.removeAllElements();
	}
	
	/**
	* Add a hpvar to vHPVars.
	@param var the HPVariableInfo to add.
	*/
	
	public void addHPVar(HPVariableInfo var) {
	    // Skips an element that contains already reports as present.
	    if (!vHPVars.contains(var))
			vHPVars.addElement(var);
	}
	
	/**
	* Check if the given string is an illegal string without knowing whether it's a filename.
	@param str the string to check.
	@return the result code for this string.
	*/
	
	public int checkGoodStringNoFile(String str) {
		return checkString(str);
	}
	
	/**
	 * Checks run in this order and the first failure wins, so a reserved word that is also an
	 * input reports ERROR_JAVA_KEY. An empty str that reaches the identifier check throws
	 * StringIndexOutOfBoundsException.
	 */
	private int checkString(String str) {
		if (isJavaKey(str))
			return ERROR_JAVA_KEY;
		if (isInput(str))
			return ERROR_INPUT;
		if (isHPVar(str))		
			return ERROR_HPVAR;
		if (!isValidIdentifier(str))
			return ERROR_INVALID_IDENTIFIER;
		return GOOD_STRING;		
	}
	
	/**
	* Check if the given string is an illegal string.
	@param str the string to check.
	@return the result code for this string.
	*/
	
	public int checkGoodString(String str) {
		// The file-name clash is checked before the others. It is skipped while no file name is
		// set.
		if (fileName != null && fileName.equals(str))
			return ERROR_IS_FILE_NAME;
		return checkString(str);
	}
	
	/*
	 * Check if the given string is an illegal filename for final recording file.
	 * The first character must be a lower case letter or underscore and the
	 * following characters must be Java identifier parts other than '$';
	 * double-byte characters are not allowed.
	 * @param the string to check.
	 * @return the result code for this string.
	 */
	public int checkGoodFileName(String filename) {
        // The first variant lower-cases the first letter for the naming rules, and the second
        // upper-cases it for the clash checks. Example: "Logon" is validated as "logon" and
        // compared with inputs and hpvars as "Logon". An empty filename is no valid name.
        if (filename.length() == 0)
            return ERROR_INVALID_IDENTIFIER;
        String filenameTemp1 = null;
        String filenameTemp2 = null;
        if (filename.length() > 1) {
            filenameTemp1 = new StringBuffer(filename.substring(0, 1).toLowerCase()).append(filename.substring(1)).toString();
            filenameTemp2 = new StringBuffer(filename.substring(0, 1).toUpperCase()).append(filename.substring(1)).toString();
        } else if (filename.length() == 1) {
            filenameTemp1 = filename.toLowerCase();            
            filenameTemp2 = filename.toUpperCase();            
        }
        // Reserved words and device names are matched against the name as given, case-sensitively.
        if (isJavaKey(filename))
            return ERROR_JAVA_KEY;
        if (isDeviceName(filename))
            return ERROR_DEVICE_NAME;
        if (isInput(filenameTemp2))
            return ERROR_INPUT;
        if (isHPVar(filenameTemp2))     
            return ERROR_HPVAR;
        if (!isValidFileName(filenameTemp1))
            return ERROR_INVALID_IDENTIFIER;
        return GOOD_STRING;
	}
	
	/**
	* Check if the String str is a valid filename or not.	
	*/
	
	public boolean isValidFileName(String str) {
	    // str must be non-empty. The first character must be a lower-case or caseless letter or
	    // '_'. Example: "_data1" passes; "Data1" and "1data" fail.
	    char firstChar = str.charAt(0);
	    Character firstCharacter = new Character(firstChar);
	    Character firstUnderScore = new Character('_');
	    
	    if ((!Character.isLetter(firstChar) && !firstCharacter.equals(firstUnderScore))
                || (Character.isLetter(firstChar) && Character.isUpperCase(firstChar))
                || CodePage.IsDBCSChar(firstChar))
            return false;
	    
	    for (int i = 0; i < str.length(); i++) {
		    if (CodePage.IsDBCSChar(str.charAt(i)))
                return false;
	        // '$' is rejected at any position, even though Java identifiers allow it.
	        if (str.charAt(i) == '$')
	            return false;
	        if (i == 0 && !Character.isJavaIdentifierStart(str.charAt(i)))
	            return false;
	        if (!Character.isJavaIdentifierPart(str.charAt(i)))
		        return false;
	    }
	    return true;
	}
    
	/**
	* Check if the String str is a valid identifier.
	*/
	public boolean isValidIdentifier(String str) {
        // These are the same rules as isValidFileName without the double-byte check. A leading '$'
        // passes the first test, but the loop rejects it, so "$x" fails.
        char firstChar = str.charAt(0);
        Character firstCharacter = new Character(firstChar);
        Character firstUnderScore = new Character('_');
        Character firstDollarSign = new Character('$');
        
        if ((!Character.isLetter(firstChar) && !firstCharacter.equals(firstUnderScore) && !firstCharacter.equals(firstDollarSign)) || (Character.isLetter(firstChar) && Character.isUpperCase(firstChar)))
            return false;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '$')
                return false;
            if (i == 0 && !Character.isJavaIdentifierStart(str.charAt(i)))
                return false;
            if (!Character.isJavaIdentifierPart(str.charAt(i)))
                return false;
        }
        return true;
    }
	
	private boolean isJavaKey(String str) {
	    boolean bln = false;
		// The match is exact and case-sensitive, so "Class" is not treated as reserved.
		for (int i = 0; i < sReserved.length; i++) {
		    if (str.equals(sReserved[i])) {
			    bln = true;			    
			    break;
			}
	    }
	    return bln;
	}
	
	public static boolean isDeviceName(String str) {
	    boolean bln = false;
	    for (int i = 0; i < sDevice.length; i++) {
	    	String name = sDevice[i];
	    	if (name.equals("com") || name.equals("lpt")){ //$NON-NLS-1$ //$NON-NLS-2$
	    		// The name needs the prefix plus an integer that parses: "com1" and "lpt12" match,
	    		// while "com" and "comment" do not.
	    		if (str.indexOf(name) == 0 && str.length() > 3){
	    			try {
	    				Integer.parseInt(str.substring(3));
	    				return true;
	    			} catch (NumberFormatException nfe) {
	    			}
	    		}
	    	} else if (str.equals(sDevice[i])) {
			    bln = true;			    
			    break;
			}
	    }
	    return bln;
	}
	
	private boolean isInput(String input) {
		boolean bln = false;
		Enumeration e = vInputs.elements();
		while(e.hasMoreElements()) {
			// input must be non-null while vInputs has elements.
			if(input.equals((String)e.nextElement())) {
				bln = true;				
				break;
			}
		}
		return bln;
	}
	
	private boolean isHPVar(String  var) {
		boolean bln = false;
		Enumeration HPe = vHPVars.elements();
		while(HPe.hasMoreElements()) {
			HPVariableInfo HPobj = (HPVariableInfo)HPe.nextElement();
			// A match on a top-level name, or on any of its sub-variable names, counts.
			if(var.equals(HPobj.getName())) {
				bln = true;
				break;
			}
			if (HPobj.getAllSubVariables() != null) {
				Enumeration subTokenEnum = HPobj.getAllSubVariables().elements();
				while (subTokenEnum.hasMoreElements()) {
					if (var.equals(((HPVariableInfo)subTokenEnum.nextElement()).getName())) {
					    bln = true;					    
				   	    break;
						
					}
				}
			}
		}
		return bln;
	}
		
    /**
     * Set the file name to avoid the conflicts with hpvar name.
     * @param filename the String of the target file name.
     */
    public void setFilename(String filename) {
        // null turns off the file-name check in checkGoodString.
        fileName = filename;
    }
    
    /**
     * Return the current file name.
     */
    
    public String getFilename() {
        return fileName;
    }
}
