package com.xmiles.sceneadsdk.adcore.web.actionbarbutton.data;

/**
 * Stand-in for the scene-ad SDK's action-bar button bean (not served by any registry): the
 * button's text and whether it carries a red point until clicked.
 */
public class ActionBarButtonBean {
    private String src;
    private boolean redPoint;

    public String getSrc() {
        return src;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    public void clearRedPoint() {
        redPoint = false;
    }
}
