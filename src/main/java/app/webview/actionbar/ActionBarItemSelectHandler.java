package app.webview.actionbar;

/**
 * Told which row of the action bar's more popup was clicked; the popup casts its listener to this.
 */
public interface ActionBarItemSelectHandler extends ItemSelectListener {

    /**
     * index is the clicked row's position in the popup.
     */
    void onItemSelected(int index);
}
