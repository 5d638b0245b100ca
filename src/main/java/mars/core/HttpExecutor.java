/*
 * Runs a request as a blocking HTTP POST and reports failures as an HttpException on the returned
 * Response instead of throwing. RequestTask calls execute on the shared instance from its
 * background thread. execute builds the body from the request's payload, applies headers and
 * timeouts, reads the reply, un-gzipping it when needed, and hands the text to the response for
 * parsing. The current and client fields are shared with Request.cancel, which calls shutdown to
 * close the connection manager of the active client.
 */
package mars.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import mars.log.MarsLog;
import mars.network.BytesRequest;
import mars.network.FileRequest;
import mars.network.StringRequest;

/***
 * 
 * 
 * http请求执行类
 * 
 * 
 */
public class HttpExecutor {
	/**
	 * Used both to encode StringRequest bodies and to decode responses that are not gzipped.
	 */
	private final String charset = HTTP.UTF_8;
	private DefaultHttpClient client;
	/**
	 * Volatile because Request.cancel reads it on another thread to decide whether the request
	 * being cancelled is the one in flight.
	 */
	volatile Request<?> current;
	private static HttpExecutor instance;
	public boolean networkError = false; // 判断网络是否连接

	/**
	 * Creates the shared executor lazily on the first call and returns that same instance
	 * afterwards.
	 */
	public static HttpExecutor getInstance() {
		if (instance == null)
			instance = new HttpExecutor();
		return instance;
	}

