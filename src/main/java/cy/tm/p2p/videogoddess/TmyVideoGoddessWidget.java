/*
 * Shows the current user's verification progress for avatar, real-person check, cover video and
 * album, plus a button that submits a video goddess application, all backed by a ProfilePresenter.
 * onResume schedules loadUser. onUserLoaded keeps the user, styles each status view with
 * applyStatusStyle, and sets up the submit button, the tip and a tips dialog. Clicks do nothing
 * until that first load, then send the user to the matching screen unless the status blocks it.
 * Avatar picks are uploaded through the presenter, and onAvatarUpdated restyles the avatar view. A
 * submitted application may show an error dialog, and confirming either dialog closes the host.
 */
package cy.tm.p2p.videogoddess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.TipDialog;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import cy.tm.p2p.R;

import java.util.List;

import listener.BaseClickListener;
import listener.RealNameDialogListener;

import com.app.presenter.BasePresenter;

import profile.ProfilePresenter;
import profile.ProfileView;

/**
 * 视频女神 视图
 */
public class TmyVideoGoddessWidget extends BaseWidget implements ProfileView {

	public AnsenTextView avatarStatusView;
	public AnsenTextView realAuthStatusView;
	public AnsenTextView albumStatusView;
	public AnsenTextView coverVideoStatusView;

	public ProfilePresenter presenter;
	public User user;
	/**
	 * Stays true until the first onUserLoaded, and onResume uses it to choose the load delay.
	 */
	public boolean initialized = true;

	public TmyVideoGoddessWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TmyVideoGoddessWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public TmyVideoGoddessWidget(Context context) {
		super(context);
	}

	public BaseClickListener clickListener = new BaseClickListener() {
		@Override
		public void onNormalClick(View view) {
			if (null == user) return;//未加载出数据不能点击

			if (view.getId() == R.id.tv_avatar_status) {//头像的认证审核
				// A completed avatar (status 1) blocks the click silently, while the other
				// statuses open the avatar screen.
				if (user.getAvatar_status() == 1) {
					return;
				}
				presenter.getRouter().openAvatarAuth();
			} else if (view.getId() == R.id.tv_real_auth_status) {//真人认证
				// checkStatusOrToast blocks statuses 1 and 0. For example, status 2 returns false,
				// so the real-person screen opens.
				if (checkStatusOrToast(user.getReal_person_status(), user.getReal_person_status_text())) {
					return;
				}
				presenter.getRouter().openRealPersonAuth();
			} else if (view.getId() == R.id.tv_cover_video_status) {//视频封面
				if (checkStatusOrToast(user.getCover_status(), user.getCover_status_text())) {
					return;
				}
				presenter.getRouter().openCoverVideo();
			} else if (view.getId() == R.id.tv_album_status) {//相册
				// The album is blocked only at status 1, which shows the server's text. Status 0
				// still opens the album.
				if (user.getAlbum_status() == 1) {
					showToast(user.getAlbum_status_text());
					return;
				}
				presenter.getRouter().openMyAlbum();
			} else if (view.getId() == R.id.tv_video_goddess) {//提交视频女神
				// This checks the presenter's current user, not the user field kept by
				// onUserLoaded.
				if (presenter.getCurrentUser().getVideo_goddess_status() == 0) { //审核中不能点击
					showToast("已提交审核，正在火速审核中");
					return;
				}
				presenter.submitGoddessAudit();
			}
		}
	};

	/**
	 * 需要做其他提示toast
	 * true 不需要进一步跳转
	 */
	public final boolean checkStatusOrToast(int status, String statusTxt) {
		// Status 1 shows fixed text, while status 0 shows the text sent with the user. Any other
		// status returns false and lets the caller go on.
		if (status == 1) {
			showToast("已完成");
			return true;
		} else if (status == 0) {
			showToast(statusTxt);
			return true;
		}
		return false;
	}

	public ConfirmDialog.ConfirmDialogListener dialogListener = new ConfirmDialog.ConfirmDialogListener() {


		@Override
		public void onCancel(String tag) {

		}

		@Override
		public void onConfirm(String tag, String content) {
			// Confirming the tips dialog closes the host screen.
			finish();
		}
	};

	public RealNameDialogListener confirmListener = new RealNameDialogListener() {
		@Override
		public void confirm(Dialog dialog) {
			// Confirming the error dialog also closes the host screen.
			finish();
		}
	};

	public void showErrorDialog(String text) {
		TipDialog dialog = new TipDialog(getContext(), text);
		dialog.setConfirmText(getString(R.string.got_it));
		dialog.setListener(confirmListener);
		dialog.show();
	}

