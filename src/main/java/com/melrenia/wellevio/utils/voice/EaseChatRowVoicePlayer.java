package com.melrenia.wellevio.utils.voice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * The one player of chat voice messages: starting a message stops the one playing before.
 */
public class EaseChatRowVoicePlayer {

    private static EaseChatRowVoicePlayer instance;

    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    private EaseChatRowVoicePlayer() {
    }

    /**
     * The player is shared by every chat screen; the context is not kept.
     */
    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new EaseChatRowVoicePlayer();
        }
        return instance;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Plays the local audio file filePath. listener is told when it has played to the end; a
     * file that can't be played is reported to it at once, as finished.
     */
    public void play(String filePath, MediaPlayer.OnCompletionListener listener) {
        stop();
        onCompletionListener = listener;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish(player);
            }
        });
        try {
            player.setDataSource(filePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            finish(player);
        }
    }

    /**
     * Stops and releases the message playing, if any, without telling its listener.
     */
    public void stop() {
        onCompletionListener = null;
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started: nothing to stop
            }
            player.release();
        }
    }

    private void finish(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        MediaPlayer.OnCompletionListener listener = onCompletionListener;
        stop();
        if (listener != null) {
            listener.onCompletion(player);
        }
    }
}
