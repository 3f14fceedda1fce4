package utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/** Helpers of the older screens. */
public final class AppUtils {
    private AppUtils() {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the app may read the device's audio files (READ_MEDIA_AUDIO from Android 13,
     * READ_EXTERNAL_STORAGE before). If not, asks for it with the request code, whose result
     * comes to the fragment's onRequestPermissionsResult, and returns false.
     */
    public static boolean checkPermissions(Fragment fragment, int requestCode) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
