// Stand-in for the keep-alive library's notifier: the app gives the foreground notification's
// id and builds the notification; start/stop are reported to it.
package keepalive;

import android.app.Notification;

public abstract class ForegroundNotifier {
    private final int id;

    public ForegroundNotifier(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract Notification buildNotification();

    public void onStart() {}

    public void onStop() {}
}
