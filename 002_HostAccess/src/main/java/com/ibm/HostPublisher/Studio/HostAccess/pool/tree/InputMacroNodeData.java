/*
 * Holds the settings of one typed-input macro step (text, screen row and column, two flags) for a
 * tree node, and checks whether a MacroActionInput matches them. The six-argument constructor does
 * all the work: it stores the fields, looks up HostAccessUIMacro.insertInput by reflection, and
 * hands that method and its boxed arguments to setMethod and setParameters. Control characters
 * live in the stored text as raw chars. getText and setText turn them into "[Ctrl-X]" tags and
 * back, so callers only ever see the tagged form.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.MacroAction;
import com.ibm.eNetwork.beans.HOD.MacroActionInput;

import java.lang.reflect.Method;

public class InputMacroNodeData extends MacroNodeData {
	private String command;
	private int row;
	private int column;
	private boolean xLateAid=true;
	private boolean moveCursor=true;
	/**
	 * Only stored and read back; it is neither among the insertInput arguments nor compared in
	 * equalsMacroAction.
	 */
	private boolean waitForDisconnect=false;

	public InputMacroNodeData(String txt, int row, int column) {
		// In the shorter constructors the display text doubles as the command, and both flags
		// default to true.
		this(txt, txt, row, column, true, true);
	}

	public InputMacroNodeData(String txt, String command, int row, int column) {
		this(txt, command, row, column, true, true);
	}

	public InputMacroNodeData(String txt, int row, int column, boolean xLateAid, boolean moveCursor) {
		this(txt, txt, row, column, xLateAid, moveCursor);
	}

	/**
	 * If Class.forName or getMethod throws, the exception is logged and the later steps are
	 * skipped. The fields keep their new values, but the node gets no text, icon, method or
	 * parameters.
	 */
	public InputMacroNodeData(String txt, String command, int row, int column, boolean xLateAid, boolean moveCursor) {
		try {
			this.command=command;
			this.row=row;
			this.column=column;
			this.xLateAid=xLateAid;
			this.moveCursor=moveCursor;			
			waitForDisconnect=false;
			
			// scripting.
			Class[] parameterTypes ={Class.forName("java.lang.String"), int.class, int.class, boolean.class, boolean.class };
			Method method = Class.forName("com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro").getMethod("insertInput", parameterTypes);

			// The command goes in unconverted, while txt passes through mapString2Ctrl in setText.
			Object[] params = { command, new Integer(row), new Integer(column), new Boolean(xLateAid), new Boolean(moveCursor) };
			
			setText(txt);
			setIcon(HostAccessUI.inputTreeIcon);
			setMethod(method);
			setParameters(params);
		} catch (Exception e) {
			StudioRAS.exception(this, "InputMacroNodeData", e);
		}
	}

	/**
	 * The match is exact on every compared field, so a MacroActionInput with the same text at
	 * another column returns false.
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

	//ctrl to string mapping.
	public final String mapCtrl2String(String str) {
		// A null str throws on str.length(); the exception is logged and the empty string is
		// returned.
		String mapStr = new String("");
		try {
			// use Hod key strings
			for(int i=0; i<str.length(); i++) {
				char c = str.charAt(i);
				switch(c) {
				case 0x01: mapStr+="[Ctrl-A]"; break;
				case 0x02: mapStr+="[Ctrl-B]"; break;
				case 0x03: mapStr+="[Ctrl-C]"; break;
				case 0x04: mapStr+="[Ctrl-D]"; break;
				case 0x05: mapStr+="[Ctrl-E]"; break;
				case 0x06: mapStr+="[Ctrl-F]"; break;
				case 0x07: mapStr+="[Ctrl-G]"; break;
				case 0x08: mapStr+="[Ctrl-H]"; break;
				case 0x09: mapStr+="[Ctrl-I]"; break;
				case 0x0a: mapStr+="[Ctrl-J]"; break;
				case 0x0b: mapStr+="[Ctrl-K]"; break;
				case 0x0c: mapStr+="[Ctrl-L]"; break;
				case 0x0d: mapStr+="[Ctrl-M]"; break;
				case 0x0e: mapStr+="[Ctrl-N]"; break;
				case 0x0f: mapStr+="[Ctrl-O]"; break;
				case 0x10: mapStr+="[Ctrl-P]"; break;
				case 0x11: mapStr+="[Ctrl-Q]"; break;
				case 0x12: mapStr+="[Ctrl-R]"; break;    
				case 0x13: mapStr+="[Ctrl-S]"; break;
				case 0x14: mapStr+="[Ctrl-T]"; break;
				case 0x15: mapStr+="[Ctrl-U]"; break;
				case 0x16: mapStr+="[Ctrl-V]"; break;
				case 0x17: mapStr+="[Ctrl-W]"; break;
				case 0x18: mapStr+="[Ctrl-X]"; break;
				case 0x19: mapStr+="[Ctrl-Y]"; break;
				case 0x1a: mapStr+="[Ctrl-Z]"; break;
				// Characters outside 0x01 to 0x1a, including 0x00 and 0x1b, are copied unchanged.
				default:   mapStr+=c; break;
				}
			}
		} catch (Exception e) {
			StudioRAS.exception(this, "InputMacroNodeData.mapCtrl2String", e);
		}	
		return mapStr;
	}

	//string to ctrl mapping.
	public final String mapString2Ctrl(String str) {
		String mapStr = new String("");
		try {
			String s;
			int left=str.indexOf("[Ctrl-");
			int right=0;

			// Text with no "[Ctrl-" tag is returned as the same object, without copying.
			if(left==(-1)) return str;

			boolean run=true;
			while(run) {
				mapStr += str.substring(right, left);
				// A tag cut off by the end of the string is kept literally: for "ab[Ctrl-" the
				// loop appends "ab", then the code below appends "[Ctrl-".
				if((left+7)>str.length()) {
					right = left;
					break;
				}

				// These are the six characters after the opening bracket. An unrecognised one such
				// as "Ctrl-1" is appended without its brackets.
				s=str.substring(left+1,left+7); //Ctrl-_
				if(s.equals("Ctrl-A"))  mapStr += (char)0x01;
				else if(s.equals("Ctrl-B"))  mapStr += (char)0x02;
				else if(s.equals("Ctrl-C"))  mapStr += (char)0x03;
				else if(s.equals("Ctrl-D"))  mapStr += (char)0x04;
				else if(s.equals("Ctrl-E"))  mapStr += (char)0x05;
				else if(s.equals("Ctrl-F"))  mapStr += (char)0x06;
				else if(s.equals("Ctrl-G"))  mapStr += (char)0x07;
				else if(s.equals("Ctrl-H"))  mapStr += (char)0x08;
				else if(s.equals("Ctrl-I"))  mapStr += (char)0x09;
				else if(s.equals("Ctrl-J"))  mapStr += (char)0x0a;
				else if(s.equals("Ctrl-K"))  mapStr += (char)0x0b;
				else if(s.equals("Ctrl-L"))  mapStr += (char)0x0c;
				else if(s.equals("Ctrl-M"))  mapStr += (char)0x0d;
				else if(s.equals("Ctrl-N"))  mapStr += (char)0x0e;
				else if(s.equals("Ctrl-O"))  mapStr += (char)0x0f;
				else if(s.equals("Ctrl-P"))  mapStr += (char)0x10;
				else if(s.equals("Ctrl-Q"))  mapStr += (char)0x11;
				else if(s.equals("Ctrl-R"))  mapStr += (char)0x12;
				else if(s.equals("Ctrl-S"))  mapStr += (char)0x13; 
				else if(s.equals("Ctrl-T"))  mapStr += (char)0x14;
				else if(s.equals("Ctrl-U"))  mapStr += (char)0x15;
				else if(s.equals("Ctrl-V"))  mapStr += (char)0x16;
				else if(s.equals("Ctrl-W"))  mapStr += (char)0x17;
				else if(s.equals("Ctrl-X"))  mapStr += (char)0x18;
				else if(s.equals("Ctrl-Y"))  mapStr += (char)0x19;
				else if(s.equals("Ctrl-Z"))  mapStr += (char)0x1a;
				else  mapStr += s; //don't lose it, just we don't handle it.

				// Eight characters are skipped from the tag start whatever the character at left+7
				// is. For "a[Ctrl-M]b", right becomes 9, no further tag is found, and the tail "b"
				// is appended below, giving a, char 0x0d, b.
				right=left+8;  //(8 is strlen("[Ctrl-A]")).
				left=str.indexOf("[Ctrl-",right);
				if(left == -1) run = false;

			}
			if(right<str.length()) mapStr += str.substring(right,str.length());

		} catch (Exception e) {
			StudioRAS.exception(this, "InputMacroNodeData.mapString2Ctrl", e);
		}	
		return mapStr;
	}
    
	/**
	 * This is the inverse of setText, so setText("[Ctrl-C]") followed by getText() returns
	 * "[Ctrl-C]".
	 */
	public String getText() {
		return mapCtrl2String(text);
	}

	public void setText(String txt) {
		text = mapString2Ctrl(txt);
	}

	public boolean isWaitForDisconnect() {
		return this.waitForDisconnect;
	}
	
	public void setWaitForDisconnect(boolean isWaitForDisconnect) {
		this.waitForDisconnect=isWaitForDisconnect;
	}
}
