/*
 * Declares how configuration beans are fetched by their class, optionally scoped to a user and an
 * instance id, plus flushing and removing all configurations of one user.
 */
package de.cydeto.reader.api.config;

import de.cydeto.reader.api.user.User;

public interface ConfigurationManager {

  public <T extends AbstractConfigurationBean>T getConfiguration(
          User _user, Class<T> _classConfigurationBean, String _strInstanceID
  );

  public <T extends AbstractConfigurationBean>T getConfiguration(
          User _user, Class<T> _classConfigurationBean
  );

  public <T extends AbstractConfigurationBean>T getConfiguration(
          Class<T> _classConfigurationBean, String _strInstanceID
  );

  public <T extends AbstractConfigurationBean>T getConfiguration(
          Class<T> _classConfigurationBean
  );

  public void flush();

  public void removeConfigurations(User _user);

}
