/*
 * A TextView that applies a font from the app's assets when inflated with attributes, and that
 * reports itself selected whatever value it is given. Font loading works as in the custom edit
 * text: each constructor calls applyCustomFont after the superclass is built, and the code-only
 * constructor passes null so the default typeface stays.
 */
package com.zalmevex.agilelabs.ask.CustomUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalmevex.agilelabs.ask.CustomViewAttributes;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    /**
     * Looks up the first attribute of the CustomTextView styleable and loads fonts/<name> from
     * assets. Nothing changes when attrs is null or the name is null.
     */
    private void applyCustomFont(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, CustomViewAttributes.CustomTextView);
            // first attribute of the styleable holds the font file name
            final String fontName = typedArray.getString(0);
            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
            typedArray.recycle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes true regardless of the argument, so a call with false never clears the selected
        // state; TextView marquee scrolling, for one, runs while the view is selected.
        super.setSelected(true);
    }
}
