/*
 * Shows one goods item passed in through the intent and lets the user set an order quantity, then
 * either submit it or withdraw the item through web-service calls. onCreate reads the "goods"
 * extra, sets up the shared image loader and builds a RequestUrl from the stored login data;
 * initViews then fills the screen and picks a starting quantity. Every quantity change, from the
 * +/- views or from the pop-up number pad, goes through upsl, which checks the limits before it
 * updates the quantity and amount text. Confirm copies that text back into the goods object and
 * sends an Update request. The cancel button asks for confirmation before it sends a Delete
 * request, and both callbacks close the activity.
 */
package com.cy.orderapp.fragmant.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.model.goods;
import com.cy.orderapp.BaseActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.OrederDeleteSoap;
import com.cy.orderapp.bean.OrederUpdateSoap;
import com.cy.orderapp.interfaces.WebServiceCallBack;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.BaseApplication;
import com.cy.orderapp.util.FDImageLoader;
import com.cy.orderapp.util.FDUnitUtil;
import com.cy.orderapp.util.TitleUtil;
import com.cy.orderapp.util.widget.PopNumberInputer;
import com.cy.util.Convert;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import x.y.afinal.widget.ToastUtil;

public class OrderContentActivity extends BaseActivity implements View.OnClickListener, WebServiceCallBack {
	RequestUrl conf;
	ArrayList<HashMap<String, Object>> data;
	BaseApplication application;
	UserDataSharepreference userDataSharepreference;
	/**
	 * Static, so all instances share it; each onCreate reassigns it from FDImageLoader.getInstance
	 * and applies its settings again.
	 */
	static FDImageLoader fdImageLoader;
	private TextView product_bz, goods_priced, product_je, product_sl, order_sl, order_sl_add, order_sl_sub;
	private ImageView goods_pic;
    private Button confirm_btn,cancel_btn;
    private TextView tv_goods_flag_cx_cu,tv_goods_flag_jj_jiang,tv_goods_flag_th_tui,tv_goods_flag_qh_que;
	private PopNumberInputer mPopNumberInputer;
	/**
	 * The goods item from the "goods" extra; onClick edits its quantity and remark in place, and
	 * update serialises this object.
	 */
	goods _goods;
	AlertDialog createDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_content);
		// The activity must be started with a Serializable "goods" extra, because initViews reads
		// it straight away.
		_goods = (goods) getIntent().getExtras().getSerializable("goods");
		// 定义FDImageLoader
		fdImageLoader = FDImageLoader.getInstance(this);
		fdImageLoader.setImageSubDirInSDCard("OrderApp");
		fdImageLoader.setImageUpperLimitPix(4000);
		fdImageLoader.setBitmapShow(true);
		fdImageLoader.setRound(FDUnitUtil.dp2px(this, 10));
		TitleUtil.setTitle(this, true, "商品", null);
		userDataSharepreference = new UserDataSharepreference(this);
		application = (BaseApplication) getApplication();
		// One request object serves both delete and update; each of them sets PointName and
		// DataBody on it before starting its request.
		conf = new RequestUrl();
		conf.Domain = userDataSharepreference.getPortNumber();
		conf.UserName = userDataSharepreference.getUserName();
		conf.Password = userDataSharepreference.getPassword();
		conf.ClientName = conf.UserName;
		mPopNumberInputer = new PopNumberInputer(this, true, false, true);
		mPopNumberInputer.setOnKeyClickListener(onKeyClickListener);
		initViews();
		initEvents();
	}

	private void initEvents() {
		product_sl.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
	}

	private void initViews() {
		TextView product_mc = (TextView) findViewById(R.id.product_mc);
		TextView product_description = (TextView) findViewById(R.id.product_description);
		goods_pic = (ImageView) findViewById(R.id.goods_pic_content);
		goods_priced = (TextView) findViewById(R.id.goods_priced);
		product_je = (TextView) findViewById(R.id.product_je);
		product_bz = (TextView) findViewById(R.id.product_bz);
		product_sl = (TextView) findViewById(R.id.order_sl);
		order_sl_add = (TextView) findViewById(R.id.order_sl_add);
		order_sl_sub = (TextView) findViewById(R.id.order_sl_sub);
		confirm_btn = (Button)findViewById(R.id.confirm_btn);
		cancel_btn = (Button)findViewById(R.id.cancel_btn);
		tv_goods_flag_cx_cu = (TextView)findViewById(R.id.tv_goods_flag_cx_cu);
		tv_goods_flag_jj_jiang = (TextView)findViewById(R.id.tv_goods_flag_jj_jiang);
		tv_goods_flag_th_tui = (TextView)findViewById(R.id.tv_goods_flag_th_tui);
		tv_goods_flag_qh_que = (TextView)findViewById(R.id.tv_goods_flag_qh_que);
		// This must come after goods_pic is looked up, because setTextViewVisi attaches the
		// full-size image click listener to it.
		setTextViewVisi();
		cancel_btn.setVisibility(View.GONE);
		// A stored order quantity of 0 falls back to the reference quantity, or to 1 if that is
		// also 0; for example, sl_dd 0 with sl_refer_dh 6 gives 6.
		if(_goods.getSl_dd()==0){
			if (_goods.getSl_refer_dh()==0) {
				_goods.setSl_dd(1.0);
			}else {
				_goods.setSl_dd(_goods.getSl_refer_dh());
			}
		}
		if(_goods.getFlag_dd_sign().equals("1")){			
			confirm_btn.setText("确定");
			cancel_btn.setVisibility(View.VISIBLE);
		}else {
			confirm_btn.setText("订购");
			cancel_btn.setVisibility(View.GONE);
		}
		// This check comes after the flag_dd_sign branch, so flag_qh "1" hides both buttons
		// whatever that branch chose.
		if (_goods.getFlag_qh().equals("1")) {
			confirm_btn.setVisibility(View.GONE);
			cancel_btn.setVisibility(View.GONE);
		}
		product_mc.setText("["+_goods.getBm()+"]"+_goods.getMc());
		product_description.setText(_goods.getBarcode()+"|"+_goods.getGg()+"|"+_goods.getDw()+"\n"+"小单位零售价："+_goods.getDj_ls()+"/"+_goods.getJldw());
		goods_priced.setText("参考价：￥"+_goods.getDj_bhs()+"/"+_goods.getDw());
		// The quantity is shown with no decimals, and upsl and onClick parse this text back, so
		// the text view holds the working quantity.
		product_sl.setText(Convert.DecimalFormat(_goods.getSl_dd(), 0));
		// Amount is price times quantity; for example, dj_bhs 2.5 and sl_dd 4 show ￥ followed by
		// application.format(10.0).
		product_je.setText("￥"+application.format(_goods.getDj_bhs() * _goods.getSl_dd()));
		product_bz.setText(_goods.getBz());
		fdImageLoader.displayImage(_goods.getPhoto(),goods_pic);
		order_sl_add.setOnClickListener(this);
		order_sl_sub.setOnClickListener(this);
		Log.e("goods值", _goods.toString());
	}

	/**
	 * Hides all four flag labels first and then shows each one whose goods flag is "1", so only
	 * the current flags stay visible; it also makes a tap on the picture open ImageViewActivity
	 * with the photo under "path".
	 */
	private void setTextViewVisi() {
		if (tv_goods_flag_cx_cu.getVisibility()==View.VISIBLE) {
			tv_goods_flag_cx_cu.setVisibility(View.GONE);
		}
		if (tv_goods_flag_jj_jiang.getVisibility()==View.VISIBLE) {
			tv_goods_flag_jj_jiang.setVisibility(View.GONE);
		}
		if (tv_goods_flag_th_tui.getVisibility()==View.VISIBLE) {
			tv_goods_flag_th_tui.setVisibility(View.GONE);
		}
		if (tv_goods_flag_qh_que.getVisibility()==View.VISIBLE) {
			tv_goods_flag_qh_que.setVisibility(View.GONE);
		}
		if (_goods.getFlag_cx().equals("1")){
			tv_goods_flag_cx_cu.setVisibility(View.VISIBLE);
		}
		if (_goods.getFlag_jj().equals("1")){
			tv_goods_flag_jj_jiang.setVisibility(View.VISIBLE);
		}
		if (_goods.getFlag_th().equals("1")){
			tv_goods_flag_th_tui.setVisibility(View.VISIBLE);
		}
		if (_goods.getFlag_qh().equals("1")){
			tv_goods_flag_qh_que.setVisibility(View.VISIBLE);
		}
		//大图图片显示
		goods_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("Goos值", _goods.toString());
				Intent intent = new Intent(OrderContentActivity.this, ImageViewActivity.class);
				intent.putExtra("path",_goods.getPhoto());
				startActivity(intent);
				
			}
		});
		
	}

	private PopNumberInputer.OnKeyClickListener onKeyClickListener = new PopNumberInputer.OnKeyClickListener() {
		@Override
		public void onResult(String value, int stateCode) {
			// State 0 clears the value and closes the inputer, and state 1 clears it before the
			// inputer closes itself. Any other state submits the value, unless it is empty once "+"
			// signs are removed.
			if (stateCode == PopNumberInputer.CODE_OK) {
				mPopNumberInputer.clearValue();
				mPopNumberInputer.dismiss();
			} else if (stateCode == PopNumberInputer.CODE_CLOSE) {
				mPopNumberInputer.clearValue();
			} else {
				if (Convert.isEmpty(value.replace("+", "")))
					return;
				// A typed value goes through the same limit checks in upsl as the +/- steps.
				upsl(value);
			}
		}

		@Override
		public void onClose(String value) {
			mPopNumberInputer.clearValue();
		}

		@Override
		public void onClickBefor(String value) {

		}
	};

	/**
	 * Unparsable text becomes 0 and is rejected as not above zero. A maximum of 0 or less means
	 * there is no upper limit, while the minimum is always checked. With min 2 and max 10, both 11
	 * and 1 show a toast and leave the text as it was, while 5 sets the quantity to 5 and the
	 * amount to 5 × dj_bhs.
	 */
	private void upsl(String value) {
		double sl = Convert.toDouble(value, 0);
		double mins = _goods.getSl_min_dh();
		double maxs = _goods.getSl_max_dh();
		if (!(sl > 0)) {
			ToastUtil.showShort(this, "订购量不能等于或小于0");
			return;
		}
		if (maxs > 0 && sl > maxs) {
			ToastUtil.showShort(this, "订购量不能大于最大订货量");
			return;
		}
		if (sl < mins) {
			ToastUtil.showShort(this, "订购量不能小于最小订货量");
			return;
		}

		double money = 0;
		product_sl.setText(Convert.DecimalFormat(sl, 0));
		money = sl * Convert.toDouble(_goods.getDj_bhs());
		product_je.setText("￥" + application.format(money));
	}

	String strs;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// The quantity is read from the text view and not from _goods, because upsl only
			// changes the text.
			String sl =product_sl.getText().toString();
			String bzs = ("" + product_bz.getText()).replace("'", "");
			// The confirmed quantity is stored in sl, while sl_dd keeps the starting value chosen
			// in initViews.
			_goods.setSl(Convert.toDouble(sl));
			_goods.setBz(bzs);
			update();
			application.hide(confirm_btn);
			break;
		case R.id.cancel_btn:
			checkUpdateInfo();
			application.hide(cancel_btn);
			break;
		case R.id.order_sl_sub:
			String num1 = "" + product_sl.getText();
			// Unparsable text counts as 1, so minus tries 0, which is rejected, and plus tries 2;
			// both results still pass through upsl's limits.
			Double nums1 = Convert.toDouble(num1, 1d);
			upsl(new Double(nums1 - 1).toString());
			break;
		case R.id.order_sl:
			strs = "" + product_sl.getText();
			mPopNumberInputer.showAtLocation(product_sl, Gravity.BOTTOM, 0, 0);
			application.hide(product_sl);
			break;
		case R.id.order_sl_add:
			String num = "" + product_sl.getText();
			Double nums = Convert.toDouble(num, 1d);
			upsl(new Double(nums + 1).toString());
			break;
		}
	}
	/**
	 * The createDialog field gets the return value before any button can be pressed, so the
	 * listener can dismiss it; only the yes button leads to delete.
	 */
	public void checkUpdateInfo() {
		createDialog = createDialog("你确定要撤销订购该商品吗？", new UpdateListener() {
			@Override
			public void updateYes() {
				createDialog.dismiss();
				delete();
			}
			@Override
			public void updateNo() {
				createDialog.dismiss();
			}
		});
	}
	
	/**
	 * Builds a centred dialog from the comfix layout and forwards its yes and no buttons to the
	 * listener; the caller is responsible for dismissing it.
	 */
	AlertDialog createDialog(String message, final UpdateListener listener) {
		View view = LayoutInflater.from(this).inflate(R.layout.comfix, null);
		TextView update_tv = (TextView) view.findViewById(R.id.it_content);
		update_tv.setText(message);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		// setContentView comes after show because an AlertDialog installs its own content when it
		// is first shown, which would replace a view set earlier.
		dialog.setContentView(view);
		Button update_yes = (Button) view.findViewById(R.id.button_yes);
		update_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.updateYes();
			}
		});
		Button update_no = (Button) view.findViewById(R.id.button_no);
		update_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.updateNo();
			}
		});
		return dialog;
	}
	/**
	 * Sends only the goods id, in the form {id_sp:...}; the activity is passed as the
	 * WebServiceCallBack, and onDeleteCallBack closes it.
	 */
	private void delete() {
		conf.PointName = "Delete";
		conf.DataBody = "{id_sp:"+_goods.getId_sp()+"}";
		OrederDeleteSoap soap = new OrederDeleteSoap(this, conf);
		soap.start();
	}
	/**
	 * Wraps the single goods item in a list so the body reads {body:[...]}, and Gson writes every
	 * field, including the quantity and remark set in onClick.
	 */
	private void update() {
		conf.PointName = "Update";
		Gson gson =  new Gson();
		List<goods> list=new ArrayList<goods>();
		list.add(_goods);
		conf.DataBody = "{body:"+gson.toJson(list)+"}";
		OrederUpdateSoap soap = new OrederUpdateSoap(this, conf);
		soap.start();
	}

	@Override
	public void onUpdateCallBack() {
		this.finish();
	}

	@Override
	public void onDeleteCallBack() {
		this.finish();
	}
	/**
	 * Yes/no callback that createDialog wires to its two buttons.
	 */
	interface UpdateListener {
		void updateYes();
		void updateNo();
	}
}
