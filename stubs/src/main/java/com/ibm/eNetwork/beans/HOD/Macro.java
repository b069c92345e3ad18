// Stand-in for the macro beans of the host access library: a host macro, its text form and a builder.
package com.ibm.eNetwork.beans.HOD;

import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.screenreco.ECLSDAttrib;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCustom;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.RecoUtil;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;

/**
 * A macro: properties and an ordered list of screens. Its text (getMacro, toString, read by setMacro) is a
 * sequence of records (see RecoUtil) with no line breaks:
 * MACRO(1,name,description,author,date,standardTimeout,pauseTime,initialPrompt), then per screen
 * SCREEN(name,occurrence,start,stop,transient), its description (ECLScreenDesc.toString), its actions
 * INPUT(text,row,col,translateHostKeys,moveCursor) / EXTRACT(name,srow,scol,erow,ecol) /
 * PROMPT(name,default,row,col,length) / CUSTOM(id,value), and NEXT(timeout,index,...) with the positions of its
 * next screens in the list. The builder calls (beginScreen, insertSD..., insertInput, ...) append to the last
 * screen begun; each begun screen follows the one before it.
 */
public class Macro implements CommListener {
    /** States told to the listeners. */
    private static final int STOPPED = 1, RECORDING = 3;
    private String name = "", description = "", author = "", date;
    private int standardTimeout = 60000, pauseTime = 200, state = STOPPED;
    private boolean initialPrompt;
    private MacroScreens screens = new MacroScreens();
    private MacroScreen current, last;
    private final Vector<MacroRuntimeListener> listeners = new Vector<MacroRuntimeListener>();

    /**
     * Returns the record text built by toString, whereas the library's Macro gives its macro
     * script as XML text; a macro saved by one is not read by the other.
     */
    public String getMacro() {
        return toString();
    }

    public String toString() {
        StringBuffer b = RecoUtil.rec(new StringBuffer(), "MACRO", 1, name, description, author, date, standardTimeout,
            pauseTime, initialPrompt);
        for (int i = 0; i < screens.size(); i++) {
            MacroScreen s = screens.get(i);
            RecoUtil.rec(b, "SCREEN", s.getName(), s.occurrence, s.startScreen, s.stopScreen, s.isTransient());
            b.append(s.getDescription() == null ? new ECLScreenDesc() : s.getDescription());
            for (int k = 0; s.getActions() != null && k < s.getActions().size(); k++) {
                MacroAction a = s.getActions().get(k);
                if (a instanceof MacroActionInput) {
                    MacroActionInput in = (MacroActionInput) a;
                    RecoUtil.rec(b, "INPUT", in.getText(), in.getRow(), in.getCol(), in.isTranslateHostKeys(), in.isMoveCursor());
                } else if (a instanceof MacroActionExtract) {
                    MacroActionExtract ex = (MacroActionExtract) a;
                    RecoUtil.rec(b, "EXTRACT", ex.getName(), ex.getSRow(), ex.getSCol(), ex.getERow(), ex.getECol());
                } else if (a instanceof MacroActionPrompt) {
                    MacroActionPrompt p = (MacroActionPrompt) a;
                    RecoUtil.rec(b, "PROMPT", p.getName(), p.getDefault(), p.getRow(), p.getColumn(), p.getLength());
                } else if (a instanceof MacroActionCustom) {
                    RecoUtil.rec(b, "CUSTOM", ((MacroActionCustom) a).getID(), ((MacroActionCustom) a).getValue());
                }
            }
            MacroNextScreens next = s.getNextScreens();
            if (next != null) {
                Vector<Object> v = new Vector<Object>();
                v.addElement(next.getTimeout());
                for (Enumeration<MacroScreen> e = next.nextScreens(); e.hasMoreElements();) {
                    int at = screens.indexOf(e.nextElement());
                    if (at >= 0) {
                        v.addElement(at);
                    }
                }
                RecoUtil.rec(b, "NEXT", v.toArray());
            }
        }
        return b.toString();
    }

