/*
 * Bundles fixed values and mutable session data in one object. Pushs reads its settings through
 * APIS.STRINGS when sending, and the settings screens read their key names through it too. Only
 * active is static; everything else belongs to the instance, is public and writable, and has no
 * synchronisation.
 */
package com.torrarix.witze.app.HelperClasses;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torrarix.witze.app.Models.Comment;
import com.torrarix.witze.app.Models.Inbox;
import com.torrarix.witze.app.Models.Notifications;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide constants (keys, page sizes, score weights, server base URLs) and shared session state.
 */
public class Strings {

    // Shown tab in BottomBarActivity
    public static Fragment active;

    /**
     * Activity references are held as plain fields. They stay reachable for as long as this object
     * lives, unless they are cleared.
     */
    public AppCompatActivity host_Activity;
    public AppCompatActivity detail_Activity;
    public AppCompatActivity user_Activity;

    // Session state
    public User savedUser;
    /**
     * These fields hand the currently selected inbox or post from one screen to the next.
     */
    public Inbox currentInbox;
    public Posts postComment;
    public Posts postDetail;
    public Posts postFullscreen;
    /**
     * Bitmaps for the fullscreen view and for sharing are kept in memory until they are replaced.
     */
    public Bitmap bitmapFullscreen;
    public Bitmap bitmapToShare;
    public String uriForFullScreen;
    public boolean isTesting;
    public boolean hasInboxChanged;
    public boolean hasUpdatedProfile;
    public boolean isRotated;
    public boolean pointsPrefix;
    public Integer pointsUpdate;
    public int pointsForVideoAd;
    public int newPosts;
    /**
     * The default value is the key name itself, not an id.
     */
    public String latestPostId = "latestPostId";

    /**
     * These per-session lists start empty and are filled at runtime.
     */
    public ArrayList<Integer> comArray = new ArrayList<>();
    public List<Integer> dummyUserIdsForFame = new ArrayList<>();
    public ArrayList<Integer> newlySharedPostsCounter = new ArrayList<>();
    public ArrayList<Integer> sharedPostsInSession = new ArrayList<>();
    public ArrayList<Comment> loadedComments = new ArrayList<>();
    public ArrayList<Notifications> loadedNotifications = new ArrayList<>();
    public ArrayList<User> recentUsers = new ArrayList<>();
    public ArrayList<User> seenUsersInSession = new ArrayList<>();
    public ArrayList<User> userFromChat = new ArrayList<>();

    public String[] germanCategories = {"Kurze Witze", "Memes", "Alltag", "Flachwitze", "Sport", "Lange Witze", "Tierisch", "Politik", "Schwarzer Humor", "Versaut", "Videos"};
    // Not allowed inside user names (lower case, matched as substring)
    public String[] unavailableWords = {"admin", "moderator", "support", "torrarix", "witzeapp", "arschloch", "hurensohn", "wichser", "fotze", "schlampe", "missgeburt", "nazi", "hitler"};
    /**
     * These are fixed topic lists, one array per subject area. Their order is the order in which
     * they are kept.
     */
    public String[] cityTopicsArray = {"Berlin", "Hamburg", "München", "Köln", "Wien", "Zürich", "Paris", "Rom", "New York", "Tokio"};
    public String[] foodTopicsArray = {"Deutsche Küche", "Brot und Backwaren", "Käse", "Obst", "Gemüse", "Gewürze", "Italienische Küche", "Süßigkeiten", "Getränke"};
    public String[] historyTopicsArray = {"Römisches Reich", "Mittelalter", "Reformation", "Französische Revolution", "Industrialisierung", "Erster Weltkrieg", "Mauerfall", "Antikes Ägypten"};
    public String[] scienceTopicsArray = {"Physik", "Chemie", "Biologie", "Astronomie", "Menschlicher Körper", "Erfindungen", "Geologie", "Mathematik"};
    public String[] sportsTopicsArray = {"Fußball", "Olympische Spiele", "Tennis", "Formel 1", "Handball", "Basketball", "Skisport", "Radsport"};
    public String[] travelDestinationTopicsArray = {"Mallorca", "Alpen", "Nordsee", "Ostsee", "Italien", "Griechenland", "Skandinavien", "Sehenswürdigkeiten der Welt"};

