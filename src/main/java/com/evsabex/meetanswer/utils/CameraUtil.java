/*
 * Launches the system camera or image picker for a result and turns what comes back into
 * thumbnails, paths, JPEG bytes or Base64 text. The camera starters create a timestamped .jpg
 * under DCIM/Camera, pass it as EXTRA_OUTPUT with request code CAMERA, and return the File, which
 * the caller later hands to onStartCammeraResult. The picker starters use request code PIC, and
 * their result Intent goes to onStartPicDepotResult or onStartPicFileResult. The result handlers
 * return a HashMap keyed by BIT_MAT and PATH, or null on failure.
 */
package com.evsabex.meetanswer.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.rallavel.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

public class CameraUtil {
    public static final int CAMERA_RECORD_AND_PHOTO = 11;
    /**
     * Request codes for startActivityForResult; callers match them in onActivityResult to choose
     * the result handler.
     */
    public static final int CAMERA = 9;
    public static final int PIC = 10;
    /**
     * Keys of the HashMap that the result handlers return: BIT_MAT maps to a Bitmap and PATH to a
     * String file path.
     */
    public final static String BIT_MAT = "bitmap";
    public final static String PATH = "path";
    public static final int RESULT_CAMERA_VIDEO_RECORD = 12;
    public static final int RESULT_CAMERA_TAKE_PHOTO = 13;

    /**
     * Appended to the external storage root, so photos are written to <root>/DCIM/Camera.
     */
    private final static String DATA_DIR = "/DCIM/Camera";
    /**
     * Timestamp with second resolution for file names, so two captures in the same second produce
     * the same name.
     */
    private final static String DATA_FORMAT = "yyyy-MM-dd-hhmmss";
    private final static String JPG_FORMAT = ".jpg";
    private final static String PNG_FORMAT = ".png";
    private final static String JPEG_FORMAT = ".jpeg";

    /**
     * 启动系统相机
     */
    public File startCamera(final Activity activity) {
        if (null == activity) {
            return null;
        } else {
            File dataDir = Environment.getExternalStorageDirectory();
            File myDir = new File(dataDir, DATA_DIR);
            myDir.mkdirs();
            String mDirectoryName = dataDir.toString() + DATA_DIR;
            SimpleDateFormat sdf = new SimpleDateFormat(DATA_FORMAT, Locale.SIMPLIFIED_CHINESE);
            File tempFile = new File(mDirectoryName, sdf.format(new Date()) + JPG_FORMAT);
            // A file already holding this timestamped name is removed so that the camera writes a
            // fresh one.
            if (tempFile.isFile()) {
                tempFile.delete();
            }
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException. The content Uri lets the camera app write to the
            // file.
            Uri imageFile = FileProvider.getUriForFile(activity, "com.evsabex.meetanswer.fileprovider", tempFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFile);
            activity.startActivityForResult(cameraIntent, CAMERA);
            // Returned because the result handler needs this File to find the photo.
            return tempFile;
        }
    }
    /**
     * 启动系统相机
     */
    public File startCameraFromFragment(final SupportFragment fragment) {
        if (null == fragment) {
            return null;
        } else {
            File dataDir = Environment.getExternalStorageDirectory();
            File myDir = new File(dataDir, DATA_DIR);
            myDir.mkdirs();
            String mDirectoryName = dataDir.toString() + DATA_DIR;
            SimpleDateFormat sdf = new SimpleDateFormat(DATA_FORMAT, Locale.SIMPLIFIED_CHINESE);
            File tempFile = new File(mDirectoryName, sdf.format(new Date()) + JPG_FORMAT);
            if (tempFile.isFile()) {
                tempFile.delete();
            }
            // Same as startCamera, but with the fragment's context and the
            // "com.evsabex.meetanswer.provider" authority.
            Uri imageFile = FileProvider.getUriForFile(fragment.getContext(), "com.evsabex.meetanswer.provider", tempFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFile);
            // The result is delivered to the fragment's onActivityResult with request code CAMERA.
            fragment.startActivityForResult(cameraIntent, CAMERA);
            return tempFile;
        }
    }

