package com.torrarix.witze.app.Cells;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Chat.ChattingActivity;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Models.Inbox;
import com.torrarix.witze.app.R;

import java.text.MessageFormat;
import java.util.List;

public class cellInboxes extends RecyclerView.Adapter<cellInboxes.InboxCellView> {


    private final Context context;
    private final List<Inbox> inboxes;

    Integer cur_user;

    private Boolean typing = false;


    public cellInboxes(Context context, List<Inbox> messages) {
        this.context = context;
        this.inboxes = messages;
         cur_user = APIS.USER_DEFAULTS.getInt("currentUser", context);

    }



    @NonNull
    @Override
    public InboxCellView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cell_inbox,parent,false);

        return new cellInboxes.InboxCellView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InboxCellView holder, int position) {
        Inbox inbox = inboxes.get(position);
        holder.cell_inbox_name_tv.setText(inbox.user.nm);

        holder.cell_inbox_message_tv.setTypeface(Typeface.create(holder.cell_inbox_message_tv.getTypeface(), Typeface.NORMAL));
        holder.cell_inbox_unseen_iv.setBackground(null);


        if(inbox.user.url != null) {
            PicassoTrustAll.getInstance(context).load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_"+ inbox.user.uid + "_" + inbox.user.url).placeholder(R.drawable.placeholder_icon).fit().into(holder.cell_inbox_profile_iv);

        }

        String time = DateUtils.getRelativeTimeSpanString(inbox.tm *1000).toString();
        holder.cell_inbox_time_tv.setText(time);


        if(inbox.user.url == null){
            PicassoTrustAll.getInstance(context).cancelRequest(holder.cell_inbox_profile_iv);
            holder.cell_inbox_profile_iv.setImageResource(R.drawable.placeholder_icon);
        }

        if (inbox.user.ttl == null && inbox.user.mod == null) {
            // Normal User
            holder.cell_inbox_name_tv.setTextColor(context.getResources().getColor(R.color.white));
            holder.cell_inbox_premium_badge_iv.setVisibility(View.GONE);

        } else {
            // User with title or moderator
            holder.cell_inbox_name_tv.setTextColor(context.getResources().getColor(R.color.white));
            holder.cell_inbox_premium_badge_iv.setVisibility(View.VISIBLE);


        }
        holder.cell_inbox_name_tv.setText(MessageFormat.format("{0}", inbox.user.nm));


      updateText(inbox,holder);

        holder.itemView.setOnClickListener(v -> {

            Intent intent = new Intent(context, ChattingActivity.class);
            intent.putExtra("user",inbox.user);
            APIS.STRINGS.currentInbox = inbox;
            context.startActivity(intent);

            if (!inbox.frm.equals(cur_user)){
                if (inbox.rd != null){
                    APIS.REFERENCES.databaseInboxChannel(cur_user,inbox.frm).child("rd").removeValue();
                    APIS.REFERENCES.refsUnread.child(cur_user.toString()).child(inbox.frm.toString()).removeValue();

                    int index = inboxes.indexOf(inbox);
                    inboxes.remove(inbox);
                    inbox.rd = null;
                    inboxes.add(index, inbox);
                    holder.cell_inbox_message_tv.setTypeface(null);
                    holder.cell_inbox_unseen_iv.setVisibility(View.INVISIBLE);


                    APIS.USER_DEFAULTS.setInt("unread_chats_count", 0, context);

                   int unread_chats = 0;

                    for (Inbox chat : inboxes){
                        if (chat.rd != null && !chat.frm.equals(cur_user)){
                            unread_chats++;
                            APIS.USER_DEFAULTS.setInt("unread_chats_count", unread_chats, context);
                        }
                    }

                    notifyDataSetChanged();

                }

            }

        });

    }

    private void updateMessage(Boolean changedChild, InboxCellView holder, Inbox inbox) {
        if (changedChild && typing) {
            holder.cell_inbox_message_tv.setText(context.getString(R.string.typing));
            holder.cell_inbox_message_tv.setTextSize(13);
            holder.cell_inbox_message_tv.setTextColor(context.getResources().getColor(R.color.systemGray));

        } else{
            holder.cell_inbox_message_tv.setTextColor(context.getResources().getColor(R.color.black));
            holder.cell_inbox_message_tv.setTextSize(16);

            updateReadStatus(holder, inbox);
            updateText(inbox,holder);
        }
    }



    private void updateText(Inbox inbox, InboxCellView holder) {

        if (inbox.txt != null && !inbox.txt.isEmpty()) {

            if (inbox.sha != null) {
                // Post shared
                if (inbox.frm.equals(cur_user)) {
                    // We shared it
                    holder.cell_inbox_message_tv.setText(R.string.cell_inbox_shared);
                } else {
                    // partner shared it
                    holder.cell_inbox_message_tv.setText(R.string.cell_inbox_post_received);
                    updateReadStatus(holder, inbox);

                }

            } else {
                // Text message
                if (inbox.frm.equals(cur_user)) {
                    // We wrote last message
                    holder.cell_inbox_message_tv.setText(MessageFormat.format("Du: {0}", inbox.txt));

                } else {
                    // partner wrote last message
                    holder.cell_inbox_message_tv.setText(MessageFormat.format("{0}", inbox.txt));
                    updateReadStatus(holder, inbox);

                }

            }

        } else {
            // No text, just Image

            if (inbox.sha != null) {
                // Image from share (last message)

                if (inbox.frm.equals(cur_user)) {
                    // We shared it
                    holder.cell_inbox_message_tv.setText(R.string.cell_inbox_shared);
                } else {
                    // partner shared it
                    holder.cell_inbox_message_tv.setText(R.string.cell_inbox_post_received);
                    updateReadStatus(holder, inbox);

                }

            } else {
                //Last message was just a photo

                if (inbox.frm.equals(cur_user)) {
                    // We sent photo
                    holder.cell_inbox_message_tv.setText(R.string.cell_inbox_img_shared);

                } else {
                    // partner sent photo
                    holder.cell_inbox_message_tv.setText(R.string.cell_inbox_photo_received);
                    updateReadStatus(holder, inbox);

                }
            }
        }

    }

    private void updateReadStatus(InboxCellView holder, Inbox inbox) {

        holder.cell_inbox_message_tv.setTextSize(12);

        if (inbox.rd == null) {
            holder.cell_inbox_unseen_iv.setImageBitmap(null);
            holder.cell_inbox_unseen_iv.setBackground(null);
            holder.cell_inbox_message_tv.setTypeface(Typeface.create(holder.cell_inbox_message_tv.getTypeface(), Typeface.NORMAL));
        } else {
            if (inbox.frm.equals(cur_user)){
                holder.cell_inbox_message_tv.setTypeface(holder.cell_inbox_message_tv.getTypeface(), Typeface.NORMAL);

            } else {
                // Larger text for unseen message from partner
                holder.cell_inbox_message_tv.setTextSize(15);

            }
            holder.cell_inbox_message_tv.setTextColor(context.getResources().getColor(R.color.white));
            holder.cell_inbox_message_tv.setTypeface(holder.cell_inbox_message_tv.getTypeface(), Typeface.BOLD);
            holder.cell_inbox_unseen_iv.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.red_dot_icon, null));
        }
    }

    private void checkTyping(Inbox inbox, InboxCellView holder) {
    }

    @Override
    public int getItemCount() {
        return inboxes.size();
    }

    public static class InboxCellView extends RecyclerView.ViewHolder{
        public final ImageView cell_inbox_profile_iv;
        public final TextView cell_inbox_message_tv;
        public final ImageView cell_inbox_unseen_iv;
        public final TextView  cell_inbox_name_tv, cell_inbox_time_tv;
        public final ImageView cell_inbox_premium_badge_iv;

        public InboxCellView(@NonNull View itemView) {
            super(itemView);
            cell_inbox_profile_iv = itemView.findViewById(R.id.cell_inbox_profile_iv);
            cell_inbox_message_tv = itemView.findViewById(R.id.cell_inbox_message_tv);
            cell_inbox_unseen_iv = itemView.findViewById(R.id.cell_inbox_unseen_iv);
            cell_inbox_name_tv = itemView.findViewById(R.id.cell_inbox_name_tv);
            cell_inbox_time_tv = itemView.findViewById(R.id.cell_inbox_time_tv);
            cell_inbox_premium_badge_iv = itemView.findViewById(R.id.cell_inbox_premium_badge_iv);
        }
    }
}
