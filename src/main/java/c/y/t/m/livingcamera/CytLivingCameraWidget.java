/*
 * Opens the front camera in onAfterCreate and shows its preview on the sv_camera surface,
 * attaching it either at once or when the surface is created. A tap asks for one preview frame,
 * which save converts from NV21 with toBitmap, writes as a JPEG to the cache directory and returns
 * as the "path" extra with RESULT_OK. Camera failures show a toast and close the screen; onDestroy
 * releases the camera.
 */
package c.y.t.m.livingcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.util.MLog;

import java.io.File;
import java.io.FileOutputStream;

import listener.BaseClickListener;

/**
 * Captures my face with the front camera: the preview shows, a tap takes the next frame as a
 * JPEG and hands its path back ("path").
 */
@SuppressWarnings("deprecation")
public class CytLivingCameraWidget extends BaseWidget {
    /**
     * Null until opened and again after onDestroy; each callback that touches it checks for null
     * first.
     */
    public Camera camera;

    public CytLivingCameraWidget(Context context) {
        super(context);
    }

    public CytLivingCameraWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytLivingCameraWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_camera);
    }

    @Override
    public void onAfterCreate() {
        try {
            // Camera.open throws when no camera can be connected; the catch below then ends the
            // screen.
            camera = Camera.open(frontCamera());
            SurfaceHolder holder = ((SurfaceView) findViewById(R.id.sv_camera)).getHolder();
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    attachPreview(h);
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                    if (camera != null) {
                        camera.stopPreview();
                    }
                }
            });
            // A surface that already exists fires no surfaceCreated for a callback added now, so
            // the preview is attached directly.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                attachPreview(holder);
            } else {
                // The preview may start before the surface exists; surfaceCreated then sets it.
                camera.startPreview();
            }
        } catch (Exception e) {
            MLog.e("LivingCamera", "no camera: " + e);
            showToast(R.string.camera_unavailable);
            finish();
        }
    }

    private void attachPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            MLog.e("LivingCamera", "no camera: " + e);
            showToast(R.string.camera_unavailable);
            finish();
        }
    }

    private static int frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // The first front-facing camera wins; with none, index 0 is used, whichever way it
            // faces.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_take, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (camera != null) {
                    // The one-shot callback delivers just the next preview frame and is then
                    // removed.
                    camera.setOneShotPreviewCallback(CytLivingCameraWidget.this::save);
                }
            }
        });
    }

    private void save(byte[] frame, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        File file = new File(getContext().getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            toBitmap(frame, size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            showToast(R.string.camera_unavailable);
            // On a write failure no result is set and the screen stays open for another tap.
            return;
        }
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
        finish();
    }

    /**
     * The preview frame (NV21: the luma plane, then interleaved V and U at half resolution) as a
     * picture.
     */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        // One ARGB int per pixel; the frame must hold width*height luma bytes followed by
        // width*height/2 chroma bytes.
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Luma starts at 16 in this range, so a byte of 16 maps to black.
                int luma = (nv21[y * width + x] & 0xff) - 16;
                // Each 2x2 block shares one V,U pair: at 640x480, pixel (3,5) reads V at
                // 307200+2*640+2 = 308482 and U right after it.
                int uv = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                // Coefficients are fixed point with 10 fraction bits, removed by the shifts; luma
                // byte 235 gives c = 219*1192 = 261048, and 261048>>10 = 254 for a grey pixel.
                int c = 1192 * Math.max(luma, 0);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        // Keeps each channel in 0..255, since the sums can go negative or past 255.
        return Math.max(0, Math.min(255, value));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            // Releasing frees the camera for other apps; nulling it makes later surface or tap
            // callbacks do nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
