/*
 * Extends ECLScreenDesc with a screen name, an occurrence count that starts at 1 and grows by one
 * with each recognized call, and a wait time that stays 0 until set. Static getScreenName helpers
 * strip a numeric suffix from a name, and the other methods compare screens by string form or
 * strip descriptors while keeping inverted matches.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;

import java.util.Vector;

public class HostAccessUIScreen extends ECLScreenDesc
{
  private String screenName;
  private int occurrences;
  private int waitTime;

  public HostAccessUIScreen()
  {
    this.occurrences = 1;
  }
  public HostAccessUIScreen(String name)
  {
    this.screenName = name;
    this.occurrences = 1;
  }

  public HostAccessUIScreen(ECLScreenDesc desc)
  {
    // Rebuilds the descriptors from the source's string form and copies its name; occurrences
    // restart at 1 and the wait time at 0.
    super(desc.toString());
    this.screenName = desc.GetName();
    this.occurrences = 1;
  }

  public void setScreenName(String name)
  {
    screenName = name;
  }

  public String getScreenName()
  {
    return screenName;
  }

  public void recognized()
  {
    ++this.occurrences;
  }

  public int getOccurrences()
  {
    return this.occurrences;
  }

  public void setOccurrences(int occurs)
  {
    this.occurrences = occurs;
  }

  public static String getScreenName(ECLScreenDesc screen)
  {
    return getScreenName(screen.GetName());
  }

  public static String getScreenName(String name)
  {
    // Only the text after the first dot is tested: "Logon.2" gives "Logon", while "Logon.x",
    // "Logon." and "A.1.2" (suffix "1.2" is not an integer) come back unchanged.
    int dotPos = name.indexOf(".");
    if(dotPos != -1)
    {
      String s = name.substring(dotPos+1);
      if(s.length() == 0) return name;
      try
      {
        // only strip the suffix when it is numeric
        Integer.valueOf(name.substring(dotPos+1));
      }
      catch(NumberFormatException e)
      {
        return name;
      }
      return name.substring(0, dotPos);
    }
    return name;
  }
  public boolean equals(HostAccessUIScreen screen)
  {
    // Compares string forms; the parameter type makes this an overload rather than an override of
    // Object.equals.
    return ((ECLScreenDesc)screen).toString().equals(this.toString());
  }
  public boolean containsInvertMatch()
  {
    Vector descriptors = this.GetDescriptors();
    ECLScreenDescriptor tempDesc;
    boolean invert = false;
    // Stops at the first inverted-match descriptor found from the end; an empty list gives false.
    for(int i = descriptors.size() - 1; i >= 0 && !invert; --i)
    {
      tempDesc = (ECLScreenDescriptor) descriptors.elementAt(i);
      if(tempDesc.IsInvertMatch()) invert = true;
    }
    return invert;
  }
  public HostAccessUIScreen removeStringDescriptors()
  {
    Vector descriptors = this.GetDescriptors();
    ECLScreenDescriptor tempDesc;
    for(int i = descriptors.size() - 1; i >= 0; --i)
    {
      tempDesc = (ECLScreenDescriptor) descriptors.elementAt(i);
      // Inverted-match descriptors are kept; only non-inverted string descriptors are removed, and
      // this screen is returned for chaining.
      if(!tempDesc.IsInvertMatch())
      {
        if(descriptors.elementAt(i) instanceof ECLSDString)
        {
          this.RemoveDescriptor((ECLScreenDescriptor)descriptors.elementAt(i));
        }
      }
    }
    return this;
  }

  public HostAccessUIScreen removeAllDescriptors()
  {
    Vector descriptors = this.GetDescriptors();
    ECLScreenDescriptor tempDesc;
    for(int i = descriptors.size() - 1; i >= 0; --i)
    {
      tempDesc = (ECLScreenDescriptor) descriptors.elementAt(i);
      // Leaves only the inverted-match descriptors, of any type.
      if(!tempDesc.IsInvertMatch())
      {
        this.RemoveDescriptor((ECLScreenDescriptor)descriptors.elementAt(i));
      }
    }
    return this;
  }
  /**
    Get the waitTime.
    @return Time to wait for this ECLSCreenDesc
  */
  public int getWaitTime()
  {
    return this.waitTime;
  }
  /**
    Set the waitTime for this ECLScreenDesc
    @param waitTime New value for waitTime
  */
  public void setWaitTime(int waitTime)
  {
    this.waitTime = waitTime;
  }

}
