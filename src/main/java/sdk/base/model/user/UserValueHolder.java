/*
 * Extends the raw BaseHolder, so data can be a String message or a UserInfoBean depending on the
 * constructor used. Callers must check the type before casting getData().
 */
package sdk.base.model.user;

import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

import app.storage.BaseHolder;

public class UserValueHolder extends BaseHolder {
  public UserValueHolder() {
  }

  public UserValueHolder(int code) {
    super(code);
  }

  public UserValueHolder(int code, String message) {
    super(code, message);
  }

  public UserValueHolder(int code, UserInfoBean userInfo) {
    super(code, userInfo);
  }
}
