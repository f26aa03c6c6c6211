/*
 * Receives account events: user info and coin updates, login start and finish, plus plain messages
 * and numeric error codes.
 */
package app.scene.sdk;

import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

public interface AccountListener {

	void onUserInfoUpdated(UserInfoBean userInfoBean);
	void onCoinUpdated(CoinBean coinBean);
	void onLoginStart();
	void onLoginFinish();
	void onMessage(String message);
	void onErrorCode(int errorCode);

}
