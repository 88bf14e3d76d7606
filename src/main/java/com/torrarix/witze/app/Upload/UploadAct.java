/*
 * Composes and publishes a post as text, an image or a video, started either from inside the app
 * or by another app's share intent. Media arrives through the image picker, the cropper, PickiT or
 * the share intent and ends up in imageUrl or vPath; videos are copied to a file, re-encoded with
 * FFmpeg on a worker thread, and the result is handed back to the UI thread. Tapping the upload
 * button runs getPostId, which validates the input, obtains a post number from a database counter
 * and calls sharePost. Text posts go straight to the upload API. Media posts first authorize with
 * the storage service, fetch an upload URL, upload the file and then publish with the returned
 * link, retrying through showError. The share button stays disabled until checkIfShareEnabled
 * finds a category plus enough content for the current typeVersion.
 */
package com.torrarix.witze.app.Upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.bumptech.glide.Glide;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellCategorySelection;
import com.torrarix.witze.app.HelperClasses.BackBlaze;
import com.torrarix.witze.app.HelperClasses.Ext;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PostLimiter;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.SignUp.SignInActivity;
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Handles every tappable view in one onClick switch and receives PickiT callbacks, of which only
 * PickiTonCompleteListener does any work.
 */
public class UploadAct extends AppCompatActivity implements View.OnClickListener, PickiTCallbacks{
    // Constants
    private static final int REQUEST_CODE_TOPIC_ACTIVITY = 1;
    /**
     * Result code of the video chooser: with fromOutside false onActivityResult sends it to
     * handleVideoPickResult and PickiT, with fromOutside true the chosen URI is copied and
     * re-encoded directly.
     */
    private static final int REQUEST_SELECT_VIDEO = 2;
    /**
     * Result code of the MediaStore image picker, handled by handleImagePickResult when
     * fromOutside is false.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 101;

    // Permission launcher for storage
    private final ActivityResultLauncher<String> requestPermissionLauncher;

    // Views
    TextView title_tv;
    TextView upload_tv;
    TextView upload_pick_category;
    TextView upload_pick_topic;
    ImageView back_iv;
    ImageView upload_post_image_iv;
    ImageView upload_post_video_iv;
    EditText caption_et;
    ConstraintLayout start_sort_cl;
    ConstraintLayout start_sort_back_cl;
    RecyclerView upload_recycler_view;

    // Classes
    cellCategorySelection cellCategorySelection;


    PickiT pickiT;
    /**
     * Created while the activity is constructed on the main thread, so the retries that showError
     * posts run on the main looper.
     */
    Handler handler = new Handler();

    // Variables
    String category = "";
    String text = "";
    String caption = "";
    /**
     * Empty URIs instead of null let checkIfShareEnabled call getPathSegments without a null
     * check; an empty URI has no path segments, so it counts as "nothing picked".
     */
    Uri videoUri = Uri.parse("");
    Uri imageUrl = Uri.parse("");

    /**
     * Counts media upload retries and is compared against 3 in showError; it also suppresses the
     * "uploading" toast on repeated attempts in sharePost.
     */
    Integer tries = 0;
    /**
     * Post number from the counter, kept in a field so each retry in showError republishes under
     * the same id.
     */
    Integer finalPostId = 0;
    Double rat = 0.0;
    /**
     * Guards against double submission; set in getPostId before the asynchronous counter call,
     * cleared when the limiter refuses or when retries run out.
     */
    Boolean uploading = false;
    /**
     * Also chooses the category list in getItems and the branch taken by sharePost and
     * checkIfShareEnabled.
     */
    Integer typeVersion = 0; // 0 = text, 1 = image, 2 = video
    /**
     * Local file path of the video to upload; after a successful re-encode it points to the
     * temporary FFmpeg output instead of the copied original.
     */
    String vPath = "";
    /**
     * Set to true once FFmpeg has produced a new file.
     */
    Boolean newVideo = false;
    /**
     * True for shared content and for videos taken through the REQUEST_SELECT_VIDEO branch; it
     * picks the onActivityResult path, triggers the daily-login check and makes deleteVideo run on
     * exit.
     */
    Boolean fromOutside = false;
    /**
     * Topic returned by the topic screen; getPostId refuses to upload while it is empty.
     */
    String selectedTopic = "";

