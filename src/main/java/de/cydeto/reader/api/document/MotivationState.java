package de.cydeto.reader.api.document;

import de.cydeto.document.unit.reading.PropertyType;

import java.util.List;

public interface MotivationState
{
public void initFromPropertyTypeList(List<PropertyType> _listProperty);
public boolean isVisited();
public void setVisited(boolean _bIsVisited);
public void reset();
}
