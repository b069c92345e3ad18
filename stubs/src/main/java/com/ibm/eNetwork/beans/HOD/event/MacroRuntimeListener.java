// Stand-in for the macro beans of the host access library: listener for what a macro and its actions report.
package com.ibm.eNetwork.beans.HOD.event;

/** Extract and prompt events are delivered synchronously: the action waits until every listener returns. */
public interface MacroRuntimeListener extends java.util.EventListener {
    void macroErrorEvent(MacroErrorEvent e);

    void macroExtractEvent(MacroExtractEvent e);

    void macroMessageEvent(MacroMessageEvent e);

    void macroPromptEvent(MacroPromptEvent e);

    void macroStateEvent(MacroStateEvent e);

    void macroTraceEvent(MacroTraceEvent e);
}
