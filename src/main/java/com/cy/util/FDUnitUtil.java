package com.cy.util;

import android.content.Context;
import android.view.ViewGroup;

/**
 * dp(设备独立像素) ，sp(与scale无关的像素)，px(像素) 单位转换
 */
public class FDUnitUtil {
	/**
	 * dp转px
	 * @param context 当前上下文
	 * @param dipValue dp值
	 * @return int 返回转换的px值
	 */

	public static int dp2px(Context context, float dipValue) {
		if(context != null){
			if(ViewGroup.LayoutParams.MATCH_PARENT==dipValue){
				// -1 and -2 are passed through as the layout constants rather than scaled, so they
				// can be used directly as layout sizes.
				return ViewGroup.LayoutParams.FILL_PARENT;
			}else if(ViewGroup.LayoutParams.WRAP_CONTENT==dipValue){
				return ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 rounds to the nearest pixel for positive values, e.g. 10dp at density 1.5
			// gives 15px.
			return  (int)(dipValue*scale+0.5f);
		}
		else{
			// Without a context the value is returned unscaled, as if density were 1.
			return (int)dipValue;
		}

	}

	/**
	 * px转sp
	 * @param pxValue  px值
	 * @param context 当前上下文
	 * @return int 返回转换的sp值
	 */

	public static int px2sp(float pxValue, Context context) {
		// Uses scaledDensity so the user's font size setting is included, unlike the dp
		// conversions.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * sp转px
	 * @param spValue sp值
	 * @param context 当前上下文
	 * @return int 返回转换的px值
	 */

	public static int sp2px(float spValue, Context context) {
		final float scale =context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/**
	 * px转dp
	 * @param pxValue px值
	 * @param context 当前上下文
	 * @return int 返回px转换的dp值
	 */
	public static int px2dp(Context context, float pxValue) {
		if(context != null){
			final float scale = context.getResources().getDisplayMetrics().density;
			return  (int)(pxValue/scale+0.5f);
		}
		else{
			return (int)pxValue;
		}
	}
}
