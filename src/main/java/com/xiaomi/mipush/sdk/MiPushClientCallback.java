/*
 * Defers a call to fe.initialize until the base task invokes onCallback, using the context
 * captured at construction.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.fe;
import com.xiaomi.push.service.al;

final class MiPushClientCallback extends al.AbstractTask {

    public final Context context;

    public MiPushClientCallback(int eventType, String eventMessage, Context context) {
        // Event type and message go unchanged to the base task.
        super(eventType, eventMessage);
        this.context = context;
    }

    @Override // com.xiaomi.push.service.al.AbstractTask
    public void onCallback() {
        fe.initialize(this.context);
    }
}
