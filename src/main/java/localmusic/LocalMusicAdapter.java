/*
 * Shows local audio files as a selectable list and reports each toggle to the owning activity.
 * Rows read name, duration and selection state from musicList, which setMusicList replaces
 * wholesale. A tap flips the item's select flag, tells the activity to select or unselect it, and
 * redraws only that row. The static helpers turn a count of seconds into a clock-style string for
 * the duration label.
 */
package localmusic;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.LocalMusic;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.music_manage.R;
import k.i.w.i.m.music_manage.activity.LocalMusicActivity;

public class LocalMusicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public LocalMusicActivity activity;
    public List<LocalMusic> musicList;
    public LocalMusicAdapter(LocalMusicActivity activity ) {
        this.activity=activity;
        musicList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audio_select_list;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setMusicList is shown as zero rows.
        return musicList == null ? 0 : musicList.size();
    }



    public void setMusicList(List<LocalMusic> musicList) {
        this.musicList = musicList;
        // The caller's list is kept by reference, so the caller's later changes appear only after
        // another notify.
        notifyDataSetChanged();
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, int i) {
        // Any failure while binding is printed and swallowed, leaving that row partly filled
        // instead of crashing the list.
        try {
            LocalMusic localMedia = musicList.get(i);
            viewHolder.setText(R.id.tv_name,TextUtils.isEmpty(localMedia.getName())?"未知 ":localMedia.getName());
            // Duration is divided by 1000 before formatting, so 125000 becomes 125 seconds and
            // shows as 02:05.
            viewHolder.setText(R.id.tv_duration,formatDuration(localMedia.getDuration()/1000));
            MLog.d("devuser","localMedia.getDuration()= "+localMedia.getDuration());

            Drawable icon = context.getResources().getDrawable(localMedia.isSelect()?R.mipmap.icon_audio_choose_list_select:R.mipmap.icon_audio_choose_list_unselect);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its natural size first.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            viewHolder.getTextView(R.id.tv_name).setCompoundDrawables(icon,null,null,null);
            viewHolder.setItemClickListener(itemClickListener,i);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(v.getId());
            try {
                // The flag is flipped first, and its new value decides whether the activity is
                // told to select or to unselect.
                musicList.get(position).setSelect(!musicList.get(position).isSelect());
                if (musicList.get(position).isSelect()){
                    activity.selectMusic(musicList.get(position));

                }else {
                    activity.unselectMusic(musicList.get(position));
                }
                notifyItemChanged(position);

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    public void onItemDismissed(final int position) {

    }

    public static String padTwoDigits(long number) {
        // Pads by string length only, so 7 gives 07, while 12 and -5 are returned unchanged.
        if (String.valueOf(number).length() < 2) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }



    /**
     * Chooses a format by range: under a minute gives 00:ss, under an hour mm:ss, and under a day
     * hh:mm:ss. Longer spans give the day count and day marker, then hh:mm:ss. For example, 3725
     * gives 01:02:05 and 90061 gives 01天01:01:01.
     */
    public static String formatDuration(long duration) {
        long second = duration;
        if (second < 60) {
            return padTwoDigits(0) + ":" + padTwoDigits(second);
        }

        if (second >= 60 && second < 3600) {
            long minute = second / 60;
            long mSecond = second % 60;


            return padTwoDigits(minute) + ":" + padTwoDigits(mSecond);
        }

        if (second >= 3600 && second < 86400) {
            long minute = second / 60;
            long mSecond = second % 60;

            long hour = minute / 60;
            long mMinute = minute % 60;

            return padTwoDigits(hour) + ":" + padTwoDigits(mMinute) + ":" + padTwoDigits(mSecond);
        }

        if (second >= 86400) {
            long minute = second / 60;
            long mSecond = second % 60;

            long hour = minute / 60;
            long mMinute = minute % 60;

            long day = hour / 24;
            long mHour = hour % 24;

            return padTwoDigits(day) + "天" + padTwoDigits(mHour) + ":" + padTwoDigits(mMinute) + ":" + padTwoDigits(mSecond);
        }

        return "--";
    }
}
