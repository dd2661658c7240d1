// Stand-in for the customer-service SDK's permission helper: calls back once every permission is
// granted, asking for the missing ones through a headless fragment.
package com.m7.imkfsdk.utils.permission;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

public final class PermissionXUtil {
    public interface OnRequestCallback {
        void requestSuccess();
    }

    private PermissionXUtil() {}

    public static void checkPermission(FragmentActivity activity, OnRequestCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.requestSuccess();
            return;
        }
        RequestFragment f = new RequestFragment();
        f.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(f, "permissionx").commitNowAllowingStateLoss();
        f.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class RequestFragment extends Fragment {
        OnRequestCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (all && callback != null) callback.requestSuccess();
        }
    }
}
