/*
 * Implements PrintStatistics by turning a UserMonitor's data into a reading protocol PDF and then
 * printing it or only saving it. The file given through setFile is stored and becomes the target
 * of every later print call.
 */
package de.cydeto.reader.swing.monitoring;

import de.cydeto.reader.api.monitoring.PrintStatistics;
import de.cydeto.reader.api.monitoring.UserMonitor;
import de.cydeto.reader.swing.monitoring.pdf.ReadingProtokollPDFDocument;

import java.io.File;
import java.util.logging.Logger;

/**
 * does create & print reading protocol (PDF)
 */
public class PrintStatisticsImpl implements PrintStatistics
{
    protected static Logger logger = Logger.getLogger( PrintStatisticsImpl.class.getName() );
    protected File      filePdf;

    @Override
	public void setFile( File _filePdf )
    {
        filePdf = _filePdf;
    }

	@Override
	public void setFile( String _strFileName )
    {
        filePdf = new File( _strFileName );
    }

    @Override
    public void print( UserMonitor _userMonitor, boolean _bUserInteraction, PrintInformation _printInformation, boolean _bPrintOnlyToPDF )
    {
        // A fresh document is built on each call, and passing false to writeAndPrint means no
        // backup of an existing file is made.
        ReadingProtokollPDFDocument readingProtokollPDFDocument = new ReadingProtokollPDFDocument( _userMonitor, filePdf, _printInformation );
        readingProtokollPDFDocument.writeAndPrint( false, _bUserInteraction, _bPrintOnlyToPDF );
    }

}
