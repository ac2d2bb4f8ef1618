/*
 * Lays out up to nine components in a 3x3 grid so that the center cell keeps a set aspect ratio
 * and the eight outer cells share the space around it. Each component sits in a slot chosen by an
 * alignment key, together with margin and padding insets. On layout, the minimum sizes plus insets
 * of the outer rows and columns first bound the middle rectangle. SwingUtil.fitRectangle then
 * sizes the center inside it, and the outer cells take whatever lies between the center cell and
 * the container edges. Preferred and minimum sizes come from fitting the ratio into the
 * container's current bounds.
 */
package de.cydeto.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Layoutmanager, welches alle enthaltenen Komponenten so anordnet, dass das mittlere Panel bei der Vergabe der Dimension in jedem Fall seine Aspectratio beibehält. 
 * Die weiteren Komponenten werden in einem 3x3-Raster um das mittlere Panel herum angeordnet.
 */
public class AspectRatioLayoutManager implements LayoutManager2 {
	
	public static final String STR_LEFT_TOP = "left.top";
    public static final String STR_LEFT_MIDDLE = "left.middle";
    public static final String STR_LEFT_BOTTOM = "left.bottom";
    
	public static final String STR_CENTER_TOP = "center.top";
	public static final String STR_CENTER_MIDDLE = "center.middle";
	public static final String STR_CENTER_BOTTOM = "center.bottom";

	public static final String STR_RIGHT_TOP = "right.top";
    public static final String STR_RIGHT_MIDDLE = "right.middle";
    public static final String STR_RIGHT_BOTTOM = "right.bottom";
    
    /**
     * Constraint for one slot: an alignment key plus margin and padding, either of which falls
     * back to zero insets when null.
     */
    public static class AspectRatioConstraints {
    	protected static final Insets INSETS_EMPTY = new Insets(0, 0, 0, 0);
    	
        protected String strAlignType;
        protected Insets insetsMargin;
        protected Insets insetsPadding;

        public AspectRatioConstraints(String _strAlignType) {
            this(_strAlignType, null, null);
        }
        
        public AspectRatioConstraints(String _strAlignType, Insets _insetsMargin) {
            this(_strAlignType, _insetsMargin, null);
        }
        
        public AspectRatioConstraints(String _strAlignType, Insets _insetsMargin, Insets _insetsPadding) {
            strAlignType = _strAlignType;
            insetsMargin = _insetsMargin != null ? _insetsMargin : INSETS_EMPTY;
            insetsPadding = _insetsPadding != null ? _insetsPadding : INSETS_EMPTY;
        }
        
        public String getAlignType() {
            return strAlignType;
        }

        public Insets getInsetsMargin() {
        	return insetsMargin;
        }

        public Insets getInsetsPadding() {
        	return insetsPadding;
        }
        
        /**
         * Total horizontal inset, used to grow the minimum width; for example, margin 5 and
         * padding 10 on both sides give 30.
         */
        public int getInsetsWidth() {
        	return insetsMargin.left + insetsMargin.right + insetsPadding.left + insetsPadding.right;
        }

        /**
         * Vertical counterpart of getInsetsWidth, summing top and bottom of both insets.
         */
        public int getInsetsHeight() {
        	return insetsMargin.top + insetsMargin.bottom + insetsPadding.top + insetsPadding.bottom;
        }
    }
	
	/**
	 * Holds one slot's component and constraints, plus the minimum size with insets that
	 * calculateMinimumLayoutSize stores on each layout pass.
	 */
	protected class ComponentEntry {
		protected Component component;
		protected AspectRatioConstraints aspectRationConstraints;
		protected Dimension dimension;
		protected int iIndex;
		
		public ComponentEntry() {
		}

		public ComponentEntry(Component _component, AspectRatioConstraints _aspectRationConstraints) {
			component = _component;
			aspectRationConstraints = _aspectRationConstraints;
		}

		public AspectRatioConstraints getAspectRatioConstraints() {
            return aspectRationConstraints;
        }

