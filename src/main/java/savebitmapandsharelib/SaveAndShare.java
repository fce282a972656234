package savebitmapandsharelib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a picture the app drew (a receipt, a QR card) as a PNG in the app's pictures folder and
 * offers it to the apps that share images, with a title and a text.
 */
public class SaveAndShare {

    private SaveAndShare() {
    }

    /**
     * fileName has no extension. The callers pass true for the referral and false for the receipt
     * and the QR card; what the flag chose is not known from them, so it changes nothing.
     */
    public static void save(Activity activity, Bitmap bitmap, String fileName, String title, String text, boolean flag) {
        try {
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, title));
        } catch (Exception e) {
            Log.e("SaveAndShare", "could not save " + fileName, e);
        }
    }
}
