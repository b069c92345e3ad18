package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//*****************************************************************************
// This class is a panel that shows a sequence of wizard panels with a
// title area and Back, Next and Help buttons. The wizard moves from one
// panel to the next when the "next" button is selected by the user.
//*****************************************************************************
public class JWizard extends JPanel
    implements ActionListener, KeyListener, FocusListener, DocumentListener
{
    // *******************************************************
    // Local variables
    // *******************************************************
    private Vector panes; // list of wizard panes
    /**
     * A new label is made and swapped in on every panel change.
     */
    private JLabel panelTitle;
    private JPanel buttonPanel = new JPanel();
    protected JButton nextButton;
    protected JButton backButton;
    protected JButton helpButton;
    protected JButton jbuttonFocusTransfer;
    /**
     * This stays null until the first addPanel. updateButtons and actionPerformed dereference it,
     * so both must only run after a panel has been added.
     */
    protected JWizardPanel curPanel; // reference to current panel
    private JWizardPanel prevPanel; // reference to previous panel
    protected Vector listeners = new Vector();
    /**
     * This is a stack of visited panels. Next pushes onto it and Back pops the last element.
     */
    protected Vector prevPanels = new Vector();
    /**
     * updateButtons disables both buttons when the state is 2, 4 or 5. Any other value, including
     * this default of 7, lets the current panel decide.
     */
    protected int state = 7;
    

    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
    /**
     * The image is static, so it is shared by all wizards and loaded only by the first constructor
     * that succeeds. If loading fails it stays null, and the next instance tries again.
     */
    static Image img = null;

    // *******************************************************
    // End Local variables
    // *******************************************************

    public JWizard()
    {

        setLayout(new BorderLayout());

        panes = new Vector();

        // The label comes from the bundle, but actionPerformed compares the fixed action command.
        // This keeps dispatch independent of the locale.
        nextButton = new JButton(myResources.getString("Next_gt"));
        nextButton.setActionCommand("Next");

        backButton = new JButton(myResources.getString("Back_lt"));
        backButton.setActionCommand("Back");

        helpButton = new JButton(myResources.getString("Help"));
        helpButton.setActionCommand("Help");

        // Add invisible button to help in focus transfer
        jbuttonFocusTransfer = new JButton();

        // add buttons to panel
        Dimension buttonDim = new Dimension(100, 25);
        // Back, Next and Help all share the same 100x25 preferred and minimum size.
        backButton.setPreferredSize(buttonDim);
        backButton.setMinimumSize(buttonDim);
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(backButton);
        nextButton.setPreferredSize(buttonDim);
        nextButton.setMinimumSize(buttonDim);
        buttonPanel.add(nextButton);
        helpButton.setPreferredSize(buttonDim);
        helpButton.setMinimumSize(buttonDim);
        buttonPanel.add(helpButton);

        // The zero-size button takes part in Tab traversal without being seen.
        Dimension dimensionNoSize = new Dimension(0, 0);

        jbuttonFocusTransfer.setPreferredSize(dimensionNoSize);
        jbuttonFocusTransfer.setMaximumSize(dimensionNoSize);
        buttonPanel.add(jbuttonFocusTransfer);
        // Tab from Help moves to the hidden button.
        helpButton.setNextFocusableComponent(jbuttonFocusTransfer);

        // Adding a component that is already in the container moves it to the end. The row order
        // therefore becomes Back, Next, hidden button, Help.
        buttonPanel.add(helpButton);

        nextButton.addActionListener(this);
        backButton.addActionListener(this);
        helpButton.addActionListener(this);

        buttonPanel.setOpaque(false);

        // Keys typed on the wizard itself refresh the button states.
        addKeyListener(this);

        setOpaque(true);
        add(buttonPanel, BorderLayout.SOUTH);

        // The background image is loaded only while the shared image is still missing.
        if (img == null) {

        	ImageIcon bgImage = null;
            try {
                InputStream is = this.getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");
                // If the resource is not found, the stream is null. The resulting exception is
                // caught below, and the wizard carries on without a background.
                bgImage = new ImageIcon(is.readAllBytes());
                is.close();
               
            } catch (Exception e) {
                // The failure is only logged. img stays null and construction continues.
                StudioRAS.exception(this, "JWizard", e);

            }

            // get the image only if the ImageIcon was created
            if (bgImage != null)
                img = bgImage.getImage();

        }
        // Releasing F1 on any of the three buttons triggers the current panel's help, if that
        // panel enables help.
        SymKey aSymKey = new SymKey(this);
        nextButton.addKeyListener(aSymKey);
        backButton.addKeyListener(aSymKey);
        helpButton.addKeyListener(aSymKey);
    }

    /**
     * Adds a new panel to the wizard.
     * 
     * @param newPanel
     *            panel to add to the wizard
     */
    public void addPanel(JWizardPanel newPanel)
    {
        // The position in panes defines where Next goes when a panel supplies no next panel of its
        // own.
        panes.addElement(newPanel);

        newPanel.registerListeners(this);
        newPanel.setWizard(this);

        // Only the first panel added becomes current. Later panels are just queued.
        if (curPanel == null)
            setCurrentPanel(newPanel);

        // This is safe to call here because curPanel has been set by the check above.
        updateButtons();
    }

    /**
     * Adds a panel to list of previous wizard panels that have been visited.
     * 
     * @param panel
     *            panel to add to list of previous panels
     */
    public void addPreviousPanel(JWizardPanel panel)
    {
        prevPanels.addElement(panel);
    }

    /**
     * Gets the current panel that is showing in the wizard.
     * 
     * @return current panel in wizard
     */
    public JWizardPanel getCurrentPanel()
    {
        return curPanel;
    }

    /**
     * Used to show a JWizardPanel in wizard.
     * 
     * @param panel
     *            JWizardPanel to show in wizard
     */
    public void showPanel(JWizardPanel panel)
    {
        // This method only swaps the visible content and title. Unlike setCurrentPanel, it leaves
        // curPanel, the button states and focus unchanged.
        int i;
        int numComponents = getComponentCount();
        Component comps[] = new Component[numComponents];

        comps = getComponents();

        for (i = 0; i < numComponents; i++) {
            // Only the centre content is removed. The button panel stays, and the title label is
            // handled separately below.
            if (comps[i] instanceof JScrollPane || comps[i] instanceof JWizardPanel)
                remove(comps[i]);
        }

        JScrollPane jsp = new JScrollPane(panel);
       
        jsp.setOpaque(false);
        
        // The 500x180 minimum and the 30-pixel scroll steps match setCurrentPanel. Keep the two
        // methods in step.
        jsp.setMinimumSize(new Dimension(500, 180));
        jsp.setBackground(new Color(155, 151, 172));
        jsp.getHorizontalScrollBar().setUnitIncrement(30);
        jsp.getVerticalScrollBar().setUnitIncrement(30);
        add(jsp, BorderLayout.CENTER);

        // Need to create a new title every time the panel is updated
        if (panelTitle != null)
            remove(panelTitle);

        panelTitle = new JLabel(panel.getTitle(), SwingConstants.CENTER);
        panelTitle.setFont(new Font("SansSerif", Font.BOLD, 12));
        add(panelTitle, BorderLayout.NORTH);

        // The container is laid out again so the new centre and title become visible.
        invalidate();
        validate();
    }

    /**
     * Performs all the specified task associated with clicking the buttons in the JWizard. (Used to fire
     * events between panels)
     * 
     * @param e
     *            Wizard event containing information of where to fire event
     */
    public void actionPerformed(ActionEvent e)
    {
        // Check to see what button was pressed and take the appropriate
        // action.
        if (e.getActionCommand().equals("Help")) {
            // Help does nothing unless the current panel enables it.
            if (curPanel.helpEnabled())
                curPanel.helpAction();
        } else if (e.getActionCommand().equals("Next")) {
            // When nextAction returns false, the wizard stays on this panel and no event is fired.
            if (curPanel.nextAction()) {
                remove(curPanel); // remove current panel from screen

                // if previous panel is last panel in previous panel list,
                // don't add it again (i.e. back button was pressed)
                if ((((prevPanels.size() != 0)
                    && (prevPanels.lastElement() != curPanel))
                    || (prevPanels.size() == 0))
                    && ((curPanel.getNextPanel() != null) || (getNextPanel(curPanel) != null)))
                    prevPanels.addElement(curPanel); // put into list of visited
                // panels

                WizardEvent wizEvent =
                    new WizardEvent(curPanel, curPanel.getDataObject());
                // A panel's own next panel takes priority. The base JWizardPanel returns null,
                // which falls back to the order of panes.
                if (curPanel.getNextPanel() != null) {
                    // initPanel runs before the switch, so the buttons are made visible before the
                    // panel is shown.
                    curPanel.getNextPanel().initPanel();
                    setCurrentPanel(curPanel.getNextPanel());

                }
                else {
                    // The argument is ignored and the lookup uses curPanel. On the last panel this
                    // returns null, the panel does not change, and the event below is still fired.
                    if (getNextPanel(curPanel) != null) {
                        getNextPanel(curPanel).initPanel();

                        setCurrentPanel(getNextPanel(curPanel));
                    }
                }
                // wizEvent was built before the switch, so it carries the panel that was left and
                // that panel's data object.
                fireEventNextPressed(wizEvent);
            }
        } else if (e.getActionCommand().equals("Back")) {
            backAction();
        } else if (e.getActionCommand().equals("Finish")) {
            // The result of nextAction is ignored here, and the current panel never changes for
            // "Finish".
            curPanel.nextAction();
        }

        // The buttons are refreshed after every command, including Help and a refused Next.
        updateButtons();
    }

    /**
     * Performs back button task.
     */
    public void backAction()
    {
        // When backAction returns false, Back is cancelled and no event is fired.
        if (curPanel.backAction()) {
            remove(curPanel); // remove current panel from screen
            WizardEvent event = new WizardEvent(curPanel);

            // go back to the last visited panel, if there is one
            if (prevPanels.size() != 0) {
                // Back calls initPanel after setCurrentPanel, while Next calls it before.
                setCurrentPanel(removePrevPanel());
                curPanel.initPanel();

                // The event gets a previous panel only when the history was not empty.
                event.setPrevPanel(curPanel);
            }
            fireEventBackPressed(event);
        }

    }

    /**
     * Updates state of back and next buttons.
     */
    public void updateButtons()
    {
        // Disable/Enable Back and Next buttons according to current state of
        // wizard.
        if ((state == 5
            || (state == 2)
            || (state == 4))) {
            // In the blocking states both buttons are off, whatever the panel reports.
            backButton.setEnabled(false);
            nextButton.setEnabled(false);
        }
        else {
            // This needs a current panel, so it must not run before the first addPanel.
            nextButton.setEnabled(curPanel.nextEnabled());
            backButton.setEnabled(curPanel.backEnabled());
        }

    }

    /**
     * Updates the buttons when a key is typed.
     */
    public void keyTyped(KeyEvent event)
    {

        updateButtons();
    }

    /**
     * Performs task when user presses a key (not implemented).
     */
    public void keyPressed(KeyEvent event)
    {
    }

    /**
     * Performs task when a key is released (not implemented).
     */
    public void keyReleased(KeyEvent event)
    {
    }

    /**
     * Adds listener to JWizard.
     * 
     * @param l
     *            listener to add
     */
    public void addWizardListener(WizardListener l)
    {
        // Adding the same listener twice has no effect, so it is notified only once.
        if (!listeners.contains(l))
            listeners.addElement(l);
    }

    /**
     * Method removes listener from the JWizard.
     * 
     * @param l
     *            listener to be removed
     */
    public void removeWizardListener(WizardListener l)
    {
        listeners.removeElement(l);
    }

    /**
     * Performs task when user clicks "Next" button. The wizNextPressed(WizardEvent) method of every added
     * WizardListener is invoked.
     * 
     * @param e
     *            Wizard event containing information of where fire event
     */
    public void fireEventNextPressed(WizardEvent e)
    {
        // The loop runs over a copy, so listeners that add or remove listeners during dispatch do
        // not disturb it.
        Vector list = (Vector) listeners.clone();
        for (int i = 0; i < list.size(); i++) {
            WizardListener listener = (WizardListener) list.elementAt(i);
            listener.wizNextPressed(e);
        }
    }

    /**
     * Performs task when back button is clicked.
     * 
     * @param e
     *            Wizard event containing information of where fire event
     */
    public void fireEventBackPressed(WizardEvent e)
    {
        Vector list = (Vector) listeners.clone();
        for (int i = 0; i < list.size(); i++) {
            WizardListener listener = (WizardListener) list.elementAt(i);
            listener.wizBackPressed(e);
        }
    }

    /**
     * This the method will be called by SymKey to request focus to a button in the dialog.
     */
    public void doFocusButton()
    {

        // Enter in a panel text field ends up here. It clicks whichever button was recorded last,
        // which is Next by default.
        if (intButtonWithFocus == BUTTON_NEXT) {

            nextButton.requestFocus();
            // doClick fires the button's action listeners, so this runs actionPerformed as a real
            // click would.
            nextButton.doClick(); // issue Next further down the line
        } else if (intButtonWithFocus == BUTTON_BACK) {
            backButton.requestFocus();
            backButton.doClick(); // issue Back further down the line
        } else if (intButtonWithFocus == BUTTON_HELP) {
            helpButton.requestFocus();
            helpButton.doClick(); // issue Help further down the line
        }
    }

    /**
     * Remembers which of the wizard buttons gained focus.
     * 
     * @param oFocusEvent
     *            event gaining focus
     */
    public void focusGained(FocusEvent oFocusEvent)
    {
        // Focus on any other component leaves the recorded button unchanged.
        Object oCurrentFocus = oFocusEvent.getSource();

        if (oCurrentFocus == nextButton) {
            intButtonWithFocus = BUTTON_NEXT;
        } else if (oCurrentFocus == backButton) {
            intButtonWithFocus = BUTTON_BACK;
        } else if (oCurrentFocus == helpButton) {
            intButtonWithFocus = BUTTON_HELP;
        }

    }

    /**
     * Performs tasks when a wizard panel in wizard loses focus (not implemented).
     */
    public void focusLost(FocusEvent oFocusEvent)
    {
    }

    /**
     * Sets panel to current panel and sets all of the appropriate panels.
     * 
     * @param newPanel
     *            new panel to be set
     */
    public void setCurrentPanel(JWizardPanel newPanel)
    {
        int i;
        int numComponents = getComponentCount();
        Component comps[] = new Component[numComponents];
        comps = getComponents();
        for (i = 0; i < numComponents; i++) {
            if (comps[i] instanceof JScrollPane || comps[i] instanceof JWizardPanel)
                remove(comps[i]);
        }
        JScrollPane jsp = new JScrollPane(newPanel);
        jsp.setOpaque(false);
        jsp.setMinimumSize(new Dimension(500, 180));
        jsp.setBackground(new Color(155, 151, 172));
        jsp.getHorizontalScrollBar().setUnitIncrement(30);
        jsp.getVerticalScrollBar().setUnitIncrement(30);
        add(jsp, BorderLayout.CENTER);
        // curPanel is set before updateButtons, so the buttons reflect the new panel.
        curPanel = newPanel;
        if (panelTitle != null)
            remove(panelTitle);

        panelTitle = new JLabel(newPanel.getTitle(), SwingConstants.CENTER);
        panelTitle.setFont(new Font("SansSerif", Font.BOLD, 12));
        add(panelTitle, BorderLayout.NORTH);
        updateButtons();
        invalidate();
        validate();
        repaint();

        // Next takes priority over Back for initial focus. The panel-internal focus below runs
        // last, so it can take focus away from the button.
        if (newPanel.hpSetFocusToNext()) {
            newPanel.requestFocus();
            nextButton.requestFocus();

            // There is no root pane until the wizard is inside a window, and then no default
            // button is set.
            if (getRootPane() != null)
                getRootPane().setDefaultButton(nextButton);
        } else {
            if (newPanel.hpSetFocusToBack()) {
                newPanel.requestFocus();
                backButton.requestFocus();

                if (getRootPane() != null)
                    getRootPane().setDefaultButton(backButton);
            }
        }

        // This runs after the button focus, so a panel that enables it keeps focus inside itself.
        if (newPanel.hpFocusEnabled()) {
            newPanel.requestFocus();
            newPanel.hpSetFocusInsidePanel();
        }

    }

    /**
     * Gets state of nextButton.
     * 
     * @return boolean true if enabled; false otherwise
     */
    public boolean isNextEnabled()
    {
        return nextButton.isEnabled();
    }

    /**
     * Gets state of backButton.
     * 
     * @return boolean true if enabled; false otherwise
     */
    public boolean isPrevEnabled()
    {
        return backButton.isEnabled();
    }

    /**
     * Sets state of backButton.
     * 
     * @param flag
     *            true if enabled; false otherwise
     */
    public void setPrevEnabled(boolean flag)
    {
        backButton.setEnabled(flag);
    }

    /**
     * Method is used to remove previous panel when back button is pressed.
     * 
     * @return JWizardPanel returns previous panel in wizard
     */
    public JWizardPanel removePrevPanel()
    {
        // This returns null and leaves the history unchanged when no panel has been visited.
        JWizardPanel retPanel = getPrevPanel();
        int index = 0;

        // if there is a previous panel, remove if it
        if (retPanel != null) {
            // retPanel is the last element, so with five entries this removes index 4.
            index = prevPanels.lastIndexOf(retPanel);
            prevPanels.removeElementAt(index);
        }

        return retPanel;
    }

    /**
     * Gets the previous panel in wizard.
     * 
     * @return previous panel in wizard
     */
    public JWizardPanel getPrevPanel()
    {
        JWizardPanel retPanel = null;

        // if previous panel list is not empty, return last element
        if (prevPanels.size() != 0) {
            retPanel = (JWizardPanel) prevPanels.lastElement();
        }
        return retPanel;
    }

    /**
     * Gets next panel from current panel.
     * 
     * @param wPanel
     *            not used; the next panel is found from the current panel
     * @return JWizardPanel returns next panel if there is one; null otherwise
     */
    public JWizardPanel getNextPanel(JWizardPanel wPanel)
    {
        // get index of current panel if it is not at end of list
        if (panes.indexOf(curPanel) != (panes.size() - 1))
            return (JWizardPanel) panes.elementAt(panes.indexOf(curPanel) + 1);

        // With three panes and curPanel at index 1, the panel at index 2 is returned, while index
        // 2 ends here. An empty list also ends here, because indexOf gives -1, which equals size -
        // 1.
        return null;
    }

    /**
     * Returns nextButton of wizard.
     * 
     * @return JButton nextButton in wizard
     */
    public JButton getNextButton()
    {
        return nextButton;
    }

    /**
     * Returns backButton of wizard.
     * 
     * @return JButton backButton of wizard
     */
    public JButton getBackButton()
    {
        return backButton;
    }

    /**
     * Returns helpButton of wizard.
     * 
     * @return JButton helpButton of wizard
     */
    public JButton getHelpButton()
    {
        return helpButton;
    }

    /**
     * Updates state of JWizard when the value of given DocumentEvent changes.
     */
    public void changedUpdate(DocumentEvent e)
    {
        updateButtons();
    }

    /**
     * Updates state of JWizard when the value of given DocumentEvent is inserted.
     */
    public void insertUpdate(DocumentEvent e)
    {
        updateButtons();
    }

    /**
     * Updates state of JWizard when the value of given DocumentEvent is removed.
     */
    public void removeUpdate(DocumentEvent e)
    {
        updateButtons();
    }

    /**
     * The image is scaled to the full wizard size after the normal background. buttonPanel is
     * non-opaque, so the image shows behind the buttons.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.drawImage(img, 0, 0, getWidth(), getHeight(), null);

    }

    /**
     * Enables or disables the BACK button.
     * 
     * @param flag
     *            <code>Whether to enable or disable the BACK button</code>
     */
    public void setBackEnabled(boolean flag)
    {

        backButton.setEnabled(flag);

    }

    /**
     * Enables or disables the NEXT button.
     * 
     * @param flag
     *            <code>Whether to enable or disable the NEXT button</code>
     */
    public void setNextEnabled(boolean flag)
    {

        nextButton.setEnabled(flag);

    }

    /**
     * Sets the state of the wizard in the state variable.
     * 
     * @param wState
     *            <code>The state of the wizard</code>
     */
    public void setState(int wState)
    {

        // The buttons are not refreshed here. The new state applies at the next updateButtons.
        state = wState;

    }

    /**
     * These are the values of intButtonWithFocus and decide which button doFocusButton clicks.
     */
    public static final int BUTTON_NEXT = 0;
    public static final int BUTTON_BACK = 1;
    public static final int BUTTON_HELP = 2;

    /**
     * Next is assumed until one of the buttons reports focus.
     */
    private int intButtonWithFocus = BUTTON_NEXT;

    public static class SymKey extends KeyAdapter
    {

        private JWizard wizard;

        /**
         * invoked whenever a key is released. Within this method, the method checks to see if the F1 function key was
         * released, and if it was and help is enabled, the help action of the current panel is performed.
         */
        public void keyReleased(KeyEvent event)
        {

            // The curPanel check keeps F1 harmless before any panel has been added.
            if ((event.getKeyCode() == KeyEvent.VK_F1) && (wizard.curPanel != null)) {
                if (wizard.curPanel.helpEnabled())
                    wizard.curPanel.helpAction();

            }

        }

        /**
         * assigns the wizard to the pane.
         */
        public SymKey(JWizard setWizard)
        {
            wizard = setWizard;
            wizard = setWizard;

        }

    } //SymKey

}
