/*
 * Shows the intro screen, with a background image on the left and a Start button on the right that
 * counts down seven seconds and then moves on by itself. A sprite is placed in a glass-pane
 * overlay above the button. Each resize starts the countdown. Either a button press or the end of
 * the countdown calls fireNextEvent, which posts events.fireNext() to the event queue. Typing 'p'
 * stops the countdown. activate must run before deactivate, because deactivate puts back the glass
 * pane that activate saved.
 */
package de.cydeto.reader.swing.plugin.pfannekuchen.scene.intro;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.scene.base.SceneImageJButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.swing.FontUtil;
import de.cydeto.swing.JAnimatedImage;
import de.cydeto.util.CountDownTimer;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class IntroJPanel extends SceneJPanel
{

//---- local members: ------------------------------------------------------------------------------------------------
	
	protected IntroSwingSceneComponent.Events events;
	
	URL urlImage;
	String strButtonStartToolTip;
	JAnimatedSpritePanel jAnimatedSpritePanel;
	/**
	 * Holds the root pane's glass pane between activate and deactivate. It is null until activate
	 * has run.
	 */
	Component componentOldGlassPane = null;
	
	/**
	 * Sets the countdown length and also the first value painted on the button.
	 */
	private final static int I_SECONDS_TO_AUTO_START = 7;
	
//---- constructor: --------------------------------------------------------------------------------------------------

	public IntroJPanel(IntroSwingSceneComponent.Events _events)
	{
		super(IntroJPanel.class);
		events = _events;
		// Both fields must be set before initComponents, which reads urlImage and
		// strButtonStartToolTip.
		urlImage = findResourceURL(Registry.getInstance().getProperty("current.unit.resource.location.url", "") + "/images/screen_intro.jpg");
		strButtonStartToolTip = getStringFromResource("button_start_tooltip", "Start");		

		// Creates jButtonStart, so the setMenuButton call and every StartJButton cast below depend
		// on this call coming first.
		initComponents();
      
		jAnimatedSpritePanel = new JAnimatedSpritePanel();
		
		setMenuButton(jButtonStart, "image_button_next_screen", "resources/button-start", "png");
		// Clears the "Start" text set in initComponents, so only the icon and the painted
		// countdown show.
		jButtonStart.setText(null);

		addComponentListener
         (
	         new java.awt.event.ComponentAdapter()
                {
		            // The countdown starts on each resize, so it begins once the panel gets a
		            // size. What a repeated start does depends on CountDownTimer.
		            public void componentResized(ComponentEvent _event)
                {
		               ((StartJButton) jButtonStart).startCountDown();			
		            }
                }
         );
		
		addKeyListener
         (
	          new KeyListener()
                {
		             public void keyTyped(KeyEvent _event)
                   { 
			             // Only lower-case 'p' matches. Once stopped, the countdown cannot advance
			             // to the next scene, so only the button does that.
			             if(_event.getKeyChar() == 'p')
			             {
				            ((StartJButton) jButtonStart).stopCountDown();
			             }				
		             }
            
		             public void keyPressed(KeyEvent _event){}
		             public void keyReleased(KeyEvent _event){}
                } 
         );
   }

//---- overwrites: ---------------------------------------------------------------------------------------------------

	@Override
   public void activate()
	{
		// Saved before the sprite panel replaces it, so deactivate can restore it.
		componentOldGlassPane = getRootPane().getGlassPane();
		getRootPane().setGlassPane(jAnimatedSpritePanel);
		jAnimatedSpritePanel.setVisible(true);
      
	   try
		{
			// Defers doActivate to the event queue so it runs after pending layout work, since
			// getLocationOnScreen needs the button to be showing. The catch covers only posting
			// the task, not doActivate itself.
			SwingUtilities.invokeLater
            (
               new Runnable()
                  {
                     public void run()
                     {
                        doActivate();
                     }
                  }
            );
		}
		catch(Exception _eIgnore){}	
   }
	
	protected void doActivate()
	{
		// Takes the button's top-left corner on screen and converts it into the sprite panel's
		// coordinates.
		Point point = jButtonStart.getLocationOnScreen();
		SwingUtilities.convertPointFromScreen(point, jAnimatedSpritePanel);
		
		// Moves the sprite straight down at the button's x. With the button at (600, 300), it goes
		// from (600, 100) to (600, 325) in at most 5000 ms, at 88 ms per frame and half size.
		jAnimatedSpritePanel.addSprite(new EuleSpriteAnimation.EuleSprite(point.x,   100, point.x, point.y+25, 88,  5000, 0.5));
		jAnimatedSpritePanel.animationStart();	  
		// The panel's key listener ('p') hears keys only while the panel has the focus.
		requestFocusInWindow();
	}
   
	@Override
   public void deactivate()
	{
	   // Stops the countdown and the animation before the panel is hidden and the old glass pane
	   // comes back.
	   ((StartJButton) jButtonStart).stopCountDown();
	   // The animation is stopped before the panel is hidden.
	   jAnimatedSpritePanel.animationStop();
      jAnimatedSpritePanel.setVisible(false);
		getRootPane().setGlassPane(componentOldGlassPane);
   }


//---- helper: -------------------------------------------------------------------------------------------------------

	protected void setMenuButton(JButton _jButton, String _strResourceIDBase, String _strResourceFileBase, String _strExtension)
	{
	   // With the arguments used here, the icon is taken from "image_button_next_screen_normal" or
	   // "resources/button-start-normal.png". The rollover icon is taken from the "_selected" or
	   // "-selected.png" forms.
	   _jButton.setRolloverEnabled(true);
		_jButton.setIcon(getImageIconFromResource(_strResourceIDBase + "_normal", _strResourceFileBase + "-normal." + _strExtension));
		_jButton.setRolloverIcon(getImageIconFromResource(_strResourceIDBase + "_selected", _strResourceFileBase + "-selected." + _strExtension));
	}

//---- inner classes: ------------------------------------------------------------------------------------------------

/**
 * Das JButton-Sub-Objekt
 */
	public class StartJButton extends SceneImageJButton
	{
	// local members:
		protected static final String STR_TEXT	= "Start";
		
		protected Font fontText;
		protected int iStringHeight;
		protected int iStringWidth;

		/**
		 * Starts at the full count, so the first paint reads "Start 7s" before any tick.
		 */
		protected int	iSecondsLeft = I_SECONDS_TO_AUTO_START;
		protected CountDownTimer countDownTimer;
      
	// constructor:
		public StartJButton()
		{
		   // Ticks seven times, one second apart. Each tick stores the ticks left and repaints,
		   // and the end of the count fires the next scene.
		   countDownTimer = new CountDownTimer(I_SECONDS_TO_AUTO_START, 1000)
			{
				@Override
				protected void timerTickStop()
				{
					fireNextEvent();
				}
			
				@Override
				protected void timerTick(int _iTicksLeft) 
				{
					iSecondsLeft = _iTicksLeft;	
					repaint();
				}
			};
		}

	// extensions:
		public void startCountDown()
		{
			countDownTimer.start();			
		}

		public void stopCountDown()
		{
			countDownTimer.stop();
		}

	// overwrites:
      @Override
      protected void updateComponentSize()
      {
         super.updateComponentSize();

	   // calculate font/text size:
			float fFontHeight = (float) getIcon().getIconHeight();
			// The font height is 40% of the icon height, so a 100 px icon gives a 40-point font.
			fontText = SceneJPanel.getDefaultTextFont().deriveFont(fFontHeight * 0.4f);
		
			// Width is measured on "StartXXX" rather than on the drawn text, so the centred
			// position stays fixed as the digit changes.
			iStringWidth = (int) FontUtil.getTextWidth(STR_TEXT + "XXX", fontText);
			// Height is not measured but taken as the same 40% of the icon height.
			iStringHeight = (int) (fFontHeight * 0.4f);
		}
	
		@Override
		public void paintComponent(Graphics _graphis)
		{
			super.paintComponent(_graphis);

			// fontText is null until updateComponentSize has run, and nothing is drawn before
			// then.
			if(fontText != null)
			{
				Graphics2D graphics2D = (Graphics2D) _graphis;

				Font fontRestore = graphics2D.getFont();
				graphics2D.setFont(fontText);
		
				// With a 250 x 152 button, a measured width of 150 and a height of 40, x = (250 -
				// 150) / 2 = 50 and y = (152 + 40) / 2 - 8 = 88.
				graphics2D.drawString(STR_TEXT + " " + iSecondsLeft + "s", (getWidth() - iStringWidth)/2, (getHeight() + iStringHeight)/2 - iStringHeight / 5);
			
				// Restores the font so later painting with this Graphics keeps its original font.
				graphics2D.setFont(fontRestore);
			}
		}
	};

// Der "editierte" generierte Code:
	private void initComponents()//GEN-BEGIN:initComponents
   {
      // The field is declared as JButton, which is why the code elsewhere casts it to
      // StartJButton.
      jButtonStart = new StartJButton();
      JAnimatedImage jAnimatedImage = new JAnimatedImage(urlImage);
      jPanelDummy = new JPanel();

      setBackground(new java.awt.Color(243, 243, 243));
      setMinimumSize(new java.awt.Dimension(320, 240));
      setLayout(new java.awt.GridBagLayout());

      jButtonStart.setText("Start");
      jButtonStart.setToolTipText(strButtonStartToolTip);
      jButtonStart.setMaximumSize(new java.awt.Dimension(250, 152));
      jButtonStart.setMinimumSize(new java.awt.Dimension(250, 52));
      jButtonStart.setPreferredSize(new java.awt.Dimension(250, 152));
      jButtonStart.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButtonStartActionPerformed(evt);
         }
      });

      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      // Places the button in column 1, row 1, pinned to the top-left of its cell.
      add(jButtonStart, gridBagConstraints);

      jAnimatedImage.setImageAlign(14);
      jAnimatedImage.setMinimumSize(new java.awt.Dimension(320, 240));

      GroupLayout jAnimatedImageLayout = new GroupLayout(jAnimatedImage);
      jAnimatedImage.setLayout(jAnimatedImageLayout);
      jAnimatedImageLayout.setHorizontalGroup(
            jAnimatedImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 462, Short.MAX_VALUE)
      );
      jAnimatedImageLayout.setVerticalGroup(
            jAnimatedImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 559, Short.MAX_VALUE)
      );

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridheight = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 2.5;
      // Spans both rows of column 0. Extra width splits 2.5 to 1 between column 0 and the button's
      // column.
      add(jAnimatedImage, gridBagConstraints);

      jPanelDummy.setBackground(new java.awt.Color(220, 221, 216));
      jPanelDummy.setEnabled(false);
      jPanelDummy.setFocusable(false);
      // Being non-opaque, the spacer paints no background. It only takes up row 0 above the
      // button.
      jPanelDummy.setOpaque(false);

      GroupLayout jPanelDummyLayout = new GroupLayout(jPanelDummy);
      jPanelDummy.setLayout(jPanelDummyLayout);
      jPanelDummyLayout.setHorizontalGroup(
            jPanelDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 307, Short.MAX_VALUE)
      );
      jPanelDummyLayout.setVerticalGroup(
            jPanelDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 422, Short.MAX_VALUE)
      );

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weighty = 5.0;
      // Row 0 has a weight of 5.0 against the button row's 1.0, so extra height splits 5 to 1 and
      // pushes the button down.
      add(jPanelDummy, gridBagConstraints);
   }//GEN-END:initComponents


	private void jButtonStartActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonStartActionPerformed
	{//GEN-HEADEREND:event_jButtonStartActionPerformed
		((StartJButton) jButtonStart).stopCountDown();

		fireNextEvent();
	}//GEN-LAST:event_jButtonStartActionPerformed

	protected void fireNextEvent()
	{
		// Posting to the event queue lets the current event handler finish before the scene change
		// runs.
		SwingUtilities.invokeLater
		(
			new Runnable()
			{
				public void run()
				{		
					events.fireNext();
				}
			}
		);		
	}

// local variables: ----------------------------------------------------------------------------------------------------------------------------------
   private JButton jButtonStart;//GEN-BEGIN - local variables declaration:
   private JPanel jPanelDummy;
   // End of variables declaration//GEN-END:variables
}
