/*
 * Launch screen that shows a spinner and then opens AllInOneActivity, finishing itself either way.
 * When the app version changed since the last launch, or the last asset copy did not succeed, it
 * first runs CopyAssetsAsyncTask and stores its result. After a successful copy, stale preview
 * files are deleted for each asset under "sd" whose name ends in "removeold.png"; a failed copy
 * shows a toast and still moves on. The version and copy result are kept in preferences so the
 * next launch can skip the copy.
 */
package coloring.book.engine.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import coloring.book.engine.util.CopyAssetsAsyncTask;
import coloring.book.engine.util.SettingsHelper;

import com.smsbackupandroid.lib.MarketingHelper;

import java.io.File;
import java.io.IOException;

import unicorn.coloring.bestphotoapps.R;

public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.splash_screen);
        int resID = getResources().getIdentifier("progress_anim",
                "anim", getPackageName());
        if (resID != 0) {
            Animation rotation = AnimationUtils.loadAnimation(this, resID);
            // One turn lasts 1000 ms; the splash_loading view must exist in this layout.
            rotation.setDuration(1000L);
            ImageView loading = findViewById(R.id.splash_loading);
            loading.startAnimation(rotation);
        }
        // The returned path is unused; the call creates the app's external files directory if it
        // is missing.
        getApplicationContext().getExternalFilesDir(null);

        // isNewVersion runs first and clears the copy flag on a new version; because of the short
        // circuit the flag is read only when the version is unchanged.
        if (!isNewVersion() && getCopyFilesResult()) {
            startMainActivity();
            // Finished so that back does not return to the splash screen.
            finish();

        } else
            new CopyAssetsAsyncTask(getApplicationContext()) {
                @Override
                protected void onPostExecute(Boolean res) {
                    super.onPostExecute(res);
                    Log.d("AssetsUtils", "postexecute result = " + res);
                    // A false result is stored, so the next launch copies again.
                    setCopyFilesResult(res);
                    if (res) {
                        try {
                            String[] list = getAssets().list("sd");
                            for (int i = 0; i < list.length; i++) {
                                // For "cat_removeold.png" the four deletions in .previewsd target
                                // "cat_removeold.png", "cat.png", "cat_removeold.pts" and
                                // "cat.pts".
                                if (list[i].endsWith("removeold.png")) {
                                    File f = new File(getFilesDir(), "/dcim/" + getString(R.string.photoFolder) + "/.previewsd/" + list[i]);
                                    if (f.exists())
                                        f.delete();
                                    f = new File(getFilesDir(), "/dcim/" + getString(R.string.photoFolder) + "/.previewsd/" + list[i].replace("_removeold", ""));
                                    if (f.exists())
                                        f.delete();
                                    f = new File(getFilesDir(), "/dcim/" + getString(R.string.photoFolder) + "/.previewsd/" + list[i].replace(".png", ".pts"));
                                    if (f.exists())
                                        f.delete();
                                    f = new File(getFilesDir(), "/dcim/" + getString(R.string.photoFolder) + "/.previewsd/" + list[i].replace(".png", ".pts").replace("_removeold", ""));
                                    if (f.exists())
                                        f.delete();
                                }
                            }
                        } catch (IOException e) {
                            // A failed asset listing is only logged; the main screen still opens.
                            e.printStackTrace();
                        }
                        startMainActivity();
                        finish();

                    } else {
                        // A failed copy does not stop the app; the main screen opens anyway.
                        Toast.makeText(getApplicationContext(), "free disk space, please!", Toast.LENGTH_LONG).show();
                        startMainActivity();
                        finish();

                    }
                }
            }.execute();

    }


    @Override
    public void onStart() {
        super.onStart();
        MarketingHelper.reportRetantion(this, null);
    }


    private void startMainActivity() {
        Intent intent = new Intent(this, AllInOneActivity.class);
        startActivity(intent);
    }

    public boolean isNewVersion() {
        // This has a side effect: the current version is saved, so a second call in the same run
        // returns false. The copy result is cleared with it, so a copy cut short copies again.
        String lastSavedVersionName = SettingsHelper.getString(this, "last_version", "");
        try {
            // Compared as a plain string, so any change, downgrades included, counts as new.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (!lastSavedVersionName.equals(versionName)) {
                SettingsHelper.setString(this, "last_version", versionName);
                setCopyFilesResult(false);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // With no package info the copy runs, but no version is saved and the copy flag is
            // left as it was.
            return true;
        }
        return false;
    }

    public boolean getCopyFilesResult() {
        // A separate "copy_files" preferences file; the flag defaults to true, and a first install
        // is caught earlier because the saved version starts empty.
        SharedPreferences preferences = getSharedPreferences("copy_files", MODE_PRIVATE);
        return preferences.getBoolean("copy_files_result", true);
    }


    public void setCopyFilesResult(boolean result) {
        SharedPreferences sharedPreferences = getSharedPreferences("copy_files", MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putBoolean("copy_files_result", result);
        // commit writes synchronously, so the flag is on disk before the next screen starts.
        ed.commit();
    }
}
