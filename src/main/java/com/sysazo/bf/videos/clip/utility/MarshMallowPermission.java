/*
 * Checks and requests single Android runtime permissions on behalf of one Activity. Each check
 * method asks ContextCompat whether its permission is granted. Each request method asks for that
 * permission alone under its own request code. The answer arrives later in the Activity's
 * onRequestPermissionsResult, which tells the permissions apart only by those codes, so the
 * constants here must match what that callback switches on.
 */
package com.sysazo.bf.videos.clip.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests one runtime permission at a time. The request codes are the ones BaseActivity and
 * HomePageActivity switch on in onRequestPermissionsResult.
 */
public class MarshMallowPermission {

    /**
     * The codes must stay distinct because the result callback sees nothing else to identify a
     * request; HomeTest expects 3 for camera and 5 for audio.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int AUDIO_PERMISSION_REQUEST_CODE = 5;
    public static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 7;
    public static final int INTERNET_PERMISSION_REQUEST_CODE = 11;
    public static final int NETWORK_STATE_PERMISSION_REQUEST_CODE = 12;

    private Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any result other than PERMISSION_GRANTED, including a denial, counts as not granted.
     */
    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for one permission per call; the system either shows its dialog or answers at once if
     * the user already decided, and reports to the activity with the given code.
     */
    private void request(String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public boolean checkPermissionForReadExternalStorage() {
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestPermissionForReadExternalStorage() {
        request(Manifest.permission.READ_EXTERNAL_STORAGE, READ_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionForWriteExternalStorage() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    /**
     * INTERNET and ACCESS_NETWORK_STATE are normal permissions that Android grants at install when
     * declared, so on a device these checks pass without a dialog.
     */
    public boolean checkPermissionForInternet() {
        return isGranted(Manifest.permission.INTERNET);
    }

    public void requestPermissionForInternet() {
        request(Manifest.permission.INTERNET, INTERNET_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionforAccessNetWorkState() {
        return isGranted(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public void requestPermissionForAccessNetWorkState() {
        request(Manifest.permission.ACCESS_NETWORK_STATE, NETWORK_STATE_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionForCamera() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public void requestPermissionForCamera() {
        request(Manifest.permission.CAMERA, CAMERA_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionForAudio() {
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    public void requestPermissionForAudio() {
        request(Manifest.permission.RECORD_AUDIO, AUDIO_PERMISSION_REQUEST_CODE);
    }

    /**
     * Shape of a permission answer: granted or not, whether the user chose never to ask again, the
     * request code, and a string passed through unchanged.
     */
    public interface MarshPermissionable {
        void onPermissionResult(boolean granted, boolean neverAskAgain, int requestCode, String intent);
    }
}
