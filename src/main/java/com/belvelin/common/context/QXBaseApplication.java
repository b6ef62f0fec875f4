/*
 * Application base that, once at process start, reads assets/config.json and chooses one server
 * environment from its env_configs array. It copies that environment's addresses, codes and keys
 * into public static fields the rest of the app reads. It then creates the working directories,
 * installs CrashHandler as the default uncaught-exception handler, configures the image loader
 * with a disk cache and starts the two analytics services. Subclasses name the first screen
 * through getLaunchActivityClass.
 */
package com.belvelin.common.context;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.controller.OkHttpImageDownloader;
import com.belvelin.common.crash.CrashHandler;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.FileUtils;
import com.belvelin.network.HttpUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.stat.StatConfig;
import com.umeng.analytics.MobclickAgent;
import com.garnovio.tools.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * app 全局变量、初始化工具类
 */
public abstract class QXBaseApplication extends Application {

    // -----------------application info---------------------
    // app标识码
    public static String APP_ID;

    // -----------------environment config---------------------
    // 是否正式环境
    public static boolean appRelease = false;
    // app 类型
    public static String appType;
    // 开发环境名称
    public static String envName;
    // 基础地址
    public static String httpUrl;
    // 网关地址
    public static String httpGatewayUrl;
    // web地址
    public static String webUrl;
    // mobile web地址
    public static String mobileWebUrl;
    // api地址
    public static String apiUrl;
    // 客户端编码
    public static String clientCode;
    // 终端编码
    public static String terminalCode;
    // 渠道编号
    public static String channelCode;
    // BBS
    public static String bbsUrl;
    //  产品code
    public static String chatProductCode;
    // 全局上下文
    private static QXBaseApplication instance;
    // 区块链客户端地址
    public static String blockChainUrl;
    // 微信开放平台接口地址（刷新授权凭证），环境配置可指向别处
    public static String weChatApiUrl = "https://api.weixin.qq.com";

    // 聊天 app key
    public static String chatAppKey;
    // -----------------root dir---------------------
    // 根目录
    public static String rootDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/qxapp/";
    // 临时库存放目录
    public static String tempDir = rootDir + "temfile/";
    // 图片库存放目录
    public static String imageDir = rootDir + "images/";

    /**
     * Key for the Tencent statistics service, read from the chosen environment and applied near
     * the end of onCreate.
     */
    public static String statAppKey;

    // -----------------install---------------------
    // 安装渠道
    public static String installChannel;


    /**
     * Default display options for every ImageLoader request: disk caching on, RGB_565 decoding at
     * two bytes per pixel, corners rounded with radius 5, and downsampling by powers of two.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(0)           // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(0)                // 设置图片加载或解码过程中发生错误显示的图片
            .delayBeforeLoading(0)             // 入队列前的延时时间(ms)
            .cacheOnDisk(true)                 // 缓存到磁盘
            .bitmapConfig(Bitmap.Config.RGB_565)// 图片的解码类型
            .displayer(new RoundedBitmapDisplayer(5))
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();

    /**
     * 静态对象，应用启动唯一
     */
    public static QXBaseApplication getInstance() {
        return instance;
    }

