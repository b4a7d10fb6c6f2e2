/*
 * Stand-in for the game server, not the real one: a plain socket.io 4 server that keeps
 * everything in memory and speaks the events of core/ServerConnection.java, so the online part
 * (sign-up, sign-in, hall, tables, chat, news, ranking, quick tournaments, online games) runs on
 * this machine. Every answer is worked out from what the clients send.
 * Start: npm ci && node server.js   (PORT, default 3000; HOST, default 127.0.0.1)
 */
'use strict';
const { Server } = require('socket.io');

const VERSION = 'v3.17.0';
const NEWS_VERSION = '1';
const NEWS = [
	{ title: 'Servidor de pruebas', date: '01/01/2024', text: 'Este servidor corre en tu propio equipo.' },
	{ title: 'Torneos rápidos', date: '01/01/2024', text: 'Siéntate en una mesa de torneo: empieza con 16 jugadores.' },
	{ title: 'Mesas CPU', date: '01/01/2024', text: 'En las mesas CPU juegas con tres jugadores de la CPU.' }
];
const KEYS = ['PP', 'TT', 'T9', 'T8', 'T7', 'T6', 'T5', 'T4', 'T3', 'T2', 'T1', 'T0'];
const STAGES = ['Final', 'Semifinal', 'Cuartos de final'];
const TOURNAMENT_SETTINGS = { levelIA: 'Intermedio', numSets: 2, numPoints: 30, gestureOn: true, laRealOn: true, wildMode: false };

const io = new Server();
const users = new Map();
const tables = [];
const tournaments = [0, 1].map(idx => resetTournament({ idx, first: 72 + 7 * idx }));

const room = n => 't' + n;
const isCpuTable = n => n >= 48 && n <= 71;
const tourOf = n => (n >= 72 && n <= 85 ? tournaments[n < 79 ? 0 : 1] : null);
const table = n => tables[n] || (tables[n] = { n, seats: [null, null, null, null], validated: null, settings: null, game: null, votes: null });
const sock = u => u && u.socket && io.sockets.sockets.get(u.socket);
const send = (u, ev, data) => { const s = sock(u); if (s) s.emit(ev, data); };
const hall = (ev, data) => io.to('hall').emit(ev, data);
const ratio = (won, played) => (played ? Math.round(100 * won / played) / 100 : 0);

function newUser(name, password, cpu) {
	const stats = {};
	KEYS.forEach(k => { stats[k] = { won: 0, lost: 0, revoke: 0 }; });
	return { name, password, cpu, socket: null, icon: 0, table: -1, chair: -1, observer: false, paused: false, stats, trWon: 0, trPlayed: 0 };
}

function shuffle(cards) {
	for (let i = cards.length - 1; i > 0; i--) {
		const j = Math.floor(Math.random() * (i + 1));
		[cards[i], cards[j]] = [cards[j], cards[i]];
	}
	return cards;
}

// ---- ranking ----

function rankingRow(u, key) {
	const s = u.stats[key], played = s.won + s.lost + s.revoke;
	return { name: u.name, ratio: ratio(s.won, played), points: 5 * s.won - s.lost - 5 * s.revoke, nWon: s.won, nLost: s.lost, nRevoke: s.revoke };
}

function rankingList(key, order) {
	const people = [...users.values()].filter(u => !u.cpu);
	if (key === 'TR') {
		return people.filter(u => u.trPlayed).map(u => ({ name: u.name, ratio: ratio(u.trWon, u.trPlayed), ganados: u.trWon, jugados: u.trPlayed }))
			.sort((a, b) => (order ? b.ratio - a.ratio || b.ganados - a.ganados : b.ganados - a.ganados || b.ratio - a.ratio));
	}
	return people.map(u => rankingRow(u, key)).filter(r => r.nWon + r.nLost + r.nRevoke)
		.sort((a, b) => (order ? b.ratio - a.ratio || b.points - a.points : b.points - a.points || b.ratio - a.ratio));
}

// ---- payloads ----

