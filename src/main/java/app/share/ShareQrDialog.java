/*
 * Centered dialog that decodes a Base64 string into a bitmap and displays it. The close button
 * dismisses the dialog. The save button asks PermissionManager for permission; once granted, it
 * writes the bitmap as a JPG, shows a success or failure toast, and dismisses. The constructor and
 * the click listener share the qrBitmap field.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.chat.ChatBubbleUtil;
import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import c.y.t.m.share.R;

import com.app.dialog.BaseDialog;

import java.util.List;

public class ShareQrDialog extends BaseDialog {

    /**
     * The url argument is not fetched; it is passed to decodeBase64Bitmap.
     */
    public ShareQrDialog(final Activity activity,String url) {

        super(activity, R.style.bottom_dialog);

        setContentView(R.layout.dialog_share_qr_code_layout_cyt);
        Window dialogWindow=getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Full width with content-sized height.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Field initializers run right after super returns, so clickListener is already assigned
        // here. One listener serves both views and dispatches by view id.
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_save_pic).setOnClickListener(clickListener);

        ImageView iv_qr = (ImageView) findViewById(R.id.iv_qr);
        qrBitmap= ChatBubbleUtil.decodeBase64Bitmap(url);
        // If decoding fails, the ImageView keeps its layout default, and saving later reports
        // failure.
        if(qrBitmap!=null){
            iv_qr.setImageBitmap(qrBitmap);
        }

    }
    public Bitmap qrBitmap;

    public View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.iv_close){
                dismiss();
            }else if(v.getId()==R.id.tv_save_pic){
                PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        // Success requires both a decoded bitmap and a non-empty string returned
                        // by saveBitmapAsJpg. The dialog is dismissed either way.
                        if(qrBitmap!=null && !TextUtils.isEmpty(ChatBubbleUtil.saveBitmapAsJpg(qrBitmap))){
                            showToast("保存成功");
                        }else{
                            showToast("保存失败");
                        }
                        dismiss();
                    }

                    @Override
                    public void onForceDenied(int requestCode) {

                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<DeniedPermission> permissions) {

                    }
                },true);

            }
        }
    };

}
