package edu.ralnono.cse.lol;

/**
 * Frames of an image shown one after another
 */
public class Animation {
	String mImgName;
	int[] mFrames;
	long[] mDurations;
	int mCount;
	boolean mLoop;

	/**
	 * Make an animation
	 *
	 * @param imgName image cut into frames by Media.registerAnimatableImage
	 * @param steps number of steps
	 * @param loop start again after the last step
	 */
	public Animation(String imgName, int steps, boolean loop) {
		mImgName = imgName;
		mFrames = new int[steps];
		mDurations = new long[steps];
		mLoop = loop;
	}

	/**
	 * Add the next step
	 *
	 * @param frame frame of the image
	 * @param millis how long it shows
	 * @return this animation
	 */
	public Animation to(int frame, long millis) {
		mFrames[mCount] = frame;
		mDurations[mCount++] = millis;
		return this;
	}

	/**
	 * The frame that shows at a time
	 *
	 * @param millis time since the animation started
	 */
	int frameAt(long millis) {
		long total = 0;
		for (int i = 0; i < mCount; i++)
			total += mDurations[i];
		if (total == 0)
			return 0;
		millis = mLoop ? millis % total : Math.min(millis, total - 1);
		int i = 0;
		while (millis >= mDurations[i]) {
			millis -= mDurations[i++];
		}
		return mFrames[i];
	}
}
