/*
 * Draws one player's row as a background tinted with the player's colour, stacked under a table of
 * avatar, name, found-word count and score. The avatar is fetched over HTTP on the calling thread,
 * once while building and again when refreshPlayerInfoIfNeeded sees a new display name. It falls
 * back to the atlas region googleUser when nothing arrives. refresh and hanldePlayerLeavingTheRoom
 * only change label text and animate the background colour.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.SkinsHelper;
import com.welnorio.wordpuzzle.graphics.WordPuzzleSkin;
import com.welnorio.wordpuzzle.messages.PlayerInfoMessage;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.model.Player;
import com.welnorio.wordpuzzle.objects.UniversalLabel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlayerPanel extends Stack {
	private Player player;
	private UniversalLabel scorelabel;
	private Image playerImg;
	private UniversalLabel foundWordslabel;
	private UniversalLabel nameLabel;
	private WordPuzzleSkin skin;
	private GameBoardState gameBoardState;
	private Cell<Image> imageCell;
	private float panelMaxHeight;
	private Image panelImage;

	public PlayerPanel(Player player, int numberOfPlayers,
			float cotainerPanelMaxHeight, GameBoardState gameBoardState) {
		this.player = player;
		this.skin = SkinsHelper.INSTANCE.wordPuzzleSkin;
		this.gameBoardState = gameBoardState;

		// Each panel takes an equal share of the container height after 50 units are set aside,
		// e.g. (450 - 50) / 4 = 100.
		panelMaxHeight = (cotainerPanelMaxHeight - 50f) / numberOfPlayers;

		Table layer = buildInfoLayer();
		panelImage = new Image(Assets.INSTANCE.getAtlas().findRegion(
				"BrownPanelS"));
		panelImage.setColor(player.getColor());
		add(panelImage);

		add(layer);

		// Without transform a Group draws its children unscaled, so the scale actions started by
		// MultiPlayerPanel would not show.
		setTransform(true);
	}
	/**
	 * Fills target from the stream until the end of data and returns the byte count, or 0 on any
	 * exception; an empty response also gives 0 and is treated the same way.
	 */
	private int download (byte[] target, String url) {
		   int readBytes = 0;
		   InputStream in = null;
		   try {
		      HttpURLConnection conn =(HttpURLConnection) new URL(url).openConnection();
		      conn.setDoInput(true);
		      conn.setDoOutput(false); 
		      conn.setUseCaches(true);
		      conn.connect();
		      in = conn.getInputStream();
		      while(true) {
		         // Each read asks only for the space still free, so the buffer is never written
		         // past its end.
		         int read = in.read(target, readBytes, target.length - readBytes);
		         if(read == -1) break;
		         readBytes += read;
		         // A full buffer cannot tell a whole image from a cut one, so the download fails.
		         if(readBytes == target.length) throw new IOException("Player image larger than " + target.length + " bytes");
		      }
		   } catch(Exception e) {
		      // download failed, the caller falls back to the default image
		      readBytes = 0;
		   } finally {
		      // make sure to close input stream
		      StreamUtils.closeQuietly(in);
		   }
		   return readBytes;
		}
	
	private Image downloadPlayerImage(String uri) {
		
		Image img = null;
		// Caps the avatar at 200 * 1024 = 204800 bytes; an image that fills this buffer is
		// rejected by download.
		byte[] bytes = new byte[200 * 1024];
		
		int numBytes = download(bytes, uri);
	      if(numBytes != 0) {
	  		Pixmap pix = new Pixmap(bytes, 0, numBytes);
	      
	        int width = pix.getWidth();
	        int height = pix.getHeight();
	        // The pixels are copied to the top-left of a power-of-two pixmap, e.g. 96x80 becomes
	        // 128x128, and the region below is cut back to 96x80 so the padding never shows.
	        int potWidth = MathUtils.nextPowerOfTwo(pix.getWidth());
			int potHeight = MathUtils.nextPowerOfTwo(pix.getHeight());
			Pixmap potPixmap = new Pixmap(potWidth, potHeight, pix.getFormat());
			potPixmap.drawPixmap(pix, 0, 0, 0, 0, pix.getWidth(),
					pix.getHeight());
			pix.dispose();
	         Texture texture = new Texture(potPixmap);
	         potPixmap.dispose();
	         img = new Image(new TextureRegion(texture, 0, 0, width, height));
	      } else {
	    	  img = new Image(Assets.INSTANCE.getAtlas().findRegion(
						"googleUser"));
	      }
		
		return img;
	}
	

	private Table buildInfoLayer() {
		Table table = new Table();

		table.padTop(4);
		table.padBottom(7);
		table.padLeft(5);
		table.padRight(20);

		table.setFillParent(true);
		table.row().height(panelMaxHeight);

		// Font sizes are fractions of this base: 15.2 for the name, 28.5 for the word count and
		// 33.25 for the score.
		float labelSizeBase = 47.5f;

		playerImg = downloadPlayerImage(player.getImageUri());
		nameLabel = new UniversalLabel(player.getName(), skin,
				"TimesNewRomanN", 0.32f * labelSizeBase);

		foundWordslabel = new UniversalLabel(String.valueOf(gameBoardState
				.getNumberOfFoundWords()), skin, "TimesNewRomanN",
				0.6f * labelSizeBase);

		scorelabel = new UniversalLabel(String.valueOf(gameBoardState
				.getScore()), skin, "TimesNewRomanN", 0.7f * labelSizeBase);

		// The cell is kept so a later avatar can replace the actor in place; its size is
		// min(panelMaxHeight - 5, 65), so 100 gives 65 and 50 gives 45.
		imageCell = table
				.add(playerImg)
				.center()
				.width(Math.min(panelMaxHeight - 5, 65))
				.height(Math.min(panelMaxHeight - 5, 65))
				.expandX();

		table.add(nameLabel).left().width(220);

		// Wrapping each number in its own expanding table right-aligns it inside the fixed 70- and
		// 130-wide cells.
		Table subtable2 = new Table();
		subtable2.add(foundWordslabel).right().expand();
		table.add(subtable2).right().width(70);

		Table subtable = new Table();
		subtable.add(scorelabel).right().expand();
		table.add(subtable).width(130);

		return table;
	}

	public void refresh(int numberOfFoundWords, int score) {
		foundWordslabel.setText(String.valueOf(numberOfFoundWords));
		scorelabel.setText(String.valueOf(score));
		// Flashes yellow over 1 s and then fades back to the player's colour over 0.7 s.
		panelImage.addAction(Actions.sequence(
				Actions.color(Color.YELLOW, 1f, Interpolation.exp5Out),
				Actions.color(player.getColor(), 0.7f, Interpolation.exp5Out)));
	}

	public void hanldePlayerLeavingTheRoom() {
		panelImage.addAction(Actions.color(Color.DARK_GRAY, 2f,
				Interpolation.exp5Out));
	}

	public void refreshPlayerInfoIfNeeded(PlayerInfoMessage playerInfo) {
		// A change is detected by display name only; a message with the same name but a new image
		// URL changes nothing.
		if(!player.getName().equals(playerInfo.getDisplayName())){
			player.setName(playerInfo.getDisplayName());
			player.setImageUri(playerInfo.getIconImageUrl());
			playerImg = downloadPlayerImage(player.getImageUri());
			imageCell.setActor(playerImg);
			nameLabel.setText(player.getName());
		}
	}
}
