/*
 * Decodes image files at a reduced sample size and writes bitmaps out as PNG files.
 * decodeSampledBitmap reads only the bounds first, passes them to calculateInSampleSize, then
 * decodes again with the chosen factor. decodeAndSave chains that decode with a cache write and
 * then frees the bitmap. Every save path goes through writePng and differs only in the folder
 * string placed between base path and file name.
 */
package cn.zensaro.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zensaro.core.log.Logger;

public final class BitmapUtils2 {
    /**
     * Filled once at class load; index 6 is the log tag, and 0, 7 and 8 are the folder parts
     * passed to writePng.
     */
    private static final String[] decodedStrings;

    static {
        decodedStrings = new String[]{
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Strings are stored XOR-ed with a five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[n] = (char) (key ^ chars[n]);
        }
        return new String(chars).intern();
    }

	/**
	 * Keeps the larger of two factors. The area factor is the ceiling of the square root of image
	 * area over target area; the side factor is the smaller of width and height, each
	 * floor-divided by the target side. For reqWidth 150, f 1 and a 1200x900 image, the area
	 * factor is ceil(sqrt(48)) = 7 and the side factor is min(8, 6) = 6, so 7 is kept.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, float f, int reqWidth) {
		Logger.debug(decodedStrings[6], new StringBuilder().append(decodedStrings[4]).append(f).append(decodedStrings[1]).append(reqWidth).toString());
		int requesWidth = (int) (reqWidth * f);
		int requestArea = (int)Math.pow(requesWidth, 2);
		double o_width = options.outWidth;
		double o_height = options.outHeight;
		int requestRatio = 1;
		if(requestArea != -1) {
		    requestRatio = (int) Math.ceil(Math.sqrt(o_width * o_height / requestArea));
	    }
		int requestWidthRatio = 1;
		if(requesWidth == -1) {
			requestWidthRatio = 128;
		} else {
			requestWidthRatio = (int) Math.min(Math.floor(o_width / requesWidth), Math.floor(o_height / requesWidth));
		}
		int inSampleSize = requestWidthRatio;
		if(requestWidthRatio < requestRatio) {
			inSampleSize = requestRatio;
		} else if(requestArea == -1 && requesWidth == -1) {
			inSampleSize = 1;
		} else if(requesWidth == -1) {
			inSampleSize = requestRatio;
		}
		// Factors up to 8 round up to a power of two (7 becomes 8, 3 becomes 4); larger ones round
		// up to a multiple of 8 (11 becomes 16).
		if(inSampleSize <= 8) {
			int powers2 = 1;
			while(powers2 < inSampleSize) {
				powers2 = powers2 << 1;
			}
			inSampleSize = powers2;
		} else {
			inSampleSize = (inSampleSize + 7) / 8 * 8;
		}
		Logger.debug(decodedStrings[6], new StringBuilder().append(decodedStrings[3]).append(options.outWidth).append(decodedStrings[2]).append(options.outHeight).toString());
		Logger.debug(decodedStrings[6], new StringBuilder().append(decodedStrings[5]).append(inSampleSize).toString());
		return inSampleSize;
	}

	/**
	 * The first pass fills only outWidth and outHeight, and it sets inJustDecodeBounds on the
	 * caller's options object when one is given. The second pass uses fresh options that carry
	 * just the sample size, so other caller settings do not reach it. Returns null when
	 * BitmapFactory cannot decode the file.
	 */
	public static synchronized Bitmap decodeSampledBitmap(String s, BitmapFactory.Options options, int i, float f) {
		BitmapFactory.Options option;
		if(options != null) {
			option = options;
		} else {
			option = new BitmapFactory.Options();
		}
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(s, option);
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = calculateInSampleSize(option, f, i);
		options2.outWidth = option.outWidth;
		options2.outHeight = option.outHeight;
		options2.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(s, options2);
	}

	public static synchronized String saveImage(String s, Bitmap bitmap, String s1) {
		return writePng(s, bitmap, decodedStrings[8], s1);
	}

	/**
	 * Joins base path, folder and file name by plain concatenation, so any separator must already
	 * be in the arguments. Returns the absolute path of the written file, or null when the bitmap
	 * is null or an IOException occurs.
	 */
	private static synchronized String writePng(String s, Bitmap bitmap, String s1, String s2) {
		String s3 = null;
		if (bitmap != null) {
			FileOutputStream fileoutputstream1 = null;
			try {
				File file1 = new File(s + "" + s1);
				if (!file1.exists()) {
					file1.mkdirs();
				}
				File file2 = new File(file1.getAbsoluteFile() + "" + s2);
				file2.createNewFile();
				fileoutputstream1 = new FileOutputStream(file2);
				// PNG is lossless, so the quality value 80 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileoutputstream1);
				fileoutputstream1.flush();
				s3 = file2.getAbsolutePath();
			} catch (FileNotFoundException filenotfoundexception) {
				filenotfoundexception.printStackTrace();
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			} finally {
				if (fileoutputstream1 != null) {
					try {
						fileoutputstream1.close();
					} catch (IOException ioexception1) {
						ioexception1.printStackTrace();
					}
				}
			}
		}
		return s3;
	}

	/**
	 * Uses a fixed target width of 150 scaled by f and writes under s2 with file name s1. The
	 * bitmap is recycled right after saving, so the caller gets only the path, or null if decoding
	 * or writing failed.
	 */
	public static String decodeAndSave(String s, BitmapFactory.Options options,
			float f, String s1, String s2) {
		String s3 = null;
		Bitmap bitmap = decodeSampledBitmap(s, options, 150, f);

		if (bitmap != null) {
			s3 = saveImageToCache(s2, bitmap, s1);
			bitmap.recycle();
		}
		return s3;
	}

	public static synchronized String saveCachedImage(String s, Bitmap bitmap, String s1) {
		return writePng(s, bitmap, decodedStrings[0], s1);
	}

	private static synchronized String saveImageToCache(String s, Bitmap bitmap, String s1) {
		return writePng(s, bitmap, decodedStrings[7], s1);
	}

}
