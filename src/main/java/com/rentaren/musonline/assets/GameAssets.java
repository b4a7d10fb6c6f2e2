/*
 * Loads and holds every image atlas, font, sound and the music track the game uses, and exposes
 * them through one shared instance created when the class is initialised. load queues the atlases
 * and audio on a libGDX AssetManager and blocks until they are in. It then sets linear filtering
 * on the two card atlases and the general image atlas and builds the inner groups in a fixed
 * order: fonts, both card decks, general image regions, sounds, and emojis last because they read
 * the fonts. The inner classes are non-static with private constructors, so only this class builds
 * them, and SoundSet writes its clips straight into the outer fields. Every group field stays null
 * until load runs, and dispose releases the audio, the manager and each font.
 */
package com.rentaren.musonline.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

/**
 * Implements AssetErrorListener so that load can hand this same object to the manager as its error
 * callback, and Disposable so that the owner can release everything through one dispose call.
 */
public class GameAssets implements Disposable, AssetErrorListener {

    /**
     * Holds the fully qualified class name, which serves as the log tag for both the dispose
     * message and the load error message.
     */
    private static final String TAG = GameAssets.class.getName();
    /**
     * Created eagerly during class initialisation through the private constructor, so this is the
     * only GameAssets there is. Its public group fields are null until load is called, which means
     * code that reads INSTANCE.fonts or INSTANCE.sounds first gets null.
     */
    public static final GameAssets INSTANCE = new GameAssets();

    // ==== CONTENEDORES ====
    public FontSet fonts;
    /**
     * The classic and linux decks are built by the same CardRegions code from different atlases.
     * An index therefore names the same card in both, and switching deck only changes which of
     * these two fields is read.
     */
    public CardRegions classicCards;
    public CardRegions linuxCards;
    /**
     * Region lookups into the general image atlas, filled once in load.
     */
    public AtlasRegions restOfImages;
    /**
     * Built last in load, because EmojiSet's constructor reads fonts through INSTANCE.
     */
    public EmojiSet emojis;
    /**
     * A view onto the private audio fields below; SoundSet's constructor is what assigns them.
     */
    public SoundSet sounds;
    /**
     * Stored by load. SoundSet reads this field rather than a parameter, and dispose releases it,
     * so it must be set before either of them runs.
     */
    private AssetManager assetManager;


    /**
     * These clips are private to the outer class, yet SoundSet's constructor writes them and its
     * getters read them back. dispose releases them directly by field.
     */
    private Music music;
    private Sound clickSound;
    private Sound selectCardSound;
    private Sound turnSound;
    private Sound applauseGameSound;
    private Sound applauseSetSound;
    private Sound booGameSound;
    private Sound booSetSound;

    // ==== SINGLETON ====
    private GameAssets() {}

    /**
     * Requires load to have completed: before that, music and the other clips are null, and the
     * first call throws NullPointerException. The order is audio, then the manager, then the
     * fonts.
     */
    @Override
    public void dispose() {
        // The music and every sound clip were obtained from assetManager in SoundSet, so each of
        // them is an object the manager loaded. They are released here, before the manager itself.
        music.dispose();
        clickSound.dispose();
        selectCardSound.dispose();
        turnSound.dispose();
        applauseGameSound.dispose();
        applauseSetSound.dispose();
        booGameSound.dispose();
        booSetSound.dispose();

        // AssetManager.dispose unloads everything it still holds, including the four atlases.
        // Their textures back every region handed out by CardRegions and AtlasRegions, so none of
        // those regions may be drawn after this point.
        assetManager.dispose();

        // Fonts are built with new BitmapFont inside FontSet, outside the manager, so the
        // manager's dispose never reaches them. All 23 are released one by one here, and any font
        // added to FontSet needs a matching line in this list.
        fonts.maiandraSubtle.dispose();
        fonts.maiandraBold.dispose();
        fonts.maiandraHuge.dispose();
        fonts.maiandraWide.dispose();
        fonts.maiandraTitle.dispose();
        fonts.maiandraNormal.dispose();
        fonts.maiandraDisplay.dispose();
        fonts.maiandraLabel.dispose();
        fonts.maiandraCaption.dispose();
        fonts.maiandraMedium.dispose();
        fonts.maiandraCompact.dispose();
        fonts.maiandraTiny.dispose();
        fonts.maiandraLarge.dispose();
        fonts.maiandraSmall.dispose();
        fonts.maiandraCard.dispose();
        fonts.verdanaBody.dispose();
        fonts.verdanaShadow.dispose();
        fonts.verdanaRegular.dispose();
        fonts.verdanaSmall.dispose();
        fonts.verdanaMedium.dispose();
        fonts.verdanaLarge.dispose();
        fonts.iosevkaMono.dispose();
        fonts.cooperBlackTitle.dispose();

        Gdx.app.log(TAG, "**DISPOSE**");
    }

