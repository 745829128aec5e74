package empire.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Socket 連線類別
 */
public final class SocketConnection extends AbstractConnection {
	
	/**
	 * Socket 連線位址
	 */
	private String host;
	
	/**
	 * Socket 連線埠號
	 */
	private int port = 9200;
		
	/**
	 * 實際連線使用的 Socket
	 */
	private Socket socket;
	
	/**
	 * 輸入資料串流
	 */
	private InputStream input;
	
	/**
	 * 輸出資料串流
	 */
	private OutputStream output;
	
	/**
	 * 預設的讀取逾時毫秒
	 */
	private int readTimeout = 1000;

	/**
	 * 建構子 <br>
	 * 以指定的 Socket 伺服器位址、埠號、事件監聽物件初始化
	 * @param host - 伺服器位址
	 * @param port - 埠號
	 * @param listener - 監聽物件
	 */
	public SocketConnection(String host, int port, ConnectionListener listener) {
		super(listener);
		this.host = host;
		this.port = port;
	}
	
	/**
	 * 重新連線用
	 * @param retry 目前重試的次數
	 * @throws SocketException 拋出例外
	 */
	private void reconnect(int retry) throws SocketException {
		if (stopped)
			return;
		
		try {
			// 通知嘗試重新連線的次數
			this.socket.close();
			listener.onDisconnect(retry);
			this.openSocket();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SocketException("Reconnect fail!!");
		}
	}
	
	/**
	 * 關閉連線的細節
	 * @param id as the code of error
	 */
	private void closeSocket(int id) {
		try {
			// 已進行關閉
			stopped = true;			
			this.socket.close();

			// 強迫結束循環的執行緒
			clearRunning();
		} catch (Exception e) {
			System.err.println("disconnect: e=" + e.toString());
		} finally {
			// 觸發錯誤事件
			listener.onError(id);
		}		
	}

	/**
	 * 開啟底層 Socket 有關輸入、輸出資料串流的設定
	 * @throws IOException
	 */
	private synchronized void openSocket() throws IOException {
		// 檢查狀態再進行設定
		if (isSocketClosed() == false)
			return;
		
		this.socket = new Socket();
		// The 1 s read timeout makes slow reads raise SocketTimeoutException, which process counts
		// as a retry; prepare raises it to 10 s for sockets opened afterwards.
		this.socket.setSoTimeout(readTimeout);
		
		// 只允許連線 10 秒
		this.socket.connect(new InetSocketAddress(host, port), 10 * 1000);
		
		this.input = this.socket.getInputStream();
		this.output = this.socket.getOutputStream();
		
		// 啟動執行緒
		startWorker();
	}

    /**
     * 針對重新進行伺服器連線的設定
     * @throws SocketException 拋出例外
     */
	private synchronized void reconnectWithRetry() throws SocketException {
		// Up to maxRetries attempts, each started at least retryInterval after the previous one
		// began.
		if (!stopped) {
			for (int i = 1; i <= maxRetries; i++) {
				long enterTime = System.currentTimeMillis();
				try {
					reconnect(i);
					return;
				} catch (Exception e) {					
					// 等待指定的時間到達之前休眠
					sleepUntil(enterTime, retryInterval);
					continue;
				}
			}

			throw new SocketException("Reconnect fail!!!");
		}
	}

	/**
	 * 解析 Socket 接收資料的封包中, 前 4 位元組的資料
	 * @return int
	 * @throws IOException 收到的資料不完整時
	 */
	private int readFrameLength() throws IOException {
		byte buf[] = new byte[4];
	    // read may return fewer bytes than asked; only the end of the stream counts as a closed socket.
	    for (int f = 0, n; f < 4; f += n) {
	    	n = this.input.read(buf, f, 4 - f);
	    	if (n == -1) {
	    		throw new IOException("Socket.closed!!");
	    	}
	    }

	    return ((buf[0] & 0xff) << 24) | ((buf[1] & 0xff) << 16) | ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
	}
	
