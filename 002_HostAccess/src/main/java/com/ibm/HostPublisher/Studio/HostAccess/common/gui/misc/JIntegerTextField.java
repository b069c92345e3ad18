package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes digits only, and a leading "-" when negative numbers are allowed.
 * Callers still parse the text and handle "" and "-" themselves.
 */
public class JIntegerTextField extends JTextField
{
    private boolean allowNegative;

    public JIntegerTextField(int columns)
    {
        this("", columns, false);
    }

    public JIntegerTextField(String text, int columns)
    {
        this(text, columns, false);
    }

    /**
     * @param allowNegative true for fields where -1 (unlimited) may be entered
     */
    public JIntegerTextField(String text, int columns, boolean allowNegative)
    {
        super(columns);
        this.allowNegative = allowNegative;
        ((AbstractDocument) getDocument()).setDocumentFilter(new IntegerFilter());
        setText(text);
    }

    /**
     * Lets an edit through only when the whole resulting text is still an integer in the making.
     */
    private class IntegerFilter extends DocumentFilter
    {
        public void insertString(FilterBypass fb, int offset, String s, AttributeSet attr) throws BadLocationException
        {
            replace(fb, offset, 0, s, attr);
        }

        public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet attrs) throws BadLocationException
        {
            String old = fb.getDocument().getText(0, fb.getDocument().getLength());
            String result = old.substring(0, offset) + (s == null ? "" : s) + old.substring(offset + length);
            if (result.matches(allowNegative ? "-?[0-9]*" : "[0-9]*"))
                fb.replace(offset, length, s, attrs);
        }
    }
}
