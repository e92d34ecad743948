package com.talriza.mo9.helper.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.business.BusinessBind;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.UserInfoActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the QR code of a watch and binds the watch to the account. The back camera's preview runs
 * on a SurfaceView; preview frames are decoded one at a time on a background thread. The decoded
 * text goes to handleDecode, which reads the watch's IMEI and ICCID from it (parseWatchCode), binds
 * with POST watch/bind, and on success remembers the IMEI in HomeActivity.bindImei and opens
 * UserInfoActivity in its binding flow (flag=true, imei, iccid). Either way the scanner closes.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback, BaseTask.ResponseListener<String> {

    private static final int CAMERA_PERMISSION_REQUEST_CODE = 301;
    /** Preview size wanted for decoding; the supported size nearest to it in area is taken. */
    private static final int WANTED_PREVIEW_AREA = 1280 * 720;

    private SurfaceView mSurfaceView;
    private boolean hasSurface;
    private boolean resumed;
    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;

    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Used only on the decode thread. */
    private final MultiFormatReader mReader = newQrReader();

    /** Set once a text has been handed to handleDecode; later frames are dropped. */
    private boolean handled;
    private String imei;
    private String iccid;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = findViewById(R.id.sv_capture_preview);
        mSurfaceView.getHolder().addCallback(this);
        mDecodeThread = new HandlerThread("qr-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && Camera.getNumberOfCameras() == 0) {
            cameraFailed();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        startCameraIfReady();
    }

    @Override
    protected void onPause() {
        resumed = false;
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        closeCamera();
        mDecodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraIfReady();
            } else {
                cameraFailed();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startCameraIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void startCameraIfReady() {
        if (!resumed || !hasSurface || mCamera != null || handled || isFinishing()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult starts the camera once the user allows it.
            return;
        }
        try {
            int cameraId = findBackCamera();
            mCamera = Camera.open(cameraId);
            if (mCamera == null) {
                throw new RuntimeException("no camera " + cameraId);
            }
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = previewSize.width;
            mPreviewHeight = previewSize.height;
            mCamera.setDisplayOrientation(displayOrientation(cameraId));
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            requestFrame();
        } catch (Exception e) {
            closeCamera();
            cameraFailed();
        }
    }

    private int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width * size.height - WANTED_PREVIEW_AREA)
                    < Math.abs(best.width * best.height - WANTED_PREVIEW_AREA)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The rotation that shows the camera's picture upright on the current display.
     */
    private int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void cameraFailed() {
        ToastUtil.show(this, "无法打开相机，请检查相机权限");
        finish();
    }

    /**
     * Asks for one more preview frame; frames are taken one at a time, so decoding never queues up.
     */
    private void requestFrame() {
        if (mCamera != null && !handled) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (handled || data == null) {
            return;
        }
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decodeFrame(mReader, data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            handleDecode(text);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    static MultiFormatReader newQrReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return reader;
    }

    /**
     * Decodes a QR code in one preview frame (NV21: its first width*height bytes are the
     * luminance). Returns the code's text, or null when the frame holds no readable code.
     */
    public static String decodeFrame(MultiFormatReader reader, byte[] yuv, int width, int height) {
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Reads a watch's code: its IMEI and its SIM's ICCID, in that order, separated by a comma
     * (ASCII or full-width) or a line break, e.g. "868120301234567,89860012345678901234".
     * Returns {imei, iccid}, or null when the text is not of that form.
     */
    public static String[] parseWatchCode(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("\\s*(?:,|，|\\r?\\n|\\r)\\s*");
        if (parts.length != 2) {
            return null;
        }
        for (String part : parts) {
            if (!part.matches("[0-9A-Za-z]+")) {
                return null;
            }
        }
        return new String[]{parts[0], parts[1]};
    }

    /**
     * Takes the text of a scanned code: a watch's code is bound to the account, anything else is
     * refused with a toast. Only the first text counts.
     */
    public void handleDecode(String text) {
        if (handled) {
            return;
        }
        handled = true;
        closeCamera();
        String[] watch = parseWatchCode(text);
        if (watch == null) {
            ToastUtil.show(this, "不是手表的二维码，请扫描手表上的二维码");
            onFail(text);
            return;
        }
        imei = watch[0];
        iccid = watch[1];
        new BusinessBind(this, this, this).bind(imei, iccid);
    }

    /**
     * The bind succeeded: the wearer's details come next, in the binding flow.
     */
    @Override
    public void onSuccess(String result) {
        HomeActivity.bindImei = imei;
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("flag", true);
        intent.putExtra("imei", imei);
        intent.putExtra("iccid", iccid);
        startActivity(intent);
        finish();
    }

    /**
     * The bind failed; BaseTask has already shown the server's message.
     */
    @Override
    public void onFail(String msg) {
        finish();
    }
}
