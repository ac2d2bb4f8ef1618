/*
 * Carries the settings of one audio-tool run, which CommandLineParser fills from the command line.
 * Defaults are console type, INFO verbosity, play mode, replacing extensions, no output directory,
 * no files and batch mode off.
 */
package de.cydeto.sound.audioTool;

import java.io.File;
import java.util.logging.Level;

public class AudioToolParameter 
{

    public final static int APPLICATIONTYPE_CONSOLE     = 0;
    public final static int APPLICATIONTYPE_GUI         = 1;

    public final static int PLAY_MODE           = 0;
    public final static int CONVERT_MODE        = 1;
    
    protected int iApplicationType = APPLICATIONTYPE_CONSOLE;
    /**
     * A java.util.logging level value, so INFO is 800 and a lower number means more output, e.g.
     * FINE is 500.
     */
    protected int iVerboseLevel = Level.INFO.intValue();
    protected int iMode = PLAY_MODE;

    protected boolean bReplaceExtension = true;
    protected File  fileOutDir = null;
    
    protected File[]        afileList = null;
    
    protected boolean   bBatchMode = false;
    
    
    public AudioToolParameter()
    {
    }

    
    public AudioToolParameter( int _iApplicationType )
    {
        iApplicationType = _iApplicationType;
    }

    
    /**
     * The verbose level is stored as given, without the negative clamp of setVerboseLevel; the
     * directory string goes through setOutDir(String), so null yields no directory.
     */
    public AudioToolParameter(
        int _iApplicationType, int _iVerboseLevel, int _iMode, boolean _bReplaceExtension,
        String _strOutDir, File[] _afileList, boolean _bBatchMode
    )
    {
        iApplicationType = _iApplicationType;
        iVerboseLevel = _iVerboseLevel;
        iMode = _iMode;
        bReplaceExtension = _bReplaceExtension;
        setOutDir( _strOutDir );
        afileList = _afileList;
        bBatchMode = _bBatchMode;
    }
    

    public void setApplicationType( int _iVal )
    {
        iApplicationType = _iVal;
    }
    
    
    public int getApplicationType()
    {
        return iApplicationType;
    }
    
    
    public void setVerboseLevel( int _iVal )
    {
        // Negative values become 0, e.g. -5 gives 0; there is no upper bound, so Level.OFF's
        // Integer.MAX_VALUE is accepted.
        if ( _iVal < 0 )
            _iVal = 0;
        
        iVerboseLevel = _iVal;
    }
    
    
    public int getVerboseLevel()
    {
        return iVerboseLevel;
    }
    
    
    public void setMode( int _iVal )
    {
        iMode = _iVal;
    }
    
    
    public int getMode()
    {
        return iMode;
    }
    
    
    public void setReplaceExtension( boolean _bVal )
    {
        bReplaceExtension = _bVal;
    }
    
    
    public boolean isReplaceExtension()
    {
        return bReplaceExtension;
    }
    
    
    public void setOutDir( File _fileDir )
    {
        fileOutDir = _fileDir;
    }
    
    
    public void setOutDir( String _strDir )
    {
        // A null string clears the directory instead of building a File from it.
        if ( _strDir == null )
            fileOutDir = null;
        else 
            fileOutDir = new File( _strDir );
    }
    
    
    public File getOutDir()
    {
        return fileOutDir;
    }
    
    
    public void     setFileList( File[] _afileList )
    {
        afileList = _afileList;
    }
    
    
    public File[] getFileList()
    {
        return afileList;
    }
    
    
    public void setBatchMode( boolean _bVal )
    {
        bBatchMode = _bVal;
    }
    
    
    public boolean isBatchMode()
    {
        return bBatchMode;
    }
    
    
    /**
     * Restores every default except the application type, which keeps its current value.
     */
    public void setDefault()
    {
        iVerboseLevel = Level.INFO.intValue();
        iMode = PLAY_MODE;

        bReplaceExtension = true;

        fileOutDir = null;

        afileList = null;
        
        bBatchMode = false;
    }
    
}
