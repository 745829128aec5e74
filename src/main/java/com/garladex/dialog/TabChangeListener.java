package com.garladex.dialog;

/**
 * Fired after an item is chosen in a tab's grid, not on expand or collapse.
 */
public interface TabChangeListener {
	/**
	 * 탭이 변경되었을 경우, 이 인터페이스 함수가 호출됩니다.
	 * @param container 변경된 탭 컨테이너.
	 */
	void onChanged(TabPanel container);
}
