/*
 * Makes sure that a path exists as a directory.
 */
package com.evsabex.meetanswer.utils;

import java.io.File;

/**
 * File helpers for DownLoadFileHelper.
 */
public class FileUtils {

    /**
     * Makes the directory and its parents when missing; true when it exists afterwards.
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // An existing directory returns true at once. If a plain file sits at path, mkdirs fails
        // and false comes back.
        return dir.isDirectory() || dir.mkdirs();
    }
}
