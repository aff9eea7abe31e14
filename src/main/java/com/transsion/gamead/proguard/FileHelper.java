/*
 * Deletes a file tree depth-first, children before their directory, because a non-empty directory
 * cannot be removed.
 */
package com.transsion.gamead.proguard;

import java.io.File;

public abstract class FileHelper {

    /**
     * Deletes the file or the directory with everything in it.
     */
    public static void deletePath(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles is null for a plain or missing file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
