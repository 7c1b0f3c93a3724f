/*
 * Shows a list of goods, one recycled row per item, and turns taps on a row's buttons into
 * quantity edits or calls on the owning GoodsActivity. getView fills each row from a goods object
 * and attaches the same ViewHolder as tag to every clickable child. onClick reads that tag back
 * into the shared holder field and curr_position. upsl, setCartText, setCartGone and setGoods all
 * act on that pair, so they only reach the intended row after onClick has run for it. Quantity
 * changes are written into both the row and the backing goods object.
 */
package com.cy.orderapp.fragmant.order;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.model.goods;
import com.cy.orderapp.R;
import com.cy.orderapp.util.FDImageLoader;
import com.cy.orderapp.util.FDUnitUtil;
import com.cy.util.Convert;

import java.util.List;

import x.y.afinal.widget.ToastUtil;

@SuppressWarnings("deprecation")
public class GoodsListAdapter extends BaseAdapter implements View.OnClickListener {

	private GoodsActivity mActivity;
	private LayoutInflater mInflater;
	List<goods> data;
	/**
	 * The row that was clicked last, set in onClick; it stays null until the first click.
	 */
	ViewHolder holder;
	/**
	 * Index into data of the last clicked row; it is -1 until onClick runs, so setGoods or upsl
	 * called before any click would fail on data.get(-1).
	 */
	int curr_position = -1;
	/**
	 * Static, so it counts getView calls across every adapter instance for the life of the
	 * process, not per list.
	 */
	static int viewShowCount = 0;
	/**
	 * Shared singleton loader that each new adapter, and ImageViewActivity, reconfigures.
	 */
	static FDImageLoader fdImageLoader;

