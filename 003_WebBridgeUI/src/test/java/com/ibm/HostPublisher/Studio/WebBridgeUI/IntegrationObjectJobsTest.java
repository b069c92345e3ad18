/*
 * Exercises the web studio's integration object features through its real windows. setUp opens a
 * Frame1 with a project demo holding one page, start; buildAcct and buildBean produce an Acct bean
 * with the host access studio's bean builder in the preferences' bean folder, and setPage rewrites
 * the selected page. Tests trigger menu items and wizard buttons with invokeLater so that the
 * modal dialogs and message boxes these raise can be handled from the test thread by choose,
 * answer, press and waitForWindow. Empty invokeAndWait calls let queued event-thread work finish
 * before state is asserted. Greeter and Helper are plain classes whose compiled bytes are written
 * out as .class files, a zip and a jar for import.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import static com.ibm.HostPublisher.Studio.WebBridgeUI.StudioTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.BeanGen.HPBeanBuilder;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.common.HODIOXMLReaderWriter;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.HPMacroInfo;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.HPSQLInfo;
import com.ibm.HostPublisher.Studio.common.HPSessionInfo;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.PropertiesPublish;
import com.ibm.eNetwork.beans.HOD.Macro;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.help.JHelp;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * W14-W22, W25: integration objects (made by the host access studio's bean builder) imported,
 * created, removed and used in pages, form controls, preferences and help. Needs a display
 * (xvfb-run -a).
 */
class IntegrationObjectJobsTest {

    /**
     * Message box titles are compared with strings from this bundle, so the checks follow the
     * localized text.
     */
    static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

    /**
     * The bean block for Acct. Tests place it on a page to make the object used, and
     * insertObjectFedByNewForm expects the wizard to write exactly this text.
     */
    static final String BLOCK = "<BEAN NAME=\"Acct\" TYPE=\"IntegrationObject.Acct\" INTROSPECT=\"yes\" CREATE=\"yes\" SCOPE=\"request\">\n</BEAN>\n";

    /** A plain JavaBean, not an integration object. */
    public static class Greeter {
        /**
         * Both fields start empty, so greet before setName gives "Hello " rather than "Hello
         * null".
         */
        private String name = "";
        private String greeting = "";
        public void setName(String name) { this.name = name; }
        public String getGreeting() { return greeting; }
        public void greet() { greeting = "Hello " + name; }
    }

    public static class Helper {
        /**
         * Its only member is getX, which becomes Helper's sole output once Helper is picked from
         * the zip.
         */
        public String getX() { return "x"; }
    }

    @TempDir
    Path home;

    private StudioTestSupport support;
    private Frame1 frame;
    /**
     * The bean folder named by the preferences; buildAcct and buildBean write their .hpi and .jar
     * files here.
     */
    private File beans;

