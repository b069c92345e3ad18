/*
 * Drives the studio's macro recording features against the simulator through StudioFixture. Each
 * test signs on and defines the menu with recordToMenu, uses one feature, then checks the result
 * in two ways. tree flattens the data section of the macro tree into one line listing each screen
 * with its children's labels. links reduces the macro text generated from that tree to each
 * screen's next screens, so a wrong branch shows up as a short string. Other checks look for exact
 * SCREEN fragments in that macro text.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import static com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StudioFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DefScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.EndGatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StartLoopPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.eNetwork.beans.HOD.KeyPad;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A7 record a loop, A8 insert a conditional path, A9 insert an input variable, A10 jump to a
 * screen and A19 keypad and reset connection, against the host stand-in; then the rules they rest
 * on: the data macro generated from the tree and the screen description copied by the studio.
 * Needs a display (xvfb-run -a).
 */
@Timeout(120)
class MacroAddTest {

    @TempDir
    Path home;

    @Test
    void recordsALoopWithItsEndingScreen() throws Exception {
        try (StudioFixture s = new StudioFixture(home, port -> { })) {
            HostAccessUIFrame f = recordToMenu(s);
            s.menu("Start Loop");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof StartLoopPanel);
            press(f, "Next");
            s.ordersFromMenu();
            // The loop's data: one row of the order list.
            press(f, "Next");
            // box marks row 5, columns 2 to 60, the same bounds that EXTRACT(firstOrder,5,2,5,60)
            // shows in the macro checked below.
            box(f, 5, 2, 5, 60);
            press(f, "Next");
            press(f, "The extracted data is text");
            press(f, "Next");
            text(f, 0, "firstOrder");
            press(f, "Next");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof EndGatherDataPanel);
            press(f, "Finished capturing data");
            press(f, "Next");
            // Back to the loop's first screen: PF3, option 1.
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof FinishRecordPanel);
            // PF3 and option 1 return to the order list, the loop's first screen, so the recorded
            // path closes back on Orders.1.
            key(f, KeyEvent.VK_F3);
            s.waitForScreen("MAIN MENU");
            type(f, "1");
            key(f, KeyEvent.VK_ENTER);
            s.waitForScreen("OPEN ORDERS");
            press(f, "Next");
            // The screen that ends the loop: the menu.
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof StopLoopScreenPanel);
            key(f, KeyEvent.VK_F3);
            s.waitForScreen("MAIN MENU");
            press(f, "Next");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof DefScreenPanel);
            text(f, 0, "LoopEnd");
            press(f, "Next");
            // Row 1, columns 35 to 43, span nine characters, the length of MAIN MENU, the text by
            // which LoopEnd.1 is then described.
            box(f, 1, 35, 1, 43);
            press(f, "Next");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof EndGatherDataPanel);
            press(f, "Finished capturing data");
            press(f, "Next");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof FinishRecordPanel);

            // Menu.4 comes from the way back to the orders and lists both exits: option 1 back to
            // the orders list, and the menu screen that ends the loop.
            assertEquals("Menu.2[Menu.3] Menu.3[1[enter], Orders.1, LoopEnd.1] Orders.1[firstOrder, [pf3], Menu.4] "
                         + "Menu.4[1[enter], LoopEnd.1, Orders.1] LoopEnd.1[firstOrder]", tree(f.macroTree.getDataCaptureNode()));
            String macro = data(f);
            // The loop jumps back to Orders.1 and leaves for LoopEnd.1; the loop screen is told
            // apart from the ending screen by its text, inverted.
            assertEquals("Menu.2>Menu.3 Menu.3>Orders.1,LoopEnd.1 Orders.1>Menu.4 Menu.4>LoopEnd.1,Orders.1 LoopEnd.1>", links(macro));
            assertTrue(macro.contains("SCREEN(Orders.1,0,0,0,0)DESC(0)OIA(1,0)TEXT(OPEN ORDERS LIST,1,1,-1,-1,1,0)"
                                      + "TEXT(MAIN MENU,1,1,-1,-1,1,1)EXTRACT(firstOrder,5,2,5,60)INPUT([pf3],0,0,1,1)"), macro);
            assertTrue(macro.contains("SCREEN(LoopEnd.1,0,0,1,0)DESC(0)OIA(1,0)TEXT(MAIN MENU,1,1,-1,-1,1,0)EXTRACT(firstOrder,5,2,5,60)"), macro);
        }
    }

    @Test
    void insertsAConditionalScreenBeforeTheRecordedOne() throws Exception {
        try (StudioFixture s = new StudioFixture(home, port -> { })) {
            HostAccessUIFrame f = recordToMenu(s);
            s.ordersFromMenu();
            s.menu("Stop");
            press(s.window("Stop Recording"), "Yes");
            // select(2, 0) picks Menu.2, the first screen of the data macro, as the screen the
            // conditional branches from.
            s.select(2, 0);
            s.menu("Insert Conditional");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof DefScreenPanel);
            assertEquals(3, f.macroManager.getState());
            text(f, 0, "SomeOrders");
            press(f, "Next");
            // Row 12, columns 2 to 16, is the 15-character text "6 orders shown.", which tells
            // SomeOrders.1 apart from the plain order list.
            box(f, 12, 2, 12, 16);
            press(f, "Next");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof GatherDataPanel);
            // The new screen is placed before Orders.1 under the menu, so Menu.2 now leads to
            // both.
            assertEquals("Menu.2[1[enter], SomeOrders.1, Orders.1] SomeOrders.1[] Orders.1[]", tree(f.macroTree.getDataCaptureNode()));
            String macro = data(f);
            assertEquals("Menu.2>SomeOrders.1,Orders.1 SomeOrders.1> Orders.1>", links(macro));
            assertTrue(macro.contains("SCREEN(SomeOrders.1,0,0,1,0)DESC(0)OIA(1,0)TEXT(6 orders shown.,1,1,-1,-1,1,0)"), macro);
        }
    }

    @Test
    void insertsAnInputVariableAfterRefusingAKeyword() throws Exception {
        try (StudioFixture s = new StudioFixture(home, port -> { })) {
            HostAccessUIFrame f = recordToMenu(s);
            s.menu("Inputs");
            Window dialog = s.window("Input Variable");
            // The keyword class is refused with an error. The name option is then accepted, with 1
            // as its value and the default used at run time.
            text(dialog, 0, "class");
            text(dialog, 1, "1");
            press(dialog, "OK");
            press(s.window("Error"), "OK");
            // The dialog comes back until the name is accepted.
            Window again = s.window("Input Variable");
            text(again, 0, "option");
            press(again, "Use the default value at run time");
            press(again, "OK");
            // The typed 1 appearing after the menu's arrow shows the value was also entered on the
            // live screen.
            waitFor(() -> s.screen().matches("(?s).*===> +1.*"));
            assertEquals("Menu.2[option]", tree(f.macroTree.getDataCaptureNode()));
            // Once accepted, option is taken, so checkGoodString now refuses it as a further name
            // with ERROR_INPUT.
            assertEquals(StringKeeper.ERROR_INPUT, f.stringKeeper.checkGoodString("option"));
            // PROMPT(option,1,...) carries the name and the default value 1 in the menu screen's
            // actions.
            assertTrue(data(f).contains("TEXT(MAIN MENU,1,1,-1,-1,1,0)PROMPT(option,1,0,0,2)NEXT(0)"), data(f));
        }
    }

    @Test
    void jumpsFromTheOrderListBackToTheMenu() throws Exception {
        try (StudioFixture s = new StudioFixture(home, port -> { })) {
            HostAccessUIFrame f = recordToMenu(s);
            s.ordersFromMenu();
            s.menu("Jump");
            Window dialog = s.window("Jump to Screen");
            JComboBox screens = waitFor(() -> component(dialog, JComboBox.class));
            // The combo box lists the screens by name; choosing Menu.2 makes the first screen the
            // target of the jump.
            SwingUtilities.invokeAndWait(() -> screens.setSelectedItem("Menu.2"));
            press(dialog, "OK");
            // The jump node becoming the last leaf of the data section shows that the dialog's
            // work has reached the tree.
            waitFor(() -> f.macroTree.getDataCaptureNode().getLastLeaf().getUserObject() instanceof ScreenJumpMacroNodeData);
            assertEquals("Menu.2[1[enter], Orders.1] Orders.1[Menu.2]", tree(f.macroTree.getDataCaptureNode()));
            assertEquals("Menu.2>Orders.1 Orders.1>Menu.2", links(data(f)));
            // A key after the jump stands before it, so the macro sends it.
            key(f, KeyEvent.VK_F3);
            // The F3 becomes a third child of Orders.1, and the generated macro then sends [pf3]
            // from the order list.
            waitFor(() -> f.macroTree.getDataCaptureNode().getChildCount() == 3);
            assertTrue(data(f).contains("TEXT(OPEN ORDERS LIST,1,1,-1,-1,1,0)INPUT([pf3],0,0,1,1)"), data(f));
        }
    }

    @Test
    void keypadSendsFunctionKeysAndResetReconnects() throws Exception {
        try (StudioFixture s = new StudioFixture(home, port -> { })) {
            HostAccessUIFrame f = recordToMenu(s);
            s.menu("Show Keypad");
            // Show Keypad adds a KeyPad to the frame; pressing its Enter and PF3 buttons must be
            // recorded like the keyboard's keys.
            KeyPad pad = waitFor(() -> component(f, KeyPad.class));
            type(f, "1");
            press(pad, "Enter");
            s.defineOrders();
            press(pad, "PF3");
            s.waitForScreen("MAIN MENU");
            // Keys from the pad end up in the tree like typed keys: 1[enter] on the menu and [pf3]
            // on the orders.
            assertEquals("Menu.2[1[enter], Orders.1] Orders.1[[pf3], Menu.3] Menu.3[]", tree(f.macroTree.getDataCaptureNode()));
            s.menu("Show Keypad");
            // A second Show Keypad removes the pad from the frame.
            waitFor(() -> component(f, KeyPad.class) == null);

            s.menu("Stop");
            press(s.window("Stop Recording"), "Yes");
            // After recording is stopped, Reset Connection brings the session back to the sign-on
            // screen, where typing is accepted again.
            s.menu("Reset Connection");
            s.waitForScreen("SIGN ON");
            type(f, "GUEST");
            waitFor(() -> s.screen().contains("GUEST"));
        }
    }

    /**
     * A new pool on the simulator's port, the connect macro typed by hand and the menu defined: the
     * wizard waits on Gather Data with Menu.2 as the data macro's first screen.
     */
    private static HostAccessUIFrame recordToMenu(StudioFixture s) throws Exception {
        HostAccessUIFrame f = s.frame;
        // newPool and defineSignOn put the connect macro on the sign-on screen; the user id, Tab,
        // password and Enter typed next are recorded there.
        s.newPool();
        s.defineSignOn();
        type(f, "GUEST");
        key(f, KeyEvent.VK_TAB);
        type(f, "SECRET");
        key(f, KeyEvent.VK_ENTER);
        s.waitForScreen("MAIN MENU");
        s.defineMenu();
        return f;
    }

    /** Each screen of the section with the labels of its children. */
    private static String tree(DefaultMutableTreeNode section) {
        StringBuilder b = new StringBuilder();
        // Each screen's label is followed by its children's labels in List.toString form, and
        // screens are separated by one space, e.g. "Menu.2[1[enter], Orders.1] Orders.1[]".
        for (int i = 0; i < section.getChildCount(); i++) {
            DefaultMutableTreeNode screen = (DefaultMutableTreeNode) section.getChildAt(i);
            List<String> l = new ArrayList<>();
            for (int j = 0; j < screen.getChildCount(); j++) {
                l.add(String.valueOf(screen.getChildAt(j)));
            }
            b.append(i == 0 ? "" : " ").append(screen).append(l.toString());
        }
        return b.toString();
    }

    /** The data macro in its text form, as the studio generates it from the tree. */
    private static String data(HostAccessUIFrame f) throws Exception {
        AtomicReference<String> macro = new AtomicReference<>();
        // generateMacro reads the tree on the event thread, and the AtomicReference carries the
        // text back to the test thread.
        SwingUtilities.invokeAndWait(() -> macro.set(f.treeManager.generateMacro(f.macroTree.getDataCaptureNode()).getMacro()));
        return macro.get();
    }

    /** Each screen of the macro text with the names of its next screens, e.g. "A>B,C B>". */
    private static String links(String macro) {
        List<String> names = new ArrayList<>();
        List<String> next = new ArrayList<>();
        // The lazy .*? stops at the first NEXT after each SCREEN, so each screen is paired with
        // its own NEXT list.
        Matcher m = Pattern.compile("SCREEN\\(([^,]+),.*?NEXT\\(([^)]*)\\)").matcher(macro);
        while (m.find()) {
            names.add(m.group(1));
            next.add(m.group(2));
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            String[] n = next.get(i).split(",");
            StringBuilder to = new StringBuilder();
            // The first NEXT number is skipped and the rest are indices into the order of the
            // screens. For screens A and B, NEXT(0,1) on A gives "A>B", and NEXT(0) on B gives
            // "B>".
            for (int j = 1; j < n.length; j++) {
                to.append(j == 1 ? "" : ",").append(names.get(Integer.parseInt(n[j])));
            }
            b.append(i == 0 ? "" : " ").append(names.get(i)).append('>').append(to);
        }
        return b.toString();
    }
}
