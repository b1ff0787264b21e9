/*
 * Returns the text before the first "(": "AB(C)" gives "AB".
 */
package com.talbetor.Utils;

/**
 * @Package:com.talbetor.Utils
 * @Description:进行分割
 */
public class DepArr {
	public String getString(String s){
		
		String[] cityname=s.split("\\(");
		
		return cityname[0];
	}

}
