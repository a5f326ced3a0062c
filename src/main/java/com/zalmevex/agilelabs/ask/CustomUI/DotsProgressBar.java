/*
 * A View that draws a horizontally centred row of dots, one red and the rest faint, with a
 * DotsAnimator moving the red position back and forth. Every constructor ends by posting the
 * animator on the view's Handler. The animator updates mActiveIndex and mDirection and calls
 * invalidate so onDraw repaints, and stopAnimation removes it. onMeasure stores the width and
 * height that onDraw reads, so drawing depends on a measure pass having run.
 */
package com.zalmevex.agilelabs.ask.CustomUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zalmevex.agilelabs.ask.R;

public class DotsProgressBar extends View {
    private Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Created on the constructing thread, so the animator's ticks run on that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Index of the dot drawn in red; package-private so DotsAnimator can update it together with
     * mDotsCount and mDirection.
     */
    int mActiveIndex = 0;

    private float mDotRadius;
    /**
     * Gap between neighbouring dots in canvas pixels.
     */
    private int mDotSpacing = 4;

    int mDotsCount = 3;
    /**
     * Step added to mActiveIndex on each tick: 1 or -1.
     */
    int mDirection = 1;

    Runnable animator = new DotsAnimator(this);

    public DotsProgressBar(Context context) {
        super(context);
        initialize(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        initialize(context);
    }

    private void initialize(Context context) {
        mDotRadius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        mActivePaint.setStyle(Paint.Style.FILL);
        mActivePaint.setColor(Color.RED);
        mInactivePaint.setStyle(Paint.Style.FILL);
        // Integer math gives 20 * 255 / 100 = 51 as the alpha, shifted into the top byte over
        // black, so the colour is 0x33000000.
        mInactivePaint.setColor((((20 * 255) / 100) << 24) | 0x000000);

        startAnimation();
    }

    public void startAnimation() {
        // With direction 1, starting at -1 makes the first tick highlight dot 0.
        mActiveIndex = -1;

        // Removing first leaves a single pending callback, so calling this twice does not make the
        // dots move twice as fast.
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    public void stopAnimation() {
        handler.removeCallbacks(animator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half of the width left over after all diameters and gaps; with width 100, radius 5,
        // three dots and spacing 4 this gives (100 - 30 - 8) / 2 = 31 as the first circle's centre
        // x.
        float leftStart =
                (mViewWidth - (mDotsCount * (2 * mDotRadius)) - ((mDotsCount - 1) * mDotSpacing)) / 2;
        // mViewHeight is an int, so the division truncates before the result widens to float.
        float cY = mViewHeight / 2;

        for (int i = 0; i < mDotsCount; i++) {
            if (i == mActiveIndex) {
                canvas.drawCircle(leftStart, cY, mDotRadius, mActivePaint);
            } else {
                canvas.drawCircle(leftStart, cY, mDotRadius, mInactivePaint);
            }
            // Each step moves one diameter plus the spacing.
            leftStart += (2 * mDotRadius) + mDotSpacing;
        }
    }

    private int mViewWidth;
    private int mViewHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is taken from the spec size whatever its mode, while height fits one dot plus the
        // vertical padding.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast binds to mDotRadius before the multiply, so a radius of 4.6 gives a height of
        // 8, not 9.
        mViewHeight = ((int) mDotRadius * 2) + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * Takes effect on the next draw or tick; this does not invalidate or re-measure the view.
     */
    public void setDotsCount(int mDotsCount) {
        this.mDotsCount = mDotsCount;
    }
}
