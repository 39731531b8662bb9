/*
 * Reads, writes and deletes one Java-serialized object per file. The file is named by the key and
 * sits inside an app-private directory that Context.getDir returns for the given path.
 */
package me.chatmap.app.storage.files;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStorage {
    private static final String TAG = FileStorage.class.getName();

    public static Object readObject(String key, String path, Context context) throws IOException, ClassNotFoundException {
        // getDir already creates a missing directory, so mkdirs only runs if it still does not
        // exist. A missing key file throws FileNotFoundException.
        File dir = context.getDir(toPath(path), Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File object = new File(dir, key);
        FileInputStream fis = new FileInputStream(object);
        try {
            ObjectInputStream is = new ObjectInputStream(fis);
            Object obj = is.readObject();
            is.close();
            return obj;
        } finally {
            fis.close();
        }
    }

    /**
     * getDir rejects names that contain a separator, so each '/' becomes the path separator
     * character, ':' on Android; "a/b" becomes a single directory named "a:b".
     */
    private static String toPath(String v) {
        return v.replace('/', File.pathSeparatorChar);
    }

    public static void writeObject(String key, Object obj, String path, Context context) throws IOException {
        File dir = context.getDir(toPath(path), Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File object = new File(dir, key);
        // Any existing file for the key is truncated and replaced.
        FileOutputStream fos = new FileOutputStream(object);
        ObjectOutputStream os = new ObjectOutputStream(fos);
        os.writeObject(obj);
        os.close();
        fos.close();
    }

    public static boolean deleteObject(String key, String path, Context context) {
        File dir = context.getDir(toPath(path), Context.MODE_PRIVATE);
        File object = new File(dir, key);
        // Returns false when no file existed for the key.
        return object.delete();
    }
}
