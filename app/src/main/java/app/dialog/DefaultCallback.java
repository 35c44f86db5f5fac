/*
 * A BaseCallback whose handleEvent does nothing, for callers that must pass a Callback.
 */
package app.dialog;

public class DefaultCallback extends BaseCallback {

    @Override
    public void handleEvent() {

    }
}
