/*
 * Shows one conversation between the signed-in user and a partner passed in the launching Intent.
 * onCreate reads the partner, loads recent messages from the server, wires the input bar and list,
 * and applies a stored wallpaper. Loaded messages, with timestamp separators, fill messageList,
 * which the cellMessages adapter displays. Sending a message pushes a notification, uploads it,
 * appends it locally and updates the shared APIS.STRINGS.currentInbox preview. The chosen
 * wallpaper lives in user defaults under "wallpaperName" and is reread by setWallpaper.
 */
package com.torrarix.witze.app.Chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellMessages;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Models.Inbox;
import com.torrarix.witze.app.Models.Messages;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class ChattingActivity extends AppCompatActivity {

    ImageView custom_textinput_send_gif_bttn, send_iv, back_iv, options_iv, background_iv, chatting_profile_iv, chatting_premium_iv;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    Integer cur_user;
    User partnerUser;
    cellMessages cellMessages;
    TextView message_tv, name_tv;

    /**
     * Mixed list read by the adapter: Messages objects plus separator entries, which are the tm
     * timestamp values of messages.
     */
    ArrayList<Object> messageList = new ArrayList<>();

    Boolean loading = false, tpying = false;
    /**
     * Created on the UI thread, so every postDelayed runnable below runs there and may touch
     * views.
     */
    Handler handler = new Handler();
    Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);

        // setBasics starts getChat, whose callback uses cellMessages; setRecyclerView only assigns
        // it after setBasics returns, so that callback must run after onCreate ends.
        setBasics();
        // setBasics has already called finish() and shown an error, so no listeners or list are
        // set up.
        if (partnerUser == null) {
            return;
        }
        setupOnChangeListener();
        setRecyclerView();
        setWallpaper();
    }

    private void setBasics() {
        picasso = PicassoTrustAll.getInstance(this);
        APIS.USER_DEFAULTS.setActivity(this);
        cur_user = APIS.USER_DEFAULTS.getInt("currentUser", this);

        Intent intent = getIntent();
        partnerUser = intent.getParcelableExtra("user");
        if (partnerUser == null) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getResources().getString(R.string.err_something_went_wrong))
                    .show();
            finish();
            return;
        }
        // Opened from elsewhere than the inbox: share_chat keeps the preview of this chat here.
        if (APIS.STRINGS.currentInbox == null || !partnerUser.uid.equals(APIS.STRINGS.currentInbox.user.uid)) {
            APIS.STRINGS.currentInbox = new Inbox();
            APIS.STRINGS.currentInbox.user = partnerUser;
        }

        ConstraintLayout chat_text_input = findViewById(R.id.chat_text_input);
        message_tv = chat_text_input.findViewById(R.id.textinput_text);
        send_iv = chat_text_input.findViewById(R.id.custom_textinput_send_bttn);
        custom_textinput_send_gif_bttn = chat_text_input.findViewById(R.id.custom_textinput_send_gif_bttn);
        custom_textinput_send_gif_bttn.setVisibility(View.GONE);
        send_iv.setColorFilter(ContextCompat.getColor(this, R.color.white));

        recyclerView = findViewById(R.id.chatting_recycler_view);
        back_iv = findViewById(R.id.chatting_back_iv);
        name_tv = findViewById(R.id.chatting_name_tv);
        options_iv = findViewById(R.id.chatting_settings_bttn);
        progressBar = findViewById(R.id.chatting_progressbar);
        background_iv = findViewById(R.id.chatting_background_iv);
        chatting_profile_iv = findViewById(R.id.chatting_profile_iv);
        chatting_premium_iv = findViewById(R.id.chatting_premium_iv);

        name_tv.setText(partnerUser.nm);
        if (partnerUser.url == null) {
            chatting_profile_iv.setImageResource(R.drawable.placeholder_icon);
        } else {
            // Example: uid 42 with url "a.jpg" loads filesUrl + "/file/Profilbilder/_42_a.jpg".
            picasso.load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + partnerUser.uid + "_" + partnerUser.url)
                    .placeholder(R.drawable.placeholder_icon)
                    .fit().into(chatting_profile_iv);
        }
        // A non-null ttl shows the premium badge; null hides it.
        if (partnerUser.ttl != null) {
            chatting_premium_iv.setVisibility(View.VISIBLE);
        } else {
            chatting_premium_iv.setVisibility(View.GONE);
        }

        getChat();
        setOnClick();
    }

    private void setOnClick() {
        back_iv.setOnClickListener(
                view -> finish());

        send_iv.setOnClickListener(
                view -> {
                    send_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                    sendBttnTapped();
                });
        // Dims the send button until the text watcher first sets alpha 0.45 or 1.0; sendBttnTapped
        // ignores empty text anyway.
        send_iv.setAlpha(0.6f);

        options_iv.setOnClickListener(
                view -> {
                    options_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                    showBackgroundSettings();
                });
        // The options button is hidden right after getting its listener, so the background dialog
        // cannot be opened from it.
        options_iv.setVisibility(View.GONE);
    }

    private void getChat() {

        if (!APIS.EXT.checkInternetConnection(this)) {
            progressBar.setVisibility(View.GONE);
            return;
        }

        // A stored user id of 0 counts as no signed-in user, and a partner without uid gives no
        // chat path, so the screen closes.
        if (cur_user.equals(0) || partnerUser.uid == null) {
            finish();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        APIS.MESSAGES.getRecentMessages(this, cur_user, partnerUser.uid, (messages) -> {

            // Insert timestamp separators at the start and after every few messages
            for (Messages message : messages) {
                messageList.add(message);
                if (messageList.size() == 1) {
                    messageList.add(0, message.tm);
                }
                if (messageList.size() % 5 == 0) {
                    messageList.add(messageList.size() - 1, message.tm);
                }
            }
            // Keeps the list from ending on a separator, so the last row is always a message.
            if (messageList.size() > 0 && !(messageList.get(messageList.size() - 1) instanceof Messages)) {
                messageList.remove(messageList.size() - 1);
            }

            progressBar.setVisibility(View.GONE);
            // Clears loading half a second after the data arrives.
            handler.postDelayed(() -> loading = false, 500);

            // Drop the oldest message once the chat exceeds the load limit
            if (messageList.size() > APIS.STRINGS.messages_load_scale) {
                Messages message = null;
                // Index 0 is normally the leading separator, so the oldest message is usually
                // found at index 1.
                if (messageList.get(0) instanceof Messages) {
                    message = (Messages) messageList.get(0);
                } else if (messageList.get(1) instanceof Messages) {
                    message = (Messages) messageList.get(1);
                }

                if (message != null) {
                    // Only one message is dropped per load. It is removed locally and its node,
                    // keyed by message id, is deleted from the chat channel on the server.
                    messageList.remove(message);
                    APIS.REFERENCES.databaseChatChannel(cur_user, partnerUser.uid)
                            .child(String.valueOf(message.id))
                            .removeValue();
                }
            }

            cellMessages.notifyDataSetChanged();
            // Scrolls after a short delay so the adapter can lay out the new rows first.
            handler.postDelayed(() -> recyclerView.scrollToPosition(messageList.size() - 1), 50);
            // Deletes the unread entry for this partner under the current user, since the chat has
            // now been viewed.
            APIS.REFERENCES.refsUnread.child(cur_user.toString())
                    .child(partnerUser.uid.toString())
                    .removeValue();
            handler.postDelayed(() -> progressBar.setVisibility(View.GONE), 400);
        });
    }

    private void sendBttnTapped() {
        String msg = message_tv.getText().toString();
        if (!TextUtils.isEmpty(msg)) {
            // The send button stays disabled until the text watcher sees new non-empty text;
            // setText(null) triggers the watcher with empty text.
            send_iv.setEnabled(false);
            message_tv.setText(null);

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("txt", msg);

            share_chat(hashMap);
            recyclerView.scrollToPosition(messageList.size() - 1);
        }
    }

    private void showBackgroundSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_background));
        // The delete option is offered only when a wallpaper name is stored.
        if (APIS.USER_DEFAULTS.getString("wallpaperName", this) != null) {
            builder.setPositiveButton(getString(R.string.select_background), (dialog, which) -> {
                pickImageFromGallery();
            });
            builder.setNegativeButton(getString(R.string.delete_background), (dialog, which) -> {
                // Storing null makes setWallpaper clear the background bitmap.
                APIS.USER_DEFAULTS.setString("wallpaperName", null, this);
                setWallpaper();
            });
        } else {
            builder.setPositiveButton(getString(R.string.select_background), (dialog, which) -> {
                pickImageFromGallery();
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the value onActivityResult matches to handle the picked image.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data is handled under request code 1; the picked content URI string
        // becomes the stored wallpaper name.
        if (requestCode == 1 && data != null) {
            Uri selectedImage = data.getData();
            APIS.USER_DEFAULTS.setString("wallpaperName", String.valueOf(selectedImage), this);

            background_iv.setImageURI(Uri.parse(String.valueOf(selectedImage)));
            background_iv.invalidate();

            // Reads the bitmap from what setImageURI just loaded; the cast requires that drawable
            // to be a BitmapDrawable.
            BitmapDrawable drawable = (BitmapDrawable) background_iv.getDrawable();
            Bitmap bitmap = drawable.getBitmap();

            APIS.EXT.setupChatBackground(this, bitmap);
            // Reloads the background from the stored name, replacing what setImageURI displayed.
            setWallpaper();
        }

    }

    private void share_chat(HashMap<String, Object> hashMap) {
        // Without a signed-in user nothing is sent or added.
        if (cur_user.equals(0))
            return;

        // Seconds since the epoch; for example 12,345,678 ms becomes 12,345.
        Long timestamp = System.currentTimeMillis() / 1000;

        String message = (String) hashMap.get("txt");

        hashMap.put("frm", cur_user);
        hashMap.put("tm", timestamp);
        hashMap.put("txt", message);

        // The push text is the image label when the map has a "url" key and the message text
        // otherwise; sendBttnTapped only ever sets "txt".
        String content = hashMap.containsKey("url") ? getResources().getString(R.string.cell_inbox_img) : (String) hashMap.get("txt");
        APIS.UPLOAD.generatePush(this, partnerUser.uid, "message", content, null, null, null, null);
        APIS.UPLOAD.uploadNewMessage(cur_user, partnerUser.uid, hashMap, this);

        // Local copy appended at once so the sender sees the message without waiting for a reload.
        Messages data = new Messages();
        data.txt = message;
        data.frm = cur_user;
        data.tm = timestamp;

        // Updates the shared inbox preview that setBasics ensured belongs to this partner.
        // hasInboxChanged marks it as modified.
        APIS.STRINGS.currentInbox.frm = cur_user;
        APIS.STRINGS.currentInbox.tm = timestamp;
        APIS.STRINGS.currentInbox.rd = null;
        APIS.STRINGS.currentInbox.sha = null;
        APIS.STRINGS.currentInbox.to = partnerUser.uid;
        APIS.STRINGS.currentInbox.txt = message;
        APIS.STRINGS.hasInboxChanged = true;

        messageList.add(messageList.size(), data);
        // Delayed refresh; the message is already in the list, so a scroll before it may not reach
        // the new row.
        handler.postDelayed(() -> cellMessages.notifyDataSetChanged(), 200);
    }

    private void setupOnChangeListener() {
        message_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a signed-in user the send button keeps its state from setOnClick.
                if (cur_user == 0) {
                    return;
                }

                if (!TextUtils.isEmpty(message_tv.getText().toString())) {
                    send_iv.setAlpha(1.0f);
                    send_iv.setEnabled(true);
                } else {
                    send_iv.setAlpha(0.45f);
                    send_iv.setEnabled(false);
                }

                // Keeps the newest message in view while typing, e.g. when the keyboard shrinks
                // the list.
                recyclerView.scrollToPosition(messageList.size() - 1);
            }
        });
    }

    private void setWallpaper() {
        String wallpaperName = APIS.USER_DEFAULTS.getString("wallpaperName", this);
        if (wallpaperName == null) {
            background_iv.setImageBitmap(null);
        } else {
            setWallpaper(wallpaperName);
        }
    }

    private void setWallpaper(String wallpaperName) {
        try {
            // Treats the stored name as a directory and reads "profile.jpg" inside it.
            File file = new File(wallpaperName, "profile.jpg");
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            background_iv.setImageBitmap(bitmap);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setTyping() {
        if (tpying) {

        }
    }

    private void setRecyclerView() {
        // Fixed size lets RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The item click callback is empty, so taps on messages do nothing.
        cellMessages = new cellMessages(this, messageList, item -> {
        });
        recyclerView.setAdapter(cellMessages);
        cellMessages.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard on any touch while a view has focus; the event is still
        // dispatched normally afterwards.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

}
