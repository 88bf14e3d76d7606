/*
 * Binds a post's comments into a RecyclerView and handles what a reader does with each comment.
 * The list mixes Comment objects, which use the comment layout, with any other object, which uses
 * the end-of-content cell from cellPosts. Binding a comment fills the name, avatar, time, text,
 * attached image or GIF, badge and smile state. It also wires the actions: smiling and opening a
 * profile go through APIS calls whose callbacks redraw the cell or start UserActivity, and a tap
 * on the row or the text hands the comment to the answerOnComment callback. A long press opens a
 * delete or report dialog, and both paths remove the comment from the shared list and notify the
 * adapter.
 */
package com.torrarix.witze.app.Cells;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.HelperClasses.Ext;

import com.torrarix.witze.app.Models.Comment;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.R;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.ArrayList;

public class cellComments extends RecyclerView.Adapter {
    private final Context context;
    private final Posts post;
    /**
     * Stored as given, not copied, so removals made here also change the caller's list.
     */
    private final ArrayList<Object> comments;
    Integer cur_user;
    /**
     * Id of the comment to highlight. Each bind calls equals on it, so it has to be non-null
     * whenever a comment is bound.
     */
    Integer focusFirst;
    /**
     * selectedComment is told which comment was deleted, and reactToComment receives a comment
     * when its row or text is tapped.
     */
    public final ReturnInterfaces.selectComment selectedComment;
    public final ReturnInterfaces.answerOnComment reactToComment;


    public cellComments(Posts post, Context mContext, ArrayList<Object> itemList, Integer focusFirst, ReturnInterfaces.selectComment selectedComment, ReturnInterfaces.answerOnComment reactToComment) {
        this.context = mContext;
        this.post = post;
        this.comments = itemList;
        if (mContext != null) {
            cur_user = APIS.USER_DEFAULTS.getInt("currentUser", mContext);
        }
        this.focusFirst = focusFirst;
        this.selectedComment = selectedComment;
        this.reactToComment = reactToComment;
    }