	public GoodsListAdapter(GoodsActivity mActivity, List<goods> data) {
		this.mActivity = mActivity;
		this.data = data;
		mInflater = LayoutInflater.from(this.mActivity);
		// Configures the shared loader once per adapter: cache sub-directory, 4000 pixel size
		// limit, bitmap display on, and corners rounded by 10dp converted to pixels.
		fdImageLoader = FDImageLoader.getInstance(this.mActivity);
		fdImageLoader.setImageSubDirInSDCard("OrderApp");
		fdImageLoader.setImageUpperLimitPix(4000);
		fdImageLoader.setBitmapShow(true);
		fdImageLoader.setRound(FDUnitUtil.dp2px(this.mActivity, 10));
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Switches the last clicked row to the ordered look: change and delete shown, order hidden,
	 * ding badge background.
	 */
	public void setCartText(String str, int color) {
		this.holder.cart_change.setVisibility(View.VISIBLE);
		this.holder.cart_del.setVisibility(View.VISIBLE);
		this.holder.cart_act.setVisibility(View.GONE);
		this.holder.goods_flag_ding.setBackgroundResource(R.drawable.goods_flag_bg_ding);
	}

	/**
	 * Reverse of setCartText: returns the last clicked row to the not-ordered look that getView
	 * uses by default.
	 */
	public void setCartGone() {
		this.holder.cart_change.setVisibility(View.GONE);
		this.holder.cart_del.setVisibility(View.GONE);
		this.holder.cart_act.setVisibility(View.VISIBLE);
		this.holder.goods_flag_ding.setBackgroundResource(R.drawable.goods_flag_bg_noding);
	}

	/**
	 * Marks the last clicked item as ordered ("1") or not ("0"). On the next getView that row
	 * shows the ordered look, unless its qh flag is "1".
	 */
	public void setGoods(boolean flag) {
		if (flag)
			this.data.get(this.curr_position).setFlag_dd_sign("1");
		else
			this.data.get(this.curr_position).setFlag_dd_sign("0");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		viewShowCount++;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.template_list_goods,
					null);
			holder.mc = (TextView) convertView
					.findViewById(R.id.tv_goods_mc);
			holder.des = (TextView) convertView
					.findViewById(R.id.tv_goods);
			holder.flag_cx = (TextView) convertView
					.findViewById(R.id.tv_goods_flag_cx);
			holder.flag_jj = (TextView) convertView
					.findViewById(R.id.tv_goods_flag_jj);
			holder.flag_th = (TextView) convertView
					.findViewById(R.id.tv_goods_flag_th);
			holder.flag_qh = (TextView) convertView
					.findViewById(R.id.tv_goods_flag_qh);
			holder.goods_flag_ding = (TextView) convertView.findViewById(R.id.tv_goods_flag_ding);
			holder.cart_act = (TextView) convertView
					.findViewById(R.id.cart_act);
			holder.cart_del = (TextView) convertView
					.findViewById(R.id.cart_del);
			holder.cart_change = (TextView) convertView
					.findViewById(R.id.cart_change);
			holder.order_sl_sub = (TextView) convertView.findViewById(R.id.order_sl_sub);
			holder.order_sl_add = (TextView) convertView.findViewById(R.id.order_sl_add);
			holder.order_sl = (TextView) convertView.findViewById(R.id.order_sl);
			holder.goods_info_link = (TextView) convertView.findViewById(R.id.goods_info_link);
			holder.flag_div = (LinearLayout) convertView
					.findViewById(R.id.tv_goods_flag_div);
			holder.cart_act_div = (LinearLayout) convertView
					.findViewById(R.id.cart_act_div);
			holder.cart_act_sl_div = (LinearLayout)convertView.findViewById(R.id.cart_act_sl_div);
			holder.goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;
		// Rows are recycled, so every visibility and background is reset to the default first;
		// otherwise badges and buttons from a previous item would stay on this row.
		holder.cart_act_div.setVisibility(View.VISIBLE);
		holder.cart_act_sl_div.setVisibility(View.VISIBLE);
		holder.flag_div.setVisibility(View.GONE);
		holder.flag_cx.setVisibility(View.GONE);
		holder.flag_jj.setVisibility(View.GONE);
		holder.flag_th.setVisibility(View.GONE);
		holder.flag_qh.setVisibility(View.GONE);
		holder.cart_del.setVisibility(View.GONE);
		holder.cart_change.setVisibility(View.GONE);
		holder.cart_act.setVisibility(View.VISIBLE);
		holder.goods_flag_ding.setBackgroundResource(R.drawable.goods_flag_bg_noding);
		if (this.data.size() > 0) {
			Boolean show_div = false;
			goods map = this.data.get(position);
			holder.sl_min_dh = map.getSl_min_dh();
			holder.sl_max_dh = map.getSl_max_dh();
			holder.sl_refer_dh = map.getSl_refer_dh();
			holder.sl_max_xs = map.getSl_max_xs();
			// Starting quantity is the saved sl if positive, else the reference quantity; for
			// example sl 0 with sl_refer_dh 6 shows 6.
			holder.sl = map.getSl()>0?map.getSl():map.getSl_refer_dh();
			// The flag getters are the receivers of equals, so a null flag would throw here.
			if (map.getFlag_cx().equals("1")) {
				holder.flag_cx.setVisibility(View.VISIBLE);
				show_div = true;
			}
			if (map.getFlag_jj().equals("1")) {
				holder.flag_jj.setVisibility(View.VISIBLE);
				show_div = true;
			}
			if (map.getFlag_th().equals("1")) {
				holder.flag_th.setVisibility(View.VISIBLE);
				show_div = true;
			}
			// A qh flag of "1" also hides both the order-button area and the quantity stepper, so
			// the item cannot be ordered from this row.
			if (map.getFlag_qh().equals("1")) {
				holder.flag_qh.setVisibility(View.VISIBLE);
				holder.cart_act_div.setVisibility(View.GONE);
				holder.cart_act_sl_div.setVisibility(View.GONE);
				show_div = true;
			}
			if (show_div)
				holder.flag_div.setVisibility(View.VISIBLE);
			
			holder.mc.setText("["+map.getBm()+"]"+map.getMc());
			holder.des.setText("参考价:￥"
					+ Convert.DecimalFormat(map.getDj_bhs())
					+ "/" + map.getDw());

			holder.order_sl.setText(Convert.DecimalFormat(holder.sl,0));
			holder.cart_act.setText("订购");
			holder.cart_act.setTextColor(Color.RED);
			
			// Ordered items show the stored ordered quantity sl_dd instead of holder.sl, plus the
			// change and delete buttons in place of the order button.
			if (map.getFlag_dd_sign().equals("1") && !map.getFlag_qh().equals("1")) {
				holder.order_sl.setText(Convert.DecimalFormat(map.getSl_dd(),0));
				holder.cart_act.setVisibility(View.GONE);
				holder.cart_del.setVisibility(View.VISIBLE);
				holder.cart_change.setVisibility(View.VISIBLE);
				holder.goods_flag_ding.setBackgroundResource(R.drawable.goods_flag_bg_ding);
			}
			
			holder.path = map.getPhoto();
			// Thumbnail URL: the first path segment "/pic/" becomes "/mpic/", for example
			// ".../pic/a.jpg" becomes ".../mpic/a.jpg". Taps on the picture still open the full
			// path.
			holder.path_s = holder.path.replace("/pic/", "/mpic/");
			fdImageLoader.displayImage(holder.path_s, holder.goods_pic);			


			// Every clickable child carries the row holder so onClick can find the position and
			// limits without searching the list.
			holder.cart_act.setTag(holder);
			holder.cart_change.setTag(holder);
			holder.cart_del.setTag(holder);
			holder.order_sl_add.setTag(holder);
			holder.order_sl_sub.setTag(holder);
			holder.goods_info_link.setTag(holder);
			holder.goods_pic.setTag(holder);

			holder.cart_act.setOnClickListener(this);
			holder.cart_change.setOnClickListener(this);
			holder.cart_del.setOnClickListener(this);
			holder.order_sl_add.setOnClickListener(this);
			holder.order_sl_sub.setOnClickListener(this);
			holder.goods_info_link.setOnClickListener(this);
			holder.goods_pic.setOnClickListener(this);
		}
		System.out.println("View SHow Count:" + viewShowCount);
		return convertView;
	}
	
