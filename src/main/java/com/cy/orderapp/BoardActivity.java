/*
 * Shows a page in a WebView by POSTing the stored user name and password as a form body to an
 * address built from the saved port setting. onCreate builds the URL and the body once. The
 * refresh button posts the same body again through loadview, and the back button closes the
 * activity. mHandler shows a network-problem toast when it receives a message whose what is 1.
 */
package com.cy.orderapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.orderapp.app.UserDataSharepreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

import x.y.afinal.widget.ToastUtil;

public class BoardActivity extends BaseActivity implements View.OnClickListener
{
	WebView web;
	LinearLayout btn_title_all_back2;
	TextView tv_title_all_title2;
	TextView btn_title_all_other2;
	Context context;
	UserDataSharepreference userDataSharepreference;
	String str_url="";
	/**
	 * Form-body template: onCreate swaps in the URL-encoded user name and password, then appends
	 * the encoded key after "allowkey=". For example, a user name "a b" becomes "username=a+b".
	 */
	String data="username={username}&password={password}&allowkey=";
	Timer timer;
	private Handler mHandler;
	private ProgressDialog activityDialog; // 应用 加载框
	private long timeout = 1000 * 10; // 设置超时 10 秒

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_board);
		context=this;
		mHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == 1)
				{
					ToastUtil.showShort(context, "网络不给力,请稍后再试...");
				}
			}
		};
		
		userDataSharepreference=new  UserDataSharepreference(this);
		// The saved port value is a host plus service path, and it becomes the page address a few
		// lines down.
		str_url=userDataSharepreference.getPortNumber();
		// 未选择仓库、未登录时没有保存的值，按空值处理
		String userName=userDataSharepreference.getUserName();
		String password=userDataSharepreference.getPassword();
		// Each null is turned into "" because replace and URLEncoder.encode would throw on null.
		if(str_url==null) str_url="";
		if(userName==null) userName="";
		if(password==null) password="";
		str_url=str_url.replace("/Service/MobileOrder.asmx", "");
		str_url="http://"+str_url+"/News/Mobile?";
		
		web=(WebView) findViewById(R.id.webView_board);
		
		btn_title_all_back2=(LinearLayout) findViewById(R.id.btn_title_all_back2);
		btn_title_all_other2=(TextView) findViewById(R.id.btn_title_all_other2);
		tv_title_all_title2=(TextView) findViewById(R.id.tv_title_all_title2);
		
		btn_title_all_other2.setText("刷新");
		tv_title_all_title2.setText("信息发布");
		
		btn_title_all_back2.setOnClickListener(this);
		btn_title_all_other2.setOnClickListener(this);

		WebSettings webSettings = web.getSettings();
		try
		{
			// Every value is URL-encoded because the body is sent as
			// application/x-www-form-urlencoded data.
			String as = URLEncoder.encode("YOUR_ALLOW_KEY","utf-8"); 
			data=data.replace("{username}", URLEncoder.encode(userName,"utf-8"));
			data=data.replace("{password}", URLEncoder.encode(password,"utf-8"));
			data+=as;
		}
		catch (UnsupportedEncodingException e)
		{
			
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		// postUrl sends the encoded body bytes as the POST payload instead of putting them in the
		// query string.
		web.postUrl(str_url, EncodingUtils.getBytes(data, "utf-8"));
		// With a WebViewClient set, links followed from the page load inside this WebView rather
		// than in an external browser.
		web.setWebViewClient(new webViewClient());
		web.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{

			}
		});
	}
	private class webViewClient extends WebViewClient {

	}
	/**
	 * Refreshing repeats the original POST with the same credentials, instead of calling reload.
	 */
	private void loadview()
	{
		
		web.postUrl(str_url, EncodingUtils.getBytes(data, "utf-8"));
	}

	@Override
	public void onClick(View v)
	{
		// The back button closes the screen, and the right-hand title button ("刷新", refresh)
		// reposts the page.
		switch (v.getId())
		{
			case R.id.btn_title_all_back2:
				this.finish();
				break;
			case R.id.btn_title_all_other2:
				loadview();
				break;
			default:
				break;
		}
	}
}
