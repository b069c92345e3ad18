/*
 * Provides a Swing combo box of host code pages, where each entry is a CodePageComboData built
 * when the class loads from parallel key and value string arrays plus a localized label. There are
 * two shared static tables: one for VT, and one used for both 3270 and 5250. The int constructor
 * picks a table, copies its entries into the combo, then selects the entry matching a locale-based
 * value and key from CodePage. setSelectedItem(String,String) matches on both the value and the
 * key, because one value can belong to several entries. The Vector constructor shows the caller's
 * Vector and preselects a fixed index instead.
 */
package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import com.ibm.eNetwork.HOD.common.CodePage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Keeps the list of codepages as a JComboBox. It has the option of showing
 * the correct codepages for VT/3270/5250.
 */
public class CodePageComboBox extends JComboBox
{
	/**
	 * Type selectors for the int constructor and initComboBox. VT picks the VT table, while the
	 * other two both pick the 3270 table and differ only in the id later passed to CodePage.
	 */
	public static final int VT = 0;
	public static final int THIRTY_TWO_SEVENTY = 1;  
	public static final int FIFTY_TWO_FIFTY = 2;
	
	// The same code page value may map to two separate keys
	static String[] vtKey = new String[] {
		"KEY_GERMANY","KEY_ITALY","KEY_FRENCH/CANADIAN","KEY_SWISS","KEY_SPANISH",
		"KEY_DEC_MULT","KEY_US","KEY_BRITISH","KEY_DUTCH","KEY_FINNISH","KEY_FRENCH",
		"KEY_NORWEGIAN/DANISH","KEY_SWEDISH"};

	/**
	 * Parallel to vtKey: entry i of CODEPAGESVT pairs vtValue[i] with vtKey[i], so both arrays
	 * must keep 13 entries in matching order. "1100" sits at indices 5 and 6, which is why
	 * selection compares keys as well.
	 */
	static String[] vtValue = new String[] {
		"1011","1012","1020","1021","1023","1100","1100","1101","1102","1103","1104",
		"1105","1106"};

	/**
	 * Parallel to value by index across all 68 entries (indices 0 to 67). Adding or removing a key
	 * without the matching change in value shifts every later pairing in CODEPAGES3270.
	 */
	static String[] key = new String[]{
		"KEY_BRAZIL","KEY_NETHERLANDS","KEY_BELGIUM","KEY_CANADA","KEY_US","KEY_PORTUGAL",
		"KEY_AUSTRIA","KEY_GERMANY","KEY_DENMARK","KEY_NORWAY","KEY_SWEDEN","KEY_FINLAND",
		"KEY_ITALY","KEY_LATIN_AMERICA","KEY_SPAIN","KEY_UNITED_KINGDOM","KEY_FRANCE",
		"KEY_ARABIC","KEY_HEBREW", "KEY_MULTILINGUAL", "KEY_HEBREW_OLD", "KEY_THAI",
		"KEY_BOSNIA_HERZEGOVINA", "KEY_CROATIA", "KEY_ROMANIA", "KEY_SLOVAKIA", "KEY_HUNGARY",
		"KEY_SLOVENIA","KEY_CZECH", "KEY_POLAND", "KEY_ICELAND", "KEY_GREECE", "KEY_MULTILINGUAL_ISO_EURO",
		"KEY_JAPAN_KATAKANA_EX", "KEY_KOREA_EX", "KEY_PRC_EX", "KEY_ROC_EX",
		"KEY_JAPAN_ENGLISH_EX", "KEY_SERBIA_MONTEGRO", "KEY_BULGARIA", "KEY_BELARUS",
		"KEY_MACEDONIA", "KEY_RUSSIA", "KEY_TURKEY", "KEY_OPEN_EDITION","KEY_LATVIA",
		"KEY_LITHUANIA", "KEY_ESTONIA", "KEY_UKRAINE", "KEY_BRAZIL_EURO", "KEY_NETHERLANDS_EURO",
		"KEY_PORTUGAL_EURO","KEY_US_EURO","KEY_BELGIUM_EURO","KEY_CANADA_EURO",
		"KEY_AUSTRIA_EURO","KEY_GERMANY_EURO","KEY_DENMARK_EURO","KEY_NORWAY_EURO",
		"KEY_SWEDEN_EURO","KEY_FINLAND_EURO","KEY_ITALY_EURO","KEY_LATIN_AMERICA_EURO",
		"KEY_SPAIN_EURO","KEY_UNITED_KINGDOM_EURO", "KEY_FRANCE_EURO", "KEY_MULTILINGUAL_EURO",
		"KEY_ICELAND_EURO"
	};

