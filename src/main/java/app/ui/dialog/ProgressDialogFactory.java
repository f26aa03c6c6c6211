/*
 * Creates the SDK's ProgressDialog as a non-cancellable AlertDialog, so neither the back key nor
 * an outside touch dismisses it; callers must dismiss it themselves.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.base.views.ProgressDialog;

/**
 * 统一的加载框创建工厂类
 */
public class ProgressDialogFactory {

    /**
     * 默认外部加载框，默认不可取消
     * @param context 上下文
     * @return 加载框
     */
    public static AlertDialog createProgressDialog(Context context) {
        AlertDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
