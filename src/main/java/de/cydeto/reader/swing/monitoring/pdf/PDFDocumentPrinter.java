package de.cydeto.reader.swing.monitoring.pdf;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PDFRenderer;

import de.cydeto.reader.api.monitoring.PrintStatistics;
import de.cydeto.reader.swing.base.SwingResourceWrapper;
import de.cydeto.reader.swing.scene.base.MessageJDialog;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.print.PrintException;

/**
 * Loads a whole PDF into memory, lays it out one Printable per page in a Book, and prints on a
 * separate thread.
 */
public class PDFDocumentPrinter
{
	protected PrinterJob printerJob = null;
	protected PrintStatistics.PrintInformation printInformation;
	protected SwingResourceWrapper swingResourceWrapper;

	/**
	 * Thread that starts e page print job; this thread is needed to avoid
	 * blocking the AWT main thread.
	 */
	class PrintThread extends Thread
	{
		protected PrintStatistics.PrintInformation printInformation;
		PrinterJob printerJob;

		/**
		 * Create a Print Thread
		 *
		 * @param _printerJob -
		 *            a Printer Job that will be used in order to start the
		 *            printer
		 */
		public PrintThread(PrinterJob _printerJob, PrintStatistics.PrintInformation _printInformation)
		{
			this.printerJob = _printerJob;
			printInformation = _printInformation;
			setName(getClass().getName());
		}

		@Override
		public void run()
		{
			// actually print
			PrinterException printerException = null;
			try
			{
				printerJob.print();
			}
			catch (PrinterException _e)
			{
				printerException = _e;
			}
			// With printInformation set, the result goes to it and no dialog is shown; otherwise
			// only errors are shown to the user.
			if (printInformation != null)
			{
				printInformation.endPrinting(printerException);
			}
			else if (printerException != null)
			{
				MessageJDialog.show(null, swingResourceWrapper.getResourceString("monitoring.pdf.reading-review.print-error.title", "Print Aborted"), swingResourceWrapper.getResourceString("monitoring.pdf.reading-review.print-error.message.title", "Printing Error: ") + printerException.getMessage(), MessageJDialog.MessageType.ERROR);
			}
		}
	}

	/**
	 * This class implements Printable. It is called back by the printing system
	 * when a print job starts.
	 */
	protected class PDFPrintPage implements Printable
	{
		private PDFFile pdfFile;

		PDFPrintPage(PDFFile _pdfFile)
		{
			this.pdfFile = _pdfFile;
		}

		/**
		 * Called by the print job when an area needs to be painted.
		 */
		@Override
		public int print(Graphics _graphics, PageFormat _pageFormat, int _iIndex) throws PrinterException
		{
			// The print system counts pages from 0, PDFFile from 1; index 0 becomes page 1.
			int iPagenum = _iIndex + 1;
			if ((iPagenum < 1) || (iPagenum > pdfFile.getNumPages()))
			{
				return NO_SUCH_PAGE;
			}
			Graphics2D graphics2D = (Graphics2D) _graphics;
			PDFPage pdfPage = pdfFile.getPage(iPagenum);

			//fit the PDfPage into the printing area
			Rectangle imageArea = new Rectangle((int) _pageFormat.getImageableX(), (int) _pageFormat.getImageableY(), (int) _pageFormat.getImageableWidth(), (int) _pageFormat.getImageableHeight());
			graphics2D.translate(0, 0);
			PDFRenderer pdfRenderer = new PDFRenderer(pdfPage, graphics2D, imageArea, null, null);
			try
			{
				// The page must be fully parsed before rendering, or drawing would be incomplete;
				// an interruption still reports the page as printed.
				pdfPage.waitForFinish();
				pdfRenderer.run();
			}
			catch (InterruptedException e)
			{
			}
			return PAGE_EXISTS;
		}
	}

	public PDFDocumentPrinter(InputStream _inputStream, String _strJobName, PrintStatistics.PrintInformation _printInformation) throws IOException, PrinterException
	{
		swingResourceWrapper = new SwingResourceWrapper(ReadingProtokollPDFDocument.class);
		printInformation = _printInformation;
		// Reads only the bytes available() reports at that moment, which suits a local file stream
		// but may read a stream only partly.
		byte[] abytePdfContent = new byte[_inputStream.available()];
		_inputStream.read(abytePdfContent, 0, _inputStream.available());
		initialize(abytePdfContent, _strJobName);
	}

	public PDFDocumentPrinter(byte[] _abytePdfContent, String _strJobName) throws IOException, PrinterException
	{
		swingResourceWrapper = new SwingResourceWrapper(ReadingProtokollPDFDocument.class);
		initialize(_abytePdfContent, _strJobName);
	}

	/**
	 * Print this document, without user Interaction.
	 */
	public void print() throws PrinterException
	{
		print(false);
	}

	/**
	 * Print this document.
	 *
	 * @param _bUserInteraction
	 *            show the print dialog, or proceed directly to printing?
	 */
	public void print(boolean _bUserInteraction) throws PrinterException
	{
		// startPrinting is always paired with exactly one endPrinting: from the print thread, or
		// here when the dialog is cancelled.
		if (printInformation != null)
		{
			printInformation.startPrinting();
		}
		// show a print dialog to the user
		boolean bPrint = (_bUserInteraction) ? (printerJob.printDialog()) : true;
		if (bPrint)
		{
			// start up a print thread, so that the main swing thread
			// doesn't block
			PrintThread printThread = new PrintThread(printerJob, printInformation);
			printThread.start();
		}
		else if (printInformation != null)
		{
			printInformation.endPrinting(new PrintException("User abort"));
		}
	}

	protected void initialize(byte[] _abytePdfContent, String _strJobName) throws IOException, PrinterException
	{
		printerJob = PrinterJob.getPrinterJob();

		printerJob.setJobName(_strJobName);
		ByteBuffer buf = ByteBuffer.wrap(_abytePdfContent);
		PDFFile pdfFile = new PDFFile(buf); // throws IOException

		PDFPrintPage pdfPrintPage = new PDFPrintPage(pdfFile);
		PageFormat pageFormat = printerJob.defaultPage();

		Book book = new Book();   //Allows different page formats to be used
		//Notice that PDF files do not need to fit the pagesize
		book.append(pdfPrintPage, pageFormat, pdfFile.getNumPages());
		printerJob.setPageable(book);

		// The paper is given an imageable area covering the whole sheet; it is set after the Book
		// was built with pageFormat.
		Paper paper = new Paper();
		paper.setImageableArea(0.f, 0.f, paper.getWidth(), paper.getHeight());
		pageFormat.setPaper(paper);
	}

	/**
	 * Manual test entry point; the hard-coded path overrides any command-line argument, and it
	 * prints even when the argument check fails.
	 */
	public static void main(String args[]) throws IOException, PrinterException
	{
		// Check the parameters
		// Test data
		args = new String[] { "/home/user/reading-protocols/sample.pdf" };

		if (args.length != 1)
		{
			System.err.println(
					"The first parameter must have the location of the PDF file to be printed");
		}
		{
			System.out.println("Printing: " + args[0]);

			// Print the PDF file

			FileInputStream fileInputStream = new FileInputStream(args[0]);

			PDFDocumentPrinter pdfDocumentPrinter = new PDFDocumentPrinter(fileInputStream, "PDFDocumentPrinter: Test", null);
			pdfDocumentPrinter.print(true);

			fileInputStream.close();
		}
	}
}
