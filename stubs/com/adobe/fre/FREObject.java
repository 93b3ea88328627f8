// Stand-in for the AIR runtime's FREObject: a value passed between the game and the extension.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (!(value instanceof Integer)) {
			throw new FRETypeMismatchException("not an int: " + value);
		}
		return (Integer) value;
	}
}
