/*
 * Fragment that lists order statuses. onActivityCreated copies the saved domain, user name and
 * password into static RequestUrl fields, binds the list and the host activity's title button,
 * then calls get(). get() and Received() each set the static endpoint fields and start a SOAP
 * request object built with this fragment and conf, but only while refu is true; otherwise they
 * show a toast. updateAdapter displays whatever list get() last created.
 */
package com.cy.orderapp.fragmant.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.model.OrderStatus;
import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.SearchOrderActivity;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.OrederReceivedSoap;
import com.cy.orderapp.bean.OrederStatusSoap;
import com.cy.orderapp.fragmant.order.OrderStatusAdapter;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import x.y.afinal.widget.ToastUtil;

@SuppressLint("NewApi")
public class SettingFragment extends Fragment implements View.OnClickListener{
/**
 * 订单状态界面
 */
	
	OrderStatusAdapter adapter;
	public  boolean refu;//网络状态
	RequestUrl conf;
	HomeActivity homeActivity;
	List<OrderStatus> datalist;
	UserDataSharepreference userDataSharepreference;
	BaseApplication baseApplication;
	
	private TextView btn_title_all_other2;
	ListView list_lv;//listView
	private View container;//view窗口
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		// The inflated view is cached in a field, so a later onCreateView call returns the same
		// layout instead of inflating a new one.
		if (container == null) {
			container = inflater.inflate(R.layout.activity_orderstate,
					viewGroup, false);
		}
		
		return container;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {	
		super.onActivityCreated(savedInstanceState);
		userDataSharepreference=new UserDataSharepreference(getActivity());
		// The host must be a HomeActivity, because the fragment uses it for the title button, the
		// progress dialog and the application object.
		homeActivity = (HomeActivity)getActivity();
		baseApplication=(BaseApplication)homeActivity.getApplication();
		conf=new RequestUrl();
		RequestUrl.Domain=userDataSharepreference.getPortNumber();
		RequestUrl.UserName=userDataSharepreference.getUserName();
		RequestUrl.Password=userDataSharepreference.getPassword();
		RequestUrl.ClientName=RequestUrl.UserName;
		initViews();
		initEvents();
		get();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		// The button sits in the activity's title bar, not in this fragment's layout, so it is
		// looked up on homeActivity.
		btn_title_all_other2=(TextView) homeActivity.findViewById(R.id.btn_title_all_other2);
		list_lv=(ListView) container.findViewById(R.id.orderStatuslistView);
	
		

	}
	
	/**
	 * 初始化事件
	 */
	private void initEvents() {
		btn_title_all_other2.setOnClickListener(this);

	}
	//获取订单状态
	public void get() {
		homeActivity.cancelDialog();//关闭进度框
		if (refu) {
			RequestUrl.PointName = "GetStatus";
			// Each call makes a new list, passes it to the request and keeps it in datalist, which
			// is the list updateAdapter later hands to the adapter.
			datalist = new ArrayList<OrderStatus>();
			OrederStatusSoap get = new OrederStatusSoap(homeActivity, this,
					conf, datalist);
			get.start();
		} else {
			ToastUtil.showLong(homeActivity, "亲,无网络连接,请打开网络后再试!");
		}
	}

	//确定收货
	public void Received(String databody) {
		homeActivity.cancelDialog();//关闭进度框
		if (refu) {
			RequestUrl.PointName = "Received";
			// PointName and DataBody are static and shared by every RequestUrl user, so they are
			// set just before this request starts.
			RequestUrl.DataBody = databody;
			OrederReceivedSoap received = new OrederReceivedSoap(
					homeActivity, this, conf);
			received.start();
		} else {
			ToastUtil.showLong(homeActivity, "亲,无网络连接,请打开网络后再试!");
		}

	}
	public void updateAdapter(){
		// The adapter is created on the first call only; later calls swap in the current datalist
		// before notifying.
		if (adapter == null) {
			adapter = new OrderStatusAdapter(homeActivity,
					this, datalist);
			list_lv.setAdapter(adapter);
		}else{
			adapter.setData(datalist);	
		}
		adapter.notifyDataSetChanged();
		homeActivity.cancelDialog();//关闭进度框
	}
	
	
	//单击事件
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_title_all_other2:
				// 跳转至搜索订单页面
				Intent intent = new Intent(homeActivity, SearchOrderActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	

}
