// Stand-in for the Symantec itools Swing library: a titled border, given its title
// later through javax.swing.border.TitledBorder.setTitle.
package com.symantec.itools.javax.swing.borders;

public class TitledBorder extends javax.swing.border.TitledBorder
{
	public TitledBorder()
	{
		super("");
	}
}
