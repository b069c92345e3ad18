/*
 * Starts the studio either as a standalone program through main or embedded through startUI, and
 * holds the icons in public static fields that other classes can read. main shows a welcome
 * dialog, optionally redirects stdout and stderr to a log file in the working directory, loads the
 * icons, then creates, centers, shows and initializes a HostAccessUIFrame before hiding the
 * dialog. startUI does the same icon load and frame start without the dialog or the redirect. It
 * keeps the frame so getLastSavedFile can read it, and leaves the process running when the frame
 * closes. centerWithinDesktop and center place windows for both paths.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.swing.ImageIcon;

/**
 * Bootstrap class that starts up the HostAccess Studio
 */

public class HostAccessUI {
	
  /*
   * Icon to represent a HostAccess Session
   */
  public static ImageIcon sessionIcon = null;
        
  /*
   * Icon to represent a non-pooled HostAccess Session
   */
  public static ImageIcon nonpooledIcon = null;
        
  /*
   * Icon to represent a pooled HostAccess Session
   */
  public static ImageIcon pooledIcon = null;
        
  /*
   * Icon to represent a server for a pooled HostAccess Session
   */
  public static ImageIcon serverIcon = null;
        
  /*
   * Icon to represent a users for a pooled HostAccess Session
   */
  public static ImageIcon usersIcon = null;
        
  /*
   * Icon to represent a user HostAccess Session
   */
  public static ImageIcon userIcon = null;
        
  /*
   * Icon to represent a HostAccess Macro
   */
  public static ImageIcon macroIcon = null;
        
  /*
   * Icon to represent a HostAccess Macro extract group
   */
  public static ImageIcon extractTreeIcon = null;
        
  /*
   * Icon to represent an input tree
   */
  public static ImageIcon inputTreeIcon = null;
        
  /*
   * Icon to represent a recorded screen tree
   */
  public static ImageIcon recScreenTreeIcon = null;
        
  /*
   * Icon to represent an unrecorded screen
   */
  public static ImageIcon unRecScreenIcon = null;
        
  /*
   * Icon to represent a prompt
   */
  public static ImageIcon promptIcon = null;
        
  // toolbar buttons
  public static ImageIcon recordIcon = null;
        
  /**
   * Each of these toolbar fields stays null until loadIcons assigns it, and also stays null if an
   * earlier image in loadIcons fails to load on the first call.
   */
  public static ImageIcon playIcon = null;
        
  public static ImageIcon stopIcon = null;
        
  public static ImageIcon pauseIcon = null;
        
  public static ImageIcon stepIcon = null;
        
  public static ImageIcon waitIcon = null;
        
  public static ImageIcon extractIcon = null;
        
  public static ImageIcon recScreenIcon = null;
        
  public static ImageIcon startLoopIcon = null;
        
  public static ImageIcon stopLoopIcon = null;
        
  public static ImageIcon condIcon = null;
        
  public static ImageIcon inputIcon = null;
        
  public static ImageIcon leftIcon = null;
        
  public static ImageIcon rightIcon = null;
        
  public static ImageIcon userIdIcon = null;
        
  public static ImageIcon passwordIcon = null;
        
  /*
   * Icon to represent a jump
   */
  public static ImageIcon jumpIcon = null;
        
  /*
   * Icon to represent an screen jump
   */
  public static ImageIcon screenJumpIcon = null;
        
  /*
   * Icon to represent a java bean node
   */
  public static ImageIcon beanIcon = null;
        
  /*
   * Icon to represent a mouse action
   */
  public static ImageIcon mouseIcon = null;
        
  /**
   * Set only by startUI; main builds its own local window instead, so on that path this field
   * stays null.
   */
  HostAccessUIFrame frame;
		
  void vcInit () {
  }
		
  /**
   * centers component c within rectangle frameSize
   */
  private static void center(Component c, Rectangle frameSize) {
    // Offsets by half the spare room on each axis plus the rectangle's origin; for a 400x300
    // component in a 1024x768 rectangle at (0,0) this gives (312, 234). Integer division drops an
    // odd pixel, and a component larger than the rectangle would get a negative offset, which
    // centerWithinDesktop avoids by clamping first.
    Dimension componentSize = c.getSize();
		
    Dimension frameDim = new Dimension(frameSize.width,
		    frameSize.height);
    c.setLocation(((frameDim.width - componentSize.width) / 2) +
		    frameSize.x,
		    ((frameDim.height - componentSize.height) / 2) +
		    frameSize.y);
  }
		
