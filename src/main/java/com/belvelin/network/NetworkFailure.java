package com.belvelin.network;

/**
 * A failed request as RequestCallback.onFailure(NetworkFailure) sees it; every RequestError is one.
 */
public interface NetworkFailure {
}
