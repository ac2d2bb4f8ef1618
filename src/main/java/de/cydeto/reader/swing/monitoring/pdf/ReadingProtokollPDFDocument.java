/*
 * Builds and prints a reading report PDF for one user, drawing on the UserMonitor for the user's
 * name and greeting, the current session and the list of past reading statistics. The base class
 * calls getPdfPageEvent so every page gets a header with name, date, session times and logo, and a
 * "Seite n" footer. It calls doCreateFileContent for the body: a title, a greeting, a session
 * summary, and a four-column table with one row per stored statistic. Each table row holds two bar
 * charts rendered from a single shared SVG template, which is rewritten and rasterised once per
 * bar.
 */
package de.cydeto.reader.swing.monitoring.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEvent;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import de.cydeto.reader.api.monitoring.PrintStatistics;
import de.cydeto.reader.api.monitoring.UserMonitor;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.svg.SVGToImageConverter;
import de.cydeto.util.FormatterUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class ReadingProtokollPDFDocument extends AbstractPDFDocument {
  private static Logger logger = Logger.getLogger(ReadingProtokollPDFDocument.class.getName());
  
  protected static float F_CELLPADDING = 4.0f;
  protected static float F_BORDER_WIDTH_FRAME = 1.0f;
  protected static float F_BORDER_WIDTH_CELL = 0.5f;
  
  protected static Color COLOR_BORDER_FRAME = Color.LIGHT_GRAY;
  protected static Color COLOR_BORDER_CELL = Color.LIGHT_GRAY;
  
  protected static float F_FONT_SIZE_DEFAULT = 14.0f;
  
  /**
   * Derived sizes from the 14 pt default: titles 28 pt, header and footer about 10 pt, table
   * header about 11 pt, table content about 12 pt.
   */
  protected static float F_FONT_SIZE_TITLE_1 = F_FONT_SIZE_DEFAULT * 2.0f;
  protected static float F_FONT_SIZE_TITLE_2 = F_FONT_SIZE_DEFAULT;
  protected static float F_FONT_SIZE_MESSAGE = F_FONT_SIZE_DEFAULT;
  protected static float F_FONT_SIZE_HEADER = F_FONT_SIZE_DEFAULT * 0.71428573f;
  protected static float F_FONT_SIZE_FOOTER = F_FONT_SIZE_DEFAULT * 0.71428573f;
  protected static float F_FONT_SIZE_TABLE_HEADER = F_FONT_SIZE_DEFAULT * 0.78571427f;
  protected static float F_FONT_SIZE_TABLE_CONTENT = F_FONT_SIZE_DEFAULT * 0.85714287f;

  protected UserMonitor userMonitor;
  protected BaseFont baseFont = null;
  protected PrintStatistics.PrintInformation printInformation;
  
  public ReadingProtokollPDFDocument() {
  }

  /**
   * The file goes to the base class first; the user monitor must be set before content is built,
   * because the page events and every paragraph read it without a null check.
   */
  public ReadingProtokollPDFDocument(UserMonitor _userMonitor, File _filePDF, PrintStatistics.PrintInformation _printInformation) {
    super(_filePDF);
    this.printInformation = _printInformation;
    setUserMonitor(_userMonitor);
  }

  public UserMonitor getUserMonitor() {
    return userMonitor;
  }

  public void setUserMonitor(UserMonitor _userMonitor) {
    userMonitor = _userMonitor;
  }

  @Override
  protected void doPrint(boolean _bUserInteraction, InputStream _inputStream) throws IOException, PrinterException {
    // The generated PDF arrives as a stream and is handed on with a fixed job title and the stored
    // print information; the interaction flag is passed through unchanged.
    PDFDocumentPrinter pdfDocumentPrinter = new PDFDocumentPrinter(_inputStream, "Lese-Protokoll", printInformation);
    pdfDocumentPrinter.print(_bUserInteraction);
  }

  
  /**
   * Runs for every page the writer opens and closes, so the header and footer repeat on every
   * page, including pages started by the statistics table overflowing.
   */
  protected class ReadingProtokollPdfPageEvent extends PdfPageEventHelper {

    public void onStartPage(PdfWriter _pdfWriter, Document _document) {
      try {
        Font fontTitle = new Font(getBaseFont(), F_FONT_SIZE_HEADER, Font.BOLD);
        Font fontText = new Font(getBaseFont(), F_FONT_SIZE_HEADER);
        Paragraph paraText = new Paragraph();
        paraText.add(new Chunk("Name: ", fontTitle));
        // The header date and times come from the current reading statistic, not from any table
        // row, so every page shows the same session.
        paraText.add(new Chunk(getUserMonitor().getUser().getName(), fontText));

        SimpleDateFormat dateFormatDate = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.GERMANY);
        paraText.add(new Chunk("  Datum: ", fontTitle));        
        paraText.add(new Chunk(dateFormatDate.format(new Date(getUserMonitor().getCurrentReadingStatistic().getStartTimeMillis())), fontText));

        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm", Locale.GERMANY);
        paraText.add(new Chunk("  Zeit: ", fontTitle));        
        // Start and end are both formatted as hours and minutes, with a hyphen between them and
        // "Uhr" after the end time.
        paraText.add(new Chunk(dateFormatTime.format(new Date(getUserMonitor().getCurrentReadingStatistic().getStartTimeMillis())) + " - " + dateFormatTime.format(new Date(getUserMonitor().getCurrentReadingStatistic().getEndTimeMillis())) + " Uhr", fontText));

        PdfPCell pdfPCellText = new PdfPCell(paraText);
        pdfPCellText.setBorder(Rectangle.NO_BORDER);
        pdfPCellText.setBorderWidthBottom(1.0f);
        pdfPCellText.setPaddingBottom(5.0f);
        pdfPCellText.setVerticalAlignment(com.lowagie.text.Element.ALIGN_MIDDLE);

        // false keeps the logo at its already scaled size instead of stretching it to the cell;
        // the logo is reloaded from the resource on each page.
        PdfPCell pdfPCellImageLogo = new PdfPCell(getImageLogo(), false);
        pdfPCellImageLogo.setBorder(Rectangle.NO_BORDER);
        pdfPCellImageLogo.setBorderWidthBottom(1.0f);
        pdfPCellImageLogo.setPaddingBottom(5.0f);
        pdfPCellImageLogo.setVerticalAlignment(com.lowagie.text.Element.ALIGN_MIDDLE);
        
        // Header auf jeder Seite erzeugen
        PdfPTable pdfPTable = new PdfPTable(2);
        // Relative widths: text takes 80 percent and the logo 20 percent of the full text width.
        int[] aiColWidth = new int[] { 80, 20 };
        pdfPTable.setWidths(aiColWidth);
        pdfPTable.setWidthPercentage(100.0f);  
        
        pdfPTable.addCell(pdfPCellText);
        pdfPTable.addCell(pdfPCellImageLogo);
              
        // Adding through the document during onStartPage places the header in the normal flow, so
        // body content starts below it.
        _document.add(pdfPTable);
        
         // Abstand zur Tabelle
         _document.add(new Paragraph(" ", fontText));
        
      } catch (Exception _e) {
        // Checked exceptions cannot leave this callback, so they are wrapped in iText's unchecked
        // ExceptionConverter.
        throw new ExceptionConverter(_e);
      }
    }

    public void onEndPage(PdfWriter _pdfWriter, Document _document) {
      try {
        // Seitenzahl auf jeder Seite erzeugen
        Rectangle page = _document.getPageSize();

        PdfPTable pdfPTable = new PdfPTable(1);
        // writeSelectedRows needs an absolute total width; it is set to the page width minus both
        // margins so the right-aligned text ends at the right margin.
        pdfPTable.setTotalWidth(page.getWidth() - _document.leftMargin() - _document.rightMargin());

        Font font = new Font(getBaseFont(), F_FONT_SIZE_FOOTER, Font.BOLD);
        Paragraph paraText = new Paragraph("Seite " + _pdfWriter.getPageNumber(), font);
        PdfPCell pdfPCellText = new PdfPCell(paraText);
        pdfPCellText.setBorder(Rectangle.NO_BORDER);
        pdfPCellText.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);

        pdfPTable.addCell(pdfPCellText);
        // Rows 0 to -1 means all rows; the y coordinate is the bottom margin, so the table's top
        // edge sits on that line and the footer hangs down into the margin.
        pdfPTable.writeSelectedRows(0, -1, _document.leftMargin(), _document.bottomMargin(),
            _pdfWriter.getDirectContent());

      } catch (Exception e) {
        throw new ExceptionConverter(e);
      }
    }
  }
  
  @Override
  protected PdfPageEvent getPdfPageEvent() {
    return new ReadingProtokollPdfPageEvent();
  }
  
  /**
   * Lazily loads an embedded TrueType font from the classpath with Identity-H encoding so German
   * umlauts are covered; the one instance is shared by page events and body content. If loading
   * fails the error is logged, null is returned and the next call tries again.
   */
  protected BaseFont getBaseFont() {
    if(baseFont == null) {
      try {
        baseFont = BaseFont.createFont("/de/cydeto/reader/swing/base/resources/fonts/comicbd.ttf", BaseFont.IDENTITY_H, true);
      } catch (Exception _e) {
        Logger.getLogger(ReadingProtokollPDFDocument.class.getName()).log(Level.SEVERE, null, _e);
      }
    }
    return baseFont;
  }

  @Override
  protected void doCreateFileContent(Document _document) throws DocumentException {
    // The configuration bean's forceUpdate runs before any paragraph or table is built, so the
    // table reads the bean only after that call.
    userMonitor.getUserMonitorConfigurationBean().forceUpdate();
    // Any failure while building the body is logged at SEVERE and not rethrown, so whatever was
    // added before the failure stays in the document.
    try {
      _document.add(getParaTitle1(getBaseFont()));
      _document.add(getParaTitle2(getBaseFont()));
      _document.add(getParaMessage(getBaseFont()));
      
      _document.add(getTableStatistics(getBaseFont()));
    } catch (Exception _e) {
      Logger.getLogger(ReadingProtokollPDFDocument.class.getName()).log(Level.SEVERE, null, _e);
    }
  }
  
  protected Paragraph getParaTitle1(BaseFont _fontBase) throws DocumentException {
    String strPara = "Leseprotokoll";
    Font font = new Font(_fontBase, F_FONT_SIZE_TITLE_1);
    return new Paragraph(strPara, font);
  }

  protected Paragraph getParaTitle2(BaseFont _fontBase) throws DocumentException {
    String strFormat = "Liebe%s %s,";
    Font font = new Font(_fontBase, F_FONT_SIZE_TITLE_2, Font.BOLD);
    // The format's first placeholder adds "r" unless the user is FEMALE, giving "Liebe <name>," or
    // "Lieber <name>,".
    String strPara = String.format(strFormat, getUserMonitor().getUserDataConfigurationBean().getSex() == UserDataConfigurationBean.Sex.FEMALE ? "" : "r", getUserMonitor().getUser().getName());
    return new Paragraph(strPara, font);
  }

  protected Paragraph getParaMessage(BaseFont _fontBase) throws DocumentException {
    String strFormat = "heute hast Du %s mit der Cydeto Lese-CD \"%s\" gearbeitet und dabei %d Silben gelesen!\n ";
    Font font = new Font(_fontBase, F_FONT_SIZE_MESSAGE);
    // Placeholders take, in order, the read time formatted by FormatterUtil, the session title in
    // quotes and the syllable count.
    String strPara = String.format(strFormat, 
      FormatterUtil.millisToFormattedTimeLong(getUserMonitor().getCurrentReadingStatistic().getSyllablesReadTimeMillis()),
      getUserMonitor().getCurrentReadingStatistic().getTitle(),
      getUserMonitor().getCurrentReadingStatistic().getSyllablesCount(),
      getUserMonitor().getUser().getName()
    );
    return new Paragraph(strPara, font);
  }

  protected Image getImageLogo() throws BadElementException, IOException {
    Image imageLogo = Image.getInstance(
        ImageUtil.getImage(ReadingProtokollPDFDocument.class.getResource("/de/cydeto/reader/swing/monitoring/resources/CydetoLogo.png")),
        null);
    // Scales with the aspect ratio kept so the logo fits inside a 100 by 100 point box.
    imageLogo.scaleToFit(100.0f, 100.0f);
    return imageLogo;
  }
  
  protected enum CellPosition {
    LEFT, MIDDLE, RIGHT, TOP_LEFT, TOP_MIDDLE, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_MIDDLE, BOTTOM_RIGHT
  }
  
  /**
   * Steps run in order: layout and default cell settings, then the header row, then one row per
   * reading statistic.
   */
  protected PdfPTable getTableStatistics(BaseFont _fontBase) throws DocumentException {
    PdfPTable pdfPTable = newTableStatistics();
    tableAddHeader(pdfPTable, _fontBase);
    tableAddRows(pdfPTable, _fontBase);
    return pdfPTable;
  }
  
  protected PdfPTable newTableStatistics() throws DocumentException {
    // 4 Spalten
    PdfPTable pdfPTable = new PdfPTable(4);
    // Relative column widths: number 6, date 20, and 37 each for the two chart columns, spread
    // over the full text width.
    int[] aiColWidth = new int[] { 6, 20, 37, 37 };
    pdfPTable.setWidths(aiColWidth);
    pdfPTable.setWidthPercentage(100.0f);  

    // These defaults reach only cells the table creates itself; every PdfPCell built here sets the
    // same values again through cellSetDefaultAtrributes.
    pdfPTable.getDefaultCell().setPadding(F_CELLPADDING);
    pdfPTable.getDefaultCell().setBorderWidth(0.0f);  // Kein Rahmen
    pdfPTable.getDefaultCell().setBorderColor(COLOR_BORDER_CELL);

    pdfPTable.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
    pdfPTable.getDefaultCell().setVerticalAlignment(com.lowagie.text.Element.ALIGN_MIDDLE);
    pdfPTable.getDefaultCell().setUseAscender(true);
    pdfPTable.getDefaultCell().setUseDescender(true);
    
    return pdfPTable;
  }
  
  protected void tableAddHeader(PdfPTable _pdfPTable, BaseFont _fontBase) {
    tableAddHeaderCell(_pdfPTable, _fontBase, "", CellPosition.TOP_LEFT);
    tableAddHeaderCell(_pdfPTable, _fontBase, "Datum", CellPosition.TOP_MIDDLE);
    tableAddHeaderCell(_pdfPTable, _fontBase, "Lesezeit", CellPosition.TOP_MIDDLE);
    tableAddHeaderCell(_pdfPTable, _fontBase, "Silben pro Minute", CellPosition.TOP_RIGHT);
    
    // Die Kopfzeile wird auf jeder folgenden Seite erneut ausgegeben 
    _pdfPTable.setHeaderRows(1);
  }

  /**
   * Header cells are bold at the table header size; the first column's header is an empty string.
   */
  protected void tableAddHeaderCell(PdfPTable _pdfPTable, BaseFont _fontBase, String _strText, CellPosition _cellPosition) {
    Font font = new Font(_fontBase, F_FONT_SIZE_TABLE_HEADER, Font.BOLD);
    PdfPCell pdfPCell = new PdfPCell(new Paragraph(_strText, font));
    _pdfPTable.addCell(cellSetDefaultAtrributes(pdfPCell, _cellPosition));
  }
  
  protected void tableAddRows(PdfPTable _pdfPTable, BaseFont _fontBase) {
    Font font = new Font(_fontBase, F_FONT_SIZE_TABLE_CONTENT);
    
    // Uses an abbreviated German weekday, while the page header spells it out in full.
    SimpleDateFormat dateFormat = new SimpleDateFormat("EE, dd.MM.yyyy", Locale.GERMANY);

    UserMonitorConfigurationBean userMonitorConfigurationBean = getUserMonitor().getUserMonitorConfigurationBean();
    int iIndex = 1;
    int iMaxIndex = userMonitorConfigurationBean.getReadingStatisticList().size();
    for(UserMonitorConfigurationBean.ReadingStatistic readingStatistic: userMonitorConfigurationBean.getReadingStatisticList()) {
      // Worked case: with three statistics, iMaxIndex is 3 and only the third pass, where iIndex
      // is still 3 before the increment, is treated as the last row.
      boolean bIsLastRow = iIndex == iMaxIndex;
      try {
        // Spalte 1: Nummer
        PdfPCell pdfPCellNumber = newRowCell(String.valueOf(iIndex++) + ".", bIsLastRow ? CellPosition.BOTTOM_LEFT : CellPosition.LEFT);
        pdfPCellNumber.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);

        // Spalte 2: Datum
        String strDate = dateFormat.format(new Date(readingStatistic.getStartTimeMillis()));
        PdfPCell pdfPCellDate = newRowCell(strDate, bIsLastRow ? CellPosition.BOTTOM_MIDDLE : CellPosition.MIDDLE);

        // Spalte 3: Bargraph Lesezeit
        Image imageReadTime = Image.getInstance(newChartBarImageReadTime(readingStatistic, userMonitorConfigurationBean), null);
        PdfPCell pdfPCellReadTime = newRowCell(imageReadTime, bIsLastRow ? CellPosition.BOTTOM_MIDDLE : CellPosition.MIDDLE);

        // Spalte 4: Bargraph Durchschnittliche Silben pro Sekunde
        Image imageAverage = Image.getInstance(newChartBarImageAverage(readingStatistic, userMonitorConfigurationBean), null);
        PdfPCell pdfPCellAverageTime = newRowCell(imageAverage, bIsLastRow ? CellPosition.BOTTOM_RIGHT : CellPosition.RIGHT);

        // All four cells are added together only after every one was built, so a failing image
        // leaves out the whole row and never half a row.
        _pdfPTable.addCell(pdfPCellNumber);
        _pdfPTable.addCell(pdfPCellDate);
        _pdfPTable.addCell(pdfPCellReadTime);
        _pdfPTable.addCell(pdfPCellAverageTime);
      } catch (Exception _e) {
        // A failed row is logged at INFO and the loop continues with the next statistic.
        logger.log(Level.INFO, null, _e);
      }
    }
  }
  
  protected PdfPCell newRowCell(String _str, CellPosition _cellPosition) {
    // The paragraph has no font argument, so these text cells use iText's default font rather than
    // the embedded one.
    return cellSetDefaultAtrributes(new PdfPCell(new Paragraph(_str)), _cellPosition);
  }
  
  protected PdfPCell newRowCell(Image _image, CellPosition _cellPosition) throws BadElementException {
    // true scales the chart image to fill the cell width.
    return cellSetDefaultAtrributes(new PdfPCell(_image, true), _cellPosition);
  }
  
  protected PdfPCell cellSetDefaultAtrributes(PdfPCell _pdfPCell, CellPosition _cellPosition) {
    _pdfPCell.setBorderWidth(0.0f);  // KEIN Rand der Zeile
    _pdfPCell.setBorderColor(COLOR_BORDER_CELL);
    _pdfPCell.setPadding(F_CELLPADDING);
    _pdfPCell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_MIDDLE);
    _pdfPCell.setUseAscender(true);
    _pdfPCell.setUseDescender(true);
    
    return _pdfPCell;
  }

  /**
   * Wraps one parsed SVG bar template: a frame rectangle whose width is the full bar length, a
   * content rectangle whose width shows the value, and a text element for the label.
   */
  protected static class SVGDomChartBar {
    public final static int I_SCALE_DPI = 1;
    public final static int I_SVG_WIDTH = 1082 * I_SCALE_DPI;
    /**
     * The raster output is 1082 by 76 pixels, since the scale factor is 1.
     */
    public final static int I_SVG_HEIGHT = 76 * I_SCALE_DPI;

    protected org.w3c.dom.Document document;
    protected Element elementFrame;
    protected Element elementContent;
    protected Element elementText;

    float fMaxValue;

    public SVGDomChartBar() {
      init();
    }
    
    public SVGDocument getSVGDocument() {
      return (SVGDocument)document;
    }

    public void setValue(float _fValue, float _fMaxValue) {
      NumberFormat numberFormat = new DecimalFormat("0");
      // The maximum is raised to at least the value and at least zero. Example with a frame width
      // of 1000: value 30 and max 60 give a bar width of 500 and the label "30"; value 80 and max
      // 60 raise the max to 80 and fill the whole frame.
      _fMaxValue = Math.max(_fValue, Math.max(0.0f, _fMaxValue));
      float fValue = _fValue / _fMaxValue * fMaxValue;
      elementContent.setAttribute("width", String.valueOf(fValue));
      elementText.setTextContent(numberFormat.format(_fValue));
    }

    public void setValue(long _lValueTimeMillis, long _lMaxValueTimeMillis) {
      _lMaxValueTimeMillis = Math.max(_lValueTimeMillis, Math.max(0L, _lMaxValueTimeMillis));
      // Same scaling for durations: a value of 90000 ms against a maximum of 180000 ms on a
      // 1000-wide frame gives width 500; the cast drops the fraction.
      long lValue = (long)(_lValueTimeMillis * fMaxValue / _lMaxValueTimeMillis);
      elementContent.setAttribute("width", String.valueOf(lValue));
      elementText.setTextContent(FormatterUtil.millisToFormattedTimeShort(_lValueTimeMillis));
    }

    public void init() {
      try {
        String strParser = XMLResourceDescriptor.getXMLParserClassName();
        SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(strParser);
        // The template is parsed from a classpath resource via its URI; it must contain elements
        // with the ids rectFrame, rectContent and textValue.
        document = f.createDocument(ReadingProtokollPDFDocument.class.getResource("/de/cydeto/reader/swing/monitoring/resources/ChartTemplate.svg").toURI().toString());
        elementFrame = document.getElementById("rectFrame");
        elementContent = document.getElementById("rectContent");
        elementText = document.getElementById("textValue");
        
        // The frame's width attribute sets the full bar length that setValue scales against.
        fMaxValue = Float.parseFloat(elementFrame.getAttribute("width"));
      } catch (Exception _e) {
        // On failure the error is logged and the element fields stay null.
        logger.log(Level.SEVERE, null, _e);
      }
    }

    public BufferedImage getBufferedImage() {
      // Rasterises the current DOM state, so the image reflects whichever setValue call ran last.
      SVGToImageConverter svgToImageConverter = new SVGToImageConverter(getSVGDocument());
      return svgToImageConverter.getImage(I_SVG_WIDTH, I_SVG_HEIGHT);
    }
  }

  /**
   * Created in a field initializer, so the template is parsed whenever this document object is
   * constructed, including through the no-argument constructor.
   */
  protected SVGDomChartBar svgDomChartBar = new SVGDomChartBar();

  protected java.awt.Image newChartBarImageReadTime(UserMonitorConfigurationBean.ReadingStatistic _readingStatistic, UserMonitorConfigurationBean _userMonitorConfigurationBean) {
    // Bar length compares this session's syllable reading time with the largest reading time the
    // bean reports.
    svgDomChartBar.setValue(_readingStatistic.getSyllablesReadTimeMillis(), _userMonitorConfigurationBean.getMaxSyllablesReadTimeMillis());
    return svgDomChartBar.getBufferedImage();
  }
  
  protected java.awt.Image newChartBarImageAverage(UserMonitorConfigurationBean.ReadingStatistic _readingStatistic, UserMonitorConfigurationBean _userMonitorConfigurationBean) {
    // Bar length compares this session's average syllables per second with the bean's maximum; the
    // label is the value rounded to a whole number.
    svgDomChartBar.setValue(_readingStatistic.getSyllablesAveragePerSecond(), _userMonitorConfigurationBean.getMaxSyllablesAveragePerSecond());
    return svgDomChartBar.getBufferedImage();
  }
}
