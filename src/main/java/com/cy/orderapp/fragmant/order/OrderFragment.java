/*
 * Shows the user's current order cart as a pull-to-refresh list, with a goods search bar above it
 * and a submit bar below it. get() starts an OrderCartSoap request, and that request hands the
 * fetched bill back through updateAdapter, which swaps the list, the total and the submit label.
 * The search bar takes its search type from a popup and keeps it in UserDataSharepreference. The
 * typed text becomes a SearchParams that is passed to GoodsActivity. add() sends every cart line
 * through Add, and UpGoods sends a single line through UpdateGoods.
 */
package com.cy.orderapp.fragmant.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cy.model.Order;
import com.cy.model.OrderBill;
import com.cy.model.SearchParams;
import com.cy.model.goods;
import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.SearchGoodsActivity;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.Add;
import com.cy.orderapp.bean.OrderCartSoap;
import com.cy.orderapp.bean.UpdateGoods;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.BaseApplication;
import com.cy.orderapp.util.widget.TelListView;
import com.cy.util.Convert;
import com.cy.util.FDUnitUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import x.y.afinal.widget.ToastUtil;

@SuppressLint("NewApi")
public class OrderFragment extends  Fragment implements View.OnClickListener,AdapterView.OnItemClickListener, TelListView.OnRefreshListener
{
	
	
	PopupWindow popupWindow;
	OrderAdapter adapter;
	SearchParams search = new SearchParams();
	OrderBill bill = new OrderBill();
	List<goods> data = new ArrayList<goods>();
	Order head = new Order();
	RequestUrl conf;
	HomeActivity homeActivity;
	UserDataSharepreference userDataSharepreference;
	private Button submit_btn;
	private LinearLayout hint_lay;
	private LinearLayout bottom_lay;
	public boolean refu;
	private Button QRcode_btn;
	private Button select_btn;
	private TextView order_sum_je;
	private LinearLayout goods_search_input_fix;
	private LinearLayout goods_search_type_span;
	private TextView goods_search_type_txt;
	private TextView goods_search_type_v;
	private EditText goods_search_txt;
	private TextView goods_search_input_icon;
	private String str_type="none";
	private TelListView order_lv;
	BaseApplication application;
	/**
	 * Root view cached across onCreateView calls; initViews looks up every widget in it, so it
	 * must exist before onActivityCreated runs.
	 */
	private View container1;
	

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflation happens only on the first call. Later calls return the same view, so the
		// widget fields set in initViews keep pointing at what is on screen.
		if (container1 == null) {
			container1 = inflater.inflate(R.layout.fragment_tab_order, container, false);
			 Log.e("DDDD", "DDDDD-----------》》》》》》》");
		}
		return container1;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		userDataSharepreference = new UserDataSharepreference(getActivity());
		homeActivity = (HomeActivity) getActivity();
		application  =  (BaseApplication) homeActivity.getApplication();
		conf = new RequestUrl();
		// RequestUrl's connection fields are static and shared by every request object, so they
		// are loaded from the stored login before any request starts.
		RequestUrl.Domain = userDataSharepreference.getPortNumber();
		RequestUrl.UserName = userDataSharepreference.getUserName();
		RequestUrl.Password = userDataSharepreference.getPassword();
		RequestUrl.ClientName = RequestUrl.UserName;
		
		initViews();
		initEvents();
		
		// The adapter gets the same list object as data, so the data.clear() in onRefresh empties
		// what the adapter shows, and tells it so, until updateAdapter swaps in a new list.
		adapter = new OrderAdapter(homeActivity, this, application, data, userDataSharepreference);
		order_lv.setAdapter(adapter);
		
		get();
		
	}
	
	
/**
 * The advanced-search choice opens SearchGoodsActivity and is never saved as the search type. Any
 * other choice is shown on the type label, saved, and used to set the keyboard.
 */
private void SearchGoods() {
	if(str_type.equals("高级查询"))
	{
		Intent intent = new Intent(homeActivity, SearchGoodsActivity.class);
		homeActivity.showLodingAlert();
		startActivity(intent);
	}else
	{
		goods_search_type_txt.setText(str_type);
		userDataSharepreference.setGoodsSearchType(str_type);
		setSearchInputType();
	}
	}
	





/**
 * Reads the saved type rather than str_type. The keyboard resets to text, and switches to digits
 * only for the code ("编码") and barcode ("条码") types; a null type keeps text input.
 */
