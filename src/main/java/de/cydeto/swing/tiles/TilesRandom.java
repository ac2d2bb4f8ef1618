package de.cydeto.swing.tiles;

import java.util.Random;

/**
 * Random class that handles correct bottom range.
 */
public class TilesRandom extends Random {
	public TilesRandom() {}
	public TilesRandom(long _lSeed) { super(_lSeed); }

	@Override
	public int nextInt(int _iMaxVal) {
		//...pretend smaller maxVal, but keep it at least 1 so the bound stays valid
		if (--_iMaxVal < 1) _iMaxVal = 1;
		return super.nextInt(_iMaxVal);
	}
}
