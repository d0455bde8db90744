/*
 * Routes PodUploadActivity's gallery and camera actions through Android runtime permission checks.
 * Each entry method runs the action at once when every listed permission is held. Otherwise it
 * either hands the activity a request object for its rationale UI or asks the system directly. The
 * system's answer must be passed back through onRequestPermissionsResult, which matches the
 * request code, runs the action on grant or picks the never-ask or denied callback. Only the
 * gallery path carries an argument, so it parks a request in a static field to replay after the
 * grant and clears it after each result.
 */
package sipl.deliverySolutions.PermissionsDispatcher;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import sipl.deliverySolutions.base.PodUploadActivity;

public final class PodUploadPermissionsDispatcher {
  private static final int REQUEST_BROWSEPICFROMGALLERY = 0;

  private static final String[] PERMISSION_BROWSEPICFROMGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Static, so only one gallery request can be pending; a second call before the result arrives
   * replaces the first and its requestCode.
   */
  private static GrantableRequest PENDING_BROWSEPICFROMGALLERY;

  private static final int REQUEST_CAPTUREIMAGE = 1;

  private static final String[] PERMISSION_CAPTUREIMAGE = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PodUploadPermissionsDispatcher() {
  }

  public static void captureImageWithPermissionCheck(@NonNull PodUploadActivity target) {
    // hasSelfPermissions needs both CAMERA and WRITE_EXTERNAL_STORAGE to be held, not just one.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTUREIMAGE)) {
      target.captureImage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTUREIMAGE)) {
        target.showRationaleForCamera(new PodUploadActivityCaptureImagePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREIMAGE, REQUEST_CAPTUREIMAGE);
      }
    }
  }

  public static void browsePicFromGalleryWithPermissionCheck(@NonNull PodUploadActivity target,
      int requestCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_BROWSEPICFROMGALLERY)) {
      target.browsePicFromGallery(requestCode);
    } else {
      // Stored before branching so that both the rationale path and the direct system request can
      // replay requestCode once permission is granted.
      PENDING_BROWSEPICFROMGALLERY = new PodUploadActivityBrowsePicFromGalleryPermissionRequest(target, requestCode);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_BROWSEPICFROMGALLERY)) {
        target.showRationaleForBrowsePic(PENDING_BROWSEPICFROMGALLERY);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_BROWSEPICFROMGALLERY, REQUEST_BROWSEPICFROMGALLERY);
      }
    }
  }

  public static void onRequestPermissionsResult(@NonNull PodUploadActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_BROWSEPICFROMGALLERY:
        // Every entry in grantResults must be granted for the action to run.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_BROWSEPICFROMGALLERY != null) {
            PENDING_BROWSEPICFROMGALLERY.grant();
          }
        } else {
          // After a denial, a false rationale answer means the system will no longer show the
          // prompt, so the activity gets the never-ask callback instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_BROWSEPICFROMGALLERY)) {
            target.showNeverAskForBrowsePic();
          } else {
            target.showDeniedForBrowsePic();
          }
        }
        // Cleared on both outcomes, so a later result cannot replay a stale requestCode or an old
        // activity.
        PENDING_BROWSEPICFROMGALLERY = null;
        break;
      case REQUEST_CAPTUREIMAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // The camera path stores nothing pending, because captureImage takes no argument and can
          // be called directly.
          target.captureImage();
        } else {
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

  /**
   * Keeps the gallery requestCode so that grant can run browsePicFromGallery with the same value.
   */
  private static final class PodUploadActivityBrowsePicFromGalleryPermissionRequest implements GrantableRequest {
    private final WeakReference<PodUploadActivity> weakTarget;

    private final int requestCode;

    private PodUploadActivityBrowsePicFromGalleryPermissionRequest(@NonNull PodUploadActivity target,
        int requestCode) {
      this.weakTarget = new WeakReference<PodUploadActivity>(target);
      this.requestCode = requestCode;
    }

    @Override
    public void proceed() {
      PodUploadActivity target = weakTarget.get();
      // The activity is held weakly, so it can be destroyed while its rationale is showing; each
      // method then returns without doing anything.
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
      target.browsePicFromGallery(requestCode);
    }
  }

  /**
   * Implements only proceed and cancel, since the camera result path calls captureImage itself.
   */
  private static final class PodUploadActivityCaptureImagePermissionRequest implements PermissionRequest {
    private final WeakReference<PodUploadActivity> weakTarget;

    private PodUploadActivityCaptureImagePermissionRequest(@NonNull PodUploadActivity target) {
      this.weakTarget = new WeakReference<PodUploadActivity>(target);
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
