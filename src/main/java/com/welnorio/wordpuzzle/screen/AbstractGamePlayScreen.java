/*
 * Runs one timed round of the word puzzle on two scene2d stages. The main stage holds the
 * background and a foreground layer that subclasses build, and the second stage animates the time
 * bubble. Each render frame updates the actors, recomputes the remaining time from the wall clock
 * and ends the game once time reaches zero. Before play starts it either waits for every
 * multiplayer participant or starts at once. Panels report word selections through the handle
 * methods, which set flags that the next render frame acts on, and the clock only begins one
 * second after play is unlocked.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.screen.panels.CurrentWordPanel;
import com.welnorio.wordpuzzle.screen.panels.FoundWordsPanel;
import com.welnorio.wordpuzzle.screen.panels.GameTablePanel;
import com.welnorio.wordpuzzle.screen.panels.HeaderPanel;
import com.welnorio.wordpuzzle.screen.panels.HintsHelper;
import com.welnorio.wordpuzzle.screen.panels.TimeBubbleStage;
import com.welnorio.wordpuzzle.util.BackButtonInputAdapter;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;

public abstract class AbstractGamePlayScreen extends AbstractGameScreen
{
	//Acts as the main container for every SceneGraph-Actors
	protected Stage stage;
	//Another scene dedicated to the animation of the remaining TimeBubble
	protected TimeBubbleStage timeBubbleStage;
	
	/**
	 * Shadows the field of the same name in AbstractGameScreen; both are set to the same instance
	 * by the constructor.
	 */
	protected DirectedGame game;

	//The information layer of the game state
	protected GameBoard gameBoard;
	//The state holder of the local player
	protected GameBoardState primaryPlayerGameBoardState;
	//Shows the currently selected word and the user messages
	protected CurrentWordPanel currentWordPanel;
	//The interactable table representation of the game
	protected GameTablePanel gameTablePanel;
	/**
	 * Only created when hintsEnabled is true, so it stays null otherwise.
	 */
	protected HintsHelper hintsHelper;
	protected FoundWordsPanel foundWordsPanel;

	protected HeaderPanel headerPanel;
	
	
	//-1 until the delayed start sets the starting time
	protected long startTime = -1;
	//The initial data of the TimeBubble
	protected long remainingTime; 

	
	//We must ensure that we only enter on this state of the game once!
	protected boolean renderAlreadyCalled = false;

	
	//Score related booleans,also important to the correct resourcehandling at the end of the game
	protected boolean foundAllWords = false;	
	/**
	 * Guards finishGame so that achievements and the screen change happen once, even though render
	 * calls finishGame on every frame while time is at or below zero.
	 */
	protected boolean gameFinished = false;	
	
	/**
	 * Set by handleCorrectWordSelected and cleared by the next render, which scrolls the
	 * found-words list and checks for completion.
	 */
	protected boolean correctWordJustFound = false;
	
	/**
	 * When false, rebuildStage creates no HintsHelper and handleHints does nothing.
	 */
	protected boolean hintsEnabled = true;
	
	public AbstractGamePlayScreen(DirectedGame game,GameBoard gameBoard,boolean isMultiPlayer)
	{
		super(game);
		this.game = game;
		this.gameBoard = gameBoard;
		// Only the player state exists after construction; the stages and panels are created later
		// by show().
		this.primaryPlayerGameBoardState = new GameBoardState(gameBoard,isMultiPlayer);
	}
	
	
    @Override
    public void render(float deltaTime) {
    	//Clear the screen before every new frame
        Gdx.gl.glClearColor(0, 0, 0, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        //The update method of the main Actors
        stage.act(deltaTime);
        //The update method,of the bubble specially
        timeBubbleStage.act(deltaTime);
        
        //Render eveything
        stage.draw();
    	//Game time solution starts here

    	if((!gameFinished) || remainingTime >0)
    	{
    		// The condition is false only when the game has finished with time at or below zero,
    		// so the countdown keeps updating after finishing while time is still positive.
    		updateTimeBubble();
    	}
        
    	//Game-end initiation in every possible manner
    	if(remainingTime <=0)
    	{
    		// Once time runs out this runs on every frame; the gameFinished check inside
    		// finishGame turns repeat calls into no-ops.
    		finishGame();
    	}
 
    	//Waits until every player is ready before starting
    	if(!renderAlreadyCalled)
    		{

    		// Input stays blocked and the waiting message is shown again on each frame until play
    		// is unlocked.
    		gameTablePanel.setTouchable(Touchable.disabled);
	    	currentWordPanel.setUserMsg(prop.getString("DIALOG_MESSAGE_WAITING_FOR_OTHERS"));
    		
    		if(primaryPlayerGameBoardState.isMultiPlayer())
    		{
    			// In multiplayer, play is unlocked only after the action resolver reports everyone
    			// ready; until then this whole block repeats on the next frame.
    			if(game.actionResolver.isEverybodyReady())
    			{
    				gameTablePanel.setTouchable(Touchable.enabled);
    		    	// Until the delayed action sets startTime, getRemainingTime keeps resetting
    		    	// remainingTime to the full game length, so the display stays full during the
    		    	// one-second delay.
    		    	setUpDelayedStart(1);
    		    	
    		    	currentWordPanel.setUserMsg(prop.getString("DIALOG_MESSAGE_LET_S_START"));
    				
    				renderAlreadyCalled = true;

    			}
    		}
    		else
    		{
    			gameTablePanel.setTouchable(Touchable.enabled);
    	    	setUpDelayedStart(1);
    	    	renderAlreadyCalled = true;
    	    	
    	    	currentWordPanel.setUserMsg(prop.getString("DIALOG_MESSAGE_LET_S_START"));
    		}

    		
    		}
    	
    	if(correctWordJustFound)
    	{
    		if(foundWordsPanel != null)
    			foundWordsPanel.scrollDown();
    		
    		correctWordJustFound = false;
    		
	    	// Completion is only checked on the frame after a correct word, and it disables the
	    	// table so no further selections arrive.
	    	if(primaryPlayerGameBoardState.getNumberOfRemainingWords() == 0)
	    	{
	    		foundAllWords = true;
	    		gameTablePanel.setTouchable(Touchable.disabled);
	    	}
    	}

		handleHints();
	
    }
    
	protected void handleHints() 
	{
		if(hintsEnabled)
			hintsHelper.refresHintsState();
	}
 
    /**
     * Before the delayed start fires, startTime is -1 and the full configured length is reloaded
     * on each call. After that, startTime holds the time of the previous call: the elapsed
     * milliseconds are subtracted and startTime moves forward. For example, with 60000 remaining,
     * a previous call at 1000 and now 1016, the result is 59984. In single player with all words
     * found, the elapsed time is multiplied by 50, so a 16 ms frame costs 800 ms, and extra score
     * is added on every such frame.
     */
    private long getRemainingTime()
    {
    	long currentTime;
    	
    	if(this.startTime == -1)
		{
			remainingTime = GamePreferences.INSTANCE.getGameLength().getTimeFrame();
			return remainingTime;
		}
    	else
    	{
    		currentTime = TimeUtils.millis();
    		long timeDifference = currentTime-startTime;
    		if(foundAllWords)
    		{
    			if(!primaryPlayerGameBoardState.isMultiPlayer())
    			{
	    			//The remaining time runs down fast and is converted into extra score
	    			timeDifference = 50 * timeDifference;
	    			this.primaryPlayerGameBoardState.addExtraScore();
	    			headerPanel.refreshScore();
    			}
    		}
    		
    		this.startTime = currentTime;
    		
    		remainingTime-=timeDifference;
    		return remainingTime;
    	}
    	
    }
    
    private void updateTimeBubble()
    {
		long time = getRemainingTime();
		
		// Clamped only for display; the field itself can go negative, and render uses that to call
		// finishGame.
		if(time <= 0) 
			time = 0;
		
		headerPanel.refreshTime(time);
		timeBubbleStage.updateTimeBubble(time);
    }


	@Override
	public void resize(int width, int height) 
	{
		// The third argument centres the camera; StretchViewport stretches the fixed virtual size
		// to the window.
		stage.getViewport().update(width, height, true);
		timeBubbleStage.getViewport().update(width, height, true);
	}

	@Override
	public void show()
	{

		// New stages are created on every show, matching their disposal in hide.
		stage = new Stage(new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT));
		timeBubbleStage = new TimeBubbleStage(new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT));
		rebuildStage();
	}
	
	private void rebuildStage() 
	{
		Table layerBackground = buildBackgroundLayer();
		Table layerObjects = getForegroundLayer();
		
		// Removes any earlier actors so that a rebuild does not add a second copy of the layout.
		stage.clear();
		
		Stack stack = new Stack();
		stack.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
		stack.add(layerBackground);
		stack.add(layerObjects);
		
		stage.addActor(stack);
		
		if(hintsEnabled)
		{
			// The hint image is added after the stack, so it draws above both layers.
			hintsHelper = new HintsHelper(this);
			stage.addActor(hintsHelper.getHintImage());
		}
		
		// Uses headerPanel as it stands after the subclass's getForegroundLayer has run.
		timeBubbleStage.reBuild(headerPanel);
	}	
	
	/**
	 * The subclass builds its panels here; render and the handle methods dereference
	 * gameTablePanel, currentWordPanel and headerPanel, so they must be assigned by this call.
	 */
	protected abstract Table getForegroundLayer();

	public void hintRequested()
	{
		gameTablePanel.showHint();
	}
	@Override
	public void hide()
	{
		stage.dispose();
		timeBubbleStage.dispose();
	}

	@Override
	public InputProcessor getInputProcessor() 
	{
		// The stage comes first in the multiplexer, so it sees input before the back-button
		// adapter that leads to a new MenuScreen.
		InputProcessor input= new BackButtonInputAdapter(game, new MenuScreen(game));
		
		return new InputMultiplexer(stage,input);
	}
	
	protected void handleAchievements()
	{
        // Every finished game counts toward the three game-count achievements, whether or not it
        // was won.
        game.actionResolver.incrementAchievement(prop.getString("ACHV_GAMES1"), 1);
        game.actionResolver.incrementAchievement(prop.getString("ACHV_GAMES2"), 1);
        game.actionResolver.incrementAchievement(prop.getString("ACHV_GAMES3"), 1);
        
        
        if(foundAllWords)
        {
            game.actionResolver.unlockAchievement(prop.getString("ACHV_LEVEL1"));
            game.actionResolver.incrementAchievement(prop.getString("ACHV_LEVEL2"), 1);
            game.actionResolver.incrementAchievement(prop.getString("ACHV_LEVEL3"), 1);
            game.actionResolver.incrementAchievement(prop.getString("ACHV_LEVEL4"), 1);
            game.actionResolver.incrementAchievement(prop.getString("ACHV_LEVEL5"), 1);
        }
	}
		
	protected void finishGame()
	{
		if(!gameFinished)
		{
			gameFinished = true;
			
			handleAchievements();

			if(foundAllWords)
			{
				currentWordPanel.setUserMsg(prop.getString("DIALOG_MESSAGE_TAP_TO_CONTINUE"));
				
				// On a win the screen waits for a touch anywhere on the stage before opening the
				// evaluation screen; otherwise it switches at once.
				stage.addListener(new ClickListener()
				{
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
					{
						AbstractGamePlayScreen.this.game.setScreen(new EvalScreen(AbstractGamePlayScreen.this.game,AbstractGamePlayScreen.this.primaryPlayerGameBoardState,false));
						return true;
					}
				});
				
				gameTablePanel.animateWinner();
			}
			else
			{
				game.setScreen(new EvalScreen(game,primaryPlayerGameBoardState,false));
			}
		}
	}

	public void handleCurrentWordChange(String currentWord)
	{
		currentWordPanel.handleCurrentWordChange(currentWord);
	}

	public void handleCorrectWordSelected(String word)
	{
		headerPanel.handleCorrectWordSelected(word);
		currentWordPanel.handleCorrectWordSelected(word);
		// Only a flag is set here; scrolling and the completion check happen in the next render.
		correctWordJustFound = true;
		
		if(primaryPlayerGameBoardState.isMultiPlayer())
			game.actionResolver.sendNotificationWordFound(word);
	}

	public Stage getStage() 
	{
		return stage;
	}

	public void handleAlreadyFoundWordSelected(String word)
	{
		currentWordPanel.handleAlreadyFoundWordSelected(word);
	}

	public void handleWrongWordSelected(String word)
	{
		currentWordPanel.handleWrongWordSelected(word);	
	}

	public boolean isFoundAllWords() 
	{
		return foundAllWords;
	}
	
	public boolean isGameFinished() 
	{
		return gameFinished;
	}
	public GameTablePanel getGameTablePanel()
	{
		return gameTablePanel;
	}
	
	@Override
	public void resume()
	{
		super.resume();
		// Resume can arrive before the panels exist, hence the null check; the table's event
		// handler then drops any button state held from before the pause.
		if(gameTablePanel !=null)
			gameTablePanel.getEventHandler().clearButtons();
	}
	
	/*
	 * The starting time will now be set to a delayed event
	 * @param delayTime: in seconds
	 */
	private void setUpDelayedStart(float delayTime) 
	{
		// The action runs on the main stage's act, so the delay counts stage updates in seconds
		// rather than wall time.
		stage.addAction(Actions.sequence(Actions.delay(delayTime),Actions.run(new Runnable() 
		{
			@Override
			public void run() 
			{
				AbstractGamePlayScreen.this.startTime = TimeUtils.millis();
			}
		})));
	}
}
