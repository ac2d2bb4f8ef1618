package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.logging.Logger;

/**
 * This Bean is responsible for timing operations.
 * <br>
 * Speed, speed steps and speed linearity are set to default values:
 * 
 * <ul>
 * 	<li>10 of 20 based on the speed slider from 0 to 19</li>
 * 	<li>L_MINIMAL_DELAY_MILLIS = 200 millis. 200 millis are 300 words per minute.</li>
 * 	<li>L_MAXIMAL_DELAY_MILLIS = 2000 millis.</li>
 * 	<li>the speed linearity is bended for more touch. For small speed with small steps and slower increase for higher speed. 
 * 	 0 is linear, 1 is totally bended. So 0.2 is the default value.</li>
 * </ul>
 * 
 * @see de.cydeto.reader.swing.scene.textReader.TimingsConfigurationBean
 */
public class TimerConfigurationBean extends AbstractConfigurationBean
{
	protected static Logger logger = Logger.getLogger(TimerConfigurationBean.class.getName());
	
	/* <BeanParamConstants> -------------------------------------------------------------------------------- */
	public static final String PROP_DELAY_MILLIS = "delayMillis";
	public static final String PROP_MINIMAL_DELAY_MILLIS = "minimalDelayMillis";
	public static final String PROP_MAXIMAL_DELAY_MILLIS = "maximalDelayMillis";
	public static final String PROP_SPEED = "speed";
	public static final String PROP_SPEED_STEPS = "speedSteps";
	public static final String PROP_SPEED_LINEARITY = "speedLinearity";
	
	/* <Defaults> --------------------------------------------------------------------------------------- */
	/** default speed of this <code>TimerConfigurationBean</code> */
	protected static final long L_MINIMAL_DELAY_MILLIS_DEFAULT = 200;
	protected static final long L_MAXIMAL_DELAY_MILLIS_DEFAULT = 2000;
	protected static final int I_SPEED_DEFAULT = 10;
	protected static final int I_SPEED_STEPS_DEFAULT = 20;
	protected static final double D_SPEED_LINEARITY_DEFAULT = 0.2;
	
	/* <functional control members> ---------------------------------------------------------------------- */
	/** This variable is set by <code>updateDelayMillis()</code> only.
	 * The delay of the current processed symbol.
	 */
	private long lDelayMillis;
	
	/** The global minimum delay */
	private long lMinimalDelayMillis;
	
	/** The global maximum delay */
	private long lMaximalDelayMillis;
	
	/** The current speed setting. This speed is up to <code>iSpeedSteps - 1</code>! */
	private int iSpeed;
	
	/** The speed steps. This value and the minimum and maximum delays define the speed profile. */
	private int iSpeedSteps;
	
	/**
	 * Is an amount function where properties can apply:
	 * <ul>
	 * 	<li>scale x -> speed steps</li> 
	 * 	<li>scale y -> max and min time difference. That will set the delay from min to max 
	 * depending if speed results from amount function.</li>
	 * 	<li>transform y -> start position of the delay or min delay. Move this upside until scale fits</li> 
	 * </ul>
	 */
	protected static class AmountFunction {
		/** factor below 1 keeps the logarithm's argument positive */
		protected static final double D_LINEARITY_FACTOR = 0.9999; 
		/**
		 * Lower bound for the response exponent, so the exponent in setLinearity never reaches 0.
		 * With 0, pow(linearity, 0) would make the curve bend fully at every linearity above 0.
		 */
		protected static final double D_MINIMAL_RESPONSE = 0.0001; 
		
		/**
		 * These initial values are overwritten by the constructor's setLinearity call, except
		 * dResponse when the no-argument constructor is used.
		 */
		protected double dLinearity = 0.5;
		protected double dAFactor = 0.5;
		protected double dResponse = 0.3;
		protected double dTranslationY = 0;
		protected double dScaleX = 1;
		protected double dScaleY = 1;
		
		/** This result factor ensures that 1 result 1.
		 * Recalculated whenever the linearity is set.
		 */
		protected double dResultScale = 1;
		
		public AmountFunction() {
			setLinearity(0.5);
		}
		
		public AmountFunction(double _dResponse) {
			// The response is clamped to [0.0001, 1]. For example, 0.3 stays 0.3, and it acts as
			// the exponent applied to the linearity.
			dResponse = Math.min(Math.max(_dResponse, D_MINIMAL_RESPONSE), 1);
			setLinearity(0.5);
		}
		
