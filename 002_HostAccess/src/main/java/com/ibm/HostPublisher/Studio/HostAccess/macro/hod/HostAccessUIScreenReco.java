package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.StatelessScreenNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLScreenReco;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroScreen;
import com.ibm.eNetwork.beans.HOD.MacroScreens;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A HostAccess wrapper around ECLScreenReco that keeps the known screens of
 * the login/logout, data capture and transient macros and matches the
 * current presentation space against them.
 */
public class HostAccessUIScreenReco implements TreeSelectionListener
{

    /**
     * Shared by every instance and reset by each constructor from the "Screen" resource; it
     * prefixes generated names such as SCREEN + 1 for a screen no list matches.
     */
    private static String SCREEN = null;
    private static final String LOGIN = new String("Logon");
    private static final String DATA_CAPTURE = new String("Data");
    private static final String LOGOUT = new String("Logoff");

    private Terminal terminal;

    /** vectors of related screens */
    private Vector loginLogoutScreens;
    private Vector dataCaptureScreens;
    private Vector transientScreens;
    private ECLScreenReco screenReco;
    /**
     * recognize locks on the object this field refers to, and it labels the screen only while the
     * value is true; when it is false the buffer is left as it was.
     */
    public Boolean screenChanged = new Boolean(false);

    protected Vector listeners = new Vector();

    /**
     * Counter for generated names: the first unmatched screen gets SCREEN + 1 and the next SCREEN
     * + 2. It is never reset.
     */
    private int screenNum = 1;
    private DefaultMutableTreeNode currentRecordNode;

    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    /**
     * Constructor for HostAccessUIScreenReco.
     */
    public HostAccessUIScreenReco()
    {
        loginLogoutScreens = new Vector();
        dataCaptureScreens = new Vector();
        transientScreens = new Vector();

        // SCREEN is static, so this overwrites the prefix for all existing instances.
        SCREEN = myResources.getString("Screen");

    }

    /**
     * Constructor for HostAccessUIScreenReco.
     */
    public HostAccessUIScreenReco(Terminal terminal)
    {
        this.terminal = terminal;

        loginLogoutScreens = new Vector();
        dataCaptureScreens = new Vector();
        transientScreens = new Vector();

        // Only this constructor creates the recognizer. After the no-argument constructor, init
        // must be called before any matching.
        init();

        SCREEN = myResources.getString("Screen");

    }

    /**
     * Set the terminal reference for this object.
     * 
     * @param terminal
     *            the terminal reference
     */
    public void setTerminal(Terminal terminal)
    {
        this.terminal = terminal;
    }

    public void init()
    {
        screenReco = new ECLScreenReco();
    }

    /**
     * if an Macro is loaded and play pressed, or when recording starts this
     * method is called to initialize the screen list used in the recognition
     * process.
     */

    public void initScreenList(Macro macro, int type)
    {
        // types 0 and 2 use the login/logout list
        if (type == 0 || type == 2)
            initScreenList(macro, loginLogoutScreens);
        else
            initScreenList(macro, dataCaptureScreens);
    }

    /**
     * Only screens with more than one descriptor are kept. A non-transient screen whose text form
     * equals an entry already in the list is not added again; that entry is marked recognized
     * instead. Transient screens go to the transient list, whatever list is passed.
     */
    public void initScreenList(Macro macro, Vector vector)
    {

        MacroScreens macroScreens = macro.getParsedMacro();
        Enumeration e = macroScreens.screens();

        // Iterates by the collection size and assumes the enumeration yields exactly that many
        // screens.
        for (int i = 0; i < macroScreens.size(); i++)
        {
            MacroScreen macroScreen = (MacroScreen) e.nextElement();
            HostAccessUIScreen screen = new HostAccessUIScreen(macroScreen.getDescription());
            String name = HostAccessUIScreen.getScreenName(macroScreen.getName());

            ((ECLScreenDesc) screen).SetName(name);
            screen.setScreenName(name);
            // Screens with zero or one descriptor are dropped without trace.
            if (((ECLScreenDesc) screen).GetDescriptors().size() > 1)
            {
                boolean exists = false;
                for (int j = 0; j < vector.size(); j++)
                {
                    if (vector.elementAt(j).toString().equals(((ECLScreenDesc) screen).toString()) && !((ECLScreenDesc) screen).IsTransient())
                    {
                        exists = true;
                        ((HostAccessUIScreen) vector.elementAt(j)).recognized();
                        break;
                    }
                }

                if (!exists)
                {
                    if (macroScreen.isTransient())
                        addTransientScreen(screen);
                    else
                        vector.addElement(screen);
                }
            }
        }

    }

