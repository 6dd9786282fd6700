package com.zalneria.log;

import android.util.Log;

/**
 * 日志封装，如输出的日志不区分TAG，默认取调用对象的类名为TAG
 */
public final class MyLog
{

	public static int IntDeBugUser = 0;
	public static boolean isDeBug = false;
	/**
	 * Starts false, so nothing is printed until appLicationInit or changeIsLogShowInit runs.
	 */
	private static boolean isLogShow = false;// 管控是否打印日志，由setIsLogShow函数设置

	private static int IntWangLuo = 1;// 内网：-1;备用：0
	public static int getIntWangLuo()
	{
		return IntWangLuo;
	}
	/**
	 * Maps the network mode to a label: -1 gives "内网", 0 gives "备用", and any other value,
	 * including the default 1, gives an empty string.
	 */
	public static String getMyNetStatus()
	{
		String rtnString = "";
		switch (getIntWangLuo())
		{
			case -1:
				rtnString = "内网";
				break;
			case 0:
				rtnString = "备用";
				break;
			default:
				break;
		}
		return rtnString;
	}
	
	/**
	 * 得到 是否显示log信息
	 */
	public static boolean getIsLogShow()
	{
		return isLogShow;
	}
	
	/**
	 * 初始化是否显示log信息（取SP中保存的值）
	 */
	public static void appLicationInit()
	{
		// 先获取上次是否显示log信息的标志值
		boolean LastIsLogShow = false;
		// The stored flag is written back through setIsLogShow, so after start-up the in-memory
		// flag and the stored value agree.
		if ( MySPLog.getInstance().getIsLogShow() )
				LastIsLogShow = true;
		else
				LastIsLogShow = false;
		// 再设置是否显示log信息
		setIsLogShow(LastIsLogShow);
	}
	
	/**
	 * 手动切换“是否显示log信息”（取SP中保存值的反值）
	 */
	public static void changeIsLogShowInit()
	{
		// 先获取上次是否显示log信息的标志值
		boolean LastIsLogShow = false;
		// Inverts the stored value, not the in-memory flag, and saves the result, so each call
		// flips the setting for later launches too.
		if ( MySPLog.getInstance().getIsLogShow() )
				LastIsLogShow = false;
		else
				LastIsLogShow = true;
		// 再设置是否显示log信息
		setIsLogShow(LastIsLogShow);
	}
	

	
	/**
	 * 设置是否打印log，并保存在SP
	 * 
	 * @param show
	 *            是否打印log
	 */
	private static void setIsLogShow(boolean show)
	{
		// 赋值
		isLogShow = show;
		// 保存在SP
		MySPLog.getInstance().setIsLogShow(show);
	}
	

	/**
	 * Send a Log.i message.
	 * 
	 * @param PAGETAG
	 *            Used to identify the source of a log message. It
	 *            usually identifies the class or activity where the log call
	 *            occurs.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void i(String PAGETAG, String logContent)
	{
		// Every logging method here drops the message silently when logging is off or the content
		// is null. The caller overloads also drop it when caller is null.
		if (isLogShow && logContent != null)
		{
			Log.i(PAGETAG, logContent);
		}
	}
	
	/**
	 * Send a log.i message with Throwable.
	 * 
	 * @param PAGETAG
	 *            Used to identify the source of a log message.
	 * @param logContent
	 *            The message you would like logged.
	 * @param throwable
	 *            An exception to log.
	 */
	public static void i(String PAGETAG, String logContent, Throwable throwable)
	{
		if (isLogShow && logContent != null)
		{
			Log.i(PAGETAG, logContent, throwable);
		}
	}
	
