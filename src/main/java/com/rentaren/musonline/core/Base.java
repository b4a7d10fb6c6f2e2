/*
 * Abstract root type whose only constructor is protected and takes no arguments, so it can only be
 * created through a subclass.
 */
package com.rentaren.musonline.core;

public abstract class Base {
	
	protected Base () {
		
	}
	
}
