/*
 * Runnable that passes the captured outer i instance to i.access$8300 when run.
 */
package com.amap.api.col.navigation;

final class i$10 implements Runnable {
    final i this$0;

    i$10(i outer) {
        this.this$0 = outer;
    }

    @Override
    public final void run() {
        i.access$8300(this.this$0);
    }
}
