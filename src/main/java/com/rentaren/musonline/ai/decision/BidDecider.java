package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.d.a.strategy.BotStrategy;
import com.rentaren.musonline.d.a.strategy.ResponseRules;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.round.RoundManager;

/**
 * Static deciders for the Grande, Chica and Envido bids. The percent-range tables they pass on
 * come from PercentRanges.
 */
public class BidDecider extends PercentRanges {

    /**
     * Returns PASO whenever no rule matches. The rules split on whether a first rank is set: with
     * one, only its pairing with the second rank counts; without one, the third and then the
     * second rank are checked.
     */
    public static GameConstants.PlayerAction decideGrande(RoundManager round, Player player) {

        int team = round.getTurnOrder().getCurrentTeam();
        int bidType = round.getTurnOrder().getBidType();
        int bidStatus = round.getTurnOrder().getBidStatus(bidType);
        int bidLevel = round.getTurnOrder().getBidStatus(bidStatus);
        int lastBid = round.getTurnOrder().getBidType();
        round.getTurnOrder().getTeam(team);
        int tricksWon = round.getTeamStats(team).getTricksWon();
        int opponentTeamId = round.getTeamStats(team).getOpponentTeamId();

        // Runs before any rank getter is read below; decideChica does not call it.
        BotStrategy.evaluateHand(round, team);

        if(player.getFirstRank() != null) {
            if(player.getFirstRank() == GameConstants.CardRank.PITO && player.getSecondRank() == GameConstants.CardRank.PITO) {
                return ResponseRules.rollRange(grandePitoPitoPrimary, grandePitoPitoSecondary);
            }

            if(player.getFirstRank() == GameConstants.CardRank.PITO && player.getSecondRank() == GameConstants.CardRank.CUATRO) {
                // Bids only when exactly one trick is won; zero or two or more tricks pass.
                if(tricksWon == 1) {
                    return ResponseRules.rollRange(grandePitoCuatroPrimary, grandePitoCuatroSecondary);
                } else {
                    return GameConstants.PlayerAction.PASO;
                }
            }

            if(player.getFirstRank() == GameConstants.CardRank.CINCO && player.getSecondRank() == GameConstants.CardRank.PITO) {
                if(tricksWon == 1) {
                    return ResponseRules.rollRange(grandeCincoPitoPrimary, grandeCincoPitoSecondary);
                } else {
                    return GameConstants.PlayerAction.PASO;
                }
            }

        } else {
            // The counts are tried from index 6 down to 0, and only a count of exactly 1 matches,
            // so a count of 2 at index 6 drops through to the lower indices. If no count is 1,
            // control falls to the second-rank check.
            if(player.getThirdRank() != null && player.getThirdRank() == GameConstants.CardRank.PITO) {
                if(player.getRankCounts()[6] == 1) {
                    return ResponseRules.rollRange(grandeThirdPitoRank6Primary, grandeThirdPitoRank6Secondary);
                } else if(player.getRankCounts()[5] == 1) {
                    return ResponseRules.rollRange(grandeThirdPitoRank5Primary, grandeThirdPitoRank5Secondary);
                } else if(player.getRankCounts()[4] == 1 || player.getRankCounts()[3] == 1) {
                    return ResponseRules.rollRange(grandeThirdPitoRank3To4Primary, grandeThirdPitoRank3To4Secondary);
                } else if(player.getRankCounts()[1] == 1 || player.getRankCounts()[2] == 1 || player.getRankCounts()[0] == 1) {
                    return ResponseRules.rollRange(grandeThirdPitoRank0To2Primary, grandeThirdPitoRank0To2Secondary);
                }
            }

            if(player.getSecondRank() != null && player.getSecondRank() == GameConstants.CardRank.PITO) {
                return GameConstants.PlayerAction.PASO;
            }

            // Gives the same PASO as the final fallback.
            if(player.getRankCounts()[7] == 1) {
                return GameConstants.PlayerAction.PASO;

            }
        }

        return GameConstants.PlayerAction.PASO;
    }

