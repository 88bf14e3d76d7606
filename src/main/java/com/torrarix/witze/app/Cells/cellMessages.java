package com.torrarix.witze.app.Cells;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Discover.DetailAct;
import com.torrarix.witze.app.HelperClasses.Ext;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Models.Messages;
import com.torrarix.witze.app.R;

import java.text.MessageFormat;
import java.util.List;

public class cellMessages extends RecyclerView.Adapter{

    private final Activity context;
    private final List<Object> messages;

    ReturnInterfaces.selectUser selectedCell;

    public cellMessages(Activity context, List<Object> messages, ReturnInterfaces.selectUser selectedCell) {
        this.context = context;
        this.messages = messages;
        this.selectedCell = selectedCell;
    }

    // Type 0
    static class MessageSentCellView extends RecyclerView.ViewHolder {
        final TextView chat_message_body;

        public MessageSentCellView(@NonNull View itemView) {
            super(itemView);
            chat_message_body = itemView.findViewById(R.id.cell_message_sent_tv);

        }
    }

    // Type 1
    static class MessageReceivedCellView extends RecyclerView.ViewHolder {
        final TextView message_body;
        ImageView cell_message_received_profile_iv;

        public MessageReceivedCellView(@NonNull View itemView) {
            super(itemView);
            message_body = itemView.findViewById(R.id.cell_message_received_tv);
            cell_message_received_profile_iv = itemView.findViewById(R.id.cell_message_received_profile_iv);

        }
    }

    static class TimestampCell extends RecyclerView.ViewHolder{
        final TextView header_message_time;
        public TimestampCell(@NonNull View itemView) {
            super(itemView);
            header_message_time = itemView.findViewById(R.id.timestamp_cell);


        }
    }

    static class MessagePhotoSentCellView extends RecyclerView.ViewHolder {

    final ImageView my_message_shared_iv;
        final TextView my_message_shared_by_tv;


        public MessagePhotoSentCellView(@NonNull View itemView) {
            super(itemView);
            my_message_shared_iv = itemView.findViewById(R.id.cell_message_photo_sent_iv);
            my_message_shared_by_tv = itemView.findViewById(R.id.cell_message_photo_shared_by_tv);
        }
    }


    static class MessagePhotoReceivedCellView extends RecyclerView.ViewHolder {

        final ImageView partner_message_shared_iv;
        final TextView partner_message_shared_by_tv;


