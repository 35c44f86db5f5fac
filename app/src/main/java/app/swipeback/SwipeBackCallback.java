/*
 * Listener for swipe-back panel events: closed, opened, and each slide step with its offset and
 * state.
 */
package app.swipeback;

public interface SwipeBackCallback {

    void onPanelClosed();

    void onPanelOpened();

    void onPanelSlide(float slideOffset, int state);
}
