/*
 * Parses a SOAP reply during construction and appends the goods decoded from each Body inside
 * Goods2Response to a list the caller passes in. The caller's own list therefore grows, and
 * repeated parses into the same list add up. The Message and State text from that response are
 * kept for the getters. Parse errors are printed and swallowed, so goods appended before a failure
 * stay in the list.
 */
package com.cy.orderapp.app;

import android.util.Xml;

import com.cy.model.goods;
import com.cy.util.Convert;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GoodsCyXmlpullParser 
{
	private static final String Body="Body";
	private static final String MESSAGE="Message";
	private static final String STATE="State";
	private static final String ANYTYPE="anyType";
	private String source="";
	private String message="";
	private String state="";
	private String body="";
	HashMap<String, Object> map;
	List<goods> data;
	
    public GoodsCyXmlpullParser(String s,List<goods> data)
    {
		source=s;
		// The caller's list is kept, not copied. It must be non-null whenever a non-empty Body is
		// read, because add is called on it.
		this.data=data;
		try {
			parser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
   
    
   private void parser() throws XmlPullParserException, IOException
   {
	   XmlPullParser parser=Xml.newPullParser();
	   String isResponse="";
	   parser.setInput(new StringReader(source));
	   int eventType=parser.getEventType();
	   while(eventType!=XmlPullParser.END_DOCUMENT)
	   {
		   switch (eventType)
		   {
			case XmlPullParser.START_TAG:
				// Matched ignoring case. Capture stays on for every later tag in the document.
				if("Goods2Response".equalsIgnoreCase(parser.getName())){
					isResponse="1";
				}
				if("1".equals(isResponse)){
					if(MESSAGE.equals(parser.getName()))//<Message>Failure!</Message>
					{
						message=parser.nextText();
					}else if(STATE.equals(parser.getName()))
					{
						state=parser.nextText();
					}else if(Body.equals(parser.getName())){
						body = parser.nextText();
						// Each non-empty Body is decoded as a JSON array: "[{...},{...}]" appends
						// two goods after whatever the list already held.
						if(!Convert.isEmpty(body)){
							Gson gson = new Gson();
							goods[] gd = gson.fromJson(body,goods[].class);
							for(int i=0;i<gd.length;i++){
								data.add(gd[i]);
							}
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if(ANYTYPE.equals(parser.getName())){
					map = null;
				}
				break;
			default:
				break;
			} 
		   eventType=parser.next();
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


	/**
	 * Returns the list given to the constructor unless setData has replaced it.
	 */
	public List<goods> getData() {
		return data;
	}


	public void setData(List<goods> data) {
		this.data = data;
	}
	
	
}