// The USER_FULL record; its keys are a superset of the hall and table player records.
function full(u, tn = u.table, chair = u.chair) {
	const t = tn >= 0 ? tables[tn] : null;
	const inGame = !!(t && t.game && t.game.players[chair] === u.name);
	const o = {
		id: u.name, name: u.name, table: tn, chair, online: u.cpu || !!u.socket, userIcon: u.icon,
		premium: false, iniPremium: '', finPremium: '', tournamentsON: true, inGame,
		host: !u.cpu && !u.observer && isCpuTable(tn), ia: u.cpu, observer: u.observer, cards: inGame ? t.game.hands[chair] : [],
		ganadosTR: u.trWon, jugadosTR: u.trPlayed, ratioTR: ratio(u.trWon, u.trPlayed),
		inTournament: false, idTournament: -1, inTournamentValidation: false, tournamentPairName: '',
		nextGameTypeTournament: -1, opponentTournamentTable: -1
	};
	for (const key of KEYS) {
		const r = rankingRow(u, key);
		o['position_' + key] = rankingList(key, 0).findIndex(x => x.name === u.name) + 1;
		o['points_' + key] = r.points;
		o['ratio_' + key] = r.ratio;
		o['nWon_' + key] = r.nWon;
		o['nLost_' + key] = r.nLost;
		o['nRevoke_' + key] = r.nRevoke;
	}
	const p = tourPos(u);
	if (p) {
		const names = p.T.names[p.r], side = p.c % 2;
		Object.assign(o, {
			inTournament: true, idTournament: p.T.idx, inTournamentValidation: rowReady(p.T, p.r),
			tournamentPairName: names[side] + ' - ' + names[side + 2], nextGameTypeTournament: stage(p.r),
			opponentTournamentTable: p.T.first + p.r
		});
	}
	return o;
}

function hallData() {
	return {
		aDataUser: [...users.values()].filter(u => (u.cpu ? u.table >= 0 : u.socket)).map(u => full(u)),
		dataTournament: tournaments.map(T => ({ id: T.idx, state: T.state, wonPairs: T.won, playersName: T.names, scoreboards: T.scores }))
	};
}

function gamePayload(t) {
	const g = t.game, last = g.events[g.events.length - 1];
	return Object.assign({
		gameType: g.gameType, table: t.n, firstPlayer: g.firstPlayer, gameFinished: g.finished, pairWon: g.pairWon,
		montonBarajado: g.shuffled, playerHand: last ? last.mano : g.firstPlayer,
		players: g.players.map((n, i) => full(users.get(n), t.n, i)),
		arrayButtonEventPhase: g.events.map(e => ({ idButtonEvent: e.id, decisionB: e.decisionB, player: e.player, bet: e.bet, sets: e.sets, points: e.points }))
	}, g.settings);
}

const tablePlayers = t => t.game.players.map((n, i) => Object.assign(full(users.get(n), t.n, i), { discardCards: t.game.discards[i] }));

// ---- tables and games ----

// The running game u plays in, finished or not (observers and players who left have none).
function seatTable(u) {
	const t = u.table >= 0 && tables[u.table];
	return t && t.game && !u.observer && t.game.players[u.chair] === u.name ? t : null;
}

function seat(u, t, c) {
	t.seats[c] = u.name;
	u.table = t.n;
	u.chair = c;
	u.observer = false;
	const s = sock(u);
	if (s) s.join(room(t.n));
	if (u.cpu) hall('updateDataUser', { newUser: full(u) });
	else hall('sitDown', { namePlayer: u.name, table: t.n, chair: c });
}

