package empire.net;

/**
 * 伺服器傳回的單位資料
 */
final class Response {
	
	/**
	 * 狀態代碼
	 */
	public final int status;
	
	/**
	 * 傳回的資料
	 */
	public final byte[] body;
	
	/**
	 * 建構回傳物件
	 * @param status 狀態代碼
	 * @param body 資料
	 */
	public Response(int status, byte[] body) {
		// status comes from the frame's four-byte status field; body excludes it.
		this.status = status;
		this.body = body;
	}
	
}
