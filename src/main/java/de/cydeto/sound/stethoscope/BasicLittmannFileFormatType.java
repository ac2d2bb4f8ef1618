/*
 * Defines AudioFileFormat.Type subclasses that carry a format name and file extension, plus two
 * shared constants built with them.
 */
package de.cydeto.sound.stethoscope;

import javax.sound.sampled.AudioFileFormat;

public class BasicLittmannFileFormatType extends AudioFileFormat.Type
//========================================================================
{
   public static final AudioFileFormat.Type MPEG = new BasicLittmannFileFormatType( "MPEG", "mpeg" );
   public static final AudioFileFormat.Type MP3 = new BasicLittmannFileFormatType( "MP3", "mp3" );


   public BasicLittmannFileFormatType( String fileFormatName, String fileExtension )
   //==============================================================================
   {
      // AudioFileFormat.Type stores both values; getExtension returns the extension without a dot.
      super( fileFormatName, fileExtension );
   }

}
