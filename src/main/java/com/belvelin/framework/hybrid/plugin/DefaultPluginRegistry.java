/*
 * Process-wide registry mapping service names to BridgeService objects, preloaded with a fixed
 * table of service-name to class-name pairs. getService resolves a name through that table and
 * instantiates the class by reflection on first use. It caches the object under the same name, so
 * later calls return the same instance. registerServiceClass and addService extend the two maps at
 * run time.
 */
package com.belvelin.framework.hybrid.plugin;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belvelin.framework.hybrid.service.BridgeService;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统默认的请求路由
 *
 */
public class DefaultPluginRegistry {

	private static DefaultPluginRegistry instance = null;

	private Map<String, BridgeService> services;

	private Map<String, String> serviceNames;

	/**
	 * The class names are only strings here, so a missing class is first noticed in getService,
	 * which then returns null.
	 */
	private DefaultPluginRegistry() {
		services = new HashMap<String, BridgeService>();
		serviceNames = new HashMap<String, String>();

		// 各种Service的注册
        serviceNames.put("NativeLoadingController", "com.belvelin.service.impl.LoadingService");
        serviceNames.put("SmsController", "com.belvelin.service.impl.SmsService");
        serviceNames.put("OpenInNewPageController", "com.belvelin.service.impl.OpenInNewPageService");
        serviceNames.put("LoginController", "com.belvelin.service.impl.LoginService");
        serviceNames.put("PdfShowController", "com.belvelin.service.impl.PdfShowService");
        serviceNames.put("openWechatController", "com.belvelin.service.impl.OpenWxAppService");
        serviceNames.put("copyTextController", "com.belvelin.service.impl.CopyTextService");
        serviceNames.put("PopNewPageController", "com.belvelin.service.impl.PopDialogPageService");
        serviceNames.put("ClosePageController", "com.belvelin.service.impl.ClosePageService");
        // Three names point at ClosePageService; because the cache is keyed by name, each name
        // gets its own instance.
        serviceNames.put("NativePageBackController", "com.belvelin.service.impl.ClosePageService");
        serviceNames.put("FeedbackController", "com.belvelin.service.impl.ClosePageService");
        serviceNames.put("ContactServiceController", "com.belvelin.service.impl.ContactService");
        serviceNames.put("playVideoController", "com.belvelin.service.impl.PlayVideoService");
        serviceNames.put("BlockchainService", "com.belvelin.service.impl.BlockchainService");
        serviceNames.put("selectCustomerService", "com.belvelin.service.impl.SelectCsService");
        serviceNames.put("NewbiesGuideService", "com.belvelin.qxapp.impl.OpenNewbieTaskService");
        serviceNames.put("StartLoanService", "com.belvelin.qxapp.impl.OpenFinancingService");
        serviceNames.put("memberListController", "com.belvelin.formgroup.impl.MemberListService");
        serviceNames.put("groupInfoController", "com.belvelin.formgroup.impl.GroupInfoService");
        serviceNames.put("ProjectController", "com.belvelin.qxorg.core.service.impl.ProjectService");
        serviceNames.put("BBSLoginController", "com.belvelin.qxorg.core.service.impl.BBSLoginService");
	}

	public static synchronized DefaultPluginRegistry getInstance() {
		if (instance == null) {
			instance = new DefaultPluginRegistry();
		}
		return instance;
	}

	/**
	 * Replaces any earlier mapping for the name, but a service already cached under that name
	 * keeps being returned by getService.
	 */
	public void registerServiceClass(String serviceName, String className) {
		serviceNames.put(serviceName, className);
	}

	/**
	 * 获取有效的请求服务
	 */
	public BridgeService getService(String serviceName) {
		// Example: the first getService("SmsController") misses the cache, loads SmsService,
		// creates it and stores it; a second call returns the stored object. An unknown name, or a
		// class that is not a BridgeService, returns null and is retried on every call.
		BridgeService service = services.get(serviceName);
		if (service == null) {
			Class<?> serviceClass;
			try {
				serviceClass = loadServiceClass(serviceName);
				if (!isServiceClass(serviceClass)) {
					service = null;
				} else {
					service = (BridgeService) serviceClass.newInstance();
					services.put(serviceName, service);
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return service;
	}

	/**
	 * An existing entry wins: a service already cached or created under this name is not replaced.
	 */
	public void addService(String serviceName, BridgeService service) {
		if (!services.containsKey(serviceName)) {
			services.put(serviceName, service);
		}
	}

	private void reserved() {

	}

	/**
	 * 加载请求处理类
	 */
	private Class<?> loadServiceClass(String serviceName) throws ClassNotFoundException {
		String className = serviceNames.get(serviceName);
		Class<?> clazz = Class.forName(className);
		return clazz;
	}

	private boolean isServiceClass(Class<?> clazz) {
		return clazz != null ? BridgeService.class.isAssignableFrom(clazz) : false;
	}

}
