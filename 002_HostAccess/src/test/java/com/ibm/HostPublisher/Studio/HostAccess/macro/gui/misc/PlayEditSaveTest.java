/*
 * Exercises playing, editing, saving, opening and bean creation on an integration object prepared
 * on disk. prepare writes everything pool P1 needs into the session objects folder, with the
 * connection aimed at the simulator's port. That covers the connection, pool, logon, user pool,
 * logon and logoff macro and check-in screen files, and Orderlist.hpi goes into the bean folder.
 * studio hands prepare to StudioFixture as the step that receives the port. Most tests open the
 * object from the wizard, select tree nodes by index path and use menu items. A few use
 * HostAccessDocument directly on files in the temporary home.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import static com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StudioFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.RecordConditionalDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.ExtractEditDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.MacroGlobalsEditor;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.PoolAssociationEditor;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.ScreenEditor;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.TreeKeyEditor;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.VariableEditDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.ProgressBar;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A12 play, A13 modify and delete, A14/A15 save and open, A16 create the bean, A20 help and exit, on
 * an integration object opened from the bean folder: pool P1 (users GUEST / SECRET, connect macro
 * typing the pool's user id and password) and Orderlist.hpi (menu option 1, the order rows
 * extracted). Needs a display (xvfb-run -a).
 */
@Timeout(120)
class PlayEditSaveTest {

    /**
     * The data macro has two screens: the menu, which types 1 and Enter, and the order list, which
     * extracts rows 5 to 10, columns 1 to 60. The variable's y=5 and dy=6 cover the same six rows.
     */
    private static final String HPI = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<integrationObject>\n"
        + "  <fileInfo beanName=\"Orderlist\" beanType=\"hod\" packageName=\"IntegrationObject\"/>\n"
        + "  <session poolName=\"P1\" fileName=\"P1.poolspec\"/>\n"
        + "  <variable name=\"orderRows\" extractName=\"orderRows\" type=\"simple\" x=\"1\" y=\"5\" dx=\"60\" dy=\"6\"/>\n"
        + "  <macro>MACRO(1,Orders,,,,3000,0,0)SCREEN(Screen1.2,0,1,0,0)DESC(0)OIA(1,0)TEXT(MAIN MENU,1,1,-1,-1,1,0)"
        + "INPUT(1[enter],0,0,1,1)NEXT(0,1)SCREEN(Orders.1,0,0,1,0)DESC(0)OIA(1,0)TEXT(OPEN ORDERS LIST,1,1,-1,-1,1,0)"
        + "EXTRACT(orderRows,5,1,10,60)NEXT(0)</macro>\n</integrationObject>\n";

    /**
     * Screens appended to the logon macro by prepare: one signs on as GUEST when SIGN ON shows,
     * the other leaves the order list with PF3.
     */
    private static final String STATELESS_SIGN_ON =
        "SCREEN(SignOn,0,0,0,1)DESC(0)OIA(1,0)TEXT(SIGN ON,1,1,-1,-1,1,0)INPUT(GUEST[tab]SECRET[enter],0,0,1,1)NEXT(0)";
    private static final String STATELESS_ORDERS =
        "SCREEN(OrdersPopup,0,0,0,1)DESC(0)OIA(1,0)TEXT(OPEN ORDERS LIST,1,1,-1,-1,1,0)INPUT([pf3],0,0,1,1)NEXT(0)";

    @TempDir
    Path home;

    /**
     * Bean folder taken from the preferences in prepare, and used by choose and by the file
     * checks.
     */
    private Path beans;

