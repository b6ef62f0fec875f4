package com.dordetro.net;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketFactoryImp extends SSLSocketFactory {
    private SSLContext sslContext;

    /**
     * 创建SSL对象
     */
    @Override
    public Socket createSocket() throws IOException {
        // Delegates to sslContext's factory.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String hostname, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes it.
        return sslContext.getSocketFactory().createSocket(socket, hostname, port, autoClose);
    }

    protected SSLSocketFactoryImp() throws GeneralSecurityException {
        // The superclass gets no factory; sockets come from the overrides above.
        super((javax.net.ssl.SSLSocketFactory) null);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new PlatformTrustManager()}, null);
    }
}
