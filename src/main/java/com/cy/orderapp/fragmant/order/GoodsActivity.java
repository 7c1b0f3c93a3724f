/*
 * Shows a paged goods list for search parameters passed in the starting Intent. It opens an item's
 * detail or picture screen and sends update or delete requests for a goods item. onCreate reads
 * the extras into search, copies the saved port, user name and password into RequestUrl's statics,
 * and binds an adapter over data. onResume resets to page 1 and calls get(), which sets
 * RequestUrl's point name and JSON body and starts a GoodsSearchSoap. updataData takes a result
 * list and a page count. Scrolling to the last row loads the next page while pageTotal allows, and
 * the two callbacks switch the adapter's cart display.
 */
package com.cy.orderapp.fragmant.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.model.SearchParams;
import com.cy.model.goods;
import com.cy.orderapp.BaseActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.GoodsSearchSoap;
import com.cy.orderapp.bean.OrederDeleteSoap;
import com.cy.orderapp.bean.OrederUpdateSoap;
import com.cy.orderapp.interfaces.WebServiceCallBack;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.TitleUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import x.y.afinal.widget.ToastUtil;

/**
 * 商品列表
 */
public class GoodsActivity  extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,WebServiceCallBack{
	
	SearchParams  search = new SearchParams(); 
	
	GoodsListAdapter adapter ; 
	
	private LinearLayout btn_title_all_back2;
	private TextView btn_title_all_other2;
	private TextView  goods_noresult;
	private ListView goods_lv;
 
	private LinearLayout goods_updateDate_lay;
	UserDataSharepreference userDataSharepreference; 
	String bm_barcode = "" ;
	RequestUrl conf;
	
	String path = "" ;
	ArrayList<String> list;
	String title ="商品列表";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{  
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_lv);
		userDataSharepreference = new UserDataSharepreference(this);
		Bundle bundle = getIntent().getExtras();
		// The Intent must carry extras, since getExtras() is used without a null check. Each key
		// is optional and overrides a default.
		if(bundle.containsKey("search"))
		{
			search = (SearchParams)bundle.getSerializable("search");
		}
		// Applied after the "search" extra, so this value replaces the barcode inside a passed
		// search.
		if(bundle.containsKey("bm_barcode"))
		{
			search.setBm_barcode(bundle.getString("bm_barcode"));
		}
		if(bundle.containsKey("path"))
		{
			search.setPath(bundle.getString("path"));
		}
		if(bundle.containsKey("title"))
		{
			title = bundle.getString("title");
		}
		TitleUtil.setTitle(this, true, title, null);
		conf = new RequestUrl();
		// These fields are static, so the credentials apply to every request built afterwards
		// anywhere in the app.
		RequestUrl.Domain = userDataSharepreference.getPortNumber();
		RequestUrl.UserName =userDataSharepreference.getUserName() ;
		RequestUrl.Password = userDataSharepreference.getPassword();
		RequestUrl.ClientName = RequestUrl.UserName;
		
		initViews();
	    initEvents();
	    // The adapter is bound to this list, and get() passes the same field to GoodsSearchSoap.
	    data = new ArrayList<goods>();
	    adapter = new GoodsListAdapter(this, data);
	    
