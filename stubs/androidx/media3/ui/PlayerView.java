// Stand-in for media3's PlayerView: an empty FrameLayout that keeps its player; shows no video.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    // No controller is drawn, so there is nothing to switch off or hide.
    public void setUseController(boolean useController) {
    }

    public void hideController() {
    }
}
