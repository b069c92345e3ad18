/*
 * Exercises the studio's main window and its wizards and dialogs end to end, then the page,
 * project and find/replace classes on their own. Every test starts from a fresh temporary home in
 * which preferences point the browser and the page editor at a shell script that appends each call
 * to calls.txt, so a launch can be checked by reading that file. Frame1 is built and shown on the
 * event dispatch thread in setUp, and the tests call its action handlers the way its menus would.
 * Anything that opens a modal dialog is queued with invokeLater so that the test thread stays free
 * to find that dialog and answer it. The helpers at the end marshal calls onto the event thread
 * and wait, with one shared limit, for windows and conditions.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import static com.ibm.HostPublisher.Studio.WebBridgeUI.StudioTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.common.HPPreferences;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * W2-W13: projects and pages of the web studio, driven through Frame1 and its dialogs, then the
 * rules they rest on. Needs a display (xvfb-run -a).
 */
class ProjectPagesTest {

    /**
     * Fresh for every test method, so projects, preferences and scripts never leak from one test
     * into the next.
     */
    @TempDir
    Path home;

    /**
     * Built from the temporary home before anything else in setUp; torn down through restore after
     * each test.
     */
    private StudioTestSupport support;
    private Frame1 frame;
    /**
     * The studio folder from the saved preferences; every project is expected as a subfolder named
     * after the project.
     */
    private File studio;
    /**
     * Log shared by the browser and editor scripts: each run appends one line holding the script
     * path followed by its arguments.
     */
    private File calls;

    @BeforeEach
    void setUp() throws Exception {
        support = new StudioTestSupport(home);
        // The browser and the page editor: a script that records the program and file it is given.
        // The browser's lies in a folder whose name has a space.
        calls = home.resolve("calls.txt").toFile();
        // Stands in for the page editor (W13).
        File script = home.resolve("record.sh").toFile();
        // Stands in for the browser (W6, W12); the space in its folder name checks that the launch
        // still reaches the program when the path has a blank in it.
        File browser = home.resolve("my browser").resolve("record.sh").toFile();
        for (File f : new File[] { script, browser }) {
            // "$0 $*" logs the script's own path and every argument, so a test can tell which file
            // was handed over.
            write(f, "#!/bin/sh\necho \"$0 $*\" >> " + calls + "\n");
            // Without the execute bit the studio could not start the script and no line would ever
            // reach calls.txt.
            f.setExecutable(true);
        }
        HPPreferences prefs = new HPPreferences();
        prefs.setBrowserPath(browser.getPath());
        prefs.setEditorPath(script.getPath());
        prefs.setSplashEnabled(false);
        // Saved before the frame exists, so the values are already on disk when Frame1 and the
        // later new HPPreferences() calls read them.
        prefs.save();
        studio = new File(prefs.getStudioPath());
        // Built on the event thread, as Swing requires, and shown so that its dialogs have a
        // visible owner.
        frame = onEdt(() -> { Frame1 f = new Frame1(); f.setVisible(true); return f; });
    }

    @AfterEach
    void tearDown() throws Exception {
        // Runs after every test, passing or failing.
        support.restore();
    }

