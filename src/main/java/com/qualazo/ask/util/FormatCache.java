/*
 * Deletes cached format files under FORMATS_DIR on external storage, either the whole directory or
 * one named file.
 */
package com.qualazo.ask.util;

import android.os.Environment;

import java.io.File;

public class FormatCache {

    public static void clearFormats() {
        File formatFile = new File(FORMATS_DIR);
        if (formatFile != null && formatFile.exists() && formatFile.isDirectory()) {
            File[] files = formatFile.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    ImageFileUtil.deleteRecursively(file.getPath());
                }
            }
            // The directory goes last, after its files and subdirectories, because File.delete
            // fails on a non-empty directory.
            formatFile.delete();
        }
    }

    public static void deleteFormat(final String formatName) {
        File formatFile = new File(FORMATS_DIR + formatName);
        // Only a regular file is removed; a directory with that name is left in place.
        if (formatFile.isFile()) {
            formatFile.delete();
        }
        if (formatFile.exists()) {

        }
    }

    public static String FORMATS_DIR = Environment.getExternalStorageDirectory() + "/formats/";

}
