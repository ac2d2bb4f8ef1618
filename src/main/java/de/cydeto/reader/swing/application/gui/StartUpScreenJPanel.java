package de.cydeto.reader.swing.application.gui;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.start.Main;
import de.cydeto.swing.JAnimatedImage;
import de.cydeto.swing.RowLayoutManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Start-up screen of the main frame: the start-up image of the Main bundle and, below it, the row
 * the application plugins put their icons into while they initialise.
 */
public class StartUpScreenJPanel extends JPanel {

	protected JPanel jPanelApplicationPlugin;

	public StartUpScreenJPanel() {
		super(new BorderLayout());
		setBackground(Color.WHITE);
		// The image location comes from the Main bundle's property, not from this class.
		add(new JAnimatedImage(Registry.getInstance().getResourceURLFromProperty(Main.class, Main.STR_KEY_APPLICATION_FRAME_STARTUP_SCREEN_IMAGE)), BorderLayout.CENTER);

		jPanelApplicationPlugin = new JPanel();
		// The row is laid out horizontally so that plugin icons appear side by side.
		jPanelApplicationPlugin.setLayout(new RowLayoutManager(jPanelApplicationPlugin, BoxLayout.X_AXIS, 1.0f));
		jPanelApplicationPlugin.setOpaque(false);
		// A fixed 64×64 preferred size keeps the row's height while it is still empty.
		jPanelApplicationPlugin.setPreferredSize(new Dimension(64, 64));
		// The plugins add their icons from their worker threads; the row is laid out again for each.
		jPanelApplicationPlugin.addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent _event) {
				jPanelApplicationPlugin.revalidate();
				jPanelApplicationPlugin.repaint();
			}
		});
		add(jPanelApplicationPlugin, BorderLayout.SOUTH);
	}

	/**
	 * @return the row the plugin icons and spacers go into
	 */
	public JPanel getApplicationPluginJPanel() {
		// The row panel itself is returned; plugins add their icons and spacers to it directly.
		return jPanelApplicationPlugin;
	}
}
