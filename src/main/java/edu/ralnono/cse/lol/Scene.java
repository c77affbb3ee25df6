/*
 * Base for screens: show makes the shown screen receive all input, and the other Screen callbacks
 * do nothing unless a subclass overrides them.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

/**
 * A screen that takes the input while it shows
 */
abstract class Scene extends InputAdapter implements Screen {
	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
