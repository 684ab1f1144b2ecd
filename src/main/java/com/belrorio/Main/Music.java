/*
 * Lists three music constants with no fields or behavior.
 */
package com.belrorio.Main;

public enum Music {
	MENU,
	TASO1,
	TASO2
}
