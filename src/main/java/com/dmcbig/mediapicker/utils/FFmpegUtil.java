/*
 * Prepares FFmpeg command lines that extract a cover frame from a video and, for non-mp4 input,
 * also transcode it to mp4 under the external cache directory. videoProcess and getVideoCover
 * share the same flow. Each derives the name and extension, makes the "cover" and "compress"
 * folders, and deletes any earlier output at the target paths. It then gives the result paths to
 * the subscriber and runs the command through RxFFmpegInvoke, so completion is reported to that
 * subscriber. The two differ in how they detect mp4 and in what they do when the extension is
 * empty.
 */
package com.dmcbig.mediapicker.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.listener.CustomFFmpegSubscriber;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

public class FFmpegUtil {
    // 視頻封面處理和壓縮
    public static  void videoProcess(Context context,String filePath, PickerActivity.CustomRxFFmpegSubscriber subscriber) {

        String fileName = getFileName(filePath); // 取檔名
        String extension = getFileExtension(filePath); // 取副檔名

        // mkdir creates only the last folder level, so the external cache directory itself has to
        // exist already.
        createDirectory(context.getExternalCacheDir()+"/cover");
        createDirectory(context.getExternalCacheDir()+"/compress");

        // For "/sdcard/v/clip.mov" the cover becomes "<cache>/cover/clip_cover.jpg".
        String videoCoverPath  =  context.getExternalCacheDir()+"/cover/"+fileName+"_cover"+".jpg"; // 視頻封面圖位置
        String [] commands;
        String afterCompressPath = "";
        // The mp4 check looks at the ".mp4" suffix ignoring case. mp4 input gets only a cover, and
        // the original file counts as the processed result.
        if (isMp4Format(filePath)) {
            if(isFileExist(videoCoverPath)){
                if(deleteFile(videoCoverPath)){
                    Log.e("RxFFmpegSubscriber", "封面已存在, 刪除成功!");
                }
            }
            commands = returnProcessCommand(filePath, videoCoverPath, null,false);
            afterCompressPath =  filePath;
        }else {
            // An empty extension, for example a path ending in ".", returns early. Nothing is run
            // and the subscriber is never notified.
            if(extension != null && !extension.equals("")){
                afterCompressPath =  context.getExternalCacheDir()+"/compress/"+fileName+".mp4"; // 壓縮後位置
                if(isFileExist(afterCompressPath)){
                    if(deleteFile(afterCompressPath)){
                        Log.e("RxFFmpegSubscriber", "文件已存在, 刪除成功!");
                    }
                }
                if(isFileExist(videoCoverPath)){
                    if(deleteFile(videoCoverPath)){
                        Log.e("RxFFmpegSubscriber", "封面已存在, 刪除成功!");
                    }
                }
                commands = returnProcessCommand(filePath, videoCoverPath, afterCompressPath,true);
            }else {
                return;
            }
        }
        // Both paths are set before subscribing so they are in place when the job reports back.
        subscriber.setVideoCoverPath(videoCoverPath);
        subscriber.setCompressPath(afterCompressPath);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }
    public static  void getVideoCover(Context context, String filePath, CustomFFmpegSubscriber fFmpegSubscriber) {
        createDirectory(context.getExternalCacheDir()+"/cover");
        createDirectory(context.getExternalCacheDir()+"/compress");
        String fileName = getFileName(filePath); // 取檔名
        String extension = getFileExtension(filePath); // 取副檔名

        String videoCoverPath  =  context.getExternalCacheDir()+"/cover/"+fileName+"_cover"+".jpg"; // 視頻封面圖位置

        String [] commands;

        String afterFilePath = "";

        // Unlike videoProcess, this compares the text after the last dot with "mp4" ignoring case.
        // Every other case, including an empty extension, goes to transcoding.
        if (extension != null && !extension.equals("") && extension.toLowerCase().equals("mp4")){
            if(isFileExist(videoCoverPath)){
                if(deleteFile(videoCoverPath)){
                    Log.e("RxFFmpegSubscriber", "封面已存在, 刪除成功!");
                }
            }
            afterFilePath =  filePath;
            commands = returnProcessCommand(filePath, videoCoverPath, null,false);
        }else {
             afterFilePath =  context.getExternalCacheDir()+"/compress/"+fileName+".mp4"; // 壓縮後位置
            if(isFileExist(afterFilePath)){
                if(deleteFile(afterFilePath)){
                    Log.e("RxFFmpegSubscriber", "文件已存在, 刪除成功!");
                }
            }
            if(isFileExist(videoCoverPath)){
                if(deleteFile(videoCoverPath)){
                    Log.e("RxFFmpegSubscriber", "封面已存在, 刪除成功!");
                }
            }
            commands = returnProcessCommand(filePath, videoCoverPath, afterFilePath,true);
        }
        // For mp4 the original path is reported, otherwise the transcoded copy in "compress".
        fFmpegSubscriber.setTranscodePath(afterFilePath);
        fFmpegSubscriber.setVideoCoverPath(videoCoverPath);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(fFmpegSubscriber);
    }



