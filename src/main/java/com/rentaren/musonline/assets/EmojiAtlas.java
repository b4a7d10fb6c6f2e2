/*
 * Turns a texture atlas whose region names are hexadecimal code points into extra BitmapFont
 * glyphs. load or loadWithFilter must run first, because it fills the page list and the code-point
 * map that applyToFont and replaceEmojis read. applyToFont adds a glyph at char 0xB000 plus each
 * region's index. replaceEmojis writes that same char for each mapped code point, so converted
 * text draws the images through the font.
 */
package com.rentaren.musonline.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StringBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class for adding emoji images and putting them into BitmapFont glyphs instead. See EmojiRegion for how the
 * emoji images are mapped.
 *
 */
public class EmojiAtlas {
	
	public TextureAtlas atlas;
	public ArrayList<Texture> textures;
	public HashMap<Integer, EmojiRegion> regionsByCodePoint;
	
	/**
	 * Apply all of the emoji images as glyphs in the provided font.
	 *
	 * @param bitmapFont
	 */
	public void applyToFont(BitmapFont bitmapFont) {
		Array<TextureRegion> fontRegions = bitmapFont.getRegions();
		// Taken before the emoji pages are appended, so it is the font's index of the first emoji
		// page and the base for every glyph page below.
		int originalSize = fontRegions.size;
		
		// add the emojis textures to our font by creating a new dummy regions.
		for (Texture texture : textures) {
			TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
			fontRegions.add(region);
		}
		
		// create a glyph for each of the emoji
		int fontSize = (int)(bitmapFont.getData().lineHeight / bitmapFont.getData().scaleY);
		for (EmojiRegion region : regionsByCodePoint.values()) {
			// emojis are mapped to characters starting at 0xB000
			char codePoint = (char) (0xB000 + region.index);
			
			// don't override the glyph if it exist
			BitmapFont.Glyph existingGlyph = bitmapFont.getData().getGlyph(codePoint);
			if (existingGlyph != null)
				continue;
			
			BitmapFont.Glyph glyph = new BitmapFont.Glyph();
			glyph.id = codePoint;
			glyph.srcX = 0;
			glyph.srcY = 0;
			glyph.width = fontSize;
			glyph.height = fontSize;
			glyph.u = region.region.getU();
			// v and v2 take the region's V2 and V, which swaps its vertical order.
			glyph.v = region.region.getV2();
			glyph.u2 = region.region.getU2();
			glyph.v2 = region.region.getV();
			glyph.xoffset = 0;
			glyph.yoffset = -fontSize;
			glyph.xadvance = fontSize;
			glyph.kerning = null;
			glyph.fixedWidth = true;
			// make sure to offset the page
			glyph.page = originalSize + region.page;
			
			// Region index 5, for example, ends up at char 0xB005.
			bitmapFont.getData().setGlyph(codePoint, glyph);
		}
	}
	
	/**
	 * Replace all the emojis in the provided String with the mapped character.
	 *
	 * @param input
	 * @return
	 */
	public String replaceEmojis(String input) {
		if (input == null || input.length() == 0)
			return input;
		
		int length = input.length();
		int i = 0;
		StringBuilder builder = new StringBuilder();
		
		// loop through each character
		while (i < length) {
			char character = input.charAt(i);
			
			// check if its a surrogate pair
			boolean isSurrogatePair = isSurrogate(character);
			
			// check if its a control replacement e.g. a variation selector
			boolean isControlReplacement = isVariation(character);
			
			// When a high surrogate is followed by a low one, this yields the full supplementary
			// code point, so keys above 0xFFFF can match.
			int codePoint = input.codePointAt(i);
			EmojiRegion region = regionsByCodePoint.get(codePoint);
			if (region != null) {
				builder.append((char)(0xB000 + region.index));
			}
		
			else if (!isSurrogatePair && !isControlReplacement) {
				builder.append(input.charAt(i));
			}
			
			// increment by 2 if its a surrogate pair
			if (isSurrogatePair)
				i++;
			i++;
		}
		
		return builder.toString();
	}
	
	/**
	 * Check if a character is a UTF-16 surrogate.
	 *
	 * @param ch
	 * @return
	 */
	private boolean isSurrogate(char ch) {
		return ch >= 0xD800 && ch <= 0xDFFF;
	}
	
	/**
	 * Check if a character is a variation selector.
	 *
	 * @param ch
	 * @return
	 */
	private boolean isVariation(char ch) {
		return ch >= 0xFE00 && ch <= 0xFE0F;
	}
	
	public void load (FileHandle atlasImage) {
		loadWithFilter(atlasImage, Texture.TextureFilter.Linear);
	}
	
	public void loadWithFilter (FileHandle atlasImage, Texture.TextureFilter filter) {
		atlas = new TextureAtlas(atlasImage);
		
		// collect all of the texture pages
		textures = new ArrayList<>();
		for (Texture texture : atlas.getTextures()) {
			texture.setFilter(filter, filter);
			textures.add(texture);
		}
		
		// collect all of the regions into a fast access HashMap
		regionsByCodePoint = new HashMap<Integer, EmojiRegion>();
		Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
		for (int i = 0; i < regions.size; i++) {
			try {
				// Names are read as base 16, e.g. "1f600" gives 128512, and any exception in this
				// body is rethrown as GdxRuntimeException naming the region.
				int codePoint = Integer.parseInt(regions.get(i).name, 16);

				// find the correct texture page
				int pageIndex = 0;
				if (textures.size() > 1) {
					for (int textureIndex = 0; textureIndex < textures.size(); textureIndex++) {
						// Pages are matched by hashCode, and with a single page or no match the
						// page stays 0.
						if (textures.get(textureIndex).hashCode() == regions.get(i).getTexture().hashCode()) {
							pageIndex = textureIndex;
							break;
						}
					}
				}
				
				// The loop position becomes the index and so the glyph char, and a repeated code
				// point replaces the earlier map entry.
				regionsByCodePoint.put(codePoint, new EmojiRegion(i, pageIndex, regions.get(i)));
			}
			
			catch (Exception e) {
				throw new GdxRuntimeException("Invalid emoji (Not valid Hex code): " + regions.get(i).name);
			}
		}
	}
	
	/**
	 * Map the index of the emoji to the corresponding image.
	 */
	public class EmojiRegion {
		int index;
		int page;
		TextureAtlas.AtlasRegion region;
		
		EmojiRegion(int index, int page, TextureAtlas.AtlasRegion region) {
			this.index = index;
			this.page = page;
			this.region = region;
		}
	}
	
}
