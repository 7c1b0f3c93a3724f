/*
 * Extracts a search result from an XML reply in the constructor. Message, State and Body are taken
 * only after a Serach2Response start tag is seen, and reading stops at its end tag. The Body text
 * is then read as a JSON array, and each of its objects becomes a map with seven keys in data, in
 * array order. XML, IO and JSON errors are printed and swallowed, so data is null if the XML stage
 * fails and empty or partly filled if the JSON stage fails.
 */
package com.cy.orderapp.app;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serach2Response 的解析工具类
 * 获取数据
 */
public class SerachCyXmlpullParser {
	private String source = ""; // 待解析的XML
	
	private String message="";
    private String state="";
	ArrayList<HashMap<String, Object>> data;
	HashMap<String, Object> map;
	
    // 标签名
	private static final String MESSAGE = "Message"; // 消息
	private static final String STATE = "State";// 状态
	private static final String ANYTYPE = "anyType";
	private String anyType = "";
	private String bodyy = "";
	

	/**
	 * Although it is declared to throw Exception, only errors other than the three caught types
	 * can leave the constructor.
	 */
	public SerachCyXmlpullParser(String str) throws Exception {
		source = str;
		
		try {
			parser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			// A failure reply has no Body: its State and Message are still kept.
			e.printStackTrace();
		}

	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public ArrayList<HashMap<String, Object>> getData() {
		return data;
	}

	public void setData(ArrayList<HashMap<String, Object>> data) {
		this.data = data;
	}

	/**
	 * 解析工具主要方法
	 * 
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void parser() throws Exception {
		System.out.println("数据源****************"+source);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(source));
		int eventCode = parser.getEventType(); // 这里有一个 Event 值  eventCode
		boolean isdone=false;
		String bz="";
		String name_flag_state="";
		Double je_td=0.0;
		Double je_hs_total=0.0;
		Double je_hs=0.0;
		String dh="";
		while (eventCode != XmlPullParser.END_DOCUMENT&&isdone==false) {
			switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:				
					break;
				case XmlPullParser.START_TAG:					
					String tag=parser.getName();
					// bodyy doubles as a flag: "1" means parsing is inside Serach2Response, and
					// only then are the elements below read.
					if("Serach2Response".equalsIgnoreCase(tag)){
						bodyy="1";
					}
					if("1".equals(bodyy)){
						if ("Message".equalsIgnoreCase(tag)) {
				            String value=parser.nextText();
				            if (!"".equals(value)||value!=null) {
				            	message=value;			            	
							}
						}else if("State".equalsIgnoreCase(tag)){
							String stateText= parser.nextText();
							// State is kept only when it is Fail, Err or Done; the match ignores
							// case and the value is stored as received. Any other text leaves
							// state as "".
							if("Fail".equalsIgnoreCase(stateText)||"Err".equalsIgnoreCase(stateText)){
								state=stateText;
							}
							if("Done".equalsIgnoreCase(stateText)){
								state=stateText;
								System.out.println("是否成功#*#*#*#*#*#*#*#*"+state);
							}
						}
						else if ("Body".equalsIgnoreCase(tag)) {
							// Storing the Body text replaces the "1" flag, so a Message or State
							// that comes after Body is ignored; it must come first to be read.
							bodyy=parser.nextText();
								 
						}
						else if ("Number".equalsIgnoreCase(tag)) {
				            // The Number text is consumed so the parser moves past it, and is then
				            // discarded.
				            parser.nextText();
						}
			          }
					
					break;
					
				case XmlPullParser.END_TAG:
					String endTag=parser.getName();				
					if("Serach2Response".equalsIgnoreCase(endTag)){
						isdone=true;
					}																		
	                break;			
				}
				
				eventCode=parser.next();
		}
		
		// data is created before the JSON step, so a reply without Body (bodyy still "1" or "")
		// yields an empty list: JSONArray throws on that text and the constructor swallows the
		// error. A Body of "[]" also gives an empty list.
		data = new ArrayList<HashMap<String,Object>>();
		JSONArray jsonArray = new JSONArray(bodyy);
		for (int i = 0; i < jsonArray.length(); i++) {
			 map = new HashMap<String, Object>();
			JSONObject jsonOject = jsonArray.getJSONObject(i);
		    dh=jsonOject.getString("dh");
			// getDouble also accepts a numeric string, so "12.5" is stored in the map as the
			// Double 12.5.
			je_hs_total=jsonOject.getDouble("je_hs_total");
		    je_hs=jsonOject.getDouble("je_hs");
			je_td=jsonOject.getDouble("je_td");
			name_flag_state=jsonOject.getString("name_flag_state");
			String rq=jsonOject.getString("rq");
			// rq_sh, rq_check, flag_check, flag_fh and lv_td are not put in the map, but each
			// getter still throws JSONException when its key is missing. That stops the loop and
			// leaves data with only the earlier rows.
			String rq_sh=jsonOject.getString("rq_sh");
			String rq_check=jsonOject.getString("rq_check");
			bz=jsonOject.getString("bz");
			String flag_check=jsonOject.getString("flag_check");
			String flag_fh=jsonOject.getString("flag_fh");
			Double lv_td=jsonOject.getDouble("lv_td");
			System.out.println("/*/*/*/*/*/*/*/*/*"+dh+"\n"+je_hs_total+"\n"+name_flag_state+"\n"+rq);
			//将解析的数据放入到map当中
			map.put("dh", dh);
			map.put("je_hs_total", je_hs_total);
			map.put("je_hs", je_hs);
			map.put("je_td", je_td);
			map.put("name_flag_state",name_flag_state);
			map.put("rq",rq);
			map.put("bz",bz);	
			//map添加到data当中
			data.add(map);
		}
		
   }
	
		
}
