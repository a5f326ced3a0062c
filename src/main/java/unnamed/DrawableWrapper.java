/*
 * Implements DrawableImpl by handing jumpToCurrentState and wrap straight to the matching static
 * DrawableHelper methods, with no logic of its own.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class DrawableWrapper extends DrawableImpl {

    public DrawableWrapper() {
    }

    @Override
    public void jumpToCurrentState(Drawable drawable) {
        DrawableHelper.jumpToCurrentState(drawable);
    }

    @Override
    public Drawable wrap(Drawable drawable) {
        return DrawableHelper.wrap(drawable);
    }
}