    @BeforeEach
    void setUp() throws Exception {
        // A home folder with a dot in its name, as many have.
        support = new StudioTestSupport(Files.createDirectories(home.resolve("ann.lee")));
        HPPreferences prefs = new HPPreferences();
        beans = new File(prefs.getBeanPath());
        // The folder is created if absent so the writers below can create files in it.
        beans.mkdirs();
        SwingUtilities.invokeAndWait(() -> {
            frame = new Frame1();
            frame.setVisible(true);
            HIProject project = frame.getProject();
            // A project named demo with the single page start, which later tests find as the
            // selected tab.
            project.setProjectName("demo");
            project.setProjectPath();
            project.createPage("start");
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        support.restore();
    }

    /** Builds Acct.hpi and Acct.jar in the bean folder: input acctId, outputs custName and the table acct. */
    private File buildAcct() throws Exception {
        // The type hod marks a host access object, and the pool name Pool1 reappears in the
        // setHPubStartPoolName call that insertObjectFedByNewForm checks.
        HPFileInfo f = fileInfo("Acct", "hod");
        HPSessionInfo s = new HPSessionInfo();
        s.setPoolName("Pool1");
        s.setFileName("Pool1.poolspec");
        Vector<HPVariableInfo> variables = new Vector<HPVariableInfo>();
        variables.add(variable("custName"));
        HPVariableInfo acct = variable("acct");
        // acct is a table variable: its two array columns, extracted under acct, become the
        // outputs getAcctNumber and getAcctBalance that are listed first after import.
        for (String c : new String[] { "Number", "Balance" }) {
            HPVariableInfo column = variable(c);
            column.setExtractName("acct");
            column.setType("array");
            acct.addSubVariable(column);
        }
        variables.add(acct);
        Macro macro = new Macro();
        // One screen with two prompts; _userid comes from the pool and adds no input, so acctId
        // yields the object's only input, setAcctId.
        macro.beginScreen("SignOn", 1, true, true);
        macro.insertPrompt(3, 20, 8, "_userid", "", false);   // from the pool: no input
        macro.insertPrompt(5, 20, 8, "acctId", "", false);
        macro.endScreen();
        HPMacroInfo m = new HPMacroInfo();
        m.setMacro(macro);
        File hpi = new File(beans, "Acct.hpi");
        try (BufferedWriter out = Files.newBufferedWriter(hpi.toPath(), StandardCharsets.UTF_8)) {
            new HODIOXMLReaderWriter().writeFile(out, f, s, variables, m, beans.getPath());
        }
        return buildBean(hpi, "Acct");
    }

    /** The file information of bean name of this type, in the package IntegrationObject. */
    private static HPFileInfo fileInfo(String name, String type) {
        HPFileInfo f = new HPFileInfo();
        f.setBeanName(name);
        f.setBeanType(type);
        f.setPackageName("IntegrationObject");
        return f;
    }

    /** Runs the bean builder on hpi and returns the jar it writes beside it. */
    private File buildBean(File hpi, String name) {
        // run() is called directly, so the jar is built on this thread before buildBean returns
        // its path.
        HPBeanBuilder builder = new HPBeanBuilder(null, false);
        builder.setHpiFileName(hpi.getPath());
        builder.setBeanName(name);
        builder.setOutputDir(beans.getPath());
        builder.run();
        return new File(beans, name + ".jar");
    }

    private static HPVariableInfo variable(String name) {
        // Simple variables extract under their own name; buildAcct changes the extract name and
        // type for table columns.
        HPVariableInfo v = new HPVariableInfo();
        v.setName(name);
        v.setExtractName(name);
        v.setType("simple");
        return v;
    }

    private void importAcct() throws Exception {
        File jar = buildAcct();
        // The import runs on the event thread, and the bean must already be registered under
        // package plus name when invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> frame.importIntegrationObject(jar.getPath()));
        assertNotNull(frame.getProject().getBean("IntegrationObject.Acct"));
    }

    private HIPage page() {
        // The selected tab holds the page inside a scroll pane, so the page is the viewport's
        // first component.
        return (HIPage) ((JScrollPane) frame.WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
    }

    private void setPage(String body) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            page().setText("<HTML>\n<BODY>\n" + body + "</BODY>\n</HTML>");
            // Parsing after setting the text is what lets the studio see a bean block on the page,
            // which the removal test relies on.
            page().parse(true);
        });
    }

    private static byte[] classBytes(Class<?> c) throws Exception {
        // The class's own bytes come from the classpath resource named after its binary name with
        // slashes, so Greeter is read from .../IntegrationObjectJobsTest$Greeter.class.
        try (InputStream in = c.getClassLoader().getResourceAsStream(c.getName().replace('.', '/') + ".class")) {
            return in.readAllBytes();
        }
    }

    /**
     * Flattens a tree depth first into one space-separated string, parent before children, so a
     * path such as "IntegrationObject.Acct Inputs setAcctId Outputs getAcctNumber" can be matched
     * as a substring.
     */
    private static String tree(TreeModel m, Object node) {
        StringBuilder b = new StringBuilder(node.toString());
        for (int i = 0; i < m.getChildCount(node); i++) {
            b.append(" ").append(tree(m, m.getChild(node, i)));
        }
        return b.toString();
    }

