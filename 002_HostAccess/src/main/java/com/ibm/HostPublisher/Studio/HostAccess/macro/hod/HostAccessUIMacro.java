/*
 * Extends Macro with a constructor that reloads an existing macro's text after bidi character
 * conversion, and with insertNewScreen, which turns an ECLScreenDesc into a screen of this macro
 * by re-inserting each of its descriptors. The firstScreen flag makes the first insertion fill the
 * screen already open, while every later one closes it and starts a new screen.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.bidi.HODbidiOrder;
import com.ibm.eNetwork.ECL.bidi.HODbidiShape;
import com.ibm.eNetwork.ECL.screenreco.ECLSDAttrib;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCustom;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;

import java.beans.PropertyVetoException;
import java.util.Vector;

public class HostAccessUIMacro extends Macro
{
  /**
   * Per instance: only the first insertNewScreen on this macro skips ending and beginning a screen.
   */
  private boolean firstScreen = true;

  public static final int LOGIN_MACRO   = 0;
  public static final int DATA_MACRO    = 1;
  public static final int LOGOUT_MACRO   = 2;
  /**
   * Shares the value 2 with LOGOUT_MACRO, so the two constants compare equal.
   */
  public static final int STATELESS_MACRO   = 2;

  public HostAccessUIMacro()
  {
    super();
  }

  public HostAccessUIMacro(Macro m) throws MacroException
  {
    super();
    // A null date is replaced with the string "null" before serializing; a veto of that change is
    // ignored.
    if(m.getMacroDate() == null)
    {
      try
      {
        m.setMacroDate("null");
      }
      catch(PropertyVetoException p)
      {
      }
    }
    // The source macro is serialized, its characters run through ExpandLamAlef and then
    // ConvertFEto06, and the converted text is loaded with setMacro; apart from the date above,
    // the source is only read.
    String macroString = m.toString();
    char[] charBuff = new char[macroString.length()];
    macroString.getChars(0,macroString.length(),charBuff,0);

    final HODbidiShape bidiShape  = new HODbidiShape();
    final HODbidiOrder bidiOrder  = new HODbidiOrder();

    charBuff = bidiShape.ExpandLamAlef(charBuff, charBuff.length);
    bidiOrder.ConvertFEto06(charBuff);

    macroString = new String(charBuff);

    super.setMacro(macroString);
  }

  public void insertNewScreen(String name, int occurrence, ECLScreenDesc screen)
  {
    try
    {
      // After the first call, the open screen is ended and a new one is begun under the given
      // name.
      if(!firstScreen)
      {
        endScreen();
        beginScreen(name, 0, false, true);
      }
      else
        firstScreen = false;
      Vector v = screen.GetDescriptors();
      // A null or empty descriptor list leaves the screen empty, but the first-screen flag has
      // already been cleared.
      if(v==null || v.size() == 0) return;
      // Each recognized descriptor type is copied by its positions, string or counts with every
      // option flag false; types not listed here are skipped.
      for(int i = 0; i < v.size(); i++)
      {
        ECLScreenDescriptor desc = (ECLScreenDescriptor)v.elementAt(i);
        if(desc instanceof ECLSDString)
        {
          ECLSDString d = (ECLSDString)desc;
          insertSDString(d.GetString(), d.GetSRow(), d.GetSCol(), d.GetERow(), d.GetECol(), false, false, false);
        }
        else if(desc instanceof ECLSDCursor)
        {
          ECLSDCursor d = (ECLSDCursor)desc;
          insertSDCursor(d.GetRow(), d.GetCol(), false, false);
        }
        else if(desc instanceof ECLSDFields)
        {
          ECLSDFields d = (ECLSDFields)desc;
          insertSDFields(d.GetNum(), false, false);
        }
        else if(desc instanceof ECLSDInputFields)
        {
          ECLSDInputFields d = (ECLSDInputFields)desc;
          insertSDInputFields(d.GetNum(), false, false);
        }
        else if(desc instanceof ECLSDOIA)
        {
          ECLSDOIA d = (ECLSDOIA)desc;
          insertSDOIA(d.GetOIAType(), false, false);
        }
        else if(desc instanceof ECLSDAttrib)
        {
          ECLSDAttrib d = (ECLSDAttrib)desc;
          insertSDAttrib(d.GetAttrib(), d.GetRow(), d.GetCol(), d.GetPlane(), false, false);
        }
        else if(desc instanceof ECLSDCustom)
        {
          ECLSDCustom d = (ECLSDCustom)desc;
          insertSDCustom(d.GetListener(), d.GetID(), false);
        }
      }
    }
    catch(Exception e)
    {
      // A failure in any insert is logged and stops the loop, so the screen may be left partly
      // filled.
      StudioRAS.exception(this, "InsertNewScreen", e);
    }
  }
}
