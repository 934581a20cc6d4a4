package org.zalmerel.runtime;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Checks that a switch is on when its system property is "true" and off when the property is
 * cleared, leaving the property as it was found.
 */
public class SystemPropertyTest {

	@Test
	public void testIsEnabled() {
		final String theFormer = System.getProperty( "log.tests" );
		try {
			System.setProperty( "log.tests", "true" );
			assertTrue( SystemProperty.LOG_TESTS.isEnabled() );
			System.clearProperty( "log.tests" );
			assertFalse( SystemProperty.LOG_TESTS.isEnabled() );
		}
		finally {
			if ( theFormer != null ) {
				System.setProperty( "log.tests", theFormer );
			}
			else {
				System.clearProperty( "log.tests" );
			}
		}
	}
}
