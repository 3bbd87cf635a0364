/*
 * Lookup table from a mask symbol to the MaskChar that handles it, keyed by the value of each
 * entry's getMaskChar().
 */
package com.telvobex.maskedinput;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MaskCharsMap {

    /**
     * Holds at most one MaskChar per symbol, so adding a second one with the same character, here
     * or through add, replaces the first.
     */
    private Map<Character, MaskChar> maskCharMap = new HashMap<Character, MaskChar>();

    public MaskCharsMap(MaskChar... maskChars) {
        for (MaskChar maskChar : maskChars) {
            maskCharMap.put(maskChar.getMaskChar(), maskChar);
        }
    }

    public boolean isMaskChar(char ch) {
        return maskCharMap.containsKey(ch);
    }

    public MaskChar getMaskChar(char ch) {
        return maskCharMap.get(ch);
    }

    public void add(MaskChar maskChar) {
        maskCharMap.put(maskChar.getMaskChar(), maskChar);
    }

    /**
     * Returns the removed entry, or null when the symbol was not mapped.
     */
    public MaskChar remove(char ch) {
        return maskCharMap.remove(ch);
    }

    public void clear() {
        maskCharMap.clear();
    }

    /**
     * The array follows HashMap iteration order, not insertion order.
     */
    public MaskChar[] getMaskChars() {
        Collection<MaskChar> maskChars = maskCharMap.values();
        return maskChars.toArray(new MaskChar[maskChars.size()]);
    }

}
