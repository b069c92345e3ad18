/*
 * Pairs keystrokes written out with keystrokes read back from the screen. A keystring that starts
 * with "[" ends the current command: it goes into both buffers, the screen text becomes the
 * command, and both buffers start empty. The command counts as ready when both buffers have equal
 * length at that moment. getCommand returns the last command and clears both flags.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

public class SynchBuffer
{

    private StringBuffer sendKeys = new StringBuffer();
    private int curPos;
    private int maxPos;
    private StringBuffer screenKeys = new StringBuffer();
    private String command = new String();
    private boolean commandFinished = false;
    private boolean commandReady = false;

    public SynchBuffer()
    {}

    /**
     * Write the input String to the Synch Buffer.
     * 
     * @param keystring
     */
    public void write(String keystring)
    {
        synchronized (sendKeys)
        {
            // If everything sent has already been read back, this write starts a new command, so
            // readiness is reset.
            if (screenKeys.length() == sendKeys.length())
                commandReady = false;

            sendKeys.append(keystring);

            if (keystring.startsWith("["))
            {
                synchronized (screenKeys)
                {
                    screenKeys.append(keystring);

                    commandFinished = true;

                    // Example: write "ab", read "ab", then write "[x]" gives 5 and 5, so ready;
                    // without the read it is 3 against 5.
                    if (screenKeys.length() == sendKeys.length())
                        commandReady = true;

                    synchronized (command)
                    {
                        command = screenKeys.toString();
                        // Both buffers are replaced, not cleared, so the next command starts from
                        // empty text.
                        screenKeys = new StringBuffer();
                    }

                    sendKeys = new StringBuffer();
                }
            }
        }
    }

    /**
     * add the given keystring to the syncBuffer.
     * 
     * @param keystring
     */
    public void read(String keystring)
    {
        synchronized (screenKeys)
        {
            screenKeys.append(keystring);
        }
    }

    public String getCommand()
    {
        synchronized (command)
        {
            commandReady = false;
            commandFinished = false;
            return command;
        }
    }
}
