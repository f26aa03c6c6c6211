/*
 * Callback pair a dialog host implements to show or hide its dialog.
 */
package app.scene.dialog;

public interface DialogListener {

    void showDialog();

    void hideDialog();

}