		public void setLinearity(double _dLinearity) {
			dLinearity = Math.min(Math.max(_dLinearity, 0), 1);
			// The factor is kept strictly below 1, so 1 - dAFactor stays positive and the log
			// below is finite. With linearity 0.2 and response 0.3: pow(0.2, 0.3) is about 0.617,
			// times 0.9999 is about 0.617.
			dAFactor = Math.pow(dLinearity, dResponse) * D_LINEARITY_FACTOR;

			// ensure, that evaluate(1) results in 1
			dResultScale = 1 / Math.log(1 - dAFactor);
		}
		
		public double getLinearity() {
			return dLinearity;
		}
		
		public void setTranslationY(double _dTranslationY) {
			dTranslationY = _dTranslationY;
		}
		
		public void setScaleX(double _dScaleX) {
			dScaleX = _dScaleX;
		}
		
		public void setScaleY(double _dScaleY) {
			dScaleY = _dScaleY;
		}
		
		/**
		 * Maps x in [0, 1] onto [0, 1] along a bent, concave curve. Input at or below 0 returns 0,
		 * and input at or above 1 returns 1.
		 */
		public double evaluateNormalized(double _dX) {
			if (_dX <= 0) {
				return 0;
			} else if (_dX >= 1) {
				return 1;
			} else if (dLinearity == 0) {
				return _dX;	// avoid 0 * infinity, since log(1 - 0) is 0
			}
			// The logarithm and the scale are both negative, so the result is positive. With a of
			// about 0.617 and x of 0.5: log(0.6915) is about -0.369, times -1.04 gives about 0.38
			// instead of the linear 0.5.
			double dResult = Math.log(1 - dAFactor * _dX) * dResultScale;
			return dResult;
		}
		
		/**
		 * Returns the delay for a step counted down from the highest speed: the step is normalized
		 * by scaleX, then bent, then stretched to the range max - min and shifted up by min. With
		 * the defaults (speed 10 of 20 steps is step 9, 200 to 2000 ms), x is 9/19, about 0.474,
		 * and the result is about 0.36 × 1800 + 200, roughly 850 ms.
		 */
		public double evaluate(int _iX) {
			double dResult = evaluateNormalized(_iX * dScaleX) * dScaleY + dTranslationY;
			return dResult;
		}
	}
	
	/**
	 * The response 0.3 is the exponent that sets how strongly the linearity bends the curve.
	 */
	private AmountFunction amountFunction = new AmountFunction(0.3);

	/* <XMLEncoder properties> -------------------------------------------------------------------------
	 * Marks the minimal and maximal delay properties as transient for XMLEncoder.
	 */
	static {
		try {
			BeanInfo beanInfo = Introspector.getBeanInfo(TimerConfigurationBean.class);
			PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
			for (int i = 0; i < propertyDescriptors.length; i++) {
				PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
		
				if (propertyDescriptor.getName().equals(PROP_MINIMAL_DELAY_MILLIS)) {
					propertyDescriptor.setValue("transient", Boolean.TRUE);
				} else if (propertyDescriptor.getName().equals(PROP_MAXIMAL_DELAY_MILLIS)) {
					propertyDescriptor.setValue("transient", Boolean.TRUE);
				}
			}		
		} catch (IntrospectionException _e) {
			// An introspection failure is only logged, and class loading continues without the
			// transient marks.
			logger.severe(_e.getMessage());
		}
	}	
	
	/* <Constructors> ---------------------------------------------------------------------------------- */
	/**
	 * Default Constructor of <code>TimerConfigurationBean</code>.
	 */
	public TimerConfigurationBean() {
		initConfigurationBeanDefaults();
	}
	
	public TimerConfigurationBean(TimerConfigurationBean _timerConfigurationBean) {
		initConfigurationBean(_timerConfigurationBean);
	}
	
	/**
	 * Constructs a new <code>TimerConfigurationBean</code> with the specified properties.
	 * 
	 * @param _lMinimalDelayMillis
	 * @param _lMaximalDelayMillis
	 * @param _dSpeedLinearity
	 * @param _iSpeedSteps
	 * @param _iSpeed
	 */
	public TimerConfigurationBean(long _lMinimalDelayMillis, long _lMaximalDelayMillis, double _dSpeedLinearity, int _iSpeedSteps, int _iSpeed) {
		initConfigurationBean(_lMinimalDelayMillis, _lMaximalDelayMillis, _dSpeedLinearity, _iSpeedSteps, _iSpeed);
	}
	
