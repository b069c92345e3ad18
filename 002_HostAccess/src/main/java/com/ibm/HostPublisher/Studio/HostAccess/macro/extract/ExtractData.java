/*
 * Holds a rectangle of host-screen text as rows of strings and splits every row into columns at
 * the character offsets kept in indexVector. The offsets are either handed in or guessed from the
 * row with the most words; checkWhiteSpacesLineup then shifts or drops them until each one falls
 * on a space in every row. Later calls move, add or remove offsets and re-split, and each change
 * refreshes rowData through divideData. Column names come from a header line or from defaults and
 * can be rewritten into lower-case identifiers. toHPVariableInfo turns each column into an array
 * variable with coordinates inside the selection, counting double-width characters as two cells
 * when the session uses one of the listed code pages.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.extract;

import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.common.HPCoordinates;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLConnection;

import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

public class ExtractData implements Cloneable {
	
	/**
	 * One String array per row, one cell per column; every boundary change refills it through
	 * divideData.
	 */
	public Object[][] rowData;
	String[] columnNames;
	/**
	 * Integer start offsets of the columns within each row, in left-to-right order; the first
	 * entry is the start of column 0.
	 */
	public Vector indexVector;
	/**
	 * Used as the screen rectangle (top, left, bottom, right) of the extracted text, not as
	 * margins.
	 */
	Insets selected;
	String[] stringData;
	private int numRows;
	private int numColumns;
	private String extractName;
	private boolean existing = false;
	/**
	 * Filled only by the guessing constructor: entry j lists earlier double-space offsets that
	 * checkWhiteSpacesLineup may use for boundary j.
	 */
	private Vector backups = new Vector();
	/**
	 * Selects the cell-counting branch of toHPVariableInfo.
	 */
	boolean booleanDBCSCodePageInUse = false;
	
	// column boundaries are supplied by the caller
	public ExtractData(String[] stringData, Insets selected,
							HostAccessUITerminal terminal,
							Vector indices ) {
		this.selected = selected;
		// Vector.clone gives this object its own list, so later boundary moves do not change the
		// caller's vector.
		this.indexVector = (Vector) indices.clone();
		this.rowData = new Object[stringData.length][];
		this.numRows = stringData.length;
		
		this.stringData = stringData;
	
		divideData(stringData);
		numColumns = indices.size();
		
		// Check and see if we are in a DBCS Code Page
	    int codepage = ((ECLConnection) terminal.getECLSession()).GetCodePage();
		String codePage = null; 
		// "037" parses back to 37 in checkCodePages, so both branches end in the same numeric
		// lookup.
		if (codepage == 37) {
			codePage = "037"; //$NON-NLS-1$
		}
		else 
		{
			Integer cp = new Integer(codepage);
			codePage = cp.toString();
		}
		
		if (isDBCSCodePage(codePage)) {
			booleanDBCSCodePageInUse = true;
		}
		else
		{
			booleanDBCSCodePageInUse = false;
		}
		
		
	}
	
	// column boundaries are guessed from the row with the most tokens
	public ExtractData(String[] stringData, Insets selected,HostAccessUITerminal terminal) {
		Vector backup = null;
		
		this.selected = selected;
		this.indexVector = new Vector();
		this.rowData = new Object[stringData.length][];
		this.numRows = stringData.length;
		
		this.stringData = stringData;
		
		// find the row with the most tokens
		int longest = 0;
		int columnIndex=0;
		
		// The comparison is strict, so when rows tie, the first row with the top token count is
		// used.
		for(int i=0; i<stringData.length; i++) {
			StringTokenizer st = new StringTokenizer(stringData[i]);
			if(st.countTokens() > columnIndex) {
				longest = i;
				columnIndex = st.countTokens();
			}
		}
		
		boolean start = false;
		
		Integer beginning = new Integer(0);

		// Column 0 always starts at offset 0, and backups gets an empty entry so that its indices
		// stay in step with indexVector.
		indexVector.addElement(beginning);
		backup = new Vector();
		Vector temp = new Vector();
		backups.addElement(backup);
		backup=temp;
		
		// Scans the chosen row after its leading spaces. Each space followed by a non-space
		// becomes a boundary, and spaces followed by another space become fallbacks for the next
		// boundary. For "  ab  cd e" this gives boundaries [0, 5, 8] and fallbacks [4] for
		// boundary 5.
		for(int i=0; i<stringData[longest].length()-1; i++) {
			if (start == false) {
				if (stringData[longest].charAt(i) == ' ')
					continue;
				else
					start = true;
			}
			
			if ((stringData[longest].charAt(i) == ' ') &&
				(stringData[longest].charAt(i+1) == ' ')) {
					backup.addElement(new Integer(i));
				} else if ((stringData[longest].charAt(i) == ' ') &&
						(stringData[longest].charAt(i+1) != ' ')) {
						Integer nextBeginning = new Integer(i);
						indexVector.addElement(nextBeginning);
						temp = new Vector();
						backups.addElement(backup);
						backup=temp;
					}
		}
		
		// Each false return uses up one fallback or removes one boundary, so the loop ends after a
		// finite number of passes.
		while(true) {
			if(checkWhiteSpacesLineup(stringData) == true)
				break;
		}
		
		
		
		divideData(stringData);
		numColumns = indexVector.size();
		
		// Check and see if we are in a DBCS Code Page
	    int codepage = ((ECLConnection) terminal.getECLSession()).GetCodePage();
		String codePage = null; 
		if (codepage == 37) {
			codePage = "037"; //$NON-NLS-1$
		}
		else 
		{
			Integer cp = new Integer(codepage);
			codePage = cp.toString();
		}
		
		if (isDBCSCodePage(codePage)) {
			booleanDBCSCodePageInUse = true;
		}
		else
		{
			booleanDBCSCodePageInUse = false;
		}
	}
	
	// if the white spaces have not lined up, we have to 
	// move some index to the next charactor to make them lineup
	// or remove one index
	public boolean checkWhiteSpacesLineup(String[] stringData) {
		Vector oldIndexVector = null;
		
		// Checks the rows in order and returns false after the first change, so the caller
		// restarts from row 0. Each row must reach past every boundary, because charAt is read
		// there.
		for(int i=0; i<stringData.length; i++) {
			oldIndexVector = (Vector) indexVector.clone();
			indexVector = new Vector();
			
			indexVector.addElement(oldIndexVector.elementAt(0));
			for(int j=1; j<oldIndexVector.size(); j++) {
				Integer start = (Integer) oldIndexVector.elementAt(j);
				// A boundary at offset 0 past the first entry is left out of the rebuilt vector.
				if (start.intValue() == 0)
					continue;
				else if(stringData[i].charAt(start.intValue()) == ' ')
					indexVector.addElement(oldIndexVector.elementAt(j));
				else {
					// The boundary lands on a non-space in this row. With rows "  ab  cd e" and "
					// ab cde f", boundary 5 hits 'c', so fallback 4 replaces it, and [0, 4, 8]
					// then passes both rows.
					Vector temp = (Vector) backups.elementAt(j);
					// With no fallback left, the boundary is dropped together with its fallback
					// list, which merges the two columns.
					if(temp.isEmpty()) {
						oldIndexVector.removeElementAt(j);
						backups.removeElementAt(j);
						indexVector = oldIndexVector;
						return false;
					}
					Integer newStart = (Integer) temp.elementAt(0);
					// A fallback at or before the previous boundary is thrown away and leaves the
					// boundary as it was.
					if(newStart.intValue() > ((Integer)oldIndexVector.elementAt(j-1)).intValue())
						oldIndexVector.setElementAt(newStart, j);
					temp.removeElementAt(0);
					indexVector = (Vector) oldIndexVector.clone(); 
					return false;
				}
			}
		}
		return true;
	}	
	
	
	/**
	 * Cells are taken from each boundary up to the next one, and the last cell runs to the end of
	 * the row. The text is not trimmed. Nothing happens while there are no boundaries.
	 */
	public void divideData(String[] stringData) {
		if( indexVector.size() > 0) {
			for(int i=0; i<stringData.length; i++) {
				String[] rowData1 = new String[indexVector.size()];
				for(int j=1; j<indexVector.size(); j++) {
					Integer start = (Integer) indexVector.elementAt(j-1);
					Integer end = (Integer) indexVector.elementAt(j);
					rowData1[j-1] = stringData[i].substring(start.intValue(), end.intValue());
				}
				Integer lastColumn = (Integer) indexVector.elementAt(indexVector.size()-1);
				rowData1[indexVector.size()-1] = stringData[i].substring(lastColumn.intValue());
				rowData[i] = rowData1;
			}
			
		}
	}
	
	public void divideData() {
		divideData(stringData);
	}
	
	/**
	 * New rows are split at the current boundaries and trimmed, unlike divideData. They are stored
	 * only in rowData, and stringData is left unchanged, so a later divideData rewrites only the
	 * original rows.
	 */
	public void addData(String[] newStringData, HostAccessUITerminal terminal) {
		Object[][] newRowData = null;
		Object[] rowData1 = null;
		
		newRowData = new Object[rowData.length+newStringData.length][];
		
		for(int i=rowData.length; i<rowData.length+newStringData.length; i++) {
			rowData1 = new String[indexVector.size()];
			
			for(int j=1; j<indexVector.size(); j++) {
				Integer start = (Integer) indexVector.elementAt(j-1);
				Integer end = (Integer) indexVector.elementAt(j);
				rowData1[j-1] = newStringData[i-rowData.length].substring(start.intValue(), end.intValue()).trim();
			}
			Integer lastColumn = (Integer) indexVector.elementAt(indexVector.size()-1);
			rowData1[indexVector.size()-1] = newStringData[i-rowData.length].substring(lastColumn.intValue()).trim();
			newRowData[i] = rowData1;
		}
			
		// The existing rows fill the first positions, so the new rows follow them in order.
		for(int i=0; i<rowData.length; i++) {
			newRowData[i] = rowData[i];
		}	
			
		rowData = new Object[newRowData.length][];
		rowData = newRowData;
		numRows = rowData.length;
	}
	
	/**
	 * Places the other object's cells to the right of this object's cells, row by row. The other
	 * object must have at least numRows rows. indexVector and columnNames are left unchanged.
	 */
	public void appendData(ExtractData extractData) {
		Object[][] rowData1 = new Object[numRows][numColumns+extractData.getNumColumns()];
		
		for(int i=0; i<numRows; i++) {
			for(int j=0; j<numColumns; j++) {
				rowData1[i][j] = rowData[i][j];
			}
			for(int j=numColumns; j<numColumns + extractData.getNumColumns(); j++) {
				rowData1[i][j] = extractData.getValueAt(i, j-numColumns);
			}
		}
			
		numColumns = numColumns + extractData.getNumColumns();
		rowData = rowData1;
	}
	
	public Object[][] getData() {
		return rowData;
	}
	
	public String[] getStringData() {
		return stringData;
	}
	
	public String[] getColumnNames() {
		return columnNames;
	}
	
	/**
	 * Builds the defaults "column0" to "columnN-1" first. list[0] is read as a header line laid
	 * out in the same columns as the data.
	 */
	public void setColumnNames(String[] list) {
		String[] newColumns = null;
		
		newColumns = new String[indexVector.size()];
		
		for(int i=0; i<indexVector.size(); i++) {
			newColumns[i] = new StringBuffer("column").append(String.valueOf(i)).toString(); //$NON-NLS-1$
		}
		
		if(list != null ) {
			// With no boundaries, columnNames is left as it was.
			if( indexVector.size() == 0)
				return;
			String names = list[0];
			boolean notShiftedColumns = true;
			for(int i=1; i<indexVector.size(); i++) {
				Integer start = (Integer) indexVector.elementAt(i-1);
				Integer end = (Integer) indexVector.elementAt(i);
				
				// The header ends inside this column, so its tail becomes this name, and the later
				// columns keep their defaults.
				if ((end.intValue()) > ((names.length()-1)) && (start.intValue() < (names.length()-1))){
					newColumns[i-1] = names.substring(start.intValue());
					break;
				} else if(Character.isWhitespace(names.charAt(end.intValue()))) {
					String tempName = names.substring(start.intValue(), end.intValue()).trim();
					
					if( tempName.length() > 0 ) {
						while(Character.isWhitespace(tempName.charAt(0 )) && tempName.length() > 1)
							tempName = tempName.substring(1);
						newColumns[i-1] = tempName;
					}
					
					if( (newColumns[i-1].equals("")) || (newColumns[i-1].equals(" "))) { //$NON-NLS-1$ //$NON-NLS-2$
						newColumns[i-1] = new StringBuffer("column").append(String.valueOf(i)).toString(); //$NON-NLS-1$
					}
				} else {
					// A header word crosses a boundary, so the names are taken by splitting the
					// header on whitespace instead of by position.
					notShiftedColumns = false; 
					break;
				}
			}
			
			// The last name is the untrimmed rest of the header from the last boundary on.
			if( notShiftedColumns ) {
				Integer lastStart = (Integer) indexVector.elementAt(indexVector.size()-1);
				if(lastStart.intValue() < (names.length()-1)) {
					newColumns[indexVector.size()-1] = names.substring(lastStart.intValue());
				}
				if(newColumns[indexVector.size()-1].equals("")) { //$NON-NLS-1$
					newColumns[indexVector.size()-1] = "lastColumn"; //$NON-NLS-1$
				}
				
				columnNames = newColumns;
				return;		
			}
			
			for( int i=0; i<indexVector.size()-1; i++) {
				newColumns[i] = new StringBuffer("column").append(String.valueOf(i)).toString(); //$NON-NLS-1$
			}	
				
			StringTokenizer st = new StringTokenizer(names);
			columnNames = new String[indexVector.size()];
			if(st.countTokens() == indexVector.size()) {
				for(int i=0; i<indexVector.size(); i++) {
					columnNames[i] = (String) st.nextElement();
				}
			} else if(st.countTokens() > indexVector.size()) {
				for(int i=0; i<indexVector.size(); i++) {
					columnNames[i] = (String) st.nextElement();
				}
				while(st.hasMoreElements()) {
					columnNames[indexVector.size()-1] = new StringBuffer(String.valueOf(columnNames[indexVector.size()-1])).append("_").append(st.nextElement()).toString(); //$NON-NLS-1$
				}
			} else {
				// With fewer words than columns, the words name the leading columns and the rest
				// keep their defaults.
				columnNames = newColumns;
				int length = st.countTokens();
				for(int i=0; i<length; i++) {
					columnNames[i] = (String) st.nextElement();
				}
			}
		} else {
			columnNames = newColumns;
		}
	}
	
	public int getColumnWidth(int col) {
		Integer start = (Integer) indexVector.elementAt(col);
		Integer end = null;
		
		// The last column is measured to the row's end, selected.right - selected.left + 1 characters
		// in, rather than to a following boundary.
		if(col == indexVector.size() -1) {
			// If the selection runs from left 5 to right 24 (20 characters) and the last column
			// starts at 15, its width is 5.
			end = new Integer(selected.right - selected.left + 1);
		} else {
			end = (Integer) indexVector.elementAt(col+1);
		}
		
		return (end.intValue() - start.intValue());
	}
	
	public Object getValueAt(int row, int col) {
		return rowData[row][col];
	}
	
	public void setValueAt(Object value, int i, int j) {
		rowData[i][j] = value;
	}
	
	/**
	 * The merged column indices must be contiguous. Their names become one name, and the
	 * boundaries of all but the first are removed. With names [a,b,c,d] and columns {1,2}, the
	 * names become [a, columnName, d].
	 */
	public void merge(int[] columns, String columnName) {
		Vector toMerge = null;
		String[] newColumnNames = null;
		int offset = 0;
		
		toMerge = new Vector();
		newColumnNames = new String[(columnNames.length - columns.length+1)];
		
		for(int i=0; i<columns.length; i++) {
			toMerge.addElement(new Integer(columns[i]));
		}
		
		for(int i=0; i<newColumnNames.length; i++) {
			Integer temp = new Integer(i);
			if(toMerge != null) {
				if(!toMerge.contains(temp)) {
					newColumnNames[i] = columnNames[i];
				} else {
					newColumnNames[i] = columnName;
					offset = toMerge.size();
					toMerge = null;
					continue;
				}
			} else {
				// After the merged entry, each later name is read offset-1 places further on in
				// the old array.
				newColumnNames[i] = columnNames[i+offset-1];
			}
		}
		
		Vector removeList = new Vector();
		// Vector.removeElement removes the first boundary equal to each value.
		for(int i=1; i<columns.length; i++) {
			removeList.addElement(indexVector.elementAt(columns[i]));
		}
		
		for(int i=0; i<removeList.size(); i++) {
			indexVector.removeElement(removeList.elementAt(i));
		}
		
		divideData();
		// Needs at least one row to read the new column count.
		numColumns = rowData[0].length;
		columnNames = newColumnNames;
	}
	
	/**
	 * X is a column's offset within the selection, Y is 0, and DY is the selection's height in
	 * rows. DX is the distance to the next boundary, or to the end of row 0 for the last column.
	 */
	public Vector toHPVariableInfo() {
		Vector list = null;
		HPVariableInfo variableInfo = null;
		
		list = new Vector();
		if (!booleanDBCSCodePageInUse)
		{
			for(int i=0; i<indexVector.size()-1; i++) {
				variableInfo = new HPVariableInfo();
			
				variableInfo.setType("array"); //$NON-NLS-1$
				HPCoordinates hpCoordinates = new HPCoordinates();
				hpCoordinates.setX((Integer) indexVector.elementAt(i));
				hpCoordinates.setY(0);
				hpCoordinates.setDX(((Integer) indexVector.elementAt(i+1)).intValue() - ((Integer) indexVector.elementAt(i)).intValue());
				hpCoordinates.setDY(selected.bottom-selected.top+1);
				variableInfo.setCoordinates(hpCoordinates);
				variableInfo.setName(columnNames[i]);
				list.addElement(variableInfo);
			}
			variableInfo = new HPVariableInfo();
		
			variableInfo.setType("array"); //$NON-NLS-1$
			HPCoordinates hpCoordinates = new HPCoordinates();
			hpCoordinates.setX((Integer) indexVector.elementAt(indexVector.size()-1));
			hpCoordinates.setY(0);
			hpCoordinates.setDX(stringData[0].length() - ((Integer) indexVector.elementAt(indexVector.size()-1)).intValue());
			hpCoordinates.setDY(selected.bottom-selected.top+1);
			variableInfo.setCoordinates(hpCoordinates);
			variableInfo.setName(columnNames[indexVector.size()-1]);
			list.addElement(variableInfo);
		}
		else
		{
		  /*******************************************************************/
	      //Else we are in a DBCS Host Code Page and we need to process chars
		  /********************************************************************/
				  
			  for(int i=0; i<indexVector.size(); i++) {
				variableInfo = new HPVariableInfo();

				variableInfo.setType("array"); //$NON-NLS-1$
				HPCoordinates hpCoordinates = new HPCoordinates();
				// On a DBCS code page, X and DX are recomputed by cell count from row 0 alone,
				// where a double-width character takes two cells.
				String thisRow = new String(stringData[0]);
				int firstChar = (int) ((Integer) indexVector.elementAt(i));
				int length = 0;
				
				if (i == (indexVector.size()-1))
				{
				  length = stringData[0].length()-firstChar;	
				}
				else
				{
				  length = ((Integer) indexVector.elementAt(i+1)).intValue() - firstChar; /* Non-dbcs length*/
				}
							
				/*This is the SBCS - width - separately calculate for DBCS chars */
							
				int DBCS_X = 0;
				
				// X counts the cells before the column. If row 0 starts with two double-width
				// characters and a space and the column starts at index 3, X is 2+2+1 = 5.
				for(int x=0;x<firstChar;x++) {
				  if (IsDBCSChar( thisRow.charAt(x)) ) {
					DBCS_X = DBCS_X + 2;
				  }
				  else {				  
					  DBCS_X = DBCS_X + 1;
				  }
				}
				
				hpCoordinates.setX(new Integer(DBCS_X).intValue());

				/**
				* Now calculate the DX - we have to examine the Length length of char
				*  each one
				* to determine if it is a DBCS char or not.
				*/

				int DBCS_DX = 0;
				// DX adds up the cells of the column's own characters in the same way.
				for(int indx=0;indx<length;indx++) {
				  if (IsDBCSChar( thisRow.charAt(firstChar + indx)) ) {
					DBCS_DX += 2;
				  }
				  else {
					DBCS_DX++;
				  }
				}
								
				hpCoordinates.setDX(new Integer(DBCS_DX).intValue());
				
				hpCoordinates.setY(0);
				hpCoordinates.setDY(selected.bottom-selected.top+1);
				variableInfo.setCoordinates(hpCoordinates);
				variableInfo.setName(columnNames[i]);
				list.addElement(variableInfo);  
			  }
		} //End outer else
		
		return list;
	}
