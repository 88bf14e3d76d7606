/*
 * Lets the signed-in user edit their profile (name, status, Instagram handle, region and a
 * square-cropped image), starting from the cached user in APIS.STRINGS.savedUser. onCreate looks
 * up the views, fills them from that user and attaches text watchers. The watchers, the region
 * dialogs and the crop result each set a change flag and turn on the save button. updateData
 * gathers the handle plus each changed, validated field into one map. It then either sends the map
 * through APIS.AUTH.updateProfile, or first uploads the image and increments the user's "url"
 * counter in the database. On success setupEmptyView refetches the user, resets flags and disables
 * saving, while the updating flag blocks overlapping saves.
 */
package com.torrarix.witze.app.Profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.HelperClasses.BackBlaze;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.HelperClasses.MiniHelper.StateTranslator;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ServerValue;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.Objects;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;

public class UpdateProfileActivity extends AppCompatActivity implements View.OnClickListener {
    EditText email_et ,status_et ,instagram_et , name_et,my_title_et ;
    ImageView profile_iv,update_profileimage_bttn, back_bttn,info_ib;
    TextView title_tv,counter_tv, update_profile_state_tv, change_profile_tv;
    Button update_profile_save_bttn;
    /**
     * Change flags set by the watchers, the picker dialog and the crop result. updateData reads
     * them to choose which fields to send, and setupEmptyView resets the name, status and image
     * flags.
     */
    Boolean img_changed = false,username_changed = false,update_status = false,updating = false ,instagram_changed = false
            ,state_changed = false;
    private static final int REQUEST_CODE_PICK_IMAGE = 101;
    /**
     * Read once when the activity instance is built; onCreate finishes right away if it is null or
     * has no uid.
     */
    User cur_user = APIS.STRINGS.savedUser;
    Uri uri;
    /**
     * Baselines from the loaded user that the watchers compare against, case-insensitively.
     */
    String username = "", status = "",instagram = "";
    /**
     * Names offered by the region picker; when saving, the chosen name is turned back into an
     * integer through StateTranslator.translateStateToInteger.
     */
    private final String[] deutscheBundeslaender = {"Baden-Württemberg","Bayern","Berlin","Brandenburg","Bremen"
            ,"Hamburg","Hessen", "Mecklenburg-Vorpommern","Niedersachsen","Nordrhein-Westfalen"
            , "Rheinland-Pfalz","Saarland","Sachsen","Sachsen-Anhalt","Schleswig-Holstein","Thüringen"};

    private final String[] oesterreichischeBundeslaender = {"Burgenland","Kärnten","Niederösterreich","Oberösterreich"
            ,"Salzburg", "Steiermark","Tirol","Vorarlberg","Wien"};

    private final String[] schweizerKantone = {"Aargau","Appenzell Ausserrhoden","Appenzell Innerrhoden","Basel-Landschaft"
            ,"Basel-Stadt", "Bern","Freiburg","Genf","Glarus","Graubünden","Jura","Luzern","Neuenburg","Nidwalden", "Obwalden"
            , "Schaffhausen","Schwyz","Solothurn","St. Gallen","Thurgau","Tessin","Uri","Wallis","Waadt","Zug","Zürich"};

    private NumberPicker pickerView;
    /**
     * Region integer loaded from the user, 0 if it has none. The picker compares its choice with
     * this value's full name.
     */
    private int oldState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        // Must run before setUser and the watchers, since both use the views it looks up.
        setBasics();

