package de.cydeto.reader.swing.persistence.config;

import de.cydeto.reader.api.config.AbstractConfigurationBean;
import de.cydeto.reader.api.user.User;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Persistent wrapper storing a configuration bean as XML.
 */
@Entity
public class HibernateConfigurationBeanWrapper implements Serializable
{
	// statics

	/** Logger. */
	protected static Logger logger = Logger.getLogger(HibernateConfigurationBeanWrapper.class .getName());

	/** Default object ID */
	public static final String STR_OBJECT_ID_DEFAULT = "DEFAULT_OBJECT_ID";

	/** Encoding of input/output streams. */
	protected static final String STR_ENCODING = "UTF-8";

	/** Spring DB ID. */
	protected Long longId;

	/** The user owning the configuration. */
	protected User user;

	/** Class name of the wrapped configuration bean. */
	protected String strClassName;

	/** Object ID distinguishing several configurations of the same class. */
	protected String strObjectId = STR_OBJECT_ID_DEFAULT;

	/** XML representation of the configuration bean. */
	protected String strXML;

	/**
	 * Not persisted. It is created lazily from the class name or filled from XML, and it is cached
	 * so callers keep getting the same instance.
	 */
	protected AbstractConfigurationBean abstractConfigurationBean;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId()
	{
		return longId;
	}
	public void setId(Long _longId)
	{
		longId = _longId;
	}

	/**
	 * One user may own many configurations; the join column is USER_FK.
	 */
	@ManyToOne
	@JoinColumn(name="USER_FK")
	public User getUser()
	{
		return user;
	}
	public void setUser(User _user)
	{
		user = _user;
	}

	public String getClassName()
	{
		return strClassName;
	}
	public void setClassName(String _strClassName)
	{
		strClassName = _strClassName;
	}

	public String getObjectId()
	{
		return strObjectId;
	}
	public void setObjectId(String _strObjectId)
	{
		strObjectId = _strObjectId;
	}

	@Lob
	@Column(name = "XML_VALUE")
	public String getXML()
	{
		return strXML;
	}
	public void setXML(String _strXML)
	{
		strXML = _strXML;
	}

	/** configurationBean is not persisted; it is created from the class name on demand. */
	@Transient
	public AbstractConfigurationBean getConfigurationBean()
	{
		if(abstractConfigurationBean == null) {
			try {
				// Needs a no-argument constructor. On failure it logs and returns null, and the
				// next call tries again because the field is still null.
				abstractConfigurationBean = (AbstractConfigurationBean)Class.forName(getClassName()).newInstance();
			} catch (Exception _e) {
				logger.severe(_e.getMessage());
			}
		}

		return abstractConfigurationBean;
	}

	/**
	 * Store the current bean state as XML string.
	 */
	public void initXMLFromConfigurationBean()
	{
		initXMLFromConfigurationBean(getConfigurationBean());
	}

	/**
	 * Store the given bean state as XML string.
	 * @param _configurationBean the bean initiate from
	 */
	public void initXMLFromConfigurationBean(AbstractConfigurationBean _configurationBean)
	{
		// create output stream
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			// XMLEncoder on a plain stream writes UTF-8, which matches STR_ENCODING below.
			XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(byteArrayOutputStream));

			try {
				encoder.writeObject(_configurationBean);
			} finally {
				// close() flushes the buffered stream, so the bytes are complete only after this
				// and toString must come later.
				encoder.close();
			}

			// convert to UTF-8 string, platform independent
			strXML = byteArrayOutputStream.toString(STR_ENCODING);
		} catch (Exception _e) {
			_e.printStackTrace(System.err);
			// On failure the marker text replaces the XML and is what a later merge stores.
			strXML = "ERROR";
		}
	}

	/**
	 * Initiate self from XML string.
	 * @param _strXML XML string representing a configuration bean
	 */
	public void initConfigurationBeanFromXML(String _strXML)
	{
		// create input stream
		try {
			// A null string throws here; the exception is printed and the bean is left unchanged.
			XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new ByteArrayInputStream(
					_strXML.getBytes("UTF-8"))));

			try {
				AbstractConfigurationBean configurationBeanNew = (AbstractConfigurationBean)decoder.readObject();

				// An existing bean is updated in place through initConfigurationBean, so
				// references callers already hold see the loaded values.
				if(abstractConfigurationBean == null) {
					abstractConfigurationBean = configurationBeanNew;
				} else {
					abstractConfigurationBean.initConfigurationBean(configurationBeanNew);
				}
			} finally {
				decoder.close();
			}
		} catch (Exception _e) {
			_e.printStackTrace(System.err);
		}
	}

	@Override
	public String toString()
	{
		// Prints the stored XML, not the live bean, so it shows the state as of the last
		// initXMLFromConfigurationBean.
		return "id=[" + getId() + "] + user=[" + getUser() + "] + className=[" + getClassName() + "] + "
		 + "configurationBean=[" + getXML() + "]";
	}
}
