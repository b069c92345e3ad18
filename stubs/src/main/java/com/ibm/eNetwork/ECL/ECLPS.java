// Stand-in for the host access class library of the terminal beans: the 3270 presentation space.
package com.ibm.eNetwork.ECL;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;

/**
 * The screen buffer of a 3270 session, filled from the host's data stream (Write, Erase/Write, Erase/Write
 * Alternate, Erase All Unprotected, the read commands; orders SF, SFE, SBA, IC, PT, RA, EUA, SA, MF, GE) and
 * edited from the keyboard. Positions are 1-based: row 2, column 1 of an 80-column screen is position 81.
 * The buffer keeps the host's EBCDIC bytes; text goes through the JDK charset of the session's code page.
 */
public class ECLPS {
    /** The 64 codes of a 12-bit buffer address, one per 6 bits. */
    private static final byte[] ADDR = new byte[64];
    static {
        int[] from = {0x40, 0xC1, 0x4A, 0x50, 0xD1, 0x5A, 0x60, 0x61, 0xE2, 0x6A, 0xF0, 0x7A};
        int[] count = {1, 9, 6, 1, 9, 6, 1, 1, 8, 6, 10, 6};
        for (int g = 0, i = 0; g < from.length; g++) {
            for (int k = 0; k < count[g]; k++) {
                ADDR[i++] = (byte) (from[g] + k);
            }
        }
    }
    private static final int SF = 0x1D, SFE = 0x29, SBA = 0x11, IC = 0x13, PT = 0x05, RA = 0x3C, EUA = 0x12,
        SA = 0x28, MF = 0x2C, GE = 0x08;
    private static final int AID_NONE = 0x60, AID_ENTER = 0x7D, AID_CLEAR = 0x6D, AID_SYSREQ = 0xF0;
    private static final int[] AID_PA = {0x6C, 0x6E, 0x6B};
    private static final int[] AID_PF = {0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C,
        0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C};

    private final ECLSession session;
    private final int rows, cols, size;
    private final byte[] buf;
    private final boolean[] isAttr;
    private int cursor;
    private final char[] toChar = new char[256];
    private final Map<Character, Byte> toByte = new HashMap<Character, Byte>();
    private final Vector<ECLPSListener> listeners = new Vector<ECLPSListener>();
    private Runnable display;

    ECLPS(ECLSession session) {
        this.session = session;
        int model = session.model();
        // This stub sizes the screen only for the 3270 models 2 to 5 and builds only 3270
        // behaviour, while the library's presentation space also serves 5250 and VT sessions.
        rows = model == 3 ? 32 : model == 4 ? 43 : model == 5 ? 27 : 24;
        cols = model == 5 ? 132 : 80;
        size = rows * cols;
        buf = new byte[size];
        isAttr = new boolean[size];
        Charset cs;
        try {
            cs = Charset.forName("Cp" + session.props.getProperty("codePage", "037").trim());
        } catch (RuntimeException e) {
            cs = Charset.forName("Cp037");
        }
        for (int i = 0; i < 256; i++) {
            String s = new String(new byte[] {(byte) i}, cs);
            char c = s.length() == 1 && s.charAt(0) != '\uFFFD' ? s.charAt(0) : ' ';
            toChar[i] = i == 0x0E || i == 0x0F ? (char) i : i < 0x40 ? ' ' : c;
            if (i >= 0x40 && c != ' ' || i == 0x40) {
                toByte.putIfAbsent(c, (byte) i);
            }
        }
    }

    // ---- size, cursor, text

    public int GetSizeRows() {
        return rows;
    }

    public int GetSizeCols() {
        return cols;
    }

    public int GetSize() {
        return size;
    }

    public int ConvertPosToRow(int pos) {
        return (pos - 1) / cols + 1;
    }

    public int ConvertPosToCol(int pos) {
        return (pos - 1) % cols + 1;
    }

    public int ConvertRowColToPos(int row, int col) {
        return (row - 1) * cols + col;
    }

    public synchronized int GetCursorPos() {
        return cursor + 1;
    }

    public int GetCursorRow() {
        return ConvertPosToRow(GetCursorPos());
    }

    public int GetCursorCol() {
        return ConvertPosToCol(GetCursorPos());
    }

