/*
 * Swing panel for the end scene: a two-column grid with an animated image on the left, a column
 * holding the "restart book" and "quit" buttons on the right, and a strip along the bottom
 * spanning both columns. A button click is put on the event queue and then handed to the Events
 * object passed in by the scene component. activate saves the root pane's glass pane and
 * deactivate puts it back, so each deactivate must follow an activate. The constructor works in a
 * fixed order: it resolves the image URL and prepares the border parameters, builds the widgets,
 * and only then styles the two SVG buttons, which do not exist before initComponents.
 */
package de.cydeto.reader.swing.plugin.pfannekuchen.scene.end;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.scene.base.GuiHelper;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.swing.JAnimatedImage;
import de.cydeto.swing.svg.SVGJButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Hauptkomponente des Abspann - Komponente
 * 
 */
public class EndJPanel extends SceneJPanel {

	/** Die Abspann - Events. */  
	protected EndSwingSceneComponent.Events events;   
		
	/**
	 * Image for the left column, resolved in the constructor before initComponents passes it to
	 * the JAnimatedImage.
	 */
	URL urlImage;
	
	/**
	 * Tooltip text read from the panel's resources, with "Start" as the fallback when the key is
	 * absent.
	 */
	String strButtonStartToolTip;
	
	JAnimatedSpritePanel jAnimatedSpritePanel;
		
	/** Die ursprüngliche Glasscheibe. */
	Component componentOldGlassPane = null;
	
	/**
	 * Button border styling: initParameter runs before the widgets are built, and setButton runs
	 * after, once both buttons exist.
	 */
	GuiHelper.BorderParameter borderParameter = 	new GuiHelper.BorderParameter();
	
	/**
	 * Konstruktor.
	 * 
	 */
	public EndJPanel(EndSwingSceneComponent.Events _events) {
		super(EndJPanel.class);
				
		events = _events;

		// The path is the registry's unit resource location plus a fixed suffix. A value of
		// resources/unit/pfannekuchen gives resources/unit/pfannekuchen/images/screen_intro.jpg,
		// and with no entry the lookup is just /images/screen_intro.jpg.
		urlImage = findResourceURL(Registry.getInstance().getProperty("current.unit.resource.location.url"
				, "") + "/images/screen_intro.jpg");	


		strButtonStartToolTip = getStringFromResource("button_start_tooltip", 
				"Start");//TODO localisieren
		
		borderParameter.initParameter();
		
		// Must run after urlImage is set, because initComponents builds the image component from
		// it.
		initComponents();	
		
		// The casts hold because initComponents creates both buttons as SVGJButton. Any exception
		// while loading the SVG icons is swallowed, so the panel is still built without them.
		try {
			borderParameter.setButton((SVGJButton)jButtonBookRestart, "resources/book-restart.svg", getClass());
			borderParameter.setButton((SVGJButton)jButtonQuitApplication, "resources/icon-exit.svg", getClass());
		} catch (Exception _e) {
			// ignore 
		}
				
	} // Konstruktor abschliessen

	/**
	 * Führt Aktionen durch, wenn die Scene angezeigt wird.
	 * 
	 */	
	@Override
	public void activate() {
		
		// The panel must already be inside a root pane here, since the glass pane is read from it;
		// deactivate restores this saved value.
		componentOldGlassPane = getRootPane().getGlassPane();		
		
        try {
        	// doActivate runs on the event dispatch thread after activate has returned. It is
        	// empty here, so a subclass can override it to do work once the current event has been
        	// handled.
        	SwingUtilities.invokeLater(new Runnable() {
        		public void run() {
        			doActivate();
        		} // run()
        	}); // Runnable abschliessen    	
        } catch (Exception _eIgnore) {}  

	} // activate()
	
	/**
	 * Führt Aktionen durch, wenn die Scene angezeigt wird.
	 * 
	 */	
	protected void doActivate() {
		
	
	} // do Activate
	
	/**
	 * Führt die nötigen Aktionen aus, wenn die Komponente deaktivert wird.
	 *	  
	 */	
	@Override
	public void deactivate() {	
		// Puts back the glass pane saved by activate; without an earlier activate the saved value
		// is still null.
		getRootPane().setGlassPane(componentOldGlassPane);
	} // deactivate()
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        JAnimatedImage jAnimatedImage = new JAnimatedImage(urlImage);
        jPanelDummy = new JPanel();
        jButtonBookRestart = new SVGJButton();
        jButtonQuitApplication = new SVGJButton();
        jPanel1 = new JPanel();

