/*
 * Shows the NumberInputer keypad in a full-width popup and turns its key callbacks into a single
 * OnKeyClickListener interface. The constructor flags are copied into the keypad before its init()
 * runs. Every keypad event is reported with the keypad's current signed value plus a type code.
 * The caller must set an OnKeyClickListener before any key press or dismiss, because both call it
 * without a check.
 */
package com.cy.orderapp.util.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cy.orderapp.R;

/**
 * 自定义弹出键盘
 */
public class PopNumberInputer extends PopupWindow {
	private static final String TASK = "PopNumberInputers_Task";
	private Activity mActivity;
	private LayoutInflater mInflater;
	private View contentView;
	private NumberInputer mInputer;

	private Boolean _AllowClick = true;// 是否允许输入
	private Boolean _AllowMinus = true;// 是否允许输入负数
	private Boolean _AllowDecimal = true;// 是否允许输入小数点

	public PopNumberInputer(Activity context) {
		super(context);
		mActivity = context;
		init();
	}

	public PopNumberInputer(Activity context, Boolean AllowClick,
			Boolean AllowMinus, Boolean AllowDecimal) {
		super(context);
		mActivity = context;
		this._AllowClick = AllowClick;
		this._AllowMinus = AllowMinus;
		this._AllowDecimal = AllowDecimal;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mActivity);
		// The keypad is always built; with _AllowClick false its digit, point and minus keys don't
		// change the value.
		contentView = mInflater.inflate(R.layout.pop_number_inputer, null);
		mInputer = (NumberInputer) contentView
				.findViewById(R.id.numberInputer1);
		// The keypad listener is attached before init() binds the keys, so no press can arrive
		// without it.
		mInputer.setOnKeyClickListener(mClickListener);
		mInputer.AllowClick = _AllowClick;
		mInputer.AllowMinus = _AllowMinus;
		mInputer.AllowDecimal = _AllowDecimal;
		// Must come after the three flag assignments, because init() reads them once to choose
		// which keys get listeners.
		mInputer.init();

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setTouchable(true);
		setContentView(contentView);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.PopupAnimation);

	}

	public void setOnKeyClickListener(OnKeyClickListener fn) {
		mKeyClickListener = fn;
	}

	public final static int CODE_OK = 0; // 确定
	public final static int CODE_CLOSE = 1; // 关闭
	public final static int CODE_NUM = 2; // 点击数字

	private OnKeyClickListener mKeyClickListener;

	public void clearValue() {
		mInputer.onclickClear();
	}

	// 弹出窗口时判断小键盘是否可用
	public void AllowClick(Boolean allowClick) {
		// Only AllowClick changes here; keys already bound stay bound, and digits then stop
		// changing the value while still reporting it.
		mInputer.AllowClick = allowClick;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismissal, so the listener gets the final value even when the popup closes
		// some other way than the close key.
		mKeyClickListener.onClose(mInputer.getValue());
	}

	public interface OnKeyClickListener {
		/*
		 * 
		 * @param num 数据
		 * 
		 * @param type 类型（0：确定 1：关闭 2：数据键 )
		 */
		void onResult(String num, int type);

		// 关闭后
		void onClose(String num);

		// 操作事件前
		void onClickBefor(String num);
	}

	private NumberInputer.OnClickListener mClickListener = new NumberInputer.OnClickListener() {

		@Override
		public void onClickOK() {
			mKeyClickListener.onResult(mInputer.getValue(), CODE_OK);
		}

		@Override
		public void onClickClose() {
			// Reports CODE_CLOSE first; dismiss() then also calls onClose, so the caller gets two
			// callbacks carrying the same value.
			mKeyClickListener.onResult(mInputer.getValue(), CODE_CLOSE);
			dismiss();
		}

		@Override
		public void onClickNumber(String num) {
			// Number, delete and clear presses all map to CODE_NUM, so the type alone does not
			// tell them apart.
			mKeyClickListener.onResult(mInputer.getValue(), CODE_NUM);
		}

		@Override
		public void onClickDelete(String num) {
			mKeyClickListener.onResult(mInputer.getValue(), CODE_NUM);
		}

		@Override
		public void onClickClear(String num) {
			mKeyClickListener.onResult(mInputer.getValue(), CODE_NUM);
		}

		@Override
		public void onClickBefor() {
			mKeyClickListener.onClickBefor(mInputer.getValue());
		}

	};

}
