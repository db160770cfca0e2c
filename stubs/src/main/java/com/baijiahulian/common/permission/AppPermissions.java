/*
 * Stand-in for the Baijiayun permission helper (com.baijiahulian.common.permission, not served by
 * any registry). request() answers true at once when every permission is already granted;
 * otherwise it asks the user through a headless fragment on the activity and emits true only if
 * all were granted. Below API 23 the install-time state is reported.
 */
package com.baijiahulian.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class AppPermissions {
    private static final String FRAGMENT_TAG = "AppPermissionsFragment";
    private final Activity activity;

    private AppPermissions(Activity activity) {
        this.activity = activity;
    }

    public static AppPermissions newPermissions(Activity activity) {
        return new AppPermissions(activity);
    }

    private boolean isGranted(String permission) {
        return activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits one value, true when all the given permissions are granted, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                allGranted = false;
                break;
            }
        }
        if (allGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(allGranted);
        }
        final ReplaySubject<Boolean> result = ReplaySubject.createWithSize(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = activity.getFragmentManager();
                PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
                if (fragment == null) {
                    fragment = new PermissionFragment();
                    manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                    manager.executePendingTransactions();
                }
                fragment.ask(permissions, result);
            }
        });
        return result.take(1);
    }

    /** Headless fragment that receives the answer of the system dialog. */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4250;
        private ReplaySubject<Boolean> pending;

        void ask(String[] permissions, ReplaySubject<Boolean> result) {
            if (pending != null) {
                pending.onNext(false);
                pending.onCompleted();
            }
            pending = result;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            ReplaySubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
