/*
 * Turns a request failure into a user-facing message string, where an empty result means show
 * nothing. Connection-level exceptions are judged against the device's active network, HTTP errors
 * are mapped by status code to string resources, and parse errors get a fixed text. Everything
 * else maps to an empty string. RxObserver calls this from onError and shows a toast only when the
 * message is non-empty.
 */
package com.rallavel.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonParseException;
import com.rallavel.R;
import com.rallavel.utils.LogTool;

import java.io.EOFException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    private static final int BAD_GATEWAY = 502;
    private static final int FORBIDDEN = 403;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int UNAUTHORIZED = 401;

    /**
     * Needs a non-null Context, because it reads both the connectivity service and the string
     * resources from it.
     */
    public static String handleException(Context mContext, Throwable e) {
        String message="";
        //网络错误  没有网络 Exception: java.net.SocketException: sendto failed: ENETUNREACH (Network is unreachable)
        if (e instanceof EOFException||e instanceof ConnectException||
                e instanceof SocketException||e instanceof BindException||
                e instanceof SocketTimeoutException||e instanceof UnknownHostException) {
            ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService (Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, so the null check below
            // covers the offline case.
            NetworkInfo ni = cm.getActiveNetworkInfo();

            // With a network available, SocketException (including its ConnectException and
            // BindException subclasses), UnknownHostException and timeouts give an empty message,
            // so only EOFException reports a server error. With no active network, the result is
            // empty.
            if(ni != null && ni.isAvailable()){
                if(e instanceof SocketException || e instanceof UnknownHostException ||e instanceof SocketTimeoutException    ){
                    message="";
                }else{
                    message=mContext.getString(R.string.SERVER_ERROR);
                }
            }else {
                message="";
            }
        } else if (e instanceof HttpException) {       //   HTTP 错误  eg:404,500,502等
            // Switches on the HTTP status. The app codes 100 to 103 from RxManager map to their
            // own strings, 500 and 502 map to the server-error string, and any other status maps
            // to empty. For example, a 502 response yields R.string.SERVER_ERROR, while a 404
            // yields no toast.
            HttpException httpException = (HttpException) e;
            LogTool.e("httpException",httpException.response().code()+"");
            switch (httpException.code()) {
                case RxManager.RESPONSE_CODE.PARAM_ERROR:
                    message=mContext.getString(R.string.PARAM_ERROR);
                    break;
                case RxManager.RESPONSE_CODE.TOKEN_NOEXITS:
                    message=mContext.getString(R.string.TOKEN_NOEXITS);
                    break;
                case RxManager.RESPONSE_CODE.INVALID:
                    message=mContext.getString(R.string.INVALID);
                    break;
                case RxManager.RESPONSE_CODE.DATA_TOO_LONG:
                    message=mContext.getString(R.string.DATA_TOO_LONG);
                    break;
                case HttpURLConnection.HTTP_BAD_GATEWAY:
                    message = mContext.getString(R.string.SERVER_ERROR);
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:

                    message = mContext.getString(R.string.SERVER_ERROR);
                    break;
                default:
                    message = "";
                    break;
            }
        } else if (e instanceof ServerException) {
            // Uses the exception's own message field rather than Throwable.getMessage().
            ServerException resultException = (ServerException) e;
            message = resultException.message;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            // Gson and org.json parse failures share one fixed parse-error text.
            message = "解析错误";
        } else if (e instanceof ConnectException) {
            message = "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            // SSL handshake failures and every unmatched throwable produce an empty message, so
            // the caller shows no toast.
            message = "";
        } else {
            message = "";
        }
        return message;
    }

    /**
     * Server-side error holder with its own code and message fields; the message field is read by
     * handleException.
     */
    class ServerException extends RuntimeException {
        int code;
        String message;
    }

    /**
     * Wraps a cause together with an int code; the constructor does not set the public message
     * field, so it stays null.
     */
    public static class ResponeThrowable extends Exception {
        public String message;
        public int code;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    /**
     * Error category codes starting at 1000; the values run consecutively except that 1004 is
     * skipped.
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
    }
}
