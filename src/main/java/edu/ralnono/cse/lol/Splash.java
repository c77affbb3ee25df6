package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;

/**
 * The first scene: one picture, built by the game's configureSplash. It also keeps the music.
 */
public class Splash extends Scene {
	private static String sBackground = "";
	private static Music sMusic;
	public static boolean mMusicPlaying;
	public static boolean userMusic;

	Splash() {
		Lol.sGame.configureSplash();
	}

	/**
	 * @param imgName the picture shown full screen
	 */
	public static void setBackground(String imgName) {
		sBackground = imgName;
	}

	/**
	 * @param musicName the music that playMusic plays
	 */
	public static void setMusic(String musicName) {
		sMusic = Media.getMusic(musicName);
	}

	public static void playMusic() {
		sMusic.play();
		mMusicPlaying = true;
	}

	public static void stopMusic() {
		if (sMusic != null)
			sMusic.stop();
		mMusicPlaying = false;
	}

	public static void pauseMusic() {
		if (sMusic != null)
			sMusic.pause();
		mMusicPlaying = false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Media.useScreenPixels();
		Media.batch().begin();
		Media.draw(sBackground, 0, 0, 0, Lol.sGame.mConfig.getScreenWidth(), Lol.sGame.mConfig.getScreenHeight(), 0);
		Media.batch().end();
	}
}
