/*
 * Shows a user's identifier row: a fixed "UID:" title and a non-scrolling RecyclerView with one or
 * more identifier rows. setUser copies the user's id tag, single super number and super number
 * list into fields, which the adapter reads on every bind, so nothing is rebuilt until
 * notifyDataSetChanged. isUidOnly and resolveUidAt decide how many rows exist and what each row
 * shows. Rows with a super number get a bold gradient style and an optional tag image, while a
 * plain numeric id is drawn in flat grey. Tapping a row copies its identifier and shows a toast.
 */
package com.bravatro.kiwi.view;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceProvider;
import app.chat.ChatBubbleUtil;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

public class UidTagView extends RelativeLayout {

    public TextView titleView;
    public RecyclerView recyclerView;
    public ChatScrollLayoutManager layoutManager;
    public UidTagAdapter adapter;
    public User user;
    public TagInfo tagInfo;
    /**
     * Single super number; when it is non-empty, isUidOnly returns false and it wins over the list
     * whenever superNumberOnly is set.
     */
    public String superNumber;
    /**
     * Starts as an empty list from initView; setUser replaces it with the user's list, which may
     * be null.
     */
    public List<String> superNumbers;
    /**
     * When true, the list collapses to a single row, so only superNumber or the numeric id is
     * shown.
     */
    public boolean superNumberOnly = false;
    /**
     * Read on each bind, so a change shows only after the adapter next rebinds, for example after
     * setUser.
     */
    public boolean copyVisible = false;

    public UidTagView(Context context) {
        this(context,null);
    }

    public UidTagView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UidTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null user hides the view and returns without clearing the fields set by an earlier call.
     */
    public void setUser(User user){
        if (user == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.user = user;
        this.tagInfo = user.getId_tag();
        this.superNumber = user.getSuper_number();
        this.superNumbers = user.getSuper_numbers();
        titleView.setText("UID:");
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Returns an empty string when the list is null or the position is past its end, which the
     * copy listener treats as "fall back".
     */
    public String getSuperNumberAt(int position){
        if (superNumbers != null && position < superNumbers.size()){
            return superNumbers.get(position);
        }else {
            return "";
        }
    }
    /**
     * Example: superNumber empty, superNumbers ["A","B"], superNumberOnly false, so isUidOnly is
     * false and position 1 returns "B"; a position past the list returns "" and the row falls back
     * to the numeric id.
     */
    public final String resolveUidAt(int position){
        if (user == null) return "";
        if (isUidOnly()) return String.valueOf(user.getId());
        if (superNumbers == null || superNumbers.isEmpty()){
            if (TextUtils.isEmpty(superNumber)){
                return String.valueOf(user.getId());
            }else {
                return superNumber;
            }
        }else {
           // Reaching here with superNumberOnly set means superNumber is non-empty, because an
           // empty one would have made isUidOnly true.
           if (superNumberOnly){
               return superNumber;
           }else {
               return position < superNumbers.size() ? superNumbers.get(position) : "";
           }
        }
    }
    /**
     * Runs from the constructor; inflating with attachToRoot true makes this view the parent, so
     * the findViewById calls below search the inflated layout.
     */
    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_uid_tag,this,true);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_container);
        superNumbers = new ArrayList<>();
        layoutManager = new ChatScrollLayoutManager(context);
        layoutManager.scrollEnabled = false;
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UidTagAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setSuperNumberOnly(boolean superNumberOnly) {
        this.superNumberOnly = superNumberOnly;
    }

    public void setCopyVisible(boolean copyVisible) {
        this.copyVisible = copyVisible;
    }

    /**
     * True when there is no super number of any kind, or when superNumberOnly is set but the
     * single superNumber is empty, in which case the list is ignored.
     */
    public final boolean isUidOnly(){
        if (TextUtils.isEmpty(superNumber)){
            if (superNumberOnly){
                return true;
            }
            return superNumbers == null || superNumbers.isEmpty();
        }else {
            return false;
        }
    }

