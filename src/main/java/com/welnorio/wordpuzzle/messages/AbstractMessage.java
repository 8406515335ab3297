/*
 * Base for the game's messages, turning any subclass into bytes through standard Java
 * serialization of the whole object.
 */
package com.welnorio.wordpuzzle.messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public abstract class AbstractMessage implements java.io.Serializable {
	
	private static final long serialVersionUID = 7483181408654766928L;

	/**
	 * Returns the serialized bytes, or null if writing fails; the stack trace is printed and no
	 * exception reaches the caller.
	 */
	public byte[] getObjectAsByteArray(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] yourBytes = null;
		ObjectOutput out = null;
		  try {
		    out = new ObjectOutputStream(bos);   
		    out.writeObject(this);
		    // Only reached after writeObject succeeds, so an IOException leaves yourBytes null.
		    yourBytes = bos.toByteArray();
		  } catch (IOException e) {
			  e.printStackTrace();  
		  } finally {
		    try {
		      if (out != null) {
		        out.close();
		      }
		    } catch (IOException ex) {
		    }
		    try {
		      bos.close();
		    } catch (IOException ex) {
		    }
		  }
		  
		  return yourBytes;
	}
}
