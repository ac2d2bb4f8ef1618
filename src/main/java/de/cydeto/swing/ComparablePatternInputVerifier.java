package de.cydeto.swing;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.logging.Logger;

import javax.swing.text.JTextComponent;

/**
 * Verifies that a text component holds a number in the default locale's format (as SwingUtil
 * writes it) that lies between a minimal and a maximal value, both included.
 */
public abstract class ComparablePatternInputVerifier<T extends Number & Comparable<T>>
  extends PatternInputVerifier<T>
{
  protected static Logger logger = Logger.getLogger( ComparablePatternInputVerifier.class.getName() );

  protected NumberFormat numberFormat = NumberFormat.getNumberInstance();

  protected T tMinimalValue;
  protected T tMaximalValue;

  protected ComparablePatternInputVerifier( T _tMinimalValue, T _tMaximalValue )
  {
    tMinimalValue = _tMinimalValue;
    tMaximalValue = _tMaximalValue;
  }

  /**
   * Whole numbers only: "1,5" in a German locale is refused.
   */
  public static ComparablePatternInputVerifier<Integer> getIntegerInstance( int _iMinimalValue, int _iMaximalValue )
  {
    return new ComparablePatternInputVerifier<Integer>( _iMinimalValue, _iMaximalValue )
    {
      @Override
      protected Integer toValue( Number _number )
      {
        return _number.doubleValue() == _number.intValue() ? Integer.valueOf( _number.intValue() ) : null;
      }
    };
  }

  public static ComparablePatternInputVerifier<Double> getDoubleInstance( double _dMinimalValue, double _dMaximalValue )
  {
    return new ComparablePatternInputVerifier<Double>( _dMinimalValue, _dMaximalValue )
    {
      @Override
      protected Double toValue( Number _number )
      {
        return Double.valueOf( _number.doubleValue() );
      }
    };
  }

  /**
   * @return the parsed number as T, or null when it cannot be one
   */
  protected abstract T toValue( Number _number );

  public void setMaximalValue( T _tMaximalValue )
  {
    tMaximalValue = _tMaximalValue;
  }

  /**
   * The whole text must be one number; the parsed value goes on to setText.
   */
  @Override
  protected boolean doCheckText( String _strText, CheckTextParameter<T> _checkTextParameter )
  {
    String strText = _strText.trim();
    ParsePosition parsePosition = new ParsePosition( 0 );
    Number number = numberFormat.parse( strText, parsePosition );
    T tValue = ( number == null || parsePosition.getIndex() != strText.length() ) ? null : toValue( number );

    if( tValue == null )
    {
      strMessage = "Bad format: " + _strText;
      return false;
    }
    if( tValue.compareTo( tMinimalValue ) < 0 || tValue.compareTo( tMaximalValue ) > 0 )
    {
      strMessage = "Value must be between " + numberFormat.format( tMinimalValue ) + " and " + numberFormat.format( tMaximalValue );
      return false;
    }
    _checkTextParameter.tUserData = tValue;
    return true;
  }

  @Override
  protected void setText( JTextComponent _jTextComponent, CheckTextParameter<T> _checkTextParameter )
  {
    if( _checkTextParameter.tUserData != null )
    {
      _jTextComponent.setText( numberFormat.format( _checkTextParameter.tUserData ) );
    }
  }
}
