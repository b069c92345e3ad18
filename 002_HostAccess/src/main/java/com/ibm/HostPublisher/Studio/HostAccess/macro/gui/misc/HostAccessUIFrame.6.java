package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITable;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITableModel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.PoolPropPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class HostAccessUIFrame extends JFrame implements ActionListener, TreeSelectionListener, ScreenListener, WizardListener, CommListener, IOXMLReaderWriterListener, ComponentListener, MacroRuntimeListener, ScreenRecognitionListener, ChangeListener, ItemListener, WindowListener, FocusListener {
    protected JSplitPane horSplitPane;
    protected JSplitPane vertSplitPane;
    protected PoolPropPanel poolPanel;
    protected DefaultMutableTreeNode lastSelMacroNode;
    protected HostAccessUIWizard wiz;
    protected TreeManager treeManager;
    protected HostAccessUITree macroTree;
    protected SessionTree sessionTree;
    public HostAccessUITerminal terminal;
    protected ExtractData data;
    protected HostAccessUITable table;
    public HostAccessDocument document;
    public HostAccessUIMenuBar menuBar;
    private SessionPoolingManager poolManager;
    private Component wizRightComponent;
    protected HostAccessMacroManager macroManager;
    public TreePath theMacroTreePath;
    private boolean termMenuEnabled = false;
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
    protected boolean showExtractTextBoxOnPlay = true;
    Rectangle extractDialogLastShown = new Rectangle(0, 0, 0, 0);
    public void macroExtractEvent(MacroExtractEvent e) {
        Object[] o = {e};
        StudioRAS.entryPoint(this, "macroExtractEvent", o);
        // Once the check box has been cleared, every later extract event returns here. Nothing in
        // this class sets the flag back to true.
        if (!showExtractTextBoxOnPlay) {
            return;
        }
        final MacroExtractEvent extractEvent = e;
        final HostAccessUIFrame frame = this;
        String data[] = extractEvent.getData();
        String s = "";
        final JButton b = new JButton(myResources.getString("Continue"));
        final JButton bs = new JButton(myResources.getString("Stop"));
        final JCheckBox showExtractCheckBox = new JCheckBox();
        showExtractCheckBox.setText(myResources.getString("Show_extracts_on_play"));
        showExtractCheckBox.setSelected(true);
        // Every line is preceded by a newline, so the text starts with an empty line. Empty data
        // gives empty text.
        for (int i = 0; i < data.length; i++) {
            s += "\n" + data[i];
        }
        // Visible rows are capped at 6; for example, 10 extracted lines show 6 rows and scroll the
        // rest.
        int rows = data.length;
        if (rows > 6) {
            rows = 6;
        }
        JTextArea theTextArea = new JTextArea(s, rows, 25);
        JScrollPane theScrollPane = new JScrollPane(theTextArea);
        final JDialog theDialog = new JDialog(frame, myResources.getString("Extract_Data"), true);
        theDialog.setLocationRelativeTo(frame);
        theDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        theDialog.setSize(500, 300);
        theDialog.getContentPane().setLayout(new BorderLayout());
        theDialog.getContentPane().add(theScrollPane, BorderLayout.CENTER);
        JPanel buttonAndCheckPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonAndCheckPanel.setLayout(new BorderLayout());
        b.setPreferredSize(new Dimension(100, 25));
        bs.setPreferredSize(new Dimension(100, 25));
        buttonPanel.add(b);
        buttonPanel.add(bs);
        buttonAndCheckPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonAndCheckPanel.add(showExtractCheckBox, BorderLayout.NORTH);
        theDialog.getContentPane().add(buttonAndCheckPanel, BorderLayout.SOUTH);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Bounds are captured before hiding so the next extract dialog opens where this
                // one was left. Closing through the window's close box disposes without saving
                // bounds and without stopping the macro.
                extractDialogLastShown = theDialog.getBounds();
                theDialog.setVisible(false);
                theDialog.dispose();
            }
        });
        // Stop halts the macro and unregisters the terminal listener before disposing. Continue
        // only closes the dialog and lets the macro go on.
        bs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                extractDialogLastShown = theDialog.getBounds();
                theDialog.setVisible(false);
                macroManager.stop();
                terminal.unRegisterListener();
                theDialog.dispose();
            }
        });
        showExtractCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (showExtractCheckBox.isSelected()) {
                    showExtractTextBoxOnPlay = true;
                } else {
                    showExtractTextBoxOnPlay = false;
                }
            }
        });
        theDialog.addWindowListener(new WindowListener() {
            public void windowClosed(WindowEvent we) {
            }
            public void windowClosing(WindowEvent we) {
            }
            public void windowDeactivated(WindowEvent we) {
            }
            public void windowDeiconified(WindowEvent we) {
            }
            public void windowIconified(WindowEvent we) {
            }
            public void windowOpened(WindowEvent we) {
            }
            // Each activation moves focus to Continue, so the keyboard continues the macro by
            // default.
            public void windowActivated(WindowEvent we) {
                b.requestFocus();
            }
        });
        // Saved bounds are reused only when all four fields are nonzero. The initial all-zero
        // rectangle, or a dialog last left at x or y of 0, gives a centred 500 by 300 dialog
        // instead.
        if ((extractDialogLastShown.x != 0) && (extractDialogLastShown.y != 0) && (extractDialogLastShown.height != 0) && (extractDialogLastShown.width != 0)) {
            theDialog.setBounds(extractDialogLastShown);
        } else {
            theDialog.setLocationRelativeTo(frame);
            theDialog.setSize(500, 300);
        }
        // The dialog is modal, so this call blocks until Continue, Stop or the close box ends it.
        // The macro run that raised the extract event waits here until then.
        theDialog.setVisible(true);
        StudioRAS.exitPoint(this, "macroPromptEvent", 1);
    }
    public void resetTable(boolean keepColSizes) {
        int originalColumnCount = 0;
        TableColumn[] originalTableCols = new TableColumn[1];
        int currentselected = table.getSelectedColumn();
        if (keepColSizes) {
            originalColumnCount = table.getColumnModel().getColumnCount();
            originalTableCols = new TableColumn[originalColumnCount];
            // The old TableColumn objects are kept rather than their widths. setModel builds new
            // column objects, and the old ones still report the widths the user last had.
            for (int i = 0; i < originalColumnCount; i++) originalTableCols[i] = table.getColumnModel().getColumn(i);
        }
        // The edit table panel is detached while the model is replaced, so it does not react to
        // the old columns being dropped and new ones being built. It is re-attached as the last
        // step.
        table.getColumnModel().removeColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
        table.setModel(new HostAccessUITableModel(data));
        if (keepColSizes) {
            int newColumnCount = table.getColumnModel().getColumnCount();
            // Old widths are copied back only when the column count is unchanged, matching columns
            // by index. Auto resize is then switched off so the copied widths are not
            // redistributed.
            if (newColumnCount == originalColumnCount) {
                for (int i = 0; i < newColumnCount; i++) {
                    table.getColumnModel().getColumn(i).setPreferredWidth(originalTableCols[i].getWidth());
                    table.getColumnModel().getColumn(i).setWidth(originalTableCols[i].getWidth());
                }
                table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
            }
        }
        table.invalidate();
        table.validate();
        wiz.setEditTableButDontClear(table);
        // The selected column is re-selected by index; -1 means nothing was selected.
        if (currentselected != -1) {
            table.setColumnSelectionInterval(currentselected, currentselected);
        }
        table.getColumnModel().addColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
    }
    /**
     * Same steps as resetTable(true): widths are always carried over when the column count
     * matches.
     */
    public void resetTable2() {
        int originalColumnCount = table.getColumnModel().getColumnCount();
        TableColumn[] originalTableCols = new TableColumn[originalColumnCount];
        for (int i = 0; i < originalColumnCount; i++) originalTableCols[i] = table.getColumnModel().getColumn(i);
        int currentselected = table.getSelectedColumn();
        table.getColumnModel().removeColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
        table.setModel(new HostAccessUITableModel(data));
        int newColumnCount = table.getColumnModel().getColumnCount();
        if (newColumnCount == originalColumnCount) {
            for (int i = 0; i < newColumnCount; i++) {
                table.getColumnModel().getColumn(i).setPreferredWidth(originalTableCols[i].getWidth());
                table.getColumnModel().getColumn(i).setWidth(originalTableCols[i].getWidth());
            }
            table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
        }
        table.invalidate();
        table.validate();
        wiz.setEditTableButDontClear(table);
        if (currentselected != -1) {
            table.setColumnSelectionInterval(currentselected, currentselected);
        }
        table.getColumnModel().addColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
    }
    public void focusGained(FocusEvent e) {
        // A table with a single column gets that column selected whenever it gains focus.
        if ((table != null) && (table.hasFocus()) && (table.getColumnCount() == 1)) {
            table.clearSelection();
            table.setColumnSelectionInterval(0, 0);
        }
    }
    public void focusLost(FocusEvent e) {
    }
    public void stateChanged(ChangeEvent e) {
        // Tab 0 holds the macro tree and tab 1 the session tree. Swapping the right-hand panel is
        // deferred with invokeLater so it runs after the tab change has been handled.
        if (treeTabbedPane.getSelectedIndex() == 0) {
            // Nothing is restored until a macro tree path has been recorded.
            if (theMacroTreePath != null) {
                Runnable r = new Runnable() {
                    public void run() {
                        macroTree.setSelectionPath(theMacroTreePath);
                        macroTree.scrollPathToVisible(theMacroTreePath);
                        treeManager.setTreeInFocus(1);
                        Component rightSide = vertSplitPane.getRightComponent();
                        if (!((rightSide instanceof JSplitPane) && (rightSide instanceof HostAccessUIWizard))) {
                            vertSplitPane.remove(rightSide);
                            vertSplitPane.setRightComponent(wizRightComponent);
                            try {
                                horSplitPane.setBottomComponent(null);
                                // The terminal is shrunk to 10 by 10 and laid out, then restored
                                // to its saved size and laid out again after being put back in the
                                // split pane. This makes it lay out its contents at the restored
                                // size.
                                Dimension size = ((Component)terminal.getTerm()).getSize();
                                ((Component)terminal.getTerm()).setSize(new Dimension(10, 10));
                                ((Container)terminal.getTerm()).doLayout();
                                ((Component)terminal.getTerm()).setSize(size);
                                horSplitPane.setBottomComponent(terminalPane);
                                ((Container)terminal.getTerm()).doLayout();
                                ((Component)terminal.getTerm()).repaint();
                            } catch (NullPointerException e) {
                            }
                        }
                        menuBar.enableTermItems(termMenuEnabled);
                        toolBar.restoreTreeState();
                        if (lastSelMacroNode != null) {
                            treeManager.setSelectionPath(lastSelMacroNode);
                        }
                    }
                };
                SwingUtilities.invokeLater(r);
            }
        } else if(treeTabbedPane.getSelectedIndex() == 1) {
            // The terminal menu state is saved before the items are disabled. Returning to tab 0
            // re-applies it at the enableTermItems call there, together with the saved tree
            // toolbar state.
            termMenuEnabled = menuBar.isTermMenuEnabled();
            menuBar.enableTermItems(false);
            toolBar.saveTreeState();
            Runnable r = new Runnable() {
                public void run() {
                    treeManager.setTreeInFocus(0);
                    Component rightSide = vertSplitPane.getRightComponent();
                    if (!(rightSide instanceof PoolPropPanel)) {
                        vertSplitPane.remove(rightSide);
                        vertSplitPane.setRightComponent(poolPanel);
                        // With an empty session tree there is no node to reveal, so selection is
                        // skipped.
                        if (sessionTree.getRootNode().getChildCount() > 0) {
                            TreePath tp = new TreePath(sessionTree.getCurrSelectNode().getPath());
                            sessionTree.makeVisible(tp);
                            sessionTree.setSelectionPath(tp);
                        }
                    }
                    // The pool of the macro tree is handed to the pool manager as the pool that is
                    // not being edited.
                    poolManager.setNonEditPool((PoolNode) macroTree.getPoolNode());
                }
            };
            SwingUtilities.invokeLater(r);
        }
    }
    public void componentResized(ComponentEvent e) {
        Object[] o = {e};
        StudioRAS.entryPoint(this, "componentResized", o);
        getSize();
        if (horSplitPane != null) {
            // Every resize puts the divider back at 200 pixels, discarding any position the user
            // dragged it to.
            horSplitPane.setDividerLocation(200);
        }
        StudioRAS.exitPoint(this, "componentResized", 1);
    }
    public void componentHidden(ComponentEvent e) {
        getSize();
    }
    public void componentMoved(ComponentEvent e) {
        getSize();
    }

    public void componentShown(ComponentEvent e) {
        getSize();
    }
    protected HostAccessUITerminal tabbedPane;
    protected JPanel terminalPane = new JPanel(new GridBagLayout());
    public JTabbedPane treeTabbedPane;
    /**
     * Requires wiz, terminal and vertSplitPane to be set. The wizard and terminal split is
     * remembered in wizRightComponent so stateChanged can put it back after the pool panel was
     * shown.
     */
    public void initTabbedPane() {
        tabbedPane = terminal;
        wiz.setMinimumSize(new Dimension(430, 210));
        wiz.setPreferredSize(new Dimension(600, 210));
        tabbedPane.setMinimumSize(new Dimension(382, 210));
        // The wizard sits on top and the terminal below.
        horSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, wiz, tabbedPane);
        wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        tabbedPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        horSplitPane.setDividerSize(3);
        wizRightComponent = horSplitPane;
        vertSplitPane.setRightComponent(wizRightComponent);
        vertSplitPane.resetToPreferredSizes();
    }
    protected HostAccessUIIconBar toolBar;
    /**
     * The keypad takes grid row 9, under the terminal's rows 0 to 8. The weights 0.1 and 0.9 split
     * extra height 1 to 9 between keypad and terminal.
     */
    void addKeypad(Container where) {
        Object[] o = {where};
        StudioRAS.entryPoint(this, "addKeypad", o);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1.0;
        gbc.weighty = .1;
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.gridheight = 1;
        gbc.gridwidth = 10;
        gbc.fill = GridBagConstraints.BOTH;
        terminalPane.add(terminal.getKeyPad(), gbc);
        StudioRAS.exitPoint(this, "addKeypad", 1);
    }
    Container getTerminalContainer() {
        return terminal;
    }
    void removeKeypad() {
        StudioRAS.entryPoint(this, "removeKeypad");
        if (terminal.getKeyPad() != null) {
            terminalPane.remove(terminal.getKeyPad());
        }
        StudioRAS.exitPoint(this, "removeKeypad", 1);
    }
    /**
     * Listeners removed here mirror those added in addTerminal. The two lists must change
     * together, or listeners stay attached to the terminal.
     */
    void removeTerminal() {
        StudioRAS.entryPoint(this, "removeTerminal");
        if (terminal.getTerm() != null) {
            menuBar.enableTermItems(false);
            terminalPane.remove(terminal.getTerm());
            terminal.removeCommListener(this);
            terminal.removeCommListener(macroManager);
            terminal.removeCommListener(document.getMacro());
            terminal.removeScreenListener(this);
            terminal.removeScreenListener(wiz);
            terminal.getTerm().removeKeyListener(wiz);
            terminal.removeScreenRecognitionListener(treeManager);
            terminal.removeScreenRecognitionListener(wiz);
            terminal.removeScreenRecognitionListener(this);
        }
        // The terminal panel is taken out of the split pane even when no terminal component
        // existed.
        if (horSplitPane != null) {
            horSplitPane.remove(terminalPane);
        }
        StudioRAS.exitPoint(this, "removeTerminal", 1);
    }
    /**
     * initTerm must run first, because the listeners and the layout below use the component
     * returned by getTerm. horSplitPane must already exist from initTabbedPane.
     */
    void addTerminal(Container where) {
        Object[] o = {where};
        StudioRAS.entryPoint(this, "addTerminal", o);
        terminal.initTerm();
        terminal.startThread();
        terminal.addCommListener(this);
        terminal.addCommListener(macroManager);
        terminal.addCommListener(document.getMacro());
        terminal.addScreenListener(this);
        terminal.addScreenListener(wiz);
        terminal.getTerm().addKeyListener(wiz);
        terminal.addScreenRecognitionListener(treeManager);
        terminal.addScreenRecognitionListener(wiz);
        terminal.addScreenRecognitionListener(this);
        // The wizard is given the terminal after it has been registered for the terminal's screen,
        // key and recognition events.
        wiz.setTerminal(terminal);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 10;
        gbc.gridheight = 9;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = .9;
        terminalPane.add(terminal.getTerm(), gbc);
        horSplitPane.setBottomComponent(terminalPane);
        StudioRAS.exitPoint(this, "addTerminal", 1);
    }
}
