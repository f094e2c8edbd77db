/*
 * A FlowLayout that inflates one TextView per item from item_evaluate_label. The caller's provider
 * supplies each label's text, and taps go to the single listener. setLabels replaces every child
 * on each call. The listener is read at tap time, so it can be set before or after setLabels.
 */
package com.module.anchorevalute;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.braletia.chatinput.tagflow.FlowLayout;
import com.module.evaluate.R;

import java.util.List;

/**
 * Tags in rows that wrap; a tap on one goes to the listener with its data.
 */
public class LabelsView extends FlowLayout {

    /**
     * The provider receives the TextView itself, so it can style the label as well as return its
     * text.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private OnLabelClickListener listener;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_evaluate_label, this, false);
            T data = labels.get(i);
            // A final copy of the index for the click lambda: the label built when i is 2 always
            // reports position 2.
            int position = i;
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(v -> {
                // While no listener is set, a tap does nothing.
                if (listener != null) {
                    listener.onLabelClick(label, data, position);
                }
            });
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }
}
