/*
 * Gathers the enums shared by the game code, platform flags and layout sizes computed when the
 * class loads, and factory methods that build Announcement entries for the game log. The static
 * initializers call Gdx.app and Gdx.graphics, so the class must not load before the libGDX
 * application is running. For a window 1920 wide and 1080 high, scaledMargin is 95 × 1920 / 1080 ≈
 * 168.9 and extendedWidth ≈ 968.9, and viewportWidth uses that only on Android, otherwise 800.
 * Announcements come in two shapes: plain text with a MessageKind, or a form that also carries the
 * player's name, an ActionType and, for envites and discards, a number.
 */
package com.rentaren.musonline.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.rentaren.musonline.game.table.Announcement;

public class GameConstants {

	public enum ConnectionMode {
		ONLINE, OFFLINE
	}

	public enum RankingType {
		CPU,
		CLASIFICACION2, 
		CLASIFICACION
	}

	/**
	 * YES / NO.
	 */
	public enum YesNoAnswer {
		/**
		 * YesNoAnswer and YesNoChoice hold the same constants but are distinct types, so a value
		 * of one cannot be passed where the other is expected.
		 */
		YES, NO
	}

	/**
	 * YES / NO.
	 */
	public enum YesNoChoice {
		YES, NO
	}

	/**
	 * These constants are mixed-case, so valueOf needs exactly Agresivo or Intermedio.
	 */
	public enum AiLevel {
		Agresivo, 
		Intermedio;
	}

	/**
	 * State of a call (envido or ordago): created, accepted or rejected.
	 */
	public enum CallState {
		/**
		 * NULL is an ordinary constant and not a null reference: a switch on a null CallState
		 * throws NullPointerException, while NULL matches its own case.
		 */
		NULL, CREADA, QUERIDA, NO_QUERIDA
	}
	
	/**
	 * Type of challenge to play.
	 */
	public enum ChallengeType {
		/**
		 * Default Type
		 */
		NULL,
		/**
		 * As with CallState, NULL is a real constant, so a field can hold it instead of a null
		 * reference.
		 */
		CIEGO,
		P2,
		P3,
		R2,
		R3,
		MEDIAS,
		DUPLEX,
		TREINTA1,
		SOLOMILLO,


	}


	/**
	 * Kind of card dealing.
	 */
	public enum DealPhase {
		INCIO_REPARTO,
		MUS_REPARTO
	}

	/**
	 * Types of player actions
	 */
	public enum PlayerAction {
		/**
		 * PlayerAction and TurnState share several constant names but are separate enums, so
		 * moving between them needs valueOf(name()) or an explicit mapping, not a cast.
		 */
		MUS, MUS_DISCARD, CORTO, PASO, ENVIDO, QUIERO, NO_QUIERO, ORDAGO,  WAITING, CONTINUE, EXIT
	}


	/**
	 * Which is the state that the turn in a particular hand can be.
	 */
	public enum TurnState {
		/** Ask for Mus **/
		MUS,
		/**
		 * The current player is in process of discarding cards.
		 */
		MUS_DISCARD,
		DECISION_PHASE,
		RESPONSE,
		ORDAGO,
		WAITING,
		CONTINUE,
		EXIT
	}

	/**
	 * But this one here tells us in what part of the round we currently are.
	 *
	 */
	public enum RoundStage {
		/** When 'Mus' is called **/
		MUS,
		GRANDE, CHICA, PARES, JUEGO, PUNTO, TANTEO, EXIT
	}

	/**
	 * The current type of value a card has. 
	 */
	public enum CardRank {
		/**
		 * Declaration order fixes ordinal() and compareTo for these ranks, so inserting or
		 * reordering constants changes any comparison built on them.
		 */
		CERDO,
		Q,
		J,
		SIETE,
		SEIS,
		CINCO,
		CUATRO,
		PITO
	}

	/**
	 * Card suit.
	 *
	 */
	public enum Suit {
		OROS,
		COPAS,
		ESPADAS,
		BASTOS;
	}


	/**
	 * Kind of message shown in the game log.
	 *
	 */
	public enum MessageKind {
		/**
		 * The factories below pick from these: PHASE for the phase headers, SHUFFLE_CARDS only in
		 * cardsShuffled, and ORDAGO for the ordago call, acceptance and win.
		 */
		SHUFFLE_CARDS,
		PHASE, 
		INFO, 
		DECISION,
		OTHER_DECISION, 
		SPEAK_PLAYER, 
		ORDAGO
	}

	/**
	 * States of a yes/no-question.
	 */
	public enum Confirmation {
		NO, YES, YES_SELF_WINDING
	}


