// Stand-in for the scene SDK's app lookup: a package's label and icon from the PackageManager.
package sdkinit;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import scene.SceneContext;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static final class AppInfo {
        public final String name;
        public final Drawable icon;

        AppInfo(String name, Drawable icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    /** Null when the package is not installed (or no package is named). */
    public static AppInfo getAppInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        PackageManager pm = SceneContext.getInstance().getContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new AppInfo(info.loadLabel(pm).toString(), info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