    // Admin account (uid and push topic; the billing pushes go to "2" too)
    public Integer MainAccount = 2;
    /**
     * The points* values are score weights, and boostPostsExtra is an extra amount on the same
     * scale.
     */
    public Integer pointsBasic = 100;
    public int pointsComments = 5;
    public int pointsFavorites = 15;
    public int pointsShared = 20;
    public int pointsSmiles = 10;
    public double pointsTimeMedium = 1;
    public int boostPostsExtra = 50;
    /**
     * The *_load_scale values set how many items each list loads per page.
     */
    public int comments_load_scale = 20;
    public int inbox_load_scale = 20;
    public int messages_load_scale = 50;
    public int posts_load_scale = 10;
    public int users_load_scale = 20;
    /**
     * The key starts out empty.
     */
    public String iapKey = "";
    public String app_link = "https://play.google.com/store/apps/details?id=com.torrarix.witze.app";
    public String userDefaults = "userDefaults";

    // Server base URLs
    public String b2ApiUrl = "https://api.backblazeb2.com";
    public String filesUrl = "https://f003.backblazeb2.com";
    /**
     * Pushs posts to this base URL with "/send" appended.
     */
    public String pushUrl = "https://fcm.googleapis.com";
    public String openAiUrl = "https://api.openai.com";
    public String gifUrl = "https://api.giphy.com";
    public String gifMediaUrl = "https://media0.giphy.com"; // GIF files, by id

    // Keys
    public String currentUser = "currentUser";
    /**
     * This has the same value as currentUser, so both names address one stored key.
     * SettingsNotificationActivity also reads the literal "currentUser".
     */
    public String cur_user = "currentUser";
    public String nm = "nm";
    public String n_l = "n_l";
    public String prm = "prm";
    public String age = "age";
    public String ageTimeStamp = "ageTimestamp";
    public String set_Age = "set_Age";
    public String always_show_nsfw_content = "always_show_nsfw_content";
    public String ext = "ext";
    public String apiUrl = "apiUrl";
    public String authorizationToken = "authorizationToken";
    public String blank = "blank";
    public String hide = "hide";
    public String no_connection = "no_connection";
    public String follow = "follow";
    public String suggest = "suggest";
    public String Follower = "Follower";
    public String Following = "Following";
    public String f_er = "f_er";
    public String poi = "poi";
    public String cId = "cId";
    /**
     * tp and rea are the same strings that Pushs uses as data keys in a push.
     */
    public String tp = "tp";
    public String uid = "uid";
    public String user = "user";
    public String rea = "rea";
    public String url = "url";
    public String vUrl = "vUrl";
    public String bns = "bns";
    public String com = "com";
    public String filt = "filt";
    public String potd = "potd";
    public String rep = "rep";
    public String save = "save";
    public String sha = "sha";
    public String shrs = "shrs";
    public String smi = "smi";
    public String smil = "smil";
    public String tm = "tm";
    public String txt = "txt";
    /**
     * From here on, the values are preference key names; each value equals its field name.
     */
    public String SHOW_NEW_POSTS_FIRST = "SHOW_NEW_POSTS_FIRST";
    public String checkFavsCount = "checkFavsCount";
    public String favoritesCounter = "favoritesCounter";
    public String hide_daily_login_dialog = "hide_daily_login_dialog";
    public String is_darkmode_on = "is_darkmode_on";
    public String lastActiveTimestamp = "lastActiveTimestamp";
    public String lastAdDisplayTime = "lastAdDisplayTime";
    public String lastAppOpenLoadTime = "lastAppOpenLoadTime";
    public String lastTimeUpdatePosts = "lastTimeUpdatePosts";
    public String lastTimeUpdateUser = "lastTimeUpdateUser";
    public String latestHotPostPoints = "latestHotPostPoints";
    public String newPostsCounter = "newPostsCounter";
    public String oldPostsCounter = "oldPostsCounter";
    public String triesForQuiz = "triesForQuiz";
}