    /**
     * 启动系统相册
     */
    public void selectPicture(final Activity activity) {
        if (null == activity) {
            return;
        } else {
            // Any exception, such as no app handling ACTION_PICK, is swallowed; nothing opens and
            // no result arrives.
            try {
                // 起动系统相册
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(i, PIC);
            } catch (Exception e) {
            }
        }
    }
    /**
     * 启动系统相册 from fragment
     */
    public void selectPictureFromFragment(final SupportFragment fragment) {
        if (null == fragment) {
            return;
        } else {
            try {
                // 起动系统相册
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.startActivityForResult(i, PIC);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 启动系统相机结果处理
     */
    public HashMap<String, Object> onStartCammeraResult(final Activity activity, File tempFile) {
        if (null == tempFile) {
            return null;
        } else {
            // Density is truncated to an int before scaling. A density of 2.75 becomes 2, giving a
            // 140-pixel bound; a density below 1 becomes 0.
            int density = (int) activity.getResources().getDisplayMetrics().density;
            int img_size = density * 70;
            HashMap<String, Object> hm = new HashMap<String, Object>();
            String tempPath = tempFile.getPath();
            Bitmap tempBitmap = PicUtil.getBitmapProportion(img_size, img_size, tempPath);
            // A null bitmap from PicUtil makes the whole result null, so callers check for null
            // before reading BIT_MAT or PATH.
            if (null == tempBitmap) {
                return null;
            }
            hm.put(BIT_MAT, tempBitmap);
            hm.put(PATH, tempPath);
            return hm;
        }
    }

    /**
     * 读取系统相册结果处理
     */
    public HashMap<String, Object> onStartPicResult(final Activity activity, String tempFile) {
        if (null == tempFile) {
            return null;
        } else {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            // Unlike the camera path, the full image is decoded first and then passed to
            // zoomBitmap with a fixed 120 by 120, independent of screen density.
            Bitmap tempBitmap = BitmapFactory.decodeFile(tempFile);
            tempBitmap = PicUtil.zoomBitmap(tempBitmap, 120, 120);
            if (null == tempBitmap) {
                return null;
            }
            hm.put(BIT_MAT, tempBitmap);
            hm.put(PATH, tempFile);
            return hm;
        }
    }

    /**
     * Resolves the picked Uri to a file path with FileUtil.getPath and wraps it in a File. The
     * data argument must be non-null because getData is called on it directly.
     */
    public File onStartPicFileResult(final Activity activity, Intent data) {
        Uri uri = data.getData();
        String filePath = FileUtil.getPath(activity, uri);
        String fileName = com.rallavel.utils.FileUtil.getFileName(filePath, true);
        String fileExt = "." + fileName.substring(fileName.lastIndexOf(".")+1);
        final File myfile = new File(filePath);

        try {
            // Exceptions from the size lookup are printed and do not stop the File from being
            // returned.
            com.rallavel.utils.FileUtil.getFileSize(myfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myfile;
    }

    /**
     * 读取系统相册结果处理
     */
    public HashMap<String, Object> onStartPicDepotResult(final Activity activity, Intent data) {
        if (null == data) {
            return null;
        } else {
            // Uses the same truncated-density bound as onStartCammeraResult.
            int density = (int) activity.getResources().getDisplayMetrics().density;
            int img_size = density * 70;
            Uri select_image_uri = data.getData();
            Uri uri;
            if (isNewGooglePhotosUri(select_image_uri)) {
                String builder = select_image_uri.getPath();
                String path1 = builder.substring(builder.indexOf("content"), builder.lastIndexOf("/ACTUAL"));
                uri = Uri.parse(path1);
            } else {
                uri = select_image_uri;
            }
            try {
                Bitmap bitmap;
                // A null cursor makes the code fall back to parsing the Intent's data string in
                // the else branch below.
                Cursor cur = activity.getContentResolver().query(uri, null,
                        null, null, null);
                if (null != cur) {
                    // On an empty cursor moveToFirst fails and getString throws, which the outer
                    // catch turns into null.
                    cur.moveToFirst();
                    // Reads the file path from the provider's DATA column, looked up by name.
                    String tempFilePath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cur.close();
                    if ("".equals(tempFilePath)) {
                        return null;
                    } else {
                        // 46 is the char code of '.', so sub is the extension with its dot;
                        // "/a/b.JPG" gives ".JPG". A path with no dot makes substring(-1) throw,
                        // which ends in null.
                        int i = tempFilePath.lastIndexOf(46);
                        String sub = tempFilePath.substring(i);
                        // Only .png, .jpg and .jpeg files, in any letter case, produce a result;
                        // other extensions fall through to the final return null.
                        if (PNG_FORMAT.equalsIgnoreCase(sub)
                                || JPG_FORMAT.equalsIgnoreCase(sub)
                                || JPEG_FORMAT.equalsIgnoreCase(sub)) {
                            bitmap = PicUtil.getBitmapProportion(img_size, img_size, tempFilePath);
                            if (null == bitmap) {
                                return null;
                            }
                            HashMap<String, Object> hm = new HashMap<String, Object>();
                            hm.put(BIT_MAT, bitmap);
                            hm.put(PATH, tempFilePath);
                            return hm;
                        }
                    }
                } else {
                    String path = data.getDataString();
                    int i = path.lastIndexOf(46);
                    String sub = path.substring(i);
                    if (PNG_FORMAT.equalsIgnoreCase(sub)
                            || JPEG_FORMAT.equalsIgnoreCase(sub)
                            || JPG_FORMAT.equalsIgnoreCase(sub)) {
                        path = path.substring(path.indexOf("//") + 2);
                        bitmap = PicUtil.getBitmapProportion(img_size, img_size, path);
                        if (null == bitmap) {
                            return null;
                        }
                        HashMap<String, Object> hm = new HashMap<String, Object>();
                        hm.put(BIT_MAT, bitmap);
                        hm.put(PATH, path);
                        return hm;
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
        // Reached when either branch finds an unsupported extension.
        return null;
    }
    /**
     * Google Photos Uris carry the real content Uri inside their path, so this check decides
     * whether the path must be unwrapped before querying.
     */
    private boolean isNewGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.contentprovider"
                .equals(uri.getAuthority());
    }

    /**
     * Returns quality-100 JPEG bytes of the given bitmap. When bitmap is null, it first loads one
     * from imgPath with the density bound. Returns null if neither gives a bitmap or if
     * compression throws.
     */
    public byte[] imgEncode(String imgPath, Bitmap bitmap, final Activity activity) {
        byte[] bs = null;
        int density = (int) activity.getResources().getDisplayMetrics().density;
        int img_size = density * 70;
        if (null == bitmap && imgPath != null && imgPath.length() > 0) {
            bitmap = PicUtil.getBitmapProportion(img_size, img_size, imgPath);
        }
        if (null != bitmap) {
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray after close still
                // returns the written bytes.
                bs = out.toByteArray();
            } catch (Exception e) {

            } finally {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {

                }
            }
        }
        return bs;
    }

    /**
     * need android.permission.CAMERA permission.
     *
     * @return false if not grant android.permission.CAMERA permission.
     */
    public static boolean isCameraCanUse() {
        // Probes access by opening the default camera. Any exception, such as a missing permission
        // or a camera held by another app, gives false.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            if (mCamera != null) {
                try {
                    // Released at once so that later camera code can open the device.
                    mCamera.release();
                } catch (Exception e) {
                }
            }
        }
        return canUse;
    }


    /**
     * 图片转Base64
     */
    public String imgToBase64(String imgPath, Bitmap bitmap, final Activity activity) {
        // Uses the same bitmap choice and JPEG compression as imgEncode, then encodes with
        // Base64.DEFAULT, which inserts line breaks. Returns null when there is no bitmap or a
        // step fails.
        String s = null;
        int density = (int) activity.getResources().getDisplayMetrics().density;
        int img_size = density * 70;
        if (null == bitmap && imgPath != null && imgPath.length() > 0) {
            bitmap = PicUtil.getBitmapProportion(img_size, img_size, imgPath);
        }
        if (null != bitmap) {
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                byte[] bs = out.toByteArray();
                s = Base64.encodeToString(bs, Base64.DEFAULT);
            } catch (Exception e) {

            } finally {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }


}
