/*
 * An on-screen numeric keypad whose value lives in the list val: after each method returns, index
 * 0 holds a sign, "+" or "-", and later entries are single digits or one decimal point. Each key
 * press goes through onClick, edits val, redisplays it through getValue and reports to the
 * listener from setOnKeyClickListener. That listener must be set before any key is pressed, since
 * every press calls it first. The allow flags must be set before init(), which reads them once to
 * decide whether the minus and point keys get listeners.
 */
package com.cy.orderapp.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.orderapp.R;

import java.util.ArrayList;

/**
 * 小键盘
 */
public class NumberInputer extends LinearLayout implements View.OnClickListener {

	private static final String NUM_ONE = "1";
	private static final String NUM_TWO = "2";
	private static final String NUM_THREE = "3";
	private static final String NUM_FOUR = "4";
	private static final String NUM_FIVE = "5";
	private static final String NUM_SIX = "6";
	private static final String NUM_SEVEN = "7";
	private static final String NUM_EIGHT = "8";
	private static final String NUM_NINE = "9";
	private static final String NUM_ZERO = "0";

	private static final String MINUS_ADD = "+";// 加
	private static final String MINUS_SUB = "-";// 减
	private static final String NUM_POINT = ".";// 小数点

	private LayoutInflater mInflater;
	private View contentView;

	private Context mContext;

	private ArrayList<String> val; // 存储数据
	private String minus = MINUS_ADD;

	private TextView inputTxt, v_key_point, v_key_minus;

	public NumberInputer(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public NumberInputer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	@SuppressLint("NewApi")
	public NumberInputer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	/**
	 * Joins val into one string, e.g. ["-","1",".","5"] gives "-1.5" and ["+","7"] gives "+7". The
	 * text view shows the string with "+" stripped ("7"), while the caller gets it with the sign.
	 * Needs init() to have run, since it writes inputTxt.
	 */
	public String getValue() {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < val.size(); i++) {
			sb.append(val.get(i));
		}
		String rs = sb.toString().replace(MINUS_ADD, "");
		inputTxt.setText(rs);

		return sb.toString();

	}

	/**
	 * Inflates the keypad layout into this view and seeds val with "+"; the key views are bound
	 * later, in init().
	 */
	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		contentView = mInflater.inflate(R.layout.layout_number_inputer, this,
				true);

		val = new ArrayList<String>();
		val.add(MINUS_ADD);

	}

	/**
	 * Must run once, after AllowClick, AllowMinus and AllowDecimal are set and before any key
	 * press or getValue call, because the flags are read only here. A key that is not allowed gets
	 * no listener and blank text.
	 */
	public void init() {
		inputTxt = (TextView) contentView.findViewById(R.id.input_txt);
		v_key_point = (TextView) contentView.findViewById(R.id.v_key_point);
		v_key_minus = (TextView) contentView.findViewById(R.id.v_key_minus);
		contentView.findViewById(R.id.v_key_0).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_1).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_2).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_3).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_4).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_5).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_6).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_7).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_8).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_9).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_clear).setOnClickListener(this);

		contentView.findViewById(R.id.v_key_close).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_ok).setOnClickListener(this);
		contentView.findViewById(R.id.v_key_delete).setOnClickListener(this);

		if (AllowClick && AllowMinus) {
			v_key_minus.setOnClickListener(this);
		} else {
			v_key_minus.setText("");

		}
		if (AllowClick && AllowDecimal) {
			v_key_point.setOnClickListener(this);
		} else {
			v_key_point.setText("");
		}

	}

	public boolean AllowClick = true;// 是否允许输入
	public boolean AllowMinus = true;// 是否允许输入负数--(0-1)
	public boolean AllowDecimal = true;// 是否允许输入小数点--.(0-9)

	@Override
	public void onClick(View v) {
		mClickListener.onClickBefor(); // 如果点击事件前需要处理其它业务，在此方法中进行实现
		switch (v.getId()) {
		case R.id.v_key_7:
			clickNumber(NUM_SEVEN);
			break;
		case R.id.v_key_8:
			clickNumber(NUM_EIGHT);
			break;
		case R.id.v_key_9:
			clickNumber(NUM_NINE);
			break;
		case R.id.v_key_4:
			clickNumber(NUM_FOUR);
			break;
		case R.id.v_key_5:
			clickNumber(NUM_FIVE);
			break;
		case R.id.v_key_6:
			clickNumber(NUM_SIX);
			break;
		case R.id.v_key_1:
			clickNumber(NUM_ONE);
			break;
		case R.id.v_key_2:
			clickNumber(NUM_TWO);
			break;
		case R.id.v_key_3:
			clickNumber(NUM_THREE);
			break;
		case R.id.v_key_delete:
			clickDelete();
			break;
		case R.id.v_key_0:
			clickNumber(NUM_ZERO);
			break;
		case R.id.v_key_point:
			// At most one decimal point per value; a second press is ignored, but onClickBefor has
			// already been sent.
			if (AllowDecimal && !val.contains(NUM_POINT))
				clickNumber(NUM_POINT);
			break;
		case R.id.v_key_close:
			mClickListener.onClickClose();
			break;
		case R.id.v_key_minus:
			clickMinus();
			break;
		case R.id.v_key_clear:
			clickClear();
			break;
		case R.id.v_key_ok:
			mClickListener.onClickOK();
			break;
		default:
			break;
		}
	}

	public interface OnClickListener {
		void onClickClose();

		void onClickOK();

		void onClickNumber(String num);

		void onClickDelete(String num);

		void onClickClear(String num);

		void onClickBefor(); // 点击事件前的处理

	}

	private OnClickListener mClickListener;

	public void setOnKeyClickListener(OnClickListener fn) {
		mClickListener = fn;
	}

	// 点击数字
	private void clickNumber(String num) {
		// With AllowClick false the digit is dropped, yet the listener still receives the
		// unchanged value.
		if (AllowClick) {
			val.add(num);
		}
		mClickListener.onClickNumber(getValue());
	}

	// 点击负号
	private void clickMinus() {
		if (AllowMinus) {
			// Flips the sign in place at index 0 and keeps the digits after it: ["+","3"] becomes
			// ["-","3"].
			val.set(0, val.contains(MINUS_SUB) ? MINUS_ADD : MINUS_SUB);
			minus = minus.equals(MINUS_SUB) ? MINUS_ADD : MINUS_SUB;
		}
		mClickListener.onClickNumber(getValue());
	}

	// 点击清空
	public void clickClear() {
		// Resets to the "+"-only state, so getValue returns "+" and the display goes empty.
		val.clear();
		val.add(MINUS_ADD);
		mClickListener.onClickClear(getValue());
	}

	/**
	 * Same reset as clickClear but sends nothing to the listener; it blanks the text view
	 * directly.
	 */
	public void onclickClear() {
		val.clear();
		val.add(MINUS_ADD);
		inputTxt.setText("");
	}

	// 点击删除
	private void clickDelete() {
		// The size check guards an empty list. When only the sign is left, deleting removes it and
		// the next step puts back "+", so ["-"] becomes ["+"].
		if (val.size() > 0) {
			val.remove(val.size() - 1);
		}
		if (val.size() == 0) {
			val.add(MINUS_ADD);
		}
		mClickListener.onClickDelete(getValue());
	}

}
