/*
 * Routes log messages to a shared static LogTarget. When none is set, the message is printed to
 * standard output with a prefix.
 */
package empire.common.util;

/**
 *
 * 日志相关工具类<br>
 * <br>
 *
 */
public final class Log2 {

    public static LogTarget logTarget;

    /**
     * 日志输出
     * @param msg 日志内容
     */
    public static void log(String msg) {
        if (logTarget == null)
            System.out.println("log undefined, msg=" + msg);
        else {
            LogTarget target = logTarget;
        }
    }
}
