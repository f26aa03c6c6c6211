/*
 * Shows a drop-down list with one row per action-bar button entry, each with a caption, a divider
 * and an optional red dot. showItems rebuilds every row on each call and keeps the list so that a
 * click can look up its entry by row index. A click clears that entry's red dot, calls the
 * listener as an ActionBarItemSelectHandler with the index, then dismisses. showAsDropDown and
 * dismiss print any exception instead of throwing it.
 */
package app.webview.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xmiles.sceneadsdk.R;
import com.xmiles.sceneadsdk.adcore.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

public class ActionBarMorePopup extends PopupWindow {
    private final Context context;
    private ViewGroup contentContainer;
    private ViewGroup.LayoutParams itemLayoutParams;
    private List<ActionBarButtonBean> items;
    private ItemSelectListener listener;

    public ActionBarMorePopup(Context context) {
        // Width comes from a dimension resource; height wraps the rows.
        super(context.getResources().getDimensionPixelOffset(R.dimen.scenesdk_pop_setting_width), ViewGroup.LayoutParams.WRAP_CONTENT);

        this.context = context;

        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        // Runs after context is assigned, because initViews reads resources and inflates from it.
        initViews();
    }


    private void initViews() {
        Resources resources = context.getResources();
        int itemHeight = resources.getDimensionPixelOffset(R.dimen.scenesdk_pop_setting_item_height);
        // One fixed-height, full-width params object is shared by every row that showItems adds.
        this.itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.contentContainer = (ViewGroup) layoutInflater.inflate(R.layout.scenesdk_web_view_action_bar_setting_layout, null);
        setContentView(this.contentContainer);
    }

    public void clearListener() {
        this.listener = null;
    }

    public void showItems(List<ActionBarButtonBean> items, ItemSelectListener listener) {
        // Old rows are removed before the null check, so a null list leaves the popup empty.
        contentContainer.removeAllViews();
        if (items == null || itemLayoutParams == null) {
            return;
        }

        this.items = items;
        this.listener = listener;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int index = 0;
        for (ActionBarButtonBean item : items) {
            RelativeLayout itemLayout = (RelativeLayout) layoutInflater.inflate(R.layout.scenesdk_webview_action_bar_button_more_item, null);
            contentContainer.addView(itemLayout, itemLayoutParams);
            ((TextView) itemLayout.findViewById(R.id.text)).setText(item.getSrc());
            // Only the first row hides its divider line.
            if (index == 0) {
                itemLayout.findViewById(R.id.line).setVisibility(View.INVISIBLE);
            }

            if (item.hasRedPoint()) {
                itemLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            // The tag stores the row index that the click handler uses to look up the entry in the
            // stored list.
            itemLayout.setTag(index);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int index = (int) v.getTag();
                        ActionBarButtonBean item = ActionBarMorePopup.this.items.get(index);
                        if (item.hasRedPoint()) {
                            // Updates both the entry and the visible dot so they stay in step.
                            item.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                        // With no listener, for example after clearListener, a click still clears
                        // the dot and dismisses.
                        if (ActionBarMorePopup.this.listener != null) {
                            ((ActionBarItemSelectHandler) ActionBarMorePopup.this.listener).onItemSelected(index);
                        }
                        dismiss();
                    } catch (Exception e) {
                        // An exception before dismiss leaves the popup open.
                        e.printStackTrace();
                    }
                }
            });
            ++index;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        try {
            super.showAsDropDown(anchor, xOff, yOff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
