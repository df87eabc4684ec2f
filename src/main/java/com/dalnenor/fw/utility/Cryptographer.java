/*
 * The save file's scrambling and check sum. encrypt XORs the text's UTF-8 bytes with the key's
 * bytes, repeating the key, and writes each byte as two lowercase hex digits, so the result is one
 * line and twice as long as the bytes (never one character); decrypt reverses it with the same
 * key. This keeps the file from being edited by hand, it is not strong encryption. checkSum adds
 * up the characters of every text passed through checkSumAdd, so a changed line can be noticed
 * on loading.
 */
package com.dalnenor.fw.utility;

import java.nio.charset.StandardCharsets;
import java.util.Random;

public class Cryptographer
{
	public static int	checkSum;

	public static String encrypt(String key, String text)
	{
		// Key "k" (0x6b) and text "4" (0x34) give 0x5f, written "5f".
		byte[] bytes = xor(key, text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
		{
			hex.append(Character.forDigit((b >> 4) & 0x0f, 16));
			hex.append(Character.forDigit(b & 0x0f, 16));
		}
		return hex.toString();
	}

	public static String decrypt(String key, String text)
	{
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte)Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(xor(key, bytes), StandardCharsets.UTF_8);
	}

	/**
	 * A random key of 16 hex digits for one save.
	 */
	public static String getNewKey()
	{
		return String.format("%016x", new Random().nextLong());
	}

	public static String checkSumAdd(String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			checkSum += text.charAt(i);
		}
		return text;
	}

	static byte[] xor(String key, byte[] bytes)
	{
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		// An empty key leaves the bytes as they are.
		if (keyBytes.length > 0)
		{
			for (int i = 0; i < bytes.length; i++)
			{
				bytes[i] ^= keyBytes[i % keyBytes.length];
			}
		}
		return bytes;
	}
}