    /** W2: the five pages of the new project wizard, on both routes, then Finish. */
    @Test
    void newProjectWizard() throws Exception {
        // Queued rather than run through onEdt, because the wizard window has to be found by the
        // test thread while the event thread carries on.
        SwingUtilities.invokeLater(() -> frame.newMenuItem_actionPerformed(null));
        NewProjectFrame npf = (NewProjectFrame) waitForWindow(NewProjectFrame.class);
        onEdt(() -> { npf.appName.setText("Shop"); npf.NewProjectWizard.goNext(); return null; });
        // Entering the name and pressing Next already creates the project folder on disk, as the
        // next line checks.
        assertEquals(2, npf.currentPage);
        assertTrue(new File(studio, "Shop").isDirectory());
        onEdt(() -> { npf.layoutModelBtn.setSelected(true); npf.NewProjectWizard.goNext(); return null; });
        assertEquals(3, npf.currentPage);
        // This Next raises a message box; invokeAndWait would block the test thread until that box
        // closed, so the call is queued instead.
        SwingUtilities.invokeLater(npf.NewProjectWizard::goNext);
        answer(JOptionPane.NO_OPTION);
        // An empty invokeAndWait drains the events queued before it, so the page check below sees
        // the state after the refusal.
        SwingUtilities.invokeAndWait(() -> { });
        // Answering No leaves the wizard on page 3, whereas the data model route reaches page 4
        // and Yes moves on to 5.
        waitFor(() -> npf.currentPage == 3);
        onEdt(() -> { npf.NewProjectWizard.goPrevious(); npf.dataModelBtn.setSelected(true); npf.NewProjectWizard.goNext(); return null; });
        assertEquals(4, npf.currentPage);
        SwingUtilities.invokeLater(npf.NewProjectWizard::goNext);
        answer(JOptionPane.YES_OPTION);
        waitFor(() -> npf.currentPage == 5);
        onEdt(() -> { npf.NewProjectWizard.getWizardController().doFinish(); return null; });
        // Finish disposes the wizard, so it is no longer displayable.
        assertFalse(npf.isDisplayable());
        assertEquals("Shop", frame.getProject().getProjectName());
        assertEquals(new File(studio, "Shop/Shop.hpa").getPath(), frame.getProject().getProjectPath());
        assertTrue(frame.getTitle().endsWith("Shop"));
    }

    /** W3, W4, W5: Save All writes pages and .hpa; Close lists it as recent; the entry opens it again. */
    @Test
    void saveAllCloseAndReopenFromRecentList() throws Exception {
        // The project exists only in memory at this point; Save All is what puts its files on
        // disk.
        newProject("Shop");
        onEdt(() -> { frame.saveAllMenuItem_actionPerformed(null); return null; });
        // Start was parsed as holding JSP code, so it is saved as .jsp, while Plain has none and
        // is saved as .html.
        assertTrue(new File(studio, "Shop/Start.jsp").isFile());
        assertTrue(new File(studio, "Shop/Plain.html").isFile());
        String hpa = read(new File(studio, "Shop/Shop.hpa"));
        // The error page is written into the .hpa as a full path inside the project folder, not as
        // a bare file name.
        assertTrue(hpa.contains("<error_page>" + new File(studio, "Shop/Oops.jsp") + "</error_page>"), hpa);

        onEdt(() -> { frame.closeMenuItem_actionPerformed(null); return null; });
        assertEquals(0, frame.WebFileTabs.getTabCount());
        assertEquals("", frame.getProject().getProjectName());
        // Closing puts the project at the end of the recently used list.
        assertEquals(new File(studio, "Shop/Shop.hpa").getPath(), new HPPreferences().getMruList().lastElement());

        // A second frame, never shown, is enough to read the recent-files entries from the saved
        // preferences.
        Frame1 second = onEdt(Frame1::new);
        JMenuItem recent = null;
        for (int i = 0; i < second.fileMenu.getItemCount(); i++) {
            // JMenu.getItem returns null for entries that are not menu items, such as separators,
            // hence the null check; if several entries match, the last one is kept.
            if (second.fileMenu.getItem(i) != null && "Shop.hpa".equals(second.fileMenu.getItem(i).getText())) {
                recent = second.fileMenu.getItem(i);
            }
        }
        assertNotNull(recent);
        JMenuItem entry = recent;
        // doClick(0) fires the item without holding it pressed for any time.
        onEdt(() -> { entry.doClick(0); return null; });
        HIProject opened = second.getProject();
        assertEquals("Shop", opened.getProjectName());
        // Three pages: Start, Plain and the error page Oops, each reopened in its own tab.
        assertEquals(3, opened.getPages().size());
        assertEquals("Oops.jsp", opened.getErrorPage());
        assertEquals(3, second.WebFileTabs.getTabCount());
    }

