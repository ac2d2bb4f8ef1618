/*
 * Converts a reading learning unit into a PagedDocument tree of pages, lines and word tokens.
 * renderReadingLearninUnit stores the unit's syllable-list and resource-root properties in the
 * factory property map and drops the cached word view manager. It then renders every group in
 * order, sharing one PageInfo so chapter and group numbering carry across groups, and finally runs
 * an indexer visitor over the finished tree. renderGroupType breaks each paragraph into lines of
 * the text-area width and splits each line into whitespace, word and delimiter tokens. It starts a
 * new page once the visible line count is reached. All word tokens share one lazily built word
 * view manager.
 */
package de.cydeto.reader.api.document.paged;

import de.cydeto.document.unit.reading.GroupType;
import de.cydeto.document.unit.reading.MotivationType;
import de.cydeto.document.unit.reading.ParaType;
import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.document.unit.reading.ReadingLearningUnitUtil;
import de.cydeto.document.unit.reading.TextType;
import de.cydeto.document.unit.reading.TitleType;
import de.cydeto.document.word.WordManagersFactory;
import de.cydeto.document.word.WordViewManager;
import de.cydeto.reader.api.document.paged.helper.AttributedPara;
import de.cydeto.reader.api.document.paged.helper.IndexerTreewalkerVisitor;

import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Renders a ReadingLearningUnit to a PagedDocument.
 */
public class ReadingLearningUnitPager {
    protected static Logger logger = Logger.getLogger(ReadingLearningUnitPager.class.getName());
    
    /**
     * local data that helps store info between the render*() methods
     */
    protected static class PageInfo {
        /// replaced when a new title starts
        public PagedPage.ChapterInfo chapterInfo = null;  
        /// group
        public PagedPage.GroupInfo groupInfo = null;
        
        /**
         * On the first call this creates the chapter, even for a null title. After that, a
         * non-null title that is a different object (compared by identity, not equals) opens a new
         * chapter whose index is the previous one plus one. A null title or the same title object
         * keeps the current chapter, so groups without a title stay in the preceding chapter.
         */
        public PagedPage.ChapterInfo getChapterInfo(TitleType _titleType){
            if( chapterInfo == null ) {
                chapterInfo = new PagedPage.ChapterInfo();
                chapterInfo.setTitleType(_titleType);
            }else if( _titleType != null && chapterInfo.getTitleType() != _titleType ) {
                PagedPage.ChapterInfo chapterInfoNew = new PagedPage.ChapterInfo();
                chapterInfoNew.setTitleType(_titleType);
                chapterInfoNew.setChapterIndex(chapterInfo.getChapterIndex()+1);
                chapterInfo = chapterInfoNew;
            }
            
            return chapterInfo;
        }
        
        /**
         * Always creates a fresh GroupInfo and makes it current. Its index is the previous group's
         * index plus one; the very first group keeps whatever index a new GroupInfo starts with.
         */
        public PagedPage.GroupInfo getNextGroupInfo(MotivationType _motivationType, TextType _textType){
            PagedPage.GroupInfo groupInfoNew = new PagedPage.GroupInfo();
                // increase groupindex ?
            if( groupInfo != null ) {
                groupInfoNew.setGroupIndex(groupInfo.getGroupIndex()+1);
            }
            groupInfo   = groupInfoNew;
            groupInfo.setMotivationType(_motivationType);
            groupInfo.setTextType(_textType);
            
            return groupInfo;
        }
        
        public PagedPage.GroupInfo getGroupInfo(){
            return groupInfo;
        }
    }
    
    /**
     * word view manager (e.g. syllable list)
     */
    protected WordViewManager wordViewManager = null;
    /**
     * wordManagersFactoryProperties properties used by the WordManagersFactory for view and data management.
     */
    protected Map<String,Object> mapWordManagersFactoryProperties = null;
    