	@Override
	public void addViewAction() {
		setViewOnClick(R.id.tv_avatar_status, clickListener);
		setViewOnClick(R.id.tv_real_auth_status, clickListener);
		setViewOnClick(R.id.tv_cover_video_status, clickListener);
		setViewOnClick(R.id.tv_album_status, clickListener);
		setViewOnClick(R.id.tv_video_goddess, clickListener);
	}

	@Override
	public void onAfterCreate() {
		super.onAfterCreate();
	}

	/**
	 * 更新头像审核状态
	 */
	@Override
	public void onAvatarUpdated() {
		applyStatusStyle(presenter.getCurrentUser().getAvatar_status(), avatarStatusView);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request code 15 is handled. Each selected item is uploaded on its
		// own, using the compressed path when there is one.
		if (resultCode == -1 && requestCode == 15) {
			List<LocalMedia> result = PictureSelectUtil.getSelectResult(data);
			for (LocalMedia media : result) {
				String filePath = media.JP14();
				if (!TextUtils.isEmpty(media.getCompressPath())) {
					filePath = media.getCompressPath();
				}
				MLog.i("rowan", "图片路径:" + filePath);
				presenter.uploadAvatar(filePath);
			}
		}
	}

	/**
	 * 通用样式调整
	 * -1 未完成
	 * 0 审核中
	 * 1 已完成
	 * 2 审核失败
	 */
	public void applyStatusStyle(int status, AnsenTextView ansenTextView) {
		// The defaults are kept for any status outside -1 to 2. Status -1 keeps the default text
		// but uses its own color.
		int colorVal = 0xFF999999;
		String centerText = "未完成";
		if (status == -1) {
			colorVal = 0xFFFF3355;
		} else if (status == 0) {
			colorVal = 0xFF93784D;
			centerText = "审核中";
		} else if (status == 1) {
			colorVal = 0xFF55556F;
			centerText = "已完成";
		} else if (status == 2) {
			colorVal = 0xFFEA2121;
			centerText = "审核失败";
		}
		ansenTextView.setStrokeColor(colorVal);
		ansenTextView.setText(centerText);
		ansenTextView.setTextColor(colorVal);
		ansenTextView.resetBackground();
	}

	@Override
	public void onCreateContent() {
		loadLayout(R.layout.video_cytmgoddess_widget);
		avatarStatusView = (AnsenTextView) findViewById(R.id.tv_avatar_status);
		realAuthStatusView = (AnsenTextView) findViewById(R.id.tv_real_auth_status);
		coverVideoStatusView = (AnsenTextView) findViewById(R.id.tv_cover_video_status);
		albumStatusView = (AnsenTextView) findViewById(R.id.tv_album_status);
	}

	@Override
	public void onResume() {
		super.onResume();
		//首次立即加载，之后延迟1秒加载
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.loadUser();
			}
		}, initialized ? 0 : 1000);
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new ProfilePresenter(this);
		}
		return presenter;
	}

	@Override
	public void onUserLoaded(User user) {
		// Clearing the flag makes later resumes use the 1000 ms delay.
		initialized = false;
		this.user = user;
		// Status 0 shows the server's text on the button, and status 1 hides it. Any other status
		// shows either the tip or the button, depending on whether tips exist.
		if (user.getVideo_goddess_status() == 0) {
			setText(R.id.tv_video_goddess, user.getVideo_goddess_status_text());
		} else if (user.getVideo_goddess_status() == 1) {
			setVisibility(R.id.tv_video_goddess, View.GONE);
		} else {
			if (!TextUtils.isEmpty(user.getVideo_goddess_tips())) {
				setVisibility(R.id.tv_video_goddess, View.GONE);
				setVisibility(R.id.tv_top_tip, View.VISIBLE);
				setText(R.id.tv_top_tip, user.getVideo_goddess_tips());
			} else {
				setVisibility(R.id.tv_video_goddess, View.VISIBLE);
				setVisibility(R.id.tv_top_tip, View.GONE);
			}
		}
		applyStatusStyle(user.getReal_person_status(), realAuthStatusView);
		applyStatusStyle(user.getAvatar_status(), avatarStatusView);
		applyStatusStyle(user.getCover_status(), coverVideoStatusView);
		applyStatusStyle(user.getAlbum_status(), albumStatusView);
		// Non-empty tips open a dialog on every load, and confirming it finishes the host.
		if (!TextUtils.isEmpty(user.getVideo_goddess_tips())) {
			ConfirmDialog dialog = new ConfirmDialog(getContext(), dialogListener, user.getVideo_goddess_tips(), "知道了", "");
			dialog.show();
		}
	}

	@Override
	public void onGoddessAuditSubmitted(BaseProtocol baseProtocol) {
		//需要弹出窗口提示
		if (!TextUtils.isEmpty(baseProtocol.getError_reason())) {
			showErrorDialog(baseProtocol.getError_reason());
		}
		setText(R.id.tv_video_goddess, "审核中");
	}


}
