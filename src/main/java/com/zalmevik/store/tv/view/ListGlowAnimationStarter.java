/*
 * Delayed task that starts the list popup's glow only if lastShowTime still equals the token it
 * was built with, so a starter outdated by a later show or stop does nothing.
 */
package com.zalmevik.store.tv.view;

class ListGlowAnimationStarter implements Runnable {
    final MagnifyPopupWindowForList popup;
    final long scheduledTime;

    ListGlowAnimationStarter(MagnifyPopupWindowForList magnifyPopupWindowForList, long time) {
        this.popup = magnifyPopupWindowForList;
        this.scheduledTime = time;
    }

    public void run() {
        if (this.popup.lastShowTime == this.scheduledTime) {
            this.popup.focusGlow.startAnimation(this.popup.glowAnimation);
        }
    }
}
