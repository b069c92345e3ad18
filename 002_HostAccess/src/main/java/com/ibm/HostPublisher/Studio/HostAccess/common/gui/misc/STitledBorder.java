package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.border.TitledBorder;

/**
 * A titled border that stretches a background image, loaded from the class path, over the area
 * inside the border before the border and its title are drawn.
 */
public class STitledBorder extends TitledBorder
{
    private Image backgroundImage;

    public STitledBorder()
    {
        this("");
    }

    public STitledBorder(String title)
    {
        super(title);
    }

    /**
     * @param filename resource name relative to the class path root, without a leading "/"; a
     *        name not found leaves the border without an image
     */
    public void setBackgroundImageFilename(String filename)
    {
        URL url = getClass().getClassLoader().getResource(filename);
        if (url != null)
            backgroundImage = new ImageIcon(url).getImage();
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        if (backgroundImage != null)
        {
            Insets in = getBorderInsets(c);
            g.drawImage(backgroundImage, x + in.left, y + in.top, width - in.left - in.right, height - in.top - in.bottom, null);
        }
        super.paintBorder(c, g, x, y, width, height);
    }
}
