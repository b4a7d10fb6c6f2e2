/*
 * Keeps user preferences in static fields, mirrored from a libGDX Preferences store named
 * musonline.set. loadPreferences must run before the getters, because it fills the fields with
 * stored values or defaults. Most flags are kept as TRUE/FALSE strings, a few as real booleans and
 * one as an int. Every setter updates one field and then calls savePreferences, which rewrites the
 * whole set and flushes it, so each change persists at once.
 */
package com.rentaren.musonline.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Settings variables and load and saving these preferences.
 *
 */
public class Settings {

	/**
	 * The is getters compare these strings with equals("TRUE"), so any other stored text reads as
	 * off. A field still null before loadPreferences throws NullPointerException instead.
	 */
	private static String showSelectionViewport;
	private static String stretchViewport;
	private static String playerName;
	private static String playerPassword;
	private static String showWelcome;
	private static String musicGameOn;
	private static String soundButtonOn;
	private static String soundTurnOn;	
	private static String vibrationTurnOn;
	private static String vibrationOrdagoOn;
	private static String invitationGameOn;
	private static String newsVersion;
	private static String typeCards;
	/**
	 * The plain boolean and int fields read false and 0 until loadPreferences runs.
	 */
	private static boolean showClassificationTable;
	private static boolean showReview;
	private static boolean muteObserverOn;
	private static boolean sizeGuiNormal;
	private static int reviewCount;
	

	/** The single instance. **/
	public static final Settings INSTANCE = new Settings();

	/**The preferences setting.**/
	private final static Preferences preferences = Gdx.app.getPreferences("musonline.set");

	
	
	//*************
	//     GET
	//*************
	
	public static String getNewsVersion() {
		return newsVersion;
	}
	
	public static String getPlayerName() {
		return playerName;
	}
	public static String getPlayerPassword() {
		return playerPassword;
	}
	/**
	 * @return the reviewCount
	 */
	public static int getReviewCount() {
		return reviewCount;
	}
	public static String getTypeCards() {
		return typeCards;
	}

	public static boolean isInvitationGameOn() {
		return invitationGameOn.equals("TRUE");
	}
	
	public static boolean isMusicGameOn() {
		return musicGameOn.equals("TRUE");
	}
	public static boolean isMuteObserverOn() {
		return muteObserverOn;
	}
	/**Whether to show the classification table.
	 * @return  true: show it
	 */
	public static boolean isShowClassificationTable() {
		return showClassificationTable;
	}
	/**Whether to show the review.
	 * @return  true: show it
	 */
	public static boolean isShowReview() {
		return showReview;
	}
	public static boolean isShowWelcome() {
		return showWelcome.equals("TRUE");
	}
	/**Gets the GUI size.
	 * @return the sizeGUINormal
	 */
	public static boolean isSizeGuiNormal() {
		return sizeGuiNormal;
	}
	public static boolean isSoundButtonOn() {
		return soundButtonOn.equals("TRUE");
	}
	public static boolean isSoundTurnOn() {
		return soundTurnOn.equals("TRUE");
	}	
	public static boolean isStretchViewport() {
		return stretchViewport.equals("TRUE");
	}
	public static boolean isVibrationOrdagoOn() {
		return vibrationOrdagoOn.equals("TRUE");
	}
	
	public static boolean isVibrationTurnOn() {
		return vibrationTurnOn.equals("TRUE");
	}

	public static boolean isChatAlertEnabled() {
		// Read straight from the store on every call rather than cached, returning true when the
		// key is absent, and no setter here writes it.
		return preferences.getBoolean("chatAlertOn", true);
	}
	
	public static void loadPreferences() {
		final Preferences p = preferences;
		// Several keys carry suffixes such as _v03 or _v01, and loading and saving must use the
		// identical key or the value falls back to its default.
		showSelectionViewport = p.getString("showSelectionViewport_v03", "TRUE");
		stretchViewport = p.getString("stretchViewport_v03", "FALSE");
		sizeGuiNormal = p.getBoolean("sizeGUINormal", true);
		// Name and password default to empty strings, so an account never set reads as empty, not
		// null.
		playerName = p.getString("playerName_v01", "");
		playerPassword = p.getString("playerPassword", "");
		showWelcome = p.getString("showWelcome", "TRUE");
		musicGameOn = p.getString("musicGameOn", "TRUE");
		soundButtonOn = p.getString("soundButtonOn", "TRUE");
		soundTurnOn = p.getString("soundTurnOn", "TRUE");
		vibrationTurnOn = p.getString("vibrationTurnOn", "TRUE");	
		vibrationOrdagoOn = p.getString("vibrationOrdagoOn", "TRUE");	
		invitationGameOn = p.getString("invitationGameOn_v01", "TRUE");
		muteObserverOn = p.getBoolean("muteObserverOn", false);
		showClassificationTable = p.getBoolean("showClassificationTable", true);
		newsVersion = p.getString("newsVersion", "");
		showReview = p.getBoolean("showReview", false);
		// reviewCount lives under the key showReviewSET, separate from showReview.
		reviewCount = p.getInteger("showReviewSET", 0);
		typeCards = p.getString("typeCards", "classic");
	}
	
	
	public static void playButtonSound() {
		// All three sounds play at volume 1 and only when the button-sound setting is on, and the
		// sound objects come from GameAssets.INSTANCE.
		if (isSoundButtonOn()) GameAssets.INSTANCE.sounds.getClickSound().play(1f);
	}
	
	public static void playTurnSound() {
		if (isSoundButtonOn()) GameAssets.INSTANCE.sounds.getTurnSound().play(1f);
	}

