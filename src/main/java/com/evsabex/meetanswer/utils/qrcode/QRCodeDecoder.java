/*
 * Reads barcodes with ZXing. A picture file is first loaded at reduced size with
 * getDecodeAbleBitmap. Its pixels are then turned into a luminance source and run through a
 * MultiFormatReader that uses shared hints, and a second binarizer is tried when the first finds
 * nothing. Everything runs on the caller's thread, and TRY_HARDER on a full-size picture can take
 * noticeable time.
 */
package com.evsabex.meetanswer.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a QR code (and the common 1D/2D codes) from a picture, on the calling thread.
 */
public class QRCodeDecoder {

    /**
     * Longest side a picture is loaded at by getDecodeAbleBitmap.
     */
    private static final int DECODE_MAX_SIDE = 800;

    /**
     * Filled once in the static block and only read afterwards; each decode makes its own reader,
     * so the map is shared but never changed.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.AZTEC);
        formats.add(BarcodeFormat.PDF_417);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        // Limiting the formats keeps the reader from trying every format ZXing knows.
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER spends more time looking for a code in each attempt, which helps with photos
        // but slows every call.
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Text bytes are read as UTF-8 when the code itself does not name an encoding.
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * The text of the code in bitmap, or null when none is found.
     */
    public static String syncDecodeQRCodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: an 800x600 picture needs 480,000 ints, about 1.9 MB, and
        // getDecodeAbleBitmap keeps this bounded.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Reduces the ARGB pixels to the grey values the binarizers work on.
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(HINTS);
        Result result;
        try {
            // HybridBinarizer picks light and dark per block, so it copes with uneven lighting.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // Clears the state kept by decodeWithState before the second try.
            reader.reset();
            try {
                // GlobalHistogramBinarizer uses one threshold for the whole picture and can find
                // codes the hybrid one misses.
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (NotFoundException e2) {
                // Nothing found with either binarizer gives null, the same as a null bitmap.
                return null;
            }
        } finally {
            // The finally block resets the reader on every path, including the early return.
            reader.reset();
        }
        return result.getText();
    }

    /**
     * Bytes the bitmap's pixels take.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // Width x height x bytes per pixel; an 800x600 ARGB_8888 bitmap gives 1,920,000.
        return bitmap.getByteCount();
    }

    /**
     * The picture at path, loaded at most DECODE_MAX_SIDE pixels on its longer side (a power-of-two
     * subsample), or null when it cannot be read.
     */
    public static Bitmap getDecodeAbleBitmap(String picturePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds pass only: outWidth and outHeight are filled and no pixels are loaded.
            BitmapFactory.decodeFile(picturePath, options);
            int side = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Halves until the longer side fits: a 3000 px side goes 1, 2, 4 and stops at 4, since
            // 750 is not above 800. For an unreadable file the side is -1, the sample stays 1, and
            // the second decode returns null.
            while (side / sampleSize > DECODE_MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(picturePath, options);
        } catch (Exception e) {
            return null;
        }
    }
}
