package extension;

import com.app.model.RuntimeData;

import inputmenu.EmoticonMenuItem;

/**
 * An entry of a chat input's "more" panel given by its tag (what a tap does), icon and title's
 * string resource.
 */
public class ExtensionItem extends EmoticonMenuItem {

    public ExtensionItem(String tag, int icon, int title) {
        super(tag, RuntimeData.getInstance().getContext().getString(title), icon);
    }
}
