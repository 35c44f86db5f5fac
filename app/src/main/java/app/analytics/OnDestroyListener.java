/*
 * Callback interface with one no-argument method, onDestroy, that implementers supply.
 */
package app.analytics;

public interface OnDestroyListener {

  void onDestroy();

}
