/*
 * Collects the basic profile fields (gender, age, income, marital status) on a setup screen and
 * hands them to PerfectInformationPresenter for saving. The presenter is created lazily in
 * getPresenter and holds the User object. Every click handler and picker writes into that User, so
 * the widget's views and the presenter's User stay in step. Pressing finish runs submitProfile,
 * which validates gender and then either uploads a local avatar or submits directly. onSaveSuccess
 * then replaces the whole activity task with the presenter's target screen.
 */
package c.y.t.m.perfectinformationpauth;

import perfectinformation.PerfectInformationPresenter;
import perfectinformation.PerfectInformationView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;
import com.app.presenter.BasePresenter;

public class CytPerfectInformationWidgetAuth extends BaseWidget implements PerfectInformationView {

    public PerfectInformationPresenter presenter;
    public ImageView boyImage, girlImage;
    public TextView incomeText, marriageText, ageText;
    public TextView manText, womanText;

    /**
     * Each constructor only forwards to BaseWidget; the views are bound later in onCreateContent,
     * not here.
     */
    public CytPerfectInformationWidgetAuth(Context context) {
        super(context);
    }

    public CytPerfectInformationWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytPerfectInformationWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        // The layout must be loaded before the findViewById calls below, otherwise they find
        // nothing to bind.
        loadLayout(R.layout.widget_perfect_information_cytm_auth);
        incomeText = (TextView) findViewById(R.id.tv_income);
        marriageText = (TextView) findViewById(R.id.tv_marriage);
        ageText = (TextView) findViewById(R.id.tv_select_age);
        boyImage = (ImageView) findViewById(R.id.iv_boy);
        girlImage = (ImageView) findViewById(R.id.iv_girl);
        manText = (TextView) findViewById(R.id.tv_man);
        womanText = (TextView) findViewById(R.id.tv_woman);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The editable User comes from the shared runtime data; without one there is nothing to
        // fill in, so the screen closes instead of failing on the null later.
        User user = BaseRuntimeData.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }

        // presenter is only assigned in getPresenter, so getPresenter must have run before this
        // point. From here on the click handlers and pickers read and write this same User through
        // presenter.getUser().
        presenter.setUser(user);
        ageText.setText(user.getAge_text());
        // Sex 1 highlights the boy icon, 0 the girl icon, and any other value (such as a negative
        // one) leaves both unselected.
        updateGenderView(user.getSex());
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new PerfectInformationPresenter(this);
        }
        new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void onSaveSuccess() {
        // NEW_TASK with CLEAR_TASK empties the back stack, so the target screen becomes the task
        // root and Back cannot return to this form.
        mActivity.goTo(presenter.getTargetClass(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.finish();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(boyImage, clickListener);
        setViewOnClick(girlImage, clickListener);
        setViewOnClick(R.id.rl_income, clickListener);
        setViewOnClick(R.id.rl_marriage, clickListener);
        setViewOnClick(R.id.rl_age, clickListener);
        setViewOnClick(R.id.tv_finish, clickListener);
    }

    /**
     * Routes each registered view by id. The gender branches update both the icons and the User's
     * sex, and return early when that sex is already chosen.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.rl_age) {
                //年龄
                showAgePicker();
            } else if (v.getId() == R.id.rl_marriage) {
                //婚恋状态
                showMarriagePicker();
            } else if (v.getId() == R.id.rl_income) {
                //收入
                showIncomePicker();
            } else if (v.getId() == R.id.tv_finish) {
                submitProfile();
            } else if (v.getId() == R.id.iv_boy) {
                // 男
                if (presenter.getUser().getSex() == 1) {
                    return;
                }
                updateGenderView(1);
                presenter.getUser().setSex(1);
            } else if (v.getId() == R.id.iv_girl) {
                // 女
                if (presenter.getUser().getSex() == 0) {
                    return;
                }
                updateGenderView(0);
                presenter.getUser().setSex(0);
            }
        }
    };

    /**
     * The else branch covers any value other than 0 or 1, such as a negative one, which
     * submitProfile treats as "not chosen".
     */
    public final void updateGenderView(int sex) {
        if (sex == 1) {
            boyImage.setImageResource(R.mipmap.icon_boy_select_auth);
            girlImage.setImageResource(R.mipmap.icon_girl_normal_auth);
            manText.setSelected(true);
            womanText.setSelected(false);
        } else if (sex == 0) {
            boyImage.setImageResource(R.mipmap.icon_boy_normal_auth);
            girlImage.setImageResource(R.mipmap.icon_girl_select_auth);
            manText.setSelected(false);
            womanText.setSelected(true);
        } else {
            boyImage.setImageResource(R.mipmap.icon_boy_normal_auth);
            girlImage.setImageResource(R.mipmap.icon_girl_normal_auth);
            manText.setSelected(false);
            womanText.setSelected(false);
        }
    }

    public final void submitProfile() {
        // A negative sex means no gender is chosen yet (updateGenderView shows neither icon
        // selected), so the save is blocked with a toast.
        if (presenter.getUser().getSex() < 0) {
            showToast(R.string.please_check_sex);
            return;
        }
        if (TextUtils.isEmpty(presenter.getUser().getAvatar_url())) {
            presenter.submitInformation();
        } else {
            if (!presenter.getUser().getAvatar_url().startsWith("http://") && !presenter.getUser().getAvatar_url().startsWith("https://")) {
                // 头像为本地路径时先上传头像
                presenter.uploadAvatar();
            } else {
                presenter.submitInformation();
            }
        }

    }

    public final void showIncomePicker() {
        // The choices are copied into an ArrayList so indexOf can find the stored income and
        // preselect it.
        String[] strings = getResources().getStringArray(R.array.array_income_string);
        List<String> tempIncome = new ArrayList<>(Arrays.asList(strings));
        SinglePicker<String> picker = new SinglePicker<>(mActivity, tempIncome);
        if (!TextUtils.isEmpty(presenter.getUser().getIncome())) {
            // indexOf returns -1 when the stored income text is not one of the array entries.
            picker.setSelectedIndex(tempIncome.indexOf(presenter.getUser().getIncome()));
        } else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(0xffaeaeae);
        picker.setCancelTextColor(0xff999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xff0071fb);
        picker.setTextColor(0xff333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xff999999);
        // Divider of thickness 1 and ratio 0. The styling calls here are repeated unchanged in the
        // marriage and age pickers.
        picker.setDividerConfig(new WheelView.DividerConfig().setThick(1f).setColor(0xff999999).setRatio(0f));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The chosen text itself is stored, which is what indexOf matches on when the
                // picker is opened again.
                presenter.getUser().setIncome(item);
                incomeText.setText(item);
            }
        });
        picker.show();
    }

    public final void showMarriagePicker() {
        String[] strings = getResources().getStringArray(R.array.array_marriage_string);
        List<String> tempMarriage = new ArrayList<>(Arrays.asList(strings));
        SinglePicker<String> picker = new SinglePicker<>(mActivity, tempMarriage);
        if (!TextUtils.isEmpty(presenter.getUser().getMarriage())) {
            // Same lookup as the income picker: the stored marriage text is matched against the
            // array entries, giving -1 when it is absent.
            picker.setSelectedIndex(tempMarriage.indexOf(presenter.getUser().getMarriage()));
        } else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(0xffaeaeae);
        picker.setCancelTextColor(0xff999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xff0071fb);
        picker.setTextColor(0xff333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xff999999);
        picker.setDividerConfig(new WheelView.DividerConfig().setThick(1f).setColor(0xff999999).setRatio(0f));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                presenter.getUser().setMarriage(item);
                marriageText.setText(item);
            }
        });
        picker.show();
    }

    public final void showAgePicker() {
        String[] strings = getResources().getStringArray(R.array.array_age_string);
        List<String> tempAge = new ArrayList<>(Arrays.asList(strings));
        SinglePicker<String> picker = new SinglePicker<>(mActivity, tempAge);
        if (!TextUtils.isEmpty(presenter.getUser().getAge())) {
            // The User stores age as a bare number, so "岁" is appended to match the array's
            // display text. For example, age "25" is looked up as "25岁".
            picker.setSelectedIndex(tempAge.indexOf(presenter.getUser().getAge() + "岁"));
        } else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(0xffaeaeae);
        picker.setCancelTextColor(0xff999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xff0071fb);
        picker.setTextColor(0xff333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xff999999);
        picker.setDividerConfig(new WheelView.DividerConfig().setThick(1f).setColor(0xff999999).setRatio(0f));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The stored age comes from the position, not from the item text: index 0 gives
                // "18" and index 7 gives "25". The label shows the array item as it is.
                presenter.getUser().setAge("" + (18 + index));
                ageText.setText(item);
            }
        });
        picker.show();
    }
}
