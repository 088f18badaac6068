/*
 * Small file helpers that report failure as a value rather than throwing: copying one path to
 * another, testing that a path is a non-empty regular file, and reading the "config" file in the
 * app's files folder as UTF-8 text.
 */
package com.daldenex.callfaker.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * @return true when the whole file was copied
     */
    public static boolean copyFile(String from, String to) {
        // Any IOException from opening, reading, writing or closing ends in false. The inner
        // finally closes the output before the outer one closes the input, so both streams get
        // closed even when a write fails.
        try {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A file is valid when it exists and is not empty.
     */
    public static boolean isFileValid(String path) {
        File file = new File(path);
        // isFile is false for a directory or a missing path, and a zero-length file also fails.
        return file.isFile() && file.length() > 0;
    }

    /**
     * The promotion config the app keeps in its "config" file; "" when there is none.
     */
    public static String readConfig(Context context) {
        File file = new File(context.getFilesDir(), "config");
        if (!file.isFile()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the length seen at this moment. The loop stops when the
                // buffer is full or read returns -1. Decoding only the first off bytes means a
                // file that shrank in the meantime gives its shorter text, with no trailing zero
                // bytes.
                byte[] data = new byte[(int) file.length()];
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
                return new String(data, 0, off, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
