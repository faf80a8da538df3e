// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions), which is not served.
// Own code written from the app's callers. Kept simple: it reports the current grant state of each
// permission (from the Activity) and does not open the system request dialog.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** Runtime-permission state of one Activity, as Rx streams. */
public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }


    /** True when the permission is held (always before Android 6). */
    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /** One Permission per name, in order, read when subscribed; then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> Observable.fromIterable(states(permissions)));
    }

    /** One Permission for all names: granted if all are, rationale if any asks for one. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.defer(() -> {
            List<Permission> states = states(permissions);
            boolean granted = true;
            boolean rationale = false;
            List<String> names = new ArrayList<>();
            for (Permission p : states) {
                granted &= p.granted;
                rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
                names.add(p.name);
            }
            return Observable.just(new Permission(TextUtils.join(", ", names), granted, rationale));
        });
    }

    /** True when every named permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    private List<Permission> states(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = isGranted(name);
            boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
            list.add(new Permission(name, granted, rationale));
        }
        return list;
    }
}
