// Stand-in for AutoLinkTextView's link modes: the ones the app asks for, each with its pattern.
package com.luseen.autolinklibrary;

import android.util.Patterns;

import java.util.regex.Pattern;

public enum AutoLinkMode {
    MODE_MENTION(Pattern.compile("(?<![\\p{L}\\p{N}_@])@[\\p{L}\\p{N}_]+")),
    MODE_URL(Patterns.WEB_URL);

    final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }
}
