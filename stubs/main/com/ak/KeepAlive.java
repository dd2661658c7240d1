// Stand-in for the keep-alive library: start posts the notifier's notification under its id (as
// the foreground service would) and reports onStart; stop cancels it and reports onStop.
package com.ak;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import keepalive.ForegroundNotifier;

public final class KeepAlive {
    private static Context context;
    private static ForegroundNotifier notifier;

    private KeepAlive() {}

    public static void start(Context ctx, ForegroundNotifier n) {
        context = ctx.getApplicationContext();
        notifier = n;
        Notification notification = n.buildNotification();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && nm != null) nm.notify(n.getId(), notification);
        n.onStart();
    }

    public static void stop() {
        if (notifier == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(notifier.getId());
        notifier.onStop();
        notifier = null;
    }

    public static boolean isRunning() {
        return notifier != null;
    }
}