	/**
	 * Send a Log.i message.
	 * 
	 * @param caller
	 *            object which start this log.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void i(Object caller, String logContent)
	{
		if (isLogShow && logContent != null && caller != null)
		{
			// The tag is the outer simple class name, e.g. "com.zalneria.ui.Main$1" gives "Main".
			String logTag = subFromEndToStart(caller.getClass().getName(), ".");
			Log.i(logTag, logContent);
		}
	}

	
	// ------------------
	// Log.d
	// ------------------
	/**
	 * DeBug 用。
	 * 
	 * @param PAGETAG
	 *            Used to identify the source of a log message. It
	 *            usually identifies the class or activity where the log call
	 *            occurs.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void d(String PAGETAG, String logContent)
	{
		if (isLogShow && (logContent != null))
			Log.d(PAGETAG, logContent);
	}
	
	/**
	 * DeBug 用。取对象的类的类名作为PAGETAG
	 * 
	 * @param caller
	 *            object which start this log.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void d(Object caller, String logContent)
	{
		if (isLogShow && logContent != null && caller != null)
		{
			String logTag = subFromEndToStart(caller.getClass().getName(), ".");
			Log.d(logTag, logContent);
		}
	}
	
	
	// ------------------
	// Log.e
	// ------------------
	/**
	 * 异常用
	 * 
	 * @param PAGETAG
	 *            Used to identify the source of a log message.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void e(String PAGETAG, String logContent)
	{
		if (isLogShow && logContent != null)
		{
			Log.e(PAGETAG, logContent);
		}
	}
	
	/**
	 * 异常用。取对象的类的类名作为PAGETAG
	 * 
	 * @param caller
	 *            object which start this log.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void e(Object caller, String logContent)
	{
		if (isLogShow && logContent != null && caller != null)
		{
			String logTag = subFromEndToStart(caller.getClass().getName(), ".");
			Log.e(logTag, logContent);
		}
	}
	
	/**
	 * 异常用
	 * 
	 * @param PAGETAG
	 *            Used to identify the source of a log message.
	 * @param logContent
	 *            The message you would like logged.
	 * @param throwable
	 *            An exception to log.
	 */
	public static void e(String PAGETAG, String logContent, Throwable throwable)
	{
		if (isLogShow && logContent != null)
		{
			Log.e(PAGETAG, logContent, throwable);
		}
	}
	
	
	// ------------------
	// Log.v
	// ------------------
	/**
	 * The lowest priority.
	 * 
	 * @param PAGETAG
	 *            Used to identify the source of a log message. It
	 *            usually identifies the class or activity where the log call
	 *            occurs.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void v(String PAGETAG, String logContent)
	{
		if (isLogShow && (logContent != null))
			Log.v(PAGETAG, logContent);
	}
	

	/**
	 * @param caller
	 *            object which start this log.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void v(Object caller, String logContent)
	{
		if (isLogShow && logContent != null && caller != null)
		{
			String logTag = subFromEndToStart(caller.getClass().getName(), ".");
			Log.v(logTag, logContent);
		}
	}
	

	// ------------------
	// Log.w
	// ------------------
	/**
	 * @param PAGETAG
	 *            Used to identify the source of a log message. It
	 *            usually identifies the class or activity where the log call
	 *            occurs.
	 * @param logContent
	 *            The message you would like logged.
	 * @param logException
	 *            An exception to log.
	 */
	public static void w(String PAGETAG, String logContent, Exception logException)
	{
		if (isLogShow && logContent != null)
		{
			Log.w(PAGETAG, logContent, logException);
		}
	}
	
	/**
	 * Send a Log.w message.
	 * 
	 * @param PAGETAG
	 *            Used to identify the source of a log message. It
	 *            usually identifies the class or activity where the log call
	 *            occurs.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void w(String PAGETAG, String logContent)
	{
		if (isLogShow && (logContent != null))
			Log.w(PAGETAG, logContent);
	}
	
	/**
	 * @param caller
	 *            object which start this log.
	 * @param logContent
	 *            The message you would like logged.
	 */
	public static void w(Object caller, String logContent)
	{
		if (isLogShow && logContent != null && caller != null)
		{
			String logTag = subFromEndToStart(caller.getClass().getName(), ".");
			Log.w(logTag, logContent);
		}
	}
	
	/**
	 * Send a Log.w message.
	 * 
	 * @param PAGETAG
	 *            Used to identify the source of a log message. It
	 *            usually identifies the class or activity where the log call
	 *            occurs.
	 * @param logContent
	 *            The message you would like logged.
	 * @param throwable
	 *            An exception to log.
	 */
	public static void w(String PAGETAG, String logContent, Throwable throwable)
	{
		if (isLogShow && logContent != null)
		{
			Log.w(PAGETAG, logContent, throwable);
		}
	}
	
	/**
	 * 从后往前取得类名
	 * 
	 * @param completedClassName
	 *            完整的类名
	 * @param seperator
	 *            分隔符，例如”.”
	 * @return 简单的类名
	 */
	private static String subFromEndToStart(String completedClassName, String seperator)
	{
		// Stays null when the name is null or empty.
		String rtnString = null;
		if (!isEmptyStr(completedClassName))
		{
			int length = completedClassName.length();
			// With no separator, lastIndexOf gives -1, so substring starts at 0 and the whole name
			// is kept.
			int position = completedClassName.lastIndexOf(seperator);
			rtnString = completedClassName.substring(position + 1, length);
			// 处理内部类的情况，取"$"之前的外部类名
			if (rtnString.contains("$"))
			{
				// Cuts at the first "$", so nested names like "Outer$Inner$1" reduce to "Outer".
				position = rtnString.indexOf("$");
				rtnString = rtnString.substring(0, position);
			}
		}
		return rtnString;
	}
	
	private static boolean isEmptyStr(String str)
	{
		// A null string and a zero-length string both count as empty.
		if (null == str || 0 == str.length())
		{
			return true;
		}
		return false;
	}
	
}
