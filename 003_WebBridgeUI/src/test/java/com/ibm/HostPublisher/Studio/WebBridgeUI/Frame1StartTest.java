package com.ibm.HostPublisher.Studio.WebBridgeUI;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog;
import com.ibm.HostPublisher.Studio.common.HPPreferences;

import java.awt.Window;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * W1: the web studio's start through Frame1.main (splash, main window, Studio.con, the intro
 * assistant as the preferences say) and Help > About. Needs a display (xvfb-run -a).
 */
class Frame1StartTest {

    @TempDir
    Path home;

    private String oldHome;
    private String oldDir;
    private PrintStream oldOut;
    private PrintStream oldErr;

    @BeforeEach
    void setUp() {
        // The preferences live in the user's home, Studio.con in the working directory.
        oldHome = System.getProperty("user.home");
        oldDir = System.getProperty("user.dir");
        oldOut = System.out;
        oldErr = System.err;
        System.setProperty("user.home", home.toString());
        System.setProperty("user.dir", home.toString());
    }

    @AfterEach
    void tearDown() throws Exception {
        for (Window w : Window.getWindows()) {
            SwingUtilities.invokeAndWait(w::dispose);
        }
        System.setProperty("user.home", oldHome);
        System.setProperty("user.dir", oldDir);
        System.setOut(oldOut);
        System.setErr(oldErr);
    }

    @Test
    void startShowsSplashMainWindowAndIntroAssistant() throws Exception {
        Thread main = start();
        HPIntroDlg intro = (HPIntroDlg) waitForWindow(HPIntroDlg.class);
        Frame1 frame = (Frame1) waitForWindow(Frame1.class);
        AboutDialog splash = (AboutDialog) waitForWindow(AboutDialog.class);
        assertNotSame(frame, splash.getOwner());
        assertTrue(home.resolve("Studio.con").toFile().isFile());

        // "Do not show this assistant again" and Close: the start ends and the splash goes.
        SwingUtilities.invokeAndWait(() -> {
            intro.dontShowBtn.setSelected(true);
            intro.closeBtn.doClick();
        });
        main.join(30000);
        assertFalse(main.isAlive());
        assertFalse(splash.isVisible());
        assertFalse(new HPPreferences().isSplashEnabled());

        // Help > About opens the About box over the main window.
        SwingUtilities.invokeLater(frame.aboutMenuItem::doClick);
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof AboutDialog && w.isShowing() && w.getOwner() == frame) {
                    return true;
                }
            }
            return false;
        });
        for (Window w : Window.getWindows()) {
            SwingUtilities.invokeAndWait(w::dispose);
        }

        // The next start, with the assistant switched off, shows no assistant.
        start().join(30000);
        waitForWindow(Frame1.class);
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof HPIntroDlg && w.isShowing());
        }
    }

    private static Thread start() {
        Thread main = new Thread(() -> Frame1.main(new String[0]));
        main.start();
        return main;
    }

    private static Window waitForWindow(Class<?> type) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitFor(Supplier<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
