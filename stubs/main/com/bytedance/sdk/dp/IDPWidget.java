// Stand-in for the content SDK's feed widget.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    /** Loads a new page of items and goes to the first. */
    void refresh();

    /** True when the feed has nothing to do with a back press (it shows its first item). */
    boolean canBackPress();

    /** Goes back to the first item and refreshes. */
    void backRefresh();

    void destroy();
}
