package de.cydeto.reader.api.application.context;

/**
 * ApplicationContext instances are the central repositories of all objects associated to the respective
 * Application instance. It should hold each document related object and hide the logic of locating, loading,
 * and persisting each bean managed by itself.
 * <p/>
 * Application context instances work independent of local or remote filesystem repositories. A bean-Id normally
 * consists of a prefix and a document-unique Id to avoid global conflictions.
 */
public interface ApplicationContext {
    /**
     * @param classBean
     * @param <A>
     * @return application related bean instance
     */
    public <A> A getBean(Class<A> classBean);

    /**
     * @param classBean
     * @param _strBeanId
     * @param <A>
     * @return application related bean instance
     */
    public <A> A getBean(Class<A> classBean, String _strBeanId);

    /**
     * @param _strBeanId
     * @return application related bean instance
     */
    public Object getBean(String _strBeanId);
}
