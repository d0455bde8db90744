/*
 * Lets a user attach a proof-of-delivery photo to an AWB number and upload it. The photo comes
 * from the camera, which writes through a FileProvider URI to a fixed file in app-specific
 * storage, or from a gallery pick. onActivityResult turns either one into bitmapImg and the
 * on-screen preview. Saving runs validateForm and then saveRecordOnLive, which posts the bitmap as
 * Base64 PNG text with the AWB number and user code, and clears the form when the server reports
 * Status 1. The camera permission is checked before the photo chooser opens, and cameraImageUri is
 * kept across recreation so the camera result can still be read.
 */
package sipl.deliverySolutions.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.fentevo.deliverySolutions.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

import sipl.deliverySolutions.PermissionsDispatcher.PodUploadPermissionsDispatcher;
import sipl.deliverySolutions.configuration.ApplicationConfiguration;
import sipl.deliverySolutions.databseOperation.DataBaseHandlerSelect;
import sipl.deliverySolutions.helper.AlertDialogManager;
import sipl.deliverySolutions.helper.BitmapFactoryClass;
import sipl.deliverySolutions.helper.CustomAlertDialog;
import sipl.deliverySolutions.helper.ProgressDialogManager;
import sipl.deliverySolutions.properties.ICustomClickListener;
import sipl.deliverySolutions.utils.CustomVolley;

/**
 * onClick handles the capture, save and back controls for the activity; the search button gets its
 * own anonymous listener in onCreate.
 */
public class PodUploadActivity extends AppCompatActivity implements View.OnClickListener {
    TableLayout tblSaveRecordCEF, tblBackCEF;
    /**
     * Static, so it holds the view from whichever instance last ran GetControls; it is read for
     * the upload and cleared after a successful one.
     */
    public static EditText txtAwbNo;
    TextView tvUserID;
    public static final String TAG = PodUploadActivity.class.getSimpleName();
    DataBaseHandlerSelect baseHandlerSelect;
    ImageButton btnSearchAwbNo;
    /**
     * Progress dialog shown while the upload runs; each upload callback path checks and dismisses
     * it.
     */
    private Dialog pd;
    Button btnCapturePhoto;
    ImageView imgphoto;
    /**
     * The image that will be uploaded. Null means no image is chosen, which validateForm rejects,
     * and it is set back to null after a successful upload.
     */
    Bitmap bitmapImg = null;
    /**
     * Request code for the camera permission asked from onClick; onRequestPermissionsResult
     * handles this code itself and forwards every other code to the dispatcher.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * onActivityResult matches this code to send the camera app's result to previewCapturedImage.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int REQUEST_TAKE_PHOTO = 2;
    /**
     * browsePicFromGallery always starts the chooser with this code, and onActivityResult matches
     * it to decode the picked image.
     */
    private static final int PICK_IMAGE = 2;
    public static final int MEDIA_TYPE_IMAGE = 1;
    String mCurrentPhotoPath, imageExt = "";
    /**
     * Content URI handed to the camera app as its output target. It is saved and restored with the
     * instance state, so previewCapturedImage can still find the photo after the activity is
     * recreated.
     */
    private Uri cameraImageUri;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Most recent custom dialog. The button listeners built in saveRecordOnLive dismiss whatever
     * this field holds at the moment they are clicked.
     */
    AlertDialog alertDialog;
    /**
     * Every capture uses this same name, so each new photo overwrites the file from the previous
     * one.
     */
    public String photoFileName = "photo.jpg";

