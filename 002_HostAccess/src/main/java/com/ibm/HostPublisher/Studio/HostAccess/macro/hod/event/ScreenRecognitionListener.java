/*
 * Callback contract for screen-recognition outcomes; each method receives a
 * ScreenRecognitionEvent, for a recognized, an unrecognized or a transient recognized screen.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event;

import java.util.EventListener;

public interface ScreenRecognitionListener extends EventListener {
	public void screenRecognized(ScreenRecognitionEvent e);
	public void screenNotRecognized(ScreenRecognitionEvent e);
	public void transientScreenRecognized(ScreenRecognitionEvent e);
}
