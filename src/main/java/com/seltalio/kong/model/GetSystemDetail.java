/*
 * Fetches system detail with a GET that has no path parameter and no Authorization header. When
 * the error code is 0 it fills list from the result object, and every reply is reported through
 * OnMessageResponse. There is no progress dialog and no callback call, and failures go to relogin.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.kong.protocol.DetailList;
import com.seltalio.kong.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSystemDetail extends BaseModel{

	public STATUS responseStatus =new STATUS();
	/**
	 * The same instance is reused across calls rather than replaced, so readers keep a stable
	 * reference.
	 */
	public DetailList list = new DetailList();
	public GetSystemDetail(Context context) {
		super(context);
	}
	public void getSystemDetail() {
		final String function="/user/getsystemdetail";
		String url="http://api.example:8078"+function;
		final AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(String content) {
				JSONObject j = null;
				try {
					j = new JSONObject(content);
					try
					{
						responseStatus= new STATUS();
						responseStatus.fromJson(j);
						// A missing or non-object result passes null to DetailList.fromJson.
						if(j != null && responseStatus.errorCode == 0){
							list.fromJson(j.optJSONObject("result"));
						}
					}
					catch(JSONException ex)	{
						ex.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finally{
					try
					{
						// Runs even when parsing failed and j is null; exceptions from it are
						// swallowed.
						OnMessageResponse(function, j,null);
					}
					catch(Exception ex)	{
						
					}
				}
			
			}

			@Override
			public void onFailure(Throwable error,
					String content) {
				relogin();
			}

		});
	}
}