  /**
   * Centers component c within the visual frame of the desktop.
   * If the desktop visual frame is smaller than component c then
   * c is resized to be equal to the desktop size.
   */
  public static void centerWithinDesktop(Component c) {
    // The rectangle built from this size starts at (0,0), so the component is centered on the
    // screen area that getScreenSize reports.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
    Rectangle realBounds = new Rectangle(screenSize);
		
    Dimension componentSize = c.getSize();
		
    Dimension dialogDim = new Dimension(realBounds.width,
		    realBounds.height);
    // Each axis is clamped independently: a 1200x600 component on a 1024x768 screen becomes
    // 1024x600 and is then placed at (0, 84).
    if(componentSize.height > dialogDim.height) {
      componentSize.height = dialogDim.height;
    }
    if(componentSize.width > dialogDim.width) {
      componentSize.width = dialogDim.width;
    }
    c.setSize(componentSize);
		
    HostAccessUI.center(c, realBounds);
  }
        
        
  /**
   * Entry point when used as an independent program.
   */
  public static void main(String[] args) {
    // The tag is passed to the tracing setup and also names the log file, giving HostAccess.con in
    // the working directory.
    String tag = "HostAccess";
		
    StudioRAS.initialize(tag);
    String curDir = System.getProperty("user.dir");
    String logFileName = new String(tag + ".con");
    String filePath = curDir + File.separator + logFileName;
    FileOutputStream fOut = null;
		
    HostAccessUI r = new HostAccessUI();
				
    // check to see if we should open in a console window
    boolean showcon = false;
    // Only an exact, case-sensitive first argument of showcon keeps output on the console; any
    // other argument, or none, redirects it.
    if ((args.length > 0) && (args[0].equals("showcon"))) {
      showcon = true;
    }
		
    // Show welcome window
    String text = "";
    AboutDialog aboutDialog = new AboutDialog(null,text,false,true);
    // Centered before showing and again after, so the second placement uses whatever size the
    // dialog has once it is visible.
    centerWithinDesktop(aboutDialog);
    aboutDialog.setVisible(true);
    centerWithinDesktop(aboutDialog);
		
    /** if not debugging redirect output **/
    if (!showcon) {
      // Create the trace dump file, bind stdout/stderr to it
      try {
	// Opening the stream this way truncates any log left by a previous run.
	fOut = new FileOutputStream(filePath);
	// stdout and stderr each get their own 128-byte buffer over the same file stream; autoflush
	// pushes output on println or a newline, so completed lines from both reach the one file as
	// they are written.
	System.setOut(new PrintStream(
	      new BufferedOutputStream(fOut, 128), true));
	System.setErr(new PrintStream(
	      new BufferedOutputStream(fOut, 128), true));   
      } catch (Exception e) {
	// output stays on the console if the file can't be written
      }
    }
		
    // Any exception from icon loading or frame start is logged through StudioRAS; in that case the
    // welcome dialog is not hidden and exit-on-close is not set.
    try {
      // Creating the icons for run-time use
      r.loadIcons();
			
      // Create the runtime UI
      HostAccessUIFrame window = new HostAccessUIFrame();
      // Centered before show and again after init, so the final placement uses the size the frame
      // has after initialization.
      centerWithinDesktop(window);
      window.show();
      window.init();
      centerWithinDesktop(window);

      // Hidden only once the frame is up, so the welcome dialog stays on screen for the whole
      // startup.
      aboutDialog.setVisible(false);

      // exit when closed if running from command line
      window.setExitOnClose(true);
			
    } catch (Exception e) {
      StudioRAS.exception("HostAccessUI", "Main", e);	
    }
  }
		
  /** return the last file that the HostAccess UI saved to
   *  used only if exitOnClose is set to false
   **/
  public String getLastSavedFile() {
    // Reads the frame created by startUI; if startUI has not run on this instance, frame is null
    // and this throws NullPointerException.
    return frame.lastFileSaved;
  }
		
  /** starts the UI without exiting the process when it is closed **/
  public void startUI(WindowListener windowListener) {
    // Create the runtime UI
    loadIcons();
			
    // loadIcons runs before this block and logs its own failures, so a missing image does not stop
    // the frame from starting. The listener is attached and exit-on-close turned off before show,
    // so the caller receives window events from the first display and closing the frame leaves the
    // process running.
    try {
      // Replaces any frame from an earlier call, so getLastSavedFile reads only the latest one.
      frame = new HostAccessUIFrame();
      frame.addWindowListener(windowListener);
      frame.setExitOnClose(false);
      frame.show();
      frame.init();
    } catch (Exception e) {
      StudioRAS.exception("HostAccessUI", "Main", e);	
    }
  }
		
