/*
 * Shows media folders in a RecyclerView list, each row with a cover image, a label built from the
 * folder name and item count, a selected state and a sign badge. Rows take their data from the
 * folders list, which setFolders replaces, and their styling from the config passed to the
 * constructor. Tapping a row runs selectFolder, which moves the oE15 flag to that folder, redraws
 * the list and reports the folder to the listener. mediaType starts from config.gM5 and decides
 * whether a cover is loaded or the audio placeholder is shown.
 */
package app.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.ArrayList;
import java.util.List;

import listener.OnFolderClickListener;
import mime.MimeTypes;

/**
 * 文件夹列表
 */
public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.FolderViewHolder> {
    /**
     * Stays null until setFolderListener is called, and while it is null, taps do nothing.
     */
    public OnFolderClickListener folderListener;
    /**
     * 配置类
     */
    public PictureSelectionConfig config;
    /**
     * 全部文件夹
     */
    public List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * 媒体类型
     */
    public int mediaType;

    public AlbumFolderAdapter(PictureSelectionConfig config) {
        this.config = config;
        this.mediaType = config.gM5;
    }

    @Override
    public AlbumFolderAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.picture_album_folder_item, parent, false);
        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AlbumFolderAdapter.FolderViewHolder holder, final int position) {
        LocalMediaFolder folder = folders.get(position);
        String name = folder.DD6();
        int imageNum = folder.gM5();
        String imagePath = folder.mS4();
        boolean isSelected = folder.kc11();
        int checkedNum = folder.ob1();
        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not the
        // folder has checked items.
        holder.signText.setVisibility(checkedNum > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(isSelected);
        PictureParameterStyle selectMainStyle = config.iZ8;
        if (selectMainStyle != null) {
            // A zero resource id means no custom background, so the layout's default is kept.
            if (selectMainStyle.qP50 != 0) {
                holder.itemView.setBackgroundResource(selectMainStyle.qP50);
            }
        }
        if (mediaType == MimeTypes.ofAudio()) {
            holder.firstImage.setImageResource(R.drawable.picture_audio_placeholder);
        } else {
            // The image loader is static and optional, and with none set no cover is loaded.
            if (PictureSelectionConfig.tc109 != null) {
                PictureSelectionConfig.tc109.loadFolderImage(holder.itemView.getContext(), imagePath, holder.firstImage);
            }
        }
        Context context = holder.itemView.getContext();
        // The label source depends on iZ8(): -1 uses the folder's own name, the audio type uses
        // the all-audio string, and anything else uses the camera-roll string. For example, iZ8()
        // == -1 with name "Pics" and 12 items fills picture_camera_roll_num with "Pics" and 12.
        String folderName = folder.iZ8() == -1 ? name : folder.iZ8() == MimeTypes.ofAudio()
                ? context.getString(R.string.picture_all_audio) : context.getString(R.string.picture_camera_roll);
        holder.folderName.setText(context.getString(R.string.picture_camera_roll_num, folderName, imageNum));
        holder.itemView.setOnClickListener(view -> selectFolder(folder, position, view));
    }

    /**
     * 选中点击的文件夹并通知监听
     */
    private void selectFolder(LocalMediaFolder folder, int position, View view) {
        if (folderListener != null) {
            int size = folders.size();
            // Every folder's oE15 flag is cleared before the clicked one is set.
            // notifyDataSetChanged then rebinds all rows, not just the tapped one.
            for (int i = 0; i < size; i++) {
                LocalMediaFolder mediaFolder = folders.get(i);
                mediaFolder.oE15(false);
            }
            folder.oE15(true);
            notifyDataSetChanged();
            folderListener.onFolderClick(position, folder.fa9(), folder.my0(), folder.DD6(),
                    folder.JB3());
        }
    }

    /**
     * 数据源
     */
    public void setFolders(List<LocalMediaFolder> folders) {
        // A null list becomes an empty one, so getItemCount and binding never dereference null.
        this.folders = folders == null ? new ArrayList<>() : folders;
        notifyDataSetChanged();
    }

    public void setFolderListener(OnFolderClickListener folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * 媒体类型
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 获取专辑列表数据
     */
    public List<LocalMediaFolder> getFolders() {
        return folders == null ? new ArrayList<>() : folders;
    }

    /**
     * Non-static inner class so it can read the adapter's config when styling the sign badge.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView firstImage;
        public TextView folderName;
        public TextView signText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            firstImage = itemView.findViewById(R.id.first_image);
            folderName = (TextView) itemView.findViewById(R.id.tv_folder_name);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            if (config.iZ8 != null) {
                if (config.iZ8.dK46 != 0) {
                    signText.setBackgroundResource(config.iZ8.dK46);
                }
            }
        }
    }
}
