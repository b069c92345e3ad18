package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import static com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StudioFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITable;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DataTablePanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.EndGatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SaveIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SelectDataPanel;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A3 to A6 and A11 as one recording from the wizard against the host stand-in: a new pool with user
 * GUEST / SECRET, the connect macro with the pool's user id and password, screens defined on the
 * "unrecognized screen" prompt and recognised when they come back, a text extract, a table extract
 * with columns merged and divided, an existing extract reused, and the disconnect macro.
 * Needs a display (xvfb-run -a).
 */
@Timeout(120)
class RecordTest {

    @TempDir
    Path home;

    @Test
    void recordsConnectDataAndDisconnectMacros() throws Exception {
        try (StudioFixture s = new StudioFixture(home, port -> { })) {
            HostAccessUIFrame f = s.frame;
            s.newPool();

            // A user for the pool: Sessions tab, User Pool tab, New..., Add...
            tab(f, "Sessions");
            tab(f, "User Pool");
            press(f, "New...");
            Window users = s.window("Creating a new pool of users");
            text(users, 0, "OrderUsers");
            press(users, "Next >");
            press(f, "Add...");
            Window user = s.window("User Properties");
            text(user, 3, "GUEST");
            text(user, 0, "Order user");
            text(user, 1, "SECRET");
            text(user, 2, "SECRET");
            press(user, "OK");
            tab(f, "Macros");
            // Once more: the Sessions tab now selects the pool's users, Macros the macro node again.
            tab(f, "Sessions");
            tab(f, "Macros");

            // A3 and A4: Next starts recording and defines the sign-on screen.
            s.defineSignOn();
            press(f, "Userid");
            press(s.window("Select User ID"), "OK");
            waitFor(() -> s.screen().contains("GUEST"));
            key(f, KeyEvent.VK_TAB);
            press(f, "Password");
            waitFor(() -> child(f.macroTree.getLoginNode(), 0).getChildCount() == 3);
            key(f, KeyEvent.VK_ENTER);
            s.defineMenu();
            assertEquals("[SignOn.1, Menu.1]", labels(f.macroTree.getLoginNode()));
            assertEquals("[_userid, [tab], _password, [enter], Menu.1]", labels(child(f.macroTree.getLoginNode(), 0)));
            assertEquals("[Menu.2]", labels(f.macroTree.getDataCaptureNode()));

            // A5: option 1, define the order list, extract a line of text.
            s.ordersFromMenu();
            press(f, "Extract");
            box(f, 12, 2, 12, 16);
            press(f, "Next");
            press(f, "The extracted data is text");
            press(f, "Next");
            text(f, 0, "orderCount");
            press(f, "Next");

            // A6: the rows as a table, headings as column names, two columns merged and divided.
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof EndGatherDataPanel);
            press(f, "Capture more data");
            press(f, "Next");
            press(f, "Next");
            box(f, 5, 2, 10, 65);
            press(f, "Next");
            press(f, "Next");
            text(f, 0, "orders");
            press(f, "Next");
            box(f, 3, 2, 3, 65);
            press(f, "Next");
            press(s.window("Invalid Column Names"), "Yes");
            HostAccessUITable table = waitFor(() -> component(f, HostAccessUITable.class));
            assertEquals("order customer item qty amount", names(table));
            columns(f, 3, 4);
            press(f, "Merge");
            assertEquals("order customer item qty_amount", names(waitFor(() -> component(f, HostAccessUITable.class))));
            columns(f, 3, 3);
            press(f, "Divide");
            assertEquals(5, waitFor(() -> component(f, HostAccessUITable.class)).getColumnCount());
            press(f, "Next");

            // A6: reuse the table extract.
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof EndGatherDataPanel);
            press(f, "Capture more data");
            press(f, "Next");
            press(f, "Next");
            press(f, "Use an existing extract");
            JComboBox extracts = component(waitFor(() -> component(f, SelectDataPanel.class)), JComboBox.class);
            SwingUtilities.invokeAndWait(() -> extracts.setSelectedItem("orders"));
            press(f, "Next");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof EndGatherDataPanel);
            DefaultMutableTreeNode orders = child(f.macroTree.getDataCaptureNode(), 1);
            assertEquals("Orders.1 [orderCount, orders, orders]", orders + " " + labels(orders));
            Vector vars = f.document.getVariables();
            HPVariableInfo count = (HPVariableInfo) vars.elementAt(0);
            assertEquals("orderCount 2 12 15 1", count.getName() + " " + count.getX() + " " + count.getY() + " "
                         + count.getDX() + " " + count.getDY());
            assertEquals(2, vars.size());

            // A11: finish; the disconnect macro starts at the check-in screen; PF3 twice signs off.
            press(f, "Next");
            press(f, "Next");
            key(f, KeyEvent.VK_F3);
            s.waitForScreen("MAIN MENU");
            waitFor(() -> f.macroTree.getLogoutNode().getChildCount() == 2);
            // A slow listener holds the disconnect event's thread: the studio reconnects all the same.
            f.getTerminal().getECLSession().addCommListener(e -> LockSupport.parkNanos(1000000000L));
            key(f, KeyEvent.VK_F3);
            s.waitForScreen("SIGN ON");
            press(f, "Next");
            waitFor(() -> f.getWizard().getCurrentPanel() instanceof SaveIOPanel);
            assertEquals(1, f.macroManager.getState());
            assertEquals("[Menu.3, Menu.4]", labels(f.macroTree.getLogoutNode()));
            assertEquals("[[pf3], Menu.4]", labels(child(f.macroTree.getLogoutNode(), 0)));
        }
    }

    private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, int i) {
        return (DefaultMutableTreeNode) node.getChildAt(i);
    }

    private static String labels(DefaultMutableTreeNode node) {
        List<String> l = new ArrayList<>();
        for (Enumeration e = node.children(); e.hasMoreElements(); ) {
            l.add(String.valueOf(e.nextElement()));
        }
        return l.toString();
    }

    private static String names(HostAccessUITable t) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < t.getColumnCount(); i++) {
            b.append(i == 0 ? "" : " ").append(t.getColumnName(i));
        }
        return b.toString();
    }

    private static void tab(Container root, String title) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : all(root, new Vector<Component>())) {
                if (c instanceof JTabbedPane && c.isShowing() && ((JTabbedPane) c).indexOfTab(title) >= 0) {
                    ((JTabbedPane) c).setSelectedIndex(((JTabbedPane) c).indexOfTab(title));
                    return;
                }
            }
        });
        Thread.sleep(200);
    }

    private static void columns(HostAccessUIFrame f, int from, int to) throws Exception {
        waitFor(() -> component(f, DataTablePanel.class));
        HostAccessUITable t = waitFor(() -> component(f, HostAccessUITable.class));
        SwingUtilities.invokeAndWait(() -> t.setColumnSelectionInterval(from, to));
        Thread.sleep(200);
    }
}