// Determine if in DBCS Mode - if so have to process differently
  public boolean isDBCSCodePage(String codePage) {
		// The code page comes in as text and is matched as a number against DBCSCodePages.
		return checkCodePages(DBCSCodePages, codePage);
  }

	private boolean checkCodePages(int pageArray[], String pageCmp) 
	{
		boolean matchedPage = false;
		if(pageArray != null && pageCmp != null)
		{
			try {
				//Coming in as a string we first need to make it an integer
				int intPageCmp = Integer.valueOf(pageCmp).intValue();
		    	matchedPage = checkCodePages(pageArray, intPageCmp);
		  	} catch (NumberFormatException nfe) {
			}
		}
		return matchedPage;		
	}
	
  private boolean checkCodePages(int pageArray[], int pageCmp) 
  {
	boolean matchedPage = false;
	for (int i=0; i<pageArray.length; i++) 
	{
		if (pageArray[i] == pageCmp) 
		{
			matchedPage = true;
			break;
		}
	}
	
	return matchedPage;
  }
  
  /**
   * The numeric code pages that make toHPVariableInfo count cells.
   */
  static public final int[] DBCSCodePages = {
    930, 939, 933, 937, 935, 942, 949, 950,
    948, 964, 1381
  };

 /**
  * Inclusive character ranges counted as double width. The {0, 0} pair ends the table and stops
  * the search.
  */
 private static final char[][] dbrange = {
    { '\u00b0', '\u00ff' }, /*latin 1 - 176/0xb0 - 255/0xff */
    { '\u0100', '\u01ff' }, /*LATIN EXTENDED-A, LATIN EXTENDED-B*/
    { '\u02b0', '\u02e9' }, /*SPACING MODIFIER LETTERS*/
    { '\u0370', '\u04ff' }, /*GREEK and CYRILLIC*/
    { '\u2000', '\u27be' }, /*GEN PUNCT ,SUPERSCRIPST and SUBSCRIPTS, CURRENCY SYMBOLS, 
                              COMBINING DIACRITIC MARKS FOR SYMBOLS, LETTER LIKE SYMBOLS
                              NUMBER FORMS, ARROWS, MATHEMATICAL OPERATORS, MISC TECH,
                              CONTROL PICTURES, OPTICAL CHAR RECOGNITION, ENCLOSED ALPHANUMERICS
                              BOX DRAWING, BLOCK ELEMENTS, GEOMETRIC SHAPES, MISCELLANEOUS SYMBOLS, 
                              DINGBATS*/
    { '\u3000', '\u33fe'}, /* CJK SYMBOLS AND PUNCTUATION, HIRAGANA, KATAKANA,  */
                            /*  BOPOMOFO, HANGUL COMPATIBILITY JAMO, KANBUN,  */
							/* BOPOMOFO EXTENDED CJK STROKES, KATAKANA PHONETIC EXTENSION, */
							/*  ENCLOSED CJK LETTERS AND MONTHS, CJK COMPATIBILITY*/
    { '\u4e00', '\u9fff'}, /*CJK UNIFIED IDEOGRAPHS */
    { '\uac00', '\ud7a3'}, /*HANGUL SYLLABLES*/
    { '\ue000', '\uf8ff'}, /*PRIVATE USE AREA*/
	{ '\uf900', '\ufaff'}, /*CJK COMPATIBILITY IDEOGRAPHS*/
    { '\ufe30', '\ufe4f'}, /*CJK COMPATIBILITY FORMS*/
	{ '\ufe50', '\ufe6f'}, /*SMALL FORM VARIANTS */
    { '\uff01', '\uff5e'}, /*HALFWIDTH and FULLWIDTH FORMS*/
	{ '\uffe0', '\uffe6'}, /*FULLWIDTH SIGNS*/

    { (char)0, (char)0 }
};
/*****************************************************************************/
// Routine to Determine DBCS char vs. SBCS char
 public boolean IsDBCSChar(char aChar) {
    int i = 0;
    boolean dbcs = false;

    // These two code points lie inside a listed range but are counted as one cell.
    if (aChar == 0x20a9) return false;

    if (aChar == 0x20ac) return false;

    while (dbrange[i][0] != 0) {
      if (dbrange[i][0] <= aChar && dbrange[i][1] >= aChar) {
	dbcs = true;
	break;
      }
      i++;
    }

    // Five characters below the first range are also counted as double width.
    if (!dbcs &&
	(aChar == '\u00a1' ||
	 aChar == '\u00a4' ||
	 aChar == '\u00a7' ||
	 aChar == '\u00a8' ||
	 aChar == '\u00aa' )) {
      dbcs = true;
    }

    return dbcs;
 }

	public void setColumnName(int col, String name) 
	{
		// -1 means no column, so the call is ignored.
		if(col == -1) return;
		this.columnNames[col] = name;
	}
	
	/**
	 * Stores width as the start offset of column col, replacing its boundary; it is not measured
	 * from the previous boundary.
	 */
	public void setColumnWidth(int col, int width) {
		indexVector.removeElementAt(col);
		Integer temp = new Integer(width);
		indexVector.insertElementAt(temp, col);
		
		divideData(this.stringData);
	}
	
	/**
	 * The left-bound moves shift the start of column col by one, and the right-bound moves shift
	 * the start of column col+1. None of them checks the neighbouring boundaries.
	 */
	public void moveLeftBoundLeft(int col) {
		Integer old = (Integer) indexVector.elementAt(col);
		indexVector.removeElementAt(col);
		Integer temp = new Integer(old.intValue() - 1);
		indexVector.insertElementAt(temp, col);
		
		divideData(this.stringData);
	}
	
	public void moveLeftBoundRight(int col) {
		Integer old = (Integer) indexVector.elementAt(col);
		indexVector.removeElementAt(col);
		Integer temp = new Integer(old.intValue() + 1);
		indexVector.insertElementAt(temp, col);
		divideData(this.stringData);
	}
	
	public void moveRightBoundLeft(int col) {
		Integer old = (Integer) indexVector.elementAt(col+1);
		indexVector.removeElementAt(col+1);
		Integer temp = new Integer(old.intValue() - 1);
		indexVector.insertElementAt(temp, col+1);
		
		divideData(this.stringData);
	}
	
	public void moveRightBoundRight(int col) {
		Integer old = (Integer) indexVector.elementAt(col+1);
		indexVector.removeElementAt(col+1);
		Integer temp = new Integer(old.intValue() + 1);
		indexVector.insertElementAt(temp, col+1);
		
		divideData(this.stringData);
		
	}
	
	/**
	 * Splits a column at the middle of its range, rounding down. For a last column starting at 10
	 * in a 21-character row, the end is 20 and the new boundary is 15.
	 */
	public void divideColumn(int col) {
		Integer beginning = (Integer) indexVector.elementAt(col);
		Integer ending = null;
		Integer separator = null;
		int tempInt;
		
		if(col == indexVector.size()-1) {
			ending = new Integer(stringData[0].length()-1);
			tempInt = (beginning.intValue()+ending.intValue()) / 2;
			separator = new Integer(tempInt);
			indexVector.addElement(separator);
		} else {
			ending = (Integer) indexVector.elementAt(col+1);
			tempInt = (beginning.intValue()+ending.intValue()) / 2;
			separator = new Integer(tempInt);
			indexVector.insertElementAt(separator, col+1);
		}
		
		divideData(this.stringData);
		numColumns = indexVector.size();
		
		String[] tempColumn = new String[columnNames.length+1];
		
		int tempInt1 = 0;
		
		// Names before col keep their place. A new "column" entry goes after col, and the later
		// names move up one place.
		for(int i=0; i<columnNames.length; i++) {
			if (i != col) {
				tempColumn[i+tempInt1] = columnNames[i];
			} else {
				tempColumn[i] = columnNames[i];
				tempColumn[i+1] = new String("column"); //$NON-NLS-1$
				tempInt1 = 1;
			}
		}
		
		columnNames = tempColumn;
		
	}
	
	/**
	 * Each row is followed by the platform line separator.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		String newline = System.getProperty("line.separator"); //$NON-NLS-1$
		
		for(int i=0; i<stringData.length; i++) {
			sb.append(stringData[i]).append(newline);
		}
		
		return sb.toString();
	}
	
	public String getExtractName() {
		return extractName;
	}
	
	public void setExtractName(String name) {
		extractName = name;
	}
	
	public boolean isExisting() {
		return existing;
	}
	
	public void setExisting(boolean value) {
		existing = value;
	}
	
	public int getNumColumns() {
		return numColumns;
	}
		
	public boolean columnNamesValid() {
		for(int i=0; i<columnNames.length; i++) {
			if(!isValidColumnName(columnNames[i]))
				return false;
		}
		return true;
	}
		
	/**
	 * A valid name is non-empty, starts with a letter-like character or '_' that is not upper
	 * case, and contains only Java identifier characters after that, excluding '$'. For example,
	 * "acct_no" passes, while "Acct" and "no.1" fail.
	 */
	public boolean isValidColumnName(String columnName) {
		if (columnName.length() == 0)
			return false;
					
		if((!Character.isUnicodeIdentifierStart(columnName.charAt(0))) && (columnName.charAt(0) != '_'))
			return false;
		
		if(Character.isUpperCase(columnName.charAt(0)))
				return false;
											
		for (int j=1; j<columnName.length(); j++) {
			if (!Character.isJavaIdentifierPart(columnName.charAt(j)))
				return false;
			// isJavaIdentifierPart accepts '$', so it is rejected separately.
			if((columnName.charAt(j) == '$'))
				return false;
		}
		return true;				
	}
	
	/**
	 * Blank names become "column" plus their index before they are checked.
	 */
	public void makeColumnsValid() {
		for( int i=0; i<columnNames.length; i++) {
			columnNames[i] = columnNames[i].trim();
			if(columnNames[i].length() == 0) {
				columnNames[i] = new String(new StringBuffer("column").append(new Integer(i).toString()).toString()); //$NON-NLS-1$
			}
			
			if(!isValidColumnName(columnNames[i])) 
				makeColumnNameValid(i);
		}
	}
	
	/**
	 * Makes the first character '_' or lower case, then collapses each run of invalid characters
	 * into one '_'. For example, "Acct No." becomes "acct_No_".
	 */
	public void makeColumnNameValid(int col) 
	{
		if (! Character.isJavaIdentifierStart(columnNames[col].charAt(0))) 
		{
			StringBuffer sb = new StringBuffer(columnNames[col]);
			sb.setCharAt(0, '_');
			columnNames[col] = sb.toString();
		} 
		else if (Character.isUpperCase(columnNames[col].charAt(0))) 
		{
			StringBuffer sb = new StringBuffer(columnNames[col]);
			sb.setCharAt(0, Character.toLowerCase(columnNames[col].charAt(0)));
			columnNames[col] = sb.toString();
		}
		
		// '$' passes isJavaIdentifierStart, so a leading one is replaced here.
		if( (columnNames[col].charAt(0) == '$')) 
		{
			StringBuffer sb = new StringBuffer(columnNames[col]);
			sb.setCharAt(0, '_');
			columnNames[col] = sb.toString();
		}
		
		StringBuffer validName = new StringBuffer();
		
		validName.append(columnNames[col].charAt(0));
		for (int j=1; j<columnNames[col].length(); j++) 
		{
			if (!Character.isJavaIdentifierPart(columnNames[col].charAt(j))) 
			{				
				if (validName.charAt(validName.length()-1) != '_')
				{
					validName.append("_"); //$NON-NLS-1$		
				}	
			}
			else
			{
				// Each '$' becomes its own '_', without the collapsing used for invalid
				// characters.
				if((columnNames[col].charAt(j) == '$'))
					validName.append("_");//$NON-NLS-1$		
				else		
					validName.append(columnNames[col].charAt(j));
			}
		}
		columnNames[col] = validName.toString();		
	}
	
	
	
	
	/**
	 * Object.clone copies only references, so the copy shares rowData, indexVector and columnNames
	 * with this object. Only its stringData is replaced, and its rows are not re-split until
	 * divideData is called.
	 */
	public ExtractData applyToCurrentTerm(HostAccessUITerminal terminal) {
		ExtractData data = null;
		try {
			try {
				data = (ExtractData) this.clone();
				// Reads one character more than the selection's width on each selected row.
				int width = selected.right - selected.left + 2;
				int height = selected.bottom - selected.top + 1;
				 String[] stringData = new String[height];
				for( int i=0; i<height; i++) {
					stringData[i] = terminal.getString(selected.top+i, selected.left, width);
				}
				
				data.stringData = stringData;
					
			} catch(Exception e) {
				StudioRAS.exception(this, "applyToCurrentTerm", e);  //$NON-NLS-1$
			}
		} catch(Throwable t) {}
		return data;
	}
	
	public Insets getInsets() {
		return selected;
	}
	
	/**
	 * Returns the live vector, so changes to it change this object's boundaries.
	 */
	public Vector getIndices() {
		return indexVector;
	}

	}
