/*
 * Static holder for the Application. init must run before getContext; otherwise getContext throws
 * IllegalStateException.
 */
package sdk.base;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {

  private static Application application;

  public static Context getContext() {
    if (null == application) {
      throw new IllegalStateException("please init first");
    }
    return application.getApplicationContext();
  }

  public static void init(Application application) {
    AppContextHolder.application = application;
  }
}
