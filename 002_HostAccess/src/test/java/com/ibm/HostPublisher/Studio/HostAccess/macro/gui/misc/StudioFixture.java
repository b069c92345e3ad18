package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.HostSim.Gui;
import com.ibm.HostPublisher.HostSim.Playback;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.PoolConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLoginPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.ServerInfoPanel;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The studio started as the web studio starts it (no System.exit), with the user's home in a
 * temporary folder and the host stand-in (the simulator playing stubs/host/sample3270.trc) on a free
 * port. Buttons and menu items are pressed through doClick on the event thread, later, so that a
 * modal dialog they open does not block the test, which then finds that dialog with waitFor.
 */
class StudioFixture implements AutoCloseable {

    final HostAccessUIFrame frame;
    final int port;
    private final Playback host;
    private final String oldHome = System.getProperty("user.home");
    private final String oldDir = System.getProperty("user.dir");

    /** The home and working folder become home; prepare writes files there before the studio starts. */
    StudioFixture(Path home, java.util.function.IntConsumer prepare) throws Exception {
        System.setProperty("user.home", home.toString());
        System.setProperty("user.dir", home.toString());
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        prepare.accept(port);
        Gui.command_line = true;
        host = new Playback(Paths.get("../stubs/host/sample3270.trc").toString(), port,
                            ResourceBundle.getBundle("HostSimBundle").getString("No_Delay"), 0, 0);
        new Thread(host).start();
        HostAccessUI ui = new HostAccessUI();
        ui.startUI(new WindowAdapter() { });
        frame = ui.frame;
    }

    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.removeTerminal();
            frame.macroManager.stopanddisposeterminal();
        });
        for (Window w : Window.getWindows()) {
            SwingUtilities.invokeAndWait(w::dispose);
        }
        host.closeClientSocket();
        host.closeServerSocket();
        System.setProperty("user.home", oldHome);
        System.setProperty("user.dir", oldDir);
    }

    static <T> T waitFor(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static Vector<Component> all(Component c, Vector<Component> found) {
        found.add(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                all(child, found);
            }
        }
        return found;
    }

    /** The showing component of the type in root, or null. */
    static <T> T component(Container root, Class<T> type) {
        for (Component c : all(root, new Vector<Component>())) {
            if (type.isInstance(c) && c.isShowing()) {
                return type.cast(c);
            }
        }
        return null;
    }

    /** Waits for a showing dialog or frame (other than the studio) with this title. */
    Window window(String title) throws InterruptedException {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                String t = (w instanceof Dialog) ? ((Dialog) w).getTitle() : (w instanceof Frame) ? ((Frame) w).getTitle() : null;
                if (w != frame && w.isShowing() && title.equals(t)) {
                    return w;
                }
            }
            return null;
        });
    }

    /** Waits for a showing window of this type. */
    static <T extends Window> T window(Class<T> type) throws InterruptedException {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            return null;
        });
    }

    /** Presses the showing button with this text or action command in root. */
    static void press(Container root, String name) throws Exception {
        AbstractButton b = waitFor(() -> {
            for (Component c : all(root, new Vector<Component>())) {
                if (c instanceof AbstractButton && c.isShowing() && c.isEnabled()
                    && (name.equals(((AbstractButton) c).getText()) || name.equals(((AbstractButton) c).getActionCommand()))) {
                    return (AbstractButton) c;
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(b::doClick);
        Thread.sleep(200);
    }

    /** The menu item of the studio's menu bar with this action command. */
    JMenuItem item(String command) {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenuItem found = item(bar.getMenu(i), command);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no menu item " + command);
    }

    private static JMenuItem item(JMenu menu, String command) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu && item(((JMenu) item), command) != null) {
                return item(((JMenu) item), command);
            }
            if (item != null && command.equals(item.getActionCommand())) {
                return item;
            }
        }
        return null;
    }

    void menu(String command) throws Exception {
        JMenuItem item = item(command);
        waitFor(item::isEnabled);
        SwingUtilities.invokeLater(item::doClick);
        Thread.sleep(200);
    }

    /** Selects the node of the macro tree reached by these child indexes from the root. */
    void select(int... path) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) frame.macroTree.getModel().getRoot();
            for (int i : path) {
                node = (DefaultMutableTreeNode) node.getChildAt(i);
            }
            frame.macroTree.setSelectionPath(new TreePath(node.getPath()));
        });
    }

    String screen() {
        // The terminal takes its presentation space once the session starts.
        ECLPS ps = frame.getTerminal().getECLPS();
        if (ps == null) {
            return "";
        }
        char[] text = new char[ps.GetSize() + 1];
        int n = ps.GetString(text, ps.GetSize(), 1, 1, text.length);
        return new String(text, 0, n);
    }

    void waitForScreen(String text) throws InterruptedException {
        waitFor(() -> screen().contains(text));
    }

    /** Sets the n-th showing text field of root. */
    static void text(Container root, int n, String value) throws Exception {
        JTextField field = waitFor(() -> {
            int i = 0;
            for (Component c : all(root, new Vector<Component>())) {
                if (c instanceof JTextField && c.isShowing() && i++ == n) {
                    return (JTextField) c;
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> field.setText(value));
    }

    static void type(HostAccessUIFrame f, String text) throws Exception {
        Terminal t = component(f, Terminal.class);
        SwingUtilities.invokeAndWait(() -> {
            for (char ch : text.toCharArray()) {
                t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
            }
        });
    }

    static void key(HostAccessUIFrame f, int code) throws Exception {
        Terminal t = component(f, Terminal.class);
        SwingUtilities.invokeAndWait(() -> t.dispatchEvent(
            new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
        Thread.sleep(300);
    }

    /** Drags the mouse over the terminal from (r1, c1) to (r2, c2), 1-based. */
    static void box(HostAccessUIFrame f, int r1, int c1, int r2, int c2) throws Exception {
        Screen screen = component(f, Screen.class);
        int w = cell(screen, "cellW"), h = cell(screen, "cellH");
        int x1 = 2 + (c1 - 1) * w + w / 2, y1 = 2 + (r1 - 1) * h + h / 2, x2 = 2 + (c2 - 1) * w + w / 2, y2 = 2 + (r2 - 1) * h + h / 2;
        long now = System.currentTimeMillis();
        SwingUtilities.invokeAndWait(() -> {
            screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
            screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON1_DOWN_MASK, x2, y2, 1, false, MouseEvent.BUTTON1));
            screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_RELEASED, now, 0, x2, y2, 1, false, MouseEvent.BUTTON1));
        });
        Thread.sleep(200);
    }

    /** From the welcome page, a new pool "Orders" on the simulator's port: the terminal shows the sign-on screen. */
    void newPool() throws Exception {
        press(frame, "Next");
        press(frame, "Next");
        PoolConfigPanel pool = waitFor(() -> component(frame, PoolConfigPanel.class));
        press(pool, "Create_a_new_pool");
        SwingUtilities.invokeAndWait(() -> component(pool, JTextField.class).setText("Orders"));
        ServerInfoPanel server = waitFor(() -> component(frame, ServerInfoPanel.class));
        SwingUtilities.invokeAndWait(() -> {
            server.setHostName("localhost");
            server.setPort(String.valueOf(port));
        });
        press(frame, "Next");
        waitForScreen("SIGN ON");
    }

    /** Next starts recording the connect macro and defines the sign-on screen by its title. */
    void defineSignOn() throws Exception {
        press(frame, "Next");
        press(frame, "Number of input fields:");
        text(frame, 0, "SignOn");
        press(frame, "Next");
        box(frame, 1, 29, 1, 51);
        press(frame, "Next");
        waitFor(() -> frame.getWizard().getCurrentPanel() instanceof RecordLoginPanel);
    }

    /** Defines the screen on the "unrecognized screen" prompt by its title, in columns from to to of row 1. */
    private void defineScreen(String name, int from, int to) throws Exception {
        press(frame, "Define Screen");
        text(frame, 0, name);
        press(frame, "Next");
        box(frame, 1, from, 1, to);
        press(frame, "Next");
    }

    /** Defines the menu by its title, ending the connect macro. */
    void defineMenu() throws Exception {
        defineScreen("Menu", 35, 43);
        press(frame, "Next");
        waitFor(() -> frame.getWizard().getCurrentPanel() instanceof GatherDataPanel);
    }

    /** Defines the order list by its title. */
    void defineOrders() throws Exception {
        waitForScreen("OPEN ORDERS");
        defineScreen("Orders", 32, 47);
        waitFor(() -> frame.getWizard().getCurrentPanel() instanceof GatherDataPanel);
    }

    /** Option 1 on the menu, then defines the order list. */
    void ordersFromMenu() throws Exception {
        type(frame, "1");
        key(frame, KeyEvent.VK_ENTER);
        defineOrders();
    }

    private static int cell(Screen screen, String name) throws Exception {
        Field field = Screen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(screen);
    }
}
