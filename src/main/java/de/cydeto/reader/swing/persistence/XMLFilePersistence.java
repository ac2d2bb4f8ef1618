/*
 * Maps a class, an optional ID and a path prefix to a file through
 * PersistenceApplicationPreferences.getConfigFile, then reads it with XMLDecoder or writes it with
 * XMLEncoder. Loading falls back to a fresh instance from the class's no-argument constructor when
 * the file is missing or cannot be read. Failures are logged rather than thrown.
 */
package de.cydeto.reader.swing.persistence;

import de.cydeto.io.FileTools;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads and writes JavaBeans instances from and to XML files below a folder denoted by a class name.
 */
public class XMLFilePersistence {
	private static Logger logger = Logger.getLogger(XMLFilePersistence.class.getName());

	public XMLFilePersistence() {
		super();
	}

	/**
	 * Removes all instances below the given folder.
	 */
	public void removeInstances(String _strBeanClassifier) {
		// A null or blank classifier becomes ".sysPrefs", anything else ".userPrefs/<classifier>",
		// so a null argument deletes the ".sysPrefs" folder below the config home.
		File fileConfigDir = PersistenceApplicationPreferences.getConfigFileDir(_strBeanClassifier);
		if (fileConfigDir.exists()) {
			FileTools.delete(fileConfigDir);
		}
	}

	public <A> A loadInstance(Class<A> _classA) {
		return loadInstance(_classA, null, null);
	}

	public <A> A loadInstance(Class<A> _classA, String _strPathPrefix) {
		return loadInstance(_classA, null, _strPathPrefix);
	}

	public <A> A loadInstance(Class<A> _classA, String _strID, String _strPathPrefix) {
		File fileConfig = null;
		try {
			// For class a.B, ID "x" and prefix "p" this gives "<home>/.userPrefs/p/a/B/x.xml" on a
			// system using '/' as separator; with no ID and no prefix it gives
			// "<home>/.sysPrefs/a/B.xml".
			fileConfig = PersistenceApplicationPreferences.getConfigFile(_classA, _strID, _strPathPrefix);

			if (fileConfig.exists()) {
				XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(fileConfig)));
				try {
					return (A) decoder.readObject();
				}
				finally {
					decoder.close();
				}
			}
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Reading _classA[" + (_classA != null? _classA.getName() : "null") + "] from file[" + fileConfig + "] failed; _strID[" + _strID + "] _strPathPrefix [" + _strPathPrefix + "]", e);
		}

		// Reached when the file does not exist or decoding failed; if the class has no accessible
		// no-argument constructor, null is returned.
		try {
			return _classA.newInstance();
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Instantiation of default object failed", e);
		}

		return null;
	}

	public void writeInstance(Object _obj) {
		writeInstance(_obj, null, null);
	}

	public void writeInstance(Object _obj, String _strPathPrefix) {
		writeInstance(_obj, null, _strPathPrefix);
	}

	public void writeInstance(Object _obj, String _strID, String _strPathPrefix) {
		File fileConfig = null;
		try {
			fileConfig = PersistenceApplicationPreferences.getConfigFile(_obj.getClass(), _strID, _strPathPrefix);
			// FileOutputStream fails when the parent folder is absent, so the folders are created
			// first.
			if (!fileConfig.exists()) {
				fileConfig.getParentFile().mkdirs();
			}
			XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(fileConfig)));
			try {
				encoder.writeObject(_obj);
			}
			finally {
				encoder.close();
			}
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Writing object[" + _obj + "] to file[" + fileConfig + "] failed; _strID[" + _strID + "] _strPathPrefix [" + _strPathPrefix + "]", e);
		}
	}

}