    @Override
    public int getItemViewType(int position) {
        // This is an exact class match, so a subclass of Comment would get type 1 and the
        // end-of-content cell.
        if (comments.get(position).getClass() == Comment.class) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_comments, parent, false);
            return new cellComments.CommentCellView(view);
        } else {
            View view = inflater.inflate(R.layout.cell_end_of_content, parent, false);
            // Any non-Comment entry reuses the end-of-content holder that cellPosts defines.
            return new cellPosts.CellsEndedView(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Non-Comment entries get no binding here.
        if (comments.get(position).getClass().equals(Comment.class)) {
            Comment comment = ((Comment) comments.get(position));
            CommentCellView commentCellView = ((CommentCellView) holder);

            //<editor-fold desc="User Information">
            if (comment.user == null) {
                return;
            } else if (comment.user.ttl == null && comment.user.nm != null) {
                commentCellView.cell_comment_name_tv.setTextColor(context.getResources().getColor(R.color.white));
                commentCellView.cell_comment_name_tv.setText(comment.user.nm);
            } else {
                commentCellView.cell_comment_name_tv.setTextColor(context.getResources().getColor(R.color.white));
                if (comment.user != null && comment.user.nm != null) {
                    commentCellView.cell_comment_name_tv.setText(comment.user.nm);
                }
            }
            // The avatar address is built from filesUrl, the uid and the url value. When url is
            // null or 0, any pending Picasso load into this recycled view is cancelled first, so a
            // late response cannot replace the placeholder.
            if (comment.user != null && comment.user.url != null && comment.user.url != 0) {
                String userImgUrl = APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + comment.user.uid + "_" + comment.user.url;
                Picasso.with(context).load(userImgUrl).placeholder(R.drawable.placeholder_icon).fit().into(commentCellView.cell_comments_profile_iv);
            } else {
                Picasso.with(context).cancelRequest(commentCellView.cell_comments_profile_iv);
                commentCellView.cell_comments_profile_iv.setImageResource(R.drawable.placeholder_icon);
            }
            //</editor-fold>

            //<editor-fold desc="Comment Content">
            String myTime = Ext.translateTime(comment.tm, context);
            commentCellView.cell_comment_timestamp_tv.setText(myTime);
            if (comment.url != null) {
                // The Target is kept on the holder because Picasso holds targets only weakly. A
                // local variable alone could be collected before the bitmap arrives.
                commentCellView.sharedImageTarget = new com.squareup.picasso.Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        roundedBitmapDrawable.setCircular(false);
                        roundedBitmapDrawable.setCornerRadius(8.0f);
                        commentCellView.cell_comment_shared_image_iv.setImageBitmap(bitmap);
                        commentCellView.cell_comment_shared_image_iv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                // Only the comment id goes into this image address; url decides whether to load at
                // all.
                Picasso.with(context).load(APIS.STRINGS.filesUrl + "/file/Kommentarbilder/_" + comment.id).into(commentCellView.sharedImageTarget);
            }
            if (comment.gUrl != null) {
                // gUrl is turned into a full address by APIS.EXT.rebuildGifURL and played as an
                // animated GIF by Glide in the same image view.
                String url = APIS.EXT.rebuildGifURL(comment.gUrl);
                Glide.with(context).asGif().load(url).into(commentCellView.cell_comment_shared_image_iv);
                commentCellView.cell_comment_shared_image_iv.setVisibility(View.VISIBLE);
            }
            if (comment.txt != null) {
                commentCellView.cell_comment_text_tv.setTextColor(context.getResources().getColor(R.color.white));
                commentCellView.cell_comment_text_tv.setText(comment.txt);
                // The image view is hidden only for a text-only comment. With an image or GIF set,
                // it stays visible for the load.
                if (comment.gUrl == null && comment.url == null) {
                    commentCellView.cell_comment_shared_image_iv.setVisibility(View.GONE);
                }
            }
            // The comment whose id equals focusFirst gets a gray background and all others black.
            // For example, focusFirst 42 highlights only the comment with id 42.
            if (!focusFirst.equals(comment.id)) {
                commentCellView.itemView.setBackgroundColor(context.getResources().getColor(R.color.black));
            } else {
                commentCellView.itemView.setBackgroundColor(context.getResources().getColor(R.color.systemGray));
            }
            //</editor-fold>

            //<editor-fold desc="Moderator Content">
            if (comment.user != null && comment.user.mod != null) {
                commentCellView.cell_comment_name_tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            // Only mention links are enabled. setAutoLinkText replaces the text set above with the
            // same txt, or with an empty string when txt is null.
            commentCellView.cell_comment_text_tv.addAutoLinkMode(AutoLinkMode.MODE_MENTION);
            String saveText = comment.txt != null ? comment.txt : "";
            commentCellView.cell_comment_text_tv.setAutoLinkText(saveText);
            commentCellView.cell_comment_text_tv.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
                // The match is trimmed and lower-cased before the leading @ is dropped, so "@Name
                // " looks up "name" through getUserByName.
                matchedText = matchedText.trim().toLowerCase();
                if (matchedText.startsWith("@")) {
                    String name = matchedText.substring(1);
                    APIS.USERS.getUserByName(this.context, name, selectedUser -> {
                        // A mention of yourself, or of a user with hid set, opens nothing, the
                        // same rule showProfile applies.
                        if (cur_user.equals(selectedUser.uid) || selectedUser.hid) {
                            return;
                        }
                        Intent userProfileIntent = new Intent(context, UserActivity.class);
                        userProfileIntent.putExtra("user", selectedUser);
                        context.startActivity(userProfileIntent);
                    });
                }
            });
            //</editor-fold>

            //<editor-fold desc="Cell Layout">
            if (comment.user.ttl != null || comment.user.mod != null) {
                commentCellView.cell_comment_premium_badge_iv.setVisibility(View.VISIBLE);
            } else {
                commentCellView.cell_comment_premium_badge_iv.setVisibility(View.GONE);
            }
            //</editor-fold>

            //<editor-fold desc="LongClick Listener">
            //Long click listener
            commentCellView.itemView.setLongClickable(true);
            commentCellView.itemView.setOnLongClickListener(view -> {
                // The long click listeners read the holder's current adapter position.
                int currentPosition = commentCellView.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    // Returning true consumes the long press, so the view's click listener does
                    // not also fire for it.
                    return true;
                }
                showOptions((Comment) (comments.get(currentPosition)), currentPosition);
                return true;
            });
            // The text view gets the same long-press and tap handling as the row, so both areas
            // act alike.
            commentCellView.cell_comment_text_tv.setLongClickable(true);
            commentCellView.cell_comment_text_tv.setOnLongClickListener(view -> {
                int currentPosition = commentCellView.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return true;
                }
                showOptions((Comment) (comments.get(currentPosition)), currentPosition);
                return true;
            });
            //</editor-fold>

            //<editor-fold desc="SmileButtons">
            commentCellView.cell_comment_smile.setOnClickListener(smileBTN -> {
                // The animation starts at once. The icon and counter change only later, in the
                // callback from updateCommentSmiles.
                commentCellView.cell_comment_smile.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bttn_anim));
                smiled((Comment) comments.get(position), commentCellView);
            });
            //</editor-fold>

            //<editor-fold desc="SelectProfile">
            commentCellView.cell_comment_name_tv.setOnClickListener(view -> {
                // The profile opens only when the name text is tapped, not the avatar.
                showProfile((Comment) comments.get(position));
            });
            //</editor-fold>

            //<editor-fold desc="AnswerComment">
            commentCellView.itemView.setOnClickListener(view -> {
                // The comment object captured at bind time is handed over directly, not looked up
                // by position.
                reactToComment.answerOnComment(comment);
            });
            commentCellView.cell_comment_text_tv.setOnClickListener(view -> {
                reactToComment.answerOnComment(comment);
            });
            //</editor-fold>

            updateSmiles(comment, commentCellView);
        }
    }
    /**
     * The counter shows the number of entries in smil, so three entries show "3". When smil is
     * null or empty the counter is hidden, even though updateSmiles has just set its text from
     * smi.
     */
    private void checkCounter(Comment curPost, CommentCellView cell) {
        if (curPost.smil != null && curPost.smil.size() > 0) {
            int count = (int) curPost.smil.size();
            cell.cell_comment_counter_tv.setText(Integer.toString(count));
            cell.cell_comment_counter_tv.setVisibility(View.VISIBLE);
            cell.cell_comment_counter_tv.setVisibility(View.VISIBLE);
        } else {
            cell.cell_comment_counter_tv.setVisibility(View.GONE);
        }
    }

    private void showProfile(Comment clickedComment) {
        // Returns at once while APIS.STRINGS.isTesting is set. Otherwise UserActivity starts only
        // in getUser's success callback; the second callback ignores its result.
        if (APIS.STRINGS.isTesting) {
            return;
        }
        // No profile opens for your own comment or for a hidden user. The profile fetched
        // afterwards is the one for the commenter's uid.
        if (cur_user.equals(clickedComment.user.uid) || clickedComment.user.hid) {
            return;
        }
        Intent userProfileIntent = new Intent(context, UserActivity.class);
        APIS.USERS.getUser(context, clickedComment.user.uid, user -> {
            userProfileIntent.putExtra("user", user);
            context.startActivity(userProfileIntent);
        }, user -> {
        });
    }

    /**
     * Copies smi and smil from the returned comment onto the local object, so later binds of this
     * entry show the new state, then redraws the cell that was passed in.
     */
    private void smiled(Comment selectedComment, CommentCellView cell) {
        APIS.COMMENTS.updateCommentSmiles(context, selectedComment, smiledComment -> {
            selectedComment.smi = smiledComment.smi;
            selectedComment.smil = smiledComment.smil;
            updateSmiles(selectedComment, cell);
        });
    }

    private void updateSmiles(Comment currentComment, CommentCellView cell) {
        // Drawing stops when the context is missing, is not an Activity, or its Activity is
        // finishing, so no Glide load starts for an Activity that is going away.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Smiled means smil has a key equal to the current user id as a string, for example "17"
        // for user 17. That case draws the smiled icon tinted with app_main_color; otherwise the
        // empty icon is tinted white.
        if (currentComment.smil != null && currentComment.smil.containsKey(cur_user.toString())) {
            Glide.with(context).load(R.drawable.smiled_icon).into(cell.cell_comment_smile);
            cell.cell_comment_smile.setColorFilter(ContextCompat.getColor(context, R.color.app_main_color), PorterDuff.Mode.SRC_IN);
        } else {
            Glide.with(context).load(R.drawable.no_smile_icon).into(cell.cell_comment_smile);
            cell.cell_comment_smile.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        }
        // smi has to be non-null here. checkCounter then overwrites this text or hides the view.
        cell.cell_comment_counter_tv.setText(currentComment.smi.toString());
        checkCounter(currentComment, cell);
    }

    /**
     * There are three outcomes. User id 0 gets no dialog. The comment's own author, or a user
     * whose "mod" flag is set in user defaults, gets a delete confirmation. Anyone else gets a
     * report dialog whose positive button opens a second dialog asking for a reason.
     */
    public void showOptions(Comment selectedComment, Integer position) {
        if (cur_user.equals(0)) {
            return;
        } else if (selectedComment.uid.equals(cur_user) || APIS.USER_DEFAULTS.getBool("mod", context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.remove_com));
            builder.setMessage(context.getString(R.string.confirm_remove_comment));
            builder.setPositiveButton(R.string.remove_com, (dialogInterface, i) -> removeComment(selectedComment, position));
            builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The message puts the commenter's nm in front of the report_user string.
            builder.setTitle(R.string.report_action).setMessage(MessageFormat.format("{0} {1}", selectedComment.user.nm, context.getString(R.string.report_user))).setPositiveButton(R.string.report_action, (addReport, id) -> {
                final EditText textField = new EditText(context);
                textField.setHint(R.string.add_reason_for_report);
                textField.setInputType(InputType.TYPE_CLASS_TEXT);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle(context.getString(R.string.ask_reason_report) + " " + selectedComment.user.nm + " " + context.getString(R.string.ask_reason_report2)).setView(textField).setPositiveButton(R.string.report_action, (dialog, id12) -> {
                    // A reason under 4 characters returns without reporting. The dialog still
                    // closes, because AlertDialog buttons dismiss it by default.
                    if (textField.length() < 4) {
                        return;
                    }
                    reportCommentToAdmins(textField.getText().toString().trim(), selectedComment, position);
                    dialog.dismiss();
                }).setNegativeButton(R.string.cancel, (dialog, id1) -> {
                    dialog.cancel();
                });
                builder1.show();
            }).setNegativeButton(R.string.cancel, (dialog, id) -> {
                dialog.cancel();
            });
            builder.show();
        }
    }

    private void removeComment(Comment selectedComment, Integer position) {
        // The request receives only the comment, so the post reference travels on it.
        selectedComment.post = post;
        APIS.COMMENTS.removeComment(selectedComment, () -> {
            // The entry is removed by object, and then notifyItemRemoved uses the index it had
            // in the list right before removal.
            int index = comments.indexOf(selectedComment);
            comments.remove(selectedComment);
            // This calls the selectedComment field, not this method's parameter of the same name,
            // to tell the caller which comment was removed.
            this.selectedComment.selectComment(selectedComment);
            if (index >= 0) {
                notifyItemRemoved(index);
            }
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(context.getString(R.string.comment_deleted)).show();
        });
    }

    private void reportCommentToAdmins(String comment, Comment selectedComment, Integer position) {
        // The comment is removed from the list right below, without waiting for this callback. The
        // success alert shows whenever the report call answers.
        APIS.PROBLEMS_API.reportComment(context, selectedComment, comment, user_response -> {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(selectedComment.user.nm + context.getString(R.string.done_reporting)).show();
        });
        // remove by index, not by the boxed value
        int index = comments.indexOf(selectedComment);
        if (index >= 0) {
            comments.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    /**
     * Holds the views of one comment cell, plus the Picasso Target of its shared-image load so
     * that load is not dropped.
     */
    public static class CommentCellView extends RecyclerView.ViewHolder {

        public final ImageView cell_comment_shared_image_iv;
        public final TextView cell_comment_timestamp_tv;
        public final AutoLinkTextView cell_comment_text_tv;
        public final ImageView cell_comment_smile;
        public final TextView cell_comment_counter_tv;
        public final TextView cell_comment_name_tv;
        public final ImageView cell_comment_premium_badge_iv;
        public final ImageView cell_comments_profile_iv;
        com.squareup.picasso.Target sharedImageTarget;

        public CommentCellView(View view) {
            super(view);
            this.cell_comment_shared_image_iv = view.findViewById(R.id.cell_comment_img_iv);
            this.cell_comment_timestamp_tv = view.findViewById(R.id.cell_comment_time);
            this.cell_comment_text_tv = view.findViewById(R.id.cell_comment_text_tv);
            this.cell_comment_smile = view.findViewById(R.id.cell_comment_smile_iv);
            this.cell_comment_counter_tv = view.findViewById(R.id.cell_comment_smiles_counter_tv);
            this.cell_comment_name_tv = view.findViewById(R.id.cell_comment_name_tv);
            this.cell_comment_premium_badge_iv = view.findViewById(R.id.cell_comment_premium_badge_iv);
            this.cell_comments_profile_iv = view.findViewById(R.id.cell_comments_profile_iv);
        }
    }
}
