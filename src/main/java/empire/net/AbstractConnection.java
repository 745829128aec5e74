package empire.net;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 連線類別的抽象類別 <br>
 * 繼承: 實作 {@link Runnable} 並有自已的執行緒
 */
public abstract class AbstractConnection implements Runnable {
	
	/**
	 * 最大重試次數
	 */
	protected byte maxRetries = 5;

	protected byte mode = 0;
	
	/**
	 * 重試之間的毫秒間隔
	 */
	protected long retryInterval = 2000;
	
	/**
	 * 事件監聽物件
	 */
	protected final ConnectionListener listener;
	
	public volatile boolean stopped = false;
	
	/**
	 * 工作佇列
	 */
	private BlockingQueue pQueue = new LinkedBlockingQueue();
	
	/**
	 * 執行緒狀態
	 */
	private volatile boolean running = false;
	
	/**
	 * 執行緒物件
	 */
	private Thread thread;
	
	/**
	 * 下一個序號
	 */
	private int next = 1;

	public int state = -1;

	/**
	 * 建構子
	 * @param l - 事件監聽物件
	 * @throws NullPointerException 當指定的參數為 NULL 時發生
	 */
	public AbstractConnection(ConnectionListener l) {
		if (l == null)
			throw new NullPointerException("listener is null");

		listener = l;
	}
	
	/**
	 * 於指定的時間到達之前休息
	 * @param dt 開始的時間
	 * @param len 間隔的毫秒
	 */
	public static void sleepUntil(long dt, long len) {
		// Target time is start plus interval; if it has already passed, no sleep happens. Example:
		// start 1000, interval 2000, now 2500 sleeps 500 ms.
		len = len + dt;

		try {
			dt = len - System.currentTimeMillis();
			if (dt >= 0) {
				Thread.sleep(dt);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 送出封裝的資料
	 * @param req - 要送出的資料
	 */
	abstract Response process(Request2 req);
	
	/**
	 * 將字串與連線編號組合成封包後加入至送出列隊中
	 * @param data - 需要送出的字串
	 */
	public final void enqueue(String data) {
		if (data == null) {
			return;
		}
		
		try {
			// Serials start at 1 and rise per call; the same number goes into the payload and the
			// request id.
			int sn;
			synchronized (pQueue) {
				sn = next++;
			}
			byte b[] = (data + "&sn=" + sn).getBytes("UTF8");
			
			// 確保安全性
			synchronized (pQueue) {
				pQueue.add(new Request2(sn, b));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 傳送列隊是否為空
	 * @return true 列隊為空，沒有資料
	 */	
	public final boolean isQueueEmpty() {
		synchronized (pQueue) {
			return pQueue.isEmpty();
		}
	}
	
	/**
	 * 以執行緒方式啟動封包收送的主動型工作
	 */
	final void startWorker() {
		// Only the first call creates a thread; later calls, even after clearRunning, do not
		// restart it.
		if (thread == null) {
			running = true;
			
			thread = new Thread(this);
			thread.start();
		}		
	}
	
	/**
	 * 強制關閉執行緒的迴圈，但執行緒仍存在
	 */
	final void clearRunning() {
		running = false;
	}
	
	/**
	 * 進行連線
	 * @throws SocketException 連線失敗時會拋出例外
	 */
	public abstract void connect() throws SocketException;
	
	/**
	 * 以新的執行緒方式開始連線
	 */
	public final void connectAsync() {
		new ConnectThread(this).start();
	}
	
	/**
	 * 結束連線用
	 */
	public abstract void disconnect();
	
	/**
	 * 是否連線狀態正常
	 * @return true 為已連線狀態
	 */
	public abstract boolean isConnected();
	
	/**
	 * 重設重試的間隔為預設值
	 */
	public final void resetInterval() {
		retryInterval = 2000;
	}

	/**
	 * 使用快速重試模式
	 */
	public final void useQuickRetry() {
		// Only lowers maxRetries; resetInterval does not restore it.
		maxRetries = 3;
	}
	
	public abstract void prepare();
		
	@Override
	public void run() {
		Object o;
		Response r;

		running = true;
		while (running && !stopped) {
			try {
				// The request is only peeked, so a failed one stays at the head of the queue.
				o = pQueue.peek();
				if (o == null) {
					// 閒置
					try {
						// Polls every 200 ms while the queue is empty.
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				r = process((Request2)o);
				if (r != null) {
					// 收到正確封包
					listener.onData(r.body);

					// 移除工作
					pQueue.poll();
				} else {
					// 錯誤
					// A failed request ends the worker loop, reporting error 1 unless the connection
					// was closed on purpose (that has reported its end already); startWorker will not
					// create a new thread afterwards.
					if (!stopped)
						listener.onError(1);
					break;
				}
			} catch (Exception e) {
				if (!stopped)
					listener.onError(1);
				e.printStackTrace();
				break;
			}
		}
		
	}

}
