/*
 * Public fields for a macro's name, description, author, screen timeout and pause time.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

class GlobalMacroInfo
{
    public String macroName = "";
    public String macroDescription = "";
    public String macroAuthor = "";
    public int globalScreenTimeout = 60000;
    public int pauseTime = 200;
    
}
