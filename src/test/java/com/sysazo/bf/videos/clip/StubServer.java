/*
 * Makes the local stub server reachable, trusts its certificate, and drives the main looper until
 * asynchronous answers arrive. ensureRunning must run before any request. splash builds
 * SplashActivity and blocks until its config has been applied. await is the polling loop that
 * splash and the tests both use.
 */
package com.sysazo.bf.videos.clip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Callable;

import com.sysazo.bf.videos.clip.activties.SplashActivity;

import org.robolectric.Robolectric;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Test helper: makes sure stubs/server.py answers on 127.0.0.1:8089 (starting it when nothing does), trusts its
 * certificate for the https URLs the app rewrites, and waits for answers posted to the main looper.
 */
public final class StubServer {
    /**
     * Set once the default SSL socket factory has been replaced, so the key store is built at most
     * once per JVM.
     */
    private static boolean trusted;

    private StubServer() {
    }

    /**
     * Synchronized so that two callers cannot both find the port silent and each start a server.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (!answers()) {
            final Process process = new ProcessBuilder("python3", "stubs/server.py").inheritIO().start();
            // The hook stops only a server this method started, when the JVM exits; a server that
            // was already running is left alone.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    process.destroy();
                }
            });
            // Polls up to 100 times, 100 ms apart (about ten seconds), for the port to accept; if
            // it never does, the method goes on and later requests fail.
            for (int i = 0; i < 100 && !answers(); i++) {
                Thread.sleep(100);
            }
        }
        if (!trusted) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty key store, so the resulting factory trusts the
            // stub certificate and nothing else.
            keyStore.load(null, null);
            try (FileInputStream in = new FileInputStream(new File("stubs/tls/cert.pem"))) {
                keyStore.setCertificateEntry("stub", CertificateFactory.getInstance("X.509").generateCertificate(in));
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            // Applies to every later HttpsURLConnection in this JVM.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            trusted = true;
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            // A connect within 200 ms counts as running; any exception, whether a refusal or a
            // timeout, counts as not running.
            socket.connect(new InetSocketAddress("127.0.0.1", 8089), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts SplashActivity as the launch does and waits until its config answer has landed.
     */
    public static SplashActivity splash() throws Exception {
        ensureRunning();
        // Cleared first so that the wait below sees this launch's config and not a value left over
        // from an earlier test.
        SplashActivity.policylink = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> SplashActivity.policylink != null);
        return splash;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 200 rounds of idling followed by a 50 ms sleep give the ten-second bound. The condition
        // is checked after each idle so that results posted from background threads have run
        // first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }
}
