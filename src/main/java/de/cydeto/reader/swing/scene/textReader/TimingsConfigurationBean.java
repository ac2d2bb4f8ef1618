package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Represents all settings for timing an readline.
 * 
 * This configuration bean listen to property change events of 
 * its member <code>TimerConfigurationBean</code> to propagate it to own property change listeners.
 * 
 * @see de.cydeto.reader.swing.scene.textReader.TimerConfigurationBean
 */
public class TimingsConfigurationBean extends AbstractConfigurationBean implements PropertyChangeListener
{
	/* <BeanParamConstants> -------------------------------------------------------------------------------- */
	public static final double D_COMMA_DELAY_FACTOR_MAX = 10;
	/**
	 * Upper limit for both delay factors. Their setters clamp to [1, 10].
	 */
	public static final double D_PUNCTATION_MARK_DELAY_FACTOR_MAX = 10;
	
	public static final String PROP_COMMA_DELAY_FACTOR = "commaDelayFactor";
	public static final String PROP_PUNCTATION_MARK_DELAY_FACTOR = "punctationMarkDelayFactor";
	public static final String PROP_IMAGE_DELAY_MILLIS = "imageDelayMillis";
	public static final String PROP_PAGE_DELAY_MILLIS = "pageDelayMillis";
	public static final String PROP_TEXT_DELAY_TIMER = "textDelayTimer";
	
	/* <Defaults> --------------------------------------------------------------------------------------- */
	/** default timings of this bean */
	protected static final double D_COMMA_DELAY_FACTOR_DEFAULT = 1.5;
	protected static final double D_PUNCTATION_MARK_DELAY_FACTOR_DEFAULT = 2;
	protected static final long L_IMAGE_DELAY_MILLIS_DEFAULT = 3000;
	protected static final long L_PAGE_DELAY_MILLIS_DEFAULT = 2000;
	
	private double dCommaDelayFactor;
	private double dPunctationMarkDelayFactor;
	private long lImageDelayMillis;
	private long lPageDelayMillis;
	
	/** <code>TimerConfigurationBean</code> member */
	private TimerConfigurationBean timerConfigurationBean;
	
	/* <Constructors> ---------------------------------------------------------------------------- */
	public TimingsConfigurationBean() {
		initConfigurationBeanDefaults();
	}
	
	public TimingsConfigurationBean(TimingsConfigurationBean _timingsConfigurationBean) {
		initConfigurationBean(_timingsConfigurationBean);
	}
	
	/**
	 * Constructs a new <code>TimingsConfigurationBean</code> with the specified properties.
	 * 
	 * @param _dCommaDelayFactor	>= 1
	 * @param _dPunctationMarkDelayFactor	>= 1
	 * @param _lImageDelayMillis	
	 * @param _lPageDelayMillis	
	 */
	public TimingsConfigurationBean(double _dCommaDelayFactor, double _dPunctationMarkDelayFactor, 
			long _lImageDelayMillis, long _lPageDelayMillis, TimerConfigurationBean _timerConfigurationBean) {
		initConfigurationBean(_dCommaDelayFactor, _dPunctationMarkDelayFactor, 
			_lImageDelayMillis, _lPageDelayMillis, _timerConfigurationBean);		
	}	
	
