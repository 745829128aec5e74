/*
 * Event tagged "G14" that carries three string values and writes them under the keys aas, ruas and
 * ras when populated.
 */
package com.app.analytics;

/** G14 事件, 记录 aas / ruas / ras 三个值 */
public final class AccountInfoEvent extends Event {
	
	private String aasValue;
	private String ruasValue;
	private String rasValue;
		
	public AccountInfoEvent(String aas, String ruas, String ras ) {
		super("G14");
		this.aasValue = aas;
		this.ruasValue = ruas;
		this.rasValue = ras;	
	}

	@Override
	protected final void populate() {
		put("aas", aasValue)
		.put("ruas", ruasValue)
		.put("ras", rasValue);	
	}
}
