package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.text.MessageFormat;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Implementation of the ErrorHandler interface.  This class is used by the
 * XML parsers to determine how to display and handle errors during XMl file
 * parsing. 
 * 
 */	
class WBXMLErrorHandler implements ErrorHandler 
{ 
	// The filename which the parser is currently parsing
	private String filename;
		
	
	// Sets the filename which the parser is currently parsing
	// This filename will be printed as part of the message when an 
	// error in the parsed file is found 
	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	// Prints a message with the file, line, column and error text when 
	// something goes amiss while parsing
	private void showMessage(String type, SAXParseException e)
	{
		// A system ID from the parser replaces the stored filename and stays for later messages.
		if (e.getSystemId() != null)
			filename = e.getSystemId();
		
		// Line and column are -1 when the parser cannot tell them.
		String message = MessageFormat.format("XML parsing error has occurred with file {0}, line {1}, column {2}. The error message is: {3}.",
				filename,
				Integer.toString(e.getLineNumber()),
				Integer.toString(e.getColumnNumber()),
				e.toString());
				
		System.out.println(message);
	} 
		
	// We'll handle warnings here
	public void warning(SAXParseException e) 
	{
		// Warnings and errors are only printed, so parsing carries on.
		showMessage("warning", e);
	}
		
	// Errors shall be dealt with here
	public void error(SAXParseException e) 
	{
		showMessage("error", e);
	}
		
	// Fatal errors are reported and then stop the parse
	public void fatalError(SAXParseException e) throws SAXException
	{
		showMessage("fatal", e);
		// The details were already printed; throwing ends the parse with an empty message.
		throw new SAXException("");
	}
	
} //end class definition
