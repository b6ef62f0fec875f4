/*
 * Fills the service-name to class-name map that CallbackPluginRegistry passes in once during
 * construction.
 */
package com.belvelin.framework.hybrid.plugin;

import java.util.Map;

/**
 * 回调形式注册服务插件
 */
public interface PluginRegisterCallback {

	void register(Map<String, String> pluginMap);
}