    /**
     * Rendering errors do not escape. Any exception while rendering groups is logged, and the
     * partly filled document is still indexed and returned.
     */
    public PagedDocument renderReadingLearninUnit(ReadingLearningUnit _readingLearningUnit, PageRenderContext _pageRenderContext){
        if( logger.isLoggable(Level.FINE) ) {
            logHeader(_readingLearningUnit, _pageRenderContext);
        }
        
        // The two unit properties below are written into this map, which may be the one passed to
        // setWordManagersFactoryProperties. That map therefore gains or overwrites these two keys.
        if( mapWordManagersFactoryProperties == null ) {
            mapWordManagersFactoryProperties = new HashMap<String,Object>();
        }
        
        Properties properties = _readingLearningUnit.getProperties();
        String strSyllablesURL
            = properties.getProperty("current.unit.syllables.url");
        String strFallbackParentDir
            = properties.getProperty("current.unit.resources.root.url");
        mapWordManagersFactoryProperties.put("http://www.cydeto.de/syllablelist/file", strSyllablesURL);
        mapWordManagersFactoryProperties.put("http://www.cydeto.de/resources/root/dir", strFallbackParentDir);
        // Clearing the cached manager forces getWordViewManager to rebuild it from the updated
        // properties when the first word of this unit is created.
        synchronized( this ) {
            wordViewManager = null;
        }
        
        PagedDocument pagedDocument = new PagedDocument();
        try {
            // One PageInfo for the whole unit, so chapter and group indices continue across groups
            // instead of restarting.
            PageInfo pageInfo = new PageInfo();
            for( GroupType groupType: _readingLearningUnit.getMedia().getGroup() ) {
                renderGroupType(groupType,pagedDocument,_pageRenderContext,pageInfo);
            }
        }catch( Exception _e ) {
            logError(_readingLearningUnit,_pageRenderContext,_e);
        }
        
        // Indexing runs only after all pages exist; any visitor exception it throws is swallowed.
        IndexerTreewalkerVisitor indexerTreewalkerVisitor = new IndexerTreewalkerVisitor();
        try {
            pagedDocument.accept( indexerTreewalkerVisitor );
        }catch( PagedObjectVisitorException _eIgnore){
        }
        
        return pagedDocument;
    }
    
