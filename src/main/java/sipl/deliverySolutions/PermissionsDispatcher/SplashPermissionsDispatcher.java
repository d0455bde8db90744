/*
 * Routes NewSplash's start-up actions through Android runtime permission checks. The location
 * check and the phone-state check both end in readPhoneState once every listed permission is held.
 * Either can reach readPhoneState through onRequestPermissionsResult after the system dialog,
 * which the activity must forward. Only the location path offers a rationale and reports denial.
 * The phone-state path asks directly, and a denial there calls nothing.
 */
package sipl.deliverySolutions.PermissionsDispatcher;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import sipl.deliverySolutions.newActivities.NewSplash;

public final class SplashPermissionsDispatcher {
    private static final int REQUEST_CHECKLOCATIONONCLICK = 0;

    /**
     * Location and camera are requested together, and all three must be granted.
     */
    private static final String[] PERMISSION_CHECKLOCATIONONCLICK = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA"};

    private static final int REQUEST_READPHONESTATE = 1;

    /**
     * CAMERA appears here as well, so a grant through either path leaves the camera allowed.
     */
    private static final String[] PERMISSION_READPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.CAMERA"};

    private SplashPermissionsDispatcher() {
    }

    public static void readPhoneStateWithPermissionCheck(@NonNull NewSplash target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READPHONESTATE)) {
            target.readPhoneState();
        } else {
            // No rationale step on this path; the system prompt is shown directly.
            ActivityCompat.requestPermissions(target, PERMISSION_READPHONESTATE, REQUEST_READPHONESTATE);
        }
    }

    public static void checkLocationOnClickWithPermissionCheck(@NonNull NewSplash target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKLOCATIONONCLICK)) {
            // Held location permissions lead to the same readPhoneState call as the phone-state
            // path.
            target.readPhoneState();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKLOCATIONONCLICK)) {
                target.showRationaleForLocation(new NewSplashCheckLocationOnClickPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATIONONCLICK, REQUEST_CHECKLOCATIONONCLICK);
            }
        }
    }

    public static void onRequestPermissionsResult(@NonNull NewSplash target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKLOCATIONONCLICK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readPhoneState();
                } else {
                    // After a denial, a false rationale answer means the prompt will no longer
                    // appear, so the never-ask callback runs instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKLOCATIONONCLICK)) {
                        target.showNeverAskForLocation();
                    } else {
                        target.showDeniedForLocation();
                    }
                }
                break;
            case REQUEST_READPHONESTATE:
                // A denial on this path is ignored: no callback runs and the activity is not told.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readPhoneState();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds NewSplash weakly so that a rationale left open does not keep a destroyed activity
     * alive; proceed and cancel then do nothing.
     */
    private static final class NewSplashCheckLocationOnClickPermissionRequest implements PermissionRequest {
        private final WeakReference<NewSplash> weakTarget;

        private NewSplashCheckLocationOnClickPermissionRequest(@NonNull NewSplash target) {
            this.weakTarget = new WeakReference<NewSplash>(target);
        }

        @Override
        public void proceed() {
            NewSplash target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATIONONCLICK, REQUEST_CHECKLOCATIONONCLICK);
        }

        @Override
        public void cancel() {
            NewSplash target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}