	/* <AbstractConfigurationBean> ----------------------------------------------------------------------- */
	/**
	 * Initializes this <code>ConfigurationBean</code> with the specified bean.
	 * 
	 * @param _abstractConfigurationBean	the specified bean
	 */
	@Override
	public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
		initConfigurationBean((TimingsConfigurationBean)_abstractConfigurationBean);
	}
	/**
	 * Resets all bean properties to their default values.
	 */
	public void initConfigurationBeanDefaults() {
		initConfigurationBean(D_COMMA_DELAY_FACTOR_DEFAULT, D_PUNCTATION_MARK_DELAY_FACTOR_DEFAULT, 
			L_IMAGE_DELAY_MILLIS_DEFAULT, L_PAGE_DELAY_MILLIS_DEFAULT, null);		
	}
	/* </AbstractConfigurationBean> ------------------------------------------------------------------------ */
	
	/* <TimingsConfigurationBean> ---------------------------------------------------------------------------- */
	/**
	 * Initializes this <code>TimingsConfigurationBean</code> with the specified bean.
	 * 
	 * @param _timingsConfigurationBean	the specified bean. Can be <code>null</code> to reset 
	 * 								all bean properties to there default  values.
	 */
	public void initConfigurationBean(TimingsConfigurationBean _timingsConfigurationBean) {
		// if (_timingsConfigurationBean == null) then defaults
		if (_timingsConfigurationBean == null) {
			initConfigurationBeanDefaults();
		} else {
			initConfigurationBean(_timingsConfigurationBean.getCommaDelayFactor(), 
				_timingsConfigurationBean.getPunctationMarkDelayFactor(), 
				_timingsConfigurationBean.getImageDelayMillis(), _timingsConfigurationBean.getPageDelayMillis(), 
				_timingsConfigurationBean.getTimerConfigurationBean());			
		}
	}		
	
	/**
	 * Initializes this <code>TimingsConfigurationBean</code> with the specified properties.
	 * 
	 * @param _dCommaDelayFactor	>= 1
	 * @param _dPunctationMarkDelayFactor	>= 1
	 * @param _lImageDelayMillis	
	 * @param _lPageDelayMillis	
	 */
	public void initConfigurationBean(double _dCommaDelayFactor, double _dPunctationMarkDelayFactor, 
			long _lImageDelayMillis, long _lPageDelayMillis, TimerConfigurationBean _timerConfigurationBean) {
		dCommaDelayFactor = _dCommaDelayFactor;
		dPunctationMarkDelayFactor = _dPunctationMarkDelayFactor;
		lImageDelayMillis = _lImageDelayMillis;
		lPageDelayMillis = _lPageDelayMillis;

		// An existing timer is kept and reinitialized rather than replaced, so outside references
		// to it stay valid. The listener is removed first so that it is not registered twice when
		// it is added again below.
		if (timerConfigurationBean != null) {
			timerConfigurationBean.removePropertyChangeListener(this);
			// Only the values are copied from the given timer, not the object itself. A null timer
			// resets it to the defaults.
			timerConfigurationBean.initConfigurationBean(_timerConfigurationBean);
		} else {
			// On first initialization a new timer is built from the given one, or from the
			// defaults if it is null. The bean never shares the caller's instance.
			timerConfigurationBean = new TimerConfigurationBean(_timerConfigurationBean);	// copy
		}
		// From here on, every timer change is re-fired as an event of this bean.
		timerConfigurationBean.addPropertyChangeListener(this);
	}
	
	/** forwards property changes of the <code>TimerConfigurationBean</code> member */
	public void propertyChange(PropertyChangeEvent _event) {
		// delegate event to listeners of this bean
		firePropertyChange(_event);
	}
	
	/* <commaDelayFactor Bean Property> --------------------------------------------------------- */
	public double getCommaDelayFactor() {
		return dCommaDelayFactor;
	}
	public void setCommaDelayFactor(double _dCommaDelayFactor) {
		double oldCommaDelayFactor = dCommaDelayFactor;
		// For example, 0.5 becomes 1 and 12 becomes 10. The initConfigurationBean path skips this
		// clamp.
		_dCommaDelayFactor = Math.min(D_COMMA_DELAY_FACTOR_MAX, Math.max(_dCommaDelayFactor, 1));
		dCommaDelayFactor = _dCommaDelayFactor;
		firePropertyChange(PROP_COMMA_DELAY_FACTOR, new Double(oldCommaDelayFactor), new Double(dCommaDelayFactor));
	}
	/* </commaDelayFactor Bean Property> -------------------------------------------------------- */
	
	/* <punctationMarkDelayFactor Bean Property> ------------------------------------------------ */
	public double getPunctationMarkDelayFactor() {
		return dPunctationMarkDelayFactor;
	}	
	public void setPunctationMarkDelayFactor(double _dPunctationMarkDelayFactor) {
		double oldPunctationMarkDelayFactor = dPunctationMarkDelayFactor;
		_dPunctationMarkDelayFactor = Math.min(D_PUNCTATION_MARK_DELAY_FACTOR_MAX, Math.max(_dPunctationMarkDelayFactor, 1));
		dPunctationMarkDelayFactor = _dPunctationMarkDelayFactor;
		firePropertyChange(PROP_PUNCTATION_MARK_DELAY_FACTOR, new Double(oldPunctationMarkDelayFactor), new Double(dPunctationMarkDelayFactor));
	}
	/* </punctationMarkDelayFactor Bean Property> ------------------------------------------------ */
	
	/* <imageDelayMillis Bean Property> ----------------------------------------------------------- */
	public long getImageDelayMillis() {
		return lImageDelayMillis;
	}	
	public void setImageDelayMillis(long _lImageDelayMillis) {
		long oldImageDelayMillis = lImageDelayMillis;
		// The image delay is at least 1 ms. Like the other setters, this clamp is skipped by
		// initConfigurationBean.
		_lImageDelayMillis = Math.max(_lImageDelayMillis, 1);
		lImageDelayMillis = _lImageDelayMillis;
		firePropertyChange(PROP_IMAGE_DELAY_MILLIS, new Long(oldImageDelayMillis), new Long(lImageDelayMillis));
	}
	/* </imageDelayMillis Bean Property> --------------------------------------------------------- */
	
	/* <pageDelayMillis Bean Property> ------------------------------------------------------------ */
	public long getPageDelayMillis() {
		return lPageDelayMillis;
	}	
	public void setPageDelayMillis(long _lPageDelayMillis) {
		long oldPageDelayMillis = lPageDelayMillis;
		_lPageDelayMillis = Math.max(_lPageDelayMillis, 1);
		lPageDelayMillis = _lPageDelayMillis;
		firePropertyChange(PROP_PAGE_DELAY_MILLIS, new Long(oldPageDelayMillis), new Long(lPageDelayMillis));
	}
	/* </pageDelayMillis Bean Property> ----------------------------------------------------------- */	
	
	/* <TextDelayTimer Bean Property> ------------------------------------------------------------- */
	public TimerConfigurationBean getTimerConfigurationBean() {
		return timerConfigurationBean;
	}	
	/**
	 * Unlike initConfigurationBean, this setter stores the given instance itself and moves the
	 * property change listener to it, so changes of the new timer are forwarded. Passing null
	 * installs a timer with the default values.
	 */
	public void setTimerConfigurationBean(TimerConfigurationBean _timerConfigurationBean) {
		TimerConfigurationBean oldTimerConfigurationBean = timerConfigurationBean;
		if (oldTimerConfigurationBean != null) {
			oldTimerConfigurationBean.removePropertyChangeListener(this);
		}
		timerConfigurationBean = (_timerConfigurationBean != null) ? _timerConfigurationBean
			: new TimerConfigurationBean();
		timerConfigurationBean.addPropertyChangeListener(this);
		firePropertyChange(PROP_TEXT_DELAY_TIMER, oldTimerConfigurationBean, timerConfigurationBean);
	}	
	/* <TextDelayTimer Bean Property> ------------------------------------------------------------- */	

	/* <Copy&Clone> --------------------------------------------------------------------------- */
	/**
	 * @return	A deep copy of this <code>TimingsConfigurationBean</code>
	 */
	public TimingsConfigurationBean getCopy() {
		// The copy constructor creates a new timer and copies the values into it, so the copy does
		// not share its timer with this bean.
		return new TimingsConfigurationBean(this);
	}
	/* </Copy&Clone> ------------------------------------------------------------------------- */
		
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
		strbuf.append(_strPrefix).append("<TimingsConfigurationBean>\n");		
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_COMMA_DELAY_FACTOR).append("\" value=\"").append(getCommaDelayFactor()).append("\"/>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_PUNCTATION_MARK_DELAY_FACTOR).append("\" value=\"").append(getPunctationMarkDelayFactor()).append("\"/>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_IMAGE_DELAY_MILLIS).append("\" value=\"").append(getImageDelayMillis()).append("\"/>\n");
			strbuf.append(_strPrefix).append("    <property name=\"").append(PROP_PAGE_DELAY_MILLIS).append("\" value=\"").append(getPageDelayMillis()).append("\"/>\n");
			// The nested timer is indented four more spaces so that its lines sit inside this
			// bean's element.
			strbuf.append(getTimerConfigurationBean().toString(_strPrefix + "    "));

		strbuf.append(_strPrefix).append("</TimingsConfigurationBean>\n");
		return strbuf.toString();
	}
	/* <Object> ----------------------------------------------------------------------------- */
}
