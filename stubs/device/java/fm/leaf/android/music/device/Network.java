package fm.leaf.android.music.device;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ContentHandler;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Part of the stand-in for the device, hosted by Robolectric: its network and its web pages.
 * The sign-in services' https hosts reach their stand-ins in stubs/server, which is their proxy
 * and answers in TLS with a certificate that this device's trust store holds (as a user installs
 * one); every other host is routed as it was. A page loaded into a WebView other than the player
 * page is asked for, and a redirect it answers with goes to the WebView's client, as a WebView
 * does (the sign-in dialogs' redirect to the app's own scheme once the user approves).
 */
class Network {

    private static final List<String> HOSTS = Arrays.asList("m.facebook.com", "graph.facebook.com", "api.twitter.com");
    private static final Proxy SERVER = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1337));

    /**
     * Routes the hosts, makes their connections as Android's HTTP client does, and gives a URL's
     * content as Android does: its stream, images included (the JDK makes an image producer of
     * those). Once for the whole JVM: each factory can be set once.
     */
    static void install() {
        if (System.getProperties().putIfAbsent("device.network", "installed") != null) {
            return;
        }
        // the certificate that stubs/server/start.sh makes
        System.setProperty("javax.net.ssl.trustStore", "stubs/server/.data/signin.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "leaf-stub");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        final ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return HOSTS.contains(uri.getHost()) ? Collections.singletonList(SERVER) : system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
            @Override
            public Object getContent(URLConnection connection) throws IOException {
                return connection.getInputStream();
            }
        });
        // made before the factory is set, so it keeps the JVM's own https handler
        final URL https;
        try {
            https = new URL("https://localhost/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                URLConnection connection = new URL(https, url.toExternalForm()).openConnection();
                return HOSTS.contains(url.getHost()) ? new AndroidConnection(url, (HttpURLConnection) connection) : connection;
            }
        });
    }

    /**
     * Asks for the page last loaded into a WebView other than the player page, once, and hands a
     * redirect it answers with to the WebView's client.
     */
    static void load(WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        if (url == null || !url.startsWith("http")) {
            return;
        }
        // taken once: Robolectric keeps only the last URL loaded
        ReflectionHelpers.setField(shadow, "lastUrl", null);
        String location;
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            page.setInstanceFollowRedirects(false);
            location = page.getResponseCode() / 100 == 3 ? page.getHeaderField("Location") : null;
            page.disconnect();
        } catch (IOException e) {
            return;
        }
        WebViewClient client = shadow.getWebViewClient();
        if (location != null && (client == null || !client.shouldOverrideUrlLoading(webView, location))) {
            webView.loadUrl(location);
        }
    }

    /**
     * A connection as Android's HTTP client makes it: chunked streaming applies to a request body
     * only (the JDK's turns a GET in that mode into a failed write).
     */
    private static class AndroidConnection extends HttpURLConnection {
        private final HttpURLConnection to;
        private int chunkLength = -1;

        AndroidConnection(URL url, HttpURLConnection to) {
            super(url);
            this.to = to;
        }

        @Override
        public void setChunkedStreamingMode(int length) {
            chunkLength = length;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            if (chunkLength != -1) {
                to.setChunkedStreamingMode(chunkLength);
            }
            return to.getOutputStream();
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            super.setRequestMethod(method);
            to.setRequestMethod(method);
        }

        @Override
        public void setRequestProperty(String key, String value) {
            to.setRequestProperty(key, value);
        }

        @Override
        public String getRequestProperty(String key) {
            return to.getRequestProperty(key);
        }

        @Override
        public Map<String, List<String>> getRequestProperties() {
            return to.getRequestProperties();
        }

        @Override
        public void setDoOutput(boolean doOutput) {
            to.setDoOutput(doOutput);
        }

        @Override
        public void setConnectTimeout(int timeout) {
            to.setConnectTimeout(timeout);
        }

        @Override
        public void setReadTimeout(int timeout) {
            to.setReadTimeout(timeout);
        }

        @Override
        public void setInstanceFollowRedirects(boolean followRedirects) {
            to.setInstanceFollowRedirects(followRedirects);
        }

        @Override
        public void setAllowUserInteraction(boolean allowUserInteraction) {
            to.setAllowUserInteraction(allowUserInteraction);
        }

        @Override
        public void connect() throws IOException {
            to.connect();
        }

        @Override
        public void disconnect() {
            to.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public int getResponseCode() throws IOException {
            return to.getResponseCode();
        }

        @Override
        public String getResponseMessage() throws IOException {
            return to.getResponseMessage();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return to.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return to.getErrorStream();
        }

        @Override
        public String getHeaderField(String name) {
            return to.getHeaderField(name);
        }
    }
}
