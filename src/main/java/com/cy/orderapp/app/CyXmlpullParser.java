/*
 * Parses a SOAP reply string during construction into an XmlResult holding the Message, State,
 * Body and Number text. Tags are captured only after a start tag whose lower-cased name contains
 * "response" after its first character. Once set, that flag stays on for the rest of the document.
 * Parse errors are printed and swallowed, leaving rs partly filled.
 */
package com.cy.orderapp.app;

import android.util.Xml;

import com.cy.model.XmlResult;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CyXmlpullParser 
{
	private static final String Body="Body";
	private static final String MESSAGE="Message";
	private static final String STATE="State";
	private static final String NUMBER="Number";
	private static final String ANYTYPE="anyType";
	private String source="";
	private XmlResult rs = new XmlResult();
	
    public CyXmlpullParser(String s)
    {
		source=s;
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
		   // getName is null for non-tag events, but nodename is only used in the START_TAG case,
		   // where it always has a value.
		   String nodename = parser.getName();
		   switch (eventType)
		   {
		   	case XmlPullParser.START_TAG:
		   		// indexOf must be above zero, so "GetResponse" switches capture on but a tag named
		   		// exactly "Response" does not.
		   		if(nodename.toLowerCase().indexOf("response")>0)	//只处理response
				{
					isResponse="1";
				}
		   		if("1".equals(isResponse)){
					if (MESSAGE.equals(nodename))//<Message>Failure!</Message>
					{
						rs.set_Message(parser.nextText());
					} else if (STATE.equals(nodename)) {
						rs.set_State(parser.nextText());
					}else if(Body.equals(nodename)){
						rs.set_Body(parser.nextText());
					}else if(NUMBER.equals(nodename)){
						rs.set_Number(parser.nextText());
					}
				}
			   	break;
			case XmlPullParser.END_TAG:
				if(ANYTYPE.equals(parser.getName())){
				}
				break;
			default:
				break;
			} 
		   eventType=parser.next();
	   }
   }


	public String getMessage() {
		return rs.get_Message();
	}
	public String getState() {
		return rs.get_State();
	}
	/**
	 * Returns the same XmlResult the getters read, so a caller's changes to it show up in
	 * getMessage and getState.
	 */
	public XmlResult getResult(){
		return rs;
	}
}
