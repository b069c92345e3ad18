package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JarResources;
import com.symantec.itools.javax.swing.borders.BevelBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AboutDialog extends JDialog
{	
  ResourceBundle myResources = ResourceBundle.getBundle(			
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
			Locale.getDefault());
  
  /**
   * Read only by the constructor, to decide whether the OK button is placed in the content pane.
   */
  private boolean m_disableOKButton = false;

	public AboutDialog(JFrame parent, boolean modal, boolean disableOKButton)
	{
		super(parent, modal);

		m_disableOKButton = disableOKButton; 
			
		// The JarResources object is built from the class path entry for JAR_NAME and then
		// dropped. findJar returns null when the jar is absent, and any exception from either call
		// is swallowed so the dialog still opens.
		try {  
			new JarResources(findJar(JAR_NAME));
		}
		catch (Exception e)
		{}
			
		setTitle(myResources.getString("AboutDialogTitle"));
		
		setResizable(false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// With no layout manager, every component below must get explicit pixel bounds inside the
		// content pane.
		getContentPane().setLayout(null);
                getContentPane().setBackground(Color.white);
		// 373 by 391 is the intended content area; addNotify later adds the window insets on top
		// of it.
		setSize(373,391);
		// This goes through the setVisible override below, but with false, so no centring happens
		// yet.
		setVisible(false);

                versionText.setHorizontalAlignment(SwingConstants.RIGHT);
		versionText.setText(myResources.getString("VersionInfo"));
                getContentPane().add(versionText);
		versionText.setForeground(Color.black);
		versionText.setFont(new Font("Serif", Font.PLAIN, 16));
		versionText.setBounds(20,73,344,20);
		getContentPane().add(javaCompatIcon);
		javaCompatIcon.setBounds(248,215,83,94);
		okButton.setText(myResources.getString("OK"));
		okButton.setActionCommand("OK");
		// When disabled, the button is still configured and gets its listener but never appears,
		// which leaves closing the window as the way out.
		if (!m_disableOKButton) {
		  getContentPane().add(okButton);
		}
		okButton.setBackground(Color.lightGray);
                // The button is not displayable yet at this point, so windowOpened requests focus
                // again once the window is shown.
                okButton.requestFocus();
		okButton.setBounds(125,354,100,25);
		
		// Load the images from the class path
		Image img2 = null;
		String img2Path = "/com/ibm/HostPublisher/Studio/HostAccess/common/images/javacompat.gif";

		Image img1 = null;
		String img1Path = "/com/ibm/HostPublisher/Studio/HostAccess/common/images/ibm.gif";

		Image img3 = null;
		String img3Path = "/com/ibm/HostPublisher/Studio/HostAccess/common/images/securewy.gif";
		
		// Each of the three images is read the same way: byte by byte into a memory buffer, then
		// handed to the toolkit, which decodes it asynchronously.
		InputStream is = getClass().getResourceAsStream(img2Path);
		if (is == null) {
		    System.out.println("No resource found");
		}

		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = is.read()) >= 0) {
			    bs.write(b);
	                }
	                img2 = getToolkit().createImage(bs.toByteArray());

		    } catch (IOException e) { e.printStackTrace(); }
		    
		InputStream is1 = getClass().getResourceAsStream(img1Path);
		if (is1 == null) {
		    System.out.println("No resource found");
		}
		ByteArrayOutputStream bs1 = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = is1.read()) >= 0) {
			    bs1.write(b);
	                }
	                img1 = getToolkit().createImage(bs1.toByteArray());

		    } catch (IOException e) { e.printStackTrace(); }
		    
		InputStream is3 = getClass().getResourceAsStream(img3Path);
		if (is3 == null) {
		    System.out.println("No resource found");
		}

		ByteArrayOutputStream bs3 = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = is3.read()) >= 0) {
			    bs3.write(b);
	                }
	                img3 = getToolkit().createImage(bs3.toByteArray());
		    } catch (IOException e) { e.printStackTrace(); }
				
		//Wait until we are sure that the image is fully loaded.			
		MediaTracker tracker = new MediaTracker(this);
 	    	tracker.addImage(img2, 1);	
 	        tracker.addImage(img1, 2);	
 	        tracker.addImage(img3, 3);	
  	        try { tracker.waitForAll(); } catch (InterruptedException error) {}
		
                // If this image was not created, imageIcon1 keeps its empty default icon.
                if (img2 != null) {
		    imageIcon1 = new ImageIcon(img2);
		    }
		productNameText.setHorizontalTextPosition(SwingConstants.CENTER);
		productNameText.setHorizontalAlignment(SwingConstants.RIGHT);
		// A literal rather than a bundle key, so this text is the same in every locale.
		productNameText.setText("SecureWay Host Publisher Studio"); 
		getContentPane().add(productNameText);
		productNameText.setForeground(Color.black);
		productNameText.setFont(new Font("Serif", Font.PLAIN, 22));
		productNameText.setBounds(12,48,352,28);
		copyrightText.setHorizontalAlignment(SwingConstants.RIGHT);
		copyrightText.setText(myResources.getString("CopyrightInfo"));
                getContentPane().add(copyrightText);
		copyrightText.setForeground(Color.black);
		copyrightText.setFont(new Font("Serif", Font.PLAIN, 12));
		copyrightText.setBounds(15,108,349,20);
		ibmLogo.setHorizontalTextPosition(SwingConstants.CENTER);
		ibmLogo.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(ibmLogo);
		ibmLogo.setBounds(7,2,357,44);

		imageIcon2 = new ImageIcon(img1);
		imageIcon3 = new ImageIcon(img3);
		secureWay.setHorizontalTextPosition(SwingConstants.CENTER);
		secureWay.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(secureWay);
		// The negative x lets the centred icon sit left of the label: its centre falls at x = -81
		// + 346/2 = 92 and y = 77 + 307/2 = 230 within the content pane.
		secureWay.setBounds(-81,77,346,307);
		secureWay.setIcon(imageIcon3);
		javaCompatIcon.setIcon(imageIcon1);
		ibmLogo.setIcon(imageIcon2);
		
		// Listeners are attached last, after every component they touch exists.
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
	}

	/**
	 * Same as the main constructor with the OK button shown.
	 */
	public AboutDialog(JFrame parent, boolean modal)
	{
		this(parent, modal, false);
	}
		
	/**
	 * The title set here replaces the localized AboutDialogTitle set by the delegated constructor.
	 */
	public AboutDialog(JFrame parent, String title, boolean modal, boolean disableOKButton)
	{
		this(parent, modal, disableOKButton);
		setTitle(title);
	}

	
	/**
	 * Shows OK and replaces the localized title with the given one.
	 */
	public AboutDialog(JFrame parent, String title, boolean modal)
	{
		this(parent, modal, false );
	
		setTitle(title);
	}
	
	
	/**
	 * Only stores the flag. The constructor is the only code shown that reads it.
	 */
	public void disableOKButton(boolean value) {
		m_disableOKButton = value;
	}


	/**
	 * The size is read before super.addNotify(), while it still equals the designed content size;
	 * the peer then supplies real insets. With insets of 30 top and 4 on the other sides, 373 by
	 * 391 becomes 381 by 425. The flag stops a later addNotify, for example after dispose and
	 * reshow, from growing the window again.
	 */
	public void addNotify()
	{
		Dimension size = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets

		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top
				+ insets.bottom + size.height);
		// JDialog's direct children are its root pane, so shifting them moves the whole content by
		// the top-left inset.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}  // addNotify()
	
	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	/**
	 * Centres on the parent each time it is shown. A parent at (100,50) sized 800 by 600 with a
	 * 381 by 425 dialog gives x = 100 + 419/2 = 309 and y = 50 + 175/2 = 137, using integer
	 * division.
	 */
	public void setVisible(boolean b)
	{
		if(b)
		{
			Rectangle boundsParent = getParent().getBounds();
			Rectangle bounds = getBounds();

			setLocation(boundsParent.x + (boundsParent.width - bounds.width) / 2,
				boundsParent.y + (boundsParent.height - bounds.height) / 2);
		}
		super.setVisible(b);
	}

	/**
	 * Routes only events whose source is the OK button.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_ActionPerformed(event);
		}
	}
        
	/**
	 * windowClosing reacts only when the event source is this dialog, and windowOpened moves focus
	 * to OK.
	 */
	class SymWindow extends java.awt.event.WindowAdapter
	{

      	    public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                	owner.dispose();
		}
      	    }
            public void keyTyped(KeyEvent e) {
                   if ((e.getKeyChar() == KeyEvent.VK_ESCAPE)) {
                	owner.dispose();
		}
	    }

		/**
		 * With DISPOSE_ON_CLOSE also set, the window is disposed by Swing as well, and the extra
		 * dispose() has no further effect.
		 */
		public void windowClosing(java.awt.event.WindowEvent event)
		{
                    Object object = event.getSource();
      		    if (object == owner)
			AboutDialog_WindowClosing(event);
		}
		private AboutDialog owner;

                public void windowOpened(java.awt.event.WindowEvent e) {
			owner.okButton.requestFocus();
		}
                
		SymWindow(AboutDialog adaptee)
		{
                    owner = adaptee;
		}	
	}
	
	/**
	 * These initializers run after super(parent, modal) returns but before the rest of the
	 * constructor body, so the constructor can use every component.
	 */
	JLabel versionText = new JLabel();
	JLabel javaCompatIcon = new JLabel();
	JButton okButton = new JButton();
	ImageIcon imageIcon1 = new ImageIcon();
	JLabel productNameText = new JLabel();
	JLabel copyrightText = new JLabel();
	JLabel ibmLogo = new JLabel();
	ImageIcon imageIcon2 = new ImageIcon();
	ImageIcon imageIcon3 = new ImageIcon();
	JLabel secureWay = new JLabel();
	BevelBorder bevelBorder1 = new BevelBorder();

	/**
	 * The two-step call chain ends in a dispose() whose exceptions are ignored.
	 */
	void okButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		okButton_ActionPerformed_Interaction1(event);
	}

	void okButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
		try {
			this.dispose();
		} catch (Exception e) {
		}
	}

	/**
	 * Called from SymWindow.windowClosing and likewise only disposes the dialog.
	 */
	void AboutDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		AboutDialog_WindowClosing_Interaction1(event);
	}

	void AboutDialog_WindowClosing_Interaction1(java.awt.event.WindowEvent event)
	{
		try {
			this.dispose();
		} catch (Exception e) {
		}
	}
       
	/**
	 * Returns the class path entry that ends with the given jar name, or null if it is not on the class path.
	 */
	public String findJar(String theJarFileNm) throws IOException {
		// Despite its name, sep holds the whole class path string.
		String sep = System.getProperty("java.class.path");
		// indexOf finds the first occurrence anywhere, including inside a longer file name that
		// ends with the jar name.
		int pathIndex = sep.indexOf(theJarFileNm);
		if (pathIndex == -1) {
			return null;
		} else {
			// Keeps everything up to the end of the match. For the class path
			// "lib/HostAccess.jar", pathIndex is 4 and the prefix is 4 + 14 = 18 characters, which
			// is the whole string.
			String jarFile = new String(sep.getBytes(), 0, pathIndex + theJarFileNm.length());
			// The last occurrence of character code 59 before the match marks where the entry
			// starts; anything up to and including it is cut off. A code at index 0 is not
			// stripped because the test is colon > 0.
			int colon = jarFile.lastIndexOf(59);
			if (colon > 0) {
				jarFile = new String (jarFile.getBytes(), colon + 1, jarFile.length() - colon - 1);
			}
			return jarFile;
		}	
	}

  /**
   * The jar name that findJar looks for in the constructor.
   */
  static private final String JAR_NAME = "HostAccess.jar";
  
}
