/*
 * Keeps one socket.io connection to the card server for the whole client and translates between
 * its named events and the login, hall and online game screens. getInstance builds the single
 * instance, which connects and registers one listener per incoming event. Each listener hands its
 * JSON payload to an on… handler that parses it and pushes the result into whichever screen
 * reference is set. Outgoing requests are send… methods that emit positional arguments. The shared
 * state is the own player object created by initPlayer and refreshed by several replies, two pause
 * flags that steer reconnection, and a one-permit semaphore around some hall-view updates.
 */
package com.rentaren.musonline.core;

import com.badlogic.gdx.Gdx;
import com.rentaren.musonline.game.table.Announcement;
import com.rentaren.musonline.game.table.NewsItem;
import com.rentaren.musonline.tournament.Assignment;
import com.rentaren.musonline.tournament.Competitor;
import com.rentaren.musonline.tournament.Difficulty;
import com.rentaren.musonline.tournament.Division;
import com.rentaren.musonline.tournament.Round;
import com.rentaren.musonline.tournament.Score;
import com.rentaren.musonline.tournament.Tournament;
import com.rentaren.musonline.tournament.TournamentSummary;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.login.LoginScreen;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * Screens register themselves through setHallView and setGameView after the instance exists.
 * Handlers that test the matching reference still parse their payload when it is null, so parse
 * errors are logged, but they skip the screen call. The few handlers that do not test it need the
 * view to be set.
 */
public class ServerConnection extends Base {

    /**
     * Assigned once by getInstance and never reset here, so the socket, the listeners and the
     * player object live for the rest of the process.
     */
    private static ServerConnection instance = null;
    private static final String logTag = ServerConnection.class.getName();
    /**
     * Public, so other classes can emit on it directly. openSocket reassigns it with the value
     * returned by connect().
     */
    public Socket socket;
    /**
     * Hall screen given through setHallView. While it is null, hall replies are still parsed and
     * logged but not shown, and sendRankingPlayers must not be called.
     */
    private MatchScreen hallView;
    /**
     * Online game screen given through setGameView. While it is null, game replies are parsed but
     * not applied.
     */
    private OnlineGameScreen gameView;
    /**
     * One permit shared with callers of getSemaphore. The handlers that rewrite hall data (room
     * data, seats, user updates, rankings and news) hold it only around their call into the hall
     * view. Parsing happens before the permit is taken.
     */
    private Semaphore semaphore;
    /**
     * Login screen that receives the sign-in, sign-up and availability results and the pending
     * hall or game. Each later getInstance call replaces it, so results go to the most recent
     * login screen.
     */
    private LoginScreen mainController;
    /**
     * Null until the initPlayer event arrives. Every send method that reads the player name, table
     * or chair, and every handler that updates it, needs initPlayer to have been handled first.
     */
    private Competitor player;
    /**
     * Empty until the first connect event stores the socket id. After that, any further connect
     * event counts as a reconnection in onConnect.
     */
    private String playerId;
    /**
     * Starts as a built-in string and is replaced by the version the server sends with initPlayer.
     * getVersion returns whichever value is current.
     */
    private String version = "v3.17.0";
    /**
     * Holds the last value given to sendUserPauseGame. A successful sign-in clears it. onStartGame
     * reads it to decide whether a game began during a pause.
     */
    private boolean paused;
    /**
     * Raised by onStartGame when a game starts while paused. While it is raised, onButtonEvent
     * reports moves instead of applying them. sendUserPauseGame(false) lowers it and asks for a
     * reconnect. A successful sign-in also lowers it.
     */
    private boolean pausedAtStart;
    /**
     * The name sent with reconnect and reload requests. It is set on sign-in and sign-up, and
     * refreshed from the player's name on login-to-game and game-to-hall.
     */
    private String userName;

    /**
     * The semaphore must exist before any listener can run. initSocket must come before
     * registerEvents, because registerEvents attaches listeners to the socket that initSocket
     * creates.
     */
    private ServerConnection(LoginScreen controller) throws URISyntaxException {
        mainController = controller;
        playerId = "";
        userName = "";
        paused = false;
        pausedAtStart = false;

        semaphore = new Semaphore(1);
        initSocket();
        registerEvents();
    }

    /**
     * Returns the shared connection. The first call opens the socket, and later calls only point
     * it at the given login screen. The URISyntaxException can therefore only come from the first
     * call, when IO.socket parses the address.
     */
    public static ServerConnection getInstance(LoginScreen controller) throws URISyntaxException {
        if (instance != null) {
            instance.setMainController(controller);
        } else {
            instance = new ServerConnection(controller);
        }
        return instance;
    }

    /**
     * Used by getInstance so that login results reach the newest login screen without reopening
     * the socket.
     */
    private void setMainController(LoginScreen controller) {
        mainController = controller;
    }

    /**
     * The server address comes from the musonline.server system property, with a built-in default
     * when the property is unset. connect() starts the connection in the background, and the
     * connect event later calls onConnect.
     */
    protected void initSocket() throws URISyntaxException {
        Gdx.app.log(logTag, "initSocket");
        socket = IO.socket(System.getProperty("musonline.server", "wss://card-server.example"));
        socket.connect();
    }