    /** W4: Cancel in Save Project As leaves every file as it was; OK copies and goes on with the copy; its own name copies nothing onto itself. */
    @Test
    void saveProjectAsCancelKeepsFilesAndOkSwitches() throws Exception {
        newProject("Shop");
        onEdt(() -> { frame.saveAllMenuItem_actionPerformed(null); return null; });
        File start = new File(studio, "Shop/Start.jsp");
        String before = read(start);
        // An extra file that no page owns, used further down to check the copy done under the
        // project's own name.
        write(new File(studio, "Shop/logo.txt"), "logo");

        SwingUtilities.invokeLater(() -> frame.saveProjectAsMenuItem_actionPerformed(null));
        SaveProjectAsDlg cancelled = (SaveProjectAsDlg) waitForWindow(SaveProjectAsDlg.class);
        onEdt(() -> { cancelled.cancelBtn.doClick(); return null; });
        // Cancel only closes the dialog; nothing is copied and the open project stays Shop.
        waitFor(() -> !cancelled.isDisplayable());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(before, read(start));
        assertEquals("Shop", frame.getProject().getProjectName());

        SwingUtilities.invokeLater(() -> frame.saveProjectAsMenuItem_actionPerformed(null));
        SaveProjectAsDlg dlg = (SaveProjectAsDlg) waitForWindow(SaveProjectAsDlg.class);
        onEdt(() -> { dlg.saveProjectAsNameEdit.setText("Copy"); dlg.okBtn.doClick(); return null; });
        // Waits on the project name, because the copy finishes on the event thread after OK.
        waitFor(() -> "Copy".equals(frame.getProject().getProjectName()));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(before, read(new File(studio, "Copy/Start.jsp")));
        // The original page is left as it was after the copy.
        assertEquals(before, read(start));
        // The error page path in the new .hpa points into the Copy folder.
        assertTrue(read(new File(studio, "Copy/Copy.hpa")).contains("<error_page>" + new File(studio, "Copy/Oops.jsp")));
        assertEquals(new File(studio, "Copy/Copy.hpa").getPath(), frame.getProject().getProjectPath());

        // Saved again under its own name, the duplicate confirmed: no file is copied onto itself.
        SwingUtilities.invokeLater(() -> frame.saveProjectAsMenuItem_actionPerformed(null));
        SaveProjectAsDlg same = (SaveProjectAsDlg) waitForWindow(SaveProjectAsDlg.class);
        // Both steps are queued because OK raises a modal confirmation that the test thread has to
        // answer.
        SwingUtilities.invokeLater(() -> { same.saveProjectAsNameEdit.setText("Copy"); same.okBtn.doClick(); });
        JOptionPane confirm = find(waitForMessageBox(20000).getContentPane(), JOptionPane.class);
        onEdt(() -> { confirm.setValue(JOptionPane.YES_OPTION); return null; });
        waitFor(() -> !same.isDisplayable());
        SwingUtilities.invokeAndWait(() -> { });
        // logo.txt still reading "logo" shows that the files in the project folder survived being
        // saved onto their own location.
        assertEquals("logo", read(new File(studio, "Copy/logo.txt")));

        // A refused name, then the dialog closed from its title bar: nothing is saved.
        SwingUtilities.invokeLater(() -> frame.saveProjectAsMenuItem_actionPerformed(null));
        SaveProjectAsDlg refused = (SaveProjectAsDlg) waitForWindow(SaveProjectAsDlg.class);
        // The slash is refused as part of a project name, and OK then shows an error box instead
        // of saving.
        SwingUtilities.invokeLater(() -> { refused.saveProjectAsNameEdit.setText("Bad/Name"); refused.okBtn.doClick(); });
        JOptionPane error = find(waitForMessageBox(20000).getContentPane(), JOptionPane.class);
        onEdt(() -> { error.setValue(JOptionPane.OK_OPTION); return null; });
        // A WINDOW_CLOSING event does what the title bar's close button would.
        onEdt(() -> { refused.dispatchEvent(new WindowEvent(refused, WindowEvent.WINDOW_CLOSING)); return null; });
        waitFor(() -> !refused.isShowing());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Copy", frame.getProject().getProjectName());
        // No folder was made for the refused name, not even for the part before the slash.
        assertFalse(new File(studio, "Bad").exists());
    }

