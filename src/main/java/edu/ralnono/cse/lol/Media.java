package edu.ralnono.cse.lol;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Matrix4;

/**
 * Images, sounds, music and fonts. Images and fonts load when they are first drawn, so a scene can
 * be built without OpenGL.
 */
public class Media {
	private static final HashMap<String, int[]> sGrids = new HashMap<String, int[]>();
	private static final HashMap<String, TextureRegion[]> sImages = new HashMap<String, TextureRegion[]>();
	private static final HashMap<String, Sound> sSounds = new HashMap<String, Sound>();
	private static final HashMap<String, Music> sMusic = new HashMap<String, Music>();
	private static final HashMap<String, BitmapFont> sFonts = new HashMap<String, BitmapFont>();
	private static SpriteBatch sBatch;

	/**
	 * Name an image of one frame
	 *
	 * @param imgName file name
	 */
	public static void registerImage(String imgName) {
		registerAnimatableImage(imgName, 1, 1);
	}

	/**
	 * Name an image that is cut into frames, row by row
	 *
	 * @param imgName file name
	 * @param rows rows of frames
	 * @param columns columns of frames
	 */
	public static void registerAnimatableImage(String imgName, int rows, int columns) {
		sGrids.put(imgName, new int[] { rows, columns });
	}

	/**
	 * The frames of an image, loaded on first use
	 *
	 * @param imgName file name
	 */
	static TextureRegion[] getImage(String imgName) {
		TextureRegion[] frames = sImages.get(imgName);
		if (frames == null) {
			Texture t = new Texture(Gdx.files.internal(imgName));
			int[] grid = sGrids.containsKey(imgName) ? sGrids.get(imgName) : new int[] { 1, 1 };
			TextureRegion[][] cut = TextureRegion.split(t, t.getWidth() / grid[1], t.getHeight() / grid[0]);
			frames = new TextureRegion[grid[0] * grid[1]];
			for (int i = 0; i < frames.length; i++)
				frames[i] = cut[i / grid[1]][i % grid[1]];
			sImages.put(imgName, frames);
		}
		return frames;
	}

	/**
	 * Draw one frame of an image
	 *
	 * @param imgName file name; an empty name draws nothing
	 * @param frame which frame
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param degrees rotation about the centre
	 */
	static void draw(String imgName, int frame, float x, float y, float width, float height, float degrees) {
		if (imgName.length() == 0)
			return;
		TextureRegion[] frames = getImage(imgName);
		batch().draw(frames[frame % frames.length], x, y, width / 2, height / 2, width, height, 1, 1, degrees);
	}

	/**
	 * Load a sound
	 *
	 * @param soundName file name
	 */
	public static void registerSound(String soundName) {
		sSounds.put(soundName, Gdx.audio.newSound(Gdx.files.internal(soundName)));
	}

	/**
	 * A sound, loaded on first use if it was not registered
	 *
	 * @param soundName file name
	 * @return the sound
	 */
	public static Sound getSound(String soundName) {
		if (!sSounds.containsKey(soundName))
			registerSound(soundName);
		return sSounds.get(soundName);
	}

	/**
	 * Load music
	 *
	 * @param musicName file name
	 * @param loop play it again when it ends
	 */
	public static void registerMusic(String musicName, boolean loop) {
		Music m = Gdx.audio.newMusic(Gdx.files.internal(musicName));
		m.setLooping(loop);
		sMusic.put(musicName, m);
	}

	/**
	 * Music, loaded on first use if it was not registered
	 *
	 * @param musicName file name
	 * @return the music
	 */
	public static Music getMusic(String musicName) {
		if (!sMusic.containsKey(musicName))
			registerMusic(musicName, false);
		return sMusic.get(musicName);
	}

	/**
	 * A font made from a TTF file at a size, on first use
	 *
	 * @param fontName TTF file name
	 * @param size size in pixels
	 */
	static BitmapFont getFont(String fontName, int size) {
		BitmapFont f = sFonts.get(fontName + size);
		if (f == null) {
			FreeTypeFontGenerator g = new FreeTypeFontGenerator(Gdx.files.internal(fontName));
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = size;
			f = g.generateFont(p);
			g.dispose();
			sFonts.put(fontName + size, f);
		}
		return f;
	}

	/**
	 * Draw in screen pixels from here on
	 */
	static void useScreenPixels() {
		LolConfiguration c = Lol.sGame.mConfig;
		batch().setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, c.getScreenWidth(), c.getScreenHeight()));
	}

	/**
	 * The one sprite batch, made on first draw
	 */
	static SpriteBatch batch() {
		if (sBatch == null)
			sBatch = new SpriteBatch();
		return sBatch;
	}
}
