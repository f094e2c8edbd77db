/*
 * Defines a NETWORK_DETECTOR event that adds one field, "actky", taken from Zd21_2.fM16 for the
 * event's context. Every instance shares one pb24_2, set up once when the class loads and passed
 * to the superclass together with 0.
 */
package com.tencent.wxop.stat.a;

import event.MentionHelper;
import event.StatType;

import common.RedPacketDialog;

import android.content.Context;

import com.tencent.wxop.stat.Zd21_2;
import com.tencent.wxop.stat.pb24_2;

import org.json.JSONObject;

public final class f extends MentionHelper
{
    public static final pb24_2 jS12 = new pb24_2();
    
    static {
        f.jS12.gM5("YOUR_APP_KEY");
    }
    
    public f(final Context context) {
        super(context, 0, f.jS12);
    }
    
    @Override
    public final boolean DD6(final JSONObject jsonObject) {
        RedPacketDialog.put(jsonObject, "actky", Zd21_2.fM16(this.context));
        // Returning true lets the event go ahead once the field is set.
        return true;
    }
    
    @Override
    public final StatType LH2() {
        return StatType.NETWORK_DETECTOR;
    }
}
