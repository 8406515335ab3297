/*
 * Provides the common base for the screens. Its constructor loads the shared UTF-8 text bundle
 * from an internal properties file, and it builds a background layer sized to the full virtual
 * viewport. Pause, resume and dispose are left empty, while subclasses supply rendering, layout,
 * lifecycle handling and the input processor.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public abstract class AbstractGameScreen implements Screen
{
	protected ResourceBundle prop = null;
    protected DirectedGame game;	
	private Image imgBackground;

    public AbstractGameScreen(DirectedGame game) 
    {
        this.game = game;
        
        //Loads the application texts used by every screen
        try (InputStream in = Gdx.files.internal(Constants.APPLICATION_PROPERTIES).read())
        {
    		// If reading fails, the error is only logged and prop stays null for this screen.
    		prop =new PropertyResourceBundle(new InputStreamReader(in,"UTF-8"));
    	} 
        catch (IOException e) 
    	{
    		Gdx.app.error("PuzzleApp",Constants.LOG_PROPERTIES_ERROR + e.getMessage());
    	}
    }
    
	@Override
	public abstract void render(float deltaTime);
	
	@Override
	public abstract void resize(int width, int height);
	
	@Override
	public abstract void show();
	
	@Override
	public abstract void hide();
	
    @Override
    public void pause() {}
    
    @Override
    public void resume() {} 
	
    @Override
    public void dispose() {}
    
	//includes in every screen
	public abstract InputProcessor getInputProcessor();
	
	protected Table buildBackgroundLayer()
	{
		Table layer = new Table();
		
		// The table takes its parent's size, while the image is added as a plain actor and sized
		// to the full virtual viewport by hand.
		layer.setFillParent(true);
		
		imgBackground = new Image(Assets.INSTANCE.assetBackground.background);
		imgBackground.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
		layer.addActor(imgBackground);
		
		return layer;
	}
}
