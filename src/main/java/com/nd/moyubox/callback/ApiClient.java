/*
 * Builds the parts of requests to the app's API and holds the dashed code strings that identify
 * them. A lazily created singleton extends ApiConfig. Each static sendRequest or upload helper
 * makes one call to the inherited buildHeaders, passing a leading number, a code string and the
 * body bytes. The build...Json helpers turn their arguments into JSON text with org.json. The
 * image helpers decode a file, re-encode it as PNG and return the bytes. On a caught exception,
 * the byte-producing helpers return the one-byte array {1} instead of throwing.
 */
package com.nd.moyubox.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import mars.network.ApiConfig;

public class ApiClient extends ApiConfig
{
	
	/**
	 * Shared instance, created on the first getInstance call and reused after that; the
	 * constructor is private, so getInstance is the only way to obtain one.
	 */
	static ApiClient instance;

	private ApiClient()
	{
		// Requests use this base address unless the preference baseUrl is set (see getBaseUrl).
		this.BASE_URL ="http://api.service.example/api";
	}

	/**
	 * Every static request helper goes through here, so the first of them to run constructs the
	 * instance and sets BASE_URL.
	 */
	public static ApiClient getInstance()
	{
		if ( instance == null )
		{
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * 发送时的服务器地址：设置了偏好 baseUrl 时用它，否则用 BASE_URL
	 */
	public String getBaseUrl(Context context)
	{
		String baseUrl = PreferenceHelper.getInstance().getString(context, PreferenceHelper.KEY_BASE_URL);
		return StringUtils.isBlank(baseUrl) ? BASE_URL : baseUrl;
	}

	@Override
	public String getSignature()
	{
		// Supplies the inherited ApiConfig with the signature kept by the application singleton
		// rather than storing one here.
		return CommonApplication.getInstance().getSignature();
	}

	/**
	 * Request codes, passed as the second argument of buildHeaders; CODE_415_ALT holds the same
	 * string as CODE_415.
	 */
	public static final String CODE_431 = "4-3-1";
	public static final String CODE_314 = "3-1-4";
	public static final String CODE_415_ALT = "4-1-5";
	public static final String CODE_419 = "4-1-9";
	public static final String CODE_4118 = "4-1-18";
	public static final String CODE_4113 = "4-1-13";
	public static final String CODE_4114 = "4-1-14";
	public static final String CODE_4116 = "4-1-16";
	public static final String CODE_4115 = "4-1-15";

	/**
	 * Reads the whole file via FileUtils. Any exception is printed and replaced by the array {1},
	 * so a failed read looks the same as a file holding the single byte 1.
	 */
	public static byte[] readFileBytes(File file) {
		byte[] b;
		try {
			b = FileUtils.readFileBytes(file);
		} catch (Exception e) {
			e.printStackTrace();
			b = new byte[] { 1 };
		}
		return b;
	}

	public static HashMap<String, String> uploadImage(byte[] data) {
		// Uses leading number 6 with CODE_431, unlike the other helpers, which pass 2 or 0; the
		// map is returned exactly as the inherited buildHeaders produces it.
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(6, CODE_431, data);
		return headers;
	}
	
	 /**
     * 将图片压缩成png格式
     * 
     * @param file
     * @return byte[]
     */
	public static byte[] compressToPng(File file) {
		byte[] bytes = null;
		Bitmap bitmap = null;
		ByteArrayOutputStream baos = null;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();

			// Picks the decode sample size from the file length in bytes: above 1,024,000 it is 5,
			// above 512,000 it is 3, above 307,200 it is 2, else 1. A 614,400-byte file fails the
			// first test and passes the second, so it is decoded with sample size 3.
			if (file.length() > 1000 * 1024L) // 1M
			{
				opts.inSampleSize = 5;
			} else if (file.length() > 500 * 1024) // 500k
			{
				opts.inSampleSize = 3;
			} else if (file.length() > 300 * 1024L) // 300k
			{
				opts.inSampleSize = 2;
			} else {
				opts.inSampleSize = 1;
			}

			// decodeFile returns null when the file cannot be decoded; the compress call below
			// then throws a NullPointerException, which the catch turns into {1}.
			bitmap = BitmapFactory.decodeFile(file.getPath(), opts);

			baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument does not shrink the output; any size
			// reduction comes from the sample size chosen above.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bytes = baos.toByteArray();
			bytes = bytes.clone();
			baos.close();
		} catch (Exception e) {
			// Any failure in decoding or encoding yields the marker array {1} instead of
			// propagating the exception.
			bytes = new byte[] { 1 };
		} finally {
			try {
				// Recycling frees the bitmap's pixel memory right away, even when encoding failed
				// part way, instead of waiting for garbage collection.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
				// ignore
			}
		}

		return bytes;
	}
	
	/**
	 * 创建缩略图
	 * 
	 * @param file
	 * @return byte[]
	 */
	public static byte[] createThumbnail(Context cxt, File file, int reqWidth, int reqHeight) {
		byte[] bytes = null;
		Bitmap bitmap = null;
		ByteArrayOutputStream baos = null;

		try {
			// Scaling to reqWidth and reqHeight is left to BitmapUtil; the PNG encoding, the {1}
			// failure marker and the cleanup match compressToPng.
			bitmap = BitmapUtil.getInstance().decodeSampledBitmapFromFile(cxt, file.getPath(), reqWidth, reqHeight);

			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bytes = baos.toByteArray();
			bytes = bytes.clone();
			baos.close();
		} catch (Exception e) {
			bytes = new byte[] { 1 };
		} finally {
			try {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
				// ignore
			}
		}

		return bytes;
	}
	
	public static HashMap<String, String> sendRequestType314(byte[] data){
		// Same pattern as uploadImage, but with leading number 2 and CODE_314.
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(2, CODE_314, data);
		return headers;
	}
	
	
	public static HashMap<String, String> sendRequestWithCode(byte[] data,String code){
		// Lets the caller choose any code string, always paired with leading number 2.
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(2, code, data);
		return headers;
	}
	
	public static String buildMessageJson(String content, String area, int size)
	{
		// Maps content to the key msg, area to attach and size to stype, so the JSON keys differ
		// from the parameter names.
		JSONObject json = new JSONObject();
		try
		{
			// org.json drops a key whose value is null, so a null content or area leaves msg or
			// attach out of the text.
			json.put("msg", content);
			json.put("attach", area);
			json.put("stype", size);
		} catch (JSONException e)
		{
			// With literal keys and int or String values, put has no case that throws here; the
			// catch only prints, and whatever was added so far is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	public static final String CODE_313 = "3-1-3";
	
	public static HashMap<String, String> sendRequestType313(byte[] data){
		// The 313, 312 and 4-1-x helpers all pass leading number 0 and differ only in the code
		// string.
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_313, data);
		return headers;
	}

	
	public static String buildEmptyJson()
	{
		// Always yields the text {}; buildEmptyJsonPayload below produces the same result.
		JSONObject json = new JSONObject();
		return json.toString();
	}
	
	public static final String CODE_312 = "3-1-2";
	
	public static HashMap<String, String> sendRequestType312(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_312, data);
		return headers;
	}
	
	public static String buildEmptyJsonPayload()
	{
		JSONObject json = new JSONObject();
		return json.toString();
	}
	
	
	public static final String CODE_411 = "4-1-1";
	
	public static HashMap<String, String> sendRequestType411(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_411, data);
		return headers;
	}
	