    /** W6: the create page wizard, its Preview button, Finish; Cancel takes the new page away. */
    @Test
    void createPageWizardPreviewsAndCancelRemovesPage() throws Exception {
        newProject("Shop");
        NewPageFrame np = pageWizardPastName("Order");
        // Choosing an input page skips straight from the name page to page 5.
        onEdt(() -> { np.inputPageBtn.setSelected(true); np.NewPageWizard.goNext(); return null; });
        assertEquals(5, np.currentPage);
        // Preview writes the selected page as Order.htm in the temporary folder and hands that
        // file to the browser script.
        onEdt(() -> { np.NewPageWizard.goNext(); np.pageList.setSelectedValue("Order", false); np.previewPage(); return null; });
        assertEquals(6, np.currentPage);
        // waitForLine reads from the log written by the browser script, so this proves the browser
        // was started on that file.
        assertTrue(waitForLine(calls).contains(new HPPreferences().getTempPath() + File.separator + "Order.htm"));
        onEdt(() -> { np.NewPageWizard.getWizardController().doFinish(); return null; });
        assertNotEquals(-1, frame.WebFileTabs.indexOfTab("Order"));

        NewPageFrame gone = pageWizardPastName("Gone");
        // Cancel after the name page removes the page the wizard had already added, while the page
        // finished earlier remains.
        onEdt(() -> { gone.NewPageWizard.getWizardController().doCancel(); return null; });
        assertNull(frame.getProject().getPage("Gone"));
        assertNotNull(frame.getProject().getPage("Order"));
    }

    /** W6: going back and naming an existing page asks first, and the page the wizard made goes. */
    @Test
    void createPageWizardRenamedToExistingPage() throws Exception {
        newProject("Shop");
        NewPageFrame np = pageWizardPastName("Order");
        // Going back and giving the name of a page that already exists makes the next Next ask for
        // confirmation.
        onEdt(() -> { np.NewPageWizard.goPrevious(); np.newPageName.setText("Plain"); return null; });
        SwingUtilities.invokeLater(np.NewPageWizard::goNext);
        // Here the message box itself is searched, not its content pane as in the Save Project As
        // test.
        JOptionPane pane = find(waitForMessageBox(20000), JOptionPane.class);
        onEdt(() -> { pane.setValue(JOptionPane.YES_OPTION); return null; });
        // After Yes the wizard stays on page 2, and the Order page it had made is gone from the
        // project.
        waitFor(() -> np.currentPage == 2);
        assertNull(frame.getProject().getPage("Order"));
        assertNotNull(frame.getProject().getPage("Plain"));
    }

    /** W7: the error page starts from the default error page shipped with the studio. */
    @Test
    void errorPageFromDefaultTemplate() throws Exception {
        newProject("Shop");
        SwingUtilities.invokeLater(() -> frame.createErrorHTMLMenuItem_actionPerformed(null));
        NewErrorPageFrame ep = (NewErrorPageFrame) waitForWindow(NewErrorPageFrame.class);
        onEdt(() -> { ep.newPageName.setText("Fault"); ep.NewErrorPageWizard.goNext(); ep.pageText.setText("Try later"); return null; });
        SwingUtilities.invokeLater(() -> ep.NewErrorPageWizard.getWizardController().doFinish());
        // The new error page is registered under its file name with the .jsp extension, not under
        // the bare name.
        waitFor(() -> "Fault.jsp".equals(frame.getProject().getErrorPage()));
        SwingUtilities.invokeAndWait(() -> { });
        // The default error page is put into the studio folder as a side effect of the wizard.
        assertTrue(new File(studio, "DefaultErrorPage.jsp").isFile());
        String text = frame.getProject().getPage("Fault").getText();
        // The text combines the template's title with the line typed on the wizard's second page.
        assertTrue(text.contains("<TITLE>Application Error</TITLE>") && text.contains("<P>Try later"), text);
        assertNotEquals(-1, frame.WebFileTabs.indexOfTab("Fault"));
    }

    /** W8: File > Import > HTML Page adds the page, its form and remembers the folder. */
    @Test
    void importHtmlPage() throws Exception {
        newProject("Shop");
        File page = home.resolve("web/Imported.htm").toFile();
        // The scriptlet and the POST form give the importer JSP code and one form destination to
        // find.
        write(page, "<HTML>\n<BODY>\n<% int n = 0; %>\n<FORM METHOD=\"POST\" ACTION=\"Order.jsp\">\n<INPUT TYPE=\"text\" NAME=\"item\">\n</FORM>\n</BODY>\n</HTML>\n");
        SwingUtilities.invokeLater(() -> frame.htmlPageMenuItem_ActionPerformed(null));
        // choose runs on the test thread and picks the file in the chooser that the queued menu
        // action opens.
        choose(page);
        waitFor(() -> frame.getProject().getPage("Imported") != null);
        SwingUtilities.invokeAndWait(() -> { });
        assertArrayEquals(new String[] { "Order.jsp" }, frame.getProject().getPage("Imported").getFormDestinationsOnPage());
        // The folder of the imported file becomes the remembered HTML folder in the preferences.
        assertEquals(page.getParent(), new HPPreferences().getHtmlPath());

        // Save All: the page the .hpa lists is on disk as shown, and nothing is left to save.
        onEdt(() -> { frame.saveAllMenuItem_actionPerformed(null); return null; });
        HIPage imported = frame.getProject().getPage("Imported");
        // The .hpa lists the page by the path the page reports, wherever that is.
        assertTrue(read(new File(studio, "Shop/Shop.hpa")).contains("<page>" + imported.getPath() + "</page>"));
        assertEquals(imported.getText(), read(new File(imported.getPath())));
        // After saving, the page has no unsaved edits.
        assertFalse(imported.isModified());
    }

