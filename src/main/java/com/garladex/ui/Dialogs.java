/*
 * Static helpers that build MessageBox popups, add them to a PanelContainer and show rate-limited
 * toasts. Two overload chains do the work. showMessage goes to showTitledMessage, then
 * showSizedMessage, then showConfirmMessage, which uses id 0 and the shared DismissListener. The
 * showIndexedMessage overloads fill in defaults and reach the seven-argument form, which uses the
 * caller's id and listener. The many alias methods only forward to these. showToast keeps the last
 * message and its earliest repeat time in static fields, so it is meant to be called from one
 * thread.
 */
package com.garladex.ui;

import android.view.View;

import app.core.GameThread;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.StringUtil;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;

/**
	静态类，主要是显示各种类型的弹出框。MessageBox，ToastView
 */
public final class Dialogs
{
	public static MessageBox showMessage(PanelContainer foreground, String contentStr)
	{
		// The title is the resource string with this numeric ID.
		return Dialogs.showTitledMessage(foreground,Descriptions.resourceString(2131099769),contentStr);
	}

	public static MessageBox showTitledMessage(PanelContainer foreground,String titleStr, String contentStr) // 默认是小型弹出框
	{
		// Fixes the size to SMALL.
		return showSizedMessage(foreground,titleStr,contentStr,PopupSize.SMALL);
	}

	/**
	 * Fixes isConfirm to true.
	 */
	public static MessageBox showSizedMessage(PanelContainer foreground,String titleStr, String contentStr, PopupSize size) 
	{
		return showConfirmMessage(foreground,titleStr,contentStr,size,true);
	}

	public static MessageBox showConfirmMessage(PanelContainer foreground,String titleStr, String contentStr, PopupSize size, boolean isConfirm) 
	{
		// Any null argument is logged and gives null with nothing shown, so callers must check the
		// result.
		MessageBox messageBox = null;
		if (foreground == null) 
		{
			Logger.logError();
		} 
		else if (titleStr == null) 
		{
			Logger.logError();
		} 
		else if (contentStr == null) 
		{
			Logger.logError();
		} 
		else //当内容及标题都不为空的时候才弹出对话框
		{
			// The constructor's two last flags get false and then isConfirm, the same positions
			// that showIndexedMessage fills with isConfirm and isClose.
			messageBox = new MessageBox(GameThread.context,0,titleStr,contentStr,size,false,isConfirm);
			// listener here is the static DismissListener field, because this method has no
			// parameter of that name.
			messageBox.setConfirmListener(listener);
			foreground.addPanel(messageBox);
		}
		return messageBox;
	}

	public static MessageBox showDefaultDialog(PanelContainer foreground) 
	{
		// Passes -1 as the currency ID, whatever name Descriptions.currencyName gives for it.
		return showInsufficientDialog(foreground, (short) -1);
	}

	/**
	 * 方便用户创建MessageBox，然后弹出来
	 * @param foreground    父容器Panel
	 * @param title            标题
	 * @param text            正文
	 * @param id            自定义标识
	 * @param listener        回调
	 * @return
	 */
	public static MessageBox showIndexedMessage(PanelContainer foreground, String title, String text, int id, OnMessageBoxConfirmListener listener)
	{
		// Defaults isConfirm to false.
		return showIndexedMessage(foreground,title,text,id,false,listener);
	}


	/** 显示MessageBox
	 * @param foreground	父Panel
	 * @param title		标题
	 * @param text		正文
	 * @param id			该messagebox的标识ID
	 * @param isConfirm	按钮设置
	 * @param listener	响应事件
	 * @return
	 */
	public static MessageBox showIndexedMessage(PanelContainer foreground, String title, String text, int id, boolean isConfirm,OnMessageBoxConfirmListener listener) 
	{
		// Defaults isClose to true.
		return showIndexedMessage(foreground,title,text,id,isConfirm,true,listener);
	}

	/** 显示MessageBox
	 * @param foreground	父Panel
	 * @param title		标题
	 * @param text		正文
	 * @param id			该messagebox的标识ID
	 * @param isConfirm	按钮设置
	 * @param isClose	按钮设置
	 * @param listener	响应事件
	 * @return
	 */
	public static MessageBox showIndexedMessage(PanelContainer foreground, String title, String text, int id, boolean isConfirm, boolean isClose, OnMessageBoxConfirmListener listener) 
	{
		MessageBox messageBox = null;
		// Same null checks as showConfirmMessage; a null listener is passed on to
		// setConfirmListener as it is.
		if (foreground == null) 
		{
			Logger.logError();
		} 
		else if (title == null) 
		{
			Logger.logError();
		} 
		else if (text == null) 
		{
			Logger.logError();
		} 
		else //当内容及标题都不为空的时候才弹出对话框
		{
			messageBox = new MessageBox(GameThread.context,id,title,text,PopupSize.SMALL,isConfirm,isClose);
			messageBox.setConfirmListener(listener);
			foreground.addPanel(messageBox);
		}
		return messageBox;
	}