	/* <AbstractConfigurationBean> ----------------------------------------------------------------------- */
	/**
	 * Initializes this <code>ConfigurationBean</code> with the specified bean.
	 * 
	 * @param _abstractConfigurationBean	the specified bean
	 */
	@Override
	public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
		initConfigurationBean((TimerConfigurationBean)_abstractConfigurationBean);
	}
	/**
	 * Resets all bean properties to their default values.
	 */
	public void initConfigurationBeanDefaults() {
		initConfigurationBean((TimerConfigurationBean)null);
	}
	/* </AbstractConfigurationBean> ------------------------------------------------------------------------ */
	
	/* <TimerConfigurationBean> ---------------------------------------------------------------------------- */
	/**
	 * Initializes this <code>TimerConfigurationBean</code> with the specified bean.
	 * 
	 * @param _timerConfigurationBean	the specified bean. Can be <code>null</code> to reset 
	 * 								all bean properties to there default  values.
	 */
	public void initConfigurationBean(TimerConfigurationBean _timerConfigurationBean) {
		// if (_timerConfigurationBean == null) then defaults
		if (_timerConfigurationBean == null) {
			initConfigurationBean(L_MINIMAL_DELAY_MILLIS_DEFAULT, L_MAXIMAL_DELAY_MILLIS_DEFAULT, 
				D_SPEED_LINEARITY_DEFAULT, I_SPEED_STEPS_DEFAULT, I_SPEED_DEFAULT);
		} else {
			initConfigurationBean(_timerConfigurationBean.getMinimalDelayMillis(), _timerConfigurationBean.getMaximalDelayMillis(), 
				_timerConfigurationBean.getSpeedLinearity(), _timerConfigurationBean.getSpeedSteps(), _timerConfigurationBean.getSpeed());			
		}
	}
	
	/**
	 * Initializes this <code>TimerConfigurationBean</code> with the specified properties.
	 * 
	 * @param _lMinimalDelayMillis
	 * @param _lMaximalDelayMillis
	 * @param _dSpeedLinearity
	 * @param _iSpeedSteps
	 * @param _iSpeed	start speed
	 */
	public void initConfigurationBean(long _lMinimalDelayMillis, long _lMaximalDelayMillis, double _dSpeedLinearity, int _iSpeedSteps, int _iSpeed) {
		// The raw fields are written first so that the clamping in the doSet methods compares
		// against the new bounds and not the previous ones. Without this, a new minimum above the
		// old maximum would be cut down to the old maximum.
		setMinimalDelayMillisDirect(_lMinimalDelayMillis);
		setMaximalDelayMillisDirect(_lMaximalDelayMillis);
		// The doSet calls are still needed to rebuild the amount function's scale and translation
		// and to fire the change events. Speed is not recomputed here, because setSpeed runs last,
		// once every parameter is in place.
		doSetMinimalDelayMillis(_lMinimalDelayMillis, false);
		doSetMaximalDelayMillis(_lMaximalDelayMillis, false);
		doSetSpeedLinearity(_dSpeedLinearity, false);
		// Steps must be set before setSpeed, because setSpeed clamps the speed to the step count.
		doSetSpeedSteps(_iSpeedSteps, false);
		setSpeed(_iSpeed);
	}	
	
	/* <DelayMillis Bean Property> ----------------------------------------------------------------------- */	
	/**
	 * Returns the delay in millis.
	 * 
	 * @return	long
	 */
	public long getDelayMillis() {
		return lDelayMillis;
	}
	
	/**
	 * Sets the delay millis. This property is for internal process only.
	 * The value is limited to the minimal and maximal delay.
	 * 
	 * @param _lDelayMillis		must be >= 0
	 */
	protected void updateDelayMillis(long _lDelayMillis) {
		long oldDelayMillis = lDelayMillis;

		// The delay always stays inside [minimal, maximal], which absorbs rounding in the amount
		// function.
		if (_lDelayMillis > lMaximalDelayMillis) {
			_lDelayMillis = lMaximalDelayMillis;
		} else if (_lDelayMillis < lMinimalDelayMillis) {
			_lDelayMillis = lMinimalDelayMillis;
		}
		 
		lDelayMillis = _lDelayMillis;
		firePropertyChange(PROP_DELAY_MILLIS, new Long(oldDelayMillis), new Long(lDelayMillis));
	}
	/* </DelayMillis Bean Property> ---------------------------------------------------------------------- */
	
	/* <MinimalDelayMillis Bean Property> ----------------------------------------------------------------- */	
	/**
	 * Returns the minimal delay in millis.
	 * 
	 * @return	long
	 */
	public long getMinimalDelayMillis() {
		return lMinimalDelayMillis;
	}
	/**
	 * Sets the minimal delay.
	 * Takes care of potential maximal delay based trimming.
	 * After that takes the minimal delay as base for calculating speed parameters and 
	 * updates the speed by the current speed directly.
	 * 
	 * @param _lMinimalDelayMillis
	 */
	public void setMinimalDelayMillis(long _lMinimalDelayMillis) {
		doSetMinimalDelayMillis(_lMinimalDelayMillis, true);
	}
	public long getMinimalDelayMillisDirect() {
		return lMinimalDelayMillis;
	}
	public void setMinimalDelayMillisDirect(long _lMinimalDelayMillis) {
		lMinimalDelayMillis = _lMinimalDelayMillis;
	}	
	protected void doSetMinimalDelayMillis(long _lMinimalDelayMillis, boolean _bUpdateSpeed) {
		long oldMinimalDelayMillis = lMinimalDelayMillis;
		
		// The minimum is clamped to the current maximum, so the scale max - min is never negative.
		if (_lMinimalDelayMillis > lMaximalDelayMillis) {
			_lMinimalDelayMillis = lMaximalDelayMillis;
		}
		lMinimalDelayMillis = _lMinimalDelayMillis;
		
		// Both the scale and the translation depend on the minimum, so both are refreshed here.
		// The maximum setter only needs to update the scale.
		amountFunction.setScaleY(lMaximalDelayMillis - lMinimalDelayMillis);
		amountFunction.setTranslationY(lMinimalDelayMillis);

		firePropertyChange(PROP_MINIMAL_DELAY_MILLIS, new Long(oldMinimalDelayMillis), new Long(lMinimalDelayMillis));
		// The setInit path passes false and recomputes the delay itself once at the end.
		if (_bUpdateSpeed) {
			setSpeed(getSpeed());
		}
	}
	/* </MinimalDelayMillis Bean Property> ---------------------------------------------------------------- */

	/* <MaximalDelayMillis Bean Property> ----------------------------------------------------------------- */	
	/**
	 * Returns the maximal delay in millis.
	 * 
	 * @return	long
	 */
	public long getMaximalDelayMillis() {
		return lMaximalDelayMillis;
	}
	/**
	 * Sets the maximal delay. 
	 * Takes care of potential minimal delay based trimming and
	 * after that takes the maximal delay as base for calculating speed parameters and
	 * updates the speed by the current speed directly.
	 * 
	 * @param _lMaximalDelayMillis
	 */
	public void setMaximalDelayMillis(long _lMaximalDelayMillis) {
		doSetMaximalDelayMillis(_lMaximalDelayMillis, true);
	}	
	public long getMaximalDelayMillisDirect() {
		return lMaximalDelayMillis;
	}
	public void setMaximalDelayMillisDirect(long _lMaximalDelayMillis) {
		lMaximalDelayMillis = _lMaximalDelayMillis;
	}		
	protected void doSetMaximalDelayMillis(long _lMaximalDelayMillis, boolean _bUpdateSpeed) {
		long oldMaximalDelayMillis = lMaximalDelayMillis;
		
		// The maximum never falls below the minimum. If it did, scaleY would be negative and the
		// delay would shrink as the speed rises.
		if (_lMaximalDelayMillis < lMinimalDelayMillis) {
			_lMaximalDelayMillis = lMinimalDelayMillis;
		}
		lMaximalDelayMillis = _lMaximalDelayMillis;
		
		amountFunction.setScaleY(lMaximalDelayMillis - lMinimalDelayMillis);

		firePropertyChange(PROP_MAXIMAL_DELAY_MILLIS, new Long(oldMaximalDelayMillis), new Long(lMaximalDelayMillis));
		if (_bUpdateSpeed) {
			setSpeed(getSpeed());
		}
	}
	/* </MaximalDelayMillis Bean Property> ---------------------------------------------------------------- */	

	/* <Speed Bean Property> ---------------------------------------------------------------------------- */
	public int getSpeed() {
		return iSpeed;
	}
	
	/**
	 * Sets the speed.
	 * 
	 * @param _iSpeed	can be 0 up to <code>iSpeedSteps - 1</code>! Is limited internal.
	 */
	public void setSpeed(int _iSpeed) {
		// The speed is clamped to [0, steps - 1]. Because steps is at least 2, the upper bound is
		// always 1 or more.
		if (_iSpeed >= iSpeedSteps) {
			_iSpeed = iSpeedSteps - 1;
		}
		if (_iSpeed < 0) {
			_iSpeed = 0;
		}
		
		int iSpeedOld = iSpeed;
		
		iSpeed = _iSpeed;
		
		// A higher speed index gives a shorter delay: the curve rises from min to max, so it is
		// read from the last step down, giving max at speed 0 and min at the last speed.
		long lDelayMillisNew = Math.round(amountFunction.evaluate(iSpeedSteps - 1 - iSpeed));
		// The speed event fires before the delay event, so listeners see the speed change before
		// the new delay.
		firePropertyChange(PROP_SPEED, new Integer(iSpeedOld), new Integer(iSpeed));
		
		updateDelayMillis(lDelayMillisNew);
	}

	/**
	 * Increments the current speed.
	 */
	public void incrementSpeed() {
		setSpeed(getSpeed() + 1);
	}
	/**
	 * Decrements the current speed.
	 */
	public void decrementSpeed() {
		setSpeed(getSpeed() - 1);
	}
	/* </Speed Bean Property> --------------------------------------------------------------------------- */
	
	/* <SpeedSteps Bean Property> ------------------------------------------------------------------------- */
	public int getSpeedSteps() {
		return iSpeedSteps;
	}
	/**
	 * The speed is recomputed here, so the delay matches the new step count.
	 */
	public void setSpeedSteps(int _iSpeedSteps) {
		doSetSpeedSteps(_iSpeedSteps, true);
	}	
	/** Sets at least 2 speed steps and rescales the amount function. If requested, the speed 
	 * is set afterwards so that <code>lDelayMillis</code> fits the new speed steps.
	 */
	protected void doSetSpeedSteps(int _iSpeedSteps, boolean _bUpdateSpeed) {
		int oldSpeedSteps = iSpeedSteps;
		
		// At least 2 steps keeps the divisor steps - 1 from being 0 in the scale below.
		if (_iSpeedSteps < 2) {
			_iSpeedSteps = 2;
		}
		iSpeedSteps = _iSpeedSteps;
		
		// Maps the step index to [0, 1]. With 20 steps the scale is 1/19, so step 19 evaluates to
		// 1.
		amountFunction.setScaleX(1d / (iSpeedSteps - 1));

		firePropertyChange(PROP_SPEED_STEPS, new Integer(oldSpeedSteps), new Integer(iSpeedSteps));
		if (_bUpdateSpeed) {
			setSpeed(getSpeed());
		}
	}
	/* </SpeedSteps Bean Property> ---------------------------------------------------------------------- */

	/* <SpeedLinearity Bean Property> -------------------------------------------------------------------- */
	public double getSpeedLinearity() {
		return amountFunction.getLinearity();
	}
	public void setSpeedLinearity(double _dSpeedLinearity) {
		doSetSpeedLinearity(_dSpeedLinearity, true);
	}
	
	/**
	 * @param _dSpeedLinearity
	 * @param _bUpateSpeed		must be <code>true</code> to have <code>lDelayMillis</code> recalculated 
	 * for the new speed linearity.
	 */
	protected void doSetSpeedLinearity(double _dSpeedLinearity, boolean _bUpateSpeed) {
		double oldSpeedLinearity = amountFunction.getLinearity();
		
		amountFunction.setLinearity(_dSpeedLinearity);
		
		firePropertyChange(PROP_SPEED_LINEARITY, new Double(oldSpeedLinearity), new Double(amountFunction.getLinearity()));
		if (_bUpateSpeed) {
			setSpeed(getSpeed());
		}
	}
	/* </SpeedLinearity Bean Property> --------------------------------------------------------------- */	
	/* </TimerConfigurationBean> ---------------------------------------------------------------------- */
	
		
	/* <Object> ------------------------------------------------------------------------- */	
	@Override
	public String toString() {
		return toString("");
	}
	
	/**
	 * @param _strPrefix	prefixes each line. Particularly using for embedding.
	 * @return	string representing this bean.
	 */
	public String toString(String _strPrefix) {
		if (_strPrefix == null) {
			_strPrefix = "";
		}
		
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(_strPrefix).append("<TimerConfigurationBean>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_DELAY_MILLIS).append("\" value=\"").append(getDelayMillis()).append("\"/>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_MINIMAL_DELAY_MILLIS).append("\" value=\"").append(getMinimalDelayMillis()).append("\"/>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_MAXIMAL_DELAY_MILLIS).append("\" value=\"").append(getMaximalDelayMillis()).append("\"/>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_SPEED).append("\" value=\"").append(getSpeed()).append("\"/>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_SPEED_STEPS).append("\" value=\"").append(getSpeedSteps()).append("\"/>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_SPEED_LINEARITY).append("\" value=\"").append(getSpeedLinearity()).append("\"/>\n");

		strbuf.append(_strPrefix).append("</TimerConfigurationBean>\n");
		return strbuf.toString();
	}
	/* <Object> ----------------------------------------------------------------------------- */	
}
