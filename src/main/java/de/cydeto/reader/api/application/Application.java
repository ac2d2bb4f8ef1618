package de.cydeto.reader.api.application;

import de.cydeto.reader.api.plugin.UnitPlugin;

import java.util.List;
import java.util.Map;

/**
 * Applications are the heart of the reader. The reader uses any new Application instance as the new look and feel
 * and any new Document/Plugin combination as the current working unit of data or model.
 * <p/>
 * Each Application defines a well-defined GUI, it's start logic, (theming) and the quit logic (such as if it
 * still runs an unsaved Document-instance). It has adressable key bindings and actions covering normal operations
 * on this well-defined GUI and it's Unitplugins. The ActionBinding objects themselves do not define key-bindings
 * to be in context concerning other loaded units. Thus, it is possible, to bind the same key sequence to different
 * actions within the different loaded units, because the ActionBinding is resolved lately by an Application instance,
 * which is the one, who hosts it.
 * <p/>
 * Documents are convertible from one loaded Document to another in one Application context. This may happen, if a
 * document context changes the document type. Some documents may contain a list of heterogenous Documents and each
 * Document must be convertible from an outer format to an inner format and back. Because the changes of data in one
 * document applies to it's own inner data representation within the Document, it must be excuted just from the outside -
 * from it's container Document. So the Application must be able to tell, that the container Document is changed due to
 * the inner changes of one of it's sub-Documents.
 * <p/>
 * Documents are hosted by Plugins. A plugin may host any count of Documents, eventually none. The hosting of Documents
 * is necessary in order to keep an interoperational state of related Documents within one document context, for example
 * in order to prepare fulltext search.
 * <p/>
 * All Plugins are loaded by the ApplicationPluginManager instance whithin the Application context via it´s ClassLoaderImpl
 * complementing and auditing it´s settings. So pluginId in the context of Application and context of Document are the same.
 * <p/>
 * The current API has got a lack of the possibility to port actions. Actions are very specific to the Application, that
 * comes with a consistent set of actions (resolved assigned and bounded by the related key bindings). Documents,- Views-
 * and Navigation instances should define their own actions assigned to actionsIds.
 * Porting of actions is not necessary but optimal, as long as the Document type or the Context is not that heterogenous.
 * Implementing the possibility to port actions thus might turn the holistic action.id approach into a conceptual drawback by
 * it´s attempt to respect all additionally set actions under ignorance of the current Application logic and context.
 */
public interface Application {

    /**
     * Key used to address the title of the application frame in the configuration properties
     */
    public static final String STR_KEY_APPLICATION_FRAME_TITLE = "application.frame.title";

    /**
     * Key used to address the location of the application context xml-file (spring framework) in the configuration
     * properties of the mainframe
     */
    public static final String STR_KEY_APPLICATION_CONTEXT_FILE_NAME   = "application.context.file.name";

    /**
     * Key used to address the application plugin manager instance within the spring framework
     */
    public static final String STR_BEAN_ID_APPLICATION_PLUGIN_MANAGER = "ApplicationPluginManager";

    /**
     * Creates the basic application GUI-elements such as a Frame, a layout, Menus, Icons ... and so on
     */
    public void initGui();

    /**
     * Show the created GUI
     */
    public void showGui();

    /**
     * Delete all internal/external references to the gui and delete the gui itself
     */
    public void deinitGui();

    /**
     * Call the initApplication method of each loaded ApplicationPlugin instance
     * Listener and components must be set up
     * The application plugin manager and application context should also become crafted and finally loaded
     * the key bindings and actions are set up
     * String pool must be configured
     */
    public void initApplication();

    /**
     * Call startWindow from each loaded ApplicationPlugin instance
     */
    public void startApplication();

    /**
     * Close all documents
     * Delete all internal/external references of all loaded documents and plugins
     * Persist all document and application states
     */
    public void quit();

    /**
     * Add a new plugin to the Application context
     * <p/>
     * The plugin will aquire references of and load/store CompositeDocument instances
     *
     * @param strUnitPluginId
     */
    public void addUnitPlugin(String strUnitPluginId, UnitPlugin unitPlugin);

    /**
     * Remove the plugin from the Application context and clean up it´s associations to the
     * loaded Document instances
     * <p/>
     * The plugin will be unassociated with it´s related Document instances
     * <p/>
     * If the Application contains CompositeDocument instances and the plugin removement is the final event
     * associated to the quit-use case, the Application must query the Document instances for unsaved changes and
     * probably save´em
     *
     * @param strUnitPluginId
     */
    public void removeUnitPlugin(String strUnitPluginId);

    /**
     * The map of plugins associated with this Application is intended to get cloned and not directly injected into
     * other objects
     *
     * @return map with ID:PluginInstance associations
     */
    public Map<String, UnitPlugin> getUnitPluginMap();

    /**
     * Ads a new ApplicationPlugin to the list of plugins. Throws an Exception if the plugin ID is already existing in the list.
     *
     * @param applicationPlugin
     */
    public void addApplicationPlugin(ApplicationPlugin applicationPlugin);

    /**
     * The Application instance keeps a list of ShutdownObject to invoke shutdown logic
     * onApplicationShutdown
     * After the question "do you want to save changes" comes up with "yes", all items in this list will be invoked
     * <p/>
     * These shutdown procedures could be added and removed at runtime. Some of these procedures do not know about their
     * competition at all, while other shutdown procedure instances must be able to be controlled without interference with
     * other similar shutdown procedure instances.
     * <p/>
     * Unless starting the shutdown procedure directly by one of the items in this list, the following shutdown logic
     * should be called:
     * <p/>
     * <ul>
     * <li>query the Documents if they were changed and still provide a reference to the Application instance</li>
     * <li>give an overall question on whether you want to save all modified documents or leave the actual working state
     * unchanged and the changes forgotten</li>
     * </ul>
     *
     * @param shutdownObject
     */
    public void addShutdownObject(ShutdownObject shutdownObject);

    /**
     * We return an interface here, because some of the shutdown objects don't know about each other and thus couldn´t rely on
     * any control over each procedure results.
     *
     * @return list of quit objects
     */
    public List<ShutdownObject> getShutdownObjectList();

    /**
     * Hook run during application shutdown; the shutdown objects are held in the Application's
     * list and may be added or removed at runtime.
     */
    public interface ShutdownObject {
        /**
         * Clean up internal resources due to a shutdown event
         */
        public void shutdown();
    }
}
