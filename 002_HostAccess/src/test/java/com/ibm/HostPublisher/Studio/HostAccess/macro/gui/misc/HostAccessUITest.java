package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.HostSim.Gui;
import com.ibm.HostPublisher.HostSim.Playback;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.ServerInfoPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A1 (start through main) and A2 (File > New and the wizard connecting a single session to the
 * host stand-in: the simulator playing stubs/host/sample3270.trc). Needs a display (xvfb-run -a).
 */
@Timeout(90)
class HostAccessUITest {

    @TempDir
    Path home;

    private String oldHome;
    private String oldDir;
    private PrintStream oldOut;
    private PrintStream oldErr;
    private HostAccessUIFrame frame;
    private Playback host;

    @BeforeEach
    void setUp() {
        // The preferences and the session objects folder live in the user's home, HostAccess.con
        // in the working directory.
        oldHome = System.getProperty("user.home");
        oldDir = System.getProperty("user.dir");
        oldOut = System.out;
        oldErr = System.err;
        System.setProperty("user.home", home.toString());
        System.setProperty("user.dir", home.toString());
    }

    @AfterEach
    void tearDown() throws Exception {
        if (frame != null) {
            SwingUtilities.invokeAndWait(() -> {
                frame.removeTerminal();
                frame.macroManager.stopanddisposeterminal();
            });
        }
        for (Window w : Window.getWindows()) {
            SwingUtilities.invokeAndWait(w::dispose);
        }
        if (host != null) {
            host.closeClientSocket();
            host.closeServerSocket();
        }
        System.setProperty("user.home", oldHome);
        System.setProperty("user.dir", oldDir);
        System.setOut(oldOut);
        System.setErr(oldErr);
    }

    @Test
    void mainShowsSplashAndMainWindowLogsToConAndLoadsPools() throws Exception {
        Path objects = Paths.get(new HPPreferences().getSessionObjectsPath());
        for (String name : new String[] { "Orders.connspec", "Orders.poolspec" }) {
            try (InputStream in = getClass().getResourceAsStream(name)) {
                Files.copy(in, objects.resolve(name));
            }
        }

        HostAccessUI.main(new String[0]);
        System.setOut(oldOut);
        System.setErr(oldErr);

        frame = (HostAccessUIFrame) find(HostAccessUIFrame.class);
        assertTrue(frame.isShowing());
        assertFalse(find(AboutDialog.class).isShowing());
        assertTrue(new String(Files.readAllBytes(home.resolve("HostAccess.con")), StandardCharsets.UTF_8)
                   .contains("HostAccessUIFrame.init"));
        Vector pools = frame.sessionTree.getAllPools();
        assertEquals(1, pools.size());
        assertEquals("Orders", ((PoolNode) pools.elementAt(0)).getPoolName());
    }

    @Test
    void wizardConnectsSingleSessionAndTerminalSignsOn() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Gui.command_line = true;
        host = new Playback(Paths.get("../stubs/host/sample3270.trc").toString(), port,
                            ResourceBundle.getBundle("HostSimBundle").getString("No_Delay"), 0, 0);
        new Thread(host).start();

        HostAccessUI ui = new HostAccessUI();
        ui.startUI(new WindowAdapter() { });
        frame = ui.frame;

        // File > New, then Next on the first page: the host configuration page, single session.
        SwingUtilities.invokeAndWait(() -> {
            JMenu file = frame.getJMenuBar().getMenu(0);
            for (int i = 0; i < file.getItemCount(); i++) {
                JMenuItem item = file.getItem(i);
                if (item != null && "New".equals(item.getActionCommand())) {
                    item.doClick();
                }
            }
        });
        clickNext();
        ServerInfoPanel server = (ServerInfoPanel) waitFor(() -> component(frame, ServerInfoPanel.class));
        final String portText = String.valueOf(port);
        SwingUtilities.invokeAndWait(() -> {
            server.setHostName("localhost");
            server.setPort(portText);
        });
        clickNext();

        waitFor(() -> screen().contains("SIGN ON") ? Boolean.TRUE : null);
        Terminal term = (Terminal) component(frame, Terminal.class);
        SwingUtilities.invokeAndWait(() -> {
            type(term, "GUEST");
            press(term, KeyEvent.VK_TAB);
            type(term, "SECRET");
            press(term, KeyEvent.VK_ENTER);
        });
        waitFor(() -> screen().contains("MAIN MENU") ? Boolean.TRUE : null);
    }

    private void clickNext() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : all(frame, new Vector<Component>())) {
                if (c instanceof AbstractButton && c.isShowing() && "Next".equals(((AbstractButton) c).getActionCommand())) {
                    ((AbstractButton) c).doClick();
                    return;
                }
            }
        });
    }

    private static void type(Component c, String text) {
        for (char ch : text.toCharArray()) {
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
        }
    }

    private static void press(Component c, int key) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    private String screen() {
        // The terminal takes its presentation space once the session starts.
        ECLPS ps = frame.getTerminal().getECLPS();
        if (ps == null) {
            return "";
        }
        char[] text = new char[ps.GetSize() + 1];
        int n = ps.GetString(text, ps.GetSize(), 1, 1, text.length);
        return new String(text, 0, n);
    }

    private static Vector<Component> all(Component c, Vector<Component> found) {
        found.add(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                all(child, found);
            }
        }
        return found;
    }

    private static Component component(Container root, Class<?> type) {
        for (Component c : all(root, new Vector<Component>())) {
            if (type.isInstance(c) && c.isShowing()) {
                return c;
            }
        }
        return null;
    }

    /** The newest window of the type: earlier test classes may leave disposed ones behind. */
    private static Window find(Class<?> type) {
        Window found = null;
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w)) {
                found = w;
            }
        }
        return found;
    }

    private static <T> T waitFor(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T value = check.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
