/*
 * Builds a transparent radio button from shared SwingContext images: a normal image, plus either a
 * green or a red image for the selected state. The text color can optionally follow selection.
 * Each constructor sets the selected font color to green and then calls initComponent. That method
 * picks the images and resolves the font-color mode. Unless the mode is "don't change", it also
 * registers an item listener that switches the foreground between the selected color and black.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.swing.base.SwingContext;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

public class SceneImageJRadioButton extends JRadioButton {
	/**
	 * Codes for the selected icon; initComponent treats any value other than I_ICON_SELECTED_GREEN
	 * as red.
	 */
	public static final int I_ICON_SELECTED_GREEN	= 0;
	public static final int I_ICON_SELECTED_RED		= 1;	
	
	/**
	 * Font color modes: 0 leaves the text color alone, 1 follows the icon color, and 2 or 3 force
	 * green or red.
	 */
	public static final int I_FONT_DONT_CHANGE_COLOR_WHEN_SELECTED		= 0;
	public static final int I_FONT_CHANGE_COLOR_WHEN_SELECTED			= 1;
	public static final int I_FONT_CHANGE_COLOR_WHEN_SELECTED_GREEN		= 2;
	public static final int I_FONT_CHANGE_COLOR_WHEN_SELECTED_RED		= 3;

	public static final Color COLOR_FONT_NORMAL			= new Color(0, 0, 0);
	public static final Color COLOR_FONT_SELECTED_GREEN	= SceneConstants.COLOR_FONT_GREEN;
	public static final Color COLOR_FONT_SELECTED_RED	= SceneConstants.COLOR_FONT_RED;
	
	/**
	 * Read by the item listener at each selection change rather than copied when the listener is
	 * added.
	 */
	protected Color colorFontSelected;

	public SceneImageJRadioButton() {
		colorFontSelected = COLOR_FONT_SELECTED_GREEN;
		initComponent(I_ICON_SELECTED_GREEN);
	}

	/**
	 * The font color follows the icon color, because the one-argument initComponent passes mode
	 * I_FONT_CHANGE_COLOR_WHEN_SELECTED.
	 */
	public SceneImageJRadioButton(int _iSelectedIconColor) {
		colorFontSelected = COLOR_FONT_SELECTED_GREEN;
		initComponent(_iSelectedIconColor);
	}

	public SceneImageJRadioButton(int _iSelectedIconColor, int _iChangeFontColorWhenSelected) {
		colorFontSelected = COLOR_FONT_SELECTED_GREEN;
		initComponent(_iSelectedIconColor, _iChangeFontColorWhenSelected);
	}
	
	/**
	 * Calling initComponent again on an existing button sets the images again and, unless the mode
	 * is 0, registers one more item listener.
	 */
	public void initComponent(final int _iSelectedIconColor) {
		initComponent(_iSelectedIconColor, I_FONT_CHANGE_COLOR_WHEN_SELECTED);
	}
	
	public void initComponent(final int _iSelectedIconColor, int _iChangeFontColorWhenSelected) {
    	setOpaque(false);
		
		final ImageIcon imageIconNormal = SwingContext.getDefaultRadioButtonNormalImageIcon();
		final ImageIcon imageIconSelected = (_iSelectedIconColor == I_ICON_SELECTED_GREEN ?
			SwingContext.getDefaultRadioButtonSelectedGreenImageIcon() :
    		SwingContext.getDefaultRadioButtonSelectedRedImageIcon());
    	
    	setIcon(imageIconNormal);
    	setSelectedIcon(imageIconSelected);

		if(_iChangeFontColorWhenSelected != I_FONT_DONT_CHANGE_COLOR_WHEN_SELECTED) {
			if(_iChangeFontColorWhenSelected == I_FONT_CHANGE_COLOR_WHEN_SELECTED) {
				// Example: a red icon (1) with mode 1 resolves to mode 3, which then selects
				// COLOR_FONT_SELECTED_RED below.
				_iChangeFontColorWhenSelected = (_iSelectedIconColor == I_ICON_SELECTED_GREEN ? 
					I_FONT_CHANGE_COLOR_WHEN_SELECTED_GREEN : 
					I_FONT_CHANGE_COLOR_WHEN_SELECTED_RED);
			}
			
			// After resolution, any mode other than green, including unknown values, gives red.
			colorFontSelected = (_iChangeFontColorWhenSelected == I_FONT_CHANGE_COLOR_WHEN_SELECTED_GREEN ? 
				COLOR_FONT_SELECTED_GREEN : 
				COLOR_FONT_SELECTED_RED);
	
			// The foreground changes only on later selection events; adding the listener does not
			// recolor a button that is already selected.
			addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent _event) {
					if(_event.getStateChange() == ItemEvent.SELECTED){
						setForeground(colorFontSelected);
					}else{
						setForeground(COLOR_FONT_NORMAL);
					}
				}
			});
		}
	}
}
