/*
 * Checks ComparablePatternInputVerifier on text fields for integers and doubles: the text must
 * parse and lie within the bounds, so out-of-range, malformed or empty text is rejected.
 */
package de.cydeto.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.NumberFormat;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The range check on top of the pattern check, with the bounds the timings panel uses.
 */
public class ComparablePatternInputVerifierTest
{
	@Test
	public void valuesOutsideTheRangeOrPatternAreRejected()
	{
		ComparablePatternInputVerifier<Integer> verifierInteger = ComparablePatternInputVerifier.getIntegerInstance(0, 0);
		// The upper bound is set after construction; 99 being accepted shows that the maximum is
		// inclusive.
		verifierInteger.setMaximalValue(99);
		assertTrue(verifierInteger.verify(new JTextField("99")));
		assertFalse(verifierInteger.verify(new JTextField("100")));
		assertFalse(verifierInteger.verify(new JTextField("-1")));
		assertFalse(verifierInteger.verify(new JTextField("1x")));

		ComparablePatternInputVerifier<Double> verifierDouble = ComparablePatternInputVerifier.getDoubleInstance(1d, 10d);
		// Decimals are formatted with the default locale's number format, so the fields hold that
		// locale's decimal separator rather than a fixed point.
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		assertTrue(verifierDouble.verify(new JTextField("2")));
		assertTrue(verifierDouble.verify(new JTextField(numberFormat.format(1.5))));
		assertFalse(verifierDouble.verify(new JTextField(numberFormat.format(10.5))));
		assertFalse(verifierDouble.verify(new JTextField("")));
	}
}
