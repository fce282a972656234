package com.talvetor.utils;

import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Loads images from URLs into views with the app's image loader. */
public class ImageUtil {

    public static void displayImage(ImageView view, String url, ImageLoadingListener listener) {
        try {
            ImageLoader loader = ImageLoader.getInstance();
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
            }
            loader.displayImage(url, view, listener);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /** A profile photo or QR image; loaded the same way. */
    public static void displayImageKYC(ImageView view, String url, ImageLoadingListener listener) {
        displayImage(view, url, listener);
    }
}