function leaveTable(u) {
	const t = u.table >= 0 && tables[u.table];
	if (!t) return Object.assign(u, { table: -1, chair: -1, observer: false });
	const s = sock(u);
	if (s) s.leave(room(t.n));
	if (u.observer) {
		u.observer = false;
		io.to(room(t.n)).emit('gameMessage', { userName: u.name, message: '#?0450-Out' });
	} else if (t.seats[u.chair] === u.name) {
		const g = t.game, T = tourOf(t.n);
		if (seatTable(u) && !g.finished && !g.cancelled) {
			if (T) {
				g.finished = true;
				g.pairWon = 1 - u.chair % 2;
				tourResult(T, t.n - T.first, g.pairWon, [0, 0, 0, 0]);
			} else {
				u.stats[g.gameType === 1 ? 'TT' : 'PP'].revoke++;
			}
			io.to(room(t.n)).emit('playerGameDisconnected', u.chair);
		}
		t.seats[u.chair] = null;
		if (t.validated) {
			t.validated = t.settings = null;
			io.to(room(t.n)).emit('cancelSettingsGame', {});
			if (s) s.emit('cancelSettingsGame', {});
		}
		if (T && T.state === 0) T.names[t.n - T.first][u.chair] = '-';
	}
	u.table = u.chair = -1;
	hall('standUp', { namePlayer: u.name });
	// A table with no person left is cleared, its CPU players with it.
	if (tables[t.n] === t && !t.seats.some(n => n && !users.get(n).cpu)) {
		t.seats.forEach(n => {
			if (n) {
				hall('standUp', { namePlayer: n });
				users.delete(n);
			}
		});
		tables[t.n] = null;
	}
}

function deal(g) {
	g.deck = shuffle([...Array(40).keys()]);
	g.hands = [0, 1, 2, 3].map(() => g.deck.splice(0, 4));
	g.discarded = [];
	g.discards = g.hands.map(() => [false, false, false, false]);
	g.shuffled = false;
}

// Replaces the flagged cards of a seat; an empty deck is refilled from the shuffled discards.
function discard(g, c, flags) {
	const out = [];
	flags.forEach((f, i) => {
		if (!f) return;
		out.push(g.hands[c][i]);
		if (!g.deck.length) {
			g.deck = shuffle(g.discarded);
			g.discarded = [];
			g.shuffled = true;
		}
		g.hands[c][i] = g.deck.pop();
	});
	g.discarded.push(...out);
	g.discards[c] = flags;
}

function startGame(t) {
	const g = t.game = {
		players: t.seats.slice(), gameType: tourOf(t.n) ? 2 : t.n < 48 ? 1 : 0, settings: t.settings,
		firstPlayer: Math.floor(Math.random() * 4), events: [], continues: 0, finished: false, cancelled: false,
		pairWon: -1, recorded: new Set(), timeAt: Date.now()
	};
	deal(g);
	t.validated = null;
	const data = gamePayload(t);
	g.players.forEach(n => {
		send(users.get(n), 'startGame', data);
		hall('updateDataUser', { newUser: full(users.get(n)) });
	});
}

function vote(t, newRequest) {
	const v = t.votes, people = t.game.players.filter(n => !users.get(n).cpu).length;
	io.to(room(t.n)).emit('voteCancelGame', { numVotesYes: v.yes.size, numVotesNo: v.no.size, newRequest });
	const cancel = v.yes.size * 2 > people;
	if (cancel || v.yes.size + v.no.size >= people) {
		t.votes = null;
		t.game.cancelled = cancel;
		io.to(room(t.n)).emit('sendCancelGame', { cancelGame: cancel });
	}
}

// ---- quick tournaments: 16 seats at tables first..first+3; bracket rows 0-3, 4-5 and 6 ----

function resetTournament(T) {
	return Object.assign(T, {
		state: 0, players: [], alive: new Set(),
		names: [...Array(7)].map(() => ['-', '-', '-', '-']),
		won: Array(7).fill(-1),
		scores: [...Array(7)].map(() => [0, 0, 0, 0]),
		valid: [...Array(7)].map(() => [false, false, false, false])
	});
}

const stage = r => (r < 4 ? 2 : r < 6 ? 1 : 0);
const rowReady = (T, r) => !T.names[r].includes('-') && T.won[r] === -1 && !(tables[T.first + r] && tables[T.first + r].game);

function tourPos(u) {
	for (const T of tournaments) {
		if (T.state !== 1 || !T.alive.has(u.name)) continue;
		let r = 6;
		while (!T.names[r].includes(u.name)) r--;
		return { T, r, c: T.names[r].indexOf(u.name) };
	}
	return null;
}

