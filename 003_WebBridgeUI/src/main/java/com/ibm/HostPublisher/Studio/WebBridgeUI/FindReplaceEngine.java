/*
 * Searches, selects and replaces text in the text area held by a FindReplace, reading its options
 * and writing back positions and the found flag. FindIt starts at the caret and looks for the
 * search string case-blind in upper-cased copies. With match case on, it accepts a candidate only
 * if the original text matches exactly. A hit is selected with the caret at its end and scrolled
 * into view when it lies below. ReplaceIt swaps the current selection for the replacement, and
 * ReplaceAll alternates FindIt and ReplaceIt until no match is left.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.text.JTextComponent;

import java.awt.Rectangle;

/**
 * Title:        findreplace
 * Description:  Find and replace UI operation
 *
 */

public class FindReplaceEngine 
{

    /**
     * Shared state object; every method reads and updates it rather than keeping state of its own.
     */
    private FindReplace fr;
    
    public FindReplaceEngine( FindReplace fr_in ) 
    {
        fr = fr_in;        
    }

    void FindIt( boolean selectIt )
    {
		
		StudioRAS.entryPoint(this, "FindIt");

        int subPos = -1;
        boolean notFound = false;
        boolean found = false;
        int focus =0;



        // The caret is the start point, so each search resumes where the previous selection left
        // the caret.
        focus = fr.getBody().getCaretPosition();
        fr.setIndex( focus );

        String body = fr.getBody().getText();

        body = body.toUpperCase();
        fr.setFoundIt( found );

        String sub = fr.getFind();

        sub = sub.toUpperCase();
        int sublen = sub.length();


        String selectedText = fr.getBody().getSelectedText();
        int start = fr.getBody().getSelectionStart();
        int end = fr.getBody().getSelectionEnd();
 
                    
        // When the selection already equals the search text, selectIt decides what happens to it.
        // With selectIt, the start point moves past it (to the end going forward, to start minus
        // one going backward) and found is cleared so the loop looks for another; for abcabc with
        // 3 to 6 selected and the caret at 6, a backward search starts at 2 and finds 0. Without
        // selectIt, the selection counts as the match and the loop is skipped.
        if (selectedText != null)
        { 
    	  String str = fr.getBody().getSelectedText().toUpperCase(); 
          if (str.equals(sub) ) 
     	  { 
            
     		if (fr.isCase()) 
     		{ 
    		  if ( (fr.getBody().getSelectedText()).equals( fr.getFind() ) )
    			  found = true;
     		}
     		else
     		{
    			  found = true;
     		}

    		if ( found )
    		{
    			if (selectIt)
    			{
    			  if (fr.isForwardSearch())
    			  {
      				if ( start >= focus )
      				{
      					fr.setIndex( end);
      				}
    			  }
    			  else
    			  {
      				  if ( end <= focus ) 
      				     fr.setIndex( start-1);	
    			  }
    			  found = false;
    			}
    			else
    			if (fr.isReplaceIt())
    			   fr.setIndex( start);	
    		}
    	  }  
        }
        // Each pass finds the next case-blind candidate; a match-case mismatch moves the start
        // past that candidate and tries again, until a true match is found or no candidate
        // remains.
        while ( !found && !notFound ) 
        { 
            	
        	  int pos = fr.getIndex();
        	  if (fr.isForwardSearch())
        	  {
                 subPos = body.indexOf( sub, pos );
        	  
        	  }
        	  else
        	  {
                 subPos = body.lastIndexOf( sub, pos );
                
        	  }


              if ( subPos == -1 ) notFound = true; 
                
              if (!notFound)
              {

                 if (fr.isCase())
               {

                  // Compares the same span of the original text. For Abc abc, searching abc
                  // forward from 0, the candidate at 0 fails, the start moves to 3, and the next
                  // pass accepts 4.
                  if (  (fr.getBody().getText().substring( subPos, subPos+sublen ) ).equals( fr.getFind() ) )
                    found = true;
                  else
                  {
                     pos = fr.getIndex();
               	  
              	     if (fr.isForwardSearch())
              	     {
                       fr.setIndex( subPos+sublen) ;
              	     
              	     }
              	     else
              	     {
                        // A rejected candidate at 0 leaves nothing earlier to search backward, so
                        // the loop stops.
                        if (subPos==0)
                          notFound = true;
                        else
    	                  fr.setIndex( subPos-1) ;


              	     }
                     pos = fr.getIndex();

                  }
                 }
                 else 
                   found = true; 
                
                if (found)
                {

               	  // Moves the stored start beyond the hit in the search direction; a backward hit
               	  // at 0 ends the loop with index 0.
               	  if (fr.isForwardSearch())
               	  {
                     fr.setIndex( subPos + sublen);

                     fr.setNextIndex( subPos+sublen );
               	  }
               	  else
               	  {
               	    if (subPos >0)
                         fr.setIndex( subPos-1);
               	    else
               	    {
                         fr.setIndex( 0);
                         notFound = true;
               	    }
               	  
               	  }
               	  
                  JScrollPane sp  = fr.getScrollPane();
                    
                  JViewport JV = sp.getViewport();
                    
                    
                      
                  try 
                    { 
                      Rectangle vr = JV.getViewRect(); 
                      
                      Rectangle r = fr.getBody().modelToView( subPos+sublen ); 
                      
                      // Scrolls only when the end of the match lies below the visible area; any
                      // exception from modelToView or scrolling is ignored, and the selection is
                      // then left unscrolled.
                      if ( r.y > ((vr.y) + (vr.height)) )  
                      {
                        JV.scrollRectToVisible(r);
                      }
                    } 
                    catch ( Exception j ) 
                    { 
                    }
                                     
                  // Set then move: the anchor goes to the match start and the caret to its end,
                  // which selects the match and leaves the caret where a forward search resumes.
                  fr.getBody().setCaretPosition(subPos);  
                  fr.getBody().moveCaretPosition(subPos + sublen);
                }
   
           } 
           
        } 
		 

        fr.setFoundIt(found);
        
        StudioRAS.exitPoint(this, "FindIt", 1);

    }
	/**
	 * Replaces the current selection, empty or not, and returns the offset just after the inserted
	 * text. The text area must be an HIPage, since it is cast to mark the page modified.
	 */
	public int ReplaceIt()
	{
		
		StudioRAS.entryPoint(this, "ReplaceIt");

        JTextComponent bod = fr.getBody();

        int start = bod.getSelectionStart();
		 
        bod.replaceSelection(fr.getReplace());
        
        StudioRAS.exitPoint(this, "ReplaceIt", 1);

        ((HIPage)fr.getBody()).setModified(true);
        return start + (fr.getReplace()).length(); //index of next caret
        
	}
    /**
     * FindIt(false) keeps a matching selection in place rather than skipping it. A forward search
     * resumes after the inserted text and a backward one before the replaced match, so text the
     * replacement itself contains is not matched again.
     */
    public void ReplaceAll()
    {
    	

        StudioRAS.entryPoint(this, "ReplaceAll");
        
        FindIt( false );
        while( fr.isFoundIt() ) {
        	int cursorPos = ReplaceIt();
        	fr.setIndex( cursorPos );
        	if ( !fr.isForwardSearch() )
        	{
        		// Puts the caret at the latest start where a whole match still ends before the
        		// replaced text, so the backward search skips the new text. A three-letter match
        		// at 10 replaced by two letters gives cursorPos 12 and back 7. A negative value
        		// ends the loop with found cleared.
        		int back = cursorPos - fr.getReplace().length() - fr.getFind().length();
        		if ( back < 0 )
        		{
        			fr.setFoundIt( false );
        			break;
        		}
        		fr.getBody().setCaretPosition( back );
        	}
            
            FindIt( false );
            
        } 
        
        StudioRAS.exitPoint(this, "ReplaceAll", 1);
    }
    /**
     * Counts newline characters at offsets 0 through pos inclusive; for a\nb and pos 1 it returns
     * 1. pos must be below the text length, or charAt throws.
     */
    public int LinesDown( int pos )
    {
         int rc = 0;
         String stext = fr.getBody().getText();

         for ( int i = 0; i <= pos; i++ )
         {
            if ( stext.charAt( i ) == '\n' )
              rc++;
         }
         return rc;
    }
}
