/*
 * Collects goods search fields and copies their trimmed text into one SearchParams. When at least
 * one field is non-empty, it opens GoodsActivity with that object under the extra key "search" and
 * finishes itself. The Intent is made once in onCreate, and its extras are set on each accepted
 * click. A loading dialog is shown around the start call and closed again on resume.
 */
package com.cy.orderapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.model.SearchParams;
import com.cy.orderapp.fragmant.order.GoodsActivity;
import com.cy.orderapp.util.TitleUtil;
import com.cy.util.Convert;

import x.y.afinal.widget.ToastUtil;

public class SearchGoodsActivity extends Activity implements View.OnClickListener {
	private ProgressDialog		activityDialog;
	private TextView btn_title_all_other2; 
	Intent intent;
	
	private EditText search_goods_bm, search_goods_mc,
	search_goods_barcode, search_goods_zjm  ;
	private SearchParams search = new SearchParams();
	
	@Override
	protected void onCreate( Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
		TitleUtil.setTitle(this, true, "商品查询", "查询");
		
		intent = new Intent(this, GoodsActivity.class); 
		initViews();
		initEvents(); 
	}

	private void initViews() {  
		search_goods_bm = (EditText) findViewById(R.id.search_goods_bm);
		search_goods_mc = (EditText) findViewById(R.id.search_goods_mc);
		search_goods_barcode = (EditText) findViewById(R.id.search_goods_barcode);
		search_goods_zjm = (EditText) findViewById(R.id.search_goods_zjm);
		btn_title_all_other2 = (TextView) findViewById(R.id.btn_title_all_other2);
	} 

	private void initEvents() {    

		btn_title_all_other2.setOnClickListener(this);   
	}

	/**
	 * Writes all four trimmed values into search before testing, so the object sent always matches
	 * the fields. One non-empty value is enough: a barcode of " 123 " becomes "123" and passes,
	 * while four blank fields fail.
	 */
	private Boolean check(){ 
		Boolean rs = false;
		
		search.setBm(search_goods_bm.getText().toString().trim());
		search.setMc(search_goods_mc.getText().toString().trim());
		search.setAll_bracode( search_goods_barcode.getText().toString().trim());
		search.setZjm(search_goods_zjm.getText().toString().trim());
		
		if (!Convert.isEmpty(search.getBm())) rs = true;
		if (!Convert.isEmpty(search.getMc())) rs = true;
		if (!Convert.isEmpty(search.getAll_bracode())) rs = true;
		if (!Convert.isEmpty(search.getZjm())) rs = true;
		
		return rs;
	}

	public void showLodingAlert()
	{
		// The dialog is created on first use and reused after that.
		if (activityDialog == null)
		{
			activityDialog = new ProgressDialog(this, R.style.dialog);
			activityDialog.setMessage("正在加载");

			 
		}
		activityDialog.show();
	}

	public void closeLodingAlert()
	{
		if (activityDialog != null)
		{
			activityDialog.cancel();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		closeLodingAlert(); 
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			 

		case  R.id.btn_title_all_other2:    
			if ( check() ){
		 		showLodingAlert();

				Bundle  bundle =new Bundle();
				bundle.putSerializable("search", search);	
				intent.putExtras(bundle);

				startActivity(intent); 
				// The dialog is closed right after startActivity and this screen is finished, so
				// going back from the results does not return to this form.
				closeLodingAlert();
				finish();
			}else{
				ToastUtil.showLong(this, "查询条件不能为空；\n请输入任意一项查询条件。");
			}
			break;

		default:
			break;
		}

	}
	
	
}
