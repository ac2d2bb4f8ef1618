/*
 * Checks the text of Swing text fields against a regular expression, and when focus leaves an
 * invalid field it shows a warning dialog and beeps instead of letting focus go. Verifiers are
 * shared through a synchronized static cache keyed by pattern source, which is seeded with the
 * built-in field patterns on first lookup. A check runs through checkField, which reads the text
 * with getText and tests it in doCheckText; on a focus change it also hands a CheckTextParameter
 * to setText, and subclasses can override these hooks. Registered ChangeListeners are notified
 * each time focus leaves with valid input.
 */
package de.cydeto.swing;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class PatternInputVerifier<T>
  extends InputVerifier
  implements ActionListener
{
  /**
   * The first and last characters must be non-whitespace, with 1 to 75 characters between them, so
   * lengths 3 to 77 match and "ab" fails.
   */
  public static final String STR_TEXT_FIELD = "^(\\S)(.){1,75}(\\S)$";
  /**
   * At most nine digits, so every match fits in an int, e.g. "999999999".
   */
  public static final String STR_NON_NEGATIVE_INTEGER_FIELD = "(\\d){1,9}";
  public static final String STR_INTEGER_FIELD = "(-)?(\\d){1,9}";
  /**
   * Both an integer part and a fraction are required: "3.5" matches, while "3" and ".5" do not.
   */
  public static final String STR_NON_NEGATIVE_FLOATING_POINT_FIELD =  "(\\d){1,10}\\.(\\d){1,10}";
  public static final String STR_FLOATING_POINT_FIELD =  "(-)?(\\d){1,10}\\.(\\d){1,10}";
  /**
   * Every part is optional and either a point or a comma separates the fraction, so "-1,5", "- 2"
   * and the empty string all match; this pattern is not seeded into the cache.
   */
  public static final String STR_DOUBLE_FIELD =  "(-)?(\\s*)(\\d){0,10}(\\.|\\,)?(\\d){0,10}";
    
  /**
   * An optional fraction must have exactly two digits: "12.50" matches, "12.5" does not.
   */
  public static final String STR_NON_NEGATIVE_MONEY_FIELD =  "(\\d){1,15}(\\.(\\d){2})?";
  public static final String STR_MONEY_FIELD =  "(-)?(\\d){1,15}(\\.(\\d){2})?";
  
  /**
   * Carrier created per checkField call and passed from doCheckText to setText; the base class
   * never fills tUserData.
   */
  protected class CheckTextParameter<T>
  {
    public T tUserData;
  }
  
  /**
   * Returned by getPattern when no pattern is set; DOTALL lets it match line breaks too.
   */
  protected final static Pattern PATTERN_MATCH_ALL = Pattern.compile( ".*", Pattern.DOTALL );
  
  /**
   * Set by a failing doCheckText and shown in the dialog of shouldYieldFocus.
   */
  protected String strMessage = null;
  /**
   * One matcher per verifier, reset with each text, so a cached verifier attached to several
   * fields reuses it.
   */
  protected Matcher matcher = null;
  
  protected static Map<String, PatternInputVerifier> mapPatternInputVerifier;
  
  /**
   * Adding a listener that is already registered does not register it twice.
   */
  protected SaveEventListenerList listenerList = new SaveEventListenerList();
  /**
   * Created on the first notification and reused afterwards, with this verifier as its source.
   */
  protected transient ChangeEvent changeEvent = null;
  
  protected PatternInputVerifier()
  {
  }
  
  protected PatternInputVerifier( String _strPattern )
  {
    if( _strPattern == null)
    {
      setPattern(null);
    }
    else
    {
      setPattern(Pattern.compile(_strPattern));
    }
  }
  
  protected PatternInputVerifier( Pattern _pattern )
  {
    setPattern(_pattern);
  }
  
  public static PatternInputVerifier getInstance( Pattern _pattern )
  {
    // The cache key is the pattern source only, so a cached verifier for the same source but other
    // flags is not shared; a separate verifier is created for this pattern instead.
    PatternInputVerifier patternInputVerifier = doGetInstance( _pattern.pattern(), _pattern );
    if( patternInputVerifier.getPattern().flags() != _pattern.flags() )
    {
      return new PatternInputVerifier( _pattern );
    }
    return patternInputVerifier;
  }
  
  public static PatternInputVerifier getInstance( String _strPattern )
  {
    return doGetInstance( _strPattern, null );
  }
  
  /**
   * A null pattern leaves matcher null, which makes doCheckText accept every text.
   */
  protected void setPattern( Pattern _pattern )
  {
    if( _pattern == null ) 
    {
      matcher = null;
    }
    else
    {
      matcher = _pattern.matcher("");
    }
  }
  
  public Pattern getPattern()
  {
    return matcher != null ? matcher.pattern() : PATTERN_MATCH_ALL;
  }

  @Override
  public boolean verify( JComponent _jComponentInput )
  {
    return checkField( _jComponentInput, false );
  }
  
  @Override
  public boolean shouldYieldFocus( JComponent _jComponentInput )
  {
    // The inherited shouldYieldFocus returns the result of verify, which checks the field without
    // changing it.
    boolean bInputOK = super.shouldYieldFocus( _jComponentInput );
    
    // Runs the check again with setText enabled and selects all text, whether or not the input is
    // valid.
    checkField( _jComponentInput, true );
    
    if (bInputOK)
    {
      fireStateChanged();
      return true;
    }
    else
    {
      // Detaching the verifier while the modal dialog takes focus keeps it from running again on
      // this field; it is attached again right after.
      _jComponentInput.setInputVerifier( null );
      
      strMessage += ".\nPlease try again.";
      
      JOptionPane.showMessageDialog(
          null
        , strMessage
        , "Invalid Value"
        , JOptionPane.WARNING_MESSAGE
      );
      
      _jComponentInput.setInputVerifier(this);
      
      Toolkit.getDefaultToolkit().beep();
      
      return false;
    }
  }
  
  @Override
  public void actionPerformed( ActionEvent _event )
  {
    // Expects to be registered on a text component, e.g. as the action listener of a JTextField,
    // so Enter triggers the same check and dialog as a focus change.
    JTextComponent jTextComponent = (JTextComponent)_event.getSource();
    
    shouldYieldFocus( jTextComponent );
    
    jTextComponent.selectAll();
  }
  
  protected boolean checkField( JComponent _jComponentInput, boolean _bChangeIt )
  {
    // Assumes the input component is a text component
    JTextComponent jTextComponent = (JTextComponent)_jComponentInput;
    
    CheckTextParameter<T> checkTextParameter = new CheckTextParameter<T>();
    
    String strText = getText( jTextComponent );
    
    boolean bIsValid = doCheckText( strText, checkTextParameter );
    
    if (_bChangeIt)
    {
      setText(jTextComponent, checkTextParameter);
      
      jTextComponent.selectAll();
    }
    
    return bIsValid;
  }
  
  /**
   * Returns true without a message for valid text; matches() requires the whole text to match, so
   * "12a" fails the integer pattern.
   */
  protected boolean doCheckText( String _strText, CheckTextParameter<T> _checkTextParameter )
  {
    if (matcher == null)
    {
      return true;
    }
    else
    {
      matcher.reset( _strText );
      
      if ( matcher.matches() )
      {
        return true;
      }
    }
    
    strMessage = "Bad format: " + _strText;
    
    return false;
  }
  
  /**
   * Hook for subclasses to write a value back into the field after a check.
   */
  protected void setText( JTextComponent _jTextComponent, CheckTextParameter<T> _checkTextParameter )
  {
    // Not implemented here
  }
  
  protected String getText( JTextComponent _jTextComponent )
  {
    return _jTextComponent.getText();
  }
  
  /**
   * On first use, seeds the cache with seven built-in patterns. An unknown source gets a new
   * verifier that is cached, so later calls with the same source return the same instance and
   * share its listeners. A null source, which HashMap accepts, yields a verifier that accepts
   * every text.
   */
  protected static synchronized PatternInputVerifier doGetInstance( String _strPattern, Pattern _pattern )
  {
    if( mapPatternInputVerifier == null )
    {
      mapPatternInputVerifier = new HashMap<String, PatternInputVerifier>();
      
      createAndAddPatternInputVerifier( STR_TEXT_FIELD );
      
      createAndAddPatternInputVerifier( STR_NON_NEGATIVE_INTEGER_FIELD );
      createAndAddPatternInputVerifier( STR_INTEGER_FIELD );
      
      createAndAddPatternInputVerifier( STR_NON_NEGATIVE_FLOATING_POINT_FIELD );
      createAndAddPatternInputVerifier( STR_FLOATING_POINT_FIELD );
      
      createAndAddPatternInputVerifier( STR_NON_NEGATIVE_MONEY_FIELD );
      createAndAddPatternInputVerifier( STR_MONEY_FIELD );
    }
    
    PatternInputVerifier patternInputVerifier = mapPatternInputVerifier.get( _strPattern );
    
    if( patternInputVerifier == null )
    {
      if( _pattern == null )
      {
        patternInputVerifier = new PatternInputVerifier( _strPattern );
      }
      else
      {
        patternInputVerifier = new PatternInputVerifier( _pattern );
      }
      
      mapPatternInputVerifier.put( _strPattern, patternInputVerifier );
    }
    
    return patternInputVerifier;
  }
  
  protected static synchronized void createAndAddPatternInputVerifier( String _strPattern )
  {
    mapPatternInputVerifier.put( _strPattern, new PatternInputVerifier(_strPattern) );
  }
  
  public void addChangeListener( ChangeListener _listener ) { listenerList.add(ChangeListener.class, _listener); }
  
  public void removeChangeListener( ChangeListener _listener ) { listenerList.remove(ChangeListener.class, _listener); }
  
  public ChangeListener[] getChangeListeners(){ return listenerList.getListeners(ChangeListener.class); }
  
  protected void fireStateChanged()
  {
    // The array holds class and listener in alternating slots, so it is walked in pairs from the
    // end, notifying the most recently added listener first.
    Object[] aobjListener = listenerList.getListenerList();
    
    for( int i = aobjListener.length-2; i >= 0; i-=2 )
    {
      if( aobjListener[i] == ChangeListener.class )
      {
        if( changeEvent == null )
        {
          changeEvent = new ChangeEvent( this );
        }
        ((ChangeListener)aobjListener[i+1]).stateChanged( changeEvent );
      }       
    }
  }
}
