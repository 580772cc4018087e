/*
 * Holds at most one Camera, with every stateful call guarded by this object's lock. openDriver
 * picks and configures the camera, startPreview and stopPreview track previewing, and
 * requestPreviewFrame arms a one-shot callback that delivers a single frame to a Handler.
 * displayOrientation, set in configure, tells the decoder whether frames need turning. The framing
 * rects map the on-screen scan square into frame pixels for buildLuminanceSource. closeDriver
 * releases the camera and clears the cached preview rect.
 */
package com.evsabex.meetanswer.utils.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera (android.hardware.Camera): opens the front or back camera into a
 * SurfaceHolder, runs the preview, hands single preview frames to a decoding Handler, and knows
 * the square scan frame. A device with no camera, or one that will not open, makes openDriver
 * throw an IOException; every other call then does nothing.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    /**
     * openDriver's camera types.
     */
    public static final int CAMERA_FRONT = 1;
    public static final int CAMERA_BACK = 2;

    private final Context context;
    private Camera camera;
    private Camera.CameraInfo cameraInfo;
    /**
     * Degrees passed to setDisplayOrientation; 90 or 270 means frames arrive turned relative to
     * the screen.
     */
    private int displayOrientation;
    /**
     * True between startPreview and stopPreview or closeDriver; frame requests and focusing are
     * ignored otherwise.
     */
    private boolean previewing;
    private Rect framingRect;
    /**
     * Cached on the first call to getFramingRectInPreview and reused whatever frame size later
     * calls pass; only closeDriver clears it.
     */
    private Rect framingRectInPreview;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * The scan frame for a screen: a centred square five eighths of the shorter side, e.g.
     * 1080x1920 gives a 675 px square from (202, 622).
     */
    public static Rect initFocusingRect(Point screenResolution) {
        // Integer math for 1080x1920: 1080 * 5 / 8 = 675, left (1080 - 675) / 2 = 202, top (1920 -
        // 675) / 2 = 622.
        int size = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
        int left = (screenResolution.x - size) / 2;
        int top = (screenResolution.y - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * @param cameraType CAMERA_FRONT or CAMERA_BACK; without the asked one the first camera opens
     */
    public synchronized void openDriver(SurfaceHolder holder, int cameraType) throws IOException {
        // A second open keeps the current camera and ignores the new holder and type.
        if (camera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            throw new IOException("No camera");
        }
        int wanted = cameraType == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        // When no camera faces the wanted way, id stays 0 and info keeps camera 0's data from the
        // i == 0 step, so the two always describe the same camera.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo candidate = new Camera.CameraInfo();
            Camera.getCameraInfo(i, candidate);
            if (candidate.facing == wanted) {
                id = i;
                info = candidate;
                break;
            }
            if (i == 0) {
                info = candidate;
            }
        }
        Camera theCamera;
        try {
            // A RuntimeException from Camera.open becomes an IOException, so callers handle a
            // single failure type.
            theCamera = Camera.open(id);
        } catch (RuntimeException e) {
            throw new IOException("Camera " + id + " did not open", e);
        }
        if (theCamera == null) {
            throw new IOException("Camera " + id + " did not open");
        }
        // A failed setup releases the camera before rethrowing, so it is not left held and camera
        // stays null.
        try {
            configure(theCamera, info);
            theCamera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            theCamera.release();
            throw e;
        }
        // Assigned only after full setup, so isOpen is never true for a half-configured camera.
        camera = theCamera;
        cameraInfo = info;
    }

    private void configure(Camera theCamera, Camera.CameraInfo info) {
        int rotation = Surface.ROTATION_0;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            rotation = manager.getDefaultDisplay().getRotation();
        }
        // Surface.ROTATION_0 to ROTATION_3 are 0 to 3, so this gives 0, 90, 180 or 270.
        int degrees = rotation * 90;
        // Front cameras are mirrored, so the angle is negated. A front sensor at 270 with the
        // device at 0 gives (360 - 270) % 360 = 90. A back sensor at 90 with the device at 90
        // gives (90 - 90 + 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
        theCamera.setDisplayOrientation(displayOrientation);

        Camera.Parameters parameters = theCamera.getParameters();
        Point screen = getScreenResolution();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            // The preview is landscape; compare it with the screen held the same way.
            long screenPixels = (long) screen.x * screen.y;
            // Picks the size whose pixel count is closest to the screen's; for a 1080x1920 screen
            // (2073600 px), 1920x1080 matches exactly. Ties keep the earlier size, and the long
            // products cannot overflow.
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs((long) size.width * size.height - screenPixels)
                        < Math.abs((long) best.width * best.height - screenPixels)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto focus is set only when the driver lists it; otherwise the driver's focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        try {
            theCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            // Some drivers refuse a setting; the camera's defaults stay.
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stops the preview before release and resets the fields, so a later openDriver starts
            // from a clean state.
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
            cameraInfo = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears a pending one-shot callback, so no frame is delivered after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with arg1/arg2 the frame's width
     * and height and obj the NV21 bytes.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Without an open, previewing camera the request is dropped and no message is ever sent.
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera theCamera) {
                // Reads the preview size the camera actually uses, which is its default if
                // setParameters was refused.
                Camera.Size size = theCamera.getParameters().getPreviewSize();
                if (handler != null && data != null && size != null) {
                    // arg1 and arg2 carry width and height, and obj holds the frame bytes.
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    /**
     * Whether the open camera faces the user and can focus on demand.
     */
    public synchronized boolean isFrontAutoFocusable() {
        if (camera == null || cameraInfo == null || cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * Focuses once, when the camera is previewing.
     */
    public synchronized void focusing() {
        if (camera == null || !previewing) {
            return;
        }
        try {
            // Ends any focus still running before the new request.
            camera.cancelAutoFocus();
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera theCamera) {
                }
            });
        } catch (RuntimeException e) {
            // The camera cannot focus now (or at all).
        }
    }

    /**
     * Whether preview frames arrive turned a quarter (the sensor is landscape, the display not).
     */
    public synchronized boolean isPortraitPreview() {
        // For 0 or 180 the frame already matches the screen's orientation.
        return displayOrientation == 90 || displayOrientation == 270;
    }

    /**
     * The scan frame in screen pixels.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            // Computed from the screen size at first use and kept from then on.
            framingRect = initFocusingRect(getScreenResolution());
        }
        return framingRect;
    }

    /**
     * The scan frame in the pixels of a frame already turned to the screen's orientation.
     *
     * @param frameWidth  the turned frame's width
     * @param frameHeight the turned frame's height
     */
    public synchronized Rect getFramingRectInPreview(int frameWidth, int frameHeight) {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            Point screen = getScreenResolution();
            // Scales each edge by frame size over screen size. With a 1080x1920 screen and a
            // turned 720x1280 frame, left 202 becomes 202 * 720 / 1080 = 134 and top 622 becomes
            // 622 * 1280 / 1920 = 414.
            rect.left = rect.left * frameWidth / screen.x;
            rect.right = rect.right * frameWidth / screen.x;
            rect.top = rect.top * frameHeight / screen.y;
            rect.bottom = rect.bottom * frameHeight / screen.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * The luminance of the scan frame's part of an NV21 frame already turned to the screen's
     * orientation.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        // Clamps the crop inside the frame and to at least 1x1, so the luminance source's bounds
        // check passes even for a rect lying partly outside.
        int left = Math.max(0, Math.min(rect.left, width - 1));
        int top = Math.max(0, Math.min(rect.top, height - 1));
        int cropWidth = Math.max(1, Math.min(rect.width(), width - left));
        int cropHeight = Math.max(1, Math.min(rect.height(), height - top));
        // false: the crop is not mirrored horizontally.
        return new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
    }

    private Point getScreenResolution() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (manager != null) {
            Display display = manager.getDefaultDisplay();
            display.getSize(point);
        }
        // Falls back to the display metrics when getSize gave no usable size.
        if (point.x <= 0 || point.y <= 0) {
            point.set(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
        }
        return point;
    }
}
