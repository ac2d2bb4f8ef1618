package de.cydeto.reader.api.document;

public interface TextState
{
public void reset();
}
