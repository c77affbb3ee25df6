package com.solmenex.doughRider;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a window. With no argument it plays as the Android build does; with
 * --desktop the desktop branches run.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		if (args.length > 0 && args[0].equals("--desktop")) {
			MyLolGame.isAndroid = false;
		}
		LolConfig size = new LolConfig();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Dough Rider");
		config.setWindowedMode(size.getScreenWidth(), size.getScreenHeight());
		config.setResizable(false);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MyLolGame(new StandInRequestHandler()), config);
	}
}