    /**
     * Each listener only forwards its raw arguments to a private handler of the same name. Two
     * exceptions: sendCancelGame events go to onCancelGame, and the connect and disconnect
     * handlers take no arguments. Adding an event means adding both a listener here and a handler
     * below.
     */
    protected void registerEvents() {
        socket
                .on("connect", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onConnect();
                    }
                })
                .on("initPlayer", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onInitPlayer(args);
                    }
                })
                .on("disconnect", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onDisconnect();
                    }
                })
                .on("notAvailable", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onNotAvailable(args);
                    }
                })
                .on("myUser", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onMyUser(args);
                    }
                })
                .on("dataObject", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onDataObject(args);
                    }
                })
                .on("signIn", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onSignIn(args);
                    }
                })
                .on("signUp", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onSignUp(args);
                    }
                })
                .on("sitDown", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onSitDown(args);
                    }
                })
                .on("standUp", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onStandUp(args);
                    }
                })
                .on("updateDataUser", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onUpdateDataUser(args);
                    }
                })
                .on("dataGameStarted", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onDataGameStarted(args);
                    }
                })
                .on("rankingPlayers", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onRankingPlayers(args);
                    }
                })
                .on("startSettingsGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onStartSettingsGame(args);
                    }
                })
                .on("sendSettingsGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onSendSettingsGame(args);
                    }
                })
                .on("validateSettingsGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onValidateSettingsGame(args);
                    }
                })
                .on("cancelSettingsGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onCancelSettingsGame(args);
                    }
                })
                .on("reconnectToGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onReconnectToGame(args);
                    }
                })
                .on("loginToGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onLoginToGame(args);
                    }
                })
                .on("noticeServer", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onNoticeServer(args);
                    }
                })
                .on("noticeTournament", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onNoticeTournament(args);
                    }
                })
                .on("startGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onStartGame(args);
                    }
                })
                .on("buttonEvent", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onButtonEvent(args);
                    }
                })
                .on("getTimerTime", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onGetTimerTime(args);
                    }
                })
                .on("setTimerTime", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onSetTimerTime(args);
                    }
                })
                .on("gameMessage", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onGameMessage(args);
                    }
                })
                .on("hallMessage", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onHallMessage(args);
                    }
                })
                .on("invitationGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onInvitationGame(args);
                    }
                })
                .on("sendGesture", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onSendGesture(args);
                    }
                })
                .on("playerGameDisconnected", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onPlayerGameDisconnected(args);
                    }
                })
                .on("playerGameReconnected", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onPlayerGameReconnected(args);
                    }
                })
                .on("gameToHall", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onGameToHall(args);
                    }
                })
                .on("loginToHall", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onLoginToHall(args);
                    }
                })
                .on("observerMode", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onObserverMode(args);
                    }
                })
                .on("voteCancelGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onVoteCancelGame(args);
                    }
                })
                .on("sendCancelGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onCancelGame(args);
                    }
                })
                .on("validateTournamentGame", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onValidateTournamentGame(args);
                    }
                })
                .on("news", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        onNews(args);
                    }
                });
    }

    /**
     * Fills the shared player from the myUser object. Every field is read before player.update is
     * called, so a missing key throws before the player changes, and onMyUser then skips the hall
     * refresh. Read and cast errors are logged and rethrown to the caller.
     */
    private void updateMyUser(JSONObject json) throws JSONException {
        int i;
        try {
            String name = json.getString("name");
            // The placeholder name '--null--' marks an entry with no user. parseServerUser and
            // parsePlayer skip it the same way, while here it simply leaves the player unchanged.
            if (!name.equals("--null--")) {
                // Rellenar su User
                String id = json.getString("id");
                // The player name is taken from the same 'name' entry as the name check above.
                String playerName = json.getString("name");
                int tableIndex = json.getInt("table");
                int seat = json.getInt("chair");
                boolean online = json.getBoolean("online");
                int idUserIcon = json.getInt("userIcon");
                boolean premium = json.getBoolean("premium");
                String iniPremium = json.getString("iniPremium");
                String finPremium = json.getString("finPremium");
                json.getBoolean("tournamentsON");
                boolean inGame = json.getBoolean("inGame");
                boolean inTournament = json.getBoolean("inTournament");
                int idTournament = json.getInt("idTournament");
                boolean inTournamentValidation = json.getBoolean("inTournamentValidation");
                String tournamentPairName = json.getString("tournamentPairName");
                int nextGameTypeTournament = json.getInt("nextGameTypeTournament");
                int opponentTournamentTable = json.getInt("opponentTournamentTable");
                boolean isHost = json.getBoolean("host");
                boolean isIA = json.getBoolean("ia");
                boolean isObserver = json.getBoolean("observer");

                int[] cards;
                JSONArray jsonCardsArray;
                jsonCardsArray = json.getJSONArray("cards");
                // The cards array always has four slots. A reply with fewer entries leaves the
                // remaining slots at zero, and each entry must be an integer.
                cards = new int[4];
                for (int i2 = 0; i2 < jsonCardsArray.length(); i2++) {
                    cards[i2] = jsonCardsArray.getInt(i2);
                }
                // Twelve rows of six values, each row being position, points, ratio, won, lost and
                // revoke. Row 0 comes from the _PP keys, row 1 from the _TT keys, and rows 2 to 11
                // from the division keys T9 down to T0. parsePlayer uses the same layout.
                float[][] ratings = new float[12][6];
                // Inicializar
                for (int k = 0; k < 12; k++) {
                    for (int l = 0; l < 6; l++) {
                        ratings[k][l] = 0;
                    }
                }
                // Puntuación partida
                ratings[0] = new float[]{json.getInt("position_PP"),
                        json.getInt("points_PP"),
                        (float) json.getDouble("ratio_PP"),
                        json.getInt("nWon_PP"),
                        json.getInt("nLost_PP"),
                        json.getInt("nRevoke_PP")};
                // Puntuación Torneo Rápido
                int wonTR = json.getInt("ganadosTR");
                int playedTR = json.getInt("jugadosTR");
                float ratioTR = (float) json.getDouble("ratioTR");
                // Puntuación Clasificación
                ratings[1] = new float[]{json.getInt("position_TT"),
                        json.getInt("points_TT"),
                        (float) json.getDouble("ratio_TT"),
                        json.getInt("nWon_TT"),
                        json.getInt("nLost_TT"),
                        json.getInt("nRevoke_TT")};
                // Puntuación Divisiones
                String acronimo;
                // i is incremented before use. So x = 9 fills row 2 from position_T9, points_T9
                // and so on, and x = 0 fills row 11 from the T0 keys. All 60 division keys must be
                // present, or the JSONException aborts the whole update.
                i = 1;
                int x = 9;
                while (x >= 0) {
                    i++;
                    acronimo = "T" + x;
                    ratings[i] = new float[]{json.getInt("position_" + acronimo),
                            json.getInt("points_" + acronimo),
                            (float) json.getDouble("ratio_" + acronimo),
                            json.getInt("nWon_" + acronimo),
                            json.getInt("nLost_" + acronimo),
                            json.getInt("nRevoke_" + acronimo)};
                    x--;
                }

                // update receives only rows 0 and 1, plus the quick-tournament won, played and
                // ratio values in that order. The division rows reach the player only through
                // copyRatings below.
                player.update(
                        id, playerName, tableIndex, seat, online, idUserIcon, premium,
                        inGame, inTournament, idTournament,
                        inTournamentValidation, tournamentPairName,
                        nextGameTypeTournament, opponentTournamentTable,
                        isHost, isIA, isObserver, cards,
                        ratings[0],
                        ratings[1],
                        wonTR, playedTR, ratioTR);
                // Payment data goes through its own setter with the premium flag and the two
                // period strings, exactly as read.
                player.setPayment(premium, iniPremium, finPremium);

                // Hands over all twelve rows, so the division ratings replace whatever the player
                // held before.
                player.copyRatings(ratings);
            }

        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to updateMyUser (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to updateMyUser (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to updateMyUser (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * The invitationGame event with the same name is handled by onInvitationGame, which routes an
     * incoming invitation to the game or hall screen.
     */
    public void sendInvitationGame(String nameUserFrom, String nameUserTo,
                                   int nTable, int remainingPlayers) {
        Gdx.app.log(logTag, "eo_InvitationGame");
        socket.emit("invitationGame", nameUserFrom, nameUserTo, nTable, remainingPlayers);
    }

    /**
     * Uses the table and chair currently stored on the own player, so it reflects the last
     * sitDown, myUser or reconnect update. gameToHall events are handled by onGameToHall.
     */
    public void sendGameToHall() {
        Gdx.app.log(logTag, "eo_gameToHall");
        socket.emit("gameToHall", player.getTable(), player.getChair());
    }

    /**
     * Takes no arguments. dataObject events are handled by onDataObject, which replaces the hall's
     * user and tournament lists together.
     */
    public void sendDataObject() {
        Gdx.app.log(logTag, "eo_DataObject");
        socket.emit("dataObject");
    }

    /**
     * Both lists are parsed before the permit is taken. A malformed user or tournament entry is
     * therefore logged here, and the hall view keeps its previous data. Only setRoomData runs
     * while the permit is held.
     */
    private void onDataObject(Object... args) {
        Gdx.app.log(logTag, "ei_DataObject");

        try {
            JSONObject data = (JSONObject) args[0];
            ArrayList<Score> users = parseServerUsers(data.getJSONArray("aDataUser"));
            ArrayList<Round> rounds = parseTournamentList(data.getJSONArray("dataTournament"));
            if (hallView != null) {
                try {
                    semaphore.acquire();
                    hallView.setRoomData(users, rounds);
                    semaphore.release();
                } catch (InterruptedException ex) {
                    Gdx.app.error(logTag, "Exception to ei_DataObject (InterruptedException): " + ex.getMessage());
                }
                Gdx.app.log(logTag, "ei_DataObject - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_DataObject (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_DataObject (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_DataObject (Exception): " + ex.getMessage());
        }
    }

    /**
     * Builds one Round per array entry, in array order. An empty array yields an empty list. The
     * first failing entry rethrows, and the whole list is discarded.
     */
    private ArrayList<Round> parseTournamentList(JSONArray jsonArray)
            throws JSONException {
        JSONObject objJSON;
        try {
            ArrayList<Round> tournaments = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                objJSON = jsonArray.getJSONObject(i);
                tournaments.add(parseServerTournament(objJSON));
            }
            return tournaments;
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getALServerDataUser (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getALServerDataUser (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getALServerDataUser (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Converts one tournament entry into a Round. The winners, names and scoreboards arrays are
     * copied into plain Java arrays. Any read, cast or index error is logged and rethrown to
     * parseTournamentList.
     */
    private Round parseServerTournament(JSONObject jsonObject)
            throws JSONException {
        int id;
        Round.RoundStatus status;
        int[] idsPlayersWon;
        String[][] namePlayers;
        int[][] dataPlayers;
        JSONArray jsonArray, jsonNames, jsonAux;
        try {
            // Id del torneo
            id = jsonObject.getInt("id");
            // Estado del torneo
            status = Round.RoundStatus.values()[jsonObject.getInt("state")];
            // Id de sus ganadores
            jsonArray = jsonObject.getJSONArray("wonPairs");
            idsPlayersWon = new int[jsonArray.length()];
            for (int j = 0; j < jsonArray.length(); j++)
                idsPlayersWon[j] = jsonArray.getInt(j);
            // Nombre de sus jugadores
            jsonNames = jsonObject.getJSONArray("playersName");
            // Each playersName entry must hold at least four strings. Only indexes 0 to 3 are
            // read, and any extra entries are ignored.
            namePlayers = new String[jsonNames.length()][4];
            for (int j = 0; j < jsonNames.length(); j++) {
                jsonAux = jsonNames.getJSONArray(j);
                namePlayers[j][0] = jsonAux.getString(0);
                namePlayers[j][1] = jsonAux.getString(1);
                namePlayers[j][2] = jsonAux.getString(2);
                namePlayers[j][3] = jsonAux.getString(3);
            }
            // Sus puntuaciones (una fila por cada entrada de nombres)
            jsonArray = jsonObject.getJSONArray("scoreboards");
            // Rows are sized by the number of name entries, not by the scoreboards length. With
            // three names and two scoreboards, the third row stays all zero. More scoreboards than
            // names would index past the array.
            dataPlayers = new int[jsonNames.length()][4];
            for (int j = 0; j < jsonArray.length(); j++) {
                jsonAux = jsonArray.getJSONArray(j);
                dataPlayers[j][0] = jsonAux.getInt(0);
                dataPlayers[j][1] = jsonAux.getInt(1);
                dataPlayers[j][2] = jsonAux.getInt(2);
                dataPlayers[j][3] = jsonAux.getInt(3);
            }

            return new Round(id, status, idsPlayersWon, namePlayers, dataPlayers);

        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getServerDataTournament (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getServerDataTournament (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getServerDataTournament (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Notifica al Servidor la reconexión del jugador a la partida.
     */
    public void sendReconnectToGame(boolean showMsg) {
        Gdx.app.log(logTag, "eo_ReconnectToGame");
        // The player is identified by the userName field, so sign-in, sign-up, loginToGame or
        // gameToHall must have set it first. Otherwise the initial empty string is sent.
        socket.emit("reconnectToGame", userName, showMsg);
    }

    /**
     * Asks for the state of a game already under way at the own player's stored table and chair.
     * dataGameStarted events are handled by onDataGameStarted, which passes the parsed round to
     * the game screen.
     */
    public void sendGetDataGameStarted() {
        Gdx.app.log(logTag, "eo_getDataGameStarted");
        socket.emit("dataGameStarted",
                player.getTable(),
                player.getChair());
    }

    /**
     * Incoming getTimerTime events are answered by onGetTimerTime, which calls sendSetTimerTime
     * with this client's remaining time.
     */
    public void sendGetTimerTime(int nTable) {
        Gdx.app.log(logTag, "eo_GetTimeTimer");

        socket.emit("getTimerTime", nTable);
    }

    /**
     * Incoming validateSettingsGame events carry a numValidate count, which onValidateSettingsGame
     * passes to the hall view.
     */
    public void sendValidateSettingsGame(int nTable) {
        Gdx.app.log(logTag, "eo_ValidateSettingsGame");

        socket.emit("validateSettingsGame", nTable);
    }

    /**
     * Sets the ranking tab layout before the request goes out, using the same test as
     * onRankingPlayers. A ranking of 100 selects the won/played layout, and any other value the
     * points layout. hallView is dereferenced without a null check, so it must be set.
     */
    public void sendRankingPlayers(int ranking, int orderBy) {
        Gdx.app.log(logTag, "eo_RankingPlayers");
        hallView.getMenuPanels().getRankingTab().setPerfectPair(ranking != 100);
        socket.emit("rankingPlayers", ranking, orderBy);
    }

    /**
     * Arguments are positional and must keep this order. The incoming sendSettingsGame event is
     * read by onSendSettingsGame by key names such as numSets and numPoints.
     */
    public void sendSettingsGame(int nTable, String levelIA, int nSets,
                                 int nPoints, boolean gestureOn, boolean laRealOn, boolean wildMode) {
        Gdx.app.log(logTag, "eo_SendSettingsGame");

        socket.emit("sendSettingsGame", nTable, levelIA, nSets, nPoints, gestureOn, laRealOn, wildMode);
    }

    /**
     * news events are handled by onNews, which parses the list before taking the permit.
     */
    public void sendGetNews() {
        Gdx.app.log(logTag, "eo_GetNews");
        socket.emit("news");
    }

    /**
     * gameMessage events come back through onGameMessage, which formats the text differently for
     * table players and for observers.
     */
    public void sendGameMessage(int nTable, String name, String message) {
        Gdx.app.log(logTag, "eo_SendGameMessage");

        socket.emit("gameMessage", nTable, name, message);
    }

    /**
     * sendGesture events come back through onSendGesture, which sets the signal on the given
     * player slot.
     */
    public void sendGesture(int nTable, int nPlayer, String gesture) {
        Gdx.app.log(logTag, "eo_SendGesture");

        socket.emit("sendGesture", nTable, nPlayer, gesture);
    }

    /**
     * hallMessage events come back through onHallMessage, which reads the sender from the key
     * player.
     */
    public void sendHallMessage(String namePlayer, String message) {
        Gdx.app.log(logTag, "eo_SendHallMessage");

        socket.emit("hallMessage", namePlayer, message);
    }

    /**
     * sets and points must each hold at least two entries; only the first two are passed.
     */
    public void sendGameFinished(int nTable, int[] sets, int[] points) {
        Gdx.app.log(logTag, "eo_SendDataGameFinished");

        // Emits five values after the event name: the table, then the two set counts, then the two
        // point counts.
        socket.emit("gameFinished", nTable, sets[0], sets[1], points[0], points[1]);
    }

    public void sendSetTimerTime(String namePlayer) {
        Gdx.app.log(logTag, "eo_SetTimeTimer");

        // The emit is skipped when the game screen, its controller, the controller's view or its
        // socket client is missing. Otherwise it sends the table of the game screen's own player,
        // the name it was given and the view's remaining time.
        if (gameView != null && gameView.getController() != null
                && gameView.getController().getView() != null && gameView.getSocketClient() != null) {

            socket.emit("setTimerTime",
                    gameView.getSocketClient().getPlayer().getTable(),
                    namePlayer,
                    gameView.getController().getView().getTimeLeft());
        }
    }

    public void sendTimeOutReconnected(int nTable, int idUserTimeOut) {
        Gdx.app.log(logTag, "eo_SendDataTimeOut_PlayerReconnected");

        // Reports, for the given table, the user id whose timer ran out while that player was
        // reconnecting.
        socket.emit("timeOutReconnected",
                nTable,
                idUserTimeOut);
    }

    /**
     * observerMode events are handled by onObserverMode, which loads the game into the hall as a
     * preview and overwrites the shared game options.
     */
    public void sendObserverMode(int table) {
        Gdx.app.log(logTag, "eo_ObserverMode");

        socket.emit("observerMode", table);
    }

    public void sendReloadGame() {
        Gdx.app.log(logTag, "eo_ReloadGame");
        // Like sendReconnectToGame, this identifies the player only by the stored userName.
        socket.emit("reloadGame", userName);
    }

    public void sendSelectUserIcon(int id) {
        Gdx.app.log(logTag, "eo_SelectUserIcon");
        // Sends the own player's current name with the chosen icon id.
        socket.emit("selectUserIcon", player.getName(), id);
    }

    /**
     * voteCancelGame events carry running vote counts, which onVoteCancelGame passes to the game
     * screen.
     */
    public void sendVoteCancelGame(int nTable, boolean requestOut) {
        Gdx.app.log(logTag, "eo_voteCancelGame");
        socket.emit("voteCancelGame", nTable, requestOut);
    }

    /**
     * sendCancelGame events carry the outcome, which onCancelGame passes to setGameCancelled.
     */
    public void sendRequestCancelGame(int nTable) {
        Gdx.app.log(logTag, "eo_requestCancelGame");
        socket.emit("requestCancelGame", nTable);
    }

    /**
     * Manda una nota de error al Servidor con los datos del momento.
     */
    public void sendGameError(String error, String data) {
        Gdx.app.log(logTag, "eo_SendGameError");

        // Tagged with the own player's name. onButtonEvent uses it to report suspected lost or
        // out-of-order events together with the ids involved.
        socket.emit("gameError", player.getName(), error, data);

    }

    /**
     * Abre el socket si no está conectado.
     */
    public void openSocket() {
        if (socket != null) {
            if (!isSocketConnected()) {
                // Runs only when a socket exists and is not connected, so repeated calls do not
                // start a second connection attempt.
                socket = socket.connect();
            }
        }
    }


    /**
     * Notifica al Servidor la salida del jugador y espera a que se cierre la conexión.
     */
    public void disconnectFromServer(boolean showMsg) {
        if (socket != null) {
            if (isSocketConnected()) {
                // The leave notice carries the caller's flag. The calling thread then blocks in
                // the loop below until the socket reports that it is disconnected.
                sendUserLeave(showMsg);
                Gdx.app.log(logTag, "Desconectandose del servidor... Espere...");
                while (socket.connected()) ;
            }
        }
        Gdx.app.log(logTag, "DESCONECTADO!!");

    }

    /**
     * Notifica al Servidor, en el evento de desconexión del jugador.
     */
    public void sendUserLeave(boolean disconnect) {
        Gdx.app.log(logTag, "eo_UserLeave");
        // The flag is sent as the only argument. disconnectFromServer passes its showMsg value
        // here.
        socket.emit("userLeave", disconnect);
    }

    public void sendValidateTournamentGame() {
        Gdx.app.log(logTag, "eo_validateTournamentGame");
        // Uses the opponent table stored on the own player by its last update.
        // validateTournamentGame events are handled by onValidateTournamentGame.
        socket.emit("validateTournamentGame", player.getOpponentTable());
    }

    public void sendUpdateValidateTournamentGame() {
        Gdx.app.log(logTag, "eo_updateValidateTournamentGame");
        // Sends the same opponent table as sendValidateTournamentGame, under a separate event
        // name.
        socket.emit("updateValidateTournamentGame", player.getOpponentTable());
    }

    public void sendLeaveTournament() {
        Gdx.app.log(logTag, "eo_leaveTournament");
        // The event name on the wire is pullOutTournament, and no arguments are sent.
        socket.emit("pullOutTournament");
    }

    /**
     * Unlike parseTournamentList, entries that parse to null (the '--null--' placeholder) are
     * dropped. For example, three entries with one placeholder give a list of two Score objects.
     */
    private ArrayList<Score> parseServerUsers(JSONArray jsonArray)
            throws JSONException {

        JSONObject objJSON;
        try {
            ArrayList<Score> players = new ArrayList<>();
            Score p;

            for (int i = 0; i < jsonArray.length(); i++) {
                objJSON = jsonArray.getJSONObject(i);
                p = parseServerUser(objJSON);
                if (p != null) {
                    players.add(p);
                }
            }
            return players;
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getALServerDataUser (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getALServerDataUser (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getALServerDataUser (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Reads only hall-level fields: id, table, chair, icon and the online, observer, inGame and
     * inTournament flags. No rating keys are read, so hall lists parse even when those keys are
     * absent. Placeholder entries return null.
     */
    private Score parseServerUser(JSONObject jsonObject)
            throws JSONException {

        String id, name;
        int tableIndex, seat, idUserIcon;
        boolean online, observer, inGame, inTournament;
        try {
            name = jsonObject.getString("name");
            if (!name.equals("--null--")) {
                id = jsonObject.getString("id");
                tableIndex = jsonObject.getInt("table");
                seat = jsonObject.getInt("chair");
                name = jsonObject.getString("name");
                online = jsonObject.getBoolean("online");
                observer = jsonObject.getBoolean("observer");
                idUserIcon = jsonObject.getInt("userIcon");
                inGame = jsonObject.getBoolean("inGame");
                inTournament = jsonObject.getBoolean("inTournament");

            } else {
                return null;
            }
            return new Score(id, name, tableIndex, seat, idUserIcon,
                    observer, online, inGame, inTournament);

        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getServerDataUser (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getServerDataUser (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getServerDataUser (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * sitDown events for any player, including this one, are applied by onSitDown.
     */
    public void sendSitDown(int idTable, int idSeat, int idUserSitdown) {
        Gdx.app.log(logTag, "eo_SitDown");
        socket.emit("sitDown", idTable, idSeat, idUserSitdown);
    }

    /**
     * No arguments are sent, because the server is expected to know the seat. standUp events are
     * applied by onStandUp.
     */
    public void sendStandUp() {
        Gdx.app.log(logTag, "eo_StandUp");
        socket.emit("standUp");
    }

    /**
     * Stores the alias as name and userName before the request is sent, so both already hold the
     * alias even if sign-in later fails.
     */
    public void sendSignIn(String userAlias, String userPsw, String token) {
        Gdx.app.log(logTag, "eo_SignIn");
        // player must already exist from initPlayer, since setName is called on it before anything
        // is sent.
        player.setName(userAlias);
        userName = userAlias;
        // The fourth positional argument is always false for this path.
        socket.emit("signIn",
                userAlias,
                userPsw,
                token,
                false);
    }

    public void sendSignUp(String userAlias, String userPsw) {
        Gdx.app.log(logTag, "eo_SignUp");
        // Uses the same preparation as sendSignIn: the alias becomes both the player name and
        // userName before the request leaves. So a failed sign-up still leaves the alias in place.
        player.setName(userAlias);
        userName = userAlias;
        socket.emit("signUp",
                userAlias,
                userPsw);
    }

    /**
     * Replaces the player object with a new Competitor holding only the server id, so any earlier
     * player state is dropped. The player is assigned before the version is read. A reply with an
     * id but no version therefore still installs the new player and keeps the old version string.
     */
    private void onInitPlayer(Object... args) {
        Gdx.app.log(logTag, "ei_InitPlayer");
        JSONObject json;
        String id;

        try {
            json = (JSONObject) args[0];
            id = json.getString("id");
            player = new Competitor(id);
            // Chequear Versión
            version = json.getString("version");

            Gdx.app.log(logTag, "ei_InitPlayer - OK\n Version: " + version + " - ID Jugador: " + player.getId());
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_InitPlayer (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_InitPlayer (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_InitPlayer (Exception): " + ex.getMessage());
        }
    }

    /**
     * Forwards the sign-in result to the login panel. Only on success is the player's name reasserted and
     * both pause flags cleared. On a read error the panel is never notified.
     */
    private void onSignIn(Object... args) {
        Gdx.app.log(logTag, "ei_SignIn");

        JSONObject data;
        boolean signInOK;
        String messageError;

        try {
            data = (JSONObject) args[0];
            signInOK = data.getBoolean("signIn");
            messageError = data.getString("messageError");
            // The name set here is the alias stored by sendSignIn, not a value read from the
            // reply.
            if (signInOK) {
                // Asignar Club al jugador
                player.setName(userName);
                // Reactivar reconexión
                paused = false;
                pausedAtStart = false;
            }
            // Notificar al LoginView
            mainController.loginPanel.showSignInResult(signInOK, messageError);

            Gdx.app.log(logTag, "ei_SignIn - OK");
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_SignIn (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_SignIn (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_SignIn (Exception): " + ex.getMessage());
        }
    }

    /**
     * Unlike onSignIn, the registration panel is told in every case where the argument is a
     * JSONObject. If a key is missing, it receives the defaults: success true and an empty
     * message.
     */
    private void onSignUp(Object... args) {
        Gdx.app.log(logTag, "ei_SignUp");

        JSONObject data;
        boolean signUpOK = true;
        String messageError = "";

        data = (JSONObject) args[0];
        try {
            signUpOK = data.getBoolean("signUp");
            messageError = data.getString("messageError");

            Gdx.app.log(logTag, "ei_SignUp - OK");
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_SignUp: " + jsonEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_SignUp (Exception): " + ex.getMessage());
        }

        mainController.registerPanel.showSignUpResult(signUpOK, messageError);
    }

    /**
     * Reuses disconnectFromServer with false. When the socket already reports disconnected, that
     * call only writes its final log line and sends no leave notice.
     */
    private void onDisconnect() {
        Gdx.app.log(logTag, "ei_Disconnect.");
        // Desconectar socket
        disconnectFromServer(false);
        Gdx.app.log(logTag, "ei_Disconnect. OK. Se ha desconectado del Servidor.");
    }

    /**
     * The first connect stores the socket id as playerId. Any later connect is a reconnection: it
     * asks to rejoin the game only when the current screen is the online game, with showMsg false.
     * On any other screen nothing is sent.
     */
    private void onConnect() {
        Gdx.app.log(logTag, "ei_Connect. Se ha conectado al Servidor. ID: " + socket.id());
        if (playerId.isEmpty()) {
            // Obtener ID del jugador al conectarse
            playerId = socket.id();
        } else if (GameConstants.currentScreen == GameConstants.ScreenType.GAME_ONLINE) {
            Gdx.app.log(logTag, "ei_Connect. Reconectando a ID anterior: " + playerId);
            sendReconnectToGame(false);
        }
    }

    /**
     * The player is refreshed before the hall is asked to reinitialise. If updateMyUser throws,
     * requestInit is skipped and the error is logged here.
     */
    private void onMyUser(Object... args) {
        Gdx.app.log(logTag, "ei_MyUser");

        JSONObject data;
        try {
            data = (JSONObject) args[0];
            updateMyUser(data.getJSONObject("myUser"));

            if (hallView != null) {
                hallView.requestInit();
                Gdx.app.log(logTag, "ei_MyUser - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_MyUser (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_MyUser (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_MyUser (Exception): " + ex.getMessage());
        }
    }

    /**
     * showError is always called. If the payload cannot be read, it uses available true and the
     * built-in maintenance text. If only the message is missing, it uses the available flag that
     * was read together with that default text.
     */
    private void onNotAvailable(Object... args) {
        String message = "El servidor se encuentra en mantenimiento.\n" +
                "Inténtelo más tarde.";
        boolean available = true;
        JSONObject data;

        Gdx.app.log(logTag, "ei_NotAvailable");

        try {
            data = (JSONObject) args[0];
            available = data.getBoolean("available");
            message = data.getString("message");
            Gdx.app.log(logTag, "ei_NotAvailable - OK");
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_NotAvailable (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_NotAvailable (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_NotAvailable (Exception): " + ex.getMessage());
        }

        mainController.showError(available, message);
    }

    /**
     * Moves the own player and the first hall user with the given name to the new table and chair,
     * then asks for a relayout. All of this happens while the permit is held, so code holding the
     * same permit never sees a half-updated list.
     */
    private void onSitDown(Object... args
    ) {
        Gdx.app.log(logTag, "ei_SitDown");

        JSONObject data;
        String namePlayer;
        int table, seat;

        data = (JSONObject) args[0];
        try {
            namePlayer = data.getString("namePlayer");
            table = data.getInt("table");
            seat = data.getInt("chair");

            if (hallView != null) {
                try {
                    Gdx.app.log(logTag, "ei_SitDown - Call to 'acquire'");
                    semaphore.acquire();
                    Gdx.app.log(logTag, "ei_SitDown - Permit obtained");
                    // The own player is matched by name, not by id.
                    if (namePlayer.equals(player.getName())) {
                        player.setTableAndChair(table, seat);
                    }
                    // Because of the break, only the first user with that name changes. A later
                    // duplicate name in the list keeps its old seat.
                    for (Score p : hallView.getSession().getUsers()) {
                        if (p.getName().equals(namePlayer)) {
                            p.setTableAndChair(table, seat);
                            break;
                        }
                    }
                    hallView.requestLayout();
                    Gdx.app.log(logTag, "ei_SitDown - Call to 'release'");
                    semaphore.release();
                    Gdx.app.log(logTag, "ei_SitDown - Permit returned");
                } catch (InterruptedException ex) {
                    Gdx.app.error(logTag, "Exception to ei_SitDown (InterruptedException): " + ex.getMessage());
                }
                Gdx.app.log(logTag, "ei_SitDown - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_SitDown: " + jsonEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_SitDown (Exception): " + ex.getMessage());
        }
    }

    /**
     * Mirrors onSitDown, but calls reset() on the own player and on the first hall user with that
     * name instead of assigning a seat. The relayout also happens under the permit.
     */
    private void onStandUp(Object... args
    ) {
        Gdx.app.log(logTag, "ei_StandUp");

        JSONObject data;
        String namePlayer;

        data = (JSONObject) args[0];
        try {
            namePlayer = data.getString("namePlayer");

            if (hallView != null) {
                try {
                    semaphore.acquire();
                    if (namePlayer.equals(player.getName())) {
                        player.reset();
                    }
                    for (Score p : hallView.getSession().getUsers()) {
                        if (p.getName().equals(namePlayer)) {
                            p.reset();
                            break;
                        }
                    }
                    hallView.requestLayout();
                    semaphore.release();
                } catch (InterruptedException ex) {
                    Gdx.app.error(logTag, "Exception to ei_StandUp (InterruptedException): " + ex.getMessage());
                }
                Gdx.app.log(logTag, "ei_StandUp - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_StandUp: " + jsonEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_StandUp (Exception): " + ex.getMessage());
        }
    }

    private void onUpdateDataUser(Object... args) {
        Gdx.app.log(logTag, "ei_UpdateDataUser");
        JSONObject data;
        Score user;

        data = (JSONObject) args[0];
        try {
            // A newUser entry named '--null--' parses to null and is ignored. The hall view is
            // then left unchanged, and no permit is taken.
            user = parseServerUser(data.getJSONObject("newUser"));
            if (hallView != null) {
                if (user != null) {
                    // The hall list is read by the render thread while it holds the permit.
                    semaphore.acquire();
                    hallView.updatePlayer(user);
                    semaphore.release();
                    Gdx.app.log(logTag, "ei_UpdateDataUser - OK");
                }
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_NewSignIn: " + jsonEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_NewSignIn (Exception): " + ex.getMessage());
        }
    }

    /**
     * Parsing uses parsePlayers(…, true), so the own player is refreshed even when no game screen
     * is set. Only setRoundState depends on gameView.
     */
    private void onDataGameStarted(Object... args) {
        Gdx.app.log(logTag, "ei_getDataGameStarted");

        JSONObject data;
        TournamentSummary game;

        try {
            data = (JSONObject) args[0];
            game = parseServerGame(data);

            if (gameView != null) {
                gameView.setRoundState(game);
                Gdx.app.log(logTag, "ei_getDataGameStarted - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_getDataGameStarted (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_getDataGameStarted (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_getDataGameStarted (Exception): " + ex.getMessage());
        }
    }

    /**
     * Collects a whole game snapshot: the header fields, the players, and the ordered past actions
     * from arrayButtonEventPhase. Inside the loop, the local player variable is the acting seat
     * and shadows the field. That is why the viewer's chair is read through this.player.
     */
    private TournamentSummary parseServerGame(JSONObject jsonObject)
            throws JSONException {
        int gameType, table, idShuffler, hand;
        boolean gameFinished, shuffled;
        ArrayList<Competitor> players;
        ArrayList<Assignment> actions;
        JSONArray jsonArray;
        JSONObject objJSON;
        int i, j;
        int pairWon;

        try {
            actions = new ArrayList<>();
            gameType = jsonObject.getInt("gameType");

            table = jsonObject.getInt("table");
            idShuffler = jsonObject.getInt("firstPlayer");
            gameFinished = jsonObject.getBoolean("gameFinished");
            pairWon = jsonObject.getInt("pairWon");
            shuffled = jsonObject.getBoolean("montonBarajado");
            hand = jsonObject.getInt("playerHand");
            // Obtener datos de los Players
            players = parsePlayers(jsonObject.getJSONArray("players"), true);
            // Obtener datos de la partida
            jsonArray = jsonObject.getJSONArray("arrayButtonEventPhase");
            for (i = 0; i < jsonArray.length(); i++) {
                objJSON = jsonArray.getJSONObject(i);
                int idButtonEvent = objJSON.getInt("idButtonEvent");
                // decisionB is an ordinal into PlayerAction.values(): 0 maps to the first
                // constant, 1 to the second, and so on. A value outside the enum throws, and the
                // error is logged and rethrown.
                GameConstants.PlayerAction action = GameConstants.PlayerAction.values()[objJSON.getInt("decisionB")];
                int player = objJSON.getInt("player");
                int bet = objJSON.getInt("bet");
                JSONArray aux = objJSON.getJSONArray("sets");
                JSONArray auxPoints = objJSON.getJSONArray("points");
                int[] sets = new int[]{0, 0};
                int[] points = new int[]{0, 0};
                // Only the first two entries of sets and points are read, one per pair, and both
                // must exist. For example, sets [1,0] with points [12,30] give sets {1,0} and
                // points {12,30}.
                for (j = 0; j < 2; j++) {
                    sets[j] = aux.getInt(j);
                    points[j] = auxPoints.getInt(j);
                }
                Assignment a = new Assignment(idButtonEvent, action, player, bet, sets, points);
                actions.add(a);
            }

            // The own chair is taken after parsePlayers, so it reflects any seat change carried in
            // this same snapshot.
            TournamentSummary game = new TournamentSummary(
                    gameType,
                    table,
                    this.player.getChair(),
                    idShuffler,
                    players,
                    actions,
                    shuffled,
                    hand);
            // The finished flag and the winning pair are set apart from the constructor, with the
            // values read above.
            game.setResult(gameFinished, pairWon);
            return game;
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getObjectServerGame (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getObjectServerGame (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getObjectServerGame (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Placeholder entries return null and are dropped, so the list may be shorter than the array.
     * isForUpdate is passed through unchanged to every entry.
     */
    private ArrayList<Competitor> parsePlayers(JSONArray jsonArray,
                                               boolean isForUpdate) throws JSONException {
        JSONObject objJSON;
        try {
            ArrayList<Competitor> players = new ArrayList<>();
            Competitor p;

            for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                objJSON = jsonArray.getJSONObject(i2);
                p = parsePlayer(objJSON, isForUpdate);
                if (p != null) {
                    players.add(p);
                }
            }
            return players;
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getALServerPlayer (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getALServerPlayer (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getALServerPlayer (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Returns null for the '--null--' placeholder name. Otherwise it returns a new Competitor.
     * When isForUpdate is true and the name equals the own player's name, it also refreshes the
     * own player in place with the same values.
     */
    private Competitor parsePlayer(JSONObject jsonObject,
                                   boolean isForUpdate)
            throws JSONException {

        JSONArray jsonArray;
        String id, name, iniPremium, finPremium, acronym, tournamentPairName;
        int tableIndex, seat, icon,
                nextGameTypeTournament, tournamentWon, tournamentPlayed,
                opponentTournamentTable, idTournament, i, j;
        float ratingTournament;
        boolean online, premium, tournamentsOn, inGame, isHost, isIA, isObserver,
                inTournament, inTournamentValidation;
        float[][] ratings;
        int[] cards;
        Competitor p;

        try {
            name = jsonObject.getString("name");
            if (!name.equals("--null--")) {
                id = jsonObject.getString("id");
                // The 'table' entry is stored as tableIndex, and the same value goes to update's
                // table argument below.
                tableIndex = jsonObject.getInt("table");
                seat = jsonObject.getInt("chair");
                name = jsonObject.getString("name");
                online = jsonObject.getBoolean("online");
                icon = jsonObject.getInt("userIcon");
                premium = jsonObject.getBoolean("premium");
                iniPremium = jsonObject.getString("iniPremium");
                finPremium = jsonObject.getString("finPremium");
                tournamentsOn = jsonObject.getBoolean("tournamentsON");
                inGame = jsonObject.getBoolean("inGame");
                inTournament = jsonObject.getBoolean("inTournament");
                idTournament = jsonObject.getInt("idTournament");
                inTournamentValidation = jsonObject.getBoolean("inTournamentValidation");
                tournamentPairName = jsonObject.getString("tournamentPairName");
                nextGameTypeTournament = jsonObject.getInt("nextGameTypeTournament");
                opponentTournamentTable = jsonObject.getInt("opponentTournamentTable");
                isHost = jsonObject.getBoolean("host");
                isIA = jsonObject.getBoolean("ia");
                isObserver = jsonObject.getBoolean("observer");

                jsonArray = jsonObject.getJSONArray("cards");
                cards = new int[4];
                for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                    cards[i2] = jsonArray.getInt(i2);
                }
                // Uses the same twelve-row layout as updateMyUser: row 0 from the _PP keys, row 1
                // from the _TT keys, and rows 2 to 11 from T9 down to T0.
                ratings = new float[12][6];
                // Inicializar
                for (int k = 0; k < 12; k++) {
                    for (int l = 0; l < 6; l++) {
                        ratings[k][l] = 0;
                    }
                }
                // Puntuación partida
                ratings[0] = new float[]{
                        jsonObject.getInt("position_PP"),
                        jsonObject.getInt("points_PP"),
                        (float) jsonObject.getDouble("ratio_PP"),
                        jsonObject.getInt("nWon_PP"),
                        jsonObject.getInt("nLost_PP"),
                        jsonObject.getInt("nRevoke_PP")};
                // Puntuación Clasificación
                ratings[1] = new float[]{
                        jsonObject.getInt("position_TT"),
                        jsonObject.getInt("points_TT"),
                        (float) jsonObject.getDouble("ratio_TT"),
                        jsonObject.getInt("nWon_TT"),
                        jsonObject.getInt("nLost_TT"),
                        jsonObject.getInt("nRevoke_TT")};
                // Puntuación Torneo Rápido
                tournamentWon = jsonObject.getInt("ganadosTR");
                tournamentPlayed = jsonObject.getInt("jugadosTR");
                ratingTournament = (float) jsonObject.getDouble("ratioTR");

                // Puntuación Divisiones
                i = 1;
                // For example, j = 9 fills row 2 from the T9 keys and j = 0 fills row 11 from the
                // T0 keys. A missing division key makes the whole entry throw.
                for (j = 9; j >= 0; j--) {
                    i++;
                    acronym = "T" + j;
                    ratings[i] = new float[]{
                            jsonObject.getInt("position_" + acronym),
                            jsonObject.getInt("points_" + acronym),
                            (float) jsonObject.getDouble("ratio_" + acronym),
                            jsonObject.getInt("nWon_" + acronym),
                            jsonObject.getInt("nLost_" + acronym),
                            jsonObject.getInt("nRevoke_" + acronym)};
                }

                // The constructor receives only rows 0 and 1. copyRatings below then supplies all
                // twelve rows, including the division rows.
                p = new Competitor(id,
                        name,
                        isHost,
                        isIA,
                        tableIndex,
                        seat,
                        isObserver,
                        online,
                        inGame,
                        inTournament,
                        premium,
                        icon,
                        cards,
                        ratings[0],
                        ratings[1]);
                p.setPayment(premium, iniPremium, finPremium);
                p.copyRatings(ratings);
                // setRecord takes won, ratio, played in that order. The update call below takes
                // won, played, ratio instead, so the two argument lists are not interchangeable.
                p.setRecord(tournamentWon, ratingTournament, tournamentPlayed);


                // Only the own player's entry, matched by name, touches the shared player
                // object. Entries for other players only produce the returned Competitor.
                if (isForUpdate && name.equals(player.getName())) {
                    player.update(id, name, tableIndex, seat, online, icon, premium,
                            inGame, inTournament, idTournament,
                            inTournamentValidation, tournamentPairName,
                            nextGameTypeTournament, opponentTournamentTable,
                            isHost, isIA, isObserver, cards,
                            ratings[0],
                            ratings[1],
                            tournamentWon, tournamentPlayed, ratingTournament);
                    player.setPayment(premium, iniPremium, finPremium);

                    player.copyRatings(ratings);
                }
                return p;

            } else {
                return null;
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getJSONOject_ServerPlayer (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getJSONOject_ServerPlayer (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getJSONOject_ServerPlayer (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Like onStartGame and onLoginToGame, this handler copies the game options into
     * BaseGameScreen's static fields and then passes the snapshot on. Here the snapshot goes to
     * the hall as a preview for an observer. The statics are overwritten even when hallView is
     * null.
     */
    private void onObserverMode(Object... args
    ) {
        Gdx.app.log(logTag, "ei_ObserverMode");

        TournamentSummary game;
        JSONObject data;
        String levelIA;
        int nSets, nPoints;
        boolean gestureOn, laRealOn, wildMode;
        Difficulty dfcGame;

        try {
            data = (JSONObject) args[0];
            game = parseServerGame(data);
            levelIA = data.getString("levelIA");
            nSets = data.getInt("numSets");
            nPoints = data.getInt("numPoints");
            gestureOn = data.getBoolean("gestureOn");
            laRealOn = data.getBoolean("laRealOn");
            wildMode = data.getBoolean("wildMode");

            dfcGame = new Difficulty(
                    levelIA,
                    nSets,
                    nPoints,
                    gestureOn,
                    laRealOn,
                    wildMode);

            // Configurar nivel de IA
            BaseGameScreen.aiStyle = dfcGame.getLevel();
            BaseGameScreen.gamesToWin = dfcGame.getSets();
            BaseGameScreen.pointsToWin = dfcGame.getPoints();

            BaseGameScreen.signalsEnabled = dfcGame.isGesturesOn();
            BaseGameScreen.laRealEnabled = dfcGame.isLaRealOn();
            BaseGameScreen.debugMode = dfcGame.isWildMode();

            if (hallView != null) {
                // Cargar Equipos con su ronda
                hallView.setTeamsForPreview(game);

                Gdx.app.log(logTag, "ei_ObserverMode - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_ObserverMode (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_ObserverMode (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_ObserverMode (Exception): " + ex.getMessage());
        }
    }

    /**
     * An iRanking of 100 selects the won/played format, and any other value the points format,
     * matching sendRankingPlayers. The list is parsed before the permit is taken, and only
     * updateMatch runs while it is held.
     */
    private void onRankingPlayers(Object... args) {
        Gdx.app.log(logTag, "ei_RankingPlayers");
        JSONObject data;
        int iRanking, iOrder;
        String lastRankingUpdate;
        ArrayList<Division> divisions;
        JSONArray jsonArray;

        try {
            data = (JSONObject) args[0];
            iRanking = data.getInt("iRanking");
            iOrder = data.getInt("iOrder");
            lastRankingUpdate = data.getString("lastRankingUpdate");

            jsonArray = data.getJSONArray("listRankingPlayers");
            divisions = parseRankingList(jsonArray, iRanking != 100);

            if (hallView != null) {
                try {
                    semaphore.acquire();
                    hallView.updateMatch(
                            iRanking,
                            iOrder,
                            lastRankingUpdate,
                            divisions);
                    semaphore.release();
                } catch (InterruptedException ex) {
                    Gdx.app.error(logTag, "Exception to ei_RankingPlayers (InterruptedException): " + ex.getMessage());
                }
                Gdx.app.log(logTag, "ei_RankingPlayers - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_RankingPlayers (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_RankingPlayers (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_RankingPlayers (Exception): " + ex.getMessage());
        }
    }

    /**
     * name and ratio are read in both formats. For example, with perfectPair false an entry with
     * ganados 3 and jugados 5 becomes Division(name, 3, 5, ratio). With true, the entry needs
     * points, nWon, nLost and nRevoke instead.
     */
    private ArrayList<Division> parseRankingList(JSONArray jsonArray, boolean perfectPair)
            throws JSONException {

        try {
            ArrayList<Division> rankings = new ArrayList<>();

            String name;
            float ratio;
            int points, tournamentWon, tournamentPlayed;
            int nWon, nLost, nRevoke;
            Division entry;

            for (int j = 0; j < jsonArray.length(); j++) {
                name = jsonArray.getJSONObject(j).getString("name");
                ratio = (float) jsonArray.getJSONObject(j).getDouble("ratio");
                if (perfectPair) {
                    points = jsonArray.getJSONObject(j).getInt("points");
                    nWon = jsonArray.getJSONObject(j).getInt("nWon");
                    nLost = jsonArray.getJSONObject(j).getInt("nLost");
                    nRevoke = jsonArray.getJSONObject(j).getInt("nRevoke");
                    entry = new Division(name, points, ratio, nWon, nLost, nRevoke);
                } else {
                    tournamentWon = jsonArray.getJSONObject(j).getInt("ganados");
                    tournamentPlayed = jsonArray.getJSONObject(j).getInt("jugados");
                    entry = new Division(name, tournamentWon, tournamentPlayed, ratio);
                }
                rankings.add(entry);
            }
            return rankings;
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getALDataRanking (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getALDataRanking (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getALDataRanking (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    private void onStartSettingsGame(Object... args) {
        Gdx.app.log(logTag, "ei_StartSettingsGame");
        String namePlayers[];
        JSONObject data;
        JSONArray jsonArray;

        try {
            data = (JSONObject) args[0];
            // The array always has four slots. Fewer names leave the later slots null. Each entry
            // is taken through toString, so non-string JSON values are accepted as text.
            namePlayers = new String[4];
            // Obtener nombres de Players
            jsonArray = data.getJSONArray("namePlayers");
            for (int j = 0; j < jsonArray.length(); j++) {
                namePlayers[j] = jsonArray.get(j).toString();
            }
            if (hallView != null) {
                hallView.setPlayerNames(namePlayers);

                Gdx.app.log(logTag, "ei_StartSettingsGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_StartSettingsGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_StartSettingsGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_StartSettingsGame (Exception): " + ex.getMessage());
        }
    }

    private void onValidateSettingsGame(Object... args) {
        Gdx.app.log(logTag, "ei_ValidateSettingsGame");

        JSONObject data;
        int validateInt;

        try {
            data = (JSONObject) args[0];
            validateInt = data.getInt("numValidate");
            if (hallView != null) {
                // Passes the server's count of confirmations unchanged, and the hall decides how
                // to show it.
                hallView.setConfirmCount(validateInt);

                Gdx.app.log(logTag, "ei_ValidateSettingsGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_ValidateSettingsGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_ValidateSettingsGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_ValidateSettingsGame (Exception): " + ex.getMessage());
        }
    }

    private void onSendSettingsGame(Object... args) {
        Gdx.app.log(logTag, "ei_SendSettingsGame");

        JSONObject data;
        int validateInt, nSets, nPoints;
        String levelIA;
        boolean gestureOn, laRealOn, wildMode;

        try {
            data = (JSONObject) args[0];
            validateInt = data.getInt("numValidate");
            levelIA = data.getString("levelIA");
            nSets = data.getInt("numSets");
            nPoints = data.getInt("numPoints");
            gestureOn = data.getBoolean("gestureOn");
            laRealOn = data.getBoolean("laRealOn");
            wildMode = data.getBoolean("wildMode");
            if (hallView != null) {
                // The confirmation count and all six options are passed together, in the same
                // order that sendSettingsGame emits them.
                hallView.setMatchSettings(
                        validateInt,
                        levelIA,
                        nSets,
                        nPoints,
                        gestureOn,
                        laRealOn,
                        wildMode);

                Gdx.app.log(logTag, "ei_SendSettingsGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_SendSettingsGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_SendSettingsGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_SendSettingsGame (Exception): " + ex.getMessage());
        }
    }

    private void onCancelSettingsGame(Object... args) {
        Gdx.app.log(logTag, "ei_CancelSettingsGame");

        // The payload is ignored. Any cancelSettingsGame event resets the hall's settings state.
        if (hallView != null) {
            hallView.requestReset();

            Gdx.app.log(logTag, "ei_CancelSettingsGame - OK");
        }
    }

    /**
     * Refreshes the own player from user, rebuilds the full event list, and then, if a game screen
     * exists, replays the events the screen has not yet applied. Finally it resets the seat
     * connection markers.
     */
    private void onReconnectToGame(Object... args) {
        Gdx.app.log(logTag, "ei_ReconnectToGame");

        JSONObject data, objJSON;
        ArrayList<Assignment> buttonEvents;
        int idButtonEvent, decisionB, nPlayer, bet, i, j;
        JSONObject serverGame, user;
        JSONArray arrayButtons, arraySelected, chairsLeave;
        GameConstants.PlayerAction action;

        try {
            data = (JSONObject) args[0];
            buttonEvents = new ArrayList<>();
            // Obtener datos del Player reconectado
            user = data.getJSONObject("user");
            arrayButtons = data.getJSONArray("aButtonEvent");
            // Obtener datos del juego
            serverGame = data.getJSONObject("serverGame");

            String id, name, tournamentPairName;
            int tableIndex, seat, idUserIcon, nextGameTypeTournament, opponentTournamentTable, idTournament;
            int tournamentWon, tournamentPlayed;
            float ratingTournament;
            boolean premium;

            boolean online, inGame, inTournament, isHost, isIA, isObserver,
                    inTournamentValidation;
            float[][] ratings;
            int[] cards;

            id = user.getString("id");
            name = user.getString("name");
            tableIndex = user.getInt("table");
            seat = user.getInt("chair");
            online = user.getBoolean("online");
            premium = user.getBoolean("premium");
            idUserIcon = user.getInt("userIcon");
            inGame = user.getBoolean("inGame");
            inTournament = user.getBoolean("inTournament");
            idTournament = user.getInt("idTournament");
            inTournamentValidation = user.getBoolean("inTournamentValidation");
            tournamentPairName = user.getString("tournamentPairName");
            nextGameTypeTournament = user.getInt("nextGameTypeTournament");
            opponentTournamentTable = user.getInt("opponentTournamentTable");
            isHost = user.getBoolean("host");
            isIA = user.getBoolean("ia");
            isObserver = user.getBoolean("observer");

            arraySelected = user.getJSONArray("cards");
            cards = new int[4];
            for (j = 0; j < arraySelected.length(); j++) {
                cards[j] = arraySelected.getInt(j);
            }

            // Only rows 0 and 1 are filled here, and no copyRatings or setPayment call follows, so
            // the player's division rows and payment data stay as they were.
            ratings = new float[12][6];
            // Inicializar
            for (int k = 0; k < 12; k++) {
                for (int l = 0; l < 6; l++) {
                    ratings[k][l] = 0;
                }
            }
            // Puntuación partida
            ratings[0] = new float[]{
                    user.getInt("position_PP"),
                    user.getInt("points_PP"),
                    (float) user.getDouble("ratio_PP"),
                    user.getInt("nWon_PP"),
                    user.getInt("nLost_PP"),
                    user.getInt("nRevoke_PP")};
            // Puntuación Torneo Rápido
            tournamentWon = user.getInt("ganadosTR");
            tournamentPlayed = user.getInt("jugadosTR");
            ratingTournament = (float) user.getDouble("ratioTR");
            // Puntuación Clasificación
            ratings[1] = new float[]{
                    user.getInt("position_TT"),
                    user.getInt("points_TT"),
                    (float) user.getDouble("ratio_TT"),
                    user.getInt("nWon_TT"),
                    user.getInt("nLost_TT"),
                    user.getInt("nRevoke_TT")};

            player.update(id, name, tableIndex, seat, online, idUserIcon, premium,
                    inGame, inTournament, idTournament,
                    inTournamentValidation, tournamentPairName,
                    nextGameTypeTournament, opponentTournamentTable,
                    isHost, isIA, isObserver, cards,
                    ratings[0],
                    ratings[1],
                    tournamentWon, tournamentPlayed, ratingTournament);

            for (i = 0; i < arrayButtons.length(); i++) {
                objJSON = arrayButtons.getJSONObject(i);
                idButtonEvent = objJSON.getInt("idButtonEvent");
                decisionB = objJSON.getInt("decisionB");

                action = GameConstants.PlayerAction.values()[decisionB];
                nPlayer = objJSON.getInt("player");
                bet = objJSON.getInt("bet");
                // Events in this list carry selectedCards as four booleans instead of sets and
                // points, which is why a different Assignment constructor is used.
                arraySelected = objJSON.getJSONArray("selectedCards");
                boolean[] selected = new boolean[4];
                for (j = 0; j < arraySelected.length(); j++) {
                    selected[j] = arraySelected.getBoolean(j);
                }
                Assignment a = new Assignment(
                        idButtonEvent,
                        action,
                        nPlayer,
                        bet,
                        selected);
                buttonEvents.add(a);
            }

            if (gameView != null) {
                // Implementar lo que haya sucedido durante la desconexión
                i = gameView.getMatchData().getLastEventId();
                int max = buttonEvents.size();
                for (; i < max; i++) {
                    implementButtonEventLost(buttonEvents.get(i), serverGame);
                }
                // Resetear y Actualizar conexión a la mesa de Players que se han desconectado
                chairsLeave = serverGame.getJSONArray("chairsLeave");
                // All four seats are first set with false, then each chair listed in chairsLeave
                // is set with true. A seat that is no longer listed therefore loses any earlier
                // true.
                gameView.getController().updatePlayerConnection(false, 0);
                gameView.getController().updatePlayerConnection(false, 1);
                gameView.getController().updatePlayerConnection(false, 2);
                gameView.getController().updatePlayerConnection(false, 3);
                for (i = 0; i < chairsLeave.length(); i++) {
                    gameView.getController().updatePlayerConnection(true, chairsLeave.getInt(i));
                }
                Gdx.app.log(logTag, "ei_ReconnectToGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_ReconnectToGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_ReconnectToGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_ReconnectToGame (Exception): " + ex.getMessage());
        }
    }

    /**
     * The snapshot goes to the login screen as a pending game, not to a game screen. The shared
     * game options are still overwritten first, as in onStartGame.
     */
    private void onLoginToGame(Object... args) {
        Gdx.app.log(logTag, "ei_LoginToGame");

        JSONObject data;
        TournamentSummary game;
        String levelIA;
        int nSets, nPoints;
        boolean gestureOn, laRealOn, wildMode;
        Difficulty dfcGame;

        try {
            data = (JSONObject) args[0];
            game = parseServerGame(data);
            // Refreshes userName so later reconnect and reload requests carry the player's name.
            userName = player.getName();

            levelIA = data.getString("levelIA");
            nSets = data.getInt("numSets");
            nPoints = data.getInt("numPoints");
            gestureOn = data.getBoolean("gestureOn");
            laRealOn = data.getBoolean("laRealOn");
            wildMode = data.getBoolean("wildMode");

            dfcGame = new Difficulty(
                    levelIA,
                    nSets,
                    nPoints,
                    gestureOn,
                    laRealOn,
                    wildMode);

            // Configurar nivel de IA
            BaseGameScreen.aiStyle = dfcGame.getLevel();
            BaseGameScreen.gamesToWin = dfcGame.getSets();
            BaseGameScreen.pointsToWin = dfcGame.getPoints();

            BaseGameScreen.signalsEnabled = dfcGame.isGesturesOn();
            BaseGameScreen.laRealEnabled = dfcGame.isLaRealOn();
            BaseGameScreen.debugMode = dfcGame.isWildMode();

            if (mainController != null) {
                // Cargar ronda con su estado actual
                mainController.setPendingGame(game);

                Gdx.app.log(logTag, "ei_LoginToGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_LoginToGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_LoginToGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_LoginToGame (Exception): " + ex.getMessage());
        }
    }

    private void onNoticeServer(Object... args) {
        Gdx.app.log(logTag, "ei_NoticeServer");

        JSONObject data;
        String title, notice;

        try {
            data = (JSONObject) args[0];
            // The title is padded with one space on each side.
            title = " " + data.getString("title") + " ";
            notice = data.getString("notice");
            // A two-character backslash-n sequence in the notice becomes a real line break, by way
            // of an intermediate marker.
            notice = notice.replace("\\n", "AUX");
            notice = notice.replace("AUX", "\n");
            // The hall and the game screen each receive the notice when their reference is set, so
            // both get it when both are set.
            if (hallView != null) {
                hallView.setServerNotice(title, notice);

                Gdx.app.log(logTag, "ei_NoticeServer - OK");
            }
            if (gameView != null) {
                gameView.showMessage(title, notice);

                Gdx.app.log(logTag, "ei_NoticeServer - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_NoticeServer (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_NoticeServer (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_NoticeServer (Exception): " + ex.getMessage());
        }
    }

    private void onNoticeTournament(Object... args) {
        Gdx.app.log(logTag, "ei_NoticeTournament");

        JSONObject data;
        String title, notice;

        try {
            data = (JSONObject) args[0];
            // Uses the same title padding and line-break conversion as onNoticeServer. The game
            // screen shows the notice through showPopup instead of showMessage.
            title = " " + data.getString("title") + " ";
            notice = data.getString("notice");
            notice = notice.replace("\\n", "AUX");
            notice = notice.replace("AUX", "\n");
            if (hallView != null) {
                hallView.setTournamentNotice(title, notice);

                Gdx.app.log(logTag, "ei_NoticeTournament - OK");
            }
            if (gameView != null) {
                gameView.showPopup(title, notice);

                Gdx.app.log(logTag, "ei_NoticeTournament - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_NoticeTournament (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_NoticeTournament (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_NoticeTournament (Exception): " + ex.getMessage());
        }
    }

    /**
     * Overwrites the shared game options and then loads the teams into the hall. If the client is
     * paused at that moment, pausedAtStart is raised. Later moves are then held back until
     * sendUserPauseGame(false) asks for a reconnect.
     */
    private void onStartGame(Object... args) {
        Gdx.app.log(logTag, "ei_StartGame");

        TournamentSummary game;
        JSONObject data;
        String levelIA;
        int nSets, nPoints;
        boolean gestureOn, laRealOn, wildMode;
        Difficulty dfcGame;

        try {
            data = (JSONObject) args[0];
            game = parseServerGame(data);
            levelIA = data.getString("levelIA");
            nSets = data.getInt("numSets");
            nPoints = data.getInt("numPoints");
            gestureOn = data.getBoolean("gestureOn");
            laRealOn = data.getBoolean("laRealOn");
            wildMode = data.getBoolean("wildMode");

            dfcGame = new Difficulty(
                    levelIA,
                    nSets,
                    nPoints,
                    gestureOn,
                    laRealOn,
                    wildMode);

            // Configurar nivel de IA
            BaseGameScreen.aiStyle = dfcGame.getLevel();
            BaseGameScreen.gamesToWin = dfcGame.getSets();
            BaseGameScreen.pointsToWin = dfcGame.getPoints();

            BaseGameScreen.signalsEnabled = dfcGame.isGesturesOn();
            BaseGameScreen.laRealEnabled = dfcGame.isLaRealOn();
            BaseGameScreen.debugMode = dfcGame.isWildMode();

            if (hallView != null) {
                // Si en este momento está desconectada del Servidor, anotarlo
                if (paused) {
                    pausedAtStart = true;
                }
                // Cargar Equipos con su ronda
                hallView.setTeamsForMatch(game);

                Gdx.app.log(logTag, "ei_StartGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_StartGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_StartGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_StartGame (Exception): " + ex.getMessage());
        }
    }

    private void onButtonEvent(Object... args) {
        Gdx.app.log(logTag, "ei_ButtonEvent");
        JSONObject data, objJSON;
        JSONArray arrayPlayers;
        int idButtonEvent, decisionB, player, bet;
        boolean shuffled;

        try {
            data = (JSONObject) args[0];
            idButtonEvent = data.getInt("idButtonEvent");
            decisionB = data.getInt("decisionB");
            player = data.getInt("player");
            bet = data.getInt("bet");

            // The players list is rebuilt from the serverGame snapshot with cards and discard
            // flags, not with the rating fields that parsePlayer reads.
            ArrayList<Competitor> players = new ArrayList<>();
            // Obtener datos de los Players
            Competitor p;
            objJSON = data.getJSONObject("serverGame");
            arrayPlayers = objJSON.getJSONArray("players");
            shuffled = objJSON.getBoolean("montonBarajado");
            for (int i = 0; i < arrayPlayers.length(); i++) {
                String id, name;
                int tableIndex, seat;
                boolean online, observer, inGame, inTournament;

                id = arrayPlayers.getJSONObject(i).getString("id");
                name = arrayPlayers.getJSONObject(i).getString("name");
                boolean host = arrayPlayers.getJSONObject(i).getBoolean("host");
                boolean ia = arrayPlayers.getJSONObject(i).getBoolean("ia");
                tableIndex = arrayPlayers.getJSONObject(i).getInt("table");
                seat = arrayPlayers.getJSONObject(i).getInt("chair");
                observer = arrayPlayers.getJSONObject(i).getBoolean("observer");
                online = arrayPlayers.getJSONObject(i).getBoolean("online");
                inGame = arrayPlayers.getJSONObject(i).getBoolean("inGame");
                inTournament = arrayPlayers.getJSONObject(i).getBoolean("inTournament");
                JSONArray arraySelected = arrayPlayers.getJSONObject(i).getJSONArray("cards");
                int[] cards = new int[4];
                for (int j = 0; j < arraySelected.length(); j++) {
                    cards[j] = arraySelected.getInt(j);
                }
                arraySelected = arrayPlayers.getJSONObject(i).getJSONArray("discardCards");
                boolean[] discardCards = new boolean[4];
                for (int j = 0; j < arraySelected.length(); j++) {
                    discardCards[j] = arraySelected.getBoolean(j);
                }
                p = new Competitor(id, name, host, ia, tableIndex, seat, observer,
                        online, inGame, inTournament, cards, discardCards);
                players.add(p);
            }
            // Three outcomes. With pausedAtStart raised, the move is only reported. When the
            // screen is resuming but not active, the lost-events warning is shown. Otherwise the
            // move is applied only if its id directly follows the last applied one.
            if (!pausedAtStart) {
                // Mostrar mensaje de error
                if (gameView.isResuming() && !OnlineGameScreen.active) {
                    Gdx.app.error(logTag, "**GameStarted: True - GameInit: False --> Posible pérdida de eventos**");
                    sendGameError("POSIBLE pérdida de eventos en ei_ButtonEvent()", "**GameStarted: True - GameInit: False --> Posible pérdida de eventos**");
                    gameView.getController().getView().getLostEventsWarning().setVisible(true);
                } else {
                    while (!OnlineGameScreen.active) ;
                    // Esperar a que se procese datos previos de partida empezada
                    while (gameView.isRoundStarted()) {
                        Gdx.app.log(logTag, "**Procesando datos de partida empezada**");
                    }
                    // For example, if the last applied id is 7, an incoming 8 is applied. An
                    // incoming 10 means 8 and 9 were not seen, so both ids are reported and the
                    // warning is shown instead.
                    if (gameView.getMatchData().getLastEventId() == idButtonEvent - 1) {
                        // setActing(true) and clearing the last turn both happen before
                        // applyAction, so the move is drawn on a cleared turn display.
                        gameView.getPresenter().setActing(true);

                        gameView.getController().getView().clearLastTurn();
                        gameView.applyAction(new Assignment(
                                        idButtonEvent,
                                        GameConstants.PlayerAction.values()[decisionB],
                                        player,
                                        bet),
                                players, shuffled);

                        Gdx.app.log(logTag, "ei_ButtonEvent - OK");
                    } else {
                        Gdx.app.error(logTag, "**IdButtonEvent Distinto --> Posible pérdida de eventos**");
                        sendGameError("POSIBLE pérdida de eventos en ei_ButtonEvent()", "**IdButtonEvent recibido no es el siguiente**\n" +
                                "Actual: " + gameView.getMatchData().getLastEventId() +
                                " -- Recibido: " + idButtonEvent);
                        gameView.getController().getView().getLostEventsWarning().setVisible(true);
                    }
                }
            } else {
                Gdx.app.error(logTag, "********************PausedAtStarted: True**********************");
                sendGameError("POSIBLE pérdida de eventos en ei_ButtonEvent()", "********************PausedAtStarted: True********************** Paused: " + paused +
                        " - PausedAtStarted: " + pausedAtStart);
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_ButtonEvent (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_ButtonEvent (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_ButtonEvent (Exception): " + ex.getMessage());
        }
    }

    /**
     * Replays one stored event from onReconnectToGame. The players and the shuffled flag come from
     * the final serverGame snapshot, so every replayed event uses the same current player data,
     * not the data from the time of that event.
     */
    private void implementButtonEventLost(Assignment buttonEvent, JSONObject jsonObject) throws JSONException {
        int idButtonEvent, player, bet;
        GameConstants.PlayerAction action;
        JSONArray arrayPlayers;
        boolean shuffled;

        try {
            // The Assignment getters map as follows: getId is the event id, getSeat is the
            // acting player, and getBet is the bet.
            idButtonEvent = buttonEvent.getId();
            action = buttonEvent.getAction();
            player = buttonEvent.getSeat();
            bet = buttonEvent.getBet();
            ArrayList<Competitor> players = new ArrayList<>();
            // Obtener datos de los Players
            arrayPlayers = jsonObject.getJSONArray("players");
            shuffled = jsonObject.getBoolean("montonBarajado");
            for (int i = 0; i < arrayPlayers.length(); i++) {
                String id, name;
                int tableIndex, seat;
                boolean online, observer, inGame, inTournament;

                id = arrayPlayers.getJSONObject(i).getString("id");
                name = arrayPlayers.getJSONObject(i).getString("name");
                boolean host = arrayPlayers.getJSONObject(i).getBoolean("host");
                boolean ia = arrayPlayers.getJSONObject(i).getBoolean("ia");
                tableIndex = arrayPlayers.getJSONObject(i).getInt("table");
                seat = arrayPlayers.getJSONObject(i).getInt("chair");
                observer = arrayPlayers.getJSONObject(i).getBoolean("observer");
                online = arrayPlayers.getJSONObject(i).getBoolean("online");
                inGame = arrayPlayers.getJSONObject(i).getBoolean("inGame");
                inTournament = arrayPlayers.getJSONObject(i).getBoolean("inTournament");
                JSONArray arraySelected = arrayPlayers.getJSONObject(i).getJSONArray("cards");
                int[] cards = new int[4];
                for (int j = 0; j < arraySelected.length(); j++) {
                    cards[j] = arraySelected.getInt(j);
                }
                arraySelected = arrayPlayers.getJSONObject(i).getJSONArray("discardCards");
                boolean[] discardCards = new boolean[4];
                for (int j = 0; j < arraySelected.length(); j++) {
                    discardCards[j] = arraySelected.getBoolean(j);
                }
                Competitor p = new Competitor(id, name, host, ia, tableIndex, seat, observer,
                        online, inGame, inTournament, cards, discardCards);
                players.add(p);
            }

            while (!OnlineGameScreen.active) ;
            gameView.getPresenter().setActing(true);

            gameView.applyAction(new Assignment(
                            idButtonEvent,
                            action,
                            player,
                            bet),
                    players, shuffled);

        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to implementButtonEventLost (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to implementButtonEventLost (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to implementButtonEventLost (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Answers a timer request at once. sendSetTimerTime sends this client's remaining time for the
     * named player, or nothing if the game screen is not ready.
     */
    private void onGetTimerTime(Object... args) {
        Gdx.app.log(logTag, "ei_GetTimerTime");

        JSONObject data;
        String namePlayer;

        try {
            data = (JSONObject) args[0];
            namePlayer = data.getString("namePlayer");
            Gdx.app.log(logTag, "ei_GetTimerTime - OK");

            sendSetTimerTime(namePlayer);
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_GetTimerTime (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_GetTimerTime (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_GetTimerTime (Exception): " + ex.getMessage());
        }
    }

    private void onSetTimerTime(Object... args) {
        Gdx.app.log(logTag, "ei_SetTimerTime");

        JSONObject data;
        double time;
        try {
            data = (JSONObject) args[0];
            time = data.getDouble("time");

            // The time is applied only when the game screen, its controller and the controller's
            // view all exist.
            if (gameView != null && gameView.getController() != null
                    && gameView.getController().getView() != null) {

                gameView.setTimeLeft(time);

                Gdx.app.log(logTag, "ei_SetTimerTime - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_SetTimerTime (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_SetTimerTime (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_SetTimerTime (Exception): " + ex.getMessage());
        }
    }

    private void onGameMessage(Object... args) {
        Gdx.app.log(logTag, "ei_GameMessage");

        JSONObject data;
        // The local userName shadows the field, so the name used for reconnects is never changed
        // by a chat message.
        String userName, message, messageComplete;
        boolean isKnownUser = false;

        try {
            data = (JSONObject) args[0];
            userName = data.getString("userName");
            message = data.getString("message");
            // Comprobar si es jugador de la partida
            if (gameView != null) {
                // The match is on the player's name against the table's players.
                for (Competitor p : gameView.getMatchData().getEntries()) {
                    if (p.getName().equals(userName)) {
                        isKnownUser = true;
                        break;
                    }
                }
                // Configurar mensaje a mostrar
                if (!isKnownUser) {
                    if (message.equals("#?0450-In")) {
                        messageComplete = "* " + userName + " está observando *";
                    } else if (message.equals("#?0450-Out")) {
                        messageComplete = "* " + userName + " se ha ido *";
                    } else {
                        messageComplete = "[" + userName + "] " + message;
                    }
                } else {
                    messageComplete = userName + " :: " + message;
                }
                // Cargar mensaje
                if (!isKnownUser) {
                    if (!player.getName().equals(userName)) {
                        if (message.equals("#?0450-In") || message.equals("#?0450-Out")) {
                            gameView.dispatchMessage(new Announcement(messageComplete,
                                    GameConstants.MessageKind.SPEAK_PLAYER));
                        } else if (!Settings.isMuteObserverOn()) {
                            gameView.dispatchMessage(new Announcement(messageComplete,
                                    GameConstants.MessageKind.SPEAK_PLAYER));
                        }
                    } else {
                        gameView.dispatchMessage(new Announcement(messageComplete,
                                GameConstants.MessageKind.SPEAK_PLAYER));
                    }
                } else {
                    gameView.dispatchMessage(new Announcement(messageComplete,
                            GameConstants.MessageKind.SPEAK_PLAYER));
                }

                Gdx.app.log(logTag, "ei_GameMessage - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_GameMessage (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_GameMessage (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_GameMessage (Exception): " + ex.getMessage());
        }
    }

    private void onHallMessage(Object... args) {
        Gdx.app.log(logTag, "ei_HallMessage");

        JSONObject data;
        String userName, message;
        try {
            data = (JSONObject) args[0];
            // The sender's name comes from the key player, not userName as in game messages.
            userName = data.getString("player");
            message = data.getString("message");
            if (hallView != null) {
                hallView.showMessage(userName, message);

                Gdx.app.log(logTag, "ei_HallMessage - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_HallMessage (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_HallMessage (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_HallMessage (Exception): " + ex.getMessage());
        }
    }

    private void onSendGesture(Object... args) {
        Gdx.app.log(logTag, "ei_SendGesture");

        JSONObject data;
        int nPlayer;
        String gesture;
        try {
            data = (JSONObject) args[0];
            nPlayer = data.getInt("player");
            gesture = data.getString("gesture");

            if (gameView != null) {
                // The seat index and the gesture string are passed as received, without a range
                // check here.
                gameView.setPlayerSignal(nPlayer, gesture);

                Gdx.app.log(logTag, "ei_SendGesture - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_SendGesture (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_SendGesture (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_SendGestures (Exception): " + ex.getMessage());
        }
    }

    private void onInvitationGame(Object... args) {
        Gdx.app.log(logTag, "ei_Invitation_Game");

        JSONObject data;
        String nameUserFrom;
        int nTable, remainingPlayers;
        try {
            data = (JSONObject) args[0];
            nameUserFrom = data.getString("nameUserFrom");
            nTable = data.getInt("table");
            remainingPlayers = data.getInt("remainingPlayers");

            // Routes by GameConstants.currentScreen: the online game screen gets the invitation
            // through gameView, the main server screen through hallView. On any other screen the
            // invitation is dropped after logging. Neither reference is null-checked.
            if (GameConstants.currentScreen == GameConstants.ScreenType.GAME_ONLINE) {
                gameView.setInvitation(nameUserFrom, nTable, remainingPlayers);

                Gdx.app.log(logTag, "ei_Invitation_Game - OK");
            } else if (GameConstants.currentScreen == GameConstants.ScreenType.SERVER_MAIN) {
                hallView.showInvitation(nameUserFrom, nTable, remainingPlayers);

                Gdx.app.log(logTag, "ei_Invitation_Game - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_Invitation_Game (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_Invitation_Game (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_Invitation_Game (Exception): " + ex.getMessage());
        }
    }

    private void onPlayerGameDisconnected(Object... args) {
        Gdx.app.log(logTag, "ei_PlayerGameDisconnected");

        // The seat arrives as a bare Integer argument rather than inside a JSON object, and it is
        // read outside any try block.
        int seat = (Integer) args[0];
        if (gameView != null) {
            // Notificar al GameView de la desconexión del Player
            gameView.setAbandonedSeat(seat);
            Gdx.app.log(logTag, "ei_PlayerGameDisconnected - OK");
        }
    }

    private void onPlayerGameReconnected(Object... args) {
        Gdx.app.log(logTag, "ei_PlayerGameReconnected");

        boolean justOut;
        int seat;
        JSONObject data;

        try {
            data = (JSONObject) args[0];
            justOut = data.getBoolean("playerOut");
            seat = data.getInt("chair");
            if (gameView != null) {
                // playerOut and the chair are passed unchanged, and setPlayerConnection decides
                // what they mean for the seat.
                gameView.setPlayerConnection(justOut, seat);
                Gdx.app.log(logTag, "ei_PlayerGameReconnected - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_PlayerGameReconnected (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_PlayerGameReconnected (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_PlayerGameReconnected (Exception): " + ex.getMessage());
        }
    }

    private void onGameToHall(Object... args) {
        JSONObject data;
        String newsVersion;
        try {
            data = (JSONObject) args[0];
            // userName is refreshed from the player before any other key is read, so it changes
            // even when newsVersion turns out to be missing.
            userName = player.getName();
            newsVersion = data.getString("newsVersion");
            if (gameView != null) {
                // The hall data carries only the news version, and a new object is built for each
                // event.
                Tournament hallData = new Tournament(newsVersion);
                gameView.requestHall(hallData);

                Gdx.app.log(logTag, "ei_GameToHall - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_GameToHall (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_GameToHall (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_GameToHall (Exception): " + ex.getMessage());
        }
    }

    private void onLoginToHall(Object... args) {
        Gdx.app.log(logTag, "ei_LoginToHall");

        JSONObject data;
        String newsVersion;
        try {
            data = (JSONObject) args[0];

            newsVersion = data.getString("newsVersion");

            Tournament hallData = new Tournament(newsVersion);
            // The login screen keeps the hall data as pending. mainController is not null-checked
            // here, unlike in onLoginToGame.
            mainController.setPendingHall(hallData);

            Gdx.app.log(logTag, "ei_LoginToHall - OK");
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_LoginToHall (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_LoginToHall (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_LoginToHall (Exception): " + ex.getMessage());
        }
    }

    /**
     * News is parsed before the permit is taken; only setNews runs while it is held.
     */
    private void onNews(Object... args) {
        Gdx.app.log(logTag, "ei_News");

        JSONObject data;
        String newsVersion;
        ArrayList<NewsItem> news;
        try {
            data = (JSONObject) args[0];
            newsVersion = data.getString("newsVersion");
            news = parseNewsList(data.getJSONArray("arrayNews"));
            if (hallView != null) {
                try {
                    semaphore.acquire();
                    hallView.setNews(
                            newsVersion,
                            news);
                    semaphore.release();
                } catch (InterruptedException ex) {
                    Gdx.app.error(logTag, "Exception to ei_News (InterruptedException): " + ex.getMessage());
                }
                Gdx.app.log(logTag, "ei_News - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_News (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_News (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_News (Exception): " + ex.getMessage());
        }
    }

    private ArrayList<NewsItem> parseNewsList(JSONArray jsonArray)
            throws JSONException {

        try {
            ArrayList<NewsItem> news = new ArrayList<>();

            String title;
            String date;
            String text;
            NewsItem item;

            // Each entry needs title, date and text strings. The date is kept as the string sent,
            // and entries keep their array order.
            for (int j = 0; j < jsonArray.length(); j++) {
                title = jsonArray.getJSONObject(j).getString("title");
                date = jsonArray.getJSONObject(j).getString("date");
                text = jsonArray.getJSONObject(j).getString("text");

                item = new NewsItem(title, date, text);

                news.add(item);
            }
            return news;
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to getALNews (JSONException): " + jsonEx.getMessage());
            throw jsonEx;
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to getALNews (ClassCastException): " + ccEx.getMessage());
            throw ccEx;
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to getALNews (Exception): " + ex.getMessage());
            throw ex;
        }
    }

    private void onVoteCancelGame(Object... args) {
        Gdx.app.log(logTag, "ei_VoteCancelGame");

        JSONObject data;
        int nVotesOFF, nVotesON;
        boolean newRequest;

        try {
            data = (JSONObject) args[0];
            // numVotesYes goes into nVotesOFF and numVotesNo into nVotesON. setVoteStatus receives
            // them in that order, followed by newRequest.
            nVotesOFF = data.getInt("numVotesYes");
            nVotesON = data.getInt("numVotesNo");
            newRequest = data.getBoolean("newRequest");

            if (gameView != null) {
                gameView.setVoteStatus(nVotesOFF, nVotesON, newRequest);

                Gdx.app.log(logTag, "ei_VoteCancelGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_VoteCancelGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_VoteCancelGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_VoteCancelGame (Exception): " + ex.getMessage());
        }
    }

    private void onCancelGame(Object... args) {
        Gdx.app.log(logTag, "ei_ReceiveCancelGame");

        JSONObject data;
        boolean cancelOFF;

        try {
            data = (JSONObject) args[0];
            // The cancelGame flag is passed unchanged, and setGameCancelled decides what true and
            // false mean.
            cancelOFF = data.getBoolean("cancelGame");

            if (gameView != null) {
                gameView.setGameCancelled(cancelOFF);

                Gdx.app.log(logTag, "ei_ReceiveCancelGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_ReceiveCancelGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_ReceiveCancelGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_ReceiveCancelGame (Exception): " + ex.getMessage());
        }
    }

    private void onValidateTournamentGame(Object... args) {
        Gdx.app.log(logTag, "ei_validateTournamentGame");

        JSONObject data;
        JSONArray arrayValidation;
        boolean[] playersValidation;
        String playersNames, gameType;

        try {
            data = (JSONObject) args[0];
            arrayValidation = data.getJSONArray("playersValidation");
            // The array always has four slots. Fewer entries leave the rest false. playersNames
            // and gameType are single strings passed through unchanged.
            playersValidation = new boolean[4];
            for (int i = 0; i < arrayValidation.length(); i++) {
                playersValidation[i] = arrayValidation.getBoolean(i);
            }
            playersNames = data.getString("playersNames");
            gameType = data.getString("gameType");

            if (hallView != null) {
                hallView.setSlotLabels(
                        playersValidation,
                        playersNames,
                        gameType);

                Gdx.app.log(logTag, "ei_validateTournamentGame - OK");
            }
        } catch (JSONException jsonEx) {
            Gdx.app.error(logTag, "Exception to ei_validateTournamentGame (JSONException): " + jsonEx.getMessage());
        } catch (ClassCastException ccEx) {
            Gdx.app.error(logTag, "Exception to ei_validateTournamentGame (ClassCastException): " + ccEx.getMessage());
        } catch (Exception ex) {
            Gdx.app.error(logTag, "Exception to ei_validateTournamentGame (Exception): " + ex.getMessage());
        }
    }

    /**
     * A null selected sends a null discard array. An all-false selection is sent as four trues:
     * {false,false,false,false} becomes [true,true,true,true], while {true,false,true,false} is
     * sent as it is. sets and points must hold at least two entries each. They are spread into
     * four scalars, followed by mano.
     */
    public void sendButtonEvent(int nTable, int idButtonEvent, int decisionB,
                                int phase, int nPlayer, int bet,
                                boolean[] selected, int[] sets, int[] points, int mano) {
        Gdx.app.log(logTag, "eo_ButtonEvent");
        JSONArray jsonArray = null;
        // Obtener cartas descartadas
        if (selected != null) {
            jsonArray = new JSONArray();
            // Si no hay ninguna seleccionada, enviar todas como seleccionadas
            if (selected[0] ||
                    selected[1] ||
                    selected[2] ||
                    selected[3]) {
                for (int i = 0; i < 4; i++) {
                    jsonArray.put(selected[i]);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    jsonArray.put(true);
                }
            }
        }

        socket.emit("buttonEvent",
                nTable,
                idButtonEvent,
                decisionB,
                phase,
                nPlayer,
                bet,
                jsonArray, sets[0], sets[1], points[0], points[1], mano);
    }

    public void sendCancelSettingsGame(int nTable) {
        Gdx.app.log(logTag, "eo_CancelSettingsGame");

        socket.emit("cancelSettingsGame", nTable);
    }

    /**
     * The pause flag is stored and sent first. For example, if startGame arrived while paused,
     * pausedAtStart is raised. Calling this with false then lowers it and sends reconnectToGame
     * with showMsg true.
     */
    public void sendUserPauseGame(boolean pause) {
        Gdx.app.log(logTag, "eo_UserPauseGame");
        paused = pause;
        socket.emit("userPauseGame", pause);
        // Si empezó la partida mientras estaba en pausa, pedir la reconexión
        if (!paused && pausedAtStart) {
            pausedAtStart = false;
            sendReconnectToGame(true);
        }
    }

    /**
     * Reads the socket directly, so calling it before initSocket would fail. initSocket runs in
     * the constructor.
     */
    public boolean isSocketConnected() {
        return socket.connected();
    }

    /**
     * Callers that read hall data must acquire and release this same permit, which the handlers
     * above hold while they rewrite that data.
     */
    public Semaphore getSemaphore() {
        return semaphore;
    }

    public void setHallView(MatchScreen hallView) {
        this.hallView = hallView;
    }

    /**
     * Returns null until initPlayer has been handled. Later initPlayer events replace the object,
     * so callers should not keep the reference.
     */
    public Competitor getPlayer() {
        return player;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Game handlers check this reference, except onButtonEvent and the replay path, which need it
     * set while a game is running.
     */
    public void setGameView(OnlineGameScreen gameView) {
        this.gameView = gameView;
    }


}
