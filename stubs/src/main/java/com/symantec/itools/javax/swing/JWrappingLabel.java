// Stand-in for the Symantec itools Swing library, javax.swing edition: the same
// word-wrapping label as com.symantec.itools.swing.JWrappingLabel.
package com.symantec.itools.javax.swing;

public class JWrappingLabel extends com.symantec.itools.swing.JWrappingLabel
{
	public JWrappingLabel()
	{
		super();
	}
}
