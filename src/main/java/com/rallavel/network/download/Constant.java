/*
 * Builds the download and cache paths once, when the class is first loaded. The initializer calls
 * Latte.getApplicationContext().getPackageName(), so that context must be set before any field
 * here is read. HASSDCARD is read only once, so GIF_IMAGE_PATH does not follow later mount
 * changes.
 */
package com.rallavel.network.download;

import android.os.Environment;

import com.rallavel.initConfigurator.Latte;

public class Constant {

  public static final String DOWNLOAD_DIR = "/download/";
  //app路徑
  public static final String APP_ROOT_PATH =
      Environment.getExternalStorageDirectory().getAbsolutePath()
          + "/"
          + Latte.getApplicationContext()
        .getPackageName();

  public static final String DOWNLOAD_PATH = APP_ROOT_PATH + DOWNLOAD_DIR;

  //是否有sd卡
  public static final boolean HASSDCARD = Environment.getExternalStorageState()
        .equals(Environment.MEDIA_MOUNTED);
  //sd路径
  public static final String SDCARDPATH = Environment.getExternalStorageDirectory()
        .getPath();

   // GIF路徑
  public static final String GIF_IMAGE_PATH = HASSDCARD
      ? SDCARDPATH + "/sdcard/DCIM/UOChat/"
      : "/data/data/uochat.soonest.com.uochat/sdcard/DCIM/gifcache/";

}
