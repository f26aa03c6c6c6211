/*
 * Declares an empty interface, taken as the popup's click listener type.
 */
package app.webview.actionbar;

public interface ItemSelectListener {

}
