/*
 * Sets up process-wide state when the app starts. It publishes itself through static fields,
 * prepares user preferences and app folders, and builds the database controller and its data
 * source manager. It then configures the shared image loader and its default display options.
 * Static accessors expose the top of an activity stack, the database objects, and a common-info
 * model that is built lazily and can be replaced.
 */
package com.dorratec.huicheng.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dorratec.huicheng.R;
import com.dorratec.huicheng.db.DBControllerImpl;
import com.dorratec.huicheng.db.DataSourceManager;
import com.dorratec.huicheng.json.model.CommonInfoModel;
import com.dorratec.huicheng.util.FileUtil;
import com.dorratec.huicheng.util.MyLogger;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;

public class MyApplication extends Application {
	public static Context applicationContext;
	private MyLogger logger = MyLogger.getLogger("BaseActivity");// 日志对象

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance must be assigned before initialize(), because UserInfoUtil.init and
		// FileUtil.createMyFolder receive it; in the other order they would get null.
		instance = this;
		applicationContext = this;
		initialize();
		initImageLoader(getApplicationContext());
	}

	/**
	 * Each step runs in sequence inside one try block, so an exception skips every later step. For
	 * example, if mDbController.init throws, mDbSourceManager stays null and getDbSourceManager
	 * returns null.
	 */
	public void initialize() {
		try {
			UserInfoUtil.init(instance);
			FileUtil.createMyFolder(instance);
			mDbController = new DBControllerImpl();
			mDbController.init(this, "fanli.db", 1, R.raw.database);// 初始化数据库控制器
			mDbSourceManager = DataSourceManager.getDbManager(mDbController);// 初始化数据库数据源管理类
			// A stored flag of 0 is rewritten to 1 on every launch, so both sound and notification
			// flags end up as 1 after startup.
			if (UserInfoUtil.getMusicFlag() == 0) {// 音效
				UserInfoUtil.saveMusicFlag(1);
			}
			if (UserInfoUtil.getNotifyFlag() == 0) {// 通知
				UserInfoUtil.saveNotifyFlag(1);
			}
		} catch (Exception e) {
			// The stack trace is rendered into a string so the logger receives it as a single
			// message.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			e.printStackTrace(pw);
			logger.e("---------> error: " + sw);
		}
	}

	/**
	 * Lowered thread priority and five threads keep decoding off the UI's level. LIFO order loads
	 * the most recently requested image first, and disk cache files are named by the MD5 of the
	 * URI, within 50 MB.
	 */
	public static void initImageLoader(Context context) {
		// 这里主要是为了缓存自己从网上下载的图片，让图片加载的效率更高
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.threadPoolSize(5)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();

		// The shared loader is initialized before the static options are assigned; displays that
		// read options before this call get null.
		ImageLoader.getInstance().init(config);
		// 显示图片时使用的默认选项
		options = new DisplayImageOptions.Builder()
				// 设置正在加载图片
				.showImageOnLoading(R.drawable.img_image_load_bg)
				// 图片加载路径为空的时候显示默认图片
				.showImageForEmptyUri(R.drawable.img_image_load_bg)
				// 图片加载失败的时候显示的默认图片
				.showImageOnFail(R.drawable.img_image_load_bg)
				// 加载的图片是否要在内存中缓存起来
				.cacheInMemory(true)
				// 加载的图片是否在sd卡中缓存起来
				.cacheOnDisk(true)
				.considerExifParams(true)
				// 图片的解码格式
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private static Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Returns null when the stack is empty, otherwise the most recently pushed activity without
	 * removing it.
	 */
	public static Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	public static MyApplication instance = null;// 当前应用单例实例

	private DBControllerImpl mDbController;// 数据库控制器
	private DataSourceManager mDbSourceManager;// 数据库数据源管理类

	public DBControllerImpl getDbController() {
		return mDbController;
	}

	public DataSourceManager getDbSourceManager() {
		return mDbSourceManager;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public static DisplayImageOptions options;

	/** 公用资料信息 */
	private static CommonInfoModel commonInfo;

	/**
	 * 获取公用资料信息
	 * 
	 * @return 公用资料信息实例
	 */
	public static CommonInfoModel getCommonInfo() {
		// Until setCommonInfo supplies server data, callers get defaults: the three login
		// permission flags are "1" and every text field is empty.
		if (commonInfo == null) {
			commonInfo = new CommonInfoModel();
			commonInfo.shareAppKey = "";
			commonInfo.imgTitle = "";
			commonInfo.qqLoginPermissions = "1";
			commonInfo.sinaLoginPermissions = "1";
			commonInfo.taobaoLoginPermissions = "1";
			commonInfo.aboutusContent1 = "";
			commonInfo.aboutusContent2 = "";
			commonInfo.aboutusContent3 = "";
			commonInfo.aboutusContent4 = "";
			commonInfo.aboutusContent5 = "";
			commonInfo.sign = "";
			commonInfo.jiaochengUrl = "";
		}
		return commonInfo;
	}

	/**
	 * 设置公用资料信息
	 * 
	 * @param commonInfo
	 *            公用资料信息实例
	 */
	public static void setCommonInfo(CommonInfoModel commonInfo) {
		// Passing null makes the next getCommonInfo call rebuild the defaults.
		MyApplication.commonInfo = commonInfo;
	}
}
