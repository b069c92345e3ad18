/*
 * Drives the studio's session pool dialogs in code, pressing their buttons without showing them,
 * then saves the pools and reads them back with a second manager built on new trees. Each test
 * points user.home at a fresh temporary folder, so the saved files land under
 * home/hpwork/IntegrationObjects/Objects and no test sees another's pools. A test builds the trees
 * and starts a manager before it opens dialogs, and that manager is the one that reads and writes.
 * Dialogs that open a modal error or child window are clicked through invokeLater, and the test
 * thread then waits for that window with a polling loop.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Server.HodLogonSpec;
import com.ibm.HostPublisher.Server.User;
import com.ibm.HostPublisher.Server.Util;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The session pools of the studio, made through its dialogs (filled in and their buttons pressed,
 * without showing them), saved as Save Pools does and read again by a new pool manager, which
 * restarts the runtime registries as the studio's start does.
 */
class SessionPoolsTest {

    /**
     * JUnit makes a new empty folder for each test and deletes it afterwards.
     */
    @TempDir
    Path home;

    /**
     * The user.home value seen before each test, put back after it.
     */
    private String oldHome;

    @BeforeEach
    void useTempHome() {
        oldHome = System.getProperty("user.home");
        // Set before any manager is made, because the assertions look for the saved files under
        // this folder.
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void restoreHome() {
        System.setProperty("user.home", oldHome);
    }

    /**
     * readAllPools loads what is on disk into the static registries that lookupLogonSpec and
     * lookupLup read, so those lookups only see saved pools after a start.
     */
    private static SessionPoolingManager start(TreeManager tm) {
        SessionPoolingManager m = new SessionPoolingManager(tm);
        m.readAllPools();
        return m;
    }

    /** The two trees and their manager, joined as the studio's frame joins them. */
    private static TreeManager newTrees() {
        HostAccessUITree macroTree = new HostAccessUITree();
        SessionTree sessionTree = new SessionTree();
        TreeManager tm = new TreeManager(macroTree, sessionTree, null);
        // Each tree also needs the manager itself, not only the manager holding the trees.
        macroTree.setTreeManager(tm);
        sessionTree.setTreeManager(tm);
        return tm;
    }

    /**
     * Runs on the event thread: the dialogs are packed, so the window system sends them events
     * there, and typing into them from another thread can deadlock with it.
     */
    private static <T> T onEdt(Callable<T> c) throws Exception {
        // Exceptions thrown by c come back out of get wrapped in ExecutionException and fail the
        // test. Calling this on the event thread would wait forever, because the task is queued
        // behind the event that is running.
        FutureTask<T> task = new FutureTask<>(c);
        SwingUtilities.invokeLater(task);
        return task.get();
    }

    /** New... of the connection page; the new spec joins the list as ChooseConnPanel's box adds it. */
    private static ConnectionProperties newConnSpec(String name) throws Exception {
        return onEdt(() -> {
            NewConnSpecDialog d = new NewConnSpecDialog(new JFrame());
            d.csPanel.tfName.setText(name);
            d.csPanel.tfServer.setText("localhost");
            // Finish fills the dialog's properties from the fields, which getMyProp then returns.
            d.csPanel.bFinish.doClick();
            d.dispose();
            // Registered after the dialog closes. A pool made afterwards in
            // poolMadeSavedAndFoundAgainAfterRestart reads back Conn1 as its connection.
            SessionPoolingManager.addConnProp(d.getMyProp());
            return d.getMyProp();
        });
    }

    /** The showing dialog with this title, or null after 30 seconds. */
    private static Window shownDialog(String title) throws InterruptedException {
        Window found = null;
        // Up to 300 rounds of 100 ms, so 30 seconds. It sleeps, so it must run off the event
        // thread, which has to stay free to show the dialog.
        for (int i = 0; found == null && i < 300; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                // A window that does not match keeps the earlier find; if two match, the last one
                // in getWindows wins.
                found = w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()) ? w : found;
            }
        }
        return found;
    }

    private static PoolNode newPool(SessionPoolingManager m, String name, boolean pooled) throws Exception {
        return onEdt(() -> {
            m.setPanelVectors();
            NewPoolDialog d = new NewPoolDialog(new JFrame(), m.getSessTree(), m.getPoolPropPanel());
            d.initPanel.tfName.setText(name);
            d.initPanel.cbEnable.setSelected(pooled);
            // Next leaves the name page; Finish on the connection page adds the pool node that is
            // then looked up by name, giving null if it was never added.
            d.initPanel.bNext.doClick();
            d.connPanel.bFinish.doClick();
            d.dispose();
            return m.getSessTree().getPoolNode(name);
        });
    }

    /**
     * Builds a two-screen macro: the first screen is recognised by its name in capitals and gets
     * the typed input, the second ends the macro. For example, macro("Signon", ..., "Menu") ends
     * on a screen described by "MENU".
     */
    private static HostAccessUIMacro macro(String first, String input, String second) {
        HostAccessUIMacro m = new HostAccessUIMacro();
        m.beginScreen(first, 0, true, false);
        m.insertSDString(first.toUpperCase(), 1, 1, 24, 80, true, false, false);
        m.insertInput(input, 6, 20, true, true);
        m.beginScreen(second, 0, false, true);
        m.insertSDString(second.toUpperCase(), 1, 1, 24, 80, true, false, false);
        m.endScreen();
        return m;
    }

    @Test
    void poolMadeSavedAndFoundAgainAfterRestart() throws Exception {
        TreeManager tm = newTrees();
        SessionPoolingManager m = start(tm);
        newConnSpec("Conn1");
        PoolNode pn = newPool(m, "Pool1", false);
        assertNotNull(pn);
        // createTreeFromMacro builds into the tree in focus, so it must be the session tree.
        tm.setTreeInFocus(TreeManager.SESSION_TREE); // as the Sessions tab does
        // The logon ends on Menu, and its last screen becomes the check-in screen file checked for
        // "MENU" below.
        tm.createTreeFromMacro(macro("Signon", "GUEST[tab]SECRET[enter]", "Menu"), pn.getLoginNode());
        tm.createTreeFromMacro(macro("Menu", "[pf3]", "Signon"), pn.getLogoutNode());
        ((PoolNodeData)pn.getUserObject()).getProps().setMacroChanged(true);
        // Writes every pool together with its connection spec, logon spec and macros.
        m.writeAllPools();

        Path objects = home.resolve("hpwork/IntegrationObjects/Objects");
        // All names but the connection spec come from the pool name; Pool1 gives Pool1logspec,
        // Pool1logon, Pool1logoff and Pool1checkin.
        for (String f : new String[] { "Conn1.connspec", "Pool1.poolspec", "Pool1logspec.logonspec",
                                       "Pool1logon.macro", "Pool1logoff.macro", "Pool1checkin.screen" }) {
            assertTrue(Files.isRegularFile(objects.resolve(f)), f);
        }
        assertTrue(new String(Files.readAllBytes(objects.resolve("Pool1checkin.screen"))).contains("MENU"));

        // New trees and a new manager, so everything checked from here on comes from the files
        // alone.
        SessionPoolingManager m2 = start(newTrees());
        PoolNode pn2 = m2.getSessTree().getPoolNode("Pool1");
        assertNotNull(pn2);
        assertNotSame(pn, pn2);
        PoolProperties pp = ((PoolNodeData)pn2.getUserObject()).getProps();
        assertFalse(pp.getPoolingEnabled());
        // The pool dialog left these fields unset, so they read back as the Util defaults.
        assertEquals(Util.getDefaultMaxConnections(), pp.getMaxConnections());
        assertEquals(Util.getDefaultMaxIdleTime(), pp.getMaxIdleTime());
        ConnectionProperties cp = ((ConnectionNodeData)((ConnectionNode)pn2.getConnectionNode()).getUserObject()).getProps();
        assertEquals("Conn1", cp.getConnName());
        assertEquals("localhost", cp.getServer().getHost());
        // Two children, one for each screen of the macro.
        assertEquals(2, pn2.getLoginNode().getChildCount());
        assertEquals(2, pn2.getLogoutNode().getChildCount());
        HodLogonSpec hls = SessionPoolingManager.lookupLogonSpec("Pool1logspec");
        assertEquals("Pool1logon.macro", hls.getLogonMacroFileName());
        assertEquals("Pool1logoff.macro", hls.getLogoffMacroFileName());
    }

    @Test
    void connSpecThatCouldNotBeWrittenIsWrittenAtTheNextSave() throws Exception {
        // The first save fails, and the second, with nothing changed in between, must still write
        // the spec.
        SessionPoolingManager m = start(newTrees());
        newConnSpec("Conn1");
        Path spec = home.resolve("hpwork/IntegrationObjects/Objects/Conn1.connspec");
        Files.createDirectories(spec); // the file cannot be opened for writing
        // The save runs on its own thread because the modal error box blocks it until closed.
        Thread save = new Thread(m::writeAllPools);
        save.start();
        Window error = shownDialog("File Save Error");
        assertNotNull(error);
        SwingUtilities.invokeAndWait(error::dispose);
        // Closing the box lets the save go on; ten seconds are allowed for it to end.
        save.join(10000);
        assertFalse(save.isAlive());

        Files.delete(spec);
        m.writeAllPools();
        assertTrue(Files.isRegularFile(spec));
    }

    @Test
    void userAddedAndPasswordChanged() throws Exception {
        SessionPoolingManager m = start(newTrees());
        // Only the name page is passed; getMyProp gives the users pool, which is then registered.
        UsersProperties users = onEdt(() -> {
            NewUserPoolDialog np = new NewUserPoolDialog(new JFrame());
            np.upPanel.tfName.setText("Users1");
            np.upPanel.bNext.doClick();
            np.dispose();
            return np.getMyProp();
        });
        SessionPoolingManager.addUsersProp(users);

        UserProperties user = onEdt(() -> {
            NewUserPropDialog add = new NewUserPropDialog(new JFrame(), users.getVUserProp());
            add.tfUserID.setText("GUEST");
            add.myPanel.tfDescription.setText("guest user");
            add.myPanel.cPasswordPanel.pfNew.setText("SECRET");
            add.myPanel.cPasswordPanel.pfConfirm.setText("SECRET");
            add.myPanel.bOK.doClick();
            add.dispose();
            return add.getMyProp();
        });
        assertEquals("GUEST", user.getUserID());
        // Added so the user is written with its pool.
        users.addUser(user);

        onEdt(() -> {
            // The edit dialog changes the same UserProperties object, so the new password can be
            // read from user.
            UserPropDialog edit = new UserPropDialog(new JFrame(), user);
            edit.myPanel.cPasswordPanel.pfNew.setText("NEWPW");
            edit.myPanel.cPasswordPanel.pfConfirm.setText("NEWPW");
            edit.myPanel.bOK.doClick();
            edit.dispose();
            return null;
        });
        assertEquals("NEWPW", user.getPassword());
        m.writeAllPools();

        start(newTrees());
        // After the restart the users pool comes from the saved file, and its first user carries
        // the fields under these keys.
        User saved = (User)SessionPoolingManager.lookupLup("Users1").getUsers().nextElement();
        assertEquals("GUEST", saved.getValue("_userid"));
        assertEquals("NEWPW", saved.getValue("_password"));
        assertEquals("guest user", saved.getValue("$key_description"));
    }

    @Test
    void connSpecNameAlreadyTakenIsFound() throws Exception {
        start(newTrees());
        newConnSpec("Conn1");
        NewConnSpecDialog d = new NewConnSpecDialog(new JFrame());
        assertTrue(d.connAlreadyExists("Conn1"));
        assertFalse(d.connAlreadyExists("Conn2"));
        // Whether "CONN1" counts as taken follows the manager's case rule.
        assertEquals(!SessionPoolingManager.CASE_SENSITIVE, d.connAlreadyExists("CONN1"));
        d.dispose();
    }

    @Test
    void propertiesGivenBeforeARefusedNameAreKept() throws Exception {
        start(newTrees());
        newConnSpec("Conn1");
        // Built on the event thread but clicked through invokeLater, because a taken name opens a
        // modal error that holds the click until the test closes it.
        NewConnSpecDialog d = onEdt(() -> new NewConnSpecDialog(new JFrame()));
        ConnectionProperties preset = new ConnectionProperties("Preset", new ConnectServerProperties("otherhost"));
        d.setMyProp(preset);
        SwingUtilities.invokeLater(() -> {
            d.csPanel.tfName.setText("Conn1");
            d.csPanel.tfServer.setText("localhost");
            d.csPanel.bFinish.doClick();
        });
        Window error = shownDialog("Error");
        assertNotNull(error);
        SwingUtilities.invokeAndWait(error::dispose);
        onEdt(() -> { d.csPanel.tfName.setText("Conn2"); d.csPanel.bFinish.doClick(); return null; });
        // After the refused name and a second Finish with a free one, the dialog still holds the
        // very object set before rather than a new one.
        assertSame(preset, d.getMyProp());
        d.dispose();
    }

    @Test
    void usersTableShowsTheSelectedRow() {
        JTableUsers table = new JTableUsers(new Object[][] { { "GUEST" } }, new Object[] { "User" });
        table.setRowSelectionInterval(0, 0);
        assertTrue(table.isCellSelected(0, 0));
    }

    /**
     * AltConn sorts before MainConn, which is the case this test covers.
     */
    @Test
    void newConnSpecOfTheHostTabIsTakenWhenItSortsFirst() throws Exception {
        SessionPoolingManager m = start(newTrees());
        newConnSpec("MainConn");
        PoolNode pn = newPool(m, "Pool1", false);
        m.setNodeToShow(pn);
        // The button opens a modal dialog, so it is clicked later and the test thread polls for
        // the window by its class.
        SwingUtilities.invokeLater(m.getPoolPropPanel().hostPanel.bNewConnSpec::doClick);
        NewConnSpecDialog d = null;
        for (int i = 0; d == null && i < 300; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                d = w instanceof NewConnSpecDialog && w.isShowing() ? (NewConnSpecDialog) w : d;
            }
        }
        NewConnSpecDialog alt = d;
        SwingUtilities.invokeAndWait(() -> {
            alt.csPanel.tfName.setText("AltConn");
            alt.csPanel.tfServer.setText("localhost");
            alt.csPanel.bFinish.doClick();
        });
        // An empty task waits until the events queued by Finish have run before the pool is
        // checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("AltConn", ((ConnectionNodeData)pn.getConnectionNode().getUserObject()).getProps().getConnName());
    }

    @Test
    void emptyPoolFieldsTakeTheUtilValues() throws Exception {
        SessionPoolingManager m = start(newTrees());
        newConnSpec("Conn1");
        PoolNode pn = newPool(m, "Pool1", true);
        m.setNodeToShow(pn);
        PoolInfoPanel p = m.getPoolPropPanel().poolPanel;
        PoolProperties pp = ((PoolNodeData)pn.getUserObject()).getProps();
        p.tfBusy.setText("");
        p.focusLost(new FocusEvent(p.tfBusy, FocusEvent.FOCUS_LOST));
        // An empty busy time becomes Util's minimum, an empty maximum becomes Util's default, and
        // -1 for idle time is kept as it is.
        assertEquals(Util.getMinimumMaxBusyTime(), pp.getMaxBusyTime());
        p.tfIdle.setText("-1");
        p.focusLost(new FocusEvent(p.tfIdle, FocusEvent.FOCUS_LOST));
        assertEquals(-1, pp.getMaxIdleTime());
        p.tfMax.setText("");
        p.focusLost(new FocusEvent(p.tfMax, FocusEvent.FOCUS_LOST));
        assertEquals(Util.getDefaultMaxConnections(), pp.getMaxConnections());
    }

    @Test
    void userOkNeedsDescriptionAndBothPasswords() {
        UserPropPanel p = new UserPropPanel(new UserProperties());
        assertFalse(p.bOK.isEnabled());
        p.tfDescription.setText("guest");
        assertTrue(p.bOK.isEnabled());
        p.cPasswordPanel.pfNew.setText("x");
        assertFalse(p.bOK.isEnabled());
        p.cPasswordPanel.pfConfirm.setText("y");
        assertTrue(p.bOK.isEnabled());
        assertFalse(p.cPasswordPanel.newPasswordConfirmed());
    }
}
