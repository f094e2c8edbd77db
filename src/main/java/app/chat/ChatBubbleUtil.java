/*
 * Static helpers for chat screens. They pick bubble backgrounds, badges, text colours and audio
 * animation files from a numeric rating level, and build two-part styled text. They also set
 * compound drawables, slide views in and out, copy text to the clipboard and save bitmaps to
 * storage. Most of the level lookups branch on levels 4 to 7 and on 8 or above, with lower levels
 * taking a default that in the audio lookups depends on whether the message is the user's own.
 * bindAudioBubble combines a duration-based width with those level choices and getAudioIconRes.
 * The save methods write through MediaStore from API 29 or to a file under DCIM before it, and
 * return a uri, a path, or "" or null on failure.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.CoreApplication;
import com.app.model.RuntimeData;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.bravatro.kiwi.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.app.presenter.ImageLoader;

/**
 * Has only static methods and no fields; the clipboard and save methods reach the app through
 * CoreApplication or RuntimeData rather than through a passed Context.
 */
public class ChatBubbleUtil {

    /**
     * Concatenates name and value and lays a colour span and a size span over each part: for name
     * "Tom: " and value "hi" the name spans cover 0–5 and the value spans cover 5–7.
     * Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
     */
    @Deprecated
    public static SpannableStringBuilder buildStyledText(String name, String value, String nameColor, String valueColor, int nameSize, int valueSize) {
        int nameLength = name.length();
        // An empty or null value gives a zero-length value range, so the value spans cover no
        // characters.
        int valueLength = TextUtils.isEmpty(value) ? 0 : value.length();
        SpannableStringBuilder styledText = new SpannableStringBuilder(name + value);
        ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(Color.parseColor(nameColor));
        ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(Color.parseColor(valueColor));
        styledText.setSpan(nameColorSpan, 0, nameLength, 33);
        styledText.setSpan(valueColorSpan, nameLength, nameLength + valueLength, 33);
        // The true flag makes AbsoluteSizeSpan read nameSize and valueSize as dp rather than
        // pixels.
        styledText.setSpan(new AbsoluteSizeSpan(nameSize, true), 0, nameLength, 33);
        styledText.setSpan(new AbsoluteSizeSpan(valueSize, true), nameLength, nameLength + valueLength, 33);
        return styledText;
    }

