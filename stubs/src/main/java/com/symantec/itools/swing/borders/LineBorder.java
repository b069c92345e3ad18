// Stand-in for the Symantec itools Swing library: a one-pixel black line border.
package com.symantec.itools.swing.borders;

import java.awt.Color;

public class LineBorder extends javax.swing.border.LineBorder
{
	public LineBorder()
	{
		super(Color.black);
	}
}
