/*
 * Binds a mixed list into RecyclerView rows: each User becomes a user cell, a BestlistTopView
 * entry becomes a podium header for the top three, and any other object becomes an end-of-content
 * cell. The type string fixed at construction decides how user cells behave: follow buttons for
 * suggest, follow and the three ranking modes, an unblock button for blocked, and a select toggle
 * for share and suggest. Choices flow back through selectUser and the three bestlist callbacks,
 * while follow and unblock clicks call the server and then rebind or remove the row. User objects
 * are changed in place (sel, follows, f_er), so later binds redraw from that state.
 */
package com.torrarix.witze.app.Cells;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Models.BestlistTopView;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.R;

import java.text.MessageFormat;
import java.util.List;

@SuppressWarnings("ALL")
public class cellUsers extends RecyclerView.Adapter {
    Context context;
    /**
     * Holds User, BestlistTopView and other marker objects together; getItemViewType and
     * onBindViewHolder tell them apart by exact class.
     */
    List<Object> users;
    /**
     * Mode string read by every bind; it is used in a String switch and with equals, so it must
     * not be null.
     */
    String type;
    /**
     * Called when a row is selected or toggled in suggest and share mode, and after a user has
     * been unblocked.
     */
    ReturnInterfaces.selectUser selectedCell;
    /**
     * The current user's id, read once here; updateFollowBttn compares each row's uid against it
     * and skips the button when it is null.
     */
    Integer cur_user;
    Boolean bestlistActivity;
    /**
     * Created on the thread that builds the adapter; it runs the delayed re-enabling of follow
     * buttons.
     */
    Handler handler = new Handler();
    /**
     * Called when a podium sort button other than the active one is tapped.
     */
    private final ReturnInterfaces.selectBestlistPoints selectBestlistPoints;
    private final ReturnInterfaces.selectBestlistSmiles selectBestlistSmiles;
    private final ReturnInterfaces.selectBestlistFollowers selectBestlistFollowers;

    public cellUsers(Context context, List<Object> users, String type, ReturnInterfaces.selectUser selectedCell, boolean bestlistActivity, ReturnInterfaces.selectBestlistPoints selectBestlistPoints, ReturnInterfaces.selectBestlistFollowers selectBestlistFollowers, ReturnInterfaces.selectBestlistSmiles selectBestlistSmiles) {
        super();
        this.context = context;
        // Cached so that binds need no preference lookup; openProfile and the podium clicks still
        // read the value fresh each time.
        this.cur_user = APIS.USER_DEFAULTS.getInt("currentUser", context);
        this.type = type;
        this.users = users;
        this.selectedCell = selectedCell;
        this.bestlistActivity = bestlistActivity;
        this.selectBestlistPoints = selectBestlistPoints;
        this.selectBestlistSmiles = selectBestlistSmiles;
        this.selectBestlistFollowers = selectBestlistFollowers;
    }

    @Override
    public int getItemViewType(int position) {
        // The class must match exactly, so a subclass of User or BestlistTopView falls through to
        // type 1. onCreateViewHolder picks the layout from these codes.
        Object users1 = users.get(position);

        if (users1.getClass() == User.class) {
            return 0;
        } else if (users1.getClass() == BestlistTopView.class) {
            return 2;
        } else {
            return 1;
        }
    }


    /**
     * Inflates one layout per view-type code: 0 is a user cell, 2 is the podium header, and 1 is
     * the shared end-of-content cell from cellPosts.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View bestlistView;
        View view;

        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_users, parent, false);
            return new UsersCellView(view);
        } else if (viewType == 2) {
            bestlistView = layoutInflater.inflate(R.layout.bestlist_top_view, parent, false);
            return new BestlistView(bestlistView);
        } else {
            view = layoutInflater.inflate(R.layout.cell_end_of_content, parent, false);
            // Type 1 needs no binding; onBindViewHolder only handles User and BestlistTopView
            // entries, so this holder just shows its layout.
            return new cellPosts.CellsEndedView(view);
        }
    }

    /**
     * Reads the item at position and binds either a user cell or the podium header. For user
     * cells, text, image and counter are reset first; the mode switch then adds buttons, and click
     * listeners come last.
     */
    @SuppressWarnings("ALL")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Default Cell
        Object users2 = users.get(position);

