/*
 * Lets subclasses implement only handleEvent: onResult ignores its data and calls it, while
 * onSelected and onDismiss do nothing.
 */
package app.dialog;

import androidx.annotation.Nullable;

public abstract class BaseCallback implements Callback {

    @Override
    public void onResult(Object data) {
        handleEvent();
    }

    public abstract void handleEvent();

    @Override
    public void onSelected(@Nullable DialogListener dialogListener) {

    }

    @Override
    public void onDismiss() {

    }
}
