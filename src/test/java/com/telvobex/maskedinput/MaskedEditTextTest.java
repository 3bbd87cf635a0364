/*
 * Checks the masked field under Robolectric. Empty places show underscores, and typed or set
 * characters fill places from the left. Characters the place rejects are skipped, surplus ones are
 * dropped, and text set before the mask is reformatted into it.
 */
package com.telvobex.maskedinput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskedEditTextTest {

    private MaskedEditText cnicField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        return new MaskedEditText(activity);
    }

    @Test
    public void typedDigitsLandInTheMaskAndUnfilledPlacesShowUnderscores() {
        MaskedEditText field = cnicField();
        field.setMask("#####-#######-#");
        assertEquals("_____-_______-_", field.getText().toString());

        field.getText().insert(field.getSelectionStart(), "1234");
        // The first insert reformats to "1234_-_______-_" with the cursor at 4. Inserting "5x6"
        // there runs the watcher again: 'x' fails the digit check and is skipped, so '5' and '6'
        // fill the next two places.
        field.getText().insert(field.getSelectionStart(), "5x6");
        assertEquals("12345-6______-_", field.getText().toString());
    }

    @Test
    public void setTextInMaskFillsThePlacesAndDropsWhatDoesNotFit() {
        MaskedEditText field = cnicField();
        field.setMask("#####-#######-#");
        // Sixteen digits meet thirteen places: the first thirteen fill the mask, and the trailing
        // "999" is dropped.
        field.setTextInMask("1730112345671999");
        assertEquals("17301-1234567-1", field.getText().toString());
        // The '-' in the input is skipped as a non-digit, so only seven digits fill places and the
        // rest show '_'.
        field.setTextInMask("17301-12");
        assertEquals("17301-12_____-_", field.getText().toString());
    }

    @Test
    public void setMaskPutsEarlierTextIntoTheMask() {
        MaskedEditText field = cnicField();
        field.setText("03001234567");
        field.setMask("####-#######");
        assertEquals("0300-1234567", field.getText().toString());
    }
}
