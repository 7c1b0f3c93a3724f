/*
 * Base for SOAP calls: a subclass supplies the service address, SOAPAction and request XML, starts
 * the task, and implements onResult. doInBackground posts the request and gathers the whole reply
 * text into sBuilder. onPostExecute then passes that text to onResult on the UI thread. If nothing
 * was gathered, because the request string was null, the call failed or the reply was empty, it
 * passes "error" instead. The form-post helpers use a session field that every instance shares
 * through a static.
 */
package com.cy.orderapp.bean;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 将参数（方法地址、参数集合）做http链接 参数说明: 如果传入非空，说明不需要提交Session,session为空需要提交session
 */
public abstract class CySoap extends AsyncTask<String, Integer, Void> {
    /**
     * Static, so its value is shared by every CySoap instance rather than held per request.
     */
    private static String PHPSESSID = null;
    /**
     * Both values are in milliseconds: 10 seconds to connect and 10 seconds of read inactivity,
     * applied in getResponseXml.
     */
    public static final int TIMEOUT_CONNECTION = 10000;
    public static final int TIMEOUT_SOCKET = 10000;
    private static String TASK = "CySoap_Task";
    /**
     * Each task instance collects into its own builder; an AsyncTask can execute only once, so the
     * builder never needs clearing between runs.
     */
    private StringBuilder sBuilder;
    private String serviceAddress = "";// 请求的地址
    private String soapAction = ""; // 方法--点
    private String requestStr = "";// 参数集合或者字符串

    public CySoap(String service, String soapaction, String request) {
        this.serviceAddress = service;
        this.soapAction = soapaction;
        this.requestStr = request;
        this.sBuilder = new StringBuilder();

    }

    private void callhttp() {
        if (PHPSESSID == null) {
            String str_url = serviceAddress.replace(
                    "/Service/MobileOrder.asmx", "");
            str_url += "/News/Mobile";
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("username", "USERNAME_PLACEHOLDER"));
            params.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));
            params.add(new BasicNameValuePair("allowkey", "ALLOWKEY_PLACEHOLDER"));
            http(str_url, params);

        } else {
            String str_url = serviceAddress.replace(
                    "/Service/MobileOrder.asmx", "");
            str_url += "/";
            http(str_url, null);
        }
    }

    public void http(String str_url, List<NameValuePair> params) {

        HttpResponse response;
        HttpEntity entity;
        DefaultHttpClient httpclient = null;
        HttpPost httppost = null;

        // A null parameter list is replaced by an empty one, so an empty form body is still
        // posted.
        if (params == null)
            params = new ArrayList<NameValuePair>();
        try {
            httppost = new HttpPost(str_url);
            HttpEntity httpenttity = new UrlEncodedFormEntity(params, "UTF-8");
            httppost.setEntity(httpenttity);
            httppost.setHeader("User-Agent", "Mobile");

            httpclient = new DefaultHttpClient();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            response = httpclient.execute(httppost);
            response.getAllHeaders();
            // Only a 200 response has its entity read to a string.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                entity = response.getEntity();
                EntityUtils.toString(entity);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void getResponseXml() throws Exception {

        String soap = requestStr;
        // A null request string skips the network entirely, leaving sBuilder empty so onResult
        // receives "error".
        if (soap != null) {
            System.out.println("网络返回数据方法执行咯>>>>>>>>>>>>>>");
            URL url = new URL(serviceAddress);
            URLConnection conn = url.openConnection();
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setReadTimeout(TIMEOUT_SOCKET);
            conn.setConnectTimeout(TIMEOUT_CONNECTION);
            // The length is counted in UTF-8 bytes to match the writer below; for example, "é"
            // counts as 2 bytes, not 1 character.
            conn.setRequestProperty("Content-Length", Integer.toString(soap.getBytes("UTF-8").length));
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", soapAction);

            OutputStream os = conn.getOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(os, "utf-8");
            osw.write(soap);
            osw.flush();
            osw.close();

            System.out.println("网络返回数据方法执行咯<<<<<<<<<<<<<<<<<<<<<<<<<<<");
            // readLine drops line breaks, so the reply is joined into one line; the stream is
            // decoded with the platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = br.readLine();
            while (line != null) {
                sBuilder.append(line);
                System.out.println(sBuilder.toString() + "网络返回数据");

                line = br.readLine();
            }
            br.close();

        }

    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            System.out.println(serviceAddress+"DDD" + soapAction+"FFF"+requestStr);
            getResponseXml();
        } catch (Exception e) {
            // A reply cut off part way is no reply: onPostExecute reports "error".
            sBuilder.setLength(0);
            System.out.println("异常出现");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCancelled(Void result) {
        super.onCancelled(result);
    }

    /** 执行完之后 */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // A subclass cannot tell a literal reply of "error" from this failure marker.
        if (sBuilder == null || sBuilder.length() == 0) {
            System.out.println(sBuilder + "字符串是空");
            onResult("error");
        } else {
            System.out.println(sBuilder + "字符串是不不不不u空");
            onResult(sBuilder.toString());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Called on the UI thread with either the full reply text or "error".
     */
    public abstract void onResult(String response);

}
