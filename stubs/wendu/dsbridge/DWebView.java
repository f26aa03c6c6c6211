package wendu.dsbridge;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Stand-in for dsbridge's WebView (not served by any registry); the app uses only its callback for
 * the file choosers of pages on systems before Android 5.0.
 */
public class DWebView extends WebView {
    public DWebView(Context context) {
        // Only calls WebView's constructor; dsbridge's DWebView also enables JavaScript and
        // registers its bridge.
        super(context);
    }

    /** Asked to choose a file: for the page's accepted types, or also with its capture hint. */
    public interface FileChooser {
        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType);

        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);
    }
}