        if (users2.getClass() == User.class) {
            User cell = (User) users2;
            UsersCellView cellViews = (UsersCellView) holder;
            // A null status falls back to the initial_status string, so a recycled cell never
            // shows the previous user's status.
            String status = cell.stt == null ? context.getResources().getString(R.string.initial_status) : cell.stt;
            cellViews.cell_user_status_tv.setText(status);
            // Cleared on every bind; only the ranking modes below write a rank number, so other
            // modes must not keep one from a recycled cell.
            cellViews.cell_user_counter_tv.setText("");
            // The image path joins the user id and the stored file name with underscores after the
            // Profilbilder folder.
            PicassoTrustAll.getInstance(context).load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + cell.uid + "_" + cell.url).placeholder(R.drawable.placeholder_icon).fit().into(cellViews.cell_user_profile_iv);

            // When there is no file name, the placeholder is set directly on the view.
            if (cell.url == null) {
                cellViews.cell_user_profile_iv.setImageResource(R.drawable.placeholder_icon);
            }

            // Each mode sets up the action button. An unknown type matches no case, which leaves
            // the button as the layout or a recycled bind left it.
            switch (type) {
                case "suggest":
                case "follow":
                    updateFollowBttn(cellViews, (User) users.get(position));
                    break;
                case "blocked":
                    setBlockedUser(cellViews, (User) users.get(position));
                    break;
                case "share":
                    prepareForSharing(cellViews, (User) users.get(position));
                    break;

                case "f_er": // Rangliste der meisten Follower
                    // Exactly one follower takes the singular Follower string; 0, 2 and more take
                    // Followers.
                    if (cell.f_er.intValue() == 1) {
                        cellViews.cell_user_status_tv.setText(MessageFormat.format("{0} {1}", APIS.EXT.formatNumberWithCommas(cell.f_er.intValue()), context.getString(R.string.Follower)));
                    } else {
                        cellViews.cell_user_status_tv.setText(MessageFormat.format("{0} {1}", APIS.EXT.formatNumberWithCommas(cell.f_er.intValue()), context.getString(R.string.Followers)));
                    }
                    // Rank numbers are offset by three from the list position, so position 1 shows
                    // "4." and position 2 shows "5.".
                    cellViews.cell_user_counter_tv.setText(MessageFormat.format("{0}.", position + 3));
                    updateFollowBttn(cellViews, (User) users.get(position));
                    break;
                case "poi": // Rangliste der meisten Punkte
                    cellViews.cell_user_status_tv.setText(MessageFormat.format("{0} {1}", APIS.EXT.formatNumberWithCommas(cell.poi.intValue()), context.getString(R.string.points)));
                    cellViews.cell_user_counter_tv.setText(MessageFormat.format("{0}.", position + 3));
                    updateFollowBttn(cellViews, (User) users.get(position));
                    break;
                case "smi": // Rangliste die meisten Smiles bekommen
                    cellViews.cell_user_status_tv.setText(MessageFormat.format("{0} {1}", APIS.EXT.formatNumberWithCommas(cell.smi.intValue()), context.getString(R.string.smiles_received)));
                    cellViews.cell_user_counter_tv.setText(MessageFormat.format("{0}.", position + 3));
                    updateFollowBttn(cellViews, (User) users.get(position));
                    break;
            }

            // Update Username
            if (cell.ttl == null) {
                cellViews.cell_user_name_tv.setText(cell.nm);
            } else {
                cellViews.cell_user_name_tv.setText(cell.nm);
            }

