// Stand-in for the scene SDK's unit helpers.
package scene;

import android.content.Context;

public final class SceneTools {
    private SceneTools() {
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
