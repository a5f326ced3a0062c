package com.zalmevex.agilelabs.ask;

/**
 * Styleables of the custom controls; the first attribute of CustomTextView is the font file name.
 */
public final class CustomViewAttributes {
    /**
     * Same array as R.styleable.CustomTextView, so index 0 is the font file name.
     */
    public static final int[] CustomTextView = R.styleable.CustomTextView;

    /**
     * Holds constants only; no instances.
     */
    private CustomViewAttributes() {
    }
}
