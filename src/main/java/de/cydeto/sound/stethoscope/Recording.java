/*
 * Converts one recording file to WAV by reading it whole into memory, taking the little-endian int
 * at byte 47 as the audio byte count, and writing a 44-byte RIFF/WAVE header for 16-bit mono PCM.
 * After the header it copies the 16-bit samples that start at byte 51 (47 plus the 4-byte count).
 */
package de.cydeto.sound.stethoscope;

import de.cydeto.io.FileTools;
import de.cydeto.util.EndianTools;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Recording
//====================
{
   public static void main(  String[] args )
   //========================================
   {
      FileInputStream streamIn   = null;
      DataOutputStream streamOut   = null;

      try
      {
         File    file        = new File( "data/SampleHerz.e4k" );
         long    lFileLength = file.length();

         System.out.println( "lFileLength: " + lFileLength );

         // The whole file is held in one array, so its length must fit in an int.
         byte[] abyteBuffer = new byte[ (int)lFileLength ];
         
         streamIn = new FileInputStream( file );
         streamIn.read( abyteBuffer );

         // Byte 47 matches the header layout in BasicLittmannFileReader (4 + 4 + 4 + 10 + 25). The
         // value is used as a byte count, both for subChunk2Size and in the loop below.
         int   iShorts  = EndianTools.bytesToIntLittleEndian(  abyteBuffer,  47 );

         streamOut   = new DataOutputStream(
                           new FileOutputStream(
                              new File( "data/SampleHerz.wav" ) ) );

         FileTools.writeString(  streamOut,  "RIFF" );
         // 36 covers "WAVE" (4), the fmt chunk (8 + 16) and the data chunk header (8), so the RIFF
         // size is 36 plus the audio bytes.
         FileTools.writeIntLittleEndian(
            streamOut,  36 + iShorts );       // chunkSize
         FileTools.writeString(  streamOut,  "WAVE" );
         FileTools.writeString(  streamOut, "fmt " );
         FileTools.writeIntLittleEndian(
            streamOut,  16 );                 // subChunk1Size
         FileTools.writeShortLittleEndian(
            streamOut,  (short)1 );           // audioFormat
         FileTools.writeShortLittleEndian(
            streamOut,  (short)1 );           // numChannels
         FileTools.writeIntLittleEndian(
            streamOut,  4000 );               // sampleRate
         // 4000 samples × 1 channel × 2 bytes = 8000 bytes per second.
         FileTools.writeIntLittleEndian(
            streamOut,  8000 );               // byteRate
         // One channel × 16 / 8 = 2 bytes per frame.
         FileTools.writeShortLittleEndian(
            streamOut,  (short)2 );           // blockAlign
         FileTools.writeShortLittleEndian(
            streamOut,  (short)16 );          // bitsPerSample
         FileTools.writeString(  streamOut, "data" );
         FileTools.writeIntLittleEndian(
            streamOut,  iShorts );            // subChunk2Size
         // Advances 2 bytes per sample, so a count of 8192 writes 4096 samples.
         for(  int i = 0;
               i < iShorts;
               i+=2 )
         {
            short sValue   = EndianTools.bytesToShortLittleEndian(
                              abyteBuffer,
                              51+i );
            // Read and written little-endian, so each sample's bytes come out in their original
            // order.
            FileTools.writeShortLittleEndian(
               streamOut,
               sValue );
         }
      }
      catch( Exception _e )
      {
         System.err.println( "Error in XXX: " + _e.getMessage() );
         _e.printStackTrace( System.err );
      }
      finally
      {
         try
         {
            // streamIn or streamOut may be null if the work failed early; the empty catch absorbs
            // that and any close error.
            streamIn.close();
         }
         catch( Exception _e ){}
         try
         {
            streamOut.close();
         }
         catch( Exception _e ){}
      }
   }
}
