/*
 * Picks field i of a |-separated string, filling empty fields with - and suffixing ℃ to the last.
 */
package com.talbetor.Utils;

public class Weather {

	public String getWeather(String weatherStr, int i) {
		weatherStr = weatherStr + "℃";
		String[] weather = weatherStr.split("\\u007C");
		for (int j = 0; j < weather.length; j++)
			if ("".equals(weather[j])) {
				weather[j] = "-";
			}
		return weather[i];
	}

}
