/*
 * Declares an empty class with no members or superclass.
 */
package de.cydeto.sound.stethoscope;

public class BasicLittmannFormatConversionProvider
//=======================================================================================
{
}
