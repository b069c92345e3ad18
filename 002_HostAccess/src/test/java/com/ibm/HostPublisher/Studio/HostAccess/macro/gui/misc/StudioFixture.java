package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.HostSim.Gui;
import com.ibm.HostPublisher.HostSim.Playback;
import com.ibm.eNetwork.ECL.ECLPS;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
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
}
