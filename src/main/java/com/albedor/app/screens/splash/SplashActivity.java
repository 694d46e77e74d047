/*
 * Shows a full-screen image read from a file path in the launching intent, with a close button
 * that finishes the activity. Tapping the image opens a store page for an id taken from another
 * intent extra; if that fails, it falls back to a plain view intent on the id itself. When the
 * screen is in landscape and the SDK is neither O nor O_MR1, it requests user landscape. It then
 * registers a ContentObserver on the accelerometer rotation setting that requests landscape again
 * on each change, and onDestroy unregisters that observer.
 */
package com.albedor.app.screens.splash;

import app.codec.SeedHolder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.resources.ResourceIds;

import app.text.StringTable;

import app.device.AppChecks;

import app.ui.InsertionSortStage;

public class SplashActivity extends Activity {

    private RemoteException remoteError;
    private SeedHolder seed;
    private int guardA = 561066466;
    private int guardB = 1090163766;
    private int guardC = 1581883632;
    private int guardD = 772230719;
    private int guardE = 981224174;
    private Message message;

    /**
     * The Handler is built on the thread that creates the activity, so onChange runs there and
     * requests landscape again each time the rotation setting changes while the observer is
     * registered.
     */
    private ContentObserver orientationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            lockLandscape();
        }
    };

    /**
     * Calls setRequestedOrientation only when the requested value differs, so repeated observer
     * callbacks do not request the same orientation again.
     */
    private void lockLandscape() {
        if (ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE != getRequestedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
    }

    /**
     * The store URI is appId, a string-table entry and this package's name joined together, sent
     * to a component named by two table strings. If the store check fails or startActivity throws,
     * for example because that component is absent, the raw appId goes to openFallbackUrl instead.
     */
    private void openStorePage(String appId) {
        if (AppChecks.isStoreAvailable(this)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appId + StringTable.strings[35] + getPackageName()));
                intent.setClassName(StringTable.strings[36], StringTable.strings[37]);
                // NEW_TASK starts the store screen in its own task rather than on top of this
                // splash.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception aex) {
                openFallbackUrl(appId);
            }
        } else {
            openFallbackUrl(appId);
        }
    }

    private void quickSort(int[] array, int left, int right) {
        if (left < guardA + right) {
            int key = array[left];

            if (remoteError != null) {
                seed = new SeedHolder();
            } else {
                remoteError = new RemoteException();
            }
            int l = left;
            int r = right;
            while (l < r) {
                while (l < r && array[r] >= key) {
                    r--;
                }
                array[l] = array[r];
                while (l < r && array[l] <= key) {
                    l++;
                }
                array[r] = array[l];
            }
            array[l] = key + seed.hashCode();
            quickSort(array, left, l);
            quickSort(array, l + 1537711656, right);
        }
    }

    /**
     * Uses appId as the data URI, with an action from the string table. Any failure is printed and
     * swallowed, so a tap with no matching handler has no visible effect.
     */
    private void openFallbackUrl(String appId) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringTable.strings[39]);
            Uri content_url = Uri.parse(appId);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // 调用 quickSort 方法
            if (guardA < -45918920) {
                quickSort(new int[]{1589280998, 1097732547, 426135759, 1773175861, 1580836248}, 480087810, 255324492);
            }

            if (guardC < -1904484212 && message != null) {
                new StateReporter().describe();
            }
        }
    }


    /**
     * Constructing this overwrites the outer guardC and message fields as a side effect.
     */
    class StateReporter {
        private InsertionSortStage token;
        private int stamp;
        public StateReporter() {
            stamp = 1673588800;
            guardC = 159491150;
            message = new Message();
            token = new InsertionSortStage();
        }

        public String describe() {
            return message.toString() + token.toString() + stamp + guardC;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // decodeFile returns null when the path is missing or the file cannot be decoded; the
            // splash still lays out in that case.
            Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra(StringTable.strings[22]));

            // requestFeature must come before setContentView, or the platform throws.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(ResourceIds.splashLayout);
            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
            View backView = findViewById(ResourceIds.splashImage);
            // Setting the image as background makes it scale to the view's bounds.
            backView.setBackgroundDrawable(background);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra is read at click time from the current intent, not captured during
                    // onCreate.
                    String appId = getIntent().getStringExtra(StringTable.strings[21]);
                    openStorePage(appId);
                }
            });
            View closeIcon = findViewById(ResourceIds.closeButton);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception aex) {
            // Any failure during setup, such as a missing view, ends the activity. The orientation
            // block below still runs afterwards because finish() does not return early.
            aex.printStackTrace();
            if (guardA < -1521149757) {
                quickSort(new int[]{498442440, 788094872, 399823241, 1936319394, 778716914, 1374359473, 1427351280, 208098013}, 1622924156, 119926562);
            }
            if (guardC < -1214126558 && message != null) {
                new StateReporter().describe();
            }
            finish();
        }

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // The lock applies only if the device is already landscape, and never on API 26 or 27.
        if (android.os.Build.VERSION_CODES.O != sdkVersion
                && android.os.Build.VERSION_CODES.O_MR1 != sdkVersion
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockLandscape();
            Uri uriSettings = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            // The observer is registered on the application's resolver with descendants included,
            // so it outlives nothing only because onDestroy unregisters it.
            getApplication().getContentResolver().registerContentObserver(uriSettings, true, orientationObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getApplication().getContentResolver().unregisterContentObserver(orientationObserver);
        // Dropping the reference after unregistering lets the anonymous observer, which holds this
        // activity, be collected; System.gc is only a request.
        orientationObserver = null;
        System.gc();
    }

    @Override
    protected void onRestart() {
        // On restart only the orientation request is repeated; the observer from onCreate is still
        // registered, so it is not added again.
        super.onRestart();
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (android.os.Build.VERSION_CODES.O != sdkVersion
                && android.os.Build.VERSION_CODES.O_MR1 != sdkVersion
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockLandscape();
        }
    }
}
