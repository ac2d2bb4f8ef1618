package de.cydeto.sound.gui;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class FileListTable extends JTable
	{
	public static final int INDEX_FILE_NAME = 0;
	public static final int INDEX_FILE_PATH = 1;
	
	protected class FileListTableModel extends DefaultTableModel
		{
		public FileListTableModel (Object[] _columnNames, int _iRowCount)
			{
			super (_columnNames, _iRowCount);
			}

		public boolean isCellEditable (int _iRow, int _iColumn)
			{
			return false;
			}

		} // class FileListTable.FileListTableModel

	public static final String[] TABLE_HEADERS =
		{
		"File",
		"Path"
		};

	protected FileListTableModel tableModel = new FileListTableModel (TABLE_HEADERS, 0);

	public FileListTable ()
		{
		super ();

		setModel (tableModel);

		// resize the last column to fit the scroll panel
		setAutoResizeMode (JTable.AUTO_RESIZE_LAST_COLUMN);
		
		// select only rows, no columns, no cells, but allow multiple selection
		setCellSelectionEnabled (false);
		setColumnSelectionAllowed (false);
		setRowSelectionAllowed (true);
		} // constructor


	public void addFile (File _file)
		{
		// remove preferred size because the scroll panel sets it automatically
		if (getPreferredSize () != null)
			setPreferredSize (null);

		// create the new row
		String[] astrNewRow = new String[TABLE_HEADERS.length];
		
		// fill in the file name in the first column and the parent path in the second
		astrNewRow[INDEX_FILE_NAME] = _file.getName ();
		// Assumes every file has a parent directory; a bare relative name would make getParentFile
		// return null.
		astrNewRow[INDEX_FILE_PATH] = _file.getParentFile ().getAbsolutePath ();

		// add new row to the table model which automatically adds the file to the table
		tableModel.addRow (astrNewRow);
		} // addFile


	/**
	 * remove all files by removing each row
	 */
	public void removeAllFiles ()
		{
		// remove all rows
		while (tableModel.getRowCount () > 0)
			tableModel.removeRow (0);

		// set preferred size again for automatical scroll bars
		if (getParent () != null)
			setPreferredSize (new Dimension (Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2));
		} // method


	/**
	 * If row(s) are selected, the selection is returned as a String.
	 *
	 * @param _iColumn the column of the requested String 
	 */
	public String getSelectedValue (int _iColumn)
		{
		// With no row selected getSelectedRow returns -1, which the model rejects.
		return (String)tableModel.getValueAt (getSelectedRow (), _iColumn);
		} // getSelectedValue


	} // class
