/*
 * Cuts an image, or the frames of an animated image, into a grid of tile components and runs a
 * tile puzzle on it: tiles sit at visible positions, are revealed step by step in a shuffled
 * order, and count as solved when every tile is at its preferred position. TilesImageModel holds
 * the grid size, lock flag and reveal order, and TileImageMatrix holds the tiles and cuts each
 * frame. This component keeps the two in sync through stateChanged. On each paint,
 * calculateGeometry sizes the tiles from the current frame and lays them out. State captures all
 * of this so setState can later rebuild the same puzzle.
 */
package de.cydeto.swing.tiles;

import de.cydeto.swing.JAnimatedImage;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Timer;

public class TilesImage 
extends JAnimatedImage 
implements TilesImageModelChangeListener{

	/**
	 * Holds the tile components. It receives every new frame through setImage and reports tile
	 * events to TilesListeners.
	 */
	protected TileImageMatrix tileImageMatrix;
	
	/**
	 * Null until setupTiles runs, so a component made with the no-argument constructor skips
	 * calculateGeometry until setColumnsAndRows is called.
	 */
	protected TilesLayoutManager tilesLayoutManager;

	/**
	 * Plain snapshot of a puzzle, filled by getValuesOfState and applied by setState. Positions
	 * are stored as row-major indexes, so they are only meaningful together with iColumns.
	 */
	public static class State{
	
		/**
		 * One tile's saved data. setState pairs entries with tiles by iteration order, so the
		 * first entry configures tile 0, the second tile 1, and so on.
		 */
		public static class Entry{
			
			protected int iIndex;
			
			protected int iPreferredIndex;
			
			protected int iVisibleIndex;

			public Entry(){
			}
			
			public Entry(int _iIndex, int _iPreferredIndex, int _iVisibleindex){
				iIndex = _iIndex;
				iPreferredIndex = _iPreferredIndex;
				iVisibleIndex = _iVisibleindex;
			}
			
			public void setVisibleIndex(int _iVisibleIndex) {
				iVisibleIndex = _iVisibleIndex;
			}

			public int getVisibleIndex() {
				return iVisibleIndex;
			}
			
			public void setIndex(int _iIndex){
				iIndex = _iIndex;
			}
			
			public int getIndex(){
				return iIndex;
			}
			
			/**
			 * Row-major encoding, for example point (2,1) with 3 columns gives index 1*3+2 = 5.
			 */
			public void setPosition(Point _point, int _iColumns){
				setIndex(_point.y*_iColumns+_point.x);
			}
			
			/**
			 * Inverse of setPosition, for example index 5 with 3 columns gives (5%3, 5/3) = (2,1).
			 * It must be called with the same column count used to store the index.
			 */
			public Point getPosition(int _iColumns){
				return new Point(iIndex % _iColumns, iIndex / _iColumns);
			}
			
			public void setPreferredIndex(int _iIndex){
				iPreferredIndex = _iIndex;
			}
			
			public int getPreferredIndex(){
				return iPreferredIndex;
			}
			
			public void setPreferredPosition(Point _point, int _iColumns){
				setPreferredIndex(_point.y*_iColumns+_point.x);
			}
			
			public Point getPreferredPosition(int _iColumns){
				return new Point(iPreferredIndex % _iColumns, iPreferredIndex / _iColumns);
			}
		}
		
		protected int iRows = 1;

		protected int iColumns = 1;
		
		protected boolean bIsLocked = false;
		
		protected int iIncrementVisibleTilesSteps = 1;
		
		protected int iVisibleTilesStep = 0;
		
		protected boolean bIsAllTilesReachedPrefferedPosition = false;
		
		protected Collection<Entry> colEntry = null;
		
		public void setRows(int _iRows) {
			iRows = _iRows;
		}

		public int getRows() {
			return iRows;
		}

		public void setColumns(int _iColumns) {
			iColumns = _iColumns;
		}

		public int getColumns() {
			return iColumns;
		}

		public void setLocked(boolean _bIsLocked) {
			bIsLocked = _bIsLocked;
		}

		public boolean isLocked() {
			return bIsLocked;
		}

		public void setIncrementVisibleTilesSteps(int _iSteps) {
			iIncrementVisibleTilesSteps = _iSteps;
		}

		public int getIncrementVisibleTilesSteps() {
			return iIncrementVisibleTilesSteps;
		}

		public void setVisibleTilesStepIndex(int _iVisibleTilesStep) {
			iVisibleTilesStep = _iVisibleTilesStep;
		}

		public int getVisibleTilesStepIndex() {
			return iVisibleTilesStep;
		}

		public boolean isAllTilesReachedPrefferedPosition() {
			return bIsAllTilesReachedPrefferedPosition;
		}

		public void setAllTilesReachedPrefferedPosition(
				boolean _bIsAllTilesReachedPrefferedPosition) {
			bIsAllTilesReachedPrefferedPosition = _bIsAllTilesReachedPrefferedPosition;
		}

		public void setEntryCollection(Collection<Entry> _colEntry) {
			colEntry = _colEntry;
		}

		/**
		 * Never returns null: a missing list is replaced by an empty one. After
		 * setEntryCollection(null), callers therefore see size 0.
		 */
		public Collection<Entry> getEntryCollection() {
			if(colEntry==null){
				colEntry = new ArrayList<Entry>();
			}
			return colEntry;
		}
	}
	
	protected TilesImageModel tilesImageModel = new TilesImageModel();
	
	protected Rectangle rectangleBoundsCurrent = new Rectangle();
	
	/**
	 * Created with this component in initComponents and kept for the component's lifetime.
	 */
	protected DragAndDropVisualRepresentationImpl dragAndDropVisualRepresentation = null;
	
	/**
	 * Set by forceUpdate and by model events, and cleared only once a geometry pass finds a frame
	 * to cut. A forced update that comes before any image has loaded is therefore retried on the
	 * next paint.
	 */
	protected boolean bForceCalculateGeometry = false;
	
	public TilesImage(){
		
		initComponents();
	}
	
	public TilesImage(File _fileImage, int _iColumns, int _iRows){
		super(_fileImage);
		initComponents();
		setupTiles(_iColumns, _iRows);
	}
	
	public TilesImage(URL[] _aURLImage, int _iColumns, int _iRows){
		super(_aURLImage);
		initComponents();
		setupTiles(_iColumns, _iRows);
	}
	
	public TilesImage(URL _urlImage, int _iColumns, int _iRows){
		super(_urlImage);
		initComponents();
		setupTiles(_iColumns, _iRows);
	}
	
	public TilesImage(File[] _aFileImage, int _iColumns, int _iRows){
		super(_aFileImage);
		initComponents();
		setupTiles(_iColumns, _iRows);
	}
	
	public TilesImage(Image _image, int _iColumns, int _iRows){
		super(_image);
		initComponents();
		setupTiles(_iColumns, _iRows);
	}
	
	public TilesImage(Image[] _aImage, int _iColumns, int _iRows){
		super(_aImage);
		initComponents();
		setupTiles(_iColumns, _iRows);
	}
	
	/**
	 * The matrix look and feel takes its alpha composites from the model present at this point.
	 * The component then registers itself so model changes reach stateChanged.
	 */
	protected void initComponents(){
		
		dragAndDropVisualRepresentation = new DragAndDropVisualRepresentationImpl(this);

		tileImageMatrix = new TileImageMatrix(this);
		tileImageMatrix.setLookAndFeel(new TileImageLookAndFeel(tilesImageModel.getAlphaComposite(), tilesImageModel.getAlphaCompositeDisplaced()));
		tilesImageModel.addTilesImageModelChangeListener(this);
	}
	
	/**
	 * The matrix and layout manager read the grid size back from the model, not from the
	 * arguments, so all three agree on what the model stored. Each call replaces the layout
	 * manager with a new one.
	 */
	protected void setupTiles(int _iColumns, int _iRows){
		
		tilesImageModel.setColumnsAndRows(_iColumns, _iRows);
		tileImageMatrix.setColumnsAndRows(tilesImageModel.getColumns(), tilesImageModel.getRows());
		setLayout(new BorderLayout());
		tilesLayoutManager = new TilesLayoutManager(tilesImageModel.getColumns(), tilesImageModel.getRows());
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}
	
	public void setColumnsAndRows(int _iColumns, int _iRows){
		setupTiles(_iColumns, _iRows);
	}
	
	/**
	 * Replaces the model reference and moves this component's listener from the old model to the
	 * new one. The matrix look and feel stays with the model that initComponents used.
	 */
	public void setModel(TilesImageModel _tilesImageModel){
		
		
		tilesImageModel.removeTilesImageModelChangeListener(this);
		tilesImageModel = _tilesImageModel;
		tilesImageModel.addTilesImageModelChangeListener(this);
		
	}
	
	public TilesImageModel getModel(){
		return tilesImageModel;
	}
	
	public void setState(State _state){
		setState(_state, true);
	}
	
	/**
	 * The component and matrix are hidden while the tiles are rebuilt and restored to their
	 * previous visibility at the end. _bForceUpdate controls whether a geometry recalculation and
	 * repaint follow.
	 */
	public void setState(State _state, boolean _bForceUpdate){
		
		boolean bWasVisible = isVisible();
		tileImageMatrix.setVisible(false);
		setVisible(false);
		
		int iColumns = _state.getColumns();
		
		setupTiles(iColumns, _state.getRows());
		
		tilesImageModel.setIncrementVisibleTilesSteps(_state.getIncrementVisibleTilesSteps());
		
		int iIndex = 0;
		int iTileListSize = tileImageMatrix.getTileListSize();
		
		if(_state.getEntryCollection() != null)
			for(State.Entry entry : _state.getEntryCollection()){
				
				TileImage tileImage = tileImageMatrix.getTileImage(iIndex);
				TileImageModel tileImageModel = tileImage.getModel();
				
	
				tilesImageModel.setShuffledTileIndex(iIndex, entry.getVisibleIndex());
				// Positions are decoded with the state's column count, which setupTiles has just
				// applied to the model.
				tileImageModel.setVisibleTilePosition(entry.getPosition(iColumns));
				tileImageModel.setPreferredTilePosition(entry.getPreferredPosition(iColumns));
				
				iIndex++;
			}
		
		setLocked(_state.isLocked());
		
		// Every tile is hidden first, and then the solved or step branch shows the right subset.
		for(iIndex=0; iIndex<iTileListSize; iIndex++){
			tileImageMatrix.getTileImage(iIndex).setVisible(false);
		}
		
		// doSetSolved is used here instead of setSolved, so restoring a solved puzzle fires no
		// allTilesReachedPreferredPosition event.
		if(_state.isAllTilesReachedPrefferedPosition()==true)
			doSetSolved();
		else{
			// A state without entries, which getEntryCollection reports as an empty list, gets a
			// fresh random reveal order and not a restored one.
			if(_state.getEntryCollection()==null ||_state.getEntryCollection().size()==0)
				setAllTitlesUnvisibleShuffled();
			
			setVisibleTiles(tilesImageModel.setVisibleTilesStepIndex(_state.getVisibleTilesStepIndex()));
		}
		
		setVisible(bWasVisible);
		
		if(_bForceUpdate == true){
			forceUpdate();
		}
	}
	
	public State getState(){
		
		State state = new State();
		getValuesOfState(state);
		return state;
	}
	
	/**
	 * Writes into a State the caller supplies. The visible index stored here is what setState
	 * later passes to setShuffledTileIndex for the same slot.
	 */
	public void getValuesOfState(State _state){
		
		int iColumns = tilesImageModel.getColumns();
		
		_state.setColumns(iColumns);
		_state.setRows(tilesImageModel.getRows());
		_state.setLocked(isLocked());
		_state.setIncrementVisibleTilesSteps(getIncrementVisibleTilesSteps());
		_state.setVisibleTilesStepIndex(tilesImageModel.getVisibleTilesStepIndex());
		_state.setAllTilesReachedPrefferedPosition(isAllTilesReachedPreferredPosition());
		
		int iTileListSize = tileImageMatrix.getTileListSize(); 
		Collection<State.Entry> colEntry = new ArrayList<State.Entry>(iTileListSize);
		
		for(int iIndex=0; iIndex<iTileListSize; iIndex++){
	
			TileImage tileImage = tileImageMatrix.getTileImage(iIndex);
			TileImageModel tileImageModel = tileImage.getModel();
	
			State.Entry tileState = new State.Entry();
			tileState.setVisibleIndex(tilesImageModel.getTileIndexFromShuffledIndex(iIndex));
			tileState.setPosition(tileImageModel.getVisibleTilePosition(), iColumns);
			tileState.setPreferredPosition(tileImageModel.getPreferredTilePosition(), iColumns);
			
			colEntry.add(tileState);
		}
		
		_state.setEntryCollection(colEntry);
	}
	
	public boolean isLocked(){
		return tilesImageModel.isLocked();
	}
	
	public void setLocked(boolean _bIsLocked){
		
		tilesImageModel.setLocked(_bIsLocked);
		
		// Switches the renderer between the model's locked and unlocked image types to match the
		// new flag.
		animatedImageRenderer.setImageType(isLocked()==true?tilesImageModel.getImageTypeLocked():tilesImageModel.getImageTypeUnlocked());
	}
	
	public void setIncrementVisibleTilesSteps(int _iSteps){
		tilesImageModel.setIncrementVisibleTilesSteps(_iSteps);
	}
	
	public int getIncrementVisibleTilesSteps(){
		return tilesImageModel.getIncrementVisibleTilesSteps();
	}
	
	public void shuffle(){
		tileImageMatrix.shuffle();
	}
	
	public void setAllTitlesUnvisibleShuffled(){
		tileImageMatrix.setVisible(false);
		tilesImageModel.shuffleVisibleTileIndexList();
	}
	
	/**
	 * Fires allTilesReachedPreferredPosition only on the transition to solved. A second call while
	 * already solved does nothing.
	 */
	public void setSolved(){
		
		if(isAllTilesReachedPreferredPosition()==false){
			doSetSolved();
			tileImageMatrix.fireAllTilesReachedPreferredPosition();
		}
		
		
	}
	
	/**
	 * Marks the model solved, then shows every tile and moves it to its preferred position. It
	 * fires no event.
	 */
	protected void doSetSolved(){
		
		tilesImageModel.setSolved();
		
		for(TileImage tileImage : tileImageMatrix.getTileImageList()){		
			tileImage.setVisible(true);
			tileImage.setVisibleTilePosition(tileImage.getPreferredTilePosition(), false);
		}
	}
	
	/**
	 * Returns false once the model has no next range, which callers such as the test timers use to
	 * detect that revealing has finished.
	 */
	public boolean incrementVisibleTiles(){
		return setVisibleTiles(tilesImageModel.getNextVisibleTilesIndexesFromTo());
	}
	
	/**
	 * A null point means there is no further range. Nothing is changed and false is returned.
	 */
	protected boolean setVisibleTiles(Point _pointNextVisibleTiles){

		if(_pointNextVisibleTiles != null){

			// The tiles at shuffled slots before x were revealed by earlier steps and stay shown.
			// x is the start of the newly revealed range and y its exclusive end. Example: x=4,
			// y=8 on a 3x3 grid shows shuffled slots 0..7 and hides 8.
			for(int iIndex=0; iIndex<_pointNextVisibleTiles.x; iIndex++){
				tileImageMatrix.getTileImage(tilesImageModel.getShuffledTileIndex(iIndex)).setVisible(true);
			}
			
			for(int iIndex=_pointNextVisibleTiles.x; iIndex<_pointNextVisibleTiles.y; iIndex++){
				tileImageMatrix.getTileImage(tilesImageModel.getShuffledTileIndex(iIndex)).setVisible(true);
			}
			
			for(int iIndex=tileImageMatrix.getTileListSize()-1; iIndex>=_pointNextVisibleTiles.y; iIndex--){
				tileImageMatrix.getTileImage(tilesImageModel.getShuffledTileIndex(iIndex)).setVisible(false);
			}
			
			return true;
		}
		
		return false;
	}
	
	public int getVisibleTilesIndex(){
		return tilesImageModel.getVisibleTilesIndex();
	}
	
	public int getCurrentStep(){
		return tilesImageModel.getVisibleTilesStepIndex();
	}
	
	public void setCurrentStep(int _iStep){
		setVisibleTiles(tilesImageModel.setVisibleTilesStepIndex(_iStep));
	}
	
	/**
	 * True once the reveal index has reached the tile count.
	 */
	public boolean isAllTilesAreVisible(){
		return tilesImageModel.getVisibleTilesIndex()==tilesImageModel.getNumberOfTiles();
	}
	
	/**
	 * Synchronized so that reads and writes of the flag go through the component's monitor.
	 */
	protected synchronized void setForceCalculateGeometry(boolean _bForceCalculateGeometry){
		bForceCalculateGeometry = _bForceCalculateGeometry;
	}
	
	protected synchronized boolean isForceCalculateGeometry(){
		return bForceCalculateGeometry; 
	}
	
	protected void calculateGeometry(){
		calculateGeometry(getBounds());
		repaint();
	}
	
	/**
	 * Runs only when a layout manager exists and the renderer reports that a recalculation is
	 * needed for these bounds or is forced. Tile sizes round up, so a 100-pixel-wide frame over 3
	 * columns gives ceil(33.33) = 34, and 3*34 = 102 covers every pixel column.
	 */
	protected void calculateGeometry(Rectangle _rectangleBounds){

		if(tilesLayoutManager != null
				&& animatedImageRenderer.recalculateIfNeccessary(_rectangleBounds, isForceCalculateGeometry())){
			
			BufferedImage bufferedImage = animatedImageRenderer.getCurrentBufferedImage();
				
			if(bufferedImage!=null){
				
				setForceCalculateGeometry(false);
				
				int iImageWidth = bufferedImage.getWidth();
				int iTileWidth = (int)Math.ceil(((double)iImageWidth) / tilesImageModel.getColumns());
			
				int iImageHeight = bufferedImage.getHeight();
				int iTileHeight = (int)Math.ceil(((double)iImageHeight) / tilesImageModel.getRows());
	
				tileImageMatrix.setImage(bufferedImage, false);
				tileImageMatrix.setSize(iTileWidth, iTileHeight);
				
				tilesLayoutManager.layoutContainer(this);
			}
	}
	}
	
	public void forceUpdate(){
		setForceCalculateGeometry(true);
		repaint();
	}
	
	public boolean isAllTilesReachedPreferredPosition(){
		return tileImageMatrix.isAllTilesReachedPreferredPosition();
	}
	
	public void addTilesListener(TilesListener _listener){
		tileImageMatrix.addTilesListener(_listener);
	}
	
	public void removeTilesListener(TilesListener _listener){
		tileImageMatrix.removeTilesListener(_listener);
	}
	
	public TilesListener[] getTilesListeners(){
		return tileImageMatrix.getTilesListeners();
	}
	
	
	/**
	 * Left empty so that whatever JAnimatedImage draws in paintComponent is skipped.
	 */
	public void paintComponent(Graphics _graphics){
		
	}
	
	/**
	 * Geometry is brought up to date before the superclass paints, so tile sizes always match the
	 * current bounds and frame.
	 */
	public void paint(Graphics _graphics){
		
		calculateGeometry(getBounds());
		super.paint(_graphics);
	}

	/**
	 * Called for each animation frame. It hands the renderer's current frame to the tiles so they
	 * show the animation.
	 */
	@Override
	public void runNextStepBeforeSleep() {

		BufferedImage bufferedImage = animatedImageRenderer.getCurrentBufferedImage();
		tileImageMatrix.setImage(bufferedImage, false);
		requestUpdate();
	}
	
	public void doSetFirstImage(){

		BufferedImage bufferedImage = animatedImageRenderer.getCurrentBufferedImage();
		tileImageMatrix.setImage(bufferedImage, false);
		requestUpdate();
	}

	/**
	 * Keeps the matrix in step with the model. A grid-size change reshapes the tiles, a lock
	 * change is passed on to them, and both force a fresh geometry pass. Other event types are
	 * ignored.
	 */
	@Override
	public void stateChanged(TilesImageModelChangeEvent _event) {

		
		switch(_event.getType()){
		case COLUMNS_AND_ROWS:
			tileImageMatrix.setColumnsAndRows(tilesImageModel.getColumns(), tilesImageModel.getRows());
			
			forceUpdate();
			break;
			
		case IS_LOCKED:
			tileImageMatrix.setLocked(tilesImageModel.isLocked());
			setForceCalculateGeometry(true);
			forceUpdate();
			break;
			
		default:
		}
	}
	
	/**
	 * Demo on a 3x3 grid: it locks, shuffles and hides all tiles, then reveals tiles every 2
	 * seconds with setIncrementVisibleTilesSteps(4). When revealing ends, it unlocks and starts
	 * the animation once, guarded by bStop.
	 */
	public static void test_1(String[] args){
		
		final TilesImage tilesImage = new TilesImage(
				new File[]{new File("test/de/cydeto/swing/tiles/resources/frosch-schlafend_gross.jpg")}, 3, 3);
		
		tilesImage.addTilesListener(new TilesListener() {
			
			@Override
			public void tileReachedPreferredPosition(TilesEvent _event) {
				
				System.out.println();
				System.out.println("Reached origin: "+_event.getIndex());
			}
			
			@Override
			public void allTilesReachedPreferredPosition(TilesEvent _event) {
				tilesImage.animationStop();
				System.out.println();
				System.out.println("****Ready 1****");
				tilesImage.setLocked(true);
			}
		});
		
		SimpleComponentTesterApplication.setVisible(tilesImage);

		tilesImage.setLocked(true);
		tilesImage.shuffle();
		tilesImage.setAllTitlesUnvisibleShuffled();

		tilesImage.setIncrementVisibleTilesSteps(4);
		
		Timer timer = new Timer(2000, new ActionListener() {

			boolean bStop = false;
			
			@Override
			public void actionPerformed(ActionEvent _actionEvent) {
				
				if(tilesImage.incrementVisibleTiles()==false && bStop==false){
					tilesImage.setLocked(false);
					tilesImage.setDelay(1000);
					tilesImage.animationStart();
					bStop = true;
				}
			}
		});
		
		timer.start();
	}

	/**
	 * Demo that starts with a 2x2 grid. Each time the puzzle is solved, it loads a 3x2 State, then
	 * the same State without entries, then locks.
	 */
	public static void test_2(String[] args){

		final TilesImage tilesImage = new TilesImage(new File[]{
				new File("test/de/cydeto/swing/tiles/resources/frosch-schlafend_gross.jpg"),
				new File("test/de/cydeto/swing/tiles/resources/frosch-springend_gross.jpg")},
				2, 2);
		
		final State state = new State();
		
		state.setColumns(3);
		state.setRows(2);
		state.setLocked(false);
		state.setIncrementVisibleTilesSteps(5);
		state.setVisibleTilesStepIndex(2);
		
		Collection<State.Entry> colEntry = new ArrayList<TilesImage.State.Entry>(6);
		// Builds a reversed layout. Entry i gets index and visible index 5-i and preferred index
		// i, so entry 0 starts at index 5, which is (2,1) with 3 columns, and belongs at (0,0).
		for(int iIndex=0; iIndex<6; iIndex++){
			State.Entry entry = new State.Entry();
			
			entry.setVisibleIndex(6-iIndex-1);
			entry.setIndex(6-iIndex-1);
			entry.setPreferredIndex(iIndex);

			colEntry.add(entry);
		}
		state.setEntryCollection(colEntry);
		
		tilesImage.addTilesListener(new TilesListener() {
			
			protected int iState = 0;
			
			@Override
			public void tileReachedPreferredPosition(TilesEvent _event) {
				
				System.out.println();
				System.out.println("Reached origin: "+_event.getIndex());
			}
			
			@Override
			public void allTilesReachedPreferredPosition(TilesEvent _event) {
				tilesImage.animationStop();
				tilesImage.setFirstImage();
				if(iState==0){
					System.out.println();
					System.out.println("****Ready 1****");
					tilesImage.setState(state);
					iState++;
				}else if(iState==1){
					System.out.println();
					System.out.println("****Ready 2****");
					// getEntryCollection now returns an empty list, so setState takes the
					// setAllTitlesUnvisibleShuffled path.
					state.setEntryCollection(null);
					tilesImage.setState(state);
					iState++;
				}else{
					System.out.println();
					System.out.println("****Ready 3****");
					tilesImage.setLocked(true);
				}
			}
		});
		
		SimpleComponentTesterApplication.setVisible(tilesImage);

		tilesImage.setLocked(true
				);
		tilesImage.shuffle();
		tilesImage.setAllTitlesUnvisibleShuffled();

		tilesImage.setIncrementVisibleTilesSteps(4);
		
		Timer timer = new Timer(0, new ActionListener() {

			boolean bStop = false;
			
			@Override
			public void actionPerformed(ActionEvent _actionEvent) {
				
				// Because bStop is checked first, incrementVisibleTiles is no longer called once
				// the animation has started.
				if(bStop==false && tilesImage.incrementVisibleTiles()==false){
					tilesImage.setLocked(false);
					tilesImage.setDelay(200);
					tilesImage.animationStart();
					bStop = true;
				}
			}
		});
		
		timer.start();
	}
	
	public static void main(String[] args) {
		
		test_2(args);
	}
}