	/**
	 * 從伺服器傳過來的封包資料內容解析為 Response 類別的物件
	 * @return 物件解析完成後的 Response 物件
	 * @throws IOException 收到的資料過多或不完整時
	 */
	private Response readFrame() throws IOException {		
		// 最前 4 組資料為長度 (扣除後 4 位的狀態資料)
		int size = readFrameLength() - 4;

		// 資料範圍判定
		if (size >= 1 * 1024 * 1024) {
			// Bodies of 1 MB or more are refused. Example: a length field of 10 means 4 status
			// bytes plus 6 body bytes.
			throw new IOException("out of data size, size=" + size);
		} else if (size <= 0) {
			// A length of 4 or less leaves no body and is refused.
			throw new IOException("invalid size, size=" + size);
		}
		
		// 狀態代碼
		int status = readFrameLength();
		
		byte b[] = new byte[size];

		int f = 0, l = 0;
		while ((l = b.length - f) > 0) {
			// 避免資料長度過大, 一次最多讀取 1kB 的資料量
			if (l >= 1024) {
				l = 1024;
			}
			
			// read may return fewer bytes than asked; the loop advances by what arrived until the
			// array is full.
			int n = this.input.read(b, f, l);
			if (n == -1) {
				throw new IOException("Socket.closed!!");
			}
			
			f = f + n;
		}
		
		return new Response(status, b);
	}
	
	/**
	 * 透過 Socket 連線的檢查確定不論是連線狀態或 I/O 狀態僅有一個出錯即傳回 true
	 * @return true Socket 連線已關閉
	 */
	private boolean isSocketClosed() {
		return (this.socket == null) 
				|| this.socket.isClosed() 
				|| (this.socket.isConnected() == false) 
				|| this.socket.isInputShutdown();
	}

	/**
	 * 透過 Socket 進行傳送 (需注意是否發生 Socket 連線錯誤)
	 * @param req - 透過 Socket 要送出的資料封包內容
	 */
	@Override
	public final Response process(Request2 req) {
		byte b[];
		long enterTime;
		
		// 最多重試 maxRetries 次
		for (int r = 0; r <= maxRetries; r++) {
			enterTime = System.currentTimeMillis();
			try {
				b = req.data;
				
				// 送出資料封包長度
				final int len = b.length;
				// Length prefix is four big-endian bytes: 300 goes out as 00 00 01 2C.
				this.output.write((len >>> 24) & 0xFF);
				this.output.write((len >>> 16) & 0xFF);
				this.output.write((len >>>  8) & 0xFF);
				this.output.write((len >>>  0) & 0xFF);

				// 送出實際資料內容
				this.output.write(b);
				this.output.flush();

				// 讀取逾時最多也 maxRetries 次
				int n = 0;
				// A read timeout reads again without resending, up to maxRetries + 1 reads.
				while (n <= maxRetries) {
					try {
						if (isSocketClosed()) {
							throw new SocketException("socket closed!!!");
						}
						
						// 通知重試次數
						if (n > 0) {
							listener.onRetry(n);
						}

						return readFrame();
					} catch (SocketTimeoutException e) {
						// 讀取逾時
						e.printStackTrace();
						n++;
						continue;
					}
				}

				throw new SocketException("Read timeout!!");
			} catch (Exception e) {
				e.printStackTrace();

				// Socket such as:
				// SocketException: / SocketClosedException / IOException
				if ((r + 1) > maxRetries) {
					break;
				}

				try {
					sleepUntil(enterTime, retryInterval);					
					// The next attempt resends the same request on the new socket.
					reconnect(r + 1);
				} catch (Exception ie) {
					ie.printStackTrace();
					System.out.println(" retryInterval=" + retryInterval);
					continue;
				}
			}
		}

		return null;
	}

	/*
	 * 用同步設計連線的動作
	 */
	@Override
	public final synchronized void connect() throws SocketException {
		try {
			// 再次開啟連線狀態
			stopped = false;
			
			openSocket();
			listener.onConnected();
		} catch (Exception e) {
			try {
				reconnectWithRetry();
			} catch (Exception ie) {
				// Error code 2 is reported when the first connect and all retries fail; the
				// exception is rethrown.
				closeSocket(2);
				throw ie;
			}
		}
	}

	@Override
	public final void disconnect() {
		closeSocket(0);
	}

	@Override
	public final boolean isConnected() {
		if (this.socket == null) {
			return false;
		}

		return this.socket.isConnected();
	}
	
	/**
	 * 設定
	 */
	@Override
	public final void prepare() {
		// 大幅加長逾時值
		readTimeout = 10 * 1000;
	}

}
