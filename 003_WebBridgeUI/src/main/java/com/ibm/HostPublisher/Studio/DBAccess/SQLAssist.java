package com.ibm.HostPublisher.Studio.DBAccess;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.event.WindowListener;

/**
 * Bootstrap class that starts the database access tool from the web studio.
 */

public class SQLAssist {

  /**
   * Set only by startUI.
   */
  SQLAssistFrame frame;

  /** return the last .hpi file that the tool saved, or null
   **/
  public String getLastSavedFile() {
    // frame is null until startUI has run, so calling this earlier throws NullPointerException.
    return frame.lastFileSaved;
  }

  /** starts the UI; closing it disposes the window and tells windowListener **/
  public void startUI(WindowListener windowListener) {
    StudioRAS.entryPoint(this, "startUI");
    try {
      frame = new SQLAssistFrame();
      // The caller learns of the closing through windowClosed and can then read getLastSavedFile.
      frame.addWindowListener(windowListener);
      frame.setVisible(true);
    } catch (Exception e) {
      StudioRAS.exception("SQLAssist", "startUI", e);
    }
    StudioRAS.exitPoint(this, "startUI", 1);
  }
}
