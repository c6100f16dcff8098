/*
 * Builds the RxJava Function steps that request chains use. One step checks a Retrofit response
 * and gives back the backend body, or throws the matching exception. One writes a value as JSON to
 * a file under the app cache's "response" folder and passes the value on. One reads such a file
 * back by key as a CacheEntity. The write and read steps both go through cacheFile, so a saved
 * value is found only under the same key string, and it must be read with a type that fits what
 * was written.
 */
package app.http.cache;

import android.content.Context;

import app.http.transform.ResponseStatusHandler;

import com.google.gson.Gson;
import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The steps of the request transformers: turning the HTTP response into the backend's response
 * (or its error), and keeping responses in the cache folder under a key.
 */
public class CacheFunctions {

    private static final Gson GSON = new Gson();

    /**
     * Checks run in a fixed order: HTTP failure or empty body, then invalid login, then block
     * list, then a generic error, and the first match wins. A code that passes both the login and
     * the block-list test only takes the login path. The handler sees a missing code as null, but
     * the exception gets -1: code null with msg "x" gives LoginException(-1, "x").
     */
    public static <T extends Response<R>, R extends BaseResponse> Function<T, R> newInstanceFunction(final ResponseStatusHandler handler) {
        return new Function<T, R>() {
            @Override
            public R apply(T response) {
                // Both a failed status such as 500 and a successful status with no body end here.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new HttpException(response);
                }
                R body = response.body();
                Integer code = body.getCode();
                String msg = body.getMsg();
                Boolean success = body.getSuccess();
                int errorCode = code == null ? -1 : code;
                if (handler.isLoginInvalid(code, msg, success)) {
                    handler.loginInvalid();
                    throw new LoginException(errorCode, msg);
                }
                if (handler.isBlackList(code, msg, success)) {
                    // The URL comes from the raw OkHttp response's request, the one actually sent.
                    handler.blackListInvalid(msg, response.raw().request().url().toString());
                    throw new BlackListException(errorCode, msg);
                }
                if (handler.isErrorResponse(code, msg, success)) {
                    throw new BusinessException(errorCode, msg);
                }
                return body;
            }
        };
    }

    /**
     * Returns the same object so the chain keeps its value. A write failure throws out of apply
     * and becomes a stream error. Each save replaces the file's contents.
     */
    public static <R> Function<R, R> saveCacheFunction(final Context context, final String cacheKey) {
        return new Function<R, R>() {
            @Override
            public R apply(R response) throws Exception {
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(cacheFile(context, cacheKey)), StandardCharsets.UTF_8)) {
                    GSON.toJson(response, writer);
                }
                return response;
            }
        };
    }

    /**
     * Raw, so that the transformers' chain takes the entity as the response type it expects.
     */
    public static Function getCacheFunction(final Context context, final Type type) {
        // A missing file gives a CacheEntity holding null, not an error. A file that fails to
        // parse as type throws.
        return new Function<String, CacheEntity<Object>>() {
            @Override
            public CacheEntity<Object> apply(String cacheKey) throws Exception {
                File file = cacheFile(context, cacheKey);
                if (!file.exists()) {
                    return new CacheEntity<>(null);
                }
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    return new CacheEntity<>(GSON.fromJson(reader, type));
                }
            }
        };
    }

    private static File cacheFile(Context context, String cacheKey) {
        File dir = new File(context.getCacheDir(), "response");
        // The result is ignored because mkdirs returns false when the folder already exists. The
        // cacheKey becomes the file name directly.
        dir.mkdirs();
        return new File(dir, cacheKey);
    }
}
