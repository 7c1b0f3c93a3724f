/*
 * List adapter for the lines of the current order. Each row shows position, name, unit price,
 * ordered quantity and amount, with +/- buttons and a detail link. Taps go through onClick, which
 * stores the row holder and position in shared fields that upsl then uses. After a quantity
 * change, upsl updates the goods object and hands it to the OrderFragment for saving and
 * re-totalling. A nested gesture listener handles tap and swipe on a horizontally scrollable item.
 * Its swipe state lives in that listener, not in the adapter.
 */
package com.cy.orderapp.fragmant.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.model.goods;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.util.BaseApplication;
import com.cy.util.Convert;

import java.util.List;

import x.y.afinal.widget.ToastUtil;

/**
 * 订单 adapter。
 *
 */
@SuppressLint("InflateParams")
public class OrderAdapter extends BaseAdapter implements View.OnClickListener {
	private GestureDetector gestureDetector;

	/**
	 * 上下文。
	 */
	Activity context;
	/**
	 * Receives every committed quantity change through UpGoods and sumje.
	 */
	OrderFragment fg;
	
	/**
	 * 数据列表。
	 */
	List<goods> data;
	/**
	 * Last clicked row, set by onClick; upsl reads its limits and views.
	 */
	ViewHolder holder;
	int curr_position = -1;	

	/**
	 * 数据模版。
	 */
	private LayoutInflater mInflater;

	/**
	 * 应用
	 */
	BaseApplication application;

	/**
	 * 用户数据
	 */
	private UserDataSharepreference userDataSharepreference;

	/**
	 * @param ctxt
	 *            上下文
	 */
	public OrderAdapter(Activity ctxt,OrderFragment fg, BaseApplication application, List<goods> data,
			UserDataSharepreference userDataSharepreference) {
		this.context = ctxt;
		this.fg = fg;
		this.data = data;
		mInflater = LayoutInflater.from(this.context);
		this.application = application;
		this.userDataSharepreference = userDataSharepreference;
		// Screen width in pixels, used in getView to make each row's inner layout exactly one
		// screen wide.
		WindowManager wm = ctxt.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			// 获得容器
			view = mInflater.inflate(R.layout.select_lv_view, null);
			// 初始话内容
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.item_position = (TextView) view
					.findViewById(R.id.item_position);
			holder.select_linear_go = (LinearLayout) view
					.findViewById(R.id.select_linear_go);
			holder.je_view = (TextView) view.findViewById(R.id.je);
			holder.dj_dd = (TextView) view.findViewById(R.id.dj_dd);
			holder.sl_dd = (TextView) view.findViewById(R.id.order_sl);
			holder.order_sl_add = (TextView) view.findViewById(R.id.order_sl_add);
			holder.order_sl_sub = (TextView) view.findViewById(R.id.order_sl_sub);
			holder.goods_info_link = (TextView) view.findViewById(R.id.goods_info_link);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;
		// 将每个itemView的宽度设为屏幕宽度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.select_linear_go.setLayoutParams(lp);

		goods map = this.data.get(position);
		if (data.size() > 0) {
			// The shown row number starts at 1: position 0 shows "1".
			holder.item_position.setText((position + 1) + "");
			holder.title.setText("["+map.getBm()+"]"+map.getMc());
			holder.dj_dd.setText(application.format(map.getDj_bhs()) + "/"
					+ map.getDw());
			// Quantity is shown with plain Double-to-String conversion, so 3 shows as "3.0", and
			// upsl also writes it this way.
			holder.sl_dd.setText(map.getSl_dd() + "");
			holder.je_view.setText(application.format(map.getJe_bhs()) + "");
			holder.sl =  map.getSl_dd();
			holder.je =  map.getJe_bhs();
			holder.sl_min_dh = map.getSl_min_dh();
			holder.sl_max_dh = map.getSl_max_dh();
			holder.sl_refer_dh = map.getSl_refer_dh();
			holder.sl_max_xs = map.getSl_max_xs();
		}

		holder.order_sl_add.setTag(holder);
		holder.order_sl_sub.setTag(holder);
		holder.goods_info_link.setTag(holder);	
		holder.order_sl_add.setOnClickListener(this);
		holder.order_sl_sub.setOnClickListener(this);
		holder.goods_info_link.setOnClickListener(this);

		return view;
	}

	public List<goods> getData() {
		return data;
	}

	/**
	 * Sums sl, not sl_dd, over all lines; an empty list gives 0.
	 */
	public double getSumSl() {
		double sum_sl = 0;
		for (int i = 0; i < this.data.size(); i++) {
			sum_sl += this.data.get(i).getSl();
		}
		return sum_sl;
	}

	/**
	 * Total of sl times pre-tax price, rounded through application.format. For example 3 × 1.5
	 * plus 2 × 4 gives 12.5.
	 */
	public double getSumJe() {
		double sum = 0;
		for (int i = 0; i < this.data.size(); i++) {
			sum += this.data.get(i).getSl() * this.data.get(i).getDj_bhs();
		}
		return this.application.format(sum);
	}	
	
