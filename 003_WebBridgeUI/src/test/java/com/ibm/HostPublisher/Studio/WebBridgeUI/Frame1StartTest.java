package com.ibm.HostPublisher.Studio.WebBridgeUI;

import static com.ibm.HostPublisher.Studio.WebBridgeUI.StudioTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog;
import com.ibm.HostPublisher.Studio.common.HPPreferences;

import java.awt.Window;
import java.nio.file.Path;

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

    private StudioTestSupport support;

    @BeforeEach
    void setUp() {
        support = new StudioTestSupport(home);
    }

    @AfterEach
    void tearDown() throws Exception {
        support.restore();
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
        disposeWindows();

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
}