    /**
     * For a current buffer, reviews the screens and decides if a new macro
     * screen must be added or floats back an already exisinting ScreenName.
     * 
     * @param buffer
     * @param data
     * @return true if a recognized screen was found, false otherwise.
     */
    public boolean recognize(StringBuffer buffer, SessionTreeData data, int type)
    {
        // Type 0 or 2 selects the login/logout list. Every other type, including negative ones,
        // selects the data capture list.
        if (type == 0 || type == 2)
            return recognize(buffer, data, loginLogoutScreens);
        else
            return recognize(buffer, data, dataCaptureScreens);
    }

    /**
     * For a current buffer, reviews the screens and decides if a new macro
     * screen must be added or floats back an already exisinting ScreenName.
     * 
     * @param buffer
     * @param data
     * @return true if a recognized screen was found, false otherwise.
     */
    public boolean recognize(StringBuffer buffer, SessionTreeData data, Vector vector)
    {
        // Returns true only when a known screen matches, with its name prepended to the buffer. A
        // miss prepends either the node's own text or a new generated name, and returns false.
        // Exceptions are logged and also give false.
        StudioRAS.entryPoint(this, "recognize", new Object[]
        { buffer, data, vector });
        try
        {

            synchronized (screenChanged)
            {
                if (screenChanged)
                {
                    int match = 0;
                    ECLSession eclSession = terminal.getECLSession();
                    eclSession.GetOIA();
                    ECLPS ps = eclSession.GetPS();

                    if (vector.size() > 1)
                    {
                        // Stops at the first match or at the last index. The last element is then
                        // tested again below to tell a miss from a match. With three screens and
                        // no match, match ends at 2 and the test on element 2 fails.
                        while (!screenReco.IsMatch(ps, (ECLScreenDesc) vector.elementAt(match)) && match < vector.size() - 1)
                            match++;

                        if (screenReco.IsMatch(ps, (ECLScreenDesc) vector.elementAt(match)))
                        {
                            buffer.insert(0, ((HostAccessUIScreen) vector.elementAt(match)).getScreenName());
                            return true;
                        } else
                        {
                            if (data instanceof UnRecScreenMacroNodeData)
                                buffer.insert(0, data.getText());
                            else
                                buffer.insert(0, SCREEN + screenNum++);
                        }
                    } else if (vector.size() == 1)
                    {
                        if (screenReco.IsMatch(ps, (ECLScreenDesc) vector.elementAt(0)))
                        {
                            // match is still 0 here, so this is the single screen just tested.
                            buffer.insert(0, ((HostAccessUIScreen) vector.elementAt(match)).getScreenName());
                            return true;
                        } else
                        {
                            if (data instanceof UnRecScreenMacroNodeData)
                                buffer.insert(0, data.getText());
                            else
                                buffer.insert(0, SCREEN + screenNum++);
                        }
                    } else
                    {
                        if (data instanceof UnRecScreenMacroNodeData)
                            buffer.insert(0, data.getText());
                        else
                            buffer.insert(0, SCREEN + screenNum++);
                    }
                }
            }

        } catch (Exception e)
        {
            StudioRAS.exception(this, "recognize", e);
        } // catch
        StudioRAS.exitPoint(this, "recognize", 1);
        return false;
    } // recognize

