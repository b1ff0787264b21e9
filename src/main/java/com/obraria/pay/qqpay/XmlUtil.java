/*
 * Flattens a QQ wallet XML reply into a map from each direct child of the root to its text. Any
 * parser error is rethrown as ParseException carrying the raw XML.
 */
package com.obraria.pay.qqpay;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * QQ钱包下单返回的 XML：根元素下各子元素的名称与文本
 */
public class XmlUtil {

	public static class ParseException extends Exception {
		private static final long serialVersionUID = 1L;

		public ParseException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	public static Map<String, String> parse(String xml) throws ParseException {
		Map<String, String> map = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Depth 2 means a direct child of the root. A repeated name keeps its last text,
				// and nextText fails on a child that holds elements, which aborts the whole parse.
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2)
					map.put(parser.getName(), parser.nextText());
			}
		} catch (Exception e) {
			throw new ParseException("不能解析的返回：" + xml, e);
		}
		return map;
	}
}
