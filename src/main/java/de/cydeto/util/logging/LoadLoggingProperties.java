/*
 * Loads java.util.logging settings once, when this class is initialized, by trying five locations
 * in a fixed order: logging.properties, then config/logging.properties in the working directory,
 * then the same two names at the classpath root, then logging.properties next to this class. Each
 * step runs only while no stream has been found yet, so the first location that opens wins. Its
 * stream is handed to the global LogManager and then closed.
 */
package de.cydeto.util.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Loads the "logging.properties".<br>
 */
public class LoadLoggingProperties
{

   static
   {
      // The FINE checks on this logger still see the logging setup in place before the new
      // configuration is read.
      Logger logger=Logger.getLogger(LoadLoggingProperties.class.getName());
      InputStream istreamLoggingProperties=null;
      String strResourceURLForDebbug="";

      /*
       * read property-file from filesystem (1)
       */
      try
      {
         // A missing file throws here and is ignored, leaving the stream null so the next location
         // is tried.
         istreamLoggingProperties=new FileInputStream(new File("logging.properties"));
         // The label is only built when FINE is enabled, because only the FINE messages below use
         // it; otherwise it stays empty.
         if (logger.isLoggable(Level.FINE))
         {
            strResourceURLForDebbug="file://./logging.properties";
         } // if
      } // try
      catch (Exception _eIgnore)
      {}

      /*
       * read property-file from filesystem (2)
       */
      if (istreamLoggingProperties==null)
      {
         try
         {
            istreamLoggingProperties=new FileInputStream(new File("config/logging.properties"));
            if (logger.isLoggable(Level.FINE))
            {
               strResourceURLForDebbug="file://./config/logging.properties";
            } // if
         } // try
         catch (Exception _eIgnore)
         {}
      } // if

      /*
       * read property-file from resoure (jar) (3)
       */
      if (istreamLoggingProperties==null)
      {
         try
         {
            // A missing resource yields null rather than an exception, which lets the chain
            // continue.
            istreamLoggingProperties=LoadLoggingProperties.class.getResourceAsStream("/logging.properties");
            if (logger.isLoggable(Level.FINE))
            {
               strResourceURLForDebbug="jar:/logging.properties";
            } // if
         } // try
         catch (Exception _eIgnore)
         {}
      } // if

      /*
       * read property-file from resoure (jar) (4)
       */
      if (istreamLoggingProperties==null)
      {
         try
         {
            istreamLoggingProperties=LoadLoggingProperties.class.getResourceAsStream("/config/logging.properties");
            if (logger.isLoggable(Level.FINE))
            {
               strResourceURLForDebbug="jar:/config/logging.properties";
            } // if
         } // try
         catch (Exception _eIgnore)
         {}
      } // if

      /*
       * read property-file from resoure (jar) (5)
       */
      if (istreamLoggingProperties==null)
      {
         try
         {
            // Without a leading slash the name resolves inside this class's package directory.
            istreamLoggingProperties=LoadLoggingProperties.class.getResourceAsStream("logging.properties");
            if (logger.isLoggable(Level.FINE))
            {
               strResourceURLForDebbug="jar:/" + LoadLoggingProperties.class.getName()+ "logging.properties";
            } // if
         } // try
         catch (Exception _eIgnore)
         {}
      } // if

      try
      {
         try
         {
            // If no location matched, the stream is still null here and whatever readConfiguration
            // throws is only logged at FINE.
            if (logger.isLoggable(Level.FINE))
            {
               logger.fine("read logger-configuaration from resoure [" + strResourceURLForDebbug + "]");
            } // if

            LogManager.getLogManager().readConfiguration(istreamLoggingProperties);
         } // try
         catch (Exception _e)
         {
            if (logger.isLoggable(Level.FINE))
            {
               logger.log(Level.FINE, "can not read logger-configuaration from resoure [" + strResourceURLForDebbug + "] failed", _e);
            } // if
         } // catch
      } // try
      finally
      {
         // The null check covers the case where all five lookups failed.
         try { if (istreamLoggingProperties!=null) istreamLoggingProperties.close(); } catch (Exception _eIgnore) {}
      } // finally
   } // static

} // class LoadLoggingProperties
