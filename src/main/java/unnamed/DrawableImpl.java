package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What a drawable wrapper does to a drawable.
 */
abstract class DrawableImpl {

    public abstract void applyDrawable(Drawable drawable1);

    public abstract Drawable wrapDrawable(Drawable drawable1);
}