    /**
     * Answers with acceptChance percentages and returns NO_QUIERO when no rule matches. There is
     * no if/else on the first rank here: the third- and second-rank checks also run when a first
     * rank is set but is not PITO.
     */
    public static GameConstants.PlayerAction decideChica(RoundManager round, Player player) {

        int team = round.getTurnOrder().getCurrentTeam();
        int bidType = round.getTurnOrder().getBidType();
        int bidStatus = round.getTurnOrder().getBidStatus(bidType);
        int bidLevel = round.getTurnOrder().getBidStatus(bidStatus);
        int lastBid = round.getTurnOrder().getBidType();
        round.getTurnOrder().getTeam(team);
        int tricksWon = round.getTeamStats(team).getTricksWon();
        int opponentTeamId = round.getTeamStats(team).getOpponentTeamId();

        if(player.getFirstRank() != null) {
            // Any first rank of PITO returns 100 here, whatever the second rank is.
            if(player.getFirstRank() == GameConstants.CardRank.PITO) {
                return ResponseRules.acceptChance(100);
            }
            if(player.getFirstRank() == GameConstants.CardRank.PITO && player.getSecondRank() == GameConstants.CardRank.CUATRO) {
                if(tricksWon == 1) {
                    return ResponseRules.acceptChance(30);
                } else if (tricksWon == 2) {
                    return ResponseRules.acceptChance(5);
                }
                else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }
        }

        if(player.getThirdRank() != null && player.getThirdRank() == GameConstants.CardRank.PITO) {
            return ResponseRules.acceptChance(100);
        }

        // Needs at least one count at index 6. One trick gives 30, two give 5, and zero or three
        // or more decline.
        if(player.getSecondRank() != null && player.getSecondRank() == GameConstants.CardRank.PITO && player.getRankCounts()[6] >= 1) {
            if(tricksWon == 1) {
                return ResponseRules.acceptChance(30);
            } else if (tricksWon == 2) {
                return ResponseRules.acceptChance(5);
            } else {
                return GameConstants.PlayerAction.NO_QUIERO;
            }

        }

        return GameConstants.PlayerAction.NO_QUIERO;
    }

