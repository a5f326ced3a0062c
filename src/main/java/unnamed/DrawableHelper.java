/*
 * Static pass-throughs to Drawable: jumpToCurrentState finishes state animations at once, and wrap
 * returns the result of mutate(), so later changes are not shared.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One-line helpers on Drawable's own API.
 */
final class DrawableHelper {

    private DrawableHelper() {
    }

    static void jumpToCurrentState(Drawable drawable) {
        drawable.jumpToCurrentState();
    }

    static Drawable wrap(Drawable drawable) {
        return drawable.mutate();
    }
}
