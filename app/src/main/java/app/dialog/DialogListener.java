/*
 * Empty interface; Callback.onSelected and ConfirmDialog.bindDialog take it as a parameter.
 */
package app.dialog;

public interface DialogListener {

}
