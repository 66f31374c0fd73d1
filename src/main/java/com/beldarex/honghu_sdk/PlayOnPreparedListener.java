/*
 * Starts the MediaPlayer playing as soon as it reports being prepared; the activity argument is
 * not kept.
 */
package com.beldarex.honghu_sdk;

import android.media.MediaPlayer;

/**
 * 当创建好的media被准备好以后就直接开始播放
 */

final class PlayOnPreparedListener implements MediaPlayer.OnPreparedListener
{
    
    PlayOnPreparedListener(AdViewActivity activity)
    {
    }
    
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer)
    {
        mediaPlayer.start();
    }
}
