/*
 * Performs one HTTP GET or POST per instance on a NetWorkHandler worker thread. It reports an
 * integer code and text through ICallBackListener, and these reach the caller's INetWorkCallBack
 * on the main thread. getReq and postReq wire the anonymous handler's startCallBack to realRequest
 * and start the worker immediately. The worker records its thread and listener in the instance.
 * The connection and input stream are kept in fields so that cancelConnection can close them from
 * another thread. Codes are 0 for success, 1 for an error reported by the server, values in the
 * 310s for local failures, and otherwise the HTTP status.
 */
package com.telmevo.network;

import android.util.Log;

import com.aldatia.ppy.utils.UserInfo;
import com.telmevo.TelmeVo;
import com.telmevo.util.CommonUtils;
import com.telmevo.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * 异步网络请求超时设置时间
     */
    private static final int REQUEST_TIME_OUT = 40 * 1000;

    private HttpURLConnection conn;

    private InputStream is;

    private NetWorkHandler handler;

    private Thread thread;

    private ICallBackListener listener;// 网络请求返回监听

    public static NetworkUtils getReq(String url, INetWorkCallBack callBack) {
        final String net_url = url;
        final NetworkUtils utils = new NetworkUtils();
        NetWorkHandler handler = new NetWorkHandler(callBack) {
            @Override
            public void startCallBack(Thread thread, ICallBackListener callBack) {
                // thread and listener are assigned on the worker thread when it begins, so until
                // then they are null and isConnectioning returns false.
                utils.thread = thread;
                utils.listener = callBack;
                utils.realRequest(net_url, null);
            }
        };
        handler.start();
        utils.handler = handler;
        return utils;
    }

    /**
     * postParam must be non-null to be sent as a POST, because realRequest treats null as a GET.
     */
    public static NetworkUtils postReq(String url, Object postParam, INetWorkCallBack callBack) {
        final String net_url = url;
        final Object params = postParam;
        final NetworkUtils utils = new NetworkUtils();
        NetWorkHandler handler = new NetWorkHandler(callBack) {
            @Override
            public void startCallBack(Thread thread, ICallBackListener callBack) {
                utils.thread = thread;
                utils.listener = callBack;
                utils.realRequest(net_url, params);
            }
        };
        handler.start();
        utils.handler = handler;
        return utils;
    }

    /**
     * 停止连接
     **/
    public void cancelConnection() {
        // This only acts while the worker is alive, and it closes the shared stream and connection
        // from the calling thread. The worker still runs its finally block, and nothing here stops
        // it from delivering a result through the listener. resetThread only clears the handler's
        // reference to the thread.
        if (null != thread && thread.isAlive()) {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != conn) {
                conn.disconnect();
            }

            handler.resetThread();
        }
    }

    /**
     * 是否正在连接请求
     * **/
    public boolean isConnectioning() {
        if (null != thread && thread.isAlive())
            return true;
        return false;
    }

    /**
     * 网络请求
     **/
    private void realRequest(String url, Object postParam) {
        // Any non-null parameter selects POST, even one that CryptoUtils cannot encode, which then
        // yields 311.
        if (null == postParam) {
            getRequest(url);
        } else {
            postRequest(url, postParam);
        }
    }

    /**
     * 网络GET请求
     *
     * @param urlString 请求地址
     **/
    private void getRequest(String urlString) {
        Log.e("shangbaourl", urlString + "");
        if (urlString == null) {
            // A null URL is reported as 312 without opening a connection.
            listener.httpCallBack(312, null);
            return;
        }

        try {
            URL url = new URL(urlString);
            conn = getConnInstance(url, "GET");

            // Only HTTP 200 reads the body. A GET passes the raw text with code 0 without checking
            // the JSON code field, unlike POST. Any other status is forwarded as the code with no
            // body.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                String string = stringByStream(is);
                if (string == null) {
                    // stringByStream returns null only when reading throws, and that case is
                    // reported as 315.
                    listener.httpCallBack(315, null);
                } else {
                    listener.httpCallBack(0, string);
                }
            } else {
                listener.httpCallBack(conn.getResponseCode(), null);
            }
        } catch (MalformedURLException e) {
            // The catch order matters: MalformedURLException, SocketTimeoutException and
            // ConnectException are all IOException subtypes. They must precede the general
            // IOException branch to get their own codes (314, 317 and 318) instead of 313.
            e.printStackTrace();
            listener.httpCallBack(314, null);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            listener.httpCallBack(317, null);
        } catch (ConnectException e) {
            e.printStackTrace();
            listener.httpCallBack(318, null);
        } catch (IOException e) {
            e.printStackTrace();
            listener.httpCallBack(313, null);
        } finally {
            try {
                // Both fields are set to null after closing, so a later cancelConnection does not
                // act on a finished connection.
                if (null != is) {
                    is.close();
                }
                if (null != conn) {
                    conn.disconnect();
                }
                is = null;
                conn = null;
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络POST请求
     *
     * @param urlString 请求url
     * @param postParam 请求参数
     */
    private void postRequest(String urlString, Object postParam) {

        LogUtils.e(TAG, "url === " + urlString);
        // postParam is non-null here because realRequest sends only non-null values to POST.
        LogUtils.e(TAG, "param === " + postParam.toString());
        // The parameters are encoded before the URL is checked, so an unencodable parameter
        // reports 311 even when the URL is also null.
        byte[] paramBytes = CryptoUtils.enCodeData(postParam);

        if (null == paramBytes || paramBytes.length == 0) {
            listener.httpCallBack(311, null);
            return;
        }

        if (urlString == null) {
            listener.httpCallBack(312, null);
            return;
        }

        BufferedOutputStream out = null;
        try {
            // 连接网络
            URL url = new URL(urlString);
            conn = getConnInstance(url, "POST");
            // getConnInstance has already set doOutput, which getOutputStream requires. The body
            // is written and flushed before getResponseCode, which completes the request and waits
            // for the status.
            out = new BufferedOutputStream(conn.getOutputStream());

            // 写入数据流
            out.write(paramBytes);

            // 开始请求，并获取返回数据
            out.flush();// 刷新输出流

            // A 200 body is further checked by resolutionResponseData, so POST success also
            // depends on the JSON code field.
            if (conn.getResponseCode() == 200) {
                this.is = conn.getInputStream();
                String string = stringByStream(is);
                if (string == null) {
                    listener.httpCallBack(315, null);
                } else {
                    // 处理返回数据
                    resolutionResponseData(string);
                }
            } else {
                listener.httpCallBack(conn.getResponseCode(), null);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            listener.httpCallBack(314, null);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            listener.httpCallBack(317, null);
        } catch (ConnectException e) {
            e.printStackTrace();
            listener.httpCallBack(318, null);
        } catch (IOException e) {
            e.printStackTrace();
            listener.httpCallBack(313, null);
        } finally {
            // 关闭流和连接
            try {
                // Each stream is checked for null because an exception may occur before it was
                // opened; out is closed after is and before disconnect.
                if (null != is) {
                    is.close();
                }

                if (null != out) {
                    out.close();
                }

                if (null != conn) {
                    conn.disconnect();
                }

                is = null;
                conn = null;
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty tag or message prints nothing. A longer message is printed in 3072-character
     * pieces taken from the front, with the remainder printed last. A 7000-character message of
     * distinct text prints as 3072, 3072 and 856 characters.
     */
    public static void longlog(String tag, String msg) {
        if (tag == null || tag.length() == 0 || msg == null || msg.length() == 0) {
            return;
        }

        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.e(tag, msg);
        } else {
            while (msg.length() > segmentSize) {// 循环分段打印日志
                String logContent = msg.substring(0, segmentSize);
                msg = msg.replace(logContent, "");
                Log.e(tag, logContent);
            }
            Log.e(tag, msg);// 打印剩余日志
        }
    }

    /**
     * 解析返回数据
     *
     * @param data 返回的JSON数据
     */
    private void resolutionResponseData(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);

            longlog("NetworkUtils", " data === " + jsonObject.toString());

            // A missing code or msg field, or a body that is not JSON, throws JSONException, which
            // is reported as 310.
            int status = jsonObject.getInt("code");
            String message = (String) jsonObject.get("msg");

            // 0接口调用正常
            if (status == 0) {
                // Code 0 forwards the whole raw body. Any other server code becomes listener code
                // 1 with the msg text, so the server's own code is not passed on.
                listener.httpCallBack(0, data);
            } else {
                listener.httpCallBack(1, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            listener.httpCallBack(310, null);
        }
    }

    /**
     * 流 转String
     *
     * @param is 输入流
     */
    private String stringByStream(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        String temp = null;
        try {
            // The stream is read to its end in 1024-byte blocks and all the bytes are decoded at
            // once with the platform default charset, so multibyte characters are never split at
            // block edges.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            temp = new String(bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is closed here as well, so the close in the caller's finally
                // block is a second close on it.
                if (null != is)
                    is.close();
                if (null != bos)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /***
     * 获取后台连接实例对象
     *
     * @param url    连接入参
     * @param method 连接方法
     */
    private HttpURLConnection getConnInstance(URL url, String method)
            throws MalformedURLException, IOException {
        // Every request carries the app id, the access token from UserInfo, a fixed SDK version,
        // the user agent from TelmeVo and a form-urlencoded content type.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        // Connect and read both time out after 40 seconds, which surfaces as
        // SocketTimeoutException and code 317.
        connection.setConnectTimeout(REQUEST_TIME_OUT);
        connection.setReadTimeout(REQUEST_TIME_OUT);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("appid", CommonUtils.getInstence().getAppId());
        connection.setRequestProperty("accessToken", UserInfo.getInstance().getAccessToken());
        connection.setRequestProperty("sdkversion", "1.0.0.0.3");
        connection.setRequestProperty("encode", "true");


        connection.setRequestProperty("User-agent", TelmeVo.getUa());
        connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Accept_Encoding", "utf-8");
        connection.setRequestProperty("Connection", "keep-alive");
        return connection;
    }
}