    public void SetCursorPos(int pos) throws ECLErr {
        if (pos < 1 || pos > size) {
            throw new ECLErr("Position " + pos + " is outside the screen");
        }
        synchronized (this) {
            cursor = pos - 1;
        }
        fire(ECLPSEvent.KEYBOARD, pos, pos);
    }

    public void SetCursorPos(int row, int col) throws ECLErr {
        if (row < 1 || row > rows || col < 1 || col > cols) {
            throw new ECLErr("Row " + row + ", column " + col + " is outside the screen");
        }
        SetCursorPos(ConvertRowColToPos(row, col));
    }

    /**
     * Copies count characters from (row, col) into buf, stopping at the end of the screen or of buf (one
     * place is kept for the terminating NUL). Attribute places and non-display fields read as blanks,
     * shift-out / shift-in as 0x0E / 0x0F. Returns the number of characters copied.
     */
    public synchronized int GetString(char[] text, int count, int row, int col, int bufLen) {
        int start = (row - 1) * cols + (col - 1);
        if (start < 0 || start >= size) {
            return 0;
        }
        int n = Math.max(0, Math.min(Math.min(count, size - start), Math.min(bufLen, text.length) - 1));
        int[] attr = attrMap();
        for (int i = 0; i < n; i++) {
            int p = start + i;
            text[i] = isAttr[p] || attr[p] >= 0 && (attr[p] & 0x0C) == 0x0C ? ' ' : toChar[buf[p] & 0xFF];
        }
        if (n < text.length) {
            text[n] = 0;
        }
        return n;
    }

    public ECLFieldList GetFieldList() {
        Vector<ECLField> fields = new Vector<ECLField>();
        synchronized (this) {
            int first = firstAttr();
            if (first < 0) {
                fields.addElement(new ECLField(this, -1, 1, size, 0));
            } else {
                for (int k = 0; k < size; k++) {
                    int p = (first + k) % size;
                    if (isAttr[p]) {
                        int len = 0;
                        while (len < size - 1 && !isAttr[(p + 1 + len) % size]) {
                            len++;
                        }
                        fields.addElement(new ECLField(this, p, (p + 1) % size + 1, len, buf[p] & 0xFF));
                    }
                }
                fields.sort((a, b) -> a.attrPos - b.attrPos);
            }
        }
        return new ECLFieldList(this, fields);
    }

    // ---- listeners

