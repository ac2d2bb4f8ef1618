/*
 * Box layout that sizes a row or column of children as squares based on the container's shorter
 * inner side. layoutContainer first sets each child's maximum size, or gives a Space spacer its
 * square size, and then lets BoxLayout place the children.
 */
package de.cydeto.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BoxLayout;

public class RowLayoutManager
  extends BoxLayout
{
  public static class Space
    extends Component
  {
    /**
     * Fraction of the row's child size that this spacer takes.
     */
    float fScale = 0.5f;
    
    public Space(){}
    public Space( float _fScale )
    {
      fScale = _fScale;
    }
    
    public float getScale()
    {
      return fScale;
    }
    
    public void setScale( float _fScale )
    {
      fScale = _fScale;
    }
    
    /**
     * E.g. a child size of 50 with scale 0.5 gives a fixed 25 by 25 square; the result is never
     * below 1.
     */
    public void adjustSize( int _iSize )
    {
      _iSize = Math.max( 1, (int)(_iSize*fScale) );
      
      Dimension dimension = new Dimension( _iSize, _iSize );
      
      setMinimumSize( dimension );
      setPreferredSize( dimension );
      setMaximumSize( dimension );
    }
    
    /**
     * A component can have only one parent, so shared spacers such as HALF_SPACE need a copy for
     * each further container they are added to.
     */
    public Space newInstance()
    {
      return new Space( fScale );
    }
  }
  
  public final static Space HALF_SPACE = new Space( 0.5f );
  public final static Space QUARTER_SPACE = new Space( 0.25f );
  
  protected float fScale = 1.0f;
  
  public RowLayoutManager( Container _containerTarget, int _iAxis, float _fScale )
  {
    super( _containerTarget, _iAxis );
    
    fScale = _fScale;
  }
  
  public float getScale()
  {
    return fScale;
  }
  
  public void setScale( float _fScale )
  {
    fScale = _fScale;
  }
  
  @Override
  public void layoutContainer( Container _target )
  {
    Dimension dimensionTarget = _target.getSize();
    
    Insets insetsTarget = _target.getInsets();
    
    dimensionTarget.width -= insetsTarget.left + insetsTarget.right;
    dimensionTarget.height -= insetsTarget.top + insetsTarget.bottom;
    
    // E.g. a 200 by 60 container with insets of 5 on every side gives 190 by 50, so with scale 1.0
    // children get at most 50 by 50 and a half Space gets 25 by 25.
    int iSizeChild = Math.min( dimensionTarget.width, dimensionTarget.height );
    
    iSizeChild = (int)(iSizeChild*fScale);
    
    iSizeChild = Math.max( 1, iSizeChild );
    
    // The size is never smaller than the widest or tallest current child, so existing children are
    // not capped below their present size.
    iSizeChild = Math.max( getMinimumChildSize( _target ), iSizeChild );
    
    Dimension dimensionChild = new Dimension( iSizeChild, iSizeChild );
    
    for( int iIndex = 0, iChildCount = _target.getComponentCount(); iIndex < iChildCount; iIndex++ )
    {
      Component componentChild = _target.getComponent( iIndex );
      
      if( componentChild instanceof Space )
      {
        ((Space)componentChild).adjustSize( iSizeChild );
      }
      else
      {
        componentChild.setMaximumSize( dimensionChild );
      }
    }
    
    super.layoutContainer( _target );
  }
  
  /**
   * Returns the largest width or height among the children's current sizes, or 0 for an empty
   * container.
   */
  public int getMinimumChildSize( Container _target )
  {
    int iMinimumSize = 0;
    
    for( int iIndex = 0, iChildCount = _target.getComponentCount(); iIndex < iChildCount; iIndex++ )
    {
      Component componentChild = _target.getComponent( iIndex );
      
      if( componentChild.getWidth() > iMinimumSize )
      {
        iMinimumSize = componentChild.getWidth();
      }
      
      if( componentChild.getHeight() > iMinimumSize )
      {
        iMinimumSize = componentChild.getHeight();
      }
      
    }
    
    return iMinimumSize;
  }
}
