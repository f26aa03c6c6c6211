/*
 * WebChromeClient that also serves as the DWebView file chooser and declines all file selection.
 * Both openFileChooser overloads do nothing.
 */
package app.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

/**
 * @Description Intercept H5 callback
 */
public class WebChromeHandler extends WebChromeClient implements DWebView.FileChooser {

    private FileChooserHost activity;

    public WebChromeHandler(FileChooserHost activity) {
        this.activity = activity;
    }

    public interface FileChooserHost {
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // 不处理文件选择
    }

    /**
     * Returning true tells WebView that the request has been taken. filePathCallback is not
     * invoked, so the page receives no file.
     */
    @Override
    // >= 5.0 use this
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
            fileChooserParams) {
        // 不处理文件选择，直接视为已消费
        return true;
    }


    @Override
    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
        // 不处理文件选择
    }
}
