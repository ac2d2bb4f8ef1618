package de.cydeto.sound.converter;

import java.io.File;
import java.io.IOException;

/**
 * Converts a sound file into another file format.
 */
public interface Converter 
{

    /**
     * Writes the sound of the source file to the target file in the WAVE format.
     */
    public void convertToWAVE( File _fileSource, File _fileTarget ) throws IOException;

}
