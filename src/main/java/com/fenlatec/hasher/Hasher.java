package com.fenlatec.hasher;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The Hasher class uses MessageDigest to hash plain text using SHA-256 or SHA-512 to return a salt and hashed string.
 */

public class Hasher {

	private SecureRandom secureRandom = new SecureRandom(); // The random class used to randomly generate a salt for our password hash.
	private MessageDigest digest; // The message digest used to hash our input.
	private int saltSize = 32; // The size of our salt, this should ideally be at 32 for maximum security.
	private int iterations = 1; // The number of times the hashing algorithm needs to be repeated.
	
	/**
	 * getIterations
	 * @return number of iterations for each hash.
	 */
	public int getIterations() {
		return iterations;
	}
	
	/**
	 * sets saltSize.
	 * <p>
	 * <B>NOTE:</B> saltSize must be <B>NO LESS THEN 32</B> for maximum security.
	 * @param saltSize - Size of salt in bytes
	 */
	public void setSaltSize(int saltSize) {
		if (saltSize >= 32) {
			this.saltSize = saltSize;
		} else {
			throw new IllegalArgumentException("Size of salt can not be less than 32 for security reasons.");
		}
	}
	/**
	 * getSaltSize
	 * @return size of salt used in bytes.
	 */
	public int getSaltSize() {
		return this.saltSize;
	}
	/**
	 * setIterations
	 * @param iterations<ul> <li>Defines the number of times the hashing function will be repeated.</li>
	 * Iterations need to satisfy this requirement: {@code <b>iterations > 0</b>}</ul>
	 */
	public void setIterations(int iterations) {
		if (iterations > 0) {
			this.iterations = iterations;
		} else {
			throw new IllegalArgumentException("Number of iterations can not be less than or equal to 0.");
		}
	}
	
