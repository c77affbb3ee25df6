package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

/**
 * A scene of pictures; a tap goes to the rider choice
 */
public class HelpLevel extends Scene {
	static HelpLevel sCurrent;

	final Color mColor = new Color(0, 0, 0, 1);
	final ArrayList<Controls> mPictures = new ArrayList<Controls>();

	/**
	 * Build a help scene through the game's configureHelpScene
	 *
	 * @param which the scene's number
	 */
	public HelpLevel(int which) {
		sCurrent = this;
		Lol.sGame.configureHelpScene(which);
	}

	/**
	 * @param red background red
	 * @param green background green
	 * @param blue background blue
	 */
	public static void configure(int red, int green, int blue) {
		sCurrent.mColor.set(red / 255f, green / 255f, blue / 255f, 1);
	}

	/**
	 * Show a picture, in screen pixels
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 */
	public static void drawPicture(float x, float y, float width, float height, String imgName) {
		sCurrent.mPictures.add(Controls.makeImage(new Controls(), x, y, width, height, imgName));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Lol.sGame.doPlayLevel(-1);
		return true;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(mColor.r, mColor.g, mColor.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Media.useScreenPixels();
		Media.batch().begin();
		for (Controls c : mPictures)
			c.draw();
		Media.batch().end();
	}
}
