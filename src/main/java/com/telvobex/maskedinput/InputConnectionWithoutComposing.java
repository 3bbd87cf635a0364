package com.telvobex.maskedinput;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Commits what a keyboard would only compose, so each typed character reaches the text (and the
 * mask) at once instead of waiting in a composing region.
 */
public class InputConnectionWithoutComposing extends InputConnectionWrapper {

    public InputConnectionWithoutComposing(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        return commitText(text, newCursorPosition);
    }
}
