/*
 * Defines a named javax.sound AudioFormat.Encoding and a shared constant of it.
 */
package de.cydeto.sound.stethoscope;

import javax.sound.sampled.AudioFormat;

public class BasicLittmannEncoding extends AudioFormat.Encoding
//===============================================================
{
   public static final AudioFormat.Encoding LITTMANN = new BasicLittmannEncoding(
      "LITMANN" );


   /**
    * The name goes straight to AudioFormat.Encoding, which keeps it and returns it from toString.
    */
   public BasicLittmannEncoding( String _strEncodingName )
   //=====================================================
   {
      super( _strEncodingName );
   }

}