    /**
     * creates as many PagedPages into pagedDocument, as necessary for rendering the unit
     */
    protected void renderGroupType(final GroupType _groupType
        , final PagedDocument _pagedDocument
        , final PageRenderContext _pageRenderContext
        , final PageInfo _pageInfo
    ) {
        // The group index is advanced before any content check, so a group that produces no page
        // still consumes an index.
        MotivationType motivationType = _groupType.getMotivation();
        TextType textType = _groupType.getText();
        PagedPage.GroupInfo groupInfo = _pageInfo.getNextGroupInfo(motivationType, textType);
        int iPageIndexRelativeToGroup=0;
        
            // we have no text, but perhaps a motivation?
        if( textType == null ) {
            // A group with a motivation but no text gets a single empty page. A group with neither
            // adds nothing.
            if( motivationType != null ) {
                PagedPage pagedPage = new PagedPage();
                pagedPage.setGroupInfo(groupInfo);
                pagedPage.setChapterInfo( _pageInfo.getChapterInfo(null) );
                pagedPage.setIndexRelativeToGroup(iPageIndexRelativeToGroup);
                _pagedDocument.addChild(pagedPage);
            }
            return;
        }
        
            // check if we need a new chapter. When yes, the index is updated too
        TitleType titleType = textType.getTitle();
        // The chapter is chosen before any paragraph is laid out, so every page of this group
        // carries the same chapter info.
        PagedPage.ChapterInfo chpaterInfo = _pageInfo.getChapterInfo(titleType);
        
        Iterator<ParaType> iterParaType = textType.getPara().iterator();
        AttributedPara attributedPara = new AttributedPara();
        
            // prepare a para for one of the loops below
        if( titleType != null ) {
            // A title is laid out as the first paragraph, and the para list follows it. Without a
            // title, the first para is taken from the iterator instead.
            attributedPara.initialize(titleType,_pageRenderContext.getMapTextAttributes());
        }else{
            // No title and no paragraphs is handled like the motivation-only case above.
            if( ! iterParaType.hasNext() ) {
                if( motivationType != null ) {
                    PagedPage pagedPage = new PagedPage();
                    pagedPage.setGroupInfo(groupInfo);
                    pagedPage.setChapterInfo( chpaterInfo );
                    pagedPage.setIndexRelativeToGroup(iPageIndexRelativeToGroup);
                    _pagedDocument.addChild(pagedPage);
                }
                return;
            }
            attributedPara.initialize(iterParaType.next(),_pageRenderContext.getMapTextAttributes());
        }
            
            // do the actual work
        FontRenderContext fontRenderContext = _pageRenderContext.getFontRenderContext();
        float fWidth = (float)_pageRenderContext.getRectangle2DText().getWidth();
        float fHeight = (float)_pageRenderContext.getRectangle2DText().getHeight();
        
        // Counts measured lines on the current page, starting at 1 for the first line.
        int iLineCount = 1;
        // The page is created lazily on the first token, so pages are never empty of words. It
        // stays open across paragraphs, so consecutive paragraphs flow onto the same page.
        PagedPage pagedPage = null;
        for(;;) {
            // Reset for each paragraph because LineBreakMeasurer positions are offsets into the
            // current paragraph's string.
            int iTextStart = 0; // local to paragraph!
            photoPara: {
                AttributedString attributedString = attributedPara.getAttributedString(); // local to paragraph
                String strPara = attributedPara.getParaString(); // local to paragraph
                AttributedPara.LabeledPara labeledPara = attributedPara.getLabeledPara(); // local to paragraph
                // A paragraph without an attributed string is skipped entirely and adds no lines
                // to the count.
                if( attributedString == null ) {
                    break photoPara;
                }

                AttributedCharacterIterator attributedCharacterIterator = attributedString.getIterator();
                attributedCharacterIterator.getBeginIndex();
                int iParagraphEnd = attributedCharacterIterator.getEndIndex();
                    
                // RuleBasedBreakIterator places break points only where a non-space follows
                // spaces, so lines end only at the start of a word.
                LineBreakMeasurer lineBreakMeasurer = new LineBreakMeasurer(attributedCharacterIterator
                    , new RuleBasedBreakIterator()
                    , fontRenderContext
                );
                while (lineBreakMeasurer.getPosition() < iParagraphEnd) {
                    lineBreakMeasurer.nextLayout(fWidth);
            
                    // The measurer's end position is also used as an index into strPara, which
                    // relies on the plain string and the attributed string having the same
                    // offsets.
                    int iTextEnd = lineBreakMeasurer.getPosition();
                    PagedLine pagedLine = null;
                    
                        // extract words. We get the location from strPara
                    Scanner scanner = new Scanner( strPara.substring(iTextStart,iTextEnd).trim() );
                    
                        // we increase the start index here
                    lineBreakMeasurer.setPosition(iTextEnd);
                    iTextStart = iTextEnd;
                    
                    // Each match of PATTERN_EXTRACT_WORD within the trimmed line becomes one
                    // token. A line with no match creates no PagedLine but still counts toward the
                    // page's line total below.
                    for( String strText = scanner.findInLine(ReadingLearningUnitUtil.PATTERN_EXTRACT_WORD);
                        strText != null;
                        strText = scanner.findInLine(ReadingLearningUnitUtil.PATTERN_EXTRACT_WORD)
                    ) {
                        if( pagedPage == null ) {
                            pagedPage = new PagedPage();
                            pagedPage.setGroupInfo(groupInfo);
                            pagedPage.setChapterInfo(chpaterInfo);
                            pagedPage.setIndexRelativeToGroup(iPageIndexRelativeToGroup);
                            _pagedDocument.addChild(pagedPage);
                        }
                            // create a new PagedLine, if even a single WORD is&can be added
                        if( pagedLine == null ) {
                            // A line is added only once the first token is found, so blank
                            // measured lines leave no empty PagedLine.
                            pagedLine = new PagedLine();
                            pagedPage.addChild(pagedLine);
                            // The style comes from the key of the paragraph's first label. A null
                            // key or any failure, such as an empty label list or a missing labeled
                            // para, falls back to "para".
                            try {
                                String strStyleLabel
                                    = labeledPara.getLabelnfoList().get(0).getKey();
                                pagedLine.setStyleLabel(strStyleLabel != null ? strStyleLabel : "para" );
                            }catch( Exception _eIgnore ) {
                                pagedLine.setStyleLabel("para");
                            }
                        }
                        
                            // add a word
                        char ch = strText.charAt(0);
                        // Only the first character decides the type. A match starting with a space
                        // becomes a single " " whitespace token however long it was; one starting
                        // with a letter is a WORD; anything else is a DELIMITOR.
                        if( ch == ' ' ) {
                            pagedLine.addChild(new PagedWord(getWordViewManager(), " ", PagedWord.TokenType.WHITESPACE));
                        }else if( Character.isLetter(ch) ) {
                            pagedLine.addChild(new PagedWord(getWordViewManager(), strText, PagedWord.TokenType.WORD));
                        }else{
                            pagedLine.addChild(new PagedWord(getWordViewManager(), strText, PagedWord.TokenType.DELIMITOR));
                        }
                    }
                    scanner.close();
                    
                        // clip vertical; We have no scroll,so cut after end of page
                    if( iLineCount >= _pageRenderContext.getVisibleLines() ) {
                        iLineCount = 0;
                        if( pagedPage != null ) {
                            ++iPageIndexRelativeToGroup;
                            pagedPage = null;
                        }
                    }
                    iLineCount++;
                    
                }
            }// photoPara
            
                // load next paragraph and loop
            if( iterParaType.hasNext() ) {
                // The same AttributedPara object is reinitialized for each paragraph, so the
                // per-paragraph values are read again at the top of the loop.
                attributedPara.initialize(iterParaType.next(),_pageRenderContext.getMapTextAttributes());
            }else{
                // After the last paragraph the current page is simply left as it is; the page of
                // the next group starts again at relative index 0.
                return;
            }
        }
    }
    
