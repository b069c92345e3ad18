/*
 * Wraps a single terminal in a panel whose BorderLayout centers it to fill the panel; the
 * no-argument constructor leaves the panel empty with its default layout.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class HostAccessUITabbedPane extends JPanel {
    /**
     * Looked up for the default locale once per instance, before either constructor body runs.
     */
    ResourceBundle myResources = ResourceBundle.getBundle(
	"com.ibm.HostPublisher.Studio.HostAccess.common." +
	"bundle.HostAccessResources", Locale.getDefault());

    public HostAccessUITabbedPane() { }

    public HostAccessUITabbedPane(HostAccessUITerminal currentTerminal) {
    setLayout(new BorderLayout());
    add(currentTerminal);
    }
}
