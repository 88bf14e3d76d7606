// Stand-in for media3's PlayerControlView: an empty FrameLayout (the app only uses View calls).
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
