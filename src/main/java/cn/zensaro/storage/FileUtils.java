/*
 * Builds per-account storage paths and does basic file work: writing bitmaps, copying and
 * recursive deletion. Each path builder first checks a guard that yields an empty string when
 * userName is empty or appKey is null. It then calls joinPath with a fixed folder, the version,
 * the entry, an appKey-plus-userName folder and a trailing kind segment. cachePathOf and
 * dataPathOf instead append suffixes computed once in the static block.
 */
package cn.zensaro.storage;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.zensaro.core.log.Logger;

public final class FileUtils {
    private static final String cachePath;
    private static final String dataPath;
    /**
     * Public and non-final; it is set from the external storage directory at class load.
     */
    public static String externalRoot;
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
                decode(""),
                decode(""),
                decode("")
        };
        // Each suffix is a separator, the shared segment decodedStrings[5], another separator and
        // its own segment, so the data and cache suffixes differ only in the last part.
        dataPath = new StringBuilder().append(File.separator).append(decodedStrings[5])
                .append(File.separator).append(decode("")).toString();
        cachePath = new StringBuilder().append(File.separator).append(decodedStrings[5])
                .append(File.separator).append(decode("")).toString();
        externalRoot = Environment.getExternalStorageDirectory() + "";
    }

    // Strings are stored XOR-ed with a five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[n] = (char) (key ^ chars[n]);
        }
        return new String(chars).intern();
    }

    /**
     * Creates missing parent directories, then writes the bitmap as PNG through a buffered stream
     * that is closed in finally. Returns null only for null arguments. An IOException is logged
     * and the File is still returned, so a failed write cannot be told apart from the result
     * alone.
     */
    public static File compressToFile(Bitmap bitmap, String pathName) {
        if (bitmap == null || pathName == null)
            return null;

        BufferedOutputStream bos = null;
        File file = new File(pathName);
        try {

            if (!file.exists())
                file.getParentFile().mkdirs();

            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } catch (IOException e) {
            Logger.warn(decodedStrings[0], decodedStrings[1], e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Logger.debug(decodedStrings[0], e.getMessage(), e);
                }
            }
        }
        return file;
    }

    /**
     * Ensures the directory exists but does not create the file; the returned File only names it.
     */
    public static File getFileInDir(String dir, String filename) {
        File dirFile = new File(dir);
        if (!dirFile.exists())
            dirFile.mkdirs();
        return new File(dir, filename);
    }

    public static String cachePathOf(String parentPath) {
        return parentPath + cachePath;
    }

    // Appends a fixed folder to the parent, then every non-empty part
    private static String joinPath(String parentPath, String... subpaths) {
        StringBuilder paths = new StringBuilder().append(parentPath);
        String deltaPaths = File.separator + decodedStrings[9];
        paths.append(deltaPaths);
        for (String subpath : subpaths) {
            if (TextUtils.isEmpty(subpath)) {
                continue;
            }
            paths.append(File.separator).append(subpath);
        }
        return paths.toString();
    }

    /**
     * Works depth first, so a directory's children are removed before the directory itself. A
     * failed delete is logged, not thrown, and the walk continues.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            Logger.debug(decodedStrings[0], new StringBuilder().append(decodedStrings[8]).append(file).toString());
        }
    }

    /**
     * Creates dst's parent directories first, then copies in 1 KB chunks until read returns no
     * bytes, overwriting any existing dst. IOExceptions propagate to the caller; the streams are
     * closed in finally.
     */
    public static void copyFile(File src, File dst) throws IOException {
        Logger.debug(decodedStrings[0], new StringBuilder().
                append(decodedStrings[2]).append(src).
                append(decodedStrings[3]).append(dst).
                toString());
        if (!dst.exists()) {
            dst.getParentFile().mkdirs();
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
        } finally {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * Uses the same joinPath layout as the builders below but with no kind segment, so it removes
     * the whole account folder for that entry. When the guard fails, the empty path is what is
     * passed to deleteRecursively.
     */
    public static void deleteCacheEntry(String root, String ver,
            String appKey, String userName, String entry) {
        String cacheDir = (TextUtils.isEmpty(userName) || appKey == null) ? "" :
            joinPath(root, ver, entry, new StringBuilder().append(appKey).append("").append(userName).toString());
        deleteRecursively(new File(cacheDir));
    }

    public static String dataPathOf(String parentPath) {
        return parentPath + dataPath;
    }

    /**
     * The parameter shadows the cachePath field, but the field is still applied through
     * cachePathOf, giving parent + suffix + separator + fileName.
     */
    public static String cacheFilePath(String cachePath, String fileName) {
        return cachePathOf(cachePath) + File.separator + fileName;
    }

    /**
     * Same layout as buildCachePath, but the last segment is decodedStrings[10] instead of [6].
     */
    public static String buildDataPath(String root, String ver, String appKey,
            String userName, String entry) {
            return (TextUtils.isEmpty(userName) || appKey == null) ? "" :
                joinPath(root, ver, entry, new StringBuilder().append(appKey).append("").append(userName).toString(), decodedStrings[5], decodedStrings[10]);
    }

    public static String dataFilePath(String parentPath, String filename) {
        return dataPathOf(parentPath) + File.separator + filename;
    }

    public static String buildCachePath(String root, String ver, String appKey, String userName, String appName) {
        String path = (TextUtils.isEmpty(userName) || appKey == null) ? "" :
            joinPath(root, ver, appName, new StringBuilder().append(appKey).append("").append(userName).toString(), decodedStrings[5], decodedStrings[6]);
        return path;
    }

    /**
     * Temp and backup paths end with a single kind segment, [4] and [7], right after the account
     * folder.
     */
    public static String buildTempPath(String root, String ver, String appKey,
            String userName, String entry) {
        return (TextUtils.isEmpty(userName) || appKey == null) ? "" :
            joinPath(root, ver, entry, new StringBuilder().append(appKey).append("").append(userName).toString(), decodedStrings[4]);
    }

    public static String buildBackupPath(String root, String ver, String appKey,
            String userName, String entry) {
        return (TextUtils.isEmpty(userName) || appKey == null) ? "" :
            joinPath(root, ver, entry, new StringBuilder().append(appKey).append("").append(userName).toString(), decodedStrings[7]);
    }
}