	// the names the callers use for showIndexedMessage and showDefaultDialog
	public static MessageBox showMessageBox(PanelContainer f, String title, String text, int id, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, l); }
	/**
	 * The five-argument aliases keep isConfirm false and isClose true.
	 */
	public static MessageBox showPromptMessage(PanelContainer f, String title, String text, int id, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, l); }
	public static MessageBox showMessageWithListener(PanelContainer f, String title, String text, int id, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, l); }
	/**
	 * The six-argument aliases pass isConfirm through and keep isClose true.
	 */
	public static MessageBox showMessageBox(PanelContainer f, String title, String text, int id, boolean isConfirm, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, l); }
	public static MessageBox showConfirm(PanelContainer f, String title, String text, int id, boolean isConfirm, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, l); }
	public static MessageBox showConfirmDialog(PanelContainer f, String title, String text, int id, boolean isConfirm, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, l); }
	public static MessageBox showConfirmWithListener(PanelContainer f, String title, String text, int id, boolean isConfirm, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, l); }
	public static MessageBox showConfirmMessageWithListener(PanelContainer f, String title, String text, int id, boolean isConfirm, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, l); }
	public static MessageBox showConfirmBox(PanelContainer f, String title, String text, int id, boolean isConfirm, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, l); }
	/**
	 * The seven-argument aliases pass both flags through unchanged.
	 */
	public static MessageBox showMessageBox(PanelContainer f, String title, String text, int id, boolean isConfirm, boolean isClose, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, isClose, l); }
	public static MessageBox showConfirmDialog(PanelContainer f, String title, String text, int id, boolean isConfirm, boolean isClose, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, isClose, l); }
	public static MessageBox showDetailedMessage(PanelContainer f, String title, String text, int id, boolean isConfirm, boolean isClose, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, isClose, l); }
	public static MessageBox showCancellableMessageBox(PanelContainer f, String title, String text, int id, boolean isConfirm, boolean isClose, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, isClose, l); }
	/**
	 * Shows the insufficient-currency dialog with currency ID -1.
	 */
	public static MessageBox showInsufficientFunds(PanelContainer f) { return showDefaultDialog(f); }
	/**
	 * Same as showTitledMessage: a SMALL box with id 0, isConfirm true and the shared
	 * DismissListener.
	 */
	public static MessageBox showMessage(PanelContainer f, String title, String text) { return showTitledMessage(f, title, text); }
	/**
	 * Unlike the five-argument showConfirmMessage above, this overload goes through
	 * showIndexedMessage, so the id and the caller's listener are kept.
	 */
	public static MessageBox showConfirmMessage(PanelContainer f, String title, String text, int id, boolean isConfirm, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, l); }
	public static MessageBox showConfirmMessage(PanelContainer f, String title, String text, int id, boolean isConfirm, boolean isClose, OnMessageBoxConfirmListener l) { return showIndexedMessage(f, title, text, id, isConfirm, isClose, l); }

	/**
	 * 创建货币不足的弹出框
	 * @param foreground
	 * @param currencyID
	 * @return
	 */
	public static MessageBox showInsufficientDialog(PanelContainer foreground, short currencyID)
	{
		// Unlike the other builders, this method has no null checks, so foreground must not be
		// null.
		String text = "您的" + Descriptions.currencyName(currencyID) + StringUtil.colorize("不足!", Colors.indigo) + "是否" + StringUtil.colorize("充值?", Colors.indigo);
		MessageBox insufficientCurrencyDialog = new MessageBox(GameThread.context,"提示",text);
		// Confirming opens the shop overlay inside the same foreground container.
		insufficientCurrencyDialog.setConfirmListener(new AddViewListener(foreground));
		foreground.addPanel(insufficientCurrencyDialog);
		return insufficientCurrencyDialog;
	}

	// 上次显示的toast内容及可再次显示的时间
	private static String  lastMessage = "";
	/**
	 * Starts at -1, so the first non-empty message always passes the time check.
	 */
	private static long lastShownTime = -1;

	/**
	 * 显示只有正文的toast，相同内容0.5秒内不重复显示
	 * 
	 * @param message
	 */
	public static void showToast(String message)
	{
		// Null or empty messages are dropped before any state changes.
		if (!((message == null) || (message.length() == 0))) // 对于空字符串不显示toast
		{
			boolean needDelayOrRepeat = false;
			if ((message == null) || (message.length() == 0))
			{
				needDelayOrRepeat = true; // 如果弹出toast 有时间延迟、内容重复等情况，就不要去真的创建它
			}
			else
			{
				final long now = System.currentTimeMillis();
				// A different message shows at once and starts a new 500 ms window. For example,
				// "A" at t=1000 shows and sets the limit to 1500. "A" again at 1200 is suppressed
				// without extending the window. "A" at 1500 shows again, and "B" at 1200 would
				// show and reset the limit to 1700.
				if (!message.equals(lastMessage) || now >= lastShownTime)
				{
					lastShownTime = now + 500; // 同一内容需间隔0.5秒才能再次显示
					lastMessage = message;
				}
				else 
				{
					needDelayOrRepeat = true; // 内容重复且间隔过短
				}
			}

			if (!needDelayOrRepeat)
			{
				// The vertical position is a quarter of the screen height, for example 320 on a
				// screen 1280 pixels high.
				UiHelper.sendErrorMessage(message, ScreenInfo.screenHeight / 4);
			}
		}
	}  


	/**
	 * The static default listener used by showConfirmMessage; each box it is attached to reloads
	 * its content when confirmed.
	 */
	private static OnMessageBoxConfirmListener listener = new DismissListener();

	public static MessageBox showPersistentMessage(PanelContainer foreground, String title, String text, int id, OnMessageBoxConfirmListener listener)
	{
		// Calls setCloseVisibility on the result without a null check, so a null foreground, title
		// or text throws NullPointerException here instead of only being logged.
		MessageBox msgBox = showIndexedMessage(foreground, title, text, id, false, false, listener); 
		msgBox.setCloseVisibility(View.GONE);
		return msgBox;
	}
}