        public MessagePhotoReceivedCellView(@NonNull View itemView) {
            super(itemView);
            partner_message_shared_iv = itemView.findViewById(R.id.cell_message_partner_photo_iv);
            partner_message_shared_by_tv = itemView.findViewById(R.id.cell_partner_message_shared_by_tv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Integer cur_user = APIS.USER_DEFAULTS.getInt("currentUser", context);


        if (messages.get(position) instanceof Messages){
            Messages msg =  (Messages) messages.get(position);
            if (msg.sha == null && msg.gUrl == null){
                return msg.frm.equals(cur_user) ? 0 : 1;

            } else {
                return msg.frm.equals(cur_user) ? 2 : 3;


            }
        } else {
            return 4;
        }


    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if(viewType == 0){
            View view = inflater.inflate(R.layout.cell_message_sent,parent,false);
            return new cellMessages.MessageSentCellView(view);
        } else if (viewType == 1){
            View view = inflater.inflate(R.layout.cell_message_received,parent,false);
            return new cellMessages.MessageReceivedCellView(view);

        } else if (viewType == 2){
            View view = inflater.inflate(R.layout.cell_photo_sent,parent,false);
            return new cellMessages.MessagePhotoSentCellView(view);

        } else if (viewType == 3){
            View view = inflater.inflate(R.layout.cell_photo_received,parent,false);
            return new cellMessages.MessagePhotoReceivedCellView(view);

        }
        else {
            View view = inflater.inflate(R.layout.cell_time,parent,false);
            return new cellMessages.TimestampCell(view);

        }


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (messages.get(position) instanceof Messages){
            Messages msg =  (Messages) messages.get(position);
        if(holder instanceof MessageReceivedCellView){
            MessageReceivedCellView view = (MessageReceivedCellView) holder;
            view.message_body.setText(msg.txt);

            if (msg.user != null){
                if (msg.tm != null){
                Ext.translateTime(msg.tm, context);

                }

                if (msg.user.url != null){
                    String fileLink = APIS.STRINGS.filesUrl + "/file/Profilbilder/_"+ msg.user.uid + "_" + msg.user.url;
                    PicassoTrustAll.getInstance(context).load(fileLink).placeholder(R.drawable.placeholder_icon).into(view.cell_message_received_profile_iv);
                }




            } else {
                view.cell_message_received_profile_iv.setVisibility(View.GONE);
            }

            view.itemView.setOnClickListener(v -> {
                selectedCell.selectUser(msg.user);
            });



        }
        if (holder instanceof MessageSentCellView){
            MessageSentCellView view = (MessageSentCellView) holder;
            view.chat_message_body.setText(msg.txt);

        }

        if (holder instanceof cellMessages.MessagePhotoSentCellView){
            MessagePhotoSentCellView view = (MessagePhotoSentCellView) holder;

            if (msg.url != null){
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.my_message_shared_iv.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.my_message_shared_iv.setLayoutParams(params);
                String fileLink = APIS.STRINGS.filesUrl + "/file/Postbilder/_" + msg.pId;

                if (msg.rat == null){
                    PicassoTrustAll.getInstance(context).load(fileLink).resize(700,700).into(view.my_message_shared_iv);
                } else {
                    PicassoTrustAll.getInstance(context).load(fileLink).resize(700,(int) (700*msg.rat)).into(view.my_message_shared_iv);

                }

            } else if (msg.vUrl != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.my_message_shared_iv.getLayoutParams();
                params.height = 320;
                params.width = 320;
                view.my_message_shared_iv.setLayoutParams(params);
                view.my_message_shared_iv.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));
                view.my_message_shared_iv.setImageResource(R.drawable.play_control_icon);
            }
            else if (msg.gUrl != null) {
                String url = APIS.EXT.rebuildGifURL(msg.gUrl);
                Glide.with(context).asGif().load(url).into(view.my_message_shared_iv);

                view.my_message_shared_by_tv.setVisibility(View.GONE);
                view.my_message_shared_iv.setVisibility(View.VISIBLE);


            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.my_message_shared_iv.getLayoutParams();
                params.height = 0;
                view.my_message_shared_iv.setLayoutParams(params);
                view.my_message_shared_iv.setImageBitmap(null);

            }
            view.my_message_shared_by_tv.setText(MessageFormat.format(context.getString(R.string.originally_by), msg.org));
            view.my_message_shared_iv.setOnClickListener(v -> {
                openPost(msg);
            });
        }

        if (holder instanceof cellMessages.MessagePhotoReceivedCellView){
            MessagePhotoReceivedCellView view = (MessagePhotoReceivedCellView) holder;

            if (msg.url != null){
                view.partner_message_shared_by_tv.setVisibility(View.VISIBLE);
                String fileLink = APIS.STRINGS.filesUrl + "/file/Postbilder/_" + msg.pId;
                if (msg.rat == null){
                    PicassoTrustAll.getInstance(context).load(fileLink).resize(700,700).into(view.partner_message_shared_iv);
                } else {
                    PicassoTrustAll.getInstance(context).load(fileLink).resize(700,(int) (700*msg.rat)).into(view.partner_message_shared_iv);

                }

            } else if (msg.vUrl != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.partner_message_shared_iv.getLayoutParams();
                params.height = 320;
                params.width = 320;
                view.partner_message_shared_iv.setLayoutParams(params);
                view.partner_message_shared_iv.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));
                view.partner_message_shared_iv.setImageResource(R.drawable.play_control_icon);
                view.partner_message_shared_by_tv.setVisibility(View.GONE);

            }
            else if (msg.gUrl != null) {
                String url = APIS.EXT.rebuildGifURL(msg.gUrl);
                Glide.with(context).asGif().load(url).into(view.partner_message_shared_iv);
                view.partner_message_shared_iv.setVisibility(View.VISIBLE);
                view.partner_message_shared_by_tv.setVisibility(View.GONE);



            }
            else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.partner_message_shared_iv.getLayoutParams();
                params.height = 0;
                view.partner_message_shared_iv.setLayoutParams(params);
                view.partner_message_shared_iv.setImageBitmap(null);
            }

            view.partner_message_shared_by_tv.setText(MessageFormat.format(context.getString(R.string.originally_by), msg.org));
            view.partner_message_shared_iv.setOnClickListener(v -> {
                openPost(msg);
            });

            view.itemView.setOnClickListener(v -> {
                selectedCell.selectUser(msg.user);
            });
        }

        } else {
            if (holder instanceof cellMessages.TimestampCell){
                Long date = (Long) messages.get(position);
                TimestampCell view = (TimestampCell) holder;
                String time = APIS.EXT.getTimeShort(date);

                view.header_message_time.setText(time);


            }

        }






    }

    private void openPost(Messages msg) {

        if (msg.pId == null){
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(context.getString(R.string.post_no_longer_exists))
                    .show();
        } else {
            APIS.POSTS.getPost(context, msg.pId,
                    detailPost -> {
                        APIS.STRINGS.postDetail = detailPost;

                        Intent intent = new Intent(context, DetailAct.class);
                        context.startActivity(intent);

                    },
                    errorCode -> {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(context.getString(R.string.post_no_longer_exists))
                                .show();
                    });

        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

}
