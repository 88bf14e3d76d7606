/*
 * Shows the comments of one post in a fragment that sits inside one of three host activities, and
 * lets the user write text, GIF or image comments. setCallingActivity must run before the view is
 * created. onCreateView binds the views, and setBasics then reads the post, builds the comments
 * adapter and loads the first page. Later pages load as the list scrolls to its end, gated by the
 * loading flag and a cursor taken from the last comment. Typing an @-word swaps the same
 * RecyclerView to a user-suggestion adapter. Sending takes the GIF, image or text path, and each
 * ends in addNewComment, which puts the new comment at the top.
 */
package com.torrarix.witze.app.Discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Cells.cellComments;
import com.torrarix.witze.app.Cells.cellUsers;
import com.torrarix.witze.app.HelperClasses.BackBlaze;
import com.torrarix.witze.app.HelperClasses.Ext;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.Comment;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.SignUp.SignInActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment implements GifFragment.GifFragmentListener, View.OnClickListener {
    /**
     * Matched in onActivityResult to pick up the image chosen from the gallery.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 101;
    /**
     * users feeds the suggestion adapter. comments can also hold a trailing CellsEnded marker
     * besides Comment objects, which is why both lists are typed as Object.
     */
    ArrayList<Object> users = new ArrayList<>();
    ArrayList<Object> comments = new ArrayList<>();
    /**
     * Both adapters are rebuilt by setRecyclerView and take turns on the one recyclerView.
     */
    cellComments cellComments;
    cellUsers cellUsers;
    RecyclerView recyclerView;
    ConstraintLayout blank_view, fragment_comment_top_layout;
    Button blank_view_action_button, sort_bttn;
    TextView comments_counter_tv, blank_view_header, blank_view_description;
    EditText comment_text_et;
    ImageView upload_media_iv, gif_iv, custom_textinput_profile_iv, blank_view_img, send_comment_iv;
    /**
     * Taken from a static field in APIS.STRINGS rather than from the fragment arguments.
     */
    Posts post;
    /**
     * name mirrors the current input text. gUrl keeps the chosen GIF URL as it arrived in
     * onGifShared, before rebuildGifURL is applied for the preview.
     */
    String name,gUrl;
    /**
     * cur_user 0 means no account: sending and user search then stop, and sending shows showError.
     * A non-zero comment_id is fetched once and pinned at the top of the list.
     */
    Integer cur_user,comment_id;
    /**
     * Selects the host container: 0 uses host_Activity, 1 uses user_Activity, and any other value
     * uses detail_Activity.
     */
    int type;
    /**
     * Picked image. onActivityResult and onGifShared each clear the other field, so uri and gUrl
     * are never both set by them.
     */
    Uri uri;
    Activity activity;
    List<String> linkedUsers = new ArrayList<>();
    /**
     * Ids of the comments in the list, used to skip duplicates when pages overlap.
     */
    List<Integer> commentIds = new ArrayList<>();
    /**
     * Sort key sent to the server: "tm" for latest added, "smi" for most smiles.
     */
    String order = "tm";
    /**
     * While true, loadComments returns at once. Only the delayed reset after a full page and
     * orderComments set it back to false.
     */
    Boolean loading = false;
    Float rat;
    Handler handler = new Handler();
    private final List<Integer> commentsPositionsToReload = new ArrayList<>();

    /**
     * The last @-word typed. queryUser reads it, and a chosen suggestion replaces it in the text.
     */
    String searchWord;
    private View rootView;

    public CommentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);

        // Without a calling activity nothing below can work, so the fragment closes itself and
        // returns the bare view.
        if (activity == null){ onBackPressed(); return view; }

        cur_user = APIS.USER_DEFAULTS.getInt("currentUser", activity);

        //Findings
        recyclerView = view.findViewById(R.id.comment_recycler_view);
        fragment_comment_top_layout = view.findViewById(R.id.fragment_comment_top_layout);
        // Tapping the top area closes the fragment.
        fragment_comment_top_layout.setOnClickListener(view1 -> onBackPressed());

        blank_view = view.findViewById(R.id.comments_empty_recycler_view);
        blank_view_action_button = blank_view.findViewById(R.id.info_view_bttn);
        blank_view_description = blank_view.findViewById(R.id.info_view_tv2);
        blank_view_header = blank_view.findViewById(R.id.info_view_tv);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        comments_counter_tv = view.findViewById(R.id.comments_counter_tv);

        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.comment_text_input);
        upload_media_iv = constraintLayout.findViewById(R.id.custom_textinput_asset_bttn);
        gif_iv = constraintLayout.findViewById(R.id.custom_textinput_gif_bttn);
        custom_textinput_profile_iv = constraintLayout.findViewById(R.id.custom_textinput_profile_iv);
        comment_text_et = constraintLayout.findViewById(R.id.custom_textinput_comment_txt);
        send_comment_iv = constraintLayout.findViewById(R.id.custom_textinput_send_bttn);
        sort_bttn = view.findViewById(R.id.comments_sort_bttn);
        // An empty label makes onClick treat the sort button as a close action, until a non-empty
        // first page sets the sort label.
        sort_bttn.setText("");
        // The send button stays dimmed until there is text, a GIF or an image to send.
        send_comment_iv.setAlpha(.6f);


        setBasics();
        // rootView is only used later by hideKeyboardAndClearFocus, so assigning it after
        // setBasics is enough.
        rootView = view;
        return view;
    }

    /**
     * Order matters here: getBundleInfo must set post before setRecyclerView hands it to
     * cellComments and before loadComments, which returns early when post is null.
     */
    private void setBasics() {
        if (APIS.STRINGS.savedUser != null && APIS.STRINGS.savedUser.url != null){
            // The profile image URL is filesUrl plus "/file/Profilbilder/_" plus uid, "_" and the
            // stored url.
            PicassoTrustAll.getInstance(activity).load(APIS.STRINGS.filesUrl + "/file/Profilbilder/" +"_"+APIS.STRINGS.savedUser.uid+"_"+APIS.STRINGS.savedUser.url).placeholder(R.drawable.placeholder_icon).fit().into(custom_textinput_profile_iv);
        }
        getBundleInfo();
        setTextChangeListen();
        setRecyclerView(0);
        setOnClick();
        loadComments(false);
    }

    /**
     * With fragment arguments, the post comes from postFullscreen. Otherwise it comes from
     * postComment, with "cId" and "tp" read from the activity's intent; both default to 0.
     */
    public void getBundleInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            post = APIS.STRINGS.postFullscreen;
            comment_id = bundle.getInt("cId",0);
            type = bundle.getInt("tp",0);
        }else{
            Intent intent = activity.getIntent();
            post =  APIS.STRINGS.postComment;
            comment_id = intent.getIntExtra("cId", 0);
            type = intent.getIntExtra("tp",0);
        }
        if (post == null) {
            onBackPressed();
            return;
        }
        // A null count is set to 0 so that the counter text and the increment in addNewComment
        // work.
        if (post.com == null) post.com = 0;
        comments_counter_tv.setText(MessageFormat.format("{0} Kommentar/e", post.com));
        if (comments.size() > 10)sort_bttn.setVisibility(View.GONE);
    }

    private void setOnClick() {
        send_comment_iv.setOnClickListener(this);
        sort_bttn.setOnClickListener(this);
        upload_media_iv.setOnClickListener(this);
        gif_iv.setOnClickListener(this);
    }

    /**
     * Resets paging for a new sort order: clearing the ids and the list restarts the cursor, and
     * clearing loading lets the new first page through.
     */
    private void orderComments() {
        commentIds.clear();
        comments.clear();
        loading = false;
        cellComments.notifyDataSetChanged();
        loadComments(false);
    }

    /**
     * The connection check comes before the loading gate, so a missing connection always shows the
     * reload view. more=false loads the first page, and more=true continues after the last
     * comment.
     */
    private void loadComments(Boolean more) {
        if (!APIS.EXT.checkInternetConnection(activity)) { emptyViewSet("no_connection"); return; }
        if (loading || post == null) return;
        loading = true;
        // Paging cursor: the last comment's id when sorted by time, its smile count and id otherwise
        Long lastTimeStamp = 0L;
        Integer lastKey = null;
        // Example: with order "tm" and a last comment whose id is 512, both values are 512. With
        // "smi", 7 smiles and id 512, they are 7 and 512.
        if (more && !comments.isEmpty()){
            Comment comment = (Comment) comments.get(comments.size() -1);
            if (comment != null){
                lastTimeStamp = order.equals("tm") ? comment.id.longValue() : comment.smi.longValue();
                lastKey = comment.id;
            }
        }
        APIS.COMMENTS.getCommentsInOrder(activity,post,lastTimeStamp,lastKey,order,APIS.STRINGS.comments_load_scale,(list) -> {
            if (list.size() > 0) {
                emptyViewSet("hide");
                for (Comment comment:list){
                    // Comments already in the list, such as the pinned selected comment, are
                    // skipped.
                    if (!commentIds.contains(comment.id)){
                        commentIds.add(comment.id);
                        comments.add(comment);
                        commentsPositionsToReload.add(comments.size()-1);
                    }
                }
                // Only the first page sets the sort label, which also turns the sort button from a
                // close action into the sort menu.
                if (!more)sort_bttn.setText(MessageFormat.format("{0} \u25BD", activity.getResources().getString(order.equals("tm") ? R.string.sort_latest_added : R.string.sort_most_smiles)));
            } else {
                // An empty first page shows the blank view. An empty later page appends the end
                // marker instead.
                if (!more){ emptyViewSet("blank");
                }else{ showCellsEnded(); }
            }
            // loading is released only after a full page, and only after 2 seconds. Example: with
            // a load scale of 20, a page of 20 frees it after the delay, while a page of 13 leaves
            // it true, so scrolling fetches nothing more.
            if (list.size() == APIS.STRINGS.comments_load_scale) {
                handler.postDelayed(() -> loading = false, 2000);
            }
            cellComments.notifyDataSetChanged();
            // Runs after every page, but it only fetches once, because its callback sets
            // comment_id to 0.
            loadSelectedComment();
        },false);
    }

    /**
     * Fetches the requested comment, removes any copy already loaded, and inserts it at position
     * 0. The id is added to commentIds again, which still works for the contains check.
     */
    private void loadSelectedComment() {
        if (!comment_id.equals(0)){
            APIS.COMMENTS.getComment(activity, comment_id, post, (cm) -> {
                comment_id = 0;
                comments.removeIf(o -> o instanceof Comment && cm.id.equals(((Comment) o).id));
                comments.add(0,cm);
                commentIds.add(0,cm.id);
                cellComments.notifyDataSetChanged();
            }, () -> {

            });
        }
    }

    /**
     * Marks the end of the list: loading stays true so no further pages are requested, and at most
     * one CellsEnded marker is appended. An empty list gets no marker.
     */
    private void showCellsEnded() {
        loading = true;
        if (comments != null && !comments.isEmpty()) {
            if (!comments.get(comments.size() - 1).getClass().equals(CellsEnded.class)) {
                comments.add(new CellsEnded());
                cellComments.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_textinput_send_bttn:
                sendComment();
                send_comment_iv.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bttn_anim));
                break;
            case R.id.custom_textinput_gif_bttn:
                openGifFragment();
                gif_iv.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bttn_anim));
                break;
            case R.id.custom_textinput_asset_bttn:
                // Without storage permission, a tap only requests it, and the user has to tap
                // again to open the gallery.
                if (Ext.checkStoragePermissions(activity)){
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }else APIS.EXT.requestPermissionsIfNeeded(activity);
                upload_media_iv.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bttn_anim));
                break;
            case R.id.comments_sort_bttn:
                // An empty label means no first page with comments has arrived yet, so the tap
                // closes the fragment instead of opening the sort dialog.
                if (sort_bttn.getText().equals("")){
                    onBackPressed();
                }else{
                    showSortCommentsOptions();
                }
                break;
        }
    }
    private void hideKeyboardAndClearFocus(){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
        comment_text_et.clearFocus();
    }


    /**
     * Hides the keyboard, then adds a GifFragment to the container of the host chosen by type. The
     * GifFragment reports back through onGifShared. For type 0 the bottom navigation is hidden
     * here, and onBackPressed shows it again.
     */
    private void openGifFragment() {
        hideKeyboardAndClearFocus();
        GifFragment fragment = new GifFragment();
        fragment.setCallingActivity(activity);
        fragment.setListener(this);
        Bundle bundle = new Bundle();
        activity.runOnUiThread(() -> {
            bundle.putInt("tp",type);
            fragment.setArguments(bundle);
            if (type == 0) {
                // commitAllowingStateLoss lets the transaction go ahead even if the host has
                // already saved its state.
                APIS.STRINGS.host_Activity.getSupportFragmentManager().beginTransaction().add(R.id.host_container, fragment).commitAllowingStateLoss();
                BottomNavigationView bottomNavigationView = APIS.STRINGS.host_Activity.findViewById(R.id.bottom_navigation_bar);
                bottomNavigationView.setVisibility(View.GONE);
                FrameLayout frameLayout = APIS.STRINGS.host_Activity.findViewById(R.id.host_container);
                frameLayout.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                APIS.STRINGS.user_Activity.getSupportFragmentManager().beginTransaction().add(R.id.user_container, fragment).commitAllowingStateLoss();
                FrameLayout frameLayout = APIS.STRINGS.user_Activity.findViewById(R.id.user_container);
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                APIS.STRINGS.detail_Activity.getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commitAllowingStateLoss();
                FrameLayout frameLayout = APIS.STRINGS.detail_Activity.findViewById(R.id.detail_container);
                frameLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Last step of the image path: imageName is the value returned by the image upload, and
     * counter is the comments counter fetched in shareImage.
     */
    private void uploadPhotoComment(Integer imageName ,Integer counter) {
        if ( cur_user.equals(0) ){
            showError();
        }else{
        APIS.UPLOAD.uploadNewComment(comments,activity,counter,null,cur_user,imageName,post,null, this::addNewComment);
        }
    }

    /**
     * Keeps the original URL in gUrl for sending and shows the rebuilt URL as a preview on the GIF
     * button. It clears uri and enables sending. If the fragment has no context, it closes
     * instead.
     */
    @Override
    public void onGifShared(String url) {
        gUrl = url;
        url = APIS.EXT.rebuildGifURL(url);
        Context context = getContext();
        if (context != null) {
            Glide.with(context).asGif().load(url).into(gif_iv);
            uri = null;
            send_comment_iv.setAlpha(1f);
            send_comment_iv.setEnabled(true);
        }else onBackPressed();
    }

    /**
     * Fetches the comments counter first, then uploads the GIF URL with the current input text as
     * its caption.
     */
    public void shareGif() {
        if (gUrl == null ) return;
        APIS.REFERENCES.databaseCommentsCounter((count) -> {
            Integer type_ = count.intValue();
            String gifText = comment_text_et.getText().toString();
            APIS.UPLOAD.uploadNewComment(comments,activity,type_,gifText,cur_user,null,post,gUrl, this::addNewComment);
        });
    }

    /**
     * Chain of callbacks: comments counter, account authorization, upload URL, file upload, then
     * uploadPhotoComment. A failure at the authorization, upload-URL or file-upload step goes to
     * showUploadError, which re-enables sending.
     */
    public void shareImage() {
        if (uri == null) {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(activity.getString(R.string.err_something_went_wrong)).show();
            return;
        }
        APIS.REFERENCES.databaseCommentsCounter((count) -> {
            Integer type_ = count.intValue();
            Toast.makeText(activity, "Bild wird hochgeladen", Toast.LENGTH_LONG).show();
            try {
                APIS.BACKBLAZE.authorizeAccount(activity, (backBlazeAuthorizeAccount) -> {
                    // The credentials for the upload URL request are read from the stored defaults
                    // under "authorizationToken" and "apiUrl" once authorization has succeeded.
                    String authorizationToken = APIS.USER_DEFAULTS.getString("authorizationToken",activity);
                    String apiUrl = APIS.USER_DEFAULTS.getString("apiUrl",activity);
                    APIS.BACKBLAZE.getBackBlazeUploadUrl(apiUrl, authorizationToken, "YOUR_BUCKET_ID", (getBackBlazeUploadUrl) -> {
                        String authToken = (String) getBackBlazeUploadUrl.get("authToken");
                        String uploadUrl = (String) getBackBlazeUploadUrl.get("uploadUrl");
                        // The counter value, as a string, is passed as the file name argument, and
                        // it is also passed on to uploadPhotoComment.
                        BackBlaze.shareImageBackBlaze(activity, type_.toString(), uploadUrl, authToken, uri, (name) -> uploadPhotoComment(name, type_),this::showUploadError);
                    },this::showUploadError);
                }, this::showUploadError);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts to the UI thread so it can be called from upload callbacks on any thread. It
     * re-enables the send button that sendComment disabled.
     */
    private void showUploadError() {
        activity.runOnUiThread(() -> {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(activity.getString(R.string.err_something_went_wrong)).show();
            send_comment_iv.setEnabled(true);
        });
    }

    /**
     * Disables the send button first to block double taps. A selected GIF takes priority over an
     * image, and an image over plain text.
     */
    private void sendComment() {
        if (cur_user.equals(0)){ showError(); return; }
        send_comment_iv.setEnabled(false);
        if (gUrl != null) { shareGif(); return; }
        if (uri != null) { shareImage(); return; }

        // Plain text must be 4 to 140 characters. Example: 3 or 141 characters are rejected with a
        // toast and the button is re-enabled.
        if (comment_text_et.length() > 140) {
            Integer textlength = comment_text_et.length();
            Toast.makeText(activity, MessageFormat.format(activity.getString(R.string.comment_too_many_characters),textlength), Toast.LENGTH_SHORT).show();
            send_comment_iv.setEnabled(true);
            return;
        }
        if (comment_text_et.length() < 4) {
            Toast.makeText(activity, "Dein Kommentar ist zu kurz", Toast.LENGTH_SHORT).show();
            send_comment_iv.setEnabled(true); return;
        }
        String text = comment_text_et.getText().toString();
        // The current comments counter is fetched before the upload and passed to
        // uploadNewComment.
        APIS.REFERENCES.databaseCommentsCounter((val) -> {
            Integer type_= val.intValue();
            APIS.UPLOAD.uploadNewComment(comments,activity,type_,text,cur_user,null,post,null, this::addNewComment); });
    }

    /**
     * Upload success callback. gUrl and uri are still set at this point, so they are copied onto
     * the local comment before clearView resets them; that is why clearView must stay after these
     * checks.
     */
    private void addNewComment(Comment comment) {
        if (gUrl != null){
            comment.gUrl = gUrl;
        }
        if (uri != null) {
            // url set to 1 marks the comment as having an image.
            comment.url = 1; }
        commentIds.add(comment.id);
        comments.add(0,comment);
        cellComments.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        APIS.EXT.hideKeyboard(activity);
        comment_text_et.setText("");
        if (post.com == null) post.com = 0;
        // Example: a count of 4 becomes 5 and shows "5 Kommentar/e".
        post.com = Integer.valueOf(post.com + 1);
        comments_counter_tv.setText(MessageFormat.format("{0} Kommentar/e", post.com));
        send_comment_iv.setAlpha(.6f);
        send_comment_iv.setEnabled(false);
        gif_iv.setImageResource(R.drawable.gif_icon);
        upload_media_iv.setImageResource(R.drawable.paperclip_icon);
        send_comment_iv.setColorFilter(ContextCompat.getColor(activity, R.color.white));
        clearView();
        emptyViewSet("hide");
    }

    /**
     * Resets the GIF and image selection and disables sending. The input text is left as it is.
     */
    public void clearView() {
        gUrl = null;
        uri = null;
        send_comment_iv.setAlpha(.6f);
        send_comment_iv.setEnabled(false);
        upload_media_iv.setImageResource(R.drawable.paperclip_icon);
        gif_iv.setImageResource(R.drawable.gif_icon);
    }

    private void setTextChangeListen() {
        comment_text_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // setText fires this watcher again, so leading spaces are removed one per pass.
                // Example: "  hi" becomes "hi" after two passes.
                if(comment_text_et.getText().toString().startsWith(" ")){
                    comment_text_et.setText(comment_text_et.getText().toString().substring(1));
                }
                name = comment_text_et.getText().toString();
                // The 4-character minimum matches sendComment. Only the last space-separated word
                // is checked. An @-word other than the user's own name triggers a search; anything
                // else puts the comments adapter back.
                if (!TextUtils.isEmpty(name) && name.length() > 3) {
                    String[] suffixCheck = name.split(" ");
                    String words = suffixCheck[suffixCheck.length - 1];
                    String currentUserName = APIS.USER_DEFAULTS.getString("nm",activity);
                    if(words.startsWith("@") && !words.equals("@" + currentUserName)){
                        searchWord = words;
                        queryUser();
                    }else{
                        setRecyclerView(0);
                    }
                    send_comment_iv.setAlpha(1f);
                    send_comment_iv.setEnabled(true);
                    send_comment_iv.setColorFilter(ContextCompat.getColor(activity,R.color.app_main_color));
                } else {
                    send_comment_iv.setAlpha(.6f);
                    send_comment_iv.setEnabled(false);
                    send_comment_iv.setColorFilter(ContextCompat.getColor(activity,R.color.white));
                }
                // A selected GIF or image enables sending whatever the text is.
                if(gUrl != null || uri != null){
                    send_comment_iv.setAlpha(1f);
                    send_comment_iv.setEnabled(true);
                    send_comment_iv.setColorFilter(ContextCompat.getColor(activity,R.color.app_main_color));
                }
            }
        });
    }

    private void queryUser(){
        if (cur_user.equals(0)) return;
        int c = 0;
        String[] suffixCheck = name.split("\\s+");
        for (int i = 0; i < name.length(); i++) { if (name.charAt(i) == '#') { c++; } }
        if (suffixCheck.length == 0 || c > 1) return;
        String lastSuffix = suffixCheck[suffixCheck.length - 1];
        if (!(lastSuffix.startsWith("#") || lastSuffix.startsWith("@"))) return;
        if (searchWord.equals("@") || searchWord.equals("#")) return;
        if (searchWord.isEmpty() || linkedUsers.contains(name) || comment_text_et.getText().toString().endsWith(" ")){
            emptyViewSet("hide");
            users.clear();
            setRecyclerView(0);
            return;
        }
        users.clear();
        emptyViewSet("hide");
        if(cellUsers != null)cellUsers.notifyDataSetChanged();
        String queryName = lastSuffix.trim().toLowerCase().substring(1);
        // Searches followers first. The failure callback falls back to a search over all users. If
        // that fails too and nothing was collected, a single placeholder user with the no-result
        // text is shown.
        APIS.USERS.queryMyFollowersByName(activity,queryName,(myFollwers) -> {
            users.clear();
            for (User user:myFollwers){
                // Returning here ends the callback at the first follower already linked, so the
                // followers after it are not added.
                if (linkedUsers.contains("@"+user.nm)){
                    return;
                }
                users.add(user);
                // The suggestion adapter is rebuilt after each follower is added.
                setRecyclerView(1);
                emptyViewSet("hide");
            }
            recyclerView.setVisibility(View.VISIBLE);
        },() -> {APIS.USERS.getUsersByName(activity,queryName,(query) -> {
            for (User user:query) {
                users.add(user);
                emptyViewSet("hide");
            }
            recyclerView.setVisibility(View.VISIBLE);
            setRecyclerView(1);
        },() -> {
            if (users.size() > 0){
                return;
            }
            users.add(new User(activity.getResources().getString(R.string.no_result_for_user)));
            if(cellUsers != null)cellUsers.notifyDataSetChanged();
        });});
    }

    /**
     * Non-cancelable dialog: the positive button sorts by latest added ("tm") and the negative by
     * most smiles ("smi"). Each sets the label and reloads the list from scratch through
     * orderComments.
     */
    private void showSortCommentsOptions() {
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle(R.string.order_comments);
            builder.setPositiveButton(R.string.sort_latest_added, (dialog, which) -> {
                order = "tm";
                sort_bttn.setText(MessageFormat.format("{0} \u25BD",activity.getResources().getString(R.string.sort_latest_added)));
                orderComments();
            });
            builder.setNegativeButton(R.string.sort_most_smiles, (dialog, which) -> {
                order = "smi";
                sort_bttn.setText(MessageFormat.format("{0} \u25BD",activity.getResources().getString(R.string.sort_most_smiles)));
                orderComments();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

    /**
     * number 0 builds the comments adapter, and any other value builds the suggestion adapter on
     * the same RecyclerView. Each call adds one more scroll listener.
     */
    private void setRecyclerView(Integer number) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        if (number != 0) {
            cellUsers = new cellUsers(activity, users, "suggest", (user) -> {
                // Choosing a suggestion removes the last occurrence of searchWord, appends "@name
                // ", records it in linkedUsers and returns to the comments. Example: "hi @an" with
                // user anna becomes "hi @anna ". The leading space added for text starting with
                // "@" is stripped again at the end.
                name = comment_text_et.getText().toString(); if (name.startsWith("@")) { name = " " + name; } int idx = name.lastIndexOf(searchWord); if (idx >= 0) { name = name.substring(0, idx) + name.substring(idx + searchWord.length()); } name = name + "@" + user.nm + " "; if (name.startsWith(" ")) { name = name.substring(1); } linkedUsers.add("@" + user.nm); users.clear(); comment_text_et.setText(name); comment_text_et.setSelection(comment_text_et.getText().length()); setRecyclerView(0); }, false,null,null,null);
            recyclerView.setAdapter(cellUsers);
            cellUsers.notifyDataSetChanged();
         }else{
            // The first callback removes a deleted comment and shows the blank view when the list
            // becomes empty. The second replies by adding "@name" to the input, except on the
            // user's own comments or when that name is already in the text.
            cellComments = new cellComments(post,activity,comments,comment_id,
                    (comment) -> activity.runOnUiThread(() -> {
                        comments.remove(comment);
                        cellComments.notifyDataSetChanged();
                        if (comments.size() == 0)emptyViewSet("blank");
                    }), (comment) -> {
                User user = comment.user;
                if (comment.uid.equals(cur_user)) { return; }
                String newTextToInputField = comment_text_et.getText().toString();
                String checkHashtags = "@" + user.nm;
                if (!newTextToInputField.contains(checkHashtags)) {
                    // Example: "nice " with user anna gives "nice  @anna ", and the replace
                    // collapses it to "nice @anna ".
                    newTextToInputField = MessageFormat.format("{0} {1} ", newTextToInputField, checkHashtags).replace("  ", " ");
                    comment_text_et.setText(newTextToInputField);
                    comment_text_et.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(comment_text_et, InputMethodManager.SHOW_IMPLICIT);
                    comment_text_et.setSelection(comment_text_et.getText().length());
                    setRecyclerView(0);
                }
            });
            recyclerView.setAdapter(cellComments);
            cellComments.notifyDataSetChanged();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (comments.isEmpty()) return;
                // Loads the next page when the last visible row is the last entry and the list
                // holds at least comments_load_scale entries. Example: with a scale of 20, at
                // least 20 entries are needed.
                if (layoutManager.findLastVisibleItemPosition() == comments.size() - 1 && comments.size() > APIS.STRINGS.comments_load_scale - 1) {
                    loadComments(true);
                }
            }
        });
    }


    /**
     * The blank view is made visible first, and "hide" then hides it again. Any unknown action
     * throws an IllegalStateException.
     */
    private void emptyViewSet(String action) {
        blank_view.setVisibility(View.VISIBLE);
        switch (action) {
            case "no_connection":
                blank_view_header.setText(R.string.no_internet);
                blank_view_description.setText(R.string.error_check_connection);
                blank_view_action_button.setText(R.string.reload);
                // The reload button retries the first page.
                blank_view_action_button.setOnClickListener(view -> loadComments(false));
                break;
            case "hide":
                blank_view.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case "blank":
                blank_view_header.setText(R.string.no_comments);
                blank_view_action_button.setText(R.string.write_com);
                blank_view_action_button.setOnClickListener(view -> {
                    comment_text_et.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(comment_text_et, InputMethodManager.SHOW_IMPLICIT);
                });
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + action);
        }
    }

    /**
     * Shown when there is no account: the positive button just dismisses, and the negative button
     * opens SignInActivity.
     */
    private void showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.no_account_found));
        builder.setMessage(activity.getString(R.string.beneftis_of_account));
        builder.setIcon(R.drawable.app_icon_rounded);
        builder.setPositiveButton(activity.getString(R.string.continue_without_acc), (dialog, id) -> { });
        builder.setNegativeButton(activity.getString(R.string.create_account_now), (dialog, id) -> {
            Intent intent = new Intent(activity, SignInActivity.class);
            activity.startActivity(intent);
        });
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The picked image replaces any GIF choice and is previewed on
        // the attachment button.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == -1 && data != null) {
            uri = data.getData();
            send_comment_iv.setAlpha(1f);
            send_comment_iv.setEnabled(true);
            gUrl = null;
            upload_media_iv.setImageURI(uri);
            gif_iv.setImageResource(R.drawable.gif_icon);
        }
    }

    /**
     * Writes every loaded Comment back through updateComment, skipping the end marker. It then
     * removes this fragment from the host container and hides that container. It always returns
     * true.
     */
    public boolean onBackPressed() {
        for (Object object:comments)if (object instanceof Comment)APIS.EXT.updateComment((Comment) object);
        // type is recomputed from the host activity, and the fallback of 3 goes to the detail
        // branch.
        if ( activity instanceof DetailAct) {
            type = 2;
        } else if (activity instanceof BottomBarActivity){
            type = 0;
        } else if (APIS.STRINGS.user_Activity != null && activity == APIS.STRINGS.user_Activity){
            type = 1;
        }else type = 3;
        if (type == 0) {
            Fragment fragment = null;
            // host_Activity can be null, so the fragment lookup is guarded before removal.
            if (APIS.STRINGS.host_Activity != null)fragment = APIS.STRINGS.host_Activity.getSupportFragmentManager().findFragmentById(R.id.host_container);
            if(fragment != null) {
                APIS.STRINGS.host_Activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                BottomNavigationView bottomNavigationView = APIS.STRINGS.host_Activity.findViewById(R.id.bottom_navigation_bar);
                bottomNavigationView.setVisibility(View.VISIBLE);
                FrameLayout frameLayout = APIS.STRINGS.host_Activity.findViewById(R.id.host_container);
                frameLayout.setVisibility(View.GONE);
            }
        } else if(type == 1){
            if (APIS.STRINGS.user_Activity != null) {
                Fragment fragment = APIS.STRINGS.user_Activity.getSupportFragmentManager().findFragmentById(R.id.user_container);
                if (APIS.STRINGS.user_Activity != null && fragment != null)
                    APIS.STRINGS.user_Activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                if (APIS.STRINGS.user_Activity != null) {
                    FrameLayout frameLayout = APIS.STRINGS.user_Activity.findViewById(R.id.user_container);
                    frameLayout.setVisibility(View.GONE);
                }
            }
        }else{
            if (APIS.STRINGS.detail_Activity != null) {
                Fragment fragment = APIS.STRINGS.detail_Activity.getSupportFragmentManager().findFragmentById(R.id.detail_container);
                if (APIS.STRINGS.detail_Activity != null && fragment != null)
                    APIS.STRINGS.detail_Activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                if (APIS.STRINGS.detail_Activity != null) {
                    FrameLayout frameLayout = APIS.STRINGS.detail_Activity.findViewById(R.id.detail_container);
                    frameLayout.setVisibility(View.GONE);
                }
            }
        }
        return true;
    }

    /**
     * Must be called before the view is created, because onCreateView closes the fragment when
     * activity is null.
     */
    public void setCallingActivity(Activity activity) {
        this.activity = activity;
    }
}
