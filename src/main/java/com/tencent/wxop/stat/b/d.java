/*
 * Builds the environment block that is attached to outgoing stat event JSON. The constructor makes
 * sure the shared MentionHelper exists and reads a tag number and a string from wV25_2. my0 then
 * merges the helper's fields, those two values and the static mS4 object into the caller's JSON.
 */
package com.tencent.wxop.stat.b;

import common.Logger;
import common.MentionHelper;
import common.RedPacketDialog;
import common.StatConfig;

import android.content.Context;

import com.tencent.wxop.stat.wV25_2;

import org.json.JSONObject;

public final class d
{
    public static MentionHelper LH2;
    public static Logger JB3;
    public static JSONObject mS4;
    public Integer my0;
    public String ob1;
    
    static {
        // The logger and mS4 are shared by every instance; mS4 starts empty, so my0 adds no "eva"
        // key while it stays empty.
        d.JB3 = StatConfig.getLogger();
        d.mS4 = new JSONObject();
    }
    
    public d(final Context context) {
        this.my0 = null;
        this.ob1 = null;
        // A failure here is logged and leaves later fields null; my0 then skips "tn" when my0 is
        // null and passes a null ob1 to RedPacketDialog.put.
        try {
            ob1(context);
            this.my0 = StatConfig.getTagNumber(context.getApplicationContext());
            this.ob1 = wV25_2.sP13(context).if10();
        }
        catch (Throwable t) {
            d.JB3.error(t);
        }
    }
    
    /**
     * Creates one MentionHelper from the application context under the class lock, so concurrent
     * first calls share one instance; later calls return it whatever context they pass.
     */
    public static synchronized MentionHelper ob1(final Context context) {
        if (d.LH2 == null) {
            d.LH2 = new MentionHelper(context.getApplicationContext(), (byte)0);
        }
        return d.LH2;
    }
    
    public final void my0(final JSONObject jsonObject, final Thread thread) {
        final JSONObject envJson = new JSONObject();
        Object value = envJson;
        try {
            final MentionHelper sender = d.LH2;
            if (sender != null) {
                sender.fillEventJson(envJson, thread);
            }
            RedPacketDialog.put(envJson, "cn", this.ob1);
            final Integer tagNumber = this.my0;
            if (tagNumber != null) {
                envJson.put("tn", tagNumber);
            }
            String key;
            // A null thread puts the environment under "ev" as a nested JSONObject rather than as
            // text.
            if (thread == null) {
                key = "ev";
            }
            else {
                // error events carry the environment as a string
                key = "errkv";
                value = envJson.toString();
            }
            jsonObject.put(key, value);
            if (d.mS4 != null && d.mS4.length() > 0) {
                jsonObject.put("eva", d.mS4);
            }
        }
        catch (Throwable t) {
            d.JB3.error(t);
        }
    }
}
