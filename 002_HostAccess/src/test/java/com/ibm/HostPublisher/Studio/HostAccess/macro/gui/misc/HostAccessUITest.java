/*
 * Starts the studio in two ways, with the user's home and working directory redirected to a
 * temporary folder. The first starts it through main, then checks the main window, the hidden
 * about dialog, the HostAccess.con log and the pool loaded from copied spec files. The second uses
 * File > New and the wizard to connect one session to the simulator and sign on at the terminal.
 * setUp saves the home and working directory properties and the standard streams. tearDown puts
 * them back and disposes every open window, so later tests start without leftovers.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import static com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StudioFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.ServerInfoPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.common.HPPreferences;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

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

    /**
     * JVM-wide values saved before each test and restored afterwards, because the tests change
     * them.
     */
    private String oldHome;
    private String oldDir;
    private PrintStream oldOut;
    private PrintStream oldErr;
    private HostAccessUIFrame frame;

    @BeforeEach
    void setUp() {
        // The preferences and the session objects folder live in the user's home, HostAccess.con
        // in the working directory.
        oldHome = System.getProperty("user.home");
        oldDir = System.getProperty("user.dir");
        oldOut = System.out;
        oldErr = System.err;
        // Both point at the temporary folder, so preferences, session objects and HostAccess.con
        // are written there and removed with it.
        System.setProperty("user.home", home.toString());
        System.setProperty("user.dir", home.toString());
    }

    @AfterEach
    void tearDown() throws Exception {
        // Only the main test sets frame. Its terminal is removed and the macro manager's terminal
        // stopped on the event thread before any window is disposed.
        if (frame != null) {
            SwingUtilities.invokeAndWait(() -> {
                frame.removeTerminal();
                frame.macroManager.stopanddisposeterminal();
            });
        }
        for (Window w : Window.getWindows()) {
            SwingUtilities.invokeAndWait(w::dispose);
        }
        System.setProperty("user.home", oldHome);
        System.setProperty("user.dir", oldDir);
        System.setOut(oldOut);
        System.setErr(oldErr);
    }

    @Test
    void mainShowsSplashAndMainWindowLogsToConAndLoadsPools() throws Exception {
        // HPPreferences resolves the session objects folder under the redirected home, and the two
        // spec files copied there form the Orders pool that main must load.
        Path objects = Paths.get(new HPPreferences().getSessionObjectsPath());
        for (String name : new String[] { "Orders.connspec", "Orders.poolspec" }) {
            try (InputStream in = getClass().getResourceAsStream(name)) {
                Files.copy(in, objects.resolve(name));
            }
        }

        HostAccessUI.main(new String[0]);
        // The streams are put back right after main, so the output of the assertions goes to the
        // test's own streams.
        System.setOut(oldOut);
        System.setErr(oldErr);

        frame = (HostAccessUIFrame) find(HostAccessUIFrame.class);
        assertTrue(frame.isShowing());
        // find returns null when no AboutDialog exists, so this also requires the dialog to have
        // been created and then hidden.
        assertFalse(find(AboutDialog.class).isShowing());
        assertTrue(new String(Files.readAllBytes(home.resolve("HostAccess.con")), StandardCharsets.UTF_8)
                   .contains("HostAccessUIFrame.init"));
        Vector pools = frame.sessionTree.getAllPools();
        assertEquals(1, pools.size());
        assertEquals("Orders", ((PoolNode) pools.elementAt(0)).getPoolName());
    }

    @Test
    void wizardConnectsSingleSessionAndTerminalSignsOn() throws Exception {
        // The empty lambda adds no files before the studio starts; the fixture supplies the frame,
        // the simulator's port and the screen helpers.
        try (StudioFixture s = new StudioFixture(home, port -> { })) {
            // File > New, then Next on the first page: the host configuration page, single session.
            SwingUtilities.invokeAndWait(s.item("New")::doClick);
            press(s.frame, "Next");
            // waitFor polls until the server panel appears after Next, and its host and port are
            // then set on the event thread.
            ServerInfoPanel server = waitFor(() -> component(s.frame, ServerInfoPanel.class));
            SwingUtilities.invokeAndWait(() -> {
                server.setHostName("localhost");
                server.setPort(String.valueOf(s.port));
            });
            press(s.frame, "Next");

            // The terminal must show the sign-on screen before any typing, and reaching the main
            // menu after Enter proves the sign-on got through.
            s.waitForScreen("SIGN ON");
            type(s.frame, "GUEST");
            key(s.frame, KeyEvent.VK_TAB);
            type(s.frame, "SECRET");
            key(s.frame, KeyEvent.VK_ENTER);
            s.waitForScreen("MAIN MENU");
        }
    }

    /** The newest window of the type: earlier test classes may leave disposed ones behind. */
    private static Window find(Class<?> type) {
        // Later entries in Window.getWindows replace earlier ones, so the last match is returned,
        // or null when there is none.
        Window found = null;
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w)) {
                found = w;
            }
        }
        return found;
    }
}
