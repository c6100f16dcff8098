/*
 * Builds the canonical string a request is signed with and signs it with HMAC-SHA256, returning
 * both the string and its Base64 signature. sign keys the Mac first and then calls
 * buildStringToSign. That method writes the method line and four standard header values, then
 * appends buildCanonicalHeaders and buildCanonicalResource in that order; buildCanonicalHeaders
 * uses isSignedHeader to pick its entries. The nested interfaces hold the header names and
 * separators these methods share, and a separate helper sends a broadcast intent.
 */
package app.core.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import app.logging.DebugLog;
import app.core.common.util.Base64Compat;
import app.util.StringUtil2;

import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {


    /**
     * Emits one "name:value\n" line for each header whose name is listed in signHeaders, matched
     * case-insensitively. Lines are ordered case-insensitively by name and keep the name's
     * spelling from headerParams; a blank value leaves just "name:". Example: headers
     * {X-Ca-Nonce=n1, x-ca-timestamp=123} with both names listed give
     * "X-Ca-Nonce:n1\nx-ca-timestamp:123\n". Returns an empty string when either argument is null.
     */
    public static String buildCanonicalHeaders(Map<String, String> headerParams, List<String> signHeaders) {
        StringBuilder stringBuilder = new StringBuilder();

        if (signHeaders != null) {
            // Modifies the caller's list in place, dropping the signature header and the four
            // standard headers that buildStringToSign writes on their own lines. List.remove
            // matches the exact lowercase strings and removes one occurrence of each.
            signHeaders.remove(SignatureHeaders.SIGNATURE);
            signHeaders.remove(StandardHeaders.ACCEPT);
            signHeaders.remove(StandardHeaders.CONTENT_MD5);
            signHeaders.remove(StandardHeaders.CONTENT_TYPE);
            signHeaders.remove(StandardHeaders.DATE);

            // Also sorts the caller's list in place; the output order comes from the TreeMap
            // below, not from this list.
            Collections.sort(signHeaders);

            if (headerParams != null) {
                // Case-insensitive ordering sorts the lines; header names that differ only in case
                // collapse into one entry here.
                Map<String, String> sortMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                sortMap.putAll(headerParams);

                Set<Entry<String, String>> headerSet = sortMap.entrySet();
                Iterator<Entry<String, String>> iterator = headerSet.iterator();

                while (iterator.hasNext()) {
                    Entry<String, String> headerParamsEntry = iterator.next();
                    String key = headerParamsEntry.getKey();

                    if (isSignedHeader(key, signHeaders)) {
                        stringBuilder.append(headerParamsEntry.getKey()).append(SignConstants.COLON);

                        if (!StringUtil2.isBlank(headerParamsEntry.getValue())) {
                            stringBuilder.append(headerParamsEntry.getValue());
                        }

                        stringBuilder.append(SignConstants.NEWLINE);
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Appends to path a query string of all query and form parameters with non-blank keys, merged
     * and sorted by key in case-sensitive natural order, without URL-encoding. A form parameter
     * replaces a query parameter with the same key because it is put later, and a blank value
     * writes the key alone. Example: path "/v1/items", query {b=2, a=""}, form {b=3} yields
     * "/v1/items?a&b=3"; with no parameters only the path is returned.
     */
    public static String buildCanonicalResource(String path, Map<String, String> queryParams, Map<String, String> formParams) {
        StringBuilder stringBuilder = new StringBuilder();

        if (!StringUtil2.isBlank(path))
            stringBuilder.append(path);

        Map<String, String> totalParams = new TreeMap<>();
        if (queryParams != null) {
            Set<Entry<String, String>> queryParamsSet = queryParams.entrySet();
            Iterator<Entry<String, String>> iterator = queryParamsSet.iterator();

            while (iterator.hasNext()) {
                Entry<String, String> queryParamsEntry = iterator.next();

                if (!StringUtil2.isBlank(queryParamsEntry.getKey())) {
                    totalParams.put(queryParamsEntry.getKey(), queryParamsEntry.getValue());
                }
            }
        }

        if (formParams != null) {
            Set<Entry<String, String>> formParamsSet = formParams.entrySet();
            Iterator<Entry<String, String>> formIterator = formParamsSet.iterator();

            while (formIterator.hasNext()) {
                Entry<String, String> formParamsEntry = formIterator.next();

                if (!StringUtil2.isBlank(formParamsEntry.getKey())) {
                    totalParams.put(formParamsEntry.getKey(), formParamsEntry.getValue());
                }
            }
        }

        StringBuilder queryBuilder = new StringBuilder();
        Set<Entry<String, String>> queryParamsSet = totalParams.entrySet();
        Iterator<Entry<String, String>> iterator = queryParamsSet.iterator();

        while (iterator.hasNext()) {
            Entry<String, String> queryParamsEntry = iterator.next();

            if (!StringUtil2.isBlank(queryParamsEntry.getKey())) {
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(SignConstants.AMPERSAND);
                }

                queryBuilder.append(queryParamsEntry.getKey());

                if (!StringUtil2.isBlank(queryParamsEntry.getValue())) {
                    queryBuilder.append(SignConstants.EQUALS).append(queryParamsEntry.getValue());
                }
            }
        }

        if (queryBuilder.length() > 0) {
            stringBuilder.append(SignConstants.QUESTION_MARK).append(queryBuilder);
        }

        return stringBuilder.toString();
    }

    /**
     * Writes the uppercased method, then the accept, content-md5, content-type and date values,
     * each followed by a newline and left empty when absent, then the canonical headers and
     * resource. The four values are looked up by exact lowercase key, so a map keyed
     * "Content-Type" leaves that line empty. With null headerParams the four value lines are
     * omitted, leaving "METHOD\n\n" before the headers; a null method throws NullPointerException.
     */
    public static String buildStringToSign(String method, String path, Map<String, String> headerParams, Map<String, String> queryParams,
                                           Map<String, String> formParams, List<String> signHeaders) {
        StringBuilder stringToSign = new StringBuilder();
        stringToSign.append(method.toUpperCase()).append(SignConstants.NEWLINE);

        if (headerParams != null) {
            if (headerParams.get(StandardHeaders.ACCEPT) != null) {
                stringToSign.append(headerParams.get(StandardHeaders.ACCEPT));
            }

            stringToSign.append(SignConstants.NEWLINE);
            if (headerParams.get(StandardHeaders.CONTENT_MD5) != null) {
                stringToSign.append(headerParams.get(StandardHeaders.CONTENT_MD5));
            }

            stringToSign.append(SignConstants.NEWLINE);
            if (headerParams.get(StandardHeaders.CONTENT_TYPE) != null) {
                stringToSign.append(headerParams.get(StandardHeaders.CONTENT_TYPE));
            }

            stringToSign.append(SignConstants.NEWLINE);
            if (headerParams.get(StandardHeaders.DATE) != null) {
                stringToSign.append(headerParams.get(StandardHeaders.DATE));
            }
        }

        stringToSign.append(SignConstants.NEWLINE);
        stringToSign.append(buildCanonicalHeaders(headerParams, signHeaders));
        stringToSign.append(buildCanonicalResource(path, queryParams, formParams));
        DebugLog.d("SignatureUtil", "buildStringToSign :" + stringToSign.toString() + "\n");

        return stringToSign.toString();
    }

    /**
     * Linear case-insensitive scan; a blank header or a null list gives false.
     */
    public static boolean isSignedHeader(String header, List<String> signHeaders) {
        if (StringUtil2.isBlank(header))
            return false;

        if (signHeaders != null) {
            Iterator<String> iterator = signHeaders.iterator();

            while (iterator.hasNext()) {
                if (header.equalsIgnoreCase(iterator.next())) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Returns a two-element array: [0] the string to sign, [1] the Base64 HMAC-SHA256 of its UTF-8
     * bytes, keyed by the UTF-8 bytes of secret. Any exception is swallowed and leaves the unset
     * entries null. Because the Mac is set up before the string is built, a null secret or an
     * unavailable algorithm leaves both entries null, so callers must check each one.
     */
    public static String[] sign(String secret, String method, String path, Map<String, String> headerParams, Map<String, String> queryParams,
                                Map<String, String> formParams, List<String> signHeaders) {
        String result[] = new String[2];
        try {
            DebugLog.ui(method+"\n"+path+"\n"+ JSON.toJSONString(headerParams)+"\n"+
                    JSON.toJSONString(queryParams)+"\n"+JSON.toJSONString(formParams)+"\n"+JSON.toJSONString(signHeaders));
            Mac hmacSHA256;

            hmacSHA256 = Mac.getInstance(SignConstants.ALGORITHM);
            byte[] keyBytes = secret.getBytes(SignConstants.CHARSET);
            hmacSHA256.init(new SecretKeySpec(keyBytes, 0, keyBytes.length, SignConstants.ALGORITHM));

            String stringToSign = buildStringToSign(method, path, headerParams, queryParams, formParams, signHeaders);
            result[0] = stringToSign;

            byte[] signData;
            // java.util.Base64 exists from API 26; older devices use Base64Compat, whose ASCII
            // output is turned into a String with the default charset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                signData = Base64.getEncoder().encode(hmacSHA256.doFinal(stringToSign.getBytes(SignConstants.CHARSET)));
                result[1] = new String(signData, SignConstants.CHARSET);
            } else {
                signData = Base64Compat.getEncoder().encode(hmacSHA256.doFinal(stringToSign.getBytes(SignConstants.CHARSET)));
                result[1] = new String(signData);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Signing-related header names; in this file only SIGNATURE is referenced, to keep it out of
     * the signed-header list.
     */
    public interface SignatureHeaders {
        String SIGNATURE = "x-ca-signature";// 签名字符串
        String SIGNATURE_HEADERS = "x-ca-signature-headers";// 参与签名的HTTP头
        String TIMESTAMP = "x-ca-timestamp";// 时间戳
        String DEVICE_ID = "x-ca-deviceid";// 设备ID
        String VERSION = "x-ca-version";// 多版本
        String NONCE = "x-ca-nonce";// 单次请求唯一标识
        String APP_KEY = "x-ca-appkey";
        String CONTENT_MD5 = "content-md5";// 内容的MD5
    }

    /**
     * Lowercase standard header names; buildStringToSign looks up four of them by these exact
     * keys, and buildCanonicalHeaders removes the same four from the signed list.
     */
    public interface StandardHeaders {
        String ACCEPT = "accept"; // 指定客户端能够接收的内容类型
        String CONTENT_MD5 = "content-md5"; // 请求内容的 MD5
        String CONTENT_TYPE = "content-type"; // 请求内容的类型
        String USER_AGENT = "user-agent";
        String DATE = "date"; // 请求的时间
    }

    /**
     * CHARSET encodes both the key bytes and the signed bytes, and ALGORITHM names both the Mac
     * and its key spec.
     */
    public interface SignConstants {
        String ALGORITHM = "HmacSHA256";
        String CHARSET = "UTF-8";
        String NEWLINE = "\n";
        String COMMA = ",";
        String COLON = ":";
        String AMPERSAND = "&";
        String EQUALS = "=";
        String QUESTION_MARK = "?";
        int MAX_COUNT = 1000;
    }


    /**
     * 发送应用内广播，bundle 作为附加数据
     */
    public static void sendBroad(Context context, String action, Bundle bundle) {
        // Extras are copied only when bundle is non-null; the intent carries just the action
        // otherwise.
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }
}