	public static String buildPagingJson(int offset, int pagesize)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("offset", offset);
			json.put("pagesize", pagesize);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static final String CODE_412 = "4-1-2";
	
	public static HashMap<String, String> sendRequestType412(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_412, data);
		return headers;
	}
	
	public static String buildStypeJson(int stype)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("stype", stype);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static final String CODE_413 = "4-1-3";
	
	public static HashMap<String, String> sendRequestType413(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_413, data);
		return headers;
	}
	
	public static String buildStypeMsgJson(int stype, String msg)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("stype", stype);
			json.put("msg", msg);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static final String CODE_414 = "4-1-4";
	
	public static HashMap<String, String> sendRequestType414(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_414, data);
		return headers;
	}
	
	public static String buildRefJson(int stype, int refid, int minid)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("stype", stype);
			json.put("refid", refid);
			json.put("minid", minid);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static final String CODE_415 = "4-1-5";
	
	public static HashMap<String, String> sendRequestType415(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_415, data);
		return headers;
	}
	
	public static String buildDailyJson(int today, int offset)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("today", today);
			json.put("offset", offset);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static final String CODE_4112 = "4-1-12";
	
	public static HashMap<String, String> sendRequestType4112(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_4112, data);
		return headers;
	}
	
	public static String buildRefListJson(int reftype, int refid, int minid)
	{
		JSONObject json = new JSONObject();
		try
		{
			// The reftype argument is stored under the key stype, so the output has the same shape
			// as buildRefJson: reftype 3, refid 10, minid 0 gives stype 3, refid 10, minid 0.
			json.put("stype", reftype);
			json.put("refid", refid);
			json.put("minid", minid);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String buildStatusJson(int status, int offset)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("status", status);
			json.put("offset", offset);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String buildPostJson(String msg, int stype, int refid, int pid)
	{
		JSONObject json = new JSONObject();
		// A pid of -1 is sent as 0 and every other value passes through, so pid -1 gives "pid":0
		// while pid 7 gives "pid":7.
		pid = (pid == -1) ? 0 : pid;
		try
		{
			json.put("msg", msg);
			json.put("stype", stype);
			json.put("refid", refid);
			json.put("pid", pid);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}

	public static final String CODE_4111 = "4-1-11";
	
	public static HashMap<String, String> sendRequestWithConfiguredCode(byte[] data){
		// Reads the non-final CODE_4110 at call time, so buildHeaders receives whatever value that
		// field holds at that moment.
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_4110, data);
		return headers;
	}
	
	public static String buildCaseJson(int caseid, int minid)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("caseid", caseid);
			// minid is written under the key offset, not minid: caseid 4 and minid 20 give caseid
			// 4, offset 20.
			json.put("offset", minid);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String buildIdOffsetJson(int id, int offset)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", id);
			json.put("offset", offset);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String buildTitleJson(int titleid)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("titleid", titleid);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String buildResultJson(int id, int result)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", id);
			json.put("result", result);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String buildIdJson(int id)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", id);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	
	public static String buildRefMemoJson(int reftype, String refid, String memo)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("reftype", reftype);
			// refid is a String here, so it appears quoted in the JSON, whereas the int refid of
			// buildRefJson appears as a bare number.
			json.put("refid", refid);
			json.put("memo", memo);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String buildSizedJson(String msg, int stype, int size, String expire, String option)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("msg", msg);
			// stype and size are converted to strings before being put, so stype 2 and size 10
			// appear as "2" and "10" rather than as numbers.
			json.put("stype", stype + "");
			json.put("size", size + "");
			json.put("expire", expire);
			json.put("option", option);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	
	public static final String CODE_416 = "4-1-6";
	
	public static HashMap<String, String> sendRequestType416(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_416, data);
		return headers;
	}
	
	public static String buildIdOnlyJson(int id)
	{
		// Produces the same text as buildIdJson for the same id.
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", id);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}

	
	public static final String CODE_417 = "4-1-7";
	
	public static HashMap<String, String> sendRequestType417(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_417, data);
		return headers;
	}
	
	public static String buildOptionsJson(int id, String optionids)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", id);
			json.put("optionids", optionids);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	
	public static final String CODE_4117 = "4-1-17";
	
	public static HashMap<String, String> sendRequestType4117(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_4117, data);
		return headers;
	}
	
	public static String buildOffsetJson(int offset)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("offset", offset);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	
	
	public static final String CODE_418 = "4-1-8";
	
	public static HashMap<String, String> sendRequestType418(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_418, data);
		return headers;
	}
	
	public static String buildAccountJson(String account, int gameid, int areaid,  int serverid ,String memo)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("account", account);
			json.put("gameid", gameid);
			json.put("areaid", areaid);
			json.put("serverid", serverid);
			json.put("memo", memo);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}

	public static final String CODE_4119 = "4-1-19";
	
	public static HashMap<String, String> sendRequestType4119(byte[] data){
		HashMap<String, String> headers = ApiClient.getInstance().buildHeaders(0, CODE_4119, data);
		return headers;
	}
	
	/**
	 * Unlike the other codes this field is not final, so any assignment to it changes the code
	 * that sendRequestWithConfiguredCode passes on.
	 */
	public static String CODE_4110 = "4-1-10";
	
}
