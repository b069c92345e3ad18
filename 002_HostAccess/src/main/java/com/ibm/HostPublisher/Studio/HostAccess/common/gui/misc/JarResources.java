package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the entries of a jar file into memory, keyed by entry name.
 */
public class JarResources
{
    private Hashtable resources = new Hashtable();

    /**
     * @param jarFileName path of the jar; a null or unreadable path throws
     */
    public JarResources(String jarFileName) throws IOException
    {
        JarFile jar = new JarFile(jarFileName);
        try
        {
            for (Enumeration e = jar.entries(); e.hasMoreElements();)
            {
                JarEntry entry = (JarEntry) e.nextElement();
                if (entry.isDirectory())
                    continue;
                InputStream is = jar.getInputStream(entry);
                resources.put(entry.getName(), is.readAllBytes());
                is.close();
            }
        }
        finally
        {
            jar.close();
        }
    }
}
