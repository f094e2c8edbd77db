package com.app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.app.model.RuntimeData;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures with the system's picker; the result comes back to the screen's
 * onActivityResult with CHOOSE_REQUEST, and getSelectResult copies the picked files into the
 * app's cache.
 */
public class PictureSelectUtil {
    public static final int CHOOSE_REQUEST = 188;

    public static void selectImage(int maxCount, boolean enableCrop, boolean showCamera) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, CHOOSE_REQUEST);
    }

    public static List<LocalMedia> getSelectResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            String path = saveBitmap((Bitmap) data.getExtras().get("data"));
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        for (Uri uri : uris) {
            String path = copyToCache(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private static String saveBitmap(Bitmap bitmap) {
        File out = new File(RuntimeData.getInstance().getContext().getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try (OutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
            return out.getPath();
        } catch (Exception e) {
            MLog.e("PictureSelectUtil", "cannot save camera picture: " + e);
            return null;
        }
    }

    private static String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(RuntimeData.getInstance().getContext().getCacheDir(), "pick_" + System.nanoTime());
        try (InputStream in = RuntimeData.getInstance().getContext().getContentResolver().openInputStream(uri);
             OutputStream o = new FileOutputStream(out)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                o.write(b, 0, n);
            }
            return out.getPath();
        } catch (Exception e) {
            MLog.e("PictureSelectUtil", "cannot read " + uri + ": " + e);
            return null;
        }
    }

    /**
     * Picks one video the same way; getSelectResult reads the result.
     */
    public static void selectVideo() {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, CHOOSE_REQUEST);
    }

    /**
     * Shows the picture at the position with the system's picture viewer.
     */
    public static void preview(int position, List<LocalMedia> medias) {
        if (position < 0 || position >= medias.size()) {
            return;
        }
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        String path = medias.get(position).getPath();
        // a picked picture is a file in the app's cache, which the viewer reads through the app's FileProvider
        Uri uri = path.startsWith("/") ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)) : Uri.parse(path);
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, medias.get(position).getMimeType()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /**
     * Picks pictures as selectImage does, answered under the request code given.
     */
    public static void selectImage(int maxCount, boolean enableCrop, boolean showCamera, boolean compress, int requestCode) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks videos as above; the system's picker knows no limits of count or length, which the
     * server checks.
     */
    public static void selectVideo(int maxCount, boolean showCamera, int minSeconds, int maxSeconds, int quality) {
        selectVideo();
    }

    /**
     * Takes a picture with the system's camera; getSelectResult reads it.
     */
    public static void openCamera() {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        activity.startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), CHOOSE_REQUEST);
    }
    /** The request code of a picked picture for an avatar or a cover. */
    public static final int AVATAR_REQUEST = 15;

    /** One picture, for an avatar (answered under AVATAR_REQUEST). */
    public static void selectAvatar() {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, AVATAR_REQUEST);
    }
}
