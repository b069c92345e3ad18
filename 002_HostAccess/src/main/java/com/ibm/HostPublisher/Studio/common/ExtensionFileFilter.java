package com.ibm.HostPublisher.Studio.common;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts files with one of the given extensions (given without the dot, compared without
 * regard to case), for File.list and, with folders too, for file choosers.
 */
public class ExtensionFileFilter extends FileFilter implements FilenameFilter {

	private String[] extensions;
	private String description;

	public ExtensionFileFilter(String extension) {
		this(new String[] { extension }, null);
	}

	/**
	 * @param description Text a file chooser shows; the extensions are added to it.
	 */
	protected ExtensionFileFilter(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	public boolean accept(File dir, String name) {
		for (int i = 0; i < extensions.length; i++) {
			if (name.toLowerCase().endsWith("." + extensions[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	public boolean accept(File f) {
		return f.isDirectory() || accept(f.getParentFile(), f.getName());
	}

	/**
	 * E.g. "Java Files (*.jar, *.zip)".
	 */
	public String getDescription() {
		String list = "";
		for (int i = 0; i < extensions.length; i++) {
			list += ((i > 0) ? ", *." : "*.") + extensions[i];
		}
		return (description == null) ? list : description + " (" + list + ")";
	}
}
