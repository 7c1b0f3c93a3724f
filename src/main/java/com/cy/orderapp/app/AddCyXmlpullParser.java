/*
 * Parses a SOAP reply string once, during construction, into three strings that the getters read
 * back. Plain string search cuts the text between the literal opening tag `<Body
 * xsi:type="xsd:string">` and the first `</Body>` into dh. A pull parser then walks the whole
 * document and keeps the text of Message and State elements. Parse errors are printed and
 * swallowed, so the fields keep whatever was set before the failure.
 */
package com.cy.orderapp.app;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddCyXmlpullParser
{
	private static final String BODY="Body";
	private static final String MESSAGE="Message";
	private static final String STATE="State";
	private String source="";
	private String message="";
	private String state="";
	private String dh;
	
    public AddCyXmlpullParser(String s)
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
	   String body="<Body xsi:type=\"xsd:string\">";
	   String body1="</Body>";
	   // A reply without that Body, such as a failure, has no dh
	   int begin=source.indexOf(body);
	   int end=source.indexOf(body1);
	   // The end tag must come after the opening tag. Otherwise dh stays null, for example when
	   // the reply holds a `</Body>` but no typed opening tag.
	   if(begin>=0&&end>begin)
		   dh=source.substring(begin+body.length(),end);
	   System.out.println(dh);
	   parser.setInput(new StringReader(source));
	   int eventType=parser.getEventType();
	   while(eventType!=XmlPullParser.END_DOCUMENT)
	   {
		   switch (eventType)
		   {
			case XmlPullParser.START_TAG:
				// Each matching tag overwrites its field, so the last Message or State in the
				// document wins; nextText leaves the parser on the end tag, and next() moves on
				// from there.
				if(MESSAGE.equals(parser.getName()))//<Message>Failure!</Message>
				{
					message=parser.nextText();
				}else if(STATE.equals(parser.getName()))
				{
					state=parser.nextText();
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


	public String getDh() {
		return dh;
	}


	public void setDh(String dh) {
		this.dh = dh;
	}
}
