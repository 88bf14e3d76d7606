/*
 * Lists users as tappable avatars with names for selection. A tap flips the user's sel flag, dims
 * the avatar to 30% alpha while sel is true, and reports the user to the selectUser callback.
 * Selection lives on the User objects themselves, so a rebound or recycled row shows the right
 * state.
 */
package com.torrarix.witze.app.Cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;

import java.util.List;

public class cellUsersShare extends RecyclerView.Adapter {

    Context context;
    List<User> users;

    /**
     * Read once from the stored "currentUser" value when the adapter is built.
     */
    Integer cur_user;
    ReturnInterfaces.selectUser selectedCell;

    public cellUsersShare(Context context, List<User> users, ReturnInterfaces.selectUser selectedCell) {
        this.context = context;
        this.users = users;
        this.selectedCell = selectedCell;
        cur_user = APIS.USER_DEFAULTS.getInt("currentUser", context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every User entry gives type 0, and onCreateViewHolder inflates the same layout whatever
        // the type.
        return (users.get(position).getClass() == User.class) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_users_share, parent, false);
        return new UsersCellView(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = users.get(position);

        UsersCellView usersCellView = (UsersCellView) holder;
        PicassoTrustAll.getInstance(context).load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + user.uid + "_" + user.url)
                .placeholder(R.drawable.placeholder_icon)
                .fit()
                .into(usersCellView.cell_user_profile_iv);

        if (user.url == null)
            usersCellView.cell_user_profile_iv.setImageResource(R.drawable.placeholder_icon);

        usersCellView.cell_user_name_tv.setText(user.nm);
        // Null or false sel gives full opacity and true gives 0.3, matching what the tap handler
        // sets.
        usersCellView.cell_user_profile_iv.setAlpha(user.sel != null && user.sel ? 0.3f : 1f);

        // Flips sel and the alpha together before the callback, so the callback receives the user
        // with the new value; e.g. a null sel becomes true.
        holder.itemView.setOnClickListener(v -> {

            if (user.sel != null && user.sel) {
                user.sel = false;
                usersCellView.cell_user_profile_iv.setAlpha(1f);

            } else {
                user.sel = true;
                usersCellView.cell_user_profile_iv.setAlpha((float) 0.3);
            }
            selectedCell.selectUser(user);
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UsersCellView extends RecyclerView.ViewHolder {
        public final ImageView cell_user_profile_iv;
        public final TextView cell_user_name_tv;

        public UsersCellView(View itemView) {
            super(itemView);
            cell_user_profile_iv = itemView.findViewById(R.id.cell_user_profile_iv);
            cell_user_name_tv = itemView.findViewById(R.id.cell_user_name_tv);
        }
    }
}
