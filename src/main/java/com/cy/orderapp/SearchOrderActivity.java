/*
 * Collects order search conditions and opens OrderListActivity with them as the SearchParams extra
 * "search". Text fields are copied in check at click time. The day range and status are set from
 * two list dialogs opened through showDialog, which the platform builds via onCreateDialog once
 * per id and then reuses. The defaults set in onCreate mean a search sent without touching the
 * dialogs asks for the last 7 days and status code "2".
 */
package com.cy.orderapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.model.SearchParams;
import com.cy.orderapp.fragmant.order.OrderListActivity;
import com.cy.orderapp.util.TitleUtil;

import x.y.afinal.widget.ToastUtil;

public class SearchOrderActivity extends Activity implements View.OnClickListener {
	 
	private TextView btn_title_all_other2; 
	 private Context context;

	private LinearLayout search_order_day_params;
	private TextView search_order_day_val; 
	
	private LinearLayout search_order_status_params;
	private TextView search_order_status_val; 
	
	private EditText search_goods_bm, search_goods_mc,
	search_goods_barcode, search_order_dh  ; 
	private SearchParams search = new SearchParams();
	
	@Override
	protected void onCreate( Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_order);
		TitleUtil.setTitle(this, true, "发货查询", "查询");
		
			 
		// These defaults stay in place until a dialog choice replaces them.
		search.setDays("7"); //最近7天
		search.setFlag("2"); //全部
		context = this;
		initViews();
		initEvents(); 
	}

	private void initViews() {  
		search_goods_bm = (EditText) findViewById(R.id.search_order_goods_bm);
		search_goods_mc = (EditText) findViewById(R.id.search_order_goods_mc);
		search_goods_barcode = (EditText) findViewById(R.id.search_order_goods_barcode);
		search_order_dh = (EditText) findViewById(R.id.search_order_dh);
		
		btn_title_all_other2 = (TextView) findViewById(R.id.btn_title_all_other2);
		search_order_day_params = (LinearLayout) findViewById(R.id.search_order_day_params);
		search_order_status_params = (LinearLayout) findViewById(R.id.search_order_status_params);
		
		
		search_order_day_val = (TextView) findViewById(R.id.search_order_day_val);
		search_order_status_val = (TextView) findViewById(R.id.search_order_status_val);
	} 

	private void initEvents() {     
		btn_title_all_other2.setOnClickListener(this);
		search_order_day_params.setOnClickListener(this);
		search_order_status_params.setOnClickListener(this);
		
	}

	/**
	 * Copies the four trimmed field values into search and returns true without testing them, so
	 * empty fields are sent as empty strings.
	 */
	private Boolean check(){ 
		//必须获取输入的条件
		search.setBm(search_goods_bm.getText().toString().trim());
		search.setMc(search_goods_mc.getText().toString().trim());
		search.setAll_bracode( search_goods_barcode.getText().toString().trim());
		search.setDh(search_order_dh.getText().toString().trim());
		
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.search_order_day_params:  
			// The dialog id is the clicked layout's view id, which onCreateDialog maps to the
			// matching builder.
			showDialog(R.id.search_order_day_params);
			break; 
		case R.id.search_order_status_params:  
			showDialog(R.id.search_order_status_params);
			break; 
		case  R.id.btn_title_all_other2:    
			if ( check() )
			{
		 
				Intent  intent = new Intent(this, OrderListActivity.class);
				Bundle  bundle =new Bundle();
				bundle.putSerializable("search", search);
				intent.putExtras(bundle);

				startActivity(intent); 
			}else{
				ToastUtil.showLong(this, "查询条件不能为空；\n请输入任意一项查询条件。");
			}
			break;

		default:
			break;
		}

	} 
	
	private Dialog daysDialog(){
		return  new AlertDialog.Builder(context)
		.setTitle("时间范围")//提示框标题   
		.setItems(
				R.array.OrderSearchDays   //内容的id集合
				,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// The chosen entry's text is read back from the list adapter and compared
						// with known labels. "不限" clears days, "最近三天" sets "3" and "最近一周" sets
						// "7". Text matching no label leaves days unchanged but still updates the
						// shown value.
						AlertDialog al = (AlertDialog) dialog;  
						String whichString = al.getListView().getAdapter().getItem(which).toString().trim();
						 if ("不限".equals( whichString )) search.setDays(""); 
						 if ("最近三天".equals( whichString )) search.setDays("3"); 
						 if ("最近一周".equals( whichString )) search.setDays("7");  
						 
						 search_order_day_val.setText(whichString);
					}
				}).create();
	}
	
	private Dialog statusDialog(){
		return  new AlertDialog.Builder(context)
		.setTitle("单据状态")//提示框标题   
		.setItems(
				R.array.OrderSearchStatus    //内容的id集合
				,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						AlertDialog al = (AlertDialog) dialog; 
						String whichString = al.getListView().getAdapter().getItem(which).toString().trim(); 
						 // Status labels map to flag codes: 全部 "2", 已提交 "1", 已审核 "4", 已发货 "5", 已收货
						 // "6". An unmatched label keeps the previous flag.
						 if ("全部".equals( whichString )) search.setFlag("2");
						 if ("已提交".equals( whichString )) search.setFlag("1");
						 if ("已审核".equals( whichString )) search.setFlag("4"); 
						 if ("已发货".equals( whichString )) search.setFlag("5");
						 if ("已收货".equals( whichString )) search.setFlag("6");
						 
						 search_order_status_val.setText(whichString);
						
					}
				}).create();
	}
	 
	/**
	 * 加载item 可弹的选择 ，用于和layout的单个item进行点击相应 
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog( int id )
	{
		// Any id other than the two layout ids yields null.
		Dialog dialog = null;
		switch (id)
		{
		case R.id.search_order_day_params:  
			dialog = daysDialog();
			break; 
		case R.id.search_order_status_params:  
			dialog = statusDialog();
			break; 

		 
		}
		return dialog;
	}
	
	
}