  /**
   * Creates the icons used within the HostAccess Studio
   */	
  private void loadIcons() {
    try {	
      // Loads this same class by name only to reach getResourceAsStream; the paths begin with a
      // slash, so they resolve from the classpath root rather than from this package.
      Class thisClass = Class.forName(
	    "com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc." +
	    "HostAccessUI");
            
      InputStream is = null;
      byte[] iconBytes = null;
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/session.gif");
      // Each image is read fully into a byte array, handed to ImageIcon, and the stream closed. If
      // a resource is missing, getResourceAsStream returns null and readAllBytes throws
      // NullPointerException, which the final catch logs; every icon not yet assigned keeps its
      // old value, null on a first call, so the order of these blocks decides which icons get
      // loaded.
      iconBytes = is.readAllBytes();
      sessionIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/nonpooled.gif");
      iconBytes = is.readAllBytes();
      nonpooledIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/pooled.gif");
      iconBytes = is.readAllBytes();
      pooledIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/server.gif");
      iconBytes = is.readAllBytes();
      serverIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/io.gif");
      // io.gif goes to beanIcon; other file names also differ from their fields, such as keys.gif
      // for inputTreeIcon and input.gif for promptIcon.
      iconBytes = is.readAllBytes();
      beanIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/users.gif");
      iconBytes = is.readAllBytes();
      usersIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/user.gif");
      iconBytes = is.readAllBytes();
      userIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/macro.gif");
      iconBytes = is.readAllBytes();
      macroIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/extract.gif");
      // extract.gif is loaded again later for extractIcon, giving two separate ImageIcon objects
      // from one image; the same holds for recscreen.gif and jump.gif.
      iconBytes = is.readAllBytes();
      extractTreeIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/keys.gif");
      iconBytes = is.readAllBytes();
      inputTreeIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/recscreen.gif");
      iconBytes = is.readAllBytes();
      recScreenTreeIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/unrecscreen.gif");
      iconBytes = is.readAllBytes();
      unRecScreenIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/jump.gif");
      iconBytes = is.readAllBytes();
      screenJumpIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/input.gif");
      iconBytes = is.readAllBytes();
      promptIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/record.gif");
      iconBytes = is.readAllBytes();
      recordIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/play.gif");
      iconBytes = is.readAllBytes();
      playIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/stop.gif");
      iconBytes = is.readAllBytes();
      stopIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/pause.gif");
      iconBytes = is.readAllBytes();
      pauseIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/step.gif");
      iconBytes = is.readAllBytes();
      stepIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/wait.gif");
      iconBytes = is.readAllBytes();
      waitIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/extract.gif");
      iconBytes = is.readAllBytes();
      extractIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream(
	    "/com/ibm/HostPublisher/Studio/HostAccess/common/" +
	    "images/recscreen.gif");
      iconBytes = is.readAllBytes();
      recScreenIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher/" +
	    "Studio/HostAccess/common/images/startloop.gif");
      iconBytes = is.readAllBytes();
      startLoopIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher/" +
	    "Studio/HostAccess/common/images/endloop.gif");
      iconBytes = is.readAllBytes();
      stopLoopIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher/" +
	    "Studio/HostAccess/common/images/conditional.gif");
      iconBytes = is.readAllBytes();
      condIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher/" +
	    "Studio/HostAccess/common/images/inputicon.gif");
      iconBytes = is.readAllBytes();
      inputIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher" +
	    "/Studio/HostAccess/common/images/left.gif");
      iconBytes = is.readAllBytes();
      leftIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher" +
	    "/Studio/HostAccess/common/images/right.gif");
      iconBytes = is.readAllBytes();
      rightIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher" +
	    "/Studio/HostAccess/common/images/userid.gif");
      iconBytes = is.readAllBytes();
      userIdIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher" +
	    "/Studio/HostAccess/common/images/password.gif");
      iconBytes = is.readAllBytes();
      passwordIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher" +
	    "/Studio/HostAccess/common/images/jump.gif");
      iconBytes = is.readAllBytes();
      jumpIcon = new ImageIcon(iconBytes);
      is.close();
            
      is = thisClass.getResourceAsStream("/com/ibm/HostPublisher" +
	    "/Studio/HostAccess/common/images/mouse.gif");
      iconBytes = is.readAllBytes();
      mouseIcon = new ImageIcon(iconBytes);
      is.close();
    } catch (Exception e) {
      // The label Main is shared with the handlers in main and startUI, so log entries from all
      // three carry the same method name.
      StudioRAS.exception("HostAccessUI", "Main", e);	
    }		
  }
}
