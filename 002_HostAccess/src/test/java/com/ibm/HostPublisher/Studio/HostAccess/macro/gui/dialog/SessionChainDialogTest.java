/*
 * Checks the session chaining dialog end to end. Choices made in the dialog become a
 * SessionChainData, which HostAccessDocument stores in an .hpi. HPBeanBuilder compiles that file
 * into a bean jar, read back by reflection. The same file is then reloaded into a fresh dialog and
 * through the label-only open. The two smaller tests check when OK is enabled as the chaining box,
 * the position and the label fields change. Every dialog step runs through onEdt, which blocks
 * until the event thread has run the task and passes back its result or failure.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.BeanGen.HPBeanBuilder;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.SessionChainData;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Options > Configure Session Chaining: the dialog's choice is stored in the .hpi, shown again
 * when the file is opened and told by the object's bean.
 */
class SessionChainDialogTest {

    @TempDir
    Path dir;

    @Test
    void chainingSavedAndReopened() throws Exception {
        // The dialog is packed, so the window system sends it events on the event thread: it is
        // driven there too.
        SessionChainData data = onEdt(() -> {
            SessionChainDialog d = new SessionChainDialog(new JFrame());
            d.chainingCheckbox.doClick();
            d.middleButton.doClick();
            d.startField.setText("signedOn");
            d.stopField.setText("listed");
            d.okButton.doClick();
            assertEquals(JOptionPane.OK_OPTION, d.getReturnValue());
            d.dispose();
            return d.getData();
        });
        // The chain data reaches the file only through the document's file info, so the info
        // object is set before the data is attached and saveAs writes Chained.hpi.
        HostAccessDocument doc = new HostAccessDocument();
        doc.setFileInfo(new HPFileInfo());
        doc.getFileInfo().setChainData(data);
        doc.saveAs(dir.toString(), "Chained.hpi", null);

        // the object's bean tells the web studio its place in the chain
        HPBeanBuilder builder = new HPBeanBuilder(null, false);
        // The builder reads the .hpi just saved and writes Chained.jar into the same folder, which
        // the class loader below opens.
        builder.setHpiFileName(dir.resolve("Chained.hpi").toString());
        builder.setBeanName("Chained");
        builder.setOutputDir(dir.toString());
        builder.run();
        URL jar = dir.resolve("Chained.jar").toUri().toURL();
        // The test's own loader is the parent, so classes the bean refers to resolve from the test
        // classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { jar }, getClass().getClassLoader())) {
            Class<?> c = loader.loadClass("IntegrationObject.Chained");
            Object bean = c.getConstructor().newInstance();
            // The middle position chosen in the dialog gives 1 for both the start and the end
            // type, with the two labels exactly as typed.
            assertEquals(1, c.getMethod("getHPubStartType").invoke(bean));
            assertEquals(1, c.getMethod("getHPubEndType").invoke(bean));
            assertEquals("signedOn", c.getMethod("getHPubStartChainName").invoke(bean));
            assertEquals("listed", c.getMethod("getHPubEndChainName").invoke(bean));
        }

        HostAccessDocument opened = new HostAccessDocument();
        opened.open(dir.toString(), "Chained.hpi", null);
        onEdt(() -> {
            SessionChainDialog d2 = new SessionChainDialog(new JFrame());
            d2.setData(opened.getFileInfo().getChainData());
            assertTrue(d2.chainingCheckbox.isSelected());
            assertTrue(d2.middleButton.isSelected());
            assertEquals("signedOn", d2.startField.getText());
            assertEquals("listed", d2.stopField.getText());
            d2.dispose();
            return null;
        });

        // the Import... buttons read another object's labels the same way
        HostAccessDocument other = new HostAccessDocument(false);
        // The position read back through openForChainingLabel must be the middle one chosen in the
        // first dialog.
        other.openForChainingLabel(dir.toString(), "Chained.hpi", null);
        assertEquals(SessionChainData.MIDDLE_IN_CHAIN, other.getFileInfo().getChainData().getPosition());
    }

    @Test
    void okNeedsTheLabelsOfThePosition() throws Exception {
        onEdt(() -> {
            SessionChainDialog d = new SessionChainDialog(new JFrame());
            d.chainingCheckbox.doClick();
            d.middleButton.doClick();
            d.startField.setText("a");
            // A middle position needs both the start and the stop label, so OK stays off until the
            // stop field is filled in.
            assertFalse(d.okButton.isEnabled());
            d.stopField.setText("b");
            assertTrue(d.okButton.isEnabled());
            // Choosing first clears the start field and still allows OK with only the stop label;
            // choosing last then turns OK off while the start field is empty.
            d.firstButton.doClick();
            assertEquals("", d.startField.getText());
            assertTrue(d.okButton.isEnabled());
            d.lastButton.doClick();
            assertFalse(d.okButton.isEnabled());
            d.dispose();
            return null;
        });
    }

    @Test
    void okWaitsForAPositionOnceChainingIsTurnedOn() throws Exception {
        onEdt(() -> {
            SessionChainDialog d = new SessionChainDialog(new JFrame());
            // Empty chain data leaves chaining off, where OK is allowed; switching chaining on
            // with no position picked disables OK.
            d.setData(new SessionChainData());
            assertTrue(d.okButton.isEnabled());
            d.chainingCheckbox.doClick();
            assertFalse(d.okButton.isEnabled());
            d.dispose();
            return null;
        });
    }

    private static <T> T onEdt(Callable<T> c) throws Exception {
        // FutureTask runs the callable on the event thread, and get blocks the test thread until
        // it ends, rethrowing a failed assertion inside it as an ExecutionException.
        FutureTask<T> task = new FutureTask<>(c);
        SwingUtilities.invokeLater(task);
        return task.get();
    }
}
