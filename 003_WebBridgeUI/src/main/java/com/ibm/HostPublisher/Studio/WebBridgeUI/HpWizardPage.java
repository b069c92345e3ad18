/*
 * Paints an image, loaded once from a class resource, stretched over the whole panel so it can
 * serve as a dialog's content pane.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.awt.Graphics;
import java.awt.Image;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that paints the wizard background image
 */

class HpWizardPage extends JPanel {

	/**
	 * Shared by all instances and stays null if loading fails, so each new panel retries the load.
	 */
	static Image img = null;

    public HpWizardPage() {

		this.setOpaque(true);

	    if (img == null) {
			ImageIcon ico = null;
			try {
				final String URL = "/com/ibm/HostPublisher/Studio/WebBridgeUI/images/bridge.gif";
				InputStream in = getClass().getResourceAsStream(URL);
				// Any failure, including a missing resource that yields a null stream, is
				// swallowed and leaves the icon null.
				byte bytes[] = in.readAllBytes();
				ico = new ImageIcon (bytes); 
				in.close();
			} catch (Exception e) {		
			}
		
			if (ico != null)
				img = ico.getImage();
		}
	}

    public void paintComponent(Graphics g) {   
		
       	// Rescales to the panel's current size on every repaint.
       	g.drawImage(img, 0, 0, this.getWidth(), this.getHeight(), null);
  	} 
}
