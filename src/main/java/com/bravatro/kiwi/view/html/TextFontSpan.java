/*
 * Text span that sets size, fake bold and underline or strike-through on the paint. It applies the
 * same rules when measuring and when drawing, so layout and rendering agree. Its public fields are
 * set after construction, and writeToParcel appends them after the base span's data.
 */
package com.bravatro.kiwi.view.html;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

public class TextFontSpan extends AbsoluteSizeSpan {

    public int fontWeight;
    public int textDecoration;
    public int fontSize;

    @Override
    public void updateDrawState(TextPaint ds) {
        // fontSize is set on the paint in pixels. A negative value keeps the inherited size.
        if (fontSize >= 0) {
            ds.setTextSize(fontSize);
        }
        // Only 750 and 400 are recognised: 750 turns fake bold on and 400 turns it off. Any other
        // weight leaves the paint's setting unchanged.
        if (fontWeight == 750) {

            ds.setFakeBoldText(true);
        } else if (fontWeight == 400) {
            ds.setFakeBoldText(false);
        }

        // Decoration codes work as follows: 0 clears both lines, 1 underlines and 2 strikes
        // through. Any other code leaves the paint unchanged.
        if (textDecoration == 0) {
            ds.setStrikeThruText(false);
            ds.setUnderlineText(false);

        } else if (textDecoration == 2) {

            ds.setStrikeThruText(true);
            ds.setUnderlineText(false);

        } else if (textDecoration == 1) {

            ds.setStrikeThruText(false);
            ds.setUnderlineText(true);
        }

    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        // Repeats the draw rules, so measured widths and heights match what is drawn.
        if (fontSize >= 0) {
            ds.setTextSize(fontSize);
        }

        if (fontWeight == 750) {

            ds.setFakeBoldText(true);
        } else if (fontWeight == 400) {

            ds.setFakeBoldText(false);
        }

        if (textDecoration == 0) {
            ds.setStrikeThruText(false);
            ds.setUnderlineText(false);

        } else if (textDecoration == 2) {

            ds.setStrikeThruText(true);
            ds.setUnderlineText(false);

        } else if (textDecoration == 1) {

            ds.setStrikeThruText(false);
            ds.setUnderlineText(true);
        }
    }

    protected TextFontSpan() {
        // Passes 0 as the base absolute size. The size actually applied comes from fontSize in the
        // overrides above.
        super(0);
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest   The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written.
     *               May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints follow the parent's data in the order weight, decoration, size. Any
        // reader must use the same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(fontWeight);
        dest.writeInt(textDecoration);
        dest.writeInt(fontSize);
    }
}
