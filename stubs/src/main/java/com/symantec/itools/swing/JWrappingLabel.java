// Stand-in for the Symantec itools Swing library: JWrappingLabel, a read-only label
// whose text is word-wrapped to the label's current width.
package com.symantec.itools.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class JWrappingLabel extends JComponent
{
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;

	private String text = "";
	private int textAlignment = LEFT;

	public JWrappingLabel()
	{
		setOpaque(false);
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
	}

	public JWrappingLabel(String text)
	{
		this();
		this.text = text == null ? "" : text;
	}

	public void setText(String text) throws PropertyVetoException
	{
		this.text = text == null ? "" : text;
		revalidate();
		repaint();
	}

	public void setTextAlignment(int alignment) throws PropertyVetoException
	{
		textAlignment = alignment;
		repaint();
	}

	/** Splits the text into lines no wider than width: at line breaks, between words, or inside a word too long for a line. */
	private List<String> wrap(FontMetrics fm, int width)
	{
		List<String> lines = new ArrayList<String>();
		for (String paragraph : text.split("\n", -1))
		{
			String line = "";
			for (String word : paragraph.split(" +"))
			{
				String candidate = line.length() == 0 ? word : line + " " + word;
				if (fm.stringWidth(candidate) <= width || line.length() == 0 && word.length() <= 1)
				{
					line = candidate;
					continue;
				}
				if (line.length() > 0)
					lines.add(line);
				line = word;
				while (line.length() > 1 && fm.stringWidth(line) > width)
				{
					int n = line.length() - 1;
					while (n > 1 && fm.stringWidth(line.substring(0, n)) > width)
						n--;
					lines.add(line.substring(0, n));
					line = line.substring(n);
				}
			}
			lines.add(line);
		}
		return lines;
	}

	protected void paintComponent(Graphics g)
	{
		Insets in = getInsets();
		if (isOpaque())
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		g.setColor(isEnabled() ? getForeground() : UIManager.getColor("Label.disabledForeground"));
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		int width = getWidth() - in.left - in.right;
		int y = in.top + fm.getAscent();
		for (String line : wrap(fm, width))
		{
			int x = in.left;
			if (textAlignment == CENTER)
				x += (width - fm.stringWidth(line)) / 2;
			else if (textAlignment == RIGHT)
				x += width - fm.stringWidth(line);
			g.drawString(line, x, y);
			y += fm.getHeight();
		}
	}

	/** Without a set preferred size: the text on one line, or wrapped to the current width once the label has one. */
	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet() || getFont() == null)
			return super.getPreferredSize();
		Insets in = getInsets();
		FontMetrics fm = getFontMetrics(getFont());
		int width = getWidth() - in.left - in.right;
		List<String> lines = wrap(fm, width > 0 ? width : Integer.MAX_VALUE);
		int widest = 0;
		for (String line : lines)
			widest = Math.max(widest, fm.stringWidth(line));
		return new Dimension(widest + in.left + in.right, lines.size() * fm.getHeight() + in.top + in.bottom);
	}
}
