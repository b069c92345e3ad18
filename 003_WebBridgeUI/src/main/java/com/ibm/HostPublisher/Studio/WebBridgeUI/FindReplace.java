/*
 * Holds the state of one find or replace session, shared between the dialog and the engine. That
 * state covers the search and replace strings, the match-case, direction and replace options, the
 * text area and scroll pane to search, where the next search starts, and whether the last search
 * succeeded. It has no logic beyond plain getters and setters plus an occurrence counter, so
 * callers must supply the text area and scroll pane before any search runs.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class FindReplace
{
	   /**
	    * Search and replace strings as given; the engine upper-cases its own copies and compares
	    * these originals only when match case is on.
	    */
	   String m_findme, m_replace;
       boolean m_matchCase, m_selectedArea, m_replaceAll, m_cancel, m_foundIt, m_replaceIt, m_forwardSearch;
       /**
        * m_current_index is where the engine resumes searching, m_next_index is the end of the
        * last forward match, and m_numoccur is a counter that closing the dialog resets to zero.
        */
       int m_numoccur, m_current_index, m_next_index;
       JTextArea m_body;
       JScrollPane m_sp;
       /**
        * Starts with empty strings and no text area or scroll pane; FindIt reads both, so they
        * must be set before a search.
        */
       public FindReplace()
       {
           this("", "", null, null);
       }

       public FindReplace(String findme, JTextArea body, JScrollPane sp)
       {
           this(findme, "", body, sp);
       }

       /**
        * Goes through the setters, so the shorter constructors end here under the same field
        * rules.
        */
       public FindReplace(String findme, String replace, JTextArea body, JScrollPane sp)
       {
           setFind(findme);
           setReplace(replace);
           setBody(body);
           setScrollPane(sp);
       }

       public void setScrollPane(JScrollPane sp)
       {
           m_sp = sp;
       }

       public JScrollPane getScrollPane()
       {
           return m_sp;
       }

       public void setReplaceIt(boolean flag)
       {
           m_replaceIt = flag;
       }

       public boolean isReplaceIt()
       {
           return m_replaceIt;
       }

       public void setForwardSearch(boolean flag)
       {
           m_forwardSearch = flag;
       }

       public boolean isForwardSearch()
       {
           return m_forwardSearch;
       }

       public void setBody(JTextArea body)
       {
           m_body = body;
       }

       public JTextArea getBody()
       {
           return m_body;
       }

       public void setFind(String s)
       {
           m_findme = s;
       }

       public String getFind()
       {
           return m_findme;
       }

       public void setReplace(String s)
       {
           m_replace = s;
       }

       public String getReplace()
       {
           return m_replace;
       }

       public void setIndex(int i)
       {
           m_current_index = i;
       }

       public int getIndex()
       {
           return m_current_index;
       }

       public void setNextIndex(int i)
       {
           m_next_index = i;
       }

       public int getNextIndex()
       {
           return m_next_index;
       }

       public void setFoundIt(boolean flag)
       {
           m_foundIt = flag;
       }

       public boolean isFoundIt()
       {
           return m_foundIt;
       }

       public void setOccur(int i)
       {
           m_numoccur = i;
       }

       public int getOccur()
       {
           return m_numoccur;
       }

       /**
        * Adds one to the count kept since the last setOccur; closing the find dialog sets it back
        * to zero.
        */
       public void incOccur()
       {
           m_numoccur++;
       }

       public void setCase(boolean flag)
       {
           m_matchCase = flag;
       }

       public boolean isCase()
       {
           return m_matchCase;
       }

       public void setSelectArea(boolean selectarea)
       {
           m_selectedArea = selectarea;
       }

       public boolean isSelectArea()
       {
           return m_selectedArea;
       }

       public void setReplaceAll(boolean flag)
       {
           m_replaceAll = flag;
       }

       public boolean isReplaceAll()
       {
           return m_replaceAll;
       }

       public void setCancel(boolean flag)
       {
           m_cancel = flag;
       }

       public boolean isCancel()
       {
           return m_cancel;
       }
}
