// Stand-in for the JPush SDK's cn.jpush.android.api.CustomPushNotificationBuilder: the layout a notification would
// be shown with; nothing shows it here, so none of it is kept.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public int layoutIconDrawable;
    public String developerArg0;

    public CustomPushNotificationBuilder(Context context, int layout, int iconViewId, int titleViewId, int textViewId) {
    }
}
