package empire.net;

/**
 * 伺服器與用戶端連線間事件監聽用的介面
 */
public interface ConnectionListener {
	
	/**
	 * 連線成功時會觸發
	 */
	void onConnected();	
	
	/**
	 * 發生錯誤時會觸發
	 * @param errorCode 代碼編號
	 */
	void onError(int errorCode);		
	
	/**
	 * 連線收到正確資料時觸發
	 * @param data 伺服器回應的資料
	 */
	void onData(byte[] data);
	
	/**
	 * 連線中斷並嘗試重新連線時會觸發
	 * @param retryCount 目前重新連線的次數
	 */
	void onDisconnect(int retryCount);
	
	/**
	 * 重試事件用
	 * @param retryCount 目前重試的次數
	 */
	void onRetry(int retryCount);

}
