package fr.raltador.commons.logger;

import android.util.Log;

/**
 * Application logger, written to android.util.Log under the tag given to configureLog.
 */
public class Logger {

    private static Logger logger = new Logger("Logger", false);

    private final String tag;

    /**
     * When false, method entries are not logged; info messages and errors always are.
     */
    private final boolean indicDebug;

    private Logger(String tag, boolean indicDebug) {
        this.tag = tag;
        this.indicDebug = indicDebug;
    }

    /**
     * Replaces the application logger; called once when the application starts.
     */
    public static void configureLog(String tag, boolean indicDebug) {
        logger = new Logger(tag, indicDebug);
    }

    public static Logger getLogger() {
        return logger;
    }

    public void logEnterMethod(Class<?> clazz, String methodName) {
        if (indicDebug) {
            Log.d(tag, clazz.getSimpleName() + "." + methodName);
        }
    }

    public void logInfoMessage(Class<?> clazz, String message) {
        Log.i(tag, clazz.getSimpleName() + ": " + message);
    }

    public void logError(String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
