package com.vellatec.platform.utils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /** The name after the last path separator. */
    public static String getFileName(String filePath) {
        // Does not touch the disk, so it works for paths that don't exist. A null path throws.
        return new File(filePath).getName();
    }

    /** true when the file was deleted. */
    public static boolean deleteFile(String filePath) {
        // A directory is deleted only when it is empty; a null path gives false.
        return filePath != null && new File(filePath).delete();
    }
}
