package org.zalmerel.runtime;

/**
 * Java system properties that switch runtime behaviour on. Each constant carries the name of its
 * property, and a switch is enabled when that property is set to "true" in any case.
 */
public enum SystemProperty {

	/**
	 * Turns on the extra printing of tests, such as the hop matrix of the hop count tests.
	 */
	LOG_TESTS( "log.tests" );

	private final String _key;

	private SystemProperty( String aKey ) {
		_key = aKey;
	}

	/**
	 * Tells whether this switch is on.
	 * 
	 * @return True when the system property is set to "true" in any case, false when it is unset
	 *         or set to anything else.
	 */
	public boolean isEnabled() {
		return Boolean.parseBoolean( System.getProperty( _key ) );
	}
}
