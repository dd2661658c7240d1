// Stand-in for the channel reader: the channel comes from the application's meta-data "CHANNEL"
// (the packaging step would write it), "official" when there is none.
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelUtils {
    private ChannelUtils() {}

    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("CHANNEL") != null) return String.valueOf(ai.metaData.get("CHANNEL"));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }
}
