/*
 * Static helpers for an Android client, grouped by task: checking server JSON replies and showing
 * their error messages as popups, formatting and masking phone, money and bank text, regex checks
 * on user input, reading package and manifest data, screen size and status bar height, runtime
 * permission requests, bitmap capture and JPEG compression, and building query strings. Each
 * method is independent and keeps no state between calls except the shared static logger. The four
 * response parsers rewrite that logger's tag on every call.
 */
package com.belvelin.common.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.vo.CsConfigVO;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.log.Logger;
import com.garnovio.tools.toast.PopupUtil;
import com.garnovio.tools.utils.DensityUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
	private static final String LOG_TAG = "HTTP-REPONSE";
	/**
	 * Shared by every method here; because the parse methods call setTag on it, later log lines
	 * carry the tag of whichever caller parsed last.
	 */
	private static Logger logger = LogFactory.getLoggerByTag(LOG_TAG);

	/**
	 * Returns only a File path; nothing is written to disk. Returns null when the directory is
	 * missing and mkdirs fails.
	 */
	public static File createPicFile(String picPath) {
		File mediaStorageDir = new File(picPath);
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				logger.info("QX app failed to create directory");
				return null;
			}
		}

		// Create a media file name
		SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
		// The 17-digit stamp goes down to the millisecond, so two calls within the same
		// millisecond yield the same file name.
		String timeStamp = s.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + "M.jpg");
		return mediaFile;
	}

	/**
	 * Returns the parsed object only when its "success" field is true. A false or missing flag
	 * gives null after showing any server "message". A parse exception is printed and swallowed,
	 * and the result stays null.
	 */
	public static JSONObject parseSuccessResponse(String result, Context context) {
		logger.setTag(context.getClass().getName() + ">>" + LOG_TAG);
		logger.e(result);
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(result);
            if (!jsonObject.getBooleanValue("success")) {
                // Only showing the server's key message.
                if (jsonObject.containsKey("message")) {
                    PopupUtil.showError(jsonObject.getString("message"), context);
                }
                jsonObject = null;
            }
        } catch (Exception e) {
        	ThrowableExtension.printStackTrace(e);
        }
		return jsonObject;
	}

    /**
     * Works like parseSuccessResponse, but the popup appears only when showTip is true, and a
     * failed reply is logged a second time.
     */
    public static JSONObject parseSuccessResponseWithTip(String result, Context context, boolean showTip) {
        logger.setTag(context.getClass().getName() + ">>" + LOG_TAG);
        logger.e(result);
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(result);
            if (!jsonObject.getBooleanValue("success")) {
                logger.e(result);
                // Only showing the server's key message.
                if (jsonObject.containsKey("message") && showTip) {
                    PopupUtil.showError(jsonObject.getString("message"), context);
                }
                jsonObject = null;
            }
        } catch (Exception e) {
        	ThrowableExtension.printStackTrace(e);
        }
        return jsonObject;
    }

	/**
	 * Success means an integer "ret" equal to 1. A missing "ret" reads as 0 and counts as failure.
	 * Without a "message", the popup shows the fallback text with the code, e.g. ret 5 gives the
	 * code 5 in parentheses.
	 */
	public static JSONObject parseRetResponse(String result, Context context) {
	    logger.setTag(context.getClass().getName() + ">>" + LOG_TAG);
        logger.e(result);
	    JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(result);
            if (jsonObject.getIntValue("ret") != 1) {
                if (jsonObject.containsKey("message")) {
                	PopupUtil.showError(jsonObject.getString("message"), context);
                } else {
                	PopupUtil.showError("未知错误(" + jsonObject.getIntValue("ret") + ")", context);
                }
                jsonObject = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject;		
	}

    /**
     * Works like parseRetResponse, except showTip gates the popup and the fallback text is
     * "ErrorCode=" plus the code.
     */
    public static JSONObject parseRetResponseWithTip(String result, Context context, boolean showTip) {
        logger.setTag(context.getClass().getName() + ">>" + LOG_TAG);
        logger.e(result);
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(result);
            if (jsonObject.getIntValue("ret") != 1) {
                logger.e(result);
                if (showTip) {
                    if (jsonObject.containsKey("message")) {
                        PopupUtil.showError(jsonObject.getString("message"), context);
                    } else {
                    	PopupUtil.showError("ErrorCode=" + jsonObject.getIntValue("ret"), context);
                    }
                }
                jsonObject = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject;
    }

    /**
     * Only the "{0}" placeholder is replaced; any other placeholders stay as written.
     */
    public static String getFormattedString(Context context, int resourceId, String param) {
    	Resources resource = context.getResources();
    	String string = resource.getString(resourceId).replace("{0}", param);
    	return string;
    }

    /**
     * Replaces "{i}" with params[i] in index order. For example, "{0} of {1}" with ("3", "5")
     * gives "3 of 5". Placeholders without a matching param are left as they are.
     */
    public static String getFormattedString(Context context, int resourceId, String... params) {
        final Resources resource = context.getResources();
        final int length = params.length;
        String string = resource.getString(resourceId);
        for (int i = 0; i < length; i++) {
            string = string.replace("{" + i + "}", params[i]);
        }
        return string;
    }

    /**
     * Removes every CR and LF anywhere in the string, not just at the ends, then trims outer
     * whitespace. For example, "a\r\nb \n" becomes "ab".
     */
    public static String trim(String str) {
        String newString = str;
        Pattern CRLF = Pattern.compile("(\r\n|\r|\n|\n\r)");
        Matcher m = CRLF.matcher(str);
        if (m.find()) {
            newString = m.replaceAll("");
        }
        return newString.trim();
    }

    /**
     * Keeps the first three characters and everything from index 7 on. For example, "13812345678"
     * becomes "138****5678". Strings of 7 characters or fewer return null.
     */
    public static String maskPhoneNumber(String phoneNum) {
        if (phoneNum != null && phoneNum.length() > 7) {
            return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
        } else {
            return null;
        }
    }

    /**
     * Sets the time to midnight in the default time zone, because Calendar.getInstance() uses it.
     */
    public static Date truncateToDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String formatMoney(Double bd) {
        return formatMoney(bd, "###,##0.00");
    }

	/**
	 * The string must parse as a double, or Double.valueOf throws.
	 */
	public static String formatMoneyString(String bd) {
		return formatMoney(Double.valueOf(bd), "###,##0.00");
	}

    // Null or zero amounts are shown as "0.00".
    public static String formatMoney(Double bd, String format) {
        String str = "0.00";
        // Compares Double.toString output, which renders zero as "0.0", so both zero checks fall
        // through to the "0.00" default.
        if (bd != null && !"0".equals(bd.toString()) && !"0.0".equals(bd.toString())) {
            DecimalFormat f = new DecimalFormat(format);
            str = f.format(bd);
        }
        return str;
    }

    /**
     * Returns true only when the package manager can read package info from the archive. A null
     * result or any exception gives false.
     */
    public static boolean isValidApkFile(Context context, String archiveFilePath) {
        boolean isvalid = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            isvalid = (info != null);
        } catch (Exception e) {
            isvalid = false;
        }
        return isvalid;
    }

	/**
	 * Returns the meta-data value as a string, or "" when the key or the meta-data bundle is
	 * absent. It throws a RuntimeException only if this app's own package cannot be found.
	 */
	public static String getManifestMetaData(String name, Context context) {
		PackageManager packageManager = context.getPackageManager();
		Object value = null;
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(name);
			}

		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
        return value == null ? "" : value.toString();
	}

	/**
	 * In debug mode, stats are sent at once. Otherwise, exceptions are captured automatically and
	 * stats are sent at app launch. A failure to start the SDK is logged, not thrown.
	 */
	public static void initStatService(Context context, boolean isDebugMode, String statAppKey) {
		logger.i("isDebugMode:" + isDebugMode);
		if (isDebugMode) {
			StatConfig.setDebugEnable(true);
			StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
		} else {
			StatConfig.setDebugEnable(false);
			StatConfig.setAutoExceptionCaught(true);
			StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
		}

		try {
			StatService.startStatService(context,
					statAppKey,
					"2.0.3");
		} catch (MtaSDkException e) {
			logger.i("MtaSDkException:" + e.toString());
		}
	}

	/**
	 * When regEx is null, the default pattern is used. Because of the "+" in it, an empty string
	 * fails the check.
	 */
	public static Boolean isValidName(String str, String regEx) {
		Pattern p;
		if (regEx == null) {
			regEx = "^[A-Za-z0-9\u4e00-\u9fa5()\uff08\uff09& ]+$";    // Default regex text for Chinese and English
		}
		p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static Boolean isValidPassword(String str) {
		// 6 to 20 characters, consisting of both numbers and letters.
		String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
		Pattern p;
		p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * Validate the mobile number format.
	 */
	public static boolean isValidMobile(String mobile) {
		// The length check runs first, so null or non-11-character input returns false before any
		// pattern is compiled. The pattern then requires a leading 1 followed by ten digits.
		String regEx = "[1]\\d{10}";
		Pattern p;
		if (mobile != null && mobile.length() == 11) {
			p = Pattern.compile(regEx);
			Matcher m = p.matcher(mobile);
			return m.matches();
		} else {
			return false;
		}
	}

	public static boolean isValidEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		} else {
			// Each local-part group may end with one of -, |, _ or . (the "|" inside the brackets
			// is literal), and the domain needs at least one dot and a final label of two or more
			// letters.
			String regEx = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern p;
			p = Pattern.compile(regEx);
			Matcher m = p.matcher(email);
			return m.matches();
		}
	}

    /**
     * Cuts the text right after the first occurrence of the two-character bank marker; the +2 is
     * that marker's length. Text without the marker, or null, is returned unchanged.
     */
    public static String getBankName(String bankType) {
        if (bankType != null && bankType.contains("银行")) {
            return bankType.substring(0, bankType.indexOf("银行") + 2);
        } else {
            return bankType;
        }
    }

    /**
     * Returns the last four characters. Input shorter than four characters makes substring throw;
     * that is caught and the input comes back unchanged.
     */
    public static String getBankAcctTail(String bankAcctId) {
        try {
            bankAcctId = bankAcctId.substring(bankAcctId.length() - 4, bankAcctId.length());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bankAcctId;
    }

    public static int getStatusBarHeight(Activity activity) {
        // If the application is using full screen, the top will be 0, then we can use a default value 25dp.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            statusBarHeight = DensityUtils.dip2px(activity, 25);
        }
        return statusBarHeight;
    }

	public static Rect getScreenRect(Activity activity) {
		int ver = Build.VERSION.SDK_INT;
		Rect rect = new Rect();
	    rect.left = 0;
	    rect.top = 0;
	    rect.right = 0;
	    rect.bottom = 0;
        Display display;
        display = activity.getWindowManager().getDefaultDisplay();
	    DisplayMetrics dm = new DisplayMetrics();
	    display.getMetrics(dm);
	    // Width always comes from getMetrics, even in the branches that read a raw or real height.
	    rect.right = dm.widthPixels;
	    // Below API 13 heightPixels is used. From 13 on, the height is read by reflection; if
	    // that fails, API 13 leaves bottom at 0 and later versions use the display metrics.
	    if (ver < 13) {
	    	rect.bottom = dm.heightPixels;
	    } else if (ver == 13) {
	    	try {
				Method mt = display.getClass().getMethod("getRealHeight");
				rect.bottom = (Integer) mt.invoke(display);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
	    } else if (ver > 13) {
	    	try {
				Method mt = display.getClass().getMethod("getRawHeight");
				rect.bottom = (Integer) mt.invoke(display);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
				if (ver >= 17) {
					// On API 17+, getRealMetrics refills dm with the full display size before
					// heightPixels is read. Older versions keep the value from getMetrics.
					display.getRealMetrics(dm);
				}
				rect.bottom = dm.heightPixels;
		    }
	    }
	    return rect;
	}

	/**
	 * Only an Activity is forwarded. Any other Context gets a short toast and no request.
	 */
	public static void requestPermission(Context context, String perms, int resultCode, ResultCallback callback) {
		if (context instanceof Activity) {
			requestPermission((Object) context, perms, resultCode, callback);
		} else {
			ToastUtils.showToast(context, "只有Activity/Fragment才可以申请权限", Toast.LENGTH_SHORT);
		}
	}

    /**
     * Only for Fragment-requested permission.
     *
     * @param fragment   Fragment using this API.
     * @param perms      Permission, e.g. {@link android.Manifest.permission#CALL_PHONE}.
     * @param resultCode Result code.
     */
	public static void requestPermission(Fragment fragment, String perms, int resultCode, ResultCallback callback) {
		requestPermission((Object) fragment, perms, resultCode, callback);
	}

	/**
	 * If the permission is already granted, the callback runs at once. Otherwise the system
	 * request is made with resultCode and the callback is not called here; the outcome reaches the
	 * host's permission-result handler.
	 */
	private static void requestPermission(Object host, String perms, int resultCode, ResultCallback callback) {
	    Context context;
        if (host instanceof Fragment) {
            // A Fragment's permission check uses its Activity as the Context.
            context = ((Fragment) host).getActivity();
        } else {
            context = (Context)host;
        }
        //判断是否有权限
        if (ContextCompat.checkSelfPermission(context, perms) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            if (host instanceof Activity) {
                ActivityCompat.requestPermissions((Activity)host, new String[]{perms}, resultCode);
            } else if (host instanceof Fragment) {
                FragmentCompat.requestPermissions((Fragment)host, new String[]{perms}, resultCode);
            }
        } else {
            if (callback != null) {
                callback.execute();
            }
        }
    }

    /**
     * Like maskPhoneNumber, but it uses one star for each character between the first three and
     * the last four. An 11-digit number gets 4 stars and an 8-character one gets 1. Short or null
     * input gives "" instead of null.
     */
    public static String maskPhoneDigits(String phone) {
        String str = "";
        if (phone != null && phone.length() > 7) {
            str += phone.substring(0, 3);
            for (int i = 0; i < phone.length() - 7; i++) {
                str += "*";
            }
            str += phone.substring(phone.length() - 4);
        }
        return str;
    }

	/**
	 * The cached config is JSON that holds a nested "csConfigVO" JSON string, and that string is
	 * parsed in a second step. Returns null when nothing is cached.
	 */
	public static CsConfigVO getCsConfigVO() {
		String configJson = PreferenceStore.getCachedInstance().getString(AppConstants.ConfigKeys.CONFIG_VOS_KEY);
		if (configJson != null) {
			String csConfigjson = JSON.parseObject(configJson).getString("csConfigVO");
			CsConfigVO csConfigVO = JSON.parseObject(csConfigjson, CsConfigVO.class);
			return csConfigVO;
		}
		return null;
	}

	/**
	 * Captures the whole root view, not v itself. The old cache is destroyed first so a fresh
	 * bitmap is built. The returned bitmap is the view's drawing cache.
	 */
	public static Bitmap getViewBitmap(View v) {
		View view = v.getRootView();
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

    /**
     * Writes a JPEG that tries to fit within maxSize kilobytes by lowering quality in steps of 10.
     */
    public static void compressBitmapToFile(String filePath, Bitmap bitmap, int defaultOptions, int maxSize) {
        File file = new File(filePath);
        int options = defaultOptions;
        int maxSizeByte = maxSize * 1024;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // For example, defaultOptions 90 and maxSize 100 (102400 bytes) try 90, 80, … down to 0.
        // The loop stops once the data fits or quality reaches 0, and the last attempt is written
        // even if it is still too large.
        while (baos.toByteArray().length > maxSizeByte && options >= 10) {
            options -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            baos.writeTo(bos);
            baos.flush();
            baos.close();
            bos.flush();
            bos.close();

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The finally block closes the file stream when writing or flushing throws before the
            // close in the try.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Joins entries as key=value pairs separated by "&", without URL encoding, in the map's
     * iteration order. The final substring drops the trailing "&", so an empty map makes it throw.
     */
    public static String buildQueryString(Map<String, String> map) {
        String strParams = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            strParams += entry.getKey() + "=" + entry.getValue();
            strParams += "&";
        }
        return strParams.substring(0, strParams.length()-1);
    }

    /**
     * Build an extended URL, e.g. https://...abc.js?params1=value1&params2=value2.
     *
     * @param urlToExtend Origin URL.
     * @param params Parametres.
     * @return Extended URL.
     */
    public static String appendParams(String urlToExtend, String params) {
        // A null params leaves the URL untouched. For example, "a?x=1" with "y=2" gives
        // "a?x=1&y=2".
        if (params != null) {
            if (urlToExtend == null || !urlToExtend.contains("?")) { // If no query parameters is contained, use ? at first.
                urlToExtend += "?";
            } else { // If query parameter has been added to the URL, use & as separator.
                urlToExtend += "&";
            }
            urlToExtend += params;
        }
        return urlToExtend;
    }

    public static String removeSpecialChars(String str, String regEx) {
        String strToRemove = str;
        Pattern p;
        if (regEx == null) {
            // The default character class removes common ASCII punctuation, plus newlines and
            // tabs.
            regEx = "[/\\:*?!@#$%&*()\\-=+_{}.,/<>`~';\"|\"\n\t]";
        }
        p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        strToRemove = m.replaceAll("");
        return strToRemove;
    }

	/**
	 * Returns true at the first char outside the XML character ranges.
	 */
	public static boolean containsInvalidChar(String content) {
		int length = content.length();
		for (int i = 0; i < length; i++){
			// A high surrogate followed by a low surrogate forms a valid supplementary character,
			// so both are skipped together. A lone surrogate falls through and is rejected,
			// because 0xd800–0xdfff lies outside every allowed range.
			if (Character.isHighSurrogate(content.charAt(i)) && i + 1 < length
					&& Character.isLowSurrogate(content.charAt(i + 1))) {
				i++;
				continue;
			}
			if (!isValidXmlChar(content.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isValidXmlChar(char codePoint) {

		/*
		 * This is any of 0x9, 0xa, 0xd, 0x20...0xd7ff, 0xe000...0xfffd,
		 * 0x10000...0x10ffff.
		 */
		return (codePoint == 0x9) || (codePoint == 0xa) || (codePoint == 0xd)
				|| ((codePoint >= 0x20) && (codePoint <= 0xd7ff))
				|| ((codePoint >= 0xe000) && (codePoint <= 0xfffd))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10ffff));

	}

	/**
	 * 格式化手机号
	 */
	public static String formatPhoneNumber(String phoneNum) {
		// Splits the number as 3, 4 and the rest. For example, "13812345678" becomes "138 1234
		// 5678". Input of 7 characters or fewer, or null, gives null.
		if (phoneNum != null && phoneNum.length() > 7) {
			return phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " " + phoneNum.substring(7, phoneNum.length());
		} else {
			return null;
		}
	}

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept the default category. A null
     * PackageManager or no matches gives false.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<ResolveInfo> datas = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (datas.size() > 0) {
                return true;
            }
        }
        return false;
    }

}
