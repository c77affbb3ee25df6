/*
 * Provides the level chooser's settings; the interface declares no members, so nothing is
 * overridden.
 */
package com.solmenex.doughRider;

import edu.ralnono.cse.lol.ChooserConfiguration;

public class ChooserConfig implements ChooserConfiguration {
}
