/*
 * Requests READ_PHONE_STATE, CALL_PHONE and CAMERA as one group for NewSplash, and calls its
 * readPhoneState when all three are already held or the system dialog's results verify as granted.
 * A denial calls nothing on the target, so no rationale or denial handler runs from here.
 */
package sipl.deliverySolutions.newActivities;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewSplashPermissionsDispatcher {

	private static final int REQUEST_READPHONESTATE = 2;

	private static final String[] PERMISSION_READPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.CAMERA"};

	private NewSplashPermissionsDispatcher() { }

	static void readPhoneStateWithPermissionCheck(@NonNull NewSplash target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READPHONESTATE)) {
			target.readPhoneState();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_READPHONESTATE, REQUEST_READPHONESTATE);
		}
	}

	static void onRequestPermissionsResult(@NonNull NewSplash target, int requestCode, @NonNull int[] grantResults) {
		switch (requestCode) {
			// Only request code 2, the one used above, is matched; any other code falls to the
			// no-op default.
			case REQUEST_READPHONESTATE:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.readPhoneState();
				}
				break;
			default:
				break;
		}
	}
}