    public class UidTagAdapter extends BaseRecyclerAdapter<BaseViewHolder>{

        public View.OnClickListener copyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position is read from the tag keyed by the clicked view's own id, as
                // stored by the setOnClickListener call in onBindItem.
                int pos = (int) view.getTag(view.getId());
                // Copy order: the list entry for this row (unless superNumberOnly is set), then the
                // single superNumber, then the numeric id.
                if (!superNumberOnly && !TextUtils.isEmpty(getSuperNumberAt(pos))){
                    ChatBubbleUtil.copyToClipboard(getSuperNumberAt(pos));
                }else if (!TextUtils.isEmpty(superNumber)){
                    ChatBubbleUtil.copyToClipboard(superNumber);
                }else if (user != null){
                    ChatBubbleUtil.copyToClipboard(String.valueOf(user.getId()));
                }
                // The toast is shown after every click, whichever branch ran.
                ServiceProvider.getAppConfigService().getAppController().showToast("复制成功");
            }
        };

        @Override
        public int getLayoutId() {
            return R.layout.item_uid_tag;
        }

        @Override
        public int getItemCount() {
            // Example: a list of three numbers with superNumberOnly false gives three rows; every
            // other case gives exactly one row.
            if (isUidOnly()) return 1;
            if (superNumbers == null || superNumbers.isEmpty()){
                return 1;
            }else {
                if (superNumberOnly) return 1;
                return superNumbers.size();
            }
        }

        @Override
        public void onBindItem(BaseViewHolder holder, int position) {
            // Copy button visibility follows copyVisible on every bind.
            holder.setVisibility(R.id.tv_copy_uid,copyVisible ? VISIBLE : GONE);
            String text = resolveUidAt(position);
            if (!isUidOnly() && !TextUtils.isEmpty(text)){
                holder.setText(R.id.tv_uid,text);
                ((AnsenTextView)holder.getView(R.id.tv_uid)).setStartColor(Color.parseColor("#FFA900"));
                ((AnsenTextView)holder.getView(R.id.tv_uid)).setEndColor(Color.parseColor("#FF4000"));
                ((AnsenTextView)holder.getView(R.id.tv_uid)).getPaint().setFakeBoldText(true);
                SVGAImageView svgaImageView = (SVGAImageView) holder.getView(R.id.svga_uid_tag);
                // The tag image appears only beside a super number row; an "svga" type is played
                // as an animation and any other type is loaded as a still image into the same
                // view.
                if (tagInfo != null){
                    holder.setVisibility(R.id.svga_uid_tag,VISIBLE);
                    if (TextUtils.equals("svga",tagInfo.getTag_type())){
                        svgaImageView.loadSvgaUrl(tagInfo.getTag_url());
                    }else {
                        holder.loadImage(R.id.svga_uid_tag,tagInfo.getTag_url());
                    }
                }else {
                    // Holders are recycled, so a view that earlier played a tag animation is
                    // stopped and cleared here.
                    holder.setVisibility(R.id.svga_uid_tag,GONE);
                    svgaImageView.stopAnimation();
                    svgaImageView.setImageDrawable(null);
                }
            }else {
                ((AnsenTextView)holder.getView(R.id.tv_uid)).setStartColor(Color.parseColor("#645873"));
                ((AnsenTextView)holder.getView(R.id.tv_uid)).setEndColor(Color.parseColor("#645873"));
                ((AnsenTextView)holder.getView(R.id.tv_uid)).getPaint().setFakeBoldText(false);
                holder.setVisibility(R.id.svga_uid_tag,GONE);
                // Falls back to the numeric id, or empty text when there is no user.
                holder.setText(R.id.tv_uid,user != null ? String.valueOf(user.getId()) : "");
            }
            holder.setOnClickListener(copyListener,position);
        }
    }
}
