/*
 * Holds one API reply: parseJson reads code, plus msg and datasets when present, from JSON text.
 * isSuccess is true only for code 0, and text that fails to parse leaves code at -1.
 */
package com.nd.moyubox.callback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.moyubox.utils.exception2.ApiException;

public class ApiResponse implements Serializable 
{
	private static final long serialVersionUID = 1L;

	// 返回码 0=成功; 其他=失败
	public int code = -1;
	// 消息
	public String msg = "";
	// 数据
	public String datasets = "";
	
	public ApiException listener;
	
	public ApiResponse()
	{
	}
	
	public ApiResponse(String jsonResult)
	{
		parseJson(jsonResult);
	}

	public boolean isSuccess()
	{
		return code == 0;
	}
	
	public void parseJson(String jsonResult)
	{
		try
		{
			JSONObject json = new JSONObject(jsonResult);
			
			// getInt throws if code is missing or not numeric, which also skips reading msg and
			// datasets, leaving them at their defaults.
			this.code = json.getInt("code");
			if (json.has("msg"))
			{
				this.msg = json.getString("msg");
			}
			if (json.has("datasets"))
			{
				this.datasets = json.getString("datasets");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void setListener(ApiException apiException) 
	{
		this.listener = apiException;
	}
	
}