function tourUpdate(T, names) {
	names.forEach(n => { if (users.has(n)) send(users.get(n), 'myUser', { myUser: full(users.get(n)) }); });
	hall('dataObject', hallData());
}

// Seats a player at the table of the next match once both pairs of it are known.
function placeUser(u) {
	const p = tourPos(u);
	if (!p || seatTable(u) || !rowReady(p.T, p.r)) return;
	const t = table(p.T.first + p.r);
	if (u.table !== t.n) {
		leaveTable(u);
		seat(u, t, p.c);
	}
}

function tourValidation(T, r) {
	const n = T.names[r];
	return { playersValidation: T.valid[r], playersNames: n[0] + ' - ' + n[2] + ' vs ' + n[1] + ' - ' + n[3], gameType: STAGES[stage(r)] };
}

function tourResult(T, r, w, scores) {
	T.won[r] = w;
	T.scores[r] = scores;
	const row = T.names[r].slice();
	T.alive.delete(row[1 - w]);
	T.alive.delete(row[3 - w]);
	advance(T, r);
	tourUpdate(T, row);
}

function advance(T, r) {
	if (r === 6) {
		const w = T.won[6], winners = T.names[6][w] + ' - ' + T.names[6][w + 2];
		[T.names[6][w], T.names[6][w + 2]].forEach(n => { if (users.has(n)) users.get(n).trWon++; });
		const players = T.players;
		resetTournament(T);
		players.forEach(n => send(users.get(n), 'noticeTournament', { title: 'Torneo Rápido', notice: 'Ganadores: ' + winners }));
		return tourUpdate(T, players);
	}
	const nr = 4 + (r >> 1), side = r & 1, w = T.won[r];
	T.names[nr][side] = T.names[r][w];
	T.names[nr][side + 2] = T.names[r][w + 2];
	if (T.won[nr] !== -1) return advance(T, nr);
	T.names[nr].forEach(n => { if (users.has(n)) placeUser(users.get(n)); });
	tourUpdate(T, T.names[nr]);
}

// ---- connections ----

