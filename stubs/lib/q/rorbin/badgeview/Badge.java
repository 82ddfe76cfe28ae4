// Stand-in for BadgeView's q.rorbin.badgeview.Badge (library not served here): a small count or
// text shown at the top-right corner of a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Puts the badge on target; the badge stays hidden until it gets a number or text. */
    Badge bindTarget(View target);

    /** Shows the number; 0 (or less) hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** Shows the text; null or empty hides the badge. */
    Badge setBadgeText(String badgeText);
}
