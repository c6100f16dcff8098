/*
 * Builds OkHttp-backed Retrofit clients. init creates the singleton, whose main client routes each
 * request through switchDomain; create(Class) uses it, so init must run first. Auxiliary clients
 * from initAuxiliaryRetrofit are kept by key, have no domain switching and never report failures.
 * All clients share one Gson that decodes BaseResponse types with ResponseDeserializer, and, when
 * caching, one Cache per folder. Application interceptors run in a fixed order: failure reporting,
 * domain switching, the builder's own, then debug logging. Caching adds a network interceptor that
 * sets Cache-Control.
 */
package app.http;

import android.content.Context;
import android.util.Log;

import app.http.json.ResponseDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit clients. The main client serves the default base URL; a request whose
 * "Multi-Domain-Name" header names a base URL added with addBaseUrl goes to that host instead.
 * Auxiliary clients (for example the configuration center's) are kept by key.
 */
public class ApiFactory {

    /**
     * Requests carry this header to pick a named base URL; switchDomain strips it even when the
     * name is unknown, which then leaves the URL unchanged.
     */
    public static final String DOMAIN_NAME_HEADER = "Multi-Domain-Name";

    /**
     * Null until init runs; each init replaces it with a new factory and new clients.
     */
    public static ApiFactory instance;
    /**
     * get returns null for a key never passed to initAuxiliaryRetrofit, and create(key, ...) then
     * fails, so check existRetrofitByKey first.
     */
    public static final Map<String, Retrofit> auxiliaryRetrofits = new ConcurrentHashMap<>();
    /**
     * Registered for the type hierarchy, so BaseResponse and every subclass of it are decoded by
     * ResponseDeserializer.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(BaseResponse.class, new ResponseDeserializer())
            .create();

    /**
     * Shared by every client built with caching on, whether from init or from
     * initAuxiliaryRetrofit.
     */
    private static Cache httpCache;

    /**
     * Read by switchDomain on OkHttp's threads while addBaseUrl may write, hence a concurrent map.
     */
    public final Map<String, HttpUrl> baseUrls = new ConcurrentHashMap<>();
    public final HttpUrl baseUrl;
    public final Retrofit retrofit;

    public ApiFactory(Context context, ApiClientBuilder builder, boolean privacyAgreed) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad base URL fails
        // here.
        baseUrl = HttpUrl.get(builder.baseUrl);
        retrofit = buildRetrofit(context, builder, privacyAgreed, new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(switchDomain(chain.request()));
            }
        });
    }

    public static void init(Context context, ApiClientBuilder builder) {
        init(context, builder, false);
    }

    /**
     * privacyAgreed: network failures are reported to the builder's NetCrashCallback only once the
     * user has agreed to the privacy terms.
     */
    public static void init(Context context, ApiClientBuilder builder, boolean privacyAgreed) {
        instance = new ApiFactory(context, builder, privacyAgreed);
    }

    public static ApiFactory getInstance() {
        return instance;
    }

    public void addBaseUrl(String name, String url) {
        // A second call with the same name replaces the URL; a malformed url throws.
        baseUrls.put(name, HttpUrl.get(url));
    }

    public static <T> T create(Class<T> service) {
        return instance.retrofit.create(service);
    }

    public static <T> T create(String key, Class<T> service) {
        return auxiliaryRetrofits.get(key).create(service);
    }

    public static boolean existRetrofitByKey(String key) {
        return auxiliaryRetrofits.containsKey(key);
    }

    public static void initAuxiliaryRetrofit(Context context, ApiClientBuilder builder, String key) {
        // Passes privacyAgreed false and no domain interceptor, so these clients never call the
        // net-crash callback and ignore the domain header.
        auxiliaryRetrofits.put(key, buildRetrofit(context, builder, false, null));
    }

    /**
     * Moves a request that names a base URL onto it: the path below the default base URL goes
     * below the named one. The header itself never goes out.
     */
    public Request switchDomain(Request request) {
        String name = request.header(DOMAIN_NAME_HEADER);
        if (name == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER);
        HttpUrl domain = baseUrls.get(name);
        if (domain == null) {
            return builder.build();
        }
        HttpUrl url = request.url();
        String path = url.encodedPath();
        // Strips the default base path, or only the leading slash when the request lies outside
        // it. Example: base path /v1/, request path /v1/user/info and named base path /file/ give
        // user/info, then /file/user/info; a request path /other gives /file/other. The query is
        // kept by newBuilder.
        path = path.startsWith(baseUrl.encodedPath()) ? path.substring(baseUrl.encodedPath().length()) : path.substring(1);
        // Scheme, host and port all come from the named URL, so a switch can also change the
        // scheme or the port.
        return builder.url(url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath(domain.encodedPath() + path)
                .build()).build();
    }

    /**
     * One cache a folder: a second live cache over the same folder would corrupt its entries.
     */
    private static synchronized Cache sharedCache(Context context, long cacheSize) {
        // The folder is http under the context's cache dir. When it matches the current cache,
        // that cache is reused with its original size, whatever cacheSize is passed now.
        File directory = new File(context.getCacheDir(), "http");
        if (httpCache == null || !httpCache.directory().equals(directory)) {
            httpCache = new Cache(directory, cacheSize);
        }
        return httpCache;
    }

    public static Retrofit buildRetrofit(Context context, final ApiClientBuilder builder, final boolean privacyAgreed, Interceptor domainInterceptor) {
        // All three timeouts use builder.timeout in seconds; OkHttp treats 0, the builder's
        // default, as no timeout.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(builder.timeout, TimeUnit.SECONDS)
                .readTimeout(builder.timeout, TimeUnit.SECONDS)
                .writeTimeout(builder.timeout, TimeUnit.SECONDS);
        // Added first, so it is the outermost application interceptor and sees exceptions from
        // every later interceptor and from the network. It rethrows, so callers still get the
        // failure.
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    return chain.proceed(chain.request());
                } catch (IOException | RuntimeException e) {
                    // Reported only when privacy was agreed and a callback was set.
                    if (privacyAgreed && builder.netCrashCallback != null) {
                        builder.netCrashCallback.onNetCrashhCallback(e);
                    }
                    throw e;
                }
            }
        });
        // Runs after failure reporting and before the builder's interceptors, so those see the
        // rewritten URL without the header.
        if (domainInterceptor != null) {
            client.addInterceptor(domainInterceptor);
        }
        // Added in the order they were given to the builder.
        for (Interceptor interceptor : builder.interceptors) {
            client.addInterceptor(interceptor);
        }
        if (builder.isDebug) {
            // The last application interceptor, so it logs the request as every earlier
            // interceptor left it, together with the response code.
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    Log.d("ApiFactory", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                }
            });
        }
        if (builder.isCache) {
            client.cache(sharedCache(context, builder.cacheSize));
            // As a network interceptor it rewrites each network response before the cache stores
            // it, replacing the server's Cache-Control. With cacheInvalidSec 60 the response is
            // cached as public, max-age=60. Responses served from the cache alone do not pass
            // through it.
            client.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request()).newBuilder()
                            .header("Cache-Control", "public, max-age=" + builder.cacheInvalidSec)
                            .build();
                }
            });
        }
        if (builder.eventFactory != null) {
            client.eventListenerFactory(builder.eventFactory);
        }
        // Retrofit requires baseUrl to end with a slash and throws otherwise; every client gets
        // the same Gson converter and the RxJava 2 call adapter.
        return new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Called with whatever stopped a request on its way: an IO failure or an exception thrown by an
     * interceptor.
     */
    public interface NetCrashCallback {
        void onNetCrashhCallback(Throwable throwable);
    }

    /**
     * Plain mutable fields with chained setters. Unset fields stay 0, false or null, so timeout 0
     * means no timeout and cacheInvalidSec 0 gives max-age=0.
     */
    public static class ApiClientBuilder {
        public String baseUrl;
        public long timeout;
        public boolean isDebug;
        public final List<Interceptor> interceptors = new ArrayList<>();
        public boolean isCache;
        public long cacheSize;
        public int cacheInvalidSec;
        public EventListener.Factory eventFactory;
        public NetCrashCallback netCrashCallback;

        public ApiClientBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public ApiClientBuilder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public ApiClientBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public ApiClientBuilder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public ApiClientBuilder isCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        public ApiClientBuilder cacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public ApiClientBuilder cacheInvalidSec(int cacheInvalidSec) {
            this.cacheInvalidSec = cacheInvalidSec;
            return this;
        }

        public ApiClientBuilder setEventFactory(EventListener.Factory eventFactory) {
            this.eventFactory = eventFactory;
            return this;
        }

        public ApiClientBuilder setNetCrashhCallback(NetCrashCallback netCrashCallback) {
            this.netCrashCallback = netCrashCallback;
            return this;
        }
    }
}
