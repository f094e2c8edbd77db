package textstyle;

import android.text.SpannableStringBuilder;

import app.chat.ChatBubbleUtil;

/**
 * A value and its label in two colours and sizes, as the family screens name it.
 */
public class StyledTextUtil {
    public static SpannableStringBuilder buildStyledText(String name, String value, String nameColor, String valueColor, int nameSize, int valueSize) {
        return ChatBubbleUtil.buildStyledText(name, value, nameColor, valueColor, nameSize, valueSize);
    }
}