    /**
     * called after an event from an action is fired, generic in the sense it
     * don't worry what the action was, just checks the transient screens
     * against the current screen.
     * 
     * @param buffer
     * @param data
     * @return true if a transient screen matched, false otherwise.
     */
    public boolean recognizeTransientScreen(StringBuffer buffer, SessionTreeData data)
    {
        // The first matching transient screen wins. An ECLErr on one screen is logged and the scan
        // goes on with the next. The buffer changes only on a match.
        StudioRAS.entryPoint(this, "recognizeTransientScreen", new Object[]
        { buffer, data });
        boolean rc = false;
        boolean match = false;

        int i = 0;

        ECLSession eclSession = terminal.getECLSession();
        eclSession.GetOIA();
        ECLPS ps = eclSession.GetPS();

        for (i = 0; i < transientScreens.size(); i++)
        {
            try
            {
                if (screenReco.IsMatch(ps, (ECLScreenDesc) transientScreens.elementAt(i)))
                {
                    match = true;
                    break;
                }
            } catch (ECLErr e)
            {
                StudioRAS.exception(this, "HostAccessUIScreenReco", e);
            }

        }

        // After the break, i still indexes the matching screen.
        if (match)
        {
            buffer.insert(0, ((HostAccessUIScreen) transientScreens.elementAt(i)).getScreenName());
            rc = true;
            StudioRAS.exitPoint(this, "recognizeTransientScreen", 2);
            return rc;
        }

        StudioRAS.exitPoint(this, "recognizeTransientScreen", 1);
        return rc;
    }

