package savebitmapandsharelib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;

/** Saves a picture as a PNG in the app's files and offers it to the apps that share images. */
public class SaveAndShare {

    /**
     * Writes bitmap to fileName + ".png" and opens the share chooser (titled title) with the image
     * and text. The last argument is taken as the callers pass it; nothing here depends on it.
     */
    public static void save(Activity activity, Bitmap bitmap, String fileName, String title, String text, boolean flag) {
        try {
            File folder = new File(activity.getCacheDir(), "shared");
            folder.mkdirs();
            File file = new File(folder, fileName + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
            share.putExtra(Intent.EXTRA_TEXT, text);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, title));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
