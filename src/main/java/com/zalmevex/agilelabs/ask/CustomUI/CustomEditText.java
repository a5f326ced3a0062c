/*
 * An EditText that, when built from XML attributes, loads a font from the app's assets and applies
 * it as its typeface. Each constructor builds the superclass first and then passes its attributes
 * to applyCustomFont. The one-argument constructor passes null, so views built in code keep the
 * default typeface.
 */
package com.zalmevex.agilelabs.ask.CustomUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zalmevex.agilelabs.ask.CustomViewAttributes;

public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    /**
     * Reads the first attribute of the CustomTextView styleable as a font file name; a name of
     * "x.ttf" loads the asset at fonts/x.ttf. When attrs is null or the name is missing, the
     * typeface is left unchanged.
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
            // Recycled only inside the branch that obtained it, and after the last read; the array
            // must not be used once recycled.
            typedArray.recycle();
        }
    }
}
