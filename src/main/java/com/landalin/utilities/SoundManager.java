/*
 * Loads sound resources into a SoundPool that plays at most 4 streams at once on the music stream.
 * Each caller-chosen index maps to the sample id returned by load, and adding the same index again
 * replaces that mapping.
 */
package com.landalin.utilities;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Loads click sounds into a SoundPool under an index.
 */
public class SoundManager {

	Context context;
	SoundPool pool;
	SparseIntArray sounds;

	public SoundManager(Context context) {
		this.context = context;
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds = new SparseIntArray();
	}

	public void add(int index, int soundResId) {
		sounds.put(index, pool.load(context, soundResId, 1));
	}
}
