/*
 * Holds two AlphaComposite settings for tiles: a general one and a displaced one. The tile classes
 * shown read only the displaced one, for tiles away from their preferred position and for a tile
 * being dragged. The defaults are SRC_OVER at 0.2 and 0.6 alpha. The other constructors copy
 * another instance or build both composites from rule and alpha values.
 */
package de.cydeto.swing.tiles;

import java.awt.AlphaComposite;

public class TileImageLookAndFeel
{
	protected AlphaComposite alphaComposite;
	protected AlphaComposite alphaCompositeDisplaced;


	public TileImageLookAndFeel()
	{
		this(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f),
		     AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
	}

	/**
	 * The copy shares the other instance's AlphaComposite objects, which is fine because
	 * AlphaComposite is immutable.
	 */
	public TileImageLookAndFeel(TileImageLookAndFeel _tileImageLookAndFeel)
	{
		this(_tileImageLookAndFeel.alphaComposite, _tileImageLookAndFeel.alphaCompositeDisplaced);
	}

	public TileImageLookAndFeel(AlphaComposite _alphaComposite, AlphaComposite _alphaCompositeDisplaced)
	{
		this.alphaComposite = _alphaComposite;
		this.alphaCompositeDisplaced = _alphaCompositeDisplaced;
	}


	public TileImageLookAndFeel(int    _iCompositeRule,
								float  _fCompositeAlpha,
								int    _iCompositeRuleDisplaced,
								float  _fCompositeAlphaDisplaced)
	{
		// AlphaComposite.getInstance throws IllegalArgumentException for an unknown rule or an
		// alpha outside 0.0 to 1.0.
		this(AlphaComposite.getInstance(_iCompositeRule, _fCompositeAlpha),
			 AlphaComposite.getInstance(_iCompositeRuleDisplaced, _fCompositeAlphaDisplaced));
	}
	

	public void setAlphaComposite(AlphaComposite _alphaComposite)
	{
		this.alphaComposite = _alphaComposite;
	}
	
	public AlphaComposite getAlphaComposite()
	{
		return this.alphaComposite;
	}	
	

	public void setAlphaCompositeDisplaced(AlphaComposite _alphaComposite)
	{
		this.alphaCompositeDisplaced = _alphaComposite;
	}
	
	public AlphaComposite getAlphaCompositeDisplaced()
	{
		return this.alphaCompositeDisplaced ;
	}
}
