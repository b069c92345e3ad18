/*
 * Runs the studio's File > Publish and Options > Preview Application end to end against real
 * servers on this machine and checks the files they leave behind. Before each test setUp starts an
 * Apache FtpServer under the temporary home, and tearDown calls support.restore() and then stops
 * the server. Each test first calls openProject, which saves a project to disk and creates the
 * frame, and then drives menus and dialogs from the test thread. Clicks that open a modal dialog
 * are posted with invokeLater so the test thread stays free to wait for that dialog and answer it;
 * clicks that return at once use invokeAndWait.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import static com.ibm.HostPublisher.Studio.WebBridgeUI.StudioTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.PropertiesPublish;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import previewengine.PreviewEngine;

/**
 * File > Publish to an FTP server on this machine (Apache FtpServer on a free port) and
 * Options > Preview Application on the preview engine stand-in (port 8080). Window tests need a
 * display (xvfb-run -a).
 */
class PublishFrameTest {

    /**
     * Menu texts and message box titles are looked up here, so the assertions follow whatever the
     * bundle holds instead of fixed strings.
     */
    static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

    /** A plain bean, put in a jar to stand for an integration object. */
    public static class Bean {
        /**
         * openProject copies this class's compiled bytes into Bean.jar, and IntegrationObject.Load
         * reads it back from that jar.
         */
        private String name = "";
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * JUnit makes a fresh directory for each test; the FTP root lives under it and it is handed to
     * StudioTestSupport.
     */
    @TempDir
    Path home;

    private StudioTestSupport support;
    private FtpServer ftp;
    private File ftpRoot;
    private int ftpPort;
    /**
     * Set on the event thread by openProject, so every test must call openProject before it
     * touches the frame.
     */
    private Frame1 frame;

    @BeforeEach
    void setUp() throws Exception {
        support = new StudioTestSupport(home);

        // This is the FTP user's home, so the server entry's target directory "apps" lands in
        // ftproot/apps.
        ftpRoot = home.resolve("ftproot").toFile();
        ftpRoot.mkdirs();
        ftpPort = freePort();
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        // Listens on loopback only, the same host that server() puts in the publish entry.
        listener.setServerAddress("127.0.0.1");
        listener.setPort(ftpPort);
        serverFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("webuser");
        user.setPassword("secret");
        user.setHomeDirectory(ftpRoot.getPath());
        // Without write permission the user could log in but not store files or make directories.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        users.save(user);
        serverFactory.setUserManager(users);
        ftp = serverFactory.createServer();
        ftp.start();
    }

    @AfterEach
    void tearDown() throws Exception {
        support.restore();
        ftp.stop();
    }

    /** W23: File > Publish sends pages, .hpa, the object's jar and .hpi and the pool's files. */
    @Test
    void publishToFtpServer() throws Exception {
        openProject(server(ftpPort));
        PublishFrame pf = openPublishFrame();
        // The click blocks on the modal password dialog, and invokeAndWait would hold the test
        // thread until that dialog closed, which nothing else would do.
        SwingUtilities.invokeLater(pf.publishBtn::doClick);
        typePassword("secret");
        // Success shows a box titled PublishFrame_title; answer() puts the title before the "|".
        assertTrue(answer().startsWith(BUNDLE.getString("PublishFrame_title") + "|"));
        // After success the publish dialog closes itself and reports true.
        waitFor(() -> !pf.isDisplayable());
        assertTrue(pf.getSetupResult());

        File apps = new File(ftpRoot, "apps");
        String page = read(new File(apps, "HostPublisher/demo/start.jsp"));
        assertTrue(page.contains("setHPubStartPoolName(\"Pool1\")"));
        assertTrue(read(new File(apps, "HostPublisher/demo/demo.hpa")).contains("<page>"));
        assertTrue(new File(apps, "IntegrationObjects/Bean.jar").isFile());
        assertTrue(new File(apps, "IntegrationObjects/Bean.hpi").isFile());
        // Traced from openProject: Pool1.poolspec names Conn1, Pool1logspec and Users1, and
        // Pool1logspec.logonspec names the logon macro and the checkin screen, so the pool and
        // everything it refers to must be sent.
        String[] sent = { "Pool1.poolspec", "Conn1.connspec", "Users1.userpool", "Pool1logspec.logonspec",
                          "Pool1logon.macro", "Pool1checkin.screen" };
        for (String name : sent) {
            assertTrue(new File(apps, "IntegrationObjects/Objects/" + name).isFile(), name);
        }
        // Other.poolspec sits in the same session folder, but no page starts that pool.
        assertFalse(new File(apps, "IntegrationObjects/Objects/Other.poolspec").exists(), "pool not in use");
    }

