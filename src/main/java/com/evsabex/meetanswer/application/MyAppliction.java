/*
 * Sets up process-wide services at startup and offers a small file cache of serialized objects.
 * onCreate stores the singleton instance first and then installs the crash screen, multidex, the
 * router, base URLs ending in a slash, the Latte configurator, the push and IM clients and the
 * sharing keys. It also registers lifecycle callbacks that track whether the app is in the
 * foreground. saveObject, readObject, deleteObject and the two cache checks work on files in the
 * app's private files directory, named by the caller, and public static fields carry state shared
 * across screens.
 */
package com.evsabex.meetanswer.application;

import android.app.Activity;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.chenenyu.router.Configuration;
import com.chenenyu.router.Router;
import com.rallavel.initConfigurator.Latte;
import com.rallavel.network.RxManager;
import com.rallavel.utils.LogTool;
import com.evsabex.meetanswer.CrashActivity;
import com.evsabex.meetanswer.MainActivity;
import com.evsabex.meetanswer.common.Const;
import com.evsabex.meetanswer.utils.RouterUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MyAppliction extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getInstance and initCrashReport depend on onCreate having
     * started.
     */
    private static MyAppliction instance;

    public static MyAppliction getInstance() {
        return instance;
    }

    public static final String APP_NAME = "Meetanswer";//可配置，默认为此处配置
    /**
     * Set to false when any activity resumes and to true when one pauses, so it is true only
     * between a pause and the next resume.
     */
    public static boolean isBackHome = false;

    /**
     * Reset to true whenever a MainActivity is destroyed, in the lifecycle callback below.
     */
    public static boolean loginToMain = true;//是否首次从登陆界面到首页
    public static boolean isLogoutBtOther = false;//那个界面跳到登陆界面
    public static Activity mainActivity = null;
    public static Activity editQuestionActivity = null;
    public static Activity previewQuestionActivity = null;
    public static boolean showSpalshImg = true;//闪屏页是否显示广告图片
    public static boolean hasShowNewVersionDialog = false;//是否有显示新版本升级提示框
    public static boolean isLogoutByOther = false;//是否其他设备登录
    /**
     * These share fields start as empty strings, not null, so readers can compare them without
     * null checks.
     */
    public static String share = "";//分享类型
    public static String shareId = "";
    public static String shareTk = "";
    public static String isScan = "";//是否为扫描二维码注册
    public static String shareInvite = "";//分享标识邀请码
    public static String shareContent = "";//分享的内容
    public static String stopTime = "";//跳转到app,停留的时间
    public static String shareBuyAnswer = "";
    public static String shareBuyAnswerSid = "";
    public static String shareBuyAnswerNid ="";
    public static byte[] shareImageBytes;//生成的分享图片


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initCrashReport, which passes this static instance to
        // CustomActivityOnCrash.install; assigning it later would pass null.
        instance = this;

        initCrashReport();

        MultiDex.install(this);

        RxManager.getInstance().clear(getClass().getSimpleName());

        // Route tables from the three named modules are registered, with debug off, before the
        // routing helper adds its tags.
        Router.initialize(new Configuration.Builder()
                .setDebuggable(false)
                .registerModules("lib_module", "other_module", "app_module")
                .build());
        RouterUtil.addActivityLoationTag();

        // Runs before Latte.init, so the three hosts passed to Latte already end in a slash.
        setBaseUrl();
        //使用Latte单例模式配置
        Latte.init(this).withApiHost(Const.BASE_BRL)//网络数据传递
                .withLoginApiHost(Const.BASE_LOGIN_URL)
                .withCustomApiHost(Const.BASE_CUSTOM_BRL)
                .withIsDebug(false)
                .withAppName(APP_NAME).withStartBar(true).configure();

        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化极光推送
        JPushInterface.init(this);


        JMessageClient.setDebugMode(true);
        // 初始化极光im
        JMessageClient.init(this);


        initUShare();


        // mActivityCount counts activities that have started but not yet stopped, and mIsBack
        // turns true when that count drops to zero and false again on the next start.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {


            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                // Example: two activities are started, so the count is 2; the first stop makes it
                // 1 and only the second stop, reaching 0, marks the app as in background.
                if (mActivityCount == 0) {
                    mIsBack = true;
                }
                LogTool.d("registerActivityLifecycleCallbacks:", "onActivityStopped");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
                if (mIsBack) {
                    mIsBack = false;
                }
                LogTool.d("registerActivityLifecycleCallbacks:","onActivityStarted");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,Bundle outState) {
                LogTool.d("registerActivityLifecycleCallbacks:", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                isBackHome = false;
                LogTool.d("registerActivityLifecycleCallbacks:", "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                isBackHome = true;
                LogTool.d("registerActivityLifecycleCallbacks:", "onActivityPaused");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogTool.d("registerActivityLifecycleCallbacks:", "onActivityDestroyed");
                if (activity instanceof MainActivity) {
                    loginToMain = true;
                }

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });
    }

    /**
     * Public and read through the instance; it stays false until the started-activity count first
     * falls to zero.
     */
    public boolean mIsBack;//当前程序是前台还是后台，计数法
    private int mActivityCount; //保存当前正在运行的Activity的数量

    /**
     * Registers the sharing SDK app key and the QQ and Sina Weibo credentials, pointing both
     * platforms at the same FileProvider authority for file sharing.
     */
    private void initUShare() {
        //初始化友盟分享sdk
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //QQ appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.evsabex.meetanswer.fileprovider");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.evsabex.meetanswer.fileprovider");
    }

    /**
     * Sets CrashActivity as the screen to show on an uncaught crash before installing the handler,
     * so the handler has its target from the start.
     */
    private static void initCrashReport() {
        //设置自定义崩溃界面
        CustomActivityOnCrash.setErrorActivityClass(CrashActivity.class);

        /* -- 初始化错误界面 -- */
        CustomActivityOnCrash.install(instance);
    }

    /**
     * 给baseUrl末尾加上斜线
     */
    public void setBaseUrl() {
        try {
            // Each host gets a slash appended unconditionally: a host x becomes x/, and a second
            // call would give x//, so this must run once per process.
            Const.BASE_BRL = Const.BASE_BRL + "/";
            Const.BASE_LOGIN_URL = Const.BASE_LOGIN_URL + "/";
            Const.BASE_CUSTOM_BRL = Const.BASE_CUSTOM_BRL + "/";

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * True only when the name is non-empty and readObject returns an object, so this fully
     * deserializes the file; a file that exists but cannot be read counts as no cache.
     */
    public boolean isReadDataCache(String cachefile) {
        return !TextUtils.isEmpty(cachefile) && readObject(cachefile) != null;
    }


    /**
     * Checks only that the named file exists in the private files directory, without opening or
     * reading it.
     */
    public boolean isExistDataCache(String cachefile) {
        boolean exist = false;
        File data = getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        return exist;
    }

    /**
     * Writes one object to the named private file, replacing any earlier contents because
     * MODE_PRIVATE does not append. Returns true only when both writeObject and flush finished;
     * any exception is printed and leaves the result false.
     */
    public boolean saveObject(Serializable ser, String file) {
        boolean isSuccess = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = openFileOutput(file, MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a stream that is still null after a failed open, or a
            // close that throws, does not stop the other stream from being closed.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * Returns the deserialized object, or null when the file is missing, cannot be opened or
     * cannot be deserialized.
     */
    public Serializable readObject(String file) {
        // The existence check returns early on the common no-cache path, before any stream is
        // opened.
        if (!isExistDataCache(file))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = openFileInput(file);
            ois = new ObjectInputStream(fis);
            // The finally block still runs after this return and closes both streams.
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 缓存类版本不兼容时删除缓存文件
            if (e instanceof InvalidClassException) {
                // A stored object whose class has changed incompatibly throws
                // InvalidClassException; deleting the file makes the next read stop at the
                // existence check and return null instead of failing again.
                File data = getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Deletes the named private file when it exists; a missing file leaves nothing to do.
     */
    public void deleteObject(String file) {
        if (isExistDataCache(file)) {
            File data = getFileStreamPath(file);
            data.delete();
        }

    }


}
