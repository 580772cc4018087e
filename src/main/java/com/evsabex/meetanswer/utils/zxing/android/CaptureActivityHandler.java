/*
 * Splits the scan between the main thread and a private "decode" HandlerThread. The camera's
 * one-shot preview callback posts a frame to decodeHandler, and decode() runs the
 * MultiFormatReader on the scan-frame crop. It then posts DECODE_SUCCEEDED or DECODE_FAILED back
 * to this main-looper handler. state gates the loop: only PREVIEW asks for another frame after a
 * miss, SUCCESS pauses it, and DONE marks quitSynchronously. Only one frame is requested at a
 * time, so the reader is used from the decode thread alone.
 */
package com.evsabex.meetanswer.utils.zxing.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.evsabex.meetanswer.app.qrcode.QRCodeFragment;
import com.evsabex.meetanswer.utils.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan for QRCodeFragment: starts the preview, sends one preview frame at a time to a
 * decoding thread, asks for the next frame when nothing was found, and hands a found code to
 * QRCodeFragment.handleDecode. After a find it waits; a new handler (on resume) scans again.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE and QUIT go to decodeHandler; DECODE_SUCCEEDED and DECODE_FAILED come back to this
     * handler.
     */
    private static final int DECODE = 1;
    private static final int QUIT = 2;
    private static final int DECODE_SUCCEEDED = 3;
    private static final int DECODE_FAILED = 4;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QRCodeFragment fragment;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread; its hints are fixed once in the constructor.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(QRCodeFragment fragment, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.cameraManager = cameraManager;

        // Copies baseHints into a fresh map, so adding formats and the charset never alters the
        // caller's map.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Null or empty formats fall back to a fixed set of QR, Data Matrix and common 1D formats,
        // so POSSIBLE_FORMATS is always set.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.UPC_A);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Runs on the decode thread. QUIT ends this thread's looper, which lets decodeThread
        // finish for the join in quitSynchronously.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == QUIT) {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            }
        };

        // Starts in SUCCESS so that restartPreviewAndDecode below takes its branch and moves to
        // PREVIEW.
        state = State.SUCCESS;
        // The preview must be running first, because requestPreviewFrame returns without doing
        // anything when the camera is not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // Leaving PREVIEW keeps later DECODE_FAILED messages from requesting frames, so
                // scanning pauses after a find.
                state = State.SUCCESS;
                // obj is the {Result, Bitmap, Float scale} array built in decode().
                Object[] found = (Object[]) message.obj;
                fragment.handleDecode((Result) found[0], (Bitmap) found[1], (Float) found[2]);
                break;
            case DECODE_FAILED:
                // A miss asks for the next frame only while still in PREVIEW, so after a find or
                // after quitSynchronously (DONE) the loop stops.
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decoding thread; waits up to half a second for it to end.
     */
    public void quitSynchronously() {
        // DONE stops handleMessage from requesting more frames.
        state = State.DONE;
        // Stopping the preview also clears the one-shot callback, so no further frame reaches
        // decodeHandler.
        cameraManager.stopPreview();
        Message.obtain(decodeHandler, QUIT).sendToTarget();
        try {
            // Waits at most 500 ms; if a decode is still running, this returns anyway and the
            // thread finishes on its own.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        // Drops results the decode thread posted before it ended, so handleDecode is not called
        // after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * Acts only from SUCCESS: it requests one frame and redraws the viewfinder, which restarts its
     * sweep.
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            fragment.drawViewfinder();
        }
    }

    /**
     * On the decoding thread: turns the frame to the screen's orientation, reads the scan frame's
     * part, and reports the result to this handler.
     */
    private void decode(byte[] data, int width, int height) {
        // Rotates the luminance plane a quarter turn clockwise. Pixel (x, y) of a width x height
        // frame lands at row x, column height-1-y of a height x width image; in a 4x2 frame, pixel
        // (0,0) goes to index 1. Only the width*height luminance bytes are copied, and the chroma
        // part is dropped.
        if (cameraManager.isPortraitPreview()) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            // Swaps the dimensions to match the rotated buffer before the crop is computed.
            int tmp = width;
            width = height;
            height = tmp;
        }
        Result rawResult = null;
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // nothing in this frame
        } finally {
            // Clears the reader's per-decode state whether or not a code was found, ready for the
            // next frame.
            reader.reset();
        }
        if (rawResult != null) {
            // Builds a greyscale thumbnail of the cropped area to pass along with the result.
            int[] pixels = source.renderThumbnail();
            int thumbWidth = source.getThumbnailWidth();
            int thumbHeight = source.getThumbnailHeight();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
            // Ratio of thumbnail width to crop width; for example, a 337-wide thumbnail of a
            // 675-wide crop gives about 0.499.
            float scaleFactor = (float) thumbWidth / source.getWidth();
            // obtainMessage targets this main-looper handler, so the result crosses back to the
            // main thread.
            obtainMessage(DECODE_SUCCEEDED, new Object[]{rawResult, bitmap, scaleFactor}).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }
}