    //只在应用启动时首先执行
    @Override
    public void onCreate() {
        super.onCreate();
        // Initializes the preference store first, because getCachedInstance is used below to read
        // and write the environment index.
        PreferenceStore.getInstance(this);
        installChannel = CommonUtil.getManifestMetaData("InstallChannel", this);
        // 读取配置，选择环境
        String configInfo = FileUtils.readAssetText(this, "config.json");
        JSONObject configObj = JSON.parseObject(configInfo);
        appType = configObj.getString("app_type");
        appRelease = configObj.getBooleanValue("app_release");
        boolean logDebug = configObj.getBooleanValue("log_debug");
        // The single log_debug flag drives app logging, HTTP debug mode, image-loader debug logs
        // and statistics debug mode.
        Logger.debugEnabled = logDebug;
        HttpUtils.setDebugMode(logDebug);
        int serverTypeIndex = 0;
        // Release builds use release_env_index; other builds use the index saved in preferences,
        // or default_env_index when none is saved.
        if (appRelease) {
            serverTypeIndex = configObj.getIntValue("release_env_index");
        } else {
            serverTypeIndex = PreferenceStore.getCachedInstance().getInt("current_env_index", configObj.getIntValue("default_env_index"));
        }
        JSONArray serverConfigs = configObj.getJSONArray("env_configs");
        // An index past the end, for example 5 with three configs, is replaced by
        // default_env_index and saved, so the next start agrees.
        if (serverTypeIndex >= serverConfigs.size()) {
            serverTypeIndex = configObj.getIntValue("default_env_index");
            PreferenceStore.getCachedInstance().putInt("current_env_index", serverTypeIndex);
        }
        JSONObject serverConfig = serverConfigs.getJSONObject(serverTypeIndex);
        envName = serverConfig.getString("env_name");
        httpUrl = serverConfig.getString("http_url");
        // apiUrl and mobileWebUrl are built by appending /v1 and /m, so an http_url ending in a
        // slash would give a double slash before v1.
        apiUrl = httpUrl + "/v1";
        httpGatewayUrl = serverConfig.getString("http_gateway_url");
        webUrl = serverConfig.getString("web_url");
        mobileWebUrl = webUrl + "/m";
        APP_ID = serverConfig.getString("app_id");
        clientCode = serverConfig.getString("client_code");
        terminalCode = serverConfig.getString("terminal_code");
        channelCode = serverConfig.getString("channel_code");
        bbsUrl = serverConfig.getString("bbs_url");
        chatAppKey = serverConfig.getString("chat_app_key");
        chatProductCode = serverConfig.getString("chat_product_code");
        statAppKey = serverConfig.getString("stat_app_key");
        blockChainUrl = serverConfig.getString("block_chain_url");
        // The WeChat API address keeps its built-in default unless the environment provides
        // wechat_api_url.
        if (serverConfig.containsKey("wechat_api_url")) {
            weChatApiUrl = serverConfig.getString("wechat_api_url");
        }

        // The instance is published only after the configuration is read, so getInstance returns
        // null to any code that runs earlier in startup.
        instance = this;
        File tempDirFiel = new File(tempDir);
        if (!tempDirFiel.exists()) {
            tempDirFiel.mkdirs();
        }
        File imageDirFiel = new File(imageDir);
        if (!imageDirFiel.exists()) {
            imageDirFiel.mkdirs();
        }
        // 这里设置 app 全局捕获异常
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));

        //ImageLoader
        File cacheDir = StorageUtils.getCacheDirectory(this);
        // Thread priority NORM_PRIORITY - 2 = 3 keeps image work below normal threads; LIFO loads
        // the most recently requested images first; the memory cache keeps only one size per image
        // URI.
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .imageDownloader(new OkHttpImageDownloader(getApplicationContext()))
                .tasksProcessingOrder(QueueProcessingType.LIFO);
        if (logDebug) {
            configBuilder.writeDebugLogs();
        }
        try {
            // Caps the disk cache at 200 * 1024 * 1024 = 209,715,200 bytes or 200 files, with
            // MD5-hashed file names; null means no reserve directory.
            configBuilder.diskCache(new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 200 * 1024 * 1024, 200)); //自定义缓存路径
        } catch (IOException e) {
            // 使用默认缓存路径
        }
        // If the LruDiskCache constructor threw, no disk cache is set, and the library builds its
        // default one with these same size and file-count limits.
        ImageLoaderConfiguration config = configBuilder
                .diskCacheSize(200 * 1024 * 1024)
                .diskCacheFileCount(200).build();
        ImageLoader.getInstance().init(config);

        // 腾讯统计
        StatConfig.setAppKey(statAppKey);
        CommonUtil.initStatService(this, Logger.debugEnabled, statAppKey);
        // umeng
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Leaves uncaught exceptions to the CrashHandler installed above instead of Umeng's own
        // catcher.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * 提供 Activity 入口，启动 app 使用
     */
    public abstract Class<? extends Activity> getLaunchActivityClass();

}
