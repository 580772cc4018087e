/*
 * Helps load and store media: it builds loadable URLs from server-relative upload paths, splits
 * file names, sums file sizes and resolves picker Uris to file paths. returnUrl depends on Latte
 * having been given the API host; without one, relative paths stay relative. getPath tries the
 * document providers first, then plain content and file Uris. Its content lookups go through
 * getDataColumn, which reads the MediaStore DATA column.
 */
package com.rallavel.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.rallavel.initConfigurator.Latte;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * File names, sizes and paths.
 */
public class FileUtil {

    /**
     * The url ready for loading: "" for null, surrounding spaces trimmed, and characters a URL
     * may not carry as they are (spaces, Chinese text) percent-encoded as UTF-8. Everything else,
     * including "/", "?", "&", "=" and existing "%xx", is kept. A relative address such as the
     * uploads' "upload/5/x.jpg" is completed with the API host given to Latte; a full address or a
     * local path ("/...") stays as it is.
     */
    public static String returnUrl(String url) {
        if (url == null) {
            return "";
        }
        // Only surrounding whitespace is trimmed; a space inside the path is encoded below.
        String trimmed = url.trim();
        String host = Latte.getApiHost();
        // Only a non-empty text with no scheme and no leading "/" gets the host, and one "/" is
        // put between them whether or not the host ends with it: "upload/5/x.jpg" becomes the
        // host, "/", then "upload/5/x.jpg".
        if (!trimmed.isEmpty() && !trimmed.contains("://") && !trimmed.startsWith("/") && host != null) {
            trimmed = (host.endsWith("/") ? host : host + "/") + trimmed;
        }
        StringBuilder builder = new StringBuilder(trimmed.length());
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            // Spaces are written by hand as "%20" because URLEncoder would turn them into "+",
            // which a URL path does not read as a space.
            if (c == ' ') {
                builder.append("%20");
            } else if (c > 0x7f) {
                int end = i + 1;
                // A high surrogate is taken together with the next char so the whole code point is
                // encoded as one UTF-8 sequence; a Chinese character in the basic plane becomes
                // three %xx groups.
                if (Character.isHighSurrogate(c) && end < trimmed.length()) {
                    end++;
                }
                try {
                    builder.append(URLEncoder.encode(trimmed.substring(i, end), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // On this branch the raw characters are kept as they are.
                    builder.append(trimmed, i, end);
                }
                // The loop's i++ then lands on the first char after the encoded span, so the low
                // surrogate of a pair is never visited on its own.
                i = end - 1;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The last path segment of the path, with or without its extension: ("/a/b/c.jpg", true)
     * gives "c.jpg" and ("/a/b/c.jpg", false) gives "c". "" for null.
     */
    public static String getFileName(String path, boolean withExtension) {
        if (path == null) {
            return "";
        }
        // When there is no separator, lastIndexOf returns -1 and the whole text is kept as the
        // name.
        String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        if (!withExtension) {
            int dot = name.lastIndexOf('.');
            // dot > 0 keeps names that only start with a dot: ".nomedia" stays whole, and
            // "a.tar.gz" loses only ".gz".
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        return name;
    }

    /**
     * Size in bytes of the file, or of everything under a directory.
     */
    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            // A path that does not exist fails loudly here, rather than being counted as 0 bytes.
            throw new java.io.FileNotFoundException(file.getPath());
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles answers null for an unreadable directory, and such a directory counts as 0. A
        // child removed between listing and recursion throws from the existence check above.
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * The file system path behind a picked Uri: file Uris, MediaStore content Uris and the
     * storage, downloads and media documents of the system picker. null when no path is known.
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris come from the system picker and carry a provider-specific document id that
        // the Uri's path does not show, so each known authority is decoded separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only the primary volume is mapped: "primary:DCIM/a.jpg" becomes the external
                // storage directory plus "/DCIM/a.jpg". Other volumes fall through to the null
                // below.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already carries the file path after its prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // A media id has the form type:rowId, e.g. "image:42" selects the images table
                // with _id = 42. An unknown type, or an id with no row part, answers null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // A non-document content Uri is queried directly for its DATA column.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        // A file Uri already holds the path.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // The projection asks for the DATA column alone, so a provider without that column
            // ends up in the index check or the catch block and answers null.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // Only the first row is read.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every exit, including the returns inside try and catch.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
