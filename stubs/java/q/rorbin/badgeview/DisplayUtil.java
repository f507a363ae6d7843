// Stand-in for badgeview's DisplayUtil (q.rorbin badgeview is not served); written from this app's calls.
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
