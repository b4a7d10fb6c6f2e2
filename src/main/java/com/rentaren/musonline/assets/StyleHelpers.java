package com.rentaren.musonline.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Helper methods for creating styles and formatting
 */
public class StyleHelpers {

	/**
	 * Formats float with a dot separator and at most two decimals, padding short results
	 * @param number in float form to be formatted
	 * @return the formatted number
	 */
	public static String formatFloat(final float number){
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		DecimalFormat df = new DecimalFormat("#.##", symbols);
		String formatted = df.format(number);
		// Pads to two decimals by result length: 5f formats as "5" and becomes "5.00", and 2.5f
		// formats as "2.5" and becomes "2.50". Other lengths are returned as formatted.
		switch (formatted.length()) {
		case 1:
			formatted = formatted.concat(".00");
			break;
		case 3:
			formatted = formatted.concat("0");
			break;
		case 4:
			formatted = formatted.concat("");
		}
		return formatted;
	}

	/**
	 * Uses one split width for all four edges. Corners of that size keep their pixels and only the
	 * middle stretches.
	 */
	public static NinePatchDrawable createNinePatchDrawable(TextureAtlas.AtlasRegion region, int width) {
		NinePatch ninePatch = new NinePatch(region, width, width, width, width);
		return new NinePatchDrawable(ninePatch);
	}

}
