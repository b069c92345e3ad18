package com.ibm.HostPublisher.Studio.BeanGen;

import java.util.EventListener;

/**
 * Told how far the creation of an integration object bean has come.
 */
public interface SaveEventListener extends EventListener {

	void progressUpdated(ProgressEvent e);
}
