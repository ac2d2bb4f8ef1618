/*
 * Assembles 32-bit ints and 16-bit shorts from little-endian byte arrays, read either from index
 * zero or from a given start index.
 */
package de.cydeto.util;

public class EndianTools
{
    /**
     * Caution: bytes[0] is least significant byte
     */    
    public static int bytesToIntLittleEndian(byte[] _abyte) {

        int i = _abyte[0] & 0xFF;
        // Each byte is masked after shifting so its sign extension cannot reach higher bits; e.g.
        // {0x01,0x02,0x00,0x00} gives 0x0201 = 513.
        i += (((int) _abyte[1] << 8) & 0xFF00);
        i += (((int) _abyte[2] << 16) & 0xFF0000);
        i += (((int) _abyte[3] << 24) & 0xFF000000);
        return i;
    }

    
    /**
     * Reads the four bytes from _iStart on, so _iStart + 3 must lie inside the array.
     */
    public static int bytesToIntLittleEndian(byte[] _abyte, int _iStart) {

        int i = _abyte[_iStart] & 0xFF;
        i += (((int) _abyte[_iStart + 1] << 8) & 0xFF00);
        i += (((int) _abyte[_iStart + 2] << 16) & 0xFF0000);
        i += (((int) _abyte[_iStart + 3] << 24) & 0xFF000000);
        return i;
    }  
    
    
    /**
     * Caution: bytes[0] is least significant byte
     */
    public static short bytesToShortLittleEndian(byte[] _abyte) {

        // Values above 0x7FFF wrap through the short cast: {0xFF,0xFF} gives 0xFFFF, read as -1.
        return (short) ((_abyte[0] & 0xFF) + (((int) _abyte[1] << 8) & 0xFF00));
    }
    
    
    /**
     * Caution: bytes[0] is least significant byte
     */
    public static short bytesToShortLittleEndian(byte[] _abyte, int _iStart) {

        return (short) ((_abyte[_iStart] & 0xFF) + (((int) _abyte[_iStart + 1] << 8) & 0xFF00));
    }    
}