		public void setAspectRationConstraints(AspectRatioConstraints _aspectRationConstraints) {
            aspectRationConstraints = _aspectRationConstraints;
        }

		public Component getComponent() {
			return component;
		}

		public void setComponent(Component _component) {
			component = _component;
		}

		/**
		 * An entry counts only when it has a component; layoutContainer skips the rest.
		 */
		public boolean isValid() {
			return component != null;
		}

		public Dimension getDimension() {
			return dimension;
		}

		public void setDimension(Dimension _dimension) {
			dimension = _dimension;
		}

		public int getIndex() {
			return iIndex;
		}
		
		public void setIndex(int _iIndex) {
			iIndex = _iIndex;
		}
	}

	/**
	 * Maps each alignment key to a row-major slot, so the row is index / 3 and the column is index
	 * % 3; for example, right.middle is 5, which is row 1, column 2.
	 */
	protected Map<String, Integer> mapIndex = new HashMap<String, Integer>();
	/**
	 * One entry per slot; a null entry is an empty cell, and slot 4 is the ratio-keeping center.
	 */
	protected ComponentEntry[] aComponentEntry = new ComponentEntry[9];
	
	/**
	 * Stays 0.0 until setAspectRatio is called; it is passed to every fitRectangle call.
	 */
	protected double dAspectRatio;
	
	public AspectRatioLayoutManager() {
		mapIndex.put(STR_LEFT_TOP, 0);
		mapIndex.put(STR_CENTER_TOP, 1);
		mapIndex.put(STR_RIGHT_TOP, 2);

		mapIndex.put(STR_LEFT_MIDDLE, 3);
		mapIndex.put(STR_CENTER_MIDDLE, 4);
		mapIndex.put(STR_RIGHT_MIDDLE, 5);

		mapIndex.put(STR_LEFT_BOTTOM, 6);
		mapIndex.put(STR_CENTER_BOTTOM, 7);
		mapIndex.put(STR_RIGHT_BOTTOM, 8);
	}

    public double getAspectRatio() {
    	return dAspectRatio;
    }
    
    public void setAspectRatio(double _dAspectRatio) {
    	dAspectRatio = _dAspectRatio;
    }
    
    // LayoutManager
    public void addLayoutComponent(String _str, Component _component) {
    	// Wraps the key in constraints with zero insets; addLayoutComponent(Component, Object)
    	// then picks the slot.
    	addLayoutComponent(_component, new AspectRatioConstraints(_str, null));
    }

    /**
     * Matches by identity and clears only the first slot holding the component; an unknown
     * component changes nothing.
     */
    public void removeLayoutComponent(Component _component) {
    	int iIndex = 0;
    	for (ComponentEntry componentEntry : aComponentEntry) {
    		if ((componentEntry != null) && (componentEntry.getComponent() == _component)) {
    			aComponentEntry[iIndex] = null; 
    			break;
    		}
    		iIndex++;
    	}
    }