    /** Pool P1 on the simulator's port, its user pool and macros, and Orderlist.hpi. */
    private void prepare(int port, String stateless) {
        HPPreferences prefs = new HPPreferences();
        beans = Paths.get(prefs.getBeanPath());
        Path objects = Paths.get(prefs.getSessionObjectsPath());
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n";
        // Each pair becomes a property element; host and port are what connect the terminal to the
        // simulator.
        StringBuilder conn = new StringBuilder(xml + "<connspec connectTimeout=\"60\" disconnectTimeout=\"30\" name=\"P1\" singleLogon=\"false\">\n");
        String[][] props = { { "LUName", "" }, { "OIAVisible", "true" }, { "SSL", "false" }, { "SSLServerAuthentication", "false" },
                             { "TNEnhanced", "false" }, { "autoFontSize", "false" }, { "codePage", "037" }, { "codePageKey", "KEY_US" },
                             { "fontSize", "10" }, { "fontSizeBounded", "true" }, { "host", "localhost" }, { "port", String.valueOf(port) },
                             { "screenSize", "2" }, { "sessionType", "1" } };
        for (String[] p : props) {
            conn.append("    <property name=\"" + p[0] + "\" value=\"" + p[1] + "\"/>\n");
        }
        write(objects.resolve("P1.connspec"), conn + "</connspec>\n");
        // The pool spec refers to its connection, logon spec and user pool by name, and the files
        // written next use those names with their own extensions.
        write(objects.resolve("P1.poolspec"), xml + "<poolspec connectTimeout=\"30\" connspec=\"P1\" logonspec=\"P1logspec\" userpool=\"P1users\""
              + " maxBusyTime=\"300\" maxConnections=\"10\" maxIdleTime=\"600\" minConnections=\"1\" name=\"P1\" overflowAllowed=\"false\" poolingEnabled=\"true\"/>\n");
        write(objects.resolve("P1logspec.logonspec"), xml + "<logonspec checkinScreen=\"P1checkin.screen\" logoffMacro=\"P1logoff.macro\""
              + " logonMacro=\"P1logon.macro\" name=\"P1logspec\"/>\n");
        // The one user here supplies the values that the logon macro's _userid and _password
        // prompts take during play.
        write(objects.resolve("P1users.userpool"), xml + "<userpool name=\"P1users\">\n    <user><property name=\"$key_key\" value=\"GUEST\"/>"
              + "<property name=\"_password\" value=\"SECRET\"/></user>\n</userpool>\n");
        // The stateless screens passed in go after the logon macro's last NEXT(0).
        write(objects.resolve("P1logon.macro"), "MACRO(1,,,,,60000,0,0)SCREEN(Screen1,0,1,0,0)DESC(0)OIA(1,0)PROMPT(_userid,,6,27,10)"
              + "PROMPT(_password,,7,27,10)INPUT([enter],0,0,1,1)NEXT(0,1)SCREEN(Screen1.1,0,0,1,0)DESC(0)OIA(1,0)TEXT(MAIN MENU,1,1,-1,-1,1,0)NEXT(0)"
              + stateless + "\n");
        write(objects.resolve("P1logoff.macro"), "MACRO(1,,,,,60000,0,0)SCREEN(Screen1.3,0,1,0,0)DESC(0)OIA(1,0)TEXT(MAIN MENU,1,1,-1,-1,1,0)"
              + "INPUT([pf3],0,0,1,1)NEXT(0)\n");
        write(objects.resolve("P1checkin.screen"), "DESC(0)OIA(1,0)TEXT(MAIN MENU,1,1,-1,-1,1,0)\n");
        write(beans.resolve("Orderlist.hpi"), HPI);
    }