io.on('connection', socket => {
	const me = () => users.get(socket.data.user);
	// What a socket sends before it is bound to a user (events the client buffered while the
	// connection was down) waits until the user is bound again.
	const pending = [];
	const on = (ev, fn) => socket.on(ev, (...args) => {
		const u = me();
		if (u) fn(u, ...args);
		else pending.push(() => { const v = me(); if (v) fn(v, ...args); });
	});
	socket.emit('initPlayer', { id: socket.id, version: VERSION });

	function attach(u) {
		const old = sock(u);
		if (old && old !== socket) {
			old.data.user = null;
			old.disconnect(true);
		}
		u.socket = socket.id;
		socket.data.user = u.name;
		socket.join('hall');
		if (u.table >= 0) socket.join(room(u.table));
		setImmediate(() => pending.splice(0).forEach(f => f()));
	}

	function login(u) {
		attach(u);
		const t = seatTable(u);
		if (t && t.game.finished) leaveTable(u);
		placeUser(u);
		socket.emit('myUser', { myUser: full(u) });
		if (t && !t.game.finished) {
			socket.emit('loginToGame', gamePayload(t));
			socket.to(room(t.n)).emit('playerGameReconnected', { playerOut: false, chair: u.chair });
		} else {
			socket.emit('loginToHall', { newsVersion: NEWS_VERSION });
		}
		hall('updateDataUser', { newUser: full(u) });
	}

	socket.on('signUp', (name, password) => {
		let msg = '';
		if (!name || !password) msg = 'Escribe un nombre y una contraseña.';
		else if (users.has(name) || String(name).startsWith('CPU')) msg = 'Ese nombre ya está en uso.';
		else users.set(name, newUser(name, password, false));
		socket.emit('signUp', { signUp: !msg, messageError: msg });
	});

	socket.on('signIn', (name, password) => {
		const u = users.get(name);
		if (!u || u.cpu || u.password !== password) {
			return socket.emit('signIn', { signIn: false, messageError: 'Nombre o contraseña incorrectos.' });
		}
		socket.emit('signIn', { signIn: true, messageError: '' });
		login(u);
	});

	socket.on('reloadGame', name => {
		const u = users.get(name);
		if (!u || u.cpu || (sock(u) && sock(u) !== socket)) {
			return socket.emit('notAvailable', { available: false, message: 'No se ha podido recargar la partida.' });
		}
		login(u);
	});

	socket.on('reconnectToGame', name => {
		const u = me() || users.get(name);
		if (!u || u.cpu || (sock(u) && sock(u) !== socket)) return;
		attach(u);
		const t = seatTable(u), g = t && t.game;
		if (!g) return socket.emit('gameToHall', { newsVersion: NEWS_VERSION });
		socket.emit('reconnectToGame', {
			user: full(u),
			aButtonEvent: g.events.map(e => ({ idButtonEvent: e.id, decisionB: e.decisionB, player: e.player, bet: e.bet, selectedCards: e.flags || [false, false, false, false] })),
			serverGame: {
				players: tablePlayers(t), montonBarajado: g.shuffled,
				chairsLeave: g.players.map((n, i) => i).filter(i => { const p = users.get(g.players[i]); return !p.cpu && (!p.socket || p.table !== t.n); })
			}
		});
		socket.to(room(t.n)).emit('playerGameReconnected', { playerOut: false, chair: u.chair });
	});

	socket.on('disconnect', () => {
		const u = me();
		if (!u) return;
		u.socket = null;
		const t = seatTable(u);
		if (t && !t.game.finished) io.to(room(t.n)).emit('playerGameReconnected', { playerOut: true, chair: u.chair });
		else leaveTable(u);
		hall('updateDataUser', { newUser: full(u) });
	});

	socket.on('userLeave', () => socket.disconnect(true));
	on('userPauseGame', (u, paused) => { u.paused = !!paused; });
	on('gameError', (u, alias, error, data) => console.log('gameError from ' + u.name + ': ' + error + ' ' + data));

	// ---- hall ----

	on('dataObject', () => socket.emit('dataObject', hallData()));
	on('news', () => socket.emit('news', { newsVersion: NEWS_VERSION, arrayNews: NEWS }));
	on('hallMessage', (u, name, message) => hall('hallMessage', { player: u.name, message: String(message) }));
	on('invitationGame', (u, from, to, n, remaining) => send(users.get(to), 'invitationGame', { nameUserFrom: u.name, table: n, remainingPlayers: remaining }));

	on('rankingPlayers', (u, r, order) => {
		const key = r === 100 ? 'TR' : r === 10 ? 'TT' : r === 11 ? 'PP' : r >= 0 && r <= 9 ? 'T' + r : null;
		if (!key || (order !== 0 && order !== 1)) return;
		socket.emit('rankingPlayers', { iRanking: r, iOrder: order, lastRankingUpdate: new Date().toLocaleString('es-ES'), listRankingPlayers: rankingList(key, order) });
	});

	on('selectUserIcon', (u, alias, icon) => {
		u.icon = icon;
		socket.emit('myUser', { myUser: full(u) });
		hall('updateDataUser', { newUser: full(u) });
	});

	on('sitDown', (u, n, c) => {
		if (!(n >= 0 && n <= 85 && c >= 0 && c <= 3) || seatTable(u)) return;
		const T = tourOf(n);
		if (isCpuTable(n)) c = 0;
		leaveTable(u);
		const t = table(n);
		if (t.game || t.validated || t.seats[c] || (T && (T.state !== 0 || n >= T.first + 4))) return;
		seat(u, t, c);
		if (isCpuTable(n)) {
			for (let i = 1; i < 4; i++) {
				const cpu = newUser('CPU' + i + '-' + n, null, true);
				users.set(cpu.name, cpu);
				seat(cpu, t, i);
			}
		}
		if (T) {
			T.names[n - T.first][c] = u.name;
			if (T.names.slice(0, 4).every(row => !row.includes('-'))) {
				T.state = 1;
				T.players = T.names.slice(0, 4).flat();
				T.alive = new Set(T.players);
				T.players.forEach(name => { users.get(name).trPlayed++; });
				tourUpdate(T, T.players);
			}
		} else if (t.seats.every(Boolean)) {
			t.validated = new Set();
			io.to(room(n)).emit('startSettingsGame', { namePlayers: t.seats });
		}
	});

	on('standUp', u => { if (!seatTable(u)) leaveTable(u); });

	on('observerMode', (u, n) => {
		const t = tables[n];
		if (!t || !t.game || seatTable(u)) return;
		leaveTable(u);
		Object.assign(u, { table: n, chair: 0, observer: true });
		socket.join(room(n));
		socket.emit('myUser', { myUser: full(u) });
		socket.emit('observerMode', gamePayload(t));
		io.to(room(n)).emit('gameMessage', { userName: u.name, message: '#?0450-In' });
		hall('updateDataUser', { newUser: full(u) });
	});

	// ---- match settings: chair 0 proposes, every person accepts, CPU seats accept at once ----

	on('sendSettingsGame', (u, x, levelIA, numSets, numPoints, gestureOn, laRealOn, wildMode) => {
		const t = tables[u.table];
		if (!t || !t.validated || u.chair !== 0) return;
		t.settings = { levelIA: String(levelIA), numSets, numPoints, gestureOn: !!gestureOn, laRealOn: !!laRealOn, wildMode: !!wildMode };
		t.validated = new Set(t.seats.filter(n => users.get(n).cpu)).add(u.name);
		io.to(room(t.n)).emit('sendSettingsGame', Object.assign({ numValidate: t.validated.size }, t.settings));
		if (t.validated.size === 4) startGame(t);
	});

	on('validateSettingsGame', u => {
		const t = tables[u.table];
		if (!t || !t.validated || !t.settings) return;
		t.validated.add(u.name);
		io.to(room(t.n)).emit('validateSettingsGame', { numValidate: t.validated.size });
		if (t.validated.size === 4) startGame(t);
	});

	on('cancelSettingsGame', u => {
		const t = tables[u.table];
		if (t && t.validated) leaveTable(u);
	});

	// ---- quick tournaments ----

	on('validateTournamentGame', u => {
		const p = tourPos(u);
		if (p) socket.emit('validateTournamentGame', tourValidation(p.T, p.r));
	});

	on('updateValidateTournamentGame', u => {
		const p = tourPos(u);
		if (!p || !rowReady(p.T, p.r)) return;
		const { T, r } = p;
		T.valid[r][p.c] = true;
		T.names[r].forEach(n => send(users.get(n), 'validateTournamentGame', tourValidation(T, r)));
		if (T.valid[r].every(Boolean)) {
			const t = table(T.first + r);
			T.names[r].forEach((n, c) => { if (users.get(n).table !== t.n) { leaveTable(users.get(n)); seat(users.get(n), t, c); } });
			t.settings = TOURNAMENT_SETTINGS;
			startGame(t);
			tourUpdate(T, T.names[r]);
		}
	});

	on('pullOutTournament', u => {
		const p = tourPos(u);
		if (!p) {
			const T = tourOf(u.table);
			if (T && T.state === 0) leaveTable(u);
			return;
		}
		if (seatTable(u)) return;
		const { T, r } = p, side = p.c % 2, partner = T.names[r][(p.c + 2) % 4];
		leaveTable(u);
		if (T.names[r].includes('-')) {
			T.won[r] = 1 - side;
			T.alive.delete(T.names[r][side]);
			T.alive.delete(T.names[r][side + 2]);
			tourUpdate(T, T.names[r]);
		} else {
			tourResult(T, r, 1 - side, [0, 0, 0, 0]);
		}
		send(users.get(partner), 'noticeTournament', { title: 'Torneo Rápido', notice: u.name + ' ha abandonado el torneo.' });
	});

	// ---- play ----

	on('dataGameStarted', u => {
		const t = tables[u.table];
		if (t && t.game) socket.emit('dataGameStarted', gamePayload(t));
	});

	on('buttonEvent', (u, a1, id, decisionB, phase, player, bet, flags, sets0, sets1, points0, points1, mano) => {
		const t = seatTable(u), g = t && t.game;
		if (!g || id !== g.events.length + 1 || !(player >= 0 && player <= 3)) return;
		const e = { id, decisionB, player, bet, sets: [sets0, sets1], points: [points0, points1], mano, flags: null };
		// The reshuffle flag stays up through the discards, until the hand is dealt again.
		if (decisionB !== 1) g.shuffled = false;
		if (decisionB === 1) {
			e.flags = Array.isArray(flags) && flags.length === 4 ? flags.map(Boolean) : [true, true, true, true];
			discard(g, player, e.flags);
		}
		// Four CONTINUE in a row end the hand: the next one is dealt with this event.
		g.continues = decisionB === 9 ? g.continues + 1 : 0;
		if (g.continues === 4) {
			g.continues = 0;
			deal(g);
		}
		g.events.push(e);
		g.timeAt = Date.now();
		io.to(room(t.n)).emit('buttonEvent', { idButtonEvent: id, decisionB, player, bet, serverGame: { players: tablePlayers(t), montonBarajado: g.shuffled } });
	});

	on('getTimerTime', u => {
		const t = tables[u.table], g = t && t.game;
		if (!g) return;
		const other = g.players.map(n => users.get(n)).find(p => p !== u && !p.cpu && !p.paused && sock(p) && p.table === t.n);
		if (other) return send(other, 'getTimerTime', { namePlayer: u.name });
		const turn = g.settings.wildMode ? 10.48 : g.gameType === 2 ? 30.48 : 60.48;
		socket.emit('setTimerTime', { time: Math.max(0, turn - (Date.now() - g.timeAt) / 1000) });
	});

	on('setTimerTime', (u, n, name, time) => send(users.get(name), 'setTimerTime', { time }));

	on('gameMessage', (u, x, name, message) => {
		if (u.table >= 0) io.to(room(u.table)).emit('gameMessage', { userName: u.name, message: String(message) });
	});

	on('sendGesture', (u, n, c, gesture) => {
		const t = seatTable(u);
		if (t && c >= 0 && c <= 3) send(users.get(t.game.players[(c + 2) % 4]), 'sendGesture', { player: c, gesture: String(gesture) });
	});

	on('requestCancelGame', u => {
		const t = seatTable(u);
		if (!t || t.votes || t.game.finished) return;
		t.votes = { yes: new Set([u.name]), no: new Set() };
		vote(t, true);
	});

	on('voteCancelGame', (u, c, cancel) => {
		const t = seatTable(u);
		if (!t || !t.votes) return;
		(cancel ? t.votes.yes : t.votes.no).add(u.name);
		vote(t, false);
	});

	on('timeOutReconnected', (u, n, c) => {
		const t = seatTable(u), p = t && users.get(t.game.players[c]);
		if (p && !p.cpu && !p.socket && p.table === t.n) leaveTable(p);
	});

	on('gameFinished', (u, n, sets0, sets1, points0, points1) => {
		const t = seatTable(u), g = t && t.game;
		if (!g || g.cancelled || g.recorded.has(u.name)) return;
		if (!g.finished) {
			g.finished = true;
			g.pairWon = sets0 > sets1 ? 0 : 1;
			const T = tourOf(t.n);
			if (T) tourResult(T, t.n - T.first, g.pairWon, [sets0, points0, sets1, points1]);
		}
		g.recorded.add(u.name);
		if (g.gameType !== 2) u.stats[g.gameType === 1 ? 'TT' : 'PP'][g.pairWon === u.chair % 2 ? 'won' : 'lost']++;
	});

	on('gameToHall', u => {
		leaveTable(u);
		placeUser(u);
		socket.emit('myUser', { myUser: full(u) });
		socket.emit('gameToHall', { newsVersion: NEWS_VERSION });
		hall('updateDataUser', { newUser: full(u) });
	});
});

const port = Number(process.env.PORT) || 3000;
const server = require('http').createServer();
io.attach(server);
server.listen(port, process.env.HOST || '127.0.0.1', () => console.log('Game server stand-in listening on port ' + port));
