// Stand-in for the Symantec itools Swing library: a lowered bevel border.
package com.symantec.itools.javax.swing.borders;

public class BevelBorder extends javax.swing.border.BevelBorder
{
	public BevelBorder()
	{
		super(LOWERED);
	}
}
