// Stand-in for the terminal beans of the host access library: the screen grid of a terminal.
package com.ibm.eNetwork.beans.HOD;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseEvent;

/**
 * Paints the presentation space in a fixed-pitch grid with the cursor, the marked box and a status line
 * under it. A mouse press moves the cursor; a drag marks a box of cells.
 */
public class Screen extends Component {
    private static final Color PROTECTED = new Color(0x60, 0xA0, 0xFF), PROTECTED_HIGH = Color.WHITE,
        INPUT = Color.GREEN, INPUT_HIGH = Color.RED;
    private final Terminal terminal;
    private final ECLPS ps;
    /** The marked box, 1-based and inclusive, or null. */
    private Insets box;
    private int anchorRow, anchorCol;
    private boolean pressed;
    /** Cursor position where the boxes drawn by drawBox started, or -1; and the last direction drawn. */
    private int drawStart = -1, lastDirection;
    private Font font;
    private int cellW, cellH, ascent;
    private Dimension fontFor;

    Screen(Terminal terminal, ECLPS ps) {
        this.terminal = terminal;
        this.ps = ps;
        setFocusable(false);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    synchronized Insets getBox() {
        return box == null || box.bottom < box.top ? null : (Insets) box.clone();
    }

    synchronized void unMark() {
        box = null;
        drawStart = -1;
        repaint();
    }

    /**
     * Draws a box from the cursor: each call grows it by one row down (1) or one column right (3), or shrinks
     * it by one row (0) or column (2). The first call at a new cursor position starts a new box.
     */
    public synchronized void drawBox(int direction) {
        int pos = ps.GetCursorPos();
        if (box == null || drawStart != pos || direction == 1 && lastDirection == 3) {
            int r = ps.GetCursorRow(), c = ps.GetCursorCol();
            box = new Insets(r, c, r - 1, c);
            drawStart = pos;
        }
        lastDirection = direction;
        if (direction == 0 && box.bottom >= box.top) {
            box.bottom--;
        } else if (direction == 1 && box.bottom < ps.GetSizeRows()) {
            box.bottom++;
        } else if (direction == 2 && box.right > box.left) {
            box.right--;
        } else if (direction == 3 && box.right < ps.GetSizeCols()) {
            box.right++;
        }
        repaint();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        return new Dimension(fm.charWidth('W') * ps.GetSizeCols() + 4, fm.getHeight() * (ps.GetSizeRows() + 1) + 6);
    }

    /** Takes the largest font whose grid and status line fit the component. */
    private void fit() {
        Dimension d = getSize();
        if (d.equals(fontFor)) {
            return;
        }
        fontFor = d;
        for (int s = 40; s >= 6; s--) {
            font = new Font(Font.MONOSPACED, Font.PLAIN, s);
            FontMetrics fm = getFontMetrics(font);
            cellW = fm.charWidth('W');
            cellH = fm.getHeight();
            ascent = fm.getAscent();
            if (cellW * ps.GetSizeCols() <= d.width - 4 && cellH * (ps.GetSizeRows() + 1) <= d.height - 6) {
                break;
            }
        }
    }

    public void paint(Graphics g) {
        fit();
        int rows = ps.GetSizeRows(), cols = ps.GetSizeCols();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        Color[] colors = new Color[rows * cols];
        ECLFieldList fields = ps.GetFieldList();
        for (ECLField f = fields.GetFirstField(0); f != null; f = fields.GetNextField(f, 0)) {
            Color c = f.IsProtected() ? f.IsHighIntensity() ? PROTECTED_HIGH : PROTECTED : f.IsHighIntensity() ? INPUT_HIGH : INPUT;
            for (int i = 0; i < f.GetLength(); i++) {
                colors[(f.GetStart() - 1 + i) % colors.length] = c;
            }
        }
        char[] line = new char[cols + 1];
        for (int r = 0; r < rows; r++) {
            int n = ps.GetString(line, cols, r + 1, 1, line.length);
            for (int c = 0; c < n; c++) {
                if (line[c] > ' ') {
                    Color color = colors[r * cols + c];
                    g.setColor(color == null ? INPUT : color);
                    g.drawChars(line, c, 1, 2 + c * cellW, 2 + r * cellH + ascent);
                }
            }
        }
        int pos = ps.GetCursorPos() - 1;
        g.setColor(Color.WHITE);
        g.setXORMode(Color.BLACK);
        g.fillRect(2 + pos % cols * cellW, 2 + pos / cols * cellH + cellH - 3, cellW, 2);
        g.setPaintMode();
        Insets b = getBox();
        if (b != null) {
            g.setColor(Color.YELLOW);
            g.drawRect(2 + (b.left - 1) * cellW, 2 + (b.top - 1) * cellH, (b.right - b.left + 1) * cellW,
                (b.bottom - b.top + 1) * cellH);
        }
        int y = 4 + rows * cellH;
        g.setColor(PROTECTED);
        g.drawLine(0, y, getWidth(), y);
        ECLSession session = terminal.getECLSession();
        String status = session.GetStatusText() + (session.IsCommStarted() && session.GetOIA().InputInhibited() ? "   X SYSTEM" : "");
        g.drawString(status, 2, y + 1 + ascent);
        String where = (pos / cols + 1) + "/" + (pos % cols + 1);
        g.drawString(where, getWidth() - 2 - (where.length() + 1) * cellW, y + 1 + ascent);
    }

    private int row(MouseEvent e) {
        return Math.max(1, Math.min(ps.GetSizeRows(), (e.getY() - 2) / Math.max(1, cellH) + 1));
    }

    private int col(MouseEvent e) {
        return Math.max(1, Math.min(ps.GetSizeCols(), (e.getX() - 2) / Math.max(1, cellW) + 1));
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            terminal.requestFocus();
            boolean hadBox;
            synchronized (this) {
                hadBox = box != null;
                box = null;
                drawStart = -1;
                pressed = true;
                anchorRow = row(e);
                anchorCol = col(e);
            }
            if (hadBox) {
                terminal.fireBox(false, null);
            }
            terminal.fireMouse(new ScreenMouseEvent(terminal, anchorRow, anchorCol, e));
            repaint();
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            Insets b;
            synchronized (this) {
                pressed = false;
                b = getBox();
            }
            terminal.fireMouse(new ScreenMouseEvent(terminal, row(e), col(e), e));
            if (b != null) {
                terminal.fireBox(true, b);
            } else {
                // a click (no box marked) moves the cursor
                try {
                    ps.SetCursorPos(anchorRow, anchorCol);
                } catch (ECLErr err) {
                    // the place is always on the screen
                }
            }
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            synchronized (this) {
                int r = row(e), c = col(e);
                if (pressed && (box != null || r != anchorRow || c != anchorCol)) {
                    box = new Insets(Math.min(r, anchorRow), Math.min(c, anchorCol), Math.max(r, anchorRow), Math.max(c, anchorCol));
                }
            }
            repaint();
        }
    }
}
