/*
 * Singleton registry mapping service names to BridgeService instances, with the name-to-class
 * table filled by a caller-supplied PluginRegisterCallback. init must run before getInstance.
 * getService then creates each service by reflection on its first request and caches it by name.
 */
package com.belvelin.framework.hybrid.plugin;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belvelin.framework.hybrid.service.BridgeService;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调注册方式
 */
public class CallbackPluginRegistry {

	private static CallbackPluginRegistry instance = null;

	private Map<String, BridgeService> services;

	private Map<String, String> serviceNames;

	private CallbackPluginRegistry(PluginRegisterCallback callback) {
		services = new HashMap<String, BridgeService>();
		serviceNames = new HashMap<String, String>();
		if(callback == null) {
			throw new NullPointerException("The param callback can not be null.");
		}
		callback.register(serviceNames);
	}

	/**
	 * Only the first call builds the instance; later calls ignore their callback and return the
	 * existing registry. A null callback throws from the constructor and leaves instance unset.
	 */
	public static synchronized CallbackPluginRegistry init(PluginRegisterCallback callback) {
		if (instance == null) {
			instance = new CallbackPluginRegistry(callback);
		}
		return instance;
	}

	public static CallbackPluginRegistry getInstance() throws NullPointerException{
	    if(instance == null) {
	        throw new NullPointerException("Please call(IPluginRegisterCallback callback) init first.");
	    }
		return instance;
	}

	public void registerServiceClass(String serviceName, String className) {
		serviceNames.put(serviceName, className);
	}

	/**
	 * 获取有效的请求服务
	 */
	public BridgeService getService(String serviceName) {
		// For an unregistered name, Class.forName(null) throws. A class that is not a
		// BridgeService yields null and is not cached. Both cases return null. newInstance needs a
		// public no-argument constructor.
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
