/*
 * Wraps the settings screen's view tree in one object whose fields reference each view the
 * screen's code uses, so callers need no findViewById calls or casts. Control enters through
 * either inflate overload or directly through bind. inflate builds the tree from
 * R.layout.activity_settings and hands its root to bind. bind looks up every required id in a
 * fixed order and either builds the object or throws. The constructor is private, so every
 * instance comes out of bind, and each of its fields was found under the root it was given; the
 * references never change afterwards.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The other fields are
 * public and final, set once in the constructor, so holders read them directly rather than through
 * getters.
 */
public final class ActivitySettingsBinding implements ViewBinding {

/**
 * Kept private and exposed only through getRoot. It is the same object bind received, after the
 * cast to ConstraintLayout at the end of bind.
 */
@NonNull
private final ConstraintLayout rootView;

/**
 * Like every field below, this is non-null on any instance, because bind returns only after its
 * lookup found a view under this id.
 */
@NonNull
public final ConstraintLayout constraintLayout7;

@NonNull
public final ConstraintLayout constraintLayout8;

@NonNull
public final ConstraintLayout constraintLayout9;

/**
 * Holds a direct reference into the live tree, not a copy, so changes made through this field show
 * up on screen.
 */
@NonNull
public final ImageView imageView;

@NonNull
public final ImageView imageView1231;

@NonNull
public final ImageView imageView2;

@NonNull
public final ImageView imageView222;

@NonNull
public final ImageView imageView6;

@NonNull
public final ImageView imageView7;

@NonNull
public final ImageView imageView8;

/**
 * Typed as NavbarBinding rather than a View: bind finds the included view by id and passes it to
 * NavbarBinding.bind, so the bar's children are reached through that nested object.
 */
@NonNull
public final NavbarBinding navbarSettings;

@NonNull
public final ImageView settingsAgeIv3;

@NonNull
public final TextView settingsAgeTv;

/**
 * The field name is the resource name settings_app_daly_login_dialog_switch in camel case, as with
 * every field here, so renaming an id in the layout changes the field name its callers depend on.
 */
@NonNull
public final Switch settingsAppDalyLoginDialogSwitch;

@NonNull
public final Switch settingsAppDarkmodeSwitch;

@NonNull
public final Switch settingsAppNsfwSwitch;

@NonNull
public final TextView settingsAppversionTv;

@NonNull
public final TextView settingsBlockedTv;

@NonNull
public final ConstraintLayout settingsBottomCl;

@NonNull
public final ImageView settingsCacheIv3;

@NonNull
public final TextView settingsCacheTv;

@NonNull
public final TextView settingsDailyLoginTv;

@NonNull
public final TextView settingsDeleteAccTv;

@NonNull
public final TextView settingsFeedbackTv;

@NonNull
public final TextView settingsInfoTv;

@NonNull
public final TextView settingsLogoutTv;

@NonNull
public final ConstraintLayout settingsMainview;

@NonNull
public final TextView settingsNotificationsTv;

@NonNull
public final TextView settingsNsfwTv;

@NonNull
public final ImageView settingsPricesIv;

@NonNull
public final TextView settingsPricesTv;

@NonNull
public final TextView settingsPrivacyTv;

/**
 * The fields form a flat list. Nothing here records which view contains which, so nesting in the
 * layout, for example what sits inside this ScrollView, cannot be read from the binding.
 */
@NonNull
public final ScrollView settingsScrollview;

@NonNull
public final ImageView settingsVipIv;

@NonNull
public final ImageView settingsVipIv10;

@NonNull
public final ImageView settingsVipIv2;

@NonNull
public final ImageView settingsVipIv3;

@NonNull
public final ImageView settingsVipIv4;

@NonNull
public final ImageView settingsVipIv44;

@NonNull
public final ImageView settingsVipIv5;

@NonNull
public final ImageView settingsVipIv6;

@NonNull
public final ImageView settingsVipIv7;

@NonNull
public final ImageView settingsVipIv8;

@NonNull
public final ImageView settingsVipIv9;

/**
 * Each field's declared type must match the widget class the layout uses under that id. bind
 * assigns each lookup result to a variable of this type, so a mismatch surfaces there as a
 * ClassCastException.
 */
@NonNull
public final TextView settingsVipTv;

@NonNull
public final TextView settingsVipTv4;

@NonNull
public final TextView textView11;

@NonNull
public final TextView textView19;

@NonNull
public final TextView textView23;

@NonNull
public final TextView textView33;

@NonNull
public final TextView textView34;

@NonNull
public final TextView textView35;

@NonNull
public final TextView textView36;

@NonNull
public final TextView textView37;

@NonNull
public final TextView textView38;

@NonNull
public final TextView textView39;

@NonNull
public final TextView textView40;

@NonNull
public final TextView textView41;

@NonNull
public final TextView textView42;

@NonNull
public final TextView textView43;

@NonNull
public final TextView textView44;

/**
 * Called only from bind, with arguments in the same order as the fields are declared. Many
 * parameters share a type, so swapping two TextView or ImageView arguments would still compile and
 * silently attach each field to the wrong view.
 */
private ActivitySettingsBinding(@NonNull final ConstraintLayout rootView,
                               @NonNull final ConstraintLayout constraintLayout7,
                               @NonNull final ConstraintLayout constraintLayout8,
                               @NonNull final ConstraintLayout constraintLayout9,
                               @NonNull final ImageView imageView,
                               @NonNull final ImageView imageView1231,
                               @NonNull final ImageView imageView2,
                               @NonNull final ImageView imageView222,
                               @NonNull final ImageView imageView6,
                               @NonNull final ImageView imageView7,
                               @NonNull final ImageView imageView8, @NonNull final NavbarBinding navbarSettings,
                               @NonNull final ImageView settingsAgeIv3, @NonNull final TextView settingsAgeTv,
                               @NonNull final Switch settingsAppDalyLoginDialogSwitch,
                               @NonNull final Switch settingsAppDarkmodeSwitch,
                               @NonNull final Switch settingsAppNsfwSwitch,
                               @NonNull final TextView settingsAppversionTv,
                               @NonNull final TextView settingsBlockedTv,
                               @NonNull final ConstraintLayout settingsBottomCl, @NonNull final ImageView settingsCacheIv3,
                               @NonNull final TextView settingsCacheTv, @NonNull final TextView settingsDailyLoginTv,
                               @NonNull final TextView settingsDeleteAccTv, @NonNull final TextView settingsFeedbackTv,
                               @NonNull final TextView settingsInfoTv, @NonNull final TextView settingsLogoutTv,
                               @NonNull final ConstraintLayout settingsMainview,
                               @NonNull final TextView settingsNotificationsTv, @NonNull final TextView settingsNsfwTv,
                               @NonNull final ImageView settingsPricesIv, @NonNull final TextView settingsPricesTv,
                               @NonNull final TextView settingsPrivacyTv, @NonNull final ScrollView settingsScrollview,
                               @NonNull final ImageView settingsVipIv, @NonNull final ImageView settingsVipIv10,
                               @NonNull final ImageView settingsVipIv2, @NonNull final ImageView settingsVipIv3,
                               @NonNull final ImageView settingsVipIv4, @NonNull final ImageView settingsVipIv44,
                               @NonNull final ImageView settingsVipIv5, @NonNull final ImageView settingsVipIv6,
                               @NonNull final ImageView settingsVipIv7, @NonNull final ImageView settingsVipIv8,
                               @NonNull final ImageView settingsVipIv9, @NonNull final TextView settingsVipTv,
                               @NonNull final TextView settingsVipTv4, @NonNull final TextView textView11,
                               @NonNull final TextView textView19, @NonNull final TextView textView23,
                               @NonNull final TextView textView33, @NonNull final TextView textView34,
                               @NonNull final TextView textView35, @NonNull final TextView textView36,
                               @NonNull final TextView textView37, @NonNull final TextView textView38,
                               @NonNull final TextView textView39, @NonNull final TextView textView40,
                               @NonNull final TextView textView41, @NonNull final TextView textView42,
                               @NonNull final TextView textView43, @NonNull final TextView textView44) {
    // Stores references only, with no checks. bind has already rejected a null for every argument
    // before this runs, which is what makes the @NonNull markers hold.
    this.rootView = rootView;
    this.constraintLayout7 = constraintLayout7;
    this.constraintLayout8 = constraintLayout8;
    this.constraintLayout9 = constraintLayout9;
    this.imageView = imageView;
    this.imageView1231 = imageView1231;
    this.imageView2 = imageView2;
    this.imageView222 = imageView222;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.navbarSettings = navbarSettings;
    this.settingsAgeIv3 = settingsAgeIv3;
    this.settingsAgeTv = settingsAgeTv;
    this.settingsAppDalyLoginDialogSwitch = settingsAppDalyLoginDialogSwitch;
    this.settingsAppDarkmodeSwitch = settingsAppDarkmodeSwitch;
    this.settingsAppNsfwSwitch = settingsAppNsfwSwitch;
    this.settingsAppversionTv = settingsAppversionTv;
    this.settingsBlockedTv = settingsBlockedTv;
    this.settingsBottomCl = settingsBottomCl;
    this.settingsCacheIv3 = settingsCacheIv3;
    this.settingsCacheTv = settingsCacheTv;
    this.settingsDailyLoginTv = settingsDailyLoginTv;
    this.settingsDeleteAccTv = settingsDeleteAccTv;
    this.settingsFeedbackTv = settingsFeedbackTv;
    this.settingsInfoTv = settingsInfoTv;
    this.settingsLogoutTv = settingsLogoutTv;
    this.settingsMainview = settingsMainview;
    this.settingsNotificationsTv = settingsNotificationsTv;
    this.settingsNsfwTv = settingsNsfwTv;
    this.settingsPricesIv = settingsPricesIv;
    this.settingsPricesTv = settingsPricesTv;
    this.settingsPrivacyTv = settingsPrivacyTv;
    this.settingsScrollview = settingsScrollview;
    this.settingsVipIv = settingsVipIv;
    this.settingsVipIv10 = settingsVipIv10;
    this.settingsVipIv2 = settingsVipIv2;
    this.settingsVipIv3 = settingsVipIv3;
    this.settingsVipIv4 = settingsVipIv4;
    this.settingsVipIv44 = settingsVipIv44;
    this.settingsVipIv5 = settingsVipIv5;
    this.settingsVipIv6 = settingsVipIv6;
    this.settingsVipIv7 = settingsVipIv7;
    this.settingsVipIv8 = settingsVipIv8;
    this.settingsVipIv9 = settingsVipIv9;
    this.settingsVipTv = settingsVipTv;
    this.settingsVipTv4 = settingsVipTv4;
    this.textView11 = textView11;
    this.textView19 = textView19;
    this.textView23 = textView23;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.textView44 = textView44;
}

