/*
 * Receives a nullable result, a nullable selected DialogListener, or a dismiss notice.
 */
package app.dialog;

import androidx.annotation.Nullable;

public interface Callback {
    void onResult(@Nullable Object data);

    void onSelected(@Nullable DialogListener dialogListener);

    void onDismiss();
}
