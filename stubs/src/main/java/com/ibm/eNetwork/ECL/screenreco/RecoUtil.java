// Stand-in for the screen-recognition part of the host access class library: helper of this stand-in with
// no library counterpart. It writes and reads the record text of ECLScreenDesc and Macro, and reads screen text.
package com.ibm.eNetwork.ECL.screenreco;

import java.util.Vector;

import com.ibm.eNetwork.ECL.ECLPS;

/**
 * Record text: a sequence of records TAG(value,value,...), with nothing significant between records, so line
 * breaks may be added or removed there. In values, '%', the brackets, the comma, the XML specials and all
 * control characters are written %XX (hex), so the text holds no line break and is a valid XML value as it is.
 */
public final class RecoUtil {
    private static final String SPECIAL = "%(),<>&\"'";

    private RecoUtil() {
    }

    /** Appends TAG(v1,v2,...); Boolean as 1/0, null as empty. */
    public static StringBuffer rec(StringBuffer b, String tag, Object... values) {
        b.append(tag).append('(');
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (i > 0) {
                b.append(',');
            }
            if (v instanceof Boolean) {
                b.append((Boolean) v ? '1' : '0');
            } else if (v != null) {
                String s = v.toString();
                for (int k = 0; k < s.length(); k++) {
                    char c = s.charAt(k);
                    if (c < 0x20 || c == 0x7F || SPECIAL.indexOf(c) >= 0) {
                        b.append('%').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
                    } else {
                        b.append(c);
                    }
                }
            }
        }
        return b.append(')');
    }

    /** Splits record text into {tag, value1, value2, ...} arrays; IllegalArgumentException when malformed. */
    public static Vector<String[]> parse(String text) {
        Vector<String[]> out = new Vector<String[]>();
        int i = 0;
        while (true) {
            while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            if (i >= text.length()) {
                return out;
            }
            int open = text.indexOf('(', i);
            int close = open < 0 ? -1 : text.indexOf(')', open);
            String tag = open < 0 ? "" : text.substring(i, open).trim();
            if (close < 0 || !tag.matches("[A-Z]+")) {
                throw new IllegalArgumentException("Bad record at: " + text.substring(i, Math.min(text.length(), i + 40)));
            }
            String[] parts = text.substring(open + 1, close).split(",", -1);
            String[] r = new String[parts.length + 1];
            r[0] = tag;
            for (int k = 0; k < parts.length; k++) {
                StringBuilder v = new StringBuilder();
                String p = parts[k];
                for (int j = 0; j < p.length(); j++) {
                    char c = p.charAt(j);
                    if (c == '%') {
                        if (j + 2 >= p.length()) {
                            throw new IllegalArgumentException("Bad escape in " + p);
                        }
                        c = (char) Integer.parseInt(p.substring(j + 1, j + 3), 16);
                        j += 2;
                    }
                    v.append(c);
                }
                r[k + 1] = v.toString();
            }
            out.addElement(r);
            i = close + 1;
        }
    }

    public static int num(String[] r, int i) {
        return Integer.parseInt(r[i].trim());
    }

    public static boolean flag(String[] r, int i) {
        return r[i].trim().equals("1");
    }

    /** The descriptor a record stands for, or null when the tag is no descriptor tag. */
    public static ECLScreenDescriptor descriptor(String[] r) {
        switch (r[0]) {
            case "TEXT":
                return new ECLSDString(r[1], num(r, 2), num(r, 3), num(r, 4), num(r, 5), flag(r, 6), flag(r, 7));
            case "CURSOR":
                return new ECLSDCursor(num(r, 1), num(r, 2), flag(r, 3));
            case "FIELDS":
                return new ECLSDFields(num(r, 1), flag(r, 2));
            case "INFIELDS":
                return new ECLSDInputFields(num(r, 1), flag(r, 2));
            case "OIA":
                return new ECLSDOIA(num(r, 1), flag(r, 2));
            case "ATTR":
                return new ECLSDAttrib(num(r, 1), num(r, 2), num(r, 3), num(r, 4), flag(r, 5));
            case "USERDESC":
                return new ECLSDCustom(null, r[1], flag(r, 2));
            default:
                return null;
        }
    }

    /** len characters from (row, col), blanks for nulls and shift characters; shorter at the screen end. */
    public static String read(ECLPS ps, int row, int col, int len) throws Exception {
        char[] buf = new char[Math.max(len, 0) + 1];
        int n = Math.max(0, Math.min(len, ps.GetString(buf, len, row, col, buf.length)));
        for (int i = 0; i < n; i++) {
            if (buf[i] == 0 || buf[i] == 14 || buf[i] == 15) {
                buf[i] = ' ';
            }
        }
        return new String(buf, 0, n);
    }

    /** The whole screen, row after row, with no separator. */
    public static String screen(ECLPS ps) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int r = 1; r <= ps.GetSizeRows(); r++) {
            s.append(read(ps, r, 1, ps.GetSizeCols()));
        }
        return s.toString();
    }

    /** Whether the keyboard of the session is locked (waits no time for it). */
    public static boolean inhibited(ECLPS ps) {
        return !ps.waitForInput(0);
    }

    public static int inputFields(ECLPS ps) throws Exception {
        int n = 0;
        com.ibm.eNetwork.ECL.ECLFieldList list = ps.GetFieldList();
        for (com.ibm.eNetwork.ECL.ECLField f = list.GetFirstField(8192); f != null; f = list.GetNextField(f, 8192)) {
            n++;
        }
        return n;
    }
}
