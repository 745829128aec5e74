package com.garladex.dialog;

/**
 * Listens to the {@link MenuGridView} for select events,
 * then notifies the parent {@link SelectionDialog}'s listener.
 */
final class ItemSelectListener implements MenuGridViewListener {

	final SelectionDialog popup;
	
	ItemSelectListener(SelectionDialog<?> popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onSelected(MenuGridView grid) {
		if (grid != null) {
			// The popup leaves its parent before the callback runs, so the callback sees it
			// already detached.
			popup.removeFromParent();
			{
				if (popup.listener != null)
					popup.listener.onResult(popup);
			}
		}
	}

}
