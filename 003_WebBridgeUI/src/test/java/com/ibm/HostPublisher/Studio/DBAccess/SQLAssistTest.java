/*
 * Drives the database tool end to end against a live database. setUp rebuilds a three-row
 * customers table before each test. Each test fills the tool's connection and statement fields on
 * the event thread, then clicks its buttons with invokeLater so that the modal message boxes they
 * raise can be answered from the test thread through answer, and finally checks the result table,
 * the status label or the saved files. One test reaches the tool through the web studio's Create
 * menu and follows the saved object back into the studio's project, while the others open the tool
 * directly through start. The empty invokeAndWait calls let the event thread finish the work a
 * click queued before assertions read its state.
 */
package com.ibm.HostPublisher.Studio.DBAccess;

import static com.ibm.HostPublisher.Studio.WebBridgeUI.StudioTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.WebBridgeUI.Frame1;
import com.ibm.HostPublisher.Studio.WebBridgeUI.IntegrationObject;
import com.ibm.HostPublisher.Studio.WebBridgeUI.StudioTestSupport;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database tool against the PostgreSQL server that .ci/run starts on this machine
 * (database studiotest, user studio; -Dstudio.db.url, .user, .password point elsewhere).
 */
class SQLAssistTest {

    /**
     * Each connection setting can be overridden by a system property; the second argument is the
     * fallback used when the property is absent.
     */
    static final String URL = System.getProperty("studio.db.url", "jdbc:postgresql://localhost:5432/studiotest");
    static final String USER = System.getProperty("studio.db.user", "studio");
    static final String PASSWORD = System.getProperty("studio.db.password", "studio");

    /**
     * JUnit creates a fresh temporary folder for every test, and setUp hands it to
     * StudioTestSupport as the studio's home.
     */
    @TempDir
    Path home;

    private StudioTestSupport support;

    @BeforeEach
    void setUp() throws Exception {
        support = new StudioTestSupport(home);
        try (Connection con = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = con.createStatement()) {
            // Dropping and recreating the table before every test gives each test the same three
            // rows, so counts such as two Paris rows hold no matter what an earlier test deleted.
            st.execute("DROP TABLE IF EXISTS customers");
            st.execute("CREATE TABLE customers (name VARCHAR(20), city VARCHAR(20))");
            try (PreparedStatement ps = con.prepareStatement("INSERT INTO customers VALUES (?, ?)")) {
                // Two of the three rows are in Paris, which later assertions count on: the query
                // returns two rows with Cid second, and the DELETE reports 2 rows changed.
                String[][] rows = { { "Ann", "Paris" }, { "Bob", "Rome" }, { "Cid", "Paris" } };
                for (String[] row : rows) {
                    ps.setString(1, row[0]);
                    ps.setString(2, row[1]);
                    ps.executeUpdate();
                }
            }
        }
    }

    @AfterEach
    void tearDown() throws Exception {
        // Hands cleanup to StudioTestSupport after every test, whether it passed or failed.
        support.restore();
    }

