package de.cydeto.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.text.MessageFormat;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Example (see "logging.properties"):
 * <pre>
 *
 * # define own formatter
 * java.util.logging.ConsoleHandler.formatter=de.cydeto.util.logging.ConfigurableFormatter
 * </pre>
 */
public class ConfigurableFormatter
      extends Formatter
{
   /**
    * Captured once when the class is initialised, so every record's elapsed time is measured from
    * class load, not from formatter creation.
    */
   protected static final long lStartTimeMillis = System.currentTimeMillis();

   /**
    * Static and shared by all instances; a change only affects formatters whose MessageFormat has
    * not yet been built in format.
    */
   protected static String strFormat = "{0,number,0.000}"; // This will give you the time stamp down to milliseconds: i.e. output secs like '1.003'
   protected MessageFormat messageFormat = null;
   /**
    * Reused on every call; this is only sound because format is synchronized.
    */
   protected Object[] aobjFormatArgs = new Object[1];

   /**
    * The System line separator to be inserted in the output
    */
   private String strLineSeparator = System.getProperty("line.separator");

   /**
    * Format a LogRecord and return the resulting String. The <code>format</code> for this implementation
    * creates a String from the LogRecord giving the level, the seconds since loading, the thread id,
    * the source class (or logger) name, the method name, the message, and any stack trace
    * which may have occurred.<br>
    * Example:
    * <pre>
    * FINEST: 2.174 sec [16] de.cydeto.LoggingTest main *** this is a test with an Exception
    * java.lang.RuntimeException: this is a error message
    *      at de.cydeto.LoggingTest.main(LoggingTest.java:24)
    * </pre>
    * @param _record The LogRecord data to be formatted.
    *
    */
   public synchronized String format(LogRecord _record)
   {
      // Built lazily on first use, so strFormat changes made before the first record still take
      // effect.
      if (this.messageFormat==null)
      {
         this.messageFormat=new MessageFormat(strFormat);
      } // if

      long lMillis=_record.getMillis();
      // Records carrying a time before class load give a negative value here.
      long lMillisSinceLoading = lMillis - this.lStartTimeMillis;

      /* The seconds since loading are the only format argument */
      this.aobjFormatArgs[0] = new Double(lMillisSinceLoading / 1000.0);

      StringBuffer strbufFormat = new StringBuffer();

      /* Execute <code>aobjFormatArgs</code> against the predefined format */
      this.messageFormat.format(aobjFormatArgs, strbufFormat, null);

      /* Final buffer to fill in */
      StringBuffer strbuf = new StringBuffer();

      /* Append the Level of the LogRecord */
      strbuf.append(_record.getLevel().getName());
      strbuf.append(": ");

      /* Append the formatted MillisSinceLoading */
      strbuf.append(strbufFormat).append(" sec ").append("[").append(_record.getThreadID()).append("] ");

      /* Append the source class name of the LogRecord if it is set,
       * otherwise the logger name */
      if (_record.getSourceClassName() != null)
      {
         strbuf.append(_record.getSourceClassName());
      } // if
      else
      {
         strbuf.append(_record.getLoggerName());
      } // else

      /* Append the method name of the LogRecord if it is set */
      if (_record.getSourceMethodName() != null)
      {
         strbuf.append(" ").append(_record.getSourceMethodName());
      } // if

      strbuf.append(" *** ");

      /* Append the formatted message of the LogRecord */
      String strMessage=this.formatMessage(_record);

      strbuf.append(strMessage);

      // Appended before any stack trace, so the trace starts on its own line and each record ends
      // with the platform separator.
      strbuf.append(strLineSeparator);

      /* Append any Throwable which may have occurred in this LogRecord */
      if (_record.getThrown() != null)
      {
         // A failure while rendering the trace drops only the trace; the header and message are
         // still returned.
         try
         {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            _record.getThrown().printStackTrace(printWriter);
            // Closing flushes the PrintWriter so the StringWriter holds the full trace before it
            // is read.
            printWriter.close();

            /* Append the StringWriters contents to the log string to be output */
            strbuf.append(stringWriter.toString());
         } // try
         catch (Exception _e)
         {
            /* It was worth a shot! Just ignore. */
         } // catch
      } // if

      return strbuf.toString();
   }
} // class ConfigurableFormatter