    /** W14: File > Import > Integration Object: a jar with its .hpi, a .class (IOProperties) and a zip (JarContentsDlg). */
    @Test
    void importJarClassAndZip() throws Exception {
        File jar = buildAcct();
        // The menu opens a modal file chooser, so the click is queued and choose picks the file
        // from this thread.
        SwingUtilities.invokeLater(frame.integrationObjectMenuItem::doClick);
        choose(jar);
        waitFor(() -> frame.getProject().getBean("IntegrationObject.Acct") != null);
        SwingUtilities.invokeAndWait(() -> { });
        IntegrationObject acct = frame.getProject().getBean("IntegrationObject.Acct");
        assertTrue(acct.isIntegrationObject());
        assertEquals("doHPTransaction", acct.getEntryPoint());
        assertEquals("[setAcctId]", acct.getInputs().toString());
        // The outputs named in the .hpi come first.
        assertEquals("[getAcctNumber, getAcctBalance, getAcctId, getCustName]", acct.getOutputs().toString());

        File cls = home.resolve("Greeter.class").toFile();
        // Greeter's bytes are written as a bare .class file to take the class import path, which
        // goes through IOProperties.
        Files.write(cls.toPath(), classBytes(Greeter.class));
        SwingUtilities.invokeLater(frame.integrationObjectMenuItem::doClick);
        choose(cls);
        // answer returns "title|message"; a box titled with Define_Integration_Object_Properties
        // comes before the properties dialog.
        assertTrue(answer(0).startsWith(BUNDLE.getString("Define_Integration_Object_Properties") + "|"));
        IOProperties dlg = (IOProperties) waitForWindow(IOProperties.class);
        assertEquals("[greet]", list(dlg.stringListModel1));
        // The first list holds greet, the candidate entry point; the outputs list holds only
        // getGreeting, leaving out Object's getClass.
        assertEquals("[getGreeting]", list(dlg.stringListModel3), "getClass is no output");
        SwingUtilities.invokeAndWait(() -> {
            // Selecting greet and pressing ExecutionBtn makes it the entry point, which
            // getEntryPoint returns below.
            dlg.BeanMethodsList.setSelectedIndex(0);
            dlg.ExecutionBtn.doClick();
            dlg.OKBtn.doClick();
        });
        waitFor(() -> frame.getProject().getBean(Greeter.class.getName()) != null);
        SwingUtilities.invokeAndWait(() -> { });
        IntegrationObject greeter = frame.getProject().getBean(Greeter.class.getName());
        // A plain class is imported as a bean but is not flagged as an integration object.
        assertFalse(greeter.isIntegrationObject());
        assertEquals("greet", greeter.getEntryPoint());
        assertEquals("[setName]", greeter.getInputs().toString());

        File zip = home.resolve("beans.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            // The zip holds three classes, including this test class, so JarContentsDlg lists
            // three entries and Helper is picked by its entry path.
            for (Class<?> c : new Class<?>[] { Greeter.class, Helper.class, getClass() }) {
                out.putNextEntry(new ZipEntry(c.getName().replace('.', '/') + ".class"));
                out.write(classBytes(c));
            }
        }
        SwingUtilities.invokeLater(frame.integrationObjectMenuItem::doClick);
        choose(zip);
        JarContentsDlg pick = (JarContentsDlg) waitForWindow(JarContentsDlg.class);
        assertEquals(3, pick.zipList.getModel().getSize());
        SwingUtilities.invokeAndWait(() -> {
            pick.zipList.setSelectedValue(Helper.class.getName().replace('.', '/') + ".class", false);
            pick.okBtn.doClick();
        });
        answer(1);
        waitFor(() -> frame.getProject().getBean(Helper.class.getName()) != null);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("[getX]", frame.getProject().getBean(Helper.class.getName()).getOutputs().toString());

        String t = tree(frame.BeanView.getModel(), frame.BeanView.getModel().getRoot());
        assertTrue(t.contains("IntegrationObject.Acct Inputs setAcctId Outputs getAcctNumber"), t);
        // Three beans now: Acct, Greeter and Helper.
        assertEquals(3, frame.getProject().getBeans().size());

        // The same class again is refused.
        SwingUtilities.invokeLater(() -> frame.importIntegrationObject(jar.getPath()));
        // Importing the same Acct jar again is refused with a message naming the jar, and the bean
        // count stays at three.
        assertTrue(answer(0).contains(jar.getName()));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(3, frame.getProject().getBeans().size());

        // A file that is no class is refused with a message.
        File junk = home.resolve("Broken.class").toFile();
        // These bytes are no class file, so the import reports Java_Class_Not_Found.
        Files.write(junk.toPath(), "junk".getBytes(StandardCharsets.UTF_8));
        SwingUtilities.invokeLater(() -> frame.importIntegrationObject(junk.getPath()));
        assertTrue(answer(0).startsWith(BUNDLE.getString("Java_Class_Not_Found") + "|"));
    }

    /** W14: a database object's outputs follow its select list, also where no space follows a comma. */
    @Test
    void importDatabaseObjectOutputsInSelectOrder() throws Exception {
        HPFileInfo f = fileInfo("Cust", "sql");
        HPSQLInfo sql = new HPSQLInfo();
        // No space follows the commas, yet the outputs must still split into name, id and city in
        // that order.
        sql.setSQL("SELECT name,id,city FROM customers");
        File hpi = new File(beans, "Cust.hpi");
        try (BufferedWriter out = Files.newBufferedWriter(hpi.toPath(), StandardCharsets.UTF_8)) {
            new HODIOXMLReaderWriter().writeFile(out, f, sql, beans.getPath());
        }
        File jar = buildBean(hpi, "Cust");
        SwingUtilities.invokeAndWait(() -> frame.importIntegrationObject(jar.getPath()));
        IntegrationObject cust = frame.getProject().getBean("IntegrationObject.Cust");
        assertNotNull(cust);
        // Only the first three outputs are compared.
        assertEquals("[getname_, getid_, getcity_]", cust.getOutputs().subList(0, 3).toString());
    }

