/*
 * Sets up every screen that extends it and relays runtime-permission answers.
 * permissionForReadAndWrite stores the caller as the listener along with an intent string, then
 * asks for at most one storage permission, or reports at once when both are already held.
 * onRequestPermissionsResult sorts each answer into granted, denied, or denied with
 * never-ask-again. permissionCallback then passes that result to the listener or, for the internet
 * and network codes, may show showSettingDialog instead. The last dialog built is kept in the
 * alertDialog field, which its buttons read when clicked.
 */
package com.sysazo.bf.videos.clip.activties;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.utility.Connectivity;
import com.sysazo.bf.videos.clip.utility.MarshMallowPermission;

/**
 * Base activity that sends runtime-permission results on to a MarshPermissionable listener. The
 * listener is only set by permissionForReadAndWrite, so results passed to it rely on that call
 * having happened first. A screen that asks for internet or network state itself
 * (HomePageActivity) sets none, and its results for codes 11 and 12 go to no listener.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Set only by permissionForReadAndWrite; permissionCallback reads it for every later result.
     */
    private MarshMallowPermission.MarshPermissionable marshPermissionable;
    protected Toolbar toolbar;
    /**
     * Handed back unchanged in every onPermissionResult call.
     */
    private String intent;
    /**
     * Holds the most recently built settings dialog; the button listeners read it at click time.
     */
    private AlertDialog alertDialog = null;


    static {
        // Enables AppCompat's handling of vector drawables loaded from resources; being static, it
        // runs once when the class loads, before any screen is built.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public BaseActivity() {
        // With permitAll, StrictMode flags no thread-policy violations, so disk or network work on
        // the main thread goes unreported in every subclass.
        if (Build.VERSION.SDK_INT > 15) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // Zero for both animations turns off the enter transition for each screen built on this
        // class.
        overridePendingTransition(0,0);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Log.e(TAG, "setContentView: ");
    }


    /**
     * appcompactActivity must implement MarshPermissionable, or the cast throws
     * ClassCastException. Read is asked before write, and each request returns at once; the answer
     * arrives in onRequestPermissionsResult. Only when both are already held does the listener
     * hear straight away, with granted true and the read code.
     */
    public void permissionForReadAndWrite(AppCompatActivity appcompactActivity, String intent) {
        Log.e(TAG, "permissionForReadAndWrite: ");
        this.intent = intent;
        marshPermissionable = (MarshMallowPermission.MarshPermissionable) appcompactActivity;
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.checkPermissionForReadExternalStorage()) {
            permission.requestPermissionForReadExternalStorage();
            return;
        } else if (!permission.checkPermissionForWriteExternalStorage()) {
            permission.requestPermissionForWriteExternalStorage();
            return;
        } else {
            permissionCallback(true, false, MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
                // Empty arrays, from a cancelled request, are treated as a denial that may still be
                // asked again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback(true, false, requestCode, this.intent);
                } else {
                    Log.e(TAG, "onRequestPermissionsResult: Denied");
                    // An empty permissions array or a rationale still allowed means the user may
                    // be asked again, so neverAskAgain stays false.
                    if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[0])) {
                        permissionCallback(false, false, requestCode, this.intent);
                    } else {
                        // No rationale and still not granted is read as never-ask-again: denying
                        // with the don't-ask box ticked gives shouldShowRequestPermissionRationale
                        // false and checkSelfPermission denied, so the flag becomes true.
                        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            permissionCallback(false, false, requestCode, this.intent);
                        } else {
                            permissionCallback(false, true, requestCode, this.intent);
                            Log.e(TAG, "onRequestPermissionsResult: Never ask again");
                        }
                    }
                }
                break;

            case MarshMallowPermission.NETWORK_STATE_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.INTERNET_PERMISSION_REQUEST_CODE:

                // Same three-way sorting as the storage case, for the internet and network-state
                // codes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback(true, false, requestCode, this.intent);
                } else if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[0])) {
                    permissionCallback(false, false, requestCode, this.intent);
                } else {
                    if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                        permissionCallback(false, false, requestCode, this.intent);
                    } else {
                        permissionCallback(false, true, requestCode, this.intent);
                        Log.e(TAG, "onRequestPermissionsResult: Never ask again");
                    }
                }
                break;
        }

    }

    /**
     * For the internet and network codes, the listener hears a grant directly only while
     * Connectivity reports a connection. A grant while offline falls to the last branch and is
     * still passed on as granted. A never-ask-again denial shows the settings dialog instead of
     * calling the listener. Every other code goes straight to the listener.
     */
    private void permissionCallback(boolean permissionGranted, boolean neverAskAgain, int requestCode, String intent) {
        Log.e(TAG, "permissionCallback: ");
        if (requestCode == MarshMallowPermission.INTERNET_PERMISSION_REQUEST_CODE || requestCode == MarshMallowPermission.NETWORK_STATE_PERMISSION_REQUEST_CODE) {
            if (permissionGranted && Connectivity.isConnected(this)) {
                if (marshPermissionable != null) {
                    marshPermissionable.onPermissionResult(permissionGranted, neverAskAgain, requestCode, intent);
                }
            } else if (neverAskAgain) {
                // Each of the three format arguments is the word internet.
                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
            } else if (marshPermissionable != null) {
                marshPermissionable.onPermissionResult(permissionGranted, neverAskAgain, requestCode, intent);

            }
        } else {
            marshPermissionable.onPermissionResult(permissionGranted, neverAskAgain, requestCode, intent);
        }


    }

    public void showSettingDialog(String msg) {
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        // The visible display frame gives the window area left by system decorations; its width
        // sets the dialog's minimum width.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.YourDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_settings, null);
        // 90 percent of the visible width; for example, 1080 px gives a minimum of 972 px.
        v.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        builder.setView(v);
        TextView txtmessageAlert, txtyes, txtno;

        txtmessageAlert = v.findViewById(R.id.txtmessagealert);
        txtyes = v.findViewById(R.id.txtyes);
        txtno = v.findViewById(R.id.txtno);
        txtmessageAlert.setText(msg);
        txtno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        txtyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses first, then opens the system App info page for this package, where the
                // user can grant a denied permission by hand.
                alertDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", BaseActivity.this.getPackageName(), null);
                intent.setData(uri);
                BaseActivity.this.startActivity(intent);

            }
        });
        // Kept in the field so that both click listeners can dismiss it.
        alertDialog = builder.create();
        alertDialog.show();
    }
}
