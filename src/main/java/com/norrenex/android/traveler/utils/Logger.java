/*
 * Singleton that sends each message to the Android system log under one fixed tag, at the level
 * the method names (d, e, i, v, w). Overloads taking a Throwable also append a timestamped entry,
 * with the stack trace when one is given, to a text file in the external storage root; the
 * message-only overloads call a file writer that does nothing. I/O failures while writing go to
 * the system log and are not thrown.
 */
package com.norrenex.android.traveler.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

@SuppressWarnings("ALL")
public class Logger {

    private String tag = Keys.FLIGHTSTATS_TAG;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the same unit File.length() returns.
     */
    private static final int MAX_SIZE = 5 * 1024 * 1024; //5MB

    private static Logger ourInstance = new Logger();

    public static Logger getInstance() {
        return ourInstance;
    }

    private Logger() {

    }

    public void d(String msg) {
        Log.d(tag, msg);
        this.writeInFile(msg);
    }

    public void d(String msg, Throwable t) {
        Log.d(tag, msg, t);
        this.writeInFile(msg, t);
    }

    public void e(String msg) {
        Log.e(tag, msg);
        this.writeInFile(msg);
    }

    public void e(String msg, Throwable t) {
        Log.e(tag, msg, t);
        this.writeInFile(msg,t);
    }

    public void i(String msg) {
        Log.i(tag, msg);
        this.writeInFile(msg);
    }

    public void i(String msg, Throwable t) {
        Log.i(tag, msg, t);
        this.writeInFile(msg, t);
    }

    public void v(String msg) {
        Log.v(tag, msg);
        this.writeInFile(msg);
    }

    public void v(String msg, Throwable t) {
        Log.v(tag, msg, t);
        this.writeInFile(msg, t);
    }

    public void w(String msg) {
        Log.w(tag, msg);
        this.writeInFile(msg);
    }

    public void w(String msg, Throwable t) {
        Log.w(tag, msg, t);
        this.writeInFile(msg, t);
    }

    // Messages without a throwable are not written to the file
    private void writeInFile(String msg) {
    }

    private void writeInFile(String msg, Throwable t) {
        try {
            String lineSeparator = System.getProperty("line.separator");
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File logFile = new File(externalStorageDirectory,"FlightsStats_log.txt");

            //Check if file exist or need to be cleared
            if (!logFile.exists()) {
                logFile.createNewFile();
            } else if (logFile.length() > MAX_SIZE) {
                //Clear file and create new
                logFile.delete();
                // Size is checked before appending, so the file can pass MAX_SIZE by one entry: at
                // 5,242,000 bytes a 2,000-byte entry is still appended, and the next call empties
                // the file.
                logFile.createNewFile();
            }



            StringBuilder sb = new StringBuilder();
            // Date, tag and message are joined with no separator, then the stack trace, then one
            // line separator.
            sb.append(new Date(System.currentTimeMillis()));
            sb.append(tag);
            sb.append(msg);

            if (t != null) {
                sb.append(Log.getStackTraceString(t));
            }

            sb.append(lineSeparator);

            //Save to file
            try (OutputStream out = new FileOutputStream(logFile, true)) {
                out.write(sb.toString().getBytes());
                out.flush();
            }

        } catch (IOException e) {
            // Same message whatever step failed, including the write.
            Log.e(tag, "Failed to create log file", e);
        }
    }
}
