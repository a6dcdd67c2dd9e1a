/*
 * Builds one shared Retrofit.Builder wired to an OkHttp client with fixed timeouts, full body
 * logging, an in-memory per-host cookie store and TLS from the platform's default trust store.
 * Callers get the shared object through getInstance and then call createService. The constructor
 * runs initSsl first because the client's socket factory comes from the fields that initSsl sets.
 * Any exception during setup is printed and swallowed, so the builder can be left without a client
 * or base URL.
 */
package app.network;

import android.annotation.TargetApi;

import app.config.AppConfig;
import app.converter.GsonConverterFactory;
import app.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 客户端工厂。使用单例设计模式，配置创建Retrofit Service接口实例的 Retrofit.Builder
 */
public class ApiClientManager {
    /**
     * Tag passed to LogUtils.debug for every line the logging interceptor emits.
     */
    public final static String logTag = "c";

    public final static String certFileName="server.crt";

    /**
     * Created lazily by getInstance; resetInstance sets it back to null so the next getInstance
     * builds a new client and an empty cookie store.
     */
    public static ApiClientManager instance = null;
    public Retrofit.Builder retrofitBuilder;
    /**
     * Set by initSsl and read by the constructor when it builds the OkHttp client; it stays null
     * if initSsl fails.
     */
    public SSLContext sslContext;
    private X509TrustManager trustManager;

    /**
     * 获取 ApiClientManager 的单例实例
     * @return 本类的单例
     */
    public static ApiClientManager getInstance() {
        if (instance == null) {
            synchronized (ApiClientManager.class) {
                // Checked again inside the lock so a thread that waited does not replace an
                // instance another thread has just created.
                if (instance == null) {
                    instance = new ApiClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * 配置OkHttpClient和Retrofit.Builder
     */
    @TargetApi(9)
    public ApiClientManager(){
        try {
            // Must come before the client builder below, which reads sslContext and trustManager.
            initSsl();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.debug(logTag, message));

            // BODY level logs the headers and full request and response bodies of every call.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .cookieJar(new CookieJar() {
                        // Cookies are kept in memory only and keyed by httpT.host(). A save for the
                        // same key merges with the stored list, replacing cookies of the same name, domain and path.
                        public final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                        @Override
                        public void saveFromResponse(HttpUrl httpT, List<Cookie> list) {
                            // For example, with [a=1, b=2] stored for a host and a response
                            // setting [b=3] with the same domain and path, the result is [a=1,
                            // b=3]: kept old cookies come first, then the new ones in response
                            // order.
                            List<Cookie> merged = new ArrayList<>();
                            List<Cookie> stored = cookieStore.get(httpT.host());
                            if (stored != null) {
                                for (Cookie old : stored) {
                                    boolean replaced = false;
                                    for (Cookie c : list) {
                                        // A cookie with the same name but a different domain or
                                        // path does not match, so both versions are kept.
                                        if (c.name().equals(old.name()) && c.domain().equals(old.domain())
                                                && c.path().equals(old.path())) {
                                            replaced = true;
                                            break;
                                        }
                                    }
                                    if (!replaced) {
                                        merged.add(old);
                                    }
                                }
                            }
                            merged.addAll(list);
                            cookieStore.put(httpT.host(), merged);
                        }

                        @Override

                        public List<Cookie> loadForRequest(HttpUrl httpT) {
                            // Returns every stored cookie for the host without checking path,
                            // expiry or secure flag; a host with nothing stored gets a new empty
                            // list.
                            List<Cookie> cookies = cookieStore.get(httpT.host());
                            return cookies == null?new ArrayList<Cookie>(): cookies;
                        }
                    })
                    .addInterceptor(loggingInterceptor)
                    .build();
            retrofitBuilder.client(httpClient);
            // Retrofit's build() fails without a base URL, so createService depends on this line
            // being reached.
            retrofitBuilder.baseUrl(AppConfig.apiBaseUrl);
        }

        catch (Exception e)
        {
            // Only printed; the builder keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Initialising the factory with a null KeyStore selects the platform's default trust anchors.
     * The first manager is cast to X509TrustManager because OkHttp's sslSocketFactory takes one
     * alongside the socket factory. Exceptions are dropped, leaving both fields null.
     */
    private void initSsl() {
        try {
            // Use the platform's default trust store
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[] {trustManager}, new java.security.SecureRandom());
        } catch (Exception e) {
        }
    }

    /**
     * 获取 Retrofit Builder，用于创建网络请求服务接口实例
     * @return Retrofit Builder
     */
    public Retrofit.Builder getRetrofitBuilder() {
        // The builder is shared, so any change a caller makes to it affects every later
        // createService call.
        return retrofitBuilder;
    }

    /**
     * 重置单例
     */
    public void resetInstance() {
        // Clears only the static reference; this object and the services already created keep
        // their own client and cookies.
        instance = null;
    }

    private void installCertificate(InputStream inputStream) throws IOException {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            keyStore.setCertificateEntry(Integer.toString(0),
                    cf.generateCertificate(inputStream));

            sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext.init(null, tmf.getTrustManagers(),
                    new SecureRandom());
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
        }

    }

    /**
     * 通过 Retrofit Service 接口，创建实际用于网络请求的接口实例
     * @param clazz Retrofit Service 接口类
     * @param <T>   接口类型
     * @return 接口实例
     */
    public <T> T createService(Class<T> clazz) {
        // Each call builds a new Retrofit from the shared builder, so all services share one
        // OkHttp client and cookie store.
        return retrofitBuilder.build().create(clazz);
    }
}
