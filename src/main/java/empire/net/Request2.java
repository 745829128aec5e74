package empire.net;

/**
 * 封包類別 <br>
 * 內含封包的編號，資料內容
 */
final class Request2 {

	/**
	 * 封包流水號
	 */
	public final int id;
	
	/**
	 * 資料
	 */
	public final byte[] data;
	
	/**
	 * 設定資料內容
	 * @param id - 封包流水號
	 * @param data - 資料內容
	 */
	public Request2(int id, byte[] data) {
		// id is the serial also appended to the payload as "&sn="; data holds those UTF-8 bytes.
		this.id = id;
		this.data = data;
	}
		
}