    /**
     * Called by the manager when a queued file fails to load. Because it logs and does not
     * rethrow, finishLoading carries on with the rest of the queue instead of stopping at the
     * first bad file.
     */
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        // asset.fileName is the path exactly as it was queued in load, for example
        // "sounds/sfx/clickButton.ogg", so the log names the failing file.
        Gdx.app.error(TAG, "No se pudo cargar el recurso '" + asset.fileName + "'", throwable);
    }

    /**
     * Must run once, before any group field is read. It keeps the manager it is given, so the
     * caller should not dispose that manager separately.
     */
    public void load(AssetManager assetManager) {
        // Assigned first because SoundSet's constructor, run near the end of this method, reads
        // this field.
        this.assetManager = assetManager;

        // Evita que falle el juego si un recurso da problemas.
        assetManager.setErrorListener(this);
        // Queuing only records requests; nothing is read from disk until the finishLoading call
        // below. Each path here is the key that later get calls must repeat character for
        // character.
        assetManager.load("images/deckOfCards/classic/deckOfCards.atlas", TextureAtlas.class);
        assetManager.load("images/deckOfCards/linux/deckOfCards.atlas", TextureAtlas.class);
        assetManager.load("images/restOfImages/restOfImages.atlas", TextureAtlas.class);
        // EmojiSet reads this same file through its own EmojiAtlas load call rather than asking
        // the manager for it.
        assetManager.load("images/emojis/emojis25.atlas", TextureAtlas.class);
        assetManager.load("sounds/musicGame.mp3", Music.class);
        assetManager.load("sounds/sfx/clickButton.ogg", Sound.class);
        assetManager.load("sounds/sfx/selectCard.ogg", Sound.class);
        assetManager.load("sounds/sfx/turnToPlay.ogg", Sound.class);
        assetManager.load("sounds/sfx/applauseWinGame.mp3", Sound.class);
        assetManager.load("sounds/sfx/applauseWinSet.mp3", Sound.class);
        assetManager.load("sounds/sfx/booLoseGame.mp3", Sound.class);
        assetManager.load("sounds/sfx/booLoseSet.mp3", Sound.class);

        // Blocks the calling thread until the whole queue has been processed. The get calls below
        // need the assets already loaded, so they cannot move above this line.
        assetManager.finishLoading();

        // The one-argument get infers its return type from the assignment. That cast holds only
        // because the file was queued as TextureAtlas.class.
        TextureAtlas deckOfCardsClassicAtlas = assetManager.get("images/deckOfCards/classic/deckOfCards.atlas");
        TextureAtlas deckOfCardsLinuxAtlas = assetManager.get("images/deckOfCards/linux/deckOfCards.atlas");

        // An atlas can be packed into several page textures, and getTextures returns all of them.
        // Every page therefore gets Linear filtering for both minification and magnification,
        // which smooths cards drawn at sizes other than their packed size.
        for (com.badlogic.gdx.graphics.Texture texture : deckOfCardsClassicAtlas.getTextures()) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        for (com.badlogic.gdx.graphics.Texture texture : deckOfCardsLinuxAtlas.getTextures()) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        // Texturas del resto de imagenes
        TextureAtlas restOfImagesAtlas = assetManager.get("images/restOfImages/restOfImages.atlas");

        // The same filtering is applied to the general atlas; the emoji atlas gets no filter here.
        for (com.badlogic.gdx.graphics.Texture texture : restOfImagesAtlas.getTextures()) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        // The order matters. FontSet is built first because EmojiSet reads INSTANCE.fonts.
        // SoundSet needs assetManager to be stored and loading to be finished. Each new inner
        // object takes this instance as its enclosing object.
        this.fonts = new FontSet();
        this.classicCards = new CardRegions(deckOfCardsClassicAtlas);
        this.linuxCards = new CardRegions(deckOfCardsLinuxAtlas);
        this.restOfImages = new AtlasRegions(restOfImagesAtlas);
        // Construction fills the private audio fields as a side effect, which dispose depends on.
        this.sounds = new SoundSet();
        this.emojis = new EmojiSet();


    }

    /**
     * Builds all 23 fonts once in its constructor and keeps them in private final fields. Other
     * code reaches them through getters; the outer dispose reads the fields directly, which Java
     * allows for an enclosing class.
     */
    public class FontSet {
        /**
         * Several of these share both a file and a scale; see the constructor.
         */
        private final BitmapFont maiandraNormal;
        private final BitmapFont maiandraDisplay;
        private final BitmapFont maiandraLabel;
        private final BitmapFont maiandraCaption;
        private final BitmapFont maiandraMedium;
        private final BitmapFont maiandraCompact;
        private final BitmapFont maiandraTiny;

        private final BitmapFont maiandraLarge;
        private final BitmapFont maiandraSubtle;
        private final BitmapFont maiandraHuge;
        private final BitmapFont maiandraTitle;
        private final BitmapFont maiandraBold;
        private final BitmapFont maiandraWide;
        private final BitmapFont maiandraSmall;
        private final BitmapFont maiandraCard;
        private final BitmapFont verdanaBody;
        private final BitmapFont verdanaShadow;
        private final BitmapFont verdanaRegular;
        private final BitmapFont verdanaSmall;
        private final BitmapFont verdanaMedium;
        private final BitmapFont verdanaLarge;
        private final BitmapFont iosevkaMono;
        private final BitmapFont cooperBlackTitle;

        /**
         * Each createFont call loads its own BitmapFont. Fonts with an identical file and scale
         * are therefore distinct objects, and changing the scale or colour of one leaves the
         * others unchanged. Five Maiandra fonts use 0.50: Normal, Display, Label, Caption and
         * Subtle.
         */
        private FontSet() {
            maiandraNormal = createFont("fonts/maiandra/maiandraGD.fnt", 0.50f);
            maiandraDisplay = createFont("fonts/maiandra/maiandraGD.fnt", 0.50f);
            maiandraLabel = createFont("fonts/maiandra/maiandraGD.fnt", 0.50f);
            maiandraCaption = createFont("fonts/maiandra/maiandraGD.fnt", 0.50f);
            maiandraMedium = createFont("fonts/maiandra/maiandraGD.fnt", 0.65f);
            maiandraCompact = createFont("fonts/maiandra/maiandraGD.fnt", 0.62f);
            maiandraTiny = createFont("fonts/maiandra/maiandraGD.fnt", 0.52f);

            maiandraLarge = createFont("fonts/maiandra/maiandraGD.fnt", 0.70f);
            maiandraSubtle = createFont("fonts/maiandra/maiandraGD.fnt", 0.50f);
            // A scale of 1 draws glyphs at the size stored in the .fnt file. Title at 1.5 draws a
            // 40 px glyph as 60 px, while the 0.50 fonts draw the same glyph at 20 px.
            maiandraHuge = createFont("fonts/maiandra/maiandraGD.fnt", 1f);
            maiandraTitle = createFont("fonts/maiandra/maiandraGD.fnt", 1.5f);
            maiandraBold = createFont("fonts/maiandra/maiandraGD.fnt", 0.65f);
            maiandraWide = createFont("fonts/maiandra/maiandraGD.fnt", 0.80f);
            maiandraSmall = createFont("fonts/maiandra/maiandraGD.fnt", 0.60f);
            maiandraCard = createFont("fonts/maiandra/maiandraGD.fnt", 0.54f);
            verdanaBody = createFont("fonts/verdana/verdana.fnt", 0.60f);
            // The only font loaded from verdanaShadow.fnt; the other five Verdana fonts all load
            // verdana.fnt.
            verdanaShadow = createFont("fonts/verdana/verdanaShadow.fnt", 0.60f);
            verdanaRegular = createFont("fonts/verdana/verdana.fnt", 0.50f);
            verdanaSmall = createFont("fonts/verdana/verdana.fnt", 0.52f);
            verdanaMedium = createFont("fonts/verdana/verdana.fnt", 0.55f);
            verdanaLarge = createFont("fonts/verdana/verdana.fnt", 0.70f);

            // Iosevka and Cooper Black each have exactly one font, at scales 0.50 and 0.80.
            iosevkaMono = createFont("fonts/iosevka/Iosevka-standard.fnt", 0.50f);
            cooperBlackTitle = createFont("fonts/cooperBlack/cooperBlack.fnt", 0.80f);
        }

        public BitmapFont getCooperBlackTitle() {
            return cooperBlackTitle;
        }

        public BitmapFont getMaiandraBold() {
            return maiandraBold;
        }

        /**
         * The filter applies only to the texture behind getRegion, which is the font's first page.
         * Each font loads its own texture, and that texture is released when the font is disposed.
         */
        private BitmapFont createFont(String path, float scale) {
            // Passing false for flip keeps libGDX's default y-up glyph orientation.
            BitmapFont font = new BitmapFont(Gdx.files.internal(path), false);
            // With markup enabled, text can carry colour tags such as [RED] that switch colour in
            // mid-string. A literal "[" in displayed text then has to be written as "[[".
            font.getData().markupEnabled = true;
            // setScale with one value scales x and y together. Line height and glyph spacing
            // shrink or grow in the same proportion.
            font.getData().setScale(scale);

            // Aplica filtro lineal para suavizado
            font.getRegion().getTexture().setFilter(
                    Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear
            );

            return font;
        }

        public BitmapFont getMaiandraCaption() {

            return maiandraCaption;
        }
        public BitmapFont getMaiandraNormal() {

            return maiandraNormal;
        }
        public BitmapFont getMaiandraLabel() {
            return maiandraLabel;
        }

        public BitmapFont getMaiandraCard() {
            return maiandraCard;
        }

        public BitmapFont getMaiandraSmall() {
            return maiandraSmall;
        }
        public BitmapFont getMaiandraDisplay() {
            return maiandraDisplay;
        }

        public BitmapFont getMaiandraSubtle() {
            return maiandraSubtle;
        }
        public BitmapFont getMaiandraMedium() {
            return maiandraMedium;
        }
        public BitmapFont getMaiandraLarge() {
            return maiandraLarge;
        }
        public BitmapFont getVerdanaBody() {
            return verdanaBody;
        }

        public BitmapFont getVerdanaSmall() {
            return verdanaSmall;
        }
        public BitmapFont getVerdanaMedium() {
            return verdanaMedium;
        }
        public BitmapFont getVerdanaRegular() {
            return verdanaRegular;
        }

        public BitmapFont getVerdanaShadow() {
            return verdanaShadow;
        }
        public BitmapFont getVerdanaLarge() {
            return verdanaLarge;
        }

        public BitmapFont getMaiandraWide() {
            return maiandraWide;
        }

        public BitmapFont getMaiandraCompact() {
            return maiandraCompact;
        }

        public BitmapFont getMaiandraTiny() {
            return maiandraTiny;
        }

        public BitmapFont getMaiandraHuge() {
            return maiandraHuge;
        }

        public BitmapFont getMaiandraTitle() {
            return maiandraTitle;
        }
    }


    /**
     * Maps a 0-based index to one of 40 card images, in four suits of ten named oros, copas,
     * espadas and bastos, in that order.
     */
    public class CardRegions {

        /**
         * Fixed at 40 slots. If the atlas lacks a name, findRegion returns null and that slot
         * stays null.
         */
        private final TextureAtlas.AtlasRegion[] regions;

        /**
         * Reads only the atlas it is given, so the classic and linux decks share this index
         * layout.
         */
        private CardRegions(TextureAtlas deckOfCardsAtlas) {
            regions = new TextureAtlas.AtlasRegion[40];

            // i runs from 1 to 40 and is stored at i - 1. The range checks pick the suit block,
            // and the modulo gives the card number within it.
            for (int i = 1; i <= 40; i++) {

                if (i >= 1 && i <= 10) {
                    // The expression yields 1 to 9 from i % 10, and 10 when i % 10 is 0. For
                    // example, i = 7 gives "oros7" at slot 6, i = 10 gives "oros10" at slot 9, and
                    // i = 30 gives "espadas10" at slot 29.
                    regions[i - 1] = deckOfCardsAtlas.findRegion("oros" + (i % 10 == 0 ? 10 : i % 10));
                } else if (i >= 11 && i <= 20) {
                    regions[i - 1] = deckOfCardsAtlas.findRegion("copas" + (i % 10 == 0 ? 10 : i % 10));
                } else if (i >= 21 && i <= 30) {
                    regions[i - 1] = deckOfCardsAtlas.findRegion("espadas" + (i % 10 == 0 ? 10 : i % 10));
                } else if (i >= 31 && i <= 40) {
                    regions[i - 1] = deckOfCardsAtlas.findRegion("bastos" + (i % 10 == 0 ? 10 : i % 10));
                }
            }
        }

        /**
         * The parameter is the 0-based slot, not the card's printed number. getRegion(0) is oros1,
         * getRegion(12) is copas3 and getRegion(39) is bastos10. Any value outside 0 to 39 throws
         * ArrayIndexOutOfBoundsException.
         */
        public TextureAtlas.AtlasRegion getRegion(int number) {
            return regions[number];
        }
    }

    /**
     * Each region is looked up by name once in the constructor, and the getters return that cached
     * region. The atlas names often differ from the field names, so the findRegion call is the
     * place to check which image a field holds. A missing name leaves the field null.
     */
    public class AtlasRegions {

        private final TextureAtlas.AtlasRegion tablecloth;
        private final TextureAtlas.AtlasRegion timer;
        private final TextureAtlas.AtlasRegion scoreboard;
        private final TextureAtlas.AtlasRegion table;
        private final TextureAtlas.AtlasRegion menuBackground;
        private final TextureAtlas.AtlasRegion menuConfigButton;
        private final TextureAtlas.AtlasRegion hallBar;
        private final TextureAtlas.AtlasRegion hallPort;
        private final TextureAtlas.AtlasRegion hallPinewood;
        private final TextureAtlas.AtlasRegion hallRanking;
        private final TextureAtlas.AtlasRegion tableNameBackground;
        private final TextureAtlas.AtlasRegion squareBoard;
        private final TextureAtlas.AtlasRegion squareBoardBorder;
        private final TextureAtlas.AtlasRegion horizontalBar;
        private final TextureAtlas.AtlasRegion verticalBar;
        private final TextureAtlas.AtlasRegion blueSquare;
        private final TextureAtlas.AtlasRegion exitButtonUp;
        private final TextureAtlas.AtlasRegion exitButtonDown;
        private final TextureAtlas.AtlasRegion confButtonUp;
        private final TextureAtlas.AtlasRegion confButtonDown;
        private final TextureAtlas.AtlasRegion cardsBackground;
        private final TextureAtlas.AtlasRegion infoIcon;
        private final TextureAtlas.AtlasRegion twitterIcon;
        private final TextureAtlas.AtlasRegion gmailIcon;
        private final TextureAtlas.AtlasRegion googlePlayIcon;
        private final TextureAtlas.AtlasRegion whiteQuestionIcon;
        private final TextureAtlas.AtlasRegion doubleArrow;
        private final TextureAtlas.AtlasRegion pUpHall;
        private final TextureAtlas.AtlasRegion backgroundTypeGame;
        private final TextureAtlas.AtlasRegion pUpHallAlt;
        private final TextureAtlas.AtlasRegion pDownHall;
        private final TextureAtlas.AtlasRegion hallBorder;
        private final TextureAtlas.AtlasRegion player;
        private final TextureAtlas.AtlasRegion playerHall;
        private final TextureAtlas.AtlasRegion playerHall2;
        private final TextureAtlas.AtlasRegion user1;
        private final TextureAtlas.AtlasRegion user2;
        private final TextureAtlas.AtlasRegion user3;
        private final TextureAtlas.AtlasRegion user4;
        private final TextureAtlas.AtlasRegion user5;
        private final TextureAtlas.AtlasRegion user6;

        /**
         * Its order fixes the avatar numbers used by getAvatarRegion: 0 is playerHall, and 1 to 6
         * are user1 to user6.
         */
        private final TextureAtlas.AtlasRegion[] avatarRegions;

        private final TextureAtlas.AtlasRegion editIcon;
        private final TextureAtlas.AtlasRegion loadIcon;

        private final TextureAtlas.AtlasRegion wifi0;
        private final TextureAtlas.AtlasRegion wifi1;
        private final TextureAtlas.AtlasRegion wifi2;
        private final TextureAtlas.AtlasRegion wifi3;

        /**
         * Ten gesture regions, each looked up under a "gesture" prefix.
         */
        private final TextureAtlas.AtlasRegion gestureNull;
        private final TextureAtlas.AtlasRegion gestureBlind;
        private final TextureAtlas.AtlasRegion gestureTwoPitos;
        private final TextureAtlas.AtlasRegion gestureThreePitos;
        private final TextureAtlas.AtlasRegion gestureTwoPigs;
        private final TextureAtlas.AtlasRegion gestureThreePigs;
        private final TextureAtlas.AtlasRegion gestureMedias;
        private final TextureAtlas.AtlasRegion gestureDuplex;
        private final TextureAtlas.AtlasRegion gestureThirtyOne;
        private final TextureAtlas.AtlasRegion gestureSolomillo;

        private final TextureAtlas.AtlasRegion leftArrow;
        private final TextureAtlas.AtlasRegion rightArrow;
        private final TextureAtlas.AtlasRegion chairRight;
        private final TextureAtlas.AtlasRegion chairLeft;
            private final TextureAtlas.AtlasRegion playerNameFrame;
            private final TextureAtlas.AtlasRegion fourCardBack;
            private final TextureAtlas.AtlasRegion playerNameBackground;
            private final TextureAtlas.AtlasRegion frame1;
            private final TextureAtlas.AtlasRegion frame2;
            private final TextureAtlas.AtlasRegion window1;
            private final TextureAtlas.AtlasRegion window3;
            private final TextureAtlas.AtlasRegion background1;
            private final TextureAtlas.AtlasRegion background2;
            private final TextureAtlas.AtlasRegion hallBackground6;
            private final TextureAtlas.AtlasRegion hallBackground7;
            private final TextureAtlas.AtlasRegion hallBackground8;
            private final TextureAtlas.AtlasRegion hallBackground9;
            private final TextureAtlas.AtlasRegion developerLogo;
            private final TextureAtlas.AtlasRegion button1Frame;
            private final TextureAtlas.AtlasRegion tournamentRibbon;
            private final TextureAtlas.AtlasRegion boxFrame;
            private final TextureAtlas.AtlasRegion smallBlackSquare;
            private final TextureAtlas.AtlasRegion exitIcon;
            private final TextureAtlas.AtlasRegion playersUpIcon;
            private final TextureAtlas.AtlasRegion playersDownIcon;
            private final TextureAtlas.AtlasRegion tournamentUpIcon;
            private final TextureAtlas.AtlasRegion tournamentDownIcon;
            private final TextureAtlas.AtlasRegion infoMenuIcon;
            private final TextureAtlas.AtlasRegion chatUpIcon;
            private final TextureAtlas.AtlasRegion chatDownIcon;
            private final TextureAtlas.AtlasRegion newsUpIcon;
            private final TextureAtlas.AtlasRegion newsDownIcon;
            private final TextureAtlas.AtlasRegion rankingUpIcon;
            private final TextureAtlas.AtlasRegion rankingDownIcon;
            private final TextureAtlas.AtlasRegion userUpIcon;
            private final TextureAtlas.AtlasRegion userDownIcon;
            private final TextureAtlas.AtlasRegion smallWhiteSquare;
            private final TextureAtlas.AtlasRegion smallGraySquare;
            private final TextureAtlas.AtlasRegion topRoundGraySquare;
            private final TextureAtlas.AtlasRegion roundGraySquare;
            private final TextureAtlas.AtlasRegion roundLightGrey;
            private final TextureAtlas.AtlasRegion topBorderUser;
            private final TextureAtlas.AtlasRegion backgroundPlayer;
            private final TextureAtlas.AtlasRegion sendInvitationIcon;
            private final TextureAtlas.AtlasRegion speechBubbleRight;
            private final TextureAtlas.AtlasRegion speechBubbleLeft;
            private final TextureAtlas.AtlasRegion speakUp;
            private final TextureAtlas.AtlasRegion speakDown;
            private final TextureAtlas.AtlasRegion keyboardUp;
            private final TextureAtlas.AtlasRegion keyboardDown;
            private final TextureAtlas.AtlasRegion observerIcon;
            private final TextureAtlas.AtlasRegion blackQuestionIcon;
            private final TextureAtlas.AtlasRegion manoIcon;



        /**
         * Java requires this constructor to assign every final field exactly once, so each new
         * region field needs a lookup line here.
         */
        private AtlasRegions(TextureAtlas restOfImageAtlas) {
            tablecloth = restOfImageAtlas.findRegion("tapete");
            scoreboard = restOfImageAtlas.findRegion("marcador");
            playerNameFrame = restOfImageAtlas.findRegion("nombreJugador");
            playerNameBackground = restOfImageAtlas.findRegion("fondoNombreJugador");
            frame1 = restOfImageAtlas.findRegion("marco1");
            frame2 = restOfImageAtlas.findRegion("marco2");
            timer = restOfImageAtlas.findRegion("timer");
            menuBackground = restOfImageAtlas.findRegion("fondoMenu");
            menuConfigButton = restOfImageAtlas.findRegion("bConfMenu");
            window1 = restOfImageAtlas.findRegion("fVentana1");
            window3 = restOfImageAtlas.findRegion("fVentana3");
            hallBar = restOfImageAtlas.findRegion("salonBar");
            hallPort = restOfImageAtlas.findRegion("salonPuerto");
            hallPinewood = restOfImageAtlas.findRegion("salonPinar");
            hallRanking = restOfImageAtlas.findRegion("salonClasificacion");
            background1 = restOfImageAtlas.findRegion("fondo1");
            background2 = restOfImageAtlas.findRegion("fondo2");
            hallBackground6 = restOfImageAtlas.findRegion("fondoHall6");
            hallBackground7 = restOfImageAtlas.findRegion("fondoHall7");
            hallBackground8 = restOfImageAtlas.findRegion("fondoHall8");
            hallBackground9 = restOfImageAtlas.findRegion("fondoHall9");
            tableNameBackground = restOfImageAtlas.findRegion("fondoNombreMesa");
            squareBoard = restOfImageAtlas.findRegion("pizarraCuadrada");
            squareBoardBorder = restOfImageAtlas.findRegion("pizarraCuadradaBorde");
            // Looked up under the atlas name "image".
            developerLogo = restOfImageAtlas.findRegion("image");
            button1Frame = restOfImageAtlas.findRegion("fButton1");
            tournamentRibbon = restOfImageAtlas.findRegion("ZcintaTorneo");
            boxFrame = restOfImageAtlas.findRegion("Zrecuadro");
            verticalBar = restOfImageAtlas.findRegion("ZverticalBar");
            horizontalBar = restOfImageAtlas.findRegion("ZhorizontalBar");
            smallBlackSquare = restOfImageAtlas.findRegion("ZsmallBlackSquare");
            blueSquare = restOfImageAtlas.findRegion("ZblueSquare186ce3");
            exitIcon = restOfImageAtlas.findRegion("ZiExit");
            playersUpIcon = restOfImageAtlas.findRegion("ZiPlayersUp");
            playersDownIcon = restOfImageAtlas.findRegion("ZiPlayersDown");
            tournamentUpIcon = restOfImageAtlas.findRegion("ZiTournamentUp");
            tournamentDownIcon = restOfImageAtlas.findRegion("ZiTournamentDown");
            infoMenuIcon = restOfImageAtlas.findRegion("ZiInfoMenu");
            chatUpIcon = restOfImageAtlas.findRegion("ZiChatUp");
            chatDownIcon = restOfImageAtlas.findRegion("ZiChatDown");
            newsUpIcon = restOfImageAtlas.findRegion("iNewsUp");
            newsDownIcon = restOfImageAtlas.findRegion("iNewsDown");
            rankingUpIcon = restOfImageAtlas.findRegion("ZiRankingUp");
            rankingDownIcon = restOfImageAtlas.findRegion("ZiRankingDown");
            userUpIcon = restOfImageAtlas.findRegion("iUserUp");
            userDownIcon = restOfImageAtlas.findRegion("iUserDown");
            smallWhiteSquare = restOfImageAtlas.findRegion("smallWhiteSquare");
            smallGraySquare = restOfImageAtlas.findRegion("smallGraySquare");
            topRoundGraySquare = restOfImageAtlas.findRegion("topRoundGraySquare");
            roundGraySquare = restOfImageAtlas.findRegion("roundGraySquare");
            roundLightGrey = restOfImageAtlas.findRegion("roundLightGrey");
            topBorderUser = restOfImageAtlas.findRegion("topBorderUser");
            backgroundPlayer = restOfImageAtlas.findRegion("backgroundPlayer");
            sendInvitationIcon = restOfImageAtlas.findRegion("iSendInvitation");
            speechBubbleRight = restOfImageAtlas.findRegion("speechBubbleRight");
            speechBubbleLeft = restOfImageAtlas.findRegion("speechBubbleLeft");
            exitButtonUp = restOfImageAtlas.findRegion("bExitUp");
            exitButtonDown = restOfImageAtlas.findRegion("bExitDown");
            confButtonUp = restOfImageAtlas.findRegion("bConfUp");
            confButtonDown = restOfImageAtlas.findRegion("bConfDown");
            speakUp = restOfImageAtlas.findRegion("bSpeakUp");
            speakDown = restOfImageAtlas.findRegion("bSpeakDown");
            keyboardUp = restOfImageAtlas.findRegion("bKeyboardUp");
            keyboardDown = restOfImageAtlas.findRegion("bKeyboardDown");
            fourCardBack = restOfImageAtlas.findRegion("reversoCuatroCartas");
            cardsBackground = restOfImageAtlas.findRegion("montonCartas");
            infoIcon = restOfImageAtlas.findRegion("iconoInfo");
            twitterIcon = restOfImageAtlas.findRegion("iconoTwitter");
            gmailIcon = restOfImageAtlas.findRegion("iconoGmail");
            googlePlayIcon = restOfImageAtlas.findRegion("googlePlay");
            blackQuestionIcon = restOfImageAtlas.findRegion("interrogacionNegra");
            whiteQuestionIcon = restOfImageAtlas.findRegion("interrogacionBlanca");
            doubleArrow = restOfImageAtlas.findRegion("dobleFlecha");
            pUpHall = restOfImageAtlas.findRegion("pUpHall");
            backgroundTypeGame = restOfImageAtlas.findRegion("backgroundTypeGame");
            // Uses the same name as pUpHall. findRegion returns the first match, so both fields
            // hold the same region object.
            pUpHallAlt = restOfImageAtlas.findRegion("pUpHall");
            pDownHall = restOfImageAtlas.findRegion("pDownHall");
            hallBorder = restOfImageAtlas.findRegion("bordeHall");
            player = restOfImageAtlas.findRegion("player");
            playerHall = restOfImageAtlas.findRegion("playerHall");
            playerHall2 = restOfImageAtlas.findRegion("playerHall2");
            user1 = restOfImageAtlas.findRegion("usuario1");
            user2 = restOfImageAtlas.findRegion("usuario2");
            user3 = restOfImageAtlas.findRegion("usuario3");
            user4 = restOfImageAtlas.findRegion("usuario4");
            user5 = restOfImageAtlas.findRegion("usuario5");
            user6 = restOfImageAtlas.findRegion("usuario6");
            // Built after playerHall and user1 to user6 are assigned. Java rejects reading a blank
            // final field before its assignment, so this block cannot move above those lines.
            avatarRegions = new TextureAtlas.AtlasRegion[] {
                    playerHall, user1, user2, user3, user4, user5, user6
            };
            editIcon = restOfImageAtlas.findRegion("iEdit");
            loadIcon = restOfImageAtlas.findRegion("ilLoad");
            wifi0 = restOfImageAtlas.findRegion("wifi0");
            wifi1 = restOfImageAtlas.findRegion("wifi1");
            wifi2 = restOfImageAtlas.findRegion("wifi2");
            wifi3 = restOfImageAtlas.findRegion("wifi3");

            gestureNull = restOfImageAtlas.findRegion("gestureNull");
            gestureBlind = restOfImageAtlas.findRegion("gestureCiego");
            gestureTwoPitos = restOfImageAtlas.findRegion("gestureDosPitos");
            gestureThreePitos = restOfImageAtlas.findRegion("gestureTresPitos");
            gestureTwoPigs = restOfImageAtlas.findRegion("gestureDosCerdos");
            gestureThreePigs = restOfImageAtlas.findRegion("gestureTresCerdos");
            gestureMedias = restOfImageAtlas.findRegion("gestureMedias");
            gestureDuplex = restOfImageAtlas.findRegion("gestureDuplex");
            gestureThirtyOne = restOfImageAtlas.findRegion("gestureTreintaYUno");
            gestureSolomillo = restOfImageAtlas.findRegion("gestureSolomillo");

            leftArrow = restOfImageAtlas.findRegion("flechaIzq");
            rightArrow = restOfImageAtlas.findRegion("flechaDer");
            table = restOfImageAtlas.findRegion("mesa");
            chairRight = restOfImageAtlas.findRegion("chairRight");
            chairLeft = restOfImageAtlas.findRegion("chairLeft");
            observerIcon = restOfImageAtlas.findRegion("iObserver");
            manoIcon = restOfImageAtlas.findRegion("mano");
        }

        public TextureAtlas.AtlasRegion getGestureThreePigs() {
            return gestureThreePigs;
        }

        public TextureAtlas.AtlasRegion getLoadIcon() {
            return loadIcon;
        }

        public TextureAtlas.AtlasRegion getPlayerNameFrame() {
            return playerNameFrame;
        }

        public TextureAtlas.AtlasRegion getGestureBlind() {
            return gestureBlind;
        }

        public TextureAtlas.AtlasRegion getNewsDownIcon() {
            return newsDownIcon;
        }

        public TextureAtlas.AtlasRegion getGestureDuplex() {
            return gestureDuplex;
        }

        public TextureAtlas.AtlasRegion getNewsUpIcon() {
            return newsUpIcon;
        }

        public TextureAtlas.AtlasRegion getGestureMedias() {
            return gestureMedias;
        }


        public TextureAtlas.AtlasRegion getObserverIcon() {
            return observerIcon;
        }

        public TextureAtlas.AtlasRegion getGestureNull() {
            return gestureNull;
        }

        public TextureAtlas.AtlasRegion getPlayersUpIcon() {
            return playersUpIcon;
        }

        public TextureAtlas.AtlasRegion getGestureTwoPitos() {
            return gestureTwoPitos;
        }

        public TextureAtlas.AtlasRegion getPlayersDownIcon() {
            return playersDownIcon;
        }

        public TextureAtlas.AtlasRegion getGestureThreePitos() {
            return gestureThreePitos;
        }


        public TextureAtlas.AtlasRegion getRankingDownIcon() {
            return rankingDownIcon;
        }

        public TextureAtlas.AtlasRegion getGestureSolomillo() {
            return gestureSolomillo;
        }

        public TextureAtlas.AtlasRegion getRankingUpIcon() {
            return rankingUpIcon;
        }

        public TextureAtlas.AtlasRegion getGestureThirtyOne() {
            return gestureThirtyOne;
        }

        public TextureAtlas.AtlasRegion getSendInvitationIcon() {
            return sendInvitationIcon;
        }

        public TextureAtlas.AtlasRegion getTournamentRibbon() {
            return tournamentRibbon;
        }

        public TextureAtlas.AtlasRegion getTournamentDownIcon() {
            return tournamentDownIcon;
        }

        public TextureAtlas.AtlasRegion getBoxFrame() {
            return boxFrame;
        }

        public TextureAtlas.AtlasRegion getTournamentUpIcon() {
            return tournamentUpIcon;
        }

        public TextureAtlas.AtlasRegion getKeyboardDown() {
            return keyboardDown;
        }

        public TextureAtlas.AtlasRegion getUserDownIcon() {
            return userDownIcon;
        }

        public TextureAtlas.AtlasRegion getKeyboardUp() {
            return keyboardUp;
        }

        public TextureAtlas.AtlasRegion getUserUpIcon() {
            return userUpIcon;
        }

        public TextureAtlas.AtlasRegion getScoreboard() {
            return scoreboard;
        }

        public TextureAtlas.AtlasRegion getFrame1() {
            return frame1;
        }

        public TextureAtlas.AtlasRegion getFrame2() {
            return frame2;
        }

        public TextureAtlas.AtlasRegion getTable() {
            return table;
        }

        public TextureAtlas.AtlasRegion getCardsBackground() {
            return cardsBackground;
        }

        public TextureAtlas.AtlasRegion getPlayerNameBackground() {
            return playerNameBackground;
        }

        public TextureAtlas.AtlasRegion getChairRight() {
            return chairRight;
        }

        public TextureAtlas.AtlasRegion getChairLeft() {
            return chairLeft;
        }

        public TextureAtlas.AtlasRegion getSquareBoard() {
            return squareBoard;
        }

        public TextureAtlas.AtlasRegion getSquareBoardBorder() { return squareBoardBorder; }

        public TextureAtlas.AtlasRegion getFourCardBack() {
            return fourCardBack;
        }

        public TextureAtlas.AtlasRegion getRoundGraySquare() { return roundGraySquare; }

        public TextureAtlas.AtlasRegion getRoundLightGrey() {
                return roundLightGrey;
        }

        public TextureAtlas.AtlasRegion getSmallWhiteSquare() {
            return smallWhiteSquare;
        }

        public TextureAtlas.AtlasRegion getPlayer() {
            return player;
        }

        public TextureAtlas.AtlasRegion getSpeakDown() {
            return speakDown;
        }

        public TextureAtlas.AtlasRegion getPlayerHall() {
            return playerHall;
        }

        public TextureAtlas.AtlasRegion getSpeakUp() {
            return speakUp;
        }

        public TextureAtlas.AtlasRegion getPlayerHall2() {
            return playerHall2;
        }

        public TextureAtlas.AtlasRegion getSpeechBubbleLeft() {
            return speechBubbleLeft;
        }

        public TextureAtlas.AtlasRegion getDoubleArrow() {
            return doubleArrow;
        }

        public TextureAtlas.AtlasRegion getSpeechBubbleRight() {
            return speechBubbleRight;
        }

        public TextureAtlas.AtlasRegion getLeftArrow() { return leftArrow; }

        public TextureAtlas.AtlasRegion getTablecloth() {
            return tablecloth;
        }

        public TextureAtlas.AtlasRegion getRightArrow() {
            return rightArrow;
        }

        public TextureAtlas.AtlasRegion getTimer() {
            return timer;
        }

        public TextureAtlas.AtlasRegion getBackgroundPlayer() {
            return backgroundPlayer;
        }

        public TextureAtlas.AtlasRegion getTopBorderUser() {
            return topBorderUser;
        }

        public TextureAtlas.AtlasRegion getHorizontalBar() {
            return horizontalBar;
        }

        public TextureAtlas.AtlasRegion getTopRoundGraySquare() {return topRoundGraySquare; }

        public TextureAtlas.AtlasRegion getVerticalBar() {
            return verticalBar;
        }

        public TextureAtlas.AtlasRegion getPUpHall() {
            return pUpHall;
        }

        public TextureAtlas.AtlasRegion getBlueSquare() {
            return blueSquare;
        }

        /**
         * icon picks from avatarRegions: 0 gives playerHall, 3 gives user3 and 6 gives
         * user6. A value of 7 or more, or a negative one, throws ArrayIndexOutOfBoundsException.
         * variant only matters when icon is 0: variant 0 returns playerHall and
         * variant 1 returns playerHall2. Any other variant falls through to avatarRegions[0],
         * which is playerHall again.
         */
        public TextureAtlas.AtlasRegion getAvatarRegion(int icon, int variant) {
            if (icon == 0) {
                if (variant == 0) {
                    return getPlayerHall();
                }

                if (variant == 1) {
                    return getPlayerHall2();
                }
            }

            // Reached for icon 1 to 6, and also for icon 0 whenever variant is neither 0 nor 1.
            return avatarRegions[icon];
        }

        public TextureAtlas.AtlasRegion getConfButtonDown() {
            return confButtonDown;
        }

        public TextureAtlas.AtlasRegion getMenuConfigButton() {
            return menuConfigButton;
        }

        public TextureAtlas.AtlasRegion getConfButtonUp() {
            return confButtonUp;
        }

        public TextureAtlas.AtlasRegion getGmailIcon() {
            return gmailIcon;
        }

        public TextureAtlas.AtlasRegion getExitButtonDown() {
            return exitButtonDown;
        }

        public TextureAtlas.AtlasRegion getPDownHall() {
            return pDownHall;
        }

        public TextureAtlas.AtlasRegion getExitButtonUp() {
            return exitButtonUp;
        }

        /**
         * Returns the same region as getPUpHall.
         */
        public TextureAtlas.AtlasRegion getPUpHallAlt() {
            return pUpHallAlt;
        }

        public TextureAtlas.AtlasRegion getHallBar() {
            return hallBar;
        }

        public TextureAtlas.AtlasRegion getInfoIcon() {
            return infoIcon;
        }

        public TextureAtlas.AtlasRegion getHallPort() {
            return hallPort;
        }

        public TextureAtlas.AtlasRegion getWhiteQuestionIcon() {
            return whiteQuestionIcon;
        }

        public TextureAtlas.AtlasRegion getHallPinewood() {
            return hallPinewood;
        }

        public TextureAtlas.AtlasRegion getGooglePlayIcon() {
            return googlePlayIcon;
        }

        public TextureAtlas.AtlasRegion getHallRanking() {
            return hallRanking;
        }

        public TextureAtlas.AtlasRegion getTwitterIcon() {
            return twitterIcon;
        }

        public TextureAtlas.AtlasRegion getBackground2() {
            return background2;
        }

        public TextureAtlas.AtlasRegion getWindow1() {
            return window1;
        }

        public TextureAtlas.AtlasRegion getHallBackground6() {
            return hallBackground6;
        }

        public TextureAtlas.AtlasRegion getWindow3() {
            return window3;
        }

        public TextureAtlas.AtlasRegion getHallBackground7() {
            return hallBackground7;
        }

        public TextureAtlas.AtlasRegion getChatDownIcon() {
            return chatDownIcon;
        }

        public TextureAtlas.AtlasRegion getHallBackground8() {
            return hallBackground8;
        }

        public TextureAtlas.AtlasRegion getChatUpIcon() {
            return chatUpIcon;
        }

        public TextureAtlas.AtlasRegion getHallBackground9() {
            return hallBackground9;
        }

        public TextureAtlas.AtlasRegion getEditIcon() {
            return editIcon;
        }

        public TextureAtlas.AtlasRegion getMenuBackground() {
            return menuBackground;
        }

        public TextureAtlas.AtlasRegion getExitIcon() {
            return exitIcon;
        }

        /**
         * Returns gestureTwoPigs. The getter is named after the atlas name "gestureDosCerdos"
         * rather than after the field.
         */
        public TextureAtlas.AtlasRegion getGestureDosCerdos() {
            return gestureTwoPigs;
        }

        public TextureAtlas.AtlasRegion getInfoMenuIcon() {
            return infoMenuIcon;
        }

        public TextureAtlas.AtlasRegion getSmallGraySquare() {
            return smallGraySquare;
        }

        public TextureAtlas.AtlasRegion getDeveloperLogo() {
            return developerLogo;
        }

        public TextureAtlas.AtlasRegion getManoIcon() {
            return manoIcon;
        }

        public TextureAtlas.AtlasRegion getHallBorder() {
            return hallBorder;
        }

        public TextureAtlas.AtlasRegion getTableNameBackground() {
            return tableNameBackground;
        }
    }

    /**
     * Holds no fields of its own. Its constructor fills the outer class's private clips, and its
     * getters read them back, so the sounds handed out are the same objects that the outer dispose
     * releases.
     */
    public class SoundSet {
        /**
         * Must be built after assetManager is stored and finishLoading has returned. A file that
         * the error listener skipped is not in the manager, so get throws for that path.
         */
        private SoundSet() {
            // The background track is fetched as Music, a single stream with its own play, pause
            // and loop controls. The effects below are Sound clips, which can be played many times
            // and overlap.
            music = assetManager.get("sounds/musicGame.mp3", Music.class);
            clickSound = assetManager.get("sounds/sfx/clickButton.ogg", Sound.class);
            selectCardSound = assetManager.get("sounds/sfx/selectCard.ogg", Sound.class);
            turnSound = assetManager.get("sounds/sfx/turnToPlay.ogg", Sound.class);
            applauseGameSound = assetManager.get("sounds/sfx/applauseWinGame.mp3", Sound.class);
            applauseSetSound = assetManager.get("sounds/sfx/applauseWinSet.mp3", Sound.class);
            booGameSound = assetManager.get("sounds/sfx/booLoseGame.mp3", Sound.class);
            booSetSound = assetManager.get("sounds/sfx/booLoseSet.mp3", Sound.class);
        }

        public Sound getApplauseGameSound() {
            return applauseGameSound;
        }

        public Sound getApplauseSetSound() {
            return applauseSetSound;
        }

        public Sound getBooGameSound() {
            return booGameSound;
        }

        public Sound getBooSetSound() {
            return booSetSound;
        }

        public Sound getClickSound() {
            return clickSound;
        }

        /**
         * Returns the same Music object every time, so pausing or stopping it through one caller
         * affects every other caller.
         */
        public Music getMusic() {
            return music;
        }

        public Sound getSelectCardSound() {
            return selectCardSound;
        }

        public Sound getTurnSound() {
            return turnSound;
        }
    }

    /**
     * Wraps one EmojiAtlas that loads the emoji atlas file and is passed two of the fonts through
     * applyToFont.
     */
    public class EmojiSet {

        /**
         * Assigned only in the constructor; every caller of getRenderer shares this one object.
         */
        private EmojiAtlas renderer;

        /**
         * Depends on GameAssets.INSTANCE.fonts already being set. load builds the fonts before
         * this object, so the order in load must not change.
         */
        private EmojiSet() {
            renderer = new EmojiAtlas();
            // Reads the file through Gdx.files.internal with the same path that load queued on the
            // manager, but through this separate load call.
            renderer.load(Gdx.files.internal("images/emojis/emojis25.atlas"));

            // The private constructor makes INSTANCE the only GameAssets, so this is the same
            // object as the enclosing instance.
            GameAssets assets = GameAssets.INSTANCE;
            // Only maiandraNormal and maiandraBold are passed to applyToFont; no other font gets
            // this call.
            renderer.applyToFont(assets.fonts.getMaiandraNormal());
            renderer.applyToFont(assets.fonts.getMaiandraBold());
        }

        public EmojiAtlas getRenderer() {
            return renderer;
        }
    }
}
