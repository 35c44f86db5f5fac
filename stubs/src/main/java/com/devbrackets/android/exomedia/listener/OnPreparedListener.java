// Stand-in for ExoMedia 4.x (com.devbrackets.android.exomedia), which no registry serves.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
