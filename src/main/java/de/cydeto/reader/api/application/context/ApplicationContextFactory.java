package de.cydeto.reader.api.application.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Holds the one {@link ApplicationContext} of the application, built from all registered
 * context files (Spring XML on the class path).
 * <p/>
 * The context is built on first use; a file registered later makes the next use build it again.
 * A bean defined in several files is taken from the file registered first.
 */
public class ApplicationContextFactory {

    protected static Logger logger = Logger.getLogger(ApplicationContextFactory.class.getName());

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    protected static final ApplicationContextFactory applicationContextFactory = new ApplicationContextFactory();

    protected final List<String> listContextFile = new ArrayList<String>();

    protected ApplicationContext applicationContext = null;

    public static ApplicationContextFactory getInstance() {
        return applicationContextFactory;
    }

    protected ApplicationContextFactory() {
    }

    /**
     * @param _strContextFile class path of a context file, without prefix; null is ignored
     */
    public synchronized void registerApplicationContext(String _strContextFile) {
        // Duplicates are ignored, so a file keeps the position of its first registration and
        // therefore its precedence.
        if (_strContextFile == null || listContextFile.contains(_strContextFile)) {
            return;
        }
        logger.fine("Register application context [" + _strContextFile + "]");
        listContextFile.add(_strContextFile);
        // Drops the built context so that the next getApplicationContext call includes the new
        // file.
        applicationContext = null;
    }

    public synchronized ApplicationContext getApplicationContext() {
        if (applicationContext == null) {
            // Spring lets a later file override beans of an earlier one, so the files go in
            // reverse order of registration.
            List<String> listLocation = new ArrayList<String>(listContextFile);
            // For example, registering A and then B hands Spring [B, A], so A's definitions win
            // for beans defined in both files.
            Collections.reverse(listLocation);
            final ClassPathXmlApplicationContext springContext =
                    new ClassPathXmlApplicationContext(listLocation.toArray(new String[0]));
            // Callers see only the ApplicationContext interface, not the Spring context behind it.
            applicationContext = new ApplicationContext() {
                public <A> A getBean(Class<A> _classBean) {
                    return springContext.getBean(_classBean);
                }

                public <A> A getBean(Class<A> _classBean, String _strBeanId) {
                    // Spring takes the bean id first and the class second, the reverse of this
                    // interface.
                    return springContext.getBean(_strBeanId, _classBean);
                }

                public Object getBean(String _strBeanId) {
                    return springContext.getBean(_strBeanId);
                }
            };
        }
        return applicationContext;
    }
}
