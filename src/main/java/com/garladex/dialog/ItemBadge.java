/*
 * Inbox row image that picks a read or unread background from the mail's status and adds
 * attachment and gold icons on top.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import app.util.FileUtils;
import com.garladex.R;
import com.garladex.ui.UiHelper;
import empire.common.data.Mail;

public final class ItemBadge extends ImageLayer
{
	public ItemBadge(Context context)
	{
		super(context);
	}
	
	private boolean highlighted = false;
	private boolean locked = false;
	
	private static final Bitmap leftBadge;
	private static final Bitmap rightBadge;
	
	static {
    	leftBadge = FileUtils.decodeResource(R.drawable.inbox_item);
    	rightBadge = FileUtils.decodeResource(R.drawable.inbox_gold);
	}

	public final void bindItem(Mail mail)
	{
		if (mail == null)
			return;
		
		// Statuses 1 and 2 share the read background, 0 uses the unread one, and any other status
		// leaves the background unchanged.
		if (mail.status == 1 || mail.status == 2)
    	{
			setBackgroundImageResource(R.drawable.view_list_file_background);
    	}
    	
    	if (mail.status == 0)
    	{
    		setBackgroundImageResource(R.drawable.view_list_file_background_unread);
    	}
    	
    	if (mail.getAttachment() != null)
    	{
    		// The two icons sit side by side at y 25, the gold one 30 pixels right of the
    		// attachment icon.
    		UiHelper.addImage(this, R.drawable.inbox_item, 45, 32, -5, 25);
    	}
    	
    	if (mail.reqMoney1 > 0 || mail.reqMoney3 > 0)
    	{
    		UiHelper.addImage(this, R.drawable.inbox_gold, 45, 32, 25, 25);
    	}
	}
}