    /**
     * W24: Options > Preview Application lays the project out for the engine beside the studio
     * folder (of any name and case) and opens the browser, also when the pages lead to each other.
     */
    @Test
    void previewOnPreviewEngine() throws Exception {
        // The engine folder sits beside the studio path "Ann/Web" set below, both under the same
        // parent.
        File engine = home.resolve("Ann").resolve("PreviewEngine").toFile();
        // The URL checked below hard-codes port 8080, so the engine must listen on exactly that
        // port.
        HttpServer server = PreviewEngine.start(engine, 8080);
        try {
            File out = home.resolve("browser.out").toFile();
            // The name holds a space, so the studio must pass the whole path as one command.
            File browser = home.resolve("my browser.sh").toFile();
            // The script writes its first argument, the URL the studio opens, to browser.out,
            // where waitForLine reads it.
            Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > " + out + "\n").getBytes(StandardCharsets.UTF_8));
            browser.setExecutable(true);
            HPPreferences prefs = new HPPreferences();
            prefs.setBrowserPath(browser.getPath());
            prefs.setStudioPath(home.resolve("Ann").resolve("Web").toString());
            prefs.save();
            openProject(null);
            SwingUtilities.invokeAndWait(() -> {
                HIProject project = frame.getProject();
                // Offset 14 is just after "<HTML>\n<BODY>\n" (6+1+6+1 characters); start now
                // points to result and result points back to start, so the pages lead to each
                // other.
                project.getPage("start").insert("<FORM ACTION=\"result.jsp\"></FORM>\n", 14);
                project.getPage("start").parse(true);
                project.createPage("result");
                project.getPage("result").setText("<HTML>\n<BODY>\n<FORM ACTION=\"start.jsp\"></FORM>\n</BODY>\n</HTML>");
                project.getPage("result").parse(true);
                project.createErrorPage("Oops", "Sorry");
            });

            JMenuItem item = menuItem(frame.getJMenuBar(), BUNDLE.getString("previewApplicationMenuItem_text"));
            assertTrue(item.isEnabled());
            SwingUtilities.invokeLater(item::doClick);
            // Blocks until the browser script has written its line.
            String url = waitForLine(out).trim();
            // The studio must use the machine's own host address, not loopback, in the preview
            // URL.
            assertEquals("http://" + InetAddress.getLocalHost().getHostAddress() + ":8080/HostPublisher/demo/start.jsp", url);
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
            try (InputStream in = page.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("setHPubStartPoolName"));
            }
            // The preview must also write the engine's server settings and copy the pool's session
            // files into the engine folder.
            assertTrue(read(new File(engine, "Server/server.properties")).contains("autoDeploy = 1"));
            assertTrue(new File(engine, "IntegrationObjects/Objects/Pool1.poolspec").isFile());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void wrongPasswordIsReported() throws Exception {
        openProject(server(ftpPort));
        PublishFrame pf = openPublishFrame();
        SwingUtilities.invokeLater(pf.publishBtn::doClick);
        typePassword("wrong");
        String error = answer();
        // A failed login shows a box titled Publish_Error whose message names the user.
        assertTrue(error.startsWith(BUNDLE.getString("Publish_Error") + "|") && error.contains("webuser"), error);
        // The publish button comes back enabled once the failed attempt ends, and only then is the
        // dialog state checked.
        waitFor(() -> pf.publishBtn.isEnabled());
        assertTrue(pf.isDisplayable(), "the dialog stays open");
        assertFalse(new File(ftpRoot, "apps").exists());

        // Cancel closes the dialog without opening another modal one, so waiting for the click is
        // safe here.
        SwingUtilities.invokeAndWait(pf.cancelBtn::doClick);
        assertFalse(pf.isDisplayable());
        assertFalse(pf.getSetupResult());
    }

    @Test
    void unreachableServerIsReported() throws Exception {
        // A second freePort() call yields a port with nothing listening, so the connection fails
        // and the error names the host.
        openProject(server(freePort()));
        PublishFrame pf = openPublishFrame();
        SwingUtilities.invokeLater(pf.publishBtn::doClick);
        typePassword("secret");
        String error = answer();
        assertTrue(error.startsWith(BUNDLE.getString("Publish_Error") + "|") && error.contains("127.0.0.1"), error);
        waitFor(() -> pf.publishBtn.isEnabled());
        assertFalse(pf.getSetupResult());
    }

    @Test
    void cancelSendsNothing() throws Exception {
        openProject(server(ftpPort));
        PublishFrame pf = openPublishFrame();
        SwingUtilities.invokeLater(pf.publishBtn::doClick);
        // Cancelling the password prompt must end the publish with false and without sending any
        // file.
        PasswordDlg dlg = (PasswordDlg) waitForWindow(PasswordDlg.class);
        SwingUtilities.invokeAndWait(dlg.cancelBtn::doClick);
        waitFor(() -> !pf.isDisplayable());
        assertFalse(pf.getSetupResult());
        assertFalse(new File(ftpRoot, "apps").exists());
    }

    /**
     * A server entry for the local FTP server.
     */
    private static PropertiesPublish server(int port) {
        // Matches the local FTP server: loopback host, the given port, the user made in setUp, and
        // a target directory relative to that user's home.
        PropertiesPublish server = new PropertiesPublish();
        server.setHostName("127.0.0.1");
        server.setSocketNumber(port);
        server.setUserName("webuser");
        server.setTargetDirectory("apps");
        return server;
    }

    /**
     * Project "demo" with page "start" using pool Pool1, the object Bean (jar and .hpi) and the
     * session objects of Pool1 and of another pool; the server list holds server (if any).
     */
    private void openProject(PropertiesPublish server) throws Exception {
        HPPreferences prefs = new HPPreferences();
        // With a null server the list stays empty, as in the preview test, which needs no FTP
        // entry.
        Vector servers = new Vector();
        if (server != null) {
            servers.addElement(server);
        }
        prefs.setServerList(servers);
        prefs.save();
        File sessions = new File(prefs.getSessionObjectsPath());
        // The spec files refer to each other by name in a chain: pool to connspec, logonspec and
        // userpool, and logonspec to macro and screen.
        write(new File(sessions, "Pool1.poolspec"), "<poolspec name=\"Pool1\" connspec=\"Conn1\" logonspec=\"Pool1logspec\" userpool=\"Users1\"/>");
        write(new File(sessions, "Pool1logspec.logonspec"), "<logonspec name=\"Pool1logspec\" logonMacro=\"Pool1logon.macro\" checkinScreen=\"Pool1checkin.screen\"/>");
        write(new File(sessions, "Conn1.connspec"), "<connspec name=\"Conn1\"/>");
        write(new File(sessions, "Users1.userpool"), "<userpool name=\"Users1\"/>");
        write(new File(sessions, "Pool1logon.macro"), "logon");
        write(new File(sessions, "Pool1checkin.screen"), "screen");
        write(new File(sessions, "Other.poolspec"), "<poolspec name=\"Other\"/>");

        File jar = new File(prefs.getBeanPath(), "Bean.jar");
        // For example getName() gives
        // "com.ibm.HostPublisher.Studio.WebBridgeUI.PublishFrameTest$Bean", so the entry is
        // "com/ibm/HostPublisher/Studio/WebBridgeUI/PublishFrameTest$Bean.class".
        String entry = Bean.class.getName().replace('.', '/') + ".class";
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()));
             InputStream in = Bean.class.getClassLoader().getResourceAsStream(entry)) {
            out.putNextEntry(new JarEntry(entry));
            out.write(in.readAllBytes());
        }
        write(new File(prefs.getBeanPath(), "Bean.hpi"), "<HPubHODIO/>");

