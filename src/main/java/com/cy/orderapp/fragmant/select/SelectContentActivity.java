/*
 * Loads a list of goods for the path given in the launching intent and shows each as a row with an
 * entry field for an order quantity. get() shows the progress view and starts the load through
 * GetGoodsTypeTreeXmlPull with the stored account data. setScTitle then installs the result in the
 * list, or showMistakeWin shows a message instead, and both hide the progress view. Quantities
 * typed on a shared number pad are checked against each item's minimum and maximum and kept in
 * pdata by row position, so they reappear when rows are rebound. Tapping a row opens
 * OrderContentActivity with the item's fields.
 */
package com.cy.orderapp.fragmant.select;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.model.goods;
import com.cy.orderapp.R;
import com.cy.orderapp.app.GetGoodsTypeTreeXmlPull;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.fragmant.order.OrderContentActivity;
import com.cy.orderapp.fragmant.select.clazz.SelectContentEntity;
import com.cy.orderapp.fragmant.select.clazz.SelectContentTitle;
import com.cy.orderapp.util.TitleUtil;
import com.cy.orderapp.util.widget.PopNumberInputer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import x.y.afinal.widget.ToastUtil;

public class SelectContentActivity extends Activity {

	private View order_progress;
	private ListView order_indent_message_lv;
	private PopNumberInputer mPopNumberInputer;
	private TextView order_text_tishi;
	private Context mContext;
	public String path;
	private ArrayList<SelectContentEntity> data;
	UserDataSharepreference userDataSharepreference;
	/**
	 * Entered quantities keyed by list position; getView reads them back on every bind.
	 */
	private HashMap<Integer, String> pdata=new HashMap<Integer, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_indent_content);
		// The "path" extra of the launching intent, later sent with the goods request in get().
		path=getIntent().getStringExtra("path");
		Log.e("Activity中的PATH", path);
		TitleUtil.setTitle(SelectContentActivity.this, true, "商品列表", null);
		userDataSharepreference = new UserDataSharepreference(SelectContentActivity.this);
		mContext = SelectContentActivity.this;
		// initViews must run before get(), since get() shows the progress view that initViews
		// looks up.
		initViews();
		get();
	}

	private void initViews() {
		order_progress = findViewById(R.id.order_progress);
		order_indent_message_lv = (ListView) findViewById(R.id.order_indent_message_lv);
		// One number pad serves every row; each tap on a row's field replaces its listener, so
		// results go to the row tapped last.
		mPopNumberInputer = new PopNumberInputer(this, true, false, true);
		order_text_tishi = (TextView) findViewById(R.id.order_text_tishi);
		// The hint text starts hidden and is shown only by showMistakeWin.
		if (order_text_tishi.getVisibility() == View.VISIBLE) {
			order_text_tishi.setVisibility(View.GONE);
		}
		

	}
	
	public void updataDate(List<goods> data){
		double sum = 0;
		double num = 0;

		for (int i = 0; i < data.size(); i++) {
			goods map = data.get(i);
			double je = map.getJe_bhs();
			double sl = map.getSl_dd();
			sum += je;
			num += sl;
		}
	}
	
	/**
	 * Takes the loaded goods, installs a new adapter over them and hides the progress view. The
	 * row adapter and the item click listener both read the data field, so the list has no rows to
	 * tap until this has run.
	 */
	public void setScTitle(SelectContentTitle sct){
		Log.e("商品展示",sct.toString());
		data=sct.getData();
		SelectContentBase scb=new SelectContentBase();
		order_indent_message_lv.setAdapter(scb);
		cancelProgressView();
	} 
	/**
	 * 获取商品列表
	 */
	private void get() {
		// The progress view stays up until setScTitle or showMistakeWin hides it.
		showProgressView();
		SelectContentEntity sce=new SelectContentEntity();
		//设置账户信息
		sce.setUserName(userDataSharepreference.getUserName());
		sce.setPassword(userDataSharepreference.getPassword());
		sce.setPortNumber(userDataSharepreference.getPortNumber());
		sce.setPath(path);
		GetGoodsTypeTreeXmlPull getType = new GetGoodsTypeTreeXmlPull(SelectContentActivity.this, sce, "展示");
		getType.openX();
	}

	@SuppressLint("ShowToast")
	public class SelectContentBase extends BaseAdapter {

		public SelectContentBase() {

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {

			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final SelectContentEntity sc = data.get(position);

			int xh = sc.getXh();
			String bm = sc.getBm();
			String mc = sc.getMc();
			String barcode = sc.getBarcode();
			double dj_bhs = sc.getDj_bhs();
			double dj_ls = sc.getDj_ls();
			String jldw = sc.getJldw();
			String dw = sc.getDw();
			String gg = sc.getGg();
			SelectContentClazz clazz;
			// A new row inflates list_dialog_select and keeps its TextViews in a
			// SelectContentClazz holder in the tag, and recycled rows take the holder from the
			// tag. The EditText and Button are looked up on every call because the holder does not
			// keep them.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.list_dialog_select, null);

				clazz = new SelectContentClazz();

				clazz.dialog_text_xuhao = (TextView) convertView.findViewById(R.id.dialog_text_xuhao);
				clazz.dialog_text_bianhao = (TextView) convertView.findViewById(R.id.dialog_text_bianhao);
				clazz.dialog_text_mingcheng = (TextView) convertView.findViewById(R.id.dialog_text_mingcheng);
				clazz.dialog_text_tiaoma = (TextView) convertView.findViewById(R.id.dialog_text_tiaoma);
				clazz.dialog_text_cankao = (TextView) convertView.findViewById(R.id.dialog_text_cankao);
				clazz.dialog_text_lingshou = (TextView) convertView.findViewById(R.id.dialog_text_lingshou);
				clazz.dialog_text_guige = (TextView) convertView.findViewById(R.id.dialog_text_guige);
				convertView.setTag(clazz);
			} else {
				clazz = (SelectContentClazz) convertView.getTag();
			}

			clazz.dialog_text_xuhao.setText(new StringBuilder("序号：").append(xh).toString());
			clazz.dialog_text_bianhao.setText(new StringBuilder("编号：").append(bm).toString());
			clazz.dialog_text_mingcheng.setText(new StringBuilder("名称：").append(mc).toString());
			clazz.dialog_text_guige.setText(new StringBuilder("规格：").append(gg).append("/").append(dw).toString());
			clazz.dialog_text_tiaoma.setText(new StringBuilder("条码：").append(barcode).toString());
			// The view named lingshou shows 参考价 with dj_bhs per dw, and the view named cankao
			// shows 零售价 with dj_ls per jldw.
			clazz.dialog_text_lingshou.setText(new StringBuilder("参考价：").append(dj_bhs).append("/").append(dw)
					.toString());
			clazz.dialog_text_cankao.setText(new StringBuilder("零售价：").append(dj_ls).append("/").append(jldw)
					.toString());

		
			final EditText list_dialog_edit = (EditText) convertView.findViewById(R.id.list_dialog_edit);
			
			// 文本框点击方法
			list_dialog_edit.setOnClickListener(new View.OnClickListener() {
				// 最小订货量
				double min = sc.getSl_min_dh();
				// 最大订货量
				double max = sc.getSl_max_dh();

				@Override
				public void onClick(View v) {
					// 键盘输入方法
					mPopNumberInputer.setOnKeyClickListener(new PopNumberInputer.OnKeyClickListener() {
						@Override
						public void onResult(String value, int stateCode) {
							// State 0 clears the pad and closes it, and state 1 clears it before
							// the pad closes itself. Any other state carries a typed value that
							// must parse as a number.
							if (stateCode == PopNumberInputer.CODE_OK) {
								mPopNumberInputer.clearValue();
								if (list_dialog_edit.getText().toString().trim().equals("")) {
									list_dialog_edit.setText("");
								}
								mPopNumberInputer.dismiss();
							} else if (stateCode == PopNumberInputer.CODE_CLOSE) {
								mPopNumberInputer.clearValue();
								if ((list_dialog_edit.getText() + "").equals("")) {
									list_dialog_edit.setText("");
								}
							} else {
								// The field is emptied first, so a refused zero leaves it blank.
								// With min 5 and max 20, typing 3 shows 5.0, typing 30 shows 20.0
								// and typing 12 shows 12.
								list_dialog_edit.setText("");
								double quantity = Double.parseDouble(value);
								//没有限制
								if(min==0&&max==0){
									if(quantity==0){
										ToastUtil.showShort(SelectContentActivity.this, "订货量不能为0");
									}else{
										list_dialog_edit.setText(value);
									}
								} else if (quantity < min) {
									ToastUtil.showShort(SelectContentActivity.this, "不能小于最小订货量");
									list_dialog_edit.setText(min+"");
									mPopNumberInputer.clearValue();
								} else if (quantity > max) {
									ToastUtil.showShort(SelectContentActivity.this, "不能大于最大订货量");
									list_dialog_edit.setText(max+"");
									mPopNumberInputer.clearValue();
								} else {
									list_dialog_edit.setText(value);
								}
							}
						}

						@Override
						public void onClose(String value) {
							// On close the field's text is stored in pdata under the row position,
							// or the entry is removed when the text is empty. This lets an entered
							// quantity survive when the row view is recycled for another item.
							mPopNumberInputer.clearValue();
							String num = list_dialog_edit.getText()+"";
							if(!"".equals(num)&&num!=null){
								Log.e("匹配匹配", ">>>>>>>>>>>>>>>"+position);
								pdata.put(position, num);
							}else{
								list_dialog_edit.setText("");
								pdata.remove(position);
							}
						}

						@Override
						public void onClickBefor(String value) {
						}
					});
					mPopNumberInputer.showAtLocation(list_dialog_edit, Gravity.BOTTOM, 0, 0);
					Log.e("文本框点击数据", sc.toString());
				}
			});

			Button list_dialog_button = (Button) convertView.findViewById(R.id.list_dialog_button);

			list_dialog_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The button only shows the field's trimmed text as a long toast.
					String text = list_dialog_edit.getText().toString().trim();
					Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();

				}
			});
			
			// Restoring from pdata on every bind replaces any text the recycled EditText still
			// held from another position.
			String savedQuantity = pdata.get(position);
			Log.e("匹配匹配", "匹配丿皮额额额额额额额额额额额额"+savedQuantity);
			if(!"".equals(savedQuantity)&&savedQuantity!=null){
				list_dialog_edit.setText(savedQuantity);
			}else{
				list_dialog_edit.setText("");
			}
			return convertView;
		}

		class SelectContentClazz {
			TextView dialog_text_xuhao, dialog_text_bianhao, dialog_text_mingcheng, dialog_text_tiaoma,
					dialog_text_cankao, dialog_text_lingshou, dialog_text_guige;

		}
	}

	/**
	 * Shows the message in the hint view and stops the progress view, leaving the list as it is.
	 */
	public void showMistakeWin(String ms){
		order_text_tishi.setText(ms);
		if (order_text_tishi.getVisibility() == View.GONE) {
			order_text_tishi.setVisibility(View.VISIBLE);
		}
		cancelProgressView();
	}

	// 生命周期
	@Override
	protected void onResume() {
		super.onResume();
		// Reattached on every resume. The tapped item's fields are passed to the detail page as
		// strings and as the serializable "goods" the detail page reads.
		order_indent_message_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The tapped position indexes the data list directly, the same list the adapter
				// draws from.
				SelectContentEntity cesb = data.get(position);
				// 跳转到详情页面
				Intent intent = new Intent(SelectContentActivity.this, OrderContentActivity.class);
				String str = "序号 :" + cesb.getXh() + "\n" + "编号:" + cesb.getBm() + "\n" + "商品名称:" + cesb.getMc()
						+ "\n" + "信息 :" + cesb.getBarcode() + "|" + cesb.getDw() + "|" + cesb.getGg() + "\n"
						+ "参考价:" + cesb.getDj_bhs() + "\n" + "零售价:" + cesb.getDj_ls();
				Bundle bundle = new Bundle();
				bundle.putString("title", "展示");
				bundle.putString("str", str);
				// Numbers are passed as text built by concatenation, so doubles arrive as text
				// like 12.0 and the detail page must parse them back.
				bundle.putString("xh", cesb.getXh() + "");
				bundle.putString("price", cesb.getDj_bhs() + "");
				bundle.putString("num", cesb.getSl_dd() + "");
				bundle.putString("min", cesb.getSl_min_dh() + "");
				bundle.putString("max", cesb.getSl_max_dh() + "");
				bundle.putString("id_sp", cesb.getId_sp() + "");
				bundle.putString("dw_bs", cesb.getDw_bs() + "");
				bundle.putString("zhl", cesb.getZhl() + "");
				bundle.putString("dj_bhs", cesb.getDj_bhs() + "");
				bundle.putString("zk", cesb.getZk() + "");
				bundle.putString("slv", cesb.getSlv() + "");
				bundle.putString("flag_cx", cesb.getFlag_cx() + "");
				bundle.putString("photo", cesb.getPhoto() + "");
				// The entity goes through Gson to JSON and back as a goods, so only fields whose
				// JSON names match fields of goods carry over.
				bundle.putSerializable("goods", new Gson().fromJson(new Gson().toJson(cesb), goods.class));
				intent.putExtras(bundle);
				SelectContentActivity.this.startActivity(intent);
			}
		});

	}

	/**
	 * 显示加载动画
	 */
	public void showProgressView() {
		// Visibility is checked first, so repeated calls leave the view as it is.
		if(order_progress.getVisibility()==View.GONE)
		order_progress.setVisibility(View.VISIBLE);
	}

	/**
	 * 取消加载动画
	 */
	public void cancelProgressView() {
		if(order_progress.getVisibility()==View.VISIBLE)
		order_progress.setVisibility(View.GONE);
	}

}
