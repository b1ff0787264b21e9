/*
 * Update descriptor with version, package path, flags and size, mapped to and from a JSONObject
 * under keys that match the field names.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UPDATEINFO {
	/**
	 * These defaults survive only if fromJson is never called or gets null. A missing key there
	 * overwrites them with an empty string or 0.
	 */
	public String version = "0";
	public String pkgPath = "";
	public String platform;
	public String project;
	/**
	 * Held as text, so any boolean test on it is left to the code that reads it.
	 */
	public String isForcedUpgrade;
	public String changeLog;
	public int size = 0;

	public UPDATEINFO() {
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			version = jsonObject.optString("version");
			pkgPath = jsonObject.optString("pkgPath");
			platform = jsonObject.optString("platform");
			project = jsonObject.optString("project");
			isForcedUpgrade = jsonObject.optString("isForcedUpgrade");
			changeLog = jsonObject.optString("changeLog");
			// optInt gives 0 for a missing key and truncates a fractional number.
			size = jsonObject.optInt("size");
			
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("version", version);
		localItemObject.put("pkgPath", pkgPath);
		localItemObject.put("platform", platform);
		localItemObject.put("project", project);
		localItemObject.put("isForcedUpgrade", isForcedUpgrade);
		localItemObject.put("changeLog", changeLog);
		localItemObject.put("size", size);
		return localItemObject;
	}
	
	

}
