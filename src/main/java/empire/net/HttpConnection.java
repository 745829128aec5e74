/*
 * Sends each queued request as an HTTP GET, with the request's UTF-8 bytes as the query string of
 * the base URL. The reply becomes a Response whose first four bytes are the status. connect()
 * starts the worker thread, and process() retries failed GETs, reporting each failure through
 * onRetry.
 */
package empire.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 連線類別
 */
public final class HttpConnection extends AbstractConnection {

	/**
	 * 伺服器網址
	 */
	private String urlbase;
	
	/**
	 * 代理伺服器
	 */
	private String proxy;
	
	/**
	 * 以指定的網址與監聽物件建構連線用的原件
	 * @param url - 伺服器網址
	 * @param l - 監聽物件
	 */
	public HttpConnection(String url, ConnectionListener l) {
		super(l);
		urlbase = (url.startsWith("http://") || url.startsWith("https://")) ? url : ("http://" + url);
		proxy = null;
	}
	
	/**
	 * 透過 HTTP 的 GET 方式傳回指定網址上的資料
	 * @param url - 需要傳回資料的網址
	 * @param proxy - 代理伺服器
	 * @return byte[] - 傳回的資料
	 * @throws IOException - 錯誤的資訊
	 */
	private static byte[] httpGet(String url, String proxy) throws IOException {
		URL u;
		HttpURLConnection c = null;
		InputStream is = null;
		ByteArrayOutputStream os = null; 
		try {
			u = new URL(url);
			if (proxy != null) {
				// With a proxy set, the request goes to the proxy host with the original path and
				// query. The original authority is sent in X-Online-Host below.
				url = "http://" + proxy + u.getFile();
			}

			c = (HttpURLConnection)new URL(url).openConnection();
			c.setRequestMethod("GET");
			c.setConnectTimeout(60 * 1000);
			c.setReadTimeout(180 * 1000);
			if (proxy != null) {
				c.setRequestProperty("X-Online-Host", u.getAuthority());
			}
			c.setRequestProperty("Connection", "close");

			int length, offset = 0;
			byte buff[] = new byte[1024];

			is = c.getInputStream();

			os = new ByteArrayOutputStream();
			
			// Each read fills the 1 KB buffer from offset onward and is copied out at once, so
			// wrapping offset to 0 at 1024 only reuses the buffer.
			while ((length = is.read(buff, offset, buff.length - offset)) > 0) {
				os.write(buff, offset, length);
				
				// 緩衝區寫滿後從頭開始
				offset += length;
				if (offset >= buff.length) {
					offset = 0;
				}
			}
			
			return os.toByteArray();
		} finally {
			// 釋放連線
			try {
				if (is != null) is.close();
				if (os != null) os.close();
			} catch(Exception e) {
			}
			if (c != null) c.disconnect();
		}
	}

	/**
	 * 開始執行傳送行為
	 * @param req - 包裝的資料
	 */
	@Override
	public final Response process(Request2 req) {
		byte b[], buff[];
		int status;

		// Runs maxRetries + 1 attempts: with the default 5, up to 6 GETs, each started at least
		// retryInterval after the previous one.
		for (int r = 0; r <= maxRetries; r++) {
			long enterTime = System.currentTimeMillis();
			try {
				b = httpGet(urlbase + "?" + new String(req.data, "UTF8"), proxy);
				if (b == null || b.length < 4) {
					throw new IOException("invalid result!!");
				} else {
					// The status is read big-endian, so bytes 00 00 01 02 give 258; the remaining
					// bytes become the body.
					status = ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);					
					buff = new byte[b.length - 4];
					System.arraycopy(b, 4, buff, 0, buff.length);
					
					return new Response(status, buff);
				}
			} catch (Exception e) {
				// 重試
				listener.onRetry(r + 1);
				// There is no sleep after the last attempt, so null is returned at once.
				if (r < maxRetries) {
					sleepUntil(enterTime, retryInterval);
				}
				continue;
			}
		}

		// 錯誤發生
		return null;
	}

	@Override
	public final void connect() {
		// 啟動執行緒
		startWorker();
		listener.onConnected();
	}

	@Override
	public final void disconnect() {
		clearRunning();
		stopped = true;
		// Error code 0 marks a requested close; the worker loop ends at its next check of its
		// flags.
		listener.onError(0);
	}

	@Override
	public final void prepare() {
	}

	@Override
	public final boolean isConnected() {
		return true;
	}
}
