package realname;

import com.app.model.protocol.bean.UploadIdCard;

import widget.BaseView;

/**
 * The real-name screen as its presenter sees it.
 */
public interface RealNameView extends BaseView {
    void showIdCardStatus(UploadIdCard uploadIdCard);
}
