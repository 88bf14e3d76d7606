/*
 * Gathers one shared instance of each API and helper class into public static final fields, so the
 * rest of the app reaches them as APIS.NAME. The instances are created once, when the class is
 * first initialised, and the API classes call one another through these fields, as CommentApi does
 * with APIS.REFERENCES, APIS.USERS and APIS.STATISTIK.
 */
package com.torrarix.witze.app.APIS;

import com.torrarix.witze.app.HelperClasses.AdmobAds;
import com.torrarix.witze.app.HelperClasses.Auth;
import com.torrarix.witze.app.HelperClasses.BackBlaze;
import com.torrarix.witze.app.HelperClasses.Defaults;
import com.torrarix.witze.app.HelperClasses.Delegate;
import com.torrarix.witze.app.HelperClasses.Ext;
import com.torrarix.witze.app.HelperClasses.Ext_Posts;
import com.torrarix.witze.app.HelperClasses.Ext_User;
import com.torrarix.witze.app.HelperClasses.Pushs;
import com.torrarix.witze.app.HelperClasses.Refs;
import com.torrarix.witze.app.HelperClasses.Strings;
import com.torrarix.witze.app.HelperClasses.Upload;

/**
 * Holds no state beyond these fields, and because each one is final, every caller in the process
 * shares the same instance.
 */
public class APIS {
    public static final Delegate DELEGATE = new Delegate();
    public static final Defaults USER_DEFAULTS = new Defaults();
    public static final Auth AUTH = new Auth();
    public static final UsersApi USERS = new UsersApi();
    public static final FollowApi FOLLOW = new FollowApi();
    public static final PostsApi POSTS = new PostsApi();
    public static final ProblemsApi PROBLEMS_API = new ProblemsApi();
    public static final NotifApi NOTIFICATIONS = new NotifApi();
    public static final MessageApi MESSAGES = new MessageApi();
    public static final CommentApi COMMENTS = new CommentApi();
    public static final StatistikApi STATISTIK = new StatistikApi();
    public static final Upload UPLOAD = new Upload();
    public static final BackBlaze BACKBLAZE = new BackBlaze();
    public static final Pushs PUSHS = new Pushs();
    public static final Strings STRINGS = new Strings();
    public static final Refs REFERENCES = new Refs();
    public static final Ext EXT = new Ext();
    public static final Ext_Posts EXT_POSTS = new Ext_Posts();
    public static final Ext_User EXT_USER = new Ext_User();
    public static final InboxApi INBOX = new InboxApi();
    public static final AdmobAds ADMOB_ADS = new AdmobAds();
}