    /** Reads the text written by getMacro; on failure the macro is left without screens. */
    public void setMacro(String text) throws MacroException {
        MacroScreens read = new MacroScreens();
        Vector<int[]> links = new Vector<int[]>();
        screens = new MacroScreens();
        current = last = null;
        try {
            // Only the record text of getMacro is accepted, so an XML macro script, which the
            // library's setMacro reads, fails here as malformed or "Not a macro text" and leaves
            // the macro without screens.
            Vector<String[]> records = RecoUtil.parse(text == null ? "" : text);
            if (records.isEmpty() || !records.firstElement()[0].equals("MACRO")) {
                throw new MacroException("Not a macro text");
            }
            MacroScreen s = null;
            for (String[] r : records) {
                ECLScreenDescriptor d = RecoUtil.descriptor(r);
                if (r[0].equals("MACRO")) {
                    name = r[2];
                    description = r[3];
                    author = r[4];
                    date = r[5];
                    standardTimeout = RecoUtil.num(r, 6);
                    pauseTime = RecoUtil.num(r, 7);
                    initialPrompt = RecoUtil.flag(r, 8);
                    continue;
                } else if (r[0].equals("SCREEN")) {
                    s = new MacroScreen(r[1], null, null, null, RecoUtil.num(r, 2));
                    s.startScreen = RecoUtil.flag(r, 3);
                    s.stopScreen = RecoUtil.flag(r, 4);
                    s.setTransient(RecoUtil.flag(r, 5));
                    read.add(s);
                    continue;
                }
                if (s == null) {
                    throw new MacroException("Record " + r[0] + " outside a screen");
                }
                if (r[0].equals("DESC")) {
                    s.description = new ECLScreenDesc();
                    s.description.GetDescriptors().removeAllElements();
                    // the description of a transient screen is transient too
                    s.description.SetTransient(RecoUtil.flag(r, 1) || s.isTransient());
                    s.description.SetName(s.getName());
                } else if (d != null && s.description != null) {
                    s.description.GetDescriptors().addElement(d);
                } else if (r[0].equals("INPUT")) {
                    s.getActions().add(new MacroActionInput(r[1], RecoUtil.num(r, 2), RecoUtil.num(r, 3), RecoUtil.flag(r, 4), RecoUtil.flag(r, 5), null));
                } else if (r[0].equals("EXTRACT")) {
                    s.getActions().add(new MacroActionExtract(RecoUtil.num(r, 2), RecoUtil.num(r, 3), RecoUtil.num(r, 4), RecoUtil.num(r, 5), r[1]));
                } else if (r[0].equals("PROMPT")) {
                    MacroActionPrompt p = new MacroActionPrompt();
                    p.setName(r[1]);
                    p.setDefault(r[2]);
                    p.setRow(RecoUtil.num(r, 3));
                    p.setColumn(RecoUtil.num(r, 4));
                    p.setLength(RecoUtil.num(r, 5));
                    s.getActions().add(p);
                } else if (r[0].equals("CUSTOM")) {
                    s.getActions().add(new MacroActionCustom(r[1], r[2]));
                } else if (r[0].equals("NEXT")) {
                    s.getNextScreens().setTimeout(RecoUtil.num(r, 1));
                    for (int i = 2; i < r.length; i++) {
                        links.addElement(new int[] {read.size() - 1, RecoUtil.num(r, i)});
                    }
                } else {
                    throw new MacroException("Unknown record " + r[0]);
                }
            }
            for (int[] l : links) {
                read.get(l[0]).addNextScreen(read.get(l[1]));
            }
            for (int i = 0; i < read.size(); i++) {
                if (read.get(i).description == null) {
                    read.get(i).description = new ECLScreenDesc();
                    read.get(i).description.SetName(read.get(i).getName());
                }
            }
        } catch (RuntimeException e) {
            throw new MacroException("Bad macro text: " + e);
        }
        screens = read;
    }

    public MacroScreens getParsedMacro() {
        return screens;
    }

    public void setParsedMacro(MacroScreens screens) {
        this.screens = screens;
        current = last = null;
    }

    public String getMacroName() {
        return name;
    }

    public void setMacroName(String name) {
        this.name = name;
    }

    public String getMacroDescription() {
        return description;
    }

    public void setMacroDescription(String description) {
        this.description = description;
    }

    public String getMacroAuthor() {
        return author;
    }

    public void setMacroAuthor(String author) {
        this.author = author;
    }

    public String getMacroDate() {
        return date;
    }

    /** No listener can veto here; the clause is the bean property's. */
    public void setMacroDate(String date) throws PropertyVetoException {
        this.date = date;
    }

    /** Milliseconds to wait for a screen when its next-screens timeout is 0. */
    public int getStandardTimeout() {
        return standardTimeout;
    }

