/*
 * Runs one form-encoded POST per execute(). onPreExecute can show a progress dialog.
 * doInBackground asks the subclass for the URL and parameters, sends them, and reads the whole
 * reply as UTF-8 text. onPostExecute hides the dialog and passes the text to result(). Any failure
 * gives an empty string instead of an exception, and a timeout also notifies MyTimeOutHandler.
 * getUrl and getMapRequest run on the background thread; getIsShowProgressDialog and result run on
 * the UI thread.
 */
package com.zalneria.httpBase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zalneria.log.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POST 请求基类：execute("") 启动，把 getMapRequest() 以表单(UTF-8)提交到 getUrl()，
 * 在主线程把应答内容交给 result()，失败时交空字符串。
 */
public abstract class MyHttpBasePostAsyncTask extends AsyncTask<String, Integer, String> {
    private static final int CONNECT_TIME_OUT = 10 * 1000;//连接超时 10s
    private static final int READ_TIME_OUT = 10 * 1000;//读取超时 10s

    protected Context mContextAt = null;
    private String mStrApiName = "";
    private ProgressDialog mProgressDialog = null;

    public MyHttpBasePostAsyncTask(Context context, String apiName) {
        mContextAt = context;
        mStrApiName = apiName;
    }

    protected abstract String getUrl();

    protected abstract boolean getIsShowProgressDialog();

    protected abstract Map<String, Object> getMapRequest();

    protected abstract void result(String strResults);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (getIsShowProgressDialog()) {
            Context context = mContextAt;
            // Tab 里的子 Activity 没有自己的窗口，对话框建在父 Activity 上
            if (context instanceof Activity && ((Activity) context).getParent() != null) {
                context = ((Activity) context).getParent();
            }
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            String strUrl = getUrl();
            Map<String, Object> mapRequest = getMapRequest();
            MyLog.i(this, mStrApiName + " url: " + strUrl);
            MyLog.i(this, mStrApiName + " params: " + mapRequest);

            // The body is encoded before connecting, so an encoding failure ends the call without
            // opening a connection. For example, {a=1, b=x y} becomes a=1&b=x+y, in the map's
            // iteration order.
            byte[] body = myEncodeParams(mapRequest).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(strUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);
            // setDoOutput(true) must come before getOutputStream(). Closing the stream completes
            // the request body before the reply is read.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            // getInputStream throws for HTTP error statuses, so such replies land in the general
            // catch and yield an empty string.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The reply is read in 4 KB chunks until -1 and decoded once at the end, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            String strResults = new String(bos.toByteArray(), "UTF-8");
            MyLog.i(this, mStrApiName + " answer: " + strResults);
            return strResults;
        } catch (SocketTimeoutException e) {
            //连接或读取超时
            MyLog.e(this, mStrApiName + " time out: " + e);
            // The timeout catch sits before the general Exception catch, so only timeouts post the
            // timeout message. The caller still gets an empty string.
            MyTimeOutHandler.sendTimeOutMessage();
            return "";
        } catch (Exception e) {
            MyLog.e(this, mStrApiName + " failed: " + e);
            return "";
        } finally {
            // disconnect runs on every path, including the early returns from both catches.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String strResults) {
        super.onPostExecute(strResults);
        // mProgressDialog stays null when getIsShowProgressDialog() returned false, so this check
        // skips the dismiss in that case.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        result(strResults);
    }

    /**
     * 把参数拼到 url 后面（?k=v&k2=v2），参数为空时原样返回
     */
    protected String setUrlParamsa(String url, Map<String, Object> params) {
        // A null or empty map returns the url unchanged, with no trailing "?". Otherwise {page=2}
        // turns a/b into a/b?page=2.
        if (params == null || params.isEmpty()) {
            return url;
        }
        try {
            return url + "?" + myEncodeParams(params);
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    //k=v&k2=v2，UTF-8 编码；params 为 null 时返回空串
    private static String myEncodeParams(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append("=");
                // String.valueOf turns a null value into the text "null", so the pair is sent as
                // k=null rather than skipped.
                sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
