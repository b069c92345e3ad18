package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*

   Implementation of the EntityResolver interface.  This 
   implementation is used to resolve references to DTDs within the XML
   files.  All references to non-absolute paths will be resolved 
   relative to the sourceDir member variable of this class.
   
   References which do not point to an absolute path which end in .dtd 
   will be considered DTD's that exist as resources on the classpath.
   
*/
class WBXMLEntityResolver implements EntityResolver
{
	private final static String className = "com.ibm.HostPublisher.Studio.WebBridgeUI.WBXMLEntityResolver";
	
	//Directory in which the xml files used by the parser exist
	private String sourceDir;
	
	//All open files are added to this list so that we may close them 
	//when we are finished parsing
	private Vector openFiles;
	
	/*
	 *  WBXMLEntityResolver constructor 
	 * 
	 * The paramater here is the directory location where the XML files reside,
	 * which will in many cases be where the dtd's will be found, so the entity 
	 * resolver can help the parser find the dtd's for validation.
	 */
	public WBXMLEntityResolver(String sourceDir)
	{
		final String methodName = "WBXMLEntityResolver";
		StudioRAS.entryPoint(this, methodName, new Object[]{ sourceDir });
		
		this.sourceDir = sourceDir;
		openFiles = new Vector();
		
		StudioRAS.exitPoint(this, methodName, 1);
	}
	 
	// close the files that we opened to parse XML files 
	void closeFiles()
	{
		final String methodName = "closeFiles";
		StudioRAS.entryPoint(this, methodName);
		
		// A close failure is only logged, so the remaining streams still get closed.
		for (int i = 0; i < openFiles.size(); i++)
		{
			InputStream fis = (InputStream)openFiles.elementAt(i);
	
			try
			{ 
				fis.close();
			}
			catch (IOException e)
			{
				StudioRAS.exception(this, methodName, e);
			}
		}

		// A fresh list means a second call does not close the same streams again.
		openFiles = new Vector();
		
		StudioRAS.exitPoint(this, methodName, 1);
	}
	
	// -- beginning of SAX stuff --
	
	// Implementation of the EntityResolver.resolveEntity method
	public InputSource resolveEntity(String publicId, String systemId)
		throws SAXException, IOException
	{
		final String methodName = "resolveEntity";
		StudioRAS.entryPoint(this, methodName, new Object[]{ publicId, systemId });
		File sourceFile = null;
		InputStream fis = null;
		
		File file = new File(systemId);
		// Relative names ending in .dtd are looked up on the classpath, other relative names are
		// read from sourceDir, and absolute paths are used as given.
		if (!file.isAbsolute())
		{
			// The extension check ignores letter case; the resource name has no leading slash, so
			// it is found relative to this class's package.
			if (systemId.toLowerCase().endsWith(".dtd"))
			{
				fis = getClass().getResourceAsStream(systemId);
				if (fis == null)
				{
					StudioRAS.logEvent(this, methodName, "FILE_READ_ERROR");
					StudioRAS.exitPoint(this, methodName, 2);
					// Returning null lets the SAX parser open the system ID itself rather than
					// failing here.
					return null;
				}
			}
			else
				sourceFile = new File(sourceDir, systemId);
		}
		else
			sourceFile = file;
		
		if (fis == null)
		{
			try { fis = new FileInputStream(sourceFile); }
			catch (FileNotFoundException e)
			{
				// A missing file stops the parse instead of letting the parser look elsewhere.
				throw new SAXException("FILE_READ_ERROR");
			}
		}
	
		InputSource answer  = null;
		
		if (fis != null)
		{
			// Every stream opened here is kept so closeFiles can close it after parsing.
			openFiles.addElement(fis);
			answer = new InputSource(fis);
		
			// Keeping the system ID lets the parser resolve relative references inside the entity
			// and name it in error locations.
			if (systemId != null)
				answer.setSystemId(systemId);
			if (publicId != null)
				answer.setPublicId(publicId);
		}
		
		StudioRAS.exitPoint(this, methodName, 1);
		return answer;	
	}
	
}//end class definition
