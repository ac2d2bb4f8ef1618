/*
 * Base for configuration beans: adds to inherited property change support an abstract hook that
 * sets this bean up from another bean.
 */
package de.cydeto.reader.api.config;

import de.cydeto.util.bean.PropertyChangeBeanSupport;

public abstract class AbstractConfigurationBean extends PropertyChangeBeanSupport {

  public abstract void initConfigurationBean(AbstractConfigurationBean _configurationBean);

}
