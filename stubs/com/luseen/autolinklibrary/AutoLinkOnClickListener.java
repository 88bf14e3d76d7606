// Stand-in for AutoLinkTextView's click listener: gets the mode and the text of the tapped link.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
