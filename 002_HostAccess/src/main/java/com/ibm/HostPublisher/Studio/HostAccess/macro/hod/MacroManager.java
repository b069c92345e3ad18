/*
 * Holds one login, one data capture and one logout macro reference; the constructor sets none.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

public class MacroManager
{

    private HostAccessUIMacro loginMacro;
    private HostAccessUIMacro dataCaptureMacro;
    private HostAccessUIMacro logoutMacro;

    public MacroManager()
    {}
}
