/*
 * Runs a multiplayer round of the word puzzle. Each frame, render polls game.actionResolver for
 * word-found notices, departing opponents, readiness and opponent info, and passes them to
 * multiPlayerPanel, which getForegroundLayer builds. Every player id maps to a GameBoardState, and
 * the local player's entry is the same primaryPlayerGameBoardState object the board and header
 * use. finishGame works in two stages: first it locks the local board and reports this player
 * finished, then it moves to MultiplayerEvalScreen once everybody has finished or a five-second
 * countdown after time runs out has ended. show announces readiness; hide leaves the room if the
 * round was not over for everybody.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.messages.WordFoundMessage;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.model.Player;
import com.welnorio.wordpuzzle.screen.panels.CurrentWordPanel;
import com.welnorio.wordpuzzle.screen.panels.GameTablePanel;
import com.welnorio.wordpuzzle.screen.panels.HeaderPanel;
import com.welnorio.wordpuzzle.screen.panels.MultiPlayerPanel;
import com.welnorio.wordpuzzle.util.Constants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiPlayerGameScreen extends AbstractGamePlayScreen {

    /**
     * Passed both to the panel's constructor and as its table row height, so the two stay equal.
     */
    public static final float MUTIPLAYER_PANELS_HEIGHT = 240;

    private MultiPlayerPanel multiPlayerPanel;
    private List<Player> playersInfo;
    private Map<String, GameBoardState> gameBoardStateMap;
    /**
     * Guards the second stage of finishGame, the departure check in render and the cleanup in
     * hide.
     */
    private boolean gameFinishedForEverybody = false;
    /**
     * Ensures the five-second delay action is queued at most once; the action sets
     * securityCountdownFinished, which lets finishGame proceed even without an everybody-finished
     * report.
     */
    private boolean securityCountdownStarted = false;
    private boolean securityCountdownFinished = false;
    /**
     * Handed to the evaluation screen, which then skips the multiplayer victory submission.
     */
    private boolean lostConnectionInGamePlay = false;
    /**
     * Set once every player has reported ready; it also gates hint refreshing.
     */
    private boolean pingProcessStarted = false;
    /**
     * A set, so a repeated leave notice for the same id is not counted twice toward the
     * all-opponents-left total.
     */
    private Set<String> playersAlreadyLeftTheRoom = new HashSet<String>();

    public MultiPlayerGameScreen(DirectedGame game, GameBoard gameBoard, List<Player> playersData) {
        super(game, gameBoard, true);
        playersInfo = playersData;
        // Must run after playersInfo is assigned, because it iterates over that list.
        gameBoardStateMap = getGameBoardStateMap();
    }

    @Override
    protected void handleHints() {
        if (hintsEnabled && pingProcessStarted) {
            hintsHelper.refresHintsState();
        }
    }

    /**
     * Only the local player's entry reuses primaryPlayerGameBoardState; each opponent gets a fresh
     * GameBoardState, and a duplicate id would overwrite the earlier entry.
     */
    private Map<String, GameBoardState> getGameBoardStateMap() {
        Map<String, GameBoardState> gameBoardStateMap = new HashMap<String, GameBoardState>();
        for (Player playerInfo : playersInfo) {
            if (playerInfo.isMe()) {
                gameBoardStateMap.put(playerInfo.getId(), primaryPlayerGameBoardState);
            } else {
                gameBoardStateMap.put(playerInfo.getId(), new GameBoardState(gameBoard, true));
            }
        }
        return gameBoardStateMap;
    }

    @Override
    public void render(float deltaTime) {
        super.render(deltaTime);
        // check notification about new score
        multiPlayerPanel.rearrangePlayerPanels();
        // At most one word-found notice is handled per frame.
        WordFoundMessage wordFoundMessage = game.actionResolver.getWordFoundNotification();
        if (wordFoundMessage != null) {
            multiPlayerPanel.handleCorrectWordSelectedByNotPrimaryPlayer(wordFoundMessage.getPlayerId(), wordFoundMessage.getWord());
        }

        if (isFoundAllWords()) {
            finishGame();
        }

        // check info about lost player
        if (!gameFinishedForEverybody) {
            String opponentId = game.actionResolver.getPlayerLeavingTheRoom();
            if (opponentId != null) {
                playersAlreadyLeftTheRoom.add(opponentId);
                multiPlayerPanel.handlePlayerLeavingTheRoom(opponentId);
                // With 4 players, the third distinct opponent to leave makes the size 3, which
                // equals 4 - 1, so the round is flagged as lost and the resolver is told all
                // opponents left.
                if (playersAlreadyLeftTheRoom.size() == (playersInfo.size() - 1)) {
                    lostConnectionInGamePlay = true;
                    game.actionResolver.handleAllOpponentsLeftInGame();
                }
            }

        }
        if (!pingProcessStarted) {
            // Polled every frame until it first returns true; the alive-message timer is then
            // started once.
            if (game.actionResolver.isEverybodyReady()) {
                pingProcessStarted = true;
                game.actionResolver.startImAliveMsgTimer();
            }
        }

        // handle player info msg from opponent
        PlayerInfoMessage playerInfoMsg = game.actionResolver.getReceivedPlayerInfo();
        if (playerInfoMsg != null) {
            multiPlayerPanel.handlePlayerInfoMsgReceived(playerInfoMsg);
        }
    }

    @Override
    protected Table getForegroundLayer() {
        Table layer = new Table();
        layer.setSize(540, Constants.VIEWPORT_HEIGHT);

        headerPanel = new HeaderPanel(primaryPlayerGameBoardState);
        // Rows stack top to bottom: a 115-high header, the player panel at 98% width, an empty
        // expanding row that takes the leftover height, a 50-high word row and a 540 square board.
        layer.row().height(115).width(540);
        layer.add(headerPanel);

        multiPlayerPanel = new MultiPlayerPanel(playersInfo, gameBoardStateMap, MUTIPLAYER_PANELS_HEIGHT);
        layer.row().height(MUTIPLAYER_PANELS_HEIGHT).width(540 * 0.98f);
        layer.add(multiPlayerPanel).center();

        layer.row().expand();
        layer.add();

        currentWordPanel = new CurrentWordPanel();
        layer.row().height(50).width(540);
        layer.add(currentWordPanel);

        gameTablePanel = new GameTablePanel(primaryPlayerGameBoardState, this);
        layer.row().width(540).height(540);
        layer.add(gameTablePanel).center();


        return layer;
    }

    @Override
    public void show() {
        super.show();
        game.actionResolver.sendNotificationReady();
    }

    @Override
    public void handleCorrectWordSelected(String word) {
        super.handleCorrectWordSelected(word);
        multiPlayerPanel.handleCorrectWordSelectedByPrimariPlayer();
    }

    @Override
    protected void finishGame() {
        // The first stage runs once per round: input is disabled, the finish notice is sent and
        // achievements are handled.
        if (!gameFinished) {
            gameTablePanel.setTouchable(Touchable.disabled);
            gameFinished = true;
            currentWordPanel.setUserMsg(prop.getString("DIALOG_MESSAGE_WAITING_FOR_OTHERS"));
            game.actionResolver.sendNotificationFinished();
            handleAchievements();
            gameTablePanel.animateWaitingForOthers();
        }

        if (!gameFinishedForEverybody) {
            if (game.actionResolver.isEverybodyFinished() || securityCountdownFinished) {
                gameFinishedForEverybody = true;
                game.actionResolver.stopImAliveMsgTimer();
                // The player first in getPlayersInOrder stays on this screen until a tap anywhere
                // on the stage; every other player goes straight to the evaluation screen.
                if (multiPlayerPanel.getPlayersInOrder().get(0).isMe()) {
                    currentWordPanel.setUserMsg(prop.getString("DIALOG_MESSAGE_TAP_TO_CONTINUE"));
                    stage.addListener(new ClickListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            game.actionResolver.leaveMultiplayerRoom();
                            game.setScreen(new MultiplayerEvalScreen(game, primaryPlayerGameBoardState, gameBoardStateMap, multiPlayerPanel.getPlayersInOrder(), lostConnectionInGamePlay));
                            return true;
                        }
                    });
                    gameTablePanel.animateWinner();
                } else {
                    game.actionResolver.leaveMultiplayerRoom();
                    game.setScreen(new MultiplayerEvalScreen(game, primaryPlayerGameBoardState, gameBoardStateMap, multiPlayerPanel.getPlayersInOrder(), lostConnectionInGamePlay));
                }
            } else if ((remainingTime <= 0) && !securityCountdownStarted) {
                securityCountdownStarted = true;
                stage.addAction(Actions.sequence(
                        Actions.delay(5.0f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                securityCountdownFinished = true;
                            }
                        })
                ));
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Leaving mid-round still reports this player finished, stops the alive timer and leaves
        // the room.
        if (!gameFinishedForEverybody) {
            game.actionResolver.sendNotificationFinished();
            game.actionResolver.stopImAliveMsgTimer();
            game.actionResolver.leaveMultiplayerRoom();
        }
    }
}
