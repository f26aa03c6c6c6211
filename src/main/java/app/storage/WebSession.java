/*
 * Ties a WebView and its WebHost to a context, holding the view and the host only weakly so the
 * session does not keep them alive. After release sets destroyed and drops every reference,
 * getWebView and getHost return null. They also return null once the referents are
 * garbage-collected, so callers must check for null.
 */
package app.storage;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebSession {
  public boolean     destroyed  = false;
  public Context     context;
  public WeakReference<WebView> webViewRef;
  public WeakReference<WebHost> hostRef;

  public WebSession(Context context, WebView webView, WebHost host) {
    this.context = context;
    this.webViewRef = new WeakReference<>(webView);
    this.hostRef = new WeakReference<>(host);
  }

  public void release() {
    destroyed = true;
    if (webViewRef != null) {
      webViewRef.clear();
      webViewRef = null;
    }
    if (hostRef != null) {
      hostRef.clear();
      hostRef = null;
    }
    context = null;
  }

  public WebHost getHost() {
    return hostRef != null ? hostRef.get() : null;
  }

  public WebView getWebView() {
    return webViewRef != null ? webViewRef.get() : null;
  }
}
