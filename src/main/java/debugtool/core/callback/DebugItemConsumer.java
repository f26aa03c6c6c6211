/*
 * Single-method callback that takes one debug model item of a chosen DebugModelItem subtype.
 */
package debugtool.core.callback;

import com.xmiles.debugtools.model.subitem.DebugModelItem;

public interface DebugItemConsumer<T extends DebugModelItem> {

    void accept(T modelItem);
}
