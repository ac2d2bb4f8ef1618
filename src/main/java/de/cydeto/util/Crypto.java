/*
 * Hashes text given as a String, char array or bytes with the JDK "SHA" digest and returns the
 * digest Base64-encoded. Char input is UTF-8 encoded first. Helpers wrap the hash in a small sha
 * element or overwrite arrays in place.
 */
package de.cydeto.util;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Crypto
{	
	public static class SHAHash
	{
		public static String encrypt(char[] _aCharPlain) throws NoSuchAlgorithmException, UnsupportedEncodingException
		{
			return encrypt(charToBytes(_aCharPlain));
		}
		public static String encrypt(String _strPlain) throws NoSuchAlgorithmException, UnsupportedEncodingException
		{
			return encrypt(_strPlain.getBytes("UTF-8"));
		}
		public static String encrypt(byte[] _abytePlain) throws NoSuchAlgorithmException, UnsupportedEncodingException
		{
			// The standard providers map "SHA" to SHA-1, so the raw digest is 20 bytes; a fresh
			// MessageDigest per call shares no state between callers.
			MessageDigest messageDigest = MessageDigest.getInstance("SHA");
			messageDigest.update(_abytePlain);
			byte[] abyteRaw = messageDigest.digest();
			String strHash = Base64.encode(abyteRaw);
			return strHash;
		}
		protected static byte[] charToBytes(char[] _aCharPlain)
		{
			if (_aCharPlain == null) 
				return new byte[0];
			byte[] abytePlain = Charset.forName("UTF-8").encode(CharBuffer.wrap(_aCharPlain)).array();
			// strip the trailing zero bytes the encoder buffer may contain
			int iLast = abytePlain.length - 1;
			// Example: a backing array 97,98,0,0 leaves iLast at 1 and yields a two-byte copy; an
			// empty or all-zero array leaves iLast at -1 and yields an empty array.
			for(;iLast >= 0; iLast--)
				if (abytePlain[iLast] != 0) 
					break;
			if(iLast < abytePlain.length - 1) 
			{
				byte[] abytePlainNew = new byte[iLast + 1];
				for(int iIndex = 0; iIndex < abytePlainNew.length; iIndex++) 
				{
					abytePlainNew[iIndex] = abytePlain[iIndex];
					// Each byte is zeroed in the encoder's array as it is copied, so the encoded
					// text survives only in the returned copy.
					abytePlain[iIndex] = 0;
				}
				abytePlain = abytePlainNew;
			}
			return abytePlain;
		}
		public static String getXML(String _strText)
		{
			try
			{
				// Any exception is printed to standard error and its message replaces the hash, so
				// this method returns an element instead of throwing.
				return "<sha in=\"" + _strText + "\">" + encrypt(_strText) + "</sha>";
			}
			catch(Exception _e)
			{
				_e.printStackTrace(System.err);
				return "<sha in=\"" + _strText + "\">" + _e.getMessage() + "</sha>";
			}
		}
		public static String getXML(char[] _aCharPlain)
		{
			try
			{
				return "<sha in=\"" + new String(_aCharPlain) + "\">" + encrypt(_aCharPlain) + "</sha>";
			}
			catch(Exception _e)
			{
				_e.printStackTrace(System.err);
				return "<sha in=\"" + new String(_aCharPlain) + "\">" + _e.getMessage() + "</sha>";
			}
		}
	}
	
	/**
	 * Overwrites the caller's array in place; a null array is ignored.
	 */
	public static void nullifyArray(char[] _acharArray) 
	{
		if (_acharArray != null) 
			Arrays.fill(_acharArray, '0');
	}
	public static void nullifyArray(byte[] _abyteArray) 
	{
		if (_abyteArray != null) 
			Arrays.fill(_abyteArray, (byte) 0);
	}
}
