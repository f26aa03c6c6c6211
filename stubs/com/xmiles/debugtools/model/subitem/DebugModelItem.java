package com.xmiles.debugtools.model.subitem;

import com.xmiles.debugtools.model.IDebugModelItemSetting;

/**
 * Stand-in for the debug-tools library's item of a debug model (not served by any registry): it
 * keeps the setting it is given.
 */
public class DebugModelItem<T extends IDebugModelItemSetting> {
    private T setting;

    public void setIDebugModelItemSetting(T setting) {
        this.setting = setting;
    }
}
