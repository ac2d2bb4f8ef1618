package de.cydeto.reader.swing.scene.extra.action;

import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.textReader.TimingsConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.dialog.TimingsConfigurationBeanCustomizerJPanel;

import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Opens the additional settings, the reading timings, in a modal dialog; only when the registry
 * property "application.show.additional-settings-dialog" (start option -a) is true.
 */
public class ApplicationEditAdditionalSettingsActionPerformer extends AbstractActionPerformer {

    protected static Logger logger = Logger.getLogger(ApplicationEditAdditionalSettingsActionPerformer.class.getName());

    /**
     * The panel edits the stored timings bean in place; closing the dialog takes over the text
     * still pending in its fields.
     */
    @Override
    public void performAction() {
        // A missing property parses as false, so without the start option nothing is shown.
        if (!Boolean.parseBoolean(Registry.getInstance().getProperty("application.show.additional-settings-dialog"))) {
            return;
        }
        ConfigurationManager configurationManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
        TimingsConfigurationBeanCustomizerJPanel timingsConfigurationBeanCustomizerJPanel = new TimingsConfigurationBeanCustomizerJPanel();
        // The panel gets the stored configuration bean itself, not a copy.
        timingsConfigurationBeanCustomizerJPanel.setModel(configurationManager.getConfiguration(TimingsConfigurationBean.class));
        // Modal: this call returns only after the dialog is closed.
        JOptionPane.showMessageDialog(SwingContext.getMainJFrame(), timingsConfigurationBeanCustomizerJPanel,
                "Zus\u00e4tzliche Einstellungen", JOptionPane.PLAIN_MESSAGE);
        // Called after the dialog has closed so the text left in the fields is taken over.
        timingsConfigurationBeanCustomizerJPanel.getModel();
    }
}
