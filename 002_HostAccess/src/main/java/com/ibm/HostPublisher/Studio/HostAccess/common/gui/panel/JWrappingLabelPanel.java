/*
 * Places a JWrappingLabel in the center of a transparent BorderLayout panel, so the label takes
 * whatever size the panel receives.
 */
package com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel;

import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;

public class JWrappingLabelPanel extends JPanel
{
	public JWrappingLabelPanel(final String text)
	{
		super(new BorderLayout());
		setOpaque(false);
		JWrappingLabel wrappingLabel = new JWrappingLabel();
		wrappingLabel.setPreferredSize(new Dimension(10, 40));
		try
		{
			wrappingLabel.setText(text);
		}
		catch (PropertyVetoException e)
		{
			// A vetoed setText is only logged, and the label is still added.
			StudioRAS.exception(this, "JWrappingLabelPanel", e);
		}
		this.add(wrappingLabel, BorderLayout.CENTER);
	}
}