    public void setStandardTimeout(int t) {
        standardTimeout = t;
    }

    /** Milliseconds between actions. */
    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int t) {
        pauseTime = t;
    }

    /** Whether the prompts are to be asked before the macro starts; kept with the text. */
    public void setInitialPrompt(boolean b) {
        initialPrompt = b;
    }

    public void addMacroRuntimeListener(MacroRuntimeListener l) throws MacroException {
        if (l == null) {
            throw new MacroException("No listener");
        }
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public void removeMacroRuntimeListener(MacroRuntimeListener l) {
        listeners.removeElement(l);
    }

    /** Ends any screen being built and tells the listeners the macro is stopped. */
    public void stop() {
        current = null;
        setState(STOPPED);
    }

    /** Marks the macro as recording; the application records the steps through the builder calls. */
    public void record() {
        // Only changes the state and tells the listeners; unlike the library's record, nothing is
        // captured from a session here, so screens and actions come only from the builder calls.
        setState(RECORDING);
    }

    private void setState(int s) {
        if (s != state) {
            state = s;
            MacroStateEvent e = new MacroStateEvent(this, s);
            for (Object l : listeners.toArray()) {
                ((MacroRuntimeListener) l).macroStateEvent(e);
            }
        }
    }

    /** A lost connection stops a recording macro. */
    public void CommEvent(CommEvent e) {
        if (!e.isCommReady() && state != STOPPED) {
            stop();
        }
    }

    // ---- builder

    /** Appends a screen; it becomes a next screen of the screen begun before it, which is then no stop screen. */
    public void beginScreen(String name, int occurrence, boolean startScreen, boolean stopScreen) {
        MacroScreen s = new MacroScreen(name, new ECLScreenDesc(), null, null, occurrence);
        s.description.SetName(name);
        s.startScreen = startScreen;
        s.stopScreen = stopScreen;
        if (last != null) {
            last.addNextScreen(s);
            last.stopScreen = false;
        }
        screens.add(s);
        current = last = s;
    }

    public void endScreen() {
        current = null;
    }

    /** The screen being built; one is begun when none is. */
    private MacroScreen current() {
        if (current == null) {
            beginScreen("Screen" + (screens.size() + 1), 0, screens.size() == 0, true);
        }
        return current;
    }

    private void insert(ECLScreenDescriptor d) {
        current().description.AddDescriptor(d);
    }

    /** The last flag (optional condition) of the insertSD calls is always false in use and not kept. */
    public void insertSDString(String s, int srow, int scol, int erow, int ecol, boolean caseSense, boolean invert, boolean optional) {
        insert(new ECLSDString(s, srow, scol, erow, ecol, caseSense, invert));
    }

    public void insertSDCursor(int row, int col, boolean invert, boolean optional) {
        insert(new ECLSDCursor(row, col, invert));
    }

    public void insertSDFields(int n, boolean invert, boolean optional) {
        insert(new ECLSDFields(n, invert));
    }

    public void insertSDInputFields(int n, boolean invert, boolean optional) {
        insert(new ECLSDInputFields(n, invert));
    }

    public void insertSDOIA(int type, boolean invert, boolean optional) {
        insert(new ECLSDOIA(type, invert));
    }

    public void insertSDAttrib(int attrib, int row, int col, int plane, boolean invert, boolean optional) {
        insert(new ECLSDAttrib(attrib, row, col, plane, invert));
    }

    public void insertSDCustom(Object listener, String id, boolean invert) {
        insert(new ECLSDCustom(listener, id, invert));
    }

    public void insertInput(String text, int row, int col, boolean translateHostKeys, boolean moveCursor) {
        current().getActions().add(new MacroActionInput(text, row, col, translateHostKeys, moveCursor, null));
    }

    public void insertDataExtract(String name, int srow, int scol, int erow, int ecol) {
        current().getActions().add(new MacroActionExtract(srow, scol, erow, ecol, name));
    }

    /** The last flag is accepted for compatibility and not kept. */
    public void insertPrompt(int row, int col, int length, String name, String defaultValue, boolean unused) {
        MacroActionPrompt p = new MacroActionPrompt();
        p.setRow(row);
        p.setColumn(col);
        p.setLength(length);
        p.setName(name);
        p.setDefault(defaultValue);
        current().getActions().add(p);
    }
}
