package com.ibm.HostPublisher.Studio.HostAccess.common.misc;

/**
 * This class provides a simple means of turning on/off debugging
 */


public class Debug
{
    //********** FLAG INITIALIZATION **********

    /**
       turns debugging on
    */
    public static final boolean DEBUG = true;

    /**
       turns debugging off
    */
    public static final boolean NO_DEBUG = false;

    /**
       controls debugging for specific modules
    */
    public static final boolean DEBUG_SPECIFIC = false;
}
