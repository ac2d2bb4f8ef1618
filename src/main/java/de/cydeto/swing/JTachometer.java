/*
 * Holds an integer value from 0 to a maximum in a BoundedRangeModel, lets the user change it by
 * mouse and keyboard, and hands all drawing to a TachometerRenderer. Mouse presses and drags go
 * through TachometerMouseAdapter, which asks the renderer to turn points into values. A press off
 * the thumb scrolls one block at once; after 500 ms the Timer and ScrollListener repeat the step
 * every 100 ms until the value reaches the point under the mouse or a bound. Key bindings call the
 * same scroll methods. Model changes are re-fired to the component's own ChangeListeners, and
 * setters fire property and accessibility events.
 */
package de.cydeto.swing;

import de.cydeto.swing.renderer.TachometerRenderer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JTachometer extends JPanel
{

  /**
   * Tells the scroll methods whether to add or subtract a step; POSITIVE_SCROLL raises the value.
   */
  public enum Direction
  {
    POSITIVE_SCROLL,
    NEGATIVE_SCROLL
  }

  /**
   * Turns the model value into display text plus a separate suffix; the component keeps one and
   * hands it out through getNumberFormatter.
   */
  public interface NumberFormatter
  {

    public String format(int _iValue);

    public String getPostfix();
  }


  public static class DefaultNumberFormatter implements NumberFormatter
  {
    /**
     * The pattern pads to at least three digits, so 7 becomes "007" and 1234 stays "1234".
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("#000");

    public String format(int _iValue)
    {
      return decimalFormat.format(_iValue);
    }

    public String getPostfix()
    {
      return "Grad";
    }
  }

  public static class NUllNumberFormatter implements NumberFormatter
  {
    /**
     * Returns null for both the text and the suffix.
     */
    public String format(int _iValue)
    {
      return null;
    }

    public String getPostfix()
    {
      return null;
    }
  }

  /**
   * Holds the value and the maximum. As created in initJTachometerComponent, the minimum and
   * extent are 0. Every getter and setter below reaches it through getModel().
   */
  protected BoundedRangeModel boundedRangeModelTachometer;

  protected TachometerRenderer tachometerRenderer;

  protected ScrollListener scrollListener;

  protected ChangeListener changeListener;

  /**
   * Runs on each tick of timerScroll. Each tick moves the value one block (the default) or one
   * unit in the current direction. It then asks the mouse adapter whether the value is still short
   * of the point under the mouse, and stops the timer when it is not.
   */
  public class ScrollListener implements ActionListener
  {
    protected Direction direction = Direction.POSITIVE_SCROLL;
    protected boolean useBlockIncrement;

    public ScrollListener()
    {
      this.direction = Direction.POSITIVE_SCROLL;
      this.useBlockIncrement = true;
    }

    public ScrollListener(final Direction _direction, boolean _bUsBlockIncrement)
    {
      this.direction = _direction;
      this.useBlockIncrement = _bUsBlockIncrement;
    }

    public void setScrollByBlock(final boolean _bUsBlockIncrement)
    {
      this.useBlockIncrement = _bUsBlockIncrement;
    }

    public void setDirection(Direction _direction)
    {
      this.direction = _direction;
    }

    public void actionPerformed(final ActionEvent _evtAction)
    {
      if (this.useBlockIncrement)
        scrollByBlock(this.direction);
      else
        scrollByUnit(this.direction);

      // Checked after the step, so the tick that reaches a bound or passes the mouse position is
      // the last one.
      if (!tachometerMouseAdapter.shouldScroll(this.direction))
      {
        ((Timer) _evtAction.getSource()).stop();
      }
    }
  }

  /**
   * Keeps the last mouse position and a pair of old and new values, shared by the press, the drag
   * and the timer-driven checks. iValueNew is the value the renderer maps the mouse point to.
   */
  protected class TachometerMouseAdapter extends MouseAdapter
                                         implements
                                         MouseMotionListener
  {
    protected transient int iCurrentMouseX;
    protected transient int iCurrentMouseY;
    protected transient int iValueOld;
    protected transient int iValueNew;

    protected void updateCurrentMousePosition(final Point _point)
    {
      this.iCurrentMouseX = _point.x;
      this.iCurrentMouseY = _point.y;
    }

    /**
     * Takes the current value and the value under the point, using the component's current size so
     * the mapping follows resizes.
     */
    protected void updateCurrentValues(final Point _point)
    {
      this.iValueOld = JTachometer.this.getValue();
      this.iValueNew =
                      JTachometer.this.tachometerRenderer.getValueFromPoint(_point,
                                                                            JTachometer.this.getBounds().getSize());
    }

    public void mouseDragged(final MouseEvent _evtMouse)
    {
      if (!handleEvent(_evtMouse))
      {
        return;
      }

      updateCurrentMousePosition(_evtMouse.getPoint());

      updateCurrentValues(_evtMouse.getPoint());
      if (this.iValueNew != this.iValueOld)
      {
        // only follow the mouse for small steps, large jumps are ignored
        int iDelta = Math.max(2, (int) (0.10 * JTachometer.this.getMaximum()));
        // With maximum 100 the limit is 10, so moving from 30 to 35 is applied and 30 to 45 is
        // dropped. With maximum 10, 10% gives 1, so the floor of 2 applies.
        if (Math.abs(this.iValueNew - this.iValueOld) < iDelta)
        {
          JTachometer.this.isDragging = true;
          // A drag step takes over from any track-click auto-scroll that is still running.
          JTachometer.this.timerScroll.stop();
          JTachometer.this.setValue(this.iValueNew);
        }
      }
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent _evtMouse)
    {
      if (!handleEvent(_evtMouse))
      {
        return;
      }
      updateCurrentMousePosition(_evtMouse.getPoint());

      // Taking focus on the press makes the keyboard bindings apply to this component.
      if (JTachometer.this.isRequestFocusEnabled())
      {
        JTachometer.this.requestFocus();
      }
      boolean bIsInThumb = JTachometer.this.tachometerRenderer.isInThumb(_evtMouse.getPoint(), JTachometer.this.getBounds().getSize());
      // A press on the thumb only starts a drag. The value changes later in mouseDragged, and
      // valueIsAdjusting is left as it was.
      if (bIsInThumb)
      {
        JTachometer.this.isDragging = true;
        return;
      }
      JTachometer.this.isDragging = false;
      // Marks the model as adjusting for the whole press, so listeners can wait for mouseReleased,
      // which clears the flag.
      JTachometer.this.setValueIsAdjusting(true);
      updateCurrentValues(_evtMouse.getPoint());
      if (this.iValueNew != this.iValueOld)
      {
        // A target below the current value scrolls down; otherwise it scrolls up.
        Direction dirScrollDueToClickInTrack = this.iValueNew < this.iValueOld ?
          Direction.NEGATIVE_SCROLL :
          Direction.POSITIVE_SCROLL;

        // One block is applied at once; the timer repeats only after its 500 ms initial delay.
        JTachometer.this.scrollDueToClickInTrack(dirScrollDueToClickInTrack);

        // Passes true because updateCurrentValues already set iValueNew for this point.
        // shouldScroll then only re-reads the value after the block step.
        if (!bIsInThumb && this.shouldScroll(dirScrollDueToClickInTrack, true))
        {
          JTachometer.this.timerScroll.stop();
          JTachometer.this.scrollListener.setDirection(dirScrollDueToClickInTrack);
          JTachometer.this.timerScroll.start();
        }
      }
    }

    /**
     * Only the enabled check applies, not the left-button test, so releasing any button ends
     * auto-scroll, dragging and adjusting.
     */
    public void mouseReleased(MouseEvent _evtMouse)
    {
      if (!JTachometer.this.isEnabled())
      {
        return;
      }
      JTachometer.this.timerScroll.stop();
      JTachometer.this.isDragging = false;
      JTachometer.this.setValueIsAdjusting(false);
    }

    public boolean shouldScroll(final Direction _direction)
    {
      return shouldScroll(_direction, false);
    }

    /**
     * Stops at the model bounds first: at the maximum going up, or at or below 0 going down. It
     * then compares the current value with the value under the last mouse position. Example: value
     * 40, mouse maps to 60: POSITIVE_SCROLL gives 40 <= 60, so it goes on. NEGATIVE_SCROLL goes on
     * only while the value is strictly above the mouse value.
     */
    public boolean shouldScroll(final Direction _direction, boolean _bValuesAlreadySet)
    {
      this.iValueOld = JTachometer.this.getValue();
      if (_direction == Direction.POSITIVE_SCROLL && this.iValueOld >= JTachometer.this.getMaximum())
      {
        return false;
      }
      else
      if (_direction == Direction.NEGATIVE_SCROLL && this.iValueOld <= 0)
      {
        return false;
      }
      // Timer calls pass false, so the target is recomputed from the stored mouse position and the
      // current component size.
      if (!_bValuesAlreadySet)
      {
        updateCurrentValues(new Point(this.iCurrentMouseX, this.iCurrentMouseY));
      }

      if (_direction == Direction.POSITIVE_SCROLL)
      {
        return this.iValueOld <= this.iValueNew;
      }
      else
      {
        return this.iValueOld > this.iValueNew;
      }
    }

    // mouse events are only handled on an enabled component with the left button held
    protected boolean handleEvent(final MouseEvent _evtMouse)
    {
      return (isEnabled() &&
              (_evtMouse.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0);
    }
  }

  /**
   * Created on the first notification and reused for all later ones; its source is this component,
   * not the model.
   */
  protected transient ChangeEvent changeEvent = null;

  protected Timer timerScroll;
  /**
   * Set true when a press lands on the thumb or a drag step is accepted, and reset to false on
   * release or on a track press.
   */
  boolean isDragging = false;

  protected TachometerMouseAdapter tachometerMouseAdapter;

  protected NumberFormatter numberFormatter;

  public JTachometer()
  {
    // Maximum 100, value 30, the default formatter, and the bundled images.
    this.initJTachometerComponent(100, 30, null, null, null);
  }

  public JTachometer(final int _iMaximum,
                     final int _iValue,
                     final NumberFormatter _numberFormatter)
  {
    this.initJTachometerComponent(_iMaximum, _iValue, _numberFormatter, null, null);
  }

  public JTachometer(final int _iMaximum,
                     final int _iValue,
                     final NumberFormatter _numberFormatter,
                     URL _urlImageDecrement,
                     URL _urlImageIncrement)
  {
    // Both images load while the arguments are evaluated, before initJTachometerComponent runs. A
    // failed load therefore leaves nothing set up, and the catch initializes once with null
    // images, which fall back to the bundled ones.
    try
    {
      this.initJTachometerComponent(_iMaximum,
                                    _iValue,
                                    _numberFormatter,
                                    ImageUtil.getTrackedImage(_urlImageDecrement, this),
                                    ImageUtil.getTrackedImage(_urlImageIncrement, this));
    }
    catch (Exception _e)
    {
      _e.printStackTrace(System.err);
      this.initJTachometerComponent(_iMaximum, _iValue, _numberFormatter, null, null);
    }
  }

  public JTachometer(final int _iMaximum,
                     final int _iValue,
                     final NumberFormatter _numberFormatter,
                     File _fileImageDecrement,
                     File _fileImageIncrement)
  {
    // Same fallback as the URL constructor, with files as the image source.
    try
    {
      this.initJTachometerComponent(_iMaximum,
                                    _iValue,
                                    _numberFormatter,
                                    ImageUtil.getTrackedImage(_fileImageDecrement, this),
                                    ImageUtil.getTrackedImage(_fileImageIncrement, this));
    }
    catch (Exception _e)
    {
      _e.printStackTrace(System.err);
      this.initJTachometerComponent(_iMaximum, _iValue, _numberFormatter, null, null);
    }
  }

  /**
   * Must complete before the component is painted or used, since paintComponent and every accessor
   * dereference the fields set here. DefaultBoundedRangeModel throws IllegalArgumentException
   * unless 0 <= _iValue <= _iMaximum.
   */
  public void initJTachometerComponent(final int _iMaximum,
                                       final int _iValue,
                                       final NumberFormatter _numberFormatter,
                                       Image _imageDecrement, Image _imageIncrement)
  {
    this.boundedRangeModelTachometer = new DefaultBoundedRangeModel(_iValue, 0, 0, _iMaximum);

    NumberFormatter numberFormatter = _numberFormatter;
    if (numberFormatter == null)
    {
      numberFormatter = new DefaultNumberFormatter();
    }

    // Missing images are replaced by bundled resources. If that load throws, the stack trace is
    // printed and the renderer gets whatever images are set, possibly null.
    try
    {
      if (_imageDecrement == null)
      {
        _imageDecrement =
                          ImageUtil.getTrackedImage(JTachometer.class.getResource("renderer/resources/schnecke_120.png"),
                                                    this);
      }
      if (_imageIncrement == null)
      {
        _imageIncrement =
                          ImageUtil.getTrackedImage(JTachometer.class.getResource("renderer/resources/hase_120.png"),
                                                    this);
      }
    }
    catch (Exception _e)
    {
      _e.printStackTrace(System.err);
    }

    this.changeListener = createChangeListener();
    // Model changes reach this component's own listeners only through this forwarding listener;
    // setModel moves it when the model is swapped.
    this.boundedRangeModelTachometer.addChangeListener(this.changeListener);

    this.tachometerMouseAdapter = new TachometerMouseAdapter();

    addMouseListener(this.tachometerMouseAdapter);
    addMouseMotionListener(this.tachometerMouseAdapter);

    this.scrollListener = new ScrollListener();
    // Fires every 100 ms after a 500 ms initial delay. The shared ScrollListener defaults to block
    // steps in the positive direction, and mousePressed sets the direction before each start.
    this.timerScroll = new Timer(100, this.scrollListener);
    this.timerScroll.setInitialDelay(500);

    setKeymapBindings();

    this.numberFormatter = numberFormatter;

    // Created last, after the model, formatter, listeners and timer are all in place.
    this.tachometerRenderer = new TachometerRenderer(this, _imageDecrement, _imageIncrement);
    // Not opaque, and paintComponent does not fill the background, so the parent shows through
    // wherever the renderer paints nothing.
    setOpaque(false);
  }

  @Override
  public void paintComponent(Graphics g)
  {
    this.tachometerRenderer.render((Graphics2D) g, getBounds());
  }

  public void setNumberFormatter(final NumberFormatter _numberFormatterNew)
  {
    // A null formatter is ignored rather than stored, so this setter never replaces the non-null
    // formatter set during initialization with null.
    if (_numberFormatterNew == null)
    {
      return;
    }
    NumberFormatter numberFormatterOld = this.numberFormatter;
    if (_numberFormatterNew != numberFormatterOld)
    {
      this.numberFormatter = _numberFormatterNew;
      firePropertyChange("numberFormatter", numberFormatterOld, _numberFormatterNew);
    }
  }

  public NumberFormatter getNumberFormatter()
  {
    return this.numberFormatter;
  }


  protected ChangeListener createChangeListener()
  {
    return new ModelChangeListener();
  }

  public void addChangeListener(final ChangeListener _listener)
  {
    listenerList.add(ChangeListener.class, _listener);
  }

  public void removeChangeListener(final ChangeListener _listener)
  {
    listenerList.remove(ChangeListener.class, _listener);
  }

  public ChangeListener[] getChangeListeners()
  {
    return listenerList.getListeners(ChangeListener.class);
  }

  protected void fireStateChanged()
  {
    // listenerList stores class/listener pairs, so the loop steps back by 2 from the last pair and
    // notifies the most recently added listener first.
    Object[] aobjListener = this.listenerList.getListenerList();

    for (int iIndex = aobjListener.length - 2; iIndex >= 0; iIndex -= 2)
    {
      if (aobjListener[iIndex] == ChangeListener.class)
      {
        if (this.changeEvent == null)
          this.changeEvent = new ChangeEvent(this);

        ((ChangeListener) aobjListener[iIndex + 1]).stateChanged(this.changeEvent);
      }
    }
  }

  public BoundedRangeModel getModel()
  {
    return this.boundedRangeModelTachometer;
  }

  /**
   * Moves the forwarding change listener from the old model to the new one, so component listeners
   * follow the swap. The accessible value event is sent only when a new model is set.
   */
  public void setModel(BoundedRangeModel newModel)
  {
    BoundedRangeModel oldModel = getModel();
    if (oldModel != null)
    {
      oldModel.removeChangeListener(this.changeListener);
    }
    this.boundedRangeModelTachometer = newModel;


    if (newModel != null)
    {
      newModel.addChangeListener(this.changeListener);
      if (this.accessibleContext != null)
      {
        this.accessibleContext.firePropertyChange(AccessibleContext.ACCESSIBLE_VALUE_PROPERTY,
                                                  oldModel == null ? null : new Integer(oldModel.getValue()),
                                                  newModel == null ? null : new Integer(newModel.getValue()));
      }
    }
    if (oldModel != newModel)
    {
      firePropertyChange("model", oldModel, newModel);
    }
  }

  public int getValue()
  {
    return getModel().getValue();
  }

  /**
   * The model clamps out-of-range values, so the value is re-read after setting, and events fire
   * only for a real change. Example: maximum 100, value 100: setValue(105) is clamped to 100 and
   * fires nothing.
   */
  public void setValue(int newValue)
  {
    int oldValue = getModel().getValue();
    if (oldValue == newValue)
    {
      return;
    }

    getModel().setValue(newValue);
    newValue = getModel().getValue();

    if (oldValue != newValue)
    {
      if (this.accessibleContext != null)
      {
        this.accessibleContext.firePropertyChange(AccessibleContext.ACCESSIBLE_VALUE_PROPERTY,
                                                  new Integer(oldValue),
                                                  new Integer(newValue));
      }
      firePropertyChange("value", oldValue, newValue);
    }
  }

  public int getMaximum()
  {
    return getModel().getMaximum();
  }

  /**
   * The maximum never goes below 2, so setMaximum(0) stores 2. DefaultBoundedRangeModel pulls the
   * value down into the new range, which reaches change listeners through the model. Only the
   * "maximum" property event is fired here.
   */
  public void setMaximum(int maximum)
  {
    int oldMax = getModel().getMaximum();
    getModel().setMaximum(Math.max(2, maximum));
    maximum = getModel().getMaximum();

    if (oldMax != maximum)
    {
      firePropertyChange("maximum", new Integer(oldMax), new Integer(maximum));
    }
  }

  public boolean getValueIsAdjusting()
  {
    return getModel().getValueIsAdjusting();
  }

  /**
   * The accessible BUSY state mirrors valueIsAdjusting, and nothing is fired when the flag does
   * not change.
   */
  public void setValueIsAdjusting(boolean newValue)
  {
    BoundedRangeModel m = getModel();
    boolean oldValue = m.getValueIsAdjusting();
    m.setValueIsAdjusting(newValue);
    if (oldValue != newValue && this.accessibleContext != null)
    {
      this.accessibleContext.firePropertyChange(AccessibleContext.ACCESSIBLE_STATE_PROPERTY,
                                                (oldValue ? AccessibleState.BUSY : null),
                                                (newValue ? AccessibleState.BUSY : null));
    }
  }



  /**
   * Hook for subclasses; by default a track click moves one block.
   */
  protected void scrollDueToClickInTrack(final Direction _direction)
  {
    scrollByBlock(_direction);
  }

  /**
   * Maximum 100 gives a block of 2; maximum 30 gives 0, which is raised to 1. The model clamps the
   * result at 0 and the maximum. The lock on this component keeps the read-then-write of the value
   * from interleaving with another synchronized scroll call.
   */
  public void scrollByBlock(final Direction _direction)
  {
    synchronized (this)
    {
      // a block is a fiftieth of the range, at least 1
      int blockIncrement = (getMaximum() / 50);
      if (blockIncrement <= 0 && getMaximum() > 0)
      {
        blockIncrement = 1;
      }
      int delta = blockIncrement * ((_direction == Direction.NEGATIVE_SCROLL) ? -1 : 1);
      setValue(getValue() + delta);
    }
  }

  /**
   * Moves by exactly 1. The model clamps at the bounds, so a downward step at 0 changes nothing
   * and fires no event.
   */
  public void scrollByUnit(final Direction _direction)
  {
    synchronized (this)
    {
      int delta = (_direction == Direction.POSITIVE_SCROLL) ? 1 : -1;
      setValue(getValue() + delta);
    }
  }

  /**
   * Actions bound in setKeymapBindings; each one calls the same setters and scroll methods as
   * mouse input.
   */
  private class SetMaximumValueAction extends AbstractAction
  {
    @Override
    public void actionPerformed(ActionEvent event)
    {
      setValue(getMaximum());
    }
  }

  private class SetMinimumValueAction extends AbstractAction
  {

    public void actionPerformed(ActionEvent event)
    {
      setValue(0);
    }
  }

  private class IncrementUnitAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent event)
    {
      scrollByUnit(Direction.POSITIVE_SCROLL);
    }
  }

  private class DecrementUnitAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent event)
    {
      scrollByUnit(Direction.NEGATIVE_SCROLL);
    }
  }

  private class DecrementBlockAction extends AbstractAction
  {

    public void actionPerformed(ActionEvent event)
    {
      scrollByBlock(Direction.NEGATIVE_SCROLL);
    }
  }

  private class IncrementBlockAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent event)
    {
      scrollByBlock(Direction.POSITIVE_SCROLL);
    }
  }

  /**
   * Bindings go in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so they work while this component
   * or any child has focus. Plus, Right and Up step up one unit; minus, Left and Down step down
   * one unit. Page Up and Page Down step a block; End and Home jump to the maximum and to 0.
   */
  protected void setKeymapBindings()
  {
    InputMap inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = getActionMap();

    final String STR_INCREMENT_UNIT_ACTION = "increment-unit";
    // The typed-character binding matches '+' whatever key produced it; the key-code bindings
    // below cover the plus and keypad-add keys pressed directly.
    inputMap.put(KeyStroke.getKeyStroke('+'), STR_INCREMENT_UNIT_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0), STR_INCREMENT_UNIT_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), STR_INCREMENT_UNIT_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), STR_INCREMENT_UNIT_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), STR_INCREMENT_UNIT_ACTION);
    actionMap.put(STR_INCREMENT_UNIT_ACTION, new IncrementUnitAction());

    final String STR_DECREMENT_UNIT_ACTION = "decrement-unit";
    inputMap.put(KeyStroke.getKeyStroke('-'), STR_DECREMENT_UNIT_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0), STR_DECREMENT_UNIT_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), STR_DECREMENT_UNIT_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), STR_DECREMENT_UNIT_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), STR_DECREMENT_UNIT_ACTION);
    actionMap.put(STR_DECREMENT_UNIT_ACTION, new DecrementUnitAction());

    final String STR_INCREMENT_BLOCK_ACTION = "increment-block";
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), STR_INCREMENT_BLOCK_ACTION);
    actionMap.put(STR_INCREMENT_BLOCK_ACTION, new IncrementBlockAction());

    final String STR_DECREMENT_BLOCK_ACTION = "decrement-block";
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), STR_DECREMENT_BLOCK_ACTION);
    actionMap.put(STR_DECREMENT_BLOCK_ACTION, new DecrementBlockAction());

    final String STR_SET_MAXIMUM_ACTION = "set-maximum-value";
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), STR_SET_MAXIMUM_ACTION);
    actionMap.put(STR_SET_MAXIMUM_ACTION, new SetMaximumValueAction());

    final String STR_SET_MINIMUM_ACTION = "set-minimum-value";
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), STR_SET_MINIMUM_ACTION);
    actionMap.put(STR_SET_MINIMUM_ACTION, new SetMinimumValueAction());
  }

  /**
   * Re-fires every model change as this component's own ChangeEvent.
   */
  protected class ModelChangeListener implements ChangeListener, Serializable
  {
    public void stateChanged(ChangeEvent _event)
    {
      fireStateChanged();
    }
  }

  /**
   * Demo that shows one tachometer with a custom formatter and gives it keyboard focus.
   */
  public static void main(String[] args)
  {
    final JTachometer jTachometer = new JTachometer();

    jTachometer.setNumberFormatter(new DefaultNumberFormatter()
    {
      // This field hides the inherited one, so format below uses the German pattern. Example:
      // value 30 gives 100 - 3.0 = 97.0, shown as "97,0".
      protected DecimalFormat decimalFormat = new DecimalFormat("#0.0",
                                                                new DecimalFormatSymbols(Locale.GERMAN));

      @Override
      public String format(int _iValue)
      {
        return decimalFormat.format(100 - (_iValue / 100.0 * 10));
      }
    });

    SimpleComponentTesterApplication.setVisible(jTachometer, 300, 200);

    // Focus is requested on the event thread after setup, so the key bindings work without a click
    // first.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        jTachometer.requestFocusInWindow();
      }
    });
  }
}
