package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard;

import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.AddTextAreasPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DataTablePanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DefScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.EndGatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractDataFormatPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractSimpleDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherColumnNamesPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.HostConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.LoopCancelPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.NewScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLoginPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SelectDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StartLoopPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.StatelessScreenNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class HostAccessUIWizard extends JPanel implements ScreenListener, ScreenRecognitionListener, ActionListener, ComponentListener, TreeSelectionListener,
        WizardListener, KeyListener, FocusListener, MacroRuntimeListener, PropertyChangeListener {

    private HostAccessUITerminal   terminal;
    private String[]               selectedText;
    private ScreenRecWizard        screenWizard;
    private RecordMacroWizard      recordWizard;
    private JWizardDialog          screenDialog;

    private JWizard                currentWizard;
    private DefaultMutableTreeNode selectedNode;            // selected node

    @SuppressWarnings("rawtypes")
    private Vector                 screenWizardListeners;

    private boolean                showDialog             = true;
    private boolean                mustDefine             = false;
    private boolean                textSelected           = false;
    public HostAccessUIFrame       frame;
    private Insets                 tempInsets;
    private boolean                terminalDisabled       = false;
    private boolean                initialScreen          = true; // is it the initial screen?
    private int                    prevState              = 7;
    private Object                 lastPanelChecked;

    @SuppressWarnings("rawtypes")
	public HostAccessUIWizard(HostAccessUIFrame parentFrame) {
        setLayout(new BorderLayout());
           
        recordWizard = new RecordMacroWizard();
        screenWizard = new ScreenRecWizard();
        screenWizardListeners = new Vector();        
        screenDialog = new JWizardDialog();

        currentWizard = recordWizard;        
        addComponentListener(this);
        frame = parentFrame;
    } 

    public void initPanels() {

        recordWizard.setSize(getSize());
        recordWizard.initPanels();
        recordWizard.setWizard(this);        
 
        screenDialog.initPanels();
        recordWizard.initPanels();
        initScreenWizard();        

        setCurrentWizard(recordWizard);      // record macro wizard first        
        JWizardPanel currentPanel = currentWizard.getCurrentPanel();
        setCurrentPanel(currentPanel); 

        add(currentWizard);
        sizeWizards();
        initListeners();
 
        if (currentPanel.hpSetFocusToNext()) {
           currentWizard.nextButton.requestFocus();
        }
        if (currentPanel.hpFocusEnabled() == true) {
           currentPanel.requestFocus();
           currentPanel.hpSetFocusInsidePanel();
        }
        currentWizard.jbuttonFocusTransfer.addFocusListener(this);
    }
    
    public void focusGained(FocusEvent e) {
        if (e.getSource() == currentWizard.jbuttonFocusTransfer) {
            if (terminal != null && terminal.getTerm() != null)
                terminal.getTerm().requestFocus();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    public void initListeners() {
        recordWizard.addWizardListener(this);
        screenDialog.registerListeners(this);
        screenWizard.addWizardListener(this);
    }

    public void reInitListeners() {
        recordWizard.removeWizardListener(this);
        screenDialog.unregisterListeners(this);
        screenWizard.removeWizardListener(this);
    }

    @SuppressWarnings("unchecked")
    public void initScreenWizard() {
        if (!screenWizardListeners.contains(this)) {
            screenWizardListeners.addElement(this);
        }
        screenWizard.setWizard(this);
        screenWizard.setPreferredSize(this.getSize());
        screenWizard.setSize(this.getSize());
        screenWizard.initPanels();
        initScreenListeners();
    }

    @SuppressWarnings("rawtypes")
    public void initScreenListeners() {
        for (int i = 0; i < screenWizardListeners.size(); i++) {
            screenWizard.addWizardListener((WizardListener) screenWizardListeners.elementAt(i));
        }
    }

    @SuppressWarnings("rawtypes")
    public void removeScreenListeners() {
        for (int i = 0; i < screenWizardListeners.size(); i++) {
            screenWizard.removeWizardListener((WizardListener) screenWizardListeners.elementAt(i));
        }
    }

    public void reinit() {
        reInitListeners();
        removeScreenListeners();
        recordWizard = new RecordMacroWizard();
        screenWizard = new ScreenRecWizard();
        showDialog = true;
        initialScreen = true;
    }

    public void boxSelected(ScreenEvent e) {
        StudioRAS.entryPoint(this, "boxSelected");
        try {
            textSelected = true;
            tempInsets = e.getInsets();
            selectedText = new String[tempInsets.bottom - tempInsets.top + 1];

            ECLPS ps = terminal.getECLSession().GetPS();
            char[] theChars = new char[tempInsets.right - tempInsets.left + 2];
            for (int x = tempInsets.top; x <= tempInsets.bottom; x++) {
                // get a line of text from the current screen
                int numChars = ps.GetString(theChars, theChars.length - 1, x, tempInsets.left, theChars.length);
                for (int j = 0; j < numChars; j++) {
                   if (theChars[j] == '\u000e' || theChars[j] == '\u000f') {
                      theChars[j] = ' ';    // no shifts...this is for simple text compare
                   }
                }                 
                // strip the null termination
                selectedText[x - tempInsets.top] = new String(theChars, 0, numChars);
            }

            currentWizard.updateButtons();
        }
        catch (Exception ee) {
            StudioRAS.exception(this, "boxSelected", ee);
        }
    }

    public void boxUnSelected(ScreenEvent e) {
        StudioRAS.entryPoint(this, "boxUnSelected");
        textSelected = false;
        selectedText = null;
        currentWizard.updateButtons();
    }

    public void URLSelected(ScreenEvent e) {        
    }

    public boolean isTextSelected() {
        return textSelected;
    }

    public String[] getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String str) {
        selectedText = null;
        selectedText = new String[1];
        selectedText[0] = str;
    }

    public void setTerminal(HostAccessUITerminal t) {
        terminal = t;
        recordWizard.setTerminal(t);
    }

    public void screenNotRecognized(ScreenRecognitionEvent e) {
        StudioRAS.entryPoint(this, "screenNotRecognized", new Object[]{e});
        if (frame.getRecordMode() == 2) {        
            StudioRAS.exitPoint(this, "screenNotRecognized", 1);
            return;
        }  
        if (mustDefine) {
            screenWizard.setMustDefine(true);
            recognizeScreen();
            mustDefine = false;
        }
        else if (showDialog && !(currentWizard instanceof JWizardDialog) && currentWizard != screenWizard) {
            screenDialog.setCurrentPanel(screenDialog.getPanel());
            setCurrentWizard(screenDialog);
            add(currentWizard);
            terminal = (HostAccessUITerminal) e.getSource();
            currentWizard.invalidate();
            validate();
        }
        StudioRAS.exitPoint(this, "screenNotRecognized", 1);
    }

    public void transientScreenRecognized(ScreenRecognitionEvent event) {

    }

    public void screenRecognized(ScreenRecognitionEvent e) {
        StudioRAS.entryPoint(this, "screenRecognized", new Object[]{e});
        if (currentWizard instanceof JWizardDialog) {
            setCurrentWizard(recordWizard);
            add(currentWizard);
            currentWizard.invalidate();
            validate();
        }

        currentWizard.updateButtons();
        StudioRAS.exitPoint(this, "screenRecognized", 1);
    }

    public JWizardPanel getCreateIOPanel() {
        return recordWizard.getCreateIOPanel();
    }

    public JWizardPanel getLoopCancelPanel() {
        return recordWizard.getLoopCancelPanel();
    }

    public JWizard getRecordWizard() {
        return recordWizard;
    }

    public JWizardPanel getExtractTablePanel() {
        return recordWizard.getExtractTablePanel();
    }

    public JWizardPanel getGatherDataPanel() {
        return recordWizard.getGatherDataPanel();
    }

    public JWizardPanel getRecordLoginPanel() {
        return recordWizard.getRecordLoginPanel();
    }

    public JWizardPanel getRecordLogoutPanel() {
        return recordWizard.getRecordLogoutPanel();
    }

    public JWizardPanel getSelectDataPanel() {
        return recordWizard.getSelectDataPanel();
    }

    public JWizardPanel getFinishPanel() {
        return recordWizard.getFinishPanel();
    }
    
    public JWizardPanel getExtractSimplePanel() {
        return recordWizard.getExtractSimplePanel();
    }
    
    public JWizardPanel getSaveBeanPanel() {
        return recordWizard.getSavePanel();
    }

    public JWizardPanel getFinishExtractPanel() {
        return recordWizard.getFinishExtractPanel();
    }
    
    public void setEditTableButDontClear(JTable table) {
        recordWizard.setEditTableButDontClear(table);
    }
    
    public void setEditTable(JTable table) {
        recordWizard.setEditTable(table);
    }
    
    public void setEditExtractData(ExtractData extractVal) {
       recordWizard.setEditExtractData(extractVal);
        
   }
    
    public JWizardPanel getEditTablePanel() {
        return recordWizard.getEditTablePanel();
    }

    public void actionPerformed(ActionEvent e) {
        StudioRAS.entryPoint(this, "actionPerformed", new Object[]{e.getActionCommand(), e});
        if ((e.getActionCommand().equals("Define Screen")) || (e.getActionCommand().equals("Recognize Screen"))) {
            if (e.getActionCommand().equals("Define Screen")) {
                if (((NewScreenPanel) getCurrentPanel()).getCheckBox1().isSelected()) {
                    showDialog = false;
                }
            }
            defineScreen(selectedNode);
        }
        else if (e.getActionCommand().equals("Ignore Screen")) {
            if (((NewScreenPanel) getCurrentPanel()).getCheckBox1().isSelected()) {
                this.showDialog = false;
            }
            recordWizard.setCurrentPanel(recordWizard.getCurrentPanel());
            setCurrentWizard(recordWizard);
            add(currentWizard);
            currentWizard.invalidate();
            validate();
        }
        else if (e.getActionCommand().equals("Start Loop")) {
        }
        else if (e.getActionCommand().equals("Stop Loop")) {
            JWizardPanel panel = currentWizard.getCurrentPanel();
            currentWizard.setCurrentPanel(recordWizard.getStopLoopPanel());
            recordWizard.getStopLoopScreenPanel().setNextPanel(panel);
        }
        else if (e.getActionCommand().equals("Extract")) {
            recordWizard.addPreviousPanel(recordWizard.getCurrentPanel());
            recordWizard.getSelectDataPanel().initPanel();            
            currentWizard.setCurrentPanel(recordWizard.getSelectDataPanel());
        }
        StudioRAS.exitPoint(this, "actionPerformed", 1);
    }

    public void stopPressed() {
        setPanelsToLoopSpecific(false);
        setCurrentWizard(getRecordWizard());
        setCurrentPanel(getFinishPanel());
        add(getRecordWizard());
        updateButtons();
    }
    
    public void setStartLoop(){        
        recordWizard.addPreviousPanel(recordWizard.getCurrentPanel());      // keep track of current panel
        recordWizard.setNonLoopIndex();
        JWizardPanel activePanel = getGatherDataPanel();   
        currentWizard.setCurrentPanel(recordWizard.getStartLoopPanel());
        recordWizard.getStartLoopPanel().setNextPanel(activePanel);
        setPanelsToLoopSpecific(true);                      
    }
    
    public void setPanelsToLoopSpecific(boolean isSpecific) {
        recordWizard.getExtractDataFormatPanel().setLoopSpecific(isSpecific);
        recordWizard.getExtractSimplePanel().setLoopSpecific(isSpecific);
        recordWizard.getFinishExtractPanel().setLoopSpecific(isSpecific);
        recordWizard.getFinishRecordPanel().setLoopSpecific(isSpecific);
        recordWizard.getSelectDataPanel().setLoopSpecific(isSpecific);         
        recordWizard.getGatherDataPanel().setLoopSpecific(isSpecific);         
        screenWizard.getDefScreenPanel().setLoopSpecific(isSpecific);
        ((JWizardPanel) screenWizard.getTextPanel()).setLoopSpecific(isSpecific);
        recordWizard.getExtractTablePanel().setLoopSpecific(isSpecific);                     
        recordWizard.getGatherColumnsPanel().setLoopSpecific(isSpecific);
        recordWizard.getEditTablePanel().setLoopSpecific(isSpecific);
        recordWizard.getStopLoopScreenPanel().setLoopSpecific(isSpecific);
        recordWizard.getStartLoopPanel().setLoopSpecific(isSpecific);        
    }
    
    public void SetStopLoopPanel() {
        JWizardPanel panel = currentWizard.getCurrentPanel();
        currentWizard.setCurrentPanel(recordWizard.getStopLoopPanel());
        recordWizard.getStopLoopScreenPanel().setNextPanel(panel);                   
    }    

    public DefScreenPanel getDefScreenPanel() {
        return (DefScreenPanel) screenWizard.getDefScreenPanel();
    }
    
    public void SetStopPanel2() {
        currentWizard.setCurrentPanel(recordWizard.getStopLoopScreenPanel());
        recordWizard.getStopLoopScreenPanel().setNextPanel(getFinishExtractPanel());
        recordWizard.getNextButton().setVisible(true);
        recordWizard.getBackButton().setVisible(true);
        recordWizard.getHelpButton().setVisible(true);
        recordWizard.invalidate();
        recordWizard.validate();        
    }

    public void setCurrentPanel(JWizardPanel panel) {
        StudioRAS.entryPoint(this, "setCurrentPanel", new Object[]{panel});
        panel.initPanel();
        currentWizard.setCurrentPanel(panel);
        frame.updateButtons();
        frame.updateMenu();
    }

    public JWizardPanel getCurrentPanel() {
        return currentWizard.getCurrentPanel();
    }

    public void addActionListener(ActionListener al) {
        recordWizard.addActionListener(al);
    }

    public void removeActionListener(ActionListener al) {
        recordWizard.removeActionListener(al);
    }

    public void addItemListener(ItemListener il) {
        recordWizard.addItemListener(il);
    }

    public void removeItemListener(ItemListener il) {
        recordWizard.removeItemListener(il);
    }

    @SuppressWarnings("unchecked")
	public void addScreenRecWizardListener(WizardListener wl) {
        if (!screenWizardListeners.contains(wl)) {
            screenWizardListeners.addElement(wl);
        }
        screenWizard.addWizardListener(wl);
    }

    public void removeScreenRecWizardListener(WizardListener wl) {
        screenWizardListeners.removeElement(wl);
        screenWizard.removeWizardListener(wl);
    }

    public void addScreenDialogListener(ActionListener al) {
        screenDialog.registerListeners(al);
    }

    public void removeScreenDialogListener(WizardListener wl) {
        screenDialog.removeWizardListener(wl);
    }

    public void addWizardListener(WizardListener wl) {
        recordWizard.addWizardListener(wl);
    }

    public void removeWizardListener(WizardListener wl) {
        recordWizard.removeWizardListener(wl);
    }

    public void setCurrentWizard(JWizard wiz) {
        StudioRAS.entryPoint(this, "setCurrentWizard", new Object[]{wiz});
        if (currentWizard != null) {
            remove(currentWizard);
        }
        currentWizard = wiz;
        frame.updateButtons();
        frame.updateMenu();
        repaint();
    }

    public void componentHidden(ComponentEvent event) {
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentResized(ComponentEvent event) {
        sizeWizards();
    }

    public void componentShown(ComponentEvent event) {
    }

    public void valueChanged(TreeSelectionEvent e) {

        if (e.isAddedPath()) {
            selectedNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
        }
        else {
            TreePath path = e.getNewLeadSelectionPath();
            if (path != null) {
                selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
            }
        }

        if (!(this.frame.getMacroManager().getState() == 3))
            this.recordWizard.updateButtons();
    }

    public void wizNextPressed(WizardEvent we) {

        if (we.getSource() instanceof DefScreenPanel) {
            if (!((DefScreenPanel) we.getSource()).isTextChecked()) {
                setCurrentWizard(recordWizard);
                add(recordWizard);
                screenWizard = new ScreenRecWizard();
                initScreenWizard();
                updateButtons();
                screenWizard.setMustDefine(false);  
                return;
            }
        }      
        else if (we.getSource() instanceof AddTextAreasPanel) {
            setCurrentWizard(recordWizard);
            add(recordWizard);            
            screenWizard = new ScreenRecWizard();
            initScreenWizard();
            updateButtons();
            screenWizard.setMustDefine(false);  
            return;
        }   
        else if (we.getSource() instanceof GatherDataPanel) {
           // Apply existing map to the current screen if an existing map is selected            
            SelectDataPanel selectDataPanel = (SelectDataPanel) this.getSelectDataPanel();                   
            if (selectDataPanel.existingExtractsRadio.isSelected()) {
              String mapname = (String) selectDataPanel.existingExtractsCombo.getSelectedItem();
              frame.applyMap(mapname);              
            }
        }
        else if ((we.getSource() instanceof HostConfigPanel) && ((HostConfigPanel) we.getSource()).isExistingPool()) {
           // Existing pool is selected
           // If its connect screen then get the next screen to define           
           PoolNode poolNode = (PoolNode) frame.getTree().getPoolNode();           
           DefaultMutableTreeNode node = poolNode.getLoginNode();           
           if (node != null && node.getChildCount() > 0) {
            // Avoid defining another connect screen
            setCurrentWizard(recordWizard);            
            add(recordWizard);                        
            setCurrentPanel(recordWizard.getGatherDataPanel());
           }
        }
    }
       

    public void wizBackPressed(WizardEvent we) {
        if (we.getSource() instanceof DefScreenPanel) {            
            setCurrentWizard(recordWizard);
            add(recordWizard);
            if (initialScreen) {
                frame.backToPrevPanel();
                setCurrentPanel(currentWizard.getCurrentPanel());
            }            
            screenWizard = new ScreenRecWizard(); 
            initScreenWizard();
            updateButtons();
            terminal.setScreenChanged(true);
            terminal.unMark();
        }
    }

    public void recognizeScreen() {
        setCurrentWizard(screenWizard);
        screenWizard.setCurrentPanel(screenWizard.getDefScreenPanel());
        add(currentWizard);
        ((ScreenRecWizard) currentWizard).setTerminal(terminal);
        if (selectedNode instanceof LoginMacroNode) {
            ((DefScreenPanel) currentWizard.getCurrentPanel()).setScreenName(((MacroNodeData) selectedNode.getUserObject()).getText(), 0);
        }
        else if (selectedNode instanceof LogoutMacroNode) {
            ((DefScreenPanel) currentWizard.getCurrentPanel()).setScreenName(((MacroNodeData) selectedNode.getUserObject()).getText(), 2);
        }
        else {
            ((DefScreenPanel) currentWizard.getCurrentPanel()).setScreenName(((MacroNodeData) selectedNode.getUserObject()).getText(), 1);
        }

        terminal.addScreenListener(this);
        currentWizard.invalidate();
        validate();
    }

    public void setMustDefine(boolean mustDefine) {
        this.mustDefine = mustDefine;
        screenWizard.setMustDefine(mustDefine);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (terminal != null)
            terminal.resumeThread();
    }
    
    @SuppressWarnings("rawtypes")
	public void initExistingPools(Vector props) {
        recordWizard.initExistingPools(props);
    }

    public boolean isCurrentScreenRec() {
        if (frame.getTreeManager().getCurrentRecordScreen() != null) {
            if (selectedNode instanceof StatelessScreenNode) {
                if (frame.getTreeManager().getPreviousRecordScreen() != null)
                    return frame.getTreeManager().getPreviousRecordScreen().getUserObject() instanceof RecScreenMacroNodeData;
                else
                    return false;
            }
            else
                return frame.getTreeManager().getCurrentRecordScreen().getUserObject() instanceof RecScreenMacroNodeData;
        }
        return false;
    }

    public boolean isLastConnectScreenRec() {
        DefaultMutableTreeNode connectNode = frame.getTree().getLoginNode();
        if (connectNode.getChildCount() != 0)
            return ((DefaultMutableTreeNode) connectNode.getLastChild()).getUserObject() instanceof RecScreenMacroNodeData;
        return false;
    }

    public boolean isSelRecognizedScreen() {
        DefaultMutableTreeNode node = selectedNode;
        if (selectedNode == null) {
            return false;
        }

        // get last recognized screen if the selected node does not have a screen desc
        if (!(node.getUserObject() instanceof ScreenMacroNodeData)) {
            while ((node != null) && !(node.getUserObject() instanceof ScreenMacroNodeData)) {
                node = node.getPreviousSibling();
            }
            if (node == null) {
                node = (DefaultMutableTreeNode) selectedNode.getParent();
            }
        }
        
        if (node == null) {
            return false;
        }
        else {
            if (node.getUserObject() instanceof UnRecScreenMacroNodeData) {
                return false;
            }
            else if (node.getUserObject() instanceof RecScreenMacroNodeData) {
                return true;
            }
        }
        return false;
    }

    public void updateButtons() {
        currentWizard.updateButtons();
    }

    public boolean isTerminalDisabled() {
        if ((frame.getMacroManager().getState() == 3)
                || (frame.getMacroManager().getState() == 2)) {
            if (lastPanelChecked != currentWizard.getCurrentPanel()) {
                if ((currentWizard == screenDialog) || (currentWizard == screenWizard)
                        || (currentWizard.getCurrentPanel() instanceof SelectDataPanel)
                        || (currentWizard.getCurrentPanel() instanceof ExtractDataFormatPanel)
                        || (currentWizard.getCurrentPanel() instanceof ExtractSimpleDataPanel)
                        || (currentWizard.getCurrentPanel() instanceof ExtractDataPanel)
                        || (currentWizard.getCurrentPanel() instanceof GatherColumnNamesPanel)
                        || (currentWizard.getCurrentPanel() instanceof DataTablePanel)
                        || (currentWizard.getCurrentPanel() instanceof EndGatherDataPanel)
                        || (currentWizard.getCurrentPanel() instanceof StartLoopPanel))
                    terminalDisabled = true;
                else
                    terminalDisabled = false;
                lastPanelChecked = currentWizard.getCurrentPanel();
            }
        }
        else {
            terminalDisabled = false;
            lastPanelChecked = null;
        }
        return terminalDisabled;
    }

    public void keyTyped(KeyEvent arg0) {
        if ((arg0.getKeyCode() == KeyEvent.VK_TAB) && (arg0.isControlDown())) {
            arg0.consume();
 
        }
        else {
            if (isTerminalDisabled()) {
                Toolkit.getDefaultToolkit().beep();
                arg0.consume();
            }
        }
    
    }

    public void keyPressed(KeyEvent arg0) {
        if ((arg0.getKeyCode() == KeyEvent.VK_TAB) && (arg0.isControlDown())) {
            if (arg0.isShiftDown()) {
                if ((currentWizard instanceof JWizard) && currentWizard.helpButton != null) {                    
                    currentWizard.requestFocus();
                    currentWizard.helpButton.requestFocus();
                }
            }
            else {
                if (frame != null) {
                    frame.getToolBar().requestFocus();
                }

            }
            arg0.consume();
        }
        else {
            if (isTerminalDisabled()) {
                arg0.consume();
            }
        }
    }

    public void keyReleased(KeyEvent arg0) {
        if ((arg0.getKeyCode() == KeyEvent.VK_TAB) && (arg0.isControlDown())) {
            arg0.consume();
        }
        else {
            if (isTerminalDisabled()) {
                arg0.consume();
            }
        }

    }

    public void macroErrorEvent(MacroErrorEvent arg0) {
    }

    public void macroExtractEvent(MacroExtractEvent arg0) {
    }

    public void macroMessageEvent(MacroMessageEvent arg0) {
    }

    public void macroPromptEvent(MacroPromptEvent arg0) {
    }

    public void macroStateEvent(MacroStateEvent arg0) {

        // bypass wiz dialogs in batch mode
        if (frame.getRecordMode() == 2) {
           setCurrentWizard(recordWizard);
           setCurrentPanel(getFinishPanel());           
           add(currentWizard);                
           currentWizard.invalidate();
           validate();
        }
        else {     
           if (arg0.getState() == 1) {
              if (currentWizard == screenDialog) {
                 setCurrentWizard(recordWizard);
                 add(currentWizard);
                 currentWizard.invalidate();
                 validate();
              }
           }
           else if (arg0.getState() == 3) {
             if (prevState != 5) {
                if (selectedNode instanceof LoginNode) {
                   if (!((recordWizard.getCurrentPanel() instanceof LoopCancelPanel) || (recordWizard.getCurrentPanel() instanceof RecordLoginPanel))) {
                       recordWizard.addPreviousPanel(recordWizard.getCurrentPanel());
                       setCurrentPanel(recordWizard.getRecordLoginPanel());
                       recordWizard.getCurrentPanel().setBackToScreenReco(false);
                   }
                }
                else if (selectedNode instanceof LogoutNode) {
                   if (!((recordWizard.getCurrentPanel() instanceof LoopCancelPanel))) {
                       recordWizard.addPreviousPanel(recordWizard.getCurrentPanel());
                       setCurrentPanel(recordWizard.getRecordLogoutPanel());
                       recordWizard.getCurrentPanel().setBackToScreenReco(false);
                   }
                }
                else if (selectedNode instanceof DataCaptureNode) {
                   if (!((recordWizard.getCurrentPanel() instanceof DataTablePanel) || (recordWizard.getCurrentPanel() instanceof ExtractSimpleDataPanel) ||  (recordWizard.getCurrentPanel() instanceof LoopCancelPanel)) && !(recordWizard.getPrevPanel() instanceof StopLoopScreenPanel) ) {
                       recordWizard.addPreviousPanel(recordWizard.getCurrentPanel());
                       setCurrentPanel(recordWizard.getGatherDataPanel());       
                       recordWizard.getCurrentPanel().setBackToScreenReco(false);
                   }
                }             
             }
           }
        }      
        prevState = arg0.getState();
        recordWizard.setState(arg0.getState());
        screenDialog.setState(arg0.getState());
        screenWizard.setState(arg0.getState());
        currentWizard.updateButtons();
        currentWizard.invalidate();
        validate();
    }

    public void macroTraceEvent(MacroTraceEvent arg0) {
    }

    public void propertyChange(PropertyChangeEvent arg0) {
        selectedNode = (DefaultMutableTreeNode) arg0.getNewValue();
        updateButtons();
    }
    
    public void defineScreen(DefaultMutableTreeNode selectedNode) {
        screenWizard.setCurrentPanel(screenWizard.getDefScreenPanel());
        setCurrentWizard(screenWizard); 
        add(currentWizard);
        ((ScreenRecWizard) currentWizard).setTerminal(terminal);
        if (selectedNode instanceof LoginMacroNode) {
            ((DefScreenPanel) currentWizard.getCurrentPanel()).setScreenName(((MacroNodeData) selectedNode.getUserObject()).getText(), 0);
        }
        else if (selectedNode instanceof LogoutMacroNode) {
            ((DefScreenPanel) currentWizard.getCurrentPanel()).setScreenName(((MacroNodeData) selectedNode.getUserObject()).getText(), 2);
        }
        else {
            ((DefScreenPanel) currentWizard.getCurrentPanel()).setScreenName(((MacroNodeData) selectedNode.getUserObject()).getText(), 1);
        }
        terminal.addScreenListener(this);
        currentWizard.invalidate();
        validate();         
    }

    public void sizeWizards() {
        Dimension d = getSize();
        setPreferredSize(d);
        recordWizard.setPreferredSize(d);
        screenDialog.setPreferredSize(d);
        screenWizard.setPreferredSize(d);
        if (currentWizard != null) {
            currentWizard.setSize(getSize());
            currentWizard.invalidate();
            validate();
        }
    }

    public boolean isExistingPool() {
        return recordWizard.isExistingPool();
    }

    public boolean isExistingFile() {
        return recordWizard.isExistingFile();
    }
    
    public void setVectConnProps(Vector vcp) {
        recordWizard.setVectConnProps(vcp);
    }

    public boolean poolAlreadyExists (String poolName) {
        return frame.poolAlreadyExists(poolName);
    }
    
    public void setBackScreenRecoWizard() {
        DefaultMutableTreeNode rs = frame.getTreeManager().getCurrentRecordScreen();
        HostAccessUIScreen screen1 = ((ScreenMacroNodeData) rs.getUserObject()).getScreenDesc();
        Vector sds = ((ECLScreenDesc)screen1).GetSDStrings();
        screenWizard.setTerminal(terminal);
        SessionTreeData stnd = (SessionTreeData) rs.getUserObject();
        String name = stnd.getText();
        String newName = name.substring(0, name.lastIndexOf("."));
        HostAccessUIScreen scr = new HostAccessUIScreen();
        scr.setScreenName(newName);
        UnRecScreenMacroNodeData unrsnd = new UnRecScreenMacroNodeData(newName, scr);
        if (((ECLScreenDesc) screen1).IsTransient()) {
            frame.getTreeManager().removeNode(frame.getTreeManager().getCurrentRecordScreen());
            if (frame.getTreeManager().getCurrentRecordNode() != null) {
                frame.getTreeManager().setSelectionPath(frame.getTreeManager().getCurrentRecordNode());
            }
            else   {              
                if (frame.getTreeManager().getCurrentRecordScreen() != null) {
                    frame.getTreeManager().setSelectionPath(frame.getTreeManager().getCurrentRecordScreen());  
                }               
            }
           frame.getTreeManager().insertMacroNode(unrsnd);
        }
        else     
           frame.getTreeManager().replaceNode(rs, unrsnd);                   
        if (sds != null) {
            setCurrentWizard(screenWizard);
            add(currentWizard);
            setCurrentPanel(screenWizard.getTextPanel());
        }
        else {
            setCurrentWizard(screenWizard);
            add(currentWizard);
            setCurrentPanel(screenWizard.getCurrentPanel());         
            terminal.unMark();   
        }
        screenWizard.initPanels(screen1);
       }
    
    public Insets getSelectedInsets() {
        return tempInsets;
    }
    
    public void setInitial(boolean initialScreen) {
        this.initialScreen = initialScreen;
    }
    
    public void setBackToReco (boolean backToReco) {
        recordWizard.setBackToReco(backToReco) ;
    }  
    
    public void removeLoopPanels() {
        if (recordWizard.getLastLoopPanelIndex() != 0) {
            recordWizard.removePreviousPanels(recordWizard.getNonLoopIndex(), recordWizard.getLastLoopPanelIndex());
            recordWizard.initLoopIndices();
        }
        else {
            recordWizard.removePreviousPanels(recordWizard.getNonLoopIndex());
            recordWizard.initLoopIndices();
        }
    }
    
    public boolean isRecordingLoop() {
        return this.frame.isRecordingLoop();
    }
    
    public boolean isConnectInPrevPanels() {
        return recordWizard.isConnectInPrevPanels();
    }
    
    public boolean isDisconnectEmpty() {
        if (frame.getTreeManager().getHAUITree().getLogoutNode().getChildCount() != 0 )
            return false;
        else 
            return true;       
    }
}