        setBackground(new Color(107, 178, 197));
        setMinimumSize(new Dimension(320, 240));
        setLayout(new GridBagLayout());

        jAnimatedImage.setBackground(new Color(139, 208, 226));
        jAnimatedImage.setImageAlign(14);
        jAnimatedImage.setMinimumSize(new Dimension(10, 10));
        // A 10x10 minimum and preferred size keeps the image from pushing the grid wider or
        // taller; the grid weights then decide how much room it gets.
        jAnimatedImage.setPreferredSize(new Dimension(10, 10));

        GroupLayout jAnimatedImageLayout = new GroupLayout(jAnimatedImage);
        jAnimatedImage.setLayout(jAnimatedImageLayout);
        jAnimatedImageLayout.setHorizontalGroup(
            jAnimatedImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 531, Short.MAX_VALUE)
        );
        jAnimatedImageLayout.setVerticalGroup(
            jAnimatedImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 454, Short.MAX_VALUE)
        );

        // Cell (0,0). The column weights are 2.5 here and 1.0 for the button column, so 700 px of
        // extra width splits 500:200. Row weights are 4.0 against 1.0 for the bottom strip, so 500
        // px of extra height splits 400:100.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.5;
        gridBagConstraints.weighty = 4.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(jAnimatedImage, gridBagConstraints);

        // Not opaque, so the panel's own background colour shows behind the buttons, and not
        // focusable, so keyboard focus goes straight to the buttons.
        jPanelDummy.setEnabled(false);
        jPanelDummy.setFocusable(false);
        jPanelDummy.setOpaque(false);
        jPanelDummy.setPreferredSize(new Dimension(10, 10));

        jButtonBookRestart.setText("Buch neu beginnen");
        jButtonBookRestart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonBookRestartActionPerformed(evt);
            }
        });

        jButtonQuitApplication.setText("Beenden");
        jButtonQuitApplication.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonQuitApplicationActionPerformed(evt);
            }
        });

        GroupLayout jPanelDummyLayout = new GroupLayout(jPanelDummy);
        jPanelDummy.setLayout(jPanelDummyLayout);
        // Quit is indented 60 px and restart 22 px; the trailing gap of 43 px can grow to fill the
        // column.
        jPanelDummyLayout.setHorizontalGroup(
            jPanelDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDummyLayout.createSequentialGroup()
                .addGroup(jPanelDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelDummyLayout.createSequentialGroup()
                        .addGap(60, 60, 60)
                        .addComponent(jButtonQuitApplication))
                    .addGroup(jPanelDummyLayout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addComponent(jButtonBookRestart)))
                .addContainerGap(43, Short.MAX_VALUE))
        );
        // The growable top gap, preferred 329 px, pushes both buttons to the bottom: restart, then
        // 51 px, then quit, then 44 px to the edge.
        jPanelDummyLayout.setVerticalGroup(
            jPanelDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelDummyLayout.createSequentialGroup()
                .addContainerGap(329, Short.MAX_VALUE)
                .addComponent(jButtonBookRestart)
                .addGap(51, 51, 51)
                .addComponent(jButtonQuitApplication)
                .addGap(44, 44, 44))
        );

        // Cell (1,0), the button column, with the same 4.0 row weight as the image so both share
        // the top row's height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 4.0;
        add(jPanelDummy, gridBagConstraints);

        jPanel1.setBackground(new Color(107, 178, 197));
        jPanel1.setPreferredSize(new Dimension(10, 10));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 769, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 121, Short.MAX_VALUE)
        );

        // Bottom strip in row 1, spanning both columns, with weight 1.0 in each direction.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

	// <editor-fold defaultstate="collapsed" desc=" UI-Widgets "> 
    private void jButtonBookRestartActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonBookRestartActionPerformed
        // Deferred with invokeLater so the button's own action handling finishes before the scene
        // change starts; events is the object given to the constructor.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {  
                 events.fireBookRestart();
            }
        });
    }//GEN-LAST:event_jButtonBookRestartActionPerformed

    /**
     * Deferred the same way as the restart button, then handed to the same Events object, which
     * runs the application quit action.
     */
    private void jButtonQuitApplicationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonQuitApplicationActionPerformed
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {  
                 events.fireQuitApplication();
            }
        });
    }//GEN-LAST:event_jButtonQuitApplicationActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonBookRestart;
    private JButton jButtonQuitApplication;
    private JPanel jPanel1;
    private JPanel jPanelDummy;
    // End of variables declaration//GEN-END:variables

	// </editor-fold> UI-Widgets 


}
