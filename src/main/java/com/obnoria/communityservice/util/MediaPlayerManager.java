/*
 * Plays one audio clip at a time, from a URL or path or from a raw resource, through the single
 * MediaPlayer held by the shared instance. Each play call first stops and frees any existing
 * player, so starting a new clip ends the old one. getPlayTime uses its own short-lived player and
 * only reports a formatted length through PlayTimeFormatListener. onDestroy frees the held player
 * whatever its state.
 */
package com.obnoria.communityservice.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class MediaPlayerManager {
    public static MediaPlayerManager instance;

    private MediaPlayer mMediaPlayer;

    /**
     * The context from the first call is kept in the static instance, and the contexts of later
     * callers are ignored; play(int) resolves resources with it.
     */
    public static MediaPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager(context);
                }
            }
        }
        return instance;
    }

    private Context mContext;

    private MediaPlayerManager(Context context) {
        this.mContext = context;
    }

    // 播放录音文件

    public void play(String url) {
        // stop() frees the player only while it is playing, so the null check below frees one that
        // is paused, still preparing or finished.
        stop();
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setDataSource(url);
            // Playback begins in onPrepared once asynchronous preparation ends. If setDataSource
            // throws, the error is only logged, and the unprepared player stays in mMediaPlayer
            // until the next play or onDestroy.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 播放raw资源里的音频
    public void play(int resource) {
        stop();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = MediaPlayer.create(mContext, resource);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // MediaPlayer.create 返回的播放器已准备好，直接播放
        mMediaPlayer.start();
    }

    //获取指定文件格式化后的播放时长
    public void getPlayTime(String url, final PlayTimeFormatListener mPlayTimeFormatListener) {
        // A separate player, so current playback is untouched; it is released after the duration
        // is read, or when preparation fails. If preparation fails, the listener is never called.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlayTimeFormatListener.onTimes(formatPlayTime(mp.getDuration()));

                    mp.release();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    return true;
                }
            });
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            mediaPlayer.release();
            e.printStackTrace();
        }

    }

    public interface PlayTimeFormatListener {
        void onTimes(String times);
    }

    /**
     * 格式化播放时间
     * 转换为x'x"
     *
     * @param duration 毫秒数
     */
    private String formatPlayTime(int duration) {
        // Hours are dropped and only whole minutes and seconds are kept. For example, 125000 ms
        // gives 2 min and 5 s, and 3725000 ms (1 h 2 min 5 s) also gives 2 and 5.
        int mMin = duration % (1000 * 60 * 60) / (1000 * 60);  //分钟
        int mSecond = duration % (1000 * 60) / 1000;  //秒

        String mins = null;
        String seconds = null;
        // A zero part is left out, and both branches of each test give the number with no padding.
        if (mMin > 0) {
            if (mMin >= 10) {
                mins = String.valueOf(mMin) + "'";
            } else {
                mins = String.valueOf(mMin + "'");
            }
        }
        if (mSecond > 0) {
            if (mSecond >= 10) {
                seconds = String.valueOf(mSecond) + "\"";
            } else {
                seconds = String.valueOf(mSecond + "\"");
            }
        }
        //写一个buffer
        StringBuffer buffer = new StringBuffer();
        // The space after the minutes stays even when there are no seconds. So 125000 ms gives 2'
        // 5", 60000 ms gives 1' with a trailing space, and anything under 1000 ms gives an empty
        // string.
        if (!TextUtils.isEmpty(mins)) {
            buffer.append(mins + " ");
        }
        if (!TextUtils.isEmpty(seconds)) {
            buffer.append(seconds);
        }
        return buffer.toString();
    }

    // 是否正在播放
    public boolean isPlay() {
        if (mMediaPlayer == null) {
            return false;
        } else {
            return mMediaPlayer.isPlaying();
        }
    }

    public void stop() {
        // A paused or still-preparing player is left in place here; play and onDestroy free it
        // separately.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Also releases a paused or still-preparing player, which stop() leaves as it is.
     */
    public void onDestroy() {
        stop();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
