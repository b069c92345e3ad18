package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

/**
 * An entry of a ScreenSizeComboBox: the size shown and its key ("2" to "6").
 */
public class ScreenSizeComboData
{
    private String size;
    private String key;

    public ScreenSizeComboData(String size, String key)
    {
        this.size = size;
        this.key = key;
    }

    public String getSize()
    {
        return size;
    }

    public String getKey()
    {
        return key;
    }
}
