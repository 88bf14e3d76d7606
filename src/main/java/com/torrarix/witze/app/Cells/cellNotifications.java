/*
 * Shows a mixed list as RecyclerView rows: entries whose runtime class is exactly Notifications
 * get a notification row, and any other entry gets an end-of-content row. For each notification,
 * onBindViewHolder fills in the sender's name and avatar, a description chosen from the type
 * string that APIS.EXT.getNotificationString returns, a relative time, a premium badge and a
 * background that depends on rd. Tapping the name or avatar goes through showProfile, which
 * fetches the full user before it opens UserActivity. Tapping the row passes the notification to
 * the selectNotif callback.
 */
package com.torrarix.witze.app.Cells;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.HelperClasses.Ext;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Models.Notifications;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.R;

import java.text.MessageFormat;
import java.util.List;

public class cellNotifications extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, and may hold non-Notifications entries; the same index drives
     * the view type, the binding and the click lookups.
     */
    private final List<Object> notifications;
    private final Context context;
    private final ReturnInterfaces.selectNotif selectedCell;

    /**
     * Shared by every bind; each notification bind sets it before reading it, so no earlier row's
     * URL carries over.
     */
    String url = "";
    String description = "";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter; it runs
     * the delayed background reset after a row tap.
     */
    Handler postDelayed = new Handler();

    public cellNotifications(Context context, List<Object> notifications, ReturnInterfaces.selectNotif selectedCell) {
        this.context = context;
        this.selectedCell = selectedCell;
        this.notifications = notifications;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares exact classes, so a subclass of Notifications also gets type 1; 0 selects the
        // notification layout and 1 the end-of-content layout.
        return (notifications.get(position).getClass() == Notifications.class) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_notifications, parent, false);
            return new NotificationCellView(view);
        } else {
            View view = inflater.inflate(R.layout.cell_end_of_content, parent, false);
            // Reuses the end-of-content holder from cellPosts, so both adapters share that row
            // type.
            return new cellPosts.CellsEndedView(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = notifications.get(position);
        // Binds nothing for other entries; the end-of-content layout is shown as inflated.
        if (obj.getClass() == Notifications.class) {
            Notifications notification = (Notifications) obj;
            NotificationCellView notificationCellView = (NotificationCellView) holder;
            notificationCellView.cell_noti_name_tv.setText(notification.user.nm);

            if (notification.user.ttl == null) {
                notificationCellView.cell_noti_name_tv.setText(notification.user.nm);
                notificationCellView.cell_noti_name_tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                notificationCellView.cell_noti_name_tv.setTextColor(context.getResources().getColor(R.color.white));
                notificationCellView.cell_noti_name_tv.setText(notification.user.nm);
            }

            // For example, uid 42 and url "a.jpg" give filesUrl + "/file/Profilbilder/_42_a.jpg";
            // a null url leaves an empty string, which the check below turns into the placeholder.
            if (notification.user.url != null)
                url = APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + notification.user.uid + "_" + notification.user.url;
            else
                url = "";

            String type = APIS.EXT.getNotificationString(notification.tp);

            if (notification.user.url == null)
                notificationCellView.cell_noti_profile_iv.setImageResource(R.drawable.placeholder_icon);

            // While the image loads, Picasso shows the placeholder, and fit() scales the image to
            // the view's size.
            if (!url.isEmpty()) {
                PicassoTrustAll.getInstance(context).load(url)
                        .placeholder(R.drawable.placeholder_icon)
                        .fit().into(notificationCellView.cell_noti_profile_iv);
            } else
                notificationCellView.cell_noti_profile_iv.setImageResource(R.drawable.placeholder_icon);

            // A null rd gives systemGray6 and any value gives systemGray4; a row tap later also
            // sets systemGray6.
            if (notification.rd == null)
                notificationCellView.itemView.setBackgroundColor(context.getResources().getColor(R.color.systemGray6));
            else
                notificationCellView.itemView.setBackgroundColor(context.getResources().getColor(R.color.systemGray4));

            // A String switch compares with equals, so a null type would throw a
            // NullPointerException here.
            switch (type) {
                case "follow":
                    description = context.getResources().getString(R.string.cell_notification_follower);
                    break;
                case "comment_Too":
                    description = context.getResources().getString(R.string.commented_aswell);
                    break;
                case "mention":
                    description = context.getResources().getString(R.string.cell_notification_mention_post);
                    break;
                case "mention_Comment":
                    description = context.getResources().getString(R.string.cell_notification_mention_comment);
                    break;
                case "feed":
                    description = context.getResources().getString(R.string.cell_notification_post);
                    break;
                case "smile_Post":
                    // Counts above two show the count minus one, e.g. smi 5 gives "and 4" plus
                    // smiled3; smi 2 shows 2 unchanged; null or lower counts give the single-smile
                    // text. MessageFormat uses locale grouping, so smi 1001 shows "1,000" in an
                    // English locale.
                    if (notification.smi != null && notification.smi > 2)
                        description = MessageFormat.format("{0} {1} {2}", context.getResources().getString(R.string.and), notification.smi - 1, context.getResources().getString(R.string.smiled3));
                    else if (notification.smi != null && notification.smi == 2)
                        description = MessageFormat.format("{0} {1} {2}", context.getResources().getString(R.string.and), notification.smi, context.getResources().getString(R.string.smiled2));
                    else
                        description = MessageFormat.format("{0}", context.getResources().getString(R.string.cell_notification_smile_post));
                    break;
                case "smile_Comment":
                    // Follows the same count scheme as smile_Post, with the comment strings.
                    if (notification.smi != null && notification.smi > 2)
                        description = MessageFormat.format("{0} {1} {2}", context.getResources().getString(R.string.and), notification.smi - 1, context.getResources().getString(R.string.commented3));
                    else if (notification.smi != null && notification.smi == 2)
                        description = MessageFormat.format("{0} {1} {2}", context.getResources().getString(R.string.and), notification.smi, context.getResources().getString(R.string.cell_notifications_comment_smiles));
                    else
                        description = MessageFormat.format("{0}", context.getResources().getString(R.string.notification_cell_comment_smile));
                    break;
                case "comment":
                    description = context.getResources().getString(R.string.cell_notification_comment);
                    break;
                case "removed_Post":
                    description = context.getResources().getString(R.string.cell_notification_removed_post);
                    break;
                case "boostedPost":
                    description = " hat deinem Beitrag einen Boost gegeben";
                    description = context.getResources().getString(R.string.cell_notification_post);
                    break;
            }

            notificationCellView.cell_noti_description_tv.setText(description);

            // Passes the raw tm value and the context to Ext.translateTime, and shows the string
            // it returns.
            String time = Ext.translateTime(notification.tm, context);
            notificationCellView.cell_noti_time_tv.setText(time);

            // The name colour is white either way, so ttl is shown only through this badge.
            if (notification.user.ttl != null)
                notificationCellView.cell_notification_premium_badge_iv.setVisibility(View.VISIBLE);
            else
                notificationCellView.cell_notification_premium_badge_iv.setVisibility(View.GONE);

            // Each listener looks up the entry by the position captured at bind time, not by the
            // holder's current position.
            notificationCellView.cell_noti_name_tv.setOnClickListener(v -> {
                showProfile(((Notifications) notifications.get(position)).user);
            });

            notificationCellView.cell_noti_profile_iv.setOnClickListener(v -> {
                showProfile(((Notifications) notifications.get(position)).user);
            });

            notificationCellView.itemView.setOnClickListener(v -> {
                // Calls the callback at once and sets the row to systemGray6 after 1000 ms.
                postDelayed.postDelayed(() -> notificationCellView.itemView.setBackgroundColor(context.getResources().getColor(R.color.systemGray6)), 1000);
                selectedCell.selectNotif((Notifications) notifications.get(position));
            });
        }
    }

    /**
     * Opens nothing when the user is the one stored as "currentUser" or when hid is true. The
     * intent starts only after the fetch succeeds, carrying the fetched user as the "user" extra;
     * a failed fetch is ignored.
     */
    private void showProfile(User user) {
        if (!APIS.USER_DEFAULTS.getInt("currentUser", context).equals(user.uid) && !user.hid) {
            Intent intent = new Intent(context, UserActivity.class);

            APIS.USERS.getUser(context, user.uid, _user -> {
                intent.putExtra("user", _user);
                context.startActivity(intent);
            }, error -> {});
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the end-of-content entries, not just notifications.
        return notifications.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout each time.
     */
    static class NotificationCellView extends RecyclerView.ViewHolder {
        public final ImageView cell_noti_profile_iv;
        public final TextView cell_noti_name_tv;
        public final TextView cell_noti_description_tv;
        public final TextView cell_noti_time_tv;
        public final ImageView cell_notification_premium_badge_iv;

        public NotificationCellView(View itemView) {
            super(itemView);
            cell_noti_profile_iv = itemView.findViewById(R.id.cell_notification_profile_iv);
            cell_noti_name_tv = itemView.findViewById(R.id.cell_notification_name_tv);
            cell_noti_description_tv = itemView.findViewById(R.id.cell_notification_text_tv);
            cell_noti_time_tv = itemView.findViewById(R.id.cell_notification_time_tv);
            cell_notification_premium_badge_iv = itemView.findViewById(R.id.cell_notification_premium_badge_iv);
        }
    }

}