    public void layoutContainer(Container _container) {
        // Holds the AWT tree lock so the children cannot change while their bounds are set.
        synchronized (_container.getTreeLock()) {
        	Rectangle rectangleContainerBounds = _container.getBounds();
        	// Children are placed in the container's own coordinates, so the origin is reset while
        	// the size is kept.
        	rectangleContainerBounds.setLocation(0, 0);
        	
        	// Works on a copy because rectangleContainerBounds must keep the full size for the
        	// right column and the bottom row.
        	Rectangle rectangleToFit = rectangleContainerBounds.getBounds();
        	// Now rectangleToFit is the area left for the middle after the outer rows and columns
        	// take their minimum sizes.
        	calculateRectangleForMiddleComponent(rectangleToFit);
        	
            // Without a center component, the middle rectangle keeps the size derived from the
            // minimum sizes, and the outer cells are placed around it.
            ComponentEntry componentEntryCenter = aComponentEntry[4];
    		if ((componentEntryCenter != null) && componentEntryCenter.isValid()) {
        		Rectangle rectangleBoundsContent = new Rectangle(rectangleToFit);
        		
    			// The content area handed to fitRectangle is the middle rectangle inset by the
    			// margin and then by the padding.
    			SwingUtil.insetRectangle(rectangleBoundsContent, componentEntryCenter.getAspectRatioConstraints().getInsetsMargin());
    			SwingUtil.insetRectangle(rectangleBoundsContent, componentEntryCenter.getAspectRatioConstraints().getInsetsPadding());
        		
        		// fitRectangle fills rectangleToFit from the ratio and the content area; that
        		// result, outset by the padding, becomes the component's bounds, so the padding
        		// lies inside the component and the margin outside.
        		SwingUtil.fitRectangle(rectangleToFit, dAspectRatio, rectangleBoundsContent, 15);
    			SwingUtil.outsetRectangle(rectangleToFit, componentEntryCenter.getAspectRatioConstraints().getInsetsPadding());
    			
        		componentEntryCenter.getComponent().setBounds(rectangleToFit);

        		// Outsetting by the margin turns the component bounds into the whole center cell,
        		// against which the outer cells are placed.
        		SwingUtil.outsetRectangle(rectangleToFit, componentEntryCenter.getAspectRatioConstraints().getInsetsMargin());
    		}
    		
    		// Left
    		int iPosX_Left = 0;
    		// Outer sizes come from the final center cell, not from the minimum sizes, so the
    		// outer cells take all the space left around it; for example, in a 300-wide container
    		// a center cell at x 70 with width 160 leaves a left column of width 70 and a right
    		// column from 230 with width 70.
    		int iWidthX_Left = rectangleToFit.x;

    		// Middle X
    		int iPosX_Middle = iWidthX_Left;
    		int iWidthX_Middle = rectangleToFit.width;

    		// Right X
    		int iPosX_Right = iPosX_Middle + iWidthX_Middle;
    		int iWidthX_Right = rectangleContainerBounds.width - iPosX_Right;

    		// Top
    		int iPosY_Top = 0;
    		// Rows follow the same rule: the top row ends where the center cell begins, and the
    		// bottom row runs from its lower edge to the container bottom.
    		int iWidthY_Top = rectangleToFit.y;

    		// Middle Y
    		int iPosY_Middle = iWidthY_Top;
    		int iWidthY_Middle = rectangleToFit.height;

    		// Bottom
    		int iPosY_Bottom = iPosY_Middle + iWidthY_Middle;
    		int iWidthY_Bottom = rectangleContainerBounds.height - iPosY_Bottom;
    		
    		// Each outer cell pairs its column's position and width with its row's position and
    		// height.
    		ComponentEntry componentEntryLeftTop = aComponentEntry[0];
    		if ((componentEntryLeftTop != null) && componentEntryLeftTop.isValid()) {
    			Rectangle rectangleBounds = new Rectangle(iPosX_Left, iPosY_Top, iWidthX_Left, iWidthY_Top);
    			// Outer cells are inset by their margin only; their padding counts just toward the
    			// minimum size.
    			SwingUtil.insetRectangle(rectangleBounds, componentEntryLeftTop.getAspectRatioConstraints().getInsetsMargin());
    			componentEntryLeftTop.getComponent().setBounds(rectangleBounds);
    		}

    		ComponentEntry componentEntryMiddleTop = aComponentEntry[1];
    		if ((componentEntryMiddleTop != null) && componentEntryMiddleTop.isValid()) {
    			Rectangle rectangleBounds = new Rectangle(iPosX_Middle, iPosY_Top, iWidthX_Middle, iWidthY_Top);
    			SwingUtil.insetRectangle(rectangleBounds, componentEntryMiddleTop.getAspectRatioConstraints().getInsetsMargin());
    			componentEntryMiddleTop.getComponent().setBounds(rectangleBounds);
    		}
    		
    		ComponentEntry componentEntryRightTop = aComponentEntry[2];
    		if ((componentEntryRightTop != null) && componentEntryRightTop.isValid()) {
    			Rectangle rectangleBounds = new Rectangle(iPosX_Right, iPosY_Top, iWidthX_Right, iWidthY_Top);
    			SwingUtil.insetRectangle(rectangleBounds, componentEntryRightTop.getAspectRatioConstraints().getInsetsMargin());
    			componentEntryRightTop.getComponent().setBounds(rectangleBounds);
    		}

    		ComponentEntry componentEntryLeftMiddle = aComponentEntry[3];
    		if ((componentEntryLeftMiddle != null) && componentEntryLeftMiddle.isValid()) {
    			Rectangle rectangleBounds = new Rectangle(iPosX_Left, iPosY_Middle, iWidthX_Left, iWidthY_Middle);
    			SwingUtil.insetRectangle(rectangleBounds, componentEntryLeftMiddle.getAspectRatioConstraints().getInsetsMargin());
    			componentEntryLeftMiddle.getComponent().setBounds(rectangleBounds);
    		}
    		
    		// Slot 5 follows slot 3 directly because the center slot 4 was already placed.
    		ComponentEntry componentEntryRightMiddle = aComponentEntry[5];
    		if ((componentEntryRightMiddle != null) && componentEntryRightMiddle.isValid()) {
    			Rectangle rectangleBounds = new Rectangle(iPosX_Right, iPosY_Middle, iWidthX_Right, iWidthY_Middle);
    			SwingUtil.insetRectangle(rectangleBounds, componentEntryRightMiddle.getAspectRatioConstraints().getInsetsMargin());
    			componentEntryRightMiddle.getComponent().setBounds(rectangleBounds);
    		}

    		ComponentEntry componentEntryLeftBottom = aComponentEntry[6];
    		if ((componentEntryLeftBottom != null) && componentEntryLeftBottom.isValid()) {
    			Rectangle rectangleBounds = new Rectangle(iPosX_Left, iPosY_Bottom, iWidthX_Left, iWidthY_Bottom);
    			SwingUtil.insetRectangle(rectangleBounds, componentEntryLeftBottom.getAspectRatioConstraints().getInsetsMargin());
    			componentEntryLeftBottom.getComponent().setBounds(rectangleBounds);
    		}

    		ComponentEntry componentEntryMiddleBottom = aComponentEntry[7];
    		if ((componentEntryMiddleBottom != null) && componentEntryMiddleBottom.isValid()) {
    			Rectangle rectangleBounds = new Rectangle(iPosX_Middle, iPosY_Bottom, iWidthX_Middle, iWidthY_Bottom);
    			SwingUtil.insetRectangle(rectangleBounds, componentEntryMiddleBottom.getAspectRatioConstraints().getInsetsMargin());
    			componentEntryMiddleBottom.getComponent().setBounds(rectangleBounds);
    		}
    		
    		ComponentEntry componentEntryRightBottom = aComponentEntry[8];
    		if ((componentEntryRightBottom != null) && componentEntryRightBottom.isValid()) {
    			Rectangle rectangleBounds = new Rectangle(iPosX_Right, iPosY_Bottom, iWidthX_Right, iWidthY_Bottom);
    			SwingUtil.insetRectangle(rectangleBounds, componentEntryRightBottom.getAspectRatioConstraints().getInsetsMargin());
    			componentEntryRightBottom.getComponent().setBounds(rectangleBounds);
    		}
        }
    }
    
