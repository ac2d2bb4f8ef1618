/*
 * Reads pairs of hex-string lines from a text file and writes, for each pair, a byte-by-byte table
 * comparing the encoded and decoded values. Each table gives both bytes in hex, as characters and
 * in binary, their difference, and a running sum of the decoded bytes in full and modulo 256. A
 * fixed block of reference values is written before every table. main drives the loop, and the
 * format helpers only left-pad.
 */
package de.cydeto.sound.stethoscope;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Hack
//=================
{

   // writes a byte-by-byte comparison of encoded and decoded hex strings

   protected static void writeDiff(
      FileWriter _writer,
      String     _strEncoded,
      String     _strDecoded )
             throws IOException
   //===================================================================
   {
      // Both strings must be equally long and of even length, since each byte is two hex digits;
      // otherwise only an error is printed and nothing is written for the pair.
      if(      _strEncoded.length() != _strDecoded.length() )
      {
         System.err.println(  "ERROR: lengths of encoded and decoded strings are not equal!" );
      }
      else
      if(      _strEncoded.length() % 2 != 0 )
      {
         System.err.println(  "ERROR: length %2 != 0 !" );
      }
      else
      {
         // Reference rows repeated before every pair. Negative values show as full 32-bit two's
         // complement: -1 becomes ffffffff and 32 ones in binary, and -32768 becomes ffff8000,
         // longer than the minimum width and never cut.
         _writer.write( formatDecimal( 0, 6, ' ' ) );
         _writer.write( ' ' );
         _writer.write( formatHex( 0, 4, '0' ) );
         _writer.write( ' ' );
         _writer.write( formatBinary( 0, 16, '0' ) );
         _writer.write( '\n' );

         _writer.write( formatDecimal( 1, 6, ' ' ) );
         _writer.write( ' ' );
         _writer.write( formatHex( 1, 4, '0' ) );
         _writer.write( ' ' );
         _writer.write( formatBinary( 1, 16, '0' ) );
         _writer.write( '\n' );

         _writer.write( formatDecimal( -1, 6, ' ' ) );
         _writer.write( ' ' );
         _writer.write( formatHex( -1, 4, '0' ) );
         _writer.write( ' ' );
         _writer.write( formatBinary( -1, 16, '0' ) );
         _writer.write( '\n' );

         _writer.write( formatDecimal( -32768, 6, ' ' ) );
         _writer.write( ' ' );
         _writer.write( formatHex( -32768, 4, '0' ) );
         _writer.write( ' ' );
         _writer.write( formatBinary( -32768, 16, '0' ) );
         _writer.write( '\n' );

         _writer.write( formatDecimal( 32767, 6, ' ' ) );
         _writer.write( ' ' );
         _writer.write( formatHex( 32767, 4, '0' ) );
         _writer.write( ' ' );
         _writer.write( formatBinary( 32767, 16, '0' ) );
         _writer.write( '\n' );

         _writer.write( '\n' );

         // Same extreme values again, this time without the binary column.
         _writer.write( formatDecimal( 32767, 6, ' ' ) );
         _writer.write( ' ' );
         _writer.write( formatHex( 32767, 4, '0' ) );
         _writer.write( '\n' );

         _writer.write( formatDecimal( -32768, 6, ' ' ) );
         _writer.write( ' ' );
         _writer.write( formatHex( -32768, 4, '0' ) );
         _writer.write( '\n' );

         _writer.write( '\n' );

         int iLength = _strEncoded.length();
         int iSum = 0;
         // Steps over two hex digits per byte, so each value parses to 0..255. A non-hex digit
         // throws NumberFormatException, which ends the whole run in main's catch.
         for( int i = 0; i < iLength; i+=2 )
         {
            String strHexEncoded = _strEncoded.substring( i, i+2 );
            String strHexDecoded = _strDecoded.substring( i, i+2 );
            int iEncoded = Integer.parseInt(  strHexEncoded,  16 );
            int iDecoded = Integer.parseInt(  strHexDecoded,  16 );

            // Ranges from -255 to 255; the width of 2 is only a minimum, so -255 prints as four
            // characters.
            int iDiff = iEncoded - iDecoded;

            // Only the decoded bytes are summed. iSumModulo keeps the low 8 bits, e.g. a sum of
            // 0x1a3 gives 0xa3.
            iSum += iDecoded;
            int iSumModulo = iSum & 0xFF;

            _writer.write( strHexEncoded );
            _writer.write( ' ' );
            _writer.write( strHexDecoded );
            _writer.write( ' ' );

            // Each byte value is written as one char, which FileWriter encodes with the platform
            // default charset.
            _writer.write(  (char)iEncoded );
            _writer.write( ' ' );
            _writer.write(  (char)iDecoded );
            _writer.write( ' ' );

            _writer.write( formatBinary( iEncoded, 8, '0' ) );
            _writer.write( ' ' );
            _writer.write( formatBinary( iDecoded, 8, '0' ) );
            _writer.write( ' ' );

            _writer.write( formatDecimal( iDiff, 2, ' ' ) );
            _writer.write( ' ' );

            _writer.write( formatHex( iSumModulo, 2, '0' ) );
            _writer.write( ' ' );
            _writer.write( formatBinary( iSumModulo, 8, '0' ) );
            _writer.write( ' ' );

            _writer.write( formatHex( iSum, 4, '0' ) );
            _writer.write( ' ' );
            // Thirteen digits is only a minimum; a sum above 8191 prints more.
            _writer.write( formatBinary( iSum, 13, '0' ) );
            _writer.write( ' ' );

            _writer.write( '\n' );
         }
      }
   }


   protected static String formatDecimal( int _iVal, int _iMinLength, char _cFill )
   //==============================================================================
   {
      return formatString( String.valueOf( _iVal ), _iMinLength, _cFill );
   }


   protected static String formatHex( int _iVal, int _iMinLength, char _cFill )
   //==============================================================================
   {
      return formatString( Integer.toHexString( _iVal ), _iMinLength, _cFill );
   }


   protected static String formatBinary( int _iVal, int _iMinLength, char _cFill )
   //==============================================================================
   {
      return formatString( Integer.toBinaryString( _iVal ), _iMinLength, _cFill );
   }


   /**
    * Left-pads with the fill character up to the minimum length and never truncates. For example,
    * ("a3", 4, '0') gives "00a3", while "ffffffff" comes back unchanged.
    */
   protected static String formatString( String _strVal, int _iMinLength, char _cFill )
   //==============================================================================
   {
      // The argument is only an initial capacity; the buffer grows for longer values.
      StringBuffer strbuf = new StringBuffer( _iMinLength );
      int i = _iMinLength - _strVal.length();
      while( i > 0 )
      {
         strbuf.append( _cFill );
         i--;
      }
      strbuf.append( _strVal );
      return strbuf.toString();
   }


   /**
    * Expects each encoded line to be followed directly by its decoded line, with blank lines
    * allowed between pairs. An encoded line with nothing after it ends the loop with a warning.
    */
   public static void main(  String[] args )
   //======================================
   {
      BufferedReader reader   = null;
      FileWriter   writer   = null;

      try
      {
         reader   = new BufferedReader(
                           new FileReader(
                                 new File( "doc/diff-text.txt" ) ) );

         writer   = new FileWriter(
                           new File( "doc/diff-text.out.txt" ) );

         String strEncoded;
         String strDecoded;

         boolean bLoop = true;
         while( bLoop )
         {
            strEncoded = reader.readLine();
            if( strEncoded == null )
            {
               bLoop =  false;
            }
            else
            if( strEncoded.length() == 0 )
            {
               // just an empty line separating each pair of encoded 
               // and decoded lines
            }
            else
            {
               strDecoded = reader.readLine();
               if( strDecoded == null )
               {
                  System.err.println(  "WARNING: encoded string with no decoded string equivalent" );
                  bLoop =  false;

               }
               else
               {
                  writeDiff(  writer,
                              strEncoded,
                              strDecoded  );
                  writer.write( "\n\n\n======================\n\n" );
               }
            }
         }
      }
      catch( Exception _e )
      {
         System.err.println( _e.getMessage() );
         _e.printStackTrace( System.err );
      }
      finally
      {
         try
         {
            // If opening failed, reader or writer is still null; the empty catch swallows the
            // resulting exception, as it does any close error.
            reader.close();
         }
         catch( Exception _e ){}
         try
         {
            writer.close();
         }
         catch( Exception _e ){}
      }
   }
}
