package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * What the web studio's window tests share: a home of their own, waiting for windows and message
 * boxes, and finding components and menu items.
 */
public final class StudioTestSupport {

    private final String oldHome = System.getProperty("user.home");
    private final String oldDir = System.getProperty("user.dir");
    private final PrintStream oldOut = System.out;
    private final PrintStream oldErr = System.err;

    /**
     * Points user.home and user.dir at home: the preferences (and with them the bean folder) live
     * in the user's home, the web studio's Studio.con goes to the working directory.
     */
    public StudioTestSupport(Path home) {
        System.setProperty("user.home", home.toString());
        System.setProperty("user.dir", home.toString());
    }

    /**
     * Disposes every window, then puts back user.home, user.dir, System.out and System.err.
     */
    public void restore() throws Exception {
        disposeWindows();
        System.setProperty("user.home", oldHome);
        System.setProperty("user.dir", oldDir);
        System.setOut(oldOut);
        System.setErr(oldErr);
    }

    public static void disposeWindows() throws Exception {
        for (Window w : Window.getWindows()) {
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }

    public static void waitFor(Supplier<Boolean> condition) throws Exception {
        waitFor(condition, 30000);
    }

    public static void waitFor(Supplier<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Waits until a script has written its whole line to file (the text ends with a line break).
     * @return the text of file
     */
    public static String waitForLine(File file) throws Exception {
        String[] text = { "" };
        waitFor(() -> {
            try {
                text[0] = file.isFile() ? read(file) : "";
            } catch (Exception e) {
                return false;
            }
            return text[0].endsWith("\n");
        });
        return text[0];
    }

    public static Window waitForWindow(Class<?> type) throws Exception {
        return waitForWindow(type, 30000);
    }

    /**
     * @return the last showing window of type
     */
    public static Window waitForWindow(Class<?> type, long millis) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /**
     * @return the first showing dialog that holds a JOptionPane
     */
    public static JDialog waitForMessageBox(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box");
    }

    /**
     * @return the first component of type in c, depth first, or null
     */
    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * @return the first item with the given text in the menus of bar
     */
    public static JMenuItem menuItem(JMenuBar bar, String text) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText())) {
                    return menu.getItem(j);
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    public static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
