/*
 * Reads the bundled hadith.json asset into one UTF-8 string.
 */
package hadith.nadr.com;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the hadith list that ships in the assets.
 */
public class Reader {

    /**
     * Returns the whole text of assets/hadith.json, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context) {
        // try-with-resources closes the stream on both the success and the failure path.
        try (InputStream is = context.getAssets().open("hadith.json")) {
            byte[] buffer = new byte[is.available()];
            int read = 0;
            // One read may return fewer bytes than asked for, so reading repeats until the buffer
            // is full.
            while (read < buffer.length) {
                read += is.read(buffer, read, buffer.length - read);
            }
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
