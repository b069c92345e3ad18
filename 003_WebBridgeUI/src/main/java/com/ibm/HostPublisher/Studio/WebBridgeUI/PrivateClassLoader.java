/*
 * Loads classes for the studio. For class names ending in BeanInfo it searches registered jar
 * files first, and for all other names it goes to the system class loader. Every instance shares
 * one static list of jar files: a constructor creates it if absent, addJar appends to it, and a
 * successful jar lookup appends that jar again. Failures are logged through StudioRAS and, unless
 * quiet mode is set, reported in an error dialog. The lookups return null instead of throwing.
 * Resources are read from the system class loader.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;

public class PrivateClassLoader extends ClassLoader {

    String m_local_file; 
	/**
	 * Starts in quiet mode, so no dialogs appear. It also creates the shared jar list when the
	 * first instance is built.
	 */
	public PrivateClassLoader() {
		if (jarFiles == null)
			jarFiles = new Vector();
		beQuiet = true;
	}
	/**
	 * Static and created lazily by the constructor, so calling addJar before any loader is
	 * constructed throws a NullPointerException.
	 */
	static Vector jarFiles = null;
	boolean beQuiet;
	public PrivateClassLoader( boolean beQuiet ) { 
		this();
		this.beQuiet = beQuiet; 
	}
    public void setQuietMode( boolean beQuiet ) { 
		this.beQuiet = beQuiet;
	}
    public static void addJar(File jar) {

       jarFiles.addElement(jar);
    }

    /**
     * Resolution order is an already loaded class, then each registered jar in list order until
     * one defines the class (BeanInfo names only), then the system loader. Errors are caught and
     * logged, so callers get null rather than an exception.
     */
    public Class loadClass(String classname, boolean resolveIt)
        throws ClassNotFoundException {

		StudioRAS.entryPoint(this, "loadClass", 
							new Object[]{classname, new Boolean(resolveIt)});
	  Class result = null;

	  try {

		  result = findLoadedClass(classname);
			if (result == null)
			{
				if (classname.endsWith("BeanInfo"))
				{
					// Turns a binary name into a zip entry path: com.x.FooBeanInfo becomes
					// com/x/FooBeanInfo.class.
					String mod_classname = classname.replace('.','/');
					mod_classname += ".class" ;
					int i = 0;

					while ( (i < jarFiles.size()) && (result == null) )
					{
						result = loadClass((File)jarFiles.elementAt(i), mod_classname, resolveIt);
						i++;
					}
				}
			}

		if(result == null) {
			try {
				result = findSystemClass(classname);
				if (result != null) {
					StudioRAS.exitPoint(this, "loadClass", 1);
					return result;
				}
			} catch (ClassNotFoundException cnfe) { 
				StudioRAS.exception(this, "loadClass", cnfe);
				// Only a loader built or set with beQuiet false shows this dialog. The message
				// format receives the class name as its single argument.
				if( !beQuiet ) {
					Object [] options = {privateClassLoaderBundle.getString("OKBtn_text")};
					String [] arguments =  {classname};
					String message1 = MessageFormat.format((privateClassLoaderBundle.getString("String_message___MessageFormat_format")),arguments);
					JOptionPane.showOptionDialog(null,
								message1, privateClassLoaderBundle.getString("Java_Class_Not_Found"),
								JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
								null , options, options[0]);
				}

			} catch (NoClassDefFoundError ncdfe) { 
				StudioRAS.logEvent(this, "loadClass", ncdfe.toString());
				if( !beQuiet ) {
					Object [] options = {privateClassLoaderBundle.getString("OKBtn_text")};
					String [] arguments =  {classname};
					String message1 = MessageFormat.format((privateClassLoaderBundle.getString("String_message___MessageFormat_format")),arguments);
					JOptionPane.showOptionDialog(null,
								message1, privateClassLoaderBundle.getString("Java_Class_Not_Found"),
								JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
								null , options, options[0]);
				}

			}
		}

	  } catch (Exception e) { 
		  StudioRAS.exception(this, "loadClass", e);
	  }
	  StudioRAS.exitPoint(this, "loadClass", 1);
	  return result;
	}

	/**
	 * Treats the whole file as the bytes of one class and defines it without a name, so the class
	 * name comes from the bytes. Any failure is logged and yields null.
	 */
	public Class loadClass(File jarFile, boolean resolveIt)

        throws ClassNotFoundException {
		StudioRAS.entryPoint(this, "loadClass", 
							new Object[]{jarFile, new Boolean(resolveIt)});
		Class result = null;
		try {
		  // The file holds the bytes of a single class.

			FileInputStream is = new FileInputStream(jarFile);

					  byte classData[] = new byte[is.available()];

					  is.read(classData);
					  is.close();

					  result = defineClass(null, classData, 0, classData.length);
					  if(resolveIt) resolveClass(result);


		} catch (Exception | ClassFormatError ie) {
			StudioRAS.exception(this, "loadClass", ie);
		}
		StudioRAS.exitPoint(this, "loadClass", 1);
		return result;
	}


	  /* By default find the appropriate class bytes in the jar.  If it is
	   * found get the bytes, turn it into a class
	   */

	public Class loadClass(File jarFile, String mod_classname, boolean resolveIt)

        throws ClassNotFoundException {

		// Scans the jar entries in order and stops at the first whose name equals mod_classname
		// exactly. If no entry matches, result stays null.
		StudioRAS.entryPoint(this, "loadClass", 
							new Object[]{jarFile, mod_classname, new Boolean(resolveIt)});
	  Class result = null;
	  try {
	  // Now start looking around in the jar file itself.
		try (FileInputStream fis = new FileInputStream(jarFile)) {
		if (fis != null)
		{
			ZipInputStream zis = new ZipInputStream(fis);
			ZipEntry ze = zis.getNextEntry();
	
			while ((ze != null)&&(!ze.getName().equals(mod_classname)))
			{
				zis.closeEntry();
				ze = zis.getNextEntry();
			}
	
			if (ze != null) {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				int b;
	
				try {
					// Get the bytes
					while ((b = zis.read()) >= 0)
					   os.write(b);
				}
				catch (IOException ioe)
				{
					throw ioe;
				}
	
	
				// Convert the bytes to a class
				byte[] data = os.toByteArray();
				zis.close();
				os.close();
	
				// Defined without a name, as in the single-file variant. A successful definition
				// appends this jar to the shared list even when the jar is already there.
				result = defineClass(null, data, 0, data.length);
				if (result != null) {
					addJar(jarFile);
				}
	
				if(resolveIt) resolveClass(result);
			}
	
			fis.close();
		}
		}

		} catch (Exception | ClassFormatError ie) {	
			StudioRAS.exception(this, "loadClass", ie);
		}
		StudioRAS.exitPoint(this, "loadClass", 1);
		return result;

	}

		  /* Resources are looked up through the system class loader.
		   */
		public InputStream getResourceAsStream(String name) {

			// Returns null when the system loader has no such resource; the registered jars are
			// not consulted.
			InputStream stream = ClassLoader.getSystemResourceAsStream(name);
			if (stream != null)
				return stream;
			return null;
		}

	public URL getResource(String name) {

		URL myURL = ClassLoader.getSystemResource(name);
		if (myURL != null)
			return myURL;
		return null;

	}

	/**
	 * Supplies the button, title and message strings for the class-not-found dialog.
	 */
	static ResourceBundle privateClassLoaderBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
} // class PrivateClassLoader
