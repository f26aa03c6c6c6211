/*
 * Holds string constants only, grouped in nested interfaces: each outer group declares one name
 * constant and a nested interface with the keys that belong to it. Only the string values matter
 * at run time. Renaming a constant changes nothing a reader sees, but editing a value changes the
 * key itself.
 */
package app.keys;

/**
 * Keys
 */
public interface SceneKeys {
    /**
     * 其他keys
     */
    interface OtherKeys {
        String SCENE_SDK_OTHER = "scenesdkother";

        interface AdGuideKeys {
            // 首次打开应用时间
            String KEY_FIRST_OPEN_APP_TIME = "key_ad_guide_first_open_app_time";
        }
    }

    /**
     * 账户模块
     */
    interface AccountKeys {
        String SCENE_ACCOUNT_NAME = "scene_adk_account";

        interface LogoutKeys {
            // 账户是否已登出
            String ACCOUNT_LOGOUT_FLAG = "ACCOUNT_IS_LOGOUT";
        }
    }

    /**
     * 神策
     */
    interface SensorsKeys {
        String SENSORS_DATA_CONST = "SENSORS_DATA_CONST";

        interface SuperPropertyKeys {
            // 超级属性
            String SUPER_PROPERTIES = "SUPER_PROPERTIES";
            String KEY_FIRST_START = "KEY_FIRST_START";
            String KEY_FIRST_DAY = "KEY_FIRST_DAY";
            // 启动App时间
            String APP_START_TIME = "app_start_time";
            // App后台时间
            String APP_PAUSED_TIME = "app_paused_time";
        }
    }
}
