package com.telvobex.maskedinput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An EditText that keeps its text in a mask such as "#####-#######-#". Each mask char marks a
 * place for one valid character, every other char of the mask is shown as it is, and unfilled
 * places show '_'. Typed or set characters fill the places from the left.
 */
public class MaskedEditText extends EditTextWithoutComposing {

    private static final char PLACEHOLDER = '_';

    private final MaskCharsMap maskCharsMap = new MaskCharsMap(new DigitMaskChar());
    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mask != null && !formatting) {
                    setTextInMask(s.toString());
                }
            }
        });
    }

    /**
     * Sets the mask and puts the text already there into it.
     */
    public void setMask(String mask) {
        this.mask = mask;
        for (char c : mask.toCharArray()) {
            if (maskCharsMap.isMaskChar(c)) {
                setInputType(maskCharsMap.getMaskChar(c).getInputTypeClass());
                break;
            }
        }
        setTextInMask(getText() == null ? "" : getText().toString());
    }

    /**
     * Fills the mask's places, in order, with the characters of text that they accept; others are
     * skipped. Without a mask the text is set as it is.
     */
    public void setTextInMask(String text) {
        if (mask == null) {
            setText(text);
            return;
        }
        StringBuilder shown = new StringBuilder();
        int next = 0;
        int cursor = 0;
        for (char m : mask.toCharArray()) {
            if (!maskCharsMap.isMaskChar(m)) {
                shown.append(m);
                continue;
            }
            MaskChar place = maskCharsMap.getMaskChar(m);
            while (next < text.length() && !place.isValid(text.charAt(next))) {
                next++;
            }
            if (next < text.length()) {
                shown.append(text.charAt(next++));
                cursor = shown.length();
            } else {
                shown.append(PLACEHOLDER);
            }
        }
        formatting = true;
        setText(shown.toString());
        setSelection(cursor);
        formatting = false;
    }
}
