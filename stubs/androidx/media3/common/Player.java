// Stand-in for media3's Player interface: the repeat-mode constants the app uses.
package androidx.media3.common;

public interface Player {
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;
}
