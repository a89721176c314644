package com.zalmevik.store.tv.view;

/**
 * Delayed task from MagnifyPopupWindow.scheduleAnimation. scheduledTime is the lastShowTime
 * captured at show.
 */
class GlowAnimationStarter implements Runnable {
    final MagnifyPopupWindow popup;
    final long scheduledTime;

    GlowAnimationStarter(MagnifyPopupWindow magnifyPopupWindow, long time) {
        this.popup = magnifyPopupWindow;
        this.scheduledTime = time;
    }

    @Override
    public void run() {
        // Start the glow only if the popup has not been re-shown or stopped since scheduling
        if (this.popup.lastShowTime == this.scheduledTime) {
            this.popup.focusGlow.startAnimation(this.popup.glowAnimation);
        }
    }
}
