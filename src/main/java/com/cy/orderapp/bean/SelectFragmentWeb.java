/*
 * Posts one SOAP request body over HTTP and hands the reply text to the subclass. doInBackground
 * sends the request on a worker thread and collects the reply into sb. onPostExecute then passes
 * that text to onResponse on the UI thread, or passes "NO" when sb was cleared or stayed empty.
 * The fields are set once in the constructor, and sb is the only state shared between the two
 * thread phases. An AsyncTask runs only once, so each request needs a new instance.
 */
package com.cy.orderapp.bean;

import android.content.Context;
import android.os.AsyncTask;

import com.cy.orderapp.request.NetWorkUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class SelectFragmentWeb extends AsyncTask<Void, Void, Void> {
	private String service, soapAction, request;

	private StringBuilder sb;
	private Context mContext;

	public SelectFragmentWeb(String service, String soapaction, String request,
			Context mContext) {
		this.service = service;
		this.soapAction = soapaction;
		this.request = request;
		sb = new StringBuilder();
		this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			getResponseXml();
		} catch (Exception e) {
			// onPostExecute then reports "NO", once and on the UI thread, also for a reply cut off
			// part way.
			sb = null;
			System.out.println("访问网络异常");
			e.printStackTrace();
		}
		return null;
	}

	private void getResponseXml() throws Exception {
		// A null request skips the network entirely and leaves sb empty, which onPostExecute also
		// reports as "NO".
		if (request != null) {
			System.out.println("网络返回数据方法执行咯>>>>>>>>>>>>>>");
			URL url = new URL(service);
			if (NetWorkUtil.isNetworkAvailable(mContext)) {
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();

				conn.setReadTimeout(11000); // milliseconds
				conn.setUseCaches(false);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// Content-Length counts UTF-8 bytes, not chars, to match the writer below: a
				// request of 10 ASCII characters plus 2 Chinese characters sends 10 + 2 × 3 = 16
				// bytes.
				conn.setRequestProperty("Content-Length",
						Integer.toString(request.getBytes("utf-8").length));
				conn.setRequestProperty("Content-Type",
						"text/xml; charset=utf-8");
				conn.setRequestProperty("SOAPAction", soapAction);

				OutputStream os = conn.getOutputStream();
				OutputStreamWriter osw = new OutputStreamWriter(os, "utf-8");
				osw.write(request);
				osw.flush();
				osw.close();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					InputStreamReader inpu = new InputStreamReader(in, "UTF-8");
					BufferedReader br = new BufferedReader(inpu);
					// readLine drops the line breaks, so a reply sent over several lines arrives
					// as one joined string.
					String line = br.readLine();
					while (line != null) {
						sb.append(line);
						line = br.readLine();
					}
					br.close();
					System.out.println("是不是空啊" + sb.toString());
				} else {
					System.out.println("是不是空啊有木有执行>>>>>>>>>>>>>>");
					sb = null;
				}
				os.close();
				conn.disconnect();
			} else {
				// With no network, onPostExecute reports "NO".
				sb = null;
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// A missing or empty reply is reported as "NO".
		if (null != sb && sb.length() > 0) {
			System.out.println("是不是空啊有木有执行");
			onResponse(sb.toString());
		} else {
			onResponse("NO");
		}

	}

	/**
	 * Receives the response body, or "NO" on any failure, once per request on the UI thread.
	 */
	public abstract void onResponse(String res);
}
