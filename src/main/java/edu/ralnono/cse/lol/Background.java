package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The colour behind a level and its image layers
 */
public class Background {
	static final Color sColor = new Color(0, 0, 0, 1);
	/** The image layers */
	public static final ArrayList<Layer> mLayers = new ArrayList<Layer>();

	static class Layer {
		float mXSpeed, mYSpeed, mYOffset, mWidth, mHeight;
		String mImgName;
	}

	/**
	 * @param red red
	 * @param green green
	 * @param blue blue
	 */
	public static void setColor(int red, int green, int blue) {
		sColor.set(red / 255f, green / 255f, blue / 255f, 1);
	}

	/**
	 * An image of width x height screen pixels, drawn from the camera's left edge at camera y +
	 * yOffset; speed 0 keeps it fixed on screen
	 *
	 * @param xSpeed how fast it moves across as the camera moves
	 * @param ySpeed how fast it moves up as the camera moves
	 * @param imgName image
	 * @param yOffset distance from the camera's y
	 * @param width width
	 * @param height height
	 */
	public static void addHorizontalLayer(float xSpeed, float ySpeed, String imgName, float yOffset, float width,
			float height) {
		Layer l = new Layer();
		l.mXSpeed = xSpeed;
		l.mYSpeed = ySpeed;
		l.mYOffset = yOffset;
		l.mWidth = width;
		l.mHeight = height;
		l.mImgName = imgName;
		mLayers.add(l);
	}

	static void draw() {
		OrthographicCamera c = Level.mGameCam;
		for (Layer l : mLayers) {
			float w = l.mWidth * c.viewportWidth / Lol.sGame.mConfig.getScreenWidth() * c.zoom;
			float h = l.mHeight * c.viewportHeight / Lol.sGame.mConfig.getScreenHeight() * c.zoom;
			Media.draw(l.mImgName, 0, c.position.x - c.viewportWidth * c.zoom / 2 - c.position.x * l.mXSpeed % w,
					c.position.y + l.mYOffset - c.position.y * l.mYSpeed, w, h, 0);
		}
	}
}
