/*
 * Gates the activity's gallery browse and camera capture behind runtime permissions. Each
 * WithPermissionCheck method calls the target directly when all its permissions are held.
 * Otherwise it shows the activity's rationale dialog when the system asks for one, or requests the
 * permissions with code 4 for the gallery and 5 for the camera. onRequestPermissionsResult matches
 * those codes: a grant resumes the action, and a denial shows either the never-ask or the denied
 * dialog. The gallery request waits in a static field between request and result so its code
 * argument survives.
 */
package sipl.deliverySolutions.base;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class PodUploadActivityPermissionsDispatcher {
  private static final int REQUEST_BROWSEPICFROMGALLERY = 4;

  private static final String[] PERMISSION_BROWSEPICFROMGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Holds the gallery request from the check until the result arrives. It is cleared after every
   * result for code 4, so a later grant cannot reuse it.
   */
  private static GrantableRequest PENDING_BROWSEPICFROMGALLERY;

  private static final int REQUEST_CAPTUREIMAGE = 5;

  private static final String[] PERMISSION_CAPTUREIMAGE = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PodUploadActivityPermissionsDispatcher() {
  }

  static void browsePicFromGalleryWithPermissionCheck(PodUploadActivity target, int code) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_BROWSEPICFROMGALLERY)) {
      target.browsePicFromGallery(code);
    } else {
      PENDING_BROWSEPICFROMGALLERY = new PodUploadActivityBrowsePicFromGalleryPermissionRequest(target, code);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_BROWSEPICFROMGALLERY)) {
        target.showRationaleForBrowsePic(PENDING_BROWSEPICFROMGALLERY);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_BROWSEPICFROMGALLERY, REQUEST_BROWSEPICFROMGALLERY);
      }
    }
  }

  static void captureImageWithPermissionCheck(PodUploadActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTUREIMAGE)) {
      target.captureImage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTUREIMAGE)) {
        // The camera request needs no stored state, because a grant simply calls captureImage
        // again.
        target.showRationaleForCamera(new PodUploadActivityCaptureImagePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREIMAGE, REQUEST_CAPTUREIMAGE);
      }
    }
  }

  static void onRequestPermissionsResult(PodUploadActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_BROWSEPICFROMGALLERY:
      // Only a full grant resumes the browse, and it does so through the pending request, which
      // still holds the original code.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_BROWSEPICFROMGALLERY != null) {
          PENDING_BROWSEPICFROMGALLERY.grant();
        }
      } else {
        // After a denial, when the system no longer offers a rationale, the user has chosen not to
        // be asked again. The dialog pointing to settings is shown instead of the plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_BROWSEPICFROMGALLERY)) {
          target.showNeverAskForBrowsePic();
        } else         {
          target.showDeniedForBrowsePic();
        }
      }
      PENDING_BROWSEPICFROMGALLERY = null;
      break;

      case REQUEST_CAPTUREIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.captureImage();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTUREIMAGE)) {
          target.showNeverAskForCamera();
        } else         {
          target.showDeniedForCamera();
        }
      }
      break;

      default:
      break;
    }
  }

  /**
   * Keeps the activity through a weak reference. If the activity has been collected, each method
   * returns without calling it.
   */
  private static final class PodUploadActivityBrowsePicFromGalleryPermissionRequest implements GrantableRequest {
    private final WeakReference<PodUploadActivity> weakTarget;

    private final int code;

    private PodUploadActivityBrowsePicFromGalleryPermissionRequest(PodUploadActivity target,
        int code) {
      this.weakTarget = new WeakReference<>(target);
      this.code = code;
    }

    @Override
    public void proceed() {
      PodUploadActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_BROWSEPICFROMGALLERY, REQUEST_BROWSEPICFROMGALLERY);
    }

    @Override
    public void cancel() {
      PodUploadActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForBrowsePic();
    }

    @Override
    public void grant() {
      PodUploadActivity target = weakTarget.get();
      if (target == null) return;
      target.browsePicFromGallery(code);
    }
  }

  /**
   * Same weak-reference pattern as the gallery request; cancel shows the denied dialog and proceed
   * asks the system again.
   */
  private static final class PodUploadActivityCaptureImagePermissionRequest implements PermissionRequest {
    private final WeakReference<PodUploadActivity> weakTarget;

    private PodUploadActivityCaptureImagePermissionRequest(PodUploadActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PodUploadActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREIMAGE, REQUEST_CAPTUREIMAGE);
    }

    @Override
    public void cancel() {
      PodUploadActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