    /**
     * Shrinks _rectangle in place to the middle area: it first refreshes every entry's minimum
     * size, then cuts off the tallest top and bottom rows and the widest left and right columns.
     */
    protected void calculateRectangleForMiddleComponent(Rectangle _rectangle) {
    	// Minimale Size des Containers je Komponente ermitteln:
    	for (ComponentEntry componentEntry : aComponentEntry) {
    		if (componentEntry != null) {
    			calculateMinimumLayoutSize(componentEntry);				
    		}
    	}
    	
    	int iWidth = _rectangle.width;
    	int iHeight = _rectangle.height;
    	
    	// Worked example: a 300x200 rectangle with an empty top row, a 30-high bottom row and
    	// 40-wide left and right columns ends at x 40, y 0, with width 220 and height 170.
    	_rectangle.y = calculateMaximalRowHeight(aComponentEntry, 0, 3);
    	_rectangle.height -= _rectangle.y;
    	_rectangle.height -= calculateMaximalRowHeight(aComponentEntry, 6, 9);

    	// Stride 3 from slot 0 up to 7 visits 0, 3 and 6, the left column; from 2 up to 9 it
    	// visits 2, 5 and 8, the right column.
    	_rectangle.x = calculateMaximalColumnWidth(aComponentEntry, 0, 7, 3);
    	_rectangle.width -= _rectangle.x;
    	_rectangle.width -= calculateMaximalColumnWidth(aComponentEntry, 2, 9, 3);
    }
    