	/**
	 * Steps the clicked row's quantity by one and commits it only if it passes the limits. Each
	 * refusal shows a toast and leaves the row and data unchanged.
	 */
	private void upsl(boolean add){
		Double sl = this.holder.sl;
		if (add)
			sl = sl+1;
		else
			sl = sl-1;
		// A result of zero or less falls back to the reference quantity; for example sl 1 minus 1
		// gives 0, then becomes sl_refer_dh (say 5). That 5 is then checked against max and min
		// like any other value.
		if (sl>0){}else{
			ToastUtil.showShort(mActivity, "订购量不能等于或小于0");
			sl = this.holder.sl_refer_dh;				
		}
		// A maximum of 0 or less means no upper limit. With max 10, sl 10 plus 1 gives 11, which
		// is refused. If the fallback reference quantity is also 0, the last branch is skipped and
		// nothing is stored.
		if (this.holder.sl_max_dh>0&&sl>this.holder.sl_max_dh){
			ToastUtil.showShort(mActivity, "订购量不能大于最大订货量");
		}else if (sl<this.holder.sl_min_dh){
			ToastUtil.showShort(mActivity, "订购量不能小于最小订货量");			
		} else if (sl>0) {
			this.holder.sl = sl;
			this.holder.order_sl.setText(Convert.DecimalFormat(this.holder.sl,0));
			this.data.get(this.curr_position).setSl(sl);
			this.data.get(this.curr_position).setSl_dd(sl);
		}
	}

	@Override
	public void onClick(View v) {
		// Must run before the switch, because upsl and the activity calls below read holder and
		// curr_position.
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
			mActivity.ShowGoodsDetail(this.data.get(this.curr_position), false);
			break;
		case R.id.goods_pic:
			mActivity.ShowGoodsPic(this.holder.path);
			break;
		case R.id.cart_change:
			mActivity.Add(this.data.get(this.curr_position));
			break;
		case R.id.cart_del:
			mActivity.Delete(this.data.get(this.curr_position));
			break;
		case R.id.cart_act:
			mActivity.Add(this.data.get(this.curr_position));
			break;
		default:
			break;
		}
	}

	/**
	 * Per-row cache of child views, the quantity limits copied from the goods object, and the row
	 * position. getView refreshes all of these each time the row is rebound.
	 */
	private class ViewHolder {
		TextView mc;
		TextView des;
		TextView flag_cx;
		TextView flag_jj;
		TextView flag_th;
		TextView flag_qh;
		TextView goods_flag_ding;
		TextView cart_del;
		TextView cart_change;
		TextView cart_act;
		TextView order_sl_sub;
		TextView order_sl_add;
		TextView order_sl;
		TextView goods_info_link;
		LinearLayout flag_div;
		LinearLayout cart_act_div;
		LinearLayout cart_act_sl_div;
		ImageView goods_pic;
		String path;
		String path_s;
		
		Double sl_min_dh = 0.0; // 最小订货量
		Double sl_max_dh = 0.0; // 最大订货量
		Double sl_refer_dh = 0.0; // 参考订货量
		Double sl_max_xs = 0.0;
		Double sl = 0.0;		
		
		int position;
	}
}
