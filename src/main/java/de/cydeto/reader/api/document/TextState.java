package de.cydeto.reader.api.document;

public interface TextState
{
public int getSyllableIndexRelativeToDocument();
public void setSyllableIndexRelativeToDocument(int _iIndex);
public void updateSyllableIndexRelativeToDocument(int _iIndex);
public int getMaximalAlreadyVisitedSyllableIndexRelativeToDocument();
public void setMaximalAlreadyVisitedSyllableIndexRelativeToDocument(int _iIndex);
public DocumentCursor.PageState getPageState();
public void setPageState(DocumentCursor.PageState _pageState);
public void reset();
}
