/*
 * Text field that hands the input method a wrapped connection: the InputConnection built by the
 * AppCompatEditText superclass is passed to InputConnectionWithoutComposing together with the flag
 * false.
 */
package com.telvobex.maskedinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithoutComposing extends AppCompatEditText {

    public EditTextWithoutComposing(Context context) {
        super(context);
    }

    public EditTextWithoutComposing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithoutComposing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // When the superclass returns no connection, null is returned as is instead of being
        // wrapped.
        if (conn != null) {
            return new InputConnectionWithoutComposing(conn, false);
        }
        return null;
    }

}