    /**
     * Same split and spans as buildStyledText, plus an optional bold StyleSpan on the name part,
     * the value part, or both.
     */
    @Deprecated
    public static SpannableStringBuilder buildStyledTextBold(String name, String value, String nameColor, String valueColor, int nameSize, int valueSize, boolean nameBold, boolean valueBold) {
        int nameLength = name.length();
        int valueLength = TextUtils.isEmpty(value) ? 0 : value.length();
        SpannableStringBuilder styledText = new SpannableStringBuilder(name + value);
        ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(Color.parseColor(nameColor));
        ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(Color.parseColor(valueColor));
        styledText.setSpan(nameColorSpan, 0, nameLength, 33);
        styledText.setSpan(valueColorSpan, nameLength, nameLength + valueLength, 33);
        if (nameBold) {
            styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, nameLength, 33);
        }
        if (valueBold) {
            styledText.setSpan(new StyleSpan(Typeface.BOLD), nameLength, nameLength + valueLength, 33);
        }
        styledText.setSpan(new AbsoluteSizeSpan(nameSize, true), 0, nameLength, 33);
        styledText.setSpan(new AbsoluteSizeSpan(valueSize, true), nameLength, nameLength + valueLength, 33);
        return styledText;
    }

    /**
     * Shorthand for setDrawableSide with side 0, the top.
     */
    public static void setTopDrawable(TextView tv, int resId) {
        setDrawableSide(tv, resId, 0);
    }

    /**
     * Shorthand for setDrawableSide with side 3, the left.
     */
    public static void setLeftDrawable(TextView tv, int resId) {
        setDrawableSide(tv, resId, 3);
    }

    /**
     * Side codes: 0 is top, 2 is bottom, 3 is left, and any other value, 1 included, puts the
     * drawable on the right. Each call replaces all four compound drawables, so a drawable set
     * earlier on another side is cleared.
     */
    public static void setDrawableSide(TextView tv, int resId, int side) {
        if (tv == null) {
            return;
        }

        // A resId of -1 clears every compound drawable instead of loading a resource.
        if (resId == -1) {
            tv.setCompoundDrawables(null, null, null, null);
            return;
        }

        Drawable drawable = tv.getContext().getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its own
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (side == 0) {
            tv.setCompoundDrawables(null, drawable, null, null);
            return;
        }
        if (side == 2) {
            tv.setCompoundDrawables(null, null, null, drawable);
            return;
        }
        if (side == 3) {
            tv.setCompoundDrawables(drawable, null, null, null);
            return;
        }
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Sizes the audio bubble by duration, then picks its background, the time label's text colour
     * and the play icon from ratingLevel and isSelf; levels 4 and up also show icon and load
     * svgaRes into it. The bubble must contain views with ids tv_audio_time and svga_audio_play
     * and must already have layout params.
     */
    public static void bindAudioBubble(View transmissionListener, long duration, ImageView icon, int ratingLevel, String svgaRes, boolean isSelf) {
        if (icon == null) {
            return;
        }

        // Bubble width in dp grows with the audio length; anything over 60s falls back to the default
        int width = 115;
        // Example: 12 seconds falls in the 10–15 band and gives 139 dp; 0 or a negative duration
        // takes the first band, 123 dp; 75 seconds matches no band and keeps 115 dp.
        if (duration <= 5) {
            width = 123;
        } else if (duration > 5 && duration <= 10) {
            width = 131;
        } else if (duration > 10 && duration <= 15) {
            width = 139;
        } else if (duration > 15 && duration <= 20) {
            width = 147;
        } else if (duration > 20 && duration <= 30) {
            width = 155;
        } else if (duration > 30 && duration <= 40) {
            width = 163;
        } else if (duration > 40 && duration <= 50) {
            width = 171;
        } else if (duration > 50 && duration <= 60) {
            width = 179;
        }

        ViewGroup.LayoutParams layoutParams = transmissionListener.getLayoutParams();
        // The dp width is converted to pixels and written into the existing params, which are set
        // back on the view so it is laid out again at the new width.
        layoutParams.width = DisplayHelper.dp2px(width);
        transmissionListener.setLayoutParams(layoutParams);

        ImageLoader loro = new ImageLoader(-1);
        TextView observer = (TextView) transmissionListener.findViewById(R.id.tv_audio_time);
        // Levels 4 to 7 each get their own bubble image and label colour; 8 or above has its own
        // image but reuses level 7's colour value.
        if (ratingLevel == 4) {
            icon.setVisibility(View.VISIBLE);
            loro.load(svgaRes, icon);
            transmissionListener.setBackgroundResource(isSelf ? R.mipmap.icon_msg_bubble_marquis_right : R.mipmap.icon_msg_bubble_marquis_left);
            observer.setTextColor(-16754806);
        } else if (ratingLevel == 5) {
            icon.setVisibility(View.VISIBLE);
            loro.load(svgaRes, icon);
            transmissionListener.setBackgroundResource(isSelf ? R.mipmap.icon_msg_bubble_duke_right : R.mipmap.icon_msg_bubble_duke_left);
            observer.setTextColor(-12056207);
        } else if (ratingLevel == 6) {
            icon.setVisibility(View.VISIBLE);
            loro.load(svgaRes, icon);
            transmissionListener.setBackgroundResource(isSelf ? R.mipmap.icon_msg_bubble_king_right : R.mipmap.icon_msg_bubble_king_left);
            observer.setTextColor(-9620732);
        } else if (ratingLevel == 7) {
            icon.setVisibility(View.VISIBLE);
            loro.load(svgaRes, icon);
            transmissionListener.setBackgroundResource(isSelf ? R.mipmap.icon_msg_bubble_monarch_right : R.mipmap.icon_msg_bubble_monarch_left);
            observer.setTextColor(-7274);
        } else if (ratingLevel >= 8) {
            icon.setVisibility(View.VISIBLE);
            loro.load(svgaRes, icon);
            transmissionListener.setBackgroundResource(isSelf ? R.mipmap.icon_msg_bubble_eight_right : R.mipmap.icon_msg_bubble_eight_left);
            observer.setTextColor(-7274);
        } else {
            // Below level 4 the decoration icon is removed from layout, and the label colour as
            // well as the bubble image depend on isSelf.
            icon.setVisibility(View.GONE);
            transmissionListener.setBackgroundResource(isSelf ? R.mipmap.icon_msg_bubble_right : R.mipmap.icon_msg_bubble_left);
            observer.setTextColor(isSelf ? -12056207 : -13421773);
        }

        SVGAImageView playIcon = (SVGAImageView) transmissionListener.findViewById(R.id.svga_audio_play);
        playIcon.setImageResource(getAudioIconRes(ratingLevel, isSelf));
        // The level is kept on the play view as an Integer tag, readable later with getTag() and a
        // cast.
        playIcon.setTag(Integer.valueOf(ratingLevel));
    }

    /**
     * Passes a non-zero cameraType, which selects the .jpg suffix and, from API 29, JPEG encoding.
     */
    public static String saveBitmapAsJpg(Bitmap bitmap) {
        return saveBitmapToGallery(bitmap, 1);
    }

    /**
     * cameraType 0 chooses .png and any other value .jpg. Before API 29 the bitmap goes to a
     * timestamped file, under DCIM/Camera for brand "xiaomi" or any case of "Huawei" and directly
     * under DCIM otherwise. The file is then added to the media store and announced with a scan
     * broadcast, and its path is returned; a caught exception is logged and "" is returned.
     */
    public static String saveBitmapToGallery(Bitmap bitmap, int cameraType) {
        String mBrand = Build.BRAND;
        String picSuffix = cameraType != 0 ? ".jpg" : ".png";
        String imagesPath = "";

        if (mBrand.equals("xiaomi")) {
            imagesPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + picSuffix;
        } else if (mBrand.equalsIgnoreCase("Huawei")) {
            imagesPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + picSuffix;
        } else {
            imagesPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + System.currentTimeMillis() + picSuffix;
        }

        // From API 29 the image is written through MediaStore under DCIM/ with its own timestamped
        // name. The MediaStore entry's uri is returned, or "" when nothing was written.
        if (Build.VERSION.SDK_INT >= 29) {
            return saveBitmapToMediaStore(bitmap, cameraType);
        }

        Log.v("saveBitmap brand", "" + mBrand);
        // A file already at the same millisecond-stamped path is deleted before the stream is
        // opened on it.
        File file = new File(imagesPath);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 90 is tried first whatever the suffix; PNG is written only when
                // the JPEG call returns false. The media store insert runs only after one of them
                // succeeds and the stream is flushed and closed.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) || bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                    // insertImage registers a copy of the saved file with the media store, with
                    // the file path used as its title.
                    MediaStore.Images.Media.insertImage(CoreApplication.getApplication().getContentResolver(), file.getAbsolutePath(), imagesPath, null);
                }
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage().toString());
            e.printStackTrace();
            return "";
        } catch (IOException e2) {
            Log.e("IOException", "IOException:" + e2.getMessage().toString());
            e2.printStackTrace();
            return "";
        } catch (Exception e3) {
            Log.e("AllException", "IOException:" + e3.getMessage().toString());
            e3.printStackTrace();
            return "";
        }

        CoreApplication.getApplication().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + imagesPath)));
        return imagesPath;
    }

    /**
     * Returns the new entry's uri, or "" when the insert or the write failed (the exception is
     * swallowed).
     */
    public static String saveBitmapToMediaStore(Bitmap bitmap, int cameraType) {
        try {
            String picSuffix;
            String mimeText;
            Bitmap.CompressFormat format;
            // cameraType 0 picks PNG; every other value picks JPEG, with a matching display-name
            // suffix and MIME type.
            if (cameraType != 0) {
                picSuffix = ".jpg";
                mimeText = "image/JPEG";
                format = Bitmap.CompressFormat.JPEG;
            } else {
                picSuffix = ".png";
                mimeText = "image/PNG";
                format = Bitmap.CompressFormat.PNG;
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + picSuffix);
            // RELATIVE_PATH places the entry under DCIM/ on API 29 and up; older releases get the
            // DATA column set to the public Pictures directory path instead.
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/");
            } else {
                values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeText);

            // insert creates the row before any bytes are written; a null uri means there is no
            // entry to write to, so the method falls through to return "".
            Uri uri = CoreApplication.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outputStream = CoreApplication.getApplication().getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        bitmap.compress(format, 90, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        return uri.toString();
                    } catch (Exception e) {
                        // A failed write deletes the row that was already created before
                        // rethrowing, so no empty entry is left behind; the outer catch then
                        // prints the trace and "" is returned.
                        CoreApplication.getApplication().getContentResolver().delete(uri, null, null);
                        throw e;
                    } finally {
                        outputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * status 0 maps to the leave icon, 1 to online, 2 to busy and 3 to do-not-disturb; any other
     * value keeps the leave icon. With visible false nothing changes, so a drawable set earlier
     * stays on the view.
     */
    public static void setStatusIcon(TextView iconView, int status, boolean visible) {
        if (iconView == null) {
            return;
        }

        int res = R.mipmap.icon_status_leave;
        if (status == 0) {
            res = R.mipmap.icon_status_leave;
        } else if (status == 1) {
            res = R.mipmap.icon_status_online;
        } else if (status == 2) {
            res = R.mipmap.icon_status_busy;
        } else if (status == 3) {
            res = R.mipmap.icon_status_not_disturb;
        }

        if (visible) {
            setLeftDrawable(iconView, res);
        }
    }

    /**
     * Levels 1 to 7 map to one badge each, and every level of 8 or above shares the eighth badge.
     */
    public static void setUserCategoryIcon(int ratingLevel, ImageView target) {
        if (target == null) {
            return;
        }

        // Zero and negative levels hide the view. Levels from 1 up set the view back to VISIBLE
        // and set the image.
        if (ratingLevel <= 0) {
            target.setVisibility(View.INVISIBLE);
            return;
        }
        target.setVisibility(View.VISIBLE);

        if (ratingLevel == 1) {
            target.setImageResource(R.mipmap.bg_user_category_one);
        } else if (ratingLevel == 2) {
            target.setImageResource(R.mipmap.bg_user_category_two);
        } else if (ratingLevel == 3) {
            target.setImageResource(R.mipmap.bg_user_category_three);
        } else if (ratingLevel == 4) {
            target.setImageResource(R.mipmap.bg_user_category_four);
        } else if (ratingLevel == 5) {
            target.setImageResource(R.mipmap.bg_user_category_five);
        } else if (ratingLevel == 6) {
            target.setImageResource(R.mipmap.bg_user_category_six);
        } else if (ratingLevel == 7) {
            target.setImageResource(R.mipmap.bg_user_category_seven);
        } else if (ratingLevel >= 8) {
            target.setImageResource(R.mipmap.bg_user_category_eight);
        } else {
            target.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only levels 4 and up change the background; for lower levels the view keeps whatever
     * background it already has.
     */
    public static void setRoomChatBackground(int ratingLevel, View target) {
        if (ratingLevel == 4) {
            target.setBackgroundResource(R.mipmap.bg_room_chat_four);
        } else if (ratingLevel == 5) {
            target.setBackgroundResource(R.mipmap.bg_room_chat_five);
        } else if (ratingLevel == 6) {
            target.setBackgroundResource(R.mipmap.bg_room_chat_six);
        } else if (ratingLevel == 7) {
            target.setBackgroundResource(R.mipmap.bg_room_chat_seven);
        } else if (ratingLevel >= 8) {
            target.setBackgroundResource(R.mipmap.bg_room_chat_eight);
        }
    }

    /**
     * Levels 7 and 8 or above return the same monarch icon; below level 4 the choice depends on
     * isSelf, and the user's own messages get the duke icon.
     */
    public static int getAudioIconRes(int ratingLevel, boolean isSelf) {
        if (ratingLevel == 4) {
            return R.mipmap.icon_audio_marquis;
        }
        if (ratingLevel == 5) {
            return R.mipmap.icon_audio_duke;
        }
        if (ratingLevel == 6) {
            return R.mipmap.icon_audio_king;
        }
        if (ratingLevel == 7) {
            return R.mipmap.icon_audio_monarch;
        }
        if (ratingLevel >= 8) {
            return R.mipmap.icon_audio_monarch;
        }
        return isSelf ? R.mipmap.icon_audio_duke : R.mipmap.icon_audio_left;
    }

    /**
     * Returns an SVGA asset file name rather than a resource id. Below level 4 the default depends
     * on isSelf, as in getAudioIconRes; from level 4 up isSelf is ignored.
     */
    public static String getAudioSvgaFile(int ratingLevel, boolean isSelf) {
        String svgaName = isSelf ? "chat_audio_duke.svga" : "chat_audio_left.svga";
        if (ratingLevel == 4) {
            svgaName = "chat_audio_marqui.svga";
        } else if (ratingLevel == 5) {
            svgaName = "chat_audio_duke.svga";
        } else if (ratingLevel == 6) {
            svgaName = "chat_audio_king.svga";
        } else if (ratingLevel == 7) {
            svgaName = "chat_audio_monarch.svga";
        } else if (ratingLevel >= 8) {
            svgaName = "chat_audio_eight.svga";
        }
        return svgaName;
    }

    /**
     * Any level below 4, zero and negatives included, gets the default barrage background.
     */
    public static int getNobleBarrageBg(int ratingLevel) {
        if (ratingLevel == 4) {
            return R.mipmap.bg_noble_barrage_bg_four;
        }
        if (ratingLevel == 5) {
            return R.mipmap.bg_noble_barrage_bg_five;
        }
        if (ratingLevel == 6) {
            return R.mipmap.bg_noble_barrage_bg_six;
        }
        if (ratingLevel == 7) {
            return R.mipmap.bg_noble_barrage_bg_seven;
        }
        if (ratingLevel >= 8) {
            return R.mipmap.bg_noble_barrage_bg_eight;
        }
        return R.mipmap.bg_noble_barrage_bg_default;
    }

    /**
     * slideIn, slideInWithFlag and slideAnimate each forward to the next with fixed arguments,
     * ending in animateSlide with animate true and a 200 ms duration.
     */
    public static synchronized void slideIn(View target, boolean reverse) {
        slideInWithFlag(target, reverse, false);
    }

    public static synchronized void slideInWithFlag(View target, boolean reverse, boolean noSlide) {
        slideAnimate(target, reverse, false, true);
    }

    public static synchronized void slideAnimate(View target, boolean reverse, boolean instant, boolean animate) {
        animateSlide(target, reverse, false, animate, 200);
    }

    /**
     * Slides target horizontally by its measured width. With reverse true it moves from the offset
     * back to its place and becomes visible when the animation starts; with reverse false it moves
     * out to the offset and is set GONE when the animation ends.
     */
    public static synchronized void animateSlide(final View target, boolean reverse, boolean instant, boolean animate, int duration) {
        if (target == null) {
            return;
        }

        // The width comes from the last measure pass, so a view that has not been measured yet
        // gives 0 and no visible movement.
        int width = target.getMeasuredWidth();
        // With animate true and a left edge under 100 px, the offset is negated so the view moves
        // on the left side. Example: width 300 and left 20 give -300, so reverse slides in from
        // 300 px left of its position; left 400 keeps +300 and the view moves to the right.
        if (animate && target.getLeft() < 100) {
            width = -width;
        }

        if (reverse) {
            TranslateAnimation cartesius = new TranslateAnimation((float) width, 0.0f, 0.0f, 0.0f);
            cartesius.setDuration(duration);
            cartesius.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    target.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            target.startAnimation(cartesius);
        } else {
            TranslateAnimation cartesius2 = new TranslateAnimation(0.0f, (float) width, 0.0f, 0.0f);
            cartesius2.setDuration(duration);
            cartesius2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    target.setVisibility(View.GONE);
                }
            });
            target.startAnimation(cartesius2);
        }
    }

    /**
     * The ClipData label and its content are both the text. Any exception, a null context
     * included, is swallowed, so a failed copy gives no signal.
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(String text) {
        try {
            // API levels above 10 use the content ClipboardManager; older ones fall back to the
            // text-only android.text.ClipboardManager, and the lint suppression covers this
            // version branch.
            if (Build.VERSION.SDK_INT > 10) {
                ClipboardManager cm = (ClipboardManager) RuntimeData.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText(text, text);
                cm.setPrimaryClip(data);
            } else {
                android.text.ClipboardManager cm2 = (android.text.ClipboardManager) RuntimeData.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm2.setText(text);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Null, empty and unparsable strings all give 0.0f: "12.5" returns 12.5, and "abc" returns
     * 0.0.
     */
    public static float parseFloatSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0f;
        }

        try {
            return Float.parseFloat(value);
        } catch (Exception ignored) {
            return 0.0f;
        }
    }

    /**
     * Sizes the view from the dimensions BaseUtil reads out of the url, treated as dp; when no
     * size is found, the current layout params stay. Autoplay is set before the url check, so it
     * is set even when the view ends up hidden.
     */
    public static void bindMediaView(SVGAImageView mediaView, String url) {
        ImageLoader loro = new ImageLoader(-1);
        if (mediaView == null) {
            return;
        }

        Size size = BaseUtil.getImageSizeByUrl(url);
        if (size != null) {
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            layoutParams.width = DisplayHelper.dp2px(size.getWidth());
            layoutParams.height = DisplayHelper.dp2px(size.getHeight());
            mediaView.setLayoutParams(layoutParams);
        }

        mediaView.setAutoPlay(true);
        if (TextUtils.isEmpty(url)) {
            mediaView.setVisibility(View.GONE);
            return;
        }

        mediaView.setVisibility(View.VISIBLE);
        // Any url containing ".svga" anywhere is handed to the SVGA loader; everything else goes
        // through ImageLoader.
        if (url.contains(".svga")) {
            mediaView.loadSvgaUrl(url);
            return;
        }
        loro.load(url, mediaView);
    }

    /**
     * Base64 text that cannot be decoded is caught and gives null; BitmapFactory also returns null
     * when the bytes are not a decodable image, so callers must handle null in either case.
     */
    public static Bitmap decodeBase64Bitmap(String imageData) {
        try {
            byte[] decodedBytes = Base64.decode(imageData, 0);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a JPEG at quality 100, named by the current time in milliseconds, inside dirPath,
     * creating missing parent directories first. It returns the absolute path, or null on an
     * IOException.
     */
    public static String saveBitmapToDir(Bitmap bitmap, String dirPath) {
        try {
            File file = new File(dirPath + "/" + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } finally {
                fos.close();
            }
            Log.i("tag", "saveBitmap success: " + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return null;
        }
    }
}
