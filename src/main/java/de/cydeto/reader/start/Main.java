/*
 * Launcher that appends a fixed unit ID to the command-line arguments, registers an application
 * context file once, sets three registry properties and then calls, by reflection, a start method
 * named in a resource file.
 */
package de.cydeto.reader.start;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.util.ReflectionUtil;
import de.cydeto.util.ResourceLoader;

import java.util.Arrays;

public class Main {

    protected static boolean bIsRegistered = false;

    protected static String STR_UNIT_ID = "unit-plugin-pfannekuchen";

    public static void main(String[] args) {
        // Grows the array by one slot for the unit ID; e.g. {"-x"} becomes {"-x",
        // "unit-plugin-pfannekuchen"}, and null becomes a one-element array holding only the ID.
        args = ((args == null) ? new String[1] : Arrays.copyOf(args, args.length + 1));
        args[args.length - 1] = STR_UNIT_ID;

        // The target class name, method name and context file name all come from resources loaded
        // for this class.
        ResourceLoader readerResource = ResourceLoader.getInstance(Main.class);
        String strApplicationClass = readerResource.getString("start.class");
        String strApplicationMainMethode = readerResource.getString("start.methode");
        String strApplicationSpecialContextFile = readerResource.getString("special.application.context.file");
        if (bIsRegistered == false) {
            ApplicationContextFactory.getInstance().registerApplicationContext(strApplicationSpecialContextFile);
            bIsRegistered = true;
        }

        // Set before the reflective call so the started application can read them.
        Registry.getInstance().setProperty("application.user.multi", "true");
        Registry.getInstance().setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
        Registry.getInstance().setProperty("application.check-for-disc", "false");

        ReflectionUtil.invokeStaticMethode(strApplicationClass, strApplicationMainMethode, args);
    }
}
