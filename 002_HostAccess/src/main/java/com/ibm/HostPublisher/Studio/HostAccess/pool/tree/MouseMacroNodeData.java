/*
 * Holds one mouse-click macro step as a screen position plus input settings. It is wired to
 * HostAccessUIMacro.insertInput by reflection, like InputMacroNodeData, and matched against
 * MacroActionInput.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.MacroAction;
import com.ibm.eNetwork.beans.HOD.MacroActionInput;

import java.lang.reflect.Method;

public class MouseMacroNodeData extends MacroNodeData {
	private String command;
	private int row;
	private int column;
	private boolean xLateAid=true;
	private boolean moveCursor=true;

	public MouseMacroNodeData(String txt, int row, int column) {
		// The display text is also used as the command, and both flags default to true.
		this(txt, txt, row, column, true, true);
	}

	public MouseMacroNodeData(String txt, String command, int row, int column) {
		this(txt, command, row, column, true, true);
	}

	public MouseMacroNodeData(String txt, int row, int column, boolean xLateAid, boolean moveCursor) {
		this(txt, txt, row, column, xLateAid, moveCursor);
	}

	/**
	 * A failed reflective lookup is logged and leaves the node without label, icon, method or
	 * parameters.
	 */
	public MouseMacroNodeData(String txt, String command, int row, int column, boolean xLateAid, boolean moveCursor) {
		try {
			this.command=command;
			this.row=row;
			this.column=column;
			this.xLateAid=xLateAid;
			this.moveCursor=moveCursor;
			// scripting
			Class[] parameterTypes ={Class.forName("java.lang.String"), int.class, int.class, boolean.class, boolean.class };
			Method method = Class.forName("com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro").getMethod("insertInput", parameterTypes);

			Object[] params = { command, new Integer(row), new Integer(column), new Boolean(xLateAid), new Boolean(moveCursor) };
			// The label shows only the position, so row 3 and column 12 give "(3,12)". txt is not
			// used for display here.
			setText("("+row+","+column+")");
			setIcon(HostAccessUI.mouseIcon);
			setMethod(method);
			setParameters(params);
		} catch (Exception e) {
			StudioRAS.exception(this, "MouseMacroNodeData", e);
		}
	}

	/**
	 * This matches only when every field equals the MacroActionInput's command text, row, column
	 * and both flags.
	 */
	public boolean equalsMacroAction(MacroAction ma) {
		if(!(ma instanceof MacroActionInput))
			return false;
		if(!((MacroActionInput)ma).getText().equals(command))
			return false;
		if(((MacroActionInput)ma).getRow()!=row)
			return false;
		if(((MacroActionInput)ma).getCol()!=column)
			return false;
		if(((MacroActionInput)ma).isTranslateHostKeys()!=xLateAid)
			return false;
		if(((MacroActionInput)ma).isMoveCursor()!=moveCursor)
			return false;

		return true;
	}
}
