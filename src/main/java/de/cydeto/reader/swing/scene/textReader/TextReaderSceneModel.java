/*
 * Holds the shared state of the text reader scene: seven configuration beans, the paged document
 * and its cursor. Each is a bean property with a public name constant, a getter and a setter;
 * every setter keeps the old value, stores the new one and passes both to firePropertyChange under
 * that constant, so registered listeners learn of each replacement. The two-argument document
 * setter is the only one that does more, applying a text state after storing the bean. Values are
 * stored as given, and no property depends on another.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.reader.api.document.DocumentConfigurationBean;
import de.cydeto.reader.api.document.TextState;
import de.cydeto.reader.api.document.paged.PagedDocument;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.util.bean.PropertyChangeBeanSupport;

public class TextReaderSceneModel extends PropertyChangeBeanSupport {
	protected boolean bIsInitialized = false;

	/////////////////////////////////////////////////////////////////////////
	// properties
	// /////////
	public static final String STR_PROPERTY_STATE_CONFIGURATION_BEAN = "stateConfigurationBean";
	/**
	 * Each bean and document field starts null until its setter runs, and the getters return it as
	 * stored.
	 */
	protected StateConfigurationBean stateConfigurationBean;
	public static final String STR_PROPERTY_VIEW_CONFIGURATION_BEAN = "viewConfigurationBean";
	protected ViewConfigurationBean viewConfigurationBean;
	public static final String STR_PROPERTY_TIMER_CONFIGURATION_BEAN = "timerConfigurationBean";
	protected TimerConfigurationBean timerConfigurationBean;
	public static final String STR_PROPERTY_TIMINGS_CONFIGURATION_BEAN = "timingsConfigurationBean";
	protected TimingsConfigurationBean timingsConfigurationBean;
	public static final String STR_PROPERTY_DOCUMENT_CONFIGURATION_BEAN = "documentConfigurationBean";
	protected DocumentConfigurationBean documentConfigurationBean;
	public static final String STR_PROPERTY_LEVEL_CONFIGURATION_BEAN = "levelConfigurationBean";
	protected LevelConfigurationBean levelConfigurationBean;
	public static final String STR_PROPERTY_SHOW_INFO_DIALOG_CONFIGURATION_BEAN = "showInfoDialogConfigurationBean";
	protected ShowInfoDialogConfigurationBean showInfoDialogConfigurationBean;

	/**
	 * The document and its cursor are separate properties, so replacing one fires no event for the
	 * other.
	 */
	public static final String STR_PROPERTY_PAGED_DOCUMENT = "pagedDocument";
	protected PagedDocument pagedDocument;
	public static final String STR_PROPERTY_PAGED_DOCUMENT_CURSOR = "pagedDocumentCursor";
	protected PagedDocumentCursor pagedDocumentCursor;

	/////////////////////////////////////////////////////////////////////////
	// getter / setter
	// /////////

	public StateConfigurationBean getStateConfigurationBean() {
		return stateConfigurationBean;
	}

	/**
	 * The old value is captured before assignment so the event reports both the replaced and the
	 * new bean.
	 */
	public void setStateConfigurationBean(StateConfigurationBean _stateConfigurationBean) {
		StateConfigurationBean stateConfigurationBeanOld = stateConfigurationBean;
		stateConfigurationBean = _stateConfigurationBean;
		firePropertyChange(STR_PROPERTY_STATE_CONFIGURATION_BEAN, stateConfigurationBeanOld, stateConfigurationBean);
	}

	public ViewConfigurationBean getViewConfigurationBean() {
		return viewConfigurationBean;
	}

	public void setViewConfigurationBean(ViewConfigurationBean _viewConfigurationBean) {
		ViewConfigurationBean viewConfigurationBeanOld = viewConfigurationBean;
		viewConfigurationBean = _viewConfigurationBean;
		firePropertyChange(STR_PROPERTY_VIEW_CONFIGURATION_BEAN, viewConfigurationBeanOld, viewConfigurationBean);
	}

	public TimerConfigurationBean getTimerConfigurationBean() {
		return timerConfigurationBean;
	}

	public void setTimerConfigurationBean(TimerConfigurationBean _timerConfigurationBean) {
		TimerConfigurationBean timerConfigurationBeanOld = timerConfigurationBean;
		timerConfigurationBean = _timerConfigurationBean;
		firePropertyChange(STR_PROPERTY_TIMER_CONFIGURATION_BEAN, timerConfigurationBeanOld, timerConfigurationBean);
	}

	public TimingsConfigurationBean getTimingsConfigurationBean() {
		return timingsConfigurationBean;
	}

	/**
	 * Listeners run inside firePropertyChange after the field already holds the new value, so a
	 * listener calling the getter sees the new bean.
	 */
	public void setTimingsConfigurationBean(TimingsConfigurationBean _timingsConfigurationBean) {
		TimingsConfigurationBean timingsConfigurationBeanOld = timingsConfigurationBean;
		timingsConfigurationBean = _timingsConfigurationBean;
		firePropertyChange(STR_PROPERTY_TIMINGS_CONFIGURATION_BEAN, timingsConfigurationBeanOld,
				timingsConfigurationBean);
	}

	public DocumentConfigurationBean getDocumentConfigurationBean() {
		return documentConfigurationBean;
	}

	/**
	 * initialize the document configuration bean with text state
	 * 
	 * @param _documentConfigurationBean
	 *            the documentConfigurationBean to set
	 * @param _textState
	 *            maybe null
	 */
	public void setDocumentConfigurationBean(DocumentConfigurationBean _documentConfigurationBean,
			TextState _textState) {
		// Stores the bean and fires its event first, then applies the text state to the stored
		// bean; listeners thus see the bean before its text state is set, and a null bean throws a
		// NullPointerException at the next line.
		setDocumentConfigurationBean(_documentConfigurationBean);
		documentConfigurationBean.setTextState(_textState);
	}

	/**
	 * set the document configuration bean
	 * 
	 * @param _documentConfigurationBean
	 *            the documentConfigurationBean to set
	 */
	public void setDocumentConfigurationBean(DocumentConfigurationBean _documentConfigurationBean) {
		// Called on its own, this overload leaves the bean's text state as it is.
		DocumentConfigurationBean documentConfigurationBeanOld = documentConfigurationBean;
		documentConfigurationBean = _documentConfigurationBean;
		firePropertyChange(STR_PROPERTY_DOCUMENT_CONFIGURATION_BEAN, documentConfigurationBeanOld,
				documentConfigurationBean);
	}

	/**
	 * @return the levelConfigurationBean
	 */
	public LevelConfigurationBean getLevelConfigurationBean() {
		return levelConfigurationBean;
	}

	/**
	 * @param _levelConfigurationBean
	 *            the levelConfigurationBean to set
	 */
	public void setLevelConfigurationBean(LevelConfigurationBean _levelConfigurationBean) {
		LevelConfigurationBean levelConfigurationBeanOld = levelConfigurationBean;
		levelConfigurationBean = _levelConfigurationBean;
		firePropertyChange(STR_PROPERTY_LEVEL_CONFIGURATION_BEAN, levelConfigurationBeanOld, levelConfigurationBean);
	}

	/**
	 * @return the showInfoDialogConfigurationBean
	 */
	public ShowInfoDialogConfigurationBean getShowInfoDialogConfigurationBean() {
		return showInfoDialogConfigurationBean;
	}

	/**
	 * @param _showInfoDialogConfigurationBean
	 *            the showInfoDialogConfigurationBean to set
	 */
	public void setShowInfoDialogConfigurationBean(ShowInfoDialogConfigurationBean _showInfoDialogConfigurationBean) {
		ShowInfoDialogConfigurationBean showInfoDialogConfigurationBeanOld = showInfoDialogConfigurationBean;
		showInfoDialogConfigurationBean = _showInfoDialogConfigurationBean;
		firePropertyChange(STR_PROPERTY_SHOW_INFO_DIALOG_CONFIGURATION_BEAN, showInfoDialogConfigurationBeanOld,
				showInfoDialogConfigurationBean);
	}

	/**
	 * @return the pagedDocument
	 */
	public PagedDocument getPagedDocument() {
		return pagedDocument;
	}

	/**
	 * @param _pagedDocument
	 *            the pagedDocument to set
	 */
	public void setPagedDocument(PagedDocument _pagedDocument) {
		// Replacing the document leaves pagedDocumentCursor untouched; the previous cursor stays
		// until setPagedDocumentCursor is called.
		PagedDocument pagedDocumentOld = pagedDocument;
		pagedDocument = _pagedDocument;
		firePropertyChange(STR_PROPERTY_PAGED_DOCUMENT, pagedDocumentOld, pagedDocument);
	}

	/**
	 * @return the pagedDocumentCursor
	 */
	public PagedDocumentCursor getPagedDocumentCursor() {
		return pagedDocumentCursor;
	}

	/**
	 * @param _pagedDocumentCursor
	 *            the pagedDocumentCursor to set
	 */
	public void setPagedDocumentCursor(PagedDocumentCursor _pagedDocumentCursor) {
		// The event's old value is the cursor being replaced, or null on the first call.
		PagedDocumentCursor pagedDocumentCursorOld = pagedDocumentCursor;
		pagedDocumentCursor = _pagedDocumentCursor;
		firePropertyChange(STR_PROPERTY_PAGED_DOCUMENT_CURSOR, pagedDocumentCursorOld, pagedDocumentCursor);
	}
}