private void setSearchInputType() {
	String str=userDataSharepreference.getGoodsSearchType();
	goods_search_txt.setInputType(InputType.TYPE_CLASS_TEXT);
	if(str!=null)
	{
		if(str.equals("编码")||str.equals("条码"))
		goods_search_txt.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
}

private void initViews() {
	QRcode_btn = (Button) container1.findViewById(R.id.QRcode_btn);
	
	goods_search_input_fix = (LinearLayout) container1.findViewById(R.id.goods_search_input_fix);
	goods_search_type_span = (LinearLayout) container1.findViewById(R.id.goods_search_type_span);
	goods_search_type_v = (TextView) container1.findViewById(R.id.goods_search_type_v);
	goods_search_type_txt  = (TextView) container1.findViewById(R.id.goods_search_type_txt);
	goods_search_txt = (EditText) container1.findViewById(R.id.goods_search_txt);
	order_lv = (TelListView) container1.findViewById(R.id.order_lv);
	
	submit_btn = (Button) container1.findViewById(R.id.submit_btn);
	goods_search_input_icon = (TextView) container1.findViewById(R.id.goods_search_input_icon);
	order_sum_je = (TextView) container1.findViewById(R.id.order_sum_je);
	hint_lay = (LinearLayout) container1.findViewById(R.id.hint_lay); 
	bottom_lay = (LinearLayout) container1.findViewById(R.id.bottom_lay); 
	
	order_sum_je.setText("0");
	
}

private void initEvents() {
	QRcode_btn.setOnClickListener(this);
	order_lv.setonRefreshListener(this);
	order_lv.setOnItemClickListener(this);
	submit_btn.setOnClickListener(this);
	goods_search_input_fix.setOnClickListener(this);
	goods_search_input_icon.setOnClickListener(this);
	goods_search_type_span.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The popup is built on the first tap and kept for later taps. On that first tap it is
			// shown at offset (-9, -1), so the isShowing check below skips the second show. Later
			// taps show it at offset 0.
			if(popupWindow==null){
			View item_pop= LayoutInflater.from(homeActivity).inflate(R.layout.pop_goodssearch,null);
			popupWindow = new PopupWindow(item_pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(goods_search_type_span, -9	, -1);
			
			item_pop.findViewById(R.id.goods_search_bm).setOnClickListener(
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The tapped option's own label becomes str_type, so the string
							// comparisons in SearchGoods and onClick only match if the layout text
							// is exactly those labels.
							str_type=((TextView)v).getText().toString();
							popupWindow.dismiss();
							SearchGoods();
						}
					});
			item_pop.findViewById(R.id.goods_search_barcode).setOnClickListener(
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							str_type=((TextView)v).getText().toString();
							popupWindow.dismiss();
							SearchGoods();
						}
					});
			item_pop.findViewById(R.id.goods_search_mc).setOnClickListener(
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							str_type=((TextView)v).getText().toString();
							popupWindow.dismiss();
							SearchGoods();
						}
					});	
			item_pop.findViewById(R.id.goods_search_zjm).setOnClickListener(
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							str_type=((TextView)v).getText().toString();
							popupWindow.dismiss();
							SearchGoods();
						}
					});	
			item_pop.findViewById(R.id.goods_search_gaoji).setOnClickListener(
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							str_type=((TextView)v).getText().toString();
							popupWindow.dismiss();
							SearchGoods();
						}
					});	
			
		}
			if(!popupWindow.isShowing())
				popupWindow.showAsDropDown(goods_search_type_span, FDUnitUtil.dp2px(homeActivity, 0), FDUnitUtil.dp2px(homeActivity, 0));
			
		}
	});
	// Restores the saved type, or saves "编码" as the default. This leaves a non-null stored type,
	// which onClick relies on when it calls equals on it.
	if(!Convert.isEmpty(userDataSharepreference.getGoodsSearchType())){
		str_type= userDataSharepreference.getGoodsSearchType();
		goods_search_type_txt.setText(str_type);
	}else 
	{
		str_type ="编码";
		userDataSharepreference.setGoodsSearchType(str_type);
	}
	setSearchInputType();
}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("片段运行", "片段运行运行运行-----------》》》》》》》");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("片段暂停", "片段暂停-----------》》》》》》》");
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	
/**
 * True when at least one of code, name, barcode or mnemonic is non-empty. onClick builds a fresh
 * SearchParams holding a single field, so an empty input box fails the check.
 */
private Boolean check()
{
	Boolean rs=false;
	if(!Convert.isEmpty(search.getBm()))
		rs=true;
	if(!Convert.isEmpty(search.getMc()))
		rs=true;
	if(!Convert.isEmpty(search.getAll_bracode()))
		rs=true;
	if(!Convert.isEmpty(search.getZjm()))
		rs=true;
	return rs;
}






/**
 * Sends one edited cart line. For example, a single item becomes the DataBody "{body:[{...}]}",
 * with any single quotes removed from the JSON first. A null item only shows a toast.
 */
