// Small working replacement for AutoLinkTextView: a TextView that finds the asked link modes in
// setAutoLinkText and makes them clickable spans (in the view's link colour) that call the listener.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;

public class AutoLinkTextView extends TextView {
    private final Set<AutoLinkMode> modes = new LinkedHashSet<>();
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) modes.add(mode);
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    public void setAutoLinkText(String text) {
        SpannableString spannable = new SpannableString(text);
        for (AutoLinkMode mode : modes) {
            Matcher matcher = mode.pattern.matcher(text);
            while (matcher.find()) {
                if (spannable.getSpans(matcher.start(), matcher.end(), ClickableSpan.class).length > 0) continue;
                String matched = matcher.group();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) listener.onAutoLinkTextClick(mode, matched);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
