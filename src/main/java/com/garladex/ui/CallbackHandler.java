/*
 * Handler that applies resource-bar updates on the thread its Looper runs on. Senders post message
 * 3 with the bar and the three amounts, and the handler unpacks them and calls setValues.
 */
package com.garladex.ui;

import android.os.Handler;
import android.os.Message;

import app.util.Logger;

import com.garladex.dialog.ResourceBar;

/**
 * 在UI线程里处理消息，更新资源条的数值
 */
public final class CallbackHandler extends Handler 
{
    @Override
	public final void handleMessage(Message msg) 
    {
        // Message 3 expects obj as Object[]{ResourceBar, int[]{gold, yuanbao, sycee}}. Other
        // what values are ignored.
        switch (msg.what) 
        {
    	   case 3: // 设置资源条数值
    	       Object payload = msg.obj;
    		   // A missing or non-array payload is logged and dropped.
    		   if (payload == null || !(payload instanceof Object[]))
    		   {
    		       Logger.logError();
    			   break;
    			}

    		   Object[] parts = (Object[]) payload;

    		   // Any array that doesn't have exactly two entries with a ResourceBar first is
    		   // skipped without logging.
    		   if (parts.length == 2 && parts[0] instanceof ResourceBar)
    		   {
    			   ResourceBar bar = (ResourceBar) parts[0];
    			   int[]     amounts = (int[])    parts[1];

    			   if (parts[1] instanceof int[])
    			   {
    				   // Only the first three entries are read and any extra ones are ignored; an
    				   // array with fewer than three throws ArrayIndexOutOfBoundsException.
    				   int gold = amounts[0];
    				   int yuanbao = amounts[1];
    				   int sycee = amounts[2];

    				   if (bar != null)
    				   {
    					   bar.setValues(gold, yuanbao, sycee);
    				   }
    			   }
    		   }
    		   break;

    	   default:
    		   break;
    	}
    }
}