            // Update Premium badge
            if (cell.ttl == null && cell.mod == null) {
                cellViews.cell_user_premium_badge_iv.setVisibility(View.GONE);
                cellViews.cell_user_name_tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                cellViews.cell_user_premium_badge_iv.setVisibility(View.VISIBLE);
                cellViews.cell_user_name_tv.setTextColor(context.getResources().getColor(R.color.white));
            }

            // Suggested List
            if (type.equals("suggest")) {
                cellViews.cell_user_action_bttn.setVisibility(View.GONE);

                cellViews.itemView.setOnClickListener(v -> {
                    // Filter No Results object
                    if (cell.nm.equals("Keinen Ergebnis")) {
                        return;
                    }

                    // The user is reported before the toggle, so the callback sees the old sel
                    // value. When sel is null nothing is redrawn and the flag stays null.
                    selectedCell.selectUser(cell);
                    if (cell.sel == null)
                        return;

                    if (cell.sel) {
                        cell.sel = false;

                        deselectUser(cellViews);
                    } else {
                        selectUser(cellViews);
                        cell.sel = true;
                    }
                });
            }

            // Without a uid, no profile listeners are attached.
            if (cell.uid != null) {
                // Suggest and share lists get no profile listeners
                if (type.equals("suggest")) {
                    // These returns leave onBindViewHolder; they are safe only because the profile
                    // listeners are the last step for user cells.
                    return;
                } else if (type.equals("share")) {
                    return;
                }

                // This replaces the row listener set earlier in this bind. In blocked mode these
                // listeners come back after setBlockedUser cleared them, but openProfile returns
                // early for that type.
                cellViews.itemView.setOnClickListener(v -> openProfile((User) users.get(position)));
                cellViews.cell_user_name_tv.setOnClickListener(v -> openProfile((User) users.get(position)));
                cellViews.cell_user_profile_iv.setOnClickListener(v -> {
                    // Each click reads the user from the list again at the position this bind
                    // captured.
                    openProfile((User) users.get(position));

                    cellViews.cell_user_profile_iv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bttn_anim));
                });

            }
        } else if (users2.getClass() == BestlistTopView.class) {
            // Bestlist
            BestlistView bestlistTopView = (BestlistView) holder;
            // The podium entry gives the top three users. Each is dereferenced for images, names
            // and counts, so all three must be present when this row is bound.
            BestlistTopView bestlistTopViewController = (BestlistTopView) users2;

            // Get the users
            User firstUser = bestlistTopViewController.getFirstUser();
            User secondUser = bestlistTopViewController.getSecondUser();
            User thirdUser = bestlistTopViewController.getThirdUser();

            // Set the Images
            PicassoTrustAll.getInstance(context).load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + firstUser.uid + "_" + firstUser.url).placeholder(R.drawable.placeholder_icon).fit().into(bestlistTopView.bestlist_first_place_iv);
            PicassoTrustAll.getInstance(context).load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + secondUser.uid + "_" + secondUser.url).placeholder(R.drawable.placeholder_icon).fit().into(bestlistTopView.bestlist_second_place_iv);
            PicassoTrustAll.getInstance(context).load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + thirdUser.uid + "_" + thirdUser.url).placeholder(R.drawable.placeholder_icon).fit().into(bestlistTopView.bestlist_third_place_iv);

            // Set the UserNames
            bestlistTopView.bestlist_first_place_username_tv.setText(firstUser.nm);
            bestlistTopView.bestlist_second_place_username_tv.setText(secondUser.nm);
            bestlistTopView.bestlist_third_place_username_tv.setText(thirdUser.nm);

            // Highlights the active sort button and fills labels and counts from the field that
            // matches the mode. Any type other than f_er and poi, smi included, lands in the
            // smiles branch.
            switch (type) {
                case "f_er":
                    bestlistTopView.bestlist_points_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);
                    bestlistTopView.bestlist_follower_bttn.setBackgroundResource(R.drawable.roundedbutton_selected);
                    bestlistTopView.bestlist_smiles_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);

                    bestlistTopView.bestlist_first_place_sort_tv.setText(context.getString(R.string.Follower));
                    bestlistTopView.bestlist_second_place_sort_tv.setText(context.getString(R.string.Follower));
                    bestlistTopView.bestlist_third_place_sort_tv.setText(context.getString(R.string.Follower));

                    // Follower counts use plain toString, while points and smiles below go through
                    // formatNumberWithCommas.
                    bestlistTopView.bestlist_first_place_counter_tv.setText(firstUser.f_er.toString());
                    bestlistTopView.bestlist_second_place_counter_tv.setText(secondUser.f_er.toString());
                    bestlistTopView.bestlist_third_place_counter_tv.setText(thirdUser.f_er.toString());
                    break;

                case "poi":
                    bestlistTopView.bestlist_points_bttn.setBackgroundResource(R.drawable.roundedbutton_selected);
                    bestlistTopView.bestlist_follower_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);
                    bestlistTopView.bestlist_smiles_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);

                    bestlistTopView.bestlist_first_place_sort_tv.setText(context.getString(R.string.points));
                    bestlistTopView.bestlist_second_place_sort_tv.setText(context.getString(R.string.points));
                    bestlistTopView.bestlist_third_place_sort_tv.setText(context.getString(R.string.points));

                    bestlistTopView.bestlist_first_place_counter_tv.setText(MessageFormat.format("{0}", APIS.EXT.formatNumberWithCommas(firstUser.poi.intValue())));
                    bestlistTopView.bestlist_second_place_counter_tv.setText(MessageFormat.format("{0}", APIS.EXT.formatNumberWithCommas(secondUser.poi.intValue())));
                    bestlistTopView.bestlist_third_place_counter_tv.setText(MessageFormat.format("{0}", APIS.EXT.formatNumberWithCommas(thirdUser.poi.intValue())));
                    break;

                // Also used for non-ranking types, which would show smiles here.
                default:
                    bestlistTopView.bestlist_points_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);
                    bestlistTopView.bestlist_follower_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);
                    bestlistTopView.bestlist_smiles_bttn.setBackgroundResource(R.drawable.roundedbutton_selected);

                    bestlistTopView.bestlist_first_place_sort_tv.setText(context.getString(R.string.smiles_received));
                    bestlistTopView.bestlist_second_place_sort_tv.setText(context.getString(R.string.smiles_received));
                    bestlistTopView.bestlist_third_place_sort_tv.setText(context.getString(R.string.smiles_received));


                    bestlistTopView.bestlist_first_place_counter_tv.setText(MessageFormat.format("{0}", APIS.EXT.formatNumberWithCommas(firstUser.smi.intValue())));
                    bestlistTopView.bestlist_second_place_counter_tv.setText(MessageFormat.format("{0}", APIS.EXT.formatNumberWithCommas(secondUser.smi.intValue())));
                    bestlistTopView.bestlist_third_place_counter_tv.setText(MessageFormat.format("{0}", APIS.EXT.formatNumberWithCommas(thirdUser.smi.intValue())));

                    break;
            }

            // OnClick Listener
            bestlistTopView.bestlist_first_place_iv.setOnClickListener(v -> {
                // Applies the same guards as openProfile, in one condition: not testing, not
                // blocked mode, not the current user, and not hidden.
                if (!APIS.STRINGS.isTesting && !type.equals("blocked") && !firstUser.uid.equals(APIS.USER_DEFAULTS.getInt("currentUser", context)) && !firstUser.hid) {
                    // The intent is built before the fetch and started only in the success
                    // callback. The empty failure callback means a failed fetch opens nothing.
                    Intent go = new Intent(context, UserActivity.class);
                    APIS.USERS.getUser(context, firstUser.uid, user -> {
                        go.putExtra("user", user);
                        context.startActivity(go);
                    }, integer -> {
                    });
                }
            });

            // Same guarded profile opening as the first place, for the second place.
            bestlistTopView.bestlist_second_place_iv.setOnClickListener(v -> {
                if (!APIS.STRINGS.isTesting && !type.equals("blocked") && !secondUser.uid.equals(APIS.USER_DEFAULTS.getInt("currentUser", context)) && !secondUser.hid) {
                    Intent go = new Intent(context, UserActivity.class);
                    APIS.USERS.getUser(context, secondUser.uid, user -> {
                        go.putExtra("user", user);
                        context.startActivity(go);
                    }, integer -> {
                    });
                }
            });

            // Same guarded profile opening as the first place, for the third place.
            bestlistTopView.bestlist_third_place_iv.setOnClickListener(v -> {
                if (!APIS.STRINGS.isTesting && !type.equals("blocked") && !thirdUser.uid.equals(APIS.USER_DEFAULTS.getInt("currentUser", context)) && !thirdUser.hid) {
                    Intent go = new Intent(context, UserActivity.class);
                    APIS.USERS.getUser(context, thirdUser.uid, user -> {
                        go.putExtra("user", user);
                        context.startActivity(go);
                    }, integer -> {
                    });
                }
            });

            // Sorts listener

            bestlistTopView.bestlist_points_bttn.setOnClickListener(v -> {
                // Don't do anything if button is already selected
                if (type.equalsIgnoreCase("poi")) {
                    // The check ignores case, so "POI" also counts as already selected.
                    return;
                }

                // Update UI
                bestlistTopView.bestlist_points_bttn.setBackgroundResource(R.drawable.roundedbutton_selected);
                bestlistTopView.bestlist_follower_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);
                bestlistTopView.bestlist_smiles_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);

                // Handle Order
                selectBestlistPoints.selectBestlistPoints();
            });

            // Same pattern as the points button: no-op when f_er is active, otherwise highlight
            // and call the follower callback.
            bestlistTopView.bestlist_follower_bttn.setOnClickListener(v -> {
                // Don't do anything if button is already selected
                if (type.equalsIgnoreCase("f_er")) {
                    return;
                }

                // Update UI
                bestlistTopView.bestlist_points_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);
                bestlistTopView.bestlist_follower_bttn.setBackgroundResource(R.drawable.roundedbutton_selected);
                bestlistTopView.bestlist_smiles_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);

                // Handle Order
                selectBestlistFollowers.selectBestlistFollowers();
            });

            // Same pattern for smiles: no-op when smi is active, otherwise highlight and call the
            // smiles callback.
            bestlistTopView.bestlist_smiles_bttn.setOnClickListener(v -> {
                // Don't do anything if button is already selected
                if (type.equalsIgnoreCase("smi")) {
                    return;
                }

                // Update UI
                bestlistTopView.bestlist_points_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);
                bestlistTopView.bestlist_follower_bttn.setBackgroundResource(R.drawable.rounded_eight_corners_systemgray4);
                bestlistTopView.bestlist_smiles_bttn.setBackgroundResource(R.drawable.roundedbutton_selected);

                // Handle Order
                selectBestlistSmiles.selectBestlistSmiles();
            });
        }
    }


    /// #########################################################
    /// ############ Prepare UI for Sharing Page ################
    /// #########################################################
    private void prepareForSharing(UsersCellView cellViews, User cell) {
        // The share mode shrinks the action button to an 80 by 80 pixel square so it can hold the
        // check or circle icon.
        ViewGroup.LayoutParams params = cellViews.cell_user_action_bttn.getLayoutParams();
        params.height = 80;
        params.width = 80;
        cellViews.cell_user_action_bttn.setLayoutParams(params);

        // The button and the whole row share one toggle, so tapping either one flips the same sel
        // flag.
        cellViews.cell_user_action_bttn.setOnClickListener(e -> {
            setupSelectingUser(cell, cellViews);
        });

        cellViews.itemView.setOnClickListener(e -> {
            setupSelectingUser(cell, cellViews);
        });

        // Restores the drawn state from sel on rebind. A null sel leaves the button as it is until
        // the first tap.
        if (cell.sel != null) {
            if (cell.sel) {
                selectUser(cellViews);
            } else {
                deselectUser(cellViews);
            }
        }
    }

    /**
     * Toggles sel and redraws, then reports the user. Unlike the suggest rows, the callback sees
     * the new value. A null sel counts as unselected, so the first tap sets it to true.
     */
    private void setupSelectingUser(User cell, UsersCellView cellViews) {
        if (cell.sel != null) {
            if (cell.sel) {
                cell.sel = false;
                deselectUser(cellViews);
            } else {
                cell.sel = true;
                selectUser(cellViews);
            }
        } else {
            cell.sel = true;
            selectUser(cellViews);
        }
        selectedCell.selectUser(cell);
    }

    // Select this user
    private void selectUser(UsersCellView cellView) {
        // Selected and deselected differ only in the drawable; both are tinted green.
        cellView.cell_user_action_bttn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.checked_icon, null));
        cellView.cell_user_action_bttn.getBackground().setTint(ContextCompat.getColor(context, R.color.green));
    }

    // Deselect this user
    private void deselectUser(UsersCellView cellView) {
        // The empty circle marks an unselected row; selectUser swaps in the check icon.
        cellView.cell_user_action_bttn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.circle_icon, null));
        cellView.cell_user_action_bttn.getBackground().setTint(ContextCompat.getColor(context, R.color.green));
    }

    /// #########################################################
    /// ############### Follow User Functionality ###############
    /// #########################################################
    @SuppressWarnings("ALL")
    private void updateFollowBttn(UsersCellView cellViews, User user) {
        // Returning here skips both hiding and showing, so the button keeps whatever state a
        // recycled holder had.
        if (user.uid == null || cur_user == null) {
            return;
        }

        // If current user hide follow button
        if (user.uid.equals(cur_user)) {
            cellViews.cell_user_action_bttn.setVisibility(View.GONE);
            return;
        }
        cellViews.cell_user_action_bttn.setVisibility(View.VISIBLE);

        // With follows null, the button is made visible but gets no label or listener in this
        // bind.
        if (user.follows != null) {
            if (user.follows) {
                // Set unfollow button
                configureUnfollowButton(cellViews, user);
            } else {
                // Set follow button
                configureFollowButton(cellViews, user);
            }
        }
    }

    // Unfollow Button
    private void configureUnfollowButton(UsersCellView cellViews, User user) {
        // Shows the following label; tapping it starts unfollowAction for this user.
        cellViews.cell_user_action_bttn.setText(context.getResources().getString(R.string.following));
        cellViews.cell_user_action_bttn.setTextColor(context.getResources().getColor(R.color.white));
        cellViews.cell_user_action_bttn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bttn_light_gray_bordered, null));
        cellViews.cell_user_action_bttn.setOnClickListener(e -> unfollowAction(cellViews, user));
    }

    /**
     * Runs only when follows is true. The button switches to the follow style at once and is
     * disabled while the request runs. On success it stores the returned follower count, clears
     * follows and rebinds the row; the button comes back 2000 ms later.
     */
    private void unfollowAction(UsersCellView cellViews, User user) {
        if (user.follows) {
            cellViews.cell_user_action_bttn.setEnabled(false);
            // This also swaps the listener to followAction, but the disabled button blocks taps
            // until the delayed re-enable.
            configureFollowButton(cellViews, user);

            APIS.FOLLOW.unfollowAction(context, user.uid, user, f_er -> {
                user.f_er = f_er;
                user.follows = false;
                handler.postDelayed(() -> cellViews.cell_user_action_bttn.setEnabled(true), 2000);

                // Rebinding redraws the row from the updated follows and f_er values, which
                // matters in the follower ranking where f_er is shown.
                notifyItemChanged(cellViews.getAbsoluteAdapterPosition());
            });
        }
    }

    // Follow Button
    private void configureFollowButton(UsersCellView cellViews, User user) {
        // Shows the follow_now label; tapping it starts followAction for this user.
        cellViews.cell_user_action_bttn.setTextColor(context.getResources().getColor(R.color.black));
        cellViews.cell_user_action_bttn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bttn_selected, null));
        cellViews.cell_user_action_bttn.setText(context.getResources().getString(R.string.follow_now));
        cellViews.cell_user_action_bttn.setOnClickListener(e -> followAction(cellViews, user));
    }

    @SuppressWarnings("ALL")
    private void followAction(UsersCellView cellViews, User user) {
        // A null follows counts as not following, so the first tap can follow.
        if (user.follows == null) {
            user.follows = false;
        }

        // follows becomes true only in the success callback. The disabled button keeps a second
        // tap from sending another request while the first is in flight.
        if (!user.follows) {
            configureUnfollowButton(cellViews, user);
            cellViews.cell_user_action_bttn.setEnabled(false);

            APIS.FOLLOW.followAction(context, user, f_er -> {
                user.follows = true;
                user.f_er = f_er;
                // Re-enabling waits 2000 ms after success, which throttles repeated follow and
                // unfollow taps.
                handler.postDelayed(() -> cellViews.cell_user_action_bttn.setEnabled(true), 2000);


                notifyItemChanged(cellViews.getAbsoluteAdapterPosition());
            });
        }
    }


    /// #########################################################
    /// #####################  Blocking Logic ###################
    /// #########################################################

    // button Action
    private void releaseAccountAction(User user, UsersCellView cellViews) {
        // On success the blocked list is refreshed, the user is removed from the backing list, and
        // the removal is announced at this holder's position. The failure callback does nothing,
        // so the row stays.
        APIS.PROBLEMS_API.blockSpecificUser(cur_user, user.uid, () -> {
            // Update blocked list
            APIS.PROBLEMS_API.getBlockedByUser(cur_user, user.uid);

            // Remove user object
            users.remove(user);
            // The list must shrink before notifyItemRemoved, or the RecyclerView's count and
            // getItemCount would disagree.
            notifyItemRemoved(cellViews.getAbsoluteAdapterPosition());
            // Reports the removed user so the host can react to the change.
            selectedCell.selectUser(user);
        }, () -> {

        });
    }

    // Button
    private void setBlockedUser(UsersCellView cellViews, User user) {
        // Turns the action button into the free_user button that calls releaseAccountAction.
        cellViews.cell_user_action_bttn.setText(context.getResources().getString(R.string.free_user));
        cellViews.cell_user_action_bttn.setTextColor(context.getResources().getColor(R.color.black));
        cellViews.cell_user_action_bttn.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bttn_light_gray_bordered, null));
        cellViews.cell_user_action_bttn.setOnClickListener(e -> releaseAccountAction(user, cellViews));

        // Row, name and image taps are cleared so they do nothing in this mode, although the uid
        // block in onBindViewHolder attaches them again.
        cellViews.itemView.setOnClickListener(null);
        cellViews.cell_user_name_tv.setOnClickListener(null);
        cellViews.cell_user_profile_iv.setOnClickListener(null);
    }

    /// #########################################################
    /// ###################  Openning Profile  ##################
    /// #########################################################
    private void openProfile(User cell_user) {
        // Don't open profiles while testing
        if (APIS.STRINGS.isTesting) {
            return;
        }

        // Don't open the page when in blocked mode
        if (type.equals("blocked")) {
            return;
        }

        // The current user's id is read from preferences on each call, not from cur_user, so this
        // check uses the value stored at click time.
        if (cell_user.uid.equals(APIS.USER_DEFAULTS.getInt("currentUser", context))) {
            return;
        }

        // Don't open hidden users
        if (cell_user.hid) {
            return;
        }

        // Open some user
        Intent go = new Intent(context, UserActivity.class);
        // The full user is fetched before the profile screen opens. The intent carries the fetched
        // object, not the list entry, and a failed fetch opens nothing.
        APIS.USERS.getUser(context, cell_user.uid, user -> {
            go.putExtra("user", user);
            context.startActivity(go);
        }, integer -> {
        });
    }

    /// #########################################################
    /// ##################  List Item Count  ####################
    /// #########################################################
    @Override
    public int getItemCount() {
        // Counts every entry, the podium header and end marker included, since each one takes a
        // row.
        return users.size();
    }

    /// #########################################################
    /// ###################  Users Cell View  ###################
    /// #########################################################
    static class UsersCellView extends RecyclerView.ViewHolder {

        public final ImageView cell_user_premium_badge_iv;
        public final Button cell_user_action_bttn;
        public final ImageView cell_user_profile_iv;
        public final TextView cell_user_name_tv;

        // Counter
        public final TextView cell_user_counter_tv;
        public final TextView cell_user_status_tv;

        public UsersCellView(View itemView) {
            super(itemView);

            cell_user_premium_badge_iv = itemView.findViewById(R.id.cell_user_premium_badge_iv);
            cell_user_profile_iv = itemView.findViewById(R.id.cell_user_profile_iv);

            cell_user_name_tv = itemView.findViewById(R.id.cell_user_name_tv);
            cell_user_action_bttn = itemView.findViewById(R.id.cell_user_action_bttn);

            cell_user_counter_tv = itemView.findViewById(R.id.cell_user_counter_tv);
            cell_user_status_tv = itemView.findViewById(R.id.cell_user_status_tv);
        }
    }

    /**
     * Holds the podium header's views: for each of the three places a name, image, count and sort
     * label, plus the three sort buttons.
     */
    static class BestlistView extends RecyclerView.ViewHolder {
        TextView bestlist_first_place_username_tv;
        TextView bestlist_second_place_username_tv;
        TextView bestlist_third_place_username_tv;

        ImageView bestlist_first_place_iv;
        ImageView bestlist_second_place_iv;
        ImageView bestlist_third_place_iv;

        TextView bestlist_first_place_counter_tv;
        TextView bestlist_second_place_counter_tv;
        TextView bestlist_third_place_counter_tv;

        TextView bestlist_first_place_sort_tv;
        TextView bestlist_second_place_sort_tv;
        TextView bestlist_third_place_sort_tv;

        Button bestlist_points_bttn;
        Button bestlist_follower_bttn;
        Button bestlist_smiles_bttn;

        public BestlistView(View itemView) {
            super(itemView);

            bestlist_first_place_username_tv = itemView.findViewById(R.id.bestlist_first_place_username_tv);
            bestlist_second_place_username_tv = itemView.findViewById(R.id.bestlist_second_place_username_tv);
            bestlist_third_place_username_tv = itemView.findViewById(R.id.bestlist_third_place_username_tv);

            bestlist_first_place_iv = itemView.findViewById(R.id.bestlist_first_place_iv);
            bestlist_second_place_iv = itemView.findViewById(R.id.bestlist_second_place_iv);
            bestlist_third_place_iv = itemView.findViewById(R.id.bestlist_third_place_iv);

            bestlist_first_place_counter_tv = itemView.findViewById(R.id.bestlist_first_place_counter_tv);
            bestlist_second_place_counter_tv = itemView.findViewById(R.id.bestlist_second_place_counter_tv);
            bestlist_third_place_counter_tv = itemView.findViewById(R.id.bestlist_third_place_counter_tv);

            bestlist_first_place_sort_tv = itemView.findViewById(R.id.bestlist_first_place_sort_tv);
            bestlist_second_place_sort_tv = itemView.findViewById(R.id.bestlist_second_place_sort_tv);
            bestlist_third_place_sort_tv = itemView.findViewById(R.id.bestlist_third_place_sort_tv);

            bestlist_points_bttn = itemView.findViewById(R.id.bestlist_points_bttn);
            bestlist_follower_bttn = itemView.findViewById(R.id.bestlist_follower_bttn);
            bestlist_smiles_bttn = itemView.findViewById(R.id.bestlist_smiles_bttn);
        }
    }
}
