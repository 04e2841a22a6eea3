/*
 * Installs process-wide HTTPS defaults for HttpsURLConnection. The hostname verifier accepts a
 * host only if it matches one of three fixed names and the platform's own verifier also passes.
 * The TLS socket factory is built on this trust manager, which delegates every certificate check
 * and the accepted-issuer list to the platform's default X509TrustManager. That manager is loaded
 * lazily and cached in a static field. Only connections created after allowAllSSL runs pick up
 * these defaults.
 */
package generali.osiguranje.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustManagerManipulator implements X509TrustManager {
    public static boolean good_address = true;

    public static void allowAllSSL() {

        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Both tests must pass: an exact, case-sensitive match against the three literal
                // hosts, and acceptance by the verifier captured at class load.
                return (hostname.equals("ws.insurer.example") || hostname.equals("t-ws.insurer.example") || hostname.equals("203.0.113.13"))
                        && platformHostnameVerifier.verify(hostname, session);
            }

        });

        // If getInstance or init throws, the exception is only printed and context stays null, so
        // the existing default socket factory is kept.
        javax.net.ssl.SSLContext context = null;

        // Built on the first call and reused on later calls.
        if (trustManagers == null) {
            trustManagers = new javax.net.ssl.TrustManager[]{new TrustManagerManipulator()};
        }

        try {
            context = javax.net.ssl.SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        if (null != context) {
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        }
    }

    private static TrustManager[] trustManagers;
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[]{};
    /**
     * Captured during class initialisation, before allowAllSSL replaces the default, so the
     * wrapper calls the earlier platform verifier rather than itself.
     */
    private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private static X509TrustManager platformTrustManager;

    /**
     * Synchronized so that concurrent first calls build the factory once. init with a null
     * KeyStore loads the system default trust store, and the first X509TrustManager found is
     * cached. Any failure surfaces as CertificateException, so the handshake is rejected. Nothing
     * is cached on failure, so the next call tries again.
     */
    private static synchronized X509TrustManager getPlatformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    public boolean isClientTrusted(X509Certificate[] chain) {
        return true;
    }

    public boolean isServerTrusted(X509Certificate[] chain) {
        return true;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            // Falls back to an empty issuer array when the platform manager cannot be loaded.
            return getPlatformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return acceptedIssuers;
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        // Throws CertificateException whenever the platform manager rejects the chain or cannot be
        // loaded.
        getPlatformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        // The server chain gets the same platform validation, so an untrusted certificate fails
        // the TLS handshake.
        getPlatformTrustManager().checkServerTrusted(chain, authType);
    }
}
