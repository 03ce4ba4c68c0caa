package com.selnolin.haojiajiao.utils.EncryptUtils;

import java.io.IOException;

/**
 * A <code>CEStreamExhausted</code> exception indicates that there are not enough
 * bytes left in the stream to continue decoding.
 * 
 */

public class CEStreamExhausted extends IOException {

	public CEStreamExhausted() {
	super();
    }
}
