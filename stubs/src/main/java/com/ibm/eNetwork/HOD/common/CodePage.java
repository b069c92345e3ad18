// Stand-in for the common helpers of the terminal beans: code page choice and DBCS test.
package com.ibm.eNetwork.HOD.common;

import java.util.Locale;

public class CodePage {
    /** Per country: 3270/5250 code page, its key, VT code page, its key. */
    private static final String[][] COUNTRIES = {
        {"US", "037", "KEY_US", "1100", "KEY_US"},
        {"CA", "037", "KEY_CANADA", "1020", "KEY_FRENCH/CANADIAN"},
        {"BR", "037", "KEY_BRAZIL", "1100", "KEY_US"},
        {"NL", "037", "KEY_NETHERLANDS", "1102", "KEY_DUTCH"},
        {"BE", "037", "KEY_BELGIUM", "1100", "KEY_US"},
        {"PT", "037", "KEY_PORTUGAL", "1100", "KEY_US"},
        {"DE", "273", "KEY_GERMANY", "1011", "KEY_GERMANY"},
        {"AT", "273", "KEY_AUSTRIA", "1011", "KEY_GERMANY"},
        {"CH", "500", "KEY_MULTILINGUAL", "1021", "KEY_SWISS"},
        {"DK", "277", "KEY_DENMARK", "1105", "KEY_NORWEGIAN/DANISH"},
        {"NO", "277", "KEY_NORWAY", "1105", "KEY_NORWEGIAN/DANISH"},
        {"SE", "278", "KEY_SWEDEN", "1106", "KEY_SWEDISH"},
        {"FI", "278", "KEY_FINLAND", "1103", "KEY_FINNISH"},
        {"IT", "280", "KEY_ITALY", "1012", "KEY_ITALY"},
        {"ES", "284", "KEY_SPAIN", "1023", "KEY_SPANISH"},
        {"GB", "285", "KEY_UNITED_KINGDOM", "1101", "KEY_BRITISH"},
        {"FR", "297", "KEY_FRANCE", "1104", "KEY_FRENCH"},
        {"JP", "939", "KEY_JAPAN_ENGLISH_EX", "1100", "KEY_US"},
        {"KR", "933", "KEY_KOREA_EX", "1100", "KEY_US"},
        {"CN", "935", "KEY_PRC_EX", "1100", "KEY_US"},
        {"TW", "937", "KEY_ROC_EX", "1100", "KEY_US"},
    };

    /** True for characters that take two places on a host screen (CJK, Hangul, kana, full-width forms). */
    public static boolean IsDBCSChar(char c) {
        return c >= 0x1100 && c <= 0x115F || c >= 0x2E80 && c <= 0xA4CF || c >= 0xAC00 && c <= 0xD7A3
            || c >= 0xF900 && c <= 0xFAFF || c >= 0xFE30 && c <= 0xFE4F || c >= 0xFF00 && c <= 0xFF60
            || c >= 0xFFE0 && c <= 0xFFE6;
    }

    /** The code page for the default locale's country; sessionType "3" (VT) gives a VT code page. */
    public static String getLocaleBasedCodePage(String sessionType) {
        return country()["3".equals(sessionType) ? 3 : 1];
    }

    /** The key that goes with getLocaleBasedCodePage, e.g. "KEY_US". */
    public static String getLocaleBasedCodePageKey(String sessionType) {
        return country()["3".equals(sessionType) ? 4 : 2];
    }

    private static String[] country() {
        String c = Locale.getDefault().getCountry();
        for (String[] row : COUNTRIES) {
            if (row[0].equals(c)) {
                return row;
            }
        }
        return COUNTRIES[0];
    }
}
