/*
 * Holds three log tag strings and the no-argument logging entry points that FileUtils calls on
 * failures and for debug output.
 */
package app.util;

public final class Logger
{
    public static String tagDebug;
    public static String tagError;
    public static String tagTest;

    static {
        Logger.tagDebug = "DEBUG";
        Logger.tagError = "ERROR";
        Logger.tagTest = "TEST";
    }

    public static void logDebug() {
    }

    public static void logError() {
    }

    public static void logTest() {
    }
}
