// Stand-in for the macro beans of the host access library: one screen of a macro: its description, actions and next screens.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLScreenDesc;

public class MacroScreen {
    private final String name;
    ECLScreenDesc description;
    private MacroActions actions;
    private MacroNextScreens nextScreens;
    final int occurrence;
    boolean startScreen, stopScreen;
    private boolean transientScreen;

    /** Missing actions or next screens start empty; occurrence is kept as given. */
    public MacroScreen(String name, ECLScreenDesc description, MacroActions actions, MacroNextScreens next, int occurrence) {
        this.name = name;
        this.description = description;
        this.actions = actions == null ? new MacroActions() : actions;
        this.nextScreens = next == null ? new MacroNextScreens() : next;
        this.occurrence = occurrence;
    }

    public String getName() {
        return name;
    }

    public ECLScreenDesc getDescription() {
        return description;
    }

    public MacroActions getActions() {
        return actions;
    }

    public void setActions(MacroActions actions) {
        this.actions = actions;
    }

    public MacroNextScreens getNextScreens() {
        return nextScreens;
    }

    public void setNextScreens(MacroNextScreens next) {
        this.nextScreens = next;
    }

    public void addNextScreen(MacroScreen s) {
        nextScreens.add(s);
    }

    /** A transient screen may appear at any point; it is not part of the flow. */
    public boolean isTransient() {
        return transientScreen;
    }

    public void setTransient(boolean b) {
        transientScreen = b;
    }

    public void setStartScreen(boolean b) {
        startScreen = b;
    }

    public void setStopScreen(boolean b) {
        stopScreen = b;
    }
}
