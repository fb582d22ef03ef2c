/*
 * Wraps java.util.Base64 and a hex formatter. The encoder writes one unbroken line, while the MIME
 * decoder also skips line breaks, so decoding accepts more than encoding produces.
 */
package com.fl.mobile.publika.util;

import java.util.Base64;

/**
 * Byte encodings used by CryptoUtil and Hash. Plain Java only, so Hash.main runs outside Android.
 */
public class Coder {

	public byte[] base64Encode(byte[] input) {
		return Base64.getEncoder().encode(input);
	}

	// Accepts Base64 broken into lines, as Android's Base64.DEFAULT writes it.
	public byte[] base64Decode(byte[] input) {
		return Base64.getMimeDecoder().decode(input);
	}

	public String byteArrayToHexString(byte[] input) {
		StringBuilder hex = new StringBuilder();
		for (byte b : input) {
			// b & 0xff turns a byte of -1 into 255, so it prints ff rather than a sign-extended
			// value; %02x pads 10 to 0a.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