	    goods_lv.setAdapter(adapter);
	}
	int page = 1;
	List<goods> data = new ArrayList<goods>();
	
    private void initViews()
    {
 
		btn_title_all_back2 = (LinearLayout) findViewById(R.id.btn_title_all_back2);
		goods_noresult = (TextView)findViewById(R.id.goods_noresult);
		goods_lv = (ListView)this.findViewById(R.id.goods_lv);
		goods_updateDate_lay = (LinearLayout)findViewById(R.id.goods_updateDate_lay);
		goods_noresult.setVisibility(View.GONE);
		goods_lv.setVisibility(View.VISIBLE);
    }
    private void initEvents()
    {
    	btn_title_all_back2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}); 
    	
    	goods_lv.setOnScrollListener(this);
    	goods_lv.setOnItemClickListener(this);
    }
    
    
    private void get()
    {
    	// Overwrites the shared static point name and body. The whole search object, including its
    	// current page index, is serialised as the body.
    	RequestUrl.PointName = "Goods2";
		Gson gson = new Gson();
		RequestUrl.DataBody = gson.toJson(search);
		GoodsSearchSoap get = new GoodsSearchSoap(this, conf,data);
		get.start();
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_all_other2:
				get();
				break;
			default:
				break;
		}
	}
	
	public void updataData(List<goods> data , int pageTotal)
	{
		this.data = data;
		this.pageTotal = pageTotal;
		goods_updateDate_lay.setVisibility(View.GONE);
		// A single result opens its detail screen directly and closes this list, instead of
		// showing a one-row list.
		if(data.size() ==1)
		{
			ShowGoodsDetail(data.get(0),true);
		}
		else
		{
			updateAdapter();
		}
	}
	/**
	 * Stays 0 until updataData runs, so no further page loads before the first result.
	 */
	private int pageTotal = 0 ;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling stops with the last row visible. For example, pageTotal 3
		// at page index 2 requests page 3, while at page 3 of 3 the end toast shows; a one-page
		// result shows no toast.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()-1)
		{
			if(pageTotal>search.getPageIndex())
			{
				// The footer's visibility acts as an in-flight flag. It is shown here and hidden
				// in updataData, so a repeated scroll cannot request another page while one is
				// loading.
				if(goods_updateDate_lay.getVisibility() == View.GONE)
				{
					goods_updateDate_lay.setVisibility(View.VISIBLE);
					search.AddPage();
					get();
				}
			}
			else
			{
				if(pageTotal >1)
				{
					ToastUtil.showShort(this, "已到底！");
				}
			}
		}
	}
	
	private void updateAdapter()
	{
		// An empty list hides the ListView and shows the no-result text instead.
		if(data.size()>0)
		{
			adapter.notifyDataSetChanged();
		}
		else
		{
			goods_noresult.setVisibility(View.VISIBLE);
			goods_lv.setVisibility(View.GONE);
		}
	}
	public void Add(goods _goods)
	{
		RequestUrl.PointName = "Update";
		Gson gson = new Gson();
		List<goods> list = new ArrayList<goods>();
		list.add(_goods);
		// Sends a one-element JSON array under the key body, e.g. {body:[{...}]}.
		RequestUrl.DataBody = "{body:"+gson.toJson(list)+"}";
		OrederUpdateSoap up = new OrederUpdateSoap(this, conf);
		up.start();
	}
	public void Delete(goods _goods)
	{
		RequestUrl.PointName = "Delete";
		// The id is concatenated unquoted into the body text.
		RequestUrl.DataBody = "{id_sp:"+_goods.getId_sp()+"}";
		OrederDeleteSoap soap = new OrederDeleteSoap(this, conf);
		soap.start();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's own list, so the item is read from there rather than from
		// the data field.
		goods _goods = adapter.data.get(position);
		ShowGoodsDetail(_goods, false);
	}
	public void ShowGoodsDetail(goods _goods , boolean isclose)
	{
		Intent intent = new Intent(this,OrderContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("goods", _goods);
		intent.putExtras(bundle);
		startActivity(intent);
		if(isclose)
		{
			finish();
		}
	}
	
	public void ShowGoodsPic(String pic)
	{
		Intent intent = new Intent(this,ImageViewActivity.class);
		intent.putExtra("path",pic);
		startActivity(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each time the screen becomes visible, including right after onCreate, the list is
		// cleared and refetched from page 1.
		search.setPageIndex(1);
		data.clear();
		adapter.notifyDataSetChanged();
		goods_lv.setSelection(0);
		get();
	}
	@Override
	public void onUpdateCallBack() {
		// Sets the adapter's cart label to blue "修改" text and its goods flag to true;
		// onDeleteCallBack below hides the cart view and sets the flag to false.
		adapter.setCartText("修改", Color.BLUE);
		adapter.setGoods(true);
	}
	@Override
	public void onDeleteCallBack() {
		adapter.setCartGone();
		adapter.setGoods(false);
	}
}
