package com.garladex.dialog;

import java.util.List;

/**
 * Dialog에서 DataSource를 List형식으로 변환해서 주고받기 위한 인터페이스.
 */
public interface DataListSource {
	/**
	 * Converts the given data into a List for a dialog to use.
	 */
	public List toList(Object data);
}
