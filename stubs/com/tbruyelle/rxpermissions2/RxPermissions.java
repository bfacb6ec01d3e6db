/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions, which Maven Central does not serve for
 * androidx: asks the system for runtime permissions through a headless fragment of the activity
 * and emits the answers as Rx streams.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * One Boolean: true only when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .buffer(permissions.length)
                .map(list -> {
                    for (Permission permission : list) {
                        if (!permission.granted) {
                            return false;
                        }
                    }
                    return true;
                });
    }

    /**
     * One Permission per name, in the order given; the system is asked only for those not held.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> list = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            RequestFragment fragment = getFragment();
            for (String permission : permissions) {
                // Unlike RxPermissions, which treats every permission as granted below Android 6.0
                // without asking, this stub calls checkSelfPermission and
                // isPermissionRevokedByPolicy with no version check.
                if (mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    list.add(Observable.just(new Permission(permission, true)));
                } else if (mActivity.getPackageManager().isPermissionRevokedByPolicy(permission,
                        mActivity.getPackageName())) {
                    list.add(Observable.just(new Permission(permission, false)));
                } else {
                    PublishSubject<Permission> subject = fragment.mSubjects.get(permission);
                    if (subject == null) {
                        toAsk.add(permission);
                        subject = PublishSubject.create();
                        fragment.mSubjects.put(permission, subject);
                    }
                    list.add(subject);
                }
            }
            if (!toAsk.isEmpty()) {
                fragment.requestPermissions(toAsk.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.concat(list);
        });
    }

    private RequestFragment getFragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Headless fragment that receives the system's answer.
     */
    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = mSubjects.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // Unlike the library's Permission, the one built here has no
                // shouldShowRequestPermissionRationale flag; it carries only the name and whether
                // it was granted.
                subject.onNext(new Permission(permissions[i], granted));
                subject.onComplete();
            }
        }
    }
}
