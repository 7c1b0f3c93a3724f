package com.cy.util;

import java.text.DecimalFormat;

/**
 * 功能: objcet或字符串，数值转换工具
 */
public class Convert {
	
	public final static String EMPTY_STRING = "";
    	
	/**
     * 功能 判断字符串对象是否为null或者""
     */
    public static boolean isEmpty(String aString) {
      // Whitespace-only input counts as empty, so "  " is treated like null.
      return (aString == null || "".equals(aString.trim()));
    }
    /**
     * 功能 取整型值，参数为object
     * @param Object val 参数值
     */
    public static int toInt(Object val) {
      // A null object becomes the text "null", which fails to parse and yields 0.
      return toInt(toString(val));
    }
    
    /**
     * 功能 取整型值
     * @param String val 字符串值
     * @return int 转换后的整型值，若出错，则返回0
     */
    public static int toInt(String val) {
    	// Empty input parses as "0"; any parse failure, including "1.5" or overflow, also leaves
    	// 0.
    	String s = isEmpty(val) ? "0" : val;
      int i = 0;
      try {
        i = Integer.parseInt(s);     
      } catch (Exception e) {
					
      }
      return i;
    }
   
    /**
     * 功能 取字符串值
     * @param Object val 值
     * @return String 转换后的字符串值，若出错，则返回EMPTY_STRING
     */
    public static String toString(Object val) {
     String s;
     try {
       // String.valueOf(null) returns "null", not the empty string, so the fallback below is
       // reached only if toString() of val throws.
       s = String.valueOf(val);   //转换为字符串
     } catch (Exception e) {
       s = EMPTY_STRING;
     }
    return s;
    }
    /**
     * 功能 取double值
     * @param Object val 值
     * @return Double 转换后的double值，若出错，则返回0.00
     */
    public static Double toDouble(Object val) {
    	return toDouble(toString(val),0.00);
    }
    /**
     * 功能 取double值
     * @param Object val 值
     * @return Double 转换后的double值，若出错，则返回default_val
     */
    public static Double toDouble(Object val,double default_val) {
    	return toDouble(toString(val),default_val);
    }
     /**
     * 功能 取double值(处理异常)
     * @param String val 字符串值
     * @return Double 转换后的double值，若出错，则返回default_val
     */
    public static Double toDouble(String val,double default_val) {
      Double result = new Double(default_val);
      // Empty input falls back to the default rendered as text, e.g. 0.0 becomes "0.0" and parses
      // back to 0.0.
      String s = isEmpty(val) ? toString(result) : val;
      try {
        result = Double.parseDouble(s);     
      } catch (Exception e) {
					
      }
      return result;
    }
    /**
	 * 金额转换
	 * @param: 一个实型值
	 * @return: 转换好的字符串
	 */
	public static  String DecimalFormat(double val) {
		return DecimalFormat(val,2);
	}
	/**
	 * 金额转换
	 * @param value: 一个实型值
	 * @param len: 小数的长度
	 * @return: 转换好的字符串
	 */
	public static  String DecimalFormat(double val,String len){
		int sb=toInt(len);
		return DecimalFormat(val, sb);
	}
	/**
	 * 金额转换
	 * @param value: 一个字符型值
	 * @param len: 小数的长度
	 * @return: 转换好的字符串
	 */
	public static String DecimalFormat(String val,String len){
		int sb=toInt(len);
		return DecimalFormat(val, sb);
	}
	/**
	 * 金额转换
	 * @param value: 一个字符型值
	 * @return: 转换好的字符串
	 */
	public static String DecimalFormat(String val) {
		return DecimalFormat(val,2);
	}
    /**
	 * 金额转换
	 * @param value: 一个实型值
	 * @param len: 小数的长度
	 * @return: 转换好的字符串
	 */
    public static String DecimalFormat(double val,int len){
		String s="0.00";
		try {
			if (len == 0) {
				// With no decimals the value is truncated toward zero, not rounded: 2.9 gives "2"
				// and -2.9 gives "-2".
				s = toString(Integer.valueOf((int) val));
			} else {
				// len must be 1 to 14; outside that, substring throws and the method returns
				// "0.00". For len 3 the pattern is "######0.000", so 3.14159 gives "3.142".
				String subzero = "00000000000000".substring(0, len);
				java.text.DecimalFormat df = new java.text.DecimalFormat(
						"######0." + subzero);
				 s = df.format(val);
			}
		} catch (Exception e) {
		}
		return s;
	}
    /**
	 * 金额转换
	 * @param value: 一个字符型值
	 * @param len: 小数的长度
	 * @return: 转换好的字符串
	 */
    public static String DecimalFormat(String val,int len){
		  // A null val throws here before the try; an unparsable string still formats as 0 with
		  // len decimals.
		  String s=val.equals("")?"0.00":val;
		  String s1=null;
		  try {
		  s1= DecimalFormat(toDouble(s),len);
		  }	
		  catch (Exception e) {
		  s1=DecimalFormat(0.0);
		  }
		return s1;
	} 
   
}