	/**
	 * Only the Announcement forms that name a player carry one of these, while the plain result
	 * texts and phase headers carry none.
	 */
	public enum ActionType {
		MUS, 
		CORTO_MUS,
		DESCARTE,
		PASO, 
		ENVIDO,
		ENVIDO_MAS,
		PARES_SI,
		PARES_NO,
		JUEGO_SI,
		JUEGO_NO,
		QUIERO,
		NO_QUIERO,
		ORDAGO,
	}
	
	/**Type of Screen
	 * 
	 */
	public enum ScreenType {
		/**
		 * On the viewport 
		 */
		VIEWPORT,
		/**
		 *For the Menu
		 */
		MENU, LOGIN, SERVER_MAIN, GAME_OFFLINE, GAME_ONLINE
	}


	/**
	 * Defaults to false, and nothing in this class sets it.
	 */
	public static boolean showDebug;
	/**
	 * Tells if the app is running Android.
	 */
	public static boolean isAndroid = (Gdx.app.getType() == Application.ApplicationType.Android);

	/**
	 * Tells if the app is running on Android, for the UI.
	 */
	public static boolean isAndroidUi = (Gdx.app.getType() == Application.ApplicationType.Android);

	/**
	 * Tells if the app is running on Android, for audio.
	 */
	public static boolean isAndroidAudio = (Gdx.app.getType() == Application.ApplicationType.Android);
	/**
	 * Tells if the app is running on Android, for vibration.
	 */
	public static boolean isAndroidVibration = (Gdx.app.getType() == Application.ApplicationType.Android);

	/**
	 * Starts true, and like the Android flags above it is public and non-final, so any caller can
	 * change it for the whole app.
	 */
	public static boolean eventDelayEnabled = true;

	/**
	 * Used for Smaller Screens Values calculated for side brackets of game
	 * screen.
	 */
	public static final float scaledMargin = 95f / ( (float) Gdx.graphics.getHeight() / Gdx.app.getGraphics().getWidth());

	/**
	 * Used for Smaller Screens Values calculated for side brackets of game
	 * screen.
	 */
	public static final float extendedWidth = scaledMargin + 800;
	/**
	 * - * Bigger view port for smaller screens. * -
	 */
	public static final float viewportWidth = isAndroid ? extendedWidth : 800f;

    /**
     * Stays null until some screen assigns it, so readers must allow for null before the first
     * screen is set.
     */
    public static ScreenType currentScreen = null;

	
	/**
	 * The components are 0-255 values scaled to 0-1. The reference is final, but Color's fields
	 * are public, so changing them affects every user of this shared instance.
	 */
	public static final Color accentColor = new Color(24f/255f, 108f/255f, 227f/255f, 1f);
	
	/**
	 * Stage names array.
	 */
	public final static String[] stageNames =  {"Final", "Semifinal", "Cuartos de final", "Octavos de final"};

    /**
     * The player name is concatenated as is, so a null name prints as null in the text.
     */
    public static Announcement announceGrandeWon(String player) {
        return new Announcement(player + " ha ganado 1 de GRANDE en paso", MessageKind.INFO);
    }

    public static Announcement announceJuegoTwoWon(String player) {
        return new Announcement(player + " ha ganado 2 de Juego", MessageKind.INFO);
    }

    public static Announcement announceThirtyOneWon(String player) {
        return new Announcement(player + " ha ganado 3 de 31", MessageKind.INFO);
    }

    public static Announcement announceEnvidoJuegoWon(String player, int points) {
        return new Announcement(player + " ha ganado " + points + " del envite a JUEGO", MessageKind.INFO);
    }

	/**
	 * Returns the message for ORDAGO called
	 * @param name player who called ordago.
	 * @return The announcement
	 */
    public static  Announcement announceOrdagoCalled(String name) {
        // Uses the name-carrying form with ActionType.ORDAGO, unlike announceOrdagoWon, which is
        // plain text with no action.
        return new Announcement(name, name + " HA LANZADO UN ÓRDAGO", MessageKind.ORDAGO, ActionType.ORDAGO);
    }

    public static Announcement announceMediasWon(String player) {
        return new Announcement(player + " ha ganado 2 de Medias", MessageKind.INFO);
    }

    public static Announcement announceDiscardPileShuffled() {
        return new Announcement("*Montón de descartes barajado*", MessageKind.INFO);
    }

	/**
	 * Returns the amount of points won when GRANDE envidado is ganado
	 * @param player Player who won
	 * @param points Points won
	 * @return The announcement to display.
	 */
    public static  Announcement announceEnvidoGrandeWon(String player, int points) {
        return new Announcement(player + " ha ganado " + points + " del envite a GRANDE", MessageKind.INFO);
    }

    public static Announcement announceOrdagoWon(String player) {
        return new Announcement(player + " HA GANADO EL ÓRDAGO", MessageKind.ORDAGO);
    }

