/*
 * Template for building debug items: a subclass creates the item in createItem, and buildItem then
 * attaches the same setting to it before returning it. A null item from createItem makes buildItem
 * throw.
 */
package debugtool.core.factory;

import com.xmiles.debugtools.model.IDebugModelItemSetting;
import com.xmiles.debugtools.model.subitem.DebugModelItem;

public abstract class DebugModelItemFactory<T extends IDebugModelItemSetting> {

    public abstract DebugModelItem<T> createItem(T setting);

    public DebugModelItem buildItem(T debugModelItemSetting) {
        DebugModelItem item = createItem(debugModelItemSetting);
        item.setIDebugModelItemSetting(debugModelItemSetting);
        return item;
    }
}
