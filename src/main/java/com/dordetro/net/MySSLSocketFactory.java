package com.dordetro.net;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.GeneralSecurityException;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factory of the https scheme in HttpConnectorImp.getCustomClient.
 */
class MySSLSocketFactory {

    /**
     * Sockets checked by the platform's trust manager (SSLSocketFactoryImp); if no TLS context
     * can be made, Apache's default SSL factory.
     */
    public static SocketFactory getSocketFactory() {
        try {
            return new SSLSocketFactoryImp();
        } catch (GeneralSecurityException e) {
            ThrowableExtension.printStackTrace(e);
            return SSLSocketFactory.getSocketFactory();
        }
    }
}
