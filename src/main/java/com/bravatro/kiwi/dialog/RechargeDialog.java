/*
 * setRecharge sets the title and fetches the "diamond" products; showProducts then fills in the
 * balance and one tappable row per product. A tap calls order, which submits the order on the
 * server with the first payment channel. It then passes the returned order id to PaymentService
 * and reports the outcome in a toast, closing the dialog only when payment succeeds. The payments
 * field links the steps: order reads its channels, and rows exist only after showProducts has
 * stored it.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.Product;
import com.app.model.protocol.bean.Recharge;

import pay.PaymentService;

/**
 * Topping up diamonds: the server's products and the user's balance; a tapped product is ordered
 * on the server and paid through the payment service.
 */
public class RechargeDialog extends Dialog {
    public final Activity activity;
    public Recharge recharge;
    /**
     * Stored by showProducts and read by order for the channel list.
     */
    public PaymentsP payments;

    public RechargeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_recharge);
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(recharge.getTitle()) ? "充值" : recharge.getTitle());
        ServiceLocator.callApi().fetchPayments("diamond", new RequestDataCallback<PaymentsP>() {
            @Override
            public void dataCallback(PaymentsP obj) {
                // A null reply means no response arrived; otherwise the server's error reason is
                // shown. Either way the product list is left as it was.
                if (obj == null || !obj.isErrorNone()) {
                    toast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                showProducts(obj);
            }
        });
    }

    public void showProducts(PaymentsP obj) {
        payments = obj;
        ((TextView) findViewById(R.id.tv_balance)).setText("钻石余额：" + obj.getDiamond());
        LinearLayout list = findViewById(R.id.ll_products);
        // Clearing first means a repeated fetch replaces the rows instead of adding to them.
        list.removeAllViews();
        for (Product product : obj.getProducts()) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_recharge_product, list, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(product.getName());
            ((TextView) item.findViewById(R.id.tv_price)).setText("￥" + product.getAmount());
            item.setOnClickListener(v -> order(product));
            list.addView(item);
        }
    }

    public void order(Product product) {
        // The first channel is used; with none, an empty string is sent, and the same value goes
        // to PaymentService.
        String channel = payments.getChannels() == null || payments.getChannels().isEmpty() ? "" : payments.getChannels().get(0);
        ServiceLocator.callApi().submitPaymentOrder(String.valueOf(product.getId()), channel, "diamond", "", new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP order) {
                if (order == null || !order.isErrorNone()) {
                    toast(order == null ? "网络连接失败" : order.getError_reason());
                    return;
                }
                // The payment result arrives in the lambda; an unfinished payment leaves the
                // dialog open, so another product can be tapped.
                PaymentService.pay(activity, channel, order.id, paid -> {
                    if (paid) {
                        dismiss();
                        toast("充值成功");
                    } else {
                        toast("支付未完成");
                    }
                });
            }
        });
    }

    public void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
