package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.ExtensionFileFilter;

/**
 * File chooser filter for one or several extensions with a description.
 */
public class ExampleFileFilter extends ExtensionFileFilter {

	public ExampleFileFilter(String extension, String description) {
		super(new String[] { extension }, description);
	}

	public ExampleFileFilter(String[] extensions, String description) {
		super(extensions, description);
	}
}