	/**
	 * 创建请求Entity
	 * 
	 * @param request
	 * @return
	 */
	private HttpEntity buildEntity(Request<?> request) {
		// The entity type is chosen from the request subclass, and getResult() is cast to the
		// matching payload type. Any other subclass, or an exception while building the entity,
		// returns null, which execute reports as CODE_NEG_9999.
		try {
			if (request instanceof StringRequest) {
				// 字符串请求
				String str = (String) request.getResult();

				MarsLog.debug("【字符串型】包头为：" + request.getHeaders() + "的入参为："
						+ str);

				return new StringEntity(str, charset);
			} else if (request instanceof FileRequest) {
				// 文件请求
				File file = (File) request.getResult();
				MarsLog.debug("【文件型】包头为：" + request.getHeaders() + "的入参为："
						+ file.getPath());

				return new FileEntity(file, "application/java-achive");
			} else if (request instanceof BytesRequest) {
				// 字符流请求
				byte[] bytes = (byte[]) request.getResult();
				MarsLog.debug("【字符流型】包头为：" + request.getHeaders() + "的入参为："
						+ bytes);

				return new ByteArrayEntity(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 当前是阻塞式同步请求
	 * 
	 * @param request
	 * @return
	 */
	public synchronized Response<?> execute(Request<?> request) {
		// A new client is created for every call, and shutdown closes whichever client is
		// current.
		current = request;
		client = new DefaultHttpClient(); // 重新实例化

		// The concrete Response type comes from the request's own createResponse, so parsing rules
		// belong to each request subclass.
		Response<?> response = request.createResponse();

		// Execution continues after this error is recorded; any later setError call on the
		// response replaces it.
		if (request.getUrl() == null || "".equals(request.getUrl())) {
			response.setError(new HttpException(HttpException.CODE_8,
					"没有指定服务器ip地址"));
		}

		HttpPost post;
		try {
			// HttpPost throws IllegalArgumentException for a URI it cannot parse; that case
			// returns CODE_8 before any connection is attempted.
			post = new HttpPost(request.getUrl());
		} catch (RuntimeException e) {
			response.setError(new HttpException(HttpException.CODE_8,
					"连接错误（没有找到指定服务器）,请稍候请重试。"));
			return response;
		}

		// Set before the request's own headers, because setHeader replaces an existing value and
		// the caller's Content-Type must be able to override this default.
		post.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");

		if (request.getHeaders() != null) {
			for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
				post.setHeader(entry.getKey(), entry.getValue());
			}
		}

		// Timeouts are per request and given in milliseconds, 30000 each by default in Request.
		HttpParams params = post.getParams();
		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				request.getConnectTimeout());
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT,
				request.getReadTimeout());

		HttpEntity entity = null;
		try {
			entity = buildEntity(request);

			// A null entity means buildEntity did not recognise the request type or failed, so
			// nothing is sent.
			if (entity == null) {
				response.setError(new HttpException(HttpException.CODE_NEG_9999,
						"无法获得postcontent"));

				return response;
			}
			post.setEntity(entity);

			HttpResponse httpResponse = client.execute(post);
			MarsLog.debug("调用包头为" + request.getHeaders() + "的StatusCode="
					+ httpResponse.getStatusLine().getStatusCode());

			String rawContent = null;
			// From here on, entity refers to the response body, so the finally block consumes the
			// reply rather than the request body.
			entity = httpResponse.getEntity();

			// Only a Content-Encoding value containing "gzip" takes the decompression path; a
			// missing header falls back to plain decoding.
			Header header = entity.getContentEncoding();
			if (header != null
					&& header.getValue().contains("gzip")) {
				InputStream in = entity.getContent();
				GZIPInputStream gin = new GZIPInputStream(in);
				rawContent = readStream(gin);
			} else {
				rawContent = EntityUtils.toString(entity, charset);
			}

			MarsLog.debug("调用包头为" + request.getHeaders() + "的回参: "
					+ rawContent);

			// Raw content is stored and parsed even for non-200 replies, so the server's error
			// body stays available to callbacks.
			response.setRawContent(rawContent);
			// The HTTP status is used directly as the error code; for example, a 404 reply yields
			// HttpException(404, "http请求异常,code=404").
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				response.setError(new HttpException(httpResponse
						.getStatusLine().getStatusCode(), "http请求异常,code="
						+ httpResponse.getStatusLine().getStatusCode()));
			}

		} catch (IllegalArgumentException e) {
			response.setError(new HttpException(HttpException.CODE_8,
					"连接错误（没有找到指定服务器）,请稍候请重试。"));
		} catch (ConnectTimeoutException e) {
			response.setError(new HttpException(HttpException.CODE_5,
					"连接超时,请稍候请重试。"));
		} catch (SocketTimeoutException e) {
			response.setError(new HttpException(HttpException.CODE_6,
					"请求超时,请稍候请重试。"));
		} catch (UnsupportedEncodingException e) {
			response.setError(new HttpException(HttpException.CODE_6_ALT,
					"编码错误,请稍候请重试。"));
		} catch (ClientProtocolException e) {
			response.setError(new HttpException(HttpException.CODE_7,
					"协议异常,请稍候请重试。"));
		} catch (IOException e) {
			response.setError(new HttpException(HttpException.CODE_8,
					"网络连接错误，请检查网络！"));
			// Set only for IOException, and cleared only by shutdown.
			networkError = true;
		} catch (IllegalStateException e) {
			response.setError(new HttpException(HttpException.CODE_8,
					"IllegalStateException异常,请稍候请重试。"));
		} catch (Exception e) {
			response.setError(new HttpException(HttpException.CODE_8,"数据异常,请稍候请重试。"));
		} finally {
			// Aborting releases the connection whether the call succeeded or failed. Consuming the
			// entity then drains whichever body the entity variable last held.
			post.abort();

			if (null != entity) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return response;
	}

	/**
	 * 关闭连接并重置网络错误标志
	 */
	public void shutdown() {
		// The flag is cleared even when there is no client to shut down.
		networkError = false;
		// Does nothing if no execute has run yet, because the client is created only in execute.
		DefaultHttpClient current = client;
		if (current != null) {
			current.getConnectionManager().shutdown();
		}
	}

	/**
	 * 读取流数据
	 * 
	 * @param stream
	 * @return
	 */
	private String readStream(InputStream stream) {
		// InputStreamReader with no charset argument decodes using the platform default charset,
		// not the UTF-8 used elsewhere in this class.
		BufferedReader mReader = new BufferedReader(
				new InputStreamReader(stream));
		StringBuilder builder = new StringBuilder();

		try {
			String line;
			while ((line = mReader.readLine()) != null) {
				// Every line gets a trailing "\n", so the text always ends with a newline and CRLF
				// endings become LF.
				builder.append(line + "\n");
			}
		} catch (IOException e1) {
			// A read failure is only printed, and the text read up to that point is returned.
			e1.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return builder.toString();
	}
}
