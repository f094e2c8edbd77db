package callback;

import com.app.views.HtmlTextView;

/**
 * The HtmlTextView callback's own handling of a tap on the text, for overrides that keep it.
 */
public class ViewCallbackHelper {

    public static void onTextClick(HtmlTextView.Callback callback) {
        callback.onClicked();
    }
}