    /**
     * GetControls must run before the listeners are set. The database handler must exist before
     * the user name and ID are read for the label and the action bar subtitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pod_upload);
        GetControls();
        pd = ProgressDialogManager.getInstance().progressDialog(this);
        baseHandlerSelect = new DataBaseHandlerSelect(this);
        tvUserID.setText(baseHandlerSelect.GetUserName() + "-" + baseHandlerSelect.getUserID());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Search AWBNo.");
            getSupportActionBar().setSubtitle(baseHandlerSelect.GetUserName() + " - " + baseHandlerSelect.getUserID());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        btnCapturePhoto.setOnClickListener(this);
        tblSaveRecordCEF.setOnClickListener(this);
        tblBackCEF.setOnClickListener(this);
        // The scanner is started with startActivity rather than for a result, so nothing it does
        // comes back through onActivityResult.
        btnSearchAwbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PodUploadActivity.this, ScanCodeActivity.class);
                intent.putExtra("KeyScanner", "PODUpdate");
                startActivity(intent);
            }
        });
    }

    public void GetControls() {
        tvUserID = findViewById(R.id.tvUserID);
        txtAwbNo = findViewById(R.id.txtAwbNo);
        btnSearchAwbNo = findViewById(R.id.btnSearchAwbNo);
        btnCapturePhoto = findViewById(R.id.btnCapturePhotos);
        imgphoto = findViewById(R.id.ImgViews);
        tblSaveRecordCEF = findViewById(R.id.tblSaveRecordCEF);
        tblBackCEF = findViewById(R.id.tblBackCEF);
    }

    /**
     * Dispatches on the view ID among the three controls wired in onCreate. Capture checks the
     * camera permission first, save validates before uploading, and back closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCapturePhotos:
                if (checkPermission()) {
                    captureImage();
                } else {
                    requestPermission();
                }
                break;
            case R.id.tblSaveRecordCEF:
                // Any exception from validation or from building the upload is only printed, and
                // the click then has no further effect.
                try {
                    if (validateForm()) {
                        saveRecordOnLive();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.tblBackCEF:
                finish();
                break;
        }
    }

    /**
     * True only when CAMERA is granted; storage permissions are not checked here.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Opens the chooser for the photo source. Do not confuse it with the private CaptureImage,
     * which starts the camera directly.
     */
    public void captureImage() {
        selectImage();
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        // Items are matched by their text, so renaming an entry in the array also means changing
        // its comparison here.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    CaptureImage();
                } else if (items[item].equals("Choose from Gallery")) {
                    browsePicFromGallery(PICK_IMAGE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Asks for any image type through ACTION_GET_CONTENT wrapped in a chooser; the result arrives
     * in onActivityResult under PICK_IMAGE.
     */
    public void browsePicFromGallery(int code) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    /**
     * Shown with a pending request when a rationale is due. DENY cancels the request and closes
     * the activity; ALLOW lets it go on to the system prompt.
     */
    public void showRationaleForBrowsePic(final PermissionRequest request) {
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(this, "App Permission Required!",
                "Phone permission is required for getting Phone!", true,
                "DENY",
                new CustomAlertDialog.CustomClickListener() {
                    @Override
                    public void onCustomClick() {
                        request.cancel();
                        finish();
                    }
                },
                "ALLOW", new CustomAlertDialog.CustomClickListener() {
                    @Override
                    public void onCustomClick() {
                        request.proceed();
                    }
                }
        );
        // Shown only when the helper returned a dialog that is not already on screen.
        if (alertDialog != null) {
            if (!alertDialog.isShowing())
                alertDialog.show();
        }
    }

    /**
     * No button labels or listeners are passed, so this dialog only informs.
     */
    public void showDeniedForBrowsePic() {
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(
                this,
                "App Permission Required",
                "Camera and write permission denied.",
                true, null, null,
                null, null
        );
        alertDialog.show();
    }

    /**
     * Used after a permanent denial. Cancel goes back, and Ok opens this app's system settings
     * page, where the permission can still be granted.
     */
    public void showNeverAskForBrowsePic() {
        alertDialog =
                CustomAlertDialog.getInstance().customAlertDialog(
                        this,
                        "App Permission Required",
                        "This functionality requires camera and write permission.",
                        true,
                        "Cancel",
                        new CustomAlertDialog.CustomClickListener() {
                            @Override
                            public void onCustomClick() {
                                onBackPressed();
                            }
                        },
                        "Ok",
                        new CustomAlertDialog.CustomClickListener() {
                            @Override
                            public void onCustomClick() {
                                goToAppSetting();
                            }
                        });
        alertDialog.show();

    }

    /**
     * The first listener cancels the pending camera request and the second proceeds with it to the
     * system prompt.
     */
    public void showRationaleForCamera(final PermissionRequest request) {
        new sipl.deliverySolutions.properties.AlertDialogManager(this)
                .showDialog("App Permission Required", "This functionality requires camera and write permission.",
                true, new ICustomClickListener() {
                    @Override
                    public void onClick() {
                        request.cancel();
                    }
                }, new ICustomClickListener() {
                    @Override
                    public void onClick() {
                        request.proceed();
                    }
                });
    }

    /**
     * Both listeners are empty, so this dialog only informs.
     */
    public void showDeniedForCamera() {
        new sipl.deliverySolutions.properties.AlertDialogManager(this)
                .showDialog("App Permission Required", "Camera and write permission denied.",
                true, new ICustomClickListener() {
                    @Override
                    public void onClick() {

                    }
                }, new ICustomClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
    }

    /**
     * The first listener goes back and the second opens this app's settings page.
     */
    public void showNeverAskForCamera() {
        new sipl.deliverySolutions.properties.AlertDialogManager(this)
                .showDialog("App Permission Required", "This functionality requires camera and write permission.",
                true, new ICustomClickListener() {
                    @Override
                    public void onClick() {
                        onBackPressed();
                    }
                }, new ICustomClickListener() {
                    @Override
                    public void onClick() {
                        goToAppSetting();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera button's own request leads to the photo choice or to the denial message;
        // the dispatcher answers the requests it made.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Reads the current permission state through checkPermission rather than looking at
            // grantResults.
            if (checkPermission()) {
                captureImage();
            } else {
                showDeniedForCamera();
            }
        } else {
            PodUploadPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    /**
     * A package: URI naming this app makes the settings app open this app's details page.
     */
    public void goToAppSetting() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(i);
    }

    /**
     * Starts the camera app with a FileProvider URI for the fixed photo file. The authority string
     * must match a FileProvider declared for the app. Any exception while building the URI or
     * starting the camera ends in a toast.
     */
    private void CaptureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Kept in a field because the camera writes to this URI and previewCapturedImage later
            // reads it back from here.
            cameraImageUri = FileProvider.getUriForFile(this, "sipl.deliverySolutions.provider", getPhotoFileUri(photoFileName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception ex) {
            ShowMessage("Unable to open the camera.");
        }
    }

    /**
     * Returns a File, not a URI, in a subfolder named after TAG inside the app-specific Pictures
     * directory. It returns null when external storage is not mounted. A failed mkdirs is only
     * logged, and the path is still returned.
     */
    public File getPhotoFileUri(String fileName) {
        // Only continue if the SD Card is mounted
        if (isExternalStorageAvailable()) {
            // Get safe storage directory for photos
            // Use `getExternalFilesDir` on Context to access package-specific directories.
            // This way, we don't need to request external read/write runtime permissions.
            File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), TAG);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d(TAG, "failed to create directory");
            }
            // Return the file target for the photo based on filename
            return new File(mediaStorageDir.getPath() + File.separator + fileName);
        }
        return null;
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false.
     */
    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    /**
     * Routes by request code. The camera code goes to previewCapturedImage or to a cancel toast,
     * and a successful gallery pick is decoded from its content URI. For example, a cancelled
     * gallery pick (code 2, RESULT_CANCELED) fails the earlier branches and reaches the last one,
     * which shows the cancel toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                previewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                ShowMessage("User cancelled image capture");
            } else {
                // failed to capture image
                ShowMessage("User cancelled image capture");
            }
        } else if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            // Any exception here, such as one from a null Intent, is swallowed. If it happens
            // before getBitmap returns, bitmapImg keeps its previous value.
            try {
                Uri fileUrl = data.getData();
                Log.i("bitmapImg", fileUrl.getPath());
                // Decodes the image at full size, unlike the camera path, which goes through
                // BitmapFactoryClass with width and height bounds.
                bitmapImg = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUrl);
                imgphoto.setImageBitmap(bitmapImg);
                // A content URI path often has no extension, in which case checkExtension returns
                // JPG.
                imageExt = checkExtension(fileUrl.getPath());
            } catch (Exception ex) {
                ex.getMessage();
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            Uri uri = Uri.parse(mCurrentPhotoPath);
            File file = new File(uri.getPath());
            Log.i("path", uri.getPath());
            FileInputStream fts = null;

            try {
                fts = new FileInputStream(file);
                bitmapImg = BitmapFactory.decodeFile(uri.getPath());
                Bitmap b = BitmapFactory.decodeStream(fts);
                imgphoto.setImageBitmap(b);
            } catch (FileNotFoundException e1) {
                return;
            }

            MediaScannerConnection.scanFile(this,
                    new String[]{uri.getPath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        } else if (resultCode == RESULT_CANCELED) {
            // user cancelled Image capture
            ShowMessage("User cancelled image capture");
        }
    }

    public void ShowMessage(String Msg) {
        Toast.makeText(getApplicationContext(), Msg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The activity can be destroyed and recreated while the camera app runs. Storing the URI as a
     * string lets onRestoreInstanceState bring it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraImageUri != null) {
            outState.putString("cameraImageUri", cameraImageUri.toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("cameraImageUri")) {
            cameraImageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }
    }

    /**
     * Needs cameraImageUri, set by CaptureImage or restored from saved state. Without it the user
     * is asked to capture again.
     */
    private void previewCapturedImage() {

        try {
            imgphoto.setVisibility(View.VISIBLE);
            Uri uri = cameraImageUri;
            if (uri == null) {
                Toast.makeText(this, "Please capture image again.", Toast.LENGTH_SHORT).show();
                return;
            }
            getContentResolver().notifyChange(uri, null);
            // Rebuilds a file: URI from the content URI's path and then opens that path as a local
            // file.
            Uri uris = Uri.parse("file:" + uri.getPath());
            try {
                // Opening the stream first makes a missing file throw FileNotFoundException, an
                // IOException, before any decoding. In that case bitmapImg and the preview stay as
                // they were.
                FileInputStream fts = new FileInputStream(uris.getPath());
                // Decodes through BitmapFactoryClass, bounded by its REQUIRE_WIDTH and
                // REQUIRE_HEIGHT.
                bitmapImg = BitmapFactoryClass.decodeSampledBitmapFromResourceRotated(uris.getPath(), BitmapFactoryClass.REQUIRE_WIDTH, BitmapFactoryClass.REQUIRE_HEIGHT);
                imgphoto.setImageBitmap(bitmapImg);
                // Encodes the whole bitmap to Base64 only to log it, which costs a full PNG
                // compression for every preview.
                Log.i("bitmapImg", BitmapToBase64StringConvertion(bitmapImg));
                imageExt = checkExtension(uri.getPath());
                fts.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (NullPointerException npe) {
        }
    }

    // Falls back to JPG when the path names no known image type
    String checkExtension(String imageUri) {
        // Checks run in order on the uppercased path, so JPG anywhere in it wins. For example,
        // /JPG/a.png gives JPG, /x/a.png gives PNG, and /x/a.jpeg gives JPEG, because JPEG does
        // not contain JPG.
        String ext = "JPG";
        if (imageUri.toUpperCase().contains("JPG")) {
            ext = "JPG";
        } else if (imageUri.toUpperCase().contains("PNG")) {
            ext = "PNG";
        } else if (imageUri.toUpperCase().contains("JPEG")) {
            ext = "JPEG";
        }
        return ext;
    }

    public String BitmapToBase64StringConvertion(Bitmap bMap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored. The upload is always PNG bytes, and podExt
        // says so.
        bMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        // Base64.DEFAULT wraps its output with line breaks, and podImage carries that text exactly
        // as produced.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * The order of checks matters: an empty AWB number is reported and focused before a missing
     * image. Input made only of spaces counts as empty after trim.
     */
    public boolean validateForm() {
        if (txtAwbNo.getText().toString().trim().equalsIgnoreCase("")) {
            txtAwbNo.requestFocus();
            ShowMessage("Please Enter AWB No.");
            return false;
        } else if (bitmapImg == null) {
            ShowMessage("Please Take a Image.");
            return false;
        }
        return true;
    }

    /**
     * Offers a single OK button and ignores touches outside the dialog.
     */
    public void alertInternet() {
        AlertDialog.Builder alertInternet = new AlertDialog.Builder(this);
        alertInternet.setTitle("Connection Error.");
        alertInternet.setMessage("Sorry,No Internet Connection!!\n Enable Internet and Try Again.");
        alertInternet.setIcon(R.drawable.fail);
        alertInternet.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertInternet.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Builds the form fields, shows the progress dialog and posts the fields to URL_UpdatePod. The
     * callbacks dismiss the progress dialog and report the outcome.
     */
    public void saveRecordOnLive() {
        HashMap<String, String> requestHashMap = new HashMap<>();
        requestHashMap.put("accessKey", ApplicationConfiguration.GetToken());
        requestHashMap.put("awbNo", txtAwbNo.getText().toString());
        // The image is always sent as PNG bytes, so the extension says PNG too.
        requestHashMap.put("podExt", ".PNG");
        requestHashMap.put("podImage", BitmapToBase64StringConvertion(bitmapImg));
        // The user field carries the value of GetEcode, not the getUserID value shown on screen.
        requestHashMap.put("userID", new DataBaseHandlerSelect(PodUploadActivity.this).GetEcode());
        requestHashMap.put("deliveryBranch", "");
        // The access key is left out of the log
        HashMap<String, String> loggedHashMap = new HashMap<>(requestHashMap);
        loggedHashMap.remove("accessKey");
        Log.d("requestHashMap- ", loggedHashMap.toString());
        if (pd != null)
            pd.show();
        CustomVolley.getInstance().postVolley(this, ApplicationConfiguration.URL_UpdatePod, requestHashMap, TAG,
                new CustomVolley.IRequestCallbacks() {
                    @Override
                    public void onStringResponse(String response) {
                        if (pd != null) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                        // A null or empty response only dismisses the progress dialog, and nothing
                        // is shown to the user.
                        if (response != null) {
                            if (!response.isEmpty()) {
                                Log.i("response- ", response);
                                try {
                                    // Expects {"Table":[{"Status":...,"Message":...}]}. A missing
                                    // key or an empty Table array throws JSONException, which is
                                    // handled below.
                                    JSONObject jsonObject = new JSONObject(response);
                                    final JSONArray jsonArray = jsonObject.getJSONArray("Table");
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    // Status 1 clears the AWB number, the bitmap and the preview.
                                    // Any other status keeps the input. Both cases show the
                                    // server's Message.
                                    if (jsonObject1.getInt("Status") == 1) {
                                        txtAwbNo.setText("");
                                        bitmapImg = null;
                                        imgphoto.setImageBitmap(bitmapImg);
                                        // Both buttons only dismiss. Each listener reaches the
                                        // dialog through the alertDialog field, which is assigned
                                        // before either button can be clicked.
                                        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(
                                                PodUploadActivity.this,
                                                "Status",
                                                jsonObject1.getString("Message"),
                                                false,
                                                "CANCEL",
                                                new CustomAlertDialog.CustomClickListener() {
                                                    @Override
                                                    public void onCustomClick() {
                                                        alertDialog.dismiss();
                                                    }
                                                },
                                                "OK", new CustomAlertDialog.CustomClickListener() {
                                                    @Override
                                                    public void onCustomClick() {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                        alertDialog.show();
                                    } else {
                                        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(
                                                PodUploadActivity.this,
                                                "Status",
                                                jsonObject1.getString("Message"),
                                                false,
                                                "CANCEL",
                                                new CustomAlertDialog.CustomClickListener() {
                                                    @Override
                                                    public void onCustomClick() {
                                                        alertDialog.dismiss();
                                                    }
                                                },
                                                "OK", new CustomAlertDialog.CustomClickListener() {
                                                    @Override
                                                    public void onCustomClick() {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                        alertDialog.show();
                                    }
                                } catch (JSONException e) {
                                    if (pd != null) {
                                        if (pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                    }
                                    alert.showAlertDialog(PodUploadActivity.this, "Status", e.getMessage(), false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pd != null) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                        alert.showAlertDialog(PodUploadActivity.this, "Status", error.getMessage(), false);
                    }
                });
    }

    public void FinishActivity() {
        onStop();
        finish();
        onDestroy();
    }

}