	/**
	 * Many values repeat, for example "037" at indices 0 to 5 and "870" at 22 to 29, so a value
	 * alone does not identify an entry.
	 */
	static String[] value = new String[]{
		"037","037","037","037","037","037","273","273","277","277","278","278","280",
		"284","284","285","297","420","424","500", "803", "838", "870", "870", "870",
		"870", "870", "870", "870", "870", "871", "875", "924", "930", "933", "935",
		"937", "939", "1025", "1025", "1025", "1025", "1025", "1026", "1047", "1112",
		"1112", "1122", "1123", "1140", "1140", "1140", "1140", "1140", "1140", "1141",
		"1141", "1142", "1142", "1143", "1143", "1144", "1145", "1145", "1146",
		"1147", "1148", "1149"
	};

	/**
	 * Declared before the static blocks because static initializers run in textual order, and
	 * those blocks read labels from this bundle. A missing label key makes getString throw
	 * MissingResourceException, which fails class initialization.
	 */
	private static ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

	/**
	 * Shared by every VT combo box. Its element order fixes the combo indices, and the Vector
	 * constructor relies on the United_States entry sitting at index 6.
	 */
	public final static Vector CODEPAGESVT = new Vector();
	static {
		// Each entry takes a localized display label plus the value and key at the same index i,
		// so the label must describe that pair.
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("German"),
									vtValue[0], vtKey[0]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("Italian"),
									vtValue[1], vtKey[1]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("French_Canadian"),
									vtValue[2], vtKey[2]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("Swiss"),
									vtValue[3], vtKey[3]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("Spanish"),
									vtValue[4], vtKey[4]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("DEC_Mutinational_Replacement_Character_Set"),
									vtValue[5], vtKey[5]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("United_States"),
									vtValue[6], vtKey[6]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("British"),
									vtValue[7], vtKey[7]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("Dutch"),
									vtValue[8], vtKey[8]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("Finnish"),
									vtValue[9], vtKey[9]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("French"),
									vtValue[10], vtKey[10]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("NorwegianDanish"),
									vtValue[11], vtKey[11]));
		CODEPAGESVT.addElement(new CodePageComboData(myResources.getString("Swedish"),
									vtValue[12], vtKey[12]));
	}
	
	// These objects represent each possible Code Page. This Vector should be
	// initialized with CodePageComboData objects.
	public final static Vector CODEPAGES3270 = new Vector();
	static {
		// Order follows the key/value arrays index for index. Index 4 (value "037", key KEY_US) is
		// the entry the Vector constructor preselects for any non-VT Vector.
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("037_Brazil"),
									value[0], key[0]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("037_Netherlands"),
									value[1], key[1]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("037_Belgium"),
									value[2], key[2]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("037_Canada"),
									value[3], key[3]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("037_United_States"),
									value[4], key[4]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("037_Portugal"),
									value[5], key[5]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("273_Austria"),
									value[6], key[6]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("273_Germany"),
									value[7], key[7]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("277_Denmark"),
									value[8], key[8]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("277_Norway"),
									value[9], key[9]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("278_Sweden"),
									value[10], key[10]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("278_Finland"),
									value[11], key[11]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("280_Italy"),
									value[12], key[12]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("284_Latin-America_Spanish"),
									value[13], key[13]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("284_Spain"),
									value[14], key[14]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("285_United_Kingdom"),
									value[15], key[15]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("297_France"),
									value[16], key[16]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("420_Arabic_Speaking"),
									value[17], key[17]));
 		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("424_Hebrew_New_Code"),
									value[18], key[18])); 
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("500_Multilingual"),
									value[19], key[19])); 
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("803_Hebrew_Old_Code"),
									value[20], key[20]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("838_Thai"),
									value[21], key[21]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("870_BosniaHerzegovina"),
									value[22], key[22]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("870_Croatia"),
									value[23], key[23]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("870_Romania"),
									value[24], key[24]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("870_Slovakia"),
									value[25], key[25]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("870_Hungary"),
									value[26], key[26]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("870_Slovenia"),
									value[27], key[27]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("870_Czech_Republic"),
									value[28], key[28]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("870_Poland"),
									value[29], key[29]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("871_Iceland"),
									value[30], key[30]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("875_Greece"),
									value[31], key[31]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("924_Multilingual_ISO_Euro"),
		                            value[32], key[32]));		
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("930_Japan_Katakana_Extended"),
		                            value[33], key[33]));

		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("933_Korean_Extended"),
		                            value[34], key[34]));
                            
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("935_PRC_Simplified_Chinese_Extended"),
		                            value[35], key[35]));
		                         
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("937_ROC_Traditional_Chinese_Extended"),
		                            value[36], key[36]));  
		                         
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("939_Japan_Latin_Extended"),
		                            value[37], key[37]));
		
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1025_SerbiaMontenegro"),
										value[38], key[38]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1025_Bulgaria"),
										value[39], key[39]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1025_Belarus"),
										value[40], key[40]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1025_FYR_Macedonia"),
										value[41], key[41]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1025_Russia"),
										value[42], key[42])); 
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1026_Turkey"),
										value[43], key[43]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1047_Open_Edition"),
										value[44], key[44]));

		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1112_Latvia"),
										value[45], key[45]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1112_Lithuania"),
										value[46], key[46]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1122_Estonia"),
										value[47], key[47]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1123_Ukraine"),
										value[48], key[48]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1140_Brazil_Euro"),
										value[49], key[49]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1140_Netherlands_Euro"),
										value[50], key[50]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1140_Portugal_Euro"),
										value[51], key[51]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1140_United_States_Euro"),
										value[52], key[52]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1140_Belgium_Euro"),
										value[53], key[53]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1140_Canada_Euro"),
										value[54], key[54]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1141_Austria_Euro"),
										value[55], key[55]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1141_German_Euro"),
										value[56], key[56]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1142_Denmark_Euro"),
										value[57], key[57]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1142_Norway_Euro"),
										value[58], key[58]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1143_Sweden_Euro"),
										value[59], key[59]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1143_Finland_Euro"),
										value[60], key[60]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1144_Italy_Euro"),
										value[61], key[61]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1145_Latin-America_Euro_Spanish"),
										value[62], key[62]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1145_Spain_Euro"),
										value[63], key[63]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1146_United_Kingdom_Euro"),
										value[64], key[64]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1147_France_Euro"),
										value[65], key[65]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1148_Multilingual_Euro"),
		                            value[66], key[66]));
		CODEPAGES3270.addElement(new CodePageComboData(myResources.getString("1149_Iceland_Euro"),
										value[67], key[67]));
	}

	// This may be the same as 3270 because it really is just another version of the 3270.
	public final static Vector CODEPAGES5250 = CODEPAGES3270;
	
	/**
	 * The table this combo draws from. It holds a reference to one of the shared static Vectors or
	 * to the caller's Vector, and setSelectedItem(String,String) searches it rather than the
	 * combo's model.
	 */
	private Vector vCodePage;

	/**
	 * Constructs a new CodePageComboBox Object, which is defaulted to display
	 * the 3270 code pages.
	 */
	public CodePageComboBox()
	{
		// Same as passing THIRTY_TWO_SEVENTY: 3270 table and the CodePage default for id "1".
		this(THIRTY_TWO_SEVENTY);
	}

	/**
	 * Constructs a new CodePageComboBox Object, which is defaulted to display
	 * either the VT or the 3270/5250 code pages.
	 *
	 * @param type - Either VT or THIRTY_TWO_SEVENTY
	 */
	public CodePageComboBox(int type)
	{
		// type is expected to be VT, THIRTY_TWO_SEVENTY or FIFTY_TWO_FIFTY, because only those
		// three assign vCodePage before initComboBox reads it.
		setRenderer(new CodePageListCellRenderer());
		if (type == VT)
		{
			vCodePage = CODEPAGESVT;
		}
		else if (type == THIRTY_TWO_SEVENTY)
		{
			vCodePage = CODEPAGES3270;
		}
		else if (type == FIFTY_TWO_FIFTY)
		{
			// 5250 gets the 3270 table. CODEPAGES5250 refers to the same Vector, so using either
			// name here gives the same entries.
			vCodePage = CODEPAGES3270;
		}
			
		
		// type is passed on so the default selection can use the 5250-specific id even though the
		// list is shared with 3270.
		initComboBox(type);
	}

	/**
	 * Constructs a new CodePageComboBox Object, which displays only the
	 * code pages represented by vCodePage.
	 *
	 * @param The Vector that contains the code pages that will be displayed.
	 */
	public CodePageComboBox(Vector vCodePage)
	{
		// The items come from the given Vector through the superclass constructor, so initComboBox
		// is not called and no locale-based default is looked up.
		super(vCodePage);
		
		setRenderer(new CodePageListCellRenderer());
		// The check below compares references, so only the shared CODEPAGESVT object itself gets
		// index 6. Any other Vector, including a copy of it, gets index 4. setSelectedIndex throws
		// IllegalArgumentException when the list has too few entries for the chosen index.
		this.vCodePage = vCodePage;
		// Set default to US Codepage
		if(vCodePage == CODEPAGESVT)
			setSelectedIndex(6);
		else setSelectedIndex(4);
	}

	/**
	 * Intializes the display depending on the type of code pages to be
	 * displayed.
	 *
	 * @param The type of code that will be used.
	 */
	public void initComboBox(int type)
	{
		// Adds every entry of the table to this combo's model one at a time. Calling initComboBox
		// again would append the whole list a second time.
		Enumeration e = vCodePage.elements();
		Object cp = null;

		while (e.hasMoreElements())
		{
			cp = e.nextElement();
			addItem(cp);
		}

		cp = null;
		String codePageId = null;

		// VT maps to id "3", FIFTY_TWO_FIFTY to "2", and every other type, THIRTY_TWO_SEVENTY
		// included, to "1". The same id is used for both the value and the key lookup.
		if (type == VT)
		{
			codePageId="3";
		}
		else if (type == FIFTY_TWO_FIFTY)
		{
			codePageId="2";
		}
		else
		{
			codePageId="1";
		}
		// Value and key come from CodePage for the same id, so the two-argument overload can tell
		// apart entries that share a value. If nothing matches, the first entry stays selected.
		setSelectedItem (CodePage.getLocaleBasedCodePage(codePageId),					
						CodePage.getLocaleBasedCodePageKey(codePageId));	
	}
	
	/**
	 * Selects an item that represents a particular code page given the codepage value
	 * and key. This function can also be used to set the value of this combo box based on
	 * the codepage value and key obtained from IParams.
	 * Two code pages in the combobox may have the same code page, but only one of these
	 * will have the correct key. This is why both the code page and key are needed to select
	 * the correct code page in the combo box.
	 * @param codePage the code page of the code page that needs to be selected.
	 * @param keyValue the key of the code page that needs to be selected.
	 */
	public void setSelectedItem(String codePage, String keyValue)
	{
		// Searches vCodePage rather than the model. For the int constructor the model was filled
		// from this Vector, so a found entry is also in the combo list, which
		// JComboBox.setSelectedItem requires for a non-editable combo.
		Enumeration e = vCodePage.elements();
		CodePageComboData cp = null;

		// An empty table leaves the current selection untouched.
		if (e.hasMoreElements())
		{
			cp = (CodePageComboData) (e.nextElement());
			String cpAsFetchedFromPanel = cp.getHodString();
			String keyAsFetchedFromPanel = cp.getKey();
			// An exact match on the first entry needs no scan, because selecting it is also the
			// fallback.
			if (cpAsFetchedFromPanel.equals(codePage) && keyAsFetchedFromPanel.equals(keyValue))
				super.setSelectedItem(cp);
			else {
				// Fall back to the first entry unless an exact match follows
				super.setSelectedItem(cp);
				// Scans the remaining entries in order and stops at the first exact match. Example
				// on the VT table with "1100" and "KEY_US": German (1011) fails and stays selected
				// as the fallback, index 5 has value 1100 but key KEY_DEC_MULT and is skipped, and
				// United States at index 6 matches and is selected.
				while (e.hasMoreElements())
				{
					cp = (CodePageComboData) (e.nextElement());
					keyAsFetchedFromPanel = cp.getKey();
					cpAsFetchedFromPanel = cp.getHodString();
					if (cpAsFetchedFromPanel.equals(codePage) && keyAsFetchedFromPanel.equals(keyValue))
					{
						super.setSelectedItem(cp);
						break;
					}
				}
			}

			cp = null;
		}
	}

	/**
	 * Main program used for testing.
	 *
	 * @param Usual Command Line
	 */
	public static void main(String[] args)
	{
		// Manual check that shows one combo per type side by side, each with its locale-based
		// default selection applied by its constructor.
		JFrame myCpComboBoxFrame = new JFrame("Testing the CodePageComboBox class");
		myCpComboBoxFrame.setSize(400, 500);

		Container frameContentPane = new JPanel();

		CodePageComboBox vtCombo = new CodePageComboBox(CodePageComboBox.VT);
		CodePageComboBox _3270Combo = new CodePageComboBox(CodePageComboBox.THIRTY_TWO_SEVENTY);
		CodePageComboBox _5250Combo = new CodePageComboBox(CodePageComboBox.FIFTY_TWO_FIFTY);

		frameContentPane.add(vtCombo);
		frameContentPane.add(_3270Combo);
		frameContentPane.add(_5250Combo);
		myCpComboBoxFrame.getContentPane().add(frameContentPane, BorderLayout.CENTER);
		myCpComboBoxFrame.pack();

		myCpComboBoxFrame.setVisible(true);
	}
}
