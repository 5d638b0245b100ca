package mars.network;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的数据：{"code":0,"msg":"","datasets":"..."}，解析方式与 ApiResponse 相同
 */
public class ResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	// 返回码 0=成功; 其他=失败 (缺少 code 时保持 -1)
	public int code = -1;
	// 消息
	public String msg = "";
	// 数据
	public String datasets = "";

	public ResponseData(String rawContent) {
		try {
			JSONObject json = new JSONObject(rawContent);
			this.code = json.getInt("code");
			if (json.has("msg")) {
				this.msg = json.getString("msg");
			}
			if (json.has("datasets")) {
				this.datasets = json.getString("datasets");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
