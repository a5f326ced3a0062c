/*
 * A Runnable that moves a DotsProgressBar's highlighted dot one step, bouncing between the ends.
 * It then redraws the bar and reposts itself on the bar's handler after 300 ms, so it keeps
 * running until the bar removes it from that handler.
 */
package com.zalmevex.agilelabs.ask.CustomUI;

class DotsAnimator implements Runnable {
    final DotsProgressBar dotsProgressBar;

    DotsAnimator(DotsProgressBar dotsProgressBar) {
        this.dotsProgressBar = dotsProgressBar;
    }

    @Override
    public void run() {
        // With three dots the index runs 0, 1, 2, 1, 0, 1, and so on. Stepping to 3 resets it to 1
        // with direction -1, and stepping to -1 resets it to 1 with direction 1.
        dotsProgressBar.mActiveIndex += dotsProgressBar.mDirection;
        if (dotsProgressBar.mActiveIndex < 0) {
            dotsProgressBar.mActiveIndex = 1;
            dotsProgressBar.mDirection = 1;
        } else if (dotsProgressBar.mActiveIndex > dotsProgressBar.mDotsCount - 1) {
            // With one dot, count - 2 is -1, so the index falls back to 0 with direction 1 and
            // that single dot stays highlighted; zero dots take the same branch.
            if (dotsProgressBar.mDotsCount - 2 >= 0) {
                dotsProgressBar.mActiveIndex = dotsProgressBar.mDotsCount - 2;
                dotsProgressBar.mDirection = -1;
            } else {
                dotsProgressBar.mActiveIndex = 0;
                dotsProgressBar.mDirection = 1;
            }
        }

        dotsProgressBar.invalidate();

        dotsProgressBar.handler.postDelayed(dotsProgressBar.animator, 300);
    }
}
