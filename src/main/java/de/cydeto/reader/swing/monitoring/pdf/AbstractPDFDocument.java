/*
 * Base for generating a PDF with the iText library and then printing it. writeAndPrint runs write,
 * which prepares the target directory, optionally backs up an existing file and calls doWrite;
 * doWrite opens an A4 document, attaches the subclass's page event and lets the subclass fill in
 * the content. print then reopens the written file and hands its stream to the subclass's doPrint.
 * The target file set through setFile is shared state that every step reads.
 */
package de.cydeto.reader.swing.monitoring.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPageEvent;
import com.lowagie.text.pdf.PdfWriter;

import de.cydeto.io.FileTools;

import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes and prints a PDF-File.
 */
public abstract class AbstractPDFDocument
{
    private static Logger logger = Logger.getLogger( AbstractPDFDocument.class.getName() );
    protected File          filePDF;

    public AbstractPDFDocument()
    {
    }

    public AbstractPDFDocument( File _filePDF )
    {
        setFile( _filePDF );
    }

    public void setFile( File _filePDF )
    {
        filePDF = _filePDF;
    }

    public void setFile( String _strFileName )
    {
        setFile( new File( _strFileName ) );
    }

    public void writeAndPrint( boolean _bCreateBackups, boolean _bUserInteraction, boolean _bPrintOnlyToPDF )
    {
        // Writing comes first because print reads the file back from disk; with _bPrintOnlyToPDF
        // set, only the file is produced.
        write( _bCreateBackups );
        if( ! _bPrintOnlyToPDF )
            print( _bUserInteraction );
    }

    public void write( boolean _bCreateBackups )
    {
        try
        {
            // With no file set, nothing is written and nothing is logged.
            if( filePDF != null )
            {
                File fileParent = filePDF.getParentFile();
                // A bare file name has no parent, so directory creation is skipped for it.
                if( fileParent != null )
                    fileParent.mkdirs();
                if( _bCreateBackups )
                    FileTools.ensureNoFileWithSameNameWithBackup( filePDF );
                doWrite( filePDF );
            }
        }
        catch( Exception _e )
        {
            // Only a fixed message is logged; the exception itself is dropped.
            logger.severe( "Error while writing PDF-reading protocol" );
        }
    }

    protected void doWrite( File _filePDF )
    {
        Document document = new Document( PageSize.A4 );

        try
        {
            PdfWriter pdfWriter = PdfWriter.getInstance( document, new FileOutputStream( filePDF ) );
            PdfPageEvent pdfPageEvent = getPdfPageEvent();
            // Subclasses may return null to write the document without a page event.
            if( pdfPageEvent != null )
            {
                pdfWriter.setPageEvent( pdfPageEvent );
            }

            document.open();
            doCreateFileContent( document );
        }
        catch( Exception _e )
        {
            logger.log( Level.SEVERE, null, _e );
        }
        // Closed outside the try block, so the document is closed even when opening the stream or
        // creating the content fails.
        document.close();

    }

    protected abstract void doCreateFileContent( Document document ) throws DocumentException;

    protected abstract PdfPageEvent getPdfPageEvent();

    public void print( boolean _bUserInteraction )
    {
        FileInputStream fileInputStream = null;

        try
        {
            fileInputStream = new FileInputStream( filePDF );
            doPrint( _bUserInteraction, fileInputStream );
        }
        catch( Exception _e )
        {
            logger.log( Level.SEVERE, null, _e );
        }
        finally
        {
            // Closing is attempted even if opening failed; any error here, including a stream that
            // was never opened, is ignored.
            try
            {
                fileInputStream.close();
            }
            catch( Exception _eIgnore )
            {
                // ignore
            }
        }
    }

    protected abstract void doPrint( boolean _bUserInteraction, InputStream _inputStream ) throws IOException, PrinterException;
}