	/**
	 * Use the SHA-256 algorithm to hash text
	 * <p>
	 * <b>NOTE:</b> If you need to use a different character set, use {@link #hashSHA256 hashSHA256(String stringToHash, String charSet)} instead.
	 * @param stringToHash <ul><li>The string that you want to hash.</li>
	 * 		  <li>Using "UTF-8" for charSet by default.</ul></li>
	 * @return String Array where:
	 * <ul><li><B>Indices 0 to iterations - 1</B> are the salts of each iteration, in hex format.</li>
	 * 	   <li><B>The last index</B> is the hashed string, in hex format.</li></ul>
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 * @see {@link #hashSHA256 hashSHA256(String stringToHash, String charSet)}
	 * @see {@link #hash hash(String stringToHash, String hashingAlgorithm, String charSet)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String[] hashSHA256(String stringToHash) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(stringToHash, "SHA-256", "UTF-8");
	}
	/**
	 * Use the SHA-256 algorithm to hash text
	 * <p>
	 * <b>NOTE:</b> You only need to use this method if you require a different character set then the default.
	 * @param stringToHash <ul><li>The string that you want to hash.</li></ul>
	 * @param charSet <ul><li>Character set used to encode hash function with.</li>
	 * 				  <li>This string needs to be a character set, example: "UTF-8"</li></ul>
	 * @return String Array where:
	 * <ul><li><B>Indices 0 to iterations - 1</B> are the salts of each iteration, in hex format.</li>
	 * 	   <li><B>The last index</B> is the hashed string, in hex format.</li></ul>
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 * @see {@link #hashSHA256 hashSHA256(String stringToHash)}
	 * @see {@link #hash hash(String stringToHash, String hashingAlgorithm, String charSet)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String[] hashSHA256(String stringToHash, String charSet) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(stringToHash, "SHA-256", charSet);
	}
	/**
	 * Use the SHA-512 algorithm to hash text
	 * <p>
	 * <b>NOTE:</b> If you need to use a different character set, use {@link #hashSHA512 hashSHA512(String stringToHash, String charSet)} instead.
	 * @param stringToHash <ul><li>The string that you want to hash.</li>
	 * 		  <li>Using "UTF-8" for charSet by default.</ul></li>
	 * @return String Array where:
	 * <ul><li><B>Indices 0 to iterations - 1</B> are the salts of each iteration, in hex format.</li>
	 * 	   <li><B>The last index</B> is the hashed string, in hex format.</li></ul>
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 * @see {@link #hashSHA512 hashSHA512(String stringToHash, String charSet)}
	 * @see {@link #hash hash(String stringToHash, String hashingAlgorithm, String charSet)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String[] hashSHA512(String stringToHash) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(stringToHash, "SHA-512", "UTF-8");
	}
	/**
	 * Use the SHA-512 algorithm to hash text
	 * <p>
	 * <b>NOTE:</b> You only need to use this method if you require a different character set then the default.
	 * @param stringToHash <ul><li>The string that you want to hash.</li></ul>
	 * @param charSet <ul><li>Character set used to encode hash function with.</li>
	 * 		  <li>This string needs to be a character set, example: "UTF-8"</li></ul>
	 * @return String Array where:
	 * <ul><li><B>Indices 0 to iterations - 1</B> are the salts of each iteration, in hex format.</li>
	 * 	   <li><B>The last index</B> is the hashed string, in hex format.</li></ul>
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 * @see {@link #hashSHA512 hashSHA512(String stringToHash)}
	 * @see {@link #hash hash(String stringToHash, String hashingAlgorithm, String charSet)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String[] hashSHA512(String stringToHash, String charSet) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(stringToHash, "SHA-512", charSet);
	}
	/**
	 * Hash a string using a user defined hash algorithm string and character set string
	 * <p>
	 * @param stringToHash <ul><li>The string that you want to hash</li></ul>
	 * @param hashingAlgorithm <ul><li>hashing algorithm that you want to use</li>
	 *		  <li>The string <b>has</b> to be a valid hash algorithm,</li>
	 *		  <li>such as "SHA-256" or "SHA-512"</li></ul>
	 * @param charSet <ul><li>Character set used to encode hash function with.</li>
	 * 		  <li>This string needs to be a character set, example: "UTF-8"</li></ul>
	 * @return String Array where:
	 * <ul><li><B>Indices 0 to iterations - 1</B> are the salts of each iteration, in hex format.</li>
	 * 	   <li><B>The last index</B> is the hashed string, in hex format.</li></ul>
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 * @see {@link #hashSHA256 hashSHA256(String stringToHash)}
	 * @see {@link #hashSHA256 hashSHA256(String stringToHash, String charSet)}
	 * @see {@link #hashSHA512 hashSHA512(String stringToHash)}
	 * @see {@link #hashSHA512 hashSHA512(String stringToHash, String charSet)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String[] hash(String stringToHash, String hashingAlgorithm, String charSet) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		
		String[] returnArray = new String[iterations + 1]; // The array we will be returning as output.
		
		byte[] hash = null; // The byte array to convert the hashed string into.
		for (int i = 0; i < iterations; i++) {
			byte[] salt = new byte[saltSize];

			secureRandom.nextBytes(salt); // Gets salt

			// Hashing code
			digest = MessageDigest.getInstance(hashingAlgorithm);

			String saltString = bytesToHex(salt);
			
			hash = (i == 0) ? digest.digest((saltString + "$" + stringToHash).getBytes(charSet)) : digest.digest((saltString + "$" + bytesToHex(hash)).getBytes(charSet));

			returnArray[i] = saltString;
		}
		returnArray[iterations] = bytesToHex(hash);
		return returnArray;
	}
	
	/**
	 * Hash a string with a salt using the SHA-256 algorithm
	 * <p>
	 * <b>NOTE:</b> If you require a different character set use {@link #hashWithSaltSHA256 hashWithSaltSHA256(String stringToHash, String salt, String charSet)} instead.
	 * @param stringToHash
	 * @return the hashed string
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 * @see {@link #hashWithSaltSHA256 hashWithSaltSHA256(String stringToHash, String salt, String charSet)}
	 * @see {@link #hashWithSaltSHA512 hashWithSaltSHA512(String stringToHash, String salt, String charSet)}
	 * @see {@link #hashWithSaltSHA512 hashWithSaltSHA512(String stringToHash, String salt)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String hashWithSaltSHA256(String stringToHash, String salt) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		return hashWithSaltSHA256(stringToHash, salt, "UTF-8");
	}
	
	/**
	 * Hash a string with a salt using the SHA-256 algorithm
	 * @param stringToHash
	 * @param charSet
	 * @return the hashed string
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 * @see {@link #hashWithSaltSHA256 hashWithSaltSHA256(String stringToHash, String salt)}
	 * @see {@link #hashWithSaltSHA512 hashWithSaltSHA512(String stringToHash, String salt, String charSet)}
	 * @see {@link #hashWithSaltSHA512 hashWithSaltSHA512(String stringToHash, String salt)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String hashWithSaltSHA256(String stringToHash, String salt, String charSet) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		return hashWithSalt(stringToHash, salt, "SHA-256", charSet);
	}
	
	/**
	 * Hash a string with salt using the SHA-512 algorithm
	 * <p>
	 * <b>NOTE:</b> If you require a different character set use {@link #hashWithSaltSHA512 hashWithSaltSHA512(String stringToHash, String salt, String charSet)} instead
	 * @param stringToHash
	 * @return the hashed string
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 * @see {@link #hashWithSaltSHA256 hashWithSaltSHA256(String stringToHash, String salt, String charSet)}
	 * @see {@link #hashWithSaltSHA256 hashWithSaltSHA256(String stringToHash, String salt)}
	 * @see {@link #hashWithSaltSHA512 hashWithSaltSHA512(String stringToHash, String salt)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String hashWithSaltSHA512(String stringToHash, String salt) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		return hashWithSaltSHA512(stringToHash, salt, "UTF-8");
	}
	
	/**
	 * Hash a string with salt using the SHA-512 algorithm
	 * @param stringToHash
	 * @param charSet
	 * @return the hashed string
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 * @see {@link #hashWithSaltSHA256 hashWithSaltSHA256(String stringToHash, String salt, String charSet)}
	 * @see {@link #hashWithSaltSHA256 hashWithSaltSHA256(String stringToHash, String salt)}
	 * @see {@link #hashWithSaltSHA512 hashWithSaltSHA512(String stringToHash, String salt)}
	 * @see {@link #setIterations setIterations(int iterations)}
	 */
	public String hashWithSaltSHA512(String stringToHash, String salt, String charSet) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		return hashWithSalt(stringToHash, salt, "SHA-512", charSet);
	}

	/**
	 * Use to hash a string with salt using a user defined hashing algorithm with a user defined character set.
	 * <p>
	 * The same salt is used for every iteration.
	 * @param stringToHash <ul><li>The string that you wish to hash.</li></ul>
	 * @param salt <ul><li>The String that you wish to use to salt <b>stringToHash</b> with.</li>
	 * 			   <li>This String is used as given, without any conversion.</li></ul>
	 * @param hashingAlgorithm <ul><li>The hashing algorithm that you wish to use.</li>
	 * 						   <li>You must stick to using the hashing algorithms that are supported by {@link MessageDigest}.</li></ul>
	 * @param charSet <ul><li>Character set used to encode hash function with.</li>
	 * 		 <li>This string needs to be a character set, example: "UTF-8"</li></ul>
	 * @return the hashed string.
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 */
	public String hashWithSalt(String stringToHash, String salt, String hashingAlgorithm, String charSet) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		byte[] hash = null;
		for (int i = 0; i < iterations; i++) {
			digest = MessageDigest.getInstance(hashingAlgorithm);
			
			hash = (i == 0) ? digest.digest((salt + "$" + stringToHash).getBytes(charSet)) : digest.digest((salt + "$" + bytesToHex(hash)).getBytes(charSet));
		}
		return bytesToHex(hash);
	}
	
	private String bytesToHex(byte[] bytes) {
		StringBuilder result = new StringBuilder();
		for (byte byt : bytes) {
			result.append(Integer.toString((byt & 0xff) + 0x100, 16).substring(1));
		}
		return result.toString();
	}
}
