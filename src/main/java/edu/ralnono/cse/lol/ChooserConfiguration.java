package edu.ralnono.cse.lol;

/**
 * The level chooser's settings
 */
public interface ChooserConfiguration {
}
