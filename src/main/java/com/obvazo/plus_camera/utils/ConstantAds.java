package com.obvazo.plus_camera.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;

import com.obvazo.plus_camera.R;
import com.obvazo.plus_camera.camera.AlbumStorageDirFactory;
import com.obvazo.plus_camera.camera.BaseAlbumDirFactory;
import com.obvazo.plus_camera.camera.FroyoAlbumDirFactory;

import java.io.File;

/**
 * Ad settings and small helpers shared by the screens.
 */
public class ConstantAds {

    /** Whether the editor asks for interstitial ads at all. */
    public static boolean ADS_STATUS = true;
    /** "admob" or "facebook": which service the interstitial comes from. */
    public static String ADS_TYPE = "admob";
    public static String ADS_ADMOB_FULLSCREEN_ID = "admob-interstitial-unit";
    public static String ADS_FACEBOOK_FULLSCREEN_ID = "facebook-interstitial-placement";

    public static void ShowSnackBar(String message, Activity activity) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The album folder, named after the app, that saved images go to; it is made when missing.
     */
    public static String getFilePath(Context context) {
        AlbumStorageDirFactory factory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                ? new FroyoAlbumDirFactory() : new BaseAlbumDirFactory();
        File dir = factory.getAlbumStorageDir(context.getString(R.string.app_name));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