    /**
     * The launcher is registered here because registerForActivityResult must run before the
     * activity is started, and the final field has to be assigned in the constructor.
     */
    public UploadAct() {
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // Only a denial is acted on: if the system would still show a rationale the
                    // case is just logged, otherwise the user can no longer be asked, so a dialog
                    // points to the app settings.
                    if (!isGranted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                // Rationale could be shown; only logged
                                Log.d("yyyy", ": shouldShowRequestPermissionRationale");
                            } else {
                                showPermissionDeniedDialog();
                            }
                        }
                    }
                });
    }

    /**
     * A locked account gets only an error dialog; returning before any view is bound leaves every
     * listener unset, so the screen does nothing else.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_posts);

        // Check if user account is locked
        if (APIS.USER_DEFAULTS.getBool("lock", UploadAct.this)) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.account_locked))
                    .show();
            return;
        }
        APIS.USER_DEFAULTS.setActivity(this);

        // Initialize views
        start_sort_cl = findViewById(R.id.start_sort_cl);
        start_sort_back_cl = findViewById(R.id.start_sort_back_cl);
        upload_tv = findViewById(R.id.navbar_right_tv);
        caption_et = findViewById(R.id.upload_post_text_et);
        upload_post_image_iv = findViewById(R.id.upload_post_photo_iv);
        upload_pick_category = findViewById(R.id.upload_pick_category);
        upload_pick_topic = findViewById(R.id.upload_pick_topic);
        upload_recycler_view = findViewById(R.id.upload_recycler_view);
        upload_post_video_iv = findViewById(R.id.upload_post_video_iv);
        upload_post_video_iv.setOnClickListener(this);
        upload_post_image_iv.setVisibility(View.VISIBLE);
        upload_post_image_iv.setOnClickListener(this);
        caption_et.setVisibility(View.VISIBLE);
        upload_tv.setVisibility(View.VISIBLE);

        // Records an analytics event on each open of the screen.
        APIS.EXT.logFirebaseEvent(this, "upload_outside");

        setBasics();
    }

    /**
     * Order matters here: the text watcher is attached before getIntentData, so shared text
     * written into caption_et fires afterTextChanged and fills caption, and fromOutside is only
     * known after getIntentData, which gates the daily-login check.
     */
    private void setBasics() {
        caption_et.requestFocus();
        // Starts disabled, and checkIfShareEnabled enables it only once a category and content are
        // present.
        upload_tv.setEnabled(false);
        upload_pick_category.setOnClickListener(this);
        upload_pick_topic.setOnClickListener(this);
        upload_tv.setVisibility(View.VISIBLE);
        upload_tv.setOnClickListener(this);
        start_sort_back_cl.setOnClickListener(this);

        setupOnChangeListener();
        setupNavbar();
        getIntentData();

        if (fromOutside) {
            APIS.DELEGATE.checkDailyLogin(this);
        }
        pickiT = new PickiT(this, this, this);
    }

    /**
     * The right navbar button is bound as back_iv and acts as the close button; onClick deletes
     * PickiT's temporary file and finishes on it.
     */
    public void setupNavbar () {
        title_tv = findViewById(R.id.navbar_standard_title_tv);

        back_iv = findViewById(R.id.navbar_right_bttn);
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setOnClickListener(this);
    }

    /**
     * Handles ACTION_SEND by MIME prefix: images go to the cropper, text fills the caption, and
     * videos are size-checked, copied into app storage and re-encoded. Each branch sets
     * fromOutside, which later routes onActivityResult to the crop and shared-video handling and
     * makes the copied video get deleted on exit.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) { return; }

        String action = intent.getAction();
        String type = intent.getType();

        // The branches are separate ifs, but their prefixes exclude one another, so at most one of
        // them runs for a given type.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                typeVersion = 1; // set as image
                fromOutside = true;
                upload_post_video_iv.setVisibility(View.GONE);
                // Removing the tap listener keeps the shared image from being replaced through the
                // picker.
                upload_post_image_iv.setOnClickListener(null);
                imageUrl = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // The cropped result comes back in onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE; a padding ratio of 0 makes the initial crop
                // window span the whole image.
                CropImage
                        .activity(imageUrl)
                        .setInitialCropWindowPaddingRatio(0)
                    .start(this);
            }
            if (type.startsWith("text/")) {
                typeVersion = 0; // set as text
                fromOutside = true;
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                // Without EXTRA_TEXT the media tiles stay visible, while typeVersion is already 0.
                if (sharedText != null) {
                    caption_et.setText(sharedText);
                    upload_post_image_iv.setVisibility(View.GONE);
                    upload_post_video_iv.setVisibility(View.GONE);
                }
            }
            if (type.startsWith("video/")) {
                typeVersion = 2; // set as video
                fromOutside = true;
                videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // Size comes from the provider's SIZE column in bytes divided by 1,048,576; for
                // example 31,457,280 bytes gives 30.0 and is rejected with a toast showing that
                // figure.
                float fileSize = getVideoSize(videoUri); // in mb
                if (fileSize > 20) {
                    Toast.makeText(UploadAct.this, "Das ausgew\u00e4hlte Video ist zu gro\u00df, 20MB sind erlaubt und das ausgew\u00e4hlte Video hat " + fileSize + "MB.", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("yyyy","before: " + fileSize);
                    try {
                        upload_post_video_iv.setImageBitmap(getVideoThumbnail(videoUri));
                    } catch (IOException e) {
                        // The placeholder icon is set before rethrowing, but the unchecked
                        // exception leaves getIntentData and setBasics at this point.
                        upload_post_video_iv.setImageResource(R.drawable.checked_icon);
                        throw new RuntimeException(e);
                    }
                    upload_post_image_iv.setVisibility(View.GONE);
                    upload_post_video_iv.setOnClickListener(null);
                    // Copies the content URI into a real file because the retriever and FFmpeg
                    // below take a file path; a failed copy yields null, which reduceVideoBitrate
                    // reports.
                    vPath = saveVideoFromUri(videoUri);
                    Toast.makeText(UploadAct.this, "Video wird verarbeitet", Toast.LENGTH_SHORT).show();
                    reduceVideoBitrate(vPath);
                }
            }
        }
    }

    /**
     * Re-encodes the video to H.264 with AAC audio at a lower target bitrate on a background
     * thread, then on the UI thread switches vPath to the new file and calls prepareForShare. When
     * the container reports no bitrate the file is used unchanged.
     */
    private void reduceVideoBitrate(String vPath) {

        // Null arrives here when saveVideoFromUri could not copy the shared video.
        if (vPath == null) {
            Toast.makeText(UploadAct.this, getResources().getString(R.string.err_something_went_wrong), Toast.LENGTH_LONG).show();
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(vPath);
        String bitrateValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        if (bitrateValue == null) {
            prepareForShare();
            return;
        }
        // METADATA_KEY_BITRATE is in bits per second.
        int videoBitrate = Integer.parseInt(bitrateValue);
        int bitRate;
        // Example: 4,000,000 bit/s falls in the top tier and 75% gives 3,000,000; 1,500,000 gets
        // half, 750,000; 800,000 gets a quarter, 200,000.
        if (videoBitrate > 2000000) {
            // Keep 75% of a large source bitrate
            bitRate = (int) (videoBitrate * 0.75);
        } else if (videoBitrate > 1000000) {
            // Keep half of a medium source bitrate
            bitRate = (int) (videoBitrate * 0.5);
        } else {
            // Keep a quarter of a small source bitrate
            bitRate = (int) (videoBitrate * 0.25);
        }

        // Every source above 1,000,000 bit/s ends at 500,000 here, since both upper tiers reach at
        // least that value; only the quarter tier, at most 250,000, stays below the cap.
        if (bitRate > 500000) {
            bitRate = 500000;
        }

        File file = new File(vPath);
        // The random UUID keeps repeated encodes from sharing a name, and -y in the command lets
        // FFmpeg overwrite an existing file without prompting.
        String outputVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/temporary" + UUID.randomUUID().toString() + ".mp4";
        // Arguments are passed separately so file names cannot add options
        String[] command = { "-y", "-i", file.getAbsolutePath(), "-c:v", "libx264", "-tune", "zerolatency", "-preset", "veryfast", "-crf", "32", "-b:v", Integer.toString(bitRate), "-c:a", "aac", outputVideoPath };

        Toast.makeText(UploadAct.this, "Video wird verarbeitet, bitte warte kurz!", Toast.LENGTH_SHORT).show();
        // Run FFmpeg off the main thread
        Thread thread = new Thread(() -> {
            // executeWithArguments blocks until FFmpeg finishes, which is why it runs on this
            // thread rather than the UI thread.
            final FFmpegSession session = FFmpegKit.executeWithArguments(command);
            // On failure vPath still points to the copied original, so that file is what sharePost
            // uploads.
            if (ReturnCode.isSuccess(session.getReturnCode())) {
                // SUCCESS
                runOnUiThread(() -> {
                    // vPath and newVideo are written on the UI thread, the same thread that later
                    // runs sharePost and reads vPath.
                    UploadAct.this.vPath = outputVideoPath;
                    newVideo = true;
                    Toast.makeText(UploadAct.this, "100%", Toast.LENGTH_LONG).show();
                    prepareForShare();
                });
            } else {
                // ERROR
                runOnUiThread(() -> {
                    Toast.makeText(UploadAct.this, "Video bereit zum Teilen!", Toast.LENGTH_LONG).show();
                    Log.d("yyyy", String.format("Command failed with state %s and rc %s.%s", session.getState(), session.getReturnCode(), session.getFailStackTrace()));
                    prepareForShare();
                });
            }

        });

        thread.start();
    }

    /**
     * Clears any color filter and tint from both preview tiles and re-evaluates the share button;
     * reduceVideoBitrate calls it whether encoding succeeded or not.
     */
    public void prepareForShare() {
        caption_et.requestFocus();

        upload_post_video_iv.clearColorFilter();
        upload_post_image_iv.clearColorFilter();
        ImageViewCompat.setImageTintList(upload_post_video_iv, null);
        ImageViewCompat.setImageTintList(upload_post_image_iv, null);
        checkIfShareEnabled();
    }

    /**
     * Deletes the file at vPath, which after a successful re-encode is the temporary FFmpeg
     * output; every caller checks fromOutside first.
     */
    private void deleteVideo() {
        if (vPath == null) { return; }
        File videoFile = new File(vPath);
        if (videoFile.exists()) {
            boolean deleted = videoFile.delete();
            if (deleted) {
                Log.d("Delete Video", "File deleted successfully: " + vPath);
            } else {
                Log.e("Delete Video", "Failed to delete file: " + vPath);
            }
        } else {
            Log.e("Delete Video", "File not found: " + vPath);
        }
    }

    /**
     * Streams the content in 1 KB chunks into a file named after the provider's display name
     * inside the app's external files directory and returns its absolute path, or null if an
     * IOException occurs.
     */
    private String saveVideoFromUri(Uri videoUri) {
        String filePath = null;

        try {
            InputStream in = getContentResolver().openInputStream(videoUri);
            File videoFile = new File(getExternalFilesDir(null), getFileName(videoUri));

            FileOutputStream out = new FileOutputStream(videoFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            filePath = videoFile.getAbsolutePath();
            in.close();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Reads DISPLAY_NAME from the first row of the provider's cursor; new File(name).getName()
     * keeps only the last path element, so a name such as a/b/clip.mp4 becomes clip.mp4.
     */
    private String getFileName(Uri videoUri) {
        String fileName = null;
        Cursor cursor = getContentResolver().query(videoUri, null, null, null, null);
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            fileName = cursor.getString(nameIndex);
            cursor.close();
        }
        if (fileName != null) {
            fileName = new File(fileName).getName();
        }
        return fileName;
    }

    /**
     * Returns SIZE in bytes divided by 1,048,576, so 10,485,760 bytes gives 10.0 megabytes.
     */
    private float getVideoSize(Uri videoUri) {
        Cursor cursor = getContentResolver().query(videoUri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        cursor.moveToFirst();
        float fileSize = cursor.getFloat(nameIndex);
        cursor.close();
        return fileSize / (1024 * 1024); // convert to megabytes
    }

    /**
     * getFrameAtTime without a time lets the retriever choose the frame; the retriever is released
     * before the bitmap is returned.
     */
    private Bitmap getVideoThumbnail(Uri videoUri) throws IOException {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(getApplicationContext(), videoUri);
        Bitmap bitmap = mmr.getFrameAtTime();
        mmr.release();
        return bitmap;
    }

    /**
     * Validates before uploading, in this order: testing flag, category, signed-in user, caption
     * length, topic, upload already running, and rate limit. Only when all of them pass is a post
     * number requested from the counter and handed to sharePost.
     */
    private void getPostId() {
        if (APIS.STRINGS.isTesting) { return; }
        Integer userId = APIS.USER_DEFAULTS.getInt("currentUser", UploadAct.this);
        // The keyboard is hidden before any dialog below can appear.
        APIS.EXT.hideKeyboard(UploadAct.this);
        if (category == null || category.equals("")) {
            return;
        }

        // A stored user id of 0 means no account; the dialog offers sign-in or continuing, but
        // either way this attempt stops here.
        if (userId.equals(0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UploadAct.this);
            builder.setTitle(getString(R.string.no_account_found));
            builder.setMessage(getString(R.string.beneftis_of_account));
            builder.setIcon(R.drawable.app_icon_rounded);
            builder.setPositiveButton(getString(R.string.continue_without_acc), (dialog, id) -> {
            });
            builder.setNegativeButton(getString(R.string.create_account_now), (dialog, id) -> {
                Intent intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
            });
            AlertDialog alert = builder.create();
            alert.show();
            return;
        }

        caption = caption_et.getText().toString().trim();

        // check text length limit
        if (caption.length() > 5000) {
            new SweetAlertDialog(UploadAct.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(MessageFormat.format("{0}{1}/5000", getResources().getString(R.string.post_too_many_characters), caption.length()))
                    .show();
            return; // Don't proceed further
        }

        if (selectedTopic.isEmpty()) {
            Toast.makeText(UploadAct.this, "W\u00e4hle ein Thema f\u00fcr deinen Beitrag", Toast.LENGTH_SHORT).show();
            return;
        }

        // check if allowed to create post
        if (uploading) { return; }
        uploading = true;
        upload_tv.setEnabled(false);

        // Check if user can share posts
        Pair<Boolean, Integer> result = new PostLimiter().canSharePost(this);
        if (result.first) {
            // The counter callback supplies the new post id as a number, converted to int for
            // sharePost.
            APIS.REFERENCES.databasePostsCounter(postId -> sharePost(postId.intValue()));
        } else {
            uploading = false;
            upload_tv.setEnabled(true);
            runOnUiThread(() -> showWaitAlert(result.second));
        }
    }

    /**
     * Shows the wait time in minutes with a single OK button that only dismisses the dialog.
     */
    private void showWaitAlert(int waitTime) {
        String message = "Bitte warte " + waitTime + " Minuten, bevor Du erneut posten kannst.";

        AlertDialog.Builder builder = new AlertDialog.Builder(UploadAct.this);
        builder.setTitle("Warten erforderlich")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, id) -> {
                    // User clicked OK button
                    dialog.dismiss();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Publishes the post under postId. Text posts call the upload API directly with both media
     * links null. Images and videos first authorize, fetch an upload URL for the matching bucket,
     * upload the file, then publish with the returned link in the image or the video slot. Every
     * failure callback goes to showError, which may call this method again.
     */
    private void sharePost(Integer postId) {
        runOnUiThread(() -> {
            // Only the first attempt of a media post shows the toast, so retries do not repeat it.
            if (!typeVersion.equals(0) && tries == 0) {
                Toast.makeText(UploadAct.this, getString(R.string.post_uploading), Toast.LENGTH_SHORT).show();
            }
        });
        finalPostId = postId;
        text = caption_et.getText().toString().trim();
        text = text.replace("\n\n", "\n");

        if (typeVersion.equals(0)) {
            APIS.UPLOAD.uploadNewPost(UploadAct.this, finalPostId, selectedTopic, category, caption, null, null, this::showPostShared);

        } else {
            // Captures the caption as it is now for use by the asynchronous callbacks below.
            String finalText = caption;
            try {
                APIS.BACKBLAZE.authorizeAccount(UploadAct.this, (authData) -> {
                    // Handle successful authorization here
                    String authToken = APIS.USER_DEFAULTS.getString("authorizationToken", UploadAct.this);
                    String apiUrl = APIS.USER_DEFAULTS.getString("apiUrl", UploadAct.this);
                    // typeVersion 1 selects the image bucket; any other value here, meaning a
                    // video, selects the video bucket.
                    APIS.BACKBLAZE.getBackBlazeUploadUrl(apiUrl, authToken, typeVersion.equals(1) ? "YOUR_IMAGE_BUCKET_ID" : "YOUR_VIDEO_BUCKET_ID",
                            (uploadData) -> {
                                String aT = (String) uploadData.get("authToken");
                                String bB2Url = (String) uploadData.get("uploadUrl");

                                if (typeVersion.equals(1)) {
                                    // Images are uploaded from imageUrl, the cropped or picked
                                    // URI; videos from the vPath file.
                                    BackBlaze.shareImageBackBlaze(UploadAct.this, finalPostId.toString(), bB2Url, aT, imageUrl,
                                            (blazeLink) -> {
                                                APIS.UPLOAD.uploadNewPost(UploadAct.this, finalPostId, selectedTopic, category, finalText, blazeLink, null,
                                                        this::showPostShared);
                                            }, 
                                            this::showError);
                                } else {
                                    BackBlaze.shareVideoBackBlaze(finalPostId.toString(), bB2Url, aT, vPath,
                                            (blazeLink) -> {
                                                APIS.UPLOAD.uploadNewPost(UploadAct.this, finalPostId, selectedTopic, category, finalText, null, blazeLink,
                                                        this::showPostShared);
                                            },
                                            this::showError);
                                }
                            }, this::showError);
                }, this::showError);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retries the whole sharePost chain with the same post id 100 ms later, three times at most,
     * as tries 0, 1 and 2 each allow one more attempt. The fourth failure blanks the stored apiUrl
     * and authorizationToken, releases the uploading guard and shows an error toast. Nothing
     * happens once the activity is finishing or destroyed.
     */
    private void showError() {
        if (isFinishing() || isDestroyed()) { return; }
        if (tries < 3) {
            tries++;
            handler.postDelayed(() -> sharePost(finalPostId), 100);
        } else {
            uploading = false;
            APIS.USER_DEFAULTS.setString( "apiUrl", "", UploadAct.this);
            APIS.USER_DEFAULTS.setString( "authorizationToken", "", UploadAct.this);
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast.makeText(UploadAct.this, getResources().getString(R.string.err_something_went_wrong), Toast.LENGTH_LONG).show();
            });
        }
    }

    /**
     * Posted to the main looper because upload callbacks may arrive on other threads. Dismissing
     * the success dialog removes the shared video copy, PickiT's temporary file and then closes
     * the screen.
     */
    private void showPostShared() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isFinishing() || isDestroyed()) { return; } // Check if the activity is still valid

            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UploadAct.this, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.setTitleText(getResources().getString(R.string.post_shared));
            sweetAlertDialog.setOnDismissListener(dialog -> {
               if (fromOutside) {
                   deleteVideo();
               }
               sweetAlertDialog.dismiss();
                if (pickiT != null) {
                    pickiT.deleteTemporaryFile(UploadAct.this);
                }
                dialog.dismiss();
                finish();
            });
            sweetAlertDialog.show();
        });
    }

    /**
     * Every edit clears the chosen category, so a category is picked after the text is done. Only
     * text posts re-check the share button here; for media posts the button is not rechecked, but
     * onClick refuses to upload while the category is empty.
     */
    private void setupOnChangeListener() {
        caption_et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable editable) {
                caption = caption_et.getText().toString();

                category = "";
                resetCategory();
                if (typeVersion != 0) {
                    return;
                }
                checkIfShareEnabled();
            }
        });
    }

    /**
     * Clears the category and puts the placeholder prompt back on its label.
     */
    private void resetCategory() {
        category = "";
        upload_pick_category.setText("W\u00e4hle eine Kategorie");
    }

    /**
     * Dispatches in this order: topic results return early; any other result clears the category;
     * then in-app flows with fromOutside false go to the image or video pick handlers, while
     * shared flows handle the cropper result and the video chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_TOPIC_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras() == null) {
                    return;
                }
                String topic = data.getStringExtra("tpc");
                if (topic == null) { return; }
                // An empty topic keeps the previous selection, and the label is refreshed either
                // way.
                if (!topic.isEmpty()) {
                    selectedTopic = topic;
                }
                upload_pick_topic.setText(selectedTopic);
            } else {
                // Cancelling with no topic chosen shows a reminder; an existing topic is kept
                // without a message.
                if (selectedTopic.isEmpty()) {
                    Toast.makeText(UploadAct.this, "W\u00e4hle ein Thema zum Beitrag", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
        // reset category
        resetCategory();
        if (!fromOutside) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                handleImagePickResult(resultCode, data);
            } else {
                handleVideoPickResult(resultCode, data);
            }
            return;
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                if (resultUri == null) { return; }
                // Shows the cropped image and records it as the image to upload, turning the post
                // into an image post.
                Glide.with(this).load(resultUri).into(upload_post_image_iv);
                upload_post_image_iv.setColorFilter(null);
                imageUrl = resultUri;
                typeVersion = 1;

                caption_et.requestFocus();
                checkIfShareEnabled();
            }
        }
        // Reached from the video tile once fromOutside is already true; the URI is copied and
        // re-encoded directly instead of going through PickiT, and setting fromOutside again makes
        // the copy get deleted on exit.
        if (requestCode == REQUEST_SELECT_VIDEO && resultCode == RESULT_OK) {
            Uri selectedVideo = data.getData();
            typeVersion = 2; // set as video
            fromOutside = true;
            videoUri = selectedVideo;
            float fileSize = getVideoSize(selectedVideo); // in mb
            if (fileSize > 20) {
                Toast.makeText(UploadAct.this, "Das ausgew\u00e4hlte Video ist zu gro\u00df, 20MB sind erlaubt und das ausgew\u00e4hlte Video hat " + fileSize + "MB.", Toast.LENGTH_LONG).show();
            } else {
                Log.d("yyyy","before: " + fileSize);
                try {
                    upload_post_video_iv.setImageBitmap(getVideoThumbnail(videoUri));
                } catch (IOException e) {
                    upload_post_video_iv.setImageResource(R.drawable.checked_icon);
                    throw new RuntimeException(e);
                }
                upload_post_image_iv.setVisibility(View.GONE);
                upload_post_video_iv.setOnClickListener(null);
                vPath = saveVideoFromUri(selectedVideo);
                Toast.makeText(UploadAct.this, "Video wird verarbeitet", Toast.LENGTH_SHORT).show();
                reduceVideoBitrate(vPath);
            }
        }
    }

    /**
     * A cancelled pick, missing data and a missing URI all end with the same "no photo selected"
     * toast and leave typeVersion unchanged.
     */
    private void handleImagePickResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(UploadAct.this, "Du hast kein Foto ausgew\u00e4hlt", Toast.LENGTH_LONG).show();
                return;
            }
            imageUrl = data.getData();
            if (imageUrl == null) {
                Toast.makeText(UploadAct.this, "Du hast kein Foto ausgew\u00e4hlt", Toast.LENGTH_LONG).show();
                return;
            }
            typeVersion = 1;
            displaySelectedImage(imageUrl);
            caption_et.requestFocus();
            upload_post_video_iv.setVisibility(View.GONE);
        } else {
            Toast.makeText(UploadAct.this, "Du hast kein Foto ausgew\u00e4hlt", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The bounds-only decode reads dimensions into options without creating a bitmap. A filter
     * color of 0 is fully transparent, so the loaded picture shows untinted.
     */
    private void displaySelectedImage(Uri imageUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUrl), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        upload_post_image_iv.setColorFilter(0);
        PicassoTrustAll.getInstance(this).load(imageUrl).fit().into(upload_post_image_iv);
    }

    /**
     * Hides the image tile, marks the post as video and hands the URI to PickiT, which reports the
     * resulting file path through PickiTonCompleteListener, where the size check and re-encoding
     * happen.
     */
    private void handleVideoPickResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            videoUri = data.getData();
            if (pickiT == null) {
                Toast.makeText(UploadAct.this, "Etwas ist schiefgegangen, probiere es gleich nochmal", Toast.LENGTH_SHORT).show();
                return;
            }
            upload_post_image_iv.setVisibility(View.GONE);
            typeVersion = 2; // video version ==> 2
            pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
        } else {
            Toast.makeText(UploadAct.this, "Du hast kein Video ausgew\u00e4hlt", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the category list on every open so it follows the current typeVersion and the "ext"
     * flag; picking an entry stores it, closes both overlay layers and re-checks the share button.
     */
    private void setupRecyclerView() {
        boolean isExternal = APIS.USER_DEFAULTS.getBool("ext", UploadAct.this);
        String[] items = getItems(isExternal, typeVersion);
        ArrayList<String> list = new ArrayList<>(Arrays.asList(items));

        cellCategorySelection = new cellCategorySelection(this, list, category, (pos) -> {
            category = pos;
            upload_pick_category.setText(category);
            start_sort_cl.setVisibility(View.GONE);
            start_sort_back_cl.setVisibility(View.GONE);
            checkIfShareEnabled();
        }, upload_recycler_view);

        upload_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        upload_recycler_view.setAdapter(cellCategorySelection);
    }

    /**
     * Text posts need at least 4 characters, for example "Haha" passes and "Ha!" does not; image
     * posts need a URI with a path; video posts need a URI with a path or a saved file path. The
     * media branches only ever enable the button.
     */
    private void checkIfShareEnabled() {
        // check if category is empty
        if (category.isEmpty()) {
            setEnabled(false);
            return;
        }

        // check what type of post it is
        if (typeVersion == 0) {
            setEnabled(caption.length() >= 4);

        } else if (typeVersion == 1) {
            // image
            if (!imageUrl.getPathSegments().isEmpty()) {
                setEnabled(true);
            }
        } else {
            // video
            if (!videoUri.getPathSegments().isEmpty() || !vPath.isEmpty()) {
                setEnabled(true);
            }
        }
    }

    /**
     * Swaps the button background between the solid and the light rounded drawable along with its
     * enabled state.
     */
    private void setEnabled(Boolean enabled) {
        if (enabled) {
            upload_tv.setEnabled(true);
            upload_tv.setBackground(getResources().getDrawable(R.drawable.roundedbutton_app_color));
        } else {
            upload_tv.setEnabled(false);
            upload_tv.setBackground(getResources().getDrawable(R.drawable.roundedbutton_app_light_color));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The adapter is rebuilt before the overlay is shown so the list matches the current
            // post type and selection.
            case R.id.upload_pick_category: {
                setupRecyclerView();
                APIS.EXT.hideKeyboard(this);
                start_sort_back_cl.setVisibility(View.VISIBLE);
                start_sort_cl.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.upload_pick_topic: {
                showTopicActivity();
            }
                break;
            case R.id.start_sort_back_cl: {
                start_sort_back_cl.setVisibility(View.GONE);
                start_sort_cl.setVisibility(View.GONE);
            }
            break;
            // An empty category only shows a toast; the button animation plays in both cases.
            case R.id.navbar_right_tv: {
                if (category.isEmpty()) {
                    Toast.makeText(this, "W\u00e4hle noch eine Kategorie aus", Toast.LENGTH_LONG).show();
                } else {
                    getPostId();
                }
                upload_tv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
            }
            break;
            case R.id.navbar_right_bttn: {
                back_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                if (pickiT != null) {
                    pickiT.deleteTemporaryFile(UploadAct.this);
                }
                finish();
            }
            break;
            case R.id.upload_post_photo_iv: {
                // Opens the MediaStore image picker when storage access is granted, otherwise asks
                // for the missing permissions through the launcher.
                if (Ext.checkStoragePermissions(this)) {
                    // Pick image
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_PICK_IMAGE);
                } else {
                    requestPermissionsIfNeeded();
                }
            }
            break;
            case R.id.upload_post_video_iv: {
                // A fresh PickiT is created for each video pick, the title changes to the video
                // prompt and the image tile is made visible again.
                pickiT = new PickiT(this, this, this);
                title_tv.setText(R.string.select_video);
                upload_post_image_iv.setVisibility(View.VISIBLE);
                if (Ext.checkStoragePermissions(this)) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), REQUEST_SELECT_VIDEO);
                } else {
                    // This path asks for permissions through the APIS.EXT helper instead of this
                    // class's own requestPermissionsIfNeeded.
                    APIS.EXT.requestPermissionsIfNeeded(this);
                }
            }
            break;
        }
    }

    /**
     * super finishes the activity first; the shared video copy is then removed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromOutside) {
            deleteVideo();
        }
    }

    /**
     * Passes the current topic as "tpc"; the choice comes back under REQUEST_CODE_TOPIC_ACTIVITY
     * in the same extra.
     */
    private void showTopicActivity() {
        Intent intent = new Intent(this, TopicActivity.class);
        intent.putExtra("tpc", selectedTopic);
        intent.putExtra("fromUpload", true);
        startActivityForResult(intent,REQUEST_CODE_TOPIC_ACTIVITY);
    }

    @Override
    public void PickiTonUriReturned() {

    }

    @Override
    public void PickiTonStartListener() {

    }

    @Override
    public void PickiTonProgressUpdate(int progress) {

    }

    /**
     * Size in MB comes from the file length, for example 10,485,760 bytes gives 10.00; empty files
     * and anything over 20 MB are rejected with a toast. An accepted file becomes vPath, gets a
     * thumbnail from the frame at 1 microsecond and is re-encoded.
     */
    @Override
    public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason) {
        if (path == null) { return; }
        File videoFile = new File(path);
        // video file size in mb
        float fileSize = (float) videoFile.length() / 1024 / 1024;
        String formattedSize = String.format("%.2f", fileSize);

        if (fileSize > 20 || fileSize <= 0) {
            Toast.makeText(UploadAct.this, getString(R.string.err_max_video_size) + formattedSize + " MB.", Toast.LENGTH_LONG).show();
        } else {
            vPath = path;
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(vPath);
                Bitmap myBitmap = retriever.getFrameAtTime(1);
                upload_post_video_iv.setColorFilter(0);
                upload_post_video_iv.setImageBitmap(myBitmap);
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            reduceVideoBitrate(path);
        }
    }

    @Override
    public void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String Reason) {

    }
    /**
     * Returns the category names for a post type: text lists start with Kurze Witze, image lists
     * with Memes, and video lists end with Videos, 9 entries each; isExternal appends Gesperrt as
     * a tenth. Any other type gives an empty array.
     */
    String[] getItems(boolean isExternal, int typeVersion) {
        switch (typeVersion) {
            case 0:
                if (isExternal) {
                    return new String[]{"Kurze Witze", "Alltag", "Flachwitze", "Sport", "Lange Witze", "Tierisch", "Politik", "Schwarzer Humor", "Versaut", "Gesperrt"};
                } else {
                    return new String[]{"Kurze Witze", "Alltag", "Flachwitze", "Sport", "Lange Witze", "Tierisch", "Politik", "Schwarzer Humor", "Versaut"};
                }
            case 1:
                if (isExternal) {
                    return new String[]{"Memes", "Alltag", "Flachwitze", "Sport", "Lange Witze", "Tierisch", "Politik", "Schwarzer Humor", "Versaut", "Gesperrt"};
                } else {
                    return new String[]{"Memes", "Alltag", "Flachwitze", "Sport", "Lange Witze", "Tierisch", "Politik", "Schwarzer Humor", "Versaut"};
                }
            case 2:
                if (isExternal) {
                    return new String[]{"Alltag", "Flachwitze", "Sport", "Lange Witze", "Tierisch", "Politik", "Schwarzer Humor", "Versaut", "Videos", "Gesperrt"};
                } else {
                    return new String[]{"Alltag", "Flachwitze", "Sport", "Lange Witze", "Tierisch", "Politik", "Schwarzer Humor", "Versaut", "Videos"};
                }
            default:
                return new String[]{}; // Return an empty array if an invalid value is passed
        }
    }

    /**
     * Collects the storage permissions not yet granted and launches the single-permission launcher
     * once for each missing one. Below Android M permissions are granted at install time, so
     * nothing is requested.
     */
    public void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // check permissions
        String[] permissions = permissions();
        List<String> permissionsToRequest = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        String[] mPermissionsToRequest = permissionsToRequest.toArray(new String[0]);
        if (!permissionsToRequest.isEmpty()) {
            if (shouldShowPermissionRationale(this, mPermissionsToRequest)) {
                for (String permission : mPermissionsToRequest) {
                    requestPermissionLauncher.launch(permission);
                }
            } else {
                for (String permission : mPermissionsToRequest) {
                    requestPermissionLauncher.launch(permission);
                }
            }
        } else {

            requestPermissionLauncher.launch(Arrays.toString(mPermissionsToRequest));
        }
    }

    /**
     * Returns true as soon as one permission has no rationale to show, and false when every one
     * has a rationale or on versions below M.
     */
    private boolean shouldShowPermissionRationale( Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read and write access to external storage, the two permissions requestPermissionsIfNeeded
     * checks.
     */
    private String[] permissions() {
        return new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * Offers to open the app settings after a denial that cannot be asked again; Cancel or a tap
     * outside only dismisses the dialog.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UploadAct.this);
        builder.setTitle("Permission Denied");
        builder.setMessage("To use this feature, you must grant the required permission.");
        builder.setPositiveButton("Open Settings", (dialog, which) -> {
                    dialog.dismiss();
                    // Open the app settings screen
                    openAppSettings(UploadAct.this);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * A package: URI with this app's package name opens the app's own details page in the system
     * settings.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }



    /**
     * Cleans up PickiT's temporary file and, for shared content, the video copy; this also runs
     * after showPostShared finishes the screen, where a second deleteVideo only logs that the file
     * was not found.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pickiT != null) {
            pickiT.deleteTemporaryFile(UploadAct.this);
        }
        if (fromOutside) {
            deleteVideo();
        }
    }
}
