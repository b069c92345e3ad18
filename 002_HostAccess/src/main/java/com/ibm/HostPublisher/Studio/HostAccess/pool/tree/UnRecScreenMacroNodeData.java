/*
 * Represents a screen the macro tree shows as unrecognized: each constructor hands its arguments
 * to ScreenMacroNodeData, then replaces whatever icon that set with the unrecognized-screen icon.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.eNetwork.beans.HOD.MacroScreen;

public class UnRecScreenMacroNodeData  extends ScreenMacroNodeData
{

public UnRecScreenMacroNodeData(MacroScreen screen)
{
super(screen);
setIcon(HostAccessUI.unRecScreenIcon);
}

public UnRecScreenMacroNodeData(String text, HostAccessUIScreen screen)
{
// The two-argument form puts the text on row 0.
super(  text, 0, screen);
setIcon(HostAccessUI.unRecScreenIcon);
}

public UnRecScreenMacroNodeData(String text, int textRow, HostAccessUIScreen screen)
{
super(  text, textRow, screen);
setIcon(HostAccessUI.unRecScreenIcon);
}
}
