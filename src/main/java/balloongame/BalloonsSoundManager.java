package balloongame;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import sage.sound.SoundManager;

/**
 * Looping background music and the balloon pop, from the raw resources of the same names. A
 * sound that cannot be loaded stays silent and is only logged.
 */
public class BalloonsSoundManager extends SoundManager {
    private final Context mContext;
    private final MediaPlayer mMusic;
    private final MediaPlayer mPop;

    public BalloonsSoundManager(Context context) {
        mContext = context;
        mMusic = load("background_music");
        mPop = load("balloon_pop");
        if (mMusic != null) {
            mMusic.setLooping(true);
        }
    }

    private MediaPlayer load(String name) {
        MediaPlayer player = MediaPlayer.create(mContext, mContext.getResources().getIdentifier(name, "raw", mContext.getPackageName()));
        if (player == null) {
            Log.w("BalloonsSoundManager", "Cannot play " + name);
        }
        return player;
    }

    @Override
    public void resumeBgMusic() {
        if (mMusic != null && !mMusic.isPlaying()) {
            mMusic.start();
        }
    }

    @Override
    public void pauseBgMusic() {
        if (mMusic != null && mMusic.isPlaying()) {
            mMusic.pause();
        }
    }

    /**
     * Plays the pop from its start, only while the sounds setting is on.
     */
    @Override
    public void playEffect() {
        if (mPop != null && PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("sounds.boolean", true)) {
            mPop.seekTo(0);
            mPop.start();
        }
    }
}
