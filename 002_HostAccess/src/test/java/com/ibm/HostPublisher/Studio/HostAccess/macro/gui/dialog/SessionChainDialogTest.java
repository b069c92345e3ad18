package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.SessionChainData;

import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Options > Configure Session Chaining: the dialog's choice is stored in the .hpi and shown again
 * when the file is opened.
 */
class SessionChainDialogTest {

    @TempDir
    Path dir;

    @Test
    void chainingSavedAndReopened() throws Exception {
        SessionChainDialog d = new SessionChainDialog(new JFrame());
        d.chainingCheckbox.doClick();
        d.middleButton.doClick();
        d.startField.setText("signedOn");
        d.stopField.setText("listed");
        d.okButton.doClick();
        assertEquals(JOptionPane.OK_OPTION, d.getReturnValue());
        HostAccessDocument doc = new HostAccessDocument();
        doc.setFileInfo(new HPFileInfo());
        doc.getFileInfo().setChainData(d.getData());
        doc.saveAs(dir.toString(), "Chained.hpi", null);
        d.dispose();

        HostAccessDocument opened = new HostAccessDocument();
        opened.open(dir.toString(), "Chained.hpi", null);
        SessionChainDialog d2 = new SessionChainDialog(new JFrame());
        d2.setData(opened.getFileInfo().getChainData());
        assertTrue(d2.chainingCheckbox.isSelected());
        assertTrue(d2.middleButton.isSelected());
        assertEquals("signedOn", d2.startField.getText());
        assertEquals("listed", d2.stopField.getText());
        d2.dispose();

        // the Import... buttons read another object's labels the same way
        HostAccessDocument other = new HostAccessDocument(false);
        other.openForChainingLabel(dir.toString(), "Chained.hpi", null);
        assertEquals(SessionChainData.MIDDLE_IN_CHAIN, other.getFileInfo().getChainData().getPosition());
    }

    @Test
    void okNeedsTheLabelsOfThePosition() {
        SessionChainDialog d = new SessionChainDialog(new JFrame());
        d.chainingCheckbox.doClick();
        d.middleButton.doClick();
        d.startField.setText("a");
        assertFalse(d.okButton.isEnabled());
        d.stopField.setText("b");
        assertTrue(d.okButton.isEnabled());
        d.firstButton.doClick();
        assertEquals("", d.startField.getText());
        assertTrue(d.okButton.isEnabled());
        d.lastButton.doClick();
        assertFalse(d.okButton.isEnabled());
        d.dispose();
    }
}
