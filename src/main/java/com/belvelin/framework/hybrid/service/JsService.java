/*
 * Marker interface that extends BridgeService without adding any methods.
 */
package com.belvelin.framework.hybrid.service;

public interface JsService extends BridgeService {

}
