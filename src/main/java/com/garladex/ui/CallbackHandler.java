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
        // Message 3 expects obj as Object[]{ResourceBar, int[]{current, max, new amount}}. Other
        // what values are ignored.
        switch (msg.what) 
        {
    	   case 3: // 设置资源条数值
    	       Object mhpValues = msg.obj;
    		   if (mhpValues == null || !(mhpValues instanceof Object[]))
    		   {
    		       Logger.logError();
    			   break;
    			}

    		   Object[] valueArr = (Object[]) mhpValues;

    		   if (valueArr.length == 2 && valueArr[0] instanceof ResourceBar)
    		   {
    			   ResourceBar hpBar = (ResourceBar) valueArr[0];
    			   int[]     hpValue = (int[])    valueArr[1];

    			   if (valueArr[1] instanceof int[])
    			   {
    				   int curHPStorage = hpValue[0];
    				   int maxHPStorage = hpValue[1];
    				   int newHpAmount = hpValue[2];

    				   if (hpBar != null)
    				   {
    					   // The argument order must match how the sender packed the int array.
    					   hpBar.setValues(curHPStorage, maxHPStorage, newHpAmount);
    				   }
    			   }
    		   }
    		   break;

    	   default:
    		   break;
    	}
    }
}