    /**
     * Replacing the map also drops the cached manager, so the next word builds a new one from
     * these properties.
     */
    public synchronized void setWordManagersFactoryProperties(final Map<String,Object> _mapWordManagersFactoryProperties) {
        mapWordManagersFactoryProperties = _mapWordManagersFactoryProperties;
        wordViewManager = null;
    }
    public Map<String,Object> getWordManagersFactoryProperties() {
        return mapWordManagersFactoryProperties;
    }
    
    /**
     * Uses double-checked creation under the instance lock. The factory receives properties only
     * when a map is present; otherwise it keeps its own defaults.
     */
    protected WordViewManager getWordViewManager() {
        if( wordViewManager == null ) {
            synchronized( this ) {
                if( wordViewManager == null ) {
                    WordManagersFactory wordManagersFactory = WordManagersFactory.newInstance();
                    if( getWordManagersFactoryProperties() != null ) {
                        wordManagersFactory.setProperties(getWordManagersFactoryProperties());
                    }
                    wordViewManager = wordManagersFactory.newWordViewManager();
                }
            }
        }
        return wordViewManager;
    }
    
    /**
     * logs a message with level Level.FINE
     */
    protected void logHeader(final ReadingLearningUnit _readingLearningUnit, final PageRenderContext _pageRenderContext) {
        // The unit is identified by its name and the render context by its text rectangle.
        String strMessage = "render: _readingLearningUnit[";
        if( _readingLearningUnit != null ) {
            strMessage += _readingLearningUnit.getName() + "]";
        }else{
            strMessage += "null]";
        }
        strMessage += " _pageRenderContext: rectangle[";
        if( _pageRenderContext != null ) {
            strMessage += _pageRenderContext.getRectangle2DText() + "]";
        }else{
            strMessage += "null";
        }
        logger.fine(strMessage);
    }
    
    /**
     * logs a message with level Level.SEVERE together with the exception
     */
    protected void logError(final ReadingLearningUnit _readingLearningUnit, final PageRenderContext _pageRenderContext, final Exception _e) {
        // Unlike logHeader, this identifies the render context by its hash code and class name
        // instead of its rectangle.
        String strMessage = "render: _readingLearningUnit[";
        if( _readingLearningUnit != null ) {
            strMessage += _readingLearningUnit.getName() + "]";
        }else{
            strMessage += "null]";
        }
        strMessage += " _pageRenderContext[";
        if( _pageRenderContext != null ) {
            strMessage += _pageRenderContext.hashCode()+ "@" + _pageRenderContext.getClass().getName();
        }else{
            strMessage += "null";
        }
        logger.log(Level.SEVERE, strMessage, _e);
    }
}
