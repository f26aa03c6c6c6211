/*
 * Builds a GradientDrawable with the same radius on every corner, either filled or outlined in one
 * color.
 */
package debugtool.core.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    public static GradientDrawable createRoundedDrawable(int radius, int color, boolean solid, int borderRadius) {
        // Eight values, an x and a y radius for each of the four corners, all equal to radius.
        float radii[] = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(solid ? color : Color.TRANSPARENT);
        // When solid is true, the shape is filled with no stroke. Otherwise the fill is
        // transparent and borderRadius is the stroke width in pixels, so 2 draws a 2-pixel
        // outline.
        drawable.setStroke(solid ? 0 : borderRadius, color);
        return drawable;
    }
}