	public static void playSelectSound() {
		if (isSoundButtonOn()) GameAssets.INSTANCE.sounds.getSelectCardSound().play(1f);
	}
	/**
	 * Save Preferences. Normal saving of preferences
	 */
	public static void savePreferences() {
		final Preferences p = preferences;
		// Writes every field, including ones the caller did not change, so a setter called before
		// loadPreferences stores whatever the fields hold at that moment.
		p.putString("showSelectionViewport_v03", showSelectionViewport);
		p.putString("stretchViewport_v03", stretchViewport);
		p.putBoolean("sizeGUINormal", sizeGuiNormal);
		p.putString("playerName_v01", playerName);
		p.putString("playerPassword", playerPassword);
		p.putString("showWelcome", showWelcome);
		p.putString("musicGameOn", musicGameOn);
		p.putString("soundButtonOn", soundButtonOn);
		p.putString("soundTurnOn", soundTurnOn);
		p.putString("vibrationTurnOn", vibrationTurnOn);
		p.putString("vibrationOrdagoOn", vibrationOrdagoOn);
		p.putString("invitationGameOn_v01", invitationGameOn);
		p.putBoolean("muteObserverOn", muteObserverOn);
		p.putString("newsVersion", newsVersion);
		p.putBoolean("showClassificationTable", showClassificationTable);
		p.putBoolean("showReview", showReview);
		p.putInteger("showReviewSET", reviewCount);
		p.putString("typeCards", typeCards);
		// flush commits the puts to storage, and without it they stay pending in the Preferences
		// object.
		p.flush();
	}
	
	//**********
	//    SET
	//**********
	
	public static void setNewsVersion(String newsVersion) {
		Settings.newsVersion = newsVersion;
		savePreferences();
	}
	
	public static void setInvitationGameOn(boolean invitationOn) {
		// Booleans are turned back into the TRUE/FALSE strings that the getters expect.
		if (invitationOn) invitationGameOn = "TRUE";
		else invitationGameOn = "FALSE";
		savePreferences();
	}
	
	public static void setMusicGameOn(boolean musicOn) {
		if (musicOn) musicGameOn = "TRUE";
		else musicGameOn = "FALSE";
		savePreferences();
	}
	public static void setMuteObserverOn(boolean muteObserverOn) {
		Settings.muteObserverOn = muteObserverOn;
		savePreferences();
	}
	public static void setPlayerName(String name) {
		playerName = name;
		savePreferences();
	}

	public static void setPlayerPassword(String value) {
		playerPassword = value;
		savePreferences();
		
	}

	/**If is showClassicationTable
	 * @param showClassificationTable
	 */
	public static void setShowClassificationTable(boolean showClassificationTable) {
		// Stored as a real boolean, unlike the string flags.
		if (showClassificationTable) Settings.showClassificationTable =  true;
		else Settings.showClassificationTable =  false;
		savePreferences();
	}
	
	/**
	 * @param showReview the showReview to set
	 */
	public static void setShowReview(boolean showReview) {
		Settings.showReview = showReview;
		savePreferences();
	}

	/**
	 * Sets whether the viewport selection is shown.
	 * @param showSelectionViewport the showSelectionViewport to set
	 */
	public static void setShowSelectionViewport(boolean showSelectionViewport) {
		if (showSelectionViewport) Settings.showSelectionViewport = "TRUE";
		else Settings.showSelectionViewport = "FALSE";
		savePreferences();
	}
	
	public static void setShowWelcome(boolean showWelcome) {
		if (showWelcome) Settings.showWelcome =  "TRUE";
		else Settings.showWelcome =  "FALSE";
		savePreferences();
	}
	
	/**Sets the GUI size.
	 * @param sizeGUINormal the sizeGUINormal to set
	 */
	public static void setSizeGuiNormal(boolean sizeGUINormal) {
		Settings.sizeGuiNormal = sizeGUINormal;
		// Every setter, this one included, triggers a full write and flush, so repeated toggling
		// writes the store each time.
		savePreferences();
	}
		
	public static void setSoundButtonOn(boolean soundButtonOn) {
		if (soundButtonOn) Settings.soundButtonOn = "TRUE";
		else Settings.soundButtonOn = "FALSE";
		savePreferences();
	}

	public static void setSoundTurnOn(boolean soundTurnOn) {
		if (soundTurnOn) Settings.soundTurnOn = "TRUE";
		else Settings.soundTurnOn = "FALSE";
		savePreferences();
	}

	public static void setStretchViewport(boolean stretchViewport) {
		if (stretchViewport) Settings.stretchViewport = "TRUE";
		else Settings.stretchViewport = "FALSE";
		savePreferences();
	}

	public static void setTypeCards(String value) {
		// Any string is accepted, and loadPreferences defaults it to classic.
		Settings.typeCards = value;
		savePreferences();
	}
	
	public static void setVibrationOrdagoOn(boolean value) {
		if (value) Settings.vibrationOrdagoOn = "TRUE";
		else Settings.vibrationOrdagoOn = "FALSE";
		savePreferences();
	}
	
	public static void setVibrationTurnOn(boolean vibrationTurnOn) {
		if (vibrationTurnOn) Settings.vibrationTurnOn = "TRUE";
		else Settings.vibrationTurnOn = "FALSE";
		savePreferences();
	}
	
	/**
	 * Increments the reviewCount and saves it.
	 */
	public static void incrementReviewCount() {
		// Each call persists at once, e.g. three calls after a fresh install leave 3 under
		// showReviewSET.
		reviewCount ++;
		savePreferences();
	}
}
