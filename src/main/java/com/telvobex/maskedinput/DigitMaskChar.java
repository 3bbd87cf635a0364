/*
 * Defines the '#' place of a mask: it asks for the number input class and adds no span to a filled
 * or empty place.
 */
package com.telvobex.maskedinput;

import android.text.InputType;

/**
 * '#' in a mask: a place for one digit.
 */
public class DigitMaskChar implements MaskChar {

    @Override
    public char getMaskChar() {
        return '#';
    }

    @Override
    public int getInputTypeClass() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    public boolean isValid(char c) {
        // Character.isDigit also accepts Unicode digits of other scripts, not only '0' to '9'.
        return Character.isDigit(c);
    }

    @Override
    public Object getSpanForValue() {
        return null;
    }

    @Override
    public Object getSpanForPlaceholder() {
        return null;
    }
}
