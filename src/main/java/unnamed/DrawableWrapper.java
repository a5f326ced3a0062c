package unnamed;

import android.graphics.drawable.Drawable;

class DrawableWrapper extends DrawableImpl {

    public DrawableWrapper() {
    }

    @Override
    public void applyDrawable(Drawable drawable1) {
        DrawableHelper.applyDrawable(drawable1);
    }

    @Override
    public Drawable wrapDrawable(Drawable drawable1) {
        return DrawableHelper.wrapDrawable(drawable1);
    }
}
