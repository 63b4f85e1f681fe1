/*
 * AES/CBC/PKCS5Padding encryption with a fixed key and IV, plus hex conversion. Requests encrypt
 * their plaintext and send it as lowercase hex.
 */
package com.zaldelia;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A kérések titkosítása: AES a szerverrel közös kulccsal és IV-vel, a titkosított bájtok hexben
 * mennek az URL-be (cucc=...).
 */
public class kodol {
	private static final String KULCS = "zaldelia-kulcs16";
	private static final String VEKTOR = "zaldelia-vektor1";

	/**
	 * A new Cipher is made on each call, so encrypt and decrypt share no cipher state.
	 */
	private Cipher titkosito(int mod) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mod, new SecretKeySpec(KULCS.getBytes("UTF-8"), "AES"), new IvParameterSpec(VEKTOR.getBytes("UTF-8")));
		return cipher;
	}

	public byte[] encrypt(String szoveg) throws Exception {
		// Padding rounds up to whole 16-byte blocks, so 5 ASCII characters give 16 bytes, which is
		// 32 hex digits.
		return titkosito(Cipher.ENCRYPT_MODE).doFinal(szoveg.getBytes("UTF-8"));
	}

	public byte[] decrypt(String hex) throws Exception {
		// Two hex digits make one byte and an odd last digit is ignored; for example, 0aff gives
		// 10 and -1.
		byte[] bajtok = new byte[hex.length() / 2];
		for (int i = 0; i < bajtok.length; i++) {
			bajtok[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return titkosito(Cipher.DECRYPT_MODE).doFinal(bajtok);
	}

	public static String bytesToHex(byte[] bajtok) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bajtok) {
			// %02x prints a negative byte as its unsigned value, so -1 becomes ff and every byte
			// becomes exactly two digits.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