        // The frame and project are built on the event thread, and the project is saved so that
        // publish and preview find its files on disk.
        SwingUtilities.invokeAndWait(() -> {
            frame = new Frame1();
            frame.setVisible(true);
            HIProject project = frame.getProject();
            project.setProjectName("demo");
            project.setProjectPath();
            IntegrationObject io = new IntegrationObject();
            assertTrue(io.Load(jar, entry));
            project.addBean(io);
            project.createPage("start");
            HIPage page = project.getPage("start");
            page.setText("<HTML>\n<BODY>\n<% x.setHPubStartPoolName(\"Pool1\"); %>\n</BODY>\n</HTML>");
            page.parse(false);
            page.setModified(true);
            project.save(false);
        });
    }

    /** Runs File > Publish and returns the dialog it opens. */
    private PublishFrame openPublishFrame() throws Exception {
        JMenuItem item = menuItem(frame.getJMenuBar(), BUNDLE.getString("publishMenuItem_text"));
        SwingUtilities.invokeLater(item::doClick);
        PublishFrame pf = (PublishFrame) waitForWindow(PublishFrame.class);
        // The dialog is returned only once its publish button is enabled, so the test's click is
        // not lost on a disabled button.
        waitFor(() -> pf.publishBtn.isEnabled());
        return pf;
    }

    private void typePassword(String password) throws Exception {
        PasswordDlg dlg = (PasswordDlg) waitForWindow(PasswordDlg.class);
        SwingUtilities.invokeAndWait(() -> {
            // Typing and pressing OK run together on the event thread, so the prompt never sees OK
            // before the password is set.
            dlg.password.setText(password);
            dlg.okBtn.doClick();
        });
    }

    /** Waits for a message box, closes it and returns its title and message, as "title|message". */
    private static String answer() throws Exception {
        // Waits up to 30 seconds, enough for a publish or a failed connection to finish.
        JDialog box = waitForMessageBox(30000);
        JOptionPane pane = find(box, JOptionPane.class);
        String text = box.getTitle() + "|" + pane.getMessage();
        // Setting the pane's value to its first option closes the box and lets the code that
        // showed it carry on.
        SwingUtilities.invokeAndWait(() -> pane.setValue(pane.getOptions()[0]));
        return text;
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick an unused port; closing the socket frees it for the server
        // that binds it next.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