    /** W9: Save, Save As, Refresh and Remove on the selected page. */
    @Test
    void saveSaveAsRefreshRemovePage() throws Exception {
        newProject("Shop");
        // select returns the editor component itself, so later steps act on it directly.
        HIPage page = select("Plain");
        onEdt(() -> { frame.saveMenuItem_actionPerformed(null); return null; });
        assertTrue(new File(studio, "Shop/Plain.html").isFile());

        File other = new File(studio, "Shop/Other.html");
        SwingUtilities.invokeLater(() -> frame.saveAsMenuItem_actionPerformed(null));
        // Save As takes its target from a file chooser, answered here with Other.html inside the
        // project folder.
        choose(other);
        waitFor(() -> other.isFile());
        waitFor(() -> frame.WebFileTabs.indexOfTab("Other") != -1);
        SwingUtilities.invokeAndWait(() -> { });
        // Save As moves the page object to the new path, and its tab is renamed from Plain to
        // Other.
        assertEquals(other.getPath(), page.getPath());

        // JUNK is typed into the editor only; Refresh reloads the page from its file, so the text
        // disappears.
        onEdt(() -> { page.insert("JUNK", 0); frame.refreshPageAction_actionPerformed(null); return null; });
        assertFalse(page.getText().contains("JUNK"));

        // Right-click on the page: the popup trigger comes with the press here.
        onEdt(() -> { page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)); return null; });
        assertTrue(frame.pagePopupMenu.isShowing());
        // Remove asks first, so the click is queued and the Yes is given from the test thread.
        SwingUtilities.invokeLater(frame.removePagePopupMenuItem::doClick);
        answer(JOptionPane.YES_OPTION);
        waitFor(() -> frame.getProject().getPage("Other") == null);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(-1, frame.WebFileTabs.indexOfTab("Other"));
        // Removing takes the page out of the project and its tab, but leaves its file on disk.
        assertTrue(other.isFile());
    }

    /** W10: Undo, Cut, Copy, Paste and Delete on the page in the selected tab. */
    @Test
    void editActions() throws Exception {
        newProject("Shop");
        HIPage page = select("Plain");
        String original = page.getText();
        onEdt(() -> {
            // Characters 0 to 6 are "<HTML>", the first six characters of the page.
            page.select(0, 6);
            frame.copyAction_actionPerformed(null);
            page.setCaretPosition(page.getText().length());
            frame.pasteAction_actionPerformed(null);
            return null;
        });
        assertEquals(original + "<HTML>", page.getText());
        // Cutting from the old end to the new one takes the pasted "<HTML>" off again.
        onEdt(() -> { page.select(original.length(), page.getText().length()); frame.cutAction_actionPerformed(null); return null; });
        assertEquals(original, page.getText());
        // Characters 0 to 7 are "<HTML>" plus its newline, so the text then starts at the second
        // line.
        onEdt(() -> { page.select(0, 7); frame.deleteAction_actionPerformed(null); return null; });
        assertEquals(original.substring(7), page.getText());
        // A single Undo reverses the Delete, bringing the text back to what it was after the cut.
        onEdt(() -> { frame.undoAction_actionPerformed(null); return null; });
        assertEquals(original, page.getText());
    }

    /** W11: Find Again moves to the next hit; Replace asks before each hit. */
    @Test
    void findAgainAndReplaceWithConfirm() throws Exception {
        newProject("Shop");
        HIPage page = select("Plain");
        // "<HTML>\n" and "<BODY>\n" are seven characters each, so the third line starts at 14: red
        // at 14, Red at 18, red at 22.
        onEdt(() -> { page.setText("<HTML>\n<BODY>\nred Red red\n</BODY>\n</HTML>\n"); page.setCaretPosition(0); return null; });
        SwingUtilities.invokeLater(() -> frame.findAction_actionPerformed(null));
        FindDialog fd = (FindDialog) waitForWindow(FindDialog.class);
        onEdt(() -> { fd.m_findText.setText("red"); fd.m_findNextButton.doClick(); return null; });
        // Searching forward from the caret at 0, the first hit is red at 14.
        assertEquals(14, page.getSelectionStart());
        onEdt(() -> { fd.m_cancelButton.doClick(); frame.findAgainAction_actionPerformed(null); return null; });
        // Find Again stops at 18, on Red, so it ignores case by default.
        assertEquals(18, page.getSelectionStart());

        onEdt(() -> { page.setCaretPosition(0); return null; });
        // Ctrl+H, as Edit > Replace shows.
        SwingUtilities.invokeLater(() -> SwingUtilities.processKeyBindings(new KeyEvent(page, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_H, KeyEvent.CHAR_UNDEFINED)));
        ReplaceDialog rd = (ReplaceDialog) waitForWindow(ReplaceDialog.class);
        // With Match case on, Red at 18 is no longer a hit.
        onEdt(() -> { rd.m_findText.setText("red"); rd.m_replaceText.setText("blue"); rd.m_caseSencb.setSelected(true); return null; });
        // Replace shows a modal confirmation for each hit, so the click is queued.
        SwingUtilities.invokeLater(rd.m_replacebtn::doClick);
        ReplaceConfirmDialog yes = (ReplaceConfirmDialog) waitForWindow(ReplaceConfirmDialog.class);
        // Yes replaces red at 14, and the dialog is shown again for the next hit, red at 22.
        onEdt(() -> { yes.btnYes.doClick(); return null; });
        waitFor(() -> page.getText().contains("blue Red red"));
        ReplaceConfirmDialog cancel = (ReplaceConfirmDialog) waitForWindow(ReplaceConfirmDialog.class);
        // Cancel stops at that second hit, so the last red is left unchanged.
        onEdt(() -> { cancel.btnCancel.doClick(); return null; });
        waitFor(() -> !cancel.isDisplayable());
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(page.getText().contains("blue Red red\n"), page.getText());
    }

    /** W12: Preview writes the page without its JSP, with its image, to the temporary folder and opens the browser. */
    @Test
    void previewPageInBrowser() throws Exception {
        newProject("Shop");
        HIPage page = select("Start");
        write(new File(studio, "Shop/pic.gif"), "GIF89a");
        onEdt(() -> { page.setText("<HTML>\n<BODY>\n<% int x = 1; %><IMG SRC=\"pic.gif\">\n</BODY>\n</HTML>\n"); page.parse(true); return null; });
        // Preview is called directly on the event thread, since it raises no dialog here.
        onEdt(() -> { frame.previewAction_actionPerformed(null); return null; });
        File temp = new File(new HPPreferences().getTempPath());
        String copy = read(new File(temp, "Start.htm"));
        // The copy keeps the markup but drops the JSP code, so the IMG tag follows the BODY line
        // directly.
        assertTrue(copy.contains("<BODY>\n<IMG SRC=\"pic.gif\">\n</BODY>") && !copy.contains("<%"), copy);
        // The image the page refers to is copied next to the page in the temporary folder.
        assertTrue(new File(temp, "pic.gif").isFile());
        assertTrue(waitForLine(calls).contains(new File(temp, "Start.htm").getPath()));
    }

    /** W13: Launch Page Editor runs the editor from the preferences on the page's file. */
    @Test
    void launchPageEditor() throws Exception {
        newProject("Shop");
        HIPage page = select("Plain");
        // With a page selected, the editor menu entry is enabled.
        assertTrue(frame.launchPageEditorMenuItem.isEnabled());
        onEdt(() -> { frame.launchPageEditorAction_actionPerformed(null); return null; });
        // The editor script logged the page's own path, not a temporary copy.
        assertTrue(waitForLine(calls).contains(page.getPath()));
    }

    /** Object blocks and forms are found in the page text, and saving picks .jsp or .html by content. */
    @Test
    void parsingDecidesBlocksFormsAndExtension() throws Exception {
        // No frame is needed here; these checks run on the page and project classes on their own.
        HIProject project = new HIProject(null);
        HIPage page = new HIPage(project);
        page.setText("<HTML>\n<BODY>\n<bean name=\"cart\" type=\"Cart\" introspect=\"yes\" create=\"yes\" scope=\"request\">\n</bean>\n"
            + "<FORM METHOD=\"POST\" ACTION=\"<%= response.encodeUrl(\"Next.jsp\") %>\">\n<INPUT TYPE=\"submit\" VALUE=\"Go\"></FORM>\n"
            + "<form action=\"Other.html\"></form>\n</BODY>\n</HTML>\n");
        // Parsing fills the list of bean types and the list of form destinations that are checked
        // next.
        page.parse(false);
        assertArrayEquals(new String[] { "Cart" }, page.getBeanList());
        // The URL inside encodeUrl counts as the destination, and a form in lower case is found
        // too.
        assertEquals(Arrays.asList("Next.jsp", "Other.html"), Arrays.asList(page.getFormDestinationsOnPage()));

        File dir = home.resolve("pages").toFile();
        dir.mkdirs();
        page.setPath(new File(dir, "Cart.html").getPath());
        // A page with a bean is saved as .jsp even though its path says .html, with out.close()
        // put before the closing HTML tag.
        page.save(null);
        File jsp = new File(dir, "Cart.jsp");
        assertTrue(read(jsp).contains("<% out.close(); %>\n</HTML>"));

        HIPage plain = new HIPage(project);
        plain.setText("<HTML>\n<BODY>\n</BODY>\n</HTML>\n");
        plain.setPath(new File(dir, "Plain.jsp").getPath());
        // Without JSP content, the page goes to .html even though its path says .jsp, and no .jsp
        // file is made.
        plain.save(null);
        assertTrue(new File(dir, "Plain.html").isFile());
        assertFalse(new File(dir, "Plain.jsp").exists());
    }

    /** Page names refuse blanks, path and markup characters; extensions are taken off names. */
    @Test
    void pageNameRules() {
        assertTrue(HIProject.isValidPageName("Order_2"));
        // Each of these names holds a blank or a path, URL or markup character.
        for (String bad : new String[] { "my page", "a/b", "a\\b", "x?", "a:b", "<p>", "a&b", "50%", "it's" }) {
            assertFalse(HIProject.isValidPageName(bad), bad);
        }
        assertEquals("index", HIProject.removeExtension("index.jsp"));
    }

    /** Find honours Match case; Replace All changes every hit after the caret. */
    @Test
    void findReplaceEngineRules() throws Exception {
        // Swing components are created and used on the event thread, so the whole check runs
        // inside one onEdt call.
        onEdt(() -> { findReplaceEngineRulesOnEdt(); return null; });
    }

    private static void findReplaceEngineRulesOnEdt() {
        // R0 e1 d2, a space at 3, then red at 4, RED at 8 and red at 12.
        javax.swing.JTextArea body = new javax.swing.JTextArea("Red red RED red");
        FindReplace fr = new FindReplace("red", "blue", body, new JScrollPane(body));
        fr.setCase(true);
        fr.setForwardSearch(true);
        body.setCaretPosition(0);
        new FindReplaceEngine(fr).FindIt(false);
        assertTrue(fr.isFoundIt());
        // With Match case set, Red at 0 does not count, so the first hit is at 4.
        assertEquals(4, body.getSelectionStart());

        HIPage page = new HIPage(new HIProject(null));
        page.setText("Red red RED red");
        FindReplace all = new FindReplace("red", "x", page, new JScrollPane(page));
        all.setForwardSearch(true);
        all.setReplaceAll(true);
        all.setReplaceIt(true);
        // Starting at 4 leaves Red at 0 alone; red, RED and red after it all change, because case
        // is not set on this search.
        page.setCaretPosition(4);
        new FindReplaceEngine(all).ReplaceAll();
        assertEquals("Red x x x", page.getText());
    }

    /** Replace All backward ends, also where the replacement still matches the search text. */
    @Test
    void replaceAllBackwardEnds() throws Exception {
        HIPage page = onEdt(() -> new HIPage(new HIProject(null)));
        CountDownLatch done = new CountDownLatch(1);
        // Queued with a latch rather than run through onEdt: if Replace All never ended,
        // invokeAndWait would block forever, whereas the 20-second await lets the test fail
        // instead.
        SwingUtilities.invokeLater(() -> {
            page.setText("red Red red");
            FindReplace all = new FindReplace("red", "RED", page, new JScrollPane(page));
            all.setForwardSearch(false);
            all.setReplaceAll(true);
            all.setReplaceIt(true);
            // The caret is at the end of the eleven-character text, so a backward search covers
            // all three hits.
            page.setCaretPosition(11);
            new FindReplaceEngine(all).ReplaceAll();
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS), "Replace All came to an end");
        // All three words become RED, even though RED still matches red when case is ignored.
        assertEquals("RED RED RED", onEdt(page::getText));
    }

    /** Create › HTML Page, the name given and Next: the wizard, its new page in the project. */
    private NewPageFrame pageWizardPastName(String name) throws Exception {
        // The menu action is queued because the wizard window must be looked up from the test
        // thread.
        SwingUtilities.invokeLater(() -> frame.createHTMLMenuItem_actionPerformed(null));
        NewPageFrame np = (NewPageFrame) waitForWindow(NewPageFrame.class);
        onEdt(() -> { np.newPageName.setText(name); np.NewPageWizard.goNext(); return null; });
        // The page is already in the project as soon as the name page is passed.
        assertNotNull(frame.getProject().getPage(name));
        return np;
    }

    /** A project with a JSP page, a plain page and an error page, not yet saved. */
    private void newProject(String name) throws Exception {
        onEdt(() -> {
            HIProject project = frame.getProject();
            project.setProjectName(name);
            // Derives the project's path from the name set just before, which setProjectPath
            // appears to rely on.
            project.setProjectPath();
            project.createPage("Start");
            HIPage start = project.getPage("Start");
            start.setText("<HTML>\n<BODY>\n<% int x = 1; %>\n</BODY>\n</HTML>\n");
            // Parsing picks up the scriptlet in Start, which later makes it save as .jsp.
            start.parse(true);
            project.createPage("Plain");
            // Oops becomes the project's error page, with Sorry as its text.
            project.createErrorPage("Oops", "Sorry");
            // Refreshes the frame's title for the new project name.
            frame.setApplicationTitle(null);
            return null;
        });
    }

    private HIPage select(String name) throws Exception {
        return onEdt(() -> {
            // Each page sits in a tab named after the page.
            frame.WebFileTabs.setSelectedIndex(frame.WebFileTabs.indexOfTab(name));
            // A tab holds a JScrollPane, and the first child of its viewport is the page editor.
            return (HIPage) ((JScrollPane) frame.WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
        });
    }

    /**
     * Runs the call on the event thread and hands back its result; any exception is wrapped, and
     * invokeAndWait then rethrows it as InvocationTargetException on the test thread.
     */
    private static <T> T onEdt(Callable<T> call) throws Exception {
        // A one-element array gives the lambda a place to store the result, since it cannot assign
        // to a local variable.
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /** Picks the file in the file chooser that is showing. */
    private static void choose(File file) throws Exception {
        // The chooser is looked for inside the first JDialog that waitForWindow finds.
        JDialog dialog = (JDialog) waitForWindow(JDialog.class);
        JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
        // approveSelection closes the chooser just as pressing its approve button would.
        onEdt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); return null; });
    }

    /** Answers the message box that is showing with the given option. */
    private static void answer(int option) throws Exception {
        // Expects a JDialog to be showing, with the JOptionPane in its content pane.
        JDialog dialog = (JDialog) waitForWindow(JDialog.class);
        JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class);
        // Setting the value on the pane is what closes a dialog built by JOptionPane, and the code
        // that opened it then reads that value as the answer.
        onEdt(() -> { pane.setValue(option); return null; });
    }

    private static Window waitForWindow(Class<?> type) throws Exception {
        // Every window lookup in this class uses the same limit of 20000.
        return StudioTestSupport.waitForWindow(type, 20000);
    }

    private static void waitFor(Supplier<Boolean> condition) throws Exception {
        // Polls until the condition holds, with the same limit of 20000 as the window lookups.
        StudioTestSupport.waitFor(condition, 20000);
    }
}
