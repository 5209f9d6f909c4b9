// Stand-in for androidx's NotificationCompat.Builder under its generated name: hands on to it.
// v is the builder's own notification (icon and flags are set on it), applied when a() builds.
package g0;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class m_2 {
    private final NotificationCompat.Builder builder;
    public final Notification v = new Notification();

    public m_2(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
    }

    public void f(int flag, boolean value) {
        if (value) {
            v.flags |= flag;
        } else {
            v.flags &= ~flag;
        }
    }

    public m_2 d(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public Notification a() {
        builder.setSmallIcon(v.icon);
        builder.setOngoing((v.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        builder.setAutoCancel((v.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        return builder.build();
    }
}