    /**
     * Stores the component's minimum size grown by its margin and padding as the entry's
     * dimension; an entry without a component keeps its previous dimension.
     */
    protected void calculateMinimumLayoutSize(ComponentEntry _componentEntry) {
    	Component component = _componentEntry.getComponent();
        
    	if (component != null) {
    		Dimension dimension = component.getMinimumSize();
    		dimension.width += _componentEntry.aspectRationConstraints.getInsetsWidth();
    		dimension.height += _componentEntry.aspectRationConstraints.getInsetsHeight();
    		
    		_componentEntry.setDimension(dimension);
        }
    }
    
    /**
     * Largest stored height over the slots from _iIndexStart up to but not including _iIndexEnd;
     * empty slots are skipped, and a row with none gives 0, so the middle reaches that edge.
     */
    protected static int calculateMaximalRowHeight(ComponentEntry[] _aComponentEntry, int _iIndexStart, int _iIndexEnd) {
    	int iRowHeight = 0;

    	for (int iIndex = _iIndexStart; iIndex < _iIndexEnd; iIndex++) {
    		ComponentEntry componentEntry = _aComponentEntry[iIndex];
    		
    		if (componentEntry != null) {
    			iRowHeight = Math.max(iRowHeight, componentEntry.getDimension().height);
    		}
    	}
    	
    	return iRowHeight;
    }
    
    /**
     * Like calculateMaximalRowHeight, but stepping by _iColumns, so one call walks down a single
     * column.
     */
    protected static int calculateMaximalColumnWidth(ComponentEntry[] _aComponentEntry, int _iIndexStart, int _iIndexEnd, int _iColumns) {
    	int iColumnWidth = 0;

    	for (int iIndex = _iIndexStart; iIndex < _iIndexEnd; iIndex+=_iColumns) {
    		ComponentEntry componentEntry = _aComponentEntry[iIndex];
    		
    		if (componentEntry != null) {
    			iColumnWidth = Math.max(iColumnWidth, componentEntry.getDimension().width);
    		}
    	}
    	
    	return iColumnWidth;
    }

    public Dimension minimumLayoutSize(Container _container) {
        return preferredLayoutSize(_container);
    }

    /**
     * The result depends only on the container's current bounds and the ratio, not on the
     * children's sizes.
     */
    public Dimension preferredLayoutSize(Container _container) {
        synchronized (_container.getTreeLock()) {
        	Rectangle rectangleToFit = new Rectangle();
        	
        	Rectangle rectangleBounds = _container.getBounds();
        	SwingUtil.fitRectangle(rectangleToFit, dAspectRatio, rectangleBounds, 15);
        	
        	return rectangleToFit.getSize();
        }
    }

