/*
 * Iterates over the entries of a directory listing and, optionally, of its subdirectories,
 * yielding File objects. hasNext does the searching: it walks the cached listing in up to three
 * passes (directories, then plain files, then descending into each subdirectory through a nested
 * FileIterator whose results are passed through). It stores the outcome in bHasNext for next to
 * use. next clears that cache, so a call to next without a fresh hasNext runs the search itself.
 * The filter and scan mode are passed on to each nested iterator, with the depth reduced by one.
 */
package de.cydeto.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class FileIterator implements Iterator {
    
    /**
     * Depth -1 is unlimited, since each child gets depth - 1 and the constructor clamps anything
     * below -1 back to -1; 1 lists only this directory, and n descends n - 1 levels.
     */
    public static final int RECURSE_DIRECTORIES = -1;
    public static final int DONT_RECURSE_DIRECTORIES = 1;
    
    /**
     * The constructor clamps the mode to 0..2, so SCAN_FILES_FIRST and SCAN_DIRECTORIES_DIRECT act
     * as SCAN_FILES_ONLY.
     */
    public static final int SCAN_ALL = 0;
    public static final int SCAN_DIRECTORIES_ONLY = 1;
    public static final int SCAN_FILES_ONLY = 2;
    public static final int SCAN_FILES_FIRST = 4;
    public static final int SCAN_DIRECTORIES_DIRECT = 8;
    
    protected static final int SCAN_MODE_FILE = 1;
    protected static final int SCAN_MODE_DIRECTORY = 2;
    protected static final int SCAN_MODE_SUB_DIRECTORY = 3;
    
 
    protected static final boolean HAS_NEXT_CHECKED = true;
    protected static final boolean HAS_NEXT_NOT_CHECKED = false;
    
    /**
     * Set to -1 when the listing is empty or missing, or all passes are done; otherwise it is the
     * index of the next entry to examine in the current pass.
     */
    int curFileIndex = -1;
    File[] aFile = null;
    
    FileIterator fileIterator = null;
    FilenameFilter fileNameFilter = null;
    int iRecursionDepth = DONT_RECURSE_DIRECTORIES;
    int iScanMode = SCAN_FILES_ONLY;
    int iCurScanMode = SCAN_MODE_DIRECTORY;
    boolean bIsHasNextChecked = HAS_NEXT_NOT_CHECKED;
    boolean bHasNext = false;
    
    int iCurLength = 0;

    public FileIterator(File _file, FilenameFilter _filter) {
        this(_file, _filter, DONT_RECURSE_DIRECTORIES, SCAN_FILES_ONLY);
    }

    public FileIterator(File _file, FilenameFilter _filter, int _iRecursionDepth, int _iScanMode) {
        fileNameFilter = _filter;
        // The filter is applied to directories as well, so a subdirectory whose name it rejects is
        // neither returned nor descended into; listFiles gives null when _file is not a directory
        // or cannot be listed.
        aFile = (_filter != null ? _file.listFiles(_filter) : _file.listFiles());
        if ((aFile != null) && (aFile.length != 0)) {
            curFileIndex = 0;
        }
        iRecursionDepth = _iRecursionDepth < RECURSE_DIRECTORIES ? RECURSE_DIRECTORIES : _iRecursionDepth;

        if (_iScanMode < SCAN_ALL) {
            iScanMode = SCAN_ALL;
        } else if (_iScanMode > SCAN_FILES_ONLY) {
            iScanMode = SCAN_FILES_ONLY;
        } else {
            iScanMode = _iScanMode;
        }
    }

    @Override
    public boolean hasNext() {
        boolean bHasNextResult;
        // Repeated hasNext calls return the cached answer without advancing.
        if (bIsHasNextChecked == HAS_NEXT_CHECKED) {
            bHasNextResult = bHasNext;
        } else {
            bIsHasNextChecked = HAS_NEXT_CHECKED;
            bHasNext = true;

            // Reihenfolge der Durchläufe: Verzeichnisse, Dateien, Unterverzeichnisse
            scan:
            while (true) {
                // A nested iterator is drained before the listing moves on, and it is dropped once
                // exhausted.
                if (fileIterator != null) {
                    if (fileIterator.hasNext()) {
                        bHasNext = true;
                        break;
                    }
                    fileIterator = null;
                }
                if (curFileIndex < 0) {
                    bHasNext = false;
                    break;
                }

                // Each pass re-reads the whole listing from index 0; the entry is taken by
                // post-increment, so a hit leaves curFileIndex one past it.
                if (curFileIndex < aFile.length) {
                    // wir iterieren über das aktuelle Verzeichnis 
                    File file = aFile[curFileIndex++];
                    if (file.isDirectory()) {
                        // wir haben ein Verzeichnis im aktuellen Verzeichnis
                        switch (iCurScanMode) {
                            case SCAN_MODE_FILE:
                                // wir suchen Files
                                continue;
                            case SCAN_MODE_DIRECTORY: {
                                // wir suchen Verzeichnisse im aktuellen Pfad 
                                if (iScanMode == SCAN_FILES_ONLY) {
                                    // Verzeichnisse werden nicht geliefert
                                    continue;
                                } else {
                                    break scan;
                                }
                            }
                            case SCAN_MODE_SUB_DIRECTORY: {
                                // wir sind mit dem Directory rekursiv dran
                                if ((iRecursionDepth <= RECURSE_DIRECTORIES) || (2 <= iRecursionDepth)) {
                                    // wir liegen im Rekursionsrahmen und erzeugen einen File Iterator weiter nach unten
                                    fileIterator = new FileIterator(file, fileNameFilter, iRecursionDepth - 1, iScanMode);
                                } else {
                                    // wir liegen außerhalb des Rekursions Rahmens, 
                                    continue;
                                }
                                // This break leaves only the switch, so the loop goes round and
                                // asks the new child hasNext first; an empty subdirectory just
                                // moves the scan on.
                                break;
                            }
                        }
                    } else {
                        // es ist ne Datei im aktuelle Verzeichnis
                        if (iCurScanMode == SCAN_MODE_FILE) {
                            // wir suchen Dateien
                            break;
                        } else {
                            continue;
                        }
                    }
                } else {
                    // das aktuelle Verzeichnis ist in diesem Durchlauf abgearbeitet
                    if (iCurScanMode == SCAN_MODE_SUB_DIRECTORY) {
                        // auch die Unterverzeichnisse sind durch, wir haben ALLES durch...
                        iCurScanMode = SCAN_MODE_DIRECTORY;
                        // Leaving curFileIndex at -1 makes every later call answer false at once.
                        aFile = null;
                        curFileIndex = -1;
                        bHasNext = false;
                        break;
                    } else if (iCurScanMode == SCAN_MODE_DIRECTORY) {
                        // Wir sind alle Directories durch...
                        // weiter mit den Dateien, bei SCAN_DIRECTORIES_ONLY gleich mit den Unterverzeichnissen
                        if (iScanMode != SCAN_DIRECTORIES_ONLY) {
                            iCurScanMode = SCAN_MODE_FILE;
                        } else {
                            iCurScanMode = SCAN_MODE_SUB_DIRECTORY;
                        }
                        curFileIndex = 0;
                    } else {
                        // nach den Dateien folgen die Unterverzeichnisse
                        iCurScanMode = SCAN_MODE_SUB_DIRECTORY;
                        curFileIndex = 0;
                    }
                }
            }
            bHasNextResult = bHasNext;
        }
        return bHasNextResult;
    }

    @Override
    public Object next() throws NoSuchElementException {
        // Without a prior hasNext call the search runs here; either way the cached result is
        // released so the following hasNext searches again.
        if (bIsHasNextChecked == HAS_NEXT_NOT_CHECKED) {
            hasNext();
        }
        bIsHasNextChecked = HAS_NEXT_NOT_CHECKED;
        if (bHasNext) {
            iCurLength++;
            // When a child supplied the element, its next result is returned; otherwise the
            // matching entry lies one before curFileIndex because the scan post-incremented it.
            // iCurLength counts the returned elements.
            return fileIterator != null ? fileIterator.next() : aFile[curFileIndex - 1];
        } else {
            throw new NoSuchElementException("FileTools.FileIterator.next");
        }
    }

    public File nextFile() throws NoSuchElementException {
        return (File) next();
    }

    @Override
    public void remove() {
        throw new IllegalStateException("FileTools.FileIterator.remove: not implemented!");
    }

    public int getCurLength() {
        return iCurLength;
    }

}
