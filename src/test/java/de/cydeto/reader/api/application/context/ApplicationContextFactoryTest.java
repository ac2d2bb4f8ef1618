package de.cydeto.reader.api.application.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The context of all registered files: the file registered first wins on a bean id, and a file
 * registered after the context was built is taken in by building again.
 */
public class ApplicationContextFactoryTest
{
    static final String STR_DIR = "de/cydeto/reader/api/application/context/";

    @Test
    public void firstRegisteredFileWinsAndALaterFileRebuildsTheContext()
    {
        ApplicationContextFactory applicationContextFactory = new ApplicationContextFactory();
        applicationContextFactory.registerApplicationContext( STR_DIR + "FirstContext.xml" );
        // A null registration is tolerated; the context still builds from the first file.
        applicationContextFactory.registerApplicationContext( null );
        ApplicationContext applicationContext = applicationContextFactory.getApplicationContext();
        assertEquals( "first", applicationContext.getBean( "name" ) );
        // With no new registration, the built context is reused.
        assertSame( applicationContext, applicationContextFactory.getApplicationContext() );

        applicationContextFactory.registerApplicationContext( STR_DIR + "SecondContext.xml" );

        ApplicationContext applicationContextRebuilt = applicationContextFactory.getApplicationContext();
        // Registering another file drops the built context, so the next call builds a new one.
        assertNotSame( applicationContext, applicationContextRebuilt );
        // "name" is defined in both files, and the first registered file keeps its value.
        assertEquals( "first", applicationContextRebuilt.getBean( String.class, "name" ) );
        // A bean defined only in the later file becomes visible after the rebuild.
        assertEquals( "from the second file", applicationContextRebuilt.getBean( String.class, "onlySecond" ) );
    }
}
