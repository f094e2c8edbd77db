// Stand-in for the payment service (Alipay / WeChat Pay, a billing service that cannot be had
// here): it takes an order of the app's server and answers as a payment the user did not
// complete. Tests alone may set it to answer paid.
package pay;

import android.app.Activity;

public class PaymentService {
    public static boolean paid = false;

    public interface PayListener {
        void onPayResult(boolean paid);
    }

    public static void pay(Activity activity, String channel, int orderId, PayListener listener) {
        listener.onPayResult(paid);
    }
}
