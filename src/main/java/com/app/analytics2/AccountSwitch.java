package com.app.analytics2;

/**
 * 账号切换: EventHandler 结束 oldAccount 的会话, 为 newAccount 开始新的会话.
 */
public final class AccountSwitch {
	public final GameAccount oldAccount;
	public final GameAccount newAccount;

	AccountSwitch(GameAccount oldAccount, GameAccount newAccount) {
		this.oldAccount = oldAccount;
		this.newAccount = newAccount;
	}
}
