/*
 * Reads and writes plain text on the system clipboard through ClipboardManager.
 */
package debugtool.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                // Only the first clip item is read. The result is null when the service, the clip,
                // the item or its text is missing, and when the clip has no items.
                if (clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    String text = null;
                    if (item != null) {
                        CharSequence itemText = item.getText();
                        if (itemText != null) {
                            // getText is null for non-text items such as URIs or intents, so those
                            // also give null.
                            text = itemText.toString();
                        }
                    }
                    return text;
                }
            }
        }
        return null;
    }

    public static void setClipboardText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labeled Label, and it is set only when the clipboard service exists.
        ClipData clip = ClipData.newPlainText("Label", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }
}
