package de.cydeto.reader.swing.persistence;

/**
 * Interface of application constants.
 */
public interface ApplicationConstants {

	/**
	 * Name of the registry property key whose value describes the relative path to the
	 * persistence Application Context definition.
	 *
	 * <p/>
	 * Example:
	 * <code><pre>
	 *    persistence.application.context=META-INF/application-context.xml
	 * </pre></code>
	 *
	 * <p/>
	 * The key is read in {@link de.cydeto.reader.swing.persistence.RegisterApplicationContext#register RegisterApplicationContext.register}.
	 */
	public static final String STR_KEY_PERSISTENCE_APPLICATION_CONTEXT = "persistence.application.context";

}
