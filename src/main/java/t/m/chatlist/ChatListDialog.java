/*
 * A bottom dialog that hosts CytmChatListFragment in a bare FrameLayout. The dialog spans the full
 * screen width and two thirds of its height.
 */
package t.m.chatlist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import c.y.t.assemble.R;

/**
 * The conversation list in a dialog over the current screen (a room's messages button).
 */
public class ChatListDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.fl_chat_list);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // After recreation the child fragment manager restores the list fragment itself, so it is
        // added only when the container has none. commitNow attaches it before this method
        // returns.
        if (getChildFragmentManager().findFragmentById(R.id.fl_chat_list) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_chat_list, new CytmChatListFragment()).commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Set in onStart, once the dialog's window exists. Example: a 1920 px high screen gives a
        // 1280 px dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 3);
    }

    public boolean isShowing() {
        // False before the dialog is created and after it is dismissed.
        return getDialog() != null && getDialog().isShowing();
    }
}
