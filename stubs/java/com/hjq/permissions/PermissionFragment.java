// Stand-in for XXPermissions (com.hjq.permissions), written from this project's callers.
package com.hjq.permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A view-less fragment that asks the system for permissions and hands the answer to the callback. */
public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5E;
    private List<String> permissions;
    private OnPermissionCallback callback;
    private boolean requested;

    void setRequest(List<String> permissions, OnPermissionCallback callback) {
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissions == null || callback == null) {
            remove();
        } else if (!requested) {
            requested = true;
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, names, results);
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (getActivity() != null && XXPermissions.isGranted(getActivity(), p)) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        boolean never = true;
        for (String p : denied) {
            if (getActivity() != null && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), p)) {
                never = false;
            }
        }
        OnPermissionCallback cb = callback;
        callback = null;
        remove();
        if (!granted.isEmpty()) {
            cb.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            cb.onDenied(denied, never);
        }
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    static boolean granted(int result) {
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
