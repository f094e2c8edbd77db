package stack;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;

/**
 * The app's screens as a stack: the one on top.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    public BaseActivity getTopActivity() {
        Object top = RuntimeData.getInstance().getCurrentActivity();
        return top instanceof BaseActivity ? (BaseActivity) top : null;
    }
}