    /**
     * Round and game endings use INFO rather than PHASE, unlike the phase headers below.
     */
    public static Announcement announceRoundFinished() {
        return new Announcement("*** RONDA FINALIZADA ***", MessageKind.INFO);
    }

    public static Announcement announceGameFinished() {
        return new Announcement("*** JUEGO FINALIZADO ***", MessageKind.INFO);
    }

    /**
     * Phase headers take no arguments and build a new Announcement on each call, so every log
     * entry is its own object.
     */
    public static Announcement phaseTanteo() {
        return new Announcement("*** TANTEO ***", MessageKind.PHASE);
    }

    public static Announcement phasePunto() {
        return new Announcement("*** FASE PUNTO ***", MessageKind.PHASE);
    }

    public static Announcement phasePares() {
        return new Announcement("*** FASE PARES ***", MessageKind.PHASE);
    }

    public static Announcement phaseMus() {
        return new Announcement("*** Fase de Mus ***", MessageKind.PHASE);
    }

    public static Announcement phaseJuego() {
        return new Announcement("*** FASE JUEGO ***", MessageKind.PHASE);
    }

    public static Announcement phaseGrande() {
        return new Announcement("*** FASE GRANDE ***", MessageKind.PHASE);
    }

    public static Announcement phaseDiscard() {
        return new Announcement("*** Fase de descarte ***", MessageKind.PHASE);
    }

    public static Announcement phaseChica() {
        return new Announcement("*** FASE CHICA ***", MessageKind.PHASE);
    }

    public static Announcement announceEnvidoMas(String name, int points) {
        // Same shape as announceEnvido but with ActionType.ENVIDO_MAS, and points goes both into
        // the text and as a separate argument, so the number travels outside the message as well.
        return new Announcement(name, name + " ha envidado " + points + " más", MessageKind.DECISION, ActionType.ENVIDO_MAS, points);
    }

    public static  Announcement announceEnvido(String name, int points) {
        return new Announcement(name, name + " ha envidado " + points, MessageKind.DECISION, ActionType.ENVIDO, points);
    }

    public static  Announcement announceQuiero(String name) {
        // This and announceOrdagoQuiero share ActionType.QUIERO, so only the MessageKind, DECISION
        // versus ORDAGO, tells an envite acceptance from an ordago acceptance.
        return new Announcement(name, name + " ha querido el envite", MessageKind.DECISION, ActionType.QUIERO);
    }

    public static  Announcement announceNoQuiero(String name) {
        return new Announcement(name, name + " no quiere el envite", MessageKind.DECISION, ActionType.NO_QUIERO);
    }

	/**
	 * Returns the message for 3 points of Dúplex won
	 * @param player Player who won
	 * @return The announcement to display.
	 */
    public static Announcement announceDuplexWon(String player) {
        return new Announcement(player + " ha ganado 3 de Dúplex", MessageKind.INFO);
    }

    public static  Announcement announceDiscard(String name, int amount) {
        // amount appears in the text and is also passed as the numeric argument alongside
        // DESCARTE.
        return new Announcement(name, name + " se ha descartado de " + amount, MessageKind.DECISION, ActionType.DESCARTE, amount);
    }

    public static  Announcement announceCutMus(String name) {
        return new Announcement(name, name + " ha cortado", MessageKind.DECISION, ActionType.CORTO_MUS);
    }

	/**
	 * Return message for corrido and without senas.
	 * @return The message to display.
	 */
    public static Announcement announceCorridoSinSenas() {
        return new Announcement("*¡Corrido y sin señas!*", MessageKind.INFO);
    }

	/**
	 * Returns short message for indicating that player hit the continue button.
	 * @param name The player name.
	 * @return The message to display.
	 */
    public static  Announcement announceContinued(String name) {
        // Uses OTHER_DECISION with plain text, so no ActionType is attached even though it records
        // a player's choice.
        return new Announcement(name + " le ha dado a Continuar", MessageKind.OTHER_DECISION);
    }

	/**
	 * Returns message for chica en paso won
	 * @param player Player who won
	 * @return The announcement to display.
	 */
    public static Announcement announceChicaPasoWon(String player) {
        return new Announcement(player + " ha ganado 1 de CHICA en paso", MessageKind.INFO);
    }

	/**
	 * Returns the message for CHICA envidado won
	 * @param name Player who won
	 * @param points Points won
	 * @return The announcement to display.
	 */
    public static Announcement announceEnvidoChicaWon(String name, int points) {
        return new Announcement(name + " ha ganado " + points + " del envite a CHICA", MessageKind.INFO);
    }

	/**
	 * Returns the message for CARDS DEALT
	 * @return The announcement to display.
	 */
    public static Announcement cardsDealt() {
        return new Announcement("*Cartas repartidas*", MessageKind.INFO);
    }

