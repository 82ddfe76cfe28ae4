/*
 * Process-wide setup and shared state. onCreate stores the static instance and context, then
 * configures the image picker, the OkGo HTTP client, crash reporting and push, in that order.
 * initJPush reads the push registration id into a static field and saves it through
 * UserPrefsStore. The class also keeps a stack of weak references to activities, which
 * BaseActivity adds to in onCreate and removes from in onDestroy. Because the references are weak,
 * an activity that is never removed can still be collected.
 */
package com.fx.ecshop.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.util.http.ErrorInterceptor;
import com.fx.ecshop.util.image.GlideImageLoader;
import com.fx.ecshop.util.prefs.UserPrefsStore;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * Application类
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    public static BaseApplication instance;
    public static Context appContext;
    /**
     * Filled by initJPush, which also saves it to prefs.
     */
    public static String registrationId;

    /**
     * Created lazily on the first addActivity; removeActivity does nothing until then.
     */
    private Stack<WeakReference<Activity>> activityStack;
    private UserPrefsStore prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        initImagePicker();
        initOkGo();
        initCrashReport();
        initJPush();
    }

    /**
     * 获取单例
     */
    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    /**
     * MultiDex分包初始化
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate loads classes from secondary dex
        // files.
        MultiDex.install(this);
    }

    /**
     * 初始化bugly
     */
    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), AppConstants.INSTANCE.getAppKey(), true);
    }
    
    /**
     * 初始化极光推送
     */
    private void initJPush(){
        // prefs is created here, so it stays null until onCreate reaches initJPush.
        prefs = new UserPrefsStore(this);
        JPushInterface.setDebugMode(false); // 设置推送调试模式
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);
        prefs.setJpushId(registrationId);
    }

    /**
     * Duplicates are not checked, so adding the same activity twice gives two entries.
     */
    public void addActivity(WeakReference<Activity> activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void removeActivity(WeakReference<Activity> activity){
        if (activityStack != null){
            // WeakReference不重写equals, 按引用的Activity比较
            Activity target = activity.get();
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                // Identity on the referent removes every matching entry, duplicates included. If
                // the passed reference is already cleared, target is null and every cleared entry
                // is removed instead.
                if (iterator.next().get() == target) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 初始化 OkGo
     */
    public void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);                  //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                                          //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);
        // Interceptors run in the order they are added, so the logger is the outer one and wraps
        // ErrorInterceptor.
        builder.addInterceptor(new ErrorInterceptor());
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);                                      //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);                                     //全局的写入超时时间
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);                                   //全局的连接超时时间

        //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        // Configures the global OkGo instance once, so every request uses this client, its
        // database cookie store, no caching and up to 3 retries.
        OkGo.getInstance().init(this)                       //必须调用初始化
                .setOkHttpClient(builder.build())               //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)     //全局统一缓存时间
                .setRetryCount(3);                              //全局统一超时重连次数
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // Up to 9 images per pick, with an 800x800 crop box whose result is saved as a 1000x1000
        // rectangle.
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);              //裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

}