    /**
     * Every accept uses acceptOrRaise with two range tables, a base value and the Chica bid
     * status. The base is a field for some branches and a literal 2, 5 or 10 for others.
     */
    public static GameConstants.PlayerAction decideEnvido(RoundManager round, Player player) {

        int team = round.getTurnOrder().getCurrentTeam();
        int bidType = round.getTurnOrder().getBidType();
        int bidStatus = round.getTurnOrder().getBidStatus(bidType);
        int bidLevel = round.getTurnOrder().getBidStatus(bidStatus);
        int lastBid = round.getTurnOrder().getBidType();
        round.getTurnOrder().getTeam(team);
        int tricksWon = round.getTeamStats(team).getTricksWon();
        int opponentTeamId = round.getTeamStats(team).getOpponentTeamId();

        BotStrategy.evaluateHand(round, team);

        // Read once, after evaluateHand, and passed unchanged to every acceptOrRaise call below.
        int chicaBidStatus = round.getMatch().getBidding().getChicaBidStatus();

        if(player.getFirstRank() != null) {

            // A null second rank is safe in these == checks on enum references; they just compare
            // false.
            if(player.getSecondRank() == GameConstants.CardRank.PITO && player.getFirstRank() == GameConstants.CardRank.PITO) {
                return ResponseRules.acceptOrRaise(envidoPitoPitoPrimary, envidoPitoPitoSecondary, envidoPitoPitoBase, chicaBidStatus);
            }

            if(player.getSecondRank() == GameConstants.CardRank.PITO && player.getFirstRank() == GameConstants.CardRank.CUATRO) {
                // tricksWon <= 2 includes zero, so only three or more tricks decline.
                if(tricksWon <= 2) {
                    return ResponseRules.acceptOrRaise(envidoPitoCuatroCincoPrimary, envidoPitoCuatroCincoSecondary, 5, chicaBidStatus);
                }
                else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            // Shares the CUATRO tables but uses base 2 instead of 5.
            if(player.getSecondRank() == GameConstants.CardRank.PITO && player.getFirstRank() == GameConstants.CardRank.CINCO) {
                if(tricksWon <= 2) {
                    return ResponseRules.acceptOrRaise(envidoPitoCuatroCincoPrimary, envidoPitoCuatroCincoSecondary, 2, chicaBidStatus);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            if(player.getSecondRank() == GameConstants.CardRank.PITO && (player.getFirstRank() == GameConstants.CardRank.SEIS || player.getFirstRank() == GameConstants.CardRank.SIETE || player.getFirstRank() == GameConstants.CardRank.J)) {
                if (tricksWon <= 2) {
                    return ResponseRules.acceptOrRaise(envidoPitoSeisToJPrimary, envidoPitoSeisToJSecondary, 2, chicaBidStatus);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            if(player.getSecondRank() == GameConstants.CardRank.PITO && (player.getFirstRank() == GameConstants.CardRank.Q || player.getFirstRank() == GameConstants.CardRank.CERDO)) {
                if(tricksWon <= 2) {
                    return ResponseRules.acceptOrRaise(envidoPitoQCerdoPrimary, envidoPitoQCerdoSecondary, 2, chicaBidStatus);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

        } else {
            // Unlike decideGrande, index 2 joins 3 and 4 here. When no count is exactly 1, this
            // returns NO_QUIERO and never reaches the second-rank check.
            if(player.getThirdRank() != null && player.getThirdRank() == GameConstants.CardRank.PITO) {
                if(player.getRankCounts()[6] == 1) {
                    return ResponseRules.acceptOrRaise(envidoThirdPitoRank6Primary, envidoThirdPitoRank6Secondary, envidoThirdPitoRank6Base, chicaBidStatus);
                } else if(player.getRankCounts()[5] == 1) {
                    return ResponseRules.acceptOrRaise(envidoThirdPitoRank5Primary, envidoThirdPitoRank5Secondary, envidoThirdPitoRank5Base, chicaBidStatus);
                } else if(player.getRankCounts()[4] == 1 || player.getRankCounts()[3] == 1 || player.getRankCounts()[2] == 1) {
                    return ResponseRules.acceptOrRaise(envidoThirdPitoRank2To4Primary, envidoThirdPitoRank2To4Secondary, 10, chicaBidStatus);
                } else if(player.getRankCounts()[1] == 1 || player.getRankCounts()[0] == 1) {
                    return ResponseRules.acceptOrRaise(envidoThirdPitoRank0To1Primary, envidoThirdPitoRank0To1Secondary, 10, chicaBidStatus);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            if(player.getSecondRank() != null && player.getSecondRank() == GameConstants.CardRank.PITO) {
                // Uses >= 1, so a duplicated rank still matches, unlike the == 1 tests above.
                if(player.getRankCounts()[6] >= 1) {
                    return ResponseRules.acceptOrRaise(envidoSecondPitoRank6Primary, envidoSecondPitoRank6Secondary, 5, chicaBidStatus);
                } else if(player.getRankCounts()[5] >= 1) {
                    return ResponseRules.acceptOrRaise(envidoSecondPitoRank5Primary, envidoSecondPitoRank5Secondary, 2, chicaBidStatus);
                } else if(player.getRankCounts()[4] >= 1 || player.getRankCounts()[3] >= 1 || player.getRankCounts()[2] >= 1) {
                    return ResponseRules.acceptOrRaise(envidoSecondPitoRank2To4Primary, envidoSecondPitoRank2To4Secondary, 2, chicaBidStatus);
                } else if(player.getRankCounts()[1] >= 1 || player.getRankCounts()[0] >= 1) {
                    return ResponseRules.acceptOrRaise(envidoSecondPitoRank0To1Primary, envidoSecondPitoRank0To1Secondary, 2, chicaBidStatus);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            // Index 7 applies only with at most two tricks, and then needs a count at index 6 or
            // 5, or it declines.
            if(player.getRankCounts()[7] == 1 && tricksWon <= 2) {
                if(player.getRankCounts()[6] >= 1) {
                    return ResponseRules.acceptOrRaise(envidoRank7With6Primary, envidoRank7With6Secondary, 2, chicaBidStatus);
                } else if(player.getRankCounts()[5] >= 1) {
                    return ResponseRules.acceptOrRaise(envidoRank7With5Primary, envidoRank7With5Secondary, 2, chicaBidStatus);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }
        }

        return GameConstants.PlayerAction.NO_QUIERO;
    }

}
