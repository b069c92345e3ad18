package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

/**
 * An entry of a CodePageComboBox: the name shown, the code page number and its key.
 */
public class CodePageComboData
{
    private String displayName;
    private String hodString;
    private String key;

    /**
     * @param displayName name shown in the list, e.g. "German"
     * @param hodString code page number, e.g. "273"
     * @param key code page key, e.g. "KEY_GERMANY"
     */
    public CodePageComboData(String displayName, String hodString, String key)
    {
        this.displayName = displayName;
        this.hodString = hodString;
        this.key = key;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getHodString()
    {
        return hodString;
    }

    public String getKey()
    {
        return key;
    }
}
