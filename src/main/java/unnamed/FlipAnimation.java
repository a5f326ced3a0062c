package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view half a turn about the Y axis through (centerX, centerY); halfway through, the
 * "from" view hides and the "to" view shows.
 */
public class FlipAnimation extends Animation {
    private Camera camera;
    private View fromView;
    private View toView;
    private final float centerX;
    private final float centerY;
    private boolean forward = true;

    public FlipAnimation(View fromView, View toView, int centerX, int centerY) {
        this.fromView = fromView;
        this.toView = toView;
        this.centerX = centerX;
        this.centerY = centerY;
        setDuration(500);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Flips the other way, back from the "to" view to the "from" view.
     */
    public void reverse() {
        // Sets forward to false for good; a second call swaps the views back but keeps the
        // direction.
        forward = false;
        View swap = toView;
        toView = fromView;
        fromView = swap;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Built here, so applyTransformation relies on initialize having run first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Goes from 0 to 180 degrees; from halfway on, 180 is taken off so the second view starts
        // edge-on. At time 0.75: 135 - 180 = -45, turning back to 0.
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            // Set on every frame past halfway, not just once.
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        if (forward) {
            // Forward turns the other way round from a reversed flip.
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Rotates about (centerX, centerY): that point is moved to the origin, rotated, then moved
        // back.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
