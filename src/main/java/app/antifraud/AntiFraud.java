/*
 * Sets up the anti-fraud SDK only in the app's main process and exposes the SDK's device id
 * through a shared instance. init looks up the current process name through ActivityManager and
 * compares it with the package name. It calls SmAntiFraud.create only when the two match, so any
 * secondary process skips setup.
 */
package app.antifraud;

import android.app.ActivityManager;
import android.content.Context;

import com.app.model.RuntimeData;
import com.app.util.Util;
import com.ishumei.smantifraud.SmAntiFraud;

public class AntiFraud {

    /**
     * Nested holder whose static field creates the single instance when Holder is first touched by
     * getInstance.
     */
    public static class Holder {
       public static AntiFraud INSTANCE = new AntiFraud();
    }

    public static AntiFraud getInstance() {
        return Holder.INSTANCE;
    }

    public AntiFraud() {

    }

    public void init(String organization,String appId,String publicKey){

        // If getProcessName returns null, equals(null) is false, so init returns without creating
        // the SDK.
        if(!Util.getPackageName(RuntimeData.getInstance().getContext()).equals(getProcessName(RuntimeData.getInstance().getContext()))){
            return;
        }

        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);
        SmAntiFraud.create(RuntimeData.getInstance().getContext(), option);
    }
    /**
     * 获取设备 deviceID
     */
    public String getDeviceId(){
        return  SmAntiFraud.getDeviceId();
    }


    public final String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager
                    .getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