    // 處理視頻的指令
    public static String [] returnProcessCommand(String fileFullPath, String videoCoverPath, String afterCompressPath, boolean needCompressAndTransCode){
        String [] commands;
        // This form has "-y" and two outputs: a single image2 frame at 00:00:00 written to the
        // cover path, then the whole input written to afterCompressPath with the superfast preset.
        if (needCompressAndTransCode) {
            commands = new String[]{"ffmpeg", "-y", "-i", fileFullPath, "-f", "image2", "-ss", "00:00:00", "-vframes", "1", "-preset", "superfast", videoCoverPath, afterCompressPath};
        } else {
            // This form has no "-y" overwrite flag, which is why callers delete an existing cover
            // first.
            commands = new String[]{"ffmpeg", "-i", fileFullPath, "-f", "image2", "-ss", "00:00:00", "-vframes", "1", videoCoverPath};
        }
        return commands;
    }

    public static boolean createDirectory(String dirName){// 檢查並創建
        boolean status;
        // Returns true for any non-empty name, whether or not mkdir created anything.
        if (!dirName.equals(""))
        {
            File folder = Environment.getExternalStorageDirectory();
            File newPath = new File(dirName);
            newPath.mkdir();
            status = true;
        }
        else{
            status = false;
        }

        return status;
    }

    public static String getFileName(String filePath){
        String fileExtension = "";
        if(filePath != null && !filePath.equals("")){
            // "/sdcard/v/clip.mov" gives "clip". A name with no dot is returned whole.
            String hasExtensionName = filePath.substring(filePath.lastIndexOf("/") + 1);
            int dotIndex = hasExtensionName.lastIndexOf(".");
            fileExtension = dotIndex >= 0 ? hasExtensionName.substring(0, dotIndex) : hasExtensionName;
        }
        return fileExtension;
    }
    public static String getFileExtension(String filePath){
        String fileExtension = "";
        if(filePath != null && !filePath.equals("")){
            // "/sdcard/v/clip.mov" gives "mov". A path with no dot is returned whole, because
            // lastIndexOf gives -1.
            fileExtension = filePath.substring(filePath.lastIndexOf(".")+1);
        }
        return fileExtension;
    }

    public static boolean isFileExist(String filePath){
        boolean status = false;
        try{
            // A null path makes the File constructor throw NullPointerException, which is caught
            // below and reported as false.
            File f = new File(filePath);
            if(f.exists()){
                status = true;
            }else {
                status = false;
            }
        }
        catch (NullPointerException n){
            status = false;
        }
        return status;
    }

    public static boolean deleteFile(String path) {
        final File file = getFile(path);
        // True when the file is already absent or the delete succeeded.
        return !file.exists() || file.delete();
    }

    public static File getFile(String path){
        File f = null;
        // Returns null for a null or blank path.
        if(path != null && !path.trim().equals(""))
            f = new File(path);
        return f;
    }

    public static boolean isMp4Format(String url){
        boolean isMp4Format = false;
        if (url!= null && !url.equals("")) {
            String filePath = url.toLowerCase();
            // The comparison ignores case, so "/x/A.MP4" counts as mp4.
            if (filePath.endsWith(".mp4")) {
                isMp4Format = true;
            }
        }
        return isMp4Format;
    }
}