    /** W16: Create > Database IO, try a statement, save it, close the tool and import the object. */
    @Test
    void createDatabaseObjectFromWebStudio() throws Exception {
        // A one-element array lets the lambda on the event thread store the frame for this thread,
        // since a lambda can only capture effectively final locals.
        Frame1[] wb = new Frame1[1];
        SwingUtilities.invokeAndWait(() -> {
            wb[0] = new Frame1();
            // The project name goes through the reflective helper because the project's class is
            // package-private.
            project(wb[0], "setProjectName", "w16");
            wb[0].setVisible(true);
        });
        // The menu item is found by its localized label from the studio's bundle, so the test
        // follows whatever text the bundle supplies.
        String menuText = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle").getString("dbObjectMenuItem_text");
        JMenuItem item = menuItem(wb[0].getJMenuBar(), menuText);
        SwingUtilities.invokeAndWait(item::doClick);

        // All frames are scanned, and if several visible SQLAssistFrame windows exist the last one
        // wins.
        SQLAssistFrame tool = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof SQLAssistFrame && f.isVisible()) {
                tool = (SQLAssistFrame) f;
            }
        }
        assertNotNull(tool, "the database tool is open");
        // Opening the tool hides the web studio, which shows again only after the tool is closed
        // later in the test.
        assertFalse(wb[0].isVisible());
        SQLAssistFrame frame = tool;
        SwingUtilities.invokeAndWait(() -> {
            frame.urlField.setText(URL);
            frame.userField.setText(USER);
            frame.passwordField.setText(PASSWORD);
            // The statement spans lines and has one bare ? marker and one ? inside quotes. The
            // expected saved text has SELECT and FROM in upper case and the line breaks collapsed
            // into single spaces.
            frame.sqlArea.setText("select name,\n       city\n  from customers where city = ? and name != '?'");
        });

        // The click is queued, not waited on, because it opens a modal input box that answer must
        // reach from this thread; Paris fills the single marker and matches Ann and Cid.
        SwingUtilities.invokeLater(frame.runBtn::doClick);
        answer(JOptionPane.OK_OPTION, "Paris");
        SwingUtilities.invokeAndWait(() -> { });
        // Two Paris rows come back, and Cid is expected in the second row, at index 1.
        assertEquals(2, frame.resultModel.getRowCount());
        assertEquals("city", frame.resultModel.getColumnName(1));
        assertEquals("Cid", frame.resultModel.getValueAt(1, 0));

        // Save asks for a name; CustomerList yields CustomerList.hpi, and a CustomerList.jar is
        // written beside it.
        SwingUtilities.invokeLater(frame.saveBtn::doClick);
        answer(JOptionPane.OK_OPTION, "CustomerList");
        SwingUtilities.invokeAndWait(() -> { });
        File hpi = new File(frame.lastFileSaved);
        assertEquals("CustomerList.hpi", hpi.getName());
        assertTrue(new String(Files.readAllBytes(hpi.toPath()), StandardCharsets.UTF_8)
                   .contains("<sql>SELECT name, city FROM customers where city = ? and name != '?'</sql>"));
        assertTrue(new File(hpi.getParentFile(), "CustomerList.jar").isFile());

        // Closing the tool offers the new object for import.
        SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        // YES accepts the import offered on close; a null input leaves the input value untouched.
        answer(JOptionPane.YES_OPTION, null);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(wb[0].isVisible());
        // The imported bean is registered under the package IntegrationObject followed by the name
        // given at save.
        IntegrationObject io = (IntegrationObject) project(wb[0], "getBean", "IntegrationObject.CustomerList");
        assertNotNull(io, "the object is in the project");
        assertTrue(io.isIntegrationObject());
        // Only the unquoted marker becomes an input, so there is a single setter, setInput1.
        assertEquals("[setInput1]", io.getInputs().toString(), "a quoted ? is no marker");
        // Outputs follow the select list in order, each named get plus the column plus an
        // underscore.
        assertEquals("getname_", io.getOutputs().elementAt(0));
        assertEquals("getcity_", io.getOutputs().elementAt(1));
    }

    @Test
    void badConnectionIsReported() throws Exception {
        SQLAssistFrame frame = start();
        SwingUtilities.invokeAndWait(() -> {
            frame.urlField.setText(URL);
            frame.userField.setText(USER);
            frame.passwordField.setText("wrong");
            frame.sqlArea.setText("SELECT name FROM customers");
        });
        SwingUtilities.invokeLater(frame.runBtn::doClick);
        // The check looks for the word password in the database's login failure text shown in the
        // box.
        assertTrue(answer(JOptionPane.OK_OPTION, null).contains("password"));
        SwingUtilities.invokeAndWait(() -> { });
        // A failed run leaves the result table empty.
        assertEquals(0, frame.resultModel.getRowCount());

        // No registered driver accepts this URL scheme, so DriverManager refuses it with its No
        // suitable driver message before any connection is tried.
        SwingUtilities.invokeAndWait(() -> frame.urlField.setText("jdbc:nosuchdb://localhost/x"));
        SwingUtilities.invokeLater(frame.runBtn::doClick);
        assertTrue(answer(JOptionPane.OK_OPTION, null).contains("No suitable driver"));
    }

    @Test
    void badStatementIsReported() throws Exception {
        SQLAssistFrame frame = start();
        SwingUtilities.invokeAndWait(() -> {
            frame.urlField.setText(URL);
            frame.userField.setText(USER);
            frame.passwordField.setText(PASSWORD);
            frame.sqlArea.setText("SELECT nosuchcolumn FROM customers");
        });
        SwingUtilities.invokeLater(frame.runBtn::doClick);
        // The database's error names the missing column, and the message box shows that error.
        assertTrue(answer(JOptionPane.OK_OPTION, null).contains("nosuchcolumn"));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, frame.resultModel.getRowCount());

        // Cancelling the value of a marker runs nothing.
        SwingUtilities.invokeAndWait(() -> frame.sqlArea.setText("DELETE FROM customers WHERE city = ?"));
        SwingUtilities.invokeLater(frame.runBtn::doClick);
        // Cancelling the marker prompt stops this run without executing; the second click then
        // deletes the two Paris rows.
        answer(JOptionPane.CANCEL_OPTION, null);
        SwingUtilities.invokeLater(frame.runBtn::doClick);
        answer(JOptionPane.OK_OPTION, "Paris");
        SwingUtilities.invokeAndWait(() -> { });
        // The expected status is built from the same bundle pattern the tool uses, filled with 2
        // for Ann and Cid.
        assertEquals(MessageFormat.format(SQLAssistFrame.sqlAssistBundle.getString("Rows_changed"), new Object[] { "2" }),
                     frame.statusLbl.getText());

        // A name that cannot be a class name saves nothing.
        SwingUtilities.invokeLater(frame.saveBtn::doClick);
        // 2nd starts with a digit and so cannot be a Java class name; the first answer enters it
        // and the second dismisses the error box that follows.
        answer(JOptionPane.OK_OPTION, "2nd");
        answer(JOptionPane.OK_OPTION, null);
        SwingUtilities.invokeAndWait(() -> { });
        // lastFileSaved stays null because nothing was written.
        assertNull(frame.lastFileSaved);
    }

    private SQLAssistFrame start() throws Exception {
        SQLAssist dba = new SQLAssist();
        // Opens the tool without the web studio; the empty WindowAdapter is a listener that
        // ignores every window event.
        SwingUtilities.invokeAndWait(() -> dba.startUI(new WindowAdapter() { }));
        return dba.frame;
    }

    /** Calls a one-string member of the web studio's project (HIProject is package-private). */
    private static Object project(Frame1 wb, String method, String arg) {
        try {
            Object project = wb.getProject();
            // getMethod finds only public methods, and setAccessible is still needed because their
            // declaring class is package-private.
            Method m = project.getClass().getMethod(method, String.class);
            m.setAccessible(true);
            return m.invoke(project, arg);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion errors, so callers fail the test without
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Waits for a message box, answers it (with input, for an input box) and returns its message. */
    private static String answer(int option, String input) throws Exception {
        JOptionPane pane = find(waitForMessageBox(60000), JOptionPane.class);
        // The message is read before answering because setting the pane's value closes its box.
        String message = String.valueOf(pane.getMessage());
        SwingUtilities.invokeAndWait(() -> {
            if (input != null) {
                // For an input box, the input is set before the value so it is in place when
                // setValue closes the dialog.
                pane.setInputValue(input);
            }
            pane.setValue(Integer.valueOf(option));
        });
        return message;
    }
}
