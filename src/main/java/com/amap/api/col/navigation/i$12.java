/*
 * Runnable that handles a touch by looking up a Poi at the event's coordinates. When A is set and
 * a Poi is found, it is sent as message 20 through i_2; in every other case the event goes to
 * access$5900.
 */
package com.amap.api.col.navigation;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

final class i$12 implements Runnable {
    final i this$0;
    final MotionEvent val$a;

    i$12(i outer, MotionEvent event) {
        this.this$0 = outer;
        this.val$a = event;
    }

    @Override
    public final void run() {
        try {
            Message message = Message.obtain();
            // Coordinates are truncated to whole pixels, so 120.7 becomes 120.
            Poi poi = i.access$5700(this.this$0, (int) this.val$a.getX(), (int) this.val$a.getY());
            if (this.this$0.A != null) {
                if (poi != null) {
                    message.what = 20;
                    message.obj = poi;
                    this.this$0.i_2.sendMessage(message);
                } else {
                    i.access$5900(this.this$0, this.val$a);
                }
            } else {
                i.access$5900(this.this$0, this.val$a);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