    public void RegisterPSEvent(ECLPSListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public void UnregisterPSEvent(ECLPSListener l) {
        listeners.removeElement(l);
    }

    /** The terminal's screen repaints through this after every change, cursor moves included. */
    public void setDisplay(Runnable display) {
        this.display = display;
    }

    private void redisplay() {
        Runnable d = display;
        if (d != null) {
            d.run();
        }
    }

    private void fire(int type, int start, int end) {
        ECLPSEvent e = new ECLPSEvent(this, type, start, end);
        for (Object l : listeners.toArray()) {
            ((ECLPSListener) l).PSNotifyEvent(e);
        }
        redisplay();
    }

    // ---- host side

    synchronized void reset() {
        Arrays.fill(buf, (byte) 0);
        Arrays.fill(isAttr, false);
        cursor = 0;
    }

    void stopped() {
        for (Object l : listeners.toArray()) {
            ((ECLPSListener) l).PSNotifyStop(this, 1);
        }
        redisplay();
    }

    /** One record from the host: a write or erase command, or a read command that is answered at once. */
    void hostRecord(byte[] r) {
        if (r.length == 0) {
            return;
        }
        int cmd = r[0] & 0xFF;
        boolean restore = false;
        byte[] reply = null;
        synchronized (this) {
            switch (cmd) {
                case 0xF5: case 0x05: case 0x7E: case 0x0D:
                    reset();
                    restore = write(r);
                    break;
                case 0xF1: case 0x01:
                    restore = write(r);
                    break;
                case 0x6F: case 0x0F:
                    eraseUnprotected();
                    restore = true;
                    break;
                case 0xF6: case 0x06: case 0x6E: case 0x0E:
                    reply = readModified(AID_NONE);
                    break;
                case 0xF2: case 0x02:
                    reply = readBuffer(AID_NONE);
                    break;
                default:
                    return;
            }
        }
        if (reply != null) {
            session.sendRecord(reply);
            return;
        }
        fire(ECLPSEvent.HOST, 1, size);
        if (restore) {
            session.setInputReady(true);
        }
    }

    /** Applies the WCC and orders of a write; true when the WCC restores the keyboard. */
    private boolean write(byte[] r) {
        if (r.length < 2) {
            return false;
        }
        int wcc = r[1] & 0xFF;
        if ((wcc & 0x01) != 0) {
            for (int p = 0; p < size; p++) {
                if (isAttr[p]) {
                    buf[p] &= ~0x01;
                }
            }
        }
        int addr = cursor;
        int i = 2;
        try {
            while (i < r.length) {
                int b = r[i++] & 0xFF;
                if (b == SF) {
                    setAttr(addr, r[i++]);
                    addr = (addr + 1) % size;
                } else if (b == SFE) {
                    int n = r[i++] & 0xFF;
                    int attr = 0;
                    for (int k = 0; k < n; k++, i += 2) {
                        if ((r[i] & 0xFF) == 0xC0) {
                            attr = r[i + 1];
                        }
                    }
                    setAttr(addr, (byte) attr);
                    addr = (addr + 1) % size;
                } else if (b == SBA) {
                    addr = address(r[i], r[i + 1]);
                    i += 2;
                } else if (b == IC) {
                    cursor = addr;
                } else if (b == PT) {
                    int next = nextInputStart(addr, false);
                    addr = next < 0 ? 0 : next;
                } else if (b == RA || b == EUA) {
                    int stop = address(r[i], r[i + 1]);
                    i += 2;
                    int c = 0;
                    if (b == RA) {
                        c = r[i++] & 0xFF;
                        if (c == GE) {
                            c = r[i++] & 0xFF;
                        }
                    }
                    int[] attr = b == EUA ? attrMap() : null;
                    do {
                        if (b == RA) {
                            put(addr, c);
                        } else if (!isAttr[addr] && (attr[addr] < 0 || (attr[addr] & 0x20) == 0)) {
                            buf[addr] = 0;
                        }
                        addr = (addr + 1) % size;
                    } while (addr != stop);
                } else if (b == SA) {
                    i += 2;
                } else if (b == MF) {
                    int n = r[i++] & 0xFF;
                    for (int k = 0; k < n; k++, i += 2) {
                        if ((r[i] & 0xFF) == 0xC0 && isAttr[addr]) {
                            buf[addr] = r[i + 1];
                        }
                    }
                    addr = (addr + 1) % size;
                } else if (b == GE) {
                    put(addr, r[i++] & 0xFF);
                    addr = (addr + 1) % size;
                } else {
                    put(addr, b);
                    addr = (addr + 1) % size;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // a truncated order ends the write
        }
        return (wcc & 0x02) != 0;
    }

    private void setAttr(int p, byte attr) {
        isAttr[p] = true;
        buf[p] = attr;
    }

    private void put(int p, int b) {
        isAttr[p] = false;
        buf[p] = (byte) b;
    }

    private void eraseUnprotected() {
        int[] attr = attrMap();
        for (int p = 0; p < size; p++) {
            if (isAttr[p]) {
                buf[p] &= ~0x01;
            } else if (attr[p] < 0 || (attr[p] & 0x20) == 0) {
                buf[p] = 0;
            }
        }
        int first = nextInputStart(0, true);
        cursor = first < 0 ? 0 : first;
    }

    private int address(byte b1, byte b2) {
        int a = (b1 & 0xC0) == 0 ? (b1 & 0x3F) << 8 | b2 & 0xFF : (b1 & 0x3F) << 6 | b2 & 0x3F;
        return a % size;
    }

    private static void writeAddress(ByteArrayOutputStream o, int a) {
        o.write(ADDR[a >> 6 & 0x3F]);
        o.write(ADDR[a & 0x3F]);
    }

    /** AID, cursor address, then SBA and the non-null data of every modified field (all data when unformatted). */
    private byte[] readModified(int aid) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(aid);
        writeAddress(o, cursor);
        int first = firstAttr();
        for (int k = 0; k < size; k++) {
            if (first < 0) {
                if (buf[k] != 0) {
                    o.write(buf[k]);
                }
            } else if (isAttr[k] && (buf[k] & 0x01) != 0) {
                int p = (k + 1) % size;
                o.write(SBA);
                writeAddress(o, p);
                for (; !isAttr[p]; p = (p + 1) % size) {
                    if (buf[p] != 0) {
                        o.write(buf[p]);
                    }
                }
            }
        }
        return o.toByteArray();
    }

    private byte[] readBuffer(int aid) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(aid);
        writeAddress(o, cursor);
        for (int p = 0; p < size; p++) {
            if (isAttr[p]) {
                o.write(SF);
            }
            o.write(buf[p]);
        }
        return o.toByteArray();
    }

    // ---- field helpers

    private int firstAttr() {
        for (int p = 0; p < size; p++) {
            if (isAttr[p]) {
                return p;
            }
        }
        return -1;
    }

    /** The attribute byte that governs each place (its own at an attribute place), or -1 when unformatted. */
    private int[] attrMap() {
        int[] m = new int[size];
        int first = firstAttr();
        if (first < 0) {
            Arrays.fill(m, -1);
            return m;
        }
        int a = 0;
        for (int k = 0; k < size; k++) {
            int p = (first + k) % size;
            if (isAttr[p]) {
                a = buf[p] & 0xFF;
            }
            m[p] = a;
        }
        return m;
    }

    private int attrPos(int p) {
        for (int k = 0; k < size; k++) {
            int q = (p - k + size) % size;
            if (isAttr[q]) {
                return q;
            }
        }
        return -1;
    }

    private boolean isInput(int p) {
        int a = attrPos(p);
        return a < 0 || a != p && (buf[a] & 0x20) == 0;
    }

    /** First data place of the next unprotected field whose attribute is at or after p; -1 if none. */
    private int nextInputStart(int p, boolean wrap) {
        for (int k = 0; k < (wrap ? size : size - p); k++) {
            int q = (p + k) % size;
            if (isAttr[q] && (buf[q] & 0x20) == 0 && !isAttr[(q + 1) % size]) {
                return (q + 1) % size;
            }
        }
        return -1;
    }

    // ---- keyboard side

    /**
     * Types text and key mnemonics at the cursor: [enter], [clear], [pf1]..[pf24], [pa1]..[pa3], [sysreq],
     * [attn], [tab], [backtab], [home], [newline], [up], [down], [left], [right], [backspace], [delete],
     * [eraseeof], [reset]. A '[' that starts no known mnemonic is typed as it is. Outside the event
     * thread each key waits up to ten seconds for a locked keyboard.
     */
    public void SendKeys(String keys) {
        int i = 0;
        while (i < keys.length()) {
            char c = keys.charAt(i);
            int j = c == '[' ? keys.indexOf(']', i) : -1;
            String mnemonic = j > i ? keys.substring(i + 1, j).toLowerCase() : null;
            if (mnemonic != null && known(mnemonic)) {
                waitIfLocked(mnemonic);
                key(mnemonic);
                i = j + 1;
            } else {
                waitIfLocked(null);
                typeChar(c);
                i++;
            }
        }
    }

    /** Types the text at the cursor as it is, without mnemonics; the cursor stays where it was. */
    public void SetString(String text) {
        int at = GetCursorPos() - 1;
        for (int i = 0; i < text.length(); i++) {
            waitIfLocked(null);
            typeChar(text.charAt(i));
        }
        synchronized (this) {
            cursor = at;
        }
        redisplay();
    }

    private void waitIfLocked(String mnemonic) {
        if (!"reset".equals(mnemonic) && !"attn".equals(mnemonic) && !EventQueue.isDispatchThread()) {
            session.waitForInput(10000);
        }
    }

    private boolean locked() {
        return (session.oiaState() & ECLOIA.INPUT_READY) == 0;
    }

    private static boolean known(String m) {
        return m.matches("enter|clear|sysreq|attn|tab|backtab|home|newline|up|down|left|right|backspace|delete"
            + "|eraseeof|reset|pa[1-3]|pf([1-9]|1[0-9]|2[0-4])");
    }

    private void typeChar(char c) {
        Byte b = toByte.get(c);
        int written;
        synchronized (this) {
            if (b == null || locked() || !isInput(cursor)) {
                return;
            }
            written = cursor;
            buf[cursor] = b;
            setModified(cursor);
            cursor = (cursor + 1) % size;
            if (isAttr[cursor]) {
                int next = nextInputStart(cursor, true);
                cursor = next < 0 ? cursor : next;
            }
        }
        fire(ECLPSEvent.KEYBOARD, written + 1, written + 1);
    }

    private void setModified(int p) {
        int a = attrPos(p);
        if (a >= 0) {
            buf[a] |= 0x01;
        }
    }

    private void key(String m) {
        if (m.equals("reset")) {
            session.setInputReady(true);
        } else if (m.equals("attn")) {
            session.sendAttention();
        } else if (locked()) {
            return;
        } else if (m.equals("enter") || m.equals("clear") || m.equals("sysreq") || m.startsWith("pa") || m.startsWith("pf")) {
            aid(m);
        } else {
            int changed = -1, before = cursor;
            synchronized (this) {
                int next;
                switch (m) {
                    case "tab":
                        next = nextInputStart(cursor, true);
                        cursor = next < 0 ? cursor : next;
                        break;
                    case "backtab":
                        for (int k = 1; k <= size; k++) {
                            int q = (cursor - k + size) % size;
                            int a = (q - 1 + size) % size;
                            if (!isAttr[q] && isAttr[a] && (buf[a] & 0x20) == 0) {
                                cursor = q;
                                break;
                            }
                        }
                        break;
                    case "home":
                        next = nextInputStart(0, true);
                        cursor = next < 0 ? 0 : next;
                        break;
                    case "newline":
                        next = nextInputStart((cursor / cols + 1) * cols % size, true);
                        cursor = next < 0 ? (cursor / cols + 1) * cols % size : next;
                        break;
                    case "up":
                        cursor = (cursor - cols + size) % size;
                        break;
                    case "down":
                        cursor = (cursor + cols) % size;
                        break;
                    case "left":
                        cursor = (cursor - 1 + size) % size;
                        break;
                    case "right":
                        cursor = (cursor + 1) % size;
                        break;
                    case "backspace":
                        int prev = (cursor - 1 + size) % size;
                        if (isInput(cursor) && isInput(prev) && attrPos(prev) == attrPos(cursor)) {
                            cursor = prev;
                            changed = delete(cursor);
                        }
                        break;
                    case "delete":
                        changed = isInput(cursor) ? delete(cursor) : -1;
                        break;
                    case "eraseeof":
                        if (isInput(cursor)) {
                            for (int p = cursor; !isAttr[p]; p = (p + 1) % size) {
                                buf[p] = 0;
                                if ((p + 1) % size == cursor) {
                                    break;
                                }
                            }
                            setModified(cursor);
                            changed = cursor;
                        }
                        break;
                    default:
                        break;
                }
            }
            if (changed >= 0) {
                fire(ECLPSEvent.KEYBOARD, changed + 1, changed + 1);
            } else if (cursor != before) {
                // a cursor move is a keyboard event too
                fire(ECLPSEvent.KEYBOARD, cursor + 1, cursor + 1);
            } else {
                redisplay();
            }
        }
    }

    /** Deletes the character at p, moving the rest of the field left; returns p. */
    private int delete(int p) {
        int q = p;
        while (!isAttr[(q + 1) % size] && (q + 1) % size != p) {
            buf[q] = buf[(q + 1) % size];
            q = (q + 1) % size;
        }
        buf[q] = 0;
        setModified(p);
        return p;
    }

    /** Sends an AID: a short read for Clear, PA keys and SysReq, Read Modified for the others; locks the keyboard. */
    private void aid(String m) {
        byte[] record;
        synchronized (this) {
            if (m.equals("clear")) {
                reset();
                record = new byte[] {(byte) AID_CLEAR};
            } else if (m.equals("sysreq")) {
                record = new byte[] {(byte) AID_SYSREQ};
            } else if (m.startsWith("pa")) {
                record = new byte[] {(byte) AID_PA[Integer.parseInt(m.substring(2)) - 1]};
            } else {
                record = readModified(m.equals("enter") ? AID_ENTER : AID_PF[Integer.parseInt(m.substring(2)) - 1]);
            }
        }
        session.setInputReady(false);
        session.sendRecord(record);
        redisplay();
    }

    /** Waits up to timeout milliseconds for the keyboard to be free. */
    public boolean waitForInput(long timeout) {
        return session.waitForInput(timeout);
    }
}
