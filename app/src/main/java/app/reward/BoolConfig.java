/*
 * Its constructor takes an isFullScreen flag, and the class keeps no state.
 */
package app.reward;

public class BoolConfig {
    public BoolConfig(boolean isFullScreen) {

    }
}
