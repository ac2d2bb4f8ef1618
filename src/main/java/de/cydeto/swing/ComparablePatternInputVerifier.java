package de.cydeto.swing;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Verifies a text component against a pattern and, on top of it, that the value read from the text
 * lies in the closed range from the minimal to the maximal value. The text is read with the
 * default locale's number format, the same way SwingUtil reads and writes the fields.
 */
public abstract class ComparablePatternInputVerifier<T extends Comparable<T>>
  extends PatternInputVerifier<T>
{
  /**
   * Locale dependent: in a German locale "1,5" reads as 1.5.
   */
  protected NumberFormat numberFormat = NumberFormat.getNumberInstance();
  
  protected T tMinimalValue;
  protected T tMaximalValue;
  
  protected ComparablePatternInputVerifier( String _strPattern, T _tMinimalValue, T _tMaximalValue )
  {
    super( _strPattern );
    
    tMinimalValue = _tMinimalValue;
    tMaximalValue = _tMaximalValue;
  }
  
  /**
   * A new verifier for each call, as each field has its own range.
   */
  public static ComparablePatternInputVerifier<Integer> getIntegerInstance( int _iMinimalValue, int _iMaximalValue )
  {
    // Same type, new instance per call; bounds are inclusive, e.g. for 1..10 "10" passes and "11"
    // fails.
    return new ComparablePatternInputVerifier<Integer>( STR_INTEGER_FIELD, _iMinimalValue, _iMaximalValue )
    {
      @Override
      protected Integer valueOf( Number _number ) { return Integer.valueOf( _number.intValue() ); }
    };
  }
  
  public static ComparablePatternInputVerifier<Double> getDoubleInstance( double _dMinimalValue, double _dMaximalValue )
  {
    return new ComparablePatternInputVerifier<Double>( STR_DOUBLE_FIELD, _dMinimalValue, _dMaximalValue )
    {
      @Override
      protected Double valueOf( Number _number ) { return Double.valueOf( _number.doubleValue() ); }
    };
  }
  
  /**
   * Only the maximum can be changed after construction; the minimum is fixed.
   */
  public void setMaximalValue( T _tMaximalValue )
  {
    tMaximalValue = _tMaximalValue;
  }
  
  protected abstract T valueOf( Number _number );
  
  @Override
  protected boolean doCheckText( String _strText, CheckTextParameter<T> _checkTextParameter )
  {
    // The pattern check comes first, so only text matching the pattern is parsed.
    if ( ! super.doCheckText( _strText, _checkTextParameter ) )
    {
      return false;
    }
    
    T tValue;
    
    try
    {
      // Trimmed so surrounding spaces do not prevent parsing.
      tValue = valueOf( numberFormat.parse( _strText.trim() ) );
    }
    catch ( ParseException _e )
    {
      // strMessage holds the reason of the last failed check.
      strMessage = "Bad format: " + _strText;
      return false;
    }
    
    // Both bounds are inclusive: a value equal to the minimum or maximum passes.
    if ( tValue.compareTo( tMinimalValue ) < 0 || tValue.compareTo( tMaximalValue ) > 0 )
    {
      strMessage = "Out of range [" + tMinimalValue + " - " + tMaximalValue + "]: " + _strText;
      return false;
    }
    
    return true;
  }
}
