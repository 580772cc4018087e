/*
 * Keeps a static list of activities so that code anywhere can finish one class of activity or all
 * of them. addActivity skips an instance that is already listed. Each removal method matches
 * entries by getLocalClassName, so it affects every listed instance of that class. The methods
 * that remove while walking the list use the iterator's remove, which avoids
 * ConcurrentModificationException. The list holds strong references until entries are removed.
 */
package com.rallavel.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Const {
    public static final String IMAGE_PREFIX = "http://image-bucket.example/";
    /**
     * Shared mutable flag for stopping the entry animation; it is not synchronised.
     */
    public static boolean isStopAnim = false;//停止进场动画
    public static List<Activity> activitieList= new ArrayList<>();//存放所有的activity
    /**
     * 把Activity 加入到一个集合里面去
     * @param activity
     */
    public static void addActivity(Activity activity){
        // Activity does not override equals, so this duplicate check compares instances, not
        // classes.
        if (!activitieList.contains(activity)){
            activitieList.add(activity);
        }
    }

    /**
     * 从集合里删除同类的Activity，不结束它
     * @param activity
     */
    public static void deteleListActivity(Activity activity) {
        // Drops the entries without calling finish, so the activities keep running.
        remove(activitieList, activity);
    }

    public static void remove(List<Activity> activitieList, Activity activity) { // 防止并发修改异常
        for (Iterator<Activity> iter = activitieList.iterator(); iter.hasNext(); ) {
            Activity act = iter.next();
            // Compares class names, so two open instances of the same activity are both removed.
            if (act.getLocalClassName().equals(activity.getLocalClassName())) {
                iter.remove();
            }
        }
    }

    /***
     * 把一个Activity从集合里面删除掉，同时完成这个Activity
     * **/
    public static void removeActivity(Activity activity){
        for (Iterator<Activity> iter = activitieList.iterator(); iter.hasNext(); ) {
            Activity act = iter.next();
            if (act.getLocalClassName().equals(activity.getLocalClassName())) {
                iter.remove();
                act.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void removeALLActivity() {
        // Finishes each listed activity but leaves the entries in the list.
        for (Activity activity :
                activitieList) {
            activity.finish();
            // Passing 0 for both animations turns off the exit transition.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 结束所有Activity,并保留输入的那个
     */
    public static void removeALLActivity(Activity noFinishActivity) {
        // A null argument keeps nothing, so every activity is finished, as in the no-argument
        // version.
        if (noFinishActivity!=null){
            for (Iterator<Activity> iter = activitieList.iterator(); iter.hasNext(); ) {
                Activity act = iter.next();
                // Keeps every instance whose class name matches noFinishActivity, not only that
                // one object.
                if (!act.getLocalClassName().equals(noFinishActivity.getLocalClassName())) {
                    iter.remove();
                    act.finish();
                    act.overridePendingTransition(0, 0);
                }
            }
        }else{
            for (Activity activity :
                    activitieList) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

}
