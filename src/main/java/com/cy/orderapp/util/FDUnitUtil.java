package com.cy.orderapp.util;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;

public class FDUnitUtil {
	/** 
     * 根据手机的分辨率将dp的单位 转成px(像素) 
     */  
    public static int dp2px(Context context, float dpValue) {
    	// Without a context there is no display density, so the value comes back unscaled, cut to
    	// an int with no rounding.
    	if(context!=null){
			// -1 and -2 pass through as MATCH_PARENT and WRAP_CONTENT, so layout constants survive
			// the call and are never scaled.
			if(LayoutParams.MATCH_PARENT==dpValue){
				return LayoutParams.MATCH_PARENT;
			}else if(LayoutParams.WRAP_CONTENT==dpValue){
				return LayoutParams.WRAP_CONTENT;
			}else{
		        final float scale = context.getResources().getDisplayMetrics().density;    
		        // Adding 0.5 before the int cast rounds to nearest, e.g. 10dp at density 1.5 gives
		        // 15.5f, which becomes 15.
		        return (int) (dpValue * scale + 0.5f);    
			}
		}else{
			return (int) dpValue;
		}
    }
	
	 /**
     * 像素转换成sp
     * @param pxValue 像素
     * @param context 上下文
     * @return 像素大小
     */
    public static int px2sp(float pxValue, Context context) {  
        // Uses scaledDensity, so the result follows the user's font scale as well as screen
        // density.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);  
    }  
  
    /**
     * sp单位转像素
     * @param spValue sp单位
     * @param context 上下文
     * @return 像素大小
     */
    public static int sp2px(float spValue, Context context) {  
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);  
    }  
    
    /**
     * 像素转换dp
     * @param context 上下文
     * @param pxValue 像素大小
     * @return dp大小
     */

    public static int px2dp(Context context, float pxValue) {  
    	// No -1/-2 passthrough here; with no context the pixel value comes back as is.
    	if(context!=null){
	        final float scale = context.getResources().getDisplayMetrics().density;    
	        return (int) (pxValue / scale + 0.5f);    
    	}else {
    		return (int) pxValue;
		}
    }  
    
}
