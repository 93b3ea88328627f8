/*
 * Serves as the entry point the AIR runtime loads for the extension; each createContext call
 * returns a new VividgameContext, and the other hooks do nothing.
 */
package com.fenvevo.vividg;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VividgameExtension implements FREExtension {
	@Override
	public FREContext createContext(String extId) {
		return new VividgameContext();
	}
	
	@Override
	public void initialize() {
		
	}
	
	@Override
	public void dispose() {
		
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
