package app.mission.io;

/**
 * 任务对话消息
 */
public final class DialogMessage {

	/**
	 * 获取字符串表示形式
	 * @return 字符串表示形式
	 */
	@Override
	public final String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("dialogType=").append(this.dialogType)
		   .append(" msg=").append(this.message)
		   .append(" action=").append(this.action);
		//	OK!
		return buf.toString();
	}
	
	/**
	 * 创建一个默认的对话消息
	 */
	public DialogMessage() {
		// Defaults to dialog type 2 and action 1, with a placeholder message.
		this.dialogType = 2;
		this.message = "BUG!!";
		this.action  = 1;
	}
	
	/**
	 * 创建一个对话消息
	 * @param msg 消息内容
	 * @param action 对话框动作
	 */
	public DialogMessage(String msg, byte action) {
		// The byte is the dialog's type as well (MissionHelper: 1 progress, 2 accept, 3 complete,
		// 4 not yet), which TaskDialog reads.
		this(action, msg, action);
	}
	
	/**
	 * 创建一个对话消息
	 * @param dialogType 对话框类型
	 * @param msg 消息内容
	 * @param action 对话框动作
	 */
	public DialogMessage(byte dialogType, String msg, byte action) {
		this.dialogType = dialogType;
		this.message = msg;
		this.action  = action;
	}
	
	//	---------------------------------------------------------

	/** 对话框类型 */
	public byte dialogType;
	
	/** 消息体 */
	public String message;
	
	/** 动作类型 */
	public byte action;
}