    /**
     * Add a screen recognition listener.
     * 
     * @param listener
     *            the new listener
     */
    public void addScreenRecognitionListener(ScreenRecognitionListener listener)
    {
        // A listener is registered at most once, so each event reaches it once.
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    /**
     * Remove the screen recognition listener.
     * 
     * @param listener
     *            the listener to be removed
     */
    public void removeScreenRecognitionListener(ScreenRecognitionListener listener)
    {
        listeners.removeElement(listener);
    }

    /**
     * Fire an event to tell listeners that the current screen was not
     * recognized.
     * 
     * @param evt
     *            the <code>ScreenRecognitionEvent</code> to be fired
     */
    public void fireEventNotRecognized(ScreenRecognitionEvent evt)
    {
        // Iterates over a copy, so listeners that add or remove themselves during dispatch do not
        // change this loop.
        Vector targets = (Vector) listeners.clone();
        for (int i = 0; i < targets.size(); i++)
        {
            ((ScreenRecognitionListener) targets.elementAt(i)).screenNotRecognized(evt);
        }
    }

    public void fireEventRecognized(ScreenRecognitionEvent evt)
    {
        Vector targets = (Vector) listeners.clone();

        for (int i = 0; i < targets.size(); i++)
        {
            ((ScreenRecognitionListener) targets.elementAt(i)).screenRecognized(evt);
        }
    }

    public void fireEventTransientRecognized(ScreenRecognitionEvent evt)
    {
        Vector targets = (Vector) listeners.clone();

        for (int i = 0; i < targets.size(); i++)
        {
            ((ScreenRecognitionListener) targets.elementAt(i)).transientScreenRecognized(evt);
        }
    }

    /**
     * adds a previously non-existent screen description to the right vector
     * given its type.
     * 
     * @param screen
     *            new <code>ECLScreenDesc</code> to add
     * @param type
     *            0 or 2 adds to the login/logout screens, any other type to
     *            the data capture screens. Transient screens always go to the
     *            transient screens.
     */
    public void addScreenDefinition(ECLScreenDesc screen, int type)
    {
        StudioRAS.entryPoint(this, "addScreenDefinition", new Object[]
        { screen, new Integer(type) });
        // The transient flag is checked before type, so a transient screen never enters the type
        // lists. It must be a HostAccessUIScreen or the cast throws.
        if (screen.IsTransient())
            addTransientScreen((HostAccessUIScreen) screen);
        else
        if (type == 0 || type == 2)
            loginLogoutScreens.addElement(screen);
        else
            dataCaptureScreens.addElement(screen);
        StudioRAS.exitPoint(this, "addScreenDefinition", 1);

    }

    /**
     * replaces a previously existent screen description in the corresponding
     * vector for a new definition.
     * 
     * @param oldScreen
     *            removed <code>ECLScreenDesc</code> definition.
     * @param newScreen
     *            new <code>ECLScreenDesc</code> to add
     * @param type
     *            the type of vector where to search for the old definition.
     */
    public void replaceScreenDefinition(ECLScreenDesc oldScreen, ECLScreenDesc newScreen, int type)
    {
        StudioRAS.entryPoint(this, "replaceScreenDefinition", new Object[]
        { oldScreen, newScreen, new Integer(type) });
        Vector vector;
        // The list is chosen by the old screen's flags, but addScreenDefinition routes the new
        // screen by its own. A replacement can therefore move a screen to another list.
        if (oldScreen.IsTransient())
            vector = transientScreens;
        else if (type == 0 || type == 2)
            vector = loginLogoutScreens;
        else
            vector = dataCaptureScreens;
        // removes the old definition
        for (int i = vector.size() - 1; i >= 0; i--)
            if (((ECLScreenDesc) vector.elementAt(i)).toString().equals(oldScreen.toString()))
                vector.removeElementAt(i);
        // adds the new one
        addScreenDefinition(newScreen, type);
        StudioRAS.exitPoint(this, "replaceScreenDefinition", 1);
    }

    /**
     * For a given screen name, gets it's scren decription from the current
     * macro screens.
     * 
     * @param name
     *            Screen name for which to get the screen desc.
     * @return <code>HostAccessUIScreen</code> the found screen description,
     *         null if the screen was not found.
     */
    public ECLScreenDesc getScreenDefinition(String name)
    {
        // Lists are searched in this order: login/logout, data capture, transient. A name present
        // in several lists resolves to the first.
        if (getScreenDefinition(name, loginLogoutScreens) == null)
            if (getScreenDefinition(name, dataCaptureScreens) == null)
                return getScreenDefinition(name, transientScreens);
            else
                return getScreenDefinition(name, dataCaptureScreens);
        else
            return getScreenDefinition(name, loginLogoutScreens);
    }

    /**
     * For a given screen name, gets it's scren decription from the current
     * macro screens.
     * 
     * @param name
     *            Screen name for which to get the screen desc.
     * @return <code>HostAccessUIScreen</code> the ound screen description,
     *         null if the screen was not found.
     */
    public ECLScreenDesc getScreenDefinition(String name, Vector vector)
    {
        // The scan stops at the first null entry and returns null, even if a later entry has the
        // name.
        for (int i = 0; i < vector.size(); i++)
        {
            if (vector.elementAt(i) == null)
                return null;
            // Exact, case-sensitive match on the screen name.
            if (((HostAccessUIScreen) vector.elementAt(i)).getScreenName().equals(name))
                return ((ECLScreenDesc) vector.elementAt(i));
        }
        return null;
    }

    /**
     * a VEctor of the requested screens: login/logout or data-capture
     * screens.
     * 
     * @param type
     *            1 for the data capture screens, any other value for the
     *            login/logout screens
     * @return a vector with either the login logout screens vector or the data
     *         capture screens vector.
     */
    public Vector getScreens(int type)
    {
        // Only 1 selects data capture. This differs from the other type checks, which send every
        // type but 0 and 2 to data capture. The transient list is never returned here.
        if (type == 1)
            return getDataCaptureScreens();
        else
            return getLoginLogoutScreens();
    }

    public Vector getLoginLogoutScreens()
    {
        // Returns the live list. Changes made by the caller affect later recognition.
        return loginLogoutScreens;
    } // getLoginLogoutScreens

    public Vector getDataCaptureScreens()
    {
        return dataCaptureScreens;
    }
    /**
     * For those screens that are invert match, update their values to the ones
     * specified in newValues vector, and according to oldValues vector.
     * 
     * @param oldValues
     * @param newValues
     */
    public void updateInvertMatchOnScreens(java.util.Vector oldValues, java.util.Vector newValues)
    {
        // oldValues and newValues are parallel: the j-th old string becomes the j-th new one.
        // newValues must be at least as long as oldValues. Only invert-match descriptors change,
        // and each must be an ECLSDString. Values apply in order, so with old ["A","B"] and new
        // ["B","C"], an "A" becomes "B" and then "C". Transient screens are not touched.
        StudioRAS.entryPoint(this, "updateInvertMatchOnScreens");
        Vector descriptors;
        String value;

        for (int i = 0; i < dataCaptureScreens.size(); i++)
        {
            for (int j = 0; j < oldValues.size(); j++)
            {
                descriptors = ((ECLScreenDesc) dataCaptureScreens.elementAt(i)).GetDescriptors();
                for (int k = descriptors.size() - 1; k >= 0; k--)
                    if (((ECLScreenDescriptor) descriptors.elementAt(k)).IsInvertMatch() && ((ECLSDString) (ECLScreenDescriptor) descriptors.elementAt(k)).GetString().equals((String) oldValues.elementAt(j)))
                    {
                        value = (String) newValues.elementAt(j);
                        ((ECLSDString) (ECLScreenDescriptor) descriptors.elementAt(k)).SetString(value);
                    }
            }
        }

        for (int i = 0; i < loginLogoutScreens.size(); i++)
        {
            for (int j = 0; j < oldValues.size(); j++)
            {
                descriptors = ((ECLScreenDesc) loginLogoutScreens.elementAt(i)).GetDescriptors();
                for (int k = descriptors.size() - 1; k >= 0; k--)
                    if (((ECLScreenDescriptor) descriptors.elementAt(k)).IsInvertMatch() && ((ECLSDString) (ECLScreenDescriptor) descriptors.elementAt(k)).GetString().equals((String) oldValues.elementAt(j)))
                    {
                        value = (String) newValues.elementAt(j);
                        ((ECLSDString) (ECLScreenDescriptor) descriptors.elementAt(k)).SetString(value);
                    }
            }
        }

        StudioRAS.exitPoint(this, "updateInvertMatchOnScreens", 1);
    } // updateInvertMatchOnScreens

    /**
     * Called whenever the value of the selection changes.
     * 
     * @param e
     *            the event that characterizes the change.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // An added path takes precedence. On removal, the new lead selection is used if there is
        // one; otherwise the current node stays as it was.
        if (e.isAddedPath())
            currentRecordNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
        else if (e.getNewLeadSelectionPath() != null)
            currentRecordNode = (DefaultMutableTreeNode) e.getNewLeadSelectionPath().getLastPathComponent();
    } // valueChanged

    /**
     * Returns false both on a non-match and when matching throws ECLErr.
     */
    public boolean isMatch(ECLPS ps, ECLScreenDesc desc)
    {
        boolean rc = false;
        try
        {
            rc = screenReco.IsMatch(ps, desc);

        } catch (ECLErr e)
        {
            StudioRAS.exception(this, "isMatch", e);
        }
        return rc;
    }

    /**
     * Removes a screen with the given name from the vector corresponding to the
     * given listName.
     * 
     * @param currentScreen
     * @param listName
     */
    public void removeScreen(HostAccessUIScreen currentScreen, String listName)
    {
        // strip the file extension from the screen name
        String screenName = currentScreen.getScreenName();

        // Keeps only the text before the first dot, so "a.b.c" becomes "a".
        if (screenName.indexOf(".") != -1)
            screenName = screenName.substring(0, screenName.indexOf("."));

        // The list names are matched exactly. Any name other than "LOGINLOGOUT" or "STATELESS"
        // selects the data capture list.
        if (listName.equals("LOGINLOGOUT"))
            removeScreen(screenName, loginLogoutScreens);
        else if (listName.equals("STATELESS"))
            removeScreen(screenName, transientScreens);
        else
            removeScreen(screenName, dataCaptureScreens);
    }

    public void removeScreen(String screenName, Vector vector)
    {
        // Removes only the first screen with this exact name.
        for (int i = 0; i < vector.size(); i++)
        {
            if (((HostAccessUIScreen) vector.elementAt(i)).getScreenName().equals(screenName))
            {
                vector.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Adds a new transient screen to the Vector of transientScreens, unless an
     * equal screen is already there.
     * 
     * @param screen
     */
    public void addTransientScreen(HostAccessUIScreen screen)
    {
        // Duplicates are detected by the text form of the screen description.
        boolean exists = false;

        for (int j = 0; j < transientScreens.size(); j++)
        {
            if (transientScreens.elementAt(j).toString().equals(((ECLScreenDesc) screen).toString()))
            {
                exists = true;
                break;
            }
        }

        if (!exists)
            transientScreens.addElement(screen);
    }

    /**
     * Names under a stateless node are always accepted; transient screen names are not checked.
     */
    public boolean isValidName(String text, DefaultMutableTreeNode startingNode)
    {
        if (startingNode instanceof DataCaptureNode)
            return isValidName(text, dataCaptureScreens);
        else if (startingNode instanceof StatelessScreenNode)
            return true;
        else
            return isValidName(text, loginLogoutScreens);
    }

    /**
     * A name is valid when no screen in the list has exactly that name. An empty list accepts any
     * name.
     */
    public boolean isValidName(String text, Vector vector)
    {
        for (int j = 0; j < vector.size(); j++)
        {
            if (((HostAccessUIScreen) vector.elementAt(j)).getScreenName().equals(text))
                return false;
        }
        return true;
    }

}
