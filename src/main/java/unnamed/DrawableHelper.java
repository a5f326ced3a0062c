package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One-line helpers on Drawable's own API.
 */
final class DrawableHelper {

    private DrawableHelper() {
    }

    static void applyDrawable(Drawable drawable1) {
        drawable1.jumpToCurrentState();
    }

    static Drawable wrapDrawable(Drawable drawable1) {
        return drawable1.mutate();
    }
}