	/**
	 * Same stepping and limit rules as in GoodsListAdapter. On success it also sets each amount
	 * field to sl times its price (pre-tax and with tax), then tells the fragment so the totals
	 * are recalculated.
	 */
	private void upsl(boolean add){
		Double sl = this.holder.sl;
		if (add)
			sl = sl+1;
		else
			sl = sl-1;
		if (sl>0){}else{
			ToastUtil.showShort(context, "订购量不能等于或小于0");
			sl = this.holder.sl_refer_dh;				
		}
		if (this.holder.sl_max_dh>0&&sl>this.holder.sl_max_dh){
			ToastUtil.showShort(context, "订购量不能大于最大订货量");
		}else if (sl<this.holder.sl_min_dh){
			ToastUtil.showShort(context, "订购量不能小于最小订货量");			
		} else if (sl>0) {
			this.holder.sl = sl;
			this.holder.sl_dd.setText(this.holder.sl.toString());
			// Pre-tax amount for the new quantity, for example sl 4 at dj_bhs 2.5 gives je 10.
			this.holder.je = sl * Convert.toDouble(this.data.get(this.curr_position).getDj_bhs());
			this.data.get(this.curr_position).setSl(sl);
			this.data.get(this.curr_position).setSl_dd(sl);
			this.data.get(this.curr_position).setJe_bhs(this.holder.je);
			this.data.get(this.curr_position).setJe_hs(sl * Convert.toDouble(this.data.get(this.curr_position).getDj_hs()));
			this.holder.je_view.setText(application.format(this.holder.je) + "");
			// The item passed here already carries the new sl, sl_dd and both amounts.
			this.fg.UpGoods(this.data.get(this.curr_position));
			fg.sumje();
		}
	}

	static class ViewHolder {
		TextView title;
		TextView item_position;
		TextView tv_goods_two;
		TextView tv_goods_three;
		TextView three;
		LinearLayout select_linear_go;
		TextView je_view;
		TextView dj_dd;
		TextView sl_dd;
		TextView order_sl_sub;
		TextView order_sl_add;
		TextView goods_info_link;
		
		Double je = 0.0;
		Double sl = 0.0;		
		Double sl_min_dh = 0.0; // 最小订货量
		Double sl_max_dh = 0.0; // 最大订货量
		Double sl_refer_dh = 0.0; // 参考订货量
		Double sl_max_xs = 0.0;
		
		int position;
	}

	/**
	 * 列表项手势监听（点击、滑动）。
	 *
	 */
	class FlingListeber implements GestureDetector.OnGestureListener {

		private float getXgong;
		private HorizontalScrollView item;
		private goods map;

		public HorizontalScrollView getItem() {
			return item;
		}

		public void setItem(HorizontalScrollView item) {
			this.item = item;
		}

		public goods getMap() {
			return map;
		}

		public void setMap(goods map) {
			this.map = map;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			Log.e("按下时间", e.getX() + "按下时间");
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			Log.e("XX时间", e.getX() + "XX时间");

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A single tap opens the detail page with the current goods object as the serializable
			// "goods" extra.
			Intent intent = new Intent(context, OrderContentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goods", map);
			intent.putExtras(bundle);
			context.startActivity(intent);
			Log.e("抬起时间", e.getX() + "抬起时间");
			return false;
		}

		// 滑动
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Positive when the finger moves left. A distance of exactly 130 matches neither
			// branch, so the previous value is kept.
			float getx = e1.getX() - e2.getX();
			if (getx > 130) {
				getXgong = getx;
			} else if (getx < 130) {
				getXgong = getx;
			}
			Log.e("打印值", e1.getX() + "打印纸质" + e2.getX() + "XXXXXXXX"
					+ (e1.getX() - e2.getX()));
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			Log.e("长按", e.getX() + "长按时间");

		}

		// 滑动
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A left drag over 130 stores the identification "Adap" and lowers the stored distance
			// to 125, so the next fling without new scrolling falls into neither branch. A right
			// fling over 30, or a stored distance under 120, scrolls the row back to its start.
			if (getXgong > 130) {
				userDataSharepreference.setIdentification("Adap");
				getXgong = 125;
			} else if (e2.getX() - e1.getX() > 30 || getXgong < 120) {
				item.smoothScrollTo(0, 0);
			}
			return true;
		}

	}

	// 屏幕宽度，用作每个item的宽度。
	private int width;

	@Override
	public void onClick(View v) {
		// Same pattern as GoodsListAdapter: the tag gives the row, and the position is saved
		// before upsl or the detail launch reads it.
		holder = (ViewHolder) v.getTag();
		this.curr_position = this.holder.position;		
		switch (v.getId()) {
		case R.id.order_sl_sub:
			upsl(false);
			break;
		case R.id.order_sl_add:
			upsl(true);
			break;
		case R.id.goods_info_link:
			goods _goods = this.data.get(this.curr_position);
			Intent intent = new Intent(context,OrderContentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goods", _goods);
			intent.putExtras(bundle);
			context.startActivity(intent);	
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Replaces the list reference only. A ListView shows the new list after notifyDataSetChanged
	 * is called, and totals from getSumSl and getSumJe reflect it right away.
	 */
	public void setData(List<goods> _data){
		this.data = _data;
	}
	
}
