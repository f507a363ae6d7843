// Stand-in for badgeview's Badge interface (q.rorbin badgeview is not served); written from this app's calls.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;

public interface Badge {
    Badge setBadgeBackgroundColor(int color);

    /**
     * Drawn over the badge's colour, stretched to the badge's bounds.
     */
    Badge setBadgeBackground(Drawable drawable);

    /**
     * A {@link android.view.Gravity} combination placing the badge on its target.
     */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /**
     * null hides the badge, "" shows a dot, anything else is shown as text.
     */
    Badge setBadgeText(String text);

    /**
     * 0 hides the badge, a negative number shows a dot, above 99 shows "99+".
     */
    Badge setBadgeNumber(int number);

    void hide(boolean animate);
}
