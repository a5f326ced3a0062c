package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What a drawable wrapper does to a drawable.
 */
abstract class DrawableImpl {

    public abstract void jumpToCurrentState(Drawable drawable);

    /**
     * Returns the drawable to use in place of the one passed.
     */
    public abstract Drawable wrap(Drawable drawable);
}
