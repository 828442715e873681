/*
 * Turns a laid-out view into a bitmap and writes it as a JPEG into a cache subfolder from which a
 * content URI can be shared; getMainDirectoryName supplies that folder to store.
 */
package hadith.nadr.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of a view and stores it where the FileProvider (res/xml/provider_paths.xml) can
 * share it.
 */
public class ScreenshotUtils {

    public static Bitmap getScreenShot(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The cache folder "screenshots", made when missing. */
    public static File getMainDirectoryName(Context context) {
        File dir = new File(context.getCacheDir(), "screenshots");
        // mkdirs does nothing when the folder already exists, so repeated calls reuse it.
        dir.mkdirs();
        return dir;
    }

    /** Writes bm as a JPG named fileName into saveFilePath and returns the file. */
    public static File store(Bitmap bm, String fileName, File saveFilePath) {
        File file = new File(saveFilePath, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; an existing file of the same name is overwritten.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
