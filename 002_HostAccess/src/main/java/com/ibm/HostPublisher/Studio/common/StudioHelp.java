package com.ibm.HostPublisher.Studio.common;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.net.URL;
import java.util.Hashtable;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;

/**
 * Help of the studios: a JavaHelp help set from help/ on the class path, opened on a topic id.
 * The help set last initialized is the one shown; each is loaded once.
 */
public class StudioHelp {

	private static Hashtable brokers = new Hashtable();
	/**
	 * Broker of the current help set, null while no help set could be loaded.
	 */
	private static DefaultHelpBroker broker;

	/**
	 * Window the help is shown for when no window of the program is active.
	 */
	private Frame owner;

	public StudioHelp() {
	}

	public StudioHelp(Frame owner) {
		this.owner = owner;
	}

	/**
	 * Make a help set the current one. A help set that cannot be loaded is logged and leaves the
	 * studio without help.
	 * @param helpSetName File name of the help set, e.g. "hostacc.hs".
	 */
	public static void initializeHelp(String helpSetName) {
		broker = (DefaultHelpBroker) brokers.get(helpSetName);
		if (broker != null) {
			return;
		}
		try {
			ClassLoader loader = StudioHelp.class.getClassLoader();
			URL url = HelpSet.findHelpSet(loader, "help/" + helpSetName);
			if (url == null) {
				throw new IllegalArgumentException("Help set not found: help/" + helpSetName);
			}
			broker = (DefaultHelpBroker) new HelpSet(loader, url).createHelpBroker();
			brokers.put(helpSetName, broker);
		}
		catch (Exception e) {
			StudioRAS.exception("StudioHelp", "initializeHelp", e);
		}
	}

	/**
	 * Open the help viewer on a topic.
	 * @param display Whether the viewer is shown.
	 * @param helpId Topic id of the help set's map.
	 */
	public void showHelp(boolean display, String helpId) {
		if (broker == null) {
			StudioRAS.logEvent(this, "showHelp", "no help set loaded for " + helpId);
			return;
		}
		// The active window may be a modal dialog; the help then opens in front of it.
		Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		broker.setActivationWindow((active != null) ? active : owner);
		broker.setCurrentID(helpId);
		broker.setDisplayed(display);
	}

	public static void setHelpIDOnComponent(Component c, String helpId) {
		CSH.setHelpIDString(c, helpId);
	}

	/**
	 * The topic id set on the component or, failing that, on the nearest parent that has one.
	 * @return The id, or null.
	 */
	public static String getHelpIDString(Component c) {
		return CSH.getHelpIDString(c);
	}
}
