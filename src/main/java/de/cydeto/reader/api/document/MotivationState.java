package de.cydeto.reader.api.document;

public interface MotivationState
{
public void reset();
}
