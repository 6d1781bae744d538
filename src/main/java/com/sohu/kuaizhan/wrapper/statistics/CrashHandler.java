/*
 * Process-wide uncaught-exception handler. Each crash's stack trace is appended to crash.log in
 * the app's files directory. The same exception then goes to whichever handler was the default
 * before enabling.
 */
package com.sohu.kuaizhan.wrapper.statistics;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler sInstance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized CrashHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        // Every call replaces the stored context with the application context, so an activity
        // passed in is not kept alive.
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void enableCrashHanlder(boolean enable) {
        // The guard stops a second enable from saving this handler as its own predecessor, which
        // would make uncaughtException call itself without end. Passing false leaves the current
        // handler as it is.
        if (enable && Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "crash.log"), true))) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no earlier default handler, the crash is only written to the log.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
