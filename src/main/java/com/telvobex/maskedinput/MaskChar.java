/*
 * One mask symbol with its input type, validity test and spans.
 */
package com.telvobex.maskedinput;

public interface MaskChar {

    char getMaskChar();
    int getInputTypeClass();
    boolean isValid(char c);
    Object getSpanForValue();
    Object getSpanForPlaceholder();

}
