/*
 * Shows a paged list of orders matching a SearchParams received in the launching Intent, loading
 * more as the user reaches the bottom. get() serializes the search to JSON and starts an
 * OrederSearchSoap request. That request calls updataData back with the orders and the total page
 * count. Tapping a row opens OrderDetailActivity for that order's number.
 */
package com.cy.orderapp.fragmant.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.model.Order;
import com.cy.model.SearchParams;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.OrederSearchSoap;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.BaseApplication;
import com.cy.orderapp.util.TitleUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import x.y.afinal.widget.ToastUtil;

public class OrderListActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener , AdapterView.OnItemClickListener
{
	
	OrderListAdapter adapter;
	SearchParams search = new SearchParams();
	List<Order> data = new ArrayList<Order>();
	RequestUrl conf;
	BaseApplication application;
	UserDataSharepreference userDataSharepreference;
	private TextView btn_title_all_other2;
	private TextView goods_noresult;
	private ListView goods_lv;
	/**
	 * Total page count reported by the last search result; until the first result arrives it stays
	 * 0, so no further page is requested.
	 */
	private int pageTotal = 0;
	private LinearLayout goods_updateDate_lay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_lv);
		TitleUtil.setTitle(this, true, "订单列表", null);
		userDataSharepreference = new UserDataSharepreference(this);
		application = (BaseApplication) this.getApplication();
		
		Bundle bundle =  this.getIntent().getExtras();
		if(bundle.containsKey("search"))
		{
			search=(SearchParams) bundle.getSerializable("search");
		}
		
		// Paging always starts at page 1 with 2 orders per page, whatever the incoming search
		// held.
		search.setPageIndex(1);
		search.setPageSize(2);
		
		conf = new RequestUrl();
		RequestUrl.Domain = userDataSharepreference.getPortNumber();
		RequestUrl.UserName = userDataSharepreference.getUserName();
		RequestUrl.Password = userDataSharepreference.getPassword();
		RequestUrl.ClientName = RequestUrl.UserName;
		
		initViews();
		initEvents();
		data = new ArrayList<Order>();
		adapter = new OrderListAdapter(this,this, data);
		goods_lv.setAdapter(adapter);
		get();
		
	}


	
	
	private void initViews() {
		
		btn_title_all_other2 = (TextView) findViewById(R.id.btn_title_all_other2);
		goods_noresult  = (TextView) findViewById(R.id.goods_noresult);
		goods_lv = (ListView) findViewById(R.id.goods_lv);
		goods_updateDate_lay= (LinearLayout) findViewById(R.id.goods_updateDate_lay);
		
		goods_noresult.setVisibility(View.GONE);
		goods_lv.setVisibility(View.VISIBLE);
		
	}

	private void initEvents() 
	{
		btn_title_all_other2.setOnClickListener(this);
		goods_lv.setOnScrollListener(this);
		goods_lv.setOnItemClickListener(this);
	}

	/**
	 * The whole SearchParams, including its page index and size, is the request body sent under
	 * the "Serach2" point name.
	 */
	private void get()
	{
		RequestUrl.PointName = "Serach2";
		Gson gson = new Gson();
		RequestUrl.DataBody = gson.toJson(search);
		OrederSearchSoap get = new OrederSearchSoap(this, conf,data);
		get.start();
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Order m = data.get(position);
		Intent intent = new Intent(this, OrderDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("dh", m.getDh());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	

@Override
public void onScroll(AbsListView listView, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) 
{
}


@Override
public void onScrollStateChanged(AbsListView listView, int scrollState) 
{
  
    // Fires only once scrolling stops with the last row visible. The loading footer doubles as an
    // in-flight guard: while it is visible no further page is asked for, and updataData hides it
    // again. For example, with pageTotal 3 the next page is fetched while pageIndex is 1 or 2;
    // once pageIndex equals 3, the end-of-list toast shows instead.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && listView.getLastVisiblePosition() == listView.getCount() - 1) 
    {
    	if(pageTotal>search.getPageIndex())
    	{
    		if(goods_updateDate_lay.getVisibility() == View.GONE)
    		{
    			goods_updateDate_lay.setVisibility(View.VISIBLE);
    			search.AddPage();
    			get();
    		}
    		
    	}else  ToastUtil.showShort(this, "已到底！");
            
    }

}




/**
 * Result callback for the search: stores the rows and page count, clears the footer guard, then
 * refreshes the list.
 */
public void updataData(List<Order> data, int pageTotal )
{
	this.data = data;
	this.pageTotal = pageTotal;
	goods_updateDate_lay.setVisibility(View.GONE);
	updateAdapter();

}

/**
 * An empty result swaps the list for the no-result text instead of redrawing it.
 */
public void updateAdapter()
{
	
	if(data.size() > 0)
	{
		adapter.notifyDataSetChanged();
	}else 
	{
		goods_noresult.setVisibility(View.VISIBLE);
		goods_lv.setVisibility(View.GONE);
	}
}





}
