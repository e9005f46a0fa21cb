package com.pritera.txwjdoctor.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {

    /**
     * Writes the bitmap as a PNG to dir + name, making dir first. An existing file is kept unless
     * isReplace is set. Returns the file's path, or null when it could not be written.
     */
    public static String saveBitmap(String dir, String name, Bitmap bitmap, boolean isReplace) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        if (file.exists() && !isReplace) {
            return file.getPath();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
