/*
 * TextView that renders an HTML string through Html.fromHtml and hands font tags to HtmlTagHandler
 * under a renamed tag.
 */
package com.bravatro.kiwi.view.html;

import htmltag.HtmlTagHandler;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.util.MLog;

/**
 *
 * 类的介绍：html文本
 */
public class HtmlText extends AppCompatTextView {
    public HtmlText(Context context) {
        super(context);
    }

    public HtmlText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtmlText(String htmlStr) {
        // Null or empty input is set as is, skipping HTML parsing.
        if (TextUtils.isEmpty(htmlStr)) {
            setText(htmlStr);
        } else {
            if (!htmlStr.startsWith("<p>")) {
                htmlStr = "<p>" + htmlStr;
            }

            // Turns real newlines into <br>, since HTML parsing would otherwise fold them into
            // spaces. For example, a line break between a and b becomes "<p>a<br>b".
            htmlStr = htmlStr.replaceAll("\\n", "<br>");

            MLog.i("devlog", "htmlStr:" + htmlStr);
            // 将 <font> 替换成别的标识，再通过 TagHandler 去识别
            htmlStr = htmlStr.replaceAll("(</?)font\\b", "$1xfont").trim();
            setText(Html.fromHtml(htmlStr, null, new HtmlTagHandler()));
        }
    }
}