        if (cur_user != null && cur_user.uid != null){
            setUser();
            // Watchers are attached after setUser fills the fields, so the initial setText calls
            // do not fire them and flag edits.
            setupOnChangeListener();
        }else{
            finish();
        }


    }

    private void setBasics() {
        // The back button and title live inside the included navbar layout, so they are looked up
        // within that view.
        back_bttn = findViewById(R.id.navbar_update_profile).findViewById(R.id.navbar_standard_back_bttn);
        title_tv = findViewById(R.id.navbar_update_profile).findViewById(R.id.navbar_standard_title_tv);
        email_et = findViewById(R.id.update_profile_email_et);
        status_et = findViewById(R.id.update_profile_status_et);
        instagram_et = findViewById(R.id.update_profile_instagram_acc_et);
        profile_iv = findViewById(R.id.up_profile_profile_iv);
        update_profileimage_bttn = findViewById(R.id.upd_profile_change_img_iv);
        counter_tv = findViewById(R.id.update_profile_counter_tv);
        name_et = findViewById(R.id.update_profile_username_et);
        update_profile_save_bttn = findViewById(R.id.update_profile_save_bttn);
        update_profile_state_tv = findViewById(R.id.update_profile_state_tv);
        my_title_et = findViewById(R.id.update_profile_title_et);
        info_ib = findViewById(R.id.update_profile_info_bttn);
        change_profile_tv = findViewById(R.id.update_profile_title_tv);
        title_tv.setText(R.string.update_profile); // update profile
        setOnClickAndEnable();


    }

    private void setOnClickAndEnable() {
        info_ib.setOnClickListener(this);
        change_profile_tv.setOnClickListener(this);
        update_profileimage_bttn.setOnClickListener(this); // upload Image
        profile_iv.setOnClickListener(this);
        // The email comes from FirebaseAuth and is shown read-only.
        email_et.setEnabled(false);
        back_bttn.setOnClickListener(v ->{
            finish(); // go back
        }); // go back
        // Save starts disabled and has no click listener until update_save_bttn(true) registers
        // one after a change.
        update_profile_save_bttn.setEnabled(false);
        update_profile_state_tv.setOnClickListener(this);

    }


    private void setUser() { // set the current User
        if (cur_user.url != null){
            String imgLink = APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + cur_user.uid + cur_user.url;
            PicassoTrustAll.getInstance(this).load(imgLink).placeholder(R.drawable.placeholder_icon)
                    .fit().into(profile_iv);
        }
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        String email;
        // Falls back to an empty string when there is no Firebase user or no email.
        if (mAuth.getCurrentUser() != null && mAuth.getCurrentUser().getEmail() != null){
            email= mAuth.getCurrentUser().getEmail();
        }else{
            email = "";
        }
        if (email != null) email_et.setText(email); // email
        if (cur_user.nm != null){ // name
            name_et.setText(cur_user.nm);
            // Stored lower-cased; since the name watcher uses equalsIgnoreCase, changing "Anna" to
            // "anna" does not count as an edit.
            username = cur_user.nm.toLowerCase();
        }
        if (cur_user.state != null){ // state
            oldState = cur_user.state;
            String state = StateTranslator.translateStateIntegerToFullName(oldState);
            update_profile_state_tv.setText(state);
        }
        if (cur_user.stt != null){ // status
            status_et.setText(cur_user.stt);
            status = cur_user.stt;
        }else{
            // With no stored status the field shows the initial_status text while status stays "",
            // and updateData refuses to send that text as a status.
            status_et.setText(getString(R.string.initial_status));
        }
        if (cur_user.insta != null){
            instagram_et.setText(cur_user.insta);
            instagram = cur_user.insta;
        }
        if (cur_user.ttl != null){
            my_title_et.setText(cur_user.ttl);
        }else{
            my_title_et.setHint(R.string.no_extra_title);
        }

        // Loads the image named uid_url. url is a counter bumped on each image upload, so every
        // upload gets a new file name. Math.toIntExact throws ArithmeticException if the counter
        // does not fit in an int.
        if (cur_user.url != null && cur_user.url != 0) {
            int url = Math.toIntExact(cur_user.url);
            String imgLink = APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + cur_user.uid + "_" + url;
            PicassoTrustAll.getInstance(this).load(imgLink).placeholder(R.drawable.placeholder_icon)
                    .fit().into(profile_iv);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()){
            case R.id.up_profile_profile_iv:
            case R.id.upd_profile_change_img_iv:
                profile_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                Intent gallery_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                gallery_intent.setType("image/*");
                // The chosen image comes back in onActivityResult with REQUEST_CODE_PICK_IMAGE and
                // goes to the cropper.
                startActivityForResult(gallery_intent, REQUEST_CODE_PICK_IMAGE);
                break;


            case R.id.update_profile_info_bttn:
            case R.id.update_profile_title_tv:
                new SweetAlertDialog(this).setTitleText(getString(R.string.user_title_explain)).show();
                break;

            case R.id.update_profile_save_bttn:
                try {
                    updateData();
                } catch (IOException e) {
                    // onClick cannot declare IOException, so it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
                break;

            case R.id.update_profile_state_tv:
                openStateDialog();
                break;
        }
    }

    /**
     * First dialog picks the country list. Indexes 0 to 2 open the picker with that list and its
     * type; index 3, "Abbrechen", only dismisses.
     */
    public void openStateDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Wähle dein Land");

        final CharSequence[] options = {"Deutsche Bundesländer", "Österreichische Bundesländer", "Schweizer Kantone", "Abbrechen"};

        builder.setItems(options, (dialog, which) -> {
            switch (which) {
                case 0:
                    showPickerView(deutscheBundeslaender,0);
                    break;
                case 1:
                    showPickerView(oesterreichischeBundeslaender,1);
                    break;
                case 2:
                    showPickerView(schweizerKantone,2);
                    break;
            }
            dialog.dismiss();
        });

        builder.show();
    }


    public void showPickerView(String[] stateList,Integer stateType){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Types 0 and 1 are the German and Austrian Bundesländer and 2 the Swiss cantons; the type
        // only changes the title wording.
        String title = (stateType < 2)  ? "Wähle dein Bundesland" : "Wähle dein Kanton";
        builder.setTitle(title);

        pickerView = null;
        pickerView = new NumberPicker(this);
        pickerView.setMinValue(0);
        // Picker values are indexes 0..length-1 shown as names through setDisplayedValues; Austria
        // gives 0..8, with 8 showing "Wien".
        pickerView.setMaxValue(stateList.length - 1);
        pickerView.setDisplayedValues(stateList);
        pickerView.setWrapSelectorWheel(false);

        builder.setView(pickerView);

        builder.setPositiveButton("Auswählen", (dialog, which) -> {
            String selectedState = stateList[pickerView.getValue()];
            // Only a name different from the loaded region counts as a change. Picking the current
            // region leaves the flag and button unchanged.
            if (!Objects.equals(selectedState, StateTranslator.translateStateIntegerToFullName(oldState))){
                update_profile_state_tv.setText(selectedState);
                state_changed = true;
                update_save_bttn(true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Abbrechen", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked image is not used directly: its uri goes to the cropper with a fixed 1:1
        // ratio, and the result returns with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            uri = data.getData();
            CropImage.activity(uri).setAspectRatio(1,1).setFixAspectRatio(true).start(this);
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // uri now points to the cropped file, which is the one updateData uploads.
                uri = result.getUri();
                profile_iv.setImageURI(uri);
                profile_iv.setBackground(null);
                img_changed = true;
                update_save_bttn(true);
            }
        }
    }

    private void updateData() throws IOException {
        // Blocks re-entry while a save is still in flight.
        if (cur_user == null || updating) return;
        // uid and the current image counter come from stored defaults, not from cur_user; the
        // counter names the next image file.
        int uid = APIS.USER_DEFAULTS.getInt("currentUser" ,this);
        int url = APIS.USER_DEFAULTS.getInt("url" ,this);
        HashMap<String, Object> updates = new HashMap<>();
        // Line breaks are stripped before the status length checks.
        String new_status = status_et.getText().toString().replace("\n","");
        String new_name = APIS.EXT.prepareNameForProfile(name_et.getText().toString().trim());
        String instagram_acc = instagram_et.getText().toString().trim();
        // The handle is sent on every save, whether or not it changed.
        updates.put("insta", instagram_acc);

        if (username_changed){ // username changed
            // Checked after prepareNameForProfile; a name over 25 characters aborts the whole save
            // with an error dialog.
            if (new_name.length() > 25){
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.name_too_long)).show();
                return;
            }

            // Substring match on the lower-cased name: the first listed word found anywhere in it
            // aborts the save and is named in the dialog.
            for (String illegal_word : APIS.STRINGS.unavailableWords) {
                if (new_name.toLowerCase().contains(illegal_word)) {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getResources().getString(R.string.not_usable_word) + " '" + illegal_word + "'").show();
                    return;
                }
            }

            updates.put("nm", new_name);
            // n_l stores the lower-cased name next to the display name.
            updates.put("n_l", new_name.toLowerCase());

        }

            if (state_changed){
                String stateName = update_profile_state_tv.getText().toString();
                // The region is derived back from the label text that the picker set.
                Integer stateInteger = StateTranslator.translateStateToInteger(stateName);
                updates.put("state", stateInteger);
            }

            // Unlike the name check, a status outside 4 to 100 characters only shows an error and
            // is left out, while the other fields still save. For example, "hi" shows the too-few
            // dialog and the rest is sent.
            if (update_status && !new_status.equals(getString(R.string.initial_status))) { // status changed
            if (new_status.length() > 100) {
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getResources().getString(R.string.status_too_many_characters)).show();
            } else if (new_status.length() < 4){
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getResources().getString(R.string.status_too_few_characters)).show();
            } else {
                updates.put("stt", new_status);
            }
        }
        if (updates.isEmpty()) return;
        // Set before any async call and cleared by setupEmptyView on success or by the failure
        // callbacks.
        updating = true;
        if (!img_changed){ // only values changed
            // With no new image the map goes straight to updateProfile. On success the cached user
            // and session user list are dropped, and the refetch ends in setupEmptyView. On
            // failure the dialog shows the name_taken message.
            APIS.AUTH.updateProfile(this , updates, username_changed, ()-> {
                APIS.STRINGS.savedUser = null;
                APIS.STRINGS.seenUsersInSession.clear();
                APIS.USERS.getUser(this, uid, this::setupEmptyView, (lol)->{});
            }, ()->{
                updating = false;
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getResources().getString(R.string.err_something_went_wrong)).
                        setContentText(getResources().getString(R.string.name_taken)).show();
            });
        }else { // image changed
                // Named with url+1, the counter value after the database increment below; for
                // example, uid 42 with url 3 uploads 42_4.
                String prof_image_destination = uid + "_" + (url+1) ;
                // The upload runs only with a cropped image uri and a nonzero stored uid.
                if (uri != null && uid != 0){
                    try{
                        // Chain of callbacks: authorization stores apiUrl and authorizationToken
                        // in defaults, which are read to request an upload url. The file is then
                        // uploaded, the database counter incremented and the user refetched. Each
                        // step's failure callback shows showDialog.
                        APIS.BACKBLAZE.authorizeAccount(this, (keys -> { // authorize account to receive apiUrl & authorizationToken
                            String authorizationToken = APIS.USER_DEFAULTS.getString("authorizationToken", this);
                            String apiUrl = APIS.USER_DEFAULTS.getString("apiUrl", this);
                            APIS.BACKBLAZE.getBackBlazeUploadUrl(apiUrl, authorizationToken, "YOUR_PROFILE_IMAGE_BUCKET_ID", (keysFromUploadUrl)->{
                                    // The upload url and its token are read from the returned map
                                    // and cast to String.
                                    String authToken = (String) keysFromUploadUrl.get("authToken");
                                    String uploadUrl = (String) keysFromUploadUrl.get("uploadUrl");
                                    BackBlaze.shareImageBackBlaze(this, prof_image_destination, uploadUrl, authToken, uri , (backBlaze_completed)-> {
                                        APIS.STRINGS.savedUser = null;
                                        APIS.STRINGS.seenUsersInSession.clear();
                                        // ServerValue.increment adds 1 on the server, so the
                                        // stored counter reaches the number used in the file name.
                                        // The Task's completion listener refetches the user
                                        // whether the write succeeded or failed.
                                        APIS.REFERENCES.databaseSpecificUser(uid).child("url").setValue(ServerValue.increment(1)).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                APIS.USERS.getUser(UpdateProfileActivity.this, uid, UpdateProfileActivity.this::setupEmptyView , (lol)->{});
                                            }
                                    });
                                    }, ()->showDialog());
                            }, ()->showDialog());
                                }), () -> {
                            updating = false;
                            showDialog();
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }
        }
    }
    /**
     * Posts the dialog with runOnUiThread, so it shows on the main thread whichever thread the
     * failure callback runs on.
     */
    public void showDialog(){
        runOnUiThread(() -> {
            new SweetAlertDialog(UpdateProfileActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getResources().getString(R.string.err_something_went_wrong)).
                    setContentText(getResources().getString(R.string.err_uploading_profle_img)).show();
        });
    }

    private void setupOnChangeListener(){
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int after) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on each edit, but here the button is only turned on; only
                // setupEmptyView turns it off again.
                username_changed = !username.equalsIgnoreCase(s.toString());
                if (username_changed) update_save_bttn(true);
            }
        });

        instagram_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int after) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Compared case-insensitively with the loaded handle; it does not decide whether
                // insta is sent, since updateData always includes it.
                instagram_changed = !instagram.equalsIgnoreCase(s.toString());
                if (instagram_changed) update_save_bttn(true);
            }
        });

        status_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int after) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Any case-insensitive difference from the loaded status marks the status as
                // changed and enables saving.
                update_status = !status.equalsIgnoreCase(s.toString());
                if (update_status) update_save_bttn(true);
                // Shows the current length against the 100-character limit that updateData
                // enforces, e.g. "12/100".
                counter_tv.setText(MessageFormat.format("{0}/100", status_et.length()));
            }
        });
    }

    /**
     * False gives the light background and disables the button. True gives the full colour,
     * enables it and registers this activity as its click listener.
     */
    private void update_save_bttn(Boolean enabled){
        if (!enabled){
            update_profile_save_bttn.setBackground(getResources().getDrawable(R.drawable.roundedbutton_app_light_color));
        }else{
            update_profile_save_bttn.setBackground(getResources().getDrawable(R.drawable.roundedbutton_app_color));
            update_profile_save_bttn.setOnClickListener(this);
        }
        update_profile_save_bttn.setEnabled(enabled);
    }

    /**
     * Success path after the refetch: the saved name becomes the new baseline, the fresh user is
     * stored with saveDefaultsLogin, and saving is disabled. updating is then cleared and
     * APIS.STRINGS.hasUpdatedProfile is set.
     */
    private void setupEmptyView(User a_user){
        // Not lower-cased here, which is fine because the name watcher compares
        // case-insensitively.
        username = name_et.getText().toString().trim();
        username_changed = false;
        update_status = false;
        img_changed = false;
        APIS.AUTH.saveDefaultsLogin(this,a_user);
        update_save_bttn(false);
        updating = false;
        APIS.STRINGS.hasUpdatedProfile = true;
        runOnUiThread(() -> {
            try {
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getResources().getString(R.string.upd_succesful)).show();
            }catch(WindowManager.BadTokenException e){
                // the activity may already be gone when the dialog is shown
            }
        });
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch hides the keyboard of the focused view before normal dispatch, so the touch
        // still reaches its target.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); // hide keyboard when clicking outside
        }
        return super.dispatchTouchEvent(event);
    }

}