	/**
	 * Returns message for cards shuffle
	 * @return The announcement to display.
	 */
    public static Announcement cardsShuffled() {
        // The only factory that uses SHUFFLE_CARDS, while announceDiscardPileShuffled uses INFO.
        return new Announcement("*** CARTAS BARAJADAS ***", MessageKind.SHUFFLE_CARDS);
    }

	/**
	 * Returns the message for a ENVIDO envidado taken
	 * @param name who took envido
	 * @param points points taken
	 * @return The announcement to display.
	 */
    public static  Announcement announceEnvidoTaken(String name, int points) {
        return new Announcement(name + " se lleva " + points + " del envite", MessageKind.INFO);
    }

	/**
	 * Returns the message for MATCH won
	 * @param name1 a Player who won (partner)
	 * @param name2 other Player who won (partner)
	 * @return The announcement to display.
	 */
    public static Announcement announceMatchWon(String name1, String name2) {
        return new Announcement(name1 + " y " + name2 + " HAN GANADO LA PARTIDA", MessageKind.INFO);
    }

    public static Announcement announceGameWon(String name1, String name2) {
        // Match, game and vaca results all take both partner names and join them with y.
        return new Announcement(name1 + " y " + name2 + " han ganado el juego", MessageKind.INFO);
    }

    public static Announcement announceVacaWon(String name1, String name2) {
        return new Announcement(name1 + " y " + name2 + " han ganado la vaca", MessageKind.INFO);
    }

    public static Announcement announceParesYes(String name) {
        // The pares and juego declarations use OTHER_DECISION paired with PARES_SI/PARES_NO or
        // JUEGO_SI/JUEGO_NO, so the yes and no forms differ only in text and action.
        return new Announcement(name, name + " SÍ tiene pares", MessageKind.OTHER_DECISION, ActionType.PARES_SI);
    }

    public static Announcement announceJuegoYes(String name) {
        return new Announcement(name, name + " SÍ tiene juego", MessageKind.OTHER_DECISION, ActionType.JUEGO_SI);
    }

	/**
	 * Returns the message for ORDAGO queried/accepted
	 * @param name player who accepted the ordago.
	 * @return The announcement
	 */
    public static Announcement announceOrdagoQuiero(String name) {
        return new Announcement(name, name + " HA QUERIDO EL ÓRDAGO", MessageKind.ORDAGO, ActionType.QUIERO);
    }

	/**
	 * Returns the text to display when a player has abandoned the match.
	 * @param name player name who left
	 * @return The message text.
	 */
    public static String formatAbandonText(String name) {
        // Returns a bare upper-case String, unlike announceLeftGame, which wraps a lower-case
        // sentence in an Announcement.
        return name + " HA ABANDONADO LA PARTIDA";
    }

    public static  Announcement announceLeftGame(String name) {
        return new Announcement(name + " ha abandonado la partida", MessageKind.OTHER_DECISION);
    }

    public static  Announcement announcePuntoWon(String name1, String name2) {
        // Takes both partners, unlike announceEnvidoPuntoWon, which names one player.
        return new Announcement(name1 + " y " + name2 + " ganan 1 de Punto", MessageKind.INFO);
    }

	/**
	 * Returns the message for PUNTO envidado won
	 * @param name Player who won
	 * @param points Points won
	 * @return The announcement to display.
	 */
    public static  Announcement announceEnvidoPuntoWon(String name, int points) {
        return new Announcement(name + " ha ganado " + points + " del envite a PUNTO", MessageKind.INFO);
    }

    public static  Announcement announceEnvidoParesWon(String name, int points) {
        return new Announcement(name + " ha ganado " + points + " del envite a PARES", MessageKind.INFO);
    }

    public static  Announcement announcePairWon(String name) {
        return new Announcement(name + " ha ganado 1 de Par", MessageKind.INFO);
    }

    public static  Announcement announceNoPares(String name) {
        return new Announcement(name, name + " NO tiene pares", MessageKind.OTHER_DECISION, ActionType.PARES_NO);
    }

    public static  Announcement announceNoJuego(String name) {
        return new Announcement(name, name + " NO tiene juego", MessageKind.OTHER_DECISION, ActionType.JUEGO_NO);
    }

    public static  Announcement announceMusCalled(String name) {
        // Logged as DECISION with ActionType.MUS, while cutting mus goes through announceCutMus
        // with CORTO_MUS.
        return new Announcement(name, name + " se ha dado mus", MessageKind.DECISION, ActionType.MUS);
    }

	/**
	 * Returns the message for a player who passes
	 * @param name Player who passed
	 * @return The announcement to display.
	 */
    public static Announcement announcePaso(String name) {
        // Passing uses DECISION with ActionType.PASO and carries no points.
        return new Announcement(name, name + " en paso", MessageKind.DECISION, ActionType.PASO);
    }

}
