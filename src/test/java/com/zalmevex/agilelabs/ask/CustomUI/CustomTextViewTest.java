/*
 * Checks, under Robolectric's legacy graphics mode, that text controls inflated from the feedback
 * and feedback_done layouts get the typeface from the font file the layout names. Both layouts are
 * inflated from the application context with no parent. fontOf reads the family name that the
 * Robolectric shadow records for the view's typeface.
 */
package com.zalmevex.agilelabs.ask.CustomUI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmevex.agilelabs.ask.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CustomTextViewTest {

    @Test
    public void controlsTakeTheirFontFromTheLayout() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        View prompt = inflater.inflate(R.layout.feedback, null);
        View form = inflater.inflate(R.layout.feedback_done, null);

        assertEquals("fonts/DejaVuSans.ttf", fontOf(prompt.findViewById(R.id.textView2)));
        assertEquals("fonts/DejaVuSans.ttf", fontOf(form.findViewById(R.id.feedbackText)));
    }

    private static String fontOf(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }
}
