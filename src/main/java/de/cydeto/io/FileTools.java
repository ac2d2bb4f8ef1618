package de.cydeto.io;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileTools {

    /**
     *<!--
     * writes a short value to the stream in little endian (LE) format.
     *-->
     */
    public static void writeShortLittleEndian(OutputStream _out, short _sVal) throws IOException {
        // spiegeln (Byte ordering)
        _out.write((int) (_sVal));
        // OutputStream.write keeps only the low 8 bits, so the first write yields the low byte;
        // 0x1234 is written as 0x34, 0x12.
        _out.write((_sVal & 0xFF00) >>> 8);
    }

    /**
     *<!--
     * writes an integer to the stream in little endian (LE) format.
     *-->
     */
    public static void writeIntLittleEndian(OutputStream _out, int _iVal) throws IOException {
        // spiegeln (Byte ordering)
        _out.write(_iVal);
        _out.write((_iVal & 0xFF00) >>> 8);
        _out.write((_iVal & 0xFF0000) >>> 16);
        // The cast happens before the unsigned shift, which yields the top byte; 0x12345678 is
        // written as 78 56 34 12.
        _out.write((_iVal & 0xFF000000) >>> 24);
    }

    /**
     *<!--
     * reads an integer from the stream in little endian (LE) format.
     *-->
     */
    public static int readIntLittleEndian(InputStream _in) throws IOException, EOFException {
        // Bytes spiegeln (Byte ordering) (ergibt Little Endian)
        int byte0 = _in.read();
        int byte1 = _in.read();
        int byte2 = _in.read();
        int byte3 = _in.read();

        int iVal;
        // read returns -1 at end of stream; if any of the four bytes is missing an EOFException is
        // thrown and the bytes already read are consumed.
        if (byte3 >= 0 && byte2 >= 0 && byte1 >= 0 && byte0 >= 0) {
            // byte3 << 24 sets the sign bit when byte3 is 0x80 or above, so negative values are
            // restored.
            iVal = byte0 + (byte1 << 8) + (byte2 << 16) + (byte3 << 24);
        } else {
            throw new EOFException();
        }

        return iVal;
    }

    /**
     *<!--
     * reads a short value from the stream in little endian (LE) format.
     *-->
     */
    public static int readShortLittleEndian(InputStream _in) throws IOException, EOFException {
        // Bytes spiegeln (Byte ordering) Ergibt Little Endian
        int byte0 = _in.read();
        int byte1 = _in.read();

        int iVal;
        if (byte1 >= 0 && byte0 >= 0) {
            // The cast to short sign-extends: bytes FF FF give -1, not 65535.
            iVal = (short) (byte0 + (byte1 << 8));
        } else {
            throw new EOFException();
        }

        return iVal;
    }

    /**
     *<!--
     * writes a String to the stream.
     *-->
     */
    public static void writeString(OutputStream _out, String _str) throws IOException {
        // Encodes with the platform default charset.
        _out.write(_str.getBytes());
        return;
    }

    /**
     *<!--
     * reads _iLength bytes from the stream into a String.
     *-->
     */
    public static String readString(InputStream _in, int _iLength) throws IOException, EOFException {
        byte[] abyte = new byte[_iLength];
        // Reads until _iLength bytes have arrived; end of stream before that throws EOFException.
        int iRead = 0;
        while (iRead < _iLength) {
            int iCount = _in.read(abyte, iRead, _iLength - iRead);
            if (iCount < 0) {
                throw new EOFException();
            }
            iRead += iCount;
        }
        return (new String(abyte));
    }

    /**
      *<!--
      * reads a String from the stream until EOF is reached.
      *-->
      */
    public static String readString(InputStream _in) throws IOException, EOFException {
        // Decodes with the platform default charset and closes the given stream when done.
        Reader reader = new InputStreamReader(_in);
        StringWriter stringWriter = new StringWriter();

        char[] aCharBuff = new char[1024];
        String strResult = null;
        try {
            int iCharsRead = reader.read(aCharBuff);
            while (iCharsRead != -1) {
                stringWriter.write(aCharBuff, 0, iCharsRead);
                iCharsRead = reader.read(aCharBuff);
            }
            strResult = stringWriter.toString();
        } finally {
            try {
                stringWriter.close();
            } catch (Exception _eIgnore) {
            }
            try {
                reader.close();
            } catch (Exception _eIgnore) {
            }
        }
        return strResult;
    }

    /**
     *<!--
     * reads the complete contents of the file denoted by _strFileName into a string.
     *-->
     */
    public static String readComplete(String _strFileName) {
        return readComplete(_strFileName, System.err);
    }

    /**
     *<!--
     * reads the complete contents of the file _file into a string.
     *-->
     */
    public static String readComplete(File _file) {
        return readComplete(_file, System.err);
    }

    /**
     *<!--
     * reads the complete contents of the file denoted by _strFileName into a string.
     *-->
     */
    public static String readComplete(String _strFileName, PrintStream _err) {
        return readComplete(new File(_strFileName), _err);
    }

    /**
     *<!--
     * reads the complete contents of the file _file into a string.
     *-->
     */
    public static String readComplete(File _file, PrintStream _err) {
        try {
            // Errors are printed to _err, or dropped when it is null, and "" is returned, so an
            // empty file and a failure look the same to the caller.
            return readString(new FileInputStream(_file));
        } catch (FileNotFoundException _e) {
            if (_err != null) {
                _err.println("File not found: " + _file.getPath());
                _err.println(_e);
                _e.printStackTrace(_err);
            }
        } catch (IOException _e) {
            if (_err != null) {
                _err.println("I/O error " + _e);
                _e.printStackTrace(_err);
            }
        } catch (SecurityException _e) {
            if (_err != null) {
                _err.println(" Forbidden...not enough access rights for: " + _file);
                _err.println(_e);
                _e.printStackTrace(_err);
            }
        } catch (Exception _e) {
            if (_err != null) {
                _err.println("Exception: " + _e);
                _e.printStackTrace(_err);
            }
        }
        return "";
    }

    /**
     *<!--
      * Löscht das File bzw. das Verzeichnis samt Inhalt.
    *-->
    *
    * @return true, wenn erfolgreich gelöscht oder nicht vorhanden, false sonst
    */
    public static boolean delete(File _file) {
        // Only the result of the top-level delete is returned; a child that could not be deleted
        // shows up as the parent failing, since a non-empty directory cannot be deleted.
        if (_file.exists()) {
            if (_file.isDirectory()) {
                // Rekursiv
                File[] listFiles = _file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    delete(listFiles[i]);
                }
                return _file.delete();
            } else {
                return _file.delete();
            }
        } else {
            // ein nicht vorhandenes File gilt als erfolgreich gelöscht
            return true;
        }
    }

    /**
     *<!--
     *Kopiert das Inputfile, nach Outputfile. 
     *-->
     */
    public static void copyFile(File _fileIn, File _fileOut) throws IOException {
        FileChannel chanIn = (new FileInputStream(_fileIn)).getChannel();
        FileChannel chanOut = (new FileOutputStream(_fileOut)).getChannel();
        // Transfers the whole input from position 0 into the output, which is created or
        // truncated.
        long lPos = 0;
        long lSize = chanIn.size();
        while (lPos < lSize) {
            lPos += chanIn.transferTo(lPos, lSize - lPos, chanOut);
        }
        chanIn.close();
        chanOut.close();
    }

    /**
     * Appends the objects of a List to the given StringBuffer, separated by "/".
     *
     * @param _strbuf the StringBuffer to that the list values are appended
     * @param _listPath the list to append
     * @param _start the index in _listPath from where it is yet to append
     * @param _end the index in _listPath till it is yet to append
     *
     * @return the contents of _strbuf as String
     */
    public static String listToPath(StringBuffer _strbuf, List _listPath, int _start, int _end) {
        if ((_listPath != null) && (!_listPath.isEmpty())) {
            // Parameterchecks
            int length = _listPath.size();
            // Reversed bounds are swapped, then clamped to 0 and the list size.
            if (_start > _end) {
                // hier haben wir wohl Müll drin.
                int _temp = _start;
                _start = _end;
                _end = _temp;
            }
            if (_end > length) {
                _end = length;
            }
            if (_start < 0) {
                _start = 0;
            }

            if (_start != _end) {
                Iterator iter = _listPath.iterator();
                // Skips with the iterator, so lists without fast index access are not walked once
                // per element.
                for (int index = 0; index < _start; index++) {
                    iter.next();
                }
                for (int index = _start; index < _end; index++) {
                    _strbuf.append(iter.next()).append("/");
                }
                // remove the last appended seperator
                _strbuf.deleteCharAt(_strbuf.length() - 1);
            }
        }
        return _strbuf.toString();
    }

    /**
     *<!--
     * Appends the elements of _astrPath from _start to _end to _strbuf, separated by "/".
     *-->
     */
    public static String arrayToPath(StringBuffer _strbuf, String[] _astrPath, int _start, int _end) {
        if ((_astrPath != null) && (_astrPath.length > 0)) {
            // Parameterchecks
            if (_start > _end) {
                // hier haben wir wohl Müll drin.
                int _temp = _start;
                _start = _end;
                _end = _temp;
            }
            if (_end > _astrPath.length) {
                _end = _astrPath.length;
            }
            if (_start < 0) {
                _start = 0;
            }

            if (_start != _end) {
                for (int index = _start; index < _end; index++) {
                    _strbuf.append(_astrPath[index]).append("/");
                }
                // remove the last appended seperator
                _strbuf.deleteCharAt(_strbuf.length() - 1);
            }
        }
        return _strbuf.toString();
    }

    public static String listToPath(List _listPath, int _start, int _end) {
        return listToPath(new StringBuffer(128), _listPath, _start, _end);
    }

    public static String listToPath(List _listPath, int _start) {
        return listToPath(_listPath, _start, (_listPath != null ? _listPath.size() : 0));
    }

    public static String listToPath(List _listPath) {
        return listToPath(_listPath, 0);
    }

    public static String listToAbsolutPath(List _listPath, int _start, int _end) {
        // The buffer starts with "/", so [a, b] gives "/a/b" and an empty list gives "/".
        return listToPath(new StringBuffer("/"), _listPath, _start, _end);
    }

    public static String listToAbsolutPath(List _listPath, int _start) {
        return listToAbsolutPath(_listPath, _start, (_listPath != null ? _listPath.size() : 0));
    }

    public static String listToAbsolutPath(List _listPath) {
        return listToAbsolutPath(_listPath, 0);
    }

    public static String arrayToPath(String[] _astrPath, int _start, int _end) {
        return arrayToPath(new StringBuffer(128), _astrPath, _start, _end);
    }

    public static String arrayToPath(String[] _astrPath, int _start) {
        return arrayToPath(_astrPath, _start, (_astrPath != null ? _astrPath.length : 0));
    }

    public static String arrayToPath(String[] _astrPath) {
        return arrayToPath(_astrPath, 0);
    }

    public static String arrayToAbsolutPath(String[] _astrPath, int _start, int _end) {
        return arrayToPath(new StringBuffer("/"), _astrPath, _start, _end);
    }

    public static String arrayToAbsolutPath(String[] _astrPath, int _start) {
        return arrayToAbsolutPath(_astrPath, _start, (_astrPath != null ? _astrPath.length : 0));
    }

    public static String arrayToAbsolutPath(String[] _astrPath) {
        return arrayToAbsolutPath(_astrPath, 0);
    }

    /**
     *<!--
     * Trennzeichen sind: Schrägstrich (/), Doppelpunkt (:) und Backslash (\)
    *-->
    */
    public static ArrayList<String> pathToArrayList(String _strPath) {
        ArrayList<String> colPath = new ArrayList();

        if (_strPath != null) {
            try {
                StreamTokenizer tokenizer = new StreamTokenizer(new StringReader(_strPath));
                String strBoundaryChars = "/:\\";
                // template für tokenizer, alles ist ein gültiges Wort, nur folgende Zeichen werden nicht angenommen.
                tokenizer.resetSyntax();
                // Every char is a word char, then the separators become whitespace, so repeated
                // separators yield no empty elements: "C:\a//b" gives [C, a, b].
                tokenizer.wordChars(0, Character.MAX_VALUE);
                // setzen von Trennzeichen
                for (int i = 0; i < strBoundaryChars.length(); i++) {
                    char ch = strBoundaryChars.charAt(i);
                    tokenizer.whitespaceChars(ch, ch);
                }
                // Quoted sections come back as quote tokens, not TT_WORD, so the loop ends at the
                // first quote.
                tokenizer.quoteChar('"');
                tokenizer.quoteChar('\'');

                // fügen die Eingabe hinzu
                while (tokenizer.nextToken() == StreamTokenizer.TT_WORD)
                {
                    String str = tokenizer.sval;
                    colPath.add(str);
                }
            } catch (IOException _e) {
                _e.printStackTrace(System.err);
            }
        }
        return colPath;
    }

    public static String[] pathToArray(String _strPath) {
        return pathToArrayList(_strPath).toArray(new String[0]);
    }

    /**
     *<!--
     * Erzeugt das uebergebene File als Verzeichnis, falls es ein Verzeichnis ist,
     * sonst das Verzeichnis in dem _file liegt, sofern es eines hat.
     * Liefert das Verzeichnis auch zurueck
    *-->
    */
    public static File createDirectory(File _file) {
        if (_file != null) {
            // isDirectory is false for a path that does not exist, so such a path is treated as a
            // file and only its parent is created.
            if (_file.isDirectory()) {
                _file.mkdirs();
            } else {
                _file = _file.getParentFile();
                if (_file != null) {
                    _file.mkdirs();
                }
            }
        }
        return _file;
    }

    /**
     *<!--
     *Tauscht die Endung des _file gegen Endung aus _strNewExtension aus
     *oder fügt sie an das File hinzu, falls es dort noch keine gibt.
     *
     *@param if _strNewExtension == null or 0 length, the extension will removed.
     *@return new file with new File-Name and same path as _file.
    *-->
    */
    public static File replaceOrAddExtension(File _file, String _strNewExtension) {
        String strFileName = _file.getName();
        int iExtension = strFileName.lastIndexOf('.');
        // A name without a dot is kept whole and the new extension is appended.
        if (iExtension >= 0) {
            strFileName = strFileName.substring(0, iExtension);
        }
        if ((_strNewExtension != null) && (_strNewExtension.length() > 0)) {
            strFileName += (".");
            strFileName += (_strNewExtension);
        }
        return new File(_file.getParent(), strFileName);
    }

    /**
     *<!--
    *
    *@param if _strNewExtension == null or 0 length, the extension will removed.
    *@return new file with new File-Name and same path as _file.
    *-->
    */
    public static File replaceOrAddExtension(File _file, String _strNewExtension, int _iNumberOfExtension) {
        String strFileName = _file.getName();
        // Dots are counted from the end: "a.tar.gz" with 2 gives "a" before the new extension is
        // added.
        int iExtension = getLastIndexOf(strFileName, '.', _iNumberOfExtension);
        if (iExtension >= 0) {
            strFileName = strFileName.substring(0, iExtension);
        }
        if ((_strNewExtension != null) && (_strNewExtension.length() > 0)) {
            strFileName += (".");
            strFileName += (_strNewExtension);
        }
        return new File(_file.getParent(), strFileName);
    }

    /**
     *<!--
     *ACHTUNG HIER KEIN LOCALE FÜR PUNKT TRENNER,
    *-->
    */
    public static File addExtension(File _file, String _strExtension) {
        return new File(_file.getParent(), _file.getName() + "." + _strExtension);
    }

    public static String getExtension(File _file) {
        String strFileName = _file.getName();
        int iExtension = strFileName.lastIndexOf('.');
        if (iExtension >= 0) {
            return strFileName.substring(iExtension + 1);
        } else {
            return "";
        }
    }

    public static String getExtension(File _file, int _iNumberOfExtension) {
        String strFileName = _file.getName();
        int iExtension = getLastIndexOf(strFileName, '.', _iNumberOfExtension);
        if (iExtension >= 0) {
            return strFileName.substring(iExtension + 1);
        } else {
            return "";
        }
    }

    /**
     * Number Format zum einbetten von Zahlenteilen in Filenames vor Extensions
     * ACHTUNG, benuzt im moment das Locale der virtualmachine.
     */
    protected static NumberFormat numberFormat = new DecimalFormat("_000");

    /**
     * If _file exists, it is renamed to <directory>/<name>_001.<extension>.
     * Already existing numbered backups are moved on to the next free number first.
     *
     * @see #getExtension
     * @see java.io.File#renameTo
     *
     */
    public static void ensureNoFileWithSameNameWithBackup(File _file) {
        if (_file.exists()) // no else, may have been renamed
        {
            String strExtension = getExtension(_file);
            File fileWithNoExtension = replaceOrAddExtension(_file, null);
            doMoveToNumeredBackupFile(_file, fileWithNoExtension, strExtension, 1);
        }
    }

    /**
     * helper recursion for
     * @see #ensureNoFileWithSameNameWithBackup
     */
    protected static void doMoveToNumeredBackupFile(File _file, File _fileOriginalWithNoExtension, String _strExtension, long _lCount) {
        // Higher numbers are shifted first, so "_001" is free: an existing x_001 moves to x_002
        // before x is renamed to x_001.
        File fileBackUpNew = new File(_fileOriginalWithNoExtension.getAbsolutePath() + numberFormat.format(_lCount) + "." + _strExtension);
        if (fileBackUpNew.exists()) // the existing backup is first moved on to the next number
        {
            doMoveToNumeredBackupFile(fileBackUpNew, _fileOriginalWithNoExtension, _strExtension, ++_lCount);
        }
        _file.renameTo(fileBackUpNew);
    }

    /**
     * Returns _file if it does not exist. Otherwise a counter is inserted before the extension,
     * formatted with 3 digits (e.g. directory/file_001.txt, directory/file_002.txt, ...),
     * and the first name not yet existing is returned.
     */
    public static File getUniqueFileName(File _file) {
        File fileUniqueName = _file;
        if (fileUniqueName.exists()) {
            String strExtension = getExtension(_file);
            File fileWithNoExtension = replaceOrAddExtension(_file, null);
            for (long lIndex = 1; lIndex > 0; lIndex++) {
                fileUniqueName = new File(fileWithNoExtension.getAbsolutePath() + numberFormat.format(lIndex) + "." + strExtension);
                if (!fileUniqueName.exists()) {
                    break;
                }
            }
        }
        return fileUniqueName;
    }

    /**
     * liefert den Index des n-ten Vorkommens eines Zeichens von hinten in einem String, analog zu String.lastIndexOf(...)
     * der min Wert für n ist 1.
     *
     * @param _str the String in that should be searched the last n-th occurs
     * @param _char the the Character of that should be searched
     * @param _iNumberOfChars the number of character that should be searched
     */
    public static int getLastIndexOf(String _str, char _char, int _iNumberOfChars) {
        if (_iNumberOfChars < 1) {
            _iNumberOfChars = 1;
        }
        int iPos = _str.lastIndexOf(_char);
        // Each step searches left of the previous hit; once nothing is found iPos stays -1 and the
        // loop ends.
        for (int index = 1; (index < _iNumberOfChars) && (iPos >= 0); index++) {
            iPos = _str.lastIndexOf(_char, iPos - 1);
        }

        return iPos;
    }
    protected final static String[][] aaStringReplace = {{"\u00e4", "ae"}, {"\u00f6", "oe"}, {"\u00fc", "ue"}, {"\u00c4", "Ae"}, {"\u00d6", "Oe"}, {"\u00dc", "Ue"}, {"\u00df", "ss"}};

    public static String getNormalizedFileName(String _strFile) {
        _strFile = _strFile.trim();
        for (int i = 0; i < aaStringReplace.length; i++) {
            // The first entry is used as a regular expression; the umlauts and ß have no special
            // meaning there.
            _strFile = _strFile.replaceAll(aaStringReplace[i][0], aaStringReplace[i][1]);
        }
        // Everything except ASCII letters, digits and slashes becomes an underscore, including the
        // dot: "Größe.txt" gives "Groesse_txt".
        return _strFile.trim().replaceAll("[^a-zA-Z0-9/]", "_");
    }
}