    /**
     * Turns IOException into UncheckedIOException, so prepare and the tests need no throws clause
     * for it.
     */
    private static void write(Path file, String text) {
        try {
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StudioFixture studio(String stateless) throws Exception {
        return new StudioFixture(home, port -> prepare(port, stateless));
    }

    /** Welcome, then "Open an existing Integration Object" with Orderlist.hpi from the recent list. */
    private static void openFromWizard(StudioFixture f) throws Exception {
        // Opening the object connects its pool's terminal, so the sign-on screen shows that the
        // open has finished.
        press(f.frame, "Next");
        press(f.frame, "Open an existing Integration Object");
        press(f.frame, "Next");
        f.waitForScreen("SIGN ON");
    }

    /** Orderlist.hpi opened, then Modify Selected on its order list screen: that screen's editor. */
    private static ScreenEditor editOrdersScreen(StudioFixture f) throws Exception {
        openFromWizard(f);
        // select(2, 1) is the order list screen: the data macro is the third top-level node and
        // Orders.1 is its second screen.
        f.select(2, 1);
        f.menu("Modify Selected");
        return window(ScreenEditor.class);
    }

    private static String selected(StudioFixture f) {
        // The label of the last node in the selected path, which Step and Play move along as they
        // go.
        return String.valueOf(f.frame.macroTree.getSelectionPath().getLastPathComponent());
    }

    private static int state(StudioFixture f) {
        return f.frame.getMacroManager().getState();
    }

    /** Types on the host screen as the keyboard does, waiting for the keyboard to unlock. */
    private static void keys(StudioFixture f, String keys) {
        f.frame.getTerminal().getECLPS().SendKeys(keys);
    }

    /** File > Open or Save As: the chooser takes name in the bean folder. */
    private void choose(StudioFixture f, String title, String name) throws Exception {
        Window dialog = f.window(title);
        JFileChooser chooser = waitFor(() -> component(dialog, JFileChooser.class));
        SwingUtilities.invokeAndWait(() -> {
            // Setting the file and approving it in one event-thread task fires the chooser's
            // approve action, as a click on its button would.
            chooser.setSelectedFile(new File(beans.toFile(), name));
            chooser.approveSelection();
        });
    }

    @Test
    void playStepsWithPoolPromptsShowsExtractsStopsPausesAndTimesOut() throws Exception {
        try (StudioFixture f = studio("")) {
            openFromWizard(f);
            // Step: the first step recognises the sign-on screen, the next ones play one action each;
            // the prompts take the pool's first user.
            f.select(1);
            f.menu("Step");
            waitFor(() -> selected(f).equals("_userid"));
            f.menu("Step");
            f.waitForScreen("GUEST");
            waitFor(() -> selected(f).equals("_password"));
            // Play from _password runs the rest of the connect macro up to the main menu.
            f.menu("Play");
            f.waitForScreen("MAIN MENU");

            // Play the data macro: the extract is shown; Stop in that window stops the play.
            f.select(2);
            f.menu("Play");
            Window extract = f.window("Extract Data");
            assertTrue(component(extract, JTextArea.class).getText().contains("Acme Tools"));
            press(extract, "Stop");
            waitFor(() -> state(f) == 1);

            // On the order list the macro waits for the menu. Paused, the screen time-out does not
            // run; stopped, it does not come at all; played to its end, it offers to edit the screen.
            f.select(2);
            f.menu("Play");
            f.menu("Pause");
            waitFor(() -> state(f) == 4);
            Thread.sleep(3500);
            assertEquals(4, state(f));
            f.menu("Play");
            waitFor(() -> state(f) == 2);
            f.menu("Stop");
            waitFor(() -> state(f) == 1);
            // After Stop, no RecordConditionalDialog may appear during the same wait; that is the
            // window the unstopped play below opens.
            Thread.sleep(3500);
            for (Window w : Window.getWindows()) {
                assertFalse(w instanceof RecordConditionalDialog && w.isShowing());
            }
            f.select(2);
            f.menu("Play");
            Window error = f.window("Macro Play Error");
            // Left to run, the play ends in the Macro Play Error window, a
            // RecordConditionalDialog, and the manager is already back in the state it has after
            // Stop.
            assertTrue(error instanceof RecordConditionalDialog);
            assertEquals(1, state(f));
            press(error, "OK");                     // edit the screen definition
            press(window(ScreenEditor.class), "Cancel");
        }
    }

    @Test
    void closingTheScreenEditorAfterARefusedOkChangesNothing() throws Exception {
        try (StudioFixture f = studio("")) {
            ScreenEditor editor = editOrdersScreen(f);
            SwingUtilities.invokeAndWait(() -> {
                // With the cursor check on, row 0 makes OK fail; the editor is then closed through
                // a WINDOW_CLOSING event instead of Cancel.
                editor.cursorCheckBox.doClick();
                editor.rowField.setText("0");
                editor.columnField.setText("5");
            });
            press(editor, "OK");
            press(f.window("Error"), "OK");         // the row must be greater than zero
            SwingUtilities.invokeAndWait(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
            waitFor(() -> !editor.isShowing());
            // An empty task on the event thread lets the events queued by the close run before the
            // tree is checked.
            SwingUtilities.invokeAndWait(() -> { });
            assertFalse(f.frame.macroTree.isTreeUpdated());
        }
    }

    @Test
    void screenTextEditedWithoutAFinalNewlineKeepsItsLastCharacter() throws Exception {
        try (StudioFixture f = studio("")) {
            ScreenEditor editor = editOrdersScreen(f);
            // The new text has no trailing newline, yet the generated TEXT must still end with its
            // last letter.
            SwingUtilities.invokeAndWait(() -> editor.textField.setText("ORDERS LIST"));
            press(editor, "OK");
            press(f.window("Apply Screen Changes"), "OK");
            waitFor(() -> !editor.isShowing());
            String[] macro = new String[1];
            SwingUtilities.invokeAndWait(() -> macro[0] = f.frame.treeManager.generateMacro(f.frame.macroTree.getDataCaptureNode()).getMacro());
            assertTrue(macro[0].contains("TEXT(ORDERS LIST,1,1,-1,-1,1,0)"), macro[0]);
        }
    }

    @Test
    void playStartedOnTheLastActionOfAScreenStopsAfterIt() throws Exception {
        try (StudioFixture f = studio("")) {
            openFromWizard(f);
            // select(2, 1, 0) is the extract, the last action of the order list screen. After
            // Continue in its window, the play must stop instead of going on.
            f.select(2, 1, 0);
            f.menu("Play");
            press(f.window("Extract Data"), "Continue");
            waitFor(() -> state(f) == 1);
        }
    }

    @Test
    void statelessScreenPlaysItsActionsWhereverItAppears() throws Exception {
        try (StudioFixture f = studio(STATELESS_SIGN_ON)) {
            openFromWizard(f);
            // The data macro expects the menu; the sign-on screen is stateless and signs on.
            f.select(2);
            f.menu("Play");
            // Continue lets the play finish, and the order list on screen shows that the stateless
            // sign-on led the macro on.
            press(f.window("Extract Data"), "Continue");
            assertTrue(f.screen().contains("OPEN ORDERS LIST"));
        }
    }

    @Test
    void statelessScreenSeenWhileRecordingAfterAPlayOffersToPlayItsActions() throws Exception {
        try (StudioFixture f = studio(STATELESS_ORDERS)) {
            openFromWizard(f);
            f.select(1);
            f.menu("Play");                         // playing marks the stateless descriptions
            f.waitForScreen("MAIN MENU");
            // Recording starts at the menu's first action; 1 and Enter then lead to the order
            // list, a stateless screen.
            f.select(2, 0);
            f.menu("Record");
            Terminal term = component(f.frame, Terminal.class);
            SwingUtilities.invokeAndWait(() -> {
                // The key events go straight to the Terminal component on the event thread, as
                // typing into it would.
                term.dispatchEvent(new KeyEvent(term, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '1'));
                term.dispatchEvent(new KeyEvent(term, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
            });
            // Yes plays the stateless screen's PF3, which brings back the main menu.
            press(f.window("Stateless Screen"), "Yes");
            f.waitForScreen("MAIN MENU");
        }
    }

    @Test
    void existingPoolPlaysItsConnectMacroWhenTheTerminalConnects() throws Exception {
        try (StudioFixture f = studio("")) {
            // Two Nexts reach the choice of an existing session pool. The studio then asks whether
            // to play the pool's connect macro, and Yes signs on up to the menu.
            press(f.frame, "Next");
            press(f.frame, "Next");
            press(f.frame, "Open_an_existing_session_pool");
            press(f.frame, "Next");
            press(f.window("Play Connect Macro"), "Yes");
            f.waitForScreen("MAIN MENU");
        }
    }

    @Test
    void modifySelectedOpensTheEditorOfEachNodeKindAndDeleteDropsTheExtract() throws Exception {
        try (StudioFixture f = studio("")) {
            openFromWizard(f);
            // Keys: the edited text becomes the node's.
            f.select(2, 0, 0);
            f.menu("Modify Selected");
            TreeKeyEditor keys = window(TreeKeyEditor.class);
            // The new keys become the selected node's label and mark the tree as updated.
            SwingUtilities.invokeAndWait(() -> component(keys, JTextField.class).setText("1[enter][enter]"));
            press(keys, "OK");
            waitFor(() -> selected(f).equals("1[enter][enter]"));
            assertTrue(f.frame.macroTree.isTreeUpdated());

            // The other kinds open their own editor.
            int[][] nodes = { { 2 }, { 2, 1 }, { 2, 1, 0 }, { 1, 0, 0 }, { 0 } };
            Class<?>[] editors = { MacroGlobalsEditor.class, ScreenEditor.class, ExtractEditDialog.class,
                                   VariableEditDialog.class, PoolAssociationEditor.class };
            for (int i = 0; i < nodes.length; i++) {
                f.select(nodes[i]);
                f.menu("Modify Selected");
                Window editor = window(editors[i].asSubclass(Window.class));
                press(editor, "Cancel");
                waitFor(() -> !editor.isShowing());
            }

            // Delete: the extract goes with its variable; the macro nodes themselves stay.
            f.select(2, 1, 0);
            f.menu("Delete");
            // Deleting the extract empties the document's variables, since orderRows was the only
            // one.
            waitFor(() -> f.frame.document.getVariables().isEmpty());
            f.select(3);
            assertFalse(f.item("Delete").isEnabled());
        }
    }

    @Test
    void saveAsChecksTheNameWritesUtf8AndOpenRebuildsTreeAndPool() throws Exception {
        try (StudioFixture f = studio("")) {
            openFromWizard(f);
            f.menu("Save As...");
            // A Java keyword, a device name and a name that is no identifier are refused; the chooser
            // comes back.
            for (String refused : new String[] { "class", "com1", "my-orders", ".hpi" }) {
                choose(f, "Save As", refused);
                press(f.window("Error"), "OK");
            }
            choose(f, "Save As", "orders2");        // saved as Orders2.hpi, with its bean
            // okWhenDone is polled until the progress window of the bean build is full, and its OK
            // then closes it.
            press(waitFor(() -> okWhenDone(f)), "OK");

            Path saved = beans.resolve("Orders2.hpi");
            String xml = new String(Files.readAllBytes(saved), StandardCharsets.UTF_8);
            // The saved file declares UTF-8 and takes its bean name from the chosen name with the
            // first letter raised: orders2 became Orders2.
            assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
            assertTrue(xml.contains("beanName=\"Orders2\"") && xml.contains("poolName=\"P1\"") && xml.contains("name=\"orderRows\""));
            assertTrue(Files.exists(beans.resolve("Orders2.jar")));
            // lastFileSaved holds the full path of the saved file, and the tree root now carries
            // the new bean name.
            assertEquals(saved.toString(), f.frame.lastFileSaved);
            assertEquals("Orders2", String.valueOf(f.frame.macroTree.getModel().getRoot()));

            // File > Open of the saved object: its tree and its pool come back.
            f.menu("New");
            f.menu("Open");
            choose(f, "Open an existing Integration Object", "Orders2.hpi");
            waitFor(() -> "Orders2".equals(String.valueOf(f.frame.macroTree.getModel().getRoot())));
            f.waitForScreen("SIGN ON");
            f.select(2, 1, 0);
            assertEquals("orderRows", selected(f));
            assertEquals("P1", ((PoolNode) f.frame.macroTree.getPoolNode()).getPoolName());
            assertEquals(1, f.frame.document.getVariables().size());
        }
    }

    @Test
    void saveOfAnObjectNamedWithoutADotLeavesItsFileWhole() throws Exception {
        // A file named Orderlist with no extension holds the same XML. save must throw
        // StringIndexOutOfBoundsException, and the file read afterwards must still equal HPI byte
        // for byte.
        Path file = home.resolve("Orderlist");
        write(file, HPI);
        HostAccessDocument document = new HostAccessDocument();
        document.open(home.toString(), "Orderlist", null);
        assertThrows(StringIndexOutOfBoundsException.class, () -> document.save(null));
        assertEquals(HPI, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    @Test
    void openingADocumentLoadsNothingIntoAnother() throws Exception {
        write(home.resolve("Orderlist.hpi"), HPI);
        // other exists before a second document opens the file, and other's variables must stay
        // empty.
        HostAccessDocument other = new HostAccessDocument();
        new HostAccessDocument().open(home.toString(), "Orderlist.hpi", null);
        assertTrue(other.getVariables().isEmpty());
    }

    @Test
    void openRefusesADatabaseObject() throws Exception {
        try (StudioFixture f = studio("")) {
            // An object with beanType sql: Open shows an Error, no pool node is set and the tree
            // root is not renamed to Query.
            write(beans.resolve("Query.hpi"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<integrationObject>\n"
                  + "  <fileInfo beanName=\"Query\" beanType=\"sql\" packageName=\"IntegrationObject\"/>\n"
                  + "  <sql>SELECT * FROM ORDERS</sql>\n</integrationObject>\n");
            f.menu("Open");
            choose(f, "Open an existing Integration Object", "Query.hpi");
            Window error = f.window("Error");
            press(error, "OK");
            assertNull(f.frame.macroTree.getPoolNode());
            assertNotEquals("Query", String.valueOf(f.frame.macroTree.getModel().getRoot()));
        }
    }

    /** The progress window once its bar is full and its OK enabled, else null. */
    private static Window okWhenDone(StudioFixture f) {
        // Scans every window for a showing ProgressBar and returns the first whose bar is full, so
        // waitFor keeps polling until one is. The maximum must be above zero, because a bar at 0
        // of 0 would count as full before any work is done.
        for (Window w : Window.getWindows()) {
            if (w instanceof ProgressBar && w.isShowing()) {
                JProgressBar bar = component(w, JProgressBar.class);
                if (bar.getValue() == bar.getMaximum() && bar.getMaximum() > 0) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    void createIntegrationObjectPutsTheBeanJarBesideTheHpi() throws Exception {
        try (StudioFixture f = studio("")) {
            openFromWizard(f);
            f.menu("Create Integration Object");
            // Once the build's OK is pressed, Orderlist.jar must be beside Orderlist.hpi in the
            // bean folder.
            press(waitFor(() -> okWhenDone(f)), "OK");
            File jar = beans.resolve("Orderlist.jar").toFile();
            // The jar's IntegrationObject.Orderlist class must expose orderRows as a getter
            // returning String.
            try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader())) {
                Class<?> bean = loader.loadClass("IntegrationObject.Orderlist");
                Method getter = bean.getMethod("getOrderRows");
                assertEquals(String.class, getter.getReturnType());
            }
        }
    }

    @Test
    void createIntegrationObjectOnANeverSavedObjectBuildsTheBeanWithSaveOptionOff() throws Exception {
        try (StudioFixture f = studio("")) {
            // newPool leaves an object that was never saved. Create Integration Object then asks
            // for a name through Save As before building Fresh.jar.
            f.newPool();
            f.menu("Create Integration Objects on Save");
            f.menu("Create Integration Object");
            choose(f, "Save As", "Fresh");
            press(waitFor(() -> okWhenDone(f)), "OK");
            assertTrue(Files.exists(beans.resolve("Fresh.jar")));
        }
    }

    @Test
    void helpAboutAndExitAfterSavingEndTheFrame() throws Exception {
        try (StudioFixture f = studio("")) {
            openFromWizard(f);
            // Contents opens the Host Access Help window; UsersGuide and About must work too, and
            // the about dialog closes with OK.
            f.menu("Contents");
            assertTrue(f.window("Host Access Help").isShowing());
            f.menu("UsersGuide");
            f.menu("About");
            press(window(AboutDialog.class), "OK");

            // A change, then Exit: the save prompt; Yes saves, builds the bean and ends the frame.
            f.select(2, 1, 0);
            f.menu("Delete");
            f.menu("Exit");
            // Yes saves and builds before the frame is disposed: the .hpi no longer holds
            // orderRows and the jar exists.
            press(f.window("File Modified"), "Yes");
            waitFor(() -> !f.frame.isDisplayable());
            assertFalse(new String(Files.readAllBytes(beans.resolve("Orderlist.hpi")), StandardCharsets.UTF_8).contains("orderRows"));
            assertTrue(Files.exists(beans.resolve("Orderlist.jar")));
        }
    }
}
