/*
 * Hex colour strings for the title background, element backgrounds and element text.
 */
package com.zendenix.picross;

public class MyColors {
	
	// GREY : 272727

    public static final String TITLE_BG = "#525050";
    public static final String ELEMENTS_BG = "#272727";
    public static final String ELEMENTS_FONTS = "#aeaeae";
}
