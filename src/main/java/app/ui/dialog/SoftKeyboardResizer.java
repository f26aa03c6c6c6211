/*
 * Resizes an Activity's root content view while the soft keyboard is shown. A global layout
 * listener on the first child of android.R.id.content compares the window's visible height with
 * the content frame's measured height. It sets the child's layout height to the visible area and
 * restores the full height once the keyboard hides. detach removes the listener, and the layout
 * params stay as last set.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.webview.actionbar.DisplayUtils;

public class SoftKeyboardResizer {
    /**
     * Activity布局
     */
    private final FrameLayout contentFrame;
    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams contentParams;
    /**
     * 上次显示的高度
     */
    private int lastVisibleHeight;

    public SoftKeyboardResizer(Activity activity) {
        this.contentFrame = activity.findViewById(android.R.id.content);
        this.contentView = this.contentFrame.getChildAt(0);
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SoftKeyboardResizer.this.onLayoutChanged();
            }
        };
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        // Assumes the child's params are FrameLayout.LayoutParams, since its parent is a
        // FrameLayout. This same object is edited in place on each change.
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    private void onLayoutChanged() {
        // 获取可见高度
        Rect visibleSize = new Rect();
        // lastVisibleHeight starts at 0, so the first layout pass is always handled.
        this.contentView.getWindowVisibleDisplayFrame(visibleSize);
        // 当前可见高度
        final int currentHeight = visibleSize.bottom - visibleSize.top;
        // 如果和上次一样，则不进行操作
        if (currentHeight == this.lastVisibleHeight) {
            return;
        }
        // 获取未被键盘挤压前的高度
        int heightInit = this.contentFrame.getMeasuredHeight();
        // 获取键盘高度
        final int keyboardHeight = heightInit - currentHeight;
        // 如果键盘高度超过1/4的高度，则认为键盘弹出
        if (keyboardHeight > heightInit/4) {
            // Example: with a 2000 px frame and 1200 px visible, the keyboard height is 800, which
            // is more than 500, so the height becomes 1200 plus the status bar on API 19+. With
            // 1900 px visible the difference is 100 and the height returns to 2000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // API 19 及以上，再加上状态栏高度
                this.contentParams.height = heightInit - keyboardHeight + DisplayUtils.getStatusBarHeight(contentFrame.getResources());
            } else {
                this.contentParams.height = heightInit - keyboardHeight;
            }
        } else {
            this.contentParams.height = heightInit;
        }
        this.contentView.requestLayout();
        this.lastVisibleHeight = currentHeight;
    }

    public void detach() {
        if(this.layoutListener != null && this.contentView != null) {
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            this.layoutListener = null;
        }
    }

}
