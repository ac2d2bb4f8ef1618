/*
 * Contract for printing a user's reading statistics, either as a preview or to a set file, with
 * callbacks when printing starts and ends.
 */
package de.cydeto.reader.api.monitoring;

import java.io.File;

public interface PrintStatistics {

	public interface PrintInformation {

		public void startPrinting();
		public void endPrinting(Exception _exceptionOrNull);
	}

	public void setFile(File _file);

	public void setFile(String _strFileName);

	public void print(UserMonitor _userMonitor, boolean _bPreview, PrintInformation _printInformation, boolean _bForceAlthoughNot30Minutes);
}
