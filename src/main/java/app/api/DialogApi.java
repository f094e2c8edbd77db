/*
 * Declares the dialog requests a backend client must offer: evaluations, call records, comment
 * options, speed dating, throw-ball info, heart reports and closing a dialog. Each method takes
 * its inputs plus a RequestDataCallback typed with the protocol or bean it delivers, such as
 * AgoraDialog, SpeedDating or Close. Each returns void, so the result reaches the caller only
 * through that callback. The interface keeps no state and sets no order of calls.
 */
package app.api;

import app.form.UserInfoHolder;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.ThrowBallDialogInfo;

public interface DialogApi {

    void submitEvaluation(String token, String id, String type, String param, String info, String keyword, RequestDataCallback<GeneralResultP> callback);

    void requestAgoraDialog(String token, RequestDataCallback<AgoraDialog> callback);

    /**
     * Unlike requestAgoraDialog, this takes a whole AgoraDialog as its input instead of a token
     * string, and its callback is typed with that same class.
     */
    void requestAgoraDialogUpdate(AgoraDialog param, RequestDataCallback<AgoraDialog> callback);

    void requestSpeedDating(String token, RequestDataCallback<SpeedDating> callback);

    void requestCallRecords(CallRecordListP param, RequestDataCallback<CallRecordListP> callback);

    void requestCommentOptions(String token, RequestDataCallback<CommentOptionListP> callback);

    void requestDialogWithBase(UserInfoHolder param, RequestDataCallback<BaseProtocol> callback);

    void requestSpeedDatingPair(String info, String id, RequestDataCallback<SpeedDating> callback);

    void requestReportHeart(String token, RequestDataCallback<ReportHeart> callback);

    void requestSpeedDatingAction(String id, RequestDataCallback<BaseProtocol> callback);

    /**
     * The only method here with an int argument; param is a primitive, so unlike the String
     * arguments it can never be null.
     */
    void requestDialogWithCount(String info, String id, String type, int param, RequestDataCallback<BaseProtocol> callback);

    void requestThrowBallInfo(String token, RequestDataCallback<ThrowBallDialogInfo> callback);

    void requestCloseDialog(String info, String token, RequestDataCallback<Close> callback);

    void requestAgoraDialogPair(String info, String id, RequestDataCallback<AgoraDialog> callback);
}
