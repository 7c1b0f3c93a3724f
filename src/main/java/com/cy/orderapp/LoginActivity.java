/*
 * Shows the login screen, refills it from saved preferences on each resume, and on the login
 * button checks the user name, password and saved store port number before starting a UserLogin
 * request. onCreate must create userDataSharepreference before onResume runs, because onResume
 * reads the saved user name, password and port name from it. initViews writes device and version
 * details into static RequestUrl fields and builds the cySoftRegister that nowLogin hands to
 * UserLogin. nowLogin also sets the static Domain, UserName and Password just before UserLogin is
 * created. Other buttons open the store chooser or the board screen, and back needs two presses
 * within two seconds to end the process.
 */
package com.cy.orderapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.model.cySoftRegister;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.UserLogin;
import com.cy.orderapp.request.NetWorkUtil;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.BaseApplication;
import com.cy.util.Convert;
import com.cy.util.DeviceManager;

import x.y.afinal.app.BaseActivity;
import x.y.afinal.widget.ToastUtil;

/**
 * 登陆
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
	private Activity	activity;
	private View logins;
	private EditText userName, password;
	private EditText path;
	private TextView appVer;
	private TextView  text_ck, text_ck_tip;
	private Intent intent;
	BaseApplication application;
	private TextView tmp_webview;
	private LinearLayout btn_choosestore;

	private cySoftRegister reg;
	private UserLogin userLogin;
	UserDataSharepreference userDataSharepreference;

	@Override
	protected void onCreate( Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Created before initViews and before onResume, since both the field refilling and the
		// login handling read from it.
		userDataSharepreference = new UserDataSharepreference(getActivity());
		activity = this;
 		application = ((BaseApplication) getApplication());

		initViews();
		initEvents();
	}

	 

	private void initViews()
	{
		String ver = GetVersion(this);

		logins = findViewById(R.id.btn_login);
		logins.setOnClickListener(this);

		appVer = (TextView) findViewById(R.id.app_ver);
		text_ck = (TextView) findViewById(R.id.text_ck);
		text_ck_tip = (TextView) findViewById(R.id.text_ck_tip);
		tmp_webview = (TextView) findViewById(R.id.tmp_webview);
		btn_choosestore = (LinearLayout) findViewById(R.id.btn_choosestore_layout);

		userName = (EditText) findViewById(R.id.login_command_ed);
		password = (EditText) findViewById(R.id.login_command_pwd);
		path = (EditText) findViewById(R.id.login_command_path);

		// Appends the version name to the label text already set by the layout, as two spaces, "v"
		// and the version.
		appVer.setText(appVer.getText() + "  v" + ver);
		
		try
		{
			// Screen size and density feed both the static RequestUrl client string and the
			// registration record; with height 1920, width 1080 and 480 dpi the screen part reads
			// "1920*1080/480dpi", and RequestUrl.client puts the model name and a semicolon in
			// front of it.
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels; // 屏幕宽度（像素）
			int height = metric.heightPixels; // 屏幕高度（像素）
			float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
			int densityDpi = metric.densityDpi; // 屏幕密度dpi（120 / 160
												// / 240）
			RequestUrl.client = android.os.Build.MODEL + ";" + height + "*"
					+ width + "/" + densityDpi + "dpi";
			RequestUrl.flag_from = "android:" + android.os.Build.BRAND
					+ ";sdk:" + android.os.Build.VERSION.SDK + ";ver:"
					+ android.os.Build.VERSION.RELEASE;
			RequestUrl.version_client = ver;
			 
			// The registration record holds the device id, OS string, screen, model and version;
			// its id joins the record's own getBm_soft value and the DeviceManager id with an
			// underscore.
			reg = new cySoftRegister();
			DeviceManager dm = new DeviceManager(this);
			reg.setId(reg.getBm_soft() + "_" + dm.getID());
			reg.setOsversion(RequestUrl.flag_from);
			reg.setScreen(height + "*" + width + "/" + densityDpi + "dpi");

			reg.setHardware(android.os.Build.MODEL);
			reg.setVersion(ver);

		} catch (Exception e)
		{

		}
		 
	}

	private void initEvents()
	{
		tmp_webview.setOnClickListener(this);
		btn_choosestore.setOnClickListener(this);
	}


 
	@Override
	public void onResume()
	{
		super.onResume();
		// The flag is set to true just before it is read, so the fields are refilled from
		// preferences on every resume.
		userDataSharepreference.setIsLoginCommand(true);
		if (userDataSharepreference.getIsLoginCommand())
		{
			 
			userName.setText(userDataSharepreference.getUserName());
			password.setText(userDataSharepreference.getPassword());
			path.setText(userDataSharepreference.getPortName());
			
			String portName = userDataSharepreference.getPortName();
			// An empty saved port name hides the store label and shows the prompt instead;
			// otherwise the name is shown after the current-store caption.
			if (Convert.isEmpty(portName)) {
				text_ck_tip.setText("请选择仓库地址");
				text_ck.setVisibility(View.GONE);
				
			} else{
				text_ck_tip.setText("当前选择仓库："); 
				text_ck.setVisibility(View.VISIBLE);
				text_ck.setText(portName);
			}
		}
	}

 

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_choosestore_layout: 
			intent = new Intent(this, ChooseStoreActivity.class);
			startActivity(intent);
			break; 
		case R.id.tmp_webview:
			intent = new Intent(this, BoardActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_login:

			String loginName = userName.getText().toString();
			String pwd = password.getText().toString();
			// The store check uses the saved port number, not the text in the path field, so text
			// typed into that field does not count here.
			String portNumber = userDataSharepreference.getPortNumber();

			// Labels for every empty value are joined, so with user name and password both empty
			// the toast shows the prompt followed by "用户名;密码;", and the method returns before any
			// login starts.
			String missing = "";
			if (Convert.isEmpty(loginName)) {
				missing += "用户名;";
			 
			} 
			if (Convert.isEmpty(pwd)) {
				missing += "密码;";
			 
			}
			if (Convert.isEmpty(portNumber)) {
				missing += "仓库地址;";
			 
			}
			
			 
			if (!Convert.isEmpty( missing ))
			{ 
				ToastUtil.showLong(getActivity() ,"请输入"+missing);
				return;
			}

			nowLogin();
			application.hide(logins);
			 
			break;

		}
	}

	// 点击登录
	@SuppressWarnings("static-access")
	private void nowLogin()
	{
		String userName_val = userName.getText().toString();
		String password_val = password.getText().toString();
		String path_val = userDataSharepreference.getPortNumber();

		// Saves the entered credentials and port number when the login flag is on, otherwise
		// blanks them.
		if (userDataSharepreference.getIsLoginCommand()) {
			userDataSharepreference.setUserName(userName_val);
			userDataSharepreference.setPassword(password_val);
			userDataSharepreference.setPortNumber(path_val);
		} else {
			userDataSharepreference.setUserName("");
			userDataSharepreference.setPassword("");
			userDataSharepreference.setPortNumber("");
		}

		// Without a network only a toast is shown and no request is made; the preferences above
		// are written either way.
		if (!NetWorkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络不可用，请检查网络", Toast.LENGTH_SHORT).show();

		} else {

			RequestUrl conf = new RequestUrl();
			// The static RequestUrl fields are filled before UserLogin is built with conf and reg,
			// so they hold this login's domain, user and password when it starts; ClientName
			// repeats the user name.
			RequestUrl.Domain = path_val;
			RequestUrl.UserName = userName_val;
			RequestUrl.Password = password_val;
			RequestUrl.ClientName = RequestUrl.UserName;
			RequestUrl.PointName = "Register";

			userLogin = new UserLogin(activity, conf, reg);
			userLogin.start();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// No case handles any id, so a checked change has no effect.
		int id = buttonView.getId();
		switch (id)
		{
		 
		default:
			break;
		}

	}

	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; 0 until the first
	 * such press.
	 */
	long exitTime = 0;

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event)
	{

		// A back press more than 2000 ms after the recorded one shows the prompt and records the
		// time, while one within 2000 ms ends the process; presses at t and t+1500 exit, but t and
		// t+2500 only show the prompt again. Back is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{ 
			if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
				Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				System.exit(0); 
			} 
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
}