    /** W14, W3: a saved project holding a jar of one plain class opens again with that bean and its properties. */
    @Test
    void reopenProjectWithOneClassJar() throws Exception {
        // The jar sits in the bean folder and holds only Greeter, so JarContentsDlg has a single
        // entry at index 0.
        File jar = new File(beans, "greeter.jar");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(jar.toPath()))) {
            out.putNextEntry(new ZipEntry(Greeter.class.getName().replace('.', '/') + ".class"));
            out.write(classBytes(Greeter.class));
        }
        SwingUtilities.invokeLater(() -> frame.importIntegrationObject(jar.getPath()));
        JarContentsDlg pick = (JarContentsDlg) waitForWindow(JarContentsDlg.class);
        SwingUtilities.invokeAndWait(() -> {
            pick.zipList.setSelectedIndex(0);
            pick.okBtn.doClick();
        });
        answer(0);
        IOProperties dlg = (IOProperties) waitForWindow(IOProperties.class);
        SwingUtilities.invokeAndWait(() -> {
            dlg.BeanMethodsList.setSelectedIndex(0);
            dlg.ExecutionBtn.doClick();
            dlg.OKBtn.doClick();
        });
        waitFor(() -> frame.getProject().getBean(Greeter.class.getName()) != null);
        // Save All writes the project to disk so a second Frame1 can open it from the project
        // path.
        SwingUtilities.invokeAndWait(() -> frame.saveAllMenuItem_actionPerformed(null));

        Frame1[] second = new Frame1[1];
        SwingUtilities.invokeAndWait(() -> second[0] = new Frame1());
        // A second Frame1, never shown, reopens the saved project; the wait polls until Greeter
        // has been restored with its entry point and input.
        SwingUtilities.invokeLater(() -> second[0].openApplication(frame.getProject().getProjectPath()));
        waitFor(() -> second[0].getProject().getBean(Greeter.class.getName()) != null);
        SwingUtilities.invokeAndWait(() -> { });
        IntegrationObject greeter = second[0].getProject().getBean(Greeter.class.getName());
        assertEquals("greet", greeter.getEntryPoint());
        assertEquals("[setName]", greeter.getInputs().toString());
        // The reopened project still has its one page, start.
        assertEquals(1, second[0].getProject().getPages().size());
    }

    /** W15: Create > Host Access Integration Object runs the host access studio in this process; its saved object is offered on close. */
    @Test
    void hostAccessStudioHandsItsObjectBack() throws Exception {
        // The Acct jar is built first, so a saved object exists where the tool will report it.
        File jar = buildAcct();
        SwingUtilities.invokeLater(frame.haObjectMenuItem::doClick);
        HostAccessUIFrame tool = (HostAccessUIFrame) waitForWindow(HostAccessUIFrame.class);
        // Starting the host access studio hides the web studio until the tool exits.
        assertFalse(frame.isVisible());
        // What the tool's Save As records (its bean is built beside the .hpi).
        tool.lastFileSaved = new File(beans, "Acct.hpi").getPath();
        // Exit is found by its text in the tool's first menu.
        JMenuItem exit = item(tool.getJMenuBar().getMenu(0), "Exit");
        SwingUtilities.invokeLater(exit::doClick);
        // On exit the web studio offers to import new integration objects, and taking the first
        // option leads to the import the next wait checks.
        assertTrue(answer(0).startsWith(BUNDLE.getString("Import_New_Integration_Objects") + "|"));
        waitFor(() -> frame.isVisible() && frame.getProject().getBean("IntegrationObject.Acct") != null);
        SwingUtilities.invokeAndWait(() -> { });
        // The imported bean's class path is the jar built beside the .hpi whose path the tool
        // recorded.
        assertEquals(jar.getPath(), frame.getProject().getBean("IntegrationObject.Acct").getClassPathName());
    }

    /** W17: Remove Bean is refused while a page uses the object. */
    @Test
    void removeObjectRefusedWhileUsed() throws Exception {
        importAcct();
        setPage(BLOCK);
        // Row 1 of the bean tree selects the Acct bean for removal.
        SwingUtilities.invokeAndWait(() -> frame.BeanView.setSelectionRow(1));
        SwingUtilities.invokeLater(() -> frame.removeBeanAction_actionPerformed(null));
        answer(0);
        // The first box is answered to go ahead, and the second is the refusal, whose message must
        // name start, the page holding BLOCK.
        String error = answer(0);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(error.startsWith(BUNDLE.getString("Remove_Bean_error") + "|") && error.contains("start"), error);
        assertNotNull(frame.getProject().getBean("IntegrationObject.Acct"));

        // With the block gone from start, the same removal succeeds and leaves the bean tree's
        // root without children.
        setPage("");
        SwingUtilities.invokeAndWait(() -> frame.BeanView.setSelectionRow(1));
        SwingUtilities.invokeLater(() -> frame.removeBeanAction_actionPerformed(null));
        answer(0);
        waitFor(() -> frame.getProject().getBeans().isEmpty());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, frame.BeanView.getModel().getChildCount(frame.BeanView.getModel().getRoot()));
    }

    /**
     * W18 and W20: Insert > Java Bean places the object block; its input is fed from a new form
     * on a new page that submits to this page.
     */
    @Test
    void insertObjectFedByNewForm() throws Exception {
        importAcct();
        SwingUtilities.invokeLater(frame.javaBeanMenuItem::doClick);
        // The box raised before the wizard opens is answered with its second option.
        answer(1);
        NewBeanFrame nb = (NewBeanFrame) waitForWindow(NewBeanFrame.class);
        press(nb.NewBeanWizard.getNextButton());
        // One Next leads to page 3 of the wizard, where the input table is shown.
        waitFor(() -> nb.currentPage == 3);
        SwingUtilities.invokeAndWait(() -> nb.inputList.setRowSelectionInterval(0, 0));
        // defineInput opens the modal NewInputFrame, so it is queued rather than waited on.
        SwingUtilities.invokeLater(nb::defineInput);
        NewInputFrame in = (NewInputFrame) waitForWindow(NewInputFrame.class);
        // The choice is found by its button text anywhere inside the dialog.
        SwingUtilities.invokeAndWait(() -> button(in, "A new form field").doClick());
        press(in.NewInputWizard.getNextButton());
        press(in.NewInputWizard.getNextButton());
        // order names the new page that will hold the form.
        SwingUtilities.invokeAndWait(() -> in.pageNameEdit.setText("order"));
        press(in.NewInputWizard.getNextButton());
        press(in.NewInputWizard.getNextButton());
        SwingUtilities.invokeAndWait(() -> in.label.setText("Account:"));
        press(in.NewInputWizard.getFinishButton());
        waitFor(() -> !in.isDisplayable());
        SwingUtilities.invokeAndWait(() -> { });
        // The input row now records order as the page that feeds acctId.
        assertEquals("order", nb.inputList.getValueAt(0, 1));
        press(nb.NewBeanWizard.getNextButton());
        press(nb.NewBeanWizard.getNextButton());
        // Moving on without choosing an output raises a Confirm box, and answering it with the
        // first option lets the wizard continue to Finish.
        assertTrue(answer(0).startsWith(BUNDLE.getString("Confirm") + "|"), "no output shown yet");
        press(nb.NewBeanWizard.getFinishButton());
        waitFor(() -> !nb.isDisplayable());
        SwingUtilities.invokeAndWait(() -> { });

        String start = frame.getProject().getPage("start").getText();
        assertTrue(start.contains(BLOCK), start);
        // The block is followed by the pool name from buildAcct's session and then the
        // doHPTransaction entry point.
        assertTrue(start.contains("<% Acct.setHPubStartPoolName(\"Pool1\"); %>\n<% Acct.doHPTransaction(request, response); %>"), start);
        assertTrue(start.contains("<% out.close(); %>\n</HTML>"), start);
        String order = frame.getProject().getPage("order").getText();
        // The form posts to start.jsp through response.encodeUrl, and its text field is named
        // acctId after the object's input.
        assertTrue(order.contains("<FORM METHOD=\"POST\" ACTION=\"<%= response.encodeUrl(\"start.jsp\") %>\">"), order);
        assertTrue(order.contains("<P>Account:<INPUT TYPE =\"text\" NAME=\"acctId\">"), order);
        assertTrue(order.contains("<P><INPUT TYPE=\"submit\" VALUE=\"Submit\">"), order);
        String pages = tree(frame.PageView.getModel(), frame.PageView.getModel().getRoot());
        // The flattened page tree lists order and start, followed by the objects node holding
        // Acct.
        assertTrue(pages.contains("order start Integration Objects IntegrationObject.Acct"), pages);
    }

    /** W19: Insert > Input Field > Radio Button List or List Box, labels and values through EditLabelDlg, in a new form. */
    @ParameterizedTest
    @ValueSource(booleans = { false, true })
    void insertRadioButtonsOrListBox(boolean listBox) throws Exception {
        importAcct();
        // The same steps run for both menu items; the parameter picks the list box or the radio
        // button list.
        SwingUtilities.invokeLater((listBox ? frame.inputListBoxMenuItem : frame.radioButtonListMenuItem)::doClick);
        answer(1);
        NewInputFrame in = (NewInputFrame) waitForWindow(NewInputFrame.class);
        // Once active, the dialog sets the next page from the form choice, as a user finds it.
        waitFor(() -> in.initialized);
        press(in.NewInputWizard.getNextButton());
        // The destination is typed into the editable combo box's editor, giving result.jsp as the
        // form action.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JTextField) in.destinationList.getEditor().getEditorComponent()).setText("result.jsp"));
        press(in.NewInputWizard.getNextButton());
        // Two label and value pairs: Red with r, and Blue with b.
        for (String[] row : new String[][] { { "Red", "r" }, { "Blue", "b" } }) {
            // Add acts only while it holds the focus, as after a click on it.
            waitFor(() -> {
                // requestFocus is repeated on each poll until the focus actually lands, since
                // focus changes are delivered later through the event queue.
                in.addBtn.requestFocus();
                return in.addBtn.hasFocus();
            });
            SwingUtilities.invokeLater(in.addBtn::doClick);
            EditLabelDlg lab = (EditLabelDlg) waitForWindow(EditLabelDlg.class);
            SwingUtilities.invokeAndWait(() -> {
                lab.labelEdit.setText(row[0]);
                lab.valueEdit.setText(row[1]);
                lab.okBtn.doClick();
            });
            // Waiting for the dialog to close keeps the next round's waitForWindow from finding
            // this one.
            waitFor(() -> !lab.isShowing());
            SwingUtilities.invokeAndWait(() -> { });
        }
        // One row per pair.
        assertEquals(2, in.labelList.getRowCount());
        press(in.NewInputWizard.getNextButton());
        SwingUtilities.invokeAndWait(() -> {
            in.label.setText("Colour:");
            in.variable.setText("colour");
        });
        press(in.NewInputWizard.getFinishButton());
        waitFor(() -> !in.isDisplayable());
        SwingUtilities.invokeAndWait(() -> { });
        String text = page().getText();
        assertTrue(text.contains("<FORM METHOD=\"POST\" ACTION=\"<%= response.encodeUrl(\"result.jsp\") %>\">"), text);
        if (listBox) {
            // The list box is MULTIPLE with SIZE=3 and marks its first option SELECTED; the radio
            // list instead marks its first button CHECKED.
            assertTrue(text.contains("<P>Colour:\n<SELECT NAME =\"colour\" MULTIPLE SIZE=3>\n<OPTION VALUE =\"r\" SELECTED>Red</OPTION>\n"
                + "<OPTION VALUE=\"b\">Blue</OPTION>\n</SELECT>"), text);
        } else {
            assertTrue(text.contains("<P>Colour:<INPUT TYPE=\"radio\" NAME=\"colour\" VALUE =\"r\" CHECKED>Red"), text);
            assertTrue(text.contains("<INPUT TYPE=\"radio\" NAME=\"colour\" VALUE =\"b\">Blue"), text);
        }
    }

    /** W20: one Save All writes a form posting to a plain page with that page's name once an object makes it a JSP. */
    @Test
    void formTargetFollowsPageToJsp() throws Exception {
        // start's form posts to answer.html. answer then gets BLOCK, which makes it a JSP, and one
        // save must rewrite start's action to answer.jsp wrapped in response.encodeUrl.
        setPage("<FORM METHOD=\"POST\" ACTION=\"answer.html\">\n</FORM>\n");
        SwingUtilities.invokeAndWait(() -> {
            HIProject project = frame.getProject();
            project.createPage("answer");
            project.getPage("answer").setText("<HTML>\n<BODY>\n" + BLOCK + "</BODY>\n</HTML>");
            project.getPage("answer").parse(true);
            // A failed assertion inside the lambda surfaces through invokeAndWait and fails the
            // test.
            assertTrue(project.saveAllPages(false));
        });
        // The saved file is read from disk rather than from memory, to check what the save wrote.
        String start = read(new File(frame.getProject().getPage("start").getPath()));
        assertTrue(start.contains("ACTION=\"<%= response.encodeUrl(\"answer.jsp\") %>\""), start);
    }

    /** W21: Insert > Java Bean Property shows the object's table outputs with a header from EditColumnDlg. */
    @Test
    void showOutputsAsTable() throws Exception {
        importAcct();
        // The page holds the block and the doHPTransaction call, giving the property wizard an
        // object whose outputs it can list.
        setPage(BLOCK + "<% Acct.doHPTransaction(request, response); %>\n");
        SwingUtilities.invokeLater(frame.javaBeanPropertyMenuItem::doClick);
        answer(1);
        NewOutputFrame out = (NewOutputFrame) waitForWindow(NewOutputFrame.class);
        // Four outputs: the two acct columns, then acctId and custName.
        assertEquals(4, out.outputsList.getRowCount());
        // Rows 0 and 1 are the two acct columns that make up the table.
        SwingUtilities.invokeAndWait(() -> out.outputsList.setRowSelectionInterval(0, 1));
        press(out.NewOutputWizard.getNextButton());
        SwingUtilities.invokeAndWait(() -> out.tableBtn.doClick());
        press(out.NewOutputWizard.getNextButton());
        SwingUtilities.invokeAndWait(() -> out.label.setText("Accounts"));
        press(out.NewOutputWizard.getNextButton());
        SwingUtilities.invokeAndWait(() -> out.columnHeaderList.setSelectedIndex(0));
        SwingUtilities.invokeLater(out::modifyColumnHeader);
        EditColumnDlg col = (EditColumnDlg) waitForWindow(EditColumnDlg.class);
        // The default header is the property name acctNumber; it is renamed Number, while
        // acctBalance keeps its default header.
        assertEquals("acctNumber", col.getHeader());
        SwingUtilities.invokeAndWait(() -> {
            col.headerEdit.setText("Number");
            col.okBtn.doClick();
        });
        // modifyColumnHeader was queued, so the rename is awaited in the header list before
        // Finish.
        waitFor(() -> "Number".equals(out.columnHeaderList.getModel().getElementAt(0)));
        press(out.NewOutputWizard.getFinishButton());
        waitFor(() -> !out.isDisplayable());
        SwingUtilities.invokeAndWait(() -> { });
        String text = page().getText();
        // The table repeats one row per index idx1, and each cell is an INSERT of one property.
        assertTrue(text.contains("<P>Accounts<TABLE BORDER>\n<th>Number</th>\n<th>acctBalance</th>\n<REPEAT INDEX=idx1><tr>\n"
            + "<td><INSERT BEAN =Acct PROPERTY =acctNumber></INSERT></td>\n<td><INSERT BEAN =Acct PROPERTY =acctBalance></INSERT></td>\n"
            + "</REPEAT>\n</TABLE>"), text);
    }

    /** W21: outputs chosen again after a visit to the column page are the table's columns. */
    @Test
    void tableFollowsOutputsChosenAgain() throws Exception {
        importAcct();
        setPage(BLOCK + "<% Acct.doHPTransaction(request, response); %>\n");
        SwingUtilities.invokeLater(frame.javaBeanPropertyMenuItem::doClick);
        answer(1);
        NewOutputFrame out = (NewOutputFrame) waitForWindow(NewOutputFrame.class);
        SwingUtilities.invokeAndWait(() -> out.outputsList.setRowSelectionInterval(0, 1));
        press(out.NewOutputWizard.getNextButton());
        // The table type is taken on this first visit; back on the outputs page the list is reloaded.
        press(out.NewOutputWizard.getPreviousButton());
        SwingUtilities.invokeAndWait(() -> out.outputsList.setRowSelectionInterval(0, 1));
        press(out.NewOutputWizard.getNextButton());
        press(out.NewOutputWizard.getNextButton());
        SwingUtilities.invokeAndWait(() -> out.label.setText("Balances"));
        press(out.NewOutputWizard.getNextButton());
        // The column page first shows both chosen outputs.
        waitFor(() -> out.columnHeaderList.getModel().getSize() == 2);
        // Three steps back return to the outputs page, where only row 1, acctBalance, is chosen;
        // three steps forward return to the last page.
        for (int i = 0; i < 3; i++) {
            press(out.NewOutputWizard.getPreviousButton());
        }
        SwingUtilities.invokeAndWait(() -> out.outputsList.setRowSelectionInterval(1, 1));
        for (int i = 0; i < 3; i++) {
            press(out.NewOutputWizard.getNextButton());
        }
        press(out.NewOutputWizard.getFinishButton());
        waitFor(() -> !out.isDisplayable());
        SwingUtilities.invokeAndWait(() -> { });
        String text = page().getText();
        // Only acctBalance remains as a column, so the later choice replaced the first.
        assertTrue(text.contains("<P>Balances<TABLE BORDER>\n<th>acctBalance</th>\n<REPEAT INDEX=idx1><tr>\n"
            + "<td><INSERT BEAN =Acct PROPERTY =acctBalance></INSERT></td>\n</REPEAT>\n</TABLE>"), text);
    }

    /** W22: Options > Modify Preferences: directories, browser and editor, a server added through ServerPropertiesDlg. */
    @Test
    void preferencesWithServer() throws Exception {
        SwingUtilities.invokeLater(frame.modifyPreferencesMenuItem::doClick);
        PreferencesDlg dlg = (PreferencesDlg) waitForWindow(PreferencesDlg.class);
        SwingUtilities.invokeAndWait(() -> {
            dlg.browserPath.setText("/usr/bin/browser");
            dlg.pageEditorPath.setText("/usr/bin/editor");
        });
        SwingUtilities.invokeLater(dlg.addBtn::doClick);
        ServerPropertiesDlg srv = (ServerPropertiesDlg) waitForWindow(ServerPropertiesDlg.class);
        SwingUtilities.invokeAndWait(() -> {
            srv.hostName.setText("localhost");
            // The port text 21 is read back later as the integer socket number 21.
            srv.socket.setText("21");
            srv.userID.setText("webuser");
            srv.targetDirectory.setText("apps");
        });
        // A local target needs a drive letter or a UNC prefix.
        SwingUtilities.invokeLater(srv.okBtn::doClick);
        // localhost with the target apps is refused as an invalid destination; once the host is
        // changed, the same fields are accepted.
        assertTrue(answer(0).startsWith(BUNDLE.getString("InvalidDestination") + "|"));
        SwingUtilities.invokeAndWait(() -> {
            srv.hostName.setText("ftp.example");
            srv.okBtn.doClick();
        });
        waitFor(() -> dlg.serverList.getModel().getSize() == 1);
        // OK on the preferences dialog stores the values, and a fresh HPPreferences reads them
        // back.
        SwingUtilities.invokeAndWait(dlg.okBtn::doClick);

        HPPreferences prefs = new HPPreferences();
        assertEquals("/usr/bin/browser", prefs.getBrowserPath());
        assertEquals("/usr/bin/editor", prefs.getEditorPath());
        assertEquals(1, prefs.getServerList().size());
        PropertiesPublish server = (PropertiesPublish) prefs.getServerList().elementAt(0);
        assertEquals("ftp.example", server.getHostName());
        assertEquals(21, server.getSocketNumber());
        assertEquals("apps", server.getTargetDirectory());
        // Once an editor path is set, the launch page editor item becomes enabled.
        waitFor(() -> frame.launchPageEditorMenuItem.isEnabled());
    }

    /** W25: Help > Contents and Help > User's Guide open the help viewer. */
    @Test
    void helpContentsAndUsersGuide() throws Exception {
        SwingUtilities.invokeLater(frame.contentsMenuItem::doClick);
        JHelp help = waitForHelp();
        // Contents opens the viewer at hlp_welcome, and the user's guide at hlp_usersguide.
        waitFor(() -> "hlp_welcome".equals(help.getModel().getCurrentID().id));
        SwingUtilities.invokeLater(frame.usersGuideMenuItem::doClick);
        waitFor(() -> {
            try {
                JHelp h = waitForHelp();
                return "hlp_usersguide".equals(h.getModel().getCurrentID().id);
            } catch (Exception e) {
                // Lookup errors count as not found yet, so the poll keeps trying until the guide's
                // ID appears.
                return false;
            }
        });
    }

    private static JHelp waitForHelp() throws Exception {
        JHelp[] found = new JHelp[1];
        waitFor(() -> {
            // Scans every showing window for a JHelp that already has a current ID; if several
            // match, the last one in window order is kept.
            for (Window w : Window.getWindows()) {
                JHelp h = w.isShowing() ? find(w, JHelp.class) : null;
                if (h != null && h.getModel().getCurrentID() != null) {
                    found[0] = h;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String list(javax.swing.DefaultListModel m) {
        // Renders a list model in the bracketed form Vector.toString uses, so both compare with
        // the same strings.
        return java.util.Arrays.toString(m.toArray());
    }

    /** Presses an AWT wizard button. */
    private static void press(Button b) throws Exception {
        // AWT Buttons have no doClick, so an ActionEvent is dispatched once the button is enabled;
        // the 300 ms sleep gives the wizard time to change pages before the next step.
        waitFor(b::isEnabled);
        SwingUtilities.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
        Thread.sleep(300);
    }

    private static AbstractButton button(Container c, String text) {
        // Searches depth first through nested containers and returns the first AbstractButton with
        // exactly this text, or null if there is none.
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static JMenuItem item(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            // Only direct items of the menu are checked; separators come back as null and are
            // skipped.
            if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Waits for the file chooser and picks file. */
    private static void choose(File file) throws Exception {
        javax.swing.JFileChooser[] fc = new javax.swing.JFileChooser[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // Polls the showing dialogs for a JFileChooser; setSelectedFile followed by
                    // approveSelection acts like picking the file and pressing the approve button.
                    fc[0] = find(w, javax.swing.JFileChooser.class);
                }
            }
            return fc[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            fc[0].setSelectedFile(file);
            fc[0].approveSelection();
        });
    }

    /** Waits for a message box, answers it with option index option, returns "title|message". */
    private static String answer(int option) throws Exception {
        JDialog box = waitForMessageBox(30000);
        JOptionPane pane = find(box, JOptionPane.class);
        String text = box.getTitle() + "|" + pane.getMessage();
        // With custom options, option indexes into them; otherwise it is used as the plain value,
        // so 0 means YES_OPTION or OK_OPTION.
        Object value = pane.getOptions() != null ? pane.getOptions()[option] : Integer.valueOf(option);
        SwingUtilities.invokeAndWait(() -> pane.setValue(value));
        // Waiting for the box to close keeps the next answer call from finding this box again.
        waitFor(() -> !box.isShowing());
        return text;
    }
}
