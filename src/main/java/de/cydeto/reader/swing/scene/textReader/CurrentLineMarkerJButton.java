/*
 * A button that hides itself on every notifyNextEvent call and has a JComponentFader fade it in
 * again. Painting is bracketed by the fader's startPainting and endPainting, so the fader's effect
 * applies to whatever the SVG button draws.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.swing.JComponentFader;
import de.cydeto.swing.svg.SVGJButton;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class CurrentLineMarkerJButton extends SVGJButton {
    
    protected static final int I_MAX_FADE_STEPS = 30;
    
    protected JComponentFader jComponentFader = new JComponentFader(this);
    
    
    
    
    
    public CurrentLineMarkerJButton() 
    {
        super();
        // 30 + 20 gives 50 fade steps, 50 ms apart.
        jComponentFader.setSteps(I_MAX_FADE_STEPS + 20);
        jComponentFader.setDelayBetweenStepsMillis(50L);
        
    }
    
    public void notifyNextEvent()
    {
        setVisible(false);
        jComponentFader.startFadeIn();
    }
    
    @Override
    protected void paintComponent(Graphics _graphics) 
    {
        // The fader must prepare the Graphics2D before super paints and restore it afterwards; the
        // cast assumes Swing passes a Graphics2D.
        jComponentFader.startPainting((Graphics2D)_graphics);
        super.paintComponent(_graphics);
        jComponentFader.endPainting((Graphics2D)_graphics);
    }
    
    
}
