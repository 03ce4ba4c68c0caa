package com.selnolin.haojiajiao.utils.EncryptUtils;

import java.io.IOException;

/**
 * A <code>CEFormatException</code> indicates that binary data is not structured appropriately.
 * 
 */
public class CEFormatException extends IOException {

	public CEFormatException(String s) {
	super(s);
    }
}