    //LayoutManager2
    public void addLayoutComponent(Component _component, Object _objConstraints) {
        // AspectRatioConstraints or an alignment-key string place a component; a null constraint
        // is silently ignored, any other type is rejected.
        if (_objConstraints instanceof AspectRatioConstraints) {
            AspectRatioConstraints aspectRatioConstraints = (AspectRatioConstraints) _objConstraints;
            // A key outside the nine constants yields null here and the component is not placed; a
            // key already in use replaces that slot's entry.
            Integer intIndex = mapIndex.get(aspectRatioConstraints.getAlignType());

            if (intIndex != null) {
            	aComponentEntry[intIndex] = new ComponentEntry(_component, aspectRatioConstraints);
            }
        } else if (_objConstraints instanceof String) {
            // The string overload wraps the key into zero-inset constraints and calls back into
            // this method, which then takes the first branch.
            addLayoutComponent((String) _objConstraints, _component);
        } else if (_objConstraints != null) {
            throw new IllegalArgumentException("cannot add to layout: " + _objConstraints.getClass().getName()
                    + ", constraints must be a AspectRatioConstraint");
        }
    }

    public Dimension maximumLayoutSize(Container _container) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container _container) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container _container) {
        return 0.5f;
    }

    /**
     * No layout state is cached, since minimum sizes are recomputed on each layoutContainer call.
     */
    public void invalidateLayout(Container _container) {
    }

    /**
     * Demo panel that uses four of the nine cells, with padding on the center cell.
     */
    public static void main(String[] args) {
    	class TestJPanel extends JPanel {
    		public TestJPanel() {
    			AspectRatioLayoutManager aspectRatioLayoutManager = new AspectRatioLayoutManager();
    			
    			aspectRatioLayoutManager.setAspectRatio(0.7070707070707071);
    			JPanel jPanelLeftMiddle = new JPanel();
    			jPanelLeftMiddle.setBorder(BorderFactory.createLineBorder(Color.BLUE));
    			add(jPanelLeftMiddle);
    			// The children were added before setLayout, so the container did not pass them to
    			// this manager; each one is registered here directly.
    			aspectRatioLayoutManager.addLayoutComponent(jPanelLeftMiddle, new AspectRatioConstraints(STR_LEFT_MIDDLE));

                JPanel jPanelCenterMiddle = new JPanel() {
                    @Override
                    protected void paintComponent(Graphics _graphics) {
                        Graphics2D graphics2D = (Graphics2D) _graphics;

                        graphics2D.setColor(Color.BLACK);
                        
                        Rectangle rectangle = getBounds();
                        rectangle.setLocation(0, 0);
                        SwingUtil.insetRectangle(rectangle, new Insets(10, 10, 10, 10));
                        graphics2D.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
                    }
                };
    			jPanelCenterMiddle.setBorder(BorderFactory.createLineBorder(Color.RED));
    			add(jPanelCenterMiddle);
    			aspectRatioLayoutManager.addLayoutComponent(jPanelCenterMiddle, new AspectRatioConstraints(STR_CENTER_MIDDLE, new Insets(0, 0, 0, 0), new Insets(10, 10, 10, 10)));

    			JPanel jPanelCenterBottom = new JPanel();
    			jPanelCenterBottom.setBorder(BorderFactory.createLineBorder(Color.ORANGE));
    			add(jPanelCenterBottom);
    			aspectRatioLayoutManager.addLayoutComponent(jPanelCenterBottom, new AspectRatioConstraints(STR_CENTER_BOTTOM));

    			JPanel jPanelRightMiddle = new JPanel();
    			jPanelRightMiddle.setBorder(BorderFactory.createLineBorder(Color.BLUE));
    			add(jPanelRightMiddle);
    			aspectRatioLayoutManager.addLayoutComponent(jPanelRightMiddle, new AspectRatioConstraints(STR_RIGHT_MIDDLE));
    			
    			setLayout(aspectRatioLayoutManager);
    		}
    	}
    	
    	JPanel jPanel = new TestJPanel();
    	SimpleComponentTesterApplication.setVisible(jPanel, 300, 200);
    }
}
