package de.cydeto.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Getopt-style parser of command line tokens.
 * <br>
 * After {@link #parseArgumentTokens(String[], char[])} the options are read one by one with
 * {@link #getArguments()} and the free (unspecified) arguments with
 * {@link #getUnspecifiedParameter()} or {@link #getUnspecifiedParameterArrayFile()}.
 * Options may be grouped ("-vc"); the parameter of an option may follow directly ("-d/tmp")
 * or as the next token ("-d /tmp").
 */
public class Arguments
{
    /** Returned by {@link #getArguments()} for an unknown or malformed token. */
    public static final int INVALID_ARGUMENT = -1;

    /** Returned by {@link #getArguments()} when no option is left. */
    public static final int NO_MORE_ARGUMENTS = -2;

    protected String[]      astrUsage = new String[0];

    protected List<Integer> listOption = new ArrayList<>();

    protected List<String>  listOptionParameter = new ArrayList<>();

    protected List<String>  listUnspecifiedParameter = new ArrayList<>();

    protected int           iOptionIndex = 0;

    protected int           iUnspecifiedParameterIndex = 0;

    protected String        strOptionParameter = null;


    public void setUsage( String[] _astrUsage )
    {
        astrUsage = _astrUsage;
    }


    public void printUsage()
    {
        for ( String strLine : astrUsage )
            System.out.println( strLine );
    }


    /**
     * Splits the tokens into options, their parameters and free arguments.
     * @param _args the command line tokens
     * @param _acOptionsWithParameter the option letters that take a parameter
     */
    public void parseArgumentTokens( String[] _args, char[] _acOptionsWithParameter )
    {
        // The letters become a String so that indexOf can test membership.
        String strOptionsWithParameter = new String( _acOptionsWithParameter );

        for ( int iToken = 0; iToken < _args.length; iToken++ )
        {
            String strToken = _args[ iToken ];

            // Tokens without a leading "-" are free arguments wherever they stand, even between
            // options. Null tokens are dropped.
            if ( ( strToken == null ) || ! strToken.startsWith( "-" ) )
            {
                if ( strToken != null )
                    listUnspecifiedParameter.add( strToken );

                continue;
            }

            // A lone "-" is malformed. "--x" is not special and gives the options '-' and 'x'.
            if ( strToken.length() == 1 )
            {
                addOption( INVALID_ARGUMENT, null );

                continue;
            }

            // Every character after the dash is its own option, so "-vc" gives 'v' and then 'c'.
            for ( int iChar = 1; iChar < strToken.length(); iChar++ )
            {
                char cOption = strToken.charAt( iChar );

                // A letter that takes no parameter is recorded as it is, whether known or not. The
                // caller decides what to do with it.
                if ( strOptionsWithParameter.indexOf( cOption ) < 0 )
                {
                    addOption( cOption, null );
                }
                else if ( iChar + 1 < strToken.length() )
                {
                    // The rest of the token is the parameter and ends the token: "-vd/tmp" gives
                    // 'v', then 'd' with "/tmp".
                    addOption( cOption, strToken.substring( iChar + 1 ) );

                    break;
                }
                else if ( iToken + 1 < _args.length )
                {
                    // The next token is taken even if it starts with "-": "-d -v" gives 'd' with
                    // "-v". The increment keeps the outer loop from reading that token again.
                    addOption( cOption, _args[ ++iToken ] );
                }
                else
                {
                    // An option that takes a parameter but is the last token gets INVALID_ARGUMENT
                    // instead.
                    addOption( INVALID_ARGUMENT, null );
                }
            }
        }
    }


    /**
     * The two lists run in parallel: index i of the parameters belongs to index i of the options.
     */
    protected void addOption( int _iOption, String _strParameter )
    {
        // The char is stored widened to an int (0 to 65535), so it never equals the negative
        // INVALID_ARGUMENT or NO_MORE_ARGUMENTS.
        listOption.add( _iOption );
        listOptionParameter.add( _strParameter );
    }


    /**
     * @return the next option letter, {@link #INVALID_ARGUMENT} for an unknown or malformed token,
     *         {@link #NO_MORE_ARGUMENTS} when none is left
     */
    public int getArguments()
    {
        // Each option is returned once and the index is never reset. Parsing again appends to the
        // lists already read.
        if ( iOptionIndex >= listOption.size() )
        {
            // Cleared so that getOptionParameter returns null once the options are used up.
            strOptionParameter = null;

            return NO_MORE_ARGUMENTS;
        }

        strOptionParameter = listOptionParameter.get( iOptionIndex );

        return listOption.get( iOptionIndex++ );
    }


    /**
     * @return the parameter of the option last returned by {@link #getArguments()}
     */
    public String getOptionParameter()
    {
        return strOptionParameter;
    }


    /**
     * @return the next free argument or null when none is left
     */
    public String getUnspecifiedParameter()
    {
        if ( iUnspecifiedParameterIndex >= listUnspecifiedParameter.size() )
            return null;

        // This index is separate from the options index. getUnspecifiedParameterArrayFile ignores
        // it.
        return listUnspecifiedParameter.get( iUnspecifiedParameterIndex++ );
    }


    /**
     * @return all free arguments as files
     */
    public File[] getUnspecifiedParameterArrayFile()
    {
        // Always returns every free argument, including those already taken by
        // getUnspecifiedParameter.
        File[] afile = new File[ listUnspecifiedParameter.size() ];

        for ( int i = 0; i < afile.length; i++ )
            afile[ i ] = new File( listUnspecifiedParameter.get( i ) );

        return afile;
    }
}
