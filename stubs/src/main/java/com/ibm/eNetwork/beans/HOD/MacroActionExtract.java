// Stand-in for the macro beans of the host access library: copies a rectangle of screen text to the listeners.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.screenreco.RecoUtil;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;

/** Rows srow..erow, columns scol..ecol (1-based, inclusive); one string per row, sent synchronously. */
public class MacroActionExtract extends MacroAction {
    private final int srow, scol, erow, ecol;
    private final String name;

    public MacroActionExtract(int srow, int scol, int erow, int ecol, String name) {
        this.srow = srow;
        this.scol = scol;
        this.erow = erow;
        this.ecol = ecol;
        this.name = name;
    }

    public int getSRow() {
        return srow;
    }

    public int getSCol() {
        return scol;
    }

    public int getERow() {
        return erow;
    }

    public int getECol() {
        return ecol;
    }

    public String getName() {
        return name;
    }

    void run(ECLPS ps) throws Exception {
        String[] data = new String[Math.max(0, erow - srow + 1)];
        for (int i = 0; i < data.length; i++) {
            data[i] = RecoUtil.read(ps, srow + i, scol, ecol - scol + 1);
        }
        MacroExtractEvent event = new MacroExtractEvent(this, data);
        for (MacroRuntimeListener l : listeners()) {
            l.macroExtractEvent(event);
        }
    }
}
