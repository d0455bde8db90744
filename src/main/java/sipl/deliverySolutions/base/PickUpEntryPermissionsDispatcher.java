package sipl.deliverySolutions.base;

import permissions.dispatcher.PermissionUtils;

/**
 * Answers the camera permission request that PickUpEntry makes for its photo.
 */
final class PickUpEntryPermissionsDispatcher {
  /**
   * The request code PickUpEntry.requestPermission asks with.
   */
  private static final int REQUEST_CAPTUREIMAGE = PickUpEntry.PERMISSION_REQUEST_CODE;

  private static final String[] PERMISSION_CAPTUREIMAGE = new String[] {"android.permission.CAMERA"};

  private PickUpEntryPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(PickUpEntry target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAPTUREIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.captureImage();
      } else {
        // No rationale after a denial means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTUREIMAGE)) {
          target.showNeverAskForCamera();
        } else {
          target.showDeniedForCamera();
        }
      }
      break;

      default:
      break;
    }
  }
}