    /**
     * Returns the ConstraintLayout given to bind. The return type is narrowed from the View
     * declared by ViewBinding.getRoot, so callers need no cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. Without a parent, LayoutInflater
     * applies no parent-derived layout parameters to the layout's root element, and the new tree
     * stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(
            @NonNull final LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * When attachToParent is true, parent must be non-null, because the method calls
     * parent.addView on it directly. When it is false, parent is used only to build layout
     * parameters for the root.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull final LayoutInflater inflater,
                                                 @Nullable final ViewGroup parent, final boolean attachToParent) {
            // Always passes false as the attach flag. That way LayoutInflater returns the layout's
            // own root instead of the parent, while a non-null parent still supplies layout
            // parameters. Attaching, when asked for, is done separately just below.
            final View root = inflater.inflate(R.layout.activity_settings, parent, false);
            // Attaching after inflation rather than inside inflate means root remains the inflated
            // layout's top view. That is the view bind needs, not the parent that received it.
            if (attachToParent) {
                parent.addView(root);
            }

            // Any failure to find a required view is thrown from bind before the caller gets a
            // binding, even if the root has already been added to parent above.
            return bind(root);
        }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull final View rootView) {
        // Always holds the id most recently looked up. When a lookup fails and control leaves the
        // block early, it therefore names exactly the view that was missing, and the code after
        // the block turns it into a readable name.
        int id;
        // A labeled block acts as a single exit for failure. Every successful path ends with the
        // return inside the block, so control reaches the code after it only through a break.
        // Example: if settings_cache_tv is absent, all earlier lookups succeed, id becomes
        // R.id.settings_cache_tv, the lookup yields null, the break runs, and the resource name of
        // that id goes into the exception.
        missingId:
        {
            id = R.id.constraintLayout7;
            // ViewBindings.findChildViewById searches the views beneath rootView, not rootView
            // itself. Its generic result is checked against ConstraintLayout when assigned, so a
            // different widget class under this id fails with ClassCastException instead of being
            // reported as missing.
            final ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout7 == null) {
                break missingId;
            }

            id = R.id.constraintLayout8;
            final ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout8 == null) {
                break missingId;
            }

            id = R.id.constraintLayout9;
            final ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout9 == null) {
                break missingId;
            }

            // Lookups follow the field names in sorted order, and the first miss ends the search.
            // If several ids are absent, only the earliest in this sequence is reported; the next
            // one appears only after the first is present.
            id = R.id.imageView;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView1231;
            final ImageView imageView1231 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1231 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            final ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView222;
            final ImageView imageView222 = ViewBindings.findChildViewById(rootView, id);
            if (imageView222 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            final ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            final ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView8;
            final ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            // Looked up as a plain View because the included layout is not handled as one widget
            // here. Its type is whatever NavbarBinding.bind accepts.
            id = R.id.navbar_settings;
            final View navbarSettings = ViewBindings.findChildViewById(rootView, id);
            if (navbarSettings == null) {
                break missingId;
            }
            // Builds the nested binding with the found navbar view as its root. Only the resulting
            // NavbarBinding is passed to the constructor; the raw View is not kept.
            final NavbarBinding binding_navbarSettings = NavbarBinding.bind(navbarSettings);

            id = R.id.settings_age_iv3;
            final ImageView settingsAgeIv3 = ViewBindings.findChildViewById(rootView, id);
            if (settingsAgeIv3 == null) {
                break missingId;
            }

            id = R.id.settings_age_tv;
            final TextView settingsAgeTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsAgeTv == null) {
                break missingId;
            }

            // The three Switch lookups use the same pattern: the id is recorded first, then the
            // result is tested for null. Anything added between those two steps would have to keep
            // id pointing at the view being checked, or the exception would name the wrong view.
            id = R.id.settings_app_daly_login_dialog_switch;
            final Switch settingsAppDalyLoginDialogSwitch = ViewBindings.findChildViewById(rootView, id);
            if (settingsAppDalyLoginDialogSwitch == null) {
                break missingId;
            }

            id = R.id.settings_app_darkmode_switch;
            final Switch settingsAppDarkmodeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (settingsAppDarkmodeSwitch == null) {
                break missingId;
            }

            id = R.id.settings_app_nsfw_switch;
            final Switch settingsAppNsfwSwitch = ViewBindings.findChildViewById(rootView, id);
            if (settingsAppNsfwSwitch == null) {
                break missingId;
            }

            id = R.id.settings_appversion_tv;
            final TextView settingsAppversionTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsAppversionTv == null) {
                break missingId;
            }

            id = R.id.settings_blocked_tv;
            final TextView settingsBlockedTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsBlockedTv == null) {
                break missingId;
            }

            id = R.id.settings_bottom_cl;
            final ConstraintLayout settingsBottomCl = ViewBindings.findChildViewById(rootView, id);
            if (settingsBottomCl == null) {
                break missingId;
            }

            id = R.id.settings_cache_iv3;
            final ImageView settingsCacheIv3 = ViewBindings.findChildViewById(rootView, id);
            if (settingsCacheIv3 == null) {
                break missingId;
            }

            id = R.id.settings_cache_tv;
            final TextView settingsCacheTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsCacheTv == null) {
                break missingId;
            }

            id = R.id.settings_daily_login_tv;
            final TextView settingsDailyLoginTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsDailyLoginTv == null) {
                break missingId;
            }

            id = R.id.settings_delete_acc_tv;
            final TextView settingsDeleteAccTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsDeleteAccTv == null) {
                break missingId;
            }

            id = R.id.settings_feedback_tv;
            final TextView settingsFeedbackTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsFeedbackTv == null) {
                break missingId;
            }

            id = R.id.settings_info_tv;
            final TextView settingsInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsInfoTv == null) {
                break missingId;
            }

            id = R.id.settings_logout_tv;
            final TextView settingsLogoutTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsLogoutTv == null) {
                break missingId;
            }

            // Looked up like any other child, so this id must sit below rootView rather than on
            // rootView itself, given that findChildViewById does not match the root.
            id = R.id.settings_mainview;
            final ConstraintLayout settingsMainview = ViewBindings.findChildViewById(rootView, id);
            if (settingsMainview == null) {
                break missingId;
            }

            id = R.id.settings_notifications_tv;
            final TextView settingsNotificationsTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsNotificationsTv == null) {
                break missingId;
            }

            id = R.id.settings_nsfw_tv;
            final TextView settingsNsfwTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsNsfwTv == null) {
                break missingId;
            }

            id = R.id.settings_prices_iv;
            final ImageView settingsPricesIv = ViewBindings.findChildViewById(rootView, id);
            if (settingsPricesIv == null) {
                break missingId;
            }

            id = R.id.settings_prices_tv;
            final TextView settingsPricesTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsPricesTv == null) {
                break missingId;
            }

            id = R.id.settings_privacy_tv;
            final TextView settingsPrivacyTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsPrivacyTv == null) {
                break missingId;
            }

            // A missing ScrollView is treated the same way as a missing TextView. No lookup is
            // optional, and none has a fallback.
            id = R.id.settings_scrollview;
            final ScrollView settingsScrollview = ViewBindings.findChildViewById(rootView, id);
            if (settingsScrollview == null) {
                break missingId;
            }

            // The settings_vip_iv ids are searched in string order, not numeric order: plain iv,
            // then iv10, iv2, iv3, iv4, iv44, iv5 and so on. The reported id for a miss follows
            // that sequence.
            id = R.id.settings_vip_iv;
            final ImageView settingsVipIv = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv10;
            final ImageView settingsVipIv10 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv10 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv2;
            final ImageView settingsVipIv2 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv2 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv3;
            final ImageView settingsVipIv3 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv3 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv4;
            final ImageView settingsVipIv4 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv4 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv44;
            final ImageView settingsVipIv44 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv44 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv5;
            final ImageView settingsVipIv5 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv5 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv6;
            final ImageView settingsVipIv6 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv6 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv7;
            final ImageView settingsVipIv7 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv7 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv8;
            final ImageView settingsVipIv8 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv8 == null) {
                break missingId;
            }

            id = R.id.settings_vip_iv9;
            final ImageView settingsVipIv9 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipIv9 == null) {
                break missingId;
            }

            id = R.id.settings_vip_tv;
            final TextView settingsVipTv = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipTv == null) {
                break missingId;
            }

            id = R.id.settings_vip_tv4;
            final TextView settingsVipTv4 = ViewBindings.findChildViewById(rootView, id);
            if (settingsVipTv4 == null) {
                break missingId;
            }

            // The textView ids continue in the same string order: textView11, textView19 and
            // textView23 come before textView33 through textView44, because the comparison is
            // character by character.
            id = R.id.textView11;
            final TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView19;
            final TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.textView23;
            final TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = R.id.textView33;
            final TextView textView33 = ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            id = R.id.textView34;
            final TextView textView34 = ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }

            id = R.id.textView35;
            final TextView textView35 = ViewBindings.findChildViewById(rootView, id);
            if (textView35 == null) {
                break missingId;
            }

            id = R.id.textView36;
            final TextView textView36 = ViewBindings.findChildViewById(rootView, id);
            if (textView36 == null) {
                break missingId;
            }

            id = R.id.textView37;
            final TextView textView37 = ViewBindings.findChildViewById(rootView, id);
            if (textView37 == null) {
                break missingId;
            }

            id = R.id.textView38;
            final TextView textView38 = ViewBindings.findChildViewById(rootView, id);
            if (textView38 == null) {
                break missingId;
            }

            id = R.id.textView39;
            final TextView textView39 = ViewBindings.findChildViewById(rootView, id);
            if (textView39 == null) {
                break missingId;
            }

            id = R.id.textView40;
            final TextView textView40 = ViewBindings.findChildViewById(rootView, id);
            if (textView40 == null) {
                break missingId;
            }

            id = R.id.textView41;
            final TextView textView41 = ViewBindings.findChildViewById(rootView, id);
            if (textView41 == null) {
                break missingId;
            }

            id = R.id.textView42;
            final TextView textView42 = ViewBindings.findChildViewById(rootView, id);
            if (textView42 == null) {
                break missingId;
            }

            id = R.id.textView43;
            final TextView textView43 = ViewBindings.findChildViewById(rootView, id);
            if (textView43 == null) {
                break missingId;
            }

            // This is the last lookup. Once it passes, every local passed to the constructor below
            // is non-null, which is what the @NonNull annotations on the fields rely on.
            id = R.id.textView44;
            final TextView textView44 = ViewBindings.findChildViewById(rootView, id);
            if (textView44 == null) {
                break missingId;
            }

            // The cast of rootView to ConstraintLayout comes only after all lookups succeed. A
            // root of another type is therefore reported only when no id is missing; otherwise the
            // missing id is thrown first.
            return new ActivitySettingsBinding((ConstraintLayout) rootView, constraintLayout7, constraintLayout8,
                    constraintLayout9, imageView, imageView1231, imageView2, imageView222, imageView6, imageView7,
                    imageView8, binding_navbarSettings, settingsAgeIv3, settingsAgeTv, settingsAppDalyLoginDialogSwitch,
                    settingsAppDarkmodeSwitch, settingsAppNsfwSwitch, settingsAppversionTv, settingsBlockedTv,
                    settingsBottomCl, settingsCacheIv3, settingsCacheTv, settingsDailyLoginTv, settingsDeleteAccTv,
                    settingsFeedbackTv, settingsInfoTv, settingsLogoutTv, settingsMainview, settingsNotificationsTv,
                    settingsNsfwTv, settingsPricesIv, settingsPricesTv, settingsPrivacyTv, settingsScrollview,
                    settingsVipIv, settingsVipIv10, settingsVipIv2, settingsVipIv3, settingsVipIv4, settingsVipIv44,
                    settingsVipIv5, settingsVipIv6, settingsVipIv7, settingsVipIv8, settingsVipIv9, settingsVipTv,
                    settingsVipTv4, textView11, textView19, textView23, textView33, textView34, textView35, textView36,
                    textView37, textView38, textView39, textView40, textView41, textView42, textView43, textView44);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name, which makes the message readable instead of showing a bare
        // integer.
        final String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null. Binding against a layout that lacks any required id
        // fails here at bind time, and callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