public void UpGoods(goods _goods)
{
	
	if(_goods!=null)
	{
		List<goods> list = new ArrayList<goods>();
		list.add(_goods);
		Gson gson = new Gson();
		String str = gson.toJson(list);
		RequestUrl.PointName = "Update";
		RequestUrl.DataBody = "{body:" + str.replace("'", "") + "}";
		UpdateGoods updateGoods = new UpdateGoods(homeActivity, this, conf);
		updateGoods.start();
	}else ToastUtil.showLong(homeActivity, "请选择商品!");
}


	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.QRcode_btn:
				homeActivity.QRcode();
				application.hide(QRcode_btn);
				break;
			case R.id.goods_search_input_icon:


				// The box is cleared as soon as it is read, whether or not the search goes ahead.
				String str_value = goods_search_txt.getText().toString().trim();
				goods_search_txt.setText("");
				String str = userDataSharepreference.getGoodsSearchType();
				if(str.equals("none"))
				{
					SearchGoods();
					break;
				}else
				{
					// Each known type puts the text into its own field. If the stored type matches
					// none of these labels, the previous search object is reused unchanged.
					if(str.equals("编码"))
					{
						search = new SearchParams();
						search.setBm(str_value);
					}else
						if(str.equals("条码"))
					{
						search = new SearchParams();
						search.setAll_bracode(str_value);
					}else 
						if(str.equals("名称"))
					{
						search = new SearchParams();
						search.setMc(str_value);
					}else 
						if(str.equals("助记码"))
					{
						search = new SearchParams();
						search.setZjm(str_value);
					}
				}

				// The search parameters travel to GoodsActivity as a Serializable extra under the
				// key "search".
				if(check())
				{
					homeActivity.showLodingAlert();
					Intent intent = new Intent(homeActivity, GoodsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("search", search);
					intent.putExtras(bundle);
					startActivity(intent);
				}else
				{
					ToastUtil.showLong(homeActivity,"查询条件不能为空；\n请输入任意一项查询条件。");
				}	
				
				break;
			case R.id.submit_btn:
				add();
				application.hide(submit_btn);
					
				break;


		default:
			break;
		}
		
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row, so item positions start at 1
		goods _goods = data.get(position - 1);
		Intent intent = new Intent(homeActivity, OrderContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("goods", _goods);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	
	/**
	 * Shows the adapter's computed total as plain text.
	 */
	public void sumje()
	{
		order_sum_je.setText(new StringBuilder().append(adapter.getSumJe()).toString());
	}
	
	/**
	 * Callback for the fetched cart. A non-empty body becomes both data and the adapter's list, so
	 * the indexes in onItemClick match the rows on screen. A bill whose head flag is "1" labels
	 * the button as a resubmit; any other flag labels it as a first submit. An empty body hides
	 * the list and bottom bar and shows the hint layout. Either way, the pull-to-refresh header is
	 * closed.
	 */
	public void updateAdapter(OrderBill sbill)
	{
		bill = sbill;
		if(bill.body.size()>0)
		{
			data = bill.body;
			order_lv.setVisibility(View.VISIBLE);
			hint_lay.setVisibility(View.GONE);
			bottom_lay.setVisibility(View.VISIBLE);
			adapter.setData(bill.body);
			adapter.notifyDataSetChanged();
			sumje();
			if(bill.head.getFlag_submited().equals("1"))
			{
				
				submit_btn.setText("重提交");
			}else 
			{
				
				submit_btn.setText("预提交");
			}
			
		}else
		{
			order_lv.setVisibility(View.GONE);
			hint_lay.setVisibility(View.VISIBLE);
			bottom_lay.setVisibility(View.GONE);
			
		}
		
		
		order_lv.onRefreshComplete();
	}
	
	
	public void get()
	{
		// Any loading dialog opened by an earlier screen action is closed before a request is
		// made.
		homeActivity.cancelDialog();
		// refu is public and set from outside; when false no request is sent, a no-network toast
		// is shown and a pulled refresh header is closed.
		if (refu) 
		{
			// PointName and DataBody are shared statics overwritten by every request in this
			// screen, so they are set immediately before the matching object is started.
			RequestUrl.PointName = "Get2";
			RequestUrl.DataBody= "{flag:'0'}";
			OrderCartSoap get = new OrderCartSoap(homeActivity, this, conf);
			get.start();
		}else 
		{
			ToastUtil.showLong(homeActivity, "亲,无网络连接,请打开网络后再试!");
			order_lv.onRefreshComplete();
		}
	}


	
	/**
	 * Submits the lines the adapter currently holds. The head carries the order number from the
	 * last fetched bill and a fixed note marking the phone app as the source. An empty cart only
	 * shows a toast.
	 */
	private void add() {

		List<goods> datas = adapter.getData();
		if (datas.size() > 0) 
		{
			Gson gson = new Gson();
			String str = gson.toJson(datas);
			RequestUrl.PointName = "Add";
			RequestUrl.DataBody = "{body:" + str.replace("'", "") + ",head:{dh:'"+bill.head.getDh()+"',bz:'来自手机APP'}}";
			Add add = new Add(homeActivity,submit_btn, conf);
			add.start();
			
		} else 
		{
			ToastUtil.showLong(homeActivity, "您还未订购商品，请先选订商品!");
		}
	}



	/**
	 * Empties the shown list at once; it stays blank until updateAdapter delivers the new cart, or
	 * until get closes the header when refu is false.
	 */
	@Override
	public void onRefresh() {
		Log.e("片段刷新", "片段刷新-----------》》》》》》》");
		data.clear();
		adapter.notifyDataSetChanged();
		get();
		
	}



	@Override
	public void onStop() {
		Log.e("片段停止", "片段停止停止-----------》》》》》》》");
	    super.onStop();
    }
}
